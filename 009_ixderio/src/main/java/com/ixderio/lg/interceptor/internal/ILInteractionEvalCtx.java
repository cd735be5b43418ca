package com.ixderio.lg.interceptor.internal;

import com.ixderio.il.ILEvalCtx;
import com.ixderio.il.ILPrimitiveFactory;
import com.ixderio.util.HashKey2;
import com.ixderio.util.ICache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Root of the IL evaluation context for interaction servlet filters.
 * 
 */
public abstract class ILInteractionEvalCtx extends ILEvalCtx {
    /**
     * A single empty array is cached for a key with no matching filter. That way a cached "none
     * matched" is distinct from the null of a cache miss.
     */
    private static final ProviderFilter[] NO_FILTERS = new ProviderFilter[0];


    /**
     * Instantiates a new IL context to evaluate functional filter primitives.
     * 
     * @param functions the functions.
     * @param globals the globals.
     */
    protected ILInteractionEvalCtx(Map<String, ILPrimitiveFactory> functions, Map<Object, Object> globals) {
        super(functions, globals);
    }


    /**
     * Applies the given filters. If filters is null or empty, nothing happens. If cache is non-null, then this method
     * converts the context using the methods below, builds a search key from the context, caches the set of filters
     * that matches, and applies this set.
     * 
     * @param filterCache the filter cache, not synchronized
     * @param filters the filters
     * @throws Exception if an execution errors occurs.
     */
    public void applyFilters(ICache<HashKey2, BaseFilterPrimitive[]> filterCache,
            BaseFilterPrimitive[] filters) throws Exception {
        // Reset before any early return, so an ID matched by an earlier evaluation never remains
        // on this context.
        setMatchedFilterID("");
        // Only null returns here. An empty array falls through, and with a cache it stores
        // NO_FILTERS for the key.
        if (filters == null) {
            return;
        }
        if (filterCache == null) {
            apply(filters);
            return;
        }

        // The matching filters are cached per provider name and interaction direction
        final boolean clientInteraction = isClientInteraction();
        final String providerRealName = fetchProviderRealName();
        // The cache key is only the provider name and the direction. The first context with a
        // given key decides which filters match, and every later context with that key reuses that
        // result, whatever else differs.
        HashKey2 key = new HashKey2(providerRealName, clientInteraction ? Boolean.TRUE : Boolean.FALSE);
        final ICache<HashKey2, BaseFilterPrimitive[]> filterCacheRef = filterCache;

        BaseFilterPrimitive[] lookup = filterCacheRef.get(key);
        if (lookup == null) {
            List<BaseFilterPrimitive> mandatoryFilters = null;
            final int size = filters.length;
            for (int i = 0; i < size; i++) {
                BaseFilterPrimitive filterPrimitive = filters[i];
                if (filterPrimitive.matches(this)) {
                    if (mandatoryFilters == null) {
                        // size - i is an upper bound on the matches still possible. For example,
                        // with 10 filters and the first match at i = 3, at most 7 can be added.
                        mandatoryFilters = new ArrayList<BaseFilterPrimitive>(size - i);
                    }
                    mandatoryFilters.add(filterPrimitive);
                }
            }
            if (mandatoryFilters == null) {
                lookup = NO_FILTERS;
            } else {
                lookup = new BaseFilterPrimitive[mandatoryFilters.size()];
                mandatoryFilters.toArray(lookup);
            }
            filterCacheRef.put(key, lookup);
        }
        apply(lookup);
    }


    /**
     * Stops at the first filter whose apply returns true. A filter that returns false or throws
     * any Throwable passes control to the next one, after handleFilterException for a throw.
     */
    private void apply(BaseFilterPrimitive[] filters) throws Exception {
        for (BaseFilterPrimitive filterPrimitive : filters) {
            try {
                if (!filterPrimitive.apply(this)) {
                    continue;
                }
                return;
            } catch (Throwable exn) {
                handleFilterException(filterPrimitive, exn);
            }
        }
    }


    // ---------------------------------------
    // MODIFY THE CONTEXT
    // ---------------------------------------


    protected abstract void handleFilterException(BaseFilterPrimitive filterPrimitive, Throwable exn);




    // ----------------------------------------
    // INITIALIZATION OF CONTEXT
    // ----------------------------------------


    public abstract boolean isClientInteraction();


    public abstract String fetchUrlPath();


    public abstract String fetchProviderRealName();


    public abstract String fetchProviderAddr();


    public abstract short fetchProviderType();


    public abstract void updateProviderType(short providerType);


    public abstract short fetchConsumerType();


    public abstract void updateConsumerType(short consumerType);


    // ---------------------------------------
    // SET VALUES ON THE CONTEXT
    // ---------------------------------------


    public abstract void setMsgField(String name, String value, boolean obtainedFromQuery);


    public abstract Object getMsgField(String name);

    
    public abstract void setMatchedFilterID(String id);
    
    
    public abstract String getProviderFilterID();


    public abstract void setL2Name(String l2Name);


    public abstract void setL2Type(short l2Type);


    public abstract void setL2ID(String l2ID);


    public abstract void setL3Name(String l3Name);


    public abstract void setL3Type(short l3Type);


    public abstract void setL3ID(String l3ID);


    public abstract void setL4Name(String l4Name);


    public abstract void setL4Type(short l4Type);


    public abstract void setL4ID(String l4ID);


    public abstract String getL2Name();


    public abstract short getL2Type();


    public abstract String getL2ID();


    public abstract String getL3Name();


    public abstract short getL3Type();


    public abstract String getL3ID();


    public abstract String getL4Name();


    public abstract short getL4Type();


    public abstract String getL4ID();


    public abstract String getUrl();


    public abstract void setUrlPath(String urlPath);


    public abstract String getPeerAddr();


    public abstract void setPeerAddr(String peerAddr);


    public abstract String getSelfAddr();


    public abstract void setSelfAddr(String selfAddr);


    public abstract void setInternal(boolean internal);
}
