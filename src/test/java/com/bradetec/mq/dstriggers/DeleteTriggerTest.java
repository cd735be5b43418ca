package com.bradetec.mq.dstriggers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.impl.AttributeListImpl;
import com.bradetec.standin.ds.DSConfigServer;
import com.bradetec.standin.ds.DirectoryStore;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Deletes through the config API on the directory-service stand-in, which runs the trigger. */
class DeleteTriggerTest
{
    @TempDir
    File dir;

    private DSConfigServer server()
    {
        return new DSConfigServer(new DirectoryStore(dir));
    }

    private static IConfigBean bean(DSConfigServer server, String path, String type, String version) throws Exception
    {
        IConfigBean bean = server.createConfigBean(path, type, version, false);
        server.storeConfigElement(bean);
        return bean;
    }

    private static IAttributeMap entry(IConfigBean owner, String name, Object value)
    {
        IAttributeMap map = owner.createAttributeMap("entry");
        map.put(name, value);
        return map;
    }

    private IConfigBean load(String path) throws Exception
    {
        return (IConfigBean)server().loadConfigElement(path);
    }

    @Test
    void deletingABrokerRemovesItsDeploymentsAndClusterMemberships() throws Exception
    {
        DSConfigServer server = server();
        IConfigBean b1 = bean(server, "/Brokers/B1/_Default", "MQ_BROKER", "104");
        IConfigBean b2 = bean(server, "/Brokers/B2/_Default", "MQ_BROKER", "104");
        bean(server, "/Brokers/B1/Queues", "MQ_QUEUES", "104");
        IConfigBean container = bean(server, "/Containers/C1", "MF_CONTAINER", "104");
        IAttributeMap components = container.createAttributeMap("COMPONENTS");
        components.put("B1", entry(container, "CONFIG_REF", b1));
        components.put("B2", entry(container, "CONFIG_REF", b2));
        container.put("COMPONENTS", components);
        IConfigBean east = bean(server, "/Clusters/East/_Default", "MQ_CLUSTER", "104");
        IAttributeMap members = east.createAttributeMap("CLUSTER_MEMBERS");
        members.put("m1", b1);
        members.put("m2", b2);
        east.put("CLUSTER_MEMBERS", members);
        IConfigBean old = bean(server, "/Clusters/Old/_Default", "MQ_CLUSTER", "5.0");
        old.put("CLUSTER_MEMBERS", new AttributeListImpl(Arrays.asList(b1, b2)));
        server.commit();

        server.removeConfigElement("/Brokers/B1");
        server.commit();

        assertFalse(server.getStore().isFolder("/Brokers/B1"));
        assertEquals("[B2]", ((Map)load("/Containers/C1").get("COMPONENTS")).keySet().toString());
        assertEquals("[m2]", ((Map)load("/Clusters/East/_Default").get("CLUSTER_MEMBERS")).keySet().toString());
        List oldMembers = (List)load("/Clusters/Old/_Default").get("CLUSTER_MEMBERS");
        assertEquals("/Brokers/B2/_Default", ((IConfigBean)oldMembers.get(0)).getName());
        assertEquals(1, oldMembers.size());

        // a backup broker leaves its deployments, but no cluster lists it as a member
        IConfigBean backup = bean(server, "/Brokers/B2/Backup", "MQ_BACKUPBROKER", "104");
        IConfigBean c1 = load("/Containers/C1");
        ((Map)c1.get("COMPONENTS")).put("B2b", entry(c1, "CONFIG_REF", backup));
        server.storeConfigElement(c1);
        server.commit();
        server.removeConfigElement("/Brokers/B2/Backup");
        server.commit();
        assertEquals("[B2]", ((Map)load("/Containers/C1").get("COMPONENTS")).keySet().toString());
        assertEquals("[m2]", ((Map)load("/Clusters/East/_Default").get("CLUSTER_MEMBERS")).keySet().toString());
    }

    @Test
    void aBrokerListedTwiceInAClusterLeavesNoReference() throws Exception
    {
        DSConfigServer server = server();
        IConfigBean b1 = bean(server, "/Brokers/B1/_Default", "MQ_BROKER", "104");
        IConfigBean b2 = bean(server, "/Brokers/B2/_Default", "MQ_BROKER", "104");
        IConfigBean old = bean(server, "/Clusters/Old/_Default", "MQ_CLUSTER", "5.0");
        old.put("CLUSTER_MEMBERS", new AttributeListImpl(Arrays.asList(b1, b1, b2)));
        server.commit();

        server.removeConfigElement("/Brokers/B1");
        server.commit();

        List oldMembers = (List)load("/Clusters/Old/_Default").get("CLUSTER_MEMBERS");
        assertEquals(1, oldMembers.size());
        assertEquals("/Brokers/B2/_Default", ((IConfigBean)oldMembers.get(0)).getName());
    }

    @Test
    void deletingTheManagementTopicACLOfAdministratorsIsRefused() throws Exception
    {
        DSConfigServer server = server();
        for (String principal : new String[] { "Administrators", "Users" })
        {
            IConfigBean acl = bean(server, "/Security/ACLs/" + principal, "MQ_AUTHORIZATION_ACL", "104");
            acl.put("RESOURCE_NAME", "SonicMQ.mf");
            acl.put("RESOURCE_TYPE", "topic");
            acl.put("PRINCIPAL_NAME", principal);
        }
        server.commit();

        server.removeConfigElement("/Security/ACLs/Administrators");
        ConfigServiceException refused = assertThrows(ConfigServiceException.class, server::commit);
        assertTrue(refused.getMessage().endsWith("Failed to delete ACL (topic=\"SonicMQ.mf\", principal=\"Administrators\"; deleting of this ACL is not allowed"),
                   refused.getMessage());
        assertTrue(server.getStore().isElement("/Security/ACLs/Administrators"));

        // deleting the folder with it is refused as a whole; another principal's ACL goes
        server.removeConfigElement("/Security/ACLs");
        assertThrows(ConfigServiceException.class, server::commit);
        assertTrue(server.getStore().isElement("/Security/ACLs/Users"));
        server.removeConfigElement("/Security/ACLs/Users");
        server.commit();
        assertFalse(server.getStore().isElement("/Security/ACLs/Users"));
    }
}
