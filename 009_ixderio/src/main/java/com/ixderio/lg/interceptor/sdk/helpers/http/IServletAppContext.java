package com.ixderio.lg.interceptor.sdk.helpers.http;

/**
 * Supplies the name of the servlet application.
 * See {@link HttpServerInteraction#getApplicationName}
 */
public interface IServletAppContext {
	String ixderio_getApplicationName();
}
