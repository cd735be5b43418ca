/*
 * Stand-in for the management console's paste action (the maker's console, which can't be had):
 * the naming of pasted copies, which copy operations of the plug-ins use. The stand-in console
 * offers no clipboard.
 */
package com.bradetec.ma.gui.action;

import com.bradetec.ma.gui.config.AbstractConfigPlugin;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.standin.ds.DirectoryStore;

import java.text.MessageFormat;

public final class PastePluginAction
{
    private PastePluginAction()
    {
    }

    /** The name patterns of a copy ({0} the name, {1} a number): the first, then the second numbered. */
    public static <T> T getNameFormat(boolean convert, AbstractConfigPlugin plugin)
    {
        return (T)new String[] {"Copy of {0}", "Copy ({1}) of {0}"};
    }

    /** The first path in the folder that follows the patterns and is free. */
    public static String getValidPath(IConfigServer server, String basePath, String name, String[] pattern) throws ConfigServiceException
    {
        String path = DirectoryStore.child(basePath, MessageFormat.format(pattern[0], name));
        for (int i = 2; server.pathExists(path); i++)
        {
            path = DirectoryStore.child(basePath, MessageFormat.format(pattern[1], name, i));
        }
        return path;
    }
}
