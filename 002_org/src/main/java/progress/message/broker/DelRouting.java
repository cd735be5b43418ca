/*
 * Handles a request to delete a routing connection: reads the routing node name from the message,
 * asks the registrar's routing configuration to delete it, and replies. The reply holds true on
 * success, or false followed by the exception on failure. Errors that escape the reply logic are
 * logged unless the broker is shutting down.
 */
package progress.message.broker;

import com.bradetec.mq.components.BrokerComponent;

import java.io.IOException;

import progress.message.client.EGeneralException;
import progress.message.util.DebugState;
import progress.message.zclient.DebugObject;
import progress.message.zclient.Envelope;
import progress.message.zclient.IMessageHandler;
import progress.message.zclient.Message;
import progress.message.zclient.Session;

public final class DelRouting extends DebugObject implements IMessageHandler
{                           
    private AgentRegistrar m_reg;

    DelRouting(AgentRegistrar reg)
    {
        super(DebugState.GLOBAL_DEBUG_ON ? "DelRouting" : null);

        m_reg = reg;
    }

    public void handleMessage(Session s, Envelope env)
    {
        if (DEBUG)debug("Entered DelRouting");

        try
        {
            Message msg = env.getMessage();
            Message rep = new Message();
            try
            {
                String routingNodeName = msg.readUTF();

                if (DEBUG)
                {
                    debug("routing node: " + routingNodeName);
                }
   
                // A false result becomes an exception, so it gets the same failure reply as any
                // other error.
                if (!m_reg.getRoutingConfig().deleteRoutingConnection(routingNodeName))
                {
                    // delete failed
                    EGeneralException e = new EGeneralException(1,                                
                                 prAccessor.getString("STR336"));               
                    throw e;
                }
                
                rep.writeBoolean(true);            // true means success
            }
            catch (Exception e)
            {
                // A fresh message makes sure the failure reply holds only false and the exception,
                // whatever had already been written to the old one.
                rep = new Message();
                rep.writeBoolean(false);           // false means failed   
                rep.writeObject(e);              
            }
        
            s.reply(rep, env);
        }
        catch (EGeneralException e)
        {
            // Exceptions from outside the inner try, such as from sending the reply, are only
            // logged, and not at all during shutdown.
            if (!Broker.isInShutdown())
            {
                BrokerComponent.getComponentContext().logMessage(e, 2);
            }
        }
        catch (IOException e)
        {
            if (!Broker.isInShutdown())
            {
                BrokerComponent.getComponentContext().logMessage(e, 2);
            }
        }
    }
}
