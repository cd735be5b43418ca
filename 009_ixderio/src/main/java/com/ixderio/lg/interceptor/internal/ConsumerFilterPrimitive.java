package com.ixderio.lg.interceptor.internal;

import com.ixderio.il.IILTextCtx;
import com.ixderio.il.ILPrimitive;

/**
 * Consumer filter primitive.
 */
public class ConsumerFilterPrimitive extends BaseFilterPrimitive {

    /**
     * Constructor.
     *
     * @param filterId the ID used to identify the filter.
     * @param nodeRealNames the node real names send in an agent update
     * document or <code>null</code>.
     * @param numLocalVars the number of local variables the body contains.
     * @param body the filter body.
     */
    public ConsumerFilterPrimitive(String filterId, String[] nodeRealNames,
            int numLocalVars, ILPrimitive body) {
        super(filterId, nodeRealNames, numLocalVars, body);
    }

    /**
     * @see com.ixderio.lg.interceptor.internal.BaseFilterPrimitive#matches(
     * com.ixderio.lg.interceptor.internal.ILInteractionEvalCtx)
     */
    @Override
    public boolean matches(ILInteractionEvalCtx ctx) {
        // Client interactions never match a consumer filter; only other interactions go on to the
        // base matching.
        if (ctx.isClientInteraction()) {
            return false;
        }

        return super.matches(ctx);
    }

    /**
     * @see com.ixderio.lg.interceptor.internal.BaseFilterPrimitive#numArguments()
     */
    @Override
    public int numArguments() {
        // Filter ID, name count, local variable count and body, plus one per node real name,
        // matching what writeAsText writes.
        return 4 + (itsNodeRealNames != null ? itsNodeRealNames.length : 0);
    }

    /**
     * @see com.ixderio.lg.interceptor.internal.BaseFilterPrimitive#writeAsText(
     * com.ixderio.il.IILTextCtx).
     */
    @Override
    public void writeAsText(IILTextCtx ctx) throws Exception {
        ctx.writeln("consumer_filter");
        ctx.writeln(itsFilterID);
        // A null name array is written as a count of zero, so the reader sees no names.
        int count = itsNodeRealNames != null ? itsNodeRealNames.length : 0;

        ctx.writeln(Integer.toString(count));

        for (int i = 0; i < count; i++) {
            // Each name is quoted on its own line, one line per counted name.
            ctx.writeln('"' + itsNodeRealNames[i] + '"');
        }

        ctx.writeln(Integer.toString(itsNumLocalVars));
        itsBody.writeAsText(ctx);
    }
}
