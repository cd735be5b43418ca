/*
 * Stand-in for the broker database layer's factory (progress.message.db): the embedded store
 * (DATABASE_STORE_TYPE "Embedded") is the only kind here.
 */
package progress.message.db;

import java.util.Properties;

import progress.message.db.pse.PSEBrokerDb;

public final class DBFactory
{
    private DBFactory()
    {
    }

    public static Object createBrokerDb(Properties props) throws EDatabaseException
    {
        if (!"Embedded".equals(props.getProperty("DATABASE_STORE_TYPE")))
            throw new EDatabaseException("Unsupported DATABASE_STORE_TYPE " + props.getProperty("DATABASE_STORE_TYPE"));
        return new PSEBrokerDb(props);
    }
}
