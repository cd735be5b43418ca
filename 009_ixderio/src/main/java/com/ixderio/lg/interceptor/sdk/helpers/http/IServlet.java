/*
 * Exposes a servlet's configuration, the first link towards its context.
 */
package com.ixderio.lg.interceptor.sdk.helpers.http;

public interface IServlet {

	IServletConfig ixderio_getServletConfig();
	
}
