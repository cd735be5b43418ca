/*
 * Stand-in for the config API's transacted connection to the directory service (the maker's
 * client library, which can't be had), over a DirectoryStore.
 *
 * Beans loaded in a transaction are kept: loading a path again gives the same bean. Stores,
 * deletes, renames and meta attributes are queued and run by commit(), which then also writes
 * every bean loaded in the transaction that was changed and not stored by name. A bean created in
 * the transaction is written when it is stored or when a bean that refers to it is written.
 * rollback() drops the queue and the loaded beans. Either ends the transaction; the next call
 * begins another. After a commit the loaded beans stay loaded, and what changes in them next goes
 * with the next commit.
 * The console's own connection (made with storeAtOnce) writes a bean stored by name, and runs
 * deletes, renames, folders and meta attributes, at once, as the config API's plain connection
 * does; connectTransacted() opens a connection of its own whose stores wait for its commit, and
 * close() drops what it did not commit. When another connection changed the store, loaded beans
 * that were not changed are read again, in place.
 *
 * Config types come from the properties files types/<TYPE>.properties beside this class (see
 * ConfigTypeImpl); a type with no file has no described attributes.
 */
package com.bradetec.standin.ds;

import com.bradetec.mf.common.config.query.FromElementType;
import com.bradetec.mf.common.config.query.FromFolder;
import com.bradetec.mf.common.config.query.Query;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigElement;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.IConfigType;
import com.bradetec.mx.config.impl.ConfigBeanImpl;
import com.bradetec.mx.config.impl.ConfigTypeImpl;

import java.io.InputStream;
import java.util.Collection;
import java.util.Collections;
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

public final class DSConfigServer implements IConfigServer, ConfigBeanImpl.Loader
{
    private static final Map<String, Properties> TYPES = new ConcurrentHashMap<>();
    private final Map<String, IConfigType> m_types = new ConcurrentHashMap<>();

    private interface Op
    {
        void run() throws Exception;
    }

    private final DirectoryStore m_store;
    private final boolean m_storeAtOnce;
    private long m_generation;
    private final Map<String, ConfigBeanImpl> m_loaded = new LinkedHashMap<>();
    private final Map<ConfigBeanImpl, String> m_snapshots = new IdentityHashMap<>();
    private final List<Op> m_ops = new ArrayList<>();
    private final Set<ConfigBeanImpl> m_stored = new HashSet<>();
    private final Set<ConfigBeanImpl> m_created = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Set<String> m_pendingFolders = new HashSet<>();

    public DSConfigServer(DirectoryStore store)
    {
        this(store, false);
    }

    /** A connection; with storeAtOnce a bean stored by name is written at once. */
    public DSConfigServer(DirectoryStore store, boolean storeAtOnce)
    {
        m_store = store;
        m_storeAtOnce = storeAtOnce;
        m_generation = store.generation();
    }

    public DirectoryStore getStore()
    {
        return m_store;
    }

