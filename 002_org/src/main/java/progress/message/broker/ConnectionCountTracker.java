/*
 * Counts broker connections by connection id (cid), keeping for each cid its appid and a small set
 * of hash codes of the connection objects registered under it. addConnection counts a cid the
 * first time it is seen and bumps the client and MF totals by substring tests on the appid.
 * removeConnection drops the cid and undoes those totals once its last hash is removed, also
 * clearing the cid from every per-user limit set. A hash of 0 marks a registration made without a
 * connection object and is replaced when a real one arrives. Per-user limits are parsed separately
 * from MAX_CONNECTIONS_PER_USER into a map exposed to callers.
 */
package progress.message.broker;

import com.bradetec.mq.components.BrokerComponent;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import progress.message.util.LongHashTable;
import progress.message.zclient.DebugObject;

/**
 * Keeps track of connection counts, including the client and MF
 * connection counts.  This class is not MT-safe and its use must be wrapped in
 * a synchronized block.
 */
public class ConnectionCountTracker extends DebugObject
{
    /*
     * Entry separator for the MAX_CONNECTIONS_PER_USER parameter 
     */
    private static final String MAX_CONN_PER_USER_ENTRY_SEP = ",";

    /*
     * Token separator between user and its number of connections  
     */
    private static final String MAX_CONN_PER_USER_TOKEN = ":";

    /*
     * Keeps track of connection IDs.
     */
    private final LongHashTable m_connectionCountIds = new LongHashTable();
    
    /**
     * Keyed by user name. It is filled by setupPerUserConnectionLimits and returned as is by
     * getUserConnectionLimits, so callers see and can change this same map.
     */
    private final Map<String, UserConnectionLimit> m_connectionLimits;
    
    /**
     * Incremented only when a new cid is counted and decremented only when its last connection is
     * removed, so several connections under one cid count once.
     */
    private int m_clientConnectionCount = 0;
    
    /**
     * Follows the same rules as the client count; an appid matching both substring tests is
     * counted in both totals.
     */
    private int m_mfConnectionCount = 0;

    /**
     * Guards setupDebug so the debug name is set at most once, on the first add or remove rather
     * than in the constructor.
     */
    private boolean m_debugSetupDone;

    public ConnectionCountTracker()
    {
        super(null); // debug name setup postponed 
        m_connectionLimits = new HashMap<String, UserConnectionLimit>(); 
    }

    private void setupDebug()
    {
        if (!m_debugSetupDone)
        {
            debugName("ConnectionCountTracker");
            m_debugSetupDone = true;
        }
    }

    /**
     * Registers connection under cid, and a cid of -1 is ignored. Only the first registration of a
     * cid creates its CountInfo and changes the totals. Later ones only add the connection's hash
     * to the existing set, and log when the appid differs from the one first recorded, which is
     * kept.
     */
    public void addConnection(long cid, String appid, AgentConnection connection)
    {
        setupDebug();

        // this occurs when there are no MF and client connection objects counted
        if (cid == -1)
        {
            return;
        }

        CountInfo countInfo;

        if (!m_connectionCountIds.containsKey(cid))
        {
            // "id" is not already counted - save it
            countInfo = new CountInfo(appid);
            m_connectionCountIds.put(cid, countInfo);

            if (isClientConnection(countInfo.getAppid()))
            {
                ++m_clientConnectionCount;
            }

            if (isMFConnection(appid))
            {
                ++m_mfConnectionCount;
            }
        }
        else
        {
            // "id" is already counted - log if appid is different -- no other action
            countInfo = (CountInfo)m_connectionCountIds.get(cid);

            if (countInfo != null && !countInfo.getAppid().equals(appid))
            {
                BrokerComponent.getComponentContext().logMessage("Connection count tracking - expected '" + appid + "', found '" + countInfo.getAppid() + "', for cid " + cid, 2);
            }
        }

        // Adding the same connection twice is harmless because the set ignores duplicates; passing
        // null adds the reserved 0 hash.
        if (countInfo != null)
        {
            countInfo.addConnection(connection);
        }

        if (checkDebugFlags(64))
        {
            // Prints the adjusted hash that is actually stored, so it matches the entries listed
            // by showCountedConnections.
            showCountedConnections("addConnection " + cid + " (0x" + Integer.toHexString(connectionHashCode(connection)) + ") - ");
        }
    }

    /**
     * Removes the connection's hash from cid's set; the cid and its totals are released only when
     * the set becomes empty. Example: cid 5 holding hashes 0xA and 0xB is still counted after 0xA
     * is removed and is dropped after 0xB. Removing an unknown cid or a hash that was never stored
     * changes nothing.
     */
    public void removeConnection(long cid, AgentConnection connection)
    {
        setupDebug();

        // this occurs when there are no MF and client connection objects counted
        if (cid == -1)
        {
            return;
        }

        CountInfo countInfo = (CountInfo)m_connectionCountIds.get(cid);

        if (countInfo != null)
        {
            countInfo.removeConnection(connection);

            if (countInfo.isEmpty())
            {
                // no more connections counted under this cid - remove it
                m_connectionCountIds.remove(cid);

                if (isClientConnection(countInfo.getAppid()))
                {
                    --m_clientConnectionCount;
                    // No owning user is recorded for a cid, so it is removed from every user's
                    // set.
                    removeConnectionFromUserSet(cid);
                }

                if (isMFConnection(countInfo.getAppid()))
                {
                    --m_mfConnectionCount;
                }
            }

            if (checkDebugFlags(64))
            {
                showCountedConnections("removeConnection " + cid + " (0x" + Integer.toHexString(connectionHashCode(connection)) + ") - ");
            }
        }
        else if (checkDebugFlags(64))
        {
            debug("removeConnection " + cid + " (0x" + Integer.toHexString(connectionHashCode(connection)) + ") - not counted");
        }
    }

