package com.ixderio.lg.interceptor.sdk;

import com.ixderio.GeneralUtil;

/**
 * Constants shared by the correlator classes, which pick them up by implementing this interface.
 */
public interface IntSDK2Constants
{
   /**
    * Key values defined for the server side, when the key to use to
    * correlate the two sides has not been assigned/set, so a null value
    * was passed into the correlator method.
    */
   public static final Integer kServerKeyDefault =
      Integer.valueOf( "-101" );

   /**
    * Key values defined for the client side, when the key to use to
    * correlate the two sides has not been assigned/set, so a null value
    * was passed into the correlator method.
    */
   public static final Integer kClientKeyDefault =
      Integer.valueOf( "-102" );

   //
   //end stages
   //
   public static final int PROCESSING_STARTED = 0;
   /**
    * Stages ascend in processing order. getForBegin treats only PROCESSING_STARTED (0) as
    * reusable.
    */
   public static final int SERVICE_STARTED    = 1;
   public static final int SERVICE_ENDED      = 2;
   public static final int PROCESSING_ENDED   = 3;

   //
   // getForBegin values
   //
   public static final int kReuseDefault = 0;
   /**
    * Values for getForBegin's theReuse. Any value other than kReuseNone or kReuseCopy behaves like
    * kReuseDefault.
    */
   public static final int kReuseNone    = 1;
   public static final int kReuseCopy    = 2;

   /**
    * IntCorrelator loads this class reflectively, so it needs a public no-argument constructor and
    * must implement IIntCorrelator.
    */
   public static final
   String DEFAULT_INT_CORRELATOR_CLASSNAME =
      "com.ixderio."+
      "lg.interceptor.sdk.IntCorrelatorImp";

   public static final String SOCKET_POOL_SIZE_PROP =
                                       "com.ixderio."+
                                       "lg.interceptor.pool";

   public static final String SOCKET_DATA_QUEUES_PROP =
                                         "com.ixderio."+
                                         "lg.interceptor.queues";

   public static final String SOCKET_QUEUE_BUFFER_SIZE_PROP =
                                         "com.ixderio."+
                                         "lg.interceptor.buffer";

   public static final String DISABLE_FLUSHING_THREAD_PROP =
                                        "com.ixderio."+
                                        "lg.interceptor.disableFlushing";

   public static final String DISABLE_READ_AGENT_SOCKET_PROP =
                                        "com.ixderio."+
                                        "lg.interceptor.disableReadAgent";

   public static final String FLUSH_INTERVAL_PROP =
                                        "com.ixderio."+
                                        "lg.interceptor.flushInterval";

   public static final String MAX_AGE_PROP = "com.ixderio."+
                                             "lg.interceptor.maxAge";

   public static final String GRACE_SHUTDOWN_PROP = "com.ixderio."+
						    "lg.interceptor.flushOnShutdown";


   /**
    * Reads the same property as SOCKET_QUEUE_BUFFER_SIZE_PROP, in kilobytes, with 64 as the
    * default passed in. The result is converted to bytes, e.g. 64 * 1024 = 65536. It is fixed
    * once, when the interface initializes.
    */
   public static final int BUF_SIZE =
      GeneralUtil._getInteger( "com.ixderio."+
                               "lg.interceptor.buffer",
                               64,
                               "Kb",
                               "interceptor buffer size"
                             ) * 1024;


   public static final
   String LOCAL_UPLINK_CLASSNAME = "com.ixderio."+
                                   "lg.interceptor.sdk"+
                                   ".LocalUplink";

   public static final
   String XML_UPLINK_CLASSNAME = "com.ixderio."+
                                 "lg.interceptor.internal"+
                                 ".XMLUplink";

}
