package com.ixderio.lg.interceptor.sdk.helpers.http;

import com.ixderio.lg.interceptor.sdk.ServerInteraction;

import java.util.Enumeration;
import java.util.Map;

/**
 * An instance of this class represents a 
 * client-server interaction where the client
 * communicates over HTTP.
 * This class provides utility functions
 * that make it easy to populate a {@link ServerInteraction}
 * with useful information 
 * from an HTTP client-server interaction.
 */
public abstract class HttpServerInteraction {
	//////////////////////////////////////////////////////////////////
	// CONSTRUCTION
	//////////////////////////////////////////////////////////////////
	
	/**
	 * Constructs an HTTP-covered server interaction event
	 */
	public HttpServerInteraction() {
		;
	}
	
	/**
	 * @param serverInteraction a server interaction against which 
	 * the described HTTP-covered client-server interaction is to be analyzed
	 */
	public void before( ServerInteraction serverInteraction ) throws Exception {
		itsInboundHttp.before( this, serverInteraction );
	}
	
	/**
	 * @param serverInteraction a server interaction against which 
	 * the described HTTP-covered client-server interaction is to be analyzed
	 * @param thrown the throwing exception
	 */
	public void onthrow( ServerInteraction serverInteraction, Throwable thrown ) throws Exception {
		itsInboundHttp.onthrow( this, serverInteraction, thrown );
	}
	
	/**
	 * @param serverInteraction a server interaction against which 
	 * the described HTTP-covered client-server interaction is to be analyzed
	 */
	public void after( ServerInteraction serverInteraction ) throws Exception {
		itsInboundHttp.after( this, serverInteraction );
	}
	
	
	//////////////////////////////////////////////////////////////////
	// ABSTRACT METHODS FOR EXTRACTING INFORMATION
	//////////////////////////////////////////////////////////////////
	
	// ---                     HTTP                           ---
	
	public abstract String getMethod();
	
	/**
	 * <p>
	 * The application can decide if the interception is to be applied 
	 * based on the request and the environment, like the application context.
	 * </p>
	 * <p>
	 * A false return value indicates that the processing of this interaction 
	 * is to be skipped.
	 * </p>
	 * 
	 * @return false if the interaction is to be skipped, returns true otherwise
	 */
	public boolean mustMonitor() {
		return true;
	}
	
	/**
	 * Return true to indicate that this is a page request
	 * @return if this is a page request then return true
	 * otherwise return null
	 */
	public Boolean isPage() {
		return null;
	}
	
	/**
	 * Return the name of the application.
	 * @return the application name like the host name or the WLS application context path
	 * or null if unknown
	 */
	public String getApplicationName() {
		return null;
	}
	
	/**
	 * Return the name of the user
	 * @return the authenticated user name or null if none
	 */
	public String getUserName() {
		return null;
	}
	
	public abstract String getUrl();
	
	///////////////////////
	// Some HTTP parameters
	///////////////////////
	
	/**
	 * Returns the protocol of the HTTP request (Usually HTTP or HTTPS).
	 */
	public abstract String getScheme();
	
	/**
	 * Return the server port of the protocol of the HTTP request
	 */
	public abstract int getServerPort();
	
	/**
	 * <p>
	 * Returns the request query string (which contains operation arguments).
	 * </p>
	 */
	public abstract String getQueryString();
	
	/**
	 * <p>
	 * Returns the HTTP host as called by the remote user agent
	 * </p>
	 */
	public abstract String getServerHost();
	
	/**
	 * <p>
	 * Returns the peer IP address as seen on the socket layer
	 * </p>
	 * @return the remote address, null when unknown
	 */
	public abstract String getRemoteAddr();
	
	/**
	 * <p>
	 * Binds message field evaluation to HTTP parameter.
	 * Provides a means to access Servlet-style HTTP parameters, GET or POST.
	 * </p>
	 * 
	 * @param name the name of the parameter
	 * @return the value of the parameter
	 */
	public abstract String getParameter( String name );

	/**
	 * @return names of all parameters
	 * Drives the evaluation of message patterns {param} and {~param} and the like.
	 * Return null if you do not provide access to this information.
	 */
	public Enumeration getParameterNames() {
		return null;
	}
	
	/**
	 * Get HTTP headers
	 * @return headers as a map or null if not available
	 */
	public abstract Map getHeaders();
	
	// ---                     HTTP REPLY                     ---
	
	/**
	 * <p>
	 * Return the HTTP reply code
	 * </p>
	 */
	public abstract int getStatusCode();
	
	/**
	 * <p>
	 * Return the HTTP reply message
	 * </p>
	 */
	public abstract String getStatusMsg();
	
	// ---                 LOADBALANCER/GATEWAY               ---

	/**
	 * <p>
	 * Indicates whether or not this interaction is dealt with by a LoadBalancer/Gateway.
	 * The default is false, override to return true if this interaction deals with a LoadBalancer/Gateway
	 * </p>
	 */
	public boolean isLoadBalancer() {
		return false;
	}

	// ---              INBOUND AND OUTBOUND PAYLOAD          ---
	
	/**
	 * <p>
	 * Return the HTTP request payload size
	 * </p>
	 * 
	 * @return payload size; -1 if unknown, 0 for none
	 */
	public int getRequestContentLength() {
		return -1;
	}
	
	/**
	 * <p>
	 * Return the HTTP request payload
	 * </p>
	 * 
	 * @return payload as a byte array or null if not available
	 */
	public byte[] getRequestPayload() {
		return null;
	}
	
	/**
	 * <p>
	 * Return the HTTP reply payload size
	 * </p>
	 * 
	 * @return payload size; -1 if unknown, 0 for none
	 */
	public int getReplyContentLength() {
		return -1;
	}
	
	/**
	 * <p>
	 * Return the HTTP reply payload
	 * </p>
	 * 
	 * @return payload as a byte array or null if not available
	 */
	public byte[] getReplyPayload() {
		return null;
	}
	
	//////////////////////////////////////////////////////////////////
	// ATTRIBUTES
	//////////////////////////////////////////////////////////////////
	
	private final InboundHttp itsInboundHttp = new InboundHttp();
	
}
