/*
 * Stand-in for the config API's transacted connection to the directory service (the maker's
 * client library, which can't be had), over a DirectoryStore.
 *
 * Beans loaded in a transaction are kept: loading a path again gives the same bean, unless the
 * bean is unchanged and another connection has since changed or deleted it in the store, when it
 * is read again. A bean made by createConfigBean starts with its type's defaults and joins the
 * transaction like a loaded one. Stores, deletes, renames and meta attributes are queued and run
 * by commit(), which then also writes every bean loaded in the transaction that was changed and
 * not stored by name. rollback() drops the queue and the loaded beans. Either ends the
 * transaction; the next call begins another.
 *
 * A connection made with autoCommit (the console's own) runs stores, deletes, renames and meta
 * attributes at once, as a connection without a transaction does; its commit() still writes the
 * changed beans it loaded (not those it made and nobody stored). connectTransacted() gives a new
 * connection with a transaction of its own; close() rolls back.
 *
 * Config types come from the properties files types/<TYPE>.properties beside this class (see
 * ConfigTypeImpl); a type with no file has no described attributes.
 */
package com.bradetec.standin.ds;

import com.bradetec.mf.common.config.query.FromElementType;
import com.bradetec.mf.common.config.query.FromFolder;
import com.bradetec.mf.common.config.query.Query;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigElement;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.IConfigType;
import com.bradetec.mx.config.impl.ConfigBeanImpl;
import com.bradetec.mx.config.impl.ConfigTypeImpl;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.w3c.dom.Element;

public final class DSConfigServer implements IConfigServer
{
    private static final Map<String, IConfigType> TYPES = new ConcurrentHashMap<>();

    private interface Op
    {
        void run() throws Exception;
    }

    private final DirectoryStore m_store;
    private final Map<String, ConfigBeanImpl> m_loaded = new LinkedHashMap<>();
    private final Map<ConfigBeanImpl, String> m_snapshots = new IdentityHashMap<>();
    private final List<Op> m_ops = new ArrayList<>();
    private final Set<ConfigBeanImpl> m_stored = new HashSet<>();

    private final boolean m_autoCommit;

    public DSConfigServer(DirectoryStore store)
    {
        this(store, false);
    }

    public DSConfigServer(DirectoryStore store, boolean autoCommit)
    {
        m_store = store;
        m_autoCommit = autoCommit;
    }

    public DirectoryStore getStore()
    {
        return m_store;
    }

    public synchronized IConfigElement loadConfigElement(String path) throws ConfigServiceException
    {
        String p = DirectoryStore.normalize(path);
        ConfigBeanImpl bean = m_loaded.get(p);
        if (bean != null && !isStale(p, bean))
        {
            return bean;
        }
        m_loaded.remove(p);
        if (!m_store.isElement(p))
        {
            throw new ConfigServiceException("No configuration element at " + p);
        }
        try
        {
            Element root = BeanCodec.parse(m_store.read(p));
            bean = ConfigBeanImpl.create(p, loadConfigType(root.getAttribute("type"), root.getAttribute("version")), this,
                                         "true".equals(root.getAttribute("template")));
            bean.setMetaAttributes(BeanCodec.meta(root));
            m_loaded.put(p, bean);
            BeanCodec.readAttributes(root, bean, this::reference);
            m_snapshots.put(bean, BeanCodec.encode(bean));
            return bean;
        }
        catch (ConfigServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new ConfigServiceException("Can't read the configuration element at " + p, e);
        }
    }

    /** True for a loaded bean that is unchanged while the store holds something else at its path. */
    private boolean isStale(String path, ConfigBeanImpl bean) throws ConfigServiceException
    {
        String snapshot = m_snapshots.get(bean);
        try
        {
            return snapshot != null && !m_stored.contains(bean) && snapshot.equals(BeanCodec.encode(bean))
                && (!m_store.isElement(path) || !snapshot.equals(m_store.read(path)));
        }
        catch (IOException e)
        {
            throw new ConfigServiceException("Can't read the configuration element at " + path, e);
        }
    }

    /** Reads a bean's attributes and meta attributes again from the store. */
    public synchronized void reload(ConfigBeanImpl bean) throws ConfigServiceException
    {
        try
        {
            Element root = BeanCodec.parse(m_store.read(bean.getName()));
            bean.clear();
            bean.setMetaAttributes(BeanCodec.meta(root));
            BeanCodec.readAttributes(root, bean, this::reference);
            m_snapshots.put(bean, BeanCodec.encode(bean));
        }
        catch (Exception e)
        {
            throw new ConfigServiceException("Can't read the configuration element at " + bean.getName(), e);
        }
    }

