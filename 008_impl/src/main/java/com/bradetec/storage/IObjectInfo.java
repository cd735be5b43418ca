package com.bradetec.storage;

/**
 * What the store tells of one object: its class type and its size in bytes.
 */
public interface IObjectInfo
{
    int getClassType();

    int getSize();
}
