package com.bradetec.mq.gui.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.ObjectColumn;
import com.bradetec.ma.gui.table.ObjectListContentPane;
import com.bradetec.ma.gui.util.FilterTableModel;
import com.bradetec.ma.gui.util.JBrowseButton;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.ma.plugin.IPlugin;

import java.awt.event.ActionEvent;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.table.TableColumn;

import org.junit.jupiter.api.Test;

/** The console rules the broker's runtime panes rest on: row tables and models, list panes, toolbar buttons. */
class MQRuntimeRulesTest
{
    static final TableColumn[] COLUMNS = {new ObjectColumn(0, "Row", 10)};

    /** A list pane as the broker's panes are: its own table in place of the first, and totals made in setTableData. */
    static final class TotalsPane extends ObjectListContentPane
    {
        final List<String> rows = new ArrayList<>(List.of("a", "b"));
        int totals;

        TotalsPane()
        {
            super((IPlugin)Proxy.newProxyInstance(IPlugin.class.getClassLoader(), new Class[] {IPlugin.class}, (proxy, method, args) -> null));
        }

        public TableColumn[] getColumns()
        {
            return COLUMNS;
        }

        protected void initUI()
        {
            m_table = new JRowTable(new FilterTableModel(COLUMNS), "own");
        }

        protected List getRowModel(IPlugin plugin)
        {
            return new ArrayList<>(rows);
        }

        public void setTableData(IPlugin plugin)
        {
            super.setTableData(plugin);
            totals++;
        }
    }

    @Test
    void listPanesRefreshThroughSetTableDataIntoTheTableTheyPutInPlace()
    {
        TotalsPane pane = new TotalsPane();
        pane.refresh();
        assertEquals(1, pane.totals);
        assertEquals("own", pane.getTable().getName());
        assertEquals(2, pane.getTable().getRowCount());
        pane.rows.add("c");
        pane.refresh();
        assertEquals(2, pane.totals);
        pane.getTable().setRowSelectionInterval(2, 2);
        assertEquals("c", pane.getSelectedItem());
    }

    @Test
    void rowModelsAreFoundByEqualityAndRowTablesTakeTheirModelsColumns()
    {
        IModelTableModel model = new FilterTableModel(COLUMNS, List.of("queue1", "queue2"), true);
        assertEquals(1, model.getIndexOf("queue2"));
        assertEquals(-1, model.getIndexOf("queue3"));
        JRowTable table = new JRowTable(model, "queues");
        assertEquals(1, table.getColumnCount());
        assertEquals("queue1", table.getValueAt(0, 0));
    }

    @Test
    void browseButtonsShowTheirActionsIconOrDots()
    {
        Action plain = new AbstractAction("Choose")
        {
            public void actionPerformed(ActionEvent e)
            {
            }
        };
        assertEquals("...", new JBrowseButton(plain).getText());
        Action play = new AbstractAction("Next page", ResourceManager.getIcon(MQRuntimeRulesTest.class, "browser.play"))
        {
            public void actionPerformed(ActionEvent e)
            {
            }
        };
        assertNull(new JBrowseButton(play).getText());
    }
}
