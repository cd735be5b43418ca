import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.samples.pass.extAuthDomain.authspi.RefreshSecurity;
import com.bradetec.standin.ds.DSConfigServer;
import com.bradetec.standin.ds.DirectoryStore;

import java.io.File;
import java.nio.file.Path;

import javax.jms.JMSSecurityException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * RefreshSecurity and ReloadExternalDomain against a domain whose management broker authenticates
 * through an external authentication domain (the samples' authentication and management SPIs).
 */
class ExternalDomainTest
{
    static final String DOMAIN = "/Security/Ext/_MFDomainDescriptor";

    @TempDir
    static Path dir;
    static DomainFixture fixture;

    @BeforeAll
    static void start() throws Exception
    {
        fixture = new DomainFixture("Domain1", "DomainManager", "MgmtBroker", dir.toFile(), ExternalDomainTest::external);
    }

    /** The external domain with both SPIs over the samples' stores, and the broker that uses it. */
    static void external(String brokerUrl, File storeDir) throws Exception
    {
        DSConfigServer server = new DSConfigServer(new DirectoryStore(storeDir));
        String store = new File(RefreshSecurity.class.getResource("../securityStore/Users.xml").toURI()).getParent();
        IConfigBean domain = server.createConfigBean(DOMAIN, "MF_AUTHENTICATION_DOMAIN", "107", false);
        domain.put("EXTERNAL", Boolean.TRUE);
        for (String[] spi : new String[][] { { "AUTH", "MF_AUTHENTICATION_SPI", "authspi.Authentication" }, { "MGMT", "MF_MANAGEMENT_SPI", "mgmtspi.Management" } })
        {
            IConfigBean bean = server.createConfigBean("/authentication/" + spi[0], spi[1], "107", false);
            bean.put("CLASS_NAME", "com.bradetec.samples.pass.extAuthDomain." + spi[2]);
            server.storeConfigElement(bean);
            IAttributeMap parameters = domain.createAttributeMap("parameters");
            parameters.put("USERS_XML", store + "/Users.xml");
            parameters.put("GROUPS_XML", store + "/Groups.xml");
            parameters.put("SONIC_DS_BROKER_URL", brokerUrl);
            parameters.put("SONIC_DS_BROKER_USERNAME", "kvaughan");
            parameters.put("SONIC_DS_BROKER_PASSWORD", "bribery");
            domain.put(spi[0] + "_SPI", bean);
            domain.put(spi[0] + "_SPI_CONNECTION_PARAMETERS", parameters);
        }
        server.storeConfigElement(domain);
        IConfigBean broker = server.createConfigBean("/Brokers/MgmtBroker/_Default", "MQ_BROKER", "104", false);
        IAttributeMap references = broker.createAttributeMap("CONFIG_ELEMENT_REFERENCES");
        references.put("AUTHENTICATION_DOMAIN_CONFIG_ELEMENT_REF", domain);
        broker.put("CONFIG_ELEMENT_REFERENCES", references);
        server.storeConfigElement(broker);
        server.commit();
    }

    @AfterAll
    static void stop() throws Exception
    {
        fixture.stop();
    }

    @Test
    void refreshSecurityChecksTheBrokersExternalUsersAgain() throws Exception
    {
        fixture.client("kvaughan", "bribery", "k").close();
        assertThrows(JMSSecurityException.class, () -> fixture.client("kvaughan", "wrong", "w"));
        String properties = new File(RefreshSecurity.class.getResource("AuthenticationSPI.properties").toURI()).getPath();
        String out = DomainFixture.run("", () -> RefreshSecurity.main(new String[] { "-prop", properties }));
        assertTrue(out.contains("refreshSecurity was true\nExternal User # 1 is kvaughan"), out);
    }

    @Test
    void reloadExternalDomainStoresTheSpisUsersAndGroups() throws Exception
    {
        String properties = new File(RefreshSecurity.class.getResource("../mgmtspi/ManagementSPI.properties").toURI()).getPath();
        String out = fixture.runChild("com.bradetec.samples.pass.extAuthDomain.mgmtspi.ReloadExternalDomain", "-prop", properties);
        assertTrue(out.contains(DOMAIN), out);
        DirectoryStore store = new DirectoryStore(new File(dir.toFile(), "ds"));
        assertTrue(store.isElement("/Security/Ext/external/_MFUsers/kvaughan"), out);
        assertTrue(store.isElement("/Security/Ext/external/_MFGroups/Engineering"), out);
        // an event the SPI hears is stored too
        fixture.runChild("com.bradetec.samples.pass.extAuthDomain.mgmtspi.event.EventLauncher", "-b", fixture.brokerUrl, "-u", "kvaughan", "-p",
            "bribery", "-e", "UsersAdded");
        for (int i = 0; i < 50 && !store.isElement("/Security/Ext/external/_MFUsers/jdoe"); i++)
        {
            Thread.sleep(100);
        }
        assertTrue(store.isElement("/Security/Ext/external/_MFUsers/jdoe"));
    }
}
