package com.ixderio.lg.interceptor.internal;

import com.ixderio.il.ILScriptOutputCtx;

import java.util.Map;

/**
 * A collection of consumer filters.
 */
public class ConsumerFilters {
    public ConsumerFilterPrimitive[] itsConsumerFilters;
    public Map itsPrimitives;

    /**
     * Dump the consumer filters to <code>ctx</code> by writing a list of their
     * primitives and then dumping each of them as a script.
     *
     * @param ctx the context to dump the filters in.
     * @throws Exception when the primitives cannot be dumped to
     * <code>ctx</code>.
     */
    public void dump(ILScriptOutputCtx ctx) throws Exception {
        // With no filters nothing is written at all, not even the shared primitives.
        if (itsConsumerFilters == null || itsConsumerFilters.length == 0) {
            return;
        }

        if (itsPrimitives != null) {
            // The shared primitives are written once, before any filter script.
            ctx.dump(itsPrimitives.values());
        }

        for (int i = 0, n = itsConsumerFilters.length; i < n; i++) {
            ConsumerFilterPrimitive primitive = itsConsumerFilters[i];
            primitive.writeAsScript(ctx);
            // A blank line follows each filter script.
            ctx.println("");
        }
    }
}
