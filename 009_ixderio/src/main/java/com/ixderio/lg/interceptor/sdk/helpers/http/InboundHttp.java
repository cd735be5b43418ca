/*
 * Copies one HTTP exchange onto a ServerInteraction in three calls that share per-instance state.
 * before decides whether to monitor, folds request headers, peer address, URL, size, operation
 * name, group and service ID into the interaction, and registers header and parameter evaluators;
 * onthrow only remembers the exception; after turns status, message and exception into a status
 * field and failure text, then fills in reply size and payload. itMustMonitor starts false, so
 * onthrow and after do nothing unless before ran and monitoring was chosen. A static cache of
 * hashed service IDs and a reloadable load-balancer settings snapshot are shared by every
 * instance.
 */
package com.ixderio.lg.interceptor.sdk.helpers.http;

import com.ixderio.GeneralUtil;
import com.ixderio.lg.interceptor.internal.IAgentEventSource;
import com.ixderio.lg.interceptor.internal.SdkSettings;
import com.ixderio.lg.interceptor.internal.config.BooleanSetting;
import com.ixderio.lg.interceptor.internal.config.SettingsManagerImpl;
import com.ixderio.lg.interceptor.internal.config.StringSetting;
import com.ixderio.lg.interceptor.sdk.ISettings;
import com.ixderio.lg.interceptor.sdk.MsgFieldTransportEvaluator;
import com.ixderio.lg.interceptor.sdk.ServerInteraction;
import com.ixderio.lg.interceptor.sdk.SettingsChangeHandler;
import com.ixderio.lg.interceptor.sdk.SettingsManager;
import com.ixderio.lg.interceptor.sdk.UplinkConfig;
import com.ixderio.lg.interceptor.sdk.helpers.InterHelpBase;
import com.ixderio.util.HashKey3;
import com.ixderio.util.LRUCache;

import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Provide a bridge so that the Interceptor Pipeline code and mapping rules work.
 */
class InboundHttp {

	//////////////////////////////////////////////////////////////////
	// STATIC ATTRIBUTES
	//////////////////////////////////////////////////////////////////
	
	private static final BooleanSetting AVOID_GET_PARAMETER_ON_POST = SettingsManagerImpl.singleton().getBooleanSetting( "!com.ixderio.lg.interceptor.sdk.forceGetParameterOnPost", true );
	/**
	 * A null value means only load-balancer interactions get a port-based service ID, an empty
	 * string disables customization, "$(port)" forces the port-based ID, and any other text is
	 * hashed together with the URL.
	 */
	private static final StringSetting SERVICE_ID_CUSTOMIZATION = SettingsManagerImpl.singleton().getStringSetting( "com.ixderio.lg.interceptor.servlet.serviceIdCustomization", null );
	
	/**
	 * Shared by all threads; each get and put is synchronized, and two concurrent misses for one
	 * key hash the same string, so both store an equal value.
	 */
	private static final Map itsServiceUrlToServiceID = Collections.synchronizedMap( new LRUCache(512,
			                                                                                       GeneralUtil.CACHE_SIZE,
			                                                                                       GeneralUtil.LAST_ACCESS,
                                                                                             0L) );
	
	
	//////////////////////////////////////////////////////////////////
	// CONSTRUCTION
	//////////////////////////////////////////////////////////////////
	
	InboundHttp() {
		;
	}
	
	/**
	* @param serverInteraction a server interaction against which 
	* the described HTTP-covered client-server interaction is to be analyzed
	*/
	void before( HttpServerInteraction httpInteraction, ServerInteraction serverInteraction ) throws Exception {
		// Saved so that onthrow and after can skip as well when monitoring is declined.
		itMustMonitor = httpInteraction.mustMonitor();
		if ( !itMustMonitor ) return;

		// Header processing runs first because it may read the transport header into the
		// interaction, and its lowercased map is needed later to find the peer address.
		Map theRequestHdrs = processHttpHeaders( serverInteraction, (Map) httpInteraction.getHeaders() );

       // Captured before applyRqstData so the code below can tell whether an operation name
       // existed already or was set from a request parameter.
       String aTransportOpName = serverInteraction.getOpName();

		applyRqstData( httpInteraction, serverInteraction, theRequestHdrs );
       // No name before and none after gives a method-based name such as "(GET)" with op type 24;
       // a name that appeared in between came from setPageOpName and is flagged so
       // changeIconIfPage keeps it.
       if ( aTransportOpName == null ) {
          if ( serverInteraction.getOpName() == null ) {
          	serverInteraction.setOpName( "(" + httpInteraction.getMethod() + ")" );
              serverInteraction.setOpType( (short) 24 );
          } else {
              itIsPageWithOp = true;
          }
       }

		// Must follow the naming above, since it reads op type 26 and itIsPageWithOp.
		changeIconIfPage( httpInteraction, serverInteraction );

		// Add the message field evaluators...
		HttpParameterEvaluatorImpl.addParameters( serverInteraction, httpInteraction );
	}
	
