/*
 * Defines the fixed codes of a binary serialization scheme: byte tags for the four stub kinds, a
 * version byte, byte tags for value types, and bit masks that name the fields of each stub kind.
 * Every FieldID is built from a single bit and the stub kind it belongs to, so a set of fields can
 * be packed into one long, and the same bit position names different fields under different stub
 * kinds. Log entry fields use bare long masks instead of FieldID. Stub-kind codes and value-type
 * codes are separate numberings, so VIRTUAL_STUB and NULL_VALUE both being 0 is not a clash.
 */
package com.ixderio.lg.interceptor.internal;

/**
 * Contains all constants used in the system serialization.
 */
public class SerializationConstants {
    // STUB TYPE CONSTANTS
    public static final byte VIRTUAL_STUB = 0;
    public static final byte FLOW_STUB = 1;
    public static final byte SITE_STUB = 2;
    public static final byte INTERACTION_STUB = 3;

    // STUB VERSION CONSTANT
    public static final byte VERSION = 1;

    public static final int DEFAULT_MIN_BUF_SIZE = 1000;

    // VALUE TYPE CONSTANTS
    public static final byte NULL_VALUE = 0x00;
    /**
     * MIN_VALUE and MAX_VALUE mark the ends of the value-tag span, 0x00 through 0x0C; a new tag
     * placed above LOG_ENTRY_VALUE requires MAX_VALUE to move with it.
     */
    public static final byte MIN_VALUE = NULL_VALUE;

    public static final byte STRING_VALUE = 0x01;
    public static final byte BYTE_VALUE = 0x02;
    public static final byte SHORT_VALUE = 0x03;
    public static final byte INTEGER_VALUE = 0x04;
    public static final byte LONG_VALUE = 0x05;

    public static final byte STRING_ARRAY_VALUE = 0x07;
    public static final byte BOOLEAN_VALUE = 0x08;
    public static final byte SOCKET_UPLINK_DATA_VALUE = 0x09;
    public static final byte SERIALIZABLE_VALUE = 0x0A;
    public static final byte BYTE_ARRAY_VALUE = 0x0B;
    public static final byte LOG_ENTRY_VALUE = 0x0C;

    public static final byte MAX_VALUE = LOG_ENTRY_VALUE;

    // FLOW DATA FIELD NAME CONSTANTS

    public static final FieldID FLOW_ID = new FieldID(1 << 0, FLOW_STUB);
    public static final FieldID CHAIN_ID = new FieldID(1 << 1, FLOW_STUB);
    public static final FieldID NATIVE_ID = new FieldID(1 << 2, FLOW_STUB);
    public static final FieldID CONVERSATION_ID = new FieldID(1 << 3, FLOW_STUB);
    public static final FieldID SUBNODE = new FieldID(1 << 4, FLOW_STUB);
    public static final FieldID PATH_ID = new FieldID(1 << 5, FLOW_STUB);
    public static final FieldID PPATH_ID = new FieldID(1 << 6, FLOW_STUB);
    public static final FieldID CHECKPOINTS = new FieldID(1 << 7, FLOW_STUB);
    /**
     * FLOW_FIELDS takes bit 8, so the next flow field would take bit 9.
     */
    public static final FieldID FLOW_FIELDS = new FieldID(1 << 8, FLOW_STUB);

    // SITE FIELD NAME CONSTANTS

    public static final FieldID OP_ID = new FieldID(1 << 0, SITE_STUB);
    public static final FieldID OP_NAME = new FieldID(1 << 1, SITE_STUB);
    public static final FieldID GROUP_ID = new FieldID(1 << 2, SITE_STUB);
    public static final FieldID GROUP_NAME = new FieldID(1 << 3, SITE_STUB);
    public static final FieldID SERVICE_ID = new FieldID(1 << 4, SITE_STUB);
    public static final FieldID SERVICE_NAME = new FieldID(1 << 5, SITE_STUB);
    public static final FieldID PEER_TYPE = new FieldID(1 << 6, SITE_STUB);
    public static final FieldID PLATFORM_TYPE = new FieldID(1 << 7, SITE_STUB);
    public static final FieldID APP_TYPE = new FieldID(1 << 8, SITE_STUB);
    public static final FieldID SVC_TYPE = new FieldID(1 << 9, SITE_STUB);
    public static final FieldID OP_TYPE = new FieldID(1 << 10, SITE_STUB);
    public static final FieldID URL = new FieldID(1 << 11, SITE_STUB);
    public static final FieldID URL_QUERY = new FieldID(1 << 12, SITE_STUB);
    public static final FieldID PEER_ADDR = new FieldID(1 << 13, SITE_STUB);
    public static final FieldID SELF_ADDR = new FieldID(1 << 14, SITE_STUB);
    public static final FieldID IS_CLONE = new FieldID(1 << 15, SITE_STUB);
    public static final FieldID UPSTREAM_OP_ID = new FieldID(1 << 16, SITE_STUB);
    public static final FieldID SERVER_CONTEXT = new FieldID(1 << 17, SITE_STUB);
    /**
     * UPLINK_DATA at bit 18 is the last site field, which leaves bit 19 as the next free one.
     */
    public static final FieldID UPLINK_DATA = new FieldID(1 << 18, SITE_STUB);

    // INTERACTION FIELD NAME CONSTANTS

