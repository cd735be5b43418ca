/*
 * Stand-in for the maker's management-API factory of the management framework's configuration
 * beans. It reaches the domain's directory service through the connector, asks it where its
 * store is (the directory-service stand-in keeps its store in files on this machine), and works
 * on that store through the config API stand-in (DSConfigServer) in transactions: save* and
 * changes to loaded beans take effect at commit(). Configurations are named by their view paths;
 * one that is a folder keeps its bean in the folder's _Default (an authentication domain in its
 * _MFDomainDescriptor). The domain's own configuration is /_MFDomain.
 */
package com.bradetec.mf.mgmtapi.config;

import com.bradetec.ma.mgmtapi.config.IMgmtBeanBase;
import com.bradetec.ma.mgmtapi.config.MgmtBeanHandler;
import com.bradetec.ma.mgmtapi.config.MgmtException;
import com.bradetec.mf.common.config.query.FromElementType;
import com.bradetec.mf.common.config.query.Query;
import com.bradetec.mf.jmx.client.DirectoryServiceProxy;
import com.bradetec.mf.jmx.client.JMSConnectorAddress;
import com.bradetec.mf.jmx.client.JMSConnectorClient;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.impl.ConfigBeanImpl;
import com.bradetec.standin.ds.DSConfigServer;
import com.bradetec.standin.ds.DirectoryStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.management.ObjectName;

public class MFMgmtBeanFactory
{
    static final String CONFIG_VERSION = "104";
    static final String PRODUCT_VERSION = "8.0";
    private static final String DOMAIN_CONFIG = "/_MFDomain";

    static
    {
        MgmtBeanHandler.register("MF_DOMAIN", IDomainBean.class);
        MgmtBeanHandler.register("MF_AUTHENTICATION_DOMAIN", IAuthenticationDomainBean.class);
        MgmtBeanHandler.register("MF_CONTAINER", IContainerBean.class);
        MgmtBeanHandler.register("MF_CONTAINER_COLLECTION", IContainerCollectionBean.class);
        MgmtBeanHandler.register("MF_COMPONENT_COLLECTION", IComponentCollectionBean.class);
    }

    private JMSConnectorClient m_connector;
    private String m_domain;
    private DSConfigServer m_server;
    private final MgmtBeanHandler.ElementMaker m_maker = this::make;

    public void connect(String domain, String url, String user, String password) throws MgmtException
    {
        Hashtable env = new Hashtable();
        env.put("ConnectionURLs", url);
        env.put("DefaultUser", user);
        env.put("DefaultPassword", password);
        m_connector = new JMSConnectorClient();
        try
        {
            m_connector.connect(new JMSConnectorAddress(env));
            connect(new DirectoryServiceProxy(m_connector, new ObjectName(domain + ".DIRECTORY SERVICE:ID=DIRECTORY SERVICE")));
        }
        catch (MgmtException e)
        {
            m_connector.disconnect();
            throw e;
        }
        catch (Exception e)
        {
            m_connector.disconnect();
            throw new MgmtException("Cannot connect to domain " + domain + " at " + url + ": " + e.getMessage(), e);
        }
    }

    public void connect(DirectoryServiceProxy directoryService) throws MgmtException
    {
        try
        {
            m_domain = directoryService.getDomainName();
            m_server = new DSConfigServer(new DirectoryStore(new File(directoryService.getStoreDirectory())));
        }
        catch (Exception e)
        {
            throw new MgmtException("Cannot reach the directory service: " + e.getMessage(), e);
        }
    }

    public void disconnect() throws ConfigServiceException
    {
        if (m_server != null)
        {
            m_server.rollback();
        }
        if (m_connector != null)
        {
            m_connector.disconnect();
        }
    }

    public void commit() throws MgmtException
    {
        try
        {
            m_server.commit();
        }
        catch (ConfigServiceException e)
        {
            throw new MgmtException(e.getMessage(), e);
        }
    }

    /** The names of the folders in a folder. */
    public List listFolders(String path) throws MgmtException
    {
        if (!m_server.getStore().isFolder(path))
        {
            throw new MgmtException("No such folder: " + path);
        }
        return m_server.getStore().folders(path);
    }

    public void createFolder(String path) throws MgmtException
    {
        try
        {
            m_server.setMetaAttributes(path, new HashMap());
        }
        catch (ConfigServiceException e)
        {
            throw new MgmtException(e.getMessage(), e);
        }
    }

    public IDomainBean getDomainBean() throws MgmtException
    {
        return load(DOMAIN_CONFIG, "MF_DOMAIN", IDomainBean.class);
    }

    public void saveDomainBean(IDomainBean bean) throws MgmtException
    {
        save(bean);
    }

    public IAuthenticationDomainBean getAuthenticationDomainBean(String path) throws MgmtException
    {
        return load(path.endsWith("_MFDomainDescriptor") ? path : DirectoryStore.child(path, "_MFDomainDescriptor"), "MF_AUTHENTICATION_DOMAIN",
            IAuthenticationDomainBean.class);
    }

    public IContainerBean getContainerBean(String path) throws MgmtException
    {
        return load(path, "MF_CONTAINER", IContainerBean.class);
    }

