/*
 * Stand-in for the management console's base of configuration nodes (the maker's console, which
 * can't be had). The model is the bean at _getPluginPath() (the node's path unless overridden),
 * loaded when first asked for; createModel() makes a new bean there with the meta attributes of
 * createModelMetaAttributes(). Menus: the node's own actions (getPluginMenuItems, location 2),
 * the edit items and Delete and Rename (4) and Properties (6); the default action opens the
 * properties. onRenamed and onUpdated have the node read its bean again; copyPlugin copies the
 * bean to another path.
 */
package com.bradetec.ma.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.action.DeletePluginAction;
import com.bradetec.ma.gui.action.PropertiesPluginAction;
import com.bradetec.ma.gui.action.RenamePluginAction;
import com.bradetec.ma.gui.perms.ManagementSecurityUtils;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.table.MessageContentPane;
import com.bradetec.ma.gui.table.PluginContentPane;
import com.bradetec.ma.gui.util.BasicAction;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.IConfigType;
import com.bradetec.mx.config.impl.ConfigBeanImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

public abstract class AbstractConfigPlugin extends AbstractGUIPlugin implements IConfigPlugin
{
    protected ConfigBeanModel m_model;
    private boolean m_displayable = true;

    protected AbstractConfigPlugin(IPluginContext context, String name, Map data)
    {
        super(context, name, data);
    }

    protected IConfigServer getConfigServer()
    {
        return getPluginContext().getConfigContext().getConfigServer();
    }

    public String _getPluginPath()
    {
        return getPluginPath();
    }

    public String _getPluginName()
    {
        return getPluginName();
    }

    public Object getModel()
    {
        if (m_model == null)
        {
            try
            {
                m_model = new ConfigBeanModel((IConfigBean)getConfigServer().loadConfigElement(_getPluginPath()), getPluginName());
            }
            catch (ConfigServiceException e)
            {
                MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to load " + _getPluginPath(), e, false);
            }
        }
        return m_model;
    }

    public Object createModel(IConfigServer server, boolean templatable)
    {
        try
        {
            IConfigBean bean = server.createConfigBean(_getPluginPath(), getAttributes().getType(), getAttributes().getConfigVersion(), templatable);
            HashMap meta = createModelMetaAttributes(templatable, false);
            if (meta != null)
            {
                ((ConfigBeanImpl)bean).setMetaAttributes(meta);
            }
            m_model = new ConfigBeanModel(bean, getPluginName());
        }
        catch (ConfigServiceException e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to create model: " + getPluginPath(), e, false);
        }
        return m_model;
    }

    /** The meta attributes a new configuration of this node's type gets. */
    protected HashMap createModelMetaAttributes(boolean templatable, boolean localizable)
    {
        HashMap meta = new HashMap();
        meta.put("TYPE", getAttributes().getType());
        meta.put("CONFIG_VERSION", getAttributes().getConfigVersion());
        meta.put("PRODUCT_VERSION", getAttributes().getProductVersion());
        return meta;
    }

    public IConfigType getModelMetaData()
    {
        try
        {
            return getConfigServer().loadConfigType(getAttributes().getType(), getAttributes().getConfigVersion());
        }
        catch (ConfigServiceException e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to load config type " + getAttributes().getType(), e, false);
            return null;
        }
    }

    public void refresh()
    {
        m_model = null;
        super.refresh();
    }

    public void deletePlugin(IConfigServer server) throws Exception
    {
        server.removeConfigElement(_getPluginPath());
    }

    /** Stores a copy of the node's bean at the path; copyData is the console's copy option. */
    public void copyPlugin(IConfigServer server, String path, Object copyData) throws Exception
    {
        IConfigBean copy = (IConfigBean)((IConfigBean)server.loadConfigElement(_getPluginPath())).clone();
        copy.setName(path);
        server.storeConfigElement(copy);
    }

    /** The node was renamed: its bean is read again. */
    public void onRenamed(String newName)
    {
        refresh();
    }

    /** The node's configuration changed in the directory service: its bean is read again. */
    public void onUpdated()
    {
        refresh();
    }

    /** True for a template's node (meta attribute TEMPLATE_TYPE "prototype"). */
    public boolean isTemplatePrototype()
    {
        return "prototype".equals(getAttributes().get("TEMPLATE_TYPE"));
    }

    /** The meta attributes for a template (true) or a plain configuration made from them. */
    protected HashMap convertMetaAttributes(HashMap metaAttributes, boolean template)
    {
        HashMap meta = new HashMap(metaAttributes);
        meta.remove("PROTOTYPE");
        if (template)
        {
            meta.put("TEMPLATE_TYPE", "prototype");
        }
        else
        {
            meta.remove("TEMPLATE_TYPE");
        }
        return meta;
    }

    /** Moves the node's configuration to the new path. */
    public void renamePlugin(IConfigServer server, String newPath) throws Exception
    {
        server.rename(getPluginPath(), newPath);
    }

    protected int addChildPlugin(IPlugin plugin, Map attributes)
    {
        return insert(plugin);
    }

    public void setDisplayable(boolean displayable)
    {
        m_displayable = displayable;
    }

    public boolean canDisplay()
    {
        return m_displayable;
    }

    public IContentPane createPluginContentPane()
    {
        ManagementSecurityUtils.Readability readability = ManagementSecurityUtils.getReadability(this);
        return readability.readable ? createReadablePluginContentPane() : new MessageContentPane(this, readability.message);
    }

    protected IContentPane createReadablePluginContentPane()
    {
        return new PluginContentPane(this);
    }

    protected JComponent getEditCutMenuItem()
    {
        return null;
    }

    protected JComponent getEditPasteMenuItem()
    {
        return null;
    }

    /** The node's own actions; none by default. */
    public JComponent[] getPluginMenuItems()
    {
        return null;
    }

    /** The clipboard items the node offers. */
    protected JComponent[] getEditMenuItems()
    {
        List<JComponent> items = new ArrayList<>();
        for (JComponent item : new JComponent[] {getEditCutMenuItem(), getEditPasteMenuItem()})
        {
            if (item != null)
            {
                items.add(item);
            }
        }
        return items.toArray(new JComponent[0]);
    }

    protected JComponent[] getSystemMenuItems()
    {
        return new JComponent[] {new JBasicMenuItem(new DeletePluginAction(this)), new JBasicMenuItem(new RenamePluginAction(this))};
    }

    protected JComponent[] getPropertiesMenuItems()
    {
        return new JComponent[] {new JBasicMenuItem(new PropertiesPluginAction(this))};
    }

    public JComponent[] getMenuItems(int location)
    {
        switch (location)
        {
            case 2:
                return getPluginMenuItems();
            case 4:
                return Helper.combineMenu(getEditMenuItems(), getSystemMenuItems(), false);
            case 6:
                return getPropertiesMenuItems();
            default:
                return null;
        }
    }

    public BasicAction getDefaultAction()
    {
        return new PropertiesPluginAction(this);
    }
}
