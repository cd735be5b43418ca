/*
 * Links a servlet configuration to its servlet context through one accessor.
 */
package com.ixderio.lg.interceptor.sdk.helpers.http;

public interface IServletConfig {

	IServletContext ixderio_getServletContext();
	
}