    public IContainerBean createContainerBean(String path) throws MgmtException
    {
        IContainerBean container = create(path, "MF_CONTAINER", IContainerBean.class);
        MgmtBeanHandler.beanOf(container).put("DOMAIN_NAME", m_domain);
        return container;
    }

    public void saveContainerBean(IContainerBean bean) throws MgmtException
    {
        save(bean);
    }

    /** The view paths of the domain's containers. */
    public List getContainerBeanNames() throws MgmtException
    {
        List names = new ArrayList();
        try
        {
            for (Object bean : m_server.loadConfigElements(new Query().setFrom(new FromElementType("MF_CONTAINER"))))
            {
                names.add(MgmtBeanHandler.viewName(((IConfigBean) bean).getName()));
            }
        }
        catch (ConfigServiceException e)
        {
            throw new MgmtException(e.getMessage(), e);
        }
        return names;
    }

    /** The configurations of the components deployed in a container, by runtime ID. */
    public HashMap getDeployedComponents(String containerPath) throws MgmtException
    {
        IConfigBean container = MgmtBeanHandler.beanOf(getContainerBean(containerPath));
        String prefix = container.get("DOMAIN_NAME") + "." + container.get("CONTAINER_NAME") + ":ID=";
        HashMap components = new HashMap();
        Object deployed = container.get("COMPONENTS");
        if (deployed instanceof Map)
        {
            for (Object entry : ((Map) deployed).entrySet())
            {
                Object config = ((Map) ((Map.Entry) entry).getValue()).get("CONFIG_REF");
                if (config instanceof IConfigBean)
                {
                    components.put(prefix + ((Map.Entry) entry).getKey(), MgmtBeanHandler.wrap((IConfigBean) config, IMgmtBeanBase.class, m_maker));
                }
            }
        }
        return components;
    }

    public IContainerCollectionBean getContainerCollectionBean(String path) throws MgmtException
    {
        return load(path, "MF_CONTAINER_COLLECTION", IContainerCollectionBean.class);
    }

    public IContainerCollectionBean createContainerCollectionBean(String path) throws MgmtException
    {
        return create(path, "MF_CONTAINER_COLLECTION", IContainerCollectionBean.class);
    }

    public void saveContainerCollectionBean(IContainerCollectionBean bean) throws MgmtException
    {
        save(bean);
    }

    public IComponentCollectionBean getComponentCollectionBean(String path) throws MgmtException
    {
        return load(path, "MF_COMPONENT_COLLECTION", IComponentCollectionBean.class);
    }

    public IComponentCollectionBean createComponentCollectionBean(String path) throws MgmtException
    {
        return create(path, "MF_COMPONENT_COLLECTION", IComponentCollectionBean.class);
    }

    public void saveComponentCollectionBean(IComponentCollectionBean bean) throws MgmtException
    {
        save(bean);
    }

    /** The configuration of the type at the view path (or in its folder's _Default). */
    protected <T> T load(String path, String type, Class<T> as) throws MgmtException
    {
        String storage = m_server.getStore().isElement(path) ? path : DirectoryStore.child(path, "_Default");
        IConfigBean bean;
        try
        {
            bean = (IConfigBean) m_server.loadConfigElement(storage);
        }
        catch (ConfigServiceException e)
        {
            throw new MgmtException("No configuration at " + path);
        }
        if (!bean.getConfigType().getName().equals(type))
        {
            throw new MgmtException(path + " is a " + bean.getConfigType().getName() + ", not a " + type);
        }
        return as.cast(MgmtBeanHandler.wrap(bean, as, m_maker));
    }

    protected <T> T create(String path, String type, Class<T> as) throws MgmtException
    {
        try
        {
            return as.cast(MgmtBeanHandler.wrap(make(type, path), as, m_maker));
        }
        catch (ConfigServiceException e)
        {
            throw new MgmtException(e.getMessage(), e);
        }
    }

    protected void save(Object bean) throws MgmtException
    {
        try
        {
            m_server.storeConfigElement(MgmtBeanHandler.beanOf(bean));
        }
        catch (ConfigServiceException e)
        {
            throw new MgmtException(e.getMessage(), e);
        }
    }

    /** A new configuration at path, with the meta attributes the console lists it by. */
    private IConfigBean make(String type, String path) throws ConfigServiceException
    {
        IConfigBean bean = m_server.createConfigBean(path, type, CONFIG_VERSION, false);
        HashMap meta = new HashMap();
        meta.put("TYPE", type);
        meta.put("CONFIG_VERSION", CONFIG_VERSION);
        meta.put("PRODUCT_VERSION", PRODUCT_VERSION);
        ((ConfigBeanImpl) bean).setMetaAttributes(meta);
        return bean;
    }

    /** A new configuration beside another one (a route beside its routing), stored at commit. */
    private IConfigBean make(String type, IConfigBean near) throws ConfigServiceException
    {
        IConfigBean bean = make(type, DirectoryStore.child(DirectoryStore.parentOf(near.getName()), UUID.randomUUID().toString()));
        m_server.storeConfigElement(bean);
        return bean;
    }
}
