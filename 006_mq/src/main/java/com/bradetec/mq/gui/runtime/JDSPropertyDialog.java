/*
 * Shows one durable subscription as a read-only two-column property sheet with a Details button
 * below it. The constructor only stores the subscription data. maInitialize later builds the
 * table, filling each row from that data through insertRow and the format helpers, and then builds
 * the button panel. The button is enabled only after the user selects the Topic row. Pressing it
 * reads the topic name back from model row 1, so the row order in makeMainPanel and the button
 * action depend on each other.
 */
package com.bradetec.mq.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.ObjectColumn;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JMADialog;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JMultiTopicHelperDialog;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.mq.common.runtime.IDurableSubscriptionData;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.jms.JMSException;
import javax.jms.Topic;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

import progress.message.jclient.DestinationFactory;

/**
 * Class for the Durable Subscription property dialog. Shows a basic property sheet.
 *
 */
public class JDSPropertyDialog extends JMADialog
{
    /**
    * Property/value table.
    */
    private JRowTable                 m_table;

    /**
     *  Durable Subscription data to display
     */
    private IDurableSubscriptionData m_data;

    /**
     * Topic Properties button.
     */
    private JButton m_btnTopicProperties = null;

    /**
     * Creates a new <CODE>JDSPropertyDialog</CODE> instance.
     * @param parent parent frame
	 * @param data durable subscription data
    */
    public JDSPropertyDialog(JMAFrame parent, IDurableSubscriptionData data)
    {
    	// Only stores the data; it is first read when maInitialize builds the table, so it must
    	// not be null by then.
    	super(parent, "broker-ds-properties");

    	m_data = data;
    }

    public Action[] getButtonActions()
    {
        // A single Close button, built around the dialog's default cancel action.
        return new Action[] { new CloseAction(getDefaultCancelAction()) };
    }

    public void maInitialize()	
    {
    	// initUI must run first: it creates m_table and the Details button that the rest of the
    	// dialog relies on.
    	initUI();
    	initForm();
    }

    protected void maCleanup()
    {
    	// The table stays null if initialization never reached makeMainPanel, so the guard skips
    	// cleanup of a table that was never created.
    	if (m_table != null)
    	{
    		m_table.cleanup();
    	}
    }

    /**
    * Build Layout and place components into the panel.
    */
    protected void initUI()
    {
        try
        {
            JPanel panelMain = new JPanel(new BorderLayout(0, 0));
            // The main panel is built before the property panel, so m_table already holds its rows
            // by the time the Details button exists and can be pressed.
            panelMain.add(makeMainPanel(), BorderLayout.CENTER);
            panelMain.add(makePropertyPanel(), BorderLayout.SOUTH);

            // panelMain is added only after both parts are built, so if either part throws,
            // nothing is added to the content pane.
            getContentPane().add(panelMain);

            // The button starts disabled; only the table's selection listener enables it, when the
            // Topic row is selected.
            enableTBButton(false);            
        }
        catch(Exception e)
        {
            // Any failure while building the layout is reported through the management console
            // instead of propagating out of initUI.
            MgmtConsole.getMgmtConsole().notifyMessage(4, "Unable to initialize property sheet.", e, true);
        }
    }

    /**
    * Initializes form data.
    */
    protected void initForm()
    {

    }

    private void enableTBButton(boolean bEnable)
    {        
        // The button is null until makePropertyPanel has run, which is why the call is guarded.
        if (m_btnTopicProperties != null) 
        {
            m_btnTopicProperties.setEnabled(bEnable);
        }       
    }

    private void insertRow(String category, Object value)
    {
        // String values starting with "-1" are shown as Unlimited; for example "-1" becomes
        // Unlimited, while non-string values pass through unchanged.
        if ( value != null && value instanceof String && ((String)value).startsWith("-1") )
        {
            value = "Unlimited";
        }
        
        // Rows are appended at the current row count, so the order of insertRow calls fixes each
        // row's index; the Details button relies on Topic being row 1.
        int rowCount = m_table.getRowCount();
        ((IModelTableModel)m_table.getModel()).insertRow(new ProductEntry(category, value), rowCount);
    }

    protected JPanel makePropertyPanel()
    {        
        JPanel                      panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        m_btnTopicProperties = new JButton("Details");
        panel.add(m_btnTopicProperties);
        m_btnTopicProperties.addActionListener(new ActionListener() 
                                            {
                                                public void actionPerformed(ActionEvent evt) 
                                                {     
                                                    try 
                                                    {   
                                                        // Row 1, column 1 is the value cell of the Topic
                                                        // row, the second row inserted by makeMainPanel; its
                                                        // text is taken as the topic name.
                                                        String strTopicName = m_table.getModel().getValueAt(1, 1).toString();

                                                        Topic  topic = null;
                                                        // An empty name leaves topic null, and the helper
                                                        // dialog is then opened without a topic.
                                                        if ( strTopicName.length() > 0 )
                                                            topic = DestinationFactory.createTopic(strTopicName);
                                                        
                                                        JMultiTopicHelperDialog dlg = new JMultiTopicHelperDialog(JDSPropertyDialog.this, true, topic, 0);
                                                        dlg.pack();
                                                        dlg.setResizable(false);
                                                        dlg.setVisible(true);
                                                    }
                                                    catch (JMSException jmse) 
                                                    {
                                                        // If the topic cannot be created from its name, the
                                                        // error goes to the console and no dialog is opened.
                                                        MgmtConsole.getMgmtConsole().notifyMessage(4, jmse.toString(), jmse, false);
                                                    }
                                                }});        
                
        return panel;

    }

