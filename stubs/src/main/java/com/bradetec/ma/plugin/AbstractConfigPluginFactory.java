/*
 * Stand-in for the management console's base of configuration plug-in factories (the maker's
 * console, which can't be had).
 */
package com.bradetec.ma.plugin;

public abstract class AbstractConfigPluginFactory extends AbstractPluginFactory implements IConfigPluginFactory
{
}
