/*
 * Tracks one uplink configuration file on disk and whether the process that touches it is alive.
 * refresh parses the file into a new UplinkCfg and swaps it into a volatile field, so getConfig
 * can read it without locking. getAlive checks the file's modification time at most once per poll
 * interval, and it reloads the config only when the state moves from dead to alive. For uplink
 * type 1 the file is skipped and the stored flag is returned. The file path is built lazily once
 * and shared by all instances, under a class-wide monitor.
 */
package com.ixderio.lg.interceptor.internal.config;

import com.ixderio.Charsets;
import com.ixderio.GeneralUtil;
import com.ixderio.OS;
import com.ixderio.lg.interceptor.internal.SdkSettings;
import com.ixderio.sdk.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Date;

public class UplinkCfgFile {

    private static final String UPLINK_CONFIG =
            "Uplink.cfg";
    private static final String XPATH_CONFIG =
            "Headers.cfg";

    private static final String[] ANY_GSO = new String[3];

    /**
     * The largest age of the file's modification time that still counts as alive: the configured
     * touch interval plus 500 ms of slack, so the default of 60000 gives 60500.
     */
    public static final long AGENT_TOUCH_INTERVAL;
    /**
     * The smallest gap between two liveness checks in getAlive; calls made inside this gap return
     * the cached flag.
     */
    public static final long AGENT_POLL_INTERVAL;

    /**
     * Guards the lazy set-up of the three static path fields below.
     */
    private static final Object itsClassMonitor = new Object();
    /**
     * Volatile so the unsynchronized fast path in the getters sees a fully published value.
     */
    private static volatile File itsConfigFile;
    private static volatile String itsConfigFilename;
    private static volatile String itsConfigDirectory;

    private final int itsUplinkType;
    /**
     * Serializes refresh and getAlive on this instance; itIsAlive and itsLastCheck are written
     * under it.
     */
    private final Object itsMonitor;
    /**
     * Volatile so getConfig can return it without the monitor, while refresh replaces it only
     * after a complete parse.
     */
    private volatile UplinkCfg itsCurrent;
    private boolean itIsAlive;
    /**
     * Time of the last check in epoch milliseconds; it starts at 0, so the first getAlive call
     * runs a check.
     */
    private long itsLastCheck;

    static {
        int agentTouchInterval
                = GeneralUtil._getInteger("com.ixderio.lg.agent.touchConfigInterval",
                                    60000, "ms",
                                    "interval between each touch to the uplink config by the LG Agent");
        int agentPollInterval
                = GeneralUtil._getInteger("com.ixderio.lg.interceptor.agentPollInterval",
                                    60000, "ms",
                                    "interval between each attempt at detecting the presence of the LG Agent");
        // Values below one second are raised to 1000 with a warning, so a setting of 200 gives a
        // touch interval of 1500.
        if (agentTouchInterval < 1000) {
            Log.WARNING.log("The value for com.ixderio.lg.agent.touchConfigInterval must be greater than or equal to 1000 ms (1 second).");
            agentTouchInterval = 1000;
        }
        if (agentPollInterval < 1000) {
            Log.WARNING.log("The value for com.ixderio.lg.interceptor.agentPollInterval must be greater than or equal to 1000 ms (1 second).");
            agentPollInterval = 1000;
        }
        AGENT_TOUCH_INTERVAL = agentTouchInterval + 500;
        AGENT_POLL_INTERVAL = agentPollInterval;
    }

    public UplinkCfgFile(int uplinkType) {
        // Holds the parser's empty config for this type until a refresh loads the file.
        itsCurrent = UplinkCfgParser.createEmptyConfig(uplinkType);
        itsUplinkType = uplinkType;
        itsMonitor = new Object();
        assert uplinkType != 1;
    }

    public UplinkCfg getConfig() {
        return itsCurrent;
    }

