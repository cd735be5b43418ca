/*
 * Builds a two-row form, a text field for the container name and a checkbox for launching as a
 * Windows service, when the framework calls maInitialize. Callers then read the entered values
 * back through the two getters.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.util.JMADialog;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.ResourceManager;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

/**
 * 
 * Dialog for entering the properties used when launching a remote container.
 *
 */
public class LaunchRemoteContainerPropsDlg extends JMADialog
{
	private JTextField		m_containerName;
	private JCheckBox		m_launchAsWinService;
    
    public LaunchRemoteContainerPropsDlg()
    {
        super (MgmtConsole.getMgmtConsole(), "LaunchRemoteContainer");
    }
    
    protected void maInitialize()
    {     
        makePanel();
    }
    
    protected void maCleanup()
    {        
    }
    
    private void makePanel()
    {
        JPartitionPanel panel = new JPartitionPanel(false, "p,r,p", "Launch Properties");
        m_containerName = new JTextField(20);
		m_launchAsWinService = new JCheckBox();
		
		// Reads the os.name of the JVM running this console, lowercased so that a value such as
		// "Windows 10" matches; indexOf returns -1 when "windows" is absent, so the box is
		// disabled on every other OS.
		String	OS = System.getProperty("os.name").toLowerCase();
		if( OS.indexOf("windows") <= -1)
		{
			m_launchAsWinService.setEnabled(false);
		}

        panel.addRow("Container Name" ,m_containerName);
		panel.addRow("Launch As Windows Service", m_launchAsWinService);

        super.getContentPane().add(JPartitionPanel.wrap(panel));
    }
    
    @Override
    public String getTitle()
    {    	
    	return ResourceManager.getString(this.getClass(),"dialog.LaunchContainer.title");
    }
    
    public String getContainerName()
    {
        // Reads the live widget, so it needs maInitialize to have built the panel first; before
        // that the field is still null.
        return m_containerName.getText();
    }
	
	public boolean getLaunchAsWindowsService()
	{
		// Same precondition as getContainerName; a disabled, untouched box reports false.
		return m_launchAsWinService.isSelected();
	}
}
