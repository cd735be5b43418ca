/*
 * Stand-in for the maker's exception of a typed management proxy: an operation of the proxied
 * MBean failed with a checked exception, which it carries.
 */
package com.bradetec.mf.mgmtapi.runtime;

public class ProxyRuntimeException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public ProxyRuntimeException(Throwable target)
    {
        super(target.toString(), target);
    }

    public Throwable getTargetException()
    {
        return getCause();
    }
}
