/*
 * Builds the configuration dialog for a one-way direct URL send protocol. initUI creates a General
 * tab (URL extension, destination type and name, user, delivery, priority, time to live) and an
 * Undelivered tab (notify, preserve, undelivered destination). initForm then binds each widget to
 * a model attribute through adapters. The destination-type combo and the browse button are shared
 * between the two phases: the listener added in initForm toggles the button that makeMainPanel
 * creates, so initUI has to run first. The nested OnTB action fills the destination name from a
 * topic helper dialog.
 */
package com.bradetec.mq.gui.config.acceptors.protocols;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.util.JBrowseButton;
import com.bradetec.ma.gui.util.JMultiTopicHelperDialog;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.mq.gui.config.acceptors.AcceptorsPlugin;
import com.bradetec.mx.config.IAttributeDescription;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.jms.JMSException;
import javax.jms.Topic;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

import modelobjects.framework.EditRule;
import modelobjects.framework.IntToStringConverter;
import modelobjects.framework.LongToStringConverter;
import modelobjects.framework.MultipleAspectDependentEditRule;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.swing.JComboBoxAdapter;
import modelobjects.framework.swing.JTextFieldAdapter;

import progress.message.jclient.DestinationFactory;

public class JURLDirectSendOneDialog extends JURLDirectBaseDialog {
	
	/**
	 * Kept so subclasses can append rows through getMainPanel; it stays null until initUI runs.
	 */
	JPartitionPanel m_main = null;
	JComboBox		m_destType = new JComboBox();
	JTextField		m_destName = new JTextField();
	JTextField 		m_url		= new JTextField();
	JComboBox		m_delivery  = new JComboBox();
	JTextField 		m_priority  = new JTextField();
	JTextField 		m_live      = new JTextField();
	JCheckBox 		m_notify    = new JCheckBox();
	JCheckBox 		m_preserve  = new JCheckBox();
	JTextField 		m_undlDestName = new JTextField();
	JComboBox		m_undlDestType = new JComboBox();
        /**
         * Browse button beside the destination name field; it is created in makeMainPanel and
         * enabled only while the destination type's selected index is 1.
         */
        JButton m_btnDestName = null;

	public JURLDirectSendOneDialog( JConfigDialog parent,
			IAttributeDescription type ) {
		this( parent, "broker.acceptor.protocol.direct.url.send.one-way", type );
	}
	
	/**
	 * Lets subclasses pass their own resource name, as the reply dialog does.
	 */
	public JURLDirectSendOneDialog( JConfigDialog parent,
			String name, IAttributeDescription type ) {
		super( parent, name, type );
	}
	
	public void initUI() throws Exception {
		super.initUI();
		m_main = makeMainPanel();
		// Indexes 0 and 1 place these tabs ahead of any tabs the base class already inserted.
		insertTabPanel( "General", JPartitionPanel.wrap(m_main), 0 );
		insertTabPanel( "Undelivered", JPartitionPanel.wrap(makeUndeliveredPanel()), 1 );
	
	    // enable the first tab
	    getTabbedPane().setSelectedIndex(0);
	}
	
	public void initForm() throws Exception {
		super.initForm();
						
                // Re-evaluates the browse button on every destination type selection, using the
                // same index-1 test as makeMainPanel.
                this.m_destType.addActionListener(new ActionListener()
                     {
                         public void actionPerformed(ActionEvent evt)
                         {
                             enableTBButton(m_destType.getSelectedIndex() == 1);
                         }
                     });
                
		m_delivery.setModel( new DefaultComboBoxModel( getStringEnumeration(AcceptorsPlugin.DIRECT_URL_DELIVERY) ) );
		createJComboBoxAdapter( AcceptorsPlugin.DIRECT_URL_DEST_TYPE, m_destType, null );
		createJTextFieldAdapter( AcceptorsPlugin.DIRECT_URL_DEST_NAME, m_destName, null );
		createJComboBoxAdapter( AcceptorsPlugin.DIRECT_URL_USER, m_user, null );
		// The converter stores the extension with a leading slash and displays it without one.
		createJTextFieldAdapter( AcceptorsPlugin.DIRECT_URL_URL, m_url, new URLExtensionSlashConverter() );
		createJComboBoxAdapter( AcceptorsPlugin.DIRECT_URL_DELIVERY, m_delivery, null );
		createJTextFieldAdapter( AcceptorsPlugin.DIRECT_URL_PRIORITY, m_priority, new IntToStringConverter() );
		createJTextFieldAdapter( AcceptorsPlugin.DIRECT_URL_LIVE, m_live, new LongToStringConverter() );
		createJCheckBoxAdapter( AcceptorsPlugin.DIRECT_URL_NOTIFY, m_notify, null );
		createJCheckBoxAdapter( AcceptorsPlugin.DIRECT_URL_PRESERVE, m_preserve, null );
		
		// Rule keyed on the PRESERVE aspect with the values TRUE and null; both
		// undelivered-destination adapters below receive it, so their editing depends on the
		// preserve checkbox.
		EditRule erPreserve = new MultipleAspectDependentEditRule(
				getMediator(),
				new ModelAspectId[]{ModelAspectId.forName(AcceptorsPlugin.DIRECT_URL_PRESERVE.toString())},
				new Object[]{Boolean.TRUE,null});		

		// Built directly rather than through the createJ...Adapter helpers so that the preserve
		// edit rule can be passed in.
		new JComboBoxAdapter( getModelAspectId(AcceptorsPlugin.DIRECT_UNDELIVERED_URL_DEST_TYPE),
				m_undlDestType,
				erPreserve,
				null,
				getEditForm().getModelEditMediator());
		new JTextFieldAdapter( getModelAspectId(AcceptorsPlugin.DIRECT_UNDELIVERED_URL_DEST_NAME),
				m_undlDestName,
				erPreserve,
				null,
				getEditForm().getModelEditMediator());

		// Runs after m_user has been bound, so the inherited user handling sees the bound combo.
		handleUserChanges( m_user );
	}
	
