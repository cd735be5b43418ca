/*
 * Declares prefixed accessors mirroring an HTTP servlet request: headers, URL and path parts,
 * remote address, method, principal, parameters, content length, scheme, port and server name.
 */
package com.ixderio.lg.interceptor.sdk.helpers.http;

import java.security.Principal;
import java.util.Enumeration;

public interface IHttpServletRequest {
	
	String ixderio_getHeader( String pHeaderName );

	Enumeration ixderio_getHeaderNames();

	StringBuffer ixderio_getRequestURL();

	String ixderio_getRequestURI();

	String ixderio_getRemoteAddr();
	
	String ixderio_getMethod();

	Principal ixderio_getUserPrincipal();

	String ixderio_getParameter( String pPatternName );

	Enumeration ixderio_getParameterNames();

	String ixderio_getPathInfo();

	String ixderio_getQueryString();

	int ixderio_getContentLength();

	String ixderio_getScheme();

	int ixderio_getServerPort();
	
	/**
	 * Unlike its siblings this member repeats the public modifier, which interface methods carry
	 * implicitly anyway.
	 */
	public String ixderio_getServerName();

	String ixderio_getServletPath();
	
	String ixderio_getContextPath();
	
}
