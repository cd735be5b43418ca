/*
 * Pairs a ProviderFilters object with an optional cache from HashKey2 keys to BaseFilterPrimitive
 * arrays. The cache is built only when some provider filter names node real names; otherwise the
 * cache field stays null.
 */
package com.ixderio.lg.interceptor.internal.config;

import com.ixderio.GeneralUtil;
import com.ixderio.lg.interceptor.internal.BaseFilterPrimitive;
import com.ixderio.lg.interceptor.internal.ProviderFilter;
import com.ixderio.lg.interceptor.internal.ProviderFilters;
import com.ixderio.util.HashKey2;
import com.ixderio.util.ICache;
import com.ixderio.util.UBCache;

class ProviderFilterInfo
{
    ProviderFilters itsProviderFilters;
    ICache<HashKey2, BaseFilterPrimitive[]> itsProviderFilterCache;

    ProviderFilterInfo(ProviderFilters providerFilters)
    {
        itsProviderFilters = providerFilters;
        // When no filter needs the cache, itsProviderFilterCache is left null, so any reader must
        // check for null before using it.
        if (requiresCache(providerFilters.itsProviderFilters))
        {
            itsProviderFilterCache = UBCache.create(true, 256, GeneralUtil.CACHE_SIZE);
        }
    }

    /**
     * Returns true at the first filter whose getNodeRealNames is non-null. An empty filter array,
     * or one where every filter returns null, gives false.
     */
    static boolean requiresCache(ProviderFilter[] providerFilters)
    {
        for (ProviderFilter providerFilter : providerFilters)
        {
            String[] nodeRealNames = providerFilter.getNodeRealNames();
            if (nodeRealNames != null)
            {
                return true;
            }
        }
        return false;
    }
}
