/*
 * Stand-in for the management framework's identity of a directory-service folder or element (the
 * maker's library, which can't be had).
 */
package com.bradetec.mf.common.config;

public interface IIdentity
{
    /** The path. */
    String getName();
}
