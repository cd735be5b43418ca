/*
 * Stand-in for the vendor JMS client's message type (progress.message.jclient), with the member
 * the HTTP-direct handler calls. The JMS client stand-in (issue 10) owns this type: merge keeps
 * its fuller version with getBodySize() added.
 */
package progress.message.jclient;

import javax.jms.JMSException;

public interface Message extends javax.jms.Message
{
    int getBodySize() throws JMSException;
}
