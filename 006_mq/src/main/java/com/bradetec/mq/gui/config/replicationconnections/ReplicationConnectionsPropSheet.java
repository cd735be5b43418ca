/*
 * Builds the dialog form for one replication connection. initUI places a single titled panel of
 * eight label and field rows in the content pane. initForm binds each Swing field to a
 * ReplicationConnectionsPlugin attribute through adapters. The port and weight fields convert
 * between integers and text, and every adapter except weight is marked EditRule.FOR_INIT. The TLS
 * preferred protocols field starts disabled, and an item listener on the protocol combo enables it
 * only while SSL is selected, clearing and disabling it otherwise.
 */
package com.bradetec.mq.gui.config.replicationconnections;

import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.mx.config.IAttributeDescription;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import modelobjects.framework.EditRule;
import modelobjects.framework.IntToStringConverter;

/**
 * ReplicationConnectionsPropSheet is a Property Sheet for configuring Replication Connection properties of
 * broker plugin or cluster plugin.
 * 
 */

public class ReplicationConnectionsPropSheet extends JConfigDialog
{
	JTextField m_name 				= new JTextField();
	/**
	 * The listener below tests for the literal "SSL", so a change to these choices must be matched
	 * there.
	 */
	JComboBox m_protocol			= new JComboBox(new String[] {"TCP","SSL"});
	JTextField m_primaryAddr		= new JTextField();
	JTextField m_primaryPort		= new JTextField();
	JTextField m_backupAddr			= new JTextField();
	JTextField m_backupPort			= new JTextField();
	JTextField m_weight				= new JTextField();
	JTextField m_tlspreferredProtocols = new JTextField();

	public ReplicationConnectionsPropSheet(JMAFrame parent, IAttributeDescription type) {
		// The resource key here prefixes the label lookups done in makeRCPanel.
		super(parent, "broker.replicationconnections", type);
	}

	public void initUI() throws Exception {
		// Only the partition panel from makeRCPanel goes into the content pane, wrapped once more
		// by JPartitionPanel.wrap.
		getContentPane().add(JPartitionPanel.wrap(makeRCPanel()));
	}

	public void initForm() throws Exception {
		createJTextFieldAdapter(ReplicationConnectionsPlugin.NAME, 
								m_name, 
								null)
			.setEditRule(EditRule.FOR_INIT);
								
		createJComboBoxAdapter(ReplicationConnectionsPlugin.PROTOCOL, 
								m_protocol, 
								null)
			.setEditRule(EditRule.FOR_INIT);
								
		createJTextFieldAdapter(ReplicationConnectionsPlugin.PRIMARY_ADDR, 
								m_primaryAddr, 
								null)
			.setEditRule(EditRule.FOR_INIT);
							
		// IntToStringConverter turns the integer model value into field text and back; the address
		// fields pass no converter.
		createJTextFieldAdapter(ReplicationConnectionsPlugin.PRIMARY_PORT, 
								m_primaryPort, 
								new IntToStringConverter())
			.setEditRule(EditRule.FOR_INIT);
								
		createJTextFieldAdapter(ReplicationConnectionsPlugin.BACKUP_ADDR, 
								m_backupAddr, 
								null)
			.setEditRule(EditRule.FOR_INIT);
								
		createJTextFieldAdapter(ReplicationConnectionsPlugin.BACKUP_PORT, 
								m_backupPort, 
								new IntToStringConverter())
			.setEditRule(EditRule.FOR_INIT);

		// Weight is the only adapter with no setEditRule call, so it keeps the adapter's default
		// edit rule instead of FOR_INIT.
		createJTextFieldAdapter(ReplicationConnectionsPlugin.WEIGHT, 
								m_weight, 
								new IntToStringConverter());
		
		createJTextFieldAdapter(ReplicationConnectionsPlugin.TLS_PREFERRED_PROTOCOLS, 
								m_tlspreferredProtocols, 
								null)
			.setEditRule(EditRule.FOR_INIT);
		
		// The field starts disabled whatever protocol is loaded; only a selection event that
		// reaches the listener registered next enables it.
		m_tlspreferredProtocols.setEnabled(false);
		
		// specially handle tlspreferredProtocols
		addProtocolChangeListener();
	}

	private JPanel makeRCPanel() {
		JPartitionPanel toppanel = new JPartitionPanel(true, "p,r", null, 0,0,0);
			
		 // Replication Connections panel 
			JPartitionPanel panel 	
			= new JPartitionPanel("Replication Connection");
	  // row 1: Name
		panel.addRow(getResourceLabel(ReplicationConnectionsPlugin.NAME, "replicationconnections.name"),
	                   m_name);
		
	  // row 2: Protocol
		panel.addRow(getResourceLabel(ReplicationConnectionsPlugin.PROTOCOL, "replicationconnections.protocol"),
				m_protocol);
		
      // row 3: tlspreferredProtocols
	    panel.addRow(getResourceLabel(ReplicationConnectionsPlugin.TLS_PREFERRED_PROTOCOLS, "replicationconnections.tlspreferredprotocols"),
				m_tlspreferredProtocols);
      
      // row 4 : PrimaryAddr
	    panel.addRow(getResourceLabel(ReplicationConnectionsPlugin.PRIMARY_ADDR, "replicationconnections.primaryaddr"),
	    		m_primaryAddr);
	    
	  // row 5: PrimaryPort    
	    panel.addRow(getResourceLabel(ReplicationConnectionsPlugin.PRIMARY_PORT, "replicationconnections.primaryport"),
				m_primaryPort);
	    
	  // row 6: BackupAddr
	    panel.addRow(getResourceLabel(ReplicationConnectionsPlugin.BACKUP_ADDR, "replicationconnections.backupaddr"),
				m_backupAddr);
	    
	  // row 7: BackupPort
	    panel.addRow(getResourceLabel(ReplicationConnectionsPlugin.BACKUP_PORT, "replicationconnections.backupport"),
				m_backupPort);
	    
	  // row 8: Weight
	    panel.addRow(getResourceLabel(ReplicationConnectionsPlugin.WEIGHT, "replicationconnections.weight"),
				m_weight);
		
	    // The titled inner panel holds all eight rows; the outer panel exists only to lay it out
	    // for initUI.
	    toppanel.add(panel);
		return toppanel;
	}
	
	private void addProtocolChangeListener(){
		m_protocol.addItemListener(new ItemListener() {
			// A combo change sends DESELECTED for the old item and then SELECTED for the new one.
			// For TCP to SSL, the first event clears and disables the field and the second enables
			// it. For SSL to TCP, both events land in the else branch, leaving the field empty and
			// disabled.
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED 
						&& "SSL".equals(e.getItem())) {
					m_tlspreferredProtocols.setEnabled(true);
				} else {
					// Clearing before disabling means that a switch away from SSL leaves no old
					// protocol list in the field.
					m_tlspreferredProtocols.setText("");
					m_tlspreferredProtocols.setEnabled(false);
				}
			}
		});
	}
}
