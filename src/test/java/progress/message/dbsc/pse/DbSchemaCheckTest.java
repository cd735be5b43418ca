package progress.message.dbsc.pse;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.odi.ObjectStoreException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

import progress.message.db.EDatabaseException;
import progress.message.db.pse.PSEBrokerDb;

class DbSchemaCheckTest
{
    static String check(String... args)
    {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try
        {
            DbSchemaCheck.main(args);
        }
        finally
        {
            System.setOut(out);
        }
        return buf.toString();
    }

    @Test
    void reportsTheRegistrationOfAStore()
    {
        PSEBrokerDb.main(new String[] { "target/dbsc/store", "4", "2", "40960" });
        String out = check("-dbDir", "target/dbsc/store", "-checkreg");
        assertTrue(out.contains("SyncpointLoc: fileNumber= 2 position= 40960"), out);
        assertTrue(out.contains("BrokerLastKnownState= STANDBY"), out);
        assertFalse(out.contains("PubSub"), out);

        // with no check named, every check runs
        out = check("-dbDir", "target/dbsc/store");
        assertTrue(out.contains("Completed Checking PubSub Schema.") && out.contains("Completed Checking Gr Schema.")
            && out.contains("Completed Checking Ptp Schema.") && out.contains("Completed Checking Reg Schema."), out);
    }

    @Test
    void missingOrDamagedStoreIsAnError() throws Exception
    {
        HashMap parms = new HashMap();
        parms.put("BROKER_NAME", "Any");
        parms.put("DBDIR", "target/dbsc/none");
        parms.put("CHECK_REG", "true");
        assertThrows(EDatabaseException.class, () -> new DbSchemaCheck(parms).doSchemaCheck());

        PSEBrokerDb.main(new String[] { "target/dbsc/damaged" });
        Files.writeString(new File("target/dbsc/damaged/reg.odb").toPath(), "not a database");
        parms.put("DBDIR", "target/dbsc/damaged");
        assertTrue(assertThrows(ObjectStoreException.class, () -> new DbSchemaCheck(parms).doSchemaCheck())
            .getMessage().contains("damaged"));
    }
}
