/*
 * Stand-in for the management console's resource lookup (the maker's console, which can't be
 * had). A string for a class is looked up in the "Resources" properties bundle of the class's
 * package, then of each enclosing package, then of the console framework (com.bradetec.ma.gui);
 * a key found nowhere stands for itself. Icons are images/<key>.png or .gif beside a bundle.
 */
package com.bradetec.ma.gui.util;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ResourceManager
{
    private static final String FRAMEWORK = "com.bradetec.ma.gui";
    private static final Map<String, Optional<ResourceBundle>> BUNDLES = new ConcurrentHashMap<>();

    private ResourceManager()
    {
    }

    /** The string for the key; a key given as an array of parts is the parts joined with '.'. */
    public static String getString(Class owner, Object key)
    {
        String name = key instanceof Object[] ? String.join(".", java.util.Arrays.stream((Object[])key).map(String::valueOf).toArray(String[]::new))
                                              : key.toString();
        String text = find(owner, name);
        return text != null ? text : name;
    }

    /** The string for the key made of the parts joined with '.'. */
    public static String getString(Class owner, String prefix, String key, String suffix)
    {
        return getString(owner, prefix + "." + key + "." + suffix);
    }

    /** The string for a key, or null when no bundle has it. */
    public static String find(Class owner, String key)
    {
        for (String pkg : packages(owner))
        {
            Optional<ResourceBundle> bundle = BUNDLES.computeIfAbsent(pkg, ResourceManager::load);
            if (bundle.isPresent() && bundle.get().containsKey(key))
            {
                return bundle.get().getString(key);
            }
        }
        return null;
    }

    /** The icon of a configuration type (images/<TYPE>), or null. */
    public static Icon getTypeIcon(Class owner, String type)
    {
        return getIcon(owner, type);
    }

    public static Icon getIcon(Class owner, Object key)
    {
        for (String pkg : packages(owner))
        {
            for (String suffix : new String[] {".png", ".gif"})
            {
                URL url = ResourceManager.class.getResource("/" + pkg.replace('.', '/') + "/images/" + key + suffix);
                if (url != null)
                {
                    return new ImageIcon(url);
                }
            }
        }
        return null;
    }

    /** The application's icon at a size (images/<key>), or null when there is none. */
    public static Icon getApplicationIcon(Class owner, String key, int size)
    {
        return getIcon(owner, key);
    }

    private static String[] packages(Class owner)
    {
        String pkg = owner.getPackageName();
        List<String> list = new ArrayList<>();
        for (String p = pkg; !p.isEmpty(); p = p.contains(".") ? p.substring(0, p.lastIndexOf('.')) : "")
        {
            list.add(p);
        }
        if (!list.contains(FRAMEWORK))
        {
            list.add(FRAMEWORK);
        }
        return list.toArray(new String[0]);
    }

    private static Optional<ResourceBundle> load(String pkg)
    {
        try
        {
            return Optional.of(ResourceBundle.getBundle(pkg + ".Resources"));
        }
        catch (MissingResourceException e)
        {
            return Optional.empty();
        }
    }
}
