/*
 * Static helpers for host-name and address resolution, URL-to-path canonicalization, ID hashing,
 * system-property reading, UTF-8 decoding and null-tolerant size and blank checks. Lookups in
 * getCanonicalHostName, getAddress and getAllHostAddresses go through a positive cache paired with
 * a miss cache: after a failure, the miss cache short-circuits further attempts for CACHE_MISS
 * milliseconds. The local host name and address are held in CachedStringValue instances. Their
 * refresh methods fall back to the kernel host-name file, an interface scan or the loopback
 * address. URL handling flows from uriPath through canonicalURL into groupID, serviceID and
 * operationID, which hash canonical paths with md5hash. All caches are static, so every caller in
 * the process shares them.
 */
package com.ixderio;

import com.ixderio.sdk.Log;
import com.ixderio.util.B64Code;
import com.ixderio.util.CachedStringValue;
import com.ixderio.util.HashKey2;
import com.ixderio.util.ICache;
import com.ixderio.util.LRUCache;
import com.ixderio.util.UBCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * Holds only static members; the protected constructor allows subclasses, which can then reach the
 * protected address helpers such as getAddress.
 */
public class GeneralUtil
{
    /** enables resolving the native host name within the Amazon internal domain; set with -Dcom.ixderio.lenient-amazon-dns */
    private final static boolean ENABLE_SPECIAL_AMAZON_LOGIC = Boolean.getBoolean("com.ixderio.lenient-amazon-dns");
    /**
     * Suffix appended to the kernel host name in the canonical-host fallback, and used only when
     * ENABLE_SPECIAL_AMAZON_LOGIC is on. That flag comes from Boolean.getBoolean, so it is true
     * only when the property's value equals "true" in any case.
     */
    private final static String AMAZON_DOMAIN = System.getProperty("com.ixderio.amazon-domain",".ec2.internal");

    // objects
    
    /** constant object to represent null in a map */
    public final static Object NULL_VALUE = new Object();

    // constants
 
    /** first id, inclusive, of special site ids */
    public final static int SPECIAL_SITE_FIRST          = 0xff00;

    /** last id, inclusive, of special site ids */
    public final static int SPECIAL_SITE_LAST           = 0xffff;
    
    /** first id, inclusive, of special site ids; short version */
    private final static short SPECIAL_SITE_FIRST_SHORT   = (short)SPECIAL_SITE_FIRST;
    
    /** last id, inclusive, of special site ids; short version */
    private final static short SPECIAL_SITE_LAST_SHORT    = (short)SPECIAL_SITE_LAST;
    
    /** demo prefix */
    public final static String DEMO_PREFIX              = "__demo__";

    /** constant empty string array */
    public final static String[] EMPTY_STRING_ARRAY     = new String[0];
 
    /** localhost address as string */
    public final static String LOCALHOST_IP             = "127.0.0.1";
    
    /**
     * Matched by isLocalHost; the dotted forms are used as prefixes, so names such as
     * "localhost.localdomain" also count as local.
     */
    private static final String LOCALHOST                 = "localhost";
    private static final String LOCALHOSTDOT              = "localhost.";
    private static final String IPV6LOCALHOST             = "ip6-localhost";
    private static final String IPV6LOCALHOSTDOT          = "ip6-localhost.";

    /** name of Java encoding representing UTF-8 */
    public final static String JAVA_ENCODING_UTF8       = "UTF-8";
    
    /** name of consumer group */
    public final static String CONSUMER_GROUP           = "(consumer)";

    /** name of provider group */
    public final static String PROVIDER_GROUP           = "(provider)";

    /** name of unknown service */
    public final static String UNKNOWN_SERVICE          = "(unknown)";
    
    /** name of default service */
    public final static String DEFAULT_SERVICE          = "(root)";

    /** name of unknown operation */
    public final static String UNKNOWN_OPERATION        = "(unknown)";

    /** maximum number of cache entries */
    public final static int CACHE_SIZE = _getInteger( "com.ixderio.lg.cacheSize",
                                                  2048,
                                                  "",
                                                  "address cache size" );

    /** last access before flush */
    public final static long LAST_ACCESS = (long)_getInteger( "com.ixderio.lg.cacheLastAccessExpiry",
                                                          120 * 1000,
                                                          "ms",
                                                          "Number of ms before an item removed from the cached after its last access." );

    /** maximum time in the cache */
    public final static long CREATION = (long)_getInteger( "com.ixderio.lg.cacheCreationExpiry",
                                                       10 * 60 * 1000,
                                                       "ms",
                                                       "Maximum number of ms that an item will stay in the cache before it is refreshed." );
    
    /** how long to wait between failed lookup attempts; lengthen to reduce the frequency of failed
        lookup attempts */
    public final static long CACHE_MISS = (long)_getInteger( "com.ixderio.lg.cacheMissExpiry",
                                                         1 * 60 * 1000,
                                                         "ms",
                                                         "How many ms before a failed cache lookup will be attempted again." );

    /**
     * Returned by groupID when no usable path element exists, and compared by isDefaultGroup; the
     * property lets this default differ from PROVIDER_GROUP.
     */
    protected final static String DEFAULT_PROVIDER_APP_NAME = System.getProperty( "com.ixderio.lg.interceptor.defaultProviderGroup",
                                                                                  PROVIDER_GROUP );
    
    // url to host cache
    private static ICache itsUrl2Host;

    /** hostname to canonical hostname lookup cache */
    private static Map itsHost2Canonical;

    /** fast negative lookup for <code>itsHost2Canonical</code> */
    private static Map itsHost2CanonicalMiss;

    /** hostname to IP address lookup cache */
    private static Map itsHost2IP;

    /** fast negative lookup for <code>itsHost2IP</code> */
    private static Map itsHost2IPMiss;

    /** hostname to multiple IP addresses lookup cache */
    private static Map itsHost2IPs;

    /** fast negative lookup for <code>itsHost2IPs</code> */
    private static Map itsHost2IPsMiss;
    
    /** service URL to service ID mapping cache */
    private static ICache itsServiceUrlToServiceID;
    
    /** operation name to operation ID mapping cache */
    private static ICache itsOpNameToOpID;

    /** cache of canonicalized URLs */
    private static ICache itsUrl2Canonical;

    /** lookup and cache local host name */
    private static CachedStringValue itsLocalHost;
    
    /** lookup and cache local address */
    private static CachedStringValue itsLocalAddr;
    
    /** lookup and cache canonical local host address */
    private static CachedStringValue itsCanonicalLocalHost;
    
    /** lookup and cache canonical local address string */
    private static CachedStringValue itsCanonicalLocalAddr;