	private JPartitionPanel makeMainPanel() {
		JPartitionPanel panel = new JPartitionPanel("");
		
		String unitMillisec = getResourceUnit("milli-seconds");
		// initialize destination type list
		String[] list = getStringEnumeration(AcceptorsPlugin.DIRECT_URL_DEST_TYPE);
		m_destType.setModel( new DefaultComboBoxModel(list) );
                
                m_btnDestName = new JBrowseButton();
                m_btnDestName.addActionListener(new OnTB());
		
		panel.addRow( getResourceLabel( AcceptorsPlugin.DIRECT_URL_URL, "broker.acceptor.protocol.url.direct.url_extension" ), m_url );
		panel.addRow( getResourceLabel( AcceptorsPlugin.DIRECT_URL_DEST_TYPE, "broker.acceptor.protocol.url.direct.dest-type" ), m_destType  );
		panel.addRow( getResourceLabel( AcceptorsPlugin.DIRECT_URL_DEST_NAME, "broker.acceptor.protocol.url.direct.dest-name" ), new JComponent[]{m_destName, m_btnDestName} );
		panel.addRow( getResourceLabel( AcceptorsPlugin.DIRECT_URL_USER, "broker.acceptor.protocol.url.direct.username" ), m_user );
		panel.addRow( getResourceLabel( AcceptorsPlugin.DIRECT_URL_DELIVERY, "broker.acceptor.protocol.url.direct.delivery" ), m_delivery );
		panel.addRow( getResourceLabel( AcceptorsPlugin.DIRECT_URL_PRIORITY, "broker.acceptor.protocol.url.direct.priority" ), m_priority );
		panel.addRow( getResourceLabel( AcceptorsPlugin.DIRECT_URL_LIVE, "broker.acceptor.protocol.url.direct.time-to-live" ), m_live, unitMillisec );
                // Sets the starting button state from the combo as built; later changes come
                // through the listener added in initForm.
                this.enableTBButton(m_destType.getSelectedIndex() == 1);
		return panel;
	}
        
        private void enableTBButton(boolean bEnable)
        {
            m_btnDestName.setEnabled(bEnable);
        }
	
	private JPanel makeUndeliveredPanel() {
		JPartitionPanel panel = new JPartitionPanel("");
		
		// The undelivered destination offers the main type list minus the exact entry "URL". For
		// example, three types that include URL become the other two, in the same order.
		m_undlDestType.setModel( 
				new DefaultComboBoxModel( filteredOut("URL", getStringEnumeration(AcceptorsPlugin.DIRECT_URL_DEST_TYPE))   ) );
		panel.addRow( getResourceLabel( AcceptorsPlugin.DIRECT_URL_NOTIFY, "broker.acceptor.protocol.url.direct.undelivered.notify" ), m_notify );
		panel.addRow( getResourceLabel( AcceptorsPlugin.DIRECT_URL_PRESERVE, "broker.acceptor.protocol.url.direct.undelivered.preserve" ), m_preserve );
		panel.addRow( getResourceLabel( AcceptorsPlugin.DIRECT_UNDELIVERED_URL_DEST_NAME, "broker.acceptor.protocol.url.direct.dest-name" ), m_undlDestName );
		panel.addRow( getResourceLabel( AcceptorsPlugin.DIRECT_UNDELIVERED_URL_DEST_TYPE, "broker.acceptor.protocol.url.direct.dest-type" ), m_undlDestType  );
        	
		return panel;		
	}
	
	/**
	 * True only when m_userChanged is set and the user combo's editor text is exactly
	 * AUTHENTICATED.
	 */
	public boolean isUserAuthenticated() {
		return m_userChanged && m_user.getEditor().getItem().equals( "AUTHENTICATED" );
	}

	protected JPartitionPanel getMainPanel() { return m_main; }
	
	/**
	 * Copies every value not equal to filter into a new array, keeping order; the match is
	 * case-sensitive, and an empty input gives an empty array.
	 */
	private String[] filteredOut( String filter, String[] values )
	{
		List list = new ArrayList();
		for ( int i = 0; i < values.length; i++ )
		{
			if ( ! values[i].equals(filter) )
			{
				list.add( values[i] );
			}
		}
		return (String[])list.toArray( new String[0] );
	}
        /**
         * Seeds the topic helper with a topic made from the current destination name, or with none
         * when the field is empty. After setVisible returns, close command 0 copies the chosen
         * topic name back into the field. A JMSException from creating the topic is reported to
         * the management console.
         */
        final class OnTB implements ActionListener {
            public void actionPerformed(ActionEvent evt)
            {
                try
                {
                    Topic topic = null;
                    if (m_destName.getText().length() > 0)
                    {
                        topic = DestinationFactory.createTopic(m_destName.getText());
                    }
    
                    JMultiTopicHelperDialog dlg =
                        new JMultiTopicHelperDialog(JURLDirectSendOneDialog.this, false, topic, 2);
                    dlg.pack();
                    dlg.setResizable(false);
                    dlg.setVisible(true);
                    if (dlg.getCloseCommand() == 0)
                    {
                        m_destName.setText(dlg.getResult().getTopicName());
                    }
                }
                catch (JMSException jmse)
                {
                    MgmtConsole.getMgmtConsole().notifyMessage(4, jmse.toString(), jmse, false);
                }
            }
        }
}
