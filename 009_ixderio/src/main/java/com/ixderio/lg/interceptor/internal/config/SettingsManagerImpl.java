/*
 * Process-wide holder of the current ISettings. It starts with system-property-only settings and
 * swaps in new ones through loadSettings. Typed setting handles from the getXxxSetting methods are
 * kept in a list and reloaded on each swap, then SdkSettings is refreshed, then weakly held change
 * handlers are notified. All changes to the lists and every swap run under MONITOR, while readers
 * see the volatile itsSettings and volatile handle values without locking.
 */
package com.ixderio.lg.interceptor.internal.config;

import com.ixderio.lg.interceptor.internal.SdkSettings;
import com.ixderio.lg.interceptor.internal.UplinkLoader;
import com.ixderio.lg.interceptor.sdk.ISettings;
import com.ixderio.lg.interceptor.sdk.SettingsChangeHandler;
import com.ixderio.sdk.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SettingsManagerImpl
{
    /**
     * Set only by singleton(). The static loadSettings dereferences it directly, so singleton()
     * must have run first or loadSettings throws NullPointerException.
     */
    private static SettingsManagerImpl itsSingleton;

    /**
     * Handles are held strongly and no code here removes them, so each handle lives as long as the
     * manager and is refreshed on every load.
     */
    private final List itsTypeSafeSettings = new ArrayList();
    private final Object MONITOR = new Object();
    /**
     * Holds WeakReference wrappers, so registering does not keep a handler alive. Cleared
     * references are pruned whenever the list is scanned.
     */
    private final List itsHandlers = new ArrayList();

    /**
     * Volatile so getSettings sees the latest swap without taking MONITOR.
     */
    private volatile ISettings itsSettings;

    private SettingsManagerImpl()
    {
        // SdkSettings is loaded once here from system properties, so it has values before any
        // map-backed settings arrive.
        itsSettings = new SystemSettings();
        SdkSettings.loadSettings(itsSettings);
    }

    /**
     * Synchronized lazy creation means only one instance is ever built. The agent-down warning is
     * logged only on the call that creates it.
     */
    public synchronized static SettingsManagerImpl singleton()
    {
        if (itsSingleton == null)
        {
            itsSingleton = new SettingsManagerImpl();
            if (!UplinkLoader.getImpl().isAgentAlive())
            {
                Log.WARNING.log("Ixderio Agent is currently down; centrally defined settings could not be loaded hence visualization might be temporarily affected leading to undesirable artefacts.");
            }
        }
        return itsSingleton;
    }

    public ISettings getSettings()
    {
        return itsSettings;
    }

    public void register(SettingsChangeHandler handler)
    {
        if (handler == null)
        {
            return;
        }
        synchronized (MONITOR)
        {
            int i = itsHandlers.size();
            // Walking backward lets remove(i) shift only entries already visited, so no index is
            // skipped.
            while (i-- > 0)
            {
                WeakReference ref = (WeakReference) itsHandlers.get(i);
                SettingsChangeHandler h = (SettingsChangeHandler) ref.get();
                if (h == null)
                {
                    itsHandlers.remove(i);
                }
                else if (h == handler)
                {
                    return;
                }
            }
            itsHandlers.add(new WeakReference(handler));
            // The new handler gets the current settings at once, while MONITOR is still held, so
            // it cannot miss a load that happens during registration.
            invokeHandler(itsSettings, handler);
        }
    }

    public void unregister(SettingsChangeHandler handler)
    {
        if (handler == null)
        {
            return;
        }
        synchronized (MONITOR)
        {
            // Removes only the last matching entry it reaches, pruning cleared references on the
            // way. An unknown handler is a silent no-op.
            int i = itsHandlers.size();
            while (i-- > 0)
            {
                WeakReference ref = (WeakReference) itsHandlers.get(i);
                SettingsChangeHandler h = (SettingsChangeHandler) ref.get();
                if (h == null)
                {
                    itsHandlers.remove(i);
                }
                else if (h == handler)
                {
                    itsHandlers.remove(i);
                    return;
                }
            }
        }
    }

    public BooleanSetting getBooleanSetting(String key,
                                            boolean defaultValue)
    {
        return getBooleanSetting(new String[]{key}, defaultValue);
    }

    public BooleanSetting getBooleanSetting(String[] keys,
                                            boolean defaultValue)
    {
        // Each call makes and registers a new handle, even for keys already requested, so repeated
        // calls add more handles to the reload list.
        BooleanSettingImpl setting = new BooleanSettingImpl(keys, defaultValue);
        addSetting(setting);
        return setting;
    }

    public IntegerSetting getIntegerSetting(String key,
                                            int defaultValue)
    {
        return getIntegerSetting(new String[]{key}, defaultValue);
    }

    public IntegerSetting getIntegerSetting(String[] keys,
                                            int defaultValue)
    {
        IntegerSettingImpl setting = new IntegerSettingImpl(keys, defaultValue);
        addSetting(setting);
        return setting;
    }

    public LongSetting getLongSetting(String key,
                                      long defaultValue)
    {
        return getLongSetting(new String[]{key}, defaultValue);
    }

    public LongSetting getLongSetting(String[] keys,
                                      long defaultValue)
    {
        LongSettingImpl setting = new LongSettingImpl(keys, defaultValue);
        addSetting(setting);
        return setting;
    }

    public StringSetting getStringSetting(String key,
                                          String defaultValue)
    {
        return getStringSetting(new String[]{key}, defaultValue);
    }

    public StringSetting getStringSetting(String[] keys,
                                          String defaultValue)
    {
        StringSettingImpl setting = new StringSettingImpl(keys, defaultValue);
        addSetting(setting);
        return setting;
    }

    private void addSetting(SettingBase setting)
    {
        // Adding and loading under one lock means a handle either reads the current settings here
        // or is refreshed by a later load. It is never left holding values from replaced settings.
        synchronized (MONITOR)
        {
            itsTypeSafeSettings.add(setting);
            setting.loadSetting(itsSettings);
        }
    }

    static void loadSettings(ISettings settings)
    {
        // Package-level entry point for pushing new settings into the single manager instance.
        itsSingleton.doLoadSettings(settings);
    }

    private void doLoadSettings(ISettings settings)
    {
        synchronized (MONITOR)
        {
            // The reference is swapped before anything else, so typed handles, SdkSettings and
            // handlers that call getSettings all see the new object.
            itsSettings = settings;
            int i = 0, count = itsTypeSafeSettings.size();
            // A forward loop is enough here because no handle is removed during reload.
            while (i < count)
            {
                SettingBase setting = (SettingBase) itsTypeSafeSettings.get(i++);
                setting.loadSetting(settings);
            }
            SdkSettings.loadSettings(settings);
            i = itsHandlers.size();
            // Handlers run last, after every handle is reloaded, and in reverse order of
            // registration. The loop walks backward for the same reason as in register: cleared
            // entries are removed as it goes.
            while (i-- > 0)
            {
                WeakReference ref = (WeakReference) itsHandlers.get(i);
                SettingsChangeHandler h = (SettingsChangeHandler) ref.get();
                if (h == null)
                {
                    itsHandlers.remove(i);
                }
                else
                {
                    invokeHandler(settings, h);
                }
            }
        }
    }

    private static void invokeHandler(ISettings newSettings,
                                      SettingsChangeHandler handler)
    {
        // Catching Throwable keeps one failing handler from stopping the notification of the rest
        // or aborting register and doLoadSettings. The failure is only logged as a warning.
        try
        {
            handler.onChange(newSettings);
        }
        catch (Throwable t)
        {
            Log.WARNING.log("Uncaught exception while notifying ", handler.getClass().getName(), t);
        }
    }

    /**
     * Shared base that lets the manager refresh every typed handle through one loadSetting call,
     * whatever its value type.
     */
    private static abstract class SettingBase
    {
        abstract void loadSetting(ISettings settings);
    }

    private final static class BooleanSettingImpl
        extends SettingBase
        implements BooleanSetting
    {
        /**
         * Written under MONITOR by loadSetting and read without a lock by getValue, so volatile
         * makes each new value visible to readers.
         */
        private volatile boolean itsValue;
        private final String[] itsNames;
        private final boolean itsDefaultValue;

        BooleanSettingImpl(String[] names,
                           boolean defaultValue)
        {
            itsNames = names;
            itsDefaultValue = defaultValue;
        }

        public boolean getValue()
        {
            return itsValue;
        }

        void loadSetting(ISettings settings)
        {
            // Goes through the multi-key boolean lookup, so the first key found wins and "!"
            // prefixes invert.
            itsValue = settings.getBoolean(itsNames, itsDefaultValue);
        }
    }

    private final static class IntegerSettingImpl
        extends SettingBase
        implements IntegerSetting
    {
        private volatile int itsValue;
        private final String[] itsNames;
        private final int itsDefaultValue;

        IntegerSettingImpl(String[] names,
                           int defaultValue)
        {
            itsNames = names;
            itsDefaultValue = defaultValue;
        }

        public int getValue()
        {
            return itsValue;
        }

        void loadSetting(ISettings settings)
        {
            // A non-numeric value makes getInteger throw NumberFormatException, which propagates
            // out of loadSetting to the caller that is loading.
            itsValue = settings.getInteger(itsNames, itsDefaultValue);
        }
    }

    private final static class LongSettingImpl
        extends SettingBase
        implements LongSetting
    {
        private volatile long itsValue;
        private final String[] itsNames;
        private final long itsDefaultValue;

        LongSettingImpl(String[] names,
                        long defaultValue)
        {
            itsNames = names;
            itsDefaultValue = defaultValue;
        }

        public long getValue()
        {
            return itsValue;
        }

        void loadSetting(ISettings settings)
        {
            itsValue = settings.getLong(itsNames, itsDefaultValue);
        }
    }

    private final static class StringSettingImpl
        extends SettingBase
        implements StringSetting
    {
        private volatile String itsValue;
        private final String[] itsNames;
        private final String itsDefaultValue;

        StringSettingImpl(String[] names,
                          String defaultValue)
        {
            itsNames = names;
            itsDefaultValue = defaultValue;
        }

        public String getValue()
        {
            return itsValue;
        }

        void loadSetting(ISettings settings)
        {
            // The default may be null, in which case getValue returns null until some key gets a
            // value.
            itsValue = settings.getString(itsNames, itsDefaultValue);
        }
    }

    /**
     * Startup ISettings that reads only JVM system properties and logs each lookup at debug level.
     */
    private static class SystemSettings
        extends SettingsBaseImpl
    {
        SystemSettings()
        {
        }

        public int getRevisionNumber()
        {
            // Fixed at 0, which is below every SettingsImpl revision because that counter starts
            // at 1.
            return 0;
        }

        public String getString(String key,
                                String defaultValue)
        {
            Log.DEBUG.log("Setting " + key + " retrieved as a system property only.");
            return System.getProperty(key, defaultValue);
        }

        public String getString(String[] keys,
                                String defaultValue)
        {
            // A single key goes to the one-key lookup, so it logs one debug message instead of the
            // multi-key message.
            if (keys.length == 1)
            {
                return getString(keys[0], defaultValue);
            }
            // The guard skips building the quoted key list unless debug logging is on. For keys
            // {"a","b"}, the list reads "a", "b".
            if (Log.DEBUG.canLog())
            {
                StringBuilder keysString = new StringBuilder();
                keysString.append('"').append(keys[0]).append('"');
                for (int i = 1, len = keys.length; i < len; i++)
                {
                    String s = keys[i];
                    keysString.append(", \"").append(s).append('"');
                }
                Log.DEBUG.log("Settings " + keysString + " retrieved as a system properties only.");
            }
            // Returns the first key that is set as a system property; the default is used only
            // when none is set.
            for (String s : keys)
            {
                String val = System.getProperty(s);
                if (val != null)
                {
                    return val;
                }
            }
            return defaultValue;
        }
    }
}
