/*
 * Provides a tabbed configuration dialog for an authentication domain. The general tab holds the
 * domain name and an external flag, and three further tabs (authentication SPI, management SPI and
 * group mapping) are enabled only while that flag is checked. initUI builds the tabs and their
 * tables, and initForm binds the fields and tables to model aspects through adapters, so the
 * tables must already exist when initForm runs. Each table row pairs a key with a "key=value"
 * string. Add, edit and import actions all go through the add*Attribute methods, which validate
 * the input, reject duplicates and replace an edited row by deleting it and adding the new one.
 */
package com.bradetec.security.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.ModelListTableModel;
import com.bradetec.ma.gui.table.PrimitiveMapTableColumn;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.JMADialog;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.gui.util.JRowTableButtonPanel;
import com.bradetec.ma.gui.util.PrimitiveMapTableAspectAdapter;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.IConfigType;
import com.bradetec.mx.config.util.ConfigHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.PropertyResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import modelobjects.framework.EditRule;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.ViewValueConverter;
import modelobjects.framework.model.ModelAspectId;

public class AuthenticationDomainPropertySheet extends JConfigTabbedDialog
{
	/**
	 * Resource base passed to the superclass; the other RES_ keys extend it and name the action
	 * labels and the key/value dialog resources.
	 */
	private static final String RES_BASE =			"authentication.domain";
	private static final String RES_ADD = 			"authentication.domain.add";
    private static final String RES_UPDATE = 		"authentication.domain.update";
    private static final String RES_DELETE = 		"authentication.domain.delete";
    private static final String RES_IMPORT = 		"authentication.domain.import";
    private static final String RES_AUTH = 			"authentication.domain.auth";
    private static final String RES_MGMT = 			"authentication.domain.mgmt";
    private static final String RES_GROUP = 		"authentication.domain.group";
    
    public static final String MGMT_SPI_DIR = 		"/authentication/mgmt_spis/";
    public static final String AUTH_SPI_DIR = 		"/authentication/auth_spis/";
    
    //-------------------------------------------------------------------------
	// Member Declarations
	//-------------------------------------------------------------------------
    
	protected JTextField nameTextField = new JTextField();
	/**
	 * Its selection state decides whether the three external tabs are enabled; it is editable only
	 * at initialization, as set in initForm.
	 */
	protected JCheckBox externalCheckBox = new JCheckBox();
	/**
	 * Bound to the MGMT_SPI aspect in initForm; maInitialize makes it read-only when it holds at
	 * most one item.
	 */
	protected JComboBox mgmtSPIComboBox = new JComboBox();
	protected JComboBox authSPIComboBox = new JComboBox();
	/**
	 * The three tables stay null until the create*Panel or createGroupMapTab methods build them,
	 * which is why maCleanup checks each one for null.
	 */
	protected JRowTable m_authAttrTable;
	protected JRowTable m_mgmtAttrTable;
	protected JRowTable m_groupTable;
    
    //-------------------------------------------------------------------------
	// Methods
	//-------------------------------------------------------------------------

    public AuthenticationDomainPropertySheet(JMAFrame parent, IConfigType type)
    {
		// RES_BASE is the prefix for this dialog's resource strings.
		super(parent,RES_BASE,type);
    }

	/**
	 * Tab titles come from resource strings, and updateTabEnableState finds the tabs by the same
	 * strings, so the keys used here and there must match.
	 */
	public void initUI() throws Exception
	{
		addTabPanel(getResourceString("tab.general.name"), JPartitionPanel.wrap(createGeneralTab()));
		addTabPanel(getResourceString("tab.authSPI.name"), createAuthExternalTab());
		addTabPanel(getResourceString("tab.mgmtSPI.name"), createMgmtExternalTab());
		addTabPanel(getResourceString("tab.group.name"), createGroupMapTab());
		
		// Applies the checkbox's current state once, because the item listener fires only on later
		// changes.
		updateTabEnableState();
	}

