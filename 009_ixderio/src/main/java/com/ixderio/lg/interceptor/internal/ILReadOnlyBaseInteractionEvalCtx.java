/*
 * Gives interaction evaluation contexts a read-only base. Every setter and update method it
 * overrides throws a RuntimeException, and the reads are left to subclasses, so the class stays
 * abstract. Failures raised by filters are dropped instead of being reported. A subclass that
 * needs writes overrides only the mutators it wants, as ILReadWriteInteractionEvalCtx does, and
 * the rest keep throwing.
 */
package com.ixderio.lg.interceptor.internal;

import com.ixderio.il.ILPrimitiveFactory;

import java.util.Map;

public abstract class ILReadOnlyBaseInteractionEvalCtx extends ILInteractionEvalCtx {

    public ILReadOnlyBaseInteractionEvalCtx(Map<String,ILPrimitiveFactory> ilPrimitives, Map<Object,Object> globalVars) {
	super(ilPrimitives, globalVars);
    }

    /**
     * Takes the filter and what it threw, but the body is empty, so a failure during filter
     * evaluation is neither logged nor rethrown from here.
     */
    protected void handleFilterException(BaseFilterPrimitive filter, Throwable t) {
	// Do nothing here.
    }

    @Override
    public void setInternal(boolean isInternal) {
	throw unsupportedException();
    }

    @Override
    public void setL2ID(String id) {
	throw unsupportedException();
    }

    @Override
    public void setL2Name(String name) {
	throw unsupportedException();
    }

    @Override
    public void setL2Type(short type) {
	throw unsupportedException();
    }

    @Override
    public void setL3ID(String id) {
	throw unsupportedException();
    }

    @Override
    public void setL3Name(String name) {
	throw unsupportedException();
    }

    @Override
    public void setL3Type(short type) {
	throw unsupportedException();
    }

    @Override
    public void setL4ID(String id) {
	throw unsupportedException();
    }

    @Override
    public void setL4Name(String name) {
	throw unsupportedException();
    }

    @Override
    public void setL4Type(short type) {
	throw unsupportedException();
    }

    @Override
    public void setMatchedFilterID(String filterID) {
	throw unsupportedException();
    }

    @Override
    public void setMsgField(String key, String value, boolean overwrite) {
	throw unsupportedException();
    }

    @Override
    public void setPeerAddr(String peerAddr) {
	throw unsupportedException();
    }

    @Override
    public void setSelfAddr(String selfAddr) {
   	throw unsupportedException();
    }

    @Override
    public void setUrlPath(String urlPath) {
	throw unsupportedException();
    }

    @Override
    public void updateConsumerType(short newConsumerType) {
	throw unsupportedException();
    }

    @Override
    public void updateProviderType(short newProviderType) {
	throw unsupportedException();
    }

    /**
     * Builds a new exception on each call, so each rejected mutator throws its own instance with
     * its own stack trace. The message is the same for all of them, so only the trace shows which
     * setter was called.
     */
    private static RuntimeException unsupportedException() {
	return new java.lang.RuntimeException("Unsupported operation in this context.");
    }
}
