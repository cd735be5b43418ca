/*
 * Static facade that forwards settings lookup, handler registration and unregistration to the
 * SettingsManagerImpl singleton; the private constructor allows no instances.
 */
package com.ixderio.lg.interceptor.sdk;

import com.ixderio.lg.interceptor.internal.config.SettingsManagerImpl;

public class SettingsManager {

    private SettingsManager() {
        // Prevent instantiation.
    }

    public static ISettings getSettings() {
        return SettingsManagerImpl.singleton().getSettings();
    }

    public static void register(final SettingsChangeHandler handler) {
        SettingsManagerImpl.singleton().register(handler);
    }

    public static void unregister(final SettingsChangeHandler handler) {
        SettingsManagerImpl.singleton().unregister(handler);
    }
}
