package progress.message.broker;

import progress.message.util.ArrayUtil;
import progress.message.zclient.ISubject;
import progress.message.zclient.SessionConfig;
import progress.message.zclient.SubjectUtil;

/** helpers to build directed addresses and to convert between
 * client ids and their uid/appid parts.
 */

public final class AddrUtil 
{
	static volatile boolean SUBJECT_CACHE_LOADED = false;
	static int s_ISYS = 0;
	static int s_USERS = 0;
	static int s_broker = 0;

	static byte [] s_sCode = null;
	
	/** lazily initialized holder for the agent registrar */
	static private class AgentRegistrarHolder {
        /**
         * The JVM initializes the holder on first use of AGENT_REGISTRAR, so the registrar is
         * looked up lazily, and only once even with concurrent callers.
         */
        private static final AgentRegistrar AGENT_REGISTRAR = AgentRegistrar.getAgentRegistrar();
    }

	/** make an address destined for the client with the given id
	 * 
	 * the static header ($ISYS, USERS, broker uid) is written only when the
	 * buffer is allocated; the operation, uid, appid and collective scode are
	 * written on every call.
	 * 
	 * @return the address buffer, which is reuseAddr when one was given
	 * 
	 * if clientId is changed, the reuseAddr must be reset/alloc'd first.
	 */
	  static byte [] directedAddr(long id, int operation, byte [] reuseAddr)
	  {
	    // The scodes are computed once on the first call. A later change to Config.BROKER_UID is
	    // not picked up.
	    if ( ! SUBJECT_CACHE_LOADED)
	    {
	      s_ISYS = SubjectUtil.computeSCode("$ISYS", 0, "$ISYS".length());
	      s_USERS = SubjectUtil.computeSCode("USERS", 0, "USERS".length());
	      s_broker = SubjectUtil.computeSCode(Config.BROKER_UID, 0, Config.BROKER_UID.length());
	      SUBJECT_CACHE_LOADED = true;
	    }
	    
	    // if the clientid is to change, the caller must set reuseAddr = null
	    if (reuseAddr == null)
	    {
	      // The 30-byte layout is: short at 0, $ISYS at 2, USERS at 6, operation at 10, uid at 14,
	      // appid at 18, collective scode at 22, broker scode at 26.
	      reuseAddr = new byte [ 30 ];
	      
	      // [static]  sc: "$ISYS"
	      ArrayUtil.writeShort(reuseAddr, 0, (short)7);
	      ArrayUtil.writeInt(reuseAddr, 2, s_ISYS);
	      
	      // [static]  sc: "USERS"
	      ArrayUtil.writeInt(reuseAddr, 6, s_USERS);
	      
	      // [static]  sc: "broker uid"
	      ArrayUtil.writeInt(reuseAddr, 26, s_broker);
	    }
	    
	    // The uid is the low 32 bits and the appid the high 32 bits; for example id
	    // 0x0000000500000003 gives uid 3 and appid 5.
	    int UserId = clientIdToUid(id);
	    int AppId = clientIdToAppid(id);

	    ArrayUtil.writeInt(reuseAddr, 10, operation);
	    ArrayUtil.writeInt(reuseAddr, 14, UserId);
	    ArrayUtil.writeInt(reuseAddr, 18, AppId);
	    ArrayUtil.writeInt(reuseAddr, 22, AgentRegistrarHolder.AGENT_REGISTRAR.getCollectiveSCode());
	    
	    return reuseAddr;
	  }
	

	/** return a new ID from a uid and appid */
	public static final long stringToClientId(String uid, String appid)
	{
	  return SessionConfig.stringToClientId(uid, appid);
	}
  
	/** extract the uid from the ID of an Admin subj */
	static int getUidFromAdmin(ISubject s) throws EInvalidAdminAddress
	{
	  try {
	    return s.getMatchVector()[2];
	  } catch (IndexOutOfBoundsException e) {
	    throw new EInvalidAdminAddress();
	  }
	}
	
	static long getIdFromAdmin(ISubject s) throws EInvalidAdminAddress
	{
	  int [] mv =  s.getMatchVector();

	  try {
	    // The mask stops a negative low word from sign-extending over the high word. Without it
	    // mv[2] = -1 would set all 64 bits. A vector that is too short becomes
	    // EInvalidAdminAddress.
	    return ((long)mv[3] << 32) | (mv[2] & 0xFFFFFFFFL);
	  } catch (IndexOutOfBoundsException e) {
	    throw new EInvalidAdminAddress();
	  }
	}

	public static long getIdFromDirectedSubject(ISubject sub) throws EInvalidClientAddress
	{
	    int [] mv = sub.getMatchVector();
	    try
        {
	        // This uses the same low/high packing as getIdFromAdmin, one match-vector position
	        // later.
	        return ((long)mv[4] << 32) | (mv[3] & 0xFFFFFFFFL);
        }
	    catch (IndexOutOfBoundsException e)
        {
          throw new EInvalidClientAddress();
        }
	}

	
	/** extract the uid from the ID */
	public static int clientIdToUid(long clientId)
	{
		return (int)(clientId);
	}

	/** extract the appid from the ID */
	public static int clientIdToAppid(long clientId)
	{
		return (int)(clientId >>> 32);
	}
	
	/** get the swizzle address used to identify the given agent */
	public static final String getSwizzleString(long clientId) throws EClientNotRegistered
	{
	  AgentRegistrar reg = AgentRegistrar.getAgentRegistrar();
	  IClientContext cc = reg.getClient(clientId);
	  
	  return SessionConfig.getDirectedSubject(cc.getUid(), cc.getAppid(), 
					   reg.getCollective(), Config.BROKER_UID, "Swizzle");
	}
}