    /** The beans made from the template at the given path (meta attribute PROTOTYPE). */
    public synchronized Set loadInstancesOf(String prototypePath) throws ConfigServiceException
    {
        Set instances = new LinkedHashSet();
        for (String path : m_store.elementsBelow("/"))
        {
            if (prototypePath.equals(getMetaAttributes(path).get("PROTOTYPE")))
            {
                instances.add(loadConfigElement(path));
            }
        }
        return instances;
    }

    private Object reference(String path)
    {
        try
        {
            return loadConfigElement(path);
        }
        catch (ConfigServiceException e)
        {
            return null;
        }
    }

    public synchronized Set loadConfigElements(Query query) throws ConfigServiceException
    {
        List<String> paths = new ArrayList<>();
        if (query.getFrom() instanceof FromFolder)
        {
            String folder = ((FromFolder)query.getFrom()).getFolder();
            for (String name : m_store.elements(folder))
            {
                paths.add(DirectoryStore.child(folder, name));
            }
        }
        else
        {
            paths.addAll(m_store.elementsBelow("/"));
        }
        Set result = new LinkedHashSet();
        for (String path : paths)
        {
            IConfigBean bean = (IConfigBean)loadConfigElement(path);
            if (query.getFrom() instanceof FromElementType
                && !bean.getConfigType().getName().equals(((FromElementType)query.getFrom()).getType()))
            {
                continue;
            }
            if (query.getWhere() == null || query.getWhere().matches(bean))
            {
                result.add(bean);
            }
        }
        return result;
    }

    public synchronized Set list(String folderPath) throws ConfigServiceException
    {
        String folder = DirectoryStore.normalize(folderPath);
        Set entries = new LinkedHashSet();
        try
        {
            for (String name : m_store.folders(folder))
            {
                String path = DirectoryStore.child(folder, name);
                HashMap entry = new HashMap(m_store.folderMeta(path));
                entry.put("_FOLDER_NAME", path);
                entries.add(entry);
            }
            for (String name : m_store.elements(folder))
            {
                String path = DirectoryStore.child(folder, name);
                ConfigBeanImpl bean = m_loaded.get(path);
                Element root = bean == null ? BeanCodec.parse(m_store.read(path)) : null;
                HashMap entry = new HashMap(bean == null ? BeanCodec.meta(root) : bean.getMetaAttributes());
                String type = bean == null ? root.getAttribute("type") : bean.getConfigType().getName();
                entry.put("_ELEMENT_IDENTITY", new ElementIdentity(path, type));
                entries.add(entry);
            }
        }
        catch (Exception e)
        {
            throw new ConfigServiceException("Can't list " + folder, e);
        }
        return entries;
    }

    public IConfigType loadConfigType(String type, String version) throws ConfigServiceException
    {
        IConfigType found = TYPES.get(type + "/" + version);
        if (found == null)
        {
            Properties attributes = new Properties();
            try (InputStream in = DSConfigServer.class.getResourceAsStream("types/" + type + ".properties"))
            {
                if (in != null)
                {
                    attributes.load(in);
                }
            }
            catch (Exception e)
            {
                throw new ConfigServiceException("Can't read config type " + type, e);
            }
            found = new ConfigTypeImpl(type, version, attributes);
            TYPES.put(type + "/" + version, found);
        }
        return found;
    }

    public synchronized IConfigBean createConfigBean(String path, String type, String version, boolean template) throws ConfigServiceException
    {
        IConfigType configType = loadConfigType(type, version);
        ConfigBeanImpl bean = ConfigBeanImpl.create(DirectoryStore.normalize(path), configType, this, template);
        ((ConfigTypeImpl)configType).setDefaults(bean);
        bean.setNew(true);
        m_loaded.put(bean.getName(), bean);
        return bean;
    }

    /** Queues the operation, or runs it at once on an autoCommit connection. */
    private void perform(Op op) throws ConfigServiceException
    {
        if (!m_autoCommit)
        {
            m_ops.add(op);
            return;
        }
        try
        {
            op.run();
        }
        catch (Exception e)
        {
            throw new ConfigServiceException("The directory service refused the change: " + e.getMessage(), e);
        }
    }

    public synchronized void storeConfigElement(IConfigElement element) throws ConfigServiceException
    {
        ConfigBeanImpl bean = (ConfigBeanImpl)element;
        if (!m_autoCommit)
        {
            m_stored.add(bean);
        }
        perform(() ->
        {
            String xml = BeanCodec.encode(bean);
            m_store.write(bean.getName(), xml);
            bean.setNew(false);
            if (m_autoCommit)
            {
                m_snapshots.put(bean, xml);
            }
        });
    }

