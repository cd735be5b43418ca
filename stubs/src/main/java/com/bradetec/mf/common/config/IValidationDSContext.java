/*
 * Stand-in for the directory service as its validators see it (the maker's library, which can't
 * be had).
 */
package com.bradetec.mf.common.config;

public interface IValidationDSContext
{
}