    public synchronized IConfigElement loadConfigElement(String path) throws ConfigServiceException
    {
        catchUp();
        String p = DirectoryStore.normalize(path);
        ConfigBeanImpl bean = m_loaded.get(p);
        if (bean != null)
        {
            return bean;
        }
        for (ConfigBeanImpl created : m_created)
        {
            if (created.getName().equals(p))
            {
                return created;
            }
        }
        if (m_store.isFile(p))
        {
            return new DSFile(p, this);
        }
        if (!m_store.isElement(p))
        {
            throw new ConfigServiceException("No configuration element at " + p);
        }
        try
        {
            Element root = BeanCodec.parse(m_store.read(p));
            bean = ConfigBeanImpl.create(p, loadConfigType(root.getAttribute("type"), root.getAttribute("version")), this,
                                         "true".equals(root.getAttribute("template")));
            m_loaded.put(p, bean);
            read(root, bean);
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

    private void read(Element root, ConfigBeanImpl bean)
    {
        bean.setMetaAttributes(BeanCodec.meta(root));
        bean.setAnnotation(BeanCodec.annotation(root));
        bean.setPrototypePath(root.hasAttribute("prototype") ? root.getAttribute("prototype") : null);
        bean.clear();
        BeanCodec.readAttributes(root, bean, this::reference);
        m_snapshots.put(bean, BeanCodec.encode(bean));
    }

    /** After another connection changed the store, reads the unchanged loaded beans again. */
    private void catchUp()
    {
        if (m_generation == m_store.generation())
        {
            return;
        }
        m_generation = m_store.generation();
        for (ConfigBeanImpl bean : new ArrayList<>(m_loaded.values()))
        {
            if (!m_stored.contains(bean) && BeanCodec.encode(bean).equals(m_snapshots.get(bean)))
            {
                try
                {
                    if (m_store.isElement(bean.getName()))
                    {
                        read(BeanCodec.parse(m_store.read(bean.getName())), bean);
                    }
                    else
                    {
                        m_loaded.remove(bean.getName());
                    }
                }
                catch (Exception e)
                {
                    m_loaded.remove(bean.getName());
                }
            }
        }
    }

    public synchronized void reload(ConfigBeanImpl bean) throws ConfigServiceException
    {
        try
        {
            read(BeanCodec.parse(m_store.read(bean.getName())), bean);
        }
        catch (Exception e)
        {
            throw new ConfigServiceException("Can't read the configuration element at " + bean.getName(), e);
        }
    }

    public synchronized Collection instancesOf(ConfigBeanImpl template) throws ConfigServiceException
    {
        List instances = new ArrayList();
        for (String path : m_store.elementsBelow("/"))
        {
            try
            {
                if (template.getName().equals(BeanCodec.parse(m_store.read(path)).getAttribute("prototype")))
                {
                    instances.add(loadConfigElement(path));
                }
            }
            catch (ConfigServiceException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                throw new ConfigServiceException("Can't read the configuration element at " + path, e);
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

    public synchronized Set listConfigElements(Query query) throws ConfigServiceException
    {
        Set identities = new LinkedHashSet();
        for (Object bean : loadConfigElements(query))
        {
            identities.add(new ElementIdentity(((IConfigBean)bean).getName(), ((IConfigBean)bean).getConfigType().getName()));
        }
        return identities;
    }

    public synchronized boolean pathExists(String path)
    {
        String p = DirectoryStore.normalize(path);
        return m_loaded.containsKey(p) || m_pendingFolders.contains(p) || m_store.isElement(p) || m_store.isFolder(p);
    }

    public void createFolder(String path) throws ConfigServiceException
    {
        createFolder(path, new HashMap(), true);
    }

    public synchronized void createFolder(String path, Map metaAttributes, boolean createParents) throws ConfigServiceException
    {
        String p = DirectoryStore.normalize(path);
        if (!createParents && !p.equals("/") && !m_store.isFolder(DirectoryStore.parentOf(p)) && !pendingFolder(DirectoryStore.parentOf(p)))
        {
            throw new ConfigServiceException("No folder " + DirectoryStore.parentOf(p) + " to make " + p + " in");
        }
        HashMap meta = new HashMap(metaAttributes == null ? new HashMap() : metaAttributes);
        m_pendingFolders.add(p);
        perform(() -> m_store.setFolderMeta(p, meta));
    }

    /** Queues the operation, or runs it at once on the console's connection (storeAtOnce). */
    private void perform(Op op) throws ConfigServiceException
    {
        if (!m_storeAtOnce)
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

    private boolean pendingFolder(String path)
    {
        return m_pendingFolders.contains(path);
    }

    public IConfigServer connectTransacted()
    {
        return new DSConfigServer(m_store, false);
    }

    public void close()
    {
        if (!m_storeAtOnce)
        {
            rollback();
        }
    }

    public synchronized Set loadConfigElements(Query query) throws ConfigServiceException
    {
        catchUp();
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
        catchUp();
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
        IConfigType found = m_types.get(type + "/" + version);
        if (found == null)
        {
            Properties attributes = TYPES.get(type);
            if (attributes == null)
            {
                attributes = new Properties();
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
                TYPES.put(type, attributes);
            }
            found = new ConfigTypeImpl(type, version, attributes, this);
            m_types.put(type + "/" + version, found);
        }
        return found;
    }

    /** A new bean, with its type's defaults. */
    /** A new bean is written when it is stored, or when a bean that refers to it is written. */
    public synchronized IConfigBean createConfigBean(String path, String type, String version, boolean template) throws ConfigServiceException
    {
        ConfigBeanImpl bean = ConfigBeanImpl.create(DirectoryStore.normalize(path), loadConfigType(type, version), this, template);
        bean.fillDefaults();
        bean.setNew(true);
        m_created.add(bean);
        return bean;
    }

    /** Writes the new beans that the map refers to (also through maps, lists and other new beans) and that were not written yet. */
    private void writeCreated(IAttributeMap map) throws Exception
    {
        for (Object name : map.getAttributeNames())
        {
            writeCreatedValue(map.getAttribute((String)name));
        }
    }

    private void writeCreatedValue(Object value) throws Exception
    {
        if (value instanceof ConfigBeanImpl)
        {
            ConfigBeanImpl bean = (ConfigBeanImpl)value;
            if (m_created.remove(bean))
            {
                String xml = BeanCodec.encode(bean);
                m_store.write(bean.getName(), xml);
                m_snapshots.put(bean, xml);
                m_loaded.put(bean.getName(), bean);
                writeCreated(bean);
            }
        }
        else if (value instanceof IAttributeMap)
        {
            writeCreated((IAttributeMap)value);
        }
        else if (value instanceof List)
        {
            for (Object item : (List)value)
            {
                writeCreatedValue(item);
            }
        }
    }

    public synchronized void storeConfigElement(IConfigElement element) throws ConfigServiceException
    {
        ConfigBeanImpl bean = (ConfigBeanImpl)element;
        if (m_storeAtOnce)
        {
            try
            {
                String xml = BeanCodec.encode(bean);
                m_store.write(bean.getName(), xml);
                bean.setNew(false);
                m_created.remove(bean);
                m_snapshots.put(bean, xml);
                if (m_loaded.containsKey(bean.getName()) || bean.getConfigServer() == this)
                {
                    m_loaded.put(bean.getName(), bean);
                }
                writeCreated(bean);
            }
            catch (Exception e)
            {
                throw new ConfigServiceException("The directory service refused " + bean.getName() + ": " + e.getMessage(), e);
            }
            return;
        }
        m_stored.add(bean);
        m_ops.add(() ->
        {
            m_store.write(bean.getName(), BeanCodec.encode(bean));
            bean.setNew(false);
            m_created.remove(bean);
            writeCreated(bean);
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

    public synchronized void setMetaAttributes(String path, Map metaAttributes) throws ConfigServiceException
    {
        String p = DirectoryStore.normalize(path);
        if (m_loaded.containsKey(p) || m_store.isElement(p))
        {
            ConfigBeanImpl bean = (ConfigBeanImpl)loadConfigElement(p);
            bean.setMetaAttributes(metaAttributes);
            if (m_storeAtOnce && !bean.isNew())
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

    /** The meta attributes of an element or a folder. */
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
        catch (java.io.IOException e)
        {
            throw new ConfigServiceException("Can't read the meta attributes of " + p, e);
        }
    }

    /** The stand-in keeps no separate storage names: a logical path is its own storage name. */
    public String logicalToStorage(String path)
    {
        return DirectoryStore.normalize(path);
    }

    /** The stand-in keeps no separate storage names: a storage name is its own logical path. */
    public String storageToLogical(String path)
    {
        return DirectoryStore.normalize(path);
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
            for (ConfigBeanImpl bean : new ArrayList<>(m_loaded.values()))
            {
                String xml = BeanCodec.encode(bean);
                if (!m_stored.contains(bean) && !xml.equals(m_snapshots.get(bean)))
                {
                    m_store.write(bean.getName(), xml);
                    writeCreated(bean);
                }
            }
        }
        catch (Exception e)
        {
            rollback();
            throw new ConfigServiceException("The directory service refused the change: " + e.getMessage(), e);
        }
        m_pendingFolders.clear();
        m_ops.clear();
        m_created.clear();
        m_stored.clear();
        for (ConfigBeanImpl bean : m_loaded.values())
        {
            m_snapshots.put(bean, BeanCodec.encode(bean));
        }
    }

    public synchronized void rollback()
    {
        m_generation = m_store.generation();
        m_pendingFolders.clear();
        m_ops.clear();
        m_loaded.clear();
        m_created.clear();
        m_snapshots.clear();
        m_stored.clear();
    }
}
