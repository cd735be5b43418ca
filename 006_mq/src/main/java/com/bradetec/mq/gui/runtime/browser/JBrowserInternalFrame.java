/*
 * Shows a message browser in an internal frame: a top table lists a batch of message headers
 * fetched from an IBrowser, and a tabbed pane below shows the selected message's header fields,
 * properties and body. maInitialize builds both halves, fills the buffer-size field from the
 * browser and loads the first batch. List selection changes drive updateMessageSelection, which
 * refills the header and property tables and, only while the Body tab is showing, fetches the full
 * message once per selection, tracked by m_bodyUpdated. Toolbar actions call the browser with a
 * buffer size validated to 1..100 and replace the list, while m_justReset decides whether rewind
 * is offered. maCleanup releases the browser and tables.
 */
package com.bradetec.mq.gui.runtime.browser;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.runtime.propsheets.RuntimeBean;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.ObjectColumn;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JBrowseButton;
import com.bradetec.ma.gui.util.JMAInternalFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.mq.common.runtime.IDestination;
import com.bradetec.mq.common.runtime.IMessageHeader;
import com.bradetec.mq.common.runtime.JMSObjectFactory;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.jms.Destination;
import javax.jms.Message;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import progress.message.jclient.DeliveryMode;

/**
 * Its constructor only stores the browser and sets the title; every component is created later in
 * maInitialize, so the table, field and action members stay null until that call.
 */
public final class JBrowserInternalFrame extends JMAInternalFrame
{
	// GUI constants and class members
	private static final int FETCH_SIZE_MAX = 100;
	private static final String[] PROPERTY_TYPES = { "boolean", "byte", "short", "int", "long", "float", "double", "String" };

    // Instance members
	private JRowTable m_table;
	/**
	 * Header detail table; its RowModel name/value rows are rebuilt on every selection change.
	 */
	private JRowTable m_header;
	/**
	 * Property detail table; its rows carry name, value and a short type name.
	 */
	private JRowTable m_property;
	private JTextArea m_body;
	/**
	 * Buffer-size field, parsed by getUIFetchSize before every rewind, play or advance.
	 */
	private JTextField m_msgBuffer;
	private IBrowser m_browser;
	/**
	 * The tabbed pane handling all message details.
	 */
	private JTabbedPane m_tab;
	/**
	 * True once the body area holds the body for the current selection; cleared on every selection
	 * change, so opening the Body tab fetches the message at most once per selection.
	 */
	private boolean m_bodyUpdated;
	/**
	 * True initially and right after a rewind; updateMessageModel disables the rewind action while
	 * it is set, so rewind is offered only after a search, play or advance.
	 */
	private boolean m_justReset = true;
	private JTextField m_search;
	private Action m_searchAction;
	private Action m_deleteAction;
	private Action m_resetAction;
	private Action m_playAction;
	private Action m_advanceAction;

    public JBrowserInternalFrame(RuntimeBean bean, IBrowser browser)
    {
    	super("broker.browser");
    	
		// store reference to browser store
		m_browser = browser;
				
		// The browser is stored first because the title comes from its toString.
		setTitle(m_browser.toString());
		setFrameIcon( ResourceManager.getIcon( getClass(), "Application18" ) );
    }