	/**
	 * Binds every field and table to its model aspect; m_authAttrTable, m_mgmtAttrTable and
	 * m_groupTable are passed to adapters here, so initUI must have created them first.
	 */
	protected void initForm() throws Exception
	{
		IConfigType type = (IConfigType)getModelMetaData();
		IAttributeDescription subType = null;
		
		IConfigPath configPath = null;
		
		// General

		createJTextFieldAdapter(ConfigBeanModel.NAME, nameTextField, null);
		
		// FOR_INIT lets the external flag be set only while the object is being created.
		createJCheckBoxAdapter(	AuthenticationDomainPlugin.EXTERNAL, externalCheckBox, null).setEditRule(EditRule.FOR_INIT);
		
		// The config server behind the edited bean is what the SPI converters use to resolve
		// references.
		IConfigServer server = ((IConfigBean)(((ConfigBeanModel)getModel()).getData())).getConfigServer();
		
		// Each converter translates between the stored SPI reference attribute and the string
		// shown in the combo, using the matching name attribute, a type string and the server.
		ViewValueConverter mgmtSPIConverter = new SPIRefToStringFieldConverter(this, AuthenticationDomainPlugin.MGMT_SPI, AuthenticationDomainPlugin.MGMT_SPI_NAME, "MF_MANAGEMENT_SPI", server);
		ViewValueConverter authSPIConverter = new SPIRefToStringFieldConverter(this, AuthenticationDomainPlugin.AUTH_SPI, AuthenticationDomainPlugin.AUTH_SPI_NAME, "MF_AUTHENTICATION_SPI", server);
		// Both SPI combos stay editable under EditRule.ALWAYS, unlike the external flag.
		createJComboBoxAdapter(AuthenticationDomainPlugin.MGMT_SPI, mgmtSPIComboBox, mgmtSPIConverter).setEditRule(EditRule.ALWAYS);
		createJComboBoxAdapter(AuthenticationDomainPlugin.AUTH_SPI, authSPIComboBox, authSPIConverter).setEditRule(EditRule.ALWAYS);
		
		//External tab / auth sub-tab
		
		configPath = ConfigFactory.createConfigPath(AuthenticationDomainPlugin.AUTH_SPI_CONNECTION_PARAMETERS)
			.append("connectionItem");
		
		subType = type.getAttributeDescription(configPath);

		// create the attribute table aspect adapter
		new DomainTablesAspectAdapter(getModelAspectId(AuthenticationDomainPlugin.AUTH_SPI_CONNECTION_PARAMETERS), m_authAttrTable, isFieldEditOnInit(AuthenticationDomainPlugin.AUTH_SPI_CONNECTION_PARAMETERS) ? EditRule.FOR_INIT : EditRule.ALWAYS, getEditForm().getModelEditMediator());
		
		//External tab / mgmt sub-tab

		configPath = ConfigFactory.createConfigPath(AuthenticationDomainPlugin.MGMT_SPI_CONNECTION_PARAMETERS)
			.append("connectionItem");
		
		subType = type.getAttributeDescription(configPath);
		
		// create the attribute table aspect adapter
		new DomainTablesAspectAdapter(getModelAspectId(AuthenticationDomainPlugin.MGMT_SPI_CONNECTION_PARAMETERS), m_mgmtAttrTable, isFieldEditOnInit(AuthenticationDomainPlugin.MGMT_SPI_CONNECTION_PARAMETERS) ? EditRule.FOR_INIT : EditRule.ALWAYS, getEditForm().getModelEditMediator());
		
		//External tab / group sub-tab

		configPath = ConfigFactory.createConfigPath(AuthenticationDomainPlugin.GROUP_MAP)
			.append("internalGroupName");
		
		subType = type.getAttributeDescription(configPath);
		
		// Like the two table adapters above, the group map is editable only at init if its field
		// is edit-on-init, and otherwise always.
		new DomainTablesAspectAdapter(getModelAspectId(AuthenticationDomainPlugin.GROUP_MAP), m_groupTable, isFieldEditOnInit(AuthenticationDomainPlugin.GROUP_MAP) ? EditRule.FOR_INIT : EditRule.ALWAYS, getEditForm().getModelEditMediator());
	}

	/**
	 * Makes the SPI combo boxes read-only when there is nothing to choose from.
	 */
	protected void maInitialize()
	{
		super.maInitialize();
		
		// With zero or one item there is nothing to choose between, so the adapter registered for
		// the aspect is made read-only; the counts are read after super.maInitialize has run.
		if(mgmtSPIComboBox.getItemCount() <= 1)
		{
			// The aspect id is built from the attribute name, so it must match the id the adapter
			// was registered under in initForm.
			ModelAspectId id = ModelAspectId.forName(AuthenticationDomainPlugin.MGMT_SPI.toString());
			ViewAspectAdapter adapter = getMediator().getViewAspectAdapter(id);
			adapter.setEditable(false);
		}

		if(authSPIComboBox.getItemCount() <= 1)
		{
			ModelAspectId id = ModelAspectId.forName(AuthenticationDomainPlugin.AUTH_SPI.toString());
			ViewAspectAdapter adapter = getMediator().getViewAspectAdapter(id);
			adapter.setEditable(false);
		}
	}
	
	protected void maCleanup() 
	{
		super.maCleanup();
	
		// A table is null when its tab panel was never built.
		if (m_authAttrTable != null)
		{
			m_authAttrTable.cleanup();
		}
		
		if (m_mgmtAttrTable != null)
		{
			m_mgmtAttrTable.cleanup();
		}
		
		if (m_groupTable != null)
		{
			m_groupTable.cleanup();
		}
	}

