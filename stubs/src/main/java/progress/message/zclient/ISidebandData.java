/*
 * Stand-in for the client runtime's message side-band data (progress.message.zclient): the
 * message properties that travel beside the body.
 */
package progress.message.zclient;

public interface ISidebandData
{
    Object getProperty(String name);
}
