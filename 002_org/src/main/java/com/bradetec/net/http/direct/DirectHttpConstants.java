/*
 * Holds the configuration key names that DirectHttpInConfig looks up in an HttpConfigInfo to build
 * an inbound direct-HTTP configuration. It also holds the defaults used for the three boolean
 * flags and two string markers for the direct protocol. Several key strings differ from the
 * constant names, so lookups must use these constants rather than the names.
 */
package com.bradetec.net.http.direct;

/**
 * @exclude
 */
public class DirectHttpConstants
{
    /**
     * Key for the user whose name is stored in DirectHttpInConfig.user and passed to
     * authentication.
     */
    public static final String CONFIG_USER                = "User";
    public static final String CONFIG_PASSWORD            = "Password";
        
    /**
     * DirectHttpInConfig falls back to NON_PERSISTENT when this key is absent.
     */
    public static final String CONFIG_DELIVERY_MODE       = "DeliveryMode";
    public static final String CONFIG_DESTINATION_Q       = "DestinationQueue";
    public static final String CONFIG_DESTINATION_T       = "DestinationTopic";
    public static final String CONFIG_DESTINATION_URL     = "DestinationURL";
    public static final String CONFIG_RECEIVE_URL         = "ReceiveURL";
    public static final String CONFIG_RECEIVE_Q           = "ReceiveQueue";
    public static final String CONFIG_PRIORITY            = "Priority";
    
    public static final String CONFIG_REPLYTO_Q           = "ReplyToQueue";
    public static final String CONFIG_REPLYTO_T           = "ReplyToTopic";
    public static final String CONFIG_TYPE                = "Type";
    public static final String CONFIG_TIME_TO_LIVE        = "TimeToLive";
    public static final String CONFIG_NOTIFY_UNDELIV      = "NotifyUndelivered";
    public static final String CONFIG_PRESERVE_UNDELIV    = "PreserveUndelivered";

    /**
     * The stored key is HTTP_BASIC, not the constant's name; its default below applies when the
     * key is absent.
     */
    public static final String CONFIG_BASIC_AUTHENTICATION = "HTTP_BASIC";
    public static final boolean BASIC_AUTHENTICATION_DEFAULT = false;

    /**
     * The key string here is CONFIG_USER, which is not the same key as CONFIG_USER above, whose
     * value is User.
     */
    public static final String CONFIG_USER_PRECONFIGURED = "CONFIG_USER";
    public static final boolean USER_PRECONFIGURED_DEFAULT = true;

    public static final String CONFIG_CERTIFICATE_AUTHENTICATION = "SSL_CERTIFICATE";
    public static final boolean CERTIFICATE_AUTHENTICATION_DEFAULT = false;

    /**
     * These two keys are only read when PreserveUndelivered resolves to true.
     */
    public static final String CONFIG_UNDELIVERED_DESTINATION_TYPE = "UNDELIVERED_DESTINATION_TYPE";
    public static final String CONFIG_UNDELIVERED_DESTINATION_NAME = "UNDELIVERED_DESTINATION_NAME";

    public static final String DIRECT_URL_PREFIX          = "[direct]";

    public static final String DIRECT_CONFIG_PROTOCOL = "DIRECT";

}
