/*
 * Stand-in for the maker's streaming library notification listener, which can't be had.
 */
package com.bradetec.stream;

import javax.jms.Message;

public interface SonicStreamListener
{
    /** A receiver's notification (property SonicSteam_notifyType) about the stream streamId. */
    void onStreamNotification(String streamId, Message notification);
}