    public synchronized void storeConfigElements(IConfigElement[] elements, String[] deletePaths) throws ConfigServiceException
    {
        for (IConfigElement element : elements)
        {
            storeConfigElement(element);
        }
        for (String path : deletePaths == null ? new String[0] : deletePaths)
        {
            removeConfigElement(path);
        }
    }

    public synchronized void removeConfigElement(String path) throws ConfigServiceException
    {
        String p = DirectoryStore.normalize(path);
        m_loaded.keySet().removeIf(loaded -> loaded.equals(p) || loaded.startsWith(p + "/"));
        perform(() -> m_store.delete(p));
    }

    public void removeConfigElements(String[] paths) throws ConfigServiceException
    {
        for (String path : paths)
        {
            removeConfigElement(path);
        }
    }

    public void deleteFolder(String path) throws ConfigServiceException
    {
        removeConfigElement(path);
    }

    public synchronized void rename(String oldPath, String newPath) throws ConfigServiceException
    {
        String from = DirectoryStore.normalize(oldPath);
        String to = DirectoryStore.normalize(newPath);
        for (ConfigBeanImpl bean : new ArrayList<>(m_loaded.values()))
        {
            if (bean.getName().equals(from) || bean.getName().startsWith(from + "/"))
            {
                m_loaded.remove(bean.getName());
                bean.setName(to + bean.getName().substring(from.length()));
                m_loaded.put(bean.getName(), bean);
            }
        }
        perform(() -> m_store.rename(from, to));
    }

    public synchronized void setMetaAttributes(String path, HashMap metaAttributes) throws ConfigServiceException
    {
        String p = DirectoryStore.normalize(path);
        if (m_loaded.containsKey(p) || m_store.isElement(p))
        {
            ConfigBeanImpl bean = (ConfigBeanImpl)loadConfigElement(p);
            bean.setMetaAttributes(metaAttributes);
            if (m_autoCommit && !bean.isNew())
            {
                storeConfigElement(bean);
            }
        }
        else
        {
            HashMap meta = new HashMap(metaAttributes);
            perform(() -> m_store.setFolderMeta(p, meta));
        }
    }

    public void createFolder(String path, Map metaAttributes, boolean createParents) throws ConfigServiceException
    {
        String p = DirectoryStore.normalize(path);
        HashMap meta = new HashMap(metaAttributes == null ? new HashMap() : metaAttributes);
        perform(() ->
        {
            if (!createParents && !m_store.isFolder(DirectoryStore.parentOf(p)))
            {
                throw new IOException("No folder " + DirectoryStore.parentOf(p));
            }
            m_store.setFolderMeta(p, meta);
        });
    }

    public synchronized boolean pathExists(String path)
    {
        String p = DirectoryStore.normalize(path);
        return m_store.isFolder(p) || m_store.isElement(p) || m_loaded.containsKey(p);
    }

    public synchronized Map getMetaAttributes(String path) throws ConfigServiceException
    {
        String p = DirectoryStore.normalize(path);
        try
        {
            if (m_loaded.containsKey(p) || m_store.isElement(p))
            {
                return ((ConfigBeanImpl)loadConfigElement(p)).getMetaAttributes();
            }
            return new HashMap(m_store.folderMeta(p));
        }
        catch (IOException e)
        {
            throw new ConfigServiceException("Can't read the meta attributes of " + p, e);
        }
    }

    /** The stand-in keeps no separate storage names: a logical path is its own storage name. */
    public String logicalToStorage(String path)
    {
        return DirectoryStore.normalize(path);
    }

    public IConfigServer connectTransacted()
    {
        return new DSConfigServer(m_store);
    }

    public void close()
    {
        rollback();
    }

    public boolean isTransacted()
    {
        return true;
    }

    public synchronized void commit() throws ConfigServiceException
    {
        try
        {
            for (Op op : m_ops)
            {
                op.run();
            }
            for (ConfigBeanImpl bean : m_loaded.values())
            {
                String xml = BeanCodec.encode(bean);
                if (!m_stored.contains(bean) && !xml.equals(m_snapshots.get(bean)) && !(m_autoCommit && bean.isNew()))
                {
                    m_store.write(bean.getName(), xml);
                    bean.setNew(false);
                }
            }
        }
        catch (Exception e)
        {
            throw new ConfigServiceException("The directory service refused the change: " + e.getMessage(), e);
        }
        finally
        {
            rollback();
        }
    }

    public synchronized void rollback()
    {
        m_ops.clear();
        m_loaded.clear();
        m_snapshots.clear();
        m_stored.clear();
    }
}
