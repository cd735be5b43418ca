/*
 * Serializable identity of a connection member: a name, a TYPE_ code with its label, and Long
 * references to itself, its parent and its children, through which members link to one another.
 */
package com.bradetec.mq.common.runtime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public interface IConnectionMemberInfo extends Serializable {
    /**
     * Type codes run from 0 to 11 and index TYPE_TEXT, so TYPE_TEXT.get(TYPE_DRA_CONNECTION) is
     * "Routing Connection" and TYPE_TEXT.get(TYPE_TOPIC_CC) is "Non-Durable Connection Consumer".
     */
    public static short TYPE_OTHER              = 0;
    public static short TYPE_CONNECTION         = 1;
    public static short TYPE_CLUSTER_CONNECTION = 2;
    public static short TYPE_DRA_CONNECTION     = 3;
    public static short TYPE_SESSION            = 4;
    public static short TYPE_TOPIC_SUBSCRIBER   = 5;
    public static short TYPE_DURABLE_SUBSCRIBER = 6;
    public static short TYPE_QUEUE_RECEIVER     = 7;
    public static short TYPE_QUEUE_BROWSER      = 8;
    public static short TYPE_TOPIC_CC           = 9;
    public static short TYPE_DURABLE_CC         = 10;
    public static short TYPE_QUEUE_CC           = 11;

    public static List<String> TYPE_TEXT =
        Arrays.asList(new String[]
            {
                "Other",
                "Connection",
                "Cluster Connection",
                "Routing Connection",
                "Session",
                "Non-Durable Subscriber",
                "Durable Subscriber",
                "Queue Receiver",
                "Queue Browser",
                "Non-Durable Connection Consumer",
                "Durable Connection Consumer",
                "Queue Connection Consumer"
            });

    String getName();
    short getType();
    String getTypeString();
    Long getRef();
    Long getParentRef();
    ArrayList getChildRefs();
}
