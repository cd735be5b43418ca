/*
 * Writes a record of string key/value pairs describing the running process: its PID, the SDK
 * version, the platform name and a chosen set of JVM system properties. The record is built once
 * when the class loads, and the cached bytes are replayed on each dump, so later changes to system
 * properties are not reflected. If building it at load time failed, dump writes the record
 * straight to the given stream on every call.
 */
package com.ixderio.lg.interceptor.internal;

import com.ixderio.OS;
import com.ixderio.sdk.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * This is information about the running process itself.
 */
class ProcessInfo {
    /**
     * Throws even when reached through reflection, so the class is only used through its static
     * methods.
     */
    private ProcessInfo() {
        // Prevent creation
        throw new IllegalStateException(
                "You are not supposed to create instances!!!");
    }

    /**
     * Dumps itself into the provided stream.
     */
    static void dump(OutputStream out)
        throws IOException
    {
        byte[] processInfo = itsProcessInfo;
        if (processInfo == null) {
            dumpProcessInfo(out);
        } else {
            out.write(processInfo);
        }
    }

    // -------------------------------------------------------------------------
    // Internals
    // -------------------------------------------------------------------------

    private static byte[] precomputeProcessInfo() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            dumpProcessInfo(out);
            return out.toByteArray();
        } catch (IOException ioe) {
            Log.WARNING.log(ioe);
            return null;
        }
    }

    private static void dumpProcessInfo(OutputStream out)
        throws IOException
    {
        final String sysPropPatternStr = System.getProperty("com.ixderio.sdk.sysPropPattern");
        final Pattern sysPropPattern = createPattern(sysPropPatternStr);
        final Map<String, String> sysProps = new HashMap<>();
        // The com.ixderio.sdk.sysPropPattern property chooses the system properties. If it is
        // unset, all are included. A valid regex includes only names it matches in full. A regex
        // that fails to compile includes none, because the pattern is then null while the string
        // is not.
        if (sysPropPattern != null || sysPropPatternStr == null) {
            Properties p = System.getProperties();
            for (String name : p.stringPropertyNames()) {
                if (sysPropPattern == null ||
                    sysPropPattern.matcher(name).matches())
                {
                    // The sysprop. prefix keeps system property names apart from the fixed pid and
                    // sdk.* keys.
                    sysProps.put(SYS_PROP_PREFIX + name, p.getProperty(name));
                }
            }
        }

        DataOutputStream dos = new DataOutputStream(out);
        // The count covers the three fixed pairs written below plus each selected system property;
        // for example, two matching properties give a count of 5.
        final int count = (sysProps.size() + 3);
        dos.writeUnsignedInt(count);

        /*
         * Send process information: PID, SDK version and platform.
         */
        dos.writeUTF(PID_PROPNAME);
        dos.writeUTF(Integer.toString(OS.getPID()));
        dos.writeUTF(SDK_VERSION_PROPNAME);
        dos.writeUTF(SdkUtil.version());
        dos.writeUTF(SDK_PLATFORM_PROPNAME);
        dos.writeUTF("Java");
        for (Map.Entry<String, String> e : sysProps.entrySet()) {
            dos.writeUTF(e.getKey());
            dos.writeUTF(e.getValue());
        }
    }

    /**
     * Returns null both for no pattern and for a bad one; dumpProcessInfo tells the two cases
     * apart by checking the original string.
     */
    private static Pattern createPattern(String str) {
        if (str == null) {
            return null;
        }
        try {
            return Pattern.compile(str);
        } catch (Exception e) {
            Log.WARNING.log(e);
            return null;
        }
    }

    private static final String PID_PROPNAME = "pid";
    private static final String SDK_VERSION_PROPNAME = "sdk.version";
    private static final String SDK_PLATFORM_PROPNAME = "sdk.platform";
    private static final String SYS_PROP_PREFIX = "sysprop.";

    /**
     * Computed during class initialization; it is null if the write threw, which makes dump fall
     * back to building the record each time.
     */
    private static final byte[] itsProcessInfo = precomputeProcessInfo();
}
