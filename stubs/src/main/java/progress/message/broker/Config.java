/*
 * Stand-in for the broker's configuration (progress.message.broker): the broker-wide settings the
 * tree reads, from system properties of the same name where one is given.
 */
package progress.message.broker;

public final class Config
{
    public static String WS_SECURITY_UT_USER = System.getProperty("WS_SECURITY_UT_USER");
    public static String WS_SECURITY_UT_PASSWORD = System.getProperty("WS_SECURITY_UT_PASSWORD");

    private Config()
    {
    }
}
