/*
 * Stand-in for the management console's property sheet (the maker's console, which can't be had).
 * editInstance() binds the sheet to a plug-in's model and calls initUI() and initForm(); showing
 * the sheet shows the model's values. OK copies the widgets' values into the model, validates
 * (validateModelCreation for a new model, else validateModelEdit) and propagates
 * (propagateModelCreation or propagateModelEdit); a refusal is shown and the sheet stays open.
 * Without a validator or propagator the stock ones are used (a model that is no ConfigBeanModel,
 * such as a plain JavaBean of a small sheet, is edited by its bean properties and not propagated
 * unless a propagator is set, and neither is a model over a sub-map of a bean, which the sheet that
 * opened it stores). A failure goes to modelEditFailed, which shows it. Cancel rolls
 * back the directory service transaction and has the plug-in reload its model.
 */
package com.bradetec.ma.gui.propsheets;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanModelAspectAdapter;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanPropagator;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanValidator;
import com.bradetec.ma.gui.util.JMADialog;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanModelDescriptor;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;

import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

import modelobjects.framework.EditForm;
import modelobjects.framework.ModelEditFailureEvent;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.ViewValueConversionException;
import modelobjects.framework.model.ModelAspectAdapter;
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
        super(parent, name);
    }

    public ConfigBeanValidator getValidator()
    {
        return m_validator;
    }

    public ConfigBeanPropagator getPropagator()
    {
        return m_propagator;
    }

    public ModelEditMediator getMediator()
    {
        return m_form.getModelEditMediator();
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
        ModelAspectAdapter aspects = model instanceof ConfigBeanModel ? new ConfigBeanModelAspectAdapter() : new BeanAspectAdapter();
        m_form = new EditForm(new ModelEditMediator(new ModelObjectAdapter(model, aspects), isNew), new ConfigBeanModelDescriptor());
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
        Exception failure = apply();
        if (failure == null)
        {
            close(0);
        }
        else
        {
            modelEditFailed(new ModelEditFailureEvent(this, failure));
        }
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

    /** Applying the sheet failed: shows why, and the sheet stays open. */
    public void modelEditFailed(ModelEditFailureEvent event)
    {
        JOptionPane.showMessageDialog(this, getModelEditFailureMessage(event.getException()), getTitle(), JOptionPane.ERROR_MESSAGE);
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
    private Exception apply()
    {
        ModelEditMediator mediator = m_form.getModelEditMediator();
        ModelObjectAdapter adapter = mediator.getModel();
        ConfigBeanValidator validator = m_validator != null ? m_validator : new ConfigBeanValidator();
        ConfigBeanPropagator propagator = m_propagator != null ? m_propagator
                                        : m_model instanceof ConfigBeanModel && ((ConfigBeanModel)m_model).getData() instanceof IConfigBean
                                        ? new ConfigBeanPropagator((IConfigPlugin)m_plugin) : null;
        try
        {
            mediator.applyToModel();
            if (propagator != null)
            {
                propagator.setIsNew(m_new);
            }
            if (m_new)
            {
                validator.validateModelCreation(adapter);
                if (propagator != null)
                {
                    propagator.propagateModelCreation(adapter);
                }
            }
            else
            {
                validator.validateModelEdit(adapter);
                if (propagator != null)
                {
                    propagator.propagateModelEdit(adapter);
                }
            }
            return null;
        }
        catch (Exception e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(4, "Refused", e, false);
            return e;
        }
    }

    /** The text shown when applying the sheet fails. */
    protected String getModelEditFailureMessage(Throwable throwable)
    {
        return throwable.getMessage() != null ? throwable.getMessage() : throwable.toString();
    }
}
