/*
 * Command-line tool that opens an embedded broker database, runs up to four schema checks on it,
 * and prints the results to standard output. main parses the arguments into a string map. It
 * defaults the broker to "Any" and turns on every check when no check flag was given.
 * doSchemaCheck then builds connection properties from that map, starts the database, and runs
 * each enabled checker in turn. Each check fetches its own numbered context, joins that context's
 * session, runs the checker, leaves the session, and closes the context; the static shutdown runs
 * last.
 */
package progress.message.dbsc.pse;

import com.odi.ObjectStoreException;
import com.odi.Session;

import java.util.Date;
import java.util.HashMap;
import java.util.Properties;

import progress.message.db.DBFactory;
import progress.message.db.EDatabaseException;
import progress.message.db.pse.PSEBrokerDb;
import progress.message.db.pse.PSEDbContext;

/**
 * This class performs various verification checks on an Embedded Db.
 * 
 * <pre>
 * 
 *  Currently the following checks are performed against an existing PSE Db:
 *   - Reg Db check 
 *   - PubSub check 
 *   - Ptp  check 
 *   - GR check 
 * 
 * </pre>
 * 
 */

public class DbSchemaCheck {

	private static String PARM_DBDIR			= "DBDIR";
	private static String PARM_BROKER			= "BROKER_NAME";
	private static String PARM_CHECK_ALL		= "CHECK_ALL";
	private static String PARM_CHECK_PUBSUB		= "CHECK_PUBSUB";
	private static String PARM_CHECK_PTP		= "CHECK_PTP";
	private static String PARM_CHECK_REG		= "CHECK_REG";
	private static String PARM_CHECK_GR			= "CHECK_GR";
	
	String m_dbDir;
	PSEBrokerDb m_pseDb;
	/**
	 * Keys are the PARM_ constants and values are strings; getBooleanValue casts each value to
	 * String.
	 */
	HashMap m_parms;
	
	public DbSchemaCheck(HashMap parms) {
		m_parms = parms;
	}
	
	public void doSchemaCheck() throws EDatabaseException {
		
		// Setup the Db prior to doing the checks.
		Properties props = new Properties();
		props.put("BROKER_NAME", m_parms.get(PARM_BROKER));
		props.put("DATABASE_STORE_TYPE", "Embedded");
		props.put("MQSTORE_DB_CONNECT", m_parms.get(PARM_DBDIR));
		// The cast relies on the factory returning a PSEBrokerDb for the Embedded store type.
		// start runs before any context is fetched below.
		m_pseDb 	= (PSEBrokerDb)DBFactory.createBrokerDb(props);
		m_pseDb.start();		// start the db engine
		
		boolean doPubSub = getBooleanValue(PARM_CHECK_PUBSUB);
		boolean doGr = getBooleanValue(PARM_CHECK_GR);
		boolean doPtp = getBooleanValue(PARM_CHECK_PTP);
		boolean doReg = getBooleanValue(PARM_CHECK_REG);
		boolean doAll = getBooleanValue(PARM_CHECK_ALL);

		ILog logger = new Logger();

		// CHECK_ALL turns on every check; otherwise each check runs only when its own flag
		// is true.
		if (doAll || doPubSub) {
			DbSchemaCheckPubSub checker;
			PSEDbContext dbctx = m_pseDb.getCtx(3);		// pubsub context
			try {
				checker = new DbSchemaCheckPubSub(dbctx.getDatabase(), logger);
				logger.logln("" + new Date());
				logger.logln("Starting pubsub Schema Check; Db= " + dbctx);
				// The checker needs a current session on this thread (the reg checker throws
				// without one), so join comes before checkDb. Only ObjectStoreException is caught,
				// so any other exception still reaches the finally but skips close and leaves
				// doSchemaCheck.
				dbctx.getSession().join();
				checker.checkDb();
			}
			catch (ObjectStoreException ex) {
				ex.printStackTrace();
			}
			finally {
				dbctx.getSession();
				Session.leave();
			}
			// Closes this context after its session has been left, before the next check opens its
			// own context.
			m_pseDb.close(3);
		}

		if (doAll || doGr) {
			DbSchemaCheckGr checker;
			PSEDbContext dbctx = m_pseDb.getCtx(2);		// gr context
			try {
				checker = new DbSchemaCheckGr(dbctx.getDatabase(), logger);
				logger.logln("" + new Date());
				logger.logln("Starting gr Schema Check; Db= " + dbctx);
				dbctx.getSession().join();
				checker.checkDb();
			}
			catch (ObjectStoreException ex) {
				ex.printStackTrace();
			}
			finally {
				dbctx.getSession();
				Session.leave();
			}
			m_pseDb.close(2);
		}

		if (doAll || doPtp) {
			DbSchemaCheckPtp checker;
			PSEDbContext dbctx = m_pseDb.getCtx(4);		// ptp context
			try {
				checker = new DbSchemaCheckPtp(dbctx.getDatabase(), logger);
				logger.logln("" + new Date());
				logger.logln("Starting ptp Schema Check; Db= " + dbctx);
				dbctx.getSession().join();
				checker.checkDb();
			}
			catch (ObjectStoreException ex) {
				ex.printStackTrace();
			}
			finally {
				dbctx.getSession();
				Session.leave();
			}
			m_pseDb.close(4);
		}

		if (doAll || doReg) {
			DbSchemaCheckReg checker;
			PSEDbContext dbctx = m_pseDb.getCtx(1);		// reg context
			try {
				checker = new DbSchemaCheckReg(dbctx.getDatabase(), logger);
				logger.logln("" + new Date());
				logger.logln("Starting reg Schema Check; Db= " + dbctx);
				dbctx.getSession().join();
				checker.checkDb();
			}
			catch (ObjectStoreException ex) {
				ex.printStackTrace();
			}
			finally {
				dbctx.getSession();
				Session.leave();
			}
			m_pseDb.close(1);
		}

		logger.logln("" + new Date() + "Db SchemaCheck exiting");
		// Static shutdown runs once, after all enabled checks have finished.
		PSEBrokerDb.shutdown();
	}
	
