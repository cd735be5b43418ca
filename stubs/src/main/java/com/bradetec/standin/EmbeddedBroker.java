/*
 * Stand-in for the maker's message broker, which can't be had: an embedded ActiveMQ broker
 * (served) listening on the URL the samples use. The URL is a setting: system property
 * "broker.url", default tcp://localhost:2506.
 */
package com.bradetec.standin;

import org.apache.activemq.broker.BrokerService;

public final class EmbeddedBroker
{
    public static final String DEFAULT_URL = "tcp://localhost:2506";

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
}
