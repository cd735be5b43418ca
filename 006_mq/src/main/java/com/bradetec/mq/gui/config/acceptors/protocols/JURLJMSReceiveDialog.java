/*
 * Builds the receive-side configuration dialog for a URL protocol in JMS mode. The constructor
 * switches the inherited access settings to JMS. initUI inserts a General tab holding the URL
 * extension and user, and initForm binds those two widgets to their attributes before enabling the
 * inherited user-change handling.
 */
package com.bradetec.mq.gui.config.acceptors.protocols;

import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.mq.gui.config.acceptors.AcceptorsPlugin;
import com.bradetec.mx.config.IAttributeDescription;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class JURLJMSReceiveDialog extends JURLDirectBaseDialog {
	
	JTextField m_url = new JTextField();

	public JURLJMSReceiveDialog( JConfigDialog parent,
			IAttributeDescription type ) {
		super( parent, "broker.acceptor.protocol.direct.url.receive", type );
		// Set at construction, so it is already in effect when initUI and initForm run.
		m_access.setJMS(true);
	}
	
	public void initUI() throws Exception {
		super.initUI();
		// Index 0 puts the General tab before any tabs the base class inserted.
		insertTabPanel( "General", JPartitionPanel.wrap(makeMainPanel()), 0 );
		getTabbedPane().setSelectedIndex(0);  // enable the first tab
	}
	
	
	public void initForm() throws Exception {
		super.initForm();
		
		// models/adapters
		createJTextFieldAdapter( AcceptorsPlugin.DIRECT_URL_URL, m_url, new URLExtensionSlashConverter() );
		createJComboBoxAdapter( AcceptorsPlugin.DIRECT_URL_USER, m_user, null );

		// Called only after m_user has been bound by the adapter on the line above.
		handleUserChanges( m_user );
		
	}
	
	private JPanel makeMainPanel() {
		JPartitionPanel panel = new JPartitionPanel("");
		
		panel.addRow( getResourceLabel( AcceptorsPlugin.DIRECT_URL_URL, "broker.acceptor.protocol.url.direct.url_extension" ), m_url );
		panel.addRow( getResourceLabel( AcceptorsPlugin.DIRECT_URL_USER, "broker.acceptors.protocol.url.user" ), m_user );
        	
		return panel;		
	}

	

}