	/**
	 * @param serverInteraction a server interaction against which 
	 * the described HTTP-covered client-server interaction is to be analyzed
	 */
	void onthrow( HttpServerInteraction httpInteraction, ServerInteraction serverInteraction, Throwable thrown ) throws Exception {
		// The exception is not reported here; after merges it into the failure text.
		if ( !itMustMonitor ) return;
		itsThrownException = thrown;
	}
	
	/**
	 * @param serverInteraction a server interaction against which 
	 * the described HTTP-covered client-server interaction is to be analyzed
	 */
	void after( HttpServerInteraction httpInteraction, ServerInteraction serverInteraction ) throws Exception {
		if ( !itMustMonitor ) return;

		// The fault is settled before the size and payload, using the exception stored by onthrow,
		// which is null when nothing was thrown.
		setFault( serverInteraction, httpInteraction.getStatusCode(), httpInteraction.getStatusMsg(), itsThrownException );
		
		int len = httpInteraction.getReplyContentLength();
		byte[] buf = httpInteraction.getReplyPayload();
		
		// A reply length of zero or more, or any payload, counts as analyzed; the default -1 with
		// no payload does not.
		if ( len >= 0 || buf != null ) {
			serverInteraction.requestAnalyzed();
		}
		// A positive request size from applyRqstData is kept; only a zero size is replaced, e.g.
		// request length -1 becomes 0, then a reply length of 1200 sets 1200.
		if ( serverInteraction.getSize() <= 0 && len > 0 ) {
			serverInteraction.setSize( len );
		}
		// An existing payload is never overwritten.
		if ( null == serverInteraction.getPayload() && buf != null ) {
			serverInteraction.setPayload( buf );
		}
	}

	/**
	 * Per-exchange state; HttpServerInteraction holds its own InboundHttp, so these are not shared
	 * between interactions.
	 */
	private boolean itMustMonitor;
	private boolean itIsPageWithOp;
	private Throwable itsThrownException;
	
	//////////////////////////////////////////////////////////////////
	// MONITORING REQUEST
	//////////////////////////////////////////////////////////////////
	
