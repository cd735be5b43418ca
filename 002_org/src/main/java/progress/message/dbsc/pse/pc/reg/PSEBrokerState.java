package progress.message.dbsc.pse.pc.reg;

/**
 * The state the broker was last known to be in.
 */
public class PSEBrokerState implements java.io.Serializable {

	private int m_lastBrokerState;

	public PSEBrokerState(int lastBrokerState) {
		m_lastBrokerState = lastBrokerState;
	}

	public int getLastBrokerState() {
		return m_lastBrokerState;
	}
}