    public static final FieldID CLAZZ = new FieldID(1 << 0, INTERACTION_STUB);
    public static final FieldID INTERACTION_ID = new FieldID(1 << 1, INTERACTION_STUB);
    public static final FieldID UPSTREAM_INTERACTION_ID = new FieldID(1 << 2, INTERACTION_STUB);
    public static final FieldID FAILURE = new FieldID(1 << 3, INTERACTION_STUB);
    public static final FieldID HAS_SECURITY_FAULT = new FieldID(1 << 4, INTERACTION_STUB);
    public static final FieldID PARENT_ID = new FieldID(1 << 5, INTERACTION_STUB);
    public static final FieldID ONE_WAY = new FieldID(1 << 6, INTERACTION_STUB);
    public static final FieldID HAS_HEADERS = new FieldID(1 << 7, INTERACTION_STUB);
    public static final FieldID SEQ_NUM = new FieldID(1 << 8, INTERACTION_STUB);
    public static final FieldID TIME = new FieldID(1 << 9, INTERACTION_STUB);
    public static final FieldID ELAPSED = new FieldID(1 << 10, INTERACTION_STUB);
    public static final FieldID CO_TIME = new FieldID(1 << 11, INTERACTION_STUB);
    public static final FieldID STAGE = new FieldID(1 << 12, INTERACTION_STUB);
    public static final FieldID IS_SPLIT = new FieldID(1 << 13, INTERACTION_STUB);
    public static final FieldID PAYLOAD = new FieldID(1 << 14, INTERACTION_STUB);
    public static final FieldID XML_PAYLOAD = new FieldID(1 << 15, INTERACTION_STUB);
    public static final FieldID INCLUDES_MSG = new FieldID(1 << 16, INTERACTION_STUB);
    public static final FieldID SIZE = new FieldID(1 << 17, INTERACTION_STUB);
    public static final FieldID REQSIZE = new FieldID(1 << 18, INTERACTION_STUB);
    public static final FieldID LOGICAL_SIZE = new FieldID(1 << 19, INTERACTION_STUB);
    public static final FieldID LOGICAL_REQSIZE = new FieldID(1 << 20, INTERACTION_STUB);
    public static final FieldID VALUE = new FieldID(1 << 21, INTERACTION_STUB);
    public static final FieldID SECURITY_ID = new FieldID(1 << 22, INTERACTION_STUB);
    public static final FieldID FULL_SECURITY_ID = new FieldID(1 << 23, INTERACTION_STUB);
    public static final FieldID ROLE = new FieldID(1 << 24, INTERACTION_STUB);
    public static final FieldID USER_AUTHENTICATION_ATTRS = new FieldID(1 << 25, INTERACTION_STUB);
    public static final FieldID USER_AUTHORIZATION_ATTRS = new FieldID(1 << 26, INTERACTION_STUB);
    public static final FieldID DETAILS = new FieldID(1 << 27, INTERACTION_STUB);
    public static final FieldID IS_LOW_PRIORITY = new FieldID(1 << 28, INTERACTION_STUB);
    public static final FieldID IS_INTERNAL = new FieldID(1 << 29, INTERACTION_STUB);
    /**
     * Bit 30 is the highest single bit an int can hold while staying positive, so an int shift is
     * still correct here.
     */
    public static final FieldID IS_LEAF_CLIENT = new FieldID(1 << 30, INTERACTION_STUB);
    /**
     * From bit 31 on, the shift must be done on a long. The int 1 << 31 is negative and would
     * widen to a long with bits 31 through 63 all set. The int 1 << 32 would wrap to 1, because
     * int shift distances are taken modulo 32, and would collide with CLAZZ.
     */
    public static final FieldID IS_LOADED = new FieldID(1L << 31, INTERACTION_STUB);
    public static final FieldID IS_PAGE_WITH_OP = new FieldID(1L << 32, INTERACTION_STUB);
    public static final FieldID STARTS_PATH = new FieldID(1L << 33, INTERACTION_STUB);
    public static final FieldID IS_CALLBACK = new FieldID(1L << 34, INTERACTION_STUB);
    public static final FieldID RQST_NOTIFIED = new FieldID(1L << 35, INTERACTION_STUB);
    public static final FieldID TRUST_SIGNATURE = new FieldID(1L << 36, INTERACTION_STUB);
    public static final FieldID CALLER_ADDRESS = new FieldID(1L << 37, INTERACTION_STUB);
    public static final FieldID TRUST_TIMESTAMP = new FieldID(1L << 38, INTERACTION_STUB);
    public static final FieldID CONTEXT = new FieldID(1L << 39, INTERACTION_STUB);
    public static final FieldID LOG_ENTRIES = new FieldID(1L << 40, INTERACTION_STUB);
    public static final FieldID INCLUDES_LOG_MSGS = new FieldID(1L << 41, INTERACTION_STUB);
    public static final FieldID CALLEE_ADDRESS = new FieldID(1L << 42, INTERACTION_STUB);
    public static final FieldID PROVIDER_FILTER_ID = new FieldID(1L << 43, INTERACTION_STUB);
    /**
     * PARTS is the last interaction field, so a new one would take bit 45 and must also use a long
     * shift.
     */
    public static final FieldID PARTS = new FieldID(1L << 44, INTERACTION_STUB);

    // LOG ENTRY FIELDS
    public static final long LOG_FIELD_LOGGER_NAME = 1L << 0;
    public static final long LOG_FIELD_MSG = 1L << 1;
    public static final long LOG_FIELD_LEVEL = 1L << 2;
    public static final long LOG_FIELD_CLASS_NAME = 1L << 3;
    public static final long LOG_FIELD_METHOD_NAME = 1L << 4;
    public static final long LOG_FIELD_THREAD_ID = 1L << 5;
    public static final long LOG_FIELD_THREAD_NAME = 1L << 6;
    public static final long LOG_FIELD_TIME = 1L << 7;
    public static final long LOG_FIELD_CATEGORIES = 1L << 8;

    // =================================================================
    // CONSTRUCTORS

    private SerializationConstants() {
    }
}
