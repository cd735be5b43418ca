/*
 * Wraps an intercepted servlet request and answers HTTP questions about it, mostly by passing them
 * to IHttpServletRequest accessors. The constructors fix the monitoring flag, the application name
 * and the page and load-balancer flags once, taking them from the servlet and its context. Status
 * code and message start empty and are filled in later through their setters. The monitoring
 * decision comes first from a global setting and then from the context's lg.properties, and is
 * cached per context in a shared weak map.
 */
package com.ixderio.lg.interceptor.sdk.helpers.http;

import com.ixderio.lg.interceptor.internal.config.BooleanSetting;
import com.ixderio.lg.interceptor.internal.config.SettingsManagerImpl;

import java.io.IOException;
import java.io.InputStream;
import java.security.Principal;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;

/**
 * Implementation of an {@link Interaction} for HTTP servlet invocations. 
 *
 * @undocumented
 */
public class ServletInteraction extends HttpServerInteraction
{
	/**	Advice file for the servlet-api.
	 */
	public static final String	SERVLET_API_AOP = "com/ixderio/lg/interceptor/sdk/helpers/http/servlet-api.aal";
	/**
	 * Keyed by servlet context with weak keys, so an entry goes once the context is no longer
	 * referenced; every access is synchronized on the map itself.
	 */
	private static final Map itsServletContexts = new WeakHashMap ();
	/**
	 * Read through getValue on each mustMonitor call and false by default; when true it monitors
	 * every context and the cache is never used.
	 */
	private static final BooleanSetting itMustAlwaysMonitor = SettingsManagerImpl.singleton ().getBooleanSetting ("com.ixderio.j2ee.alwaysMonitor", false);

	private final IHttpServletRequest	itsRequest ;
	private final boolean 			itMustMonitor;
	private final String itsApplicationName;
	private final Boolean itIsPage;
	private final boolean itIsLoadBalancer;
	private	String 				itsUrl;
	/**
	 * Stays 0 until setStatusCode is called.
	 */
	private	int 				itsStatusCode;
	private	String 				itsStatusMsg;

	/**
	 * A wrapper only constructor.
	 */
	public ServletInteraction (IHttpServletRequest iRequest, IServlet iServlet)
	{
		// A null servlet or a servlet without a config gives a null context, which mustMonitor
		// treats as monitored and computeApplicationName turns into a null name.
		this (iRequest, iServlet, getServletContext (iServlet));
	}
	
	/**
	 * Another wrapper only constructor.
	 */
	public ServletInteraction (IHttpServletRequest iRequest, IServletContext iServletContext)
	{
		// With no servlet both instanceof tests fail, so the interaction is neither a page nor a
		// load balancer.
		this (iRequest, null, iServletContext);
	}

	/**
	 * Full constructor.
	 * 
	 * @undocumented
	 */
	public ServletInteraction (IHttpServletRequest iRequest, IServlet iServlet, IServletContext iServletContext)
	{
		super ();

		itsRequest = iRequest ;

		// Find out if servlet context should be monitored.
		itMustMonitor = mustMonitor (iServletContext) ;
		itsApplicationName = computeApplicationName (iServletContext) ;
		// Stored as one of the two shared Boolean constants, so isPage never returns null.
		itIsPage = (iServlet instanceof IPageServlet) ? Boolean.TRUE : Boolean.FALSE ;
		itIsLoadBalancer = (iServlet instanceof ILoadBalancerServlet) ;
	}

	private static IServletContext getServletContext (IServlet iServlet)
	{
		if (iServlet == null)
		{
			return null ;
		}
		IServletConfig cfg = iServlet.ixderio_getServletConfig () ;
		if (cfg == null)
		{
			return null ;
		}
		return cfg.ixderio_getServletContext () ;
	}
	
	private static String computeApplicationName (IServletContext iServletContext)
	{
		if (iServletContext == null)
		{
			return null ;
		}
		// An application context's own application name is used in preference to the servlet
		// context name.
		if (iServletContext instanceof IServletAppContext)
		{
			return ((IServletAppContext) iServletContext).ixderio_getApplicationName () ;
		}
		return iServletContext.ixderio_getServletContextName () ;
	}

	public int getRequestContentLength ()
	{
		return itsRequest.ixderio_getContentLength () ;
	}

	public String getParameter (String iParamName)
	{
		return itsRequest.ixderio_getParameter (iParamName) ;
	}

	public Enumeration getParameterNames ()
	{
		return itsRequest.ixderio_getParameterNames () ;
	}

	/**
	 * @undocumented
	 */
	public String getScheme ()
	{
		return itsRequest.ixderio_getScheme () ;
	}

	/**
	 * @undocumented
	 */
	public int getServerPort ()
	{
		return itsRequest.ixderio_getServerPort () ;
	}

	/**
	 * @undocumented
	 */
	public boolean mustMonitor ()
	{
		return itMustMonitor ;
	}
	
	public String getApplicationName ()
	{
		return itsApplicationName ;
	}

