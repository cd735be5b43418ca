import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bradetec.standin.ds.DirectoryStore;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The configuration samples of 001_pass, each in a JVM of its own (they end with System.exit). */
class ConfigSamplesTest
{
    @TempDir
    static Path dir;
    static DomainFixture fixture;

    @BeforeAll
    static void start() throws Exception
    {
        fixture = new DomainFixture("Domain1", "DomainManager", "MgmtBroker", dir.toFile());
    }

    @AfterAll
    static void stop() throws Exception
    {
        fixture.stop();
    }

    @Test
    void createContainerStoresTheNewContainer() throws Exception
    {
        String out = fixture.runChild("CreateContainer");
        assertTrue(out.contains("Container: NewContainer\n  Classname: "), out);
        assertTrue(out.contains("  Domain: Domain1\n  Monitoring: \n      StatusPollInterval = 120\n      StatusPollTimeout = 60"), out);
        assertTrue(out.contains("      url = tcp://localhost:22000\n      user = Administrator\n  Cache:\n      directory = c:\\Temp"), out);
        assertTrue(fixture.runChild("CreateContainer").startsWith("NewContainer already exists"));
        assertTrue(new DirectoryStore(new File(dir.toFile(), "ds")).isElement("/Containers/NewContainer"));
    }

    @Test
    void createQueuesAddsAndChangesNewQueue1() throws Exception
    {
        String out = fixture.runChild("CreateQueues");
        assertTrue(out.startsWith("NewQueue1 doesn't exist. Creating it.\nQueue: NewQueue1"), out);
        assertTrue(out.contains("Changed Queue: \nQueue: NewQueue1\n  Type = Normal\n  Global = false\n  Exclusive = true\n  Max Size = 12345"), out);
    }

    @Test
    void createRoutesAddsTheSoapRouteBesideSonicHttp() throws Exception
    {
        String out = fixture.runChild("CreateRoutes");
        assertTrue(out.startsWith("Sonic Direct Route: sonic.http\n  URL = http://UndefinedRoutingURL:9999"), out);
        assertTrue(out.contains("  Test1 doesn't exist - create it\nSonic Direct Soap Route: Test1\n  URL = http://www.someurl.com"), out);
        assertTrue(out.contains("    Content Reply Retry Count = 1\n    Content Reply Timeout = 100"), out);
        assertTrue(out.contains("    JMS type XML maps to HTTP type text/specialXML"), out);
        assertTrue(fixture.runChild("CreateRoutes").contains("  Test1 already exists"));
    }

    @Test
    void hiddenAttributeIsStoredWithTheBroker() throws Exception
    {
        String out = fixture.runChild("HiddenAttribute");
        assertTrue(out.contains("Broker: MgmtBroker\nTxnParameters Type\n TXN_FLUSH_THREADS_ATTR  = 2"), out);
    }

    @Test
    void createCollectionCollectsContainersAndDeployedComponents() throws Exception
    {
        String out = fixture.runChild("CreateCollection");
        assertTrue(out.contains("Collection view name: /Collections/ContainerCollection\n  Containers: \n  Container runtimeID = Domain1.DomainManager"), out);
        assertTrue(out.contains("  Component runtimeID = Domain1.DomainManager:ID=MgmtBroker"), out);
        assertTrue(fixture.runChild("CreateCollection").startsWith("ContainerCollection already exists\nComponentCollection already exists"));
    }
}