	protected JPanel createGeneralTab()
	{
    	// Re-evaluates the enable state of the external tabs on every toggle of the checkbox.
    	externalCheckBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt)
			{
				AuthenticationDomainPropertySheet.this.updateTabEnableState();
			}
		});

	  	JPartitionPanel panel=new JPartitionPanel(false, "p,r", "");
    	
    	panel.addRow(getResourceLabel(AuthenticationDomainPlugin.DOMAIN_NAME), nameTextField);

    	panel.addRow(getResourceLabel(AuthenticationDomainPlugin.EXTERNAL), externalCheckBox);

		return panel;
	}
	
	/**
	 * All three external tabs follow the checkbox together, and each is looked up by its localized
	 * title.
	 */
	private void updateTabEnableState()
	{
		setEnableTabPanel(getResourceString("tab.authSPI.name"),externalCheckBox.isSelected());
		setEnableTabPanel(getResourceString("tab.mgmtSPI.name"),externalCheckBox.isSelected());
		setEnableTabPanel(getResourceString("tab.group.name"),externalCheckBox.isSelected());
	}
	
	protected JPanel createAuthExternalTab()
	{
		JPartitionPanel panel=new JPartitionPanel(true, "p,r", null);
		panel.add(createAuthSPIPanel());
		panel.add(createAuthAttributesPanel());
		return panel;
	}
	
	protected JPanel createMgmtExternalTab()
	{
		JPartitionPanel panel=new JPartitionPanel(true, "p,r", null);
		panel.add(createMgmtSPIPanel());
		panel.add(createMgmtAttributesPanel());
		return panel;
	}
	
	protected JPanel createGroupMapTab()
	{
		// One column shows the row model at index 0, which holds the "key=value" text.
		final TableColumn[] COLUMNS = new TableColumn[] {
            new PrimitiveMapTableColumn(0, false, getResourceString("group-map.table.heading.map"), 100),
		};
		
        // The ".3" suffix gives the group table an identifier distinct from the authentication
        // (".1") and management (".2") tables.
        m_groupTable = new JRowTable(COLUMNS, new String(getClass().getName() + ".3"));
        JRowTableButtonPanel btnPanel = new JRowTableButtonPanel(m_groupTable, 5, 0, 0);

        // The group tab gets add and edit actions only; unlike the SPI attribute tables it has no
        // import button.
        btnPanel.setAddAction(new AuthenticationDomainPropertySheet.AddGroupAction());
        btnPanel.setEditAction(new AuthenticationDomainPropertySheet.EditGroupAction());
        
        JPartitionPanel panel = new JPartitionPanel(false, "r,p", null);
        panel.add(new ExtendedJScrollPane(m_groupTable));
        panel.add(btnPanel);

		return panel;
	}

    private JPanel createAuthSPIPanel()
    {
    	JPartitionPanel panel=new JPartitionPanel(false, "p,r", "");
    	
    	panel.addRow(getResourceLabel(AuthenticationDomainPlugin.AUTH_SPI), authSPIComboBox);
    	
		return panel;
    }

    private JPanel createMgmtSPIPanel()
    {
    	JPartitionPanel panel=new JPartitionPanel(false, "p,r", "");
    	
    	panel.addRow(getResourceLabel(AuthenticationDomainPlugin.MGMT_SPI), mgmtSPIComboBox);
    	
		return panel;
    }

    private JPanel createAuthAttributesPanel()
    {
        final TableColumn[] COLUMNS = new TableColumn[] {
            new PrimitiveMapTableColumn(0, false, getResourceString("spi.table.heading.attribute"), 100)
		};
        
        // The ".1" suffix keeps this table's identifier distinct from the other two tables built
        // by this class.
        m_authAttrTable = new JRowTable(COLUMNS, new String(getClass().getName() + ".1"));
        JRowTableButtonPanel btnPanel = new JRowTableButtonPanel(m_authAttrTable, 5, 0, 0);

        btnPanel.setAddAction(new AuthenticationDomainPropertySheet.AddAuthAction());
        btnPanel.setEditAction(new AuthenticationDomainPropertySheet.EditAuthAction());
        btnPanel.addRemainder();
        // The import button is placed after addRemainder, apart from the add and edit actions.
        btnPanel.add(new JButton(new AuthenticationDomainPropertySheet.ImportAuthAction()));
        
        // add the region
        JPartitionPanel panel = new JPartitionPanel(false, "r,p", getResourceString("panel.attributes.title"));
        
        
        panel.add(new ExtendedJScrollPane(m_authAttrTable));
        panel.add(btnPanel);
		return panel;
    }
    
    private JPanel createMgmtAttributesPanel()
    {
        final TableColumn[] COLUMNS = new TableColumn[] {
            new PrimitiveMapTableColumn(0, false, getResourceString("spi.table.heading.attribute"), 100)
		};

        m_mgmtAttrTable = new JRowTable(COLUMNS, new String(getClass().getName() + ".2"));
        JRowTableButtonPanel btnPanel = new JRowTableButtonPanel(m_mgmtAttrTable, 5, 0, 0);

        btnPanel.setAddAction(new AuthenticationDomainPropertySheet.AddMgmtAction());
        btnPanel.setEditAction(new AuthenticationDomainPropertySheet.EditMgmtAction());
        btnPanel.addRemainder();
        btnPanel.add(new JButton(new AuthenticationDomainPropertySheet.ImportMgmtAction()));
        
        // add the region
        JPartitionPanel panel = new JPartitionPanel(false, "r,p", getResourceString("panel.attributes.title"));
        panel.add(new ExtendedJScrollPane(m_mgmtAttrTable));
        panel.add(btnPanel);
		return panel;
    }
	
	/**
	 * Returns true only when a row was actually added or replaced. A null or empty key or value is
	 * ignored silently, and a key containing "=" is rejected with a message. The row stores
	 * "key=value", and stripOfKey later splits at the first "=": key "host" with value "a=b" is
	 * stored as "host=a=b" and reads back as "a=b", but key "a=b" with value "c" would read back
	 * as "b=c".
	 */
	protected boolean addAuthAttribute(String key, String value, int replaceIndex) 
	{
		boolean added = false; //use this flag to prevent firing the model to update the table if nothing was changed
		
		if (key != null && !"".equals(key) && value != null && !"".equals(value)) 
		{
			try 
			{
				
				if(key.indexOf("=") > -1)
				{
					MgmtConsole.getMgmtConsole().notifyMessage(3, "The equal character \"=\" is not a valid character in the parameter name. Please correct the parameter name.", true);
					return false;
				}
				
				PrimitiveMapTableAspectAdapter pmtaa = (PrimitiveMapTableAspectAdapter)getMediator().getViewAspectAdapter(getModelAspectId(AuthenticationDomainPlugin.AUTH_SPI_CONNECTION_PARAMETERS));
				// The row model carries the bare key plus the combined "key=value" text.
				Object newRow = PrimitiveMapTableAspectAdapter.createRowModelInstance(key, key + "=" + value);
				
				// Rows are compared with equals, and the row at replaceIndex is skipped, so saving
				// an edited row unchanged is not reported as a duplicate.
				if(!isDuplicate(newRow, m_authAttrTable, replaceIndex))
				{
					// A replaceIndex of -1 means a plain add; otherwise the edited row is deleted
					// before the new one is added.
					if(replaceIndex > -1)
					{
						((IModelTableModel)m_authAttrTable.getModel()).deleteRow(replaceIndex);
					}
					((IModelTableModel)m_authAttrTable.getModel()).addRow(newRow);
					((AbstractTableModel)m_authAttrTable.getModel()).fireTableDataChanged();
					added = true;
				}
				else
				{
					// A duplicate leaves the table untouched, and the method returns false.
					JOptionPane.showMessageDialog(this, getResourceString("message.duplicateKey") + key, getTitle(), JOptionPane.ERROR_MESSAGE);
				}
			}
			catch (Exception e) 
			{
				// Any failure is reported to the console, and the method returns false.
				MgmtConsole.getMgmtConsole().notifyMessage(4, "Unable to add connection parameter.", e, true);
			}
		}
		return added;
	}
     
	/**
	 * Same rules as addAuthAttribute, applied to the management table and its aspect.
	 */
	protected boolean addMgmtAttribute(String key, String value, int replaceIndex) 
	{
		boolean added = false; //use this flag to prevent firing the model to update the table if nothing was changed
		
		if (key != null && !"".equals(key) && value != null && !"".equals(value)) 
		{
			try 
			{
				if(key.indexOf("=") > -1)
				{
					MgmtConsole.getMgmtConsole().notifyMessage(3, "The equal character \"=\" is not a valid character in the parameter name. Please correct the parameter name.", true);
					return false;
				}

				PrimitiveMapTableAspectAdapter pmtaa = (PrimitiveMapTableAspectAdapter)getMediator().getViewAspectAdapter(getModelAspectId(AuthenticationDomainPlugin.MGMT_SPI_CONNECTION_PARAMETERS));
				Object newRow = PrimitiveMapTableAspectAdapter.createRowModelInstance(key, key + "=" + value);

				if(!isDuplicate(newRow, m_mgmtAttrTable, replaceIndex))
				{
					if(replaceIndex > -1)
					{
						((IModelTableModel)m_mgmtAttrTable.getModel()).deleteRow(replaceIndex);
					}
					((IModelTableModel)m_mgmtAttrTable.getModel()).addRow(newRow);
					((AbstractTableModel)m_mgmtAttrTable.getModel()).fireTableDataChanged();
					added = true;
				}
				else
				{
					JOptionPane.showMessageDialog(this, getResourceString("message.duplicateKey") + key, getTitle(), JOptionPane.ERROR_MESSAGE);
				}
			}
			catch (Exception e) 
			{
				MgmtConsole.getMgmtConsole().notifyMessage(4, "Unable to add connection parameter.", e, true);
			}
		}
		return added;
	}
	
	/**
	 * Same flow as the SPI attribute methods, except that "=" is rejected in the value as well as
	 * in the key, and that check runs before the try block.
	 */
	protected boolean addGroupAttribute(String key, String value, int replaceIndex) 
	{
		boolean added = false; //use this flag to prevent firing the model to update the table if nothing was changed
		PrimitiveMapTableAspectAdapter pmtaa = (PrimitiveMapTableAspectAdapter)getMediator().getViewAspectAdapter(getModelAspectId(AuthenticationDomainPlugin.GROUP_MAP));

		if (key != null && !"".equals(key) && value != null && !"".equals(value)) 
		{
			if(key.indexOf("=") > -1 || value.indexOf("=") > -1)
			{
				MgmtConsole.getMgmtConsole().notifyMessage(3, "The equal character \"=\" is not a valid character in the group names. Please correct the values.", true);
				return false;
			}

			try 
			{
				Object newRow = PrimitiveMapTableAspectAdapter.createRowModelInstance(key, key + "=" + value);
				
				if(!isDuplicate(newRow, m_groupTable, replaceIndex))
				{
					if(replaceIndex > -1)
					{
						((IModelTableModel)m_groupTable.getModel()).deleteRow(replaceIndex);
					}
					
					((IModelTableModel)m_groupTable.getModel()).addRow(newRow);
					((AbstractTableModel)m_groupTable.getModel()).fireTableDataChanged();
					added = true;
				}
				else
				{
					JOptionPane.showMessageDialog(this, getResourceString("message.duplicateGroup") + key, getTitle(), JOptionPane.ERROR_MESSAGE);
				}
			}
			catch (Exception e)
			{
				MgmtConsole.getMgmtConsole().notifyMessage(4, "Unable to add attribute.", e, true);
			}
		}
		return added;
	}
	
	/**
	 * Does a linear scan of the table's model list. Example: with rows [A, B, C] and replaceIndex
	 * 1, a new row equal to B matches only at index 1, which is skipped, so it is not a duplicate;
	 * a new row equal to C matches at index 2, so it is. With -1 no index is skipped.
	 */
	protected boolean isDuplicate(Object rowModel, JRowTable table, int replaceIndex)
	{
		boolean duplicate = false;
		List rows = ((ModelListTableModel)table.getModel()).getContents();
		Iterator iter = rows.iterator();
		int iteratorIndex = 0;
		
		while(iter.hasNext())
		{
			if(rowModel.equals(iter.next()) && iteratorIndex != replaceIndex)
			{
				duplicate = true;
				break;
			}
			iteratorIndex++;
		}
		
		return duplicate;
	}

	/**
	 * Returns the text after the first "=". A null value gives "", and text with no "=" is
	 * returned whole because indexOf gives -1 and the substring starts at 0. Example: "host=a=b"
	 * gives "a=b".
	 */
	private String stripOfKey(Object value)
	{
		String val = value != null ? value.toString(): "";
		return val.substring(val.indexOf('=') + 1);
	}
    
	/**
	 * Opens an empty key/value dialog and adds the entry as a new authentication parameter.
	 */
	class AddAuthAction extends BasicGuiAction {

	  public AddAuthAction() {
		 super(RES_ADD);
	  }
	  
	  public void actionPerformed(ActionEvent evt) {
	        // show dialog to get a key-value
	        JKeyValueDialog dlg = new JKeyValueDialog(AuthenticationDomainPropertySheet.this, RES_AUTH + ".add", RES_AUTH);
	        dlg.setVisible(true);
	        // A close command of 0 is taken as confirmation, and addAuthAttribute runs only then.
	        if ((dlg.getCloseCommand() == 0) && addAuthAttribute(dlg.getKey(), dlg.getValue(), -1)) {
	        	((AbstractTableModel)m_authAttrTable.getModel()).fireTableDataChanged();
	        }
      }    
	}

	class EditAuthAction extends BasicGuiAction {

	  public EditAuthAction() {
		  super(RES_UPDATE);
	  }

	  public void actionPerformed(ActionEvent evt){
		// The edit acts on the first selected row only.
		int[] selRow = m_authAttrTable.getSelectedRows();
        // show dialog to get a key-value
        JKeyValueDialog dlg = new JKeyValueDialog(AuthenticationDomainPropertySheet.this, RES_AUTH + ".edit", RES_AUTH);
        PrimitiveMapTableAspectAdapter.PrimitiveModel rowModel = (PrimitiveMapTableAspectAdapter.PrimitiveModel) ((IModelTableModel)m_authAttrTable.getModel()).getRowModel(selRow[0]);

        
        // Prefills the dialog with the row's key and the value part of its "key=value" text.
        dlg.setKey(rowModel.getKey());
        dlg.setValue(stripOfKey(rowModel.getValue()));
        
        dlg.setVisible(true);
        
        // Passing the selected index as replaceIndex makes the edit replace that row and lets it
        // keep its own key without a duplicate error.
        if ((dlg.getCloseCommand() == 0) && addAuthAttribute(dlg.getKey(), dlg.getValue(), selRow[0])) {
        	((AbstractTableModel)m_authAttrTable.getModel()).fireTableDataChanged();
        } 
      }    
	}
	
	class ImportAuthAction extends BasicGuiAction {

		  public ImportAuthAction() {
			  super(RES_IMPORT);
		  }

		  public void actionPerformed(ActionEvent evt) {
			   
			  // Defers the file chooser to a later turn of the Swing event thread, after the
			  // current action event finishes.
			  SwingUtilities.invokeLater(new Runnable()
			  {  
		           public void run()
		           { 
		        	   JFileChooser chooser = new JFileChooser(); 
		        	   chooser.setCurrentDirectory(new java.io.File("c:\\"));             
		        	   int returnVal = chooser.showOpenDialog(null); 
		        	   if(returnVal == JFileChooser.APPROVE_OPTION) 
		        	   {
		        		   
		        		   boolean added = false;
		        		   
		        		   // try-with-resources closes the stream even when parsing fails.
		        		   try (FileInputStream fis = new FileInputStream(chooser.getSelectedFile().getPath()))
		        		   {
		        			   // PropertyResourceBundle reads the file in Java properties format,
		        			   // one key/value entry per property.
		        			   PropertyResourceBundle prb = new PropertyResourceBundle(fis);
		        			   Enumeration keys = prb.getKeys();
		        			   
		        			   while(keys.hasMoreElements())
		        			   {
		        				   String key = (String)keys.nextElement();
		        				   String value = prb.getString(key);
		        				   // Each entry passes the same checks as a manual add, so a bad
		        				   // key, an empty value or a duplicate is reported and skipped
		        				   // while the rest of the file is still imported;
		        				   // addAuthAttribute catches its own exceptions, but a read error
		        				   // stops the loop.
		        				   boolean result = addAuthAttribute(key, value, -1);
		        				   if(!added && result)
		        				   {
		        					   added = true;
		        				   }
		        			   }
		        		   }
		        		   catch(Exception e)
		        		   {
		        			   MgmtConsole.getMgmtConsole().notifyMessage(4, "Unable to perform import action.", e, true);
		        		   }

	        			   // The table is refreshed once if at least one entry was added.
	        			   if(added)
	        			   {
	        				   ((AbstractTableModel)m_authAttrTable.getModel()).fireTableDataChanged();
	        			   }
		        	   }
		        	   
		           }
			   });
		      }    
		}
    
	/**
	 * Opens an empty key/value dialog and adds the entry as a new management parameter.
	 */
	class AddMgmtAction extends BasicGuiAction {

	  public AddMgmtAction() {
		 super(RES_ADD);
	  }
	  
	  public void actionPerformed(ActionEvent evt) {
	        // show dialog to get a key-value
	        JKeyValueDialog dlg = new JKeyValueDialog(AuthenticationDomainPropertySheet.this, RES_MGMT + ".add", RES_MGMT);
	        dlg.setVisible(true);
	        if ((dlg.getCloseCommand() == 0) && addMgmtAttribute(dlg.getKey(), dlg.getValue(), -1)) {
	        	((AbstractTableModel)m_mgmtAttrTable.getModel()).fireTableDataChanged();
	        }
	      }
	}

	class EditMgmtAction extends BasicGuiAction {

	  public EditMgmtAction() {
		  super(RES_UPDATE);
	  }

	  public void actionPerformed(ActionEvent evt){
		// The edit acts on the first selected row only.
		int[] selRow = m_mgmtAttrTable.getSelectedRows();
        // show dialog to get a key-value
        JKeyValueDialog dlg = new JKeyValueDialog(AuthenticationDomainPropertySheet.this, RES_MGMT + ".edit", RES_MGMT);
        PrimitiveMapTableAspectAdapter.PrimitiveModel rowModel = (PrimitiveMapTableAspectAdapter.PrimitiveModel) ((IModelTableModel)m_mgmtAttrTable.getModel()).getRowModel(selRow[0]);

        
        dlg.setKey(rowModel.getKey());
        dlg.setValue(stripOfKey(rowModel.getValue()));
        
        dlg.setVisible(true);
        
        // The selected index as replaceIndex replaces that row in place of adding a new one.
        if ((dlg.getCloseCommand() == 0) && addMgmtAttribute(dlg.getKey(), dlg.getValue(), selRow[0])) {
        	((AbstractTableModel)m_mgmtAttrTable.getModel()).fireTableDataChanged();
        } 
      }    
	}
	
	/**
	 * Imports a properties file into the management table under the same per-entry rules as
	 * ImportAuthAction.
	 */
	class ImportMgmtAction extends BasicGuiAction {

		  public ImportMgmtAction() {
			  super(RES_IMPORT);
		  }

		  public void actionPerformed(ActionEvent evt) 
		  {			   
			  SwingUtilities.invokeLater(new Runnable()
			  {  
		           public void run()
		           { 
		        	   JFileChooser chooser = new JFileChooser(); 
		        	   chooser.setCurrentDirectory(new java.io.File("c:\\"));             
		        	   int returnVal = chooser.showOpenDialog(null); 
		        	   if(returnVal == JFileChooser.APPROVE_OPTION) 
		        	   {
		        		   
		        		   boolean added = false;
		        		   
		        		   try (FileInputStream fis = new FileInputStream(chooser.getSelectedFile().getPath()))
		        		   {
		        			   PropertyResourceBundle prb = new PropertyResourceBundle(fis);
		        			   Enumeration keys = prb.getKeys();
		        			   
		        			   while(keys.hasMoreElements())
		        			   {
		        				   String key = (String)keys.nextElement();
		        				   String value = prb.getString(key);
		        				   // Entries that fail validation are skipped, and the rest of the
		        				   // file is still processed.
		        				   boolean result = addMgmtAttribute(key, value, -1);
		        				   if(!added && result)
		        				   {
		        					   added = true;
		        				   }
		        			   }
		        		   }
		        		   catch(Exception e)
		        		   {
		        			   MgmtConsole.getMgmtConsole().notifyMessage(4, "Unable to perform import action.", e, true);
		        		   }

	        			   if(added)
	        			   {
	        				   ((AbstractTableModel)m_mgmtAttrTable.getModel()).fireTableDataChanged();
	        			   }
		        	   }
		        	   
		           } 
			   });
		      }    
		}
	
	class AddGroupAction extends BasicGuiAction 
	{
		public AddGroupAction()
		{
			super(RES_ADD);
		}
	  
		public void actionPerformed(ActionEvent evt) 
		{
			// The server and the domain's plugin path are used to list group names: those under
			// _MFGroups fill the key combo, and those under external/_MFGroups fill the value
			// combo.
			IConfigServer server = ((IConfigBean)(((ConfigBeanModel)AuthenticationDomainPropertySheet.this.getModel()).getData())).getConfigServer();
			String domainPath = ((AuthenticationDomainPlugin)AuthenticationDomainPropertySheet.this.getPlugin()).getPluginPath();
        
			// show dialog to get a key-value
			JGroupMappingDialog dlg = new JGroupMappingDialog(
				AuthenticationDomainPropertySheet.this, 
				RES_GROUP + ".add", 
				RES_GROUP,
				ConfigHelper.buildGroupNamesList(server, domainPath + "/_MFGroups", "<None>"), 
				ConfigHelper.buildGroupNamesList(server, domainPath + "/external/_MFGroups", "<None>"));

			// Both combos start on "<None>", which the dialog's getters turn into "".
			// addGroupAttribute ignores that silently, so confirming without picking both names
			// adds nothing.
			dlg.setKey("<None>");
			dlg.setValue("<None>");

			dlg.setVisible(true);
			if ((dlg.getCloseCommand() == 0) && addGroupAttribute(dlg.getKey(), dlg.getValue(), -1)) 
			{
				((AbstractTableModel)m_groupTable.getModel()).fireTableDataChanged();
			}
		}
	}

	class EditGroupAction extends BasicGuiAction 
	{ 
		public EditGroupAction()
		{
			super(RES_UPDATE);
		}

		public void actionPerformed(ActionEvent evt)
		{			
			// The edit acts on the first selected row only.
			int[] selRow = m_groupTable.getSelectedRows();

			IConfigServer server = ((IConfigBean)(((ConfigBeanModel)AuthenticationDomainPropertySheet.this.getModel()).getData())).getConfigServer();
			String domainPath = ((AuthenticationDomainPlugin)AuthenticationDomainPropertySheet.this.getPlugin()).getPluginPath();
        
			// show dialog to get a key-value
			JGroupMappingDialog dlg = new JGroupMappingDialog(
				AuthenticationDomainPropertySheet.this, 
				RES_GROUP + ".add", 
				RES_GROUP,
				ConfigHelper.buildGroupNamesList(server, domainPath + "/_MFGroups", "<None>"), 
				ConfigHelper.buildGroupNamesList(server, domainPath + "/external/_MFGroups", "<None>"));
			
			// The existing mapping is loaded, and its value is stripped of the key prefix before
			// being shown in the dialog.
			PrimitiveMapTableAspectAdapter.PrimitiveModel rowModel = (PrimitiveMapTableAspectAdapter.PrimitiveModel) ((IModelTableModel)m_groupTable.getModel()).getRowModel(selRow[0]);
	        
			dlg.setKey(rowModel.getKey());
			dlg.setValue(stripOfKey(rowModel.getValue()));

			dlg.setVisible(true);
			
			// The selected index as replaceIndex lets the mapping be changed without clashing with
			// itself.
			if ((dlg.getCloseCommand() == 0) && addGroupAttribute(dlg.getKey(), dlg.getValue(), selRow[0])) 
			{
				((AbstractTableModel)m_groupTable.getModel()).fireTableDataChanged();
			}
		}    
	}

	/**
	 * Key/value entry dialog with two text fields. setKey and setValue only store the strings, and
	 * maInitialize copies them into the fields, so the setters must be called before the dialog
	 * initializes.
	 */
	class JKeyValueDialog extends JMADialog 
	{
		  private String m_resource;
		  private String m_key;
		  private String m_value;
		  
		  private JTextField m_tfKey = new JTextField();
		  private JTextField m_tfValue = new JTextField();

		  public JKeyValueDialog(JConfigDialog parent, String titleKey, String resource) {
			super(parent, titleKey);
			m_resource = resource;
		  }

		  public void maInitialize() 
		  {
	        
	        JPartitionPanel panel = new JPartitionPanel(false, "p,r", null);
	        panel.setBorder(panel.getPreferredBorder());
	        // Labels are looked up under "config." plus the resource name passed in, so each
	        // caller gets its own wording.
	        panel.addRow(ResourceManager.getString(getClass(), "config." + m_resource+ ".key.label"), m_tfKey);
	        panel.addRow(ResourceManager.getString(getClass(), "config." + m_resource+ ".value.label"), m_tfValue);

	        m_tfKey.setText(m_key);
	        m_tfValue.setText(m_value);
	        
	        getContentPane().add(panel);
		  }

		  public void maCleanup() {
		  }
		  
		  public void setKey(String key) {
			  m_key = key;
		  }
		  
		  public String getKey() {
			  // The text is trimmed, so whitespace-only input becomes "" and is ignored by the add
			  // methods.
			  return m_tfKey.getText().trim();
		  }
		  
		  public void setValue(String value) {
			  m_value = value;
		  }
		  
		  public String getValue() {
			  return m_tfValue.getText().trim();
		  }
	}

	/**
	 * Group mapping dialog with editable combos, so a group name that is not in the lists can
	 * still be typed.
	 */
	class JGroupMappingDialog extends JMADialog 
	{
		  private String m_resource;
		  private String m_key;
		  private String m_value;
		  
		  private JComboBox m_cbKey;
		  private JComboBox m_cbValue;

		  public JGroupMappingDialog(JConfigDialog parent, String titleKey, String resource, String[] intGroups, String[] extGroups) 
		  {
			super(parent, titleKey);
			m_resource = resource;

			if(intGroups != null)
			{
				// A null list gives an empty combo in place of a failed construction.
				m_cbKey = new JComboBox(Arrays.copyOf(intGroups, intGroups.length));
			}
			else
			{
				m_cbKey = new JComboBox(new String[0]);
			}
			
			m_cbKey.setEditable(true);
			
			if(extGroups != null)
			{
				m_cbValue = new JComboBox(Arrays.copyOf(extGroups, extGroups.length));
			}
			else
			{
				m_cbValue = new JComboBox(new String[0]);
			}
			
			m_cbValue.setEditable(true);
		  }

		  public void maInitialize() 
		  {
			JPartitionPanel panel = new JPartitionPanel(false, "p,r", null);
			panel.setBorder(panel.getPreferredBorder());
			panel.addRow(ResourceManager.getString(getClass(), "config." + m_resource+ ".key.label"), m_cbKey);
			panel.addRow(ResourceManager.getString(getClass(), "config." + m_resource+ ".value.label"), m_cbValue);
	        
			getContentPane().add(panel);
		  }

		  public void maCleanup() 
		  {
		  }
		  
		  public void setKey(String key) 
		  {
			  // Sets the combo selection directly, so this works at any time after construction;
			  // an editable combo accepts values that are not in its list.
			  m_cbKey.setSelectedItem(key);
		  }
		  
		  public void setValue(String value) 
		  {
			  m_cbValue.setSelectedItem(value);
		  }
		  
		  public String getKey() 
		  {
			  String key =  (String)m_cbKey.getSelectedItem();
			  // Maps the "<None>" placeholder to "", which the add method treats as missing input.
			  return "<None>".equals(key) ? "" : key;
		  }
		  
		  public String getValue() 
		  {
			  String key =  (String)m_cbValue.getSelectedItem();
			  return "<None>".equals(key) ? "" : key;
		  }
	}
}
