/*
 * Holds the SDK's boolean switches in one immutable instance behind a volatile static reference,
 * and each static getter reads a field of whichever instance is current. Until loadSettings is
 * called, the current instance is the no-argument one, so every getter returns false. loadSettings
 * builds a complete new instance from an ISettings source and swaps it in with a single reference
 * write, so a reader sees either the old set or the new set, never a mix of the two.
 */
package com.ixderio.lg.interceptor.internal;

import com.ixderio.lg.interceptor.sdk.ISettings;

/**
 * Contains SDK settings.
 */
public class SdkSettings {

    public static final String STOP_SENDING_EVENTS_PROPNAME =
        "com.ixderio.interceptor.sdk.stopSendingEvents";
    public static final String STOP_SENDING_CORR_HEADER_PROPNAME =
        "com.ixderio.interceptor.sdk.stopSendingCorrelationHeaders";

    /**
     * Volatile so that a replacement made by loadSettings on one thread is visible to getters on
     * other threads; the fields themselves are final and never change after construction.
     */
    private static volatile SdkSettings itsSingleton = new SdkSettings();

    public static boolean isDebugOn() {
        return itsSingleton.itIsDebugMode;
    }

    public static boolean isUplinkConfigDebugOn() {
        return itsSingleton.itIsUplinkConfigDebugOn;
    }

    public static boolean mustDumpInteractions() {
        return itsSingleton.itMustDumpInteractions;
    }

    public static boolean mustDumpEnvInfo() {
        return itsSingleton.itMustDumpEnvInfo;
    }

    /**
     * Must stop sending events if it returns true.
     */
    public static boolean mustStopSendingEvents() {
        return itsSingleton.itMustStopSendingEvents;
    }

    /**
     * Must stop sending correlation headers if it returns true.
     */
    public static boolean mustStopSendingCorrelation() {
        return itsSingleton.itMustStopSendingCorrelation;
    }

    public static boolean mustDropEvents() {
        return itsSingleton.itMustDropEvents;
    }

    public static boolean mustDumpDiscardedEvents() {
        return itsSingleton.itMustDumpDiscardedEvents;
    }

    public static void loadSettings(ISettings settings) {
        // Replaces the whole instance rather than updating fields, so a second call discards every
        // value from the first.
        itsSingleton = new SdkSettings(settings);
    }

    // =================================================================
    // CONSTRUCTORS

    private SdkSettings() {
        itIsDebugMode = false;
        itIsUplinkConfigDebugOn = false;
        itMustDumpInteractions = false;
        itMustDropEvents = false;
        itMustDumpDiscardedEvents = false;
        itMustDumpEnvInfo = false;
        itMustStopSendingEvents = false;
        itMustStopSendingCorrelation = false;
    }

    private SdkSettings(ISettings settings) {
        // Values are copied; no reference to the settings is kept.
        itIsDebugMode = settings.getBoolean(DEBUG_MODE_SETTING_NAMES, false);
        // Its default is the debug-mode value just read, so turning on debug mode alone also turns
        // this on unless the uplink-config key is set; for that reason the debug field must be
        // assigned first.
        itIsUplinkConfigDebugOn = settings.getBoolean(
            "com.ixderio.lg.uplinkconfig.debug",
            itIsDebugMode);
        itMustDumpInteractions = settings.getBoolean(
            "com.ixderio.lg.dump.interactions", false);
        itMustDropEvents = settings.getBoolean(
            "com.ixderio.interceptor.sdk.asyncDropEvents",
            false);
        itMustDumpDiscardedEvents = settings.getBoolean(
            "com.ixderio.lg.interceptor.showDiscardedEvents",
            false);
        itMustDumpEnvInfo = settings.getBoolean(
            "com.ixderio.interceptor.sdk.dumpEnvInfo",
            false);
        itMustStopSendingEvents = settings.getBoolean(
            STOP_SENDING_EVENTS_PROPNAME,
            false);
        itMustStopSendingCorrelation = settings.getBoolean(
            STOP_SENDING_CORR_HEADER_PROPNAME,
            false);
    }

    // =================================================================
    // PRIVATE

    private final boolean itIsDebugMode;
    private final boolean itIsUplinkConfigDebugOn;
    private final boolean itMustDumpInteractions;
    private final boolean itMustDropEvents;
    private final boolean itMustDumpDiscardedEvents;
    private final boolean itMustDumpEnvInfo;
    private final boolean itMustStopSendingEvents;
    private final boolean itMustStopSendingCorrelation;

    /**
     * Debug mode is read through both of these names in one getBoolean call; how the two are
     * combined is left to the ISettings implementation.
     */
    private static final String[] DEBUG_MODE_SETTING_NAMES = new String[] {
        "com.ixderio.lg.interceptor.debug.sdk",
        "com.ixderio.lg.interceptor.debug" };

}
