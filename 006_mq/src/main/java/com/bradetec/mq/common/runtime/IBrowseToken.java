package com.bradetec.mq.common.runtime;

import java.io.Serializable;

/**
 * Names a browse the broker keeps open for a management client until closeBrowser.
 */
public interface IBrowseToken extends Serializable {
    long getClientId();
    String getTracking();
}
