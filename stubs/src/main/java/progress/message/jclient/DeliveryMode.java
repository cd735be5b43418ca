/*
 * Stand-in for the maker's JMS delivery modes: the JMS ones and the maker's own two (the message
 * browser names them). The numbers of the maker's own modes are the stand-in's; ActiveMQ knows
 * neither, so no message the stand-in broker holds carries them.
 */
package progress.message.jclient;

public interface DeliveryMode extends javax.jms.DeliveryMode
{
    int NON_PERSISTENT_REPLICATED = 3;
    int DISCARDABLE = 4;
}
