package com.bradetec.storage.impl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bradetec.storage.IObjectInfo;
import com.bradetec.storage.StorageFormatException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StorageTest
{
    @TempDir
    Path dir;

    private Storage open(String name) throws IOException
    {
        Storage storage = new Storage();
        storage.open(dir.resolve(name).toString(), true, new HashMap());
        return storage;
    }

    private static byte[] bytes(int length, int seed)
    {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++)
        {
            bytes[i] = (byte)(i * 31 + seed);
        }
        return bytes;
    }

    /** Allocates and writes an object in a transaction of its own. */
    private static long store(Storage storage, int pageType, byte[] data) throws IOException
    {
        storage.begin();
        long dbkey = storage.allocate(9, (byte)pageType, data.length);
        storage.update(dbkey, data, 0, data.length);
        storage.commit();
        return dbkey;
    }

    private static byte[] read(Storage storage, long dbkey) throws IOException
    {
        byte[] data = new byte[storage.get(dbkey).getSize()];
        storage.get(dbkey, data, 0);
        return data;
    }

    private void patch(String name, long position, int value) throws IOException
    {
        try (RandomAccessFile file = new RandomAccessFile(dir.resolve(name).toFile(), "rw"))
        {
            file.seek(position);
            file.write(value);
        }
    }

    @Test
    void mainWritesItsObjectsAndASecondRunAddsToTheSameFiles() throws Exception
    {
        StringBuilder expected = new StringBuilder();
        for (int i = 0; i < 500; i++)
        {
            expected.append("Object ").append(i).append('\n');
        }
        for (int run = 0; run < 2; run++)
        {
            Process main = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                                              "-cp", System.getProperty("java.class.path"), Storage.class.getName())
                .directory(dir.toFile()).redirectErrorStream(true).start();
            String out = new String(main.getInputStream().readAllBytes()).replace("\r", "");
            assertEquals(0, main.waitFor(), out);
            assertEquals(expected.toString(), out);
        }
        Storage storage = open("test_storage.odb");
        long[] dbkeys = storage.getList((byte)102);
        assertEquals(1000, dbkeys.length);
        int small = 0;
        for (long dbkey : dbkeys)
        {
            byte[] data = read(storage, dbkey);
            assertEquals(7, data[0]);
            assertEquals(7, data[data.length - 1]);
            small += data.length == 200 ? 1 : 0;
        }
        assertEquals(200, small);
        storage.close();
    }

    @Test
    void libraryStoresReadsListsDeletesAndDestroys() throws IOException
    {
        Storage storage = open("lib.odb");
        storage.begin();
        long index = storage.allocate(5, (byte)100, 300);
        storage.update(index, bytes(300, 1), 0, 300);
        long blob = storage.allocate(6, (byte)101, 40);
        storage.update(blob, bytes(40, 2), 0, 40);
        storage.commit();
        assertFalse(storage.hasTransaction());

        IObjectInfo info = storage.get(index);
        assertEquals(5, info.getClassType());
        assertEquals(300, info.getSize());
        assertArrayEquals(bytes(300, 1), read(storage, index));
        assertArrayEquals(new long[] {index}, storage.getList((byte)100));
        assertArrayEquals(new long[] {index, blob}, storage.getList());

        storage.begin();
        assertEquals(300, storage.delete(index));
        storage.commit();
        assertNull(storage.get(index));
        storage.close();
        assertFalse(storage.isOpen());

        storage = open("lib.odb");
        assertArrayEquals(new long[] {blob}, storage.getList());
        assertArrayEquals(bytes(40, 2), read(storage, blob));
        storage.destroy();
        assertFalse(Files.exists(dir.resolve("lib.odb")));
        assertFalse(Files.exists(dir.resolve("lib.log")));
    }

    @Test
    void objectsLongerThanAPageAreChainedAcrossPages() throws IOException
    {
        Storage storage = open("chain.odb");
        long big = store(storage, 100, bytes(20000, 1));
        long small = store(storage, 100, bytes(300, 2));
        assertEquals(20000, storage.get(big).getSize());
        assertArrayEquals(bytes(20000, 1), read(storage, big));
        assertTrue(storage.getStorageSize() > 3 * Page.PAGE_LENGTH);

        storage.begin();
        storage.update(big, bytes(20000, 3), 0, 20000);     // same length: fragment by fragment
        storage.commit();
        assertArrayEquals(bytes(20000, 3), read(storage, big));

        storage.begin();
        storage.update(big, bytes(12000, 4), 0, 12000);     // new length: reallocated under its dbkey
        storage.commit();
        assertArrayEquals(bytes(12000, 4), read(storage, big));
        assertArrayEquals(bytes(300, 2), read(storage, small));
        assertArrayEquals(new long[] {big, small}, storage.getList((byte)100));
        assertThrows(IOException.class, () -> storage.get(big, new byte[11999], 0));
        storage.close();
    }

    @Test
    void rollbackUndoesEachKindOfChange() throws IOException
    {
        Storage storage = open("undo.odb");
        long chained = store(storage, 100, bytes(20000, 1));
        long blob = store(storage, 101, bytes(100, 2));

        storage.begin();
        long created = storage.allocate(1, (byte)102, 500);    // a new page of a new chain
        storage.update(created, bytes(500, 3), 0, 500);
        storage.update(chained, bytes(20000, 4), 0, 20000);
        storage.delete(chained);
        storage.delete(blob);
        storage.rollback();

        assertNull(storage.get(created));
        assertEquals(0, storage.getList((byte)102).length);
        assertArrayEquals(bytes(20000, 1), read(storage, chained));
        assertArrayEquals(bytes(100, 2), read(storage, blob));
        assertEquals(created, store(storage, 102, bytes(500, 3)));   // the same page is added again
        storage.close();

        storage = open("undo.odb");
        assertArrayEquals(bytes(20000, 1), read(storage, chained));
        assertArrayEquals(bytes(100, 2), read(storage, blob));
        storage.close();
    }

    @Test
    void rollbackRestoresThePageTransactionNumber() throws IOException
    {
        PageManager pages = new PageManager(Page.PAGE_LENGTH);
        Logger logger = new Logger();
        pages.open(dir.resolve("txn.odb").toString(), logger, new HashMap(), true);
        logger.open(dir.resolve("txn.log").toString(), 0, 0, 0, pages, false);
        logger.startTransaction(1, 0);
        DataPage page = (DataPage)pages.getAvailablePage(Page.BLOBS_PAGE, 10, 1);
        pages.doneUpdate(page, Page.BLOBS_PAGE, 1);
        assertFalse(page.getObjectsBuffer().canReorg(1));
        logger.rollback();
        assertTrue(page.getObjectsBuffer().canReorg(1));
        pages.close();
        logger.close();
    }

    @Test
    void reopenAfterAnUnfinishedTransactionRecoversTheStateBeforeIt() throws IOException
    {
        Storage storage = open("crash.odb");
        long chained = store(storage, 100, bytes(20000, 1));
        long single = store(storage, 100, bytes(300, 2));

        storage.begin();
        storage.update(single, bytes(300, 3), 0, 300);
        long added = storage.allocate(1, (byte)102, 100);
        storage.delete(chained);     // writes the log and the changed pages to the files
        Files.copy(dir.resolve("crash.odb"), dir.resolve("copy.odb"));
        Files.copy(dir.resolve("crash.log"), dir.resolve("copy.log"));
        storage.close();

        for (String name : new String[] {"crash.odb", "copy.odb"})
        {
            storage = open(name);
            assertArrayEquals(bytes(20000, 1), read(storage, chained));
            assertArrayEquals(bytes(300, 2), read(storage, single));
            assertNull(storage.get(added));
            assertEquals(0, storage.getList((byte)102).length);
            storage.close();
        }
    }

    @Test
    void deletedBlobsStayUntilALaterTransactionReorganizesTheirPage() throws IOException
    {
        Storage storage = open("blob.odb");
        long deleted = store(storage, 101, bytes(3000, 1));
        long kept = store(storage, 101, bytes(3000, 2));

        storage.begin();
        storage.delete(deleted);
        assertNull(storage.get(deleted));
        long elsewhere = storage.allocate(1, (byte)101, 3000);
        storage.update(elsewhere, bytes(3000, 3), 0, 3000);
        storage.commit();
        assertNotEquals(Dbkey.getPageNumber(deleted), Dbkey.getPageNumber(elsewhere));

        long reused = store(storage, 101, bytes(3000, 4));
        assertEquals(Dbkey.getPageNumber(deleted), Dbkey.getPageNumber(reused));
        assertArrayEquals(bytes(3000, 2), read(storage, kept));
        assertArrayEquals(bytes(3000, 3), read(storage, elsewhere));
        assertArrayEquals(bytes(3000, 4), read(storage, reused));
        storage.close();
    }

    @Test
    void badNamesAndDamagedFilesAreRefused() throws IOException
    {
        assertThrows(IOException.class, () -> open("store.dat"));
        assertThrows(FileNotFoundException.class,
                     () -> new Storage().open(dir.resolve("none.odb").toString(), false, new HashMap()));
        Files.createFile(dir.resolve("empty.odb"));
        assertThrows(StorageFormatException.class, () -> open("empty.odb"));

        Storage storage = open("bad.odb");
        long dbkey = store(storage, 100, bytes(100, 1));
        storage.close();
        Files.copy(dir.resolve("bad.odb"), dir.resolve("version.odb"));
        patch("version.odb", 5, 3);
        assertThrows(StorageFormatException.class, () -> open("version.odb"));
        Files.copy(dir.resolve("bad.odb"), dir.resolve("foreign.odb"));
        Files.write(dir.resolve("foreign.log"), new byte[8]);
        assertThrows(StorageFormatException.class, () -> open("foreign.odb"));

        patch("bad.odb", Page.PAGE_LENGTH + 1, 2);         // the type byte of page 1
        Storage damaged = open("bad.odb");
        assertThrows(CorruptPageException.class, () -> damaged.get(dbkey));
        damaged.close();
        patch("bad.odb", 1, 3);                            // the type byte of the master page
        assertThrows(CorruptPageException.class, () -> open("bad.odb"));
    }

    @Test
    void badCallsAreRefused() throws IOException
    {
        Storage storage = open("calls.odb");
        assertThrows(IOException.class, () -> storage.allocate(1, (byte)100, 10));
        long dbkey = store(storage, 100, bytes(100, 1));
        long blob = store(storage, 101, bytes(100, 2));
        assertThrows(IOException.class, () -> storage.get(dbkey, new byte[99], 0));
        assertNull(storage.get(dbkey + 1));

        storage.begin();
        assertThrows(IOException.class, () -> storage.delete(dbkey + 1));
        assertThrows(Error.class, () -> storage.allocate(1, (byte)7, 10));
        assertThrows(Error.class, () -> storage.update(blob, new byte[50], 0, 50));
        storage.update(blob, bytes(100, 3), 0, 100);
        storage.commit();
        assertArrayEquals(bytes(100, 3), read(storage, blob));
        storage.close();
    }

    @Test
    void anOpenThatFailsOnTheLogLeavesTheStorageFreeToOpenAgain() throws IOException
    {
        open("logless.odb").close();
        Files.delete(dir.resolve("logless.log"));
        Files.createDirectory(dir.resolve("logless.log"));    // the log cannot be opened
        assertThrows(IOException.class, () -> open("logless.odb"));
        Files.delete(dir.resolve("logless.log"));
        open("logless.odb").close();
    }

    @Test
    void aRefusedSecondOpenInTheSameJvmKeepsTheStorageLockedForOtherProcesses() throws Exception
    {
        Storage storage = open("test_storage.odb");
        assertThrows(OverlappingFileLockException.class, () -> open("test_storage.odb"));
        Process main = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                                          "-cp", System.getProperty("java.class.path"), Storage.class.getName())
            .directory(dir.toFile()).redirectErrorStream(true).start();
        String out = new String(main.getInputStream().readAllBytes());
        assertNotEquals(0, main.waitFor(), out);
        assertTrue(out.contains("is locked by another process"), out);
        storage.close();
    }
}
