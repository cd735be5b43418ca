/*
 * Table pane for a component collection, with four StateTableColumn columns headed Name,
 * Container, State and Last Error.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.plugin.IPlugin;

import javax.swing.table.TableColumn;

public class CollectionComponentContentPane extends CollectionContentPane
{
    public CollectionComponentContentPane(IPlugin plugin)
    {
        super(plugin);
    }
    
	public TableColumn[] getColumns()
	{
		// The first argument of each column is its position, so Container sits second even though
		// its third argument is 3.
		return new TableColumn[] {
			new StateTableColumn(0, "Name", 0, 25),
			new StateTableColumn(1, "Container", 3, 25),
			new StateTableColumn(2, "State", 1, 25),
			new StateTableColumn(3, "Last Error", 4, 25)
		};
	}
}
