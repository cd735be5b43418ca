/*
 * Browses a destination's messages through an IBrowser and shows them in a split frame, with a
 * message table on top and a tabbed detail pane below. The tabs show header fields, properties
 * and, when m_showBody is set, the body. maInitialize builds both panes, loads the first batch
 * with getNext and then refreshes the details from the current selection. Subclasses supply the
 * table columns, the entry panel, extra setup and the code that fills the table. The inner actions
 * read the fetch size from the text field, call the browser and reload the table. The shared flags
 * m_justReset and m_bodyUpdated control when the reset action is enabled and when the body is
 * fetched again.
 */
package com.bradetec.mq.gui.runtime.browser;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.runtime.propsheets.RuntimeBean;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.ObjectColumn;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.ExtendedJTable;
import com.bradetec.ma.gui.util.Helper;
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
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import progress.message.jclient.DeliveryMode;

public abstract class AbstractBrowserInternalFrame extends JMAInternalFrame
{
	/**
	 * The largest buffer size that can be specified for fetching
	 * messages.
	 */
	private final static int FETCH_SIZE_MAX = 100;

	/**
	 * Read by createDetailsPane during maInitialize. When false, no Body tab or body listener is
	 * created and m_body stays null, so any change must be made before maInitialize runs.
	 */
	protected boolean m_showBody = true;

	/**
	 * Keep track if we have reached end of buffer entried in the table
	 */
	protected boolean m_hasReachedEnd = false;

	/**
	 * true once the body of the selected message has been loaded.
	 */
	private boolean m_bodyUpdated;

	/**
	 * true when the dialog has just been reset.
	 */
	private boolean m_justReset = true;

	/**
	 * Destination being browsed.
	 */
	protected RuntimeBean       m_bean = null;

	/**
	 * Used for communication with the broker.
	 */
	protected IBrowser  m_browser = null;

	/**
	 * For showing all the messages in the destination.
	 */
	protected JRowTable m_table;

	/**
	 * A GUI buffer to hold the number of messages to fetch.
	 */
	protected JTextField        m_msgBuffer;

	/**
	 * Used for displaying the number of messages in the message table or searching a message.
	 */
	protected JLabel m_msgLabel;

	/**
	 * For searching for a specific message ID.
	 */
	protected JTextField        m_search;
	/**
	 * The body is fetched only while the tab titled "Body" is the selected tab.
	 */
	private JTabbedPane         m_tab;
	/**
	 * Detail tables and body area are created in createDetailsPane and released or dropped in
	 * maCleanup.
	 */
	private JRowTable           m_property;
	private JTextArea           m_body;
	private JRowTable           m_header;

	/**
	 * These stay null unless a subclass assigns them, which is why enableButtons checks delete and
	 * reset for null.
	 */
	protected Action            m_searchAction;
	protected Action            m_deleteAction;
	protected Action            m_resetAction;
	protected Action            m_playAction;
	protected Action            m_advanceAction;

	/**
	 * class constructor
	 */
	public AbstractBrowserInternalFrame(RuntimeBean bean, IBrowser browser)
	throws IllegalArgumentException
	{
		// Only the collaborators are stored here; no components exist until maInitialize runs.
		super( "broker.browser" );
		m_browser = browser;
		m_bean = bean;
		setFrameIcon(ResourceManager.getApplicationIcon(getClass(), "Application18", 18));
	}

