/*
 * Stand-in for the maker's element of the directory-service view (a folder or a link).
 */
package com.bradetec.mf.common.view;

import java.io.Serializable;

public interface IViewElement extends Serializable
{
    IViewAttributes getAttributes();
}
