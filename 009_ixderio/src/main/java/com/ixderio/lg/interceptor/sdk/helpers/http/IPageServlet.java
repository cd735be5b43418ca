package com.ixderio.lg.interceptor.sdk.helpers.http;

/**
 * An interface to indicate that <code>javax.servlet.http.HttpServletRequest</code> and <code>javax.servlet.http.HttpServletResponse</code>
 * are artificially reported as page events
 * See {@link HttpServerInteraction#isPage}
 */
public interface IPageServlet {
}
