package progress.message.dbsc.data;

/**
 * The stored data of one queue message.
 */
public interface IDbQMsgData {

	public long getMessageId();

	public int getMessageSize();

	public long getExpiration();

	public int getPriority();

	public boolean getPersistent();

	public Object getMessage();

	public boolean getRedelivery();

	public String getQueueName();
}
