/*
 * Stand-in for the directory-service query's expression (the maker's library, which can't be
 * had).
 */
package com.bradetec.mf.common.config.query;

import com.bradetec.mx.config.IAttributeMap;

public abstract class BooleanExpression
{
    public abstract boolean matches(IAttributeMap bean);
}
