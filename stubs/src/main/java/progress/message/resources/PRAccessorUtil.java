/*
 * Stand-in for the maker's bundle accessor helper (progress.message.resources): loads a bundle by
 * class name and reads an entry's text, giving the key itself when the entry is missing.
 */
package progress.message.resources;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class PRAccessorUtil
{
    private PRAccessorUtil()
    {
    }

    public static ProgressResources getResource(String bundleName)
    {
        return (ProgressResources) ResourceBundle.getBundle(bundleName);
    }

    public static String getString(String key, ProgressResources bundle)
    {
        try
        {
            return bundle.getObject(key).toString();
        }
        catch (MissingResourceException e)
        {
            return key;
        }
    }
}
