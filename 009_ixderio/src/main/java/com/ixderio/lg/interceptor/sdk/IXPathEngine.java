package com.ixderio.lg.interceptor.sdk;

import java.util.Map;

/**
 * Defines the XPath engine interface.
 */
public interface IXPathEngine
{
    /**
     * Evaluates the compiled XPaths against the XML.
     * 
     * @param is
     *            The XML to execute the XPaths against.
     *            
     * @return
     *            Map of path to string values.
     */
    public Map<String,String> execute(IXmlInfoSet is);
}
