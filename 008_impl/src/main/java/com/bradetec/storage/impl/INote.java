package com.bradetec.storage.impl;

import java.io.IOException;

/**
 * A record in the rollback log: what one change replaced, so that it can be undone.
 */
interface INote
{
    /** The page the change was made on. */
    long getPageNum();

    /** Writes the note type byte and then the fields; returns length(). */
    int writeNote(INoteWriter writer) throws IOException;

    /** Reads the fields back from buffer, offset pointing past the type byte. */
    void initNote(byte[] buffer, int offset);

    /** The bytes the note takes in the log, type byte included. */
    int length();
}
