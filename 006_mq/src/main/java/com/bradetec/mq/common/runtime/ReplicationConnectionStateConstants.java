/*
 * Replication connection states with their names; each int value is the index of its name in
 * STATE_TEXT, so STATE_TEXT.get(ACTIVE) is "ACTIVE".
 */
package com.bradetec.mq.common.runtime;

import java.util.Arrays;
import java.util.List;

public interface ReplicationConnectionStateConstants {
    public static final int DISCONNECTED        = 0;
    public static final String DISCONNECTED_STRING = "DISCONNECTED";
    public static final int CONNECTED           = 1;
    public static final String CONNECTED_STRING    = "CONNECTED";
    public static final int ACTIVE              = 2;
    public static final String ACTIVE_STRING       = "ACTIVE";

    /**
     * The order must stay DISCONNECTED, CONNECTED, ACTIVE to match the values 0 to 2.
     */
    public static final List<String> STATE_TEXT =
        Arrays.asList(new String[] { DISCONNECTED_STRING, CONNECTED_STRING, ACTIVE_STRING });

}