    /**
     * Runs after the static fields above in textual order, so CACHE_SIZE, LAST_ACCESS, CREATION
     * and CACHE_MISS already hold their property-derived values here; moving this block above
     * those fields would build every cache with zeros.
     */
    static
    {
        // The URL-to-host, URL-to-ID, operation-ID and canonical-URL caches all come from
        // UBCache.create with the same arguments, and callers use them directly, without a
        // synchronizing wrapper.
        itsUrl2Host = UBCache.create( true,
                                           512,
                                           CACHE_SIZE );
        // Each LRUCache is wrapped with Collections.synchronizedMap, so single get and put calls
        // are serialized, but a get followed by a put is not atomic; two threads that miss
        // together both resolve the name, and the later put wins.
        itsHost2Canonical = Collections.synchronizedMap( new LRUCache( 256,
                                                                       CACHE_SIZE,
                                                                       LAST_ACCESS,
                                                                       CREATION ) );

        // Miss caches pass 0 where positive caches pass LAST_ACCESS, and CACHE_MISS where they
        // pass CREATION, so a recorded failure lasts for the CACHE_MISS period (60000 ms by
        // default) instead of the ten-minute CREATION period.
        itsHost2CanonicalMiss = Collections.synchronizedMap( new LRUCache( 256,
                                                                           CACHE_SIZE,
                                                                           0,
                                                                           CACHE_MISS ) );
        itsHost2IP = Collections.synchronizedMap( new LRUCache( 256,
                                                                CACHE_SIZE,
                                                                LAST_ACCESS,
                                                                CREATION ) );
        itsHost2IPMiss = Collections.synchronizedMap( new LRUCache( 256,
                                                                    CACHE_SIZE,
                                                                    0,
                                                                    CACHE_MISS ) );
        itsHost2IPs = Collections.synchronizedMap( new LRUCache( 256,
                                                                 CACHE_SIZE,
                                                                 LAST_ACCESS,
                                                                 CREATION ) );
        itsHost2IPsMiss = Collections.synchronizedMap( new LRUCache( 256,
                                                                     CACHE_SIZE,
                                                                     0,
                                                                     CACHE_MISS ) );
        itsServiceUrlToServiceID = UBCache.create( true,
                                                        512,
                                                        CACHE_SIZE );
        itsOpNameToOpID = UBCache.create( true,
                                               512,
                                               CACHE_SIZE );

        itsUrl2Canonical = UBCache.create( true,
                                                512,
                                                CACHE_SIZE );
        
        itsLocalHost = new CachedStringValue( CREATION, CACHE_MISS, "local host" )
        {
            protected String refreshValue()
                throws Exception
            {
                return InetAddress.getLocalHost()
                    .getHostName()
                    .toLowerCase();
            }

            // Falls back in order to whatever _getCurrentValue yields, then the kernel host name,
            // then the loopback address string, so this overload never returns null.
            protected String refreshValue( Throwable x )
            {
                Log.WARNING.log( x );
                String sReturn = _getCurrentValue();
                if ( sReturn == null ) {
                    sReturn = searchNativeHostname();
                }
                if ( sReturn == null ) {
                    return LOCALHOST_IP;
                } else {
                    return sReturn;
                }
            }
        };
        itsLocalAddr = new CachedStringValue( CREATION, CACHE_MISS, "local addr" )
        {
            protected String refreshValue()
                throws Exception
            {
                return InetAddress.getLocalHost()
                    .getHostAddress();
            }

            // Same fallback idea as for the host name, but without a current value it picks an
            // address from the local interfaces instead of reading the kernel file.
            protected String refreshValue( Throwable x )
            {
                Log.WARNING.log( x );
                String sReturn = _getCurrentValue();
                if ( sReturn == null )
                {
                    // pick the lexicographically smallest address of all interfaces
                    List list = new ArrayList();
                    // getAllInetAddresses already drops loopback and link-local addresses, so only
                    // the remaining interface addresses are compared below.
                    getAllInetAddresses( list );

                    String sMinIP4 = null;
                    String sMinIP6 = null;
                    String sIP;
                    InetAddress ina;
                    for ( int ii = 0,
                              iiMax = list.size(); ii < iiMax; ++ii )
                    {
                        ina = (InetAddress)list.get( ii );
                        sIP = ina.getHostAddress();
                        // A colon marks an IPv6 literal; dotted IPv4 text contains none.
                        if ( sIP.indexOf( ':' ) < 0 )
                        {
                            // IP4
                            if ( sMinIP4 == null )
                            {
                                sMinIP4 = sIP;
                            }
                            else if ( sMinIP4.compareTo( sIP ) > 0 )
                            {
                                sMinIP4 = sIP;
                            }
                        }
                        else
                        {
                            // IP6
                            if ( sMinIP6 == null )
                            {
                                sMinIP6 = sIP;
                            }
                            else if ( sMinIP6.compareTo( sIP ) > 0 )
                            {
                                sMinIP6 = sIP;
                            }
                        }
                    }
                    if ( sMinIP4 != null )
                    {
                        // IP4 has priority over IP6
                        return sMinIP4;
                    }
                    if ( sMinIP6 != null )
                    {
                        return sMinIP6;
                    }
                    // Reached only when no interface yields a usable address, for example when
                    // loopback is the only interface.
                    return LOCALHOST_IP;
                }
                return sReturn;
            }
        };

        itsCanonicalLocalHost = new CachedStringValue( CREATION, CACHE_MISS, "canonical host name" )
        {
            public String refreshValue()
                throws Exception
            {
                try {
                    InetAddress localAddr = InetAddress.getLocalHost();
                    // Passing LOCALHOST as the proposed name means a null canonical name also
                    // comes back as "localhost", which the next test handles the same way as a
                    // canonical lookup that produced "localhost".
                    String hostname = getCanonicalHostName( localAddr, LOCALHOST );
                    if ( !hostname.equals( LOCALHOST ) ) {
                        return hostname;
                    } else {
                        // When the canonical form is just "localhost", the plain host name of the
                        // local address is used instead, lowercased like the other results.
                        return localAddr.getHostName().toLowerCase();
                    }
                } catch( Exception ex ) {
                    // Fallback and just read the file
                    String nativeName = searchNativeHostname();
                    // Without a kernel host name there is nothing better to offer, so the original
                    // exception leaves refreshValue.
                    if ( nativeName == null ) {
                        throw ex;
                    }
                    // Example: a kernel name such as ip-10-0-0-5 gets AMAZON_DOMAIN appended and
                    // is returned only if one of its resolved addresses belongs to a local
                    // interface; otherwise the bare kernel name is returned. If the suffixed name
                    // does not resolve, getAllByName throws and that exception leaves this method.
                    if ( ENABLE_SPECIAL_AMAZON_LOGIC && nativeName.startsWith( "ip-" ) ) {
                        // use the name within the internal domain if it resolves to one of this machine's addresses
                        Set networkInterfaces = new HashSet();
                        GeneralUtil.getAllInetAddresses( networkInterfaces );
                        // With no interface addresses nothing could match, so the suffixed name is
                        // not even resolved.
                        if ( !networkInterfaces.isEmpty() ) {
                            {
                                String fqhn = nativeName + AMAZON_DOMAIN;
                                InetAddress[] fqhnAddrs = InetAddress.getAllByName( fqhn );
                                for ( int ii = 0; fqhnAddrs != null && ii < fqhnAddrs.length; ii++ ) {
                                    // InetAddress equality compares the raw addresses, so the
                                    // HashSet lookup matches on the address, whatever host-name
                                    // text the two objects carry.
                                    if ( networkInterfaces.contains( fqhnAddrs[ii] ) ) {
                                        return fqhn;
                                    }
                                }
                            }
                        }
                    }
                    return nativeName;
                }
            }

            // Unlike the host-name value, this fallback skips the kernel file and ends at the
            // loopback address string, so this name-typed value can hold an IP literal.
            protected String refreshValue( Throwable x )
            {
                Log.WARNING.log( x );
                String sReturn = _getCurrentValue();
                if ( sReturn == null )
                    return LOCALHOST_IP;
                return sReturn;
            }
        };

        // there is no canonical address, since an address revolves around a host name;
        // the next best thing: return the current host's address
        itsCanonicalLocalAddr = itsLocalAddr;
    }
    
    // ---------------------------------------------------------------------
    // Constructors
    // ---------------------------------------------------------------------
    
    protected GeneralUtil()
    {
    }

    /**
     * Returns the trimmed content of the kernel host-name file on non-Windows systems. On Windows,
     * or when the file is absent or unreadable, it returns null, and any Throwable from the read
     * is swallowed. An empty file yields "" rather than null.
     */
    private static String searchNativeHostname() {
        if ( !GeneralUtil.runningOnWindows() )
            { // Linux specific fallback: read the kernel's host name
              try {
                  String sNativeName = readIfExists( "/proc/sys/kernel/hostname" );
                  if ( sNativeName != null ) {
                      return sNativeName;
                  }
              } catch ( Throwable th ) {
                  //Accept this failure
              }
            }
        return null;
    }

