/*
 * Read-only handle to an int setting; callers poll getValue for its current value.
 */
package com.ixderio.lg.interceptor.internal.config;

public interface IntegerSetting
{
    public int getValue();
}
