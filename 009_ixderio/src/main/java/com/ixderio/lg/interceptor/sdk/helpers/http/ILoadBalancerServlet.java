package com.ixderio.lg.interceptor.sdk.helpers.http;

/**
 * An interface to indicate that <code>IHttpServletRequest</code> and <code>IHttpServletResponse</code>
 * are not Servlet operation interaction and belong to a loadbalancer or gateway system
 * See {@link HttpServerInteraction#isLoadBalancer}
 */
public interface ILoadBalancerServlet {
}
