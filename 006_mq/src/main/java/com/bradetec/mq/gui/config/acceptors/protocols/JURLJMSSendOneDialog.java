/*
 * Builds the one-way JMS send dialog for a URL protocol. The constructor puts the inherited access
 * settings into JMS mode. initUI adds a General tab with the URL extension, user and a
 * duplicate-detection checkbox, and initForm binds all three to their attributes. The main panel
 * is kept so the reply subclass can add rows to it.
 */
package com.bradetec.mq.gui.config.acceptors.protocols;

import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.mq.gui.config.acceptors.AcceptorsPlugin;
import com.bradetec.mx.config.IAttributeDescription;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

public class JURLJMSSendOneDialog extends JURLDirectBaseDialog {
			
	/**
	 * Null until initUI; getMainPanel returns it for subclasses.
	 */
	JPartitionPanel m_main = null;
	JTextField 		m_url		= new JTextField();
	JCheckBox 		m_duplicate = new JCheckBox();

	public JURLJMSSendOneDialog( JConfigDialog parent,
			IAttributeDescription type ) {
		this( parent, "broker.acceptor.protocol.direct.url.send.one-way", type );
	}
	
	/**
	 * The name parameter lets the reply subclass reuse this setup under its own resource name.
	 */
	public JURLJMSSendOneDialog( JConfigDialog parent,
			String name, IAttributeDescription type ) {
		super( parent, name, type );
		// Applied for both constructors, since the single-argument form delegates here.
		m_access.setJMS( true );
	}
	
	public void initUI() throws Exception {
		super.initUI();
		m_main = makeMainPanel();
		insertTabPanel( "General", JPartitionPanel.wrap(m_main), 0 );
		getTabbedPane().setSelectedIndex(0);
	}
	
	public void initForm() throws Exception {
		super.initForm();
						
		createJTextFieldAdapter( AcceptorsPlugin.DIRECT_URL_URL, m_url, new URLExtensionSlashConverter() );
		// The checkbox is bound to URL_DUPLICATE_DETECT, unlike the direct send dialog, which has
		// no such field.
		createJCheckBoxAdapter( AcceptorsPlugin.URL_DUPLICATE_DETECT, m_duplicate, null );
		createJComboBoxAdapter( AcceptorsPlugin.DIRECT_URL_USER, m_user, null );
		
		handleUserChanges( m_user );
	}
	
	private JPartitionPanel makeMainPanel() {
		JPartitionPanel panel = new JPartitionPanel("");
		
		panel.addRow( getResourceLabel( AcceptorsPlugin.DIRECT_URL_URL, "broker.acceptor.protocol.url.direct.url_extension" ), m_url );
		panel.addRow( getResourceLabel( AcceptorsPlugin.DIRECT_URL_USER, "broker.acceptors.protocol.url.user" ), m_user );
		panel.addRow( getResourceLabel( AcceptorsPlugin.URL_DUPLICATE_DETECT, "broker.acceptors.protocol.url.duplicate_detection" ), m_duplicate );
                       	
		return panel;		
	}

	/**
	 * Valid only after initUI; before that it returns null.
	 */
	protected JPartitionPanel getMainPanel() { return m_main; }

}
