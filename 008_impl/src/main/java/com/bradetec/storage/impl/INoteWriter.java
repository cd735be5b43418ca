package com.bradetec.storage.impl;

import java.io.IOException;

/**
 * Where notes write themselves: the rollback log.
 */
interface INoteWriter
{
    void write(byte value) throws IOException;

    void write(byte[] buffer, int offset, int length) throws IOException;
}
