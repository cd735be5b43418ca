package com.bradetec.storage;

import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

/**
 * A persistent store of objects kept in typed pages of one data file, with a rollback log beside
 * it. An object is named by its dbkey. Every change happens inside a transaction: begin, then
 * commit or rollback. A store reopened after an unfinished transaction comes back as it was
 * before that transaction.
 */
public interface IStorage
{
    /**
     * Opens the data file (its name ends in .odb; the .log and .lck files are named after it),
     * creating it when autoCreate is set. parameters may hold "FULL_PAGE_THRESHOLD" (Integer).
     */
    void open(String storageFileName, boolean autoCreate, HashMap parameters) throws IOException;

    void close() throws IOException;

    /** Closes the store and deletes its data and log files. */
    void destroy() throws IOException;

    boolean isOpen();

    void begin() throws IOException;

    void commit() throws IOException;

    /** Undoes every change of the current transaction. */
    void rollback() throws IOException;

    boolean hasTransaction();

    /**
     * Makes room for an object of length bytes on a page of the given type (100 index, 101 blob,
     * 102 headers) and returns its dbkey; update writes its bytes.
     */
    long allocate(int objectClassType, byte storagePageType, int length) throws IOException;

    void update(long dbkey, byte[] src, int offset, int length) throws IOException;

    /** Copies the object into dest from offset on; null when there is no object at dbkey. */
    IObjectInfo get(long dbkey, byte[] dest, int offset) throws IOException;

    /** The class type and size of the object, or null when there is none at dbkey. */
    IObjectInfo get(long dbkey) throws IOException;

    /** Deletes the object and returns its length. */
    long delete(long dbkey) throws IOException;

    /** The dbkeys of the objects on pages of the given type. */
    long[] getList(byte storagePageType) throws IOException;

    /** The dbkeys of all objects. */
    long[] getList() throws IOException;

    /** The length of the data file and the log together. */
    long getStorageSize() throws IOException;

    void getMetrics(Properties metrics, String prefix);
}
