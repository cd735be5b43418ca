package com.ixderio.lg.interceptor.sdk;

/**
 * Defines the core's interface used to access information associated with application logical nodes.
 */
public interface IAnalyzer
{
    /**
     * Gets the value of a stabilizer. 
     *
     * @param stabilizerName
     *            Stabilizer name.
     * @return The value of the stabilizer.
     * @throws Exception
     *             If error occurs.
     */
    public Object getStabilizerValue
    (
        String stabilizerName
    )
    throws Exception;
}
