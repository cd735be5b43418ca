/*
 * Stand-in for the management console's base of configuration nodes (the maker's console, which
 * can't be had). The model is the bean at _getPluginPath() (the node's path unless overridden),
 * loaded when first asked for; createModel() makes a new bean there with the meta attributes of
 * createModelMetaAttributes(). Menus: the plug-in's operations (getPluginMenuItems, location 2);
 * its edit items, Delete, Rename and Copy (location 4); Properties (6); the default action opens
 * the properties. A node not yet in the tree may be given the path of the folder it will be in
 * (setDummyParentPath). Copy makes a new bean of the same type at the new path with the
 * attributes (maps and lists copied, references kept); cloneBean instead copies the beans
 * referenced below a folder too (CloneMapper names the folder and where its copies go).
 * onRenamed and onUpdated have the node read its bean again.
 */
package com.bradetec.ma.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.action.CopyPluginAction;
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
import com.bradetec.mx.config.IAttributeList;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPrototype;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.IConfigType;
import com.bradetec.mx.config.impl.AttributeListImpl;
import com.bradetec.mx.config.impl.AttributeMapImpl;
import com.bradetec.mx.config.impl.ConfigBeanImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

public abstract class AbstractConfigPlugin extends AbstractGUIPlugin implements IConfigPlugin
{
    protected ConfigBeanModel m_model;
    private boolean m_displayable = true;
    private String m_dummyParentPath;

    protected AbstractConfigPlugin(IPluginContext context, String name, Map data)
    {
        super(context, name, data);
    }

    protected IConfigServer getConfigServer()
    {
        return getPluginContext().getConfigContext().getConfigServer();
    }

    public String getPluginPath()
    {
        String parent = getParentPath();
        return (parent.endsWith("/") ? parent : parent + "/") + getPluginName();
    }

    /** The path of the folder the node is in. */
    protected String getParentPath()
    {
        if (m_dummyParentPath != null)
        {
            return m_dummyParentPath;
        }
        return getParent() instanceof IPlugin ? ((IPlugin)getParent()).getPluginPath() : "";
    }

