/*
 * Read-only contract for uplink configuration. It provides an uplink type and key, an analyzer
 * URL, a host and port, global variables, IL primitive factories and IL functions, operation
 * parameters, transport headers and flow field names. It also covers node real-name lookup, trust
 * checks and settings, and per-interaction lookups: server and client Entry configs and a SOAP
 * header XPath engine chosen for a server interaction.
 */
package com.ixderio.lg.interceptor.internal.config;

import com.ixderio.il.ILPrimitiveFactory;
import com.ixderio.lg.interceptor.sdk.ClientInteraction;
import com.ixderio.lg.interceptor.sdk.IXPathEngine;
import com.ixderio.lg.interceptor.sdk.ServerInteraction;

import java.util.List;
import java.util.Map;

public interface UplinkCfg
{
    int getUplinkType();

    int getKey();

    String getAnalyzerURL();

    String getHost();

    int getPort();

    Map<Object, Object> getGlobalVars();

    ILPrimitiveFactory getPartFilterIL();

    String[] getOperationParams();

    String[][] getTransportHeaders();

    List<String> getFlowFieldNames();

    Map<String, ILPrimitiveFactory> getILFunctions();

    /**
     * Both overloads take a default name; this one takes only that default, and the other also
     * takes a node type as a short.
     */
    String getNodeRealName(String defaultRealName);

    String getNodeRealName(String defaultRealName,
                           short nodeType);

    boolean checksTrust();

    int trustInterval();

    boolean assertsTrust();

    boolean checksCallerAddress();

    String trustKeyHash();

    boolean inTrustZone();

    /**
     * The engine is chosen per server interaction, with a boolean flag passed alongside it.
     */
    IXPathEngine getSoapHeaderXPathEngine(ServerInteraction serverAccessContext,
                                          boolean isBasic11);

    Entry getServerConfig(ServerInteraction serverAccessContext);

    Entry getClientConfig(ClientInteraction clientAccessContext);
}