    /**
     * Returns true and marks alive after a successful parse. A missing file, or any Throwable from
     * reading or parsing, marks the process dead and keeps the previous config. The finally block
     * always stamps itsLastCheck, so a getAlive call soon afterwards skips its own check.
     */
    public boolean refresh() {

        synchronized (itsMonitor) {
            if (itsUplinkType == 1) {
                setAlive(true);
                return true;
            }

            try {
                File xmlFile = getConfigFile();
                if (!xmlFile.exists()) {
                    if (SdkSettings.isUplinkConfigDebugOn()) {
                        Log.INFO.log("*** " + xmlFile + " was not found on disk. Assuming agent is gone");
                    }
                    setAlive(false);
                    return false;
                }

                // The file is read as UTF-8, and the reader is closed in the finally block even
                // when parsing throws.
                Reader reader = new InputStreamReader(new FileInputStream(xmlFile), Charsets.UTF_8);
                try {
                    itsCurrent = load(reader);
                } finally {
                    reader.close();
                }

                setAlive(true);
                return true;
            }
            catch (Throwable e) {
                Log.ERROR.log("*** Failed to read the interceptor config file ***", e);
                setAlive(false);
                return false;
            } finally {
                itsLastCheck = System.currentTimeMillis();
            }
        }
    }

    public boolean getAlive() {
        if (itsUplinkType == 1) {
            return itIsAlive;
        }

        long now = System.currentTimeMillis();

        synchronized (itsMonitor) {
            // Math.abs makes a clock that steps backwards trigger a check instead of blocking
            // checks until it catches up.
            if (Math.abs(now - itsLastCheck) > AGENT_POLL_INTERVAL) {
                try {
                    // File.lastModified gives 0 for a missing file, so the difference is huge and
                    // the state becomes dead. With the default 60500, a file touched 30 s ago is
                    // alive and one touched 90 s ago is not.
                    boolean alive = Math.abs(now - getConfigFile().lastModified()) <= AGENT_TOUCH_INTERVAL;
                    if (alive) {
                        // A reload happens only on the dead-to-alive move; while the state stays
                        // alive, later edits to the file are not picked up here.
                        if (!itIsAlive) {
                            // refresh takes itsMonitor again, which is allowed because Java
                            // monitors are reentrant. If parsing fails there, it sets the state
                            // back to dead.
                            refresh();
                        }
                    } else {
                        setAlive(false);
                    }
                } catch (Throwable ignore) {
                    if (SdkSettings.isUplinkConfigDebugOn() && itIsAlive) {
                        Log.INFO.log("*** Interceptor config file seems to be gone ("
                                            + new Date(now).toString()
                                            + ")");
                    }
                    setAlive(false);
                }
                // Overwrites the timestamp set by refresh with the time read at entry.
                itsLastCheck = now;
            }
            return itIsAlive;
        }
    }

    /**
     * Double-checked lazy set-up: a read without the lock first, then a second check under
     * itsClassMonitor so only one File is published.
     */
    public static File getConfigFile() {
        {
            File file = itsConfigFile;
            if (file != null) {
                return file;
            }
        }

        synchronized (itsClassMonitor) {
            {
                File file = itsConfigFile;
                if (file == null) {
                    file = new File(getConfigFilename());
                    itsConfigFile = file;
                }
            }
            return itsConfigFile;
        }
    }

    public static String getConfigFilename() {
        {
            String filename = itsConfigFilename;
            if (filename != null) {
                return filename;
            }
        }

        synchronized (itsClassMonitor) {
            String filename = itsConfigFilename;
            if (filename == null) {
                // The directory and the file name are joined with the platform's path separator.
                filename = getConfigDirectory() + File.separator + UPLINK_CONFIG;
                itsConfigFilename = filename;
                if (SdkSettings.isUplinkConfigDebugOn()) {
                    Log.INFO.log("*** Interceptor config file = " + filename);
                }
            }
            return itsConfigFilename;
        }
    }

    public static String getConfigDirectory() {
        {
            String directory = itsConfigDirectory;
            if (directory != null) {
                return directory;
            }
        }

        synchronized (itsClassMonitor) {
            {
                String directory = itsConfigDirectory;
                if (directory != null) {
                    return directory;
                }
            }
            // The system property, when set, decides the directory; otherwise it is the
            // "LG.Interceptor" folder under the OS system directory.
            itsConfigDirectory = System.getProperty("com.ixderio.lg.interceptor.config");
            if (itsConfigDirectory == null) {
                itsConfigDirectory = OS.getSystemDir() + File.separator + "LG.Interceptor";
            }
            return itsConfigDirectory;
        }
    }

    private UplinkCfg load(Reader reader) throws Exception {
        return new UplinkCfgParser().parse(reader, itsUplinkType);
    }

    private void setAlive(boolean alive) {
        itIsAlive = alive;
    }
}