	/**
	 * Any exception, including one from createCustomCode or getNext, is reported to the console
	 * and leaves the frame only partly built.
	 */
	public void maInitialize()
	{
		try {
			// Build the GUI before updating the GUI
			JSplitPane sp = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, createMessagesPanel(), createDetailsPane());
			getContentPane().add(sp);
			sp.setDividerLocation(200);
			// m_msgBuffer is not created in this class, so a subclass must create it in
			// createCustomCode or createEntryPanel before this line runs.
			m_msgBuffer.setText(Integer.toString(m_browser.getFetchSize()));

			// Initialize the table and display
			updateMessageModel(m_browser.getNext());
			// Runs after the table is filled; with no row selected, the header becomes null and
			// all detail views are cleared.
			updateMessageSelection(m_table.getSelectionModel());
		}
		catch( Exception e ) {
			MgmtConsole.getMgmtConsole().notifyMessage(4, "Unable to initialize dialog.", e, true);
		}
	}

	public void maCleanup()
	{
		// Each reference is nulled after its cleanup, so a second call skips it.
		if( m_browser != null ) {
			m_browser.cleanup();
			m_browser = null;
		}

		if( m_table   != null ) {
			m_table.cleanup();
			m_table = null;
		}

		if( m_header  != null ) {
			m_header.cleanup();
			m_header = null;
		}
		if( m_property != null ) {
			m_property.cleanup();
			m_property = null;
		}
		// The body area has no cleanup of its own and is only dropped.
		m_body     = null;
	}

	public void enableButtons()
	{
		if( m_deleteAction != null ) {
			// Reads m_table, so this must not run before maInitialize or after maCleanup.
			m_deleteAction.setEnabled(m_table.getRowCount() > 0);
		}
		if( m_resetAction != null ) {
			// Play, Advance and Search clear m_justReset, enabling reset; Rewind sets it again,
			// disabling reset.
			m_resetAction.setEnabled(!m_justReset);
		}
	}

	/**
	 * Called once by createMessagesPanel to build the message table.
	 */
	public abstract TableColumn[] getTableColumns();

	/**
	 * Called after m_table and its selection listener exist, and before the table is wrapped in
	 * its scroller.
	 */
	public abstract void createCustomCode() throws Exception;

	/**
	 * Receives each batch from getNext, getLast or a one-element search result.
	 */
	public abstract void updateMessageModel( IMessageHeader[] msgArr ) throws BrowserException;

	/**
	 * The returned panel is placed below the message table.
	 */
	public abstract  JPanel createEntryPanel();

	private JPanel createMessagesPanel()
		throws Exception
	{    	
		TableColumn[] COL_MESSAGE = getTableColumns();

		// Suffixes .1, .2 and .3 give the three tables distinct identifiers within each subclass.
		m_table = new JRowTable(COL_MESSAGE, this.getClass().getName()+".1");

		m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent evt) {
				try {
					// Adjusting events are skipped, so a drag selection refreshes the details
					// once, at the end.
					if (!evt.getValueIsAdjusting())
						updateMessageSelection((ListSelectionModel)evt.getSource());
				}
				catch (Exception e) {
					MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, true);
				}
			}
		});

		createCustomCode();
		    	
		ExtendedJScrollPane scroller = new ExtendedJScrollPane(m_table);
		// Matching the viewport to the table makes the area below the last row look like the
		// table.
		scroller.getViewport().setBackground(m_table.getBackground());

		// Get the search entry
		JPartitionPanel panel = new JPartitionPanel(true, "r,p", null);
		panel.add(scroller);
		panel.add(createEntryPanel());

		return panel;
	}

	/////////////////////////////////////////////////////////////////////////

	private JTabbedPane createDetailsPane()
	{
		m_tab = new JTabbedPane();

		TableColumn[] COL_HEADER = {
				new HeaderTableColumn(0, "Name", HeaderTableColumn.NAME, 60),
				new HeaderTableColumn(1, "Value", HeaderTableColumn.VALUE, 40)
		};

		// Shows the ten fixed header rows built by updateMessageHeader.
		m_header = new JRowTable(COL_HEADER, this.getClass().getName()+".2");

		TableColumn[] COL_PROPERTY = {
				new PropertyTableColumn(0, "Name", PropertyTableColumn.NAME, 50),
				new PropertyTableColumn(1, "Value", PropertyTableColumn.VALUE, 30),
				new PropertyTableColumn(2, "Type", PropertyTableColumn.TYPE, 20)
		};

		// Shows one row per message property, built by updateMessageProperties.
		m_property = new JRowTable(COL_PROPERTY, this.getClass().getName()+".3");

		ExtendedJScrollPane spHeader = new ExtendedJScrollPane( m_header );
		ExtendedJScrollPane spProperty = new ExtendedJScrollPane( m_property );
		spHeader.getViewport().setBackground(m_header.getBackground());
		spProperty.getViewport().setBackground(m_property.getBackground());

		m_tab.add(spHeader, "Header");
		m_tab.add(spProperty, "Properties");

		if( m_showBody ) {
			// Add a listener to get the message body when the tab is selected
			m_tab.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent evt) {
					int[] rowSel = m_table.getSelectedRows();
					if( rowSel.length > 0 ) {
						IMessageHeader header = (IMessageHeader)((IModelTableModel)m_table.getModel()).getRowModel(rowSel[0]);
						updateMessageBody(header);
					}
				}
			});

			m_body = new JTextArea();
			m_tab.add(new ExtendedJScrollPane(m_body), "Body");
		}

		return m_tab;
	}

	public void setM_justReset( boolean reset )
	{
		// Changing the flag does not re-enable buttons by itself; enableButtons reads it.
		m_justReset = reset;
	}

	/////////////////////////////////////////////////////////////////////////

	/**
	 * Get the user supplied fetch size
	 * and validate it.  If valid, return it.  Otherwise throw
	 * a browser exception that can be used in a modal message dialog.
	 *
	 * @return          the valid and accurate fetch size.
	 *
	 * @throws  BrowserException    if the user supplied fetch size is invalid.
	 */
	public int getUIFetchSize()
	throws BrowserException
	{
		// The value -1 is never returned, because every invalid input throws.
		int value = -1;
		try {
			int tmp = Integer.parseInt( m_msgBuffer.getText() );
			// Out-of-range numbers are turned into the same exception that parseInt throws for
			// text, so both cases produce one message. For example, "100" is accepted, while "0",
			// "101" and "abc" are rejected.
			if (tmp <= 0 || tmp > FETCH_SIZE_MAX) throw new NumberFormatException(Integer.toString(tmp));
			value = tmp;
		}
		catch( NumberFormatException e ) {
			throw new BrowserException("Invalid buffer size.\nMust be a number in the range 1.."+Integer.toString(FETCH_SIZE_MAX));
		}
		return value;
	}

	////////////////////////////////////////////////////////////////////////

	/**
	 * Updates the information for the selected
	 * messages based on items selected in the model.  Also clears
	 * the details table if not items are selected.
	 */
	public void updateMessageSelection(ListSelectionModel lsModel)
	throws Exception
	{
		int[] rowSel = m_table.getSelectedRows();
		// A header is chosen only when exactly one row is selected. Zero or several selected rows
		// give null, which clears all the detail views.
		IMessageHeader header = (rowSel.length == 1) ? (IMessageHeader)((IModelTableModel)m_table.getModel()).getRowModel(rowSel[0]) : null;

		updateMessageHeader(header);
		updateMessageProperties(header);
		// Cleared on each selection change before the body update, so the body is fetched for the
		// current selection.
		m_bodyUpdated = false;
		if( m_showBody ) updateMessageBody(header);
	}

	////////////////////////////////////////////////////////////////////////

	private void updateMessageHeader(IMessageHeader header)
	throws Exception
	{
		IModelTableModel model = (IModelTableModel)m_header.getModel();

		// Clearing before the null check leaves the table empty when nothing is selected.
		model.clear();

		if (header == null) return;
		// The rows are inserted at fixed positions 0 to 9, in the same order as the
		// MessageTableColumn constants JMS_ID to JMS_TYPE.
		model.insertRow(new RowModel("CorrelationID",
				header.getJMSCorrelationID()), 0);

		model.insertRow(new RowModel("Delivery Mode",
				decodeDelivery(header.getJMSDeliveryMode())), 1);

		model.insertRow(new RowModel("Destination",
				decodeDestination(header.getJMSDestination())), 2);

		model.insertRow(new RowModel("Expiration",
				decodeLongTime(header.getJMSExpiration())), 3);

		model.insertRow(new RowModel("MessageID",
				header.getJMSMessageID()), 4);

		model.insertRow(new RowModel("Priority",
				new Integer(header.getJMSPriority())), 5);

		model.insertRow(new RowModel("Redelivered",
				decodeYesNoBoolean(header.getJMSRedelivered())), 6);

		model.insertRow(new RowModel("Reply To",
				decodeDestination(header.getJMSReplyTo())), 7);

		model.insertRow(new RowModel("Timestamp",
				decodeLongTime(header.getJMSTimestamp())), 8);

		model.insertRow(new RowModel("Type",
				header.getJMSType()), 9);

	}

	////////////////////////////////////////////////////////////////////////

	private void updateMessageProperties(IMessageHeader header)
	throws Exception
	{
		IModelTableModel model = (IModelTableModel)m_property.getModel();
		model.clear();

		if (header == null) return;

		RowModel rowModel;
		Enumeration en = header.getPropertyNames();
		while (en.hasMoreElements()) {
			String propertyName = (String)en.nextElement();
			Object propertyValue = header.getObjectProperty(propertyName);
			String propertyType = propertyValue.getClass().getName();
			// Keeps only the simple class name, for example "java.lang.Integer" becomes "Integer".
			// A name with no dot is kept whole, because lastIndexOf returns -1.
			propertyType = propertyType.substring(propertyType.lastIndexOf('.')+1);

			rowModel = new RowModel(propertyName, propertyValue, propertyType);
			// Each row is appended at the current end, so rows keep the enumeration order.
			model.insertRow(rowModel, model.getRowCount());
		}
	}

	////////////////////////////////////////////////////////////////////////

	private void updateMessageBody(IMessageHeader header)
	{
		// A null header clears the body whichever tab is showing.
		if (header == null) {
			m_body.setText("");
			return;
		}
		// Skipping the fetch unless the Body tab is visible and not yet loaded avoids a broker
		// call on every selection change.
		if ("Body".equals(m_tab.getTitleAt(m_tab.getSelectedIndex())) && !m_bodyUpdated) {
			try {
				Message msg = m_browser.getMessage(header);
				if (msg != null) {
					// The text comes from BodyFormatter.messageAsString.
					m_body.setText(BodyFormatter.messageAsString(msg));
				}
				else {
					m_body.setText("");
				}
				// The flag is set only after a successful fetch, so a failed fetch is tried again
				// on the next tab change or selection.
				m_bodyUpdated = true;
			}
			catch( BrowserException e ) {
				MgmtConsole.getMgmtConsole().notifyMessage(4, e.getMessage(), e, true);
			}
		}
	}

	/////////////////////////////////////////////////////////////////////////

	private static String decodeDestination(IDestination dest)
	{
		// A missing destination passes through as null rather than as text.
		if (dest == null) return(null);
		// The destination is converted to a JMS Destination, and its toString text is shown.
		Destination destination = JMSObjectFactory.createJMSDestination(dest);
		return(destination.toString());
	}

	////////////////////////////////////////////////////////////////////////

	private static String decodeLongTime(long value)
	{
		// Formatting is delegated to Helper.getDateTimeString. This method is shared by the header
		// table and DateTableCellRenderer.
		return(Helper.getDateTimeString(new Long(value), ""));
	}

	///////////////////////////////////////////////////////////////////////////

	private static String decodeDelivery(int value)
	{
		// The values 1 and 2 are the standard JMS NON_PERSISTENT and PERSISTENT modes; the other
		// two cases use the vendor DeliveryMode constants. Any other value gives null.
		if( value == 1 )
			return "NON-PERSISTENT";
		else if( value == DeliveryMode.NON_PERSISTENT_REPLICATED )
			return "NON-PERSISTENT-REPLICATED";
		else if( value == 2 )
			return "PERSISTENT";
		else if( value == DeliveryMode.DISCARDABLE )
			return "DISCARDABLE";
		else
			return null;
	}

	///////////////////////////////////////////////////////////////////////////

	private static String decodeYesNoBoolean(boolean value)
	{
		// Gives the same text as String.valueOf(boolean).
		return(value ? "true" : "false");
	}

	///////////////////////////////////////////////////////////////////////////

	/**
	 * Defines the columns shown in the destination JTable.
	 */
	public final static class MessageTableColumn extends ObjectColumn
	{
		/**
		 * Each constant selects which header getter getColumnValue uses. Constants 0 to 9 follow
		 * the same order as the detail header rows.
		 */
		public final static int JMS_ID = 0;
		public final static int JMS_DELIVERY_MODE = 1;
		public final static int JMS_DESTINATION = 2;
		public final static int JMS_EXPIRATION = 3;
		public final static int JMS_MESSAGE_ID = 4;
		public final static int JMS_PRIORITY = 5;
		public final static int JMS_REDELIVERED = 6;
		public final static int JMS_REPLY_TO = 7;
		public final static int JMS_TIMESTAMP = 8;
		public final static int JMS_TYPE = 9;
		public final static int JMS_BROKER_NAME = 10;
		public final static int MESSAGE_SIZE = 11;

		/**
		 * One of the constants above, fixed for the column's lifetime.
		 */
		private int m_column;

		public MessageTableColumn(int index, String name, int column, int prefWidth)
		{
			super(index, name, prefWidth);
			m_column = column;
		}

		public MessageTableColumn(int index, String name, int column, Class cellClass, TableCellRenderer tcr)
		{
			// The width -1 is passed to ObjectColumn when no preferred width is given.
			super(index, name, -1, tcr);
			m_column = column;
			// Sets the cell class so the column's type matches the boxed values returned by
			// getColumnValue.
			setColumnClass(cellClass);
		}

		public MessageTableColumn(int index, String name, int column, Class cellClass, TableCellRenderer tcr, int prefWidth)
		{
			super(index, name, prefWidth, tcr);
			m_column = column;
			setColumnClass(cellClass);
		}

		/**
		 * Returns the value to display in this column for the given
		 * message header.
		 */
		public Object getColumnValue(Object rowModel)
		{
			// A column code that matches no case leaves the value null.
			Object value =  null;
			IMessageHeader header = (IMessageHeader)rowModel;
			try {
				switch (m_column) {
				case JMS_ID:
					value = header.getJMSCorrelationID();
					break;
				case JMS_DELIVERY_MODE:
					// Kept as an Integer so DeliveryTableCellRenderer can decode it.
					value = new Integer(header.getJMSDeliveryMode());
					break;
				case JMS_DESTINATION:
					value = decodeDestination(header.getJMSDestination());
					break;
				case JMS_EXPIRATION:
					// Kept as a Long so DateTableCellRenderer can format it; JMS_TIMESTAMP does
					// the same.
					value = new Long(header.getJMSExpiration());
					break;
				case JMS_MESSAGE_ID:
					value = header.getJMSMessageID();
					break;
				case JMS_PRIORITY:
					value = new Integer(header.getJMSPriority());
					break;
				case JMS_REDELIVERED:
					// Kept as a Boolean so BooleanTableCellRenderer can match it.
					value = new Boolean(header.getJMSRedelivered());
					break;
				case JMS_REPLY_TO:
					value = decodeDestination(header.getJMSReplyTo());
					break;
				case JMS_TIMESTAMP:
					value = new Long(header.getJMSTimestamp());
					break;
				case JMS_TYPE:
					value = header.getJMSType();
					break;
				case JMS_BROKER_NAME:
					value = header.getBrokerName();
					break;
				case MESSAGE_SIZE:
					// Kept as an Integer so MessageSizeTableCellRenderer shows it.
					value = new Integer(header.getEnqueuedSize());
					break;
				}
			}
			catch( Exception e ) {
				// A failing getter is reported, and the cell gets null instead of stopping the
				// table paint.
				MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, true);
		}
			return(value);
		}
	}

	///////////////////////////////////////////////////////////////////////////

	/**
	 * A name/value/type row shown in the header and property tables.
	 */
	class RowModel
	{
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

		public String getName() {
			return m_name;
		}

		public Object getValue() {
			return m_value;
		}

		public String getType() {
			return m_type;
		}
	}

	///////////////////////////////////////////////////////////////////////////

	/**
	 * Defines the columns shown in the message properties JTable.
	 */
	public final static class PropertyTableColumn extends ObjectColumn
	{
		public static final int NAME = 0;
		public static final int VALUE = 1;
		public static final int TYPE = 2;

		private int m_column;

		public PropertyTableColumn(int index, String name, int column, int width)
		{
			super(index, name, width);
			m_column = column;
		}

		/**
		 * Returns the value to display in this column for the given
		 * row model.
		 */
		public Object getColumnValue(Object rowModel)
		{
			Object value = null;
			RowModel model = (RowModel)rowModel;
			// An unknown column code yields null.
			switch( m_column ) {
			case NAME:  value = model.getName();  break;
			case VALUE: value = model.getValue(); break;
			case TYPE:  value = model.getType();  break;
			}
			return( value );
		}
	}

	///////////////////////////////////////////////////////////////////////////

	/**
	 * Defines the columns shown in the message header JTable.
	 */
	public final static class HeaderTableColumn extends ObjectColumn
	{
		public final static int NAME = 0;
		public final static int VALUE = 1;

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
			// Only name and value exist here; any other code yields null.
			switch( m_column ) {
			case NAME:  value = model.getName();  break;
			case VALUE: value = model.getValue(); break;
			}
			return( value );
		}
	}

	///////////////////////////////////////////////////////////////////////////

	/**
	 * This listens for an action that causes the selected message ID to
	 * be searched for and displayed.
	 */

	public class SearchAction extends BasicGuiAction
	{
		public SearchAction() { super("browser.search"); }

		public void actionPerformed(ActionEvent evt)
		{
			try {
				// Searches using the text of m_search. A null result leaves the table as it is.
				IMessageHeader header = m_browser.searchMessage(m_search.getText());
				if( header != null ) {
					// Replaces the table contents with only the found message. The detail panes
					// are not refreshed here.
					updateMessageModel( new IMessageHeader[] { header } );
					setM_justReset(false);
				}
			}
			catch( BrowserException e ) {
				// Informational exceptions are reported with a different level than errors.
				int msgType = e.isInformational() ? 2 : 4;
				MgmtConsole.getMgmtConsole().notifyMessage(msgType, e.getMessage(), e, true);
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////

	/**
	 * This listens for the delete messages event
	 */

	public class DeleteAction extends BasicGuiAction
	{
		public DeleteAction() { super("browser.delete"); }

		public void actionPerformed(ActionEvent evt)
		{
			int[] selRow = m_table.getSelectedRows();
			IMessageHeader[] header = new IMessageHeader[selRow.length];
			IModelTableModel model = (IModelTableModel)m_table.getModel();
			for (int i = 0; i < selRow.length; ++i) {
				// Headers are collected before any row is removed, while the selected indices
				// still point at them.
				header[i] = (IMessageHeader)model.getRowModel(selRow[i]);
			}

			try {
				// The broker delete runs first; table rows are removed only if it succeeds.
				m_browser.deleteMessages(header);
				// Rows are removed from the highest index down, so earlier removals do not shift
				// later ones. For selected rows 2 and 5, row 5 is removed first and row 2 stays at
				// index 2.
				for (int i = selRow.length - 1; i >= 0; --i) {
					model.deleteRow(selRow[i]);
				}
				// Refreshes the details, because the deleted rows may have been the ones shown.
				updateMessageSelection(m_table.getSelectionModel());
			}
			catch( BrowserException e ) {
				MgmtConsole.getMgmtConsole().notifyMessage(4, "Unable to delete message(s).", e, true);
			}
			catch( Exception e ) {
				MgmtConsole.getMgmtConsole().notifyMessage(4, "Unable to delete message(s).", e, true);
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////

	/////////////////////////////////////////////////////////////////////////


	/**
	 * This listens for the rewind request
	 */

	public class RewindAction extends BasicGuiAction
	{
		public RewindAction() { super("browser.rewind"); }

		public void actionPerformed(ActionEvent evt)
		{
			try {
				// The browser is reset before the fetch size is read. If the size is invalid, the
				// browser is already reset while the table still shows the old rows.
				m_browser.reset();
				// Marks the fresh state, which disables the reset action in enableButtons.
				setM_justReset(true);
				m_browser.setFetchSize( getUIFetchSize() );
				updateMessageModel( m_browser.getNext() );

				//Update the Message Selection
				updateMessageSelection(m_table.getSelectionModel());
			}
			catch( BrowserException e ) {
				MgmtConsole.getMgmtConsole().notifyMessage(4, e.getMessage(), e, true);
			}
			catch( Exception e ) {
				MgmtConsole.getMgmtConsole().notifyMessage(4, e.getMessage(), e, true);
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////


	public class PlayAction extends BasicGuiAction
	{
		public PlayAction() { super("browser.play"); }

		public void actionPerformed(ActionEvent evt)
		{
			try {
				// The flag is cleared before the fetch size is checked, so it changes even if the
				// size is rejected.
				setM_justReset(false);
				m_browser.setFetchSize( getUIFetchSize() );
				updateMessageModel( m_browser.getNext() );

				//Update the Message Selection
				updateMessageSelection(m_table.getSelectionModel());
			}
			catch( BrowserException e ) {
				MgmtConsole.getMgmtConsole().notifyMessage(4, e.getMessage(), e, true);
			}
			catch( Exception e ) {
				MgmtConsole.getMgmtConsole().notifyMessage(4, e.getMessage(), e, true);
			}
		}
	}

	///////////////////////////////////////////////////////////////////////

	/**
	 * This listens for the last messages request
	 */

	public class AdvanceAction extends BasicGuiAction
	{
		public AdvanceAction() { super("browser.advance"); }

		public void actionPerformed(ActionEvent evt)
		{
			try
			{
				setM_justReset(false);
				m_browser.setFetchSize( getUIFetchSize() );
				// Unlike Play and Rewind, this does not refresh the detail panes afterwards. It
				// also catches only BrowserException.
				updateMessageModel( m_browser.getLast() );
			}
			catch( BrowserException e )
			{
				MgmtConsole.getMgmtConsole().notifyMessage(4, e.getMessage(), e, true);
			}
		}
	}

	////////////////////////////////////////////////////////////////////////

	public final static class DateTableCellRenderer extends ExtendedJTable.ExtendedTableCellRenderer
	{
		public DateTableCellRenderer() {
			setHorizontalAlignment(SwingConstants.LEFT);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// The superclass call runs first so selection and focus styling apply before the text
			// is replaced.
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// Only Long values are formatted; anything else shows blank.
			if( value != null && value instanceof Long )
				setText(decodeLongTime(((Long)value).longValue()));
			else
				setText(null);
			return( this );
		}
	}

	////////////////////////////////////////////////////////////////////////
	public static MessageSizeTableCellRenderer getMessageSizeTableCellRenderer()
	{
		MessageSizeTableCellRenderer instance =  new MessageSizeTableCellRenderer();
		// Left alignment is set here because this renderer class sets none itself.
		instance.setHorizontalAlignment(SwingConstants.LEFT);
		return instance;
	}

	////////////////////////////////////////////////////////////////////////

	public final static class MessageSizeTableCellRenderer extends ExtendedJTable.ExtendedTableCellRenderer
	{
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// Only Integer values are shown; anything else shows blank.
			if( value != null && value instanceof Integer)
				setText(value.toString());
			else
				setText(null);
			return( this );
		}
	}


	////////////////////////////////////////////////////////////////////////

	public final static class BooleanTableCellRenderer extends ExtendedJTable.ExtendedTableCellRenderer
	{
		public BooleanTableCellRenderer() {
			setHorizontalAlignment(SwingConstants.CENTER);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			boolean on = false;
			if( value != null && value instanceof Boolean ) {
				// Shows "true" or "false"; anything that is not a Boolean shows blank.
				setText(decodeYesNoBoolean(((Boolean)value).booleanValue()));
			}
			else {
				setText(null);
			}
			return( this );
		}
	}

	////////////////////////////////////////////////////////////////////////

	public final static class DeliveryTableCellRenderer extends ExtendedJTable.ExtendedTableCellRenderer
	{
		public DeliveryTableCellRenderer() {
			setHorizontalAlignment(SwingConstants.LEFT);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// A non-Integer value shows "-". An unknown mode shows blank, because decodeDelivery
			// returns null.
			String text = "-";
			if( value != null && value instanceof Integer ) {
				text = decodeDelivery(((Integer)value).intValue());
			}
			setText(text);
			return( this );
		}
	}

	////////////////////////////////////////////////////////////////////////
}
