import com.bradetec.mf.jmx.client.JMSConnectorClient;
import com.bradetec.mq.common.runtime.IConnectionMemberDetails;
import com.bradetec.mq.common.runtime.IConnectionMemberInfo;
import com.bradetec.mq.common.runtime.IConnectionTreeNode;
import com.bradetec.mq.common.runtime.JMSObjectFactory;
import com.bradetec.mq.mgmtapi.runtime.IBrokerProxy;

import java.util.List;

import javax.jms.Destination;

/**
 * Displays the connection tree of the management broker.
 */
public final class ConnectionTree 
{
    /**
     * Static so displayNode can fetch member details while recursing. It is set once in main
     * before displayTree runs.
     */
    private static IBrokerProxy broker;
    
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
            broker = Common.getBrokerProxy(connector,
            	"Domain1",
            	"DomainManager",
            	"MgmtBroker");

            System.out.println(
            	"Displaying connection tree for broker: " 
            		+ broker.getBrokerName());  
	           
            // passing in null for "refs" requests the whole connection tree.
            List<IConnectionTreeNode> connectionNodes = 
            	broker.getConnectionTree(null, Integer.MAX_VALUE);
            	
            // the first node is the root of the tree.
            IConnectionTreeNode root = connectionNodes.get(0);
            
            displayTree(root);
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

    /**
     * Displays the tree starting at the provided node.
     * @param node The root node to be displayed.
     */
    private static void displayTree(IConnectionTreeNode node)
    {
        displayTree(node, 0);
    }
    
    /**
     * Displays the provided node with the given indentation level,
     * followed by its children.
     * 
     * @param node The node to be displayed.
     * @param depth The indentation level.
     */
    private static void displayTree(IConnectionTreeNode node, int depth)
    {
        // Null nodes, including null entries in a children list, are skipped silently.
        if (node == null)
        {
            return;
        }
        
        // Display the node itself.
        displayNode(node, depth);
        
        // Recursively display the node's children.
        List<IConnectionTreeNode> children = node.getChildren();
        if (children != null)
        {
            for (IConnectionTreeNode child : children)
            {
                // Recursion is as deep as the tree, and each level adds two spaces of indentation.
                displayTree(child, depth+1);
            }
        }
    }
    
    /**
     * Displays the provided node with the given indentation level.  
     * 
     * Details of the node are also provided.
     * 
     * @param node The node to be displayed.
     * @param depth The indentation level.
     */
    private static void displayNode(IConnectionTreeNode node, int depth)
    {
        StringBuilder displayBuf = new StringBuilder();
        
        // The root (depth 0) and its direct children (depth 1) are each preceded by a blank line,
        // which visually separates the top-level groups.
        if(depth <= 1)
        {
        	displayBuf.append("\n");
        }

        // indent to given level.
        for (int i=0; i<depth; i++)
        {
            displayBuf.append("  ");
        }
        
        IConnectionMemberInfo memberInfo = node.getInfo();
        
        // A node without member info is printed as the tree root.
        if (memberInfo == null)
        {
            displayBuf.append("<connection tree root>");
        }
        else
        {
            // display the type as string and the name of the node.
            displayBuf.append("<").append(memberInfo.getTypeString()).append("> ");
            displayBuf.append(memberInfo.getName());
            
            // get more details about the node.
            IConnectionMemberDetails memberDetails = 
            	broker.getConnectionMemberDetails(memberInfo.getRef()); 
            if (memberDetails != null)
            {
                displayBuf.append(" - ");
                
                // add state info for the member types that are state-full.
                if ((memberInfo.getType() == 1) ||
                    (memberInfo.getType() == 2) ||
                    (memberInfo.getType() == 3))
                {
                    displayBuf.append("state: ").append(memberDetails.getStateString());
                }

				// Add acknowledge mode from property
				String ackmode = (String) memberDetails.getProperties().get(
					"AcknowledgeMode"); 
    			// Appended only when the AcknowledgeMode property is present.
    			if (ackmode!=null) 
				{
				    displayBuf.append("ack mode: ").append(ackmode);
				}

                Destination dest = null;
                // The destination is converted only when present, so members without one print no
                // destination.
                if(memberDetails.getDestination() != null)
                {
                    dest = JMSObjectFactory.createJMSDestination(memberDetails.getDestination());
                }
                
                // add destination details
                if (dest != null)
                {
                	displayBuf.append("destination: ").append(dest.toString());
                }
            }
        }

        System.out.println(displayBuf.toString());
    }
}
