/*
 * Replication states 0 to 7, each paired with a name string and collected in STATE_TEXT in value
 * order.
 */
package com.bradetec.mq.common.runtime;

import java.util.Arrays;
import java.util.List;

public interface ReplicationStateConstants {
    /**
     * Values are contiguous from 0, so a state value doubles as its STATE_TEXT index:
     * STATE_TEXT.get(STANDBY_SYNC) is index 6, "STANDBY_SYNC".
     */
    static final public  int STARTUP                = 0;
    static final public  String STARTUP_STRING         = "STARTUP";
    static final public  int WAITING                = 1;
    static final public  String WAITING_STRING         = "WAITING";
    static final public  int STANDALONE             = 2;
    static final public  String STANDALONE_STRING      = "STANDALONE";
    static final public  int ACTIVE                 = 3;
    static final public  String ACTIVE_STRING          = "ACTIVE";
    static final public  int STANDBY                = 4;
    static final public  String STANDBY_STRING         = "STANDBY";
    static final public  int ACTIVE_SYNC            = 5;
    static final public  String ACTIVE_SYNC_STRING     = "ACTIVE_SYNC";
    static final public  int STANDBY_SYNC           = 6;
    static final public  String STANDBY_SYNC_STRING    = "STANDBY_SYNC";
    static final public  int OFFLINE                = 7;
    static final public  String OFFLINE_STRING         = "OFFLINE";

    /**
     * Fixed-size list from Arrays.asList; a new state needs a value equal to the position where
     * its name is added, or lookups by value return the wrong name.
     */
    static final public  List<String> STATE_TEXT =
        Arrays.asList(new String[] {
                STARTUP_STRING, WAITING_STRING,
                STANDALONE_STRING, ACTIVE_STRING, STANDBY_STRING,
                ACTIVE_SYNC_STRING, STANDBY_SYNC_STRING, OFFLINE_STRING });
}