	private void applyRqstData( HttpServerInteraction httpInteraction, ServerInteraction serverInteraction, Map theRequestHdrs ) {

		String userName = httpInteraction.getUserName();
       if ( userName != null ) {
       	serverInteraction.setSecurityID( userName );
       }
		        
		String theOperation = _getOperation( httpInteraction );
		String theUrl = httpInteraction.getUrl();
		String thePeerAddr = getRemoteAddr( httpInteraction, serverInteraction, theRequestHdrs );
		String theQuery = httpInteraction.getQueryString();
		
		// Only fills an unset size, clamping the unknown length -1 to 0.
		if ( serverInteraction.getSize() <= 0 ) {
			int theSize = httpInteraction.getRequestContentLength();
			if ( theSize < 0 ) { theSize = 0; }
			serverInteraction.setSize( theSize );
		}
		
		serverInteraction.setUrl( theUrl );
		serverInteraction.setPeerAddr( thePeerAddr );
		serverInteraction.setUrlQuery( theQuery );
       // A value found in a configured operation parameter becomes a page operation name.
       if ( theOperation != null ) setPageOpName( serverInteraction, theOperation );
		
       // The application name becomes the group only when none is set; it is trimmed and a blank
       // name is ignored, e.g. " shop " gives "shop" with app type 8.
       String theGroup = serverInteraction.getGroupName();
       if ( theGroup == null ) {
       	String theAppName = httpInteraction.getApplicationName();
          if ( theAppName != null ) {
	          theAppName = theAppName.trim();
	          if ( theAppName.length() > 0 ) {
	          	serverInteraction.setGroupName( theAppName );
	              serverInteraction.setAppType( (short) 8 );
	          }
          }
       }

		// The canonical URL drives both the internal check and the default service ID.
		String theCanonUrl = GeneralUtil.canonicalURL( theUrl );
		if ( theCanonUrl.startsWith("/bea_wls_deployment_internal/") ) {
			serverInteraction.setInternal( true );
		} else if ( theCanonUrl.startsWith("/bea_wls_internal/") ) {
			serverInteraction.setInternal( true );
		}

      // The cast requires every ServerInteraction passed here to implement IAgentEventSource, or a
      // ClassCastException follows.
      IAgentEventSource itsIAgentEventSource = (IAgentEventSource) serverInteraction;

      // An existing service ID is used as the base for customization; otherwise the canonical URL
      // is.
      String theServiceID = itsIAgentEventSource.getServiceID();
      if ( theServiceID == null ) { theServiceID = theCanonUrl; }
       
      String theCustomPatterm = SERVICE_ID_CUSTOMIZATION.getValue();
      if ( theCustomPatterm == null ) {
         if ( httpInteraction.isLoadBalancer() ) setServiceIDFromPort( httpInteraction, itsIAgentEventSource, theServiceID );
			
      } else if ( theCustomPatterm.length() != 0 ) {
      	if ( "$(port)".equals(theCustomPatterm) ) {
            setServiceIDFromPort( httpInteraction, itsIAgentEventSource, theServiceID );

         } else {
	         // The key's string form is base, newline, pattern, e.g. "/shop" and "X" give
	         // "/shop\nX", which is then hashed through the cache.
	         HashKey3 theServiceIDKey = new StringfiableHashKey3( theServiceID, "\n", theCustomPatterm );
	         theServiceID = lookupServiceID( theServiceIDKey );
	         
	         itsIAgentEventSource.setServiceID( theServiceID );
         }
      }
	}
	
	/**
	 * Derives a port when the request reports none above zero: "http" gives 80 and "https" gives
	 * 443, compared case-sensitively, so any other scheme or null leaves the service ID unchanged.
	 */
	private static void setServiceIDFromPort( HttpServerInteraction httpInteraction, IAgentEventSource itsIAgentEventSource, String theUrl ) {
      int thePort = httpInteraction.getServerPort();
      if ( thePort <= 0 ) {
      	String theProtocol = httpInteraction.getScheme();
      	if ( theProtocol == null ) {
      		return;
      	}
      	if ( "http".equals(theProtocol) ) {
      		thePort = 80;
      	} else if ( "https".equals(theProtocol) ) {
      		thePort = 443;
      	} else {
      		return;
      	}
      }
      // The key string is URL plus "\nport=" plus the port, e.g. "/shop\nport=443".
      HashKey3 theServiceIDKey = new StringfiableHashKey3( theUrl, "\nport=", new Integer(thePort) );
      itsIAgentEventSource.setServiceID( lookupServiceID(theServiceIDKey) );
	}

	/**
	 * Returns the cached hash for the key, or computes md5 over the key's string form and caches
	 * it, so each distinct key is hashed once while it stays in the cache.
	 */
	private static String lookupServiceID( Object pServiceIDKey ) {
		String theServiceID = (String) itsServiceUrlToServiceID.get( pServiceIDKey );
   	if ( theServiceID == null ) {
   		theServiceID = GeneralUtil.md5hash( pServiceIDKey.toString() );
      	itsServiceUrlToServiceID.put( pServiceIDKey, theServiceID );
      }
		return theServiceID;
	}

	//////////////////////////////////////////////////////////////////
	// FAULT
	//////////////////////////////////////////////////////////////////

	private static void setPageOpName( ServerInteraction serverInteraction, String theOpName ) {
		// Op type 26 is the value changeIconIfPage treats as already a page.
		serverInteraction.setOpName( theOpName );
		serverInteraction.setIsPageWithOp( true );
		serverInteraction.setOpType( (short) 26 );
	}

