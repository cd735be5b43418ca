/*
 * Stand-in for the maker's directory-service attribute list (its management framework, which
 * can't be had): the items of a list attribute of a directory element.
 */
package com.bradetec.mf.common.config;

import java.util.ArrayList;

public interface IAttributeList
{
    int getCount();

    Object getItem(int index);

    /** The items, in a new list. */
    ArrayList getItems();

    void deleteAttributeItem(int index) throws ReadOnlyException;
}
