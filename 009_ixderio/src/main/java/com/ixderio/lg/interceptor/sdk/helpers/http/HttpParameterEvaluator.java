package com.ixderio.lg.interceptor.sdk.helpers.http;

import com.ixderio.lg.interceptor.sdk.IMsgFieldEvaluator;

import java.util.Enumeration;

public abstract class HttpParameterEvaluator implements IMsgFieldEvaluator {

	// Abstract Methods to be implemented....
	protected abstract String getParameter( String parameterName );
	protected abstract Enumeration getParameterNames();
	protected abstract String getMethod();

	// Message Field Pattern Prefixs
	private static final String PREFIX = "{param}";
	private static final String CASELESS_PREFIX = "{~param}";
	private static final String HTTP_PREFIX = "{http-param}";
	private static final String CASELESS_HTTP_PREFIX = "{~http-param}";
	private static final String HTTP_GET_PREFIX = "{http-get-param}";
	private static final String CASELESS_HTTP_GET_PREFIX = "{~http-get-param}";
	
	// A Constructor not meant to be called by the application developer...
	protected HttpParameterEvaluator() { }
	
	// MsgFields implementation...
	public String eval( String msgField, String pattern ) {
		// Extract the pattern's name...
		String theName = null;
		
		// Figure out which pattern...
		if ( pattern.startsWith(PREFIX) ) { theName = pattern.substring(PREFIX.length()); }
		else if ( pattern.startsWith(HTTP_PREFIX) ) { theName = pattern.substring(HTTP_PREFIX.length()); }
		else if ( pattern.startsWith(HTTP_GET_PREFIX) && "GET".equals(getMethod()) ) { theName = pattern.substring(HTTP_GET_PREFIX.length()); }
		else if ( pattern.startsWith(CASELESS_PREFIX) ) { theName = pattern.substring(CASELESS_PREFIX.length()); }
		else if ( pattern.startsWith(CASELESS_HTTP_PREFIX) ) { theName = pattern.substring(CASELESS_HTTP_PREFIX.length()); }
		else if ( pattern.startsWith(CASELESS_HTTP_GET_PREFIX) && "GET".equals(getMethod()) ) { theName = pattern.substring(CASELESS_HTTP_GET_PREFIX.length()); }
		else { return null; }

		// Try to extract case-sensitive parameter...
		String theResult = this.getParameter( theName );
		if ( theResult != null ) return theResult;

		// Bail out if case-sensitive pattern...
		if ( !pattern.startsWith("{~") ) return null;
		
		// Okay, try for a case-insensitive match...
		Enumeration theNames = this.getParameterNames();
		if ( theNames == null ) return null;
		
		// Loop through the list of parameter names...
		while ( theNames.hasMoreElements() ) {
			String thisName = (String) theNames.nextElement();
			if ( theName.equalsIgnoreCase(thisName) ) {
				theResult = this.getParameter( thisName );
				if ( theResult != null ) return theResult;
			}
		}
		
		// Return null if no matches.
		return null;
	}
}
