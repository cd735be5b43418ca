/*
 * Stand-in for the maker's folder of the directory-service view.
 */
package com.bradetec.mf.common.view;

public interface IFolder extends IViewElement
{
    String[] list();
}
