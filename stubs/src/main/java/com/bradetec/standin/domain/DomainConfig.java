/*
 * Part of the domain stand-in (see Domain): the domain's configurations in the directory-service
 * stand-in (DirectoryStore). A store without the configuration of the domain's management
 * container gets it, the way the maker's domain is set up: the domain's own configuration
 * (/_MFDomain), the agent manager and directory service, the management broker (/Brokers/<name>,
 * its bean in _Default, with the default queues and the sonic.http route the broker console gives
 * a new broker), and the container (/Containers/<name>) with those three deployed.
 */
package com.bradetec.standin.domain;

import com.bradetec.mf.common.config.query.FromElementType;
import com.bradetec.mf.common.config.query.Query;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.security.pass.broker.IAuthentication;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.impl.ConfigBeanImpl;
import com.bradetec.standin.ds.DSConfigServer;
import com.bradetec.standin.ds.DirectoryStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class DomainConfig
{
    private static final String CONFIG_VERSION = "104";
    private static final String PRODUCT_VERSION = "8.0";

    /** name, max size, type of the queues of a new broker (as the broker console makes them) */
    private static final Object[][] QUEUES = {
        { "SampleQ1" }, { "SampleQ2" }, { "SampleQ3" }, { "SampleQ4" },
        { "SonicMQ.deadMessage", 16384, "System" }, { "SonicMQ.routingQueue", 1024, "System" } };

    private DomainConfig()
    {
    }

    static void seed(DirectoryStore store, String domain, String container, String broker, String brokerUrl) throws Exception
    {
        String containerPath = "/Containers/" + container;
        if (store.isElement(containerPath))
        {
            return;
        }
        DSConfigServer server = new DSConfigServer(store);
        if (!store.isElement("/_MFDomain"))
        {
            server.storeConfigElement(bean(server, "/_MFDomain", "MF_DOMAIN"));
        }
        IConfigBean agentManager = existing(server, "/Agent Manager", "MF_AGENT_MANAGER");
        IConfigBean directoryService = existing(server, "/Directory Service", "MF_DIRECTORY_SERVICE");
        String brokerFolder = "/Brokers/" + broker;
        IConfigBean brokerBean = store.isElement(brokerFolder + "/_Default") ? (IConfigBean) server.loadConfigElement(brokerFolder + "/_Default")
            : broker(server, brokerFolder, broker);

        IConfigBean bean = bean(server, containerPath, "MF_CONTAINER");
        bean.put("CONTAINER_NAME", container);
        bean.put("DOMAIN_NAME", domain);
        IAttributeMap connection = bean.createAttributeMap("CONNECTION");
        connection.put("ConnectionURLs", brokerUrl);
        bean.put("CONNECTION", connection);
        IAttributeMap components = bean.createAttributeMap("COMPONENTS");
        components.put("AGENT MANAGER", deployment(bean, agentManager));
        components.put("DIRECTORY SERVICE", deployment(bean, directoryService));
        components.put(broker, deployment(bean, brokerBean));
        bean.put("COMPONENTS", components);
        server.storeConfigElement(bean);
        server.commit();
    }

    private static IConfigBean existing(DSConfigServer server, String path, String type) throws Exception
    {
        if (server.getStore().isElement(path))
        {
            return (IConfigBean) server.loadConfigElement(path);
        }
        IConfigBean bean = bean(server, path, type);
        server.storeConfigElement(bean);
        return bean;
    }

    private static IConfigBean broker(DSConfigServer server, String folder, String name) throws Exception
    {
        server.setMetaAttributes(folder, meta("MQ_BROKER"));
        server.setMetaAttributes(folder + "/Routing", meta("MQ_ROUTES"));
        IConfigBean queues = bean(server, folder + "/Queues", "MQ_QUEUES");
        IAttributeMap queueMap = queues.createAttributeMap("QUEUES");
        for (Object[] row : QUEUES)
        {
            IAttributeMap queue = queueMap.createAttributeMap("queue");
            queue.put("QUEUE_NAME", row[0]);
            if (row.length > 2)
            {
                queue.put("QUEUE_MAX_SIZE", row[1]);
                queue.put("QUEUE_TYPE", row[2]);
            }
            queueMap.put(row[0], queue);
        }
        queues.put("QUEUES", queueMap);
        IConfigBean route = bean(server, folder + "/Routing/" + UUID.randomUUID(), "MQ_ROUTE_DIRECT");
        route.put("NODE_NAME", "sonic.http");
        route.put("RETRY_INTERVAL", 0);
        route.put("URL", "http://UndefinedRoutingURL:9999");
        route.put("CONTENT_REPLY", Boolean.TRUE);
        IConfigBean routes = bean(server, folder + "/Routing/_Default", "MQ_ROUTES");
        IAttributeMap routeMap = routes.createAttributeMap("ROUTES");
        routeMap.put("sonic.http", route);
        routes.put("ROUTES", routeMap);
        IConfigBean broker = bean(server, folder + "/_Default", "MQ_BROKER");
        broker.put("BROKER_NAME", name);
        IAttributeMap references = broker.createAttributeMap("CONFIG_ELEMENT_REFERENCES");
        references.put("QUEUE_CONFIG_ELEMENT_REF", queues);
        references.put("ROUTING_CONFIG_ELEMENT_REF", routes);
        broker.put("CONFIG_ELEMENT_REFERENCES", references);
        for (IConfigBean bean : new IConfigBean[] { queues, route, routes, broker })
        {
            server.storeConfigElement(bean);
        }
        return broker;
    }

    private static IAttributeMap deployment(IConfigBean container, IConfigBean component)
    {
        IAttributeMap entry = container.createAttributeMap("entry");
        entry.put("CONFIG_REF", component);
        return entry;
    }

    private static IConfigBean bean(DSConfigServer server, String path, String type) throws Exception
    {
        IConfigBean bean = server.createConfigBean(path, type, CONFIG_VERSION, false);
        ((ConfigBeanImpl) bean).setMetaAttributes(meta(type));
        return bean;
    }

    private static HashMap<String, String> meta(String type)
    {
        HashMap<String, String> meta = new HashMap<String, String>();
        meta.put("TYPE", type);
        meta.put("CONFIG_VERSION", CONFIG_VERSION);
        meta.put("PRODUCT_VERSION", PRODUCT_VERSION);
        return meta;
    }

    /** The configurations of the given type in the store. */
    static List<IConfigBean> ofType(DirectoryStore store, String type) throws Exception
    {
        List<IConfigBean> beans = new ArrayList<IConfigBean>();
        for (Object bean : new DSConfigServer(store).loadConfigElements(new Query().setFrom(new FromElementType(type))))
        {
            beans.add((IConfigBean) bean);
        }
        return beans;
    }

    /** The canonical names (<domain>.<container>) of the containers configured in the store. */
    static List<String> containerNames(DirectoryStore store)
    {
        List<String> names = new ArrayList<String>();
        try
        {
            for (IConfigBean container : ofType(store, "MF_CONTAINER"))
            {
                names.add(container.get("DOMAIN_NAME") + "." + container.get("CONTAINER_NAME"));
            }
        }
        catch (Exception e)
        {
            // an unreadable store lists no containers
        }
        return names;
    }

    /**
     * The authentication SPI of the external authentication domain a broker configuration names,
     * set up with the domain's SPI settings; null when the broker's domain is none or internal.
     */
    static IAuthentication authentication(IConfigBean broker) throws Exception
    {
        Object references = broker.get("CONFIG_ELEMENT_REFERENCES");
        Object domain = (references instanceof Map) ? ((Map) references).get("AUTHENTICATION_DOMAIN_CONFIG_ELEMENT_REF") : null;
        if (!(domain instanceof IConfigBean) || !Boolean.TRUE.equals(((IConfigBean) domain).get("EXTERNAL"))
            || !(((IConfigBean) domain).get("AUTH_SPI") instanceof IConfigBean))
        {
            return null;
        }
        IConfigBean spi = (IConfigBean) ((IConfigBean) domain).get("AUTH_SPI");
        IAuthentication authentication = (IAuthentication) Class.forName((String) spi.get("CLASS_NAME")).getDeclaredConstructor().newInstance();
        HashMap configuration = new HashMap();
        Object parameters = ((IConfigBean) domain).get("AUTH_SPI_CONNECTION_PARAMETERS");
        if (parameters instanceof Map)
        {
            configuration.putAll((Map) parameters);
        }
        authentication.setConfigInfo(configuration);
        return authentication;
    }

    /** The URL of a broker configuration's first acceptor, or null. */
    static String acceptorUrl(IConfigBean broker)
    {
        Object references = broker.get("CONFIG_ELEMENT_REFERENCES");
        Object acceptors = (references instanceof Map) ? ((Map) references).get("ACCEPTOR_CONFIG_ELEMENT_REF") : null;
        Object list = (acceptors instanceof Map) ? ((Map) acceptors).get("ACCEPTORS") : null;
        if (list instanceof Map)
        {
            for (Object acceptor : ((Map) list).values())
            {
                if (acceptor instanceof Map && ((Map) acceptor).get("ACCEPTOR_URL") != null)
                {
                    return ((Map) acceptor).get("ACCEPTOR_URL").toString();
                }
            }
        }
        return null;
    }
}
