/*
 * Relays uplink-config-read events to a notification producer, but only when its class can be
 * loaded and it reports itself enabled. The enabled flag is computed once, during class
 * initialization, by initialize(), which also builds the Stub; any failure counts as disabled, and
 * calls then return at once.
 */
package com.ixderio.lg.interceptor.sdk.impl;

import com.ixderio.notifications.IInterceptorSdkProducer;
import com.ixderio.notifications.NotificationProducer;
import com.ixderio.sdk.Log;

public class Notifications
{
  // Static variables
  private static final boolean itIsEnabled = initialize();
  /**
   * No initializer here on purpose: initialize() assigns this field while the earlier initializer
   * runs, and an explicit "= null" would overwrite it afterwards.
   */
  private static Stub itsStub;

  // Constructor
  private Notifications()
  {
  }

  // =============================================================
  // API methods
  // =============================================================

  public static void uplinkConfigRead(String text)
  {
    // When disabled, itsStub may be null, so this guard must stay first.
    if (!itIsEnabled) return;

    itsStub.uplinkConfigRead(text);
  }

  // =============================================================
  // Internal methods
  // =============================================================

  private static boolean initialize()
  {
    try
    {
      try
      {
        Class.forName("com.ixderio.notifications.NotificationProducer");
      } catch (ClassNotFoundException e)
      {
        if (System.getProperty("com.ixderio.notifications") != null)
          Log.ERROR.log(e);
        return false;
      }
      itsStub = Stub.create();
      return itsStub != null;
    } catch (Throwable tr)
    {
      return false;
    }
  }

  private static class Stub
  {
    static Stub create()
    {
      if (NotificationProducer.isEnabled())
        return new Stub();

      return null;
    }

    Stub()
    {
      itsProxy = (IInterceptorSdkProducer)NotificationProducer.create(IInterceptorSdkProducer.class);
    }

    void uplinkConfigRead(String text)
    {
      itsProxy.uplinkConfigRead(text);
    }

    private IInterceptorSdkProducer itsProxy;
  } // Stub
}
