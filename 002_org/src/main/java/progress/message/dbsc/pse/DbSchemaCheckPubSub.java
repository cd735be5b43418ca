package progress.message.dbsc.pse;

import com.odi.Database;
import com.odi.Session;
import com.odi.util.OSTreeSet;

import progress.message.util.EAssertFailure;

/**
 * This class reads objects from a PubSub Db.
 */

public class DbSchemaCheckPubSub {
	
	Database	m_db;		// the Db to check the schema for
	ILog		m_logger;	// logger for logging info
	
	public DbSchemaCheckPubSub(Database db, ILog log) {
		m_db = db;
		m_logger = log;
	}
	
	/**
	 * Check the pubsub info of this Db; requires a current Session and Transaction.
	 */
	
	public void checkDb() {
		
	    Session sess = Session.getCurrent();
	   	if (sess == null) {
	   		throw new EAssertFailure("No current Session");
	   	}
	    if (!sess.inTransaction()) {
	    	throw new EAssertFailure("No current Transaction");
	    }

	    m_logger.logln("\nChecking PubSub Schema...");

		// the durable subscribers of this broker
		OSTreeSet clients = (OSTreeSet)m_db.getRoot("Clients");
		if (clients != null) {
			m_logger.logln("Num Clients= " + clients.size());
		} else {
			m_logger.logln("Clients does not exist in Db");
		}
		m_logger.logln("\nCompleted Checking PubSub Schema.");
	}
}
