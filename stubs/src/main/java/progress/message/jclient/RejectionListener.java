/*
 * Stand-in for the maker's rejection listener type, which can't be had.
 */
package progress.message.jclient;

import javax.jms.JMSException;

public interface RejectionListener
{
    /** A message the broker refused after the send call had returned (e.g. forwarded from the local store). */
    void onRejectedMessage(javax.jms.Message message, JMSException reason);
}
