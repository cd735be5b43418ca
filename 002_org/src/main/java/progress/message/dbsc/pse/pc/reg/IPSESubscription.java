package progress.message.dbsc.pse.pc.reg;

import progress.message.zclient.Subject;

/**
 * A durable subscription of a client, as stored.
 */
public interface IPSESubscription {

	public Subject getSubject();

	public String[] getSelectors();

	public boolean getSelectorAtBroker();
}
