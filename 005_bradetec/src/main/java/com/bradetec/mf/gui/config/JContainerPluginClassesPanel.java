/*
 * Adds two archive-path text fields to the inherited classes configuration panel. makeArchivePanel
 * places them as labelled rows under the base archive rows, and initForm binds each field to its
 * config entry through the dialog. The same ContainerPlugin constant serves as both the row label
 * key and the binding path, so each pair must stay matched.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.config.JClassesPanel;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.util.JPartitionPanel;

import javax.swing.JTextField;

/**
* @description Panel for container plugin
*/
public class JContainerPluginClassesPanel extends JClassesPanel
{
	/**
	 * Holds the SDK archive path; the next field holds the plug maker archive path.
	 */
	JTextField m_ixderioArchiveSearchPath = new JTextField();
	JTextField m_ixderioPlugMakerPath = new JTextField();

	/**
	 * constructor
	 */
	public JContainerPluginClassesPanel(String borderTitle)
	{
		super(borderTitle);
	}
	
	@Override
	protected com.bradetec.ma.gui.util.JPartitionPanel makeArchivePanel(JConfigDialog dialog)
	{
		// Assigned before delegating, so the title is already set when the superclass builds the
		// panel.
		archiveGroupTitle = "Archives";
		JPartitionPanel panel = super.makeArchivePanel(dialog);
		
		// Appended after whatever rows the superclass added, so these two appear last in the
		// archive group.
		panel.addRow(dialog.getResourceLabel(ContainerPlugin.IXDERIO_SDK_ARCHIVE_NAME), m_ixderioArchiveSearchPath);
		panel.addRow(dialog.getResourceLabel(ContainerPlugin.IXDERIO_PLUGMAKER_ARCHIVE_NAME), m_ixderioPlugMakerPath);
		
		return panel;
	}

	/* (non-Javadoc)
	 * @see com.bradetec.ma.gui.config.JClassesPanel#initForm(com.bradetec.ma.gui.config.propsheets.JConfigDialog)
	 */
	@Override
	public void initForm(JConfigDialog dialog) throws Exception
	{
		// Base bindings are created first; the two adapters below only add to them.
		super.initForm(dialog);
		
		//////////////////////////////////////////////////////////////////////
		// Create Models and link with GUI components		
		//////////////////////////////////////////////////////////////////////
		dialog.createJTextFieldAdapter(ContainerPlugin.IXDERIO_SDK_ARCHIVE_NAME, m_ixderioArchiveSearchPath, null);
		dialog.createJTextFieldAdapter(ContainerPlugin.IXDERIO_PLUGMAKER_ARCHIVE_NAME, m_ixderioPlugMakerPath, null);
	}

}
