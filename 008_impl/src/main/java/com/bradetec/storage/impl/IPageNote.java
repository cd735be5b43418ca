package com.bradetec.storage.impl;

/**
 * A note about a change on one page, undone on that page.
 */
interface IPageNote extends INote
{
}
