/*
 * Stand-in for the broker's configuration (progress.message.broker): the broker-wide settings the
 * tree reads, from system properties of the same name where one is given; the broker component
 * (com.bradetec.mq.components.BrokerComponent) sets the others from the broker's configuration.
 */
package progress.message.broker;

public final class Config
{
    public static String WS_SECURITY_UT_USER = System.getProperty("WS_SECURITY_UT_USER");
    public static String WS_SECURITY_UT_PASSWORD = System.getProperty("WS_SECURITY_UT_PASSWORD");

    /** Seconds between flow-control checks. */
    public static int BROKER_FC_MONITOR_INTERVAL = 15;
    public static boolean ENABLE_INTERBROKER;
    public static boolean ENABLE_SECURITY;
    public static boolean ENABLE_ACL_CHECK_AT_RESTORE;
    /** Messages carry the sender's user name in JMSXUserID. */
    public static boolean SET_JMSXUSERID;

    private Config()
    {
    }
}
