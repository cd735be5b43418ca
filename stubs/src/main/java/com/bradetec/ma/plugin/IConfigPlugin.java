/*
 * Stand-in for the management console's configuration plug-in interface (the maker's console,
 * which can't be had).
 */
package com.bradetec.ma.plugin;

public interface IConfigPlugin extends IPlugin
{
    /** True when the node shows a template (its bean is an IConfigPrototype). */
    boolean isTemplatePrototype();
}
