/*
 * Stand-in for the management console's paste helpers (the maker's console, which can't be had):
 * the name a pasted (copied) configuration gets.
 */
package com.bradetec.ma.gui.action;

import com.bradetec.ma.gui.config.AbstractConfigPlugin;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IConfigServer;

import java.text.MessageFormat;

public final class PastePluginAction
{
    private PastePluginAction()
    {
    }

    /**
     * The pattern of a copy's name ({0} the original name): "Copy of {0}", or, when the copy turns
     * a template into an instance or back, "Instance of {0}" or "Template of {0}".
     */
    public static <T> T getNameFormat(boolean convert, AbstractConfigPlugin plugin)
    {
        String format = !convert ? "Copy of {0}" : plugin.isTemplatePrototype() ? "Instance of {0}" : "Template of {0}";
        return (T)format;
    }

    /** A path in the folder for the name made by the pattern that is not yet taken (" (2)", " (3)"... added as needed). */
    public static String getValidPath(IConfigServer server, String basePath, String name, Object nameFormat)
    {
        String base = (basePath.endsWith("/") ? basePath : basePath + "/") + MessageFormat.format((String)nameFormat, name);
        String path = base;
        try
        {
            for (int i = 2; server.pathExists(path); i++)
            {
                path = base + " (" + i + ")";
            }
        }
        catch (ConfigServiceException e)
        {
            return path;
        }
        return path;
    }
}
