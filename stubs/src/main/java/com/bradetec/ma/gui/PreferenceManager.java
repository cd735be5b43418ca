/*
 * Stand-in for the management console's preferences (the maker's console, which can't be had):
 * values by category and name, kept in a properties file that the system property
 * "console.prefs" names (default .bradetec-console.properties in the user's home).
 */
package com.bradetec.ma.gui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public final class PreferenceManager
{
    private static PreferenceManager s_instance;

    private final File m_file;
    private final Properties m_values = new Properties();

    private PreferenceManager(File file)
    {
        m_file = file;
        if (file.isFile())
        {
            try (InputStream in = new FileInputStream(file))
            {
                m_values.load(in);
            }
            catch (IOException e)
            {
                System.err.println("Can't read the preferences " + file + ": " + e);
            }
        }
    }

    public static synchronized PreferenceManager getInstance()
    {
        if (s_instance == null)
        {
            String home = System.getProperty("user.home");
            s_instance = new PreferenceManager(new File(System.getProperty("console.prefs", home + "/.bradetec-console.properties")));
        }
        return s_instance;
    }

    public synchronized boolean getBoolean(String category, String name, boolean defaultValue)
    {
        String value = m_values.getProperty(category + "/" + name);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    /** Sets and saves a value; the last argument asks to tell listeners, which the stand-in has none of. */
    public synchronized void setBoolean(String category, String name, boolean value, boolean notify)
    {
        setString(category, name, Boolean.toString(value), notify);
    }

    public synchronized String getString(String category, String name, String defaultValue)
    {
        return m_values.getProperty(category + "/" + name, defaultValue);
    }

    /** Sets and saves a value; the last argument asks to tell listeners, which the stand-in has none of. */
    public synchronized void setString(String category, String name, String value, boolean notify)
    {
        m_values.setProperty(category + "/" + name, value);
        try (OutputStream out = new FileOutputStream(m_file))
        {
            m_values.store(out, "management console preferences");
        }
        catch (IOException e)
        {
            System.err.println("Can't save the preferences " + m_file + ": " + e);
        }
    }
}
