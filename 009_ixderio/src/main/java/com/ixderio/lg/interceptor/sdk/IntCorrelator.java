package com.ixderio.lg.interceptor.sdk;

import com.ixderio.sdk.Log;

/**
 * This class provides correlators through which completed Interactions
 * can be saved (put), using a key (e.g. the class of the interaction
 * producer), and later retrieved (get), given that same key.
 * The Interaction Correlator ensures no object is referenced after the
 * Interaction has ended, safe for use within a Java EE environment.
 * Toward that end, all put()/get() operations actually remove the
 * objects until the next addRef() is received.
 *
 * Support for sub-correlators has also been added.  Sub-correlators
 * directly correlate the interaction to the data handled by the
 * correlators:  thread, class or client-supplied label.  In general it
 * should quicker to directly access the sub-correlators than to go
 * through this class.
 *
 */
public class IntCorrelator
    implements IntSDK2Constants
{
    /**
     * Class name that init() loads. Only setIntCorrelator replaces it, and only with a non-null,
     * non-empty name.
     */
    protected static String itsIntCorrClass = DEFAULT_INT_CORRELATOR_CLASSNAME;

    protected static IIntCorrelator ourBaseImpl = null;


    private IntCorrelator()
    {}


    /**
     * Instantiate the correlator implementation class.
     **/
    static boolean init()
    {
        boolean ok = true;

        // Loads only when no instance exists yet, so repeated calls keep the current correlator.
        // setIntCorrelator clears ourBaseImpl first to force a reload.
        if ( ourBaseImpl == null ) {
           try {
              ourBaseImpl = 
                 (IIntCorrelator)Class.forName( itsIntCorrClass
                                              ).newInstance();
           } 
           catch ( Exception e ) {
              Log.ERROR.log( new Exception( "Unable to instantiate "+
                                            "correlator class: "+
                                            itsIntCorrClass
                                          )
                           );
              // Left null on failure so the next getCurrent() tries the load again.
              ourBaseImpl = null;
              ok = false;
           } 
        }

        return ok;
    } // init


    /**
     * set the correlator implementation class.
     * @param theIntCorrClass the full class name of the correlator class
     * @return boolean indicating success or failure to init the current class.
     **/
    public static boolean setIntCorrelator(String theIntCorrClass)
    {
       boolean ok = false;

       // A null or empty name changes nothing: the current class name and instance stay, and false
       // is returned.
       if ( ( theIntCorrClass != null ) &&
            ( ! "".equals( theIntCorrClass ) )
          ) {
          itsIntCorrClass = theIntCorrClass;
          // Must be cleared before init(), or init() would keep the old instance and ignore the
          // new class name.
          ourBaseImpl = null;
          ok = init();
       }
       else {
          Log.ERROR.log( new Exception("INVALID INT CORRELATOR CLASS NAME: "+
                                       theIntCorrClass)
                       );
       }

       return ok;
    } // setIntCorrelator



    /**
     * @return the current correlator
     **/
    public static IIntCorrelator getCurrent()
    {
       if ( ourBaseImpl == null ) {
          init();
       }

       // Can be null if the class could not be loaded.
       return ourBaseImpl;
    } // getCurrent

}
