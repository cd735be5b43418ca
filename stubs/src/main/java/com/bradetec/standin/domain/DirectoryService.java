/*
 * Part of the domain stand-in (see Domain): the domain's directory service MBean
 * (<domain>.DIRECTORY SERVICE:ID=DIRECTORY SERVICE, also hosted in its container). It backs up the
 * directory-service stand-in's store online: the store's files are copied into a directory on a
 * thread of their own while getBackupStatus tells how far it is.
 */
package com.bradetec.standin.domain;

import com.bradetec.mf.common.runtime.IBackupStatus;
import com.bradetec.mf.common.runtime.ISubComponentState;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

interface DirectoryServiceMBean
{
    @Managed(value = "The directory service's state (3 = online).", attribute = true)
    short getState();

    @Managed("Starts an online backup of the directory service store into the given directory (overwrite: replace files there).")
    void startBackup(String directory, Boolean overwrite);

    @Managed("Returns the status of the last online backup, null when none was started.")
    IBackupStatus getBackupStatus();
}

final class DirectoryService implements DirectoryServiceMBean, Component
{
    private final File m_store;
    private final ContainerLog m_log;
    private volatile IBackupStatus m_backupStatus;

    DirectoryService(File store, ContainerLog log)
    {
        m_store = store;
        m_log = log;
    }

    public short getState()
    {
        return RuntimeData.ONLINE;
    }

    public String getConfigType()
    {
        return "MF_DIRECTORY_SERVICE";
    }

    public Map<String, ISubComponentState[]> getSubComponentStates()
    {
        return null;
    }

    public synchronized void startBackup(String directory, Boolean overwrite)
    {
        if (directory == null || directory.trim().isEmpty())
        {
            throw new IllegalArgumentException("No backup directory given");
        }
        if (m_backupStatus != null && m_backupStatus.isInProgress())
        {
            throw new IllegalStateException("A backup is already in progress");
        }
        File target = new File(directory.trim());
        m_backupStatus = new RuntimeData.BackupStatus(true, "Online backup to " + target.getAbsolutePath() + " started " + new Date());
        Thread backup = new Thread(() -> backup(target, Boolean.TRUE.equals(overwrite)), "DS backup");
        backup.start();
    }

    public IBackupStatus getBackupStatus()
    {
        return m_backupStatus;
    }

    private void backup(File target, boolean overwrite)
    {
        String text;
        try (Stream<Path> walk = Files.walk(m_store.toPath()))
        {
            List<Path> files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
            long bytes = 0;
            for (Path file : files)
            {
                Path copy = target.toPath().resolve(m_store.toPath().relativize(file));
                Files.createDirectories(copy.getParent());
                if (overwrite)
                {
                    Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
                }
                else
                {
                    Files.copy(file, copy);
                }
                bytes += Files.size(file);
            }
            text = "Online backup to " + target.getAbsolutePath() + " completed " + new Date() + ": " + files.size() + " files, " + bytes + " bytes";
        }
        catch (IOException | RuntimeException e)
        {
            text = "Online backup to " + target.getAbsolutePath() + " failed " + new Date() + ": " + e;
        }
        m_log.log("DIRECTORY SERVICE", text);
        m_backupStatus = new RuntimeData.BackupStatus(false, text);
    }
}
