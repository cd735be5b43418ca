/*
 * Stand-in for the management console's property sheet (the maker's console, which can't be had).
 * editInstance() binds the sheet to a plug-in's model and calls initUI() and initForm(); showing
 * the sheet shows the model's values. OK copies the widgets' values into the model, validates
 * (validateModelCreation for a new model, else validateModelEdit) and propagates
 * (propagateModelCreation or propagateModelEdit); a refusal is shown and the sheet stays open.
 * Without a validator or propagator the stock ones are used. Cancel rolls back the directory
 * service transaction and has the plug-in reload its model. A model that is no ConfigBeanModel
 * (a chooser's map of choices) is neither validated nor propagated.
 */
package com.bradetec.ma.gui.propsheets;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanModelAspectAdapter;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanPropagator;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanValidator;
import com.bradetec.ma.gui.util.JMADialog;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

import modelobjects.framework.EditForm;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.ViewValueConversionException;
import modelobjects.framework.model.ModelObjectAdapter;

public abstract class JPropSheetDialog extends JMADialog
{
    private IPlugin m_plugin;
    private Object m_model;
    private boolean m_new;
    private EditForm m_form;
    private ConfigBeanValidator m_validator;
    private ConfigBeanPropagator m_propagator;

    protected JPropSheetDialog(Window parent, String name)
    {
        super(parent, name);
    }

    /** A sheet over a model of the given class. */
    protected JPropSheetDialog(Window parent, String name, Class modelClass)
    {
        this(parent, name);
    }

    public void setValidator(ConfigBeanValidator validator)
    {
        m_validator = validator;
    }

    public void setPropagator(ConfigBeanPropagator propagator)
    {
        m_propagator = propagator;
    }

    public void editInstance(IPlugin plugin, Object model, boolean isNew) throws Exception
    {
        m_plugin = plugin;
        m_model = model;
        m_new = isNew;
        m_form = new EditForm(new ModelEditMediator(new ModelObjectAdapter(model, new ConfigBeanModelAspectAdapter()), isNew));
        initUI();
        initForm();
    }

    protected void initUI() throws Exception
    {
    }

    protected void initForm() throws Exception
    {
    }

    public IPlugin getPlugin()
    {
        return m_plugin;
    }

    public IPluginContext getPluginContext()
    {
        return m_plugin.getPluginContext();
    }

    public Object getModel()
    {
        return m_model;
    }

    public boolean isNew()
    {
        return m_new;
    }

    /** The model's data under its shown name: {name: map or bean}. */
    public Object getViewData()
    {
        Map data = new HashMap();
        if (m_model instanceof ConfigBeanModel)
        {
            ConfigBeanModel model = (ConfigBeanModel)m_model;
            data.put(model.getViewName(), model.getData() != null ? model.getData() : model.getDataList());
        }
        return data;
    }

    public EditForm getEditForm()
    {
        return m_form;
    }

    protected void maInitialize()
    {
        try
        {
            m_form.getModelEditMediator().showModel();
        }
        catch (ViewValueConversionException e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(4, e.getMessage(), e, false);
        }
    }

    protected void okPressed()
    {
        String failure = apply();
        if (failure == null)
        {
            close(0);
        }
        else
        {
            JOptionPane.showMessageDialog(this, failure, getTitle(), JOptionPane.ERROR_MESSAGE);
        }
    }

    protected void cancelPressed()
    {
        m_plugin.getPluginContext().getConfigContext().getConfigServer().rollback();
        if (!m_new)
        {
            m_plugin.refresh();
        }
        close(2);
    }

    /** Applies, validates and propagates the sheet; null, or why it was refused. */
    private String apply()
    {
        ModelEditMediator mediator = m_form.getModelEditMediator();
        ModelObjectAdapter adapter = mediator.getModel();
        ConfigBeanValidator validator = m_validator != null ? m_validator : new ConfigBeanValidator();
        ConfigBeanPropagator propagator = m_propagator != null ? m_propagator : new ConfigBeanPropagator((IConfigPlugin)m_plugin);
        try
        {
            mediator.applyToModel();
            if (!(m_model instanceof ConfigBeanModel))
            {
                return null;
            }
            propagator.setIsNew(m_new);
            if (m_new)
            {
                validator.validateModelCreation(adapter);
                propagator.propagateModelCreation(adapter);
            }
            else
            {
                validator.validateModelEdit(adapter);
                propagator.propagateModelEdit(adapter);
            }
            return null;
        }
        catch (Exception e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(4, "Refused", e, false);
            return getModelEditFailureMessage(e);
        }
    }

    /** The text shown when applying the sheet fails. */
    protected String getModelEditFailureMessage(Throwable throwable)
    {
        return throwable.getMessage() != null ? throwable.getMessage() : throwable.toString();
    }
}