    /**
     * Removes the connection id from the collection of current connections 
     */
    private void removeConnectionFromUserSet(long cid)
    {
        // Linear in the number of configured users; removing a cid that a set does not hold has no
        // effect.
        for (Map.Entry<String, UserConnectionLimit> entry : m_connectionLimits.entrySet())
        {
            entry.getValue().currentConnections.remove(cid);
        }
    }

    public boolean isAlreadyCounted(long cid)
    {
        return m_connectionCountIds.containsKey(cid);
    }

    public int getConnectionCount()
    {
        // Example: cids 0, 17 and 42 give size 3 and report 2, while an empty table reports 0
        // rather than -1.
        int count = m_connectionCountIds.size();
        return count == 0? 0 : count - 1; // don't count the reserved '0' id used as temporary replacement
    }

    public int getClientConnectionCount()
    {
        return m_clientConnectionCount;
    }

    public int getMFConnectionCount()
    {
        return m_mfConnectionCount;
    }
    
    /**
     * Substring tests on the appid. A null appid fails both, so such a cid is tracked but counted
     * in neither total.
     */
    public static boolean isClientConnection(String appid)
    {
        return appid != null && appid.indexOf("$CONNECTION$") >= 0;
    }
    
    public static boolean isMFConnection(String appid)
    {
        return appid != null && appid.indexOf("SonicMQ/mf/") >= 0;
    }
    
    /**
     * Shows both the adjusted count and the raw table size, so the reserved entry stays visible.
     * With debug flag 128 it also lists each cid with its appid and stored hashes.
     */
    private void showCountedConnections(String prefix)
    {
        StringBuffer display = new StringBuffer(prefix);
        
        display.append("connection count: ");
        display.append(getConnectionCount()).append(" (reported), ");
        display.append(m_connectionCountIds.size()).append(" (internal), ");
        display.append(m_clientConnectionCount).append(" (client), ");
        display.append(m_mfConnectionCount).append(" (mgmt)");
        
        if (checkDebugFlags(128))
        {
            for (Enumeration cids = m_connectionCountIds.keys(); cids.hasMoreElements();)
            {
                Long cid = (Long)cids.nextElement();
                CountInfo countInfo = (CountInfo)m_connectionCountIds.get(cid);
    
                display.append("\n  ").append(cid).append(" - ");
                
                countInfo.appendDebug(display);
            }
        }

        debug(display.toString());
    }

    /**
     * Maps null to 0 and a real hash of 0 to 1, so 0 in a set only ever stands for a registration
     * made without a connection object.
     */
    private static int connectionHashCode(AgentConnection connection)
    {
        if (connection == null)
        {
            return 0;
        }

        int hashCode = connection.hashCode();

        return hashCode == 0 ? 1 : hashCode;
    }
    
    /**
     * Sets up the per-user connection limit. The structure of the property should conform to
     * the following format:
     * <br>
     * <code>
     * <UserA>:<Count>,<UserB>:<Count>,...
     * </code>  
     */
    public void setupPerUserConnectionLimits()
    {
        // Parses only while the map is empty, so once any entry has been stored, later calls do
        // nothing.
        if (isPerUserConnectionLimitEnabled() && m_connectionLimits.isEmpty())
        {
            try
            {
                // Example: 'userA:10, userB:5' splits into 'userA:10' and ' userB:5', which after
                // trimming give userA -> 10 and userB -> 5. An entry such as 'userA', 'a:1:2' or
                // an empty one between two commas does not have exactly two parts and is rejected,
                // while split drops trailing empty entries.
                String[] limits = Config.MAX_CONNECTIONS_PER_USER.split(MAX_CONN_PER_USER_ENTRY_SEP);
                
                for (String limit: limits)
                {
                    String[] parts = limit.split(MAX_CONN_PER_USER_TOKEN);
                    
                    if (parts.length != 2)
                    {
                        throw new IllegalArgumentException("Entry does not comply with the format: '" + limit + "'");
                    }
                    
                    String user = parts[0].trim();
                    String cLimit = parts[1].trim();
                    
                    // Only unsigned digits pass, so signs and decimals are rejected. A digit
                    // string too large for an int still fails in parseInt, and that
                    // NumberFormatException is caught below as well.
                    if (!cLimit.matches("\\d+"))     
                    {
                        throw new IllegalArgumentException("Connection count is not a number: '" + cLimit + "'");
                    }
                    
                    m_connectionLimits.put(user, new UserConnectionLimit(Integer.parseInt(cLimit)));
                }
            }
            catch (Exception e)
            {
                // Any failure stops parsing at the bad entry but keeps the entries already put.
                // The map can therefore be partly filled and, being non-empty, will not be parsed
                // again.
                BrokerComponent.getComponentContext().logMessage(e, 7);
                BrokerComponent.getComponentContext().logMessage("Invalid format for parameter 'MAX_CONNECTIONS_PER_USER', Use the form 'userA:10,userB:5,userC:50'", 1);
            }
        }
    }

