/*
 * Lets filter evaluation write back to the underlying Interaction, turning each setter that the
 * read-only base rejects into the matching interaction setter. Provider and consumer type updates
 * go to the peer or platform fields by the same client-side rule the parent uses for reads.
 * Changing whichever address currently plays the provider role clears the cached provider address
 * and real name, so the next fetch recomputes them.
 */
package com.ixderio.lg.interceptor.internal;

import com.ixderio.il.ILPrimitiveFactory;
import com.ixderio.lg.interceptor.internal.config.UplinkCfg;
import com.ixderio.lg.interceptor.sdk.Interaction;

import java.util.Map;

public class ILReadWriteInteractionEvalCtx extends ILReadOnlyInteractionEvalCtx {

    public ILReadWriteInteractionEvalCtx(UplinkCfg uplinkCfg, Map<String,ILPrimitiveFactory> ilPrimitives, Interaction interaction, boolean itIsClientInteraction) {
	super(uplinkCfg, ilPrimitives, interaction, itIsClientInteraction);
    }

    @Override
    public void updateProviderType(short newProviderType) {
	// On the client side the peer is the provider, so the type is written to the peer; otherwise
	// the platform type holds the provider.
	if (isClientInteraction())
	    itsInteraction.setPeerType(newProviderType);
   	else	
	    itsInteraction.setPlatformType(newProviderType);
   }

    @Override
    public void updateConsumerType(short newConsumerType) {
       	if (isClientInteraction())
	    itsInteraction.setPlatformType(newConsumerType);
   	else	
	    itsInteraction.setPeerType(newConsumerType);
    }

    @Override
    public void setMatchedFilterID(String filterID) {
	itsInteraction.setProviderFilterID(filterID);
    }

    @Override
    public void setL2ID(String id) {
	itsInteraction.setGroupID(id);	
    }

    @Override
    public void setL2Name(String name) {
	itsInteraction.setGroupName(name);	
    }

    @Override
    public void setL2Type(short type) {
	itsInteraction.setAppType(type);	
    }

    @Override
    public void setL3ID(String id) {
	((IAgentEventSource) itsInteraction).setServiceID(id);
    }

    @Override
    public void setL3Name(String name) {
	itsInteraction.setServiceName(name);
    }

    @Override
    public void setL3Type(short type) {
	itsInteraction.setSvcType(type);	
    }

    @Override
    public void setL4ID(String id) {
	itsInteraction.setOpID(id);	
    }

    @Override
    public void setL4Name(String name) {
	itsInteraction.setOpName(name);
    }

    @Override
    public void setL4Type(short type) {
	itsInteraction.setOpType(type);	
    }

    @Override
    public void setPeerAddr(String peerAddr) {
	// Only on the client side is the peer the provider, so only then do the cached provider values
	// go stale.
	if (isClientInteraction()) {
	    itsProviderRealName = null;
	    itsProviderAddr = null;
	}
	itsInteraction.setPeerAddr(peerAddr);
    }

    @Override
    public void setSelfAddr(String selfAddr) {
	// On the server side the local address is the provider, so changing it invalidates the cached
	// provider address and real name.
	if (!isClientInteraction()) {
	    itsProviderRealName = null;
	    itsProviderAddr = null;
	}
	itsInteraction.setSelfAddr(selfAddr);
    }

    @Override
    public void setUrlPath(String urlPath) {
	// Before the URL changes, a provider address that so far came only from the URL host is pinned
	// onto the interaction. For example, a client interaction with no peer address and URL host h
	// gets peer address h, so later fetches still return h after the URL points elsewhere.
	if (isClientInteraction()) {
	    if (getPeerAddr() == null) {
		 String host = fetchProviderAddr();
		 if (host != null) {
	  	     setPeerAddr(host);
		     itsProviderAddr = null;
		     itsProviderRealName = null;
		 }
	    }
	} else {
	    if (getSelfAddr() == null) {
		 String host = fetchProviderAddr();
		 if (host != null) 
  		     setSelfAddr(host);
	    }
	}
	itsInteraction.setUrl(urlPath);
    }

    @Override
    public void setMsgField(String key, String value, boolean overwrite) {
	itsInteraction.setMsgField(key, value, overwrite);
    }

    @Override
    public void setInternal(boolean isInternal) {
	itsInteraction.setInternal(isInternal);
    }
}
