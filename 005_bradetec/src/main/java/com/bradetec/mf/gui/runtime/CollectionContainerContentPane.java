/*
 * Table pane for a container collection, with three StateTableColumn columns headed Name, Host and
 * State.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.plugin.IPlugin;

import javax.swing.table.TableColumn;

public class CollectionContainerContentPane extends CollectionContentPane
{
    public CollectionContainerContentPane(IPlugin plugin)
    {
        super(plugin);
    }
    
	public TableColumn[] getColumns()
	{
		return new TableColumn[] {
            new StateTableColumn(0, "Name", 0, 50),
            new StateTableColumn(1, "Host", 2, 25),
            new StateTableColumn(2, "State", 1, 25)
		};
	}
}
