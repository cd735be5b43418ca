/*
 * Part of the domain stand-in (see Domain): a container's log file. Components write their events
 * to it; the container agent hands out its tail.
 */
package com.bradetec.standin.domain;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

final class ContainerLog
{
    /** Extracts are limited to 200 KB. */
    private static final long MAX_EXTRACT = 200 * 1024;

    private final File m_file;

    ContainerLog(File file)
    {
        m_file = file;
    }

    synchronized void log(String component, String text)
    {
        String line = "[" + new SimpleDateFormat("yy/MM/dd HH:mm:ss").format(new Date()) + "] ID=" + component + " (info) " + text;
        try (FileWriter out = new FileWriter(m_file, StandardCharsets.UTF_8, true))
        {
            out.write(line + System.lineSeparator());
        }
        catch (IOException e)
        {
            System.err.println(line + " (not logged: " + e + ")");
        }
    }

    /** length bytes from position from: by default the last 200 KB (the whole file when smaller). */
    synchronized String extract(Long from, Long length) throws IOException
    {
        try (RandomAccessFile in = new RandomAccessFile(m_file, "r"))
        {
            long size = in.length();
            long max = (length == null) ? MAX_EXTRACT : Math.min(length, MAX_EXTRACT);
            long start = (from == null) ? Math.max(0, size - max) : Math.min(from, size);
            byte[] bytes = new byte[(int) Math.min(max, size - start)];
            in.seek(start);
            in.readFully(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    File getFile()
    {
        return m_file;
    }
}
