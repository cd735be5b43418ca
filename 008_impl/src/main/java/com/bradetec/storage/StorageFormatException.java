package com.bradetec.storage;

import java.io.IOException;

/**
 * Thrown when a storage file or its log is not one this software can open: an empty file, another
 * storage version, or a log that belongs to another storage file.
 */
public class StorageFormatException extends IOException
{
    public StorageFormatException(String message)
    {
        super(message);
    }
}