	/**
	 * A missing key gives false. A present value is trimmed and compared case-insensitively with
	 * "true", so " TRUE " gives true and "yes" gives false.
	 */
	private boolean getBooleanValue(String parm) {
		boolean bval = false;
		
		String val = (String)m_parms.get(parm);
		if (val != null) {
			bval = Boolean.valueOf(val.trim()).booleanValue();
		}		
		return bval;
	}
	
	/**
	* A logger to use for logging objects present in a particular Db.
	*/
	
	private class Logger implements ILog {
		
		@Override
		public void logln(String s) {
			System.out.println(s);
		}
	}
	
	/**
	 * Use this to run the Db Schema checks 
	 * ie: this is the top level main method.
	 */
	
	public static void main(String[] args) {
		
		String dbDir = null;
		String broker = null;
		HashMap parms = new HashMap();
		boolean hasCheckParms = false;
		
		try {
	    	// The index advances by 2 for options that take a value and by 1 for flags. If a
	    	// value-taking option is the last argument, reading args[i+1] throws, and the catch
	    	// below handles it like any other parse error.
	    	for (int i = 0; i < args.length;) {
	    		// Option names match case-insensitively, so "-DBDIR" is accepted as well.
	    		if ("-dbDir".equalsIgnoreCase(args[i]))
		    	{ 
		    		dbDir = args[i+1];
		    		i += 2;
		    	}
				else if ("-brokerName".equalsIgnoreCase(args[i]))
		    	{ 
		    		broker = args[i+1];
		    		i += 2;
		    	}
			    else if ("-checkpubsub".equalsIgnoreCase(args[i]))
		    	{ 
		    		parms.put(PARM_CHECK_PUBSUB, "true");
		    		hasCheckParms = true;
		    		i += 1;
		    	}
			    else if ("-checkgr".equalsIgnoreCase(args[i]))
		    	{ 
		    		parms.put(PARM_CHECK_GR, "true");
		    		hasCheckParms = true;
		    		i += 1;
		    	}
			    else if ("-checkptp".equalsIgnoreCase(args[i]))
		    	{ 
		    		parms.put(PARM_CHECK_PTP, "true");
		    		hasCheckParms = true;
		    		i += 1;
		    	}
			    else if ("-checkreg".equalsIgnoreCase(args[i]))
		    	{ 
		    		parms.put(PARM_CHECK_REG, "true");
		    		hasCheckParms = true;
		    		i += 1;
		    	}
			    else if ("-checkall".equalsIgnoreCase(args[i]))
		    	{ 
		    		parms.put(PARM_CHECK_ALL, "true");
		    		hasCheckParms = true;
		    		i += 1;
		    	}
				else
				{ 
		    		throw new Exception("Unrecognized argument " + args[i]);
				}
	    	}

	    	// dbDir is the only required option; every other option has a default.
	    	if (dbDir == null) {
	    		throw new Exception("dbDir is null");
	    	}
	    	
	    	if (broker == null) {
	    		broker = "Any";
	    	}
	    	
	    	parms.put(PARM_DBDIR, dbDir);
	    	parms.put(PARM_BROKER, broker);
	    	// With no check flag, CHECK_ALL is set, so "-dbDir x" alone runs all four checks
	    	// against broker "Any".
	    	if (!hasCheckParms) {
	    		parms.put(PARM_CHECK_ALL, "true");
	    	}
			
			DbSchemaCheck checker = new DbSchemaCheck(parms);
			checker.doSchemaCheck();
		}
		catch (Exception ex) {
			// Any parse or database error prints a stack trace and ends the process with exit
			// status 1.
			ex.printStackTrace();
			System.exit(1);
		}
	}
}
