/*
 * A filter primitive that applies only to selected sides of an interaction and otherwise defers to
 * the base filter's matching. It also writes itself as text: a provider_filter header, its filter
 * ID, a side mask, the count of node real names and the names in quotes, the local variable count
 * and then its body.
 */
package com.ixderio.lg.interceptor.internal;

import com.ixderio.il.IILTextCtx;
import com.ixderio.il.ILPrimitive;

public class ProviderFilter extends BaseFilterPrimitive {

    public ProviderFilter(String index, boolean itIsProviderSide, boolean itIsConsumerSide, String[] nodeRealNames, int itsNumLocalVars, ILPrimitive body) {
	super(index, nodeRealNames, itsNumLocalVars, body);
	this.itIsProviderSide = itIsProviderSide;
	this.itIsConsumerSide = itIsConsumerSide;
    }

    @Override
    public boolean matches(ILInteractionEvalCtx ctx) {
	// Client interactions are checked against the consumer flag and all others against the
	// provider flag; the base match runs only when the side fits.
	boolean hasSideMatched = (ctx.isClientInteraction() ? itIsConsumerSide : itIsProviderSide);
	return (hasSideMatched && super.matches(ctx));
    }

    public int numArguments() {
	// For example, two node real names give 7 arguments.
	return 5 + (itsNodeRealNames != null ? itsNodeRealNames.length : 0);
    }

    public void writeAsText(IILTextCtx ilOut)
        throws Exception
    {
	// Both sides set give mask 3, provider only gives 1 and consumer only gives 2.
	int mask = 0;
	if (itIsProviderSide)
  	    mask |= PROVIDER_MASK;
	if (itIsConsumerSide)
  	    mask |= CONSUMER_MASK;
	ilOut.writeln("provider_filter");
	ilOut.writeln(itsFilterID);
	ilOut.writeln(Integer.toString(mask));

	int nodeNamesCount = (itsNodeRealNames != null ? itsNodeRealNames.length : 0);
	ilOut.writeln(Integer.toString(nodeNamesCount));
	for (int i=0;i<nodeNamesCount;i++) {
	     String nodeName = itsNodeRealNames[i];
	     StringBuilder sbuf = new StringBuilder();
	     sbuf.append('"');
	     sbuf.append(nodeName);
	     sbuf.append('"');
	     ilOut.writeln(sbuf.toString());
	}
	ilOut.writeln(Integer.toString(itsNumLocalVars));
	itsBody.writeAsText(ilOut);
    }

    public String toString() {
	StringBuilder sw = new StringBuilder();
	sw.append("itIsConsumerSide=");
	sw.append(itIsConsumerSide);
	sw.append(" itIsProviderSide=");
	sw.append(itIsProviderSide);
	sw.append(' ');
	sw.append(super.toString());
	return sw.toString();
    }

    private final boolean itIsProviderSide;
    private final boolean itIsConsumerSide;
    static int PROVIDER_MASK = 1;
    static int CONSUMER_MASK = 2;
}
