import com.bradetec.mf.jmx.client.JMSConnectorClient;
import com.bradetec.mq.common.runtime.IConnectionData;
import com.bradetec.mq.common.runtime.ISubscriberData;
import com.bradetec.mq.mgmtapi.runtime.IBrokerProxy;

import java.util.ArrayList;

/**
 * The ConnectedSubscribers class gives an example of using the connection API 
 * to find out who is connected, and which connected clients have topic subscribers.
 */
public class ConnectedSubscribers 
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

        	// no connection filter, we need back everything. 
        	ArrayList<IConnectionData> conns = 
        		broker.getConnections(null);
        	
        	System.out.println("\nNumConnections " + conns.size());
        	
        	// refs follows the order of conns. The loop below pairs allSubs.get(i) with
        	// conns.get(i), so getSubscribers must return one list per ref in the same order. A
        	// null member ref is added as is.
        	ArrayList<Long> refs = new ArrayList<Long>();
        	for(IConnectionData cdat:conns)
        	{
        		refs.add(cdat.getConnectionMemberRef());
        	}
        	// now time to get details about subscribers for each connection.
        	
            ArrayList<ArrayList<ISubscriberData>> allSubs = broker.getSubscribers(refs);
            // Subscribers are fetched for every connection, but only application connections are
            // printed.
            for (int i = 0; i < conns.size(); i++)
            {
            	IConnectionData cdat = conns.get(i);
                ArrayList<ISubscriberData> subs = allSubs.get(i);

                // only application connections are reported
                if (cdat.isApplicationConnection())
                {
                	String connectId = cdat.getConnectID();
                	String user = cdat.getUser();
                	// A null user prints as an empty userId instead of "null".
                	if(user == null)
                	{
                		user = "";
                	}
                	// A null list and an empty list are both reported as having no subscribers.
                	if(subs != null && subs.size() > 0)
                	{
                    	System.out.println("\nThere are " + subs.size() + 
                    		" connected subscriber(s) for connectId: " + 
                    		connectId + " userId: " + 
                    		user);
                    	for(ISubscriberData subdata:subs)
                    	{
                    		System.out.println("\tisDurable=" + 
                    			subdata.isDurable() +
                    			" Topic=" + subdata.getTopicName() + 
                    			" count=" + subdata.getMessageCount() + 
                    			" size=" + subdata.getMessageSize());
                    	}
                	}
                	else
                	{
                		System.out.println("\nNo connected subscribers found for connectId: " + 
                			connectId + " userId: " + 
                			user);
                	}
                }
            }
        
        }
        catch (Throwable t)
        {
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
