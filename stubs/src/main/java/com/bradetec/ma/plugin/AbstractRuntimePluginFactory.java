/*
 * Stand-in for the management console's base of runtime plug-in factories (the maker's
 * console, which can't be had).
 */
package com.bradetec.ma.plugin;

public abstract class AbstractRuntimePluginFactory extends AbstractPluginFactory implements IRuntimePluginFactory
{
}
