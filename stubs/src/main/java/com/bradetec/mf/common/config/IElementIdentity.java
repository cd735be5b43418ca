/*
 * Stand-in for the management framework's element identity (the maker's library, which can't be
 * had): the path, type and release (config) version of a directory-service element.
 */
package com.bradetec.mf.common.config;

public interface IElementIdentity
{
    /** The element's path. */
    String getName();

    String getType();

    String getReleaseVersion();

    /** The path split at '/', without empty parts. */
    String[] getNameComponents();
}
