/*
 * Stand-in for the directory-service query's source (the maker's library, which can't be had).
 */
package com.bradetec.mf.common.config.query;

public abstract class From
{
}
