package com.bradetec.storage.impl;

/**
 * A note about one slot of a page's objects buffer, undone by ObjectsBuffer.undo.
 */
interface IObjectsBufferNote extends IPageNote
{
    byte getSlotNum();
}
