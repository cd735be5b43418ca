package com.ixderio.lg.interceptor.sdk;

import java.util.Map;

/**
 * Defines the XPath compiler interface used by the core to compile XPaths specified by the application logical node.
 */
public interface IXPathCompiler
{
    /**
     * Compiles the XPaths for use by the core.
     * 
     * @param nsData
     *            The namespace data for the XPaths.
     * @param xpathsToCheck
     *            The XPaths to map.
     * @param xpathsToIgnore
     *            The XPaths to NOT map.
     * @throws Exception
     *             If error occurs.
     */
    public void compile
    (
        String   nsData,
        String   xpathsToCheck,
        Map<String,String> xpathsToIgnore
    )
    throws Exception;

    /**
     * Creates an XPath engine. Note that some XPath evaluation engines are not threadsafe, and thus this method should
     * be called each time you want a new engine, and not cached.
     * 
     * @return The XPath Engine.
     */
    public IXPathEngine createEngine();
}
