package progress.message.dbsc.pse;

import com.odi.Database;
import com.odi.Session;

import progress.message.util.EAssertFailure;

/**
 * This class reads objects from a Ptp Db.
 */

public class DbSchemaCheckPtp {
	
	Database	m_db;		// the Db to check the schema for
	ILog		m_logger;	// logger for logging info
	
	public DbSchemaCheckPtp(Database db, ILog log) {
		m_db = db;
		m_logger = log;
	}
	
	/**
	 * Check the ptp info of this Db; requires a current Session and Transaction.
	 */
	
	public void checkDb() {
		
	    Session sess = Session.getCurrent();
	   	if (sess == null) {
	   		throw new EAssertFailure("No current Session");
	   	}
	    if (!sess.inTransaction()) {
	    	throw new EAssertFailure("No current Transaction");
	    }

	    m_logger.logln("\nChecking Ptp Schema...");

		m_logger.logln("\nCompleted Checking Ptp Schema.");
	}
}
