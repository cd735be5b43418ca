/*
 * Stand-in for the management framework's element identity (the maker's library, which can't be
 * had): the path and type of a directory-service element.
 */
package com.bradetec.mf.common.config;

public interface IElementIdentity
{
    /** The element's path. */
    String getName();

    String getType();

    /** The path split at '/', without empty parts. */
    String[] getNameComponents();

    /** The config version of the element's type, or null when not known. */
    String getReleaseVersion();
}
