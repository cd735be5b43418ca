/*
 * Stand-in for the maker's global-subscription manager (progress.message.broker.gs), which can't be
 * had: the routing nodes each topic's subscriptions are forwarded to. The ActiveMQ stand-in routes
 * to no nodes, so the rules are kept and logged.
 */
package progress.message.broker.gs;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Consumer;

public class GSManager
{
    private final Map<String, Set<String>> m_rules = new TreeMap<>();
    private final Consumer<String> m_log;

    public GSManager(Consumer<String> log)
    {
        m_log = log;
    }

    public synchronized void updateRule(String topic, Collection added, Collection deleted)
    {
        Set<String> nodes = m_rules.computeIfAbsent(topic, t -> new TreeSet<>());
        nodes.addAll(added);
        nodes.removeAll(deleted);
        if (nodes.isEmpty())
        {
            m_rules.remove(topic);
        }
        m_log.accept("Global subscriptions to " + topic + " go to nodes " + nodes + " (added " + added + ", removed " + deleted + ")");
    }
}
