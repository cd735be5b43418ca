/*
 * Stand-in for the embedded object database (com.odi), which no registry serves: one file holding
 * the named roots as serialized Java objects. A file that is not such a database is reported as
 * damaged; a missing one as not found.
 */
package com.odi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class Database
{
    /** Classes a database file may hold: the broker's persistent classes and plain Java values. */
    private static final ObjectInputFilter CLASSES =
        ObjectInputFilter.Config.createFilter("java.lang.*;java.util.*;progress.message.**;com.odi.**;!*");

    private final File m_file;
    private final HashMap<String, Object> m_roots;

    private Database(File file, HashMap<String, Object> roots)
    {
        m_file = file;
        m_roots = roots;
    }

    public static Database create(String path)
    {
        return new Database(new File(path), new HashMap<>());
    }

    @SuppressWarnings("unchecked")
    public static Database open(String path)
    {
        File file = new File(path);
        if (!file.isFile())
            throw new ObjectStoreException("Database not found: " + path);
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file)))
        {
            in.setObjectInputFilter(CLASSES);
            return new Database(file, (HashMap<String, Object>) in.readObject());
        }
        catch (IOException | ClassNotFoundException | ClassCastException e)
        {
            throw new ObjectStoreException("Database " + path + " is damaged: " + e, e);
        }
    }

    public Object getRoot(String name)
    {
        return m_roots.get(name);
    }

    public void setRoot(String name, Object value)
    {
        m_roots.put(name, value);
    }

    /** Writes the roots back to the file. */
    public void close()
    {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(m_file)))
        {
            out.writeObject(m_roots);
        }
        catch (IOException e)
        {
            throw new ObjectStoreException("Database " + m_file + " not written: " + e, e);
        }
    }

    public String getPath()
    {
        return m_file.getPath();
    }
}
