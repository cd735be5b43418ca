package com.bradetec.mq.gui.config.action;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.table.ITableContentPane;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IAnnotationProvider;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPrototype;
import com.bradetec.mx.config.IConfigServer;

import java.awt.event.ActionEvent;

/**
 * Adds or edits the annotation of the configuration selected in a plugin's content pane, through
 * the annotation provider the plugin library has for its config type. Templates and template
 * instances take no annotations.
 */
public class AnnotationMQPluginsAction extends BasicPluginAction
{
    private static final long serialVersionUID = 1L;

    public AnnotationMQPluginsAction(IConfigPlugin plugin)
    {
        super(plugin, "view.annotation");
    }

    /**
     * The bean of the one selected row, or null.
     */
    private IConfigBean getSelectedBean()
    {
        Object[] rows = ((ITableContentPane)getPlugin().getPluginContentPane()).getSelectedItems();
        if (rows.length != 1 || !(rows[0] instanceof ConfigBeanModel))
        {
            return null;
        }
        Object data = ((ConfigBeanModel)rows[0]).getData();
        return data instanceof IConfigBean ? (IConfigBean)data : null;
    }

    public boolean isEnabled()
    {
        IConfigBean bean = getSelectedBean();
        if (bean == null || bean instanceof IConfigPrototype || bean.isPrototypeInstance())
        {
            return false;
        }
        String type = bean.getConfigType().getName();
        String cVersion = getPlugin().getAttributes().getConfigVersion();
        String pVersion = getPlugin().getAttributes().getProductVersion();
        IAnnotationProvider provider = getPlugin().getPluginContext().getLibrary().getAnnotationProvider(type, cVersion, pVersion);
        return provider != null && provider.isAnnotationSupported(type, cVersion, pVersion);
    }

    public void actionPerformed(ActionEvent evt)
    {
        IConfigBean bean = getSelectedBean();
        if (bean == null)
        {
            return;
        }
        if (bean instanceof IConfigPrototype || bean.isPrototypeInstance())
        {
            Helper.logDebugMessage("Attempt to add or edit annotations in a template or template instance. Annotations not supported there");
            return;
        }

        String annotation = bean.getAnnotation();
        String newAnnotation = annotation;
        String type = bean.getConfigType().getName();
        String cVersion = getPlugin().getAttributes().getConfigVersion();
        String pVersion = getPlugin().getAttributes().getProductVersion();
        try
        {
            IAnnotationProvider provider = getPlugin().getPluginContext().getLibrary().getAnnotationProvider(type, cVersion, pVersion);
            newAnnotation = provider.openAnnotationEditor(type, cVersion, pVersion, annotation, getContext().getMgmtConsole());
        }
        catch (Exception e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to edit annotations.", e, true);
            return;
        }

        // Unchanged text (including both null) stores nothing.
        if (newAnnotation == null ? annotation == null : newAnnotation.equals(annotation))
        {
            return;
        }
        // An annotation of only whitespace is stored as null.
        bean.setAnnotation(newAnnotation == null || newAnnotation.trim().length() == 0 ? null : newAnnotation);
        IConfigServer server = bean.getConfigServer();
        try
        {
            server.storeConfigElement(bean);
            if (server.isTransacted())
            {
                server.commit();
            }
        }
        catch (ConfigServiceException e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to save new annotations to server: " + newAnnotation, e, true);
        }
    }
}
