/*
 * Stand-in for the maker's management notification: a javax.management.Notification that also
 * carries named attributes.
 */
package com.bradetec.mf.common.runtime;

import java.util.HashMap;

public interface INotification
{
    String getType();

    HashMap<String, Object> getAttributes();
}
