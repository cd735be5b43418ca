/*
 * Stand-in for the management console's permission check (the maker's console, which can't be
 * had). The console stand-in has no management permissions (the domain stand-in signs nobody
 * in), so every node is readable.
 */
package com.bradetec.ma.gui.perms;

import com.bradetec.ma.plugin.IPlugin;

import javax.swing.JComponent;

public final class ManagementSecurityUtils
{
    private ManagementSecurityUtils()
    {
    }

    public static Readability getReadability(IPlugin plugin)
    {
        return new Readability(true, null);
    }

    /** The permission items of a component's menu: none, as the stand-in keeps no permissions. */
    public static JComponent[] getComponentPermissionsMenuItems(IPlugin configuration, String componentPath)
    {
        return new JComponent[0];
    }

    public static final class Readability
    {
        public final boolean readable;
        public final String message;

        public Readability(boolean readable, String message)
        {
            this.readable = readable;
            this.message = message;
        }
    }
}
