/*
 * Lets the user pick a directory and writes a setup file for the plugin's container there.
 * maInitialize fills the path from the stored boot base path, or from the chooser's current
 * directory, and fixes the file name. The browse action saves any new directory back to that same
 * preference. On OK, the fields are checked first. Then exportConfig converts the plugin's
 * configuration element into properties and prints them as key=value lines. The dialog closes only
 * if the write succeeds.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.PreferenceManager;
import com.bradetec.ma.gui.util.BasicAction;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.JMADialog;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JPathField;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mf.common.IDirectoryFileSystemService;
import com.bradetec.mf.common.config.IElement;
import com.bradetec.mf.common.util.Container;

import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

/**
 * Dialog for generating a setup file from the boot configuration of a plugin's element.
 * The file is written as key=value lines to the chosen directory.
 */

public class GenerateSetupINIDlg extends JMADialog 
{
	/**
	 * Keys written to the setup file; CONTAINER_PATH always holds the plugin path.
	 */
	public final static String WINDOWS_SERVICE_NAME_PROP = "WINDOWS_SERVICE_NAME"; 
	public final static String CONTAINER_PATH_PROP       = "CONTAINER_PATH";

    private JPathField m_setupINIPath = new JPathField(32);
    private JTextField m_windowsServiceName = new JTextField(20);
	private JTextField m_setupINIFileName = new JTextField(20);

    private IPlugin plugin;

	private PreferenceManager pm = PreferenceManager.getInstance();
	private JFileChooser fc = new JFileChooser();
	/**
	 * Directory loaded from the boot preference and updated by the browse action; the path field's
	 * text, not this value, decides where the file goes.
	 */
	private String path = "";
	
    /**
     * Constructor for GenerateSetupINIDlg
     *
     * @param plugin the plugin to generate the setup file for
     */
    public GenerateSetupINIDlg(IPlugin plugin)
    {
        super(MgmtConsole.getMgmtConsole(), "SetupRemoteContainer");
        this.plugin = plugin;
    }

    public String getTitle()
    {
        return ResourceManager.getString(getClass(),"dialog.generate.setupini.title");
    }

    protected void maInitialize()
    {
		path = pm.getString("preferences.boot", "basePath", "");

		// Any os.name without "windows" in lowercase, such as "linux", disables the service name
		// field, so it stays empty and is left out of the file.
		String OS = System.getProperty("os.name").toLowerCase();

		// the service name only applies on Windows
		if(OS.indexOf("windows") <= - 1)
			m_windowsServiceName.setEnabled(false);

		// The name cannot be edited: a plugin named "Broker" always yields "Broker.setup".
		m_setupINIFileName.setEnabled(false);
		m_setupINIFileName.setText(plugin.getPluginName() + ".setup");
		
		m_setupINIPath.setButtonAction(new SetupINIPathChooserAction());

		if(path != null && !"".equals(path))
		{
			m_setupINIPath.setText(path);
		}
		else
		{		
			m_setupINIPath.setText(fc.getCurrentDirectory().getAbsolutePath());
		}
	

      
        JPartitionPanel panel = new JPartitionPanel(false,"p,r,p","");
        panel.addRow("File Name",m_setupINIFileName);
        panel.addRow("File Path",m_setupINIPath);
        panel.addRow("Windows Service Name",m_windowsServiceName);


        super.getContentPane().add(JPartitionPanel.wrap(panel));

    }

    protected void maCleanup()
    {
    }


	class SetupINIPathChooserAction extends BasicGuiAction
	{
		SetupINIPathChooserAction()
		{
			super("tool.prefs.log.file.browse");
		}

        public void actionPerformed(ActionEvent evt)
        {
            // Each browse opens a fresh chooser at whatever directory the path field currently
            // shows.
            fc = new JFileChooser(m_setupINIPath.getText());
            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            fc.setDialogTitle("Select Setup File Location");
			int i = fc.showOpenDialog(MgmtConsole.getMgmtConsole());
			// 0 is JFileChooser.APPROVE_OPTION; cancelling leaves the path and the preference
			// unchanged.
			if(i == 0)
			{
              	path = fc.getSelectedFile().getAbsolutePath();
				// Storing the choice means the next dialog opens on this directory.
				pm.setString("preferences.boot", "basePath", path, true);
                m_setupINIPath.setText(path);
			}
        }

	}

    public Action[] getButtonActions()
    {
        return new Action[] {getDefaultOKAction(), getDefaultCancelAction() };
    }

    public BasicAction getDefaultOKAction()
    {
        return new OkAction(this);
    }

    /**
     * Validates the fields, writes the setup file and closes the dialog.
     */
    public class OkAction extends BasicGuiAction {
        GenerateSetupINIDlg dialog = null;

        public OkAction(GenerateSetupINIDlg dialog)
        {
            super("dialog.ok");
            this.dialog = dialog;
        }

        public void actionPerformed(ActionEvent evt)
        {
			try 
			{
				String errorString = validateFields();
				// A non-empty message keeps the dialog open without writing anything.
				if (errorString.length() > 0 ) 
				{
					MgmtConsole.getMgmtConsole().showConfirmDialog(errorString,"Attention", 1, -1);
					return;
				}
	
				exportConfig();
				dialog.dispose();
			}
			catch (Exception e) 
			{
				// Any failure while reading the configuration or writing the file is reported
				// here, and the dialog stays open because dispose is skipped.
				MgmtConsole.getMgmtConsole().notifyMessage(4,"Failed to create Setup file.", e, true);
			}
        }
    }
    
    private void exportConfig() throws Exception
    {
		Properties properties = new Properties();
		
		// Whitespace-only input is omitted, but a non-blank name is stored as typed, surrounding
		// spaces included.
		if(m_windowsServiceName.getText().trim().length() > 0)
		{
			properties.setProperty(WINDOWS_SERVICE_NAME_PROP, m_windowsServiceName.getText());
		}
		
		IDirectoryFileSystemService fsService = plugin.getPluginContext().getConnectionInfo().getDirectoryService();
		
        IElement cfgSub = fsService.getFSElement(plugin.getPluginPath(),false);
		
		Container.bootConfigurationToSetupProp(cfgSub, properties);
		
		// Set after the boot configuration conversion, so this value replaces any CONTAINER_PATH
		// that the conversion put in the properties.
		properties.setProperty(CONTAINER_PATH_PROP, plugin.getPluginPath());
    
 		// Directory "C:\setup" and name "Broker.setup" give "C:\setup/Broker.setup"; java.io.File
 		// accepts the forward slash on Windows as well.
 		String path = m_setupINIPath.getText() + "/" + m_setupINIFileName.getText();

		File setupINIFile = new File(path);

		// The false flag truncates an existing file; the true flag flushes on each println.
		PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(setupINIFile,false)), true);
		
		// Lines follow the Properties key set order, which is not sorted, and values are printed
		// raw, not escaped the way Properties.store would escape them.
		Set keys = properties.keySet();
		
		for (Iterator iter = keys.iterator(); iter.hasNext();) 
		{
			String key = (String) iter.next();
			String property = properties.getProperty(key);
			writer.println(key + "=" + property);
			
		}
		
		writer.close();
		
    }

	/**
	 * Returns "" when valid; only a blank path is rejected, since the file name is generated.
	 */
	private String validateFields()
	{
		StringBuffer errMsg = new StringBuffer();
		
		if (m_setupINIPath.getText().trim().length() <= 0)
		{
			errMsg.append("File path field cannot be empty.");
		}
		return errMsg.toString();
	}

}
