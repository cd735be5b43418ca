/*
 * Holds the shared constants used to encode events as bit sets: single-bit byte flags combined
 * into one flag byte, single-bit long masks marking which optional event fields are present, and
 * small integers for protocol version and event kind. As interface fields, every value is
 * implicitly public, static and final, so implementing classes use them unqualified.
 */
package com.ixderio.lg.interceptor.internal;

/**
 * Collects together constants used by the agent interceptor to encode or decode bit masks describing an event. The
 * masks refer primarily to the information the event provides, not necessarily the information it wants.
 * 
 */
public interface IAgentEventConstants {
    // Constants for flags
    byte REPLY = 0x01;
    byte CLIENT = 0x02;
    byte LOW_PRIORITY = 0x04;
    byte FAULT = 0x08;
    byte ONE_WAY = 0x10;
    byte LEAF_CLIENT = 0x20;
    byte CALLBACK = 0x40;
    /**
     * 0x80 is 128, which is outside the byte range, so the cast yields -128; its bit pattern is
     * still only the top bit, so OR-ing and masking work as for the other flags.
     */
    byte COMBO = (byte) 0x80;

    // Constants for mask field
    long TIME_PROVIDED = 1L;
    /**
     * Each mask is a distinct power of two, so presence is tested with (mask & FLOW_PROVIDED) !=
     * 0; for example, time plus flow gives 0x05.
     */
    long ELAPSED_PROVIDED = 0x02;
    long FLOW_PROVIDED = 0x04;
    long CHAIN_PROVIDED = 0x08;
    long NATIVEID_PROVIDED = 0x10;
    long INTERACTION_PROVIDED = 0x20;
    long PARENT_PROVIDED = 0x40;
    long SEQ_PROVIDED = 0x80;
    long SECID_PROVIDED = 0x100;
    long FULLID_PROVIDED = 0x200;
    long APP_PROVIDED = 0x400;
    long SERVICE_PROVIDED = 0x800;
    long OPNAME_PROVIDED = 0x1000;
    long APPID_PROVIDED = 0x2000;
    long URL_PROVIDED = 0x4000;
    /**
     * The long operand matters from bit 31 up: an int 1 << 32 would wrap to 1 and collide with
     * TIME_PROVIDED, and an int 1 << 31 would widen to a negative long.
     */
    long QUERY_PROVIDED = 1L << 15;
    long OPID_PROVIDED = 1L << 16;
    long ORIGIN_PROVIDED = 1L << 17;
    long FAULT_PROVIDED = 1L << 18;
    long MESSAGE_PROVIDED = 1L << 19;
    long DETAILS_PROVIDED = 1L << 20;
    long GROUPTYPE_PROVIDED = 1L << 22;
    long SVCTYPE_PROVIDED = 1L << 23;
    long OPTYPE_PROVIDED = 1L << 24;
    long SIZE_PROVIDED = 1L << 25;
    long REQSIZE_PROVIDED = 1L << 26;
    long LSIZE_PROVIDED = 1L << 27;
    long LREQSIZE_PROVIDED = 1L << 28;
    long COTIME_PROVIDED = 1L << 30;
    long RELTIME_PROVIDED = 1L << 31;
    long PATHID_PROVIDED = 1L << 32;
    long SUBNODE_PROVIDED = 1L << 33;
    long COID_PROVIDED = 1L << 34;
    long CALLER_PROVIDED = 1L << 49;

    /**
     * These bits interleave with the group above, so check any new bit against both groups to keep
     * every mask unique.
     */
    long PEERTYPE_PROVIDED = 1L << 21;
    long VERSION_PROVIDED = 1L << 43;
    long SVCID_PROVIDED = 1L << 44;
    long EVENT_TYPE_PROVIDED = 1L << 47;
    long SELF_PROVIDED = 1L << 38;
    long PLATFORMTYPE_PROVIDED = 1L << 45;
    long PROVIDER_FILTER_PROVIDED = 1L << 50;
    long CPNAME_PROVIDED = 1L << 35; 
    long MSGFIELDS_PROVIDED = 1L << 36;
    long IS_SEC_FAULT_PROVIDED = 1L << 37;
    long CPVALUES_PROVIDED = 1L << 39;
    long CPNAMES_PROVIDED = 1L << 40;
    long PARENT_PATHID_PROVIDED = 1L << 41;
    long UPSTREAM_OPID_PROVIDED = 1L << 42;
    long UPSTREAM_INTERACTION_PROVIDED = 1L << 46;
    long CALLEE_PROVIDED = 1L << 48;

 
    // ----------------------------------------
    // LEGACY FIXED-MESSAGE PROTOCOL
    // ----------------------------------------  

    int PART_METADATA = 1;

    byte kClosedConnectionByte = -2;


    // ----------------------------------------
    // VERSIONED PROTOCOL
    // ----------------------------------------

    int VERSION = 1;
    byte AGENT_EVENT_TYPE = 0;
    byte LOG_EVENT_TYPE = 1;

    // Constants for Log Mask

    long LOGGER_NAME_PROVIDED = 2L;
    /**
     * These are single bits written in decimal, e.g. 32768 is 1L << 15; this log mask is separate
     * from the event mask above, where bit 15 means QUERY_PROVIDED.
     */
    long LOG_LEVEL_PROVIDED = 64L;
    long LOG_THREAD_ID_PROVIDED = 128L;
    long LOG_THREAD_NAME_PROVIDED = 512L;
    long LOG_CLASS_NAME_PROVIDED = 32768L;
    long LOG_METHOD_NAME_PROVIDED = 262144L;
	long LOG_TIME_PROVIDED = 524288L;
    long LOG_CATEGORIES_PROVIDED = 1048576L;
    long LOG_MESSAGE_PROVIDED = 33554432L;


    // ----------------------------------------
    // OTHER CONSTANTS
    // ----------------------------------------

    boolean ALWAYS_SEND_PAYLOAD = Boolean.getBoolean("com.ixderio.lg.interceptor.alwaysSendPayload");
}
