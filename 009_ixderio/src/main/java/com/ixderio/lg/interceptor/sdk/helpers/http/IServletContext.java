/*
 * Exposes a servlet context's name and reads its resources as streams.
 */
package com.ixderio.lg.interceptor.sdk.helpers.http;

import java.io.InputStream;

public interface IServletContext {

	String ixderio_getServletContextName();
	
	InputStream ixderio_getResourceAsStream( String resourceURL );
	
}
