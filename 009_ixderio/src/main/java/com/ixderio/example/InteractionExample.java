package com.ixderio.example;

import com.ixderio.lg.interceptor.sdk.ClientInteraction;
import com.ixderio.lg.interceptor.sdk.ILogEntry;
import com.ixderio.lg.interceptor.sdk.LogEntryFactory;
import com.ixderio.lg.interceptor.sdk.LogLevel;
import com.ixderio.lg.interceptor.sdk.ServerInteraction;
import com.ixderio.lg.interceptor.sdk.helpers.InterHelpBase;

import java.nio.charset.StandardCharsets;

/**
 * A service that records its work for the agent: it receives an order (a server interaction),
 * calls a stock service for it (a client interaction whose correlation header goes with the
 * call), logs, and ends both. Given a correlation header as argument, it plays the stock service
 * in another process instead: its server interaction joins the caller's flow through the header.
 */
public final class InteractionExample
{
    public static void main(String[] args) throws Exception
    {
        if (args.length > 0) {
            ServerInteraction stock = ServerInteraction.begin();
            InterHelpBase.readHeader(args[0], stock);
            stock.setPeerAddr("shop.local");
            stock.setUrl("http://stock.local/stock/reserve");
            stock.setGroupName("stock");
            stock.setServiceName("stock");
            stock.setOpName("reserve");
            stock.end();
            return;
        }

        ServerInteraction order = ServerInteraction.begin();
        order.setPeerAddr("browser.local");
        order.setUrl("http://shop.local/shop/orders");
        order.setGroupName("shop");
        order.setServiceName("orders");
        order.setOpName("placeOrder");
        order.setMsgField("order", "A-1001", true);
        order.setPayload("<order id='A-1001' item='42'/>".getBytes(StandardCharsets.UTF_8));

        ClientInteraction reserve = ClientInteraction.begin();
        reserve.setUrl("http://stock.local/stock/reserve");
        reserve.setGroupName("stock");
        reserve.setServiceName("stock");
        reserve.setOpName("reserve");
        reserve.setPayload("<reserve item='42'/>".getBytes(StandardCharsets.UTF_8));
        String header = InterHelpBase.writeHeader(reserve);
        System.out.println("correlation header sent to the stock service: " + header);
        reserve.end();

        // Null when the agent's configuration leaves log messages out (no agent: an empty one).
        ILogEntry log = LogEntryFactory.beginLogEntry();
        if (log != null) {
            log.setLogLevel(LogLevel.INFO);
            log.setLoggerName("shop.orders");
            log.setLogMessage("order A-1001 placed");
            log.end();
        }

        order.end();
    }
}
