/*
 * Edits one replication connection. Seven widgets hold the name, protocol, primary and backup
 * addresses and ports, and the weight. initUI lays them out in one titled panel and initForm binds
 * each to its model attribute. Every binding except weight gets EditRule.FOR_INIT, and the ports
 * and weight go through IntToStringConverter to integer attributes. editInstance adds nothing
 * beyond the superclass call.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mx.config.IAttributeDescription;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import modelobjects.framework.EditRule;
import modelobjects.framework.IntToStringConverter;

public class NewReplicationConnDialog extends JConfigDialog	{

	private JTextField name = new JTextField();
	/**
	 * The only protocol choices are the two strings "TCP" and "SSL". This field is
	 * package-private, unlike the others.
	 */
	JComboBox protocol = new JComboBox( new String[]{"TCP", "SSL"} );
	private JTextField primaryAddr = new JTextField();
	private JTextField primaryPort = new JTextField();
	private JTextField backupAddr = new JTextField();
	private JTextField backupPort = new JTextField();
	private JTextField weight = new JTextField();
	

	public NewReplicationConnDialog(JMAFrame parent, String name, IAttributeDescription type) {
		super(parent, name, type);
	}
	
	
	/* (non-Javadoc)
	 * @see com.bradetec.ma.gui.config.propsheets.JConfigDialog#initUI()
	 */
	protected void initUI() throws Exception	{
		JPartitionPanel toppanel = new JPartitionPanel(true, "p,r", null, 0, 0, 0);
        JPartitionPanel panel = new JPartitionPanel("Replication Connection");
        
        panel.addRow( getResourceLabel(DSReplicationConnectionsPlugin.NAME), name );
		panel.addRow( getResourceLabel(DSReplicationConnectionsPlugin.PROTOCOL), protocol );
		panel.addRow( getResourceLabel(DSReplicationConnectionsPlugin.PRIMARY_ADDR), primaryAddr );
		panel.addRow( getResourceLabel(DSReplicationConnectionsPlugin.PRIMARY_PORT), primaryPort );
		panel.addRow( getResourceLabel(DSReplicationConnectionsPlugin.BACKUP_ADDR), backupAddr );
		panel.addRow( getResourceLabel(DSReplicationConnectionsPlugin.BACKUP_PORT), backupPort );
		panel.addRow( getResourceLabel(DSReplicationConnectionsPlugin.WEIGHT), weight );
		
		toppanel.add(panel);

		// The top panel is added through JPartitionPanel.wrap rather than directly.
		this.getContentPane().add( JPartitionPanel.wrap(toppanel) );
	}
	
	
	/* (non-Javadoc)
	 * @see com.bradetec.ma.gui.config.propsheets.JConfigDialog#initForm()
	 */
	protected void initForm() throws Exception	{
		createJTextFieldAdapter(DSReplicationConnectionsPlugin.NAME, name, null).setEditRule(EditRule.FOR_INIT);
		createJComboBoxAdapter(DSReplicationConnectionsPlugin.PROTOCOL, protocol, null).setEditRule(EditRule.FOR_INIT);
		createJTextFieldAdapter(DSReplicationConnectionsPlugin.PRIMARY_ADDR, primaryAddr, null).setEditRule(EditRule.FOR_INIT);
		createJTextFieldAdapter(DSReplicationConnectionsPlugin.PRIMARY_PORT, primaryPort, new IntToStringConverter()).setEditRule(EditRule.FOR_INIT);
		createJTextFieldAdapter(DSReplicationConnectionsPlugin.BACKUP_ADDR, backupAddr, null).setEditRule(EditRule.FOR_INIT);
		createJTextFieldAdapter(DSReplicationConnectionsPlugin.BACKUP_PORT, backupPort, new IntToStringConverter()).setEditRule(EditRule.FOR_INIT);
		// Weight is the only binding that does not set EditRule.FOR_INIT, so it keeps whatever
		// edit rule the adapter defaults to.
		createJTextFieldAdapter(DSReplicationConnectionsPlugin.WEIGHT, weight, new IntToStringConverter());
	}
	
		
	/**
	 * An override that only delegates, so editing behaves exactly as in JConfigDialog.
	 */
	public void editInstance(IPlugin plugin, Object model, boolean isNew) throws Exception	{
		super.editInstance(plugin, model, isNew);
	}
	
}