    protected JPanel makeMainPanel()
    {
        JPartitionPanel panel = new JPartitionPanel(false, "r", null);

        final TableColumn COLUMNS[] =
        {
            new DSNameTableColumn(0, "Property", 50),
            new DSValueTableColumn(1, "Value", 50),
        };

        m_table = new JRowTable(COLUMNS, getClass().getName());        
        // The viewport is as wide as both columns together, 50 + 50 = 100, and tall enough for 12
        // rows at the table's row height.
        m_table.setPreferredScrollableViewportSize(new Dimension(COLUMNS[0].getPreferredWidth()+COLUMNS[1].getPreferredWidth(), 12*m_table.getRowHeight()));
        // With sorting off, rows keep insertion order, so selected index 1 and model row 1 both
        // mean the Topic row.
        m_table.setSortable(false);
        m_table.getSelectionModel();

        m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener(){

            public void valueChanged(ListSelectionEvent event) 
            {
                ListSelectionModel selectionModel = ((ListSelectionModel)event.getSource());

                // Only a non-empty selection changes the button; clearing the selection leaves it
                // as it was.
                if ((m_table.getRowCount() > 0) && !selectionModel.isSelectionEmpty())
                {
                    // Enabled only when the lowest selected row is index 1; for example, selecting
                    // rows 1 to 3 enables it, and selecting row 0 or row 2 alone disables it.
                    enableTBButton(selectionModel.getMinSelectionIndex()==1);
                }
            }});
        
        insertRow("Subscription Name", m_data.getSubscriptionName() );
        insertRow("Topic", m_data.getTopicName() );
        
        insertRow("Client ID", m_data.getClientID() );

        // Count and size share one rule: any negative value shows Calculating; otherwise the
        // number itself is shown.
        insertRow("Count", formatMessageCount(m_data.getMessageCount()) );
        insertRow("Size", formatMessageSize(m_data.getMessageSize()) );

        insertRow("Last Connected", formatTime(m_data.getLastConnectedTime()) );

        String selector = m_data.getSelector();
        // The selector row is added even when the selector is null, but the broker flag row only
        // when a selector exists, so the table has seven or eight rows.
        insertRow("Selector", selector );              
        
        if ( selector != null ) 
        {
            insertRow("Selector Applied At Broker", m_data.isSelectorAtBroker() ? "Yes" : "No" );
        }        
        
        ExtendedJScrollPane sp = new ExtendedJScrollPane( m_table );        

        panel.add( sp );

        return panel;
    }

    private String formatMessageCount(long value)
    {
        // Uses the size rule: a count of 5 gives "5", and a count of -1 gives Calculating.
        return formatMessageSize(value);
    }

    private String formatMessageSize(long value)
    {
        // Zero and positive values print as digits; -1 and anything below show Calculating.
        return value > -1 ? Long.toString(value) : "Calculating";
    }

    private String formatTime(long value)
    {
        // Exactly -1 shows Connected; every other value, including other negatives, is formatted
        // as a date and time by Helper.
        return value == -1 ? "Connected" : Helper.getDateTimeString(new Long( value ) );
    }

    private String getResourceLabel(String name)
    {
        return ResourceManager.getString(getClass(), "runtime." + name + ".label");
    }

    /**
     * Row model for one property: a label and a value, which the two column classes below read for
     * display.
     */
    final class ProductEntry
    {
        private String	m_feature;
        private Object 	m_value;

        public ProductEntry(String feature, Object value)
        {
            setFeature(feature);
            setValue(value);
        }

        public void setFeature(String feature)
        {
            m_feature = feature;
        }

        public String getFeature()
        {
            return m_feature;
        }

        public void setValue(Object value)
        {
            m_value = value;
        }

        public Object getValue()
        {
            return m_value;
        }
    }

    class DSNameTableColumn extends ObjectColumn
    {
        public DSNameTableColumn(int index, String title, int width)
        {
            super(index, title, width);
        }

        public Object getColumnValue(Object value)
        {
            // Casts each row model to ProductEntry, so only entries created by insertRow can be
            // placed in this table's model.
            return ((ProductEntry)value).getFeature();
        }
    }


    class DSValueTableColumn extends ObjectColumn
    {
        public DSValueTableColumn(int index, String title, int width)
        {
            super(index, title, width);
        }

        public Object getColumnValue(Object value)
        {
            // Returns the stored value, which insertRow may already have replaced with Unlimited.
            return ((ProductEntry)value).getValue();
        }
    }

    class CloseAction extends BasicGuiAction {

        public CloseAction(Action targetAction) 
        {
            // Uses the dialog.close resource key and the target action passed in, which here is
            // the dialog's default cancel action.
            super("dialog.close", targetAction);
        }
    }

}
