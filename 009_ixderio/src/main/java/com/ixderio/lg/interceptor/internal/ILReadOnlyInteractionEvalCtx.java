/*
 * Answers read queries about one Interaction during filter evaluation, mapping the provider and
 * consumer roles onto the peer and the local platform. For a client interaction the peer is the
 * provider and the platform is the consumer; otherwise the roles swap. The provider address, its
 * real name from the uplink configuration and the canonical URL path are computed lazily and
 * cached in fields that the writable subclass clears when addresses change. Level names, types and
 * IDs pass straight through from the interaction.
 */
package com.ixderio.lg.interceptor.internal;

import com.ixderio.GeneralUtil;
import com.ixderio.il.ILPrimitiveFactory;
import com.ixderio.lg.interceptor.internal.config.UplinkCfg;
import com.ixderio.lg.interceptor.sdk.Interaction;

import java.util.Map;

public class ILReadOnlyInteractionEvalCtx extends ILReadOnlyBaseInteractionEvalCtx {

    public ILReadOnlyInteractionEvalCtx(UplinkCfg uplinkCfg, Map<String,ILPrimitiveFactory> ilPrimitives, Interaction interaction, boolean isClientInteraction) {
	super(ilPrimitives, uplinkCfg.getGlobalVars());
	itsUplinkCfg = uplinkCfg;
	itsInteraction = interaction;
	itIsClientInteraction = isClientInteraction;
    }

    @Override
    public boolean isClientInteraction() {
	return itIsClientInteraction;
    }

    @Override
    public String fetchProviderAddr() {
	// A null result is not cached, so when neither the role's address nor the URL yields a host,
	// the lookup runs again on every call.
	if (itsProviderAddr != null)
	    return itsProviderAddr;
	Interaction it = itsInteraction;
	// For example, a server-side interaction uses its own address as the provider. If that address
	// is null, the host part of the URL is used instead.
	String addr = (isClientInteraction() ? it.getPeerAddr() : it.getSelfAddr());
	if (addr == null)
	    addr = GeneralUtil.getHostFromURL(it.getUrl());
	itsProviderAddr = addr;
	return addr;
    }

    @Override
    public short fetchProviderType() {
	return (isClientInteraction() ? itsInteraction.getPeerType() : itsInteraction.getPlatformType());
    }

    @Override
    public short fetchConsumerType() {
	return (isClientInteraction() ? itsInteraction.getPlatformType() : itsInteraction.getPeerType());
    }

    @Override
    public String fetchProviderRealName() {
	if (itsProviderRealName != null)
	    return itsProviderRealName;
	// The real name is looked up by both address and type, so it stays valid only as long as the
	// cached address does; the writable subclass clears the two together.
	String nodeAddr = fetchProviderAddr();
	short nodeType = fetchProviderType();
	String realNodeName = itsUplinkCfg.getNodeRealName(nodeAddr, nodeType);
	itsProviderRealName = realNodeName;
	return realNodeName;
    }

    @Override
    public String fetchUrlPath() {
	if (itsUrlPath == null) {
	    itsUrlPath = GeneralUtil.canonicalURL(itsInteraction.getUrl());
	}
	return itsUrlPath;
    }

    @Override
    public String getProviderFilterID() {
	// Always null here; setMatchedFilterID in the writable subclass stores a filter ID on the
	// interaction, but this context does not read it back.
	return null;
    }

    @Override
    public String getL2Name() {
	return itsInteraction.getGroupName();
    }

    @Override
    public short getL2Type() {
	return itsInteraction.getAppType();
    }

    @Override
    public String getL2ID() {
	return itsInteraction.getGroupID();
    }

    @Override
    public String getL3Name() {
	return itsInteraction.getServiceName();
    }

    @Override
    public short getL3Type() {
	return itsInteraction.getSvcType();
    }

    @Override
    public String getL3ID() {
	// Casts the interaction to IAgentEventSource, so the interaction given to the constructor must
	// implement it, or this throws ClassCastException.
	return ((IAgentEventSource) itsInteraction).getServiceID();
    }

    @Override
    public String getL4Name() {
	return itsInteraction.getOpName();
    }

    @Override
    public short getL4Type() {
	return itsInteraction.getOpType();
    }

    @Override
    public String getL4ID() {
	return itsInteraction._getOpID();
    }

    @Override
    public String getPeerAddr() {
	return itsInteraction.getPeerAddr();
    }

    @Override
    public String getSelfAddr() {
	return itsInteraction.getSelfAddr();
    }

    @Override
    public String getUrl() {
	return itsInteraction.getUrl();
    }

    @Override
    public Object getMsgField(String key) {
	// Uses the same cast as getL3ID; when the interaction has no field map, the result is null
	// instead of an exception.
	Map msgFields = ((IAgentEventSource) itsInteraction).getMsgFieldValues();
	if (msgFields == null)
	    return null;
	else
	    return msgFields.get(key);
    }

    private final UplinkCfg itsUplinkCfg;
    protected final Interaction itsInteraction;
    protected final boolean itIsClientInteraction;
    /**
     * Lazy caches for the fetch methods, protected so the subclass can reset them when the peer or
     * self address changes.
     */
    protected String itsProviderRealName; 
    protected String itsProviderAddr; 
    protected String itsUrlPath;
}
