/*
 * Stand-in for the management console's base of container extension factories (the maker's
 * console, which can't be had): by default an extension depends on no component.
 */
package com.bradetec.ma.plugin;

public abstract class AbstractExtensionFactory implements IContainerExtensionFactory
{
    public boolean isComponentDependent(String type, String productVersion, String configVersion)
    {
        return false;
    }
}
