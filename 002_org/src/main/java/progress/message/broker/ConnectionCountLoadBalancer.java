/*
 * Decides, when a client connects, whether to keep the connection on this broker or redirect it to
 * the active neighbor broker with the lowest weighted connection count, which is its count divided
 * by its load-balancing weight. onConnect sorts the neighbors lightest first with the shared
 * comparator and falls back when a neighbor's count is unknown. It then walks the sorted list
 * until a neighbor is no lighter than the local broker, or until one offers a redirect URL for the
 * same acceptor name. The chosen URL, or null, is stored on the connection context before
 * returning. m_active records whether this policy or the fallback was last in use, so each switch
 * is logged once.
 */
package progress.message.broker;

import com.bradetec.mq.components.BrokerComponent;

import java.util.Arrays;
import java.util.Comparator;

import progress.message.broker.loadbalancing.IBrokerContext;
import progress.message.broker.loadbalancing.IConnectionContext;

/**
 * Implements the connection load balancing policy to ensure no broker of 
 * similar weight is loaded more than another.
 */
class ConnectionCountLoadBalancer extends LoadBalancer
{
    /**
     * True while this policy is in effect. It is flipped only on a transition, so the switch
     * message is logged once per change rather than on every connect.
     */
    private boolean m_active = true;

    // An unknown (negative) count gives -1 so it sorts first; a weight of 0 takes no connections
    // (as for the local broker), so it sorts last and is never lighter than this broker.
    private static int weightedCount(IBrokerContext broker)
    {
        int count = broker.getConnectionCount();
        int weight = broker.getLoadBalancingWeight();
        return (count < 0) ? -1 : ((weight == 0) ? Integer.MAX_VALUE : count/weight);
    }

    ConnectionCountLoadBalancer()
    {
        super("ConnectionCountLoadBalancer");
    }

    /**
     * Orders brokers lightest first by weighted count. It uses explicit comparisons because a
     * subtraction such as Integer.MAX_VALUE minus -1 would overflow and invert the order.
     */
    private final static Comparator<IBrokerContext>  s_connectionCountComparator = new Comparator<IBrokerContext>()
    {
        public int compare(IBrokerContext broker1, IBrokerContext broker2)
        {
            int weightedCount1 = weightedCount(broker1);
            int weightedCount2 = weightedCount(broker2);

            if (weightedCount1 < weightedCount2)
            {
                return -1;
            }
            else if (weightedCount1 == weightedCount2)
            {
                return 0;
            }
            else
            {
                return 1;
            }
        }
    };

    /**
     * Synchronized so that concurrent connects read and update m_active consistently. Returns
     * false only when the lightest neighbor's count is unknown; every other path returns true,
     * with a redirect URL, possibly null, set on cctx.
     */
    public synchronized boolean onConnect(IConnectionContext cctx)
    {
        IBrokerContext activeNeighbors[] = m_brokerContext.getNeighborBrokerContexts(true); // active

        if (activeNeighbors != null && activeNeighbors.length != 0)
        {
            if (activeNeighbors.length > 1)
            {
                Arrays.sort(activeNeighbors, s_connectionCountComparator);
            }
            
            // Unknown counts map to -1, which sorts ahead of the non-negative weighted counts of
            // positive-weight brokers, so checking only the first entry finds any neighbor that
            // has not reported its count.
            if (activeNeighbors[0].getConnectionCount() < 0)
            {
                // connection count load balancing only works if all brokers 
                // report its connection count in the cluster
                if (DEBUG) debug("neighbor "+activeNeighbors[0].getBrokerName()+" is active but its connection is unknown" + 
                                 "..fall back to use "+getNext());
                
                if (m_active)
                {
                    m_active = false;

                    BrokerComponent.getComponentContext().logMessage("Switching to " + getNext().getName() + " for connection load balanacing", 2);
                }

                return false;
            }
            else
            {
                // Counts are known again, so this policy takes over from the fallback and the
                // switch is logged once.
                if (!m_active)
                {
                    m_active = true;

                    BrokerComponent.getComponentContext().logMessage("Using " + getName() + " for connection load balanacing", 3);
                }
            }
            
            String acceptorName = cctx.getAcceptorName();
            int localConnectionCount = m_brokerContext.getConnectionCount();
            int localLoadBalancingWeight = m_brokerContext.getLoadBalancingWeight();
            // A local weight of 0 yields 0 here, but the stay-local test below also requires a
            // positive weight. Such a broker therefore never keeps a connection while some
            // neighbor has an acceptor with a matching name.
            int localWeightedConnectionCount = (localLoadBalancingWeight==0)?0:localConnectionCount/localLoadBalancingWeight;

            if (DEBUG) debug("load balancing connection to acceptor "+acceptorName+" @ = "+m_brokerContext.getAcceptorURLs(acceptorName)+
                             " on broker "+m_brokerContext.getBrokerName()+
                             " [weight = "+localLoadBalancingWeight+"]"+
                             " [count = "+localConnectionCount+"]"+
                             " within cluster "+m_brokerContext.getClusterName()+
                " [active neighbor count = "+(activeNeighbors!=null?activeNeighbors.length:0)+"]");
            
            String redirectURL = null;

            // The finally block stores redirectURL on every exit from the loop. It is null unless
            // a neighbor supplied a URL, so staying local stores null.
            try
            {
                for (IBrokerContext neighborCtx : activeNeighbors)
                {
                    if (DEBUG)debug("processing broker "+neighborCtx.getBrokerName()+
                                    " [weight = "+neighborCtx.getLoadBalancingWeight()+"]"+
                                    " connection count = "+neighborCtx.getConnectionCount()+
                                    " redirect URLs = "+neighborCtx.getAcceptorURLs(acceptorName));
                    // Because neighbors are sorted lightest first, the first one that is not
                    // lighter than the local broker means none of the rest are either. Example:
                    // local 31 connections at weight 2 gives 15; a neighbor at 40/4 = 10 is
                    // lighter and is tried for redirect, while one at 32/2 = 16 stops the loop and
                    // keeps the connection local.
                    if (localLoadBalancingWeight > 0 && 
                        weightedCount(neighborCtx)>=localWeightedConnectionCount)
                    {
                        if (DEBUG)debug("no redirection - local broker has less (or equal) connections");
                        return true;
                    }
                    
                    // The URL is looked up by acceptor name. On null the loop moves to the next
                    // neighbor in sorted order, so a redirect can land on a heavier neighbor than
                    // the first.
                    redirectURL = neighborCtx.selectRedirectURL(acceptorName);

                    if (redirectURL == null)
                    {
                        // no acceptor of the same name
                        if (DEBUG)debug("neighbor "+neighborCtx.getBrokerName()+" has no acceptor of the same name");
                        continue;
                    }
                    else
                    {
                        // redirected
                        if (DEBUG)debug("redirecting to URL = "+redirectURL);
                        return true;
                    }
                }
            }
            finally
            {
                // set the redirect URL (null when not redirected)
                cctx.setNewBrokerURL(redirectURL);
            }

            // no candidates for redirection
            return true;
        }
        else
        {
            if (DEBUG)debug("no redirection - no active neighbor");
            return true;
        }
    }
}
