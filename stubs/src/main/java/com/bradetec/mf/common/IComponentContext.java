/*
 * Stand-in for the management framework's context of a component in its container (the maker's
 * library, which can't be had): the component's configurations and its log.
 */
package com.bradetec.mf.common;

import com.bradetec.mf.common.config.IElement;

public interface IComponentContext
{
    /**
     * The configuration element, or null when there is none; registered for changes, the element
     * follows them and its bound change handlers hear of them.
     */
    IElement getConfiguration(String configID, boolean registerForChanges);

    /** Severity 1 error, 2 warning, 3 information. */
    void logMessage(String message, Throwable exception, int severity);
}