    public void maInitialize()
    {
        try
        {
			// create simple 2 panel split pane;
			// top is message list, bottom is message details
        	JSplitPane sp = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, createMessagesPanel(), createDetailsPane());
        	// The JSplitPane constructor above has already run createMessagesPanel, so m_table and
        	// m_msgBuffer exist before the lines below use them.
        	getContentPane().add(sp);
        	// The divider is placed at 200 pixels, giving that height to the message list.
        	sp.setDividerLocation(200);
        	
			// populate initial list of messages and clear message selection
        	m_msgBuffer.setText(Integer.toString(m_browser.getFetchSize()));
        	updateMessageModel(m_browser.getNext());
        	// Called directly so the detail tabs are cleared and delete is disabled to match the
        	// empty selection after the first load.
        	updateMessageSelection(m_table.getSelectionModel());
        }
        catch(Exception e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(4, "Unable to initialize dialog.", e, true);
        }
    }

    /**
     * Releases the browser, then each table, nulling each field so a repeated call skips work
     * already done.
     */
    public void maCleanup()
    {
        // cleanup browser and tables
    	if(m_browser != null)
    	{
    		m_browser.cleanup();
    		m_browser = null;
    	}
    	if(m_table != null)
    	{
    		m_table.cleanup();
    		m_table = null;
    	}
    	if(m_header != null)
    	{
    		m_header.cleanup();
    		m_header = null;
    	}
    	if(m_property != null)
    	{
    		m_property.cleanup();
    		m_property = null;
    	}

    	// cleanup remaining
		m_body = null;
    }

	private JPanel createMessagesPanel() throws Exception
    {
		// create message panel and table column definition
        final TableColumn[] COL_MESSAGE =
        {
            new MessageTableColumn(0, "MessageID", MessageTableColumn.JMS_MESSAGE_ID),
            new MessageTableColumn(1, "Destination", MessageTableColumn.JMS_DESTINATION),
        	new MessageTableColumn(2, "Broker Name", MessageTableColumn.JMS_BROKER_NAME)
        };

        // Columns 0..2 show message ID, destination and broker name; the third MessageTableColumn
        // argument picks the header getter. The second JRowTable argument is a key built from the
        // class name plus a suffix, and the suffixes .1, .2 and .3 keep the three tables' keys
        // apart.
        m_table = new JRowTable(COL_MESSAGE, new String(this.getClass().getName() + ".1") );
        m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent evt)
            {
                try
                {
                    // Skips intermediate events while a selection is being dragged, so the details
                    // and any body fetch run once for the final selection.
                    if( ! evt.getValueIsAdjusting())
                    	updateMessageSelection((ListSelectionModel)evt.getSource());
                }
                catch(Exception e)
                {
                	MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, true);
                }
            }
        });

		ExtendedJScrollPane scroller = new ExtendedJScrollPane(m_table);
		// Matching the viewport colour to the table makes the empty space below the last row look
		// like part of the table.
		scroller.getViewport().setBackground(m_table.getBackground());
        JPartitionPanel panel = new JPartitionPanel(true, "r,p", null);
        panel.add(scroller);
        panel.add(createEntryPanel());
        
		return panel;
    }

	/**
	 * Creates the five actions and the toolbar row; when no browser is present every action is
	 * disabled so no button can reach a null browser.
	 */
	private JPanel createEntryPanel()
	{
		// init toolbar actions
		m_searchAction = new SearchAction();
		m_deleteAction = new DeleteAction();
		m_resetAction = new RewindAction();
		m_playAction = new PlayAction();
		m_advanceAction = new AdvanceAction();
		
    	m_msgBuffer = new JTextField(4);
    	m_search = new JTextField(25);
    	// Binding the action to the field makes Enter in the search box run the same search as its
    	// button.
    	m_search.setAction(m_searchAction);
    	if(m_browser == null)
    	{
    		// disable controls
    		m_searchAction.setEnabled(false);
    		m_deleteAction.setEnabled(false);
    		m_resetAction.setEnabled(false);
    		m_playAction.setEnabled(false);
    		m_advanceAction.setEnabled(false);
    	}

    	JPartitionPanel panel = new JPartitionPanel(false, "p,p,p,p,p,r,p,p,p,p,p", null);
        panel.add(new JLabel("Search:"));
        panel.add(m_search);
        panel.add(new JBrowseButton(m_searchAction));
        panel.add(new JSeparator(SwingConstants.VERTICAL));
        panel.add(new JBrowseButton(m_deleteAction));
        
        // add spacer for alignment to the right
        panel.add(new JPanel());
        // The empty panel added just before is the sixth child and matches the only "r" entry in
        // the layout string, so adding or removing a child before it shifts which component takes
        // that slot.
        panel.add(new JLabel("Buffer size:"));
        panel.add(m_msgBuffer);
        panel.add(new JBrowseButton(m_resetAction));
        panel.add(new JBrowseButton(m_playAction));
        panel.add(new JBrowseButton(m_advanceAction));
        
        return panel;
	}

    private JTabbedPane createDetailsPane()
    {
		// create tabbed pane for details
		m_tab = new JTabbedPane();
        m_tab.addChangeListener(new ChangeListener()
        {
        	// Only supplies the first selected row; updateMessageBody decides whether the newly
        	// shown tab is Body and whether a fetch is still needed.
        	public void stateChanged(ChangeEvent evt)
            {
            	// select first row of current and update details
	    		int[] rowSel = m_table.getSelectedRows();
				if(rowSel.length > 0)
				{
					IMessageHeader header = (IMessageHeader)((IModelTableModel)m_table.getModel()).getRowModel(rowSel[0]);
					updateMessageBody(header);
				}
            }
        });

		// create header table column definition
		final TableColumn COL_HEADER[] =
		{
		    new HeaderTableColumn(HeaderTableColumn.NAME, "Name", HeaderTableColumn.NAME, 60),
		    new HeaderTableColumn(HeaderTableColumn.VALUE, "Value", HeaderTableColumn.VALUE, 40)
		};
		// For header and property columns the selector constant doubles as the column index; the
		// last argument is the column width.
		m_header = new JRowTable(COL_HEADER, new String(this.getClass().getName() + ".2") );

		// create property table column definition
		final TableColumn COL_PROPERTY[] =
		{
		    new PropertyTableColumn(PropertyTableColumn.NAME, "Name", PropertyTableColumn.NAME, 50),
		    new PropertyTableColumn(PropertyTableColumn.VALUE, "Value", PropertyTableColumn.VALUE, 30),
			new PropertyTableColumn(PropertyTableColumn.TYPE, "Type", PropertyTableColumn.TYPE, 20)
		};
		m_property = new JRowTable(COL_PROPERTY, new String(this.getClass().getName() + ".3") );
		
		m_body = new JTextArea();
		
		ExtendedJScrollPane spHeader = new ExtendedJScrollPane(m_header);
		ExtendedJScrollPane spProperty = new ExtendedJScrollPane(m_property);
		spHeader.getViewport().setBackground(m_header.getBackground());
		spProperty.getViewport().setBackground(m_property.getBackground());

		// add tabs to tabbed pane
		m_tab.add(spHeader, "Header");
		m_tab.add(spProperty, "Properties");
		// The "Body" title must match the literal tested in updateMessageBody, otherwise the body
		// is never loaded.
		m_tab.add(new ExtendedJScrollPane(m_body), "Body");
		
		return m_tab;
    }

	/**
	 * Clears the list and appends the headers in array order at the current row count; an empty
	 * array leaves the list empty. Rewind is enabled from m_justReset, so callers set that flag
	 * before calling here.
	 */
	private void updateMessageModel(IMessageHeader[] header)
	{
		// cleanup table content
		IModelTableModel tableModel = (IModelTableModel)m_table.getModel();
        tableModel.clear();
		
        // populate table
        for(int i=0; i<header.length; i++)
            tableModel.insertRow(header[i], tableModel.getRowCount());

	    // enable reset unless just reset
	    m_resetAction.setEnabled(!m_justReset);
	}

    /**
     * Details appear only for exactly one selected row; with none or several, header stays null
     * and all three detail views are cleared, while delete stays enabled for any non-empty
     * selection. Example: selecting rows 2 and 5 enables delete but empties the detail tabs.
     * m_bodyUpdated is reset before updateMessageBody so the new selection's body is fetched if
     * the Body tab is open.
     */
    private void updateMessageSelection(ListSelectionModel lsModel) throws Exception
    {
		int[] rowSel = m_table.getSelectedRows();

		// retrieve selected message from table
		IMessageHeader header = null;
		if(rowSel.length == 1)
			header = (IMessageHeader)((IModelTableModel)m_table.getModel()).getRowModel(rowSel[0]);
		
		// enable/disable delete action
	    m_deleteAction.setEnabled(rowSel.length > 0);
	    
		// clear previous body update
		m_bodyUpdated = false;

		// update details for this one message
		updateMessageHeader(header);
		updateMessageProperties(header);
		updateMessageBody(header);
    }

    private void updateMessageHeader(IMessageHeader header) throws Exception
    {
		// get header table model and clear existing content
		IModelTableModel model = (IModelTableModel)m_header.getModel();
		// Cleared before the null check so a null header leaves the table empty.
		model.clear();
		
		// null check
		if(header == null)
			return;

        // populate header table
        model.insertRow(new RowModel("CorrelationID", header.getJMSCorrelationID()), 0);
        // Ten rows are inserted at indexes 0..9 in the order shown; delivery mode, destinations,
        // times and the redelivered flag are turned into display strings by the static helpers.
        model.insertRow(new RowModel("Delivery Mode", decodeDelivery(header.getJMSDeliveryMode())), 1);
        model.insertRow(new RowModel("Destination", decodeDestination(header.getJMSDestination())), 2);
        model.insertRow(new RowModel("Expiration", decodeLongTime(header.getJMSExpiration())), 3);
        model.insertRow(new RowModel("MessageID", header.getJMSMessageID()), 4);
        model.insertRow(new RowModel("Priority", new Integer(header.getJMSPriority())), 5);
        model.insertRow(new RowModel("Redelivered", decodeYesNoBoolean(header.getJMSRedelivered())), 6);
        model.insertRow(new RowModel("Reply To", decodeDestination(header.getJMSReplyTo())), 7);
        model.insertRow(new RowModel("Timestamp", decodeLongTime(header.getJMSTimestamp())), 8);
        model.insertRow(new RowModel("Type", header.getJMSType()), 9);
    }

    /**
     * Lists every property name from the header, with its value and the simple class name of that
     * value, appending rows in enumeration order.
     */
    private void updateMessageProperties(IMessageHeader header) throws Exception
    {
		// get property table model and clear existing content
		IModelTableModel model = (IModelTableModel)m_property.getModel();
		model.clear();
		
		// null check
		if(header == null)
			return;
        
        // get property list to populate table
        Enumeration propertyNames = header.getPropertyNames();
        while(propertyNames.hasMoreElements())
        {
            String propertyName = (String)propertyNames.nextElement();
            Object propertyValue = header.getObjectProperty(propertyName);

            // get type from value; find last occurrence of '.' and truncate
            String propertyType = propertyValue.getClass().getName();
            // Example: java.lang.Integer becomes Integer; a name without a dot is kept whole
            // because lastIndexOf returns -1 and the substring starts at 0.
            propertyType = propertyType.substring(propertyType.lastIndexOf('.') + 1);
            
            RowModel rowModel = new RowModel(propertyName, propertyValue, propertyType);
            model.insertRow(rowModel, model.getRowCount());
        }
    }

	/**
	 * A null header clears the text. Otherwise a message is fetched only when the selected tab's
	 * title is "Body" and m_bodyUpdated is false, so while Header or Properties is showing no
	 * fetch happens.
	 */
	private void updateMessageBody(IMessageHeader header)
	{
		// null check
		if(header == null)
		{
			m_body.setText("");
			return;
		}
		
		// update only when current tab is body and not updated yet
		if( "Body".equals(m_tab.getTitleAt(m_tab.getSelectedIndex())) && ! m_bodyUpdated )
		{
			try
			{
				// fetch message and update only if message still available
				Message msg = m_browser.getMessage(header);
				if(msg != null)
					m_body.setText( BodyFormatter.messageAsString(msg) );
				else
					m_body.setText("");
				// The flag is also set when the message is no longer available. The area is then
				// cleared and is not fetched again for this selection.
				m_bodyUpdated = true;
			}
			catch(BrowserException e)
			{
				// m_bodyUpdated stays false here, so the next tab switch or selection tries the
				// fetch again.
				MgmtConsole.getMgmtConsole().notifyMessage(4, e.getMessage(), e, true);
			}
		}
	}

	/**
	 * Example: "50" returns 50, while "0", "101", "abc" or an empty field all end in a
	 * BrowserException naming the range 1..100.
	 */
	private int getUIFetchSize() throws BrowserException
	{
	    int value = -1;
		int tmp;

    	try
    	{
    		tmp = Integer.parseInt(m_msgBuffer.getText());
    		// Throwing NumberFormatException for an out-of-range number lets non-numbers and bad
    		// ranges share one catch and one message.
    		if (tmp <= 0 || tmp > FETCH_SIZE_MAX)
    			throw new NumberFormatException(Integer.toString(tmp));
    	}
    	catch (NumberFormatException e)
    	{
    		throw new BrowserException("Invalid buffer size.\n" +
    									"Must be a number in the range 1.." + Integer.toString(FETCH_SIZE_MAX));
    	}

    	value = tmp;

    	return value;
	}

	//
	// static helpers
	//
	private static String decodeDestination(IDestination dest)
	{
		// A null destination returns null without calling JMSObjectFactory; otherwise the text is
		// the toString of the created javax.jms Destination.
		if(dest == null)
			return null;

        Destination destination = JMSObjectFactory.createJMSDestination(dest);
		return destination.toString();
	}

	/**
	 * Formats expiration and timestamp values through Helper.getDateTimeString.
	 */
	private static String decodeLongTime(long value)
	{
		return Helper.getDateTimeString(new Long(value), "");
	}
    
	/**
	 * The literal codes 1 and 2 and the two DeliveryMode constants each map to a label; any other
	 * code returns null. The literal tests run first, so they win over a constant with the same
	 * value.
	 */
	private static String decodeDelivery(int value)
	{
	    if (value == 1)
		    return "non-persistent";
		else if (value == DeliveryMode.NON_PERSISTENT_REPLICATED)
		    return "non-persistent-replicated";
		else if (value == 2)
	        return "persistent";
		else if (value == DeliveryMode.DISCARDABLE)
			return "discardable";
		else
			return null;
	}

	/**
	 * Shared by the header table and BooleanTableCellRenderer so both show the same yes/no text.
	 */
	private static String decodeYesNoBoolean(boolean value)
	{
		return value ? "yes" : "no";
	}

	//
	// static helper classes
	//
	
    // column definitions
    public static class MessageTableColumn extends ObjectColumn
    {
        // JMS message columns
        public static final int JMS_ID = 0;
        public static final int JMS_DELIVERY_MODE = 1;
        public static final int JMS_DESTINATION = 2;
        public static final int JMS_EXPIRATION = 3;
        public static final int JMS_MESSAGE_ID = 4;
        public static final int JMS_PRIORITY = 5;
        public static final int JMS_REDELIVERED = 6;
        public static final int JMS_REPLY_TO = 7;
        public static final int JMS_TIMESTAMP = 8;
        public static final int JMS_TYPE = 9;
        public static final int JMS_BROKER_NAME = 10;
        

		// instance members
		private int m_column;

		/**
		 * The column constant is a selector for the header getter, not the display position, so
		 * the two can differ: the list's column 1 uses JMS_DESTINATION, value 2.
		 */
		public MessageTableColumn(int index, String name, int column)
		{
			super(index, name, -1);
			m_column = column;
		}

		public MessageTableColumn(int index, String name, int column, Class cellClass, TableCellRenderer tcr)
		{
			super(index, name, -1, tcr);
			m_column = column;
			setColumnClass(cellClass);
		}

		public Object getColumnValue(Object rowModel)
		{
		    Object value = null;
            IMessageHeader header = (IMessageHeader)rowModel;
			
		    try
		    {
			    // An unknown selector leaves value null; an exception from a getter is reported to
			    // the console and the cell also gets null.
			    switch(m_column)
			    {
			        case JMS_ID: value = header.getJMSCorrelationID(); break;
			        case JMS_DELIVERY_MODE: value = new Integer(header.getJMSDeliveryMode()); break;
			        case JMS_DESTINATION: value = decodeDestination(header.getJMSDestination()); break;
			        case JMS_EXPIRATION: value = new Long(header.getJMSExpiration()); break;
			        case JMS_MESSAGE_ID: value = header.getJMSMessageID(); break;
			        case JMS_PRIORITY: value = new Integer(header.getJMSPriority()); break;
			        case JMS_REDELIVERED: value = new Boolean(header.getJMSRedelivered()); break;
			        case JMS_REPLY_TO: value = decodeDestination(header.getJMSReplyTo()); break;
			        case JMS_TIMESTAMP: value = new Long(header.getJMSTimestamp()); break;
			        case JMS_TYPE: value = header.getJMSType(); break;
			        case JMS_BROKER_NAME: value = header.getBrokerName(); break;
			    }
		    }
		    catch(Exception e)
		    {
		    	MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, true);
		    }
            
			return value;
		}
    }

    /**
     * Reads NAME or VALUE from a RowModel; used for the header detail table.
     */
    public static class HeaderTableColumn extends ObjectColumn
    {
        // Message Header columns
        public static final int NAME = 0;
        public static final int VALUE = 1;

		// instance members
		private int m_column;

		public HeaderTableColumn(int index, String name, int column, int width)
		{
			super(index, name, width);
			m_column = column;
		}

		public Object getColumnValue(Object rowModel)
		{
		    Object value = null;
			RowModel model = (RowModel)rowModel;

		    switch(m_column)
		    {
		        case NAME: value = model.getName(); break;
		        case VALUE: value = model.getValue(); break;
		    }
            
			return value;
		}
    }
    
    /**
     * Like HeaderTableColumn but adds TYPE, read from RowModel.getType.
     */
    public static class PropertyTableColumn extends ObjectColumn
    {
        // Message Property columns
        public static final int NAME = 0;
        public static final int VALUE = 1;
        public static final int TYPE = 2;
        
		// instance members
		private int m_column;

		public PropertyTableColumn(int index, String name, int column, int width)
		{
			super(index, name, width);
			m_column = column;
		}

		public Object getColumnValue(Object rowModel)
		{
		    Object value = null;
			RowModel model = (RowModel)rowModel;

		    switch(m_column)
		    {
		        case NAME: value = model.getName(); break;
		        case VALUE: value = model.getValue(); break;
		        case TYPE: value = model.getType(); break;
		    }
            
			return value;
		}
    }

	// Action classes
	public class SearchAction extends BasicGuiAction
	{
		public SearchAction()
		{
			super("browser.search");
		}

		/**
		 * The browser is asked for one message matching the search text; a hit replaces the list
		 * with that single header and enables rewind, while a null result leaves the list
		 * unchanged. Informational exceptions are reported with a different message type than
		 * errors.
		 */
		public void actionPerformed(ActionEvent evt)
		{
			try
			{
				// populate list of messages with search result
				IMessageHeader header = m_browser.searchMessage(m_search.getText());
				if (header != null)
				{
					// populate list and clear reset flag
					m_justReset = false;
					updateMessageModel(new IMessageHeader[]{ header });
				}
			}
			catch(BrowserException e)
			{
				int msgType = e.isInformational() ? 2 : 4;
				MgmtConsole.getMgmtConsole().notifyMessage(msgType, e.getMessage(), e, true);
			}
		}
	}

	/**
	 * Removes the selected messages through the browser and then from the list.
	 */
	public class DeleteAction extends BasicGuiAction
	{
		public DeleteAction()
		{
			super("browser.delete");
		}

		public void actionPerformed(ActionEvent evt)
		{
			// gather IDs for deletion of all message selections
			int[] selRow = m_table.getSelectedRows();
			// Headers are collected before the browser call because row indexes change once rows
			// are removed.
			IMessageHeader[] header = new IMessageHeader[selRow.length];
			
			IModelTableModel model = (IModelTableModel)m_table.getModel();
			for(int i=0; i<selRow.length; i++)
				header[i] = (IMessageHeader)model.getRowModel(selRow[i]);
			
			try
			{
				// delete all messages and populate table
				m_browser.deleteMessages(header);
				// Rows are removed only when deleteMessages threw nothing. Walking backwards over
				// an increasing selection removes higher rows first: with rows 1 and 3 selected,
				// row 3 goes before row 1, whereas removing row 1 first would shift the old row 3
				// to index 2.
				for(int i=selRow.length-1; i>=0; --i)
					model.deleteRow(selRow[i]);
			}
			catch(BrowserException e)
			{
				MgmtConsole.getMgmtConsole().notifyMessage(4, "Unable to delete message(s).", e, true);
			}
		}
	}

	/**
	 * Rewinds the browser and reloads the first batch with the current buffer size.
	 */
	public class RewindAction extends BasicGuiAction
	{
		public RewindAction()
		{
			super("browser.rewind");
		}

		public void actionPerformed(ActionEvent evt)
		{
			try
			{
				// rewind cursor, retrieve messages and repopulate list
				m_browser.reset();
				// Set before the fetch so updateMessageModel disables rewind. reset() has already
				// run when getUIFetchSize throws, so an invalid buffer size rewinds the cursor
				// without refreshing the list.
				m_justReset = true;
				m_browser.setFetchSize(getUIFetchSize());
				updateMessageModel( m_browser.getNext() );
			}
			catch(BrowserException e)
			{
				MgmtConsole.getMgmtConsole().notifyMessage(4, e.getMessage(), e, true);
			}
		}
	}

	/**
	 * Loads the next batch after the browser's current position.
	 */
	public class PlayAction extends BasicGuiAction
	{
		public PlayAction()
		{
			super("browser.play");
		}

		public void actionPerformed(ActionEvent evt)
		{
			try
			{
				// populate list with next batch of messages
				m_justReset = false;
				// The flag is cleared before the size is validated, so it stays cleared even when
				// the fetch is refused.
				m_browser.setFetchSize( getUIFetchSize() );
				updateMessageModel( m_browser.getNext() );
			}
			catch(BrowserException e)
			{
				MgmtConsole.getMgmtConsole().notifyMessage(4, e.getMessage(), e, true);
			}
		}
	}

	/**
	 * Moves to the end of the queue through getLast and shows that batch.
	 */
	public class AdvanceAction extends BasicGuiAction
	{
		public AdvanceAction()
		{
			super("browser.advance");
		}

		public void actionPerformed(ActionEvent evt)
		{
			try
			{
				// advance cursor to tail, retrieve messages and repopulate list
				m_justReset = false;
				m_browser.setFetchSize( getUIFetchSize() );
				updateMessageModel( m_browser.getLast() );
			}
			catch(BrowserException e)
			{
				MgmtConsole.getMgmtConsole().notifyMessage(4, e.getMessage(), e, true);
			}
		}
	}

	/**
	 * Helper class to hold detail row model data.
	 */
	class RowModel
	{
	    /**
	     * Header rows use the two-argument constructor and leave the type null; property rows pass
	     * the short class name of the value.
	     */
	    String m_name;
	    Object m_value;
	    String m_type;

	    public RowModel(String name, Object value)
	    {
	        this(name, value, null);
	    }
	    
	    public RowModel(String name, Object value, String type)
	    {
	        m_name = name;
	        m_value = value;
	        m_type = type;
	    }
	    
	    /**
	     * @return the name.
	     */
	    public String getName() { return m_name; }
	    
	    /**
	     * @return the value.
	     */
	    public Object getValue() { return m_value; }
	    
	    public String getType() { return m_type; }
	}

	//
	// Default cell renderer for time cells
	//
    static DateTableCellRenderer getInstance()
    {
        // Returns a new left-aligned renderer on every call; no instance is shared.
        DateTableCellRenderer instance = new DateTableCellRenderer();
        instance.setHorizontalAlignment(SwingConstants.LEFT);
        return instance;
    }

	static class DateTableCellRenderer extends DefaultTableCellRenderer
	{
	    public DateTableCellRenderer()
	    {
	    }
	    
	    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
	                                                   boolean hasFocus, int row, int column)
	    {
	        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	        
	        // The default renderer first sets colours and focus; then Long values become formatted
	        // date-time text and anything else is blank.
	        if (value != null && value instanceof Long)
	            setText(decodeLongTime(((Long)value).longValue()));
	        else
	            setText(null);
	            
	        return this;
	    }
	}

	static class BooleanTableCellRenderer extends DefaultTableCellRenderer
	{
		public BooleanTableCellRenderer()
		{
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
													   boolean hasFocus, int row, int column)
		{
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			boolean on = false;
			// Boolean values show as yes or no, anything else as blank text.
			if (value != null && value instanceof Boolean)
				setText( decodeYesNoBoolean(((Boolean)value).booleanValue()) );
			else
				setText(null);

			return this;
		}
	}
	
	static class DeliveryTableCellRenderer extends DefaultTableCellRenderer
	{
		public DeliveryTableCellRenderer()
		{
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
													   boolean hasFocus, int row, int column)
		{
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			String text = "-";
			// Non-Integer or null values show "-"; an Integer code that decodeDelivery does not
			// know gives null text.
			if(value != null && value instanceof Integer)
				text = decodeDelivery(((Integer)value).intValue());
			setText(text);

			return this;
		}
	}
}
