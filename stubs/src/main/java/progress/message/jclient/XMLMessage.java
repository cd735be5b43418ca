/*
 * Stand-in for the maker's XML message type, which can't be had: a text message holding an XML
 * document. ActiveMQ never delivers one; DeadMessages only tests for it.
 */
package progress.message.jclient;

public interface XMLMessage extends javax.jms.TextMessage
{
}