	/**
	 * Records the status code as a message field whenever it is positive, then builds a failure
	 * description only if none exists yet.
	 */
	private void setFault( ServerInteraction serverInteraction, int pCode, String pMsg, Throwable pErr ) {

		// Written even when a failure is already present, so the status field is always kept.
		if ( pCode > 0 ) {
			serverInteraction.setMsgField( "http_status_code", Integer.toString(pCode), true );
		}
		if ( serverInteraction.getFailure() != null ) return;
		
		int theMode = 0;
		String theErrMsg = null;
		if ( pErr != null ) {
			theErrMsg = pErr.getMessage();
			// A Throwable without a message falls back to its toString, which includes the class
			// name.
			if ( theErrMsg == null ) theErrMsg = pErr.toString();
		}
		// Failure when the code is 400 or more, when there is no code but a message, or when an
		// exception was recorded; e.g. 200 "OK" with no exception sets nothing.
		if ( pCode >= 400 ) {
			theMode = 1;
		} else if ( pCode == 0 && pMsg != null ) {
			theMode = 1;
		} else if ( theErrMsg != null ) {
			theMode = 1;
		}
		if ( theMode == 0 ) return;
		
		// Parts joined by single spaces, e.g. 500, "Internal Server Error" and exception "boom"
		// give "HTTP STATUS=500 Internal Server Error boom".
		StringBuilder theDesc = new StringBuilder();
		if ( pCode > 0 ) {
			theDesc.append( "HTTP STATUS=" )
					  .append( pCode );
		}
		if ( pMsg != null ) {
			if ( theDesc.length() > 0 ) theDesc.append( ' ' );
			theDesc.append( pMsg );
		}
		if ( theErrMsg != null ) {
			if ( theDesc.length() > 0 ) theDesc.append( ' ' );
			theDesc.append( theErrMsg );
		}
		serverInteraction.setFailure( theDesc.toString() );
	}
	
	//////////////////////////////////////////////////////////////////
	// OPERATION
	//////////////////////////////////////////////////////////////////

	public static String _getOperation( HttpServerInteraction httpInteraction ) {
		// The setting defaults to true, so by default any method other than GET, including a null
		// method, yields no operation name.
		if ( AVOID_GET_PARAMETER_ON_POST.getValue() ) {
			if ( ! "GET".equals( httpInteraction.getMethod() ) ) return null;
		}
		// Configured parameter names are tried in order and the first non-null value wins; e.g.
		// ["action","op"] with ?op=save gives "save".
		String[] theOpParams = UplinkConfig.getCurrent().getOperationParams();
		if ( theOpParams == null ) return null;
		int theLength = theOpParams.length;
		for ( int i=0; i<theLength; i++ ) {
			String theOpName = theOpParams[ i ];
			if ( theOpName == null || theOpName.length() <= 0 ) continue;
			String theOpValue = httpInteraction.getParameter( theOpName );
			if ( theOpValue != null ) return theOpValue;
		}
		return null;
	}

	//////////////////////////////////////////////////////////////////
	// HEADERS
	//////////////////////////////////////////////////////////////////
	
	private Map processHttpHeaders( ServerInteraction pIntr, Map theHeaders ) {
		// With no headers at all, readHeader is not called either.
		if ( theHeaders == null || theHeaders.isEmpty() ) return null;
		
		Map theRqstHdrs = null;    

		String theLgTransport = null;
		for ( Iterator iter=theHeaders.entrySet().iterator(); iter.hasNext(); ) {
			Map.Entry theEntry = (Map.Entry) iter.next();
			String theName = (String) theEntry.getKey();
			String theValue = (String) theEntry.getValue();
			// Names are lowercased so getRemoteAddr can match them against the lowercased
			// load-balancer header list; names differing only in case collapse to one entry, the
			// last iterated winning.
			String theNameLc = theName.toLowerCase();
			// The transport header is held back for readHeader and left out of the returned map.
			if ( InterHelpBase.LG_TRANSPORT_LC.equals(theNameLc) ) {
				theLgTransport = theValue;
			} else {
				if ( theRqstHdrs == null ) theRqstHdrs = new HashMap();
				theRqstHdrs.put( theNameLc, theValue );
			}
		}
		
		// Runs even when the transport header was absent, passing null; skipped when the
		// interaction already has headers.
		if ( ! pIntr.getHasHeaders() ) {
			InterHelpBase.readHeader( theLgTransport, pIntr );
		}
		
		// A map holding only the transport header yields no evaluator and a null map.
		if ( theRqstHdrs == null ) {
			return null;
		}

		// add message field evaluator to server interaction
		MsgFieldTransportEvaluator canonicalHeaderEvaluator = new MsgFieldTransportEvaluator(theRqstHdrs);
		pIntr._addMsgFieldEvaluator(canonicalHeaderEvaluator);

		return theRqstHdrs;
	}

