import com.bradetec.mf.jmx.client.JMSConnectorClient;
import com.bradetec.mq.mgmtapi.runtime.IBrokerProxy;

import java.util.ArrayList;

/**
 * Deletes the messages on a set of queues of the management broker.
 */
public final class ClearQueues 
{
    /**
     * Main entry point for the sample.
     * @param args Command line arguments.
     */
    public static void main(String [] args) 
    {
        JMSConnectorClient connector = null;

        try
        {
            // connect to the broker
            connector = Common.getConnector("tcp://localhost:2506",
            	"Administrator",
            	"Administrator"); 
            IBrokerProxy broker = Common.getBrokerProxy(connector,
            	"Domain1",
            	"DomainManager",
            	"MgmtBroker");

            // get the queues on which to delete messages
            ArrayList<String> queues = new ArrayList<String>();
            // Every message on both named queues is removed in one call, with no confirmation
            // step.
            queues.add("SonicMQ.deadMessage");
            queues.add("SampleQ1");
            
            // delete messages on these queues
            broker.deleteQueueMessages(queues);
        }
        catch (Throwable t)
        {
            // Throwable is caught so that any failure, including errors, is printed, and the
            // finally block still disconnects.
            t.printStackTrace();
        }
        finally
        {
            // disconnect from the broker
            if (connector != null)
            {
                connector.disconnect();
            }
        }
    }
}
