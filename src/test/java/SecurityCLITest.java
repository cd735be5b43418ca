import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bradetec.mx.config.IConfigBean;
import com.bradetec.standin.ds.DSConfigServer;
import com.bradetec.standin.ds.DirectoryStore;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** SecurityCLI, started in a JVM of its own and typed at, against the domain stand-in. */
class SecurityCLITest
{
    @TempDir
    static Path dir;
    static DomainFixture fixture;

    @BeforeAll
    static void start() throws Exception
    {
        fixture = new DomainFixture("Domain1", "DomainManager", "MgmtBroker", dir.toFile());
        DSConfigServer server = new DSConfigServer(new DirectoryStore(new File(dir.toFile(), "ds")));
        IConfigBean domain = server.createConfigBean("/Security/Default Authentication/_MFDomainDescriptor", "MF_AUTHENTICATION_DOMAIN", "107", false);
        domain.put("DOMAIN_NAME", "Default Authentication");
        server.storeConfigElement(domain);
        server.commit();
    }

    @AfterAll
    static void stop() throws Exception
    {
        fixture.stop();
    }

    @Test
    void enforcementAuditAndPermissionsAreSetInTheDirectoryService() throws Exception
    {
        String script = String.join("\n", "enable enforcement \"/Security/Nowhere\"", "enable enforcement \"/Security/Default Authentication\"",
            "show enforcement", "enable configure audit", "set audit config sonicfs:///Security/Audit.xml", "show audit",
            "cc /Brokers/MgmtBroker/", "enable configure permission Operator1 FOLDER_SUBFOLDERS_AND_NODES DENY_WRITE+DENY_DELETE",
            "enable configure permission Operator2 9 65", "disable configure permission Operator2", "show configure permissions",
            "show configure permission bits", "cc \"/Containers/DomainManager:ID=MgmtBroker\"", "enable manage permission Operator1 COMPONENT 17",
            "enable default permissions", "dump manage permissions", "disable all permissions", "show manage permissions", "exit", "");
        Process cli = fixture.child("SecurityCLI", "Domain1", "tcp://localhost:2506", "Administrator", "Administrator");
        cli.getOutputStream().write(script.getBytes());
        cli.getOutputStream().close();
        String out = new String(cli.getInputStream().readAllBytes());
        assertTrue(out.contains("Failed: Unknown authentication domain"), out);
        assertTrue(out.contains("Enabled (Authentication Domain = \"/Security/Default Authentication\")"), out);
        assertTrue(out.contains("Audit Configure Events            = enabled\nAudit Manage Events               = disabled"), out);
        assertTrue(out.contains("Default Audit Trail configuration = sonicfs:///Security/Audit.xml"), out);
        assertTrue(out.contains("/Brokers/MgmtBroker> Operator1, [11] FOLDER_SUBFOLDERS_AND_NODES, [40] DENY_WRITE+DENY_DELETE\n/Brokers/MgmtBroker> "), out);
        assertTrue(out.contains("ALLOW_READ = 1\nDENY_READ = 2"), out);
        assertTrue(out.contains("/\n\tAdministrators, [21] FOLDER_AND_SUBFOLDERS_CONTAINERS_AND_COMPONENTS, [1365] "), out);
        assertTrue(out.contains("/Containers/DomainManager:ID=MgmtBroker\n\tOperator1, [8] COMPONENT, [17] ALLOW_LIFE_CYCLE_CONTROL+ALLOW_NOTIFICATION_SUBSCRIPTION"), out);
        assertTrue(out.endsWith("/Containers/DomainManager:ID=MgmtBroker> \n/Containers/DomainManager:ID=MgmtBroker> "), out);
    }
}
