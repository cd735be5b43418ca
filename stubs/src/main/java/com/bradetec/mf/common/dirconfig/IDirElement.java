/*
 * Stand-in for the management framework's element as the directory service hands it out (the
 * maker's library, which can't be had).
 */
package com.bradetec.mf.common.dirconfig;

import com.bradetec.mf.common.config.IElement;
import com.bradetec.mf.common.config.query.AttributeName;

public interface IDirElement extends IElement
{
    /** The attribute the name's components lead to, or null. */
    Object getAttribute(AttributeName name);
}
