package com.bradetec.storage.impl;

import java.io.IOException;

/**
 * Thrown when a page read from the storage file fails its checksum.
 */
final class CorruptPageException extends IOException
{
    CorruptPageException(String message)
    {
        super(message);
    }
}
