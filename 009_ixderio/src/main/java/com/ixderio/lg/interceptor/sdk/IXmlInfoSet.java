package com.ixderio.lg.interceptor.sdk;

/**
 * Defines the interface to read an XML infoset.
 */
public interface IXmlInfoSet
{
    /**
     * Process the XML information set.
     * 
     * @param processor
     *            The event processor.
     * @return <code>true</code> if fully processed (i.e., it was not terminated early).
     * @throws Exception
     *             If error occurs.
     */
    public boolean process(IXmlInfoSetVisitor processor) throws Exception;
}
