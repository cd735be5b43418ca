/*
 * Stand-in for the maker's flow-control monitor (progress.message.broker.fc), which can't be had:
 * every interval it looks at the ActiveMQ broker's destinations and logs those whose memory is
 * full, so that their producers wait (flow control).
 */
package progress.message.broker.fc;

import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.region.Destination;
import org.apache.activemq.broker.region.RegionBroker;
import org.apache.activemq.command.ActiveMQDestination;

import progress.message.broker.Config;

public class FlowControlMonitor
{
    private final BrokerService m_broker;
    private final Consumer<String> m_log;
    private final ScheduledExecutorService m_timer = Executors.newSingleThreadScheduledExecutor(r ->
    {
        Thread thread = new Thread(r, "Flow control monitor");
        thread.setDaemon(true);
        return thread;
    });
    private ScheduledFuture<?> m_check;

    public FlowControlMonitor(BrokerService broker, Consumer<String> log)
    {
        m_broker = broker;
        m_log = log;
        schedule(Config.BROKER_FC_MONITOR_INTERVAL);
    }

    public synchronized void setMonitorInterval(int seconds)
    {
        schedule(seconds);
        m_log.accept("Flow control monitor interval set to " + seconds + " seconds");
    }

    private synchronized void schedule(int seconds)
    {
        if (m_check != null)
        {
            m_check.cancel(false);
        }
        m_check = m_timer.scheduleWithFixedDelay(this::check, seconds, seconds, TimeUnit.SECONDS);
    }

    private void check()
    {
        if (m_broker.isStopped())
        {
            m_timer.shutdown();
            return;
        }
        for (Map.Entry<ActiveMQDestination, Destination> entry : ((RegionBroker)m_broker.getRegionBroker()).getDestinationMap().entrySet())
        {
            if (entry.getValue().getMemoryUsage().isFull())
            {
                m_log.accept("Flow control: the memory of " + entry.getKey() + " is full, its producers wait");
            }
        }
    }
}
