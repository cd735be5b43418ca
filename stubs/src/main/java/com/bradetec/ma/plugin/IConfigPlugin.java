/*
 * Stand-in for the management console's configuration plug-in interface (the maker's console,
 * which can't be had).
 */
package com.bradetec.ma.plugin;

public interface IConfigPlugin extends IPlugin
{
    /** True for a template's node. */
    boolean isTemplatePrototype();
}
