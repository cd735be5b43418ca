/*
 * Chooses the process-wide Uplink once, when the class is initialised, and keeps it in a volatile
 * static that getImpl reads and setImpl replaces. The choice follows a fixed order: a LocalUplink
 * class if it can be loaded, else a chain of classes named in the
 * com.ixderio.lg.interceptor.sdk.Uplink system property, else the built-in AsyncBinaryUplink.
 * Either of the last two falls back to a SocketUplink when a candidate fails meetsAllRequirements.
 * When Uplink.GRACE_SHUTDOWN is set, a JVM shutdown hook shuts down whichever uplink is current at
 * exit.
 */
package com.ixderio.lg.interceptor.internal;

import com.ixderio.lg.interceptor.sdk.SocketUplink;
import com.ixderio.sdk.Log;

import java.lang.reflect.Constructor;
import java.util.StringTokenizer;

public final class UplinkLoader {
  /**
   * Set by createUplink while the class loads, so the first use of UplinkLoader triggers uplink
   * selection and, if enabled, hook registration. It is volatile so a replacement from setImpl is
   * seen by other threads and by the shutdown hook.
   */
  private static volatile Uplink itsImpl = createUplink();
  
  private UplinkLoader() {
  }
  
  /**
   * Installs a new uplink and then shuts down the one it replaced. Passing the current instance
   * again does nothing, so that instance is not shut down. The new value is stored before shutdown
   * of the old one starts, so getImpl calls made after the swap get the new uplink.
   */
  public static void setImpl(Uplink uplink) {
    Uplink oldImpl = itsImpl;
    
    if (oldImpl != uplink) {
      itsImpl = uplink;
      
      if (oldImpl != null)
        oldImpl.shutdown();
    }
  }
  
  public static Uplink getImpl() {
    return itsImpl;
  }
  
  //-------------------------------------------------------------------
  //------------------- UPLINK CREATION -------------------------------
  //-------------------------------------------------------------------
  
  private static Uplink createUplink() {
    Uplink uplink = createLocalUplink();
    
    if (uplink == null) {
      uplink = createCustomUplink(); //uplink classes named by a system property
      
      if (uplink == null)
        uplink = createBuiltinUplink();
    }
    
    // uplink is non-null here because createBuiltinUplink always returns an object.
    Log.INFO.log("Using ", uplink.getClass().getName());
    
    // The hook is installed only when GRACE_SHUTDOWN is true; otherwise this class does not shut
    // the uplink down on JVM exit.
    if (Uplink.GRACE_SHUTDOWN)
      registerShutdownHook();
    
    return uplink;
  }
  
  /**
   * Registers a shutdown hook thread. Any Throwable from building or adding it, such as the JVM
   * already shutting down, is caught. It is logged at DEBUG when uplink config debugging is on and
   * at WARNING otherwise, and startup continues without the hook.
   */
  private static void registerShutdownHook() {
    Throwable error;
    
    try {
      class Shutdown extends Thread {
        Shutdown() {
          super("Ixderio Interceptor SDK Shutdown Hook"); //$NON-NLS-1$
        }
        
        @Override
        public void run() {
          final boolean debugOn = SdkSettings.isUplinkConfigDebugOn();
          // Reads itsImpl when the hook runs, not when it was registered, so an uplink installed
          // later through setImpl is the one shut down.
          final Uplink uplink = itsImpl;
          
          if (uplink == null) {
            if (debugOn)
              Log.DEBUG.log("Shutdown hook: there is no uplink!"); //$NON-NLS-1$
            
            return;
          }
          
          if (debugOn)
            Log.DEBUG.log("Shutdown hook: shutting down the uplink."); //$NON-NLS-1$
          
          // Exceptions from shutdown are swallowed and logged only in debug mode, so the hook
          // thread ends quietly during JVM exit.
          try {
            uplink.shutdown();
            
            if (debugOn)
              Log.DEBUG.log("Shutdown hook: uplink successfully shutdown."); //$NON-NLS-1$
          }
          catch (Exception ignored) {
            if (debugOn)
              Log.DEBUG.log("Shutdown hook: error while during uplink shutdown.", ignored); //$NON-NLS-1$
          }
        }
      }
      
      Runtime.getRuntime().addShutdownHook(new Shutdown());
      
      if (SdkSettings.isUplinkConfigDebugOn())
        Log.DEBUG.log("Agent events will be flushed on exit."); //$NON-NLS-1$
      
      return;
    }
    catch (Throwable installError) {
      error = installError;
    }
    
    if (SdkSettings.isUplinkConfigDebugOn())
      Log.DEBUG.log("Ixderio interceptor SDK failed was unable to register a shutdown hook. Events might get lost upon the application shutting down.", error); //$NON-NLS-1$
    else
      Log.WARNING.log("Ixderio interceptor SDK failed was unable to register a shutdown hook. Events might get lost upon the application shutting down.", error); //$NON-NLS-1$
  }
  
