/*
 * Builds a two-tab property dialog for a backup directory service. The General tab shows the bean
 * name read-only and a fixed fault-tolerance role, and the Data Storage tab shows the connection's
 * domain name and the host directory attribute. initUI lays out the panels, then initForm fills
 * and binds their fields.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IConfigBean;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import modelobjects.framework.EditRule;

/**
 * Backup DirectoryService Properties Sheet provides the GUI access to
 * plugin values.
 */
public class BackupDSPropSheet extends com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog
{
	private JTextField nameTextField	= new JTextField();
	private JTextField domainTextField = new JTextField();
	private JTextField m_hostDirectory = new JTextField();

	public BackupDSPropSheet(JMAFrame parent, IAttributeDescription metaData)
	{
		super(parent, "directory-service", metaData);
	}

	public void initUI() throws Exception
	{
		addTabPanel("General", JPartitionPanel.wrap(makeGeneralPanel()));
		addTabPanel("Data Storage", JPartitionPanel.wrap(makeDSPanel()));
	}

	public void initForm() throws Exception
	{
		// name adapter; not editable
		createJTextFieldAdapter(
			ConfigBeanModel.NAME,
			nameTextField,
			null).setEditRule(EditRule.NEVER);

		// Casts to BackupDirectoryServicePlugin, so a dialog attached to any other plugin type
		// fails here with a ClassCastException.
		BackupDirectoryServicePlugin plugin = (BackupDirectoryServicePlugin)this.getPlugin();
		IConfigBean bean = plugin.getPrimaryDSConfigBean();
		String cp = (String)bean.getAttribute(DirectoryServicePlugin.CLASSPATH );
		
		if ( cp == null )
			cp = "";
		
		// The domain name comes from the connection, not the config bean, and has no adapter, so
		// it is display only.
		domainTextField.setText(getPlugin().getPluginContext().getConnectionInfo().getDomainName());
		
		// No edit rule is set here, unlike the name adapter above.
		createJTextFieldAdapter(
			DirectoryServicePlugin.DOMAIN_HOST_DIRECTORY,
			m_hostDirectory,
			null);
	}

	private JPanel makeGeneralPanel()
	{
		JPartitionPanel panel = new JPartitionPanel("Directory Service Information");
		
	    panel.addRow(getResourceLabel(ConfigBeanModel.NAME), nameTextField);
		
		JTextField ftRole = new JTextField(getResourceString("FT_BACKUP"));
		ftRole.setEditable(false);
		panel.addRow( new JLabel( getResourceString("FT_LABEL")), ftRole);
	
		return panel;
	}
	
	private JPanel makeDSPanel()
	{
		// control definition
		domainTextField = new JTextField();
		// Both fields are replaced here, so initForm must run after initUI; otherwise its text and
		// adapter would land on discarded instances.
		domainTextField.setEditable(false);
		m_hostDirectory = new JTextField();
		
		// panel definition
		JPartitionPanel panel = new JPartitionPanel("Storage Settings");
		panel.addRow(getResourceLabel(DirectoryServicePlugin.DOMAIN_NAME), domainTextField);
		panel.addRow(getResourceLabel(DirectoryServicePlugin.DOMAIN_HOST_DIRECTORY), m_hostDirectory);
		
		return panel;
	}
}
