/*
 * Callback that receives the new settings object; it may throw any Exception.
 */
package com.ixderio.lg.interceptor.sdk;

public abstract class SettingsChangeHandler {
    public abstract void onChange(final ISettings newSettings) throws Exception;
}
