/*
 * Stand-in for the maker's broker (progress.message.broker), which can't be had: the broker of the
 * process's broker component, an embedded ActiveMQ broker (served). It checks its clients against
 * the users of its security bean when security is on and the broker keeps its users (an internal
 * authentication domain), puts the sender's user name in JMSXUserID while Config.SET_JMSXUSERID
 * says so, and tells its client connections of changed acceptors (ActiveMQ's connection control,
 * which a failover client takes as the brokers it may connect to).
 */
package progress.message.broker;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Consumer;

import org.apache.activemq.broker.BrokerFilter;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.ConnectionContext;
import org.apache.activemq.broker.MutableBrokerFilter;
import org.apache.activemq.broker.ProducerBrokerExchange;
import org.apache.activemq.broker.TransportConnection;
import org.apache.activemq.broker.TransportConnector;
import org.apache.activemq.command.ConnectionControl;
import org.apache.activemq.command.ConnectionInfo;
import org.apache.activemq.command.Message;

public class Broker
{
    private static volatile Broker s_broker;

    private final BrokerService m_service;
    private final Properties m_properties;
    private final Consumer<String> m_log;
    private final boolean m_keepsUsers;

    private Broker(BrokerService service, Properties properties, boolean keepsUsers, Consumer<String> log)
    {
        m_service = service;
        m_properties = properties;
        m_keepsUsers = keepsUsers;
        m_log = log;
    }

    /**
     * Makes the service this process's broker, with its registrar (properties: the broker
     * component's; keepsUsers: its users are in the security bean).
     */
    public static Broker start(BrokerService service, Properties properties, boolean keepsUsers, Consumer<String> log) throws Exception
    {
        Broker broker = new Broker(service, properties, keepsUsers, log);
        AgentRegistrar.start(service, log);
        MutableBrokerFilter top = (MutableBrokerFilter)service.getBroker();
        top.setNext(broker.new Filter(top.getNext()));
        s_broker = broker;
        return broker;
    }

    public static Broker getBroker()
    {
        return s_broker;
    }

    /** 3 while running (online), else 0. */
    public int getState()
    {
        return m_service.isStarted() && !m_service.isStopping() ? 3 : 0;
    }

    /** Tells the client connections of the acceptors of the fault-tolerant peer (FTPEER_ACCEPTOR_HOLDER). */
    public void notifyClientsOfAcceptorsChange(Object changedAcceptors)
    {
        Object peer = m_properties.get("FTPEER_ACCEPTOR_HOLDER");
        ConnectionControl control = new ConnectionControl();
        control.setConnectedBrokers(peer instanceof List ? String.join(",", (List<String>)peer) : "");
        List<String> told = new ArrayList<>();
        for (TransportConnector connector : m_service.getTransportConnectors())
        {
            for (TransportConnection connection : connector.getConnections())
            {
                connection.updateClient(control);
                told.add(connection.getRemoteAddress());
            }
        }
        m_log.accept("Acceptors changed: backup " + m_properties.get("BACKUP_CONFIG_ELEMENT_REF") + ", fault-tolerant peer acceptors "
            + (peer == null ? "none" : peer) + "; clients told: " + told.size());
    }

    private final class Filter extends BrokerFilter
    {
        Filter(org.apache.activemq.broker.Broker next)
        {
            super(next);
        }

        public void addConnection(ConnectionContext context, ConnectionInfo info) throws Exception
        {
            if (Config.ENABLE_SECURITY && m_keepsUsers
                && !AgentRegistrar.getAgentRegistrar().getSecurityBean().authenticate(info.getUserName(), info.getPassword()))
            {
                throw new SecurityException("User " + info.getUserName() + " is not authorized on this broker");
            }
            super.addConnection(context, info);
        }

        public void send(ProducerBrokerExchange exchange, Message message) throws Exception
        {
            if (Config.SET_JMSXUSERID)
            {
                message.setUserID(exchange.getConnectionContext().getUserName());
            }
            super.send(exchange, message);
        }
    }
}