  /**
   * Loads LocalUplink by reflection through its public no-argument constructor. A missing class is
   * the normal case and yields null silently. Any other failure, such as a cast, instantiation or
   * access error, is logged as a warning and also yields null, sending createUplink on to the next
   * source.
   */
  private static Uplink createLocalUplink() {
    final String UPLINK_CLASS_NAME = "com.ixderio.lg.interceptor.sdk.LocalUplink"; //$NON-NLS-1$
    Uplink uplink;
    
    try {
      uplink = (Uplink)Class.forName(UPLINK_CLASS_NAME).newInstance();
    }
    
    catch (ClassNotFoundException ignored) { //LocalUplink class was not found, this is normal
      uplink = null;
    }
    
    catch (Throwable e) {
      Log.WARNING.log(e);
      uplink = null;
    }
    
    return uplink;
  }
  
  /**
   * Builds a chain of uplinks from the class names in the system property. The innermost is made
   * with its no-argument constructor, and each further class wraps the previous one through a
   * constructor taking an Uplink. Every uplink in the chain must pass meetsAllRequirements, else a
   * plain SocketUplink is returned instead. Any Throwable while finding or constructing the
   * classes is logged as an error and gives null.
   */
  private static Uplink createCustomUplink() {
    final String UPLINK_CLASS_NAMES = System.getProperty("com.ixderio.lg.interceptor.sdk.Uplink"); //$NON-NLS-1$
    Uplink uplink;
    
    // A missing or blank property means there is no custom chain, so null is returned and
    // createUplink moves on to the built-in uplink.
    if (UPLINK_CLASS_NAMES == null || UPLINK_CLASS_NAMES.trim().length() == 0)
      uplink = null;
    else {
      try {
        Constructor [] ctors = findConstructors(UPLINK_CLASS_NAMES);
        
        // The null argument array calls the no-argument constructor that findConstructors put at
        // index 0.
        uplink = (Uplink)ctors[0].newInstance((Object[])null);
        
        if (uplink.meetsAllRequirements()) {
          for (int i = 1, n = ctors.length; i < n; ++i) {
            // Wraps the uplink built so far. For the names "A, B, C" the chain is C, then B around
            // C, then A around B, so A is returned.
            uplink = (Uplink)ctors[i].newInstance(uplink);
            
            if (! uplink.meetsAllRequirements())
              return new SocketUplink();
          }
        }
        
        else
          return new SocketUplink();
      }
      
      catch (Throwable ignored) {
        Log.ERROR.log(ignored);
        
        uplink = null;
      }
    }
    
    return uplink;
  }
  
  /**
   * Uses AsyncBinaryUplink when it meets its requirements and SocketUplink otherwise, so this
   * method never returns null.
   */
  private static Uplink createBuiltinUplink() {
    final Uplink uplink = new AsyncBinaryUplink();
    
    if (uplink.meetsAllRequirements())
      return uplink;
    
    return new SocketUplink();
  }
  
  /**
   * Returns constructors in construction order. Index 0 needs a public no-argument constructor and
   * every later index a public constructor taking one Uplink; a missing one throws
   * NoSuchMethodException.
   */
  private static Constructor[] findConstructors(String uplinkClassNames) throws ClassNotFoundException, NoSuchMethodException, SecurityException {
    Class[] classes = findClasses(uplinkClassNames);
    Constructor[] ctors = new Constructor[classes.length];
    
    ctors[0] = classes[0].getConstructor((Class[])null);
    
    //each further class wraps the previously created uplink
    for (int i = 1, n = ctors.length; i < n; ++i)
      ctors[i] = classes[i].getConstructor(new Class[] { Uplink.class });
    
    return ctors;
  }

  private static Class[] findClasses(String uplinkClassNames) throws ClassNotFoundException {
    // Names may be separated by commas, spaces or tabs, in any mix.
    StringTokenizer st = new StringTokenizer(uplinkClassNames, ", \t"); //$NON-NLS-1$
    Class[] classes = new Class[st.countTokens()];
    
    // Fills the array from its end, which reverses the order: "A, B, C" gives [C, B, A]. This
    // makes the last named class the innermost uplink and the first named one the outermost
    // wrapper. A name that cannot be resolved stops the whole chain with ClassNotFoundException.
    for (int i = classes.length; st.hasMoreTokens();) {
      String uplinkClassName = st.nextToken();

      Class cls = findClass(uplinkClassName);
      
      if (cls == null)
        throw new ClassNotFoundException(uplinkClassName);
      
      classes[--i] = cls;
    }
    
    return classes;
  }

  /**
   * Tries the name as given, then prefixed with this class's package, so a short name resolves
   * inside com.ixderio.lg.interceptor.internal. Returns null if neither loads.
   */
  private static Class findClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ignored) {
      try {
        return Class.forName(UplinkLoader.class.getPackage().getName() + '.' + className);
      }
      catch (ClassNotFoundException ignored2) {
        return null;
      }
    }
  }
}