    /** The folder path of a node not yet in the tree. */
    public void setDummyParentPath(String path)
    {
        m_dummyParentPath = path;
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

    /** True when the node shows a template: its meta attribute TEMPLATE_TYPE is "prototype", or its bean is an IConfigPrototype. */
    public boolean isTemplatePrototype()
    {
        if ("prototype".equals(getAttributes().get("TEMPLATE_TYPE")))
        {
            return true;
        }
        Object model = getModel();
        return model instanceof ConfigBeanModel && ((ConfigBeanModel)model).getData() instanceof IConfigPrototype;
    }

    /** The child node of the given name (opening the node first), or null. */
    public Object findChildNode(String name)
    {
        expandOnce();
        for (AbstractGUIPlugin child : getPluginChildren())
        {
            if (child.getPluginName().equals(name))
            {
                return child;
            }
        }
        return null;
    }

    /** Appends the names of the beans the bean refers to, directly or through them, not yet in the list. */
    public List getReferencedBeanList(List names, IConfigBean bean)
    {
        addReferences(names, bean);
        return names;
    }

    private void addReferences(List names, Object value)
    {
        if (value instanceof Map)
        {
            for (Object v : ((Map)value).values())
            {
                addReference(names, v);
            }
        }
        else if (value instanceof List)
        {
            for (Object v : (List)value)
            {
                addReference(names, v);
            }
        }
    }

    private void addReference(List names, Object value)
    {
        if (value instanceof IConfigBean)
        {
            String name = ((IConfigBean)value).getName();
            if (!names.contains(name))
            {
                names.add(name);
                addReferences(names, value);
            }
        }
        else
        {
            addReferences(names, value);
        }
    }

    /**
     * Copies the node's bean to the path: a new bean of the same type (and template kind) with the
     * same meta attributes and attributes, stored there. The copy data (a Boolean, or null) asks
     * to turn a template into an instance or back; the stand-in keeps the kind.
     */
    public void copyPlugin(IConfigServer server, String path, Object copyData) throws Exception
    {
        IConfigBean source = (IConfigBean)server.loadConfigElement(_getPluginPath());
        IConfigBean copy = server.createConfigBean(path, source.getConfigType().getName(), source.getConfigType().getVersion(),
                                                   source instanceof IConfigPrototype);
        copyAttributes(source, copy);
        server.storeConfigElement(copy);
    }

    /** Makes the target's meta attributes and attributes those of the source (maps and lists copied, references kept). */
    protected void copyAttributes(IConfigBean source, IConfigBean target) throws ConfigServiceException
    {
        target.clear();
        target.setMetaAttributes(source.getMetaAttributes());
        for (Object e : ((Map)source).entrySet())
        {
            target.put(((Map.Entry)e).getKey(), copyValue(((Map.Entry)e).getValue(), null, false, null));
        }
    }

    /**
     * Copies the source's attributes into the target; a referenced bean below a mapper's folder is
     * copied (once, with its own references) to the same place below the mapper's target folder,
     * and the copies are stored.
     */
    public void cloneBean(boolean convert, CloneMapper[] mappers, IConfigBean source, IConfigBean target) throws ConfigServiceException
    {
        Map<IConfigBean, IConfigBean> copies = new IdentityHashMap<>();
        copies.put(source, target);
        cloneInto(convert, mappers, source, target, copies);
    }

    /** A new bean (not yet stored) where a mapper puts the copy of the source. */
    public IConfigBean createCloneElement(boolean convert, CloneMapper[] mappers, IConfigBean source) throws ConfigServiceException
    {
        CloneMapper mapper = CloneMapper.find(mappers, source);
        String path = mapper == null ? source.getName() : mapper.map(source.getName());
        IConfigServer server = source.getConfigServer();
        IConfigBean copy;
        if (convert && mapper != null && mapper.m_instance && source instanceof IConfigPrototype)
        {
            copy = ((ConfigBeanImpl)source).createInstance(path);
            copy.clear();
        }
        else
        {
            copy = server.createConfigBean(path, source.getConfigType().getName(), source.getConfigType().getVersion(), source instanceof IConfigPrototype);
            copy.clear();
            copy.setMetaAttributes(source.getMetaAttributes());
        }
        return copy;
    }

    private void cloneInto(boolean convert, CloneMapper[] mappers, IConfigBean source, IConfigBean target, Map<IConfigBean, IConfigBean> copies)
        throws ConfigServiceException
    {
        for (Object e : new ArrayList(((Map)source).entrySet()))
        {
            target.put(((Map.Entry)e).getKey(), copyValue(((Map.Entry)e).getValue(), mappers, convert, copies));
        }
        target.getConfigServer().storeConfigElement(target);
    }

    private Object copyValue(Object value, CloneMapper[] mappers, boolean convert, Map<IConfigBean, IConfigBean> copies) throws ConfigServiceException
    {
        if (value instanceof IConfigBean)
        {
            IConfigBean bean = (IConfigBean)value;
            if (copies == null || CloneMapper.find(mappers, bean) == null)
            {
                return bean;
            }
            IConfigBean copy = copies.get(bean);
            if (copy == null)
            {
                copy = createCloneElement(convert, mappers, bean);
                copies.put(bean, copy);
                cloneInto(convert, mappers, bean, copy, copies);
            }
            return copy;
        }
        if (value instanceof IAttributeMap)
        {
            AttributeMapImpl map = new AttributeMapImpl();
            for (Object e : ((Map)value).entrySet())
            {
                map.put(((Map.Entry)e).getKey(), copyValue(((Map.Entry)e).getValue(), mappers, convert, copies));
            }
            return map;
        }
        if (value instanceof IAttributeList)
        {
            AttributeListImpl list = new AttributeListImpl();
            for (Object item : (List)value)
            {
                list.add(copyValue(item, mappers, convert, copies));
            }
            return list;
        }
        return value instanceof byte[] ? ((byte[])value).clone() : value;
    }

    /**
     * Where the beans below a folder go when a bean is cloned: below the target folder, at the same
     * place. With a type, only beans of that type; with instance, a template is copied as an
     * instance of it when the clone converts.
     */
    public static class CloneMapper
    {
        private final String m_from;
        private final String m_to;
        private final String m_type;
        private final boolean m_instance;

        public CloneMapper(AbstractConfigPlugin plugin, String fromPath, String toPath)
        {
            this(plugin, fromPath, toPath, null, false);
        }

        public CloneMapper(AbstractConfigPlugin plugin, String fromPath, String toPath, String type, boolean instance)
        {
            m_from = fromPath.endsWith("/") ? fromPath.substring(0, fromPath.length() - 1) : fromPath;
            m_to = toPath.endsWith("/") ? toPath.substring(0, toPath.length() - 1) : toPath;
            m_type = type;
            m_instance = instance;
        }

        boolean matches(IConfigBean bean)
        {
            String name = bean.getName();
            return (name.equals(m_from) || name.startsWith(m_from + "/"))
                   && (m_type == null || m_type.equals(bean.getConfigType().getName()));
        }

        String map(String name)
        {
            return m_to + name.substring(m_from.length());
        }

        static CloneMapper find(CloneMapper[] mappers, IConfigBean bean)
        {
            for (CloneMapper m : mappers == null ? new CloneMapper[0] : mappers)
            {
                if (m.matches(bean))
                {
                    return m;
                }
            }
            return null;
        }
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

    /** Deletes the names getDeleteNames gives, or else the node's bean. */
    public void deletePlugin(IConfigServer server) throws Exception
    {
        List names = getDeleteNames();
        if (names == null)
        {
            server.removeConfigElement(_getPluginPath());
            return;
        }
        for (Object name : names)
        {
            server.removeConfigElement((String)name);
        }
    }

    /** The paths to delete with the node, or null for its bean alone. */
    public List getDeleteNames()
    {
        return null;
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

    /** Copy (to a new name beside the node). */
    protected JComponent getEditCopyMenuItem()
    {
        return new JBasicMenuItem(new CopyPluginAction(this));
    }

    protected JComponent getEditPasteSpecialMenuItem()
    {
        return null;
    }

    /** The node's own operations. */
    public JComponent[] getPluginMenuItems()
    {
        return null;
    }

    /** The node's edit items beside Delete and Rename: copy, cut and paste where it offers them. */
    protected JComponent[] getEditMenuItems()
    {
        List<JComponent> items = new ArrayList<>();
        for (JComponent c : new JComponent[] {getEditCutMenuItem(), getEditCopyMenuItem(), getEditPasteMenuItem(), getEditPasteSpecialMenuItem()})
        {
            if (c != null)
            {
                items.add(c);
            }
        }
        return items.toArray(new JComponent[0]);
    }

    /** Adds the node's annotation items to its view menu; the stand-in console adds none of its own. */
    protected void addAnnotationMenu(List items)
    {
    }

    public JComponent[] getMenuItems(int location)
    {
        switch (location)
        {
            case 2:
                return getPluginMenuItems();
            case 4:
                return Helper.combineMenu(getSystemMenuItems(), getEditMenuItems(), false);
            case 5:
                List items = new ArrayList();
                addAnnotationMenu(items);
                return items.isEmpty() ? null : (JComponent[])items.toArray(new JComponent[0]);
            case 6:
                return getPropertiesMenuItems();
            default:
                return null;
        }
    }

    /** Delete and Rename. */
    protected JComponent[] getSystemMenuItems()
    {
        return new JComponent[] {new JBasicMenuItem(new DeletePluginAction(this)), new JBasicMenuItem(new RenamePluginAction(this))};
    }

    protected JComponent[] getPropertiesMenuItems()
    {
        return new JComponent[] {new JBasicMenuItem(new PropertiesPluginAction(this))};
    }

    public BasicAction getDefaultAction()
    {
        return new PropertiesPluginAction(this);
    }
}
