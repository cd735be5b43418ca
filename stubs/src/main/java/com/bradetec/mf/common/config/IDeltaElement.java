/*
 * Stand-in for the management framework's changed element (the maker's library, which can't be
 * had): what IElement.doneUpdate gives, for the directory service to store.
 */
package com.bradetec.mf.common.config;

public interface IDeltaElement
{
}
