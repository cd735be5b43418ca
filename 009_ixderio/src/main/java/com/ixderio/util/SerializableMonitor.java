package com.ixderio.util;

import java.io.Serializable;

/**
 * Dummy class used to use with synchronized(new SerializableMonitor())
 */
public final class SerializableMonitor implements Serializable
{
    /**
     * A fixed version id keeps serialized holders of this monitor readable.
     */
    private static final long serialVersionUID = 1;
}
