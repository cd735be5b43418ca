/*
 * Stand-in for the management console's permission check (the maker's console, which can't be
 * had). The console stand-in has no management permissions (the domain stand-in signs nobody
 * in), so every node is readable.
 */
package com.bradetec.ma.gui.perms;

import com.bradetec.ma.plugin.IPlugin;

public final class ManagementSecurityUtils
{
    private ManagementSecurityUtils()
    {
    }

    public static Readability getReadability(IPlugin plugin)
    {
        return new Readability(true, null);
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
