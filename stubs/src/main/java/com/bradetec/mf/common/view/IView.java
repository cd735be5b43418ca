/*
 * Stand-in for the maker's logical view of the directory service: folders and the configurations
 * (links) in them, addressed by path ("/" is the root folder).
 */
package com.bradetec.mf.common.view;

import java.io.Serializable;

public interface IView extends Serializable
{
    IFolder getRootFolder();

    IViewElement getElement(String path);
}
