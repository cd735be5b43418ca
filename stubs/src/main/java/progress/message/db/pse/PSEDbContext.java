/*
 * Stand-in for the broker's embedded-store context (progress.message.db.pse): one database of the
 * store with the session it is read in.
 */
package progress.message.db.pse;

import com.odi.Database;
import com.odi.Session;

public class PSEDbContext
{
    private final Database m_db;
    private final Session m_session;

    PSEDbContext(Database db, Session session)
    {
        m_db = db;
        m_session = session;
    }

    public Database getDatabase()
    {
        return m_db;
    }

    public Session getSession()
    {
        return m_session;
    }

    @Override
    public String toString()
    {
        return m_db.getPath();
    }
}
