package com.ixderio.lg.interceptor.sdk;

import com.ixderio.sdk.Log;

/**
 * This class provides correlators through which completed Interactions
 * can be saved (put), using a key (e.g. the class of the interaction
 * producer), and later retrieved (get), given that same key.
 *
 * Support for sub-correlators has also been added.  Sub-correlators
 * directly correlate the interaction to the data handled by the
 * correlators:  thread, class or client-supplied label.  In general it
 * should quicker to directly access the sub-correlators than to go
 * through this class.
 *
 */
public class IntCorrelatorImp 
   implements IIntCorrelator, IntSDK2Constants
{
   //
   //  need a key-based and TLS-based correlator
   //
   private static final IIntSubCorrelator KEY_MAP;
   private static final IIntSubCorrelator TLS_MAP;

   static {
      //
      // these system props have a special meaning for interceptor load,
      // allowing special in-house correlators to be loaded
      //
      IIntSubCorrelator tmpCorr =
         initiatePlatformCorrelationDataClass("com.ixderio.lg."+
                                              "interceptor.IntCorrMapClass");

      // A system property may name a replacement key correlator. If it is unset or fails to load,
      // the default map is used. The field is final, so the property is read once, at class load.
      KEY_MAP = ( tmpCorr == null )? new IntCorrMap(): tmpCorr;

      tmpCorr =
         initiatePlatformCorrelationDataClass("com.ixderio.lg."+
                                              "interceptor.IntCorrTlsClass");

      // Same rule for the thread-local correlator, with its own property.
      TLS_MAP = ( tmpCorr == null )? new IntCorrTlsStack(): tmpCorr;

   } // static


   /**
    * Try to instantiate a platform specific correlator by reading an instance of
    * the correlator class name from a system property.
    * @return instance of a correlator subclass instantiated from the property
    *         value.
    **/
   private static IIntSubCorrelator initiatePlatformCorrelationDataClass
                                                     (String thePropertyName)
   {
      IIntSubCorrelator returnCorrelator = null;

      //
      // these system props have a special meaning for interceptor load,
      // allowing special in-house correlators to be loaded
      //
      String corrClassName = System.getProperty( thePropertyName );

      // An unset property gives null. A load or cast failure also gives null and is logged only at
      // debug level, so the caller falls back to its default.
      if ( corrClassName != null ) {
         try {
            Object corrObj = Class.forName( corrClassName ).newInstance();
            returnCorrelator = (IIntSubCorrelator)corrObj;
         }
         catch ( Exception e ) {
            Log.DEBUG.log( "Failed to initialize instance of calss " +
                                            corrClassName, e );
         }
      }

      return returnCorrelator;
   } // initiatePlatformCorrelationDataClass


   /**
    * This implicitly sets addRef, and locks the object from being
    * dropped/garbage collected until Interaction's end.
    * @return default server-side interaction (from thread-local storage)
    */
   @Override
   public ServerInteraction getServer()
   {
      return getServer( null );
   } // getServer


   /**
    * This implicitly sets addRef.
    * @return keyed server-side interaction, or tls interaction if key=null
    *         or the default interaction is from thread-local storage
    */
   @Override
   public ServerInteraction getServer(Object theKey)
   {
      // A null key selects thread-local storage instead of the key map.
      return ( theKey != null )?
             KEY_MAP.getServer( theKey ):
             TLS_MAP.getServer();
   } // getServer


   /**
    * This implicitly sets addRef, and locks the object from being
    * dropped/garbage collected until Interaction's end.
    * @return default client-side interaction (from thread-local storage)
    */
   @Override
   public ClientInteraction getClient()
   {
      return getClient( null );
   } // getClient


   /**
    * This implicitly sets addRef.
    * @return keyed client-side interaction, or tls interaction if key=null
    *         or the default interaction is from thread-local storage
    */
   @Override
   public ClientInteraction getClient(Object theKey)
   {
      return ( theKey != null )?
             KEY_MAP.getClient( theKey ):
             TLS_MAP.getClient();
   } // getClient


   /**
    * This implicitly calls addRef, keeping the source data referenced until
    * the interaction ends.
    * getForBegin() should not need to be called, except on beginServerSide()
    * and beginClientSide()
    *
    * If an interaction instance for the key exists, and it is at the start,
    * getForBegin returns it.  If it is in the middle of processing (meaning,
    * and end should have been issued before a begin), then the behavior
    * depends on the value of theReuse;
    *   kReuseNone -    then getForBegin returns null.
    *   kReuseCopy -    then create a new interaction after restting
    *                   the data in the existing interaction.
    *   kReuseDefault - then the existing interaction is "lost:  the application
    *                   is presumed to have discarded the reference to it, and a
    *                   new interaction instance is returned.
    *
    * @param theKey    object instance (e.g., the calling most instance of this class)
    * @param theServer host (theServer) vs. requestor (otherwise) types
    * @param theReuse  reuse constant value, defaults to kReuseDefault.
    * @return Interaction instance:
    *         null if kReuseNone and an interaction already exists past its start
    *         preexisting value if one exists at its start
    *         new value otherwise
    */
   @Override
   public Interaction getForBegin(Object theKey, boolean theServer,
                                  int theReuse)
   {
      // A keyed call looks in the key map; a null key looks in thread-local storage.
      Interaction interaction = theServer? getServer(theKey):
                                           getClient(theKey);
      //
      // if there's no keyed value, drop back to a default
      //
      boolean defaulted = false;

      // The keyed lookup missed, so fall back to this thread's default. defaulted records that the
      // key still has to be attached.
      if ( ( interaction == null )&&
           ( theKey != null )
         ) {

         interaction = theServer? getServer( null ):
                                  getClient( null );

         defaulted = true;
      }

      Interaction retValue = null;

      if ( interaction != null ) {

         // An interaction still at its start is handed back as is. addRef keeps it referenced
         // until the interaction ends.
         if ( interaction.itsStage == PROCESSING_STARTED ) {

            interaction.addRef();

            if ( defaulted ) {
               // Records the caller's key on the interaction that was found through the thread
               // default.
               interaction.storeLocalKey( theKey );
            }
         }
         else {
            //
            // returned instance is beginning a new interaction: requires a
            // a fresh object unless behavior is to reuse
            //   REVIEW: have to better define behavior of default case
            //
            if ( theReuse == kReuseNone ) {
               Log.WARNING.log("Non-reusable interaction already exists!");
               // With kReuseNone and an interaction already past its start, nothing is created and
               // null is returned.
               return null;
            }

            // The old instance is kept only as a copy source. Clearing interaction forces a fresh
            // instance below.
            retValue = interaction;
            interaction = null;

         }

      }

      // Reached when nothing was found, or when the found instance was past its start.
      if ( interaction == null ) {
         interaction = ( theServer )?
                       (Interaction)ServerInteraction.create( theKey ):
                       (Interaction)ClientInteraction.create( theKey );
      }

      // Only kReuseCopy carries data from the old instance into the new one. With kReuseDefault
      // the old one is simply left behind.
      if ( ( theReuse == kReuseCopy )&&
           ( retValue != null )
         ) {
         //
         // copy to "leave behind" object
         //
         interaction.setFlowStubFields( retValue );
         interaction.setSiteStubFields( retValue );
         interaction.setInteractionStubFields( retValue );
         interaction.setInteractionFields( retValue );
         //
         // reset fields required to be reset.  Other fields'
         // stored values are 0, null and/or false.
         //
         interaction.itsMainPart = null;
         // The copy brought over the old stage, so the new instance is put back to its start.
         interaction.itsStage = PROCESSING_STARTED;
         interaction.itsRqstNotified = false;
         
      }

      return interaction;
   } // getForBegin


    /**
     * Store the interaction on thread-local storage.
     * @param theInt interaction to store
     **/
    @Override
    public void putServer(Interaction theInt)
    {
       putServer( null, theInt );
    } // putServer


    /**
     * Store the interaction on thread-local storage.
     * @param theInt interaction to store
     **/
    @Override
    public void putClient(Interaction theInt)
    {
       putClient( null, theInt );
    } // putClient


    /**
     * Set a value based on a key, and put it on thread-local storage.
     *   This call removes the interaction from the Correlator
     * @param theKey object key
     * @param theInt interaction object (may be null)
     **/
    @Override
    public void putServer(Object theKey, Interaction theInt)
    {
       if ( theKey != null ) {
          // With a key, the interaction goes into both the key map and thread-local storage.
          // Without one, it goes only into thread-local storage.
          KEY_MAP.putServer( theKey, theInt );
       }

       TLS_MAP.putServer( theInt );
    } // putServer


    /**
     * Set a value based on a key, and put it on thread-local storage.
     *   This call removes the interaction from the Correlator
     * @param theKey object key
     * @param theInt interaction object (may be null)
     **/
    @Override
    public void putClient(Object theKey, Interaction theInt)
    {
       if ( theKey != null ) {
          KEY_MAP.putClient( theKey, theInt );
       }

       TLS_MAP.putClient( theInt );
    } // putClient


    /**
     * Drop this interaction based on the data it was associated with originally.
     *   This call removes the interaction from the Correlator
     * @param theKey object key
     **/
    @Override
    public void dropKey(Object theKey)
    {
       // Touches only the key map. Thread-local storage keeps its entry.
       KEY_MAP.dropKey( theKey );
    } // dropKey


    /**
     * Drop this interaction.
     * @param theValue interaction to drop
     * @param testKey boolean indicating if the data key should also be
     *                checked to see if that value belongs to an interaction,
     *                and that interaction should be removed.
     **/
    @Override
    public void dropValue(Interaction theValue, boolean testKey)
    {
       // The thread-local entry is dropped regardless of testKey.
       TLS_MAP.dropValue( theValue, testKey );

       //
       // if there's a key on it, drop it, whether the value
       // matches a mapped interaction or not
       //
       if ( !testKey ) {
          KEY_MAP.dropValue( theValue, testKey );
       }
    } // dropValue


   /**
    * Returns the sub-correlator itself, bypassing the null-key dispatch this class does.
    */
   public IIntSubCorrelator getCorrTls()
   {
      return TLS_MAP;
   }


   public IIntSubCorrelator getCorrMap()
   {
      return KEY_MAP;
   }

}
