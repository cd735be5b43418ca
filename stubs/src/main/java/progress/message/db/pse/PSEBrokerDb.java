/*
 * Stand-in for the broker's embedded store (progress.message.db.pse): a directory
 * (MQSTORE_DB_CONNECT) of four databases, context 1 reg, 2 gr, 3 pubsub, 4 ptp, each read in a
 * transaction of its own session. Its main makes such a store as a broker leaves it: the reg
 * database holds the SyncPoint and BrokerState roots.
 */
package progress.message.db.pse;

import com.odi.Database;
import com.odi.Session;

import java.io.File;
import java.util.HashMap;
import java.util.Properties;

import progress.message.db.EDatabaseException;
import progress.message.dbsc.pse.pc.reg.PSEBrokerState;
import progress.message.dbsc.pse.pc.reg.PSESyncPoint;

public class PSEBrokerDb
{
    static final String[] NAMES = { null, "reg", "gr", "pubsub", "ptp" };

    private final File m_dir;
    private final HashMap<Integer, PSEDbContext> m_contexts = new HashMap<>();

    public PSEBrokerDb(Properties props)
    {
        m_dir = new File(props.getProperty("MQSTORE_DB_CONNECT"));
    }

    public void start() throws EDatabaseException
    {
        if (!m_dir.isDirectory())
            throw new EDatabaseException("Embedded database directory not found: " + m_dir);
    }

    public PSEDbContext getCtx(int ctx)
    {
        Database db = Database.open(new File(m_dir, NAMES[ctx] + ".odb").getPath());
        Session session = Session.create();
        session.beginTransaction();
        PSEDbContext context = new PSEDbContext(db, session);
        m_contexts.put(ctx, context);
        return context;
    }

    public void close(int ctx)
    {
        PSEDbContext context = m_contexts.remove(ctx);
        if (context != null)
            context.getSession().endTransaction();
    }

    public static void shutdown()
    {
    }

    /** Makes a store: dbDir [brokerState [syncFileNumber [syncPosition]]]. */
    public static void main(String[] args)
    {
        File dir = new File(args[0]);
        dir.mkdirs();
        for (int i = 1; i < NAMES.length; i++)
        {
            Database db = Database.create(new File(dir, NAMES[i] + ".odb").getPath());
            if (i == 1)
            {
                db.setRoot("BrokerState", new PSEBrokerState(args.length > 1 ? Integer.parseInt(args[1]) : 3));
                db.setRoot("SyncPoint", new PSESyncPoint(args.length > 2 ? Integer.parseInt(args[2]) : 1,
                                                          args.length > 3 ? Long.parseLong(args[3]) : 0L));
            }
            db.close();
        }
        System.out.println("Embedded store made in " + dir);
    }
}
