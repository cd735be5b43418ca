/*
 * Stand-in for the management console's content pane interface (the maker's console, which can't
 * be had): what the console shows beside the tree for the selected node.
 */
package com.bradetec.ma.gui.table;

public interface IContentPane
{
    void refresh();

    Object getSelectedItem();
}