    public boolean isPerUserConnectionLimitEnabled()
    {
        // A blank or whitespace-only value counts as disabled.
        return Config.MAX_CONNECTIONS_PER_USER != null && !Config.MAX_CONNECTIONS_PER_USER.trim().isEmpty();
    }
    
    /**
     * Returns all the per-user connection limits. CAVEAT: If this data structure is meant to change, access to this collection
     * should be synchronized.
     */
    public Map<String, UserConnectionLimit> getUserConnectionLimits()
    {
        return m_connectionLimits;
    }

    /**
     * Per-cid record holding the appid seen first and up to MAX_ACS_PER_CONNECTION connection hash
     * codes.
     */
    private static final class CountInfo
    {
        private static final int MAX_ACS_PER_CONNECTION = 8;
        
        String              m_appid;
        IntSet              m_connections;
        
        public CountInfo(String appid)
        {
            m_appid = appid;
            m_connections = new IntSet(MAX_ACS_PER_CONNECTION);
        }
        
        public String getAppid()
        {
            return m_appid;
        }
        
        /**
         * The 0 placeholder is dropped before a hash is added, so a placeholder followed by a real
         * connection leaves only the real hash. A later null registration stores 0 beside the
         * existing hashes.
         */
        public void addConnection(AgentConnection connection)
        {
            // replace '0' with the appropriate hashcode            
            if (m_connections.contains(0))
            {
                m_connections.remove(0);
            }

            m_connections.add(connectionHashCode(connection), m_appid);
        }

        public void removeConnection(AgentConnection connection)
        {
            m_connections.remove(connectionHashCode(connection));
        }
        
        public boolean isEmpty()
        {
            return m_connections.isEmpty();
        }
        
        public void appendDebug(StringBuffer sb)
        {
            sb.append(m_appid).append(" -");
            m_connections.appendDebug(sb);
        }

        /**
         * Primitive and inefficient set for {@code int}'s. Used minimal memory and works efficiently
         * when the number of elements is small (within MAX_ACS_PER_CONNECTION). 
         */
        private final static class IntSet
        {
            /**
             * Only the first m_size slots are meaningful. They keep insertion order because remove
             * shifts later entries left.
             */
            final int m_ints[];
            int       m_size;

            public IntSet(int maxSize)
            {
                m_ints = new int[maxSize];
                m_size = 0;
            }

            /**
             * Once the set is full, further values are dropped without notice, so a later remove
             * of such a value finds nothing. The capacity message is logged only by the add that
             * fills the last slot.
             */
            public void add(int value, String appid)
            {
                if (!contains(value) && m_size < m_ints.length)
                {
                    // if contained, no need to add - if the set capacity is already reached, ignore
                    m_ints[m_size++] = value;
                    if (m_size == m_ints.length)
                    {
                        // notify once set is full
                        BrokerComponent.getComponentContext().logMessage("Connection count tracking - max capacity reached for connection " + appid, 2);
                    }
                }
            }

            public void remove(int value)
            {
                int i = indexOf(value);
                
                if (i < 0)
                {
                    return;
                }
                
                // Example: removing 7 from [3, 7, 9] shifts 9 left to give [3, 9] with size 2. The
                // old last slot keeps its value but lies beyond m_size and is ignored.
                for (int j = i; j < m_size - 1; ++j)
                {
                    m_ints[j] = m_ints[j + 1];
                }
                --m_size;
            }
            
            public boolean contains(int value)
            {
                return indexOf(value) >= 0;
            }
            
            public boolean isEmpty()
            {
                return m_size <= 0;
            }

            /**
             * Scans only the used slots and returns -1 when the loop runs off the end without a
             * match.
             */
            private int indexOf(int value)
            {
                int i = 0;
                
                for (; i < m_size; ++i)
                {
                    if (m_ints[i] == value)
                    {
                        break;
                    }
                }
                
                return i < m_size ? i : -1;
            }

            public void appendDebug(StringBuffer sb)
            {
                for (int i = 0; i < m_size; ++i)
                {
                    sb.append(" 0x").append(Integer.toHexString(m_ints[i]));
                }
            }
        }
    }
    
    /**
     * Keeps track of per-user connection information.
     */
    final static class UserConnectionLimit
    {
        Integer          maxConnections;
        /**
         * Holds cids; removeConnection drops a client cid from it when that cid's last connection
         * goes.
         */
        Set<Long>        currentConnections;
        long             lastWarning;

        UserConnectionLimit(Integer maxConnections)
        {
            this.maxConnections = maxConnections;
            this.currentConnections = new HashSet<Long>();
        }
    }
}
