/*
 * Shows message counts per routing node for a broker, as a console tree node that has no children.
 * createPluginContentPane checks the parent BrokerRuntimePlugin's state and permissions, then
 * builds a RoutingQueueRuntimeContentPane. That pane gets its rows through getStatistics, which
 * passes the text of the filter field to the parent's getRoutingStatistics action. Both table
 * columns read IRoutingStatistic rows, so the parent action must return a List of them; any other
 * row object yields null cells.
 */
package com.bradetec.mq.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.runtime.AbstractRuntimePlugin;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.table.MessageContentPane;
import com.bradetec.ma.gui.table.ObjectColumn;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mf.common.runtime.IState;
import com.bradetec.mf.common.security.ManagePermissionDeniedException;
import com.bradetec.mq.common.runtime.IRoutingStatistic;

import java.awt.BorderLayout;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.table.TableColumn;

public final class RoutingQueueRuntimePlugin extends AbstractRuntimePlugin
{
    /** Start of the title of a routing queue's browser frame; the routing node's name follows. */
    public static final String BROWSING_FRAME_TITLE_PREFIX = "Routing queue: ";

    public RoutingQueueRuntimePlugin(IPluginContext context, String id, Map data)
    {
        super(context, id, data);
    }

    public boolean expand()
    {
        return false;
    }

    public JPropSheetDialog getPropSheetDialog()
    {
        return null;
    }

    public IContentPane createPluginContentPane()
    {
        // The cast assumes the parent is always a BrokerRuntimePlugin; any other parent throws
        // ClassCastException here.
        BrokerRuntimePlugin broker = (BrokerRuntimePlugin)getParent();
        IState state = broker.getAttributes().getState();
        // No pane is built when the broker has no state or reports state code 1. This check comes
        // first, so isActivityAllowed is only called for a broker that has a usable state.
        if (state == null || state.getState() == 1)
        {
            return null;
        } 
        
		// isActivityAllowed may throw ManagePermissionDeniedException. The exception is reported
		// to the console and also turned into a message pane, so the user sees text instead of a
		// table.
		try {
			if (!broker.isActivityAllowed()) {
				return new MessageContentPane(this, "Broker in 'Standby' or 'Waiting' state - Broker operations can be viewed on the peer broker");
			}
		} catch (ManagePermissionDeniedException e)
		{
			MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
			return new MessageContentPane(this, "You do not have permission to get this information");
		}

        return new RoutingQueueRuntimeContentPane(this);
    }

    /**
     * The prefix is passed on unchanged, even when null, as the single String argument that the
     * signature array declares. The returned List is cast without a check, and its elements become
     * the rows that NameTableColumn and CountTableColumn read.
     */
    public List getStatistics(java.lang.String prefix)
    {
        AbstractRuntimePlugin parent = (AbstractRuntimePlugin)getParent();
        Object[] parameters = { prefix };
        String[] signatures = { String.class.getName() };
        List plist = (List)parent.invokeAction("getRoutingStatistics", parameters, signatures);
        return plist;
    }


    /**
     * Only menu type 5 gets the inherited items; every other type gets null.
     */
    public JComponent[] getMenuItems(int menuType)
    {
        switch (menuType)
        {
            case 5:
                return super.getMenuItems(menuType);
            default:
                return null;
        }
    }
        
    /**
     * Table column holding each IRoutingStatistic row's routing node name.
     */
    class NameTableColumn extends ObjectColumn 
    {

        public NameTableColumn(int index, String name, int width)
        {
            super(index, name, width);
        }
 
        public Object getColumnValue(Object rowModel)
        {
          if (rowModel != null && rowModel instanceof IRoutingStatistic ) {
                    IRoutingStatistic routingData = (IRoutingStatistic)rowModel;
                    return routingData.getRoutingNodeName();
            }
            return null;
        }
    }

    /**
     * Table column holding the row's message count, boxed as an Integer.
     */
    class CountTableColumn extends ObjectColumn 
    {

        public CountTableColumn(int index, String name, int width)
        {
            super(index, name, width);
        }
 
        public Object getColumnValue(Object rowModel)
        {
          if (rowModel != null && rowModel instanceof IRoutingStatistic ) {
                    IRoutingStatistic routingData = (IRoutingStatistic)rowModel;
                    return new Integer(routingData.getMessageCount());
            }
            return null;
        }
    }

    public final class RoutingQueueRuntimeContentPane
        extends ChildRuntimePluginContentPane
    {

        public RoutingQueueRuntimeContentPane(IPlugin plugin)
        {
            super(plugin);
            // The filter panel sits below the table; getPrefix reads its text field.
            add(createFilterPanel(), BorderLayout.SOUTH);

        }

       public TableColumn[] getColumns()
        {
            String nameTitle =
                ResourceManager.getString(getClass(),
                    "runtime.routing_queue.table.column.name");
            String countTitle =
                ResourceManager.getString(getClass(),
                    "runtime.routing_queue.table.column.count");

            // Indexes 0 and 1 follow the order of the array, and both columns get width 50.
            TableColumn[] cols =
                {
                    new NameTableColumn(0, nameTitle, 50),
                    new CountTableColumn(1, countTitle, 50) };

            return cols;
        }


        /**
         * Returns the filter text, or null when there is no field. Reading the text also moves
         * keyboard focus to the field.
         */
        private String getPrefix()
        {
            String prex = null;

            if (m_prefixTextField != null)
            {
                prex = m_prefixTextField.getText();
                m_prefixTextField.requestFocus();
            }
            return prex;
        }


        /**
         * Called when rows are loaded, so each reload asks the parent action again using the
         * filter text as it is at that moment.
         */
        protected java.util.List getRowModel(IPlugin plugin)
        {

            getPrefix();
            return ((RoutingQueueRuntimePlugin)plugin).getStatistics(getPrefix()); 
        }
        
        /**
         * Same rule as the plugin: only menu type 5 has items.
         */
        public JComponent[] getMenuItems(int menuType)
        {
            switch (menuType)
            {
                case 5:
                    return super.getMenuItems(menuType);
                default:
                    return null;
            }
        }
       
    }
}
