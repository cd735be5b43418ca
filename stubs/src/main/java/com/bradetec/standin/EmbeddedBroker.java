/*
 * Stand-in for the maker's message broker, which can't be had: an embedded ActiveMQ broker
 * (served) listening on the URL the samples use. The URL is a setting: system property
 * "broker.url", default tcp://localhost:2506. Messages that expire or exceed their delivery
 * attempts go to the dead message queue (DEAD_MESSAGE_QUEUE, the one DeadMessages reads), with
 * the undelivered-reason properties DeadMessages reads (code, timestamp, explanation text; the
 * codes index progress.message.jclient.Constants.UNDELIVERED_REASONS).
 */
package com.bradetec.standin;

import java.io.IOException;

import org.apache.activemq.broker.Broker;
import org.apache.activemq.broker.BrokerFilter;
import org.apache.activemq.broker.BrokerPlugin;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.ConnectionContext;
import org.apache.activemq.broker.region.MessageReference;
import org.apache.activemq.broker.region.Subscription;
import org.apache.activemq.broker.region.policy.PolicyEntry;
import org.apache.activemq.broker.region.policy.PolicyMap;
import org.apache.activemq.broker.region.policy.SharedDeadLetterStrategy;
import org.apache.activemq.command.ActiveMQQueue;
import org.apache.activemq.command.Message;

public final class EmbeddedBroker
{
    public static final String DEFAULT_URL = "tcp://localhost:2506";
    public static final String DEAD_MESSAGE_QUEUE = "SonicMQ.deadMessage";
    /** The undelivered-reason properties DeadMessages reads. */
    public static final String REASON_CODE_PROPERTY = "JMS_SonicMQ_undeliveredReasonCode";
    public static final String TIMESTAMP_PROPERTY = "JMS_SonicMQ_undeliveredTimestamp";
    public static final String EXPLANATION_PROPERTY = "JMS_SonicMQ_undeliveredExplanationText";
    /** Undelivered reason codes. */
    static final int REASON_EXPIRED = 1;
    static final int REASON_MAX_DELIVERIES = 2;

    private EmbeddedBroker()
    {
    }

    public static String url()
    {
        return System.getProperty("broker.url", DEFAULT_URL);
    }

    /** Starts a non-persistent broker with one transport connector on the given URL. */
    public static BrokerService start(String url) throws Exception
    {
        BrokerService broker = new BrokerService();
        broker.setBrokerName("localhost");
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.setDestinationPolicy(deadMessagePolicy());
        broker.setPlugins(new BrokerPlugin[] {new DeadMessageReasons()});
        broker.addConnector(url);
        broker.start();
        broker.waitUntilStarted();
        return broker;
    }

    public static void main(String[] args) throws Exception
    {
        BrokerService broker = start(args.length > 0 ? args[0] : url());
        System.out.println("Broker listening on " + broker.getTransportConnectors().get(0).getPublishableConnectString());
        broker.waitUntilStopped();
    }

    /** Every destination's undeliverable messages, persistent or not, go to the dead message queue. */
    private static PolicyMap deadMessagePolicy()
    {
        SharedDeadLetterStrategy strategy = new SharedDeadLetterStrategy();
        strategy.setDeadLetterQueue(new ActiveMQQueue(DEAD_MESSAGE_QUEUE));
        strategy.setProcessNonPersistent(true);
        strategy.setProcessExpired(true);
        PolicyEntry entry = new PolicyEntry();
        entry.setDeadLetterStrategy(strategy);
        entry.setExpireMessagesPeriod(1000);
        PolicyMap policy = new PolicyMap();
        policy.setDefaultEntry(entry);
        return policy;
    }

    /** Puts the undelivered-reason properties on each message before it goes to the dead message queue. */
    static final class DeadMessageReasons implements BrokerPlugin
    {
        public Broker installPlugin(Broker next)
        {
            return new BrokerFilter(next) {
                public boolean sendToDeadLetterQueue(ConnectionContext context, MessageReference reference,
                                                     Subscription subscription, Throwable poisonCause)
                {
                    Message message = reference.getMessage();
                    boolean expired = message.isExpired();
                    try
                    {
                        message.setProperty(REASON_CODE_PROPERTY,
                                            expired ? REASON_EXPIRED : REASON_MAX_DELIVERIES);
                        message.setProperty(TIMESTAMP_PROPERTY, System.currentTimeMillis());
                        String text = expired ? "Time to live of the message passed"
                            : poisonCause != null ? poisonCause.getMessage() : null;
                        if (text != null)
                            message.setProperty(EXPLANATION_PROPERTY, text);
                        // The properties are marshalled again from the map.
                        message.setMarshalledProperties(null);
                    }
                    catch (IOException e)
                    {
                        // Without its reasons the message still goes to the queue.
                    }
                    return super.sendToDeadLetterQueue(context, reference, subscription, poisonCause);
                }
            };
        }
    }
}