    private static String readIfExists( String absolutePath )
    {
        // Reads the whole file into memory in 32-byte chunks, decodes it as UTF-8 and trims it,
        // which also removes a trailing newline. A missing file or an IOException yields null; the
        // exception is only logged at debug level.
        File file = new File( absolutePath );
        if ( !file.exists() )
            return null;
        FileInputStream fis = null;
        ByteArrayOutputStream bais = null;
        try {
            fis = new FileInputStream( file );
            bais = new ByteArrayOutputStream();
            byte[] abBuf = new byte[32];
            int bytesRead;
            while( (bytesRead = fis.read( abBuf ) ) >= 0 ) {
                bais.write( abBuf, 0, bytesRead );
            }
            return bais.toString( "UTF-8").trim();
        } catch ( IOException ex ) {
            Log.DEBUG.log( ex );
        } finally {
            // The nested finally closes the input stream even if closing the byte buffer throws.
            try {
                if ( bais != null ) {
                    bais.close();
                }
            } catch ( IOException ei ) {
                Log.DEBUG.log( ei );
            } finally {
                if ( fis != null ) {
                    try {
                        fis.close();
                    } catch ( IOException ej ) {
                        Log.DEBUG.log( ej );
                    }
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------------
    // Other Methods
    // ---------------------------------------------------------------------

    public static boolean specialSvc(int s) {
        // Both bounds are inclusive: 0xff00 (65280) and 0xffff (65535) are special, 0xfeff (65279)
        // is not.
        if ( (s >= SPECIAL_SITE_FIRST) && (s <= SPECIAL_SITE_LAST) )
            return true;
        return false;
    }

    public static boolean specialSvc(short s) {
        // As shorts the bounds become -256 and -1, since (short)0xff00 wraps to -256 and
        // (short)0xffff to -1. A short carrying the same 16 bits as an int in 0xff00..0xffff
        // therefore tests the same, and every non-negative short is ordinary.
        if ( (s >= SPECIAL_SITE_FIRST_SHORT) && (s <= SPECIAL_SITE_LAST_SHORT) )
            return true;
        return false;
    }

    /**
     * Peers share the site ID range, so both overloads only delegate.
     */
    public static boolean specialPeer(int val) {
        return specialSvc(val);
    }

    public static boolean specialPeer(short val) {
        return specialSvc(val);
    }

    public static Integer convertShortDisplayTypeToInteger( short displayType )
    {
        // Undoes sign extension of a 16-bit value: -256 + 65535 + 1 = 65280 (0xff00), and -1
        // becomes 65535; non-negative values pass through unchanged.
        if(displayType < 0) {
            int iDisplayType = displayType + SPECIAL_SITE_LAST + 1;
            return new Integer(iDisplayType);
        }
        return new Integer(displayType);
    }

    public static int _getInteger( String propertyName,
                                   int defaultValue,
                                   String units,
                                   String description )
    {
        // Called from this class's own static field initializers, so it runs during class
        // initialization and must not touch the caches, which the static block builds only later.
        String value = System.getProperty( propertyName );
        if ( value == null )
        {
            // An absent property returns the default without logging; only explicitly set values
            // are logged.
            return defaultValue; 
        }

        try
        {
            int retValue = Integer.parseInt( value );
            Log.INFO.log( "Setting " + description + " to " + retValue + " " + units );            
            return retValue;
        }
        catch ( Throwable th )
        {
            // Any parse failure, for example -Dcom.ixderio.lg.cacheSize=abc, logs a warning and
            // yields the default, 2048 for that property.
            Log.WARNING.log( "Invalid integer (" + value + " for " + description + ". Defaulting to " + defaultValue + " " + units );
            return defaultValue;
        }
    }

    public static boolean _getBoolean( String propertyName,
                                       boolean defaultValue,
                                       String units,
                                       String description )
    {
        return _getBoolean( propertyName, defaultValue, units, description, false );
    }

    public static boolean _getBoolean( String propertyName,
                                       boolean defaultValue,
                                       String units,
                                       String description,
                                       boolean logicalAnd )
    {
        // Absent properties return the default silently. With logicalAnd set, any present value
        // yields true without being parsed. Otherwise Boolean.valueOf gives true only for "true"
        // in any case, so "yes" gives false.
        String value = System.getProperty( propertyName );
        if ( value == null )
        {
            return defaultValue; 
        }

        // A null units string would print as "null" in the log message, so it is replaced by an
        // empty string.
        if ( units == null )
            units = "";
        try
        {
            boolean retValue;
            if ( logicalAnd )
                retValue = true;
            else
                retValue = Boolean.valueOf( value ).booleanValue();
            Log.INFO.log( "Setting " + description + " to " + retValue + " " + units );            
            return retValue;
        }
        catch ( Throwable th )
        {
            Log.WARNING.log( "Invalid boolean (" + value + " for " + description + ". Defaulting to " + defaultValue + " " + units );
            return defaultValue;
        }
    }

    /**
     * Keys are tried in order and the first set property decides; with no key set, or keys null or
     * empty, the result is false, since there is no default parameter.
     */
    public static boolean getBoolean( String description, String[] keys ) {
        // Try all options before giving up
        for ( int ii = 0, imax = GeneralUtil.length( keys); ii < imax; ii++ ) {
            String propertyName = keys[ii];
            // A leading '!' inverts the value: with key "!x.off" and -Dx.off=true the result is
            // false. The log then shows the name without the '!'.
            boolean reverse = propertyName.startsWith("!");
            if ( reverse ) {
                propertyName = propertyName.substring( 1 );
            }
            String value = System.getProperty( propertyName );
            if ( value != null ) {
                try {
                    boolean result = Boolean.valueOf( value).booleanValue();
                    if ( reverse ) {
                        result = !result;
                    }
                    // Produces "x.off is set to false." without a description, or "Description is
                    // set to false (x.off=true)." with one.
                    StringBuilder sb = new StringBuilder();
                    {
                        if ( GeneralUtil.isBlank( description ) ) {
                            sb.append( propertyName );
                        } else {
                            sb.append( description );
                        }
                        sb.append( " is set to " ).append( result );
                    }
                    if ( GeneralUtil.isBlank( description ) ) {
                        sb.append( '.' );
                    } else {
                        sb.append( " (" ).append( propertyName ).append( '=' ).append( value ).append( ")." );
                    }
                    Log.INFO.log( sb.toString() );
                    return result;
                } catch ( Throwable th ) {
                    Log.WARNING.log( th );
                }
            }
        }
        return false;
    }

    public static int getInteger( int defaultValue,
                                  String description,
                                  String[] keys )
    {
        // Try all options before giving up
        for ( int ii = 0,
                  imax = GeneralUtil.length( keys); ii < imax; ii++ )
        {
            // The first key whose value parses wins. A value that fails to parse is logged and the
            // next key is tried, so keys {"a", "b"} with a=x and b=7 return 7.
            String propertyName = keys[ii];
            String value = System.getProperty( propertyName );
            if ( value != null )
            {
                try
                {
                    int retValue = Integer.parseInt( value );
                    StringBuilder sb = new StringBuilder();
                    {
                        // Produces, for example, "b is set to 7 entries." when the description is
                        // "entries".
                        sb.append( propertyName ).append( " is set to " ).append( retValue );
                        if ( !GeneralUtil.isBlank( description ) )
                        {
                            sb.append( ' ' ).append( description );
                        }
                    }
                    sb.append( '.' );
                    Log.INFO.log( sb.toString() );
                    return retValue;
                }
                catch ( Throwable th )
                {
                    Log.WARNING.log( th );
                }
            }
        }
        return defaultValue;
    }

    public static String _getString( String propertyName,
                                     String defaultValue,
                                     String units,
                                     String description )
    {
        // Logs in both branches; with neither a property nor a default, the result is null.
        String prop = System.getProperty( propertyName );
        if ( units == null )
            units = "";
        if ( prop != null ) {
            Log.INFO.log( "Setting " + description + " to " + prop + " " + units );            
            return prop;
        }
        
        String value;
        if ( defaultValue != null )
            value = "defaulting to " + defaultValue + " " + units;
        else
            value = "no default value specified.";
        Log.INFO.log( "For " + description + ": " + value );
        return defaultValue;
    }

    public static boolean getBoolean( String propertyName,
                                      boolean defaultValue ) {
        // Any present value other than "true" in some case, including "yes" or "1", yields false;
        // only absence yields defaultValue.
        String value = System.getProperty( propertyName );
        if ( value == null )
            return defaultValue;
        return "true".equalsIgnoreCase( value );
    }

    /**
     * Lookup and return local host name.
     */
    public static String getHostName()
    {
        return itsLocalHost.getValue();
    }

    public static String canonicalHostName( String sHost )
        throws Exception
    {
        // A non-local name that is not yet cached triggers a DNS lookup here.
        return canonicalHostName( sHost, false );
    }
    
    public static boolean isLocalHost( String sHost ) {
        
        // null counts as local, and callers such as canonicalHostName then substitute this
        // machine's name; the empty string, by contrast, is not local.
        if ( sHost == null )
            return true; 

        int iLength = sHost.length();
        if ( iLength == 0 )
            return false;
        
        // The switch on the first character limits the comparisons: only text starting with ':',
        // '0', '1', 'l' or 'i' in either case can be local.
        char iType = sHost.charAt( 0 );
        switch ( iType ) {
            case ':':
                // IP6 address?
                return "::".equals( sHost ) || "::1".equals( sHost );
            case '0':
                // IP 6?
                if ( sHost.startsWith( "0:0:0:0:0:0:0:" ) ) {
                    // The fixed prefix is 14 characters long, so offset 14 is the last group;
                    // "0:0:0:0:0:0:0:1%lo", with a scope id, matches here, as does the all-zero
                    // address.
                    return "0:0:0:0:0:0:0:1".equals( sHost ) ||
                            "0:0:0:0:0:0:0:0".equals( sHost ) ||
                            // addresses with a scope id suffix
                            sHost.startsWith("1%", 14) ||
                            sHost.startsWith("0%", 14);
                }
                return false;
            case '1':
                // 127.0.0.1
                return LOCALHOST_IP.equals( sHost );
            // Matches "localhost" in any case and any name starting with "localhost."; the
            // lowercased check also catches "LocalHost.example".
            case 'L':
            case 'l':
                // localhost
                return LOCALHOST.equalsIgnoreCase( sHost ) ||
                        sHost.startsWith( LOCALHOSTDOT ) ||
                        sHost.toLowerCase().startsWith( LOCALHOSTDOT );
            case 'I':
            case 'i':
                // ip6-localhost
                return IPV6LOCALHOST.equalsIgnoreCase( sHost ) ||
                        sHost.startsWith( IPV6LOCALHOSTDOT ) ||
                        sHost.toLowerCase().startsWith( IPV6LOCALHOSTDOT );
            default:
                return false;
        }
    }
    
    public static boolean isLinkLocalAddress( String ip) {

        // A purely textual test: IPv4 text starting with "169.254.", or text whose first two
        // characters are 'f' and 'e' in either case, followed by "80:".
        if(ip == null) {
            return false;
        }

        if(ip.startsWith("169.254.")) {
            return true;
        }
        // startsWith with offset 2 returns false for text shorter than five characters, so the
        // charAt calls below cannot run past the end.
        if(ip.startsWith("80:", 2)) {
            char a = ip.charAt(0);
            if((a == 'f') || (a == 'F')) {
                a = ip.charAt(1);
                if((a == 'e') || (a == 'E')) {
                    return true;
                }
            }
        }

        return false;

    }

    public static String canonicalHostName( String sHost, boolean bSkipNetworkLookup )
        throws Exception
    {
        // Local names, null included, map to the cached local canonical name. With
        // bSkipNetworkLookup the name comes back as given, not lowercased. Otherwise the cached
        // lookup may return null during a miss period or throw on a fresh failure.
        String sReturn;
        if ( isLocalHost( sHost ) ) {
            sReturn = getCanonicalHostName();
        } else {
            if ( bSkipNetworkLookup ) {
                sReturn = sHost;
            } else {
                sReturn = getCanonicalHostName( sHost );
            }
        }
        return sReturn;
    }

    /**
     * Return cached localhost canonical host name.
     */
    public static String getCanonicalHostName()
    {
        return itsCanonicalLocalHost.getValue();
    }

    /**
     * Return the canonical host name of the specified host name. It may do an expensive network lookup.
     */
    public static String getCanonicalHostName( String sName )
        throws Exception
    {
        // The positive cache is checked first, then the miss cache; a network lookup happens only
        // when both miss.
        String value = (String)itsHost2Canonical.get( sName );
        if ( value != null ) {
            return value; 
        }

        // During the miss period the method returns null instead of rethrowing, so callers must
        // handle both a null result and an exception.
        if ( itsHost2CanonicalMiss.get( sName ) != null )
        { 
            // recovering from a previous failed lookup...
            return null;
        }
        try {
            // Demo names skip DNS: "__demo__WebHost" yields "webhost", cached under both the
            // prefixed key and the result, so later calls with either form hit the cache.
            if ( sName.startsWith( DEMO_PREFIX ) ) {
                String dup = sName.substring( DEMO_PREFIX.length() ).toLowerCase();
                itsHost2Canonical.put( sName, dup );
                itsHost2Canonical.put( dup, dup );
                return dup;            
            }
            
            InetAddress addr = InetAddress.getByName( sName );
            String hostname = getCanonicalHostName( addr, sName );
            // A name whose canonical form comes back as "localhost" is replaced by this machine's
            // canonical name before caching.
            if ( hostname.equals( LOCALHOST ) ) {
                hostname = getCanonicalHostName();
            }                    
            String lc = hostname.toLowerCase();
            // Only the input key is cached here, unlike the demo branch, which also caches the
            // result under itself.
            itsHost2Canonical.put( sName, lc );
            return lc;
        } catch ( Exception exc ) {
            // Records the miss before rethrowing, so calls within the CACHE_MISS period return
            // null without another lookup.
            itsHost2CanonicalMiss.put( sName, Boolean.TRUE );
            throw exc;
        }
    }

    /**
     * Return local host address.
     */
    protected static String getAddress()
    {
        // itsCanonicalLocalAddr is the same object as itsLocalAddr, so this returns exactly what
        // getHostAddress returns.
        return itsCanonicalLocalAddr.getValue();
    }

    /**
     * Return the host address of the specified host name. It does an expensive network lookup.
     */
    protected static String getAddress( String sName )
        throws Exception
    {
        // Follows the same order as getCanonicalHostName(String): local shortcut, positive cache,
        // miss cache, then the lookup, which records a miss on failure.
        if ( isLocalHost( sName ) )
        {
            return getAddress();
        }

        String value = (String)itsHost2IP.get( sName );
        if ( value != null )
        {
            return value; 
        }
        if ( itsHost2IPMiss.get( sName ) != null )
        { 
            // recovering from a previous failed lookup...
            return null;
        }
        try
        {
            String retval = InetAddress.getByName( sName ).getHostAddress();
            // A null address string is recorded as a miss and returned without an exception.
            if ( retval == null )
            {
                itsHost2IPMiss.put( sName, Boolean.TRUE );
                return null;
            }
            itsHost2IP.put( sName, retval );
            return retval;
        }
        catch ( Exception exc )
        {
            itsHost2IPMiss.put( sName, Boolean.TRUE );
            throw exc;
        }
    }

    /**
     * Return the canonical host name of the bytes in the specified IP address.
     * 
     * @see com.ixderio.GeneralUtil#getCanonicalHostName(java.net.InetAddress, java.lang.String)
     */
    protected static String getCanonicalHostName( byte[] abAddress ) throws Exception
    {
        // getByAddress accepts only 4- or 16-byte arrays and throws for other lengths, so a wrong
        // length surfaces as an exception from this method.
        InetAddress addr = InetAddress.getByAddress( abAddress );

        if ( addr == null ) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        int length = GeneralUtil.length( abAddress );
        for ( int ii = 0; ii < length; ii++ ) {
            if ( ii > 0 ) {
                sb.append( "." );
            }
            sb.append( abAddress[ii] );                
        }
        String value = sb.toString();
        
        String retval = getCanonicalHostName( addr, value );
        
        // A "localhost" result is swapped for the local machine's canonical name, as in the String
        // overload.
        if ( retval.equals(LOCALHOST) ) {
            retval = getCanonicalHostName();
        }
        
        return (retval == null) ? "" : retval.toLowerCase();
    }
    
    /**
     * Return local hostname's address.
     */
    public static String getHostAddress()
    {
        return itsLocalAddr.getValue();
    }

    /**
     * Return all host names of the specified host. This may do an expensive network lookup.
     */
    public static Set<String> getAllHostNames( String sName )
    {
        // Both callers get a TreeSet, so this result is sorted alphabetically as well.
        return getAllHostNames( sName, false );
    }

    /**
     * Return all host names of the specified host, sorted alphabetically. This may do an expensive
     * network lookup.
     */
    private static Set<String> getAllHostNames( String sName, boolean bSorted )
    {
        // The TreeSet keeps names sorted alphabetically and drops duplicates, such as a reverse
        // name that equals the canonical name.
        Set<String> retval = new TreeSet<String>();

        try
        {
            // The input itself is kept unless it names the local host or a link-local address.
            if ( !isLocalHost( sName ) && !isLinkLocalAddress( sName ) )
            {
                retval.add( sName );
            }
            InetAddress[] laddrs = InetAddress.getAllByName( sName );
            int iSize = GeneralUtil.length(laddrs);
            for ( int ii = 0; ii < iSize; ++ii )
            {
                InetAddress laddr = laddrs[ii];
                // Loopback and link-local addresses contribute no names at all.
                if ( laddr.isLoopbackAddress() || laddr.isLinkLocalAddress() )
                { // Don't return link local addresses
                    continue;
                }
                String name = laddr.getHostName();
                if ( !isLocalHost( name ) && !isLinkLocalAddress( name ) )
                {
                    retval.add( name );
                }
                // The canonical name of each address is added next to its reverse-lookup name; the
                // set absorbs the case where both are equal.
                name = getCanonicalHostName( laddr, name );
                if ( !isLocalHost( name ) && !isLinkLocalAddress( name ) ) 
                {
                    retval.add( name );
                }
            }
            // After a successful resolution the result is never empty: a local input whose
            // addresses are all loopback ends up as the set {sName}.
            if ( retval.isEmpty() )
            {
                retval.add( sName );
            }
        }
        catch ( Exception exc )
        {
            // ignore
        }

        // On a lookup exception the names gathered so far are returned, which can be an empty set
        // for a local-host input.
        return retval;
    }

    /**
     * Return all IP addresses of the specified host. This may do an expensive network lookup.
     */
    public static String[] getAllHostAddresses( String sName )
    {
        // Local aliases are replaced by the local address string before the cache lookup, so they
        // all share one cache entry, and that address is then resolved like any other name.
        if ( isLocalHost( sName ) )
        {
            sName = getHostAddress();
        }

        String[] retval = (String[])itsHost2IPs.get( sName );
        if ( retval != null )
        {
            // The cached array instance itself is returned, so a caller that writes into it
            // changes what later callers receive.
            return retval; 
        }
        if ( itsHost2IPsMiss.get( sName ) != null )
        { 
            // recovering from a previous failed lookup
            return EMPTY_STRING_ARRAY;
        }
        try
        {
            InetAddress[] laddrs = InetAddress.getAllByName( sName );
            int iSize = GeneralUtil.length(laddrs);
            // A zero-length result from getAllByName is handled like an unknown host and recorded
            // as a miss.
            if ( iSize > 0 )
            {
                retval = new String[iSize];
                for ( int ii = 0; ii < iSize; ++ii )
                {
                    InetAddress laddr = laddrs[ii];
                    retval[ii] = laddr.getHostAddress();
                }
            }
            else
            {
                retval = null;
            }
        }
        catch ( UnknownHostException exc )
        {
            // Only UnknownHostException and SecurityException become misses; other runtime
            // exceptions propagate without being recorded.
            retval = null;
        }
        catch ( SecurityException exc )
        {
            // not invited
            retval = null;
        }
        if ( retval == null )
        {
            // the miss cache keeps repeated lookups from logging again
            Log.WARNING.log( "GeneralUtil::getAllHostAddresses(String): unable to resolve host " + sName );
            itsHost2IPsMiss.put( sName, Boolean.TRUE );
            return EMPTY_STRING_ARRAY;
        }
        itsHost2IPs.put( sName, retval );

        return retval;
    }
    
    public static String md5hash( String str )
    {
        // The digest covers the UTF-8 bytes of str and is encoded by B64Code. The result is null
        // if the algorithm is unavailable or str is null, because the exception from getBytes is
        // swallowed.
        return hash( str, "MD5" );
    }
    
    public static String sha1hash( String str )
    {
        // "SHA" is the JDK algorithm name for SHA-1.
        return hash( str, "SHA" );
    }
    
    private static String hash( String str, String type )
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance( type );
            byte[] raw = digest.digest( str.getBytes( Charsets.UTF_8 ) );
            return new String( B64Code.encode( raw ) );
        }
        catch ( Exception e )
        {
            // swallow it
        }
        return null;
    }

    /**
     * Convert UTF-8 encoded bytes into a string.
     * 
     * @param abBytes the UTF-8 encoded bytes
     * 
     * @param aiBuffer if non-null, it is possible to pass in the buffer and if it's large enough, it is used
     * for the conversion.
     */

    public static String utf8( byte[] abBytes, char aiBuffer[] )
    {
        // Decodes the whole array; abBytes must not be null, because its length is read here.
        return utf8( abBytes, 0, abBytes.length, aiBuffer );
    }

    /**
     * Convert UTF-8 encoded bytes into a string.
     * 
     * @param abBytes the UTF-8 encoded bytes
     * @param iStart where in <code>abBytes</code> encoding starts
     * @param iLength the length of <code>abBytes</code> substring to convert
     * @param aiBuffer if non-null, it is possible to pass in the buffer and if it's large enough, it is used
     * for the conversion.
     */
    public static String utf8( byte[] abBytes, int iStart, int iLength, char aiBuffer[] )
    {
        int iBufferIndex = 0;
        // The decoder writes at most one char per input byte: 1-, 2- and 3-byte sequences give one
        // char, and 4-byte sequences give a surrogate pair. So iLength chars always suffice, and a
        // caller's buffer is reused only if it is at least that long.
        if ( aiBuffer == null || aiBuffer.length < iLength )
        {
            aiBuffer = new char[iLength];
        }
        int iLimit = iStart + iLength;
        for ( int i = iStart; i < iLimit; )
        {
            // byteOf maps the signed byte to 0..255, so the bit tests below see the raw byte
            // value.
            int ii = byteOf( abBytes[i++] );
            if ( ii >= 128 )
            {
                // Worked example: bytes C3 A9 give ((0xC3 & 0x1f) << 6) | (0xA9 & 0x3f) = 0xC0 |
                // 0x29 = 0xE9.
                if ( ( ii & 0xe0 ) == 0xc0 )
                {
                    // 1100 or 1101
                    ii = ( ( ii & 0x1f ) << 6 ) | ( byteOf( abBytes[i++] ) & 0x3f );
                }
                else if ( ( ii & 0xf8 ) == 0xf0 )
                {
                    // 11110xxx starts a 4-byte sequence; the code point is stored as a surrogate pair
                    ii = ( ( ii & 0x07 ) << 18 ) | ( ( byteOf( abBytes[i++] ) & 0x3f ) << 12 ) | ( ( byteOf( abBytes[i++] ) & 0x3f ) << 6 ) | ( byteOf( abBytes[i++] ) & 0x3f );
                    // Example: F0 9F 98 80 decodes to 0x1F600; subtracting 0x10000 leaves 0xF600.
                    // Its top ten bits, 0x3D, give the high surrogate 0xD83D written next. Its low
                    // ten bits, 0x200, give 0xDE00, written after this branch as the second char.
                    ii -= 0x10000;
                    aiBuffer[iBufferIndex++] = (char)( 0xd800 + ( ii >> 10 ) );
                    ii = 0xdc00 + ( ii & 0x3ff );
                }
                else
                {
                    // Other lead bytes are read as 3-byte sequences: E2 82 AC gives (0x2 << 12) |
                    // (0x02 << 6) | 0x2C = 0x20AC.
                    ii = ( ( ii & 0x0f ) << 12 ) | ( ( byteOf( abBytes[i++] ) & 0x3f ) << 6 ) | ( byteOf( abBytes[i++] ) & 0x3f );
                }
            }
            aiBuffer[iBufferIndex++] = (char)ii;
        }
        // Only the filled prefix becomes the string; a caller-supplied buffer may be longer.
        return new String( aiBuffer, 0, iBufferIndex );
    }

    private static int byteOf( byte bData )
    {
        // -1 becomes 255 and -128 becomes 128; non-negative bytes are unchanged.
        return bData < 0 ? 256 + bData : bData;
    }

    public static boolean isDefaultGroup( String group ) {
        // Compares against the configured default, so a group named PROVIDER_GROUP is not the
        // default when the property overrides it.
        return DEFAULT_PROVIDER_APP_NAME.equals( group );
    }
    
    /**
     * Return the first path element of the canonical URL as group name, or the default group name if it
     * cannot be determined, or if the path has a single element and neither <code>allowSingle</code> nor
     * <code>deep</code> is set.
     *
     * @param sUrl the URL to use
     *
     * @param deep if <code>true</code>, then a single path element is also returned as group name.
     *
     * @see GeneralUtil#canonicalURL(String)
     */
    public static String groupID( String sUrl, boolean allowSingle, boolean deep )
    {
        if ( sUrl == null ) {
            return DEFAULT_PROVIDER_APP_NAME;
        }

        String elementName = null;
        try {
            String canonicalURL = canonicalURL(sUrl);
            // canonicalURL returns "/" for null or path-less input, which has no element to take.
            if ((!isBlank(canonicalURL)) && (!"/".equals(canonicalURL)) ) {
                StringTokenizer st = new StringTokenizer(canonicalURL, "/");
                elementName = st.nextToken();
                // More than one path element forces deep, so "/shop/cart" yields "shop" even with
                // both flags false. "/shop" alone yields "shop" only when allowSingle or deep is
                // set.
                deep = deep || st.hasMoreTokens();
            }
        } catch ( Throwable exc ) {
            Log.WARNING.log("GeneralUtil.groupID: failed to get group name from URL: " + getMessage( exc ) );
        }

        if ( elementName == null || ( !deep && !allowSingle ) )
        {
            elementName = DEFAULT_PROVIDER_APP_NAME;
        }
        
        return elementName;
    }

    /**
     * Return the service ID implied by the URL, or null if there is none.
     *
     * @param sUrl the URL to use
     *
     * @see GeneralUtil#canonicalURL(String)
     */
    public static String serviceID(String sUrl)
    {
        if (isBlank(sUrl)) {
            return null;
        }

        String retval = null;
        
        String canonicalURL = canonicalURL( sUrl );
        if (isBlank(canonicalURL)) {
            return null;
        }
        
        // The cache is keyed by canonical path, so each distinct path is hashed only until the
        // cache holds it.
        retval = (String)itsServiceUrlToServiceID.get(canonicalURL);
        if ( retval == null )
        {
            retval = md5hash(canonicalURL);
            itsServiceUrlToServiceID.put(canonicalURL, retval);
        }
        
        return retval;
    }

    /**
     * Return the operation ID implied by the URL and operation name; returns the service ID if the operation
     * name is blank, and null if the URL is blank.
     *
     * @param sUrl the URL to use
     *
     * @see GeneralUtil#canonicalURL(String)
     */
    public static String operationID(String sUrl, String sOpName)
    {
        if (isBlank(sUrl)) {            
            return null;
        }

        // A blank operation delegates to serviceID, so operationID(url, "") equals serviceID(url).
        if ( isBlank(sOpName) ) {
            return serviceID(sUrl);
        }

        String retval = null;
        
        String canonicalURL = canonicalURL( sUrl );
        if (isBlank(canonicalURL)) {
            return null;
        }
        
        // The composite key holds the path and the operation name; the hashed text is "name@path",
        // for example "get@/x/y".
        HashKey2 key = new HashKey2( canonicalURL, sOpName );        
        retval = (String)itsOpNameToOpID.get(key);
        if ( retval == null )
        {
            retval = md5hash(sOpName + '@' + canonicalURL );
            itsOpNameToOpID.put(key, retval);
        }
        
        return retval;

    }

	/**
	 * Return the canonicalized version of an URL. Removes all path parameteres.
	 * 
	 * @see GeneralUtil#uriPath(String)
	 */
	public static String canonicalURL(String url) {
        // null maps to "/" without touching the cache.
        if (url == null)
            return "/";

    	String retval = (String)itsUrl2Canonical.get(url);
        if (retval != null)
            return retval;
        retval = uriPath(url);
        itsUrl2Canonical.put(url, retval);
        // The result is also stored under itself, so canonicalizing an already canonical path is a
        // cache hit.
        itsUrl2Canonical.put(retval, retval);
        return retval;    
    }
    
    /**
     * Return the path of the specified URI.
     */
    public static String uriPath(String uri) {
        if ( uri == null ) {
            return "/";
        }
        
        // only the path is of interest; java.net.URI is tried first, the lenient parser serves as fallback
        uri = stripQueryString( uri );
        String path = null;
        
        try {
            // java.net.URI is written fully qualified because the unqualified URI in this method
            // is a different class. normalize removes dot segments, so "/a/./b/../c" becomes
            // "/a/c".
            path = new java.net.URI( uri ).normalize().getPath();
            // getPath is null for opaque URIs such as "mailto:x", which then go to the lenient
            // parser.
            if ( path == null ) {
                path = new URI( uri ).getPath();
            }
        } catch ( Exception e ) {
            // fall back to the lenient parser
            path = new URI( uri ).getPath();
        }
        
        if ( path == null ) {
            return "/";
        }
        
        if ( path.length() == 0 ) {
            return "/";
        }

        // Example: "/a;v=1/b;v=2/" keeps each segment up to its ';' plus the trailing slash,
        // giving "/a/b/". StringTokenizer skips empty tokens, so doubled slashes collapse, but
        // only in this branch.
        if ( path.indexOf(';') >= 0 ) {
            // strip path parameters from each segment
            StringTokenizer tok = new StringTokenizer( path, "/" );
            StringBuilder buf = new StringBuilder();
            String res;
            int idx;
            
            while ( tok.hasMoreTokens() ) {
                res = tok.nextToken();
                idx = res.indexOf(';');
                if( idx < 0 ) {
                    buf.append('/').append( res );                    
                } else {
                    // trailing stuff found, strip this
                    buf.append('/').append( res.substring( 0, idx ) );
                }
            }
            
            if ( path.endsWith("/") ) {
                buf.append('/');
            }
            
            path = buf.toString();
        }
        
        return path;

    }
    
    /**
     * Return the message of the specified exception.
     */
    public static String getMessage( Throwable th )
    {
        // Returns null for a throwable without a message; th itself must not be null.
        return th.getMessage();
    }

    /**
     * Return sorted set of host names as comma separated string.
     */
    public static String doGetAllHostNamesSorted( String sHost )
    {
        // Example: {"a.example", "b.example"} becomes "a.example,b.example"; an empty set falls
        // back to the input name.
        Set s = getAllHostNames( sHost, true );
        if ( s == null )
            return sHost;
        int iStatus = s.size();

        if ( iStatus == 0 )
            return sHost;

        if ( iStatus == 1 )
            return (String)s.iterator().next();

        StringBuilder sb = new StringBuilder();

        Iterator it = s.iterator();
        sb.append( it.next() );
        // The do-while can call next() before checking hasNext because the set has at least two
        // elements here.
        do
        {
            sb.append( ',' ).append( it.next() );
        }
        while ( it.hasNext() );
        return sb.toString();
    }


    /**
     * Extract and return the host name from a URL. The URL can be absolute or relative
     * (<code>/ixderio/sdk</code>).
     */
    public static String getHostFromURL( String sUrl )
    {
        if ( isBlank(sUrl) )
            return null;

        // Cache lookups use the full original URL, query included. NULL_VALUE marks a URL already
        // found to have no host, so repeat calls skip parsing.
        Object obj = itsUrl2Host.get( sUrl );
        if ( obj == NULL_VALUE ) {
            return null;
        }
        
        String retval = (String)obj;
        if ( retval != null ) {
            return retval;
        }
        
        sUrl = stripQueryString(sUrl);
        
        try {
            retval = new java.net.URI( sUrl ).getHost();
        } catch ( Throwable t ) {
            // fall back to the lenient parser
            retval = null;
        }
        
        // java.net.URI gives no host for relative or malformed URLs, so the lenient parser is
        // tried next; "/ixderio/sdk" still ends up with null.
        if ( retval == null ) {
            URI uri = new URI( sUrl );
            retval = uri.getHost();
        }
        
        if ( retval == null ) {
            itsUrl2Host.put( sUrl, NULL_VALUE );
            return null;
        }
        itsUrl2Host.put( sUrl, retval );
        return retval;
    }
    

    private static String stripQueryString(String s) {
        
        // Cuts at the first '?'; a fragment after it goes too, while a fragment with no '?' before
        // it stays.
        int indexOf = s.indexOf('?');
        if (indexOf < 0) {
            return s;
        }
        
        return s.substring(0, indexOf);
        
    }

    public static void union(Collection c1, Collection c2) {
        
        // A null c2 is a no-op; otherwise c1 must be non-null whenever c2 has elements. The
        // contains check keeps c2 from adding duplicates even when c1 is a List, at linear cost
        // per element for lists.
        if ( c2 == null ) {
            return;
        }
        
        for ( Iterator it = c2.iterator(); it.hasNext(); ) {
            Object o  = it.next();
            if ( !c1.contains( o ) ) {
                c1.add( o );
            }
        }
        
    }
    
    public static String computeGroupNameFromJavaClassName( String className ) {

        if ( className == null ) {
            return null;
        }

        // Example: "com.example.web.Foo" searches for the next '.' from index 4, finds index 11
        // and returns "example". "java.util.List" returns null, and so does "com.Foo", which has
        // no second dot.
        int idx = 0;
        if ( className.startsWith("org.") ) {
            idx = "org.".length();   
        } else if ( className.startsWith("com.") ) {
            idx = "com.".length();
        } else {
            return null;
        }

        idx = className.indexOf('.', idx);

        if ( idx < 0 ) {
            return null;
        }

        // Using "org.".length() for both prefixes works because "org." and "com." are both four
        // characters long.
        return className.substring("org.".length(), idx);

    }
    
    public static String computeMethodSignature( Method m ) {

        // Example: a method f(int[][] a, String s) gives "f(int[][],java.lang.String)". The return
        // type and declaring class are left out, and array types are spelled with brackets rather
        // than JVM names such as "[[I".
        StringBuilder buf = new StringBuilder();
        Class[] args = m.getParameterTypes();
        int count = (args == null) ? 0 : args.length;

        buf.append( m.getName() );
        buf.append( '(' );
        
        for ( int i = 0; i < count; i++ ) {
            if ( i > 0 ) {
                buf.append( ',' );
            }
            _computeClassName(buf, args[i]);
        }
        buf.append( ')' );

        return buf.toString();
        
    }

    private static void _computeClassName(StringBuilder buf, Class clazz) {
        // Recurses once per array dimension, appending "[]" after the innermost component name.
        if ( clazz.isArray() ) {
            _computeClassName(buf, clazz.getComponentType() );
            buf.append("[]");
        } else {
            buf.append(clazz.getName());
        }
    }

    /**
     * Return true if
     * <ul>
     * <li><code>c</code> is <code>null</code></li>
     * <li>is one of the other isBlank(X) methods, if <code>c</code> is a <code>Collection</code>,
     * <code>Map</code>, <code>CharSequence</code>, <code>Object[]</code> or <code>byte[]</code>.</li>
     * <li>returns false for any other type</li>
     * </ul>
     */
    public static boolean isBlank( Object c )
    {
        // Overload resolution is static, so this runs only when the argument's compile-time type
        // is Object. The casts dispatch to the typed overloads: a String[] counts as an Object[],
        // while an int[] or any unhandled type returns false even when empty.
        if ( c == null ) {
            return true;
        }

        if ( c instanceof Collection ) {
            return isBlank( (Collection)c );
        }
        if ( c instanceof Map ) {
            return isBlank( (Map)c );
        }
        if ( c instanceof CharSequence ) {
            return isBlank( (CharSequence)c );
        }
        if ( c instanceof Object[] ) {
            return isBlank( (Object[])c );
        }
        if ( c instanceof byte[] ) {
            return isBlank( (byte[])c );
        }
        return false;

    }

    /**
     * Return true if <code>sb</code> is null, or its length is zero.
     */
    public static boolean isBlank( CharSequence sb )
    {
        return sb == null || sb.length() == 0;
    }

    /**
     * Return true if <code>ab</code> is null, or its length is zero.
     */
    public static boolean isBlank( byte[] ab )
    {
        return ab == null || ab.length == 0;
    }

    /**
     * Return true if <code>ao</code> is null, or its length is zero.
     */
    public static boolean isBlank( Object[] ao )
    {
        return ao == null || ao.length == 0;
    }

    /**
     * Return true if <code>c</code> is null, or contains no elements.
     */
    public static boolean isBlank( Collection c )
    {
        return c == null || c.isEmpty();
    }

    /**
     * Return true if <code>m</code> is null, or contains no keys.
     */
    public static boolean isBlank( Map m )
    {
        return m == null || m.isEmpty();
    }

    /**
     * Return true if running on Windows.
     */
    public static boolean runningOnWindows() {
        
    	return OS.runningOnWindows();
        
    }

    /**
     * Return the length of the specified array or 0 if <code>null</code> was passed in.
     */
    public static int length( Object[] ao ) {
        return ao == null ? 0 : ao.length;
    }

    /**
     * Return the length of the specified array or 0 if <code>null</code> was passed in.
     */
    public static int length( byte[] ab ) {
        return ab == null ? 0 : ab.length;
    }

    /**
     * Return the size of the specified map or 0 if <code>null</code> was passed in.
     */
    public static int size( Map m ) {
        return m == null ? 0 : m.size();
    }

    /**
     * Return the size of the specified collection or 0 if <code>null</code> was passed in.
     */
    public static int size( Collection c ) {
        return c == null ? 0 : c.size();
    }

    /**
     * Return true if <code>o1</code> and <code>o2</code> are the same reference or equal.
     */
    public static boolean equals( Object o1, Object o2 )
    {
        // Both null returns true through the identity test; with only o1 null, o2.equals(null)
        // decides.
        if ( o1 == o2 ) {
            return true;
        }
        if ( o1 != null ) {
            return o1.equals( o2 );
        }
        return o2.equals( o1 );
    }

    /**
     * Matches frames of both stackTrace overloads, e.g. "com.ixderio.GeneralUtil.stackTrace(".
     */
    private static final String itsStackTracePattern = GeneralUtil.class.getName() + ".stackTrace("; 

    /**
     * Return stacktrace from caller's caller.
     * 
     * @see #stackTrace(String)
     */
    public static String stackTrace() {
        // Uses a pattern that matches the frames of both stackTrace overloads, so those frames are
        // cut from the result.
        return stackTrace( itsStackTracePattern );
    }

    /**
     * Return stacktrace from caller's caller, or null if the pattern is not found.
     * 
     * @param sPattern where to cut off the stack trace in bottom-line positoin
     */
    public static String stackTrace( String sPattern ) {
        // The Throwable is created here, so its top frame is stackTrace(String), followed by
        // stackTrace() when called through it. lastIndexOf finds the lower of these lines, and the
        // text after it starts at the caller's frame.
        String sStackTrace = stackTrace( new Throwable() );
        {
            // cut the trace after the last line containing the pattern
            
            final int iPos = sStackTrace.lastIndexOf( sPattern );
            if ( iPos < 0 )
            {
                return null;
            }
            // Cutting at '\n' also works with "\r\n" separators, since the '\r' stays on the
            // removed line.
            final int iLineEnd = sStackTrace.indexOf( '\n', iPos );
            if ( iLineEnd < 0 )
            {
                // A pattern matched only on a final line without a newline yields null, because
                // nothing follows it.
                return null;
            }  
            sStackTrace = sStackTrace.substring( iLineEnd + 1 ); 
        }
        return sStackTrace;
    }

    public static String stackTrace( Throwable exc ) {
        
		// printStackTrace writes through the PrintWriter into the StringWriter; flush pushes any
		// buffered text through before it is read.
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
	
        synchronized(sw) {
        	synchronized(pw) {
        		exc.printStackTrace(pw);
        		pw.flush();
        		return sw.toString();
        	}
        }
        
    }

    /**
     * Add all host names from all network interfaces, excluding all link local and loopback addresses, to
     * <code>names</code>.
     */
    public static void getAllHostNamesFromNetworkInterfaces( boolean bSkipAddress, Set names )
    {
        getAllHostNamesFromNetworkInterfaces( bSkipAddress, names, false );
    }

    /**
     * Add all host names from all network interfaces, excluding all link local and loopback addresses, to
     * <code>names</code>; the host addresses too if <code>bUseHostAddress</code> is set.
     */
    public static void getAllHostNamesFromNetworkInterfaces( boolean bSkipAddress, Set names, boolean bUseHostAddress )
    {
        // Each interface address can add up to three entries: its reverse-lookup name, its
        // canonical name and, with bUseHostAddress, its textual address. Each is skipped when
        // isLocalHost matches, and the Set removes duplicates. These lookups bypass the caches.
        List list = new ArrayList();
        getAllInetAddresses( list );

        InetAddress ina;
        String sName;
        for ( int ii = 0, iiMax = list.size(); ii < iiMax; ++ii )
        {
            ina = (InetAddress)list.get( ii );
            sName = ina.getHostName();
            if ( !isLocalHost( sName ) )
            {
                names.add( sName );
            }
            sName = ina.getCanonicalHostName();
            if ( !isLocalHost( sName ) )
            {
                names.add( sName );
            }
            if ( bUseHostAddress )
            {
                sName = ina.getHostAddress();
                if ( !isLocalHost( sName ) )
                {
                    names.add( sName );
                }
            }
        }
    }

    public static void getAllInetAddresses( final Collection list )
    {
        try
        {
            // getNetworkInterfaces may return null when no interfaces are found, which is why that
            // case returns early.
            final Enumeration e = NetworkInterface.getNetworkInterfaces();
            if ( e == null )
                return;

            Enumeration ee;
            while ( e.hasMoreElements() )
            {
                ee = ( (NetworkInterface)e.nextElement() ).getInetAddresses();
                if ( ee == null )
                    continue;

                while ( ee.hasMoreElements() )
                {
                    final InetAddress ina = (InetAddress)( ee.nextElement() );

                    // Loopback and link-local addresses are left out for every caller, including
                    // the local-address fallback and the interface-matching check in the
                    // canonical-host refresh.
                    if ( ina.isLoopbackAddress() || ina.isLinkLocalAddress() )
                    {
                        continue;
                    }

                    list.add( ina );
                }
            }
        }
        catch ( SocketException exc )
        {
        }
        // On a SocketException, the addresses added before the failure stay in the list.
        return;
    }

    /**
     * Return the lower-cased canonical host name of the specified InetAddress, or the lower-cased
     * <code>proposedHostName</code> if there is none.
     * 
     * @param inetAddress
     * - the address to look up
     * @param proposedHostName
     * - the fallback name, may be <code>null</code>
     */
    public static String getCanonicalHostName( InetAddress inetAddress, String proposedHostName )
    {
        String sReturn;
        // getCanonicalHostName may do a reverse DNS lookup; proposedHostName is used only when it
        // returns null.
        sReturn = inetAddress.getCanonicalHostName();
        if(sReturn != null)
        	return sReturn.toLowerCase();
        
        if ( proposedHostName != null )
            return proposedHostName.toLowerCase();

        return null;
    }

    /**
     * Display-type codes as boxed Integers. The entries from DISPLAY_TYPE_QUEUE (65280 = 0xff00)
     * to DISPLAY_TYPE_WATCHDOG (65409 = 0xff81) lie in the range that specialSvc(int) reports as
     * special. Two constants share the value 125.
     */
    public final static Integer DISPLAY_TYPE_SONICESB = new Integer(125);
    public final static Integer DISPLAY_TYPE_APPSVR = new Integer(1);
    public final static Integer DISPLAY_TYPE_BPM_ENGINE = new Integer(2);
    public final static Integer DISPLAY_TYPE_SYSTEM_OF_RECORD = new Integer(3);
    public final static Integer DISPLAY_TYPE_PORTAL = new Integer(5);
    public final static Integer DISPLAY_TYPE_AUTO_DISCOVERY = new Integer(6);
    public final static Integer DISPLAY_TYPE_APP = new Integer(8);
    public final static Integer DISPLAY_TYPE_SERVICEGROUP = new Integer(9);
    public final static Integer DISPLAY_TYPE_DB = new Integer(10);
    public final static Integer DISPLAY_TYPE_MAIL = new Integer(11);
    public final static Integer DISPLAY_TYPE_FTP = new Integer(12);
    public final static Integer DISPLAY_TYPE_LDAP_SERVER = new Integer(13);
    public final static Integer DISPLAY_TYPE_SERVICE = new Integer(16);
    public final static Integer DISPLAY_TYPE_ACCESSPOINT = new Integer(17);
    public final static Integer DISPLAY_TYPE_PROCESS = new Integer(18);
    public final static Integer DISPLAY_TYPE_TABLE = new Integer(19);
    public final static Integer DISPLAY_TYPE_STANDALONE = new Integer(20);
    public final static Integer DISPLAY_TYPE_ESB_SERVICE = new Integer(21);
    public final static Integer DISPLAY_TYPE_LDAP_DN = new Integer(22);
    public final static Integer DISPLAY_TYPE_OP = new Integer(24);
    public final static Integer DISPLAY_TYPE_CALLBACK = new Integer(25);
    public final static Integer DISPLAY_TYPE_PAGE_OP = new Integer(26);
    public final static Integer DISPLAY_TYPE_STEP = new Integer(27);
    public final static Integer DISPLAY_TYPE_GROUP = new Integer(28);
    public final static Integer DISPLAY_TYPE_PACKAGEGROUP = new Integer(29);
    public final static Integer DISPLAY_TYPE_SAVVION_PROCESS = new Integer(31);
    public final static Integer DISPLAY_TYPE_SAVVION_PERFORMER = new Integer(30);
    public final static Integer DISPLAY_TYPE_SAVVION_STEP = new Integer(32);
    public final static Integer DISPLAY_TYPE_REST_SERVICE = new Integer(33);
    public final static Integer DISPLAY_TYPE_LDAP_OP = new Integer(34);
    public final static Integer DISPLAY_TYPE_APPLIANCE = new Integer(120);
    public final static Integer DISPLAY_TYPE_SECURITY_GATEWAY = new Integer(121);
    public final static Integer DISPLAY_TYPE_ESB = new Integer(122);
    public final static Integer DISPLAY_TYPE_BROKER = new Integer(123);
    public final static Integer DISPLAY_TYPE_IXDERIO = new Integer(124);
    public final static Integer DISPLAY_TYPE_SONIC = new Integer(125);
    public final static Integer DISPLAY_TYPE_LOMBARDI = new Integer(126);
    public final static Integer DISPLAY_TYPE_TIBCO = new Integer(127);
    public final static Integer DISPLAY_TYPE_SAP_NETWEAVER = new Integer(128);
    public final static Integer DISPLAY_TYPE_IONA_ARTIX = new Integer(129);
    public final static Integer DISPLAY_TYPE_HP_SYSTINET = new Integer(130);
    public final static Integer DISPLAY_TYPE_CISCO_REACTIVITY = new Integer(131);
    public final static Integer DISPLAY_TYPE_IBM_DATAPOWER = new Integer(132);
    public final static Integer DISPLAY_TYPE_MESSAGING = new Integer(133);
    public final static Integer DISPLAY_TYPE_GENERIC_NODE = new Integer(134);
    public final static Integer DISPLAY_TYPE_INTERNET_GROUPING = new Integer(135);
    public final static Integer DISPLAY_TYPE_MICROSOFT = new Integer(136);
    public final static Integer DISPLAY_TYPE_BEA_WEBLOGIC = new Integer(137);
    public final static Integer DISPLAY_TYPE_BEA_AQUALOGIC = new Integer(138);
    public final static Integer DISPLAY_TYPE_SAVVION_BPM = new Integer(139);
    public final static Integer DISPLAY_TYPE_PEGA = new Integer(140);
    public final static Integer DISPLAY_TYPE_IBM_WEBSPHERE = new Integer(301);
    public final static Integer DISPLAY_TYPE_JBOSS = new Integer(501);
    public final static Integer DISPLAY_TYPE_OAS = new Integer(550);
    public final static Integer DISPLAY_TYPE_TOMCAT = new Integer(600);
    public final static Integer DISPLAY_TYPE_FUJITSU = new Integer(610);
    public final static Integer DISPLAY_TYPE_LAYER7 = new Integer(630);
    public final static Integer DISPLAY_TYPE_WEBMETHODS = new Integer(640);
    public final static Integer DISPLAY_TYPE_WEBMETHODS_PKG = new Integer(641);
    public final static Integer DISPLAY_TYPE_XBROKER = new Integer(650);
    public final static Integer DISPLAY_TYPE_IXDERIO_DIAGNOSTICS = new Integer(660);
    public final static Integer DISPLAY_TYPE_IXDERIO_TEAM_SERVER = new Integer(661);
    public final static Integer DISPLAY_TYPE_IXDERIO_WORKSPACE = new Integer(662);
    public final static Integer DISPLAY_TYPE_IXDERIO_LOADCHECK = new Integer(663);
    public final static Integer DISPLAY_TYPE_GLASSFISH_APP_SERVER = new Integer(670);
    /**
     * Equals 0xff00, so convertShortDisplayTypeToInteger maps the short -256 back to this value.
     */
    public final static Integer DISPLAY_TYPE_QUEUE = new Integer(65280);
    public final static Integer DISPLAY_TYPE_AGGREGATE = new Integer(65281);
    public final static Integer DISPLAY_TYPE_FOLDER = new Integer(65282);
    public final static Integer DISPLAY_TYPE_DOCUMENT = new Integer(65283);
    public final static Integer DISPLAY_TYPE_NO_PEER = new Integer(65284);
    public final static Integer DISPLAY_TYPE_SAG_MESSAGE = new Integer(65285);
    public final static Integer DISPLAY_TYPE_TOPIC = new Integer(65286);
    public final static Integer DISPLAY_TYPE_ACTIVE_DOCUMENT = new Integer(65408);
    public final static Integer DISPLAY_TYPE_WATCHDOG = new Integer(65409);
}
