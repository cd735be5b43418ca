/*
 * Returns a new, empty XPath compiler on each create() call; the class cannot be instantiated.
 */
package com.ixderio.lg.interceptor.sdk;

public class XPathCompilerFactory {
    
    private XPathCompilerFactory() {
        super();
    }
    
    public static IXPathCompiler create() {
        return new XPathCompiler();
    }
}
