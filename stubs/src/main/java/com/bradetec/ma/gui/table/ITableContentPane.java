/*
 * Stand-in for the management console's table pane interface (the maker's console, which can't be
 * had).
 */
package com.bradetec.ma.gui.table;

import com.bradetec.ma.gui.util.JRowTable;

public interface ITableContentPane extends IContentPane
{
    Object[] getSelectedItems();

    JRowTable getTable();
}