	//////////////////////////////////////////////////////////////////
	// PAGE
	//////////////////////////////////////////////////////////////////

	private void changeIconIfPage( HttpServerInteraction httpInt, ServerInteraction pIntr ) {
		// Leaves the type alone when it is already 26, isPage is null or false, or the interaction
		// is not at its start.
		if ( pIntr == null ) return;
		if ( pIntr.getOpType() == 26 ) return;
		Boolean theResult = httpInt.isPage();
		if ( theResult == null ) return;
		if ( !theResult.booleanValue() ) return;
		if ( !pIntr.getAtStart() ) return;
		pIntr.setOpType( (short) 26 );
		// A generated name such as "(GET)" is cleared, while a name from a request parameter is
		// kept.
		if ( !itIsPageWithOp ) {
			pIntr.setOpName( null );
		}
	}

	//////////////////////////////////////////////////////////////////
	// REMOTE ADDR
	//////////////////////////////////////////////////////////////////

	private static String getRemoteAddr( HttpServerInteraction httpInteraction, ServerInteraction serverInteraction, Map theRequestHdrs ) {

		// Takes the first configured header present in the request, in configured order; the value
		// is used as sent.
		String peerAddr = null;
		String foundHeader = null;
		if ( theRequestHdrs != null ) {
			String[] headers = LBSettings.current().itsHeaders;
			for ( int i = 0, n = headers == null ? 0 : headers.length; i < n; i++ ) {
				String candidateHeader = headers[ i ];
				peerAddr = (String) theRequestHdrs.get( candidateHeader );
				if ( peerAddr != null ) {
					// found the header to be used later
					foundHeader = candidateHeader;
					break;
				}
			}
		}

		// No matching header means the socket-level address is used.
		if ( peerAddr == null ) {
			// none of the headers have been found to determine peer address
			return httpInteraction.getRemoteAddr();
		}
		// code setting peerAddr will be executed only when some headers are set by the load balancer
		
		//Load balancers can send lots of headers and there may be several sources of peer addresses. Thus trusted load balancers must be specified.
		String[] trustedLoadBalancers = LBSettings.current().itsTrustedLBs;
		// With no trusted list, the header value is used whatever the socket peer is.
		if ( trustedLoadBalancers == null || trustedLoadBalancers.length == 0 ) {
			// no trusted load balancers are specified
			if ( SdkSettings.isDebugOn() ) {
				serverInteraction.addDebugInfo( "The trusted source sent us the peer address \"" + peerAddr + "\" in the HTTP header \"" + foundHeader + "\"." );
			}
						
			return peerAddr;
		}

		// some trusted load balancers are specified
		String actualSource = httpInteraction.getRemoteAddr();
		// Trusted entries are trimmed but not lowercased and must equal the socket address
		// exactly.
		for ( int i = 0, n = trustedLoadBalancers.length; i < n; i++ ) {
			String trustedSource = trustedLoadBalancers[ i ];
			if ( trustedSource.equals( actualSource ) ) {
				// trusted source found
				if ( SdkSettings.isDebugOn() ) {
					serverInteraction.addDebugInfo( "The trusted source \"" + trustedSource + "\" sent us the peer address \"" + peerAddr + "\" in the HTTP header \"" + foundHeader + "\".", false, true );
				}
				return peerAddr;
			}
		}

		// source is not trusted
		serverInteraction.addDebugInfo( "\"" + actualSource + "\" is not one of the trusted sources " + Arrays.asList( trustedLoadBalancers ) + " so the peer address \"" + peerAddr + "\" extracted from \"" + foundHeader + "\" will be ignored.", false, true );
		return actualSource;
	}

	/**
	 * Lets the shared parameter-pattern logic read values, names and method from the wrapped
	 * HttpServerInteraction.
	 */
	private static class HttpParameterEvaluatorImpl extends HttpParameterEvaluator {
		
		// Our HttpInbound evaluates parameters for...
		private final HttpServerInteraction itsHttpServerInteraction;
		
		/**
		 * Skips registration when either side is null.
		 */
		private static void addParameters( ServerInteraction serverInteraction, HttpServerInteraction httpInteraction ) {
			if ( serverInteraction != null && httpInteraction != null ) {
				serverInteraction._addMsgFieldEvaluator( new HttpParameterEvaluatorImpl(httpInteraction) );
			}
		}
		
