/*
 * Stand-in for the broker's status (progress.message.broker): the broker states by number, named
 * as the broker's replication states are (com.bradetec.mq.common.runtime.ReplicationStateConstants).
 */
package progress.message.broker;

public final class BrokerStatus
{
    private BrokerStatus()
    {
    }

    public static final class State
    {
        private static final String[] NAMES =
            { "STARTUP", "WAITING", "STANDALONE", "ACTIVE", "STANDBY", "ACTIVE_SYNC", "STANDBY_SYNC", "OFFLINE" };

        private final int m_state;

        private State(int state)
        {
            m_state = state;
        }

        public static State get(int state)
        {
            return new State(state);
        }

        @Override
        public String toString()
        {
            return (m_state >= 0 && m_state < NAMES.length) ? NAMES[m_state] : "UNKNOWN(" + m_state + ")";
        }
    }
}
