/*
 * Stand-in for the management console's chooser of files kept in the directory service (the
 * maker's console, which can't be had). The directory-service stand-in keeps its folders as
 * directories under its store folder: the chooser is a file chooser kept inside that folder,
 * showing its folders and the plain files put in them (not the service's own element and meta
 * files), each as the directory service's file of the same path.
 */
package com.bradetec.ma.gui.file;

import com.bradetec.mf.common.IDirectoryFileSystemService;
import com.bradetec.mx.config.util.SonicFSFile;
import com.bradetec.standin.ds.DSService;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;

public class JSonicFileChooser
{
    private final File m_root;
    private final JFileChooser m_chooser;

    public JSonicFileChooser(IDirectoryFileSystemService ds, String user)
    {
        m_root = ((DSService)ds).getStore().getRoot().getAbsoluteFile();
        m_chooser = new JFileChooser(m_root, new FileSystemView()
        {
            public File createNewFolder(File containingDir)
            {
                return null;
            }

            public File[] getRoots()
            {
                return new File[] {m_root};
            }

            public File getHomeDirectory()
            {
                return m_root;
            }

            public File getDefaultDirectory()
            {
                return m_root;
            }

            public File getParentDirectory(File dir)
            {
                return dir == null || dir.getAbsoluteFile().equals(m_root) ? null : super.getParentDirectory(dir);
            }
        });
        m_chooser.setAcceptAllFileFilterUsed(false);
    }

    private SonicFSFile toSonic(File f)
    {
        String path = m_root.toPath().relativize(f.getAbsoluteFile().toPath()).toString().replace(File.separatorChar, '/');
        return new SonicFSFile("/" + path, f.isDirectory());
    }

    private boolean ownFile(File f)
    {
        return f.isDirectory() || !(f.getName().equals(".meta") || f.getName().endsWith(".xml"));
    }

    public void setDialogTitle(String title)
    {
        m_chooser.setDialogTitle(title);
    }

    public void addChoosableFileFilter(SonicFileFilter filter)
    {
        m_chooser.addChoosableFileFilter(new FileFilter()
        {
            public boolean accept(File f)
            {
                return ownFile(f) && filter.accept(toSonic(f));
            }

            public String getDescription()
            {
                return filter.getDescription();
            }
        });
    }

    public int showOpenDialog(Component parent)
    {
        return m_chooser.showOpenDialog(parent);
    }

    public SonicFSFile getSelectedFile()
    {
        return m_chooser.getSelectedFile() == null ? null : toSonic(m_chooser.getSelectedFile());
    }

    /** A filter of the directory service's files. */
    public abstract static class SonicFileFilter
    {
        public abstract boolean accept(SonicFSFile f);

        public abstract String getDescription();
    }
}
