/*
 * Read-write evaluation context for provider filters that notes whether any filter threw. After
 * the base class applies the filters, an empty provider filter ID is turned into null if a filter
 * failed. Outside debug mode a failure leaves no other trace here.
 */
package com.ixderio.lg.interceptor.internal.config;

import com.ixderio.GeneralUtil;
import com.ixderio.il.ILPrimitiveFactory;
import com.ixderio.lg.interceptor.internal.BaseFilterPrimitive;
import com.ixderio.lg.interceptor.internal.ILReadWriteInteractionEvalCtx;
import com.ixderio.lg.interceptor.internal.SdkSettings;
import com.ixderio.lg.interceptor.sdk.Interaction;
import com.ixderio.util.HashKey2;
import com.ixderio.util.ICache;

import java.util.Map;

class ILProviderFilterCtx extends ILReadWriteInteractionEvalCtx {
  private boolean itHasFaultyFilter;
  
  ILProviderFilterCtx(UplinkCfg uplinkCfg, Map<String, ILPrimitiveFactory> primitives, Interaction interaction, boolean assignToClient) {
    super(uplinkCfg, primitives, interaction, assignToClient);
  }
  
  @Override
  public void applyFilters(ICache<HashKey2, BaseFilterPrimitive[]> primitiveCache, final BaseFilterPrimitive [] primitives) throws Exception {
    super.applyFilters(primitiveCache, primitives);
    
    if (itHasFaultyFilter && itsInteraction.getProviderFilterID().length() == 0)
      itsInteraction.setProviderFilterID(null);
  }
  
  @Override
  protected void handleFilterException(BaseFilterPrimitive filter, Throwable e) {
    // The flag stays set for the life of this context. A stack trace is added to the interaction
    // only when SdkSettings debug mode is on.
    itHasFaultyFilter = true;
    
    if (SdkSettings.isDebugOn())
      itsInteraction.addDebugInfo("An exception occurred while processing the provilder filter " + filter + '\n' + GeneralUtil.stackTrace(e), false, true);
  }
}
