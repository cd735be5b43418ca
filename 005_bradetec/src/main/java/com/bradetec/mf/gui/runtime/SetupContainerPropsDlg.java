/*
 * A dialog that collects container setup input in one of two modes, chosen by a checkbox. In one
 * mode the user edits a key/value table by hand or fills it from a .setup file. In the other mode
 * the user picks an already configured container's path through a component chooser. The dialog
 * also takes an optional INI encryption password. maInitialize wires the listeners and builds the
 * layout, and toggleFields decides whether the path field or the table buttons are active. The OK
 * action runs validateFields before the default OK behaviour, and the public getters expose what
 * was entered.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.ComponentChooserDialog;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.JButtonPanel;
import com.bradetec.ma.gui.util.JMADialog;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JPathField;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFilter;
import com.bradetec.ma.plugin.IRuntimePlugin;
import com.bradetec.mf.common.config.IElementIdentity;
import com.bradetec.mq.gui.propertyeditor.PropertyEditorComponent;
import com.bradetec.mq.gui.propertyeditor.SimplePropertyEditorComponent;
import com.bradetec.mx.config.ConfigServerFactory;
import com.bradetec.mx.config.IConfigServer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

public class SetupContainerPropsDlg extends JMADialog implements ActionListener
{

	/**
	 * These captions are also matched in actionPerformed, which dispatches on button text, so the
	 * buttons must be built from these same fields.
	 */
	private String addBtnCaption = "Add";
	private String removeBtnCaption = "Remove";
	private String loadBtnCaption = "Load...";

	private JCheckBox configuredContainer = new JCheckBox("Setup an already configured container.");
	private JPathField m_containerDSPath = new JPathField(32);
	private JPasswordField m_iniEncryptionPwd = new JPasswordField(35);
	private JButton addButton = new JButton(addBtnCaption);
	private JButton removeButton = new JButton(removeBtnCaption);
	private JButton loadPropsButton = new JButton(loadBtnCaption);

	private PropertyEditorComponent propEditorComp = new SimplePropertyEditorComponent();

	IRuntimePlugin plugin = null;
	
	public SetupContainerPropsDlg(IRuntimePlugin plugin)
	{
		super(MgmtConsole.getMgmtConsole(), "SetupRemoteContainer");
		this.plugin = plugin;
	}
	
	public String getContainerDSPath()
	{
		return m_containerDSPath.getText();
	}
	
	/**
	 * Returns the table contents as given by the editor component, and passes null through
	 * unchanged. Only a blank WINDOWS_SERVICE_NAME entry is removed; other keys with blank values
	 * are kept.
	 */
	public Properties getSetupProperties()
	{ 
		Properties properties = propEditorComp.getProperties();
		if(properties!= null)
		{
			Set keys = properties.keySet();
			Iterator iter = keys.iterator();
			// If the WINDOWS_SERVICE_NAME value is null or blank, that key is dropped. Returning
			// at once matters, because calling next() after removing from the key
			// set would throw ConcurrentModificationException.
			while(iter.hasNext())
			{
				String key = (String) iter.next();
				String property = properties.getProperty(key);
				if("WINDOWS_SERVICE_NAME".equals(key) && (property == null || property.trim().length()==0))
				{
					properties.remove("WINDOWS_SERVICE_NAME");
					return properties;
				}
			}
		}
		return properties;
	}
	
	/**
	 * An empty password field yields null rather than an empty string, so callers can test for "no
	 * password" with a null check.
	 */
	public String getINIEncryptionPassword() {
		char[] password = m_iniEncryptionPwd.getPassword();
		if ( password.length <= 0 )
			return null;
		else 
			return new String(password);
	}
	
	public boolean isConfiguredContainer()
	{
		return configuredContainer.isSelected();
	}
	
	public String getTitle()
	{
		return ResourceManager.getString(getClass(), "dialog.SetupContainer.title");
	}
	
	/**
	 * Provides a hook for subclasses to perform
	 * additional initialization prior to display.
	 */
	protected void maInitialize()
	{
		addButton.addActionListener(this);
		removeButton.addActionListener(this);
		loadPropsButton.addActionListener(new LoadPropertiesAction());
		configuredContainer.addItemListener(new ConfiguredContainerChangeListener());
		m_containerDSPath.setButtonAction(new ContainerDSPathAction());
		
		JLabel propLbl = new JLabel("Properties:");
		propLbl.setVerticalAlignment(SwingConstants.TOP);

		JPartitionPanel panel = new JPartitionPanel("Setup Properties");
		panel.addRow(configuredContainer);
		panel.addRow("*Container Configuration", m_containerDSPath);
		panel.addRow(propLbl,  layoutTable());
		panel.addRow("INI Encryption Password", m_iniEncryptionPwd);

		getContentPane().add(JPartitionPanel.wrap(panel));
		// Runs once at build time with the box unchecked, so the path field starts empty and
		// disabled and the three table buttons start enabled.
		toggleFields();
		// Gives the editor an empty model before any add, remove or load acts on it.
		propEditorComp.makeExpressionTable(new Properties());
		propEditorComp.setVisibleRows(new Dimension(200, 150));
	}

	private JPanel layoutTable()
	{
		JButtonPanel btnPanel = new JButtonPanel(true, 2,0,0);
		btnPanel.add(addButton);
		btnPanel.add(removeButton);
		btnPanel.add(loadPropsButton);
		
		btnPanel.addRemainder();	
		
		JPanel panel = new JPanel(new BorderLayout(2,2));
		panel.add(propEditorComp, BorderLayout.CENTER);
		panel.add(btnPanel, BorderLayout.EAST);
		
		return panel;
	}
	
	/**
	 * Provides a hook for subclasses to perform
	 * additional cleanups after dialog closes,
	 * but prior to disposal 
	 */
	protected void maCleanup() 
	{
	}
	
	/**
	 * Only the add and remove buttons register this listener; the load button has its own action.
	 * Add appends a blank key/value row, and remove delegates to the editor's deleteRows.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if(((JButton)e.getSource()).getText().equals(addBtnCaption))
			propEditorComp.addRow("","");
		else if(((JButton)e.getSource()).getText().equals(removeBtnCaption))
			propEditorComp.deleteRows();
	}
	

	class ConfiguredContainerChangeListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			 // The work is deferred so the confirmation opens after the item event completes.
			 // Unchecking the box inside run fires another item event, which queues a second run
			 // that sees the box unchecked and only calls toggleFields.
			 SwingUtilities.invokeLater(new Runnable()
	         {
	            public void run()
	            {
	               if ( configuredContainer.isSelected() )
	               {
		               int i = MgmtConsole.getMgmtConsole().showConfirmDialog("This action will clear the data in the table. Do you want to proceed?",
		                     "Clear",
		                     1,
		                     0);
		               // Any answer other than YES, including closing the prompt, reverts the
		               // checkbox and leaves the table untouched.
		               if ( i!= JOptionPane.YES_OPTION )
		               {
		               		configuredContainer.setSelected(false);
		            	   return;
		               }
		               propEditorComp.clearAll();
		               // On Windows hosts, a blank WINDOWS_SERVICE_NAME row is seeded for the user
		               // to fill in; getSetupProperties drops it if it is still blank.
		               if(System.getProperty("os.name").toLowerCase().indexOf("windows")>-1)
		            	   propEditorComp.addRow("WINDOWS_SERVICE_NAME","");
	               }
	               toggleFields();
	            }
	         });
				
			
		}
	}
	
	
	/**
	 * Always empties the path, so switching modes in either direction discards a previously chosen
	 * container. The table rows themselves are not cleared here.
	 */
	private void toggleFields()
	{
		m_containerDSPath.setText("");
		m_containerDSPath.setEditable(configuredContainer.isSelected());
		m_containerDSPath.setEnabled(configuredContainer.isSelected());

		addButton.setEnabled(!configuredContainer.isSelected());
		removeButton.setEnabled(!configuredContainer.isSelected());
		loadPropsButton.setEnabled(!configuredContainer.isSelected());
	}

	
	class LoadPropertiesAction extends BasicGuiAction
	{
		LoadPropertiesAction()
		{
			super("tool.prefs.log.file.browse");
		}

		public void actionPerformed(ActionEvent evt)
		{
			JFileChooser chooser = new JFileChooser();
			chooser.setFileFilter(new PropFileFilter());
			chooser.setApproveButtonText("OK");
			chooser.setDialogTitle("Choose Property File Path");

			int res = chooser.showOpenDialog(SetupContainerPropsDlg.this);

			if (res == JFileChooser.APPROVE_OPTION)
			{
				// Only an explicit NO clears the table first; any other result keeps the existing
				// rows and appends the loaded ones.
				if(MgmtConsole.getMgmtConsole().showConfirmDialog("Do you want to merge with the existing properties?",
                        "Confirm merge",
                        1,
                        0) == JOptionPane.NO_OPTION)
				{
					propEditorComp.clearAll();
				}
				Properties properties = null;
				try
				{
					properties = loadProperties(chooser.getSelectedFile().getPath());
					Iterator keys = properties.keySet().iterator();
					while(keys.hasNext())
					{
						String key = keys.next().toString();
						String value = properties.getProperty(key);
						// Rows are appended in the iteration order of the loaded Properties, which
						// is hash order, not the order in the file.
						propEditorComp.addRow(key,value);
					}
				}
				catch (Exception e)
				{
					// If loading fails after a NO answer, the rows cleared above stay cleared.
					logException(e);
					MgmtConsole.getMgmtConsole().showConfirmDialog(
                        SetupContainerPropsDlg.this,
                        "Unable to load the properties files.",
                        "Error",
                        1,
                        -1);
				}
			}
		}
	}

	
	class PropFileFilter extends FileFilter
	{
		public String getDescription ()
		{
			return "Setup (*.setup)";
		}
		public boolean accept(File file)
		{
			// Directories are accepted so the user can navigate, and the extension test is
			// case-insensitive, so "A.SETUP" also matches.
			return file.getName().toLowerCase().endsWith(".setup") || file.isDirectory();
		}
	}
	
	class ContainerDSPathAction extends BasicGuiAction
	{
		
		ContainerDSPathAction()
		{
			super("tool.prefs.log.file.browse");
		}

		public void actionPerformed(ActionEvent evt)
		{
			try{
				IPluginFilter filter = new ContainerViewElementFilter();				
				IPluginContext pluginContext = MgmtConsole.getMgmtConsole().getSelectedWorkspaceWindow().getSelectedPlugin().getPluginContext();
				// A new transacted config server connection is opened from the selected plugin's
				// directory service on every press of the browse button.
				IConfigServer server = ConfigServerFactory.connectTransactedConfigServer(pluginContext.getConnectionInfo().getDirectoryService());
    	
				ComponentChooserDialog dialog = new ComponentChooserDialog(MgmtConsole.getMgmtConsole(), "Choose Container", pluginContext, server, filter, false );
				dialog.setTitle("Choose Container");
				Map members = new HashMap();
				// The dialog fills the initially empty members map. Here a key is used as the
				// container path when its value is "MF_CONTAINER".
				dialog.editInstance(null, members, false);
				dialog.setVisible(true);
				
				if(dialog.getCloseCommand()==0)
				{
					Iterator iter = members.keySet().iterator();
					// Only the first entry is examined. An empty map makes next() throw, and the
					// catch below logs that exception without changing the path.
					Object key = iter.next();
					if( "MF_CONTAINER".equals(members.get(key)) )
					{
						m_containerDSPath.setText(key.toString());
					}
				}
			}catch(Exception e1){
				logException(e1);
			}
		}
	}
	
	/**
	 * The try-with-resources closes the stream whether or not load succeeds, and any read error is
	 * rethrown to the caller.
	 */
	private Properties loadProperties(String path)throws Exception
	{
		Properties p = new Properties();
		
		try (InputStream propsFile = new FileInputStream(path))
		{
			p.load(propsFile);
		} 
		catch (Exception e) 
		{
			throw e;
		}
		return p;
	}
	
	
	public Action[] getButtonActions()
	{
		return new Action[] { new OKAction(), getDefaultCancelAction()};
	}

	
    private class OKAction extends BasicGuiAction
    {
        public OKAction()
        {
            // Wrapping the default OK action lets super.actionPerformed carry out the normal close
            // once validation passes.
            super("dialog.ok",getDefaultOKAction());
        }
        
        /**
         * Action handler for OK button.
         */
        public void actionPerformed(ActionEvent evt)
        {
        	String errorString = validateFields();  
				
			// A non-empty message keeps the dialog open so the user can correct the path field.
			if(errorString.length() > 0)
			{
				MgmtConsole.getMgmtConsole().showConfirmDialog(errorString, "Attention", 1, -1);
				return;
			}
				
            super.actionPerformed(evt);
        }
    }

    /**
     * Returns an empty string when the input is valid. It fails only in configured-container mode
     * with a blank path, where whitespace-only counts as blank, and it moves focus to that field.
     */
    private String validateFields()
    {
    	StringBuffer errMsg = new StringBuffer();
    	
    	if(configuredContainer.isSelected()
    	 &&(m_containerDSPath.getText()==null 
    			 	|| m_containerDSPath.getText().trim().length() <=0))
    	{
			errMsg.append("Container Confugration cannot be empty.");
			m_containerDSPath.requestFocus();
    	}
    	
    	return errMsg.toString();
    }
	
	
	/**
	 * Filter used with ComponentChooserDialog to show only folders and non-prototype MF_CONTAINER plugins
	 */
	class ContainerViewElementFilter implements IPluginFilter
	{

		public boolean isPluginVisible(Object destination, Object pluginData)
		{
			try
			{
				HashMap map = (HashMap) pluginData;
				
				// The folder name is preferred over the element identity name, and only the last
				// path segment is tested. For example "a/b/_x" becomes "_x" and is hidden.
				String name = (String)map.get("_FOLDER_NAME");
				if( name == null)
				{
					name = ((IElementIdentity)map.get("_ELEMENT_IDENTITY")).getName();
				}
				name= name.substring(name.lastIndexOf('/')+1);
		    	
		    	if(name.startsWith("_"))
		    		return false;
		    	
		    	String type =(String)map.get("TYPE");
		    	// Entries without a TYPE are shown only when they are folders, so the user can
		    	// browse down to containers.
		    	if(type == null)
		    {
		    		if(!map.containsKey("_FOLDER_NAME"))
		    			return false;
		    		else
		    			return true;
		    	}
		    	
		    	if( !"MF_CONTAINER".equals(type))
		    	{
		    		return false;
		    	}
		    	
				String templateType=(String)map.get("TEMPLATE_TYPE");
				// Templates marked prototype are hidden, with a case-insensitive match.
				if(templateType != null && templateType.equalsIgnoreCase("prototype"))
				{
					return false;
				}

				return true;
			}
			catch (Exception e)
			{
				// Any failure, such as a bad cast or a missing identity, is reported, and the
				// element is then shown because execution falls through to return true.
				MgmtConsole.displayMessage(4, "Error filtering components.", e, true);
			}
			
			return true;
		}
		
	}

	private void logException(Exception e)
	{
		MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(),e,false);
	}
}
