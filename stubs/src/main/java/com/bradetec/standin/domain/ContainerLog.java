/*
 * Part of the domain stand-in (see Domain): a container's log file. Components write their events
 * to it; the container agent hands out its tail, clears it and saves copies of it. Lines also go
 * to standard output while logging to the console is on; none go to the file while logging to the
 * file is off or, without rollover, once it reached its size threshold (bytes, 0: none); a file
 * grown past the rollover threshold (bytes, 0: none) is moved to <file>.old
 * and a new one begun.
 */
package com.bradetec.standin.domain;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;

final class ContainerLog
{
    /** Extracts are limited to 200 KB. */
    private static final long MAX_EXTRACT = 200 * 1024;

    private final File m_file;
    volatile boolean toConsole;
    volatile boolean toFile = true;
    volatile long rolloverThreshold;
    volatile long sizeThreshold;

    ContainerLog(File file)
    {
        m_file = file;
    }

    synchronized void log(String component, String text)
    {
        String line = "[" + new SimpleDateFormat("yy/MM/dd HH:mm:ss").format(new Date()) + "] ID=" + component + " (info) " + text;
        if (toConsole)
        {
            System.out.println(line);
        }
        if (!toFile || (sizeThreshold > 0 && m_file.length() >= sizeThreshold && rolloverThreshold <= 0))
        {
            return;
        }
        try
        {
            if (rolloverThreshold > 0 && m_file.length() > rolloverThreshold)
            {
                Files.move(m_file.toPath(), new File(m_file.getPath() + ".old").toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            try (FileWriter out = new FileWriter(m_file, StandardCharsets.UTF_8, true))
            {
                out.write(line + System.lineSeparator());
            }
        }
        catch (IOException e)
        {
            System.err.println(line + " (not logged: " + e + ")");
        }
    }

    /** length bytes from position from: by default the last 200 KB (the whole file when smaller). */
    synchronized String extract(Long from, Long length) throws IOException
    {
        if (!m_file.exists())
        {
            return "";
        }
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

    /** The last lines of the log (up to count). */
    String[] tail(int count) throws IOException
    {
        String[] lines = extract(null, null).split("\\R");
        int from = Math.max(0, lines.length - count);
        String[] tail = new String[lines.length - from];
        System.arraycopy(lines, from, tail, 0, tail.length);
        return tail;
    }

    synchronized void clear() throws IOException
    {
        new FileWriter(m_file, StandardCharsets.UTF_8, false).close();
    }

    synchronized void saveTo(File copy) throws IOException
    {
        if (copy.getAbsoluteFile().getParentFile() != null)
        {
            copy.getAbsoluteFile().getParentFile().mkdirs();
        }
        if (m_file.exists())
        {
            Files.copy(m_file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        else
        {
            new FileWriter(copy, StandardCharsets.UTF_8, false).close();
        }
    }

    File getFile()
    {
        return m_file;
    }
}
