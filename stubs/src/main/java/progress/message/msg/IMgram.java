/*
 * Stand-in for the broker's internal message (progress.message.msg): here a view of a JMS message
 * held by the embedded ActiveMQ broker.
 */
package progress.message.msg;

import progress.message.zclient.ISidebandData;

public interface IMgram
{
    /** The JMS message this mgram carries. */
    javax.jms.Message getMessage();

    int getBodyLength();

    ISidebandData getSidebandData();
}
