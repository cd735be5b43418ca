package progress.message.dbsc.pse;

import com.odi.Database;
import com.odi.Session;
import com.odi.util.OSTreeSet;

import java.util.Collection;
import java.util.Iterator;

import progress.message.broker.BrokerStatus;
import progress.message.dbsc.pse.pc.reg.IPSESubscription;
import progress.message.dbsc.pse.pc.reg.PSEBrokerState;
import progress.message.dbsc.pse.pc.reg.PSEClient;
import progress.message.dbsc.pse.pc.reg.PSESyncPoint;
import progress.message.util.EAssertFailure;

/**
 * This class reads objects from a Registration Db.
 * 
 * <pre>
 * 
 * PSE Details:
 *   Pse Reg Db contains:
 *     - a root obj of type PSEBrokerState (optional)
 *     - a root obj of type PSESyncPoint (optional)
 * 
 * 
 * Currrently the verification only looks at:
 * 	 - the broker's last known state 
 * 	 - the SyncPoint of this broker
 * 
 * </pre>
 */

public class DbSchemaCheckReg {
	
	Database	m_db;		// the Db to check the schema for
	ILog		m_logger;	// logger for logging info
	
	public DbSchemaCheckReg(Database db, ILog log) {
		m_db = db;
		m_logger = log;
	}
	
	/**
	 * Dump the registration info of this Db; requires a current Session and Transaction.
	 */
	
	public void checkDb() {
		
	    Session sess = Session.getCurrent();
	   	if (sess == null) {
	   		throw new EAssertFailure("No current Session");
	   	}
	    if (!sess.inTransaction()) {
	    	throw new EAssertFailure("No current Transaction");
	    }

	    m_logger.logln("\nChecking Reg Schema...");
		
		// dump the SyncPoint and broker state
		dumpRegInfo();
		
		m_logger.logln("\nCompleted Checking Reg Schema.");
	}

	/**
	 * Both roots are optional; a missing one is logged, not treated as an error.
	 */
	private void dumpRegInfo() {
		PSESyncPoint sp = (PSESyncPoint)m_db.getRoot("SyncPoint");
        if (sp != null) {
        	// The file number is narrowed to short before printing, so a value past the short
        	// range wraps: 40000 prints as -25536.
        	short fileNumber = (short)sp.getFileNumber();
        	long position = sp.getPos();
	     	m_logger.logln("SyncpointLoc: fileNumber= " + fileNumber + " position= " + position);
        } else {
        	m_logger.logln("PSESyncpoint does not exist in Db");
        }
        m_logger.logln("\n");
        
        // state keeps 0 only when the root is missing, and in that case it is never printed.
        int state = 0;
        PSEBrokerState bstate = (PSEBrokerState)m_db.getRoot("BrokerState");
        if (bstate != null) {
        	state = bstate.getLastBrokerState();
         	m_logger.logln("BrokerLastKnownState= " + BrokerStatus.State.get(state));
        } else {
        	m_logger.logln("PSEBrokerState does not exist in Db");
        }
	}

	/**
	 * Requires a "Clients" root; without one ts is null and ts.size() throws NullPointerException.
	 * Clients whose subscription collection is null are counted in Num Clients but get no line,
	 * and none of their subscriptions are counted.
	 */
	private void dumpClientInfo() {
        OSTreeSet ts = (OSTreeSet)m_db.getRoot("Clients");
	    int numSubs = 0;
	    m_logger.logln("Num Clients= " + ts.size());	    
	    Iterator it = ts.primaryIndexIterator();
        while (it.hasNext()) {
	        PSEClient pse_client = (PSEClient)it.next();

	        pse_client.getAppId();
	        Collection subs = pse_client.getSubscriptions();
	        if (subs == null) {
	        	continue;
	        }
	        m_logger.logln("Cid= " + pse_client.getClientId() + " Appid= " + pse_client.getAppId() + " Uid= " + pse_client.getUserId());
	        if (subs != null  &&  !subs.isEmpty()) {
	        	Iterator iter = subs.iterator();
	        	while (iter.hasNext()) {
		        	numSubs += 1;
	        		IPSESubscription pseSub = (IPSESubscription)iter.next();

		    		String sels[] = pseSub.getSelectors();
		    		// Each selector is followed by ";   ", so "a","b" gives "a;   b;   "; a null
		    		// array prints as empty.
		    		StringBuffer buf = null;
	        	    buf = new StringBuffer();
	        	    if (sels != null) {
	        	        for (int i = 0; i < sels.length; i++) {
	        	           buf.append(sels[i]);
	        	           buf.append(";   ");
	        	        }
	        	     }
	        		m_logger.logln("\tTopic= " + pseSub.getSubject().getSubjectString()
	        									+ " selAtBroker= " + pseSub.getSelectorAtBroker()
	        		                          + "\n\tSelectors= " + buf.toString());
	        	}
	        }
		}
        m_logger.logln("NumSubscriptions= " + numSubs);
	}
}
