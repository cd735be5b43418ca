/*
 * Part of the management console stand-in's tables (the maker's console can't be had): a column
 * that computes its cell from the row model.
 */
package com.bradetec.ma.gui.table;

interface ColumnValue
{
    Object getColumnValue(Object rowModel);
}
