package com.bradetec.storage.impl;

import com.bradetec.storage.IObjectInfo;

/**
 * Holder of class type and size. Its package-visible fields can be changed by other classes in
 * this package.
 */
public final class ObjectInfo implements IObjectInfo
{
    int m_classType;
    int m_size;

    ObjectInfo(int classType, int size) { m_classType = classType; m_size = size; }

    /**
     * Returns the class ID.
     *
     * @return the class ID of the object.
     */
    public int getClassType() { return m_classType; }

    /**
     * Returns the exact size in bytes of the object
     *
     * @return the size in bytes of the object.
     */
    public int getSize() { return m_size; }
}
