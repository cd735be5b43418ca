package com.bradetec.storage.impl;

import java.io.IOException;

/**
 * Thrown while undoing a note when the page can't take the old value back; the page then keeps
 * what it holds.
 */
final class UndoFailure extends IOException
{
    UndoFailure()
    {
    }
}
