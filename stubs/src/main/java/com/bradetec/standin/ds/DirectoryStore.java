/*
 * Stand-in for the maker's directory service, which can't be had: folders and elements kept as
 * files under a root folder, so that what one run saves the next one sees. The root is a setting:
 * system property "bradetec.ds.dir", default "ds-store" in the working directory.
 *
 * A folder is a directory, with its meta attributes in the properties file ".meta"; an element is
 * the XML file "<name>.xml" (see BeanCodec); any other plain file is a file of the directory
 * service's file system. Paths are written "/a/b/c". Moving a path moves the references to it.
 *
 * Delete hooks (the directory service's delete triggers) run before elements are deleted and may
 * refuse the delete by throwing; every store runs the directory service's triggers (DSTriggers).
 * Change listeners (the service's change notifications) are told the path of each element or
 * folder written, deleted or renamed (both paths). An element is written whole or not at all, so a
 * reader never sees half of it.
 */
package com.bradetec.standin.ds;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class DirectoryStore
{
    public static final String DIR_PROPERTY = "bradetec.ds.dir";

    private static final String META = ".meta";
    private static final String ELEMENT = ".xml";

    /** Runs before elements are deleted; throwing refuses the delete. */
    public interface DeleteHook
    {
        void beforeDelete(DirectoryStore store, String[] elementPaths) throws Exception;
    }

    private final File m_root;
    private final List<DeleteHook> m_deleteHooks = new CopyOnWriteArrayList<>();
    private final AtomicLong m_generation = new AtomicLong();
    private final List<Consumer<String>> m_changeListeners = new CopyOnWriteArrayList<>();

    public DirectoryStore(File root)
    {
        m_root = root;
        root.mkdirs();
        addDeleteHook(new DSTriggers());
    }

    /** The store under the folder the setting names. */
    public static DirectoryStore open()
    {
        return new DirectoryStore(new File(System.getProperty(DIR_PROPERTY, "ds-store")));
    }

    /** The folder the store keeps its folders and elements under. */
    public File getRoot()
    {
        return m_root;
    }

    public void addChangeListener(Consumer<String> listener)
    {
        m_changeListeners.add(listener);
    }

    private void changed(String path)
    {
        for (Consumer<String> listener : m_changeListeners)
        {
            listener.accept(normalize(path));
        }
    }

    /** A number that changes with every write, delete, rename and meta change. */
    public long generation()
    {
        return m_generation.get();
    }

    public void addDeleteHook(DeleteHook hook)
    {
        m_deleteHooks.add(hook);
    }

    /** "/a//b/" becomes "/a/b"; the root is "/". */
    public static String normalize(String path)
    {
        StringBuilder sb = new StringBuilder();
        for (String part : path.split("/"))
        {
            if (!part.isEmpty())
            {
                sb.append('/').append(part);
            }
        }
        return sb.length() == 0 ? "/" : sb.toString();
    }

    public static String parentOf(String path)
    {
        String p = normalize(path);
        int i = p.lastIndexOf('/');
        return i <= 0 ? "/" : p.substring(0, i);
    }

    public static String nameOf(String path)
    {
        String p = normalize(path);
        return p.substring(p.lastIndexOf('/') + 1);
    }

    public static String child(String folder, String name)
    {
        return normalize(folder + "/" + name);
    }

    public boolean isFolder(String path)
    {
        return folderFile(path).isDirectory();
    }

    public boolean isElement(String path)
    {
        return !normalize(path).equals("/") && elementFile(path).isFile();
    }

    /** The names of the sub-folders of a folder, sorted. */
    public List<String> folders(String folder)
    {
        List<String> names = new ArrayList<>();
        File[] files = folderFile(folder).listFiles(File::isDirectory);
        for (File f : files == null ? new File[0] : files)
        {
            names.add(f.getName());
        }
        names.sort(null);
        return names;
    }

    /** The names of the elements in a folder, sorted. */
    public List<String> elements(String folder)
    {
        List<String> names = new ArrayList<>();
        File[] files = folderFile(folder).listFiles(f -> f.isFile() && f.getName().endsWith(ELEMENT));
        for (File f : files == null ? new File[0] : files)
        {
            names.add(f.getName().substring(0, f.getName().length() - ELEMENT.length()));
        }
        names.sort(null);
        return names;
    }

    /** True when a file of the directory service's file system is at the path. */
    public boolean isFile(String path)
    {
        File f = folderFile(path);
        return f.isFile() && !f.getName().endsWith(ELEMENT) && !f.getName().equals(META);
    }

    /** The names of the files of the directory service's file system in a folder, sorted. */
    public List<String> files(String folder)
    {
        List<String> names = new ArrayList<>();
        File[] files = folderFile(folder).listFiles(f -> f.isFile() && !f.getName().endsWith(ELEMENT) && !f.getName().endsWith(ELEMENT + ".new") && !f.getName().equals(META));
        for (File f : files == null ? new File[0] : files)
        {
            names.add(f.getName());
        }
        names.sort(null);
        return names;
    }

    public byte[] readFile(String path) throws IOException
    {
        if (!isFile(path))
        {
            throw new IOException("No file in the directory service at " + normalize(path));
        }
        return Files.readAllBytes(folderFile(path).toPath());
    }

    /** The paths of the elements in a folder and all folders below it. */
    public List<String> elementsBelow(String folder)
    {
        List<String> paths = new ArrayList<>();
        for (String name : elements(folder))
        {
            paths.add(child(folder, name));
        }
        for (String name : folders(folder))
        {
            paths.addAll(elementsBelow(child(folder, name)));
        }
        return paths;
    }

    public String read(String path) throws IOException
    {
        return Files.readString(elementFile(path).toPath(), StandardCharsets.UTF_8);
    }

    public void write(String path, String xml) throws IOException
    {
        File f = elementFile(path);
        f.getParentFile().mkdirs();
        File written = new File(f.getParentFile(), f.getName() + ".new");
        Files.writeString(written.toPath(), xml, StandardCharsets.UTF_8);
        Files.move(written.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        m_generation.incrementAndGet();
        changed(path);
    }

    public Map<String, String> folderMeta(String path) throws IOException
    {
        Map<String, String> meta = new HashMap<>();
        File f = new File(folderFile(path), META);
        if (f.isFile())
        {
            Properties p = new Properties();
            try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8))
            {
                p.load(r);
            }
            for (String key : p.stringPropertyNames())
            {
                meta.put(key, p.getProperty(key));
            }
        }
        return meta;
    }

    /** Sets a folder's meta attributes, making the folder when missing. */
    public void setFolderMeta(String path, Map<?, ?> meta) throws IOException
    {
        File dir = folderFile(path);
        dir.mkdirs();
        Properties p = new Properties();
        for (Map.Entry<?, ?> e : meta.entrySet())
        {
            p.setProperty(e.getKey().toString(), String.valueOf(e.getValue()));
        }
        try (Writer w = Files.newBufferedWriter(new File(dir, META).toPath(), StandardCharsets.UTF_8))
        {
            p.store(w, null);
        }
        m_generation.incrementAndGet();
        changed(path);
    }

    /** Deletes an element, or a folder with everything in it, after the delete hooks agree. */
    public void delete(String path) throws Exception
    {
        List<String> doomed = isFolder(path) ? elementsBelow(path) : new ArrayList<>();
        if (isElement(path))
        {
            doomed.add(normalize(path));
        }
        for (DeleteHook hook : m_deleteHooks)
        {
            hook.beforeDelete(this, doomed.toArray(new String[0]));
        }
        m_generation.incrementAndGet();
        Files.deleteIfExists(elementFile(path).toPath());
        if (isFolder(path))
        {
            try (Stream<Path> files = Files.walk(folderFile(path).toPath()))
            {
                for (Path p : (Iterable<Path>)files.sorted(Comparator.reverseOrder())::iterator)
                {
                    Files.delete(p);
                }
            }
        }
        changed(path);
    }

    /** Moves an element or a folder to a new path. */
    public void rename(String oldPath, String newPath) throws IOException
    {
        boolean element = isElement(oldPath);
        File from = element ? elementFile(oldPath) : folderFile(oldPath);
        File to = element ? elementFile(newPath) : folderFile(newPath);
        if (!from.exists())
        {
            throw new IOException("No such path: " + normalize(oldPath));
        }
        if (to.exists())
        {
            throw new IOException("The path exists already: " + normalize(newPath));
        }
        to.getParentFile().mkdirs();
        Files.move(from.toPath(), to.toPath());
        rewriteReferences(normalize(oldPath), normalize(newPath));
        m_generation.incrementAndGet();
        changed(oldPath);
        changed(newPath);
    }

    /** References into a moved path (the texts of <ref> and prototype attributes of every element) follow it. */
    private void rewriteReferences(String from, String to) throws IOException
    {
        Pattern ref = Pattern.compile("(<ref[^>]*>|prototype=\")" + Pattern.quote(from) + "(?=[</\"])");
        try (Stream<Path> files = Files.walk(m_root.toPath()))
        {
            for (Path f : (Iterable<Path>)files.filter(x -> x.toString().endsWith(ELEMENT))::iterator)
            {
                String xml = Files.readString(f, StandardCharsets.UTF_8);
                String moved = ref.matcher(xml).replaceAll(m -> Matcher.quoteReplacement(m.group(1) + to));
                if (!moved.equals(xml))
                {
                    Files.writeString(f, moved, StandardCharsets.UTF_8);
                }
            }
        }
    }

    private File folderFile(String path)
    {
        return new File(m_root, normalize(path).substring(1));
    }

    private File elementFile(String path)
    {
        String p = normalize(path);
        return new File(folderFile(parentOf(p)), nameOf(p) + ELEMENT);
    }
}
