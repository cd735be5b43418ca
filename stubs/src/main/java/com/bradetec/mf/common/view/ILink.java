/*
 * Stand-in for the maker's link of the directory-service view: a configuration shown in a folder.
 */
package com.bradetec.mf.common.view;

public interface ILink extends IViewElement
{
}