		//
		// For convenience only, we never expose ourselves to the outside...
		//
		private HttpParameterEvaluatorImpl( HttpServerInteraction httpInteraction ) {
			itsHttpServerInteraction = httpInteraction;
		}
		
//		 Abstract Methods to be implemented ....
		protected String getParameter( String pName ) { 
			return this.itsHttpServerInteraction.getParameter(pName);
		}
		protected Enumeration getParameterNames() {
			// The default implementation returns null, which ends case-insensitive pattern
			// matching with no result.
			return this.itsHttpServerInteraction.getParameterNames();
		}
		protected String getMethod() {
			return this.itsHttpServerInteraction.getMethod();
		}
	}
	
	/**
	 * An immutable snapshot of load-balancer settings that is swapped whole on each settings
	 * change, so readers never see headers and trusted sources from different versions.
	 */
	private static class LBSettings {
		
		////////////////////////////////////
		// GETTERS
		////////////////////////////////////
		
		public static LBSettings current() {
			// Returns the snapshot last stored by the change handler; this field is assigned only
			// there.
			return itsCurrentSettings;
		}
		
		////////////////////////////////////
		// SETTINGS CHNAGE HANDLER
		////////////////////////////////////
		
		private static final SettingsChangeHandler RELOAD_SETTINGS = new SettingsChangeHandler() {
			public void onChange( ISettings pSettings ) {
				// The volatile field lets other threads see the new snapshot without locking.
				itsCurrentSettings = new LBSettings( pSettings );
			}
		};

		static {
			// Runs once, on the class's first use, which is its first current() call.
			SettingsManager.register( RELOAD_SETTINGS );
		}
		
		////////////////////////////////////
		// ATTRIBUTES
		////////////////////////////////////
		
		private final String[] itsHeaders;
		private final String[] itsTrustedLBs;
		private static volatile LBSettings itsCurrentSettings;
		
		private LBSettings( ISettings pSettings ) {
			itsHeaders = fetchLoadBalancerHeaders( pSettings );
			itsTrustedLBs = fetchTrustedLoadBalancers( pSettings );
		}
		
		private static String[] fetchLoadBalancerHeaders( ISettings pSettings ) {
			// Lowercased to match the lowercased request header map.
			String theValue = pSettings.getString( "com.ixderio.loadbalancer.headers", "X-Client-IP,WL-Proxy-Client-IP,HTTP_X-Forwarded-For,X-Forwarded-For" );
			return fetchCommaSeparatedSetting( theValue, true );
		}
		
		private static String[] fetchTrustedLoadBalancers( ISettings pSettings ) {
			// Defaults to none, which makes getRemoteAddr accept header values from any source.
			String theValue = pSettings.getString( "com.ixderio.loadbalancer.trusted", null );
			return fetchCommaSeparatedSetting( theValue, false );
		}
		
		/**
		 * Returns null for a null, empty or comma-only value; empty tokens between commas are
		 * skipped, e.g. "a,,b" gives two entries, while "a, ,b" gives three, the middle one "".
		 */
		private static String[] fetchCommaSeparatedSetting( String pValue, boolean pLowerCase ) {
			if ( pValue == null || pValue.length() == 0 ) return null;
			StringTokenizer theTkzr = new StringTokenizer( pValue, "," );
			int theLength = theTkzr.countTokens();
			if ( theLength == 0 ) return null;
			String[] theResult = new String[ theLength ];
			for ( int i=0, s=theResult.length; i<s; i++ ) {
				String theToken = theTkzr.nextToken().trim();
				if ( pLowerCase ) {
					theResult[ i ] = theToken.toLowerCase();
				} else {
					theResult[ i ] = theToken;
				}
			}
			return theResult;
		}
	}
	
	/**
	 * Gives the cache key a string form for hashing, while map lookup relies on the HashKey3
	 * parent.
	 */
	private static class StringfiableHashKey3 extends HashKey3 {
		
		private StringfiableHashKey3( Object pKey1, Object pKey2, Object pKey3 ) {
			super( pKey1, pKey2, pKey3 );
		}
		
		public String toString() {
			// Concatenates the three parts with nothing added, so the middle part carries the
			// separator.
			return this.getKey1().toString() + this.getKey2().toString() + this.getKey3().toString();
		}
	}
}