	/**
	 * Returns HTTP headers, or <tt>null</tt> if there are none.
	 */
	public Map getHeaders ()
	{
		IHttpServletRequest	r = itsRequest ;
		Enumeration			g = r.ixderio_getHeaderNames () ;
		if (g == null)
		{
			return null ;
		}
		// An empty header list gives null, not an empty map, so callers only need to test for
		// null.
		if (! g.hasMoreElements ())
		{
			return null ;
		}
		HashMap				m = new HashMap () ;
		do
		{
			String v = (String) g.nextElement () ;
			// Only the single value ixderio_getHeader returns is kept per name.
			m.put (v, r.ixderio_getHeader (v)) ;
		}
		while (g.hasMoreElements ()) ;
		return m ;
	}

	public int getStatusCode ()
	{
		return itsStatusCode ;
	}

	public void 	setStatusCode (int iStatusCode)
	{
		itsStatusCode = iStatusCode ;
	}
	
	public String 	getStatusMsg ()
	{
		return itsStatusMsg ;
	}

	public void 	setStatusMsg (String iStatusMsg)
	{
		itsStatusMsg = iStatusMsg ;
	}

	public String getMethod ()
	{
		return itsRequest.ixderio_getMethod () ;
	}
	
	public byte[] getRequestPayload ()
	{
		// No request body is captured, so the payload is always null.
		return null ;
	}

	public String getQueryString ()
	{
		return itsRequest.ixderio_getQueryString () ;
	}

	/**
	 * @undocumented
	 */
	public String getServerHost ()
	{
		return itsRequest.ixderio_getServerName () ;
	}

	public String getRemoteAddr () 
	{
		return itsRequest.ixderio_getRemoteAddr () ;
	}

	/**
	 * @undocumented
	 */
	public String getUrl ()
	{
		// Built from the request URL on the first call and returned from the field on later calls.
		if (itsUrl == null)
		{
			itsUrl = itsRequest.ixderio_getRequestURL ().toString () ;
		}
		return itsUrl ;
	}
	
	public String getUserName ()
	{
		java.security.Principal p = itsRequest.ixderio_getUserPrincipal () ;

		// A request with no user principal yields a null user name.
		if (p == null)
		{
			return null ;
		}
		return p.getName () ;
	}

	public boolean isLoadBalancer ()
	{
		return itIsLoadBalancer ;
	}

	public Boolean isPage ()
	{
		return itIsPage ;
	}

	protected IHttpServletRequest getHttpServletRequest ()
	{
		return itsRequest ;
	}

	/**
	 * Returns whether the given servlet context must be monitored; the result is cached per context.
	 */
	public static boolean mustMonitor (IServletContext iServletContext)
	{
		// The global setting takes precedence over both a null context and the per-context file.
		if (itMustAlwaysMonitor.getValue ())
		{
			return true ;
		}
		if (iServletContext == null)
		{
			// A context that cannot be found is monitored.
			return true ;
		}
		// Look for in cache.
		synchronized (itsServletContexts)
		{
			Boolean s = (Boolean) itsServletContexts.get (iServletContext) ;
			if (s != null)
			{
				return s.booleanValue () ;
			}
		}
		// Compute if an instance must be monitored.
		boolean r = mustMonitorTest (iServletContext) ;
		// Store in cache.
		synchronized (itsServletContexts)
		{
			// Lookup and store are separate locked blocks so the resource read runs unlocked; two
			// threads may compute for one context, and the later put wins.
			itsServletContexts.put (iServletContext, (r ? Boolean.TRUE : Boolean.FALSE)) ;
		}
		return r ;
	}

	/**
	 * Determines from the context's lg.properties if a servlet context must be monitored.
	 */
	private static boolean mustMonitorTest (IServletContext iServletContext)
	{
		// A missing lg.properties means the context is monitored.
		InputStream is = iServletContext.ixderio_getResourceAsStream ("/WEB-INF/classes/lg.properties") ;
		if (is == null)
		{
			return true ;
		}
		try
		{
			Properties p = new Properties () ;
			p.load (is) ;
			String v = p.getProperty ("instrument") ;
			// A missing instrument key gives null, so the result is false; for example "instrument
			// = Yes " gives true.
			return booleanValue (v) ;
		}
		catch (IOException ex)
		{
			// A file that exists but cannot be read means the context is not monitored.
			return false ;
		}
		finally
		{
			try
			{
				// The stream is closed on every path, including after a load failure, and close
				// errors are dropped.
				is.close () ;
			} 
			catch (IOException ex)
			{
				// ignore
			}
		}
	}
	
	/**
	 * Returns <tt>true</tt> for "true", "on", "1" or "yes", ignoring case and surrounding blanks.
	 */
	private static boolean booleanValue (String iValue)
	{
		// Null counts as false, as does any value outside the four accepted words.
		if (iValue == null)
		{	
			return false ;
		}
	    iValue = iValue.trim ().toLowerCase () ;
	    return (("true".equals (iValue)) || ("on".equals (iValue)) || ("1".equals (iValue)) || ("yes".equals (iValue)));
	}
}
