package progress.message.dbsc.pse.pc.reg;

import java.util.Collection;

/**
 * A client registered with the broker, with its durable subscriptions (IPSESubscription).
 */
public class PSEClient implements java.io.Serializable {

	private long m_clientId;
	private String m_appId;
	private String m_userId;
	private Collection m_subscriptions;

	public PSEClient(long clientId, String appId, String userId, Collection subscriptions) {
		m_clientId = clientId;
		m_appId = appId;
		m_userId = userId;
		m_subscriptions = subscriptions;
	}

	public long getClientId() {
		return m_clientId;
	}

	public String getAppId() {
		return m_appId;
	}

	public String getUserId() {
		return m_userId;
	}

	public Collection getSubscriptions() {
		return m_subscriptions;
	}
}
