/*
 * Provides a tabbed property dialog for editing one authentication-domain user: a general tab
 * binds the user name and password to the model through the edit mediator, and a memberships tab
 * lists the groups the user belongs to. initUI builds both tabs first, because filling the
 * memberships relies on the table created there; it then loads existing memberships by querying
 * the config server, or seeds the PUBLIC group for a new user. The add and delete actions change
 * the table and keep m_groups and m_deletedGroups in step, which callers read through
 * getSelectedMemberships and getDeletedMemberships. After each change the actions notify the edit
 * mediator. An import action fills the user name from a certificate subject and may set a random
 * password.
 */
package com.bradetec.security.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.TableAttributeMapColumn;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.ExtendedJTable;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JButtonPanel;
import com.bradetec.ma.gui.util.JMADialog;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JPasswordButtonViewAspectAdapter;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.ma.gui.util.ValidNameFromTextFieldConverter;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.PathWrapper;
import com.bradetec.mf.common.config.IElementIdentity;
import com.bradetec.mf.common.config.query.AttributeName;
import com.bradetec.mf.common.config.query.BooleanExpression;
import com.bradetec.mf.common.config.query.EqualExpression;
import com.bradetec.mf.common.config.query.From;
import com.bradetec.mf.common.config.query.FromFolder;
import com.bradetec.mf.common.config.query.Query;
import com.bradetec.mf.common.config.query.Where;
import com.bradetec.mx.config.ConfigAttributeException;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.IConfigType;
import com.bradetec.security.ssl.CertUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import modelobjects.framework.EditRule;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.model.ModelValidationException;
import modelobjects.framework.swing.JTextFieldAdapter;

import progress.message.security.cert.X500Name;

/**
 * Tabs must exist before any membership list is built, since getMemberships, initializeNewUser and
 * both actions read and write m_table, which only createGroupMembershipsTab creates.
 */
public class AuthenticationDomainUserPropertySheet extends JConfigTabbedDialog
{
    // I18N Resources:
    private static final String RES_BASE = "authentication.domain.user";
    private static final String RES_ADD_DLG = RES_BASE + ".add_group";
    private static final String RES_IMPORT = RES_BASE + ".import";
    private static final String RES_PASSWORD = RES_BASE + ".password";
    private static final String RES_MEMBER_ADD = RES_BASE + ".membership.add";
    private static final String RES_MEMBER_DEL = RES_BASE + ".membership.delete";
    
    // UI comps:
    protected JTextField    m_username;
    protected JButton       importButton;
    protected JButton        m_btnPassword;
    protected JRowTable      m_table;
    protected JButton        addButton;
    protected JButton        deleteButton;
    
    /**
     * Current membership list; initUI sets it to what the table model's getContents returns for an
     * existing user, or to a separate list holding the PUBLIC group for a new one; it stays null
     * if the dialog is neither new nor has a model.
     */
    protected List m_groups;
    /**
     * Groups removed during this edit, unique by GROUP_NAME; adding a group again takes it back
     * out of this list.
     */
    protected List m_deletedGroups = new ArrayList();
    
    /**
     * Creates a new <code>AuthenticationDomainUserPropertySheet</code> instance.
     *
     * @param parent a <code>JMAFrame</code> value
     * @param type an <code>IAttributeDescription</code> value
     */
    public AuthenticationDomainUserPropertySheet(JMAFrame parent, IAttributeDescription type)
    {
    	super(parent, RES_BASE, type);
    }


    /**
     * Only two cases fill m_groups: an existing user with a model (server query) and a new user
     * (PUBLIC seed); an existing user without a model leaves it null, which later makes the add
     * dialog show no groups.
     */
    public void initUI() throws Exception
    {
        addTabPanel(getResourceString("tab.general.title"), createGeneralTab());
    	addTabPanel(getResourceString("tab.memberships.title"), createGroupMembershipsTab());
    	
        if (!isNew() && (getModel() != null))
        {
            m_groups = getMemberships((ConfigBeanModel)getModel());
        }
        else if (isNew())
		{
            m_groups = initializeNewUser();			
		}            
    }


    /**
     * The null check covers a cleanup that runs before createGroupMembershipsTab has built the
     * table.
     */
    protected void maCleanup()
    {
        super.maCleanup();
        
        if (m_table != null)
        {
            m_table.cleanup();
        }
    }
    
    
    /**
     * Creates the general tab for the property sheet.
     */
    protected JPanel createGeneralTab()
    {
    	// Two stacked group boxes: the first holds the user name row plus the import help text and
    	// button, the second holds the password help text and button.
    	JPartitionPanel topPanel = new JPartitionPanel(true, "p,p", null);
    	
    	JPartitionPanel usernamePanel = new JPartitionPanel(true, "r,r", getResourceString("UserGroupBox"));
    	topPanel.add(usernamePanel);
    	
    	
        JPartitionPanel userPanel = new JPartitionPanel(false, "p,r", null);
        usernamePanel.add(userPanel);
        
        // username
		m_username = new JTextField();
		userPanel.addRow(getResourceLabel(AuthenticationDomainUserPlugin.USER_NAME), m_username);
		
		JPartitionPanel importPanel = new JPartitionPanel(true, "p,p", null);
		usernamePanel.add(importPanel);
		JPartitionPanel importTextPanel = new JPartitionPanel(false, "p,r", null);
		importPanel.add(importTextPanel);
		
		importTextPanel.add(new JLabel(ResourceManager.getIcon(getClass(), "Import")));
		// A read-only, non-focusable text area painted with the dialog background acts as a label
		// with word wrapping.
		JTextArea textArea = new JTextArea(getResourceString("ImportMsg"));
		textArea.setWrapStyleWord(true);
		textArea.setLineWrap(true);
		textArea.setBackground(getBackground());
		textArea.setEditable(false);
		textArea.setFocusable(false);
		importTextPanel.add(textArea);
		
		JButtonPanel importButtonPanel = new JButtonPanel(false);
		importPanel.add(importButtonPanel);
		importButton = new JButton(new ImportUserAction(RES_IMPORT));
		importButtonPanel.addRemainder();
		importButtonPanel.add(importButton);
		
		
		JPartitionPanel passwordPanel = new JPartitionPanel(true, "p,p", getResourceString("PasswordGroupBox"));
    	topPanel.add(passwordPanel);
    	
    	JPartitionPanel passwordTextPanel = new JPartitionPanel(false, "p,r", null);
		passwordPanel.add(passwordTextPanel);
    	passwordTextPanel.add(new JLabel(ResourceManager.getIcon(getClass(), "Password")));
		JTextArea passwordTextArea = new JTextArea(getResourceString("PasswordMsg"));
		passwordTextArea.setWrapStyleWord(true);
		passwordTextArea.setLineWrap(true);
		passwordTextArea.setBackground(getBackground());
		passwordTextArea.setEditable(false);
		passwordTextArea.setFocusable(false);
		passwordTextPanel.add(passwordTextArea);
		
		JButtonPanel passwordButtonPanel = new JButtonPanel(false);
		passwordPanel.add(passwordButtonPanel);
        
        // password button (adapter configures action/view-aspect-adapter)
		m_btnPassword = new JButton();
		// The adapter object is not kept in a field; the import action later looks it up through
		// the mediator by the PASSWORD aspect id and casts it back to this type, so both must use
		// the same id.
		new JPasswordButtonViewAspectAdapter(
                ModelAspectId.forName(AuthenticationDomainUserPlugin.PASSWORD.toString()), 
                m_btnPassword, EditRule.ALWAYS, 
                null, getMediator(), true, false);
		passwordButtonPanel.addRemainder();
		passwordButtonPanel.add(m_btnPassword);
        
        return topPanel;
    }

    
    /**
     * Creates the group memberships tab for the property sheet.
     */
    protected JPanel createGroupMembershipsTab()
    {
    	JPartitionPanel topPanel = new JPartitionPanel(false, "r", null);
    	
    	
    	// 2. create and initialize the table
        IConfigType configType = null;
		// A single column shows the GROUP_NAME attribute of each row's ConfigBeanModel.
		TableAttributeMapColumn memberOfColumn = new TableAttributeMapColumn(0, 
                AuthenticationDomainGroupPlugin.GROUP_NAME, getResourceString("GroupLabel"), 100);
        memberOfColumn.setCellRenderer(new UserMemberTableCellRenderer());
		TableColumn[] COLUMNS = {memberOfColumn};
        // The table id is the class name plus ".1"; the add dialog's table uses ".2", so the two
        // tables carry different ids.
        m_table = new JRowTable(COLUMNS, new String(getClass().getName()+".1"));

        m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent evt)
            {
            	// Delete is allowed only when at least one row is selected and no selected group
            	// name starts with "$"; selecting "$X" together with "Sales" disables it.
            	boolean systemGroup = false;
            	int [] selections = m_table.getSelectedRows();
            	for(int i=0; i<selections.length; i++)
            	{
            		Object selectedGroup = ((IModelTableModel)m_table.getModel()).getRowModel(selections[i]);
		            String groupname = (String)((ConfigBeanModel)selectedGroup).getData().
		                    getAttribute(AuthenticationDomainGroupPlugin.GROUP_NAME);
		            if (groupname.startsWith("$"))
		            {
		            	systemGroup = true;
		            }
            	}
            	
        		deleteButton.setEnabled((m_table.getSelectedRowCount() > 0)
                        && (!systemGroup));
            }
        });

        ExtendedJScrollPane sp = new ExtendedJScrollPane(m_table);
        // Preferred height is ten table rows.
        sp.setPreferredSize(new Dimension(m_table.getPreferredSize().width, 10 * m_table.getRowHeight()));

        
        // 3. create and initialize buttons
        addButton = new JButton(new AddMembershipAction(RES_MEMBER_ADD));
        deleteButton = new JButton(new DeleteMembershipAction(RES_MEMBER_DEL));
        deleteButton.setEnabled(false);
                
        JButton[] buttons = {addButton, deleteButton, null};
        JPartitionPanel buttonsPanel = JPartitionPanel.merge("p,p,r", true, 5, 0, 0, buttons);
        
        // 4. merge buttons with table
        JComponent[] groups = {sp, buttonsPanel};
        JPartitionPanel groupsPanel = JPartitionPanel.merge("r,p", false, groups);
        	
		topPanel.add(groupsPanel);
        
        return topPanel;
    }


    private String getExternalGroupsPath()
    {
        PathWrapper path = new PathWrapper(getPlugin().getPluginPath());
        // Keeps the first size-2 components of the plugin path; for a four-component path the
        // first two remain, then "/external/_MFGroups/" is appended.
        StringBuffer res = new StringBuffer(path.subpath(0, path.getSize()-2).toString());
        res.append("/external/").append("_MFGroups").append("/");
        return res.toString();
    }

    private boolean isExternalUser()
    {
        // True when the plugin path contains "External Users" anywhere; this is separate from the
        // plugin's own isExternal check used in maInitialize.
        if(getPlugin().getPluginPath().indexOf("External Users") == -1)
           return false;
        else
           return true;
    }

    private String getGroupsPath()
    {
        PathWrapper path = new PathWrapper(getPlugin().getPluginPath());
        // The trailing slash matters: AddMembershipAction appends a group name directly to this
        // string to form the group's path.
        StringBuffer res = new StringBuffer(path.subpath(0, path.getSize()-2).toString());
        res.append("/").append("_MFGroups").append("/");
        return res.toString();        
    }
        
    
    /**
     * Finds groups whose GROUP_MEMBERS entry for this user names the user, adds one table row per
     * group, fires a data change and returns the table's contents. For a user whose plugin path
     * marks it as external, both the external and the internal group folders are queried with the
     * same condition and the results are merged. On a config-service error the error is printed
     * and reported, and the current table contents are still returned.
     */
    public List getMemberships(ConfigBeanModel user)
    {
        IAttributeMap userData = user.getData();
        String userName = (String)userData.getAttribute(AuthenticationDomainUserPlugin.USER_NAME);
        From      from = null;
        From      internal = null;
        Query     queryInternal = null;
        
        if (isExternalUser() ) 
        {
            from = new FromFolder(getExternalGroupsPath());
            internal = new FromFolder(getGroupsPath());
        }
        else 
        {
            from = new FromFolder(getGroupsPath());
        }

        // The user name is both a path key and the compared value: for user "u1" the condition is
        // GROUP_MEMBERS/u1/MEMBER_NAME equal to "u1".
        AttributeName memberAtt = new AttributeName("GROUP_MEMBERS")
                .setNextComponent(userName).setNextComponent("MEMBER_NAME");
        Where where = new Where(new BooleanExpression [] { new EqualExpression(  memberAtt, userName) });
        Query query = new Query().setFrom(from).setWhere(where);
        if (internal != null) {
            queryInternal = new Query().setFrom(internal).setWhere(where);
        }
        try
        {
            IConfigServer server = ((IConfigBean)userData).getConfigServer();
            Set groups = server.loadConfigElements(query);
            if (queryInternal != null)
            {
                Set groupsInternal = server.loadConfigElements(queryInternal);
                // If the first query returned nothing, the internal result replaces it; otherwise
                // the internal groups are added into the set the server returned.
                if (groupsInternal != null && groupsInternal.size() > 0)
                {
                    if (groups != null && groups.size() > 0)
                        groups.addAll(groupsInternal);
                    else
                        groups = groupsInternal;
                }
            }
            if (groups != null && groups.size() > 0)
            {
                Iterator iter = groups.iterator();
                while(iter.hasNext())
                {
                    IConfigBean group = (IConfigBean)iter.next();
		    		ConfigBeanModel model = new ConfigBeanModel(group, null);
                    ((IModelTableModel)m_table.getModel()).addRow(model);
                }
                ((AbstractTableModel)m_table.getModel()).fireTableDataChanged();
            }
            
        } catch (ConfigServiceException e) {
            e.printStackTrace();
			MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
        }
		// This result becomes m_groups in initUI, so the filter in the add dialog matches what the
		// table shows.
		return ((IModelTableModel)m_table.getModel()).getContents();
    }

	/**
	 * Looks up the group named PUBLIC in the internal groups folder and puts its model both in a
	 * new list and in the table. If the query finds nothing, next() throws, the error is reported,
	 * and an empty list is returned because the list is created before the lookup; a failure
	 * before that line returns null.
	 */
	public List initializeNewUser()
	{
		List list = null;
		try
		{
			IConfigServer server = ((IConfigBean)((ConfigBeanModel)getModel()).getData()).getConfigServer();
			From from = new FromFolder(getGroupsPath());
			AttributeName groupNameAttr = new AttributeName(AuthenticationDomainGroupPlugin.GROUP_NAME.toString());
			Where where = new Where(new BooleanExpression [] {new EqualExpression(groupNameAttr, "PUBLIC")});
            Query query = new Query().setFrom(from).setWhere(where);
			Set group = server.loadConfigElements(query);
			list = new ArrayList();
			IConfigBean bean = (IConfigBean)group.iterator().next();
    		ConfigBeanModel model = new ConfigBeanModel(bean, null);
			list.add(model);
    		((IModelTableModel)m_table.getModel()).addRow(model);
		}
		catch (Exception e)
		{
			MgmtConsole.displayMessage(4, "Unable to add PUBLIC to the list of groups.", e, false);
		}
		return list;
	}
    
    /**
     * Links the user name field to the USER_NAME aspect through a name-validating converter; the
     * add and delete actions later use this same adapter as the source of their change events.
     */
    public void initForm() throws Exception
    {
        // link gui fields to model aspects:
        new JTextFieldAdapter(ModelAspectId.forName(AuthenticationDomainUserPlugin.USER_NAME.toString()), m_username, 
            EditRule.FOR_INIT, new ValidNameFromTextFieldConverter(13), getMediator());
    }


    /**
     * When the plugin reports the user as external, every editing control on both tabs is disabled
     * after the base initialization.
     */
    protected void maInitialize()
    {
    	super.maInitialize();
    	if (((AuthenticationDomainUserPlugin)getPlugin()).isExternal())
    	{
    		m_username.setEnabled(false);
    		importButton.setEnabled(false);
    		m_btnPassword.setEnabled(false);
    		m_table.setEnabled(false);
    		addButton.setEnabled(false);
    		deleteButton.setEnabled(false);
    	}
    }
    
	/**
	 * Linear scan of the table rows comparing GROUP_NAME values; the argument's name must be
	 * non-null, since equals is called on it.
	 */
	public boolean findGroup(ConfigBeanModel group)
	{
		boolean found = false;			
		IAttributeMap groupData = group.getData();
        String groupName = (String)groupData.getAttribute(AuthenticationDomainGroupPlugin.GROUP_NAME);                    
		List groups = ((IModelTableModel)m_table.getModel()).getContents();
		Iterator i = groups.iterator();
		while(i.hasNext())
		{
			ConfigBeanModel membersGroup = (ConfigBeanModel) i.next();
			IAttributeMap membersGroupData = membersGroup.getData();
			String membersGroupName = (String) membersGroupData.getAttribute(AuthenticationDomainGroupPlugin.GROUP_NAME);
			if(groupName.equals(membersGroupName))
			{
				found = true;
				break;
			}
		}
		return found;
	}
    
    public String getUsername()
    {
    	// Reads the text field directly, so the value is whatever is typed, not the converted
    	// model value.
    	return m_username.getText();
    }
    
    public List getSelectedMemberships()
    {
        return ((IModelTableModel)m_table.getModel()).getContents();
    }	

    /**
     * Returns the live list, so later deletions show up in what the caller holds.
     */
    public List getDeletedMemberships()
	{
		return m_deletedGroups;
	}
	
	
	/**
	 * Matches by equals on the attribute at path; the given model's value must be non-null.
	 */
	private boolean listContains(List list, ConfigBeanModel model, IConfigPath path) 
	{
    	Object value = model.getData().getAttribute(path);
		Iterator i = list.iterator();
	    while(i.hasNext())
	    {
	        ConfigBeanModel aModel = (ConfigBeanModel)i.next();
	        Object aValue = aModel.getData().getAttribute(path);
	        if(value.equals(aValue))
	        {
	        	return true;
	        }
	    }
	    return false;
	}
	
	/**
	 * Appends model only if no entry has an equal attribute at path; returns true when appended.
	 * Adding "Sales" to a list already holding "Sales" returns false and leaves the list
	 * unchanged.
	 */
	private boolean addToList(List list, ConfigBeanModel model, IConfigPath path) 
	{
    	boolean found = false;
    	Object value = model.getData().getAttribute(path);
		for(int i=0; i<list.size(); i++)
	    {
	        ConfigBeanModel aModel = (ConfigBeanModel)list.get(i);
	        Object aValue = aModel.getData().getAttribute(path);
	        if(value.equals(aValue))
	        {
	        	found = true;
	        	break;
	        }
	    }
		if(!found)
		{
			list.add(model);
		}
        return !found;
	}
    
	/**
	 * Removes only the first entry whose attribute equals the model's and reports whether one was
	 * removed.
	 */
	private boolean removeFromList(List list, ConfigBeanModel model, IConfigPath path) 
	{
    	Object value = model.getData().getAttribute(path);
		for(int i=0; i<list.size(); i++)
		{
	        ConfigBeanModel aModel = (ConfigBeanModel)list.get(i);
	        Object aValue = aModel.getData().getAttribute(path);
	        if(value.equals(aValue))
	        {
	        	list.remove(i);
	        	return true;
	        }
	    }
		return false;
	}
	
	/**
	 * Rewrites a missing-required-attribute error for USER_NAME or PASSWORD into a
	 * console-specific message: the error key gets "-mgmtconsole-attr" appended and the second
	 * argument is replaced in place with a display name. For args[1] "PASSWORD" the key becomes
	 * "am-validate-complete-req-attr-missing-mgmtconsole-attr" and args[1] becomes "Password". Any
	 * other error goes to the base class.
	 */
	protected String getModelEditFailureMessage(Throwable throwable) {
        if ( throwable instanceof ModelValidationException ) {
            ModelValidationException e = (ModelValidationException) throwable;
            Throwable handleE = e.getNestedException();
            if ( handleE != null && handleE instanceof ConfigAttributeException ) {
                ConfigAttributeException cae = (ConfigAttributeException) handleE;
                if ("am-validate-complete-req-attr-missing".equals(cae.getErrorKey())) {
                    Object[] errorArgs = cae.getErrorArgs(); 
                    if (errorArgs.length >= 2 && "USER_NAME".equals(cae.getErrorArgs()[1])) {
                        cae.setErrorKey(cae.getErrorKey() + "-mgmtconsole-attr");
                        cae.getErrorArgs()[1] = "User Name";
                        return cae.getMessage();
                    } else if (errorArgs.length >= 2 && "PASSWORD".equals(cae.getErrorArgs()[1])) {
                        cae.setErrorKey(cae.getErrorKey() + "-mgmtconsole-attr");
                        cae.getErrorArgs()[1] = "Password";
                        return cae.getMessage();
                    }
                }
            }
        }
        return super.getModelEditFailureMessage(throwable);
    }
	
	// Action Classes ////////////////////////////////////////////////////

	class ImportUserAction extends BasicGuiAction
	{
		public ImportUserAction(String resourceID)
		{
			super(resourceID);
		}

		/**
		 * Runs later on the event thread: the chosen file is read as one certificate, or else as a
		 * chain whose first entry is used. The user name is taken from the subject DN, and a
		 * random password is set only when the password aspect currently has no value, so an
		 * existing password is kept.
		 */
		public void actionPerformed(ActionEvent event)
		{
			SwingUtilities.invokeLater(
				new Runnable()
				{
					public void run()
					{
						JFileChooser chooser = new JFileChooser();
						chooser.setCurrentDirectory(new File("c:\\"));
						chooser.setDialogTitle(getResourceString("ImportCertChainFile"));
						int returnVal = chooser.showOpenDialog(AuthenticationDomainUserPropertySheet.this);
						if (returnVal == JFileChooser.APPROVE_OPTION)
						{
							File file = chooser.getSelectedFile();
							if (file != null)
							{
								try
								{
									X509Certificate cert = null;
									try
									{
										cert = CertUtil.loadX509Certificate(file.getAbsolutePath());
									}
									catch (CertificateException e)
									{
										// The single-certificate failure is reported even when the
										// chain load below then succeeds.
										MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
										// try to load it as a chain
										X509Certificate[] x509Certificates = CertUtil.loadX509CertificateChain(file.getAbsolutePath());
										if (x509Certificates != null && x509Certificates.length > 0)
										{
											cert = x509Certificates[0];
										}
									}
									if (cert == null)
									{
										// Thrown so that a missing certificate reaches the same
										// outer handler and message as any other failure.
										throw new Exception("Failed to load the certificate.");
									}
									
									X500Name dn = new X500Name(cert.getSubjectDN().getName());
									// Uses the RDN that X500Name returns for index 1 of the
									// subject name as the user name.
									m_username.setText(dn.getRDN(1));
									ModelAspectId idPassword = ModelAspectId.forName(AuthenticationDomainUserPlugin.PASSWORD.toString());
									if (getMediator().getCurrentViewAspectValue(idPassword) == null)
									{
										JPasswordButtonViewAspectAdapter adapter = (JPasswordButtonViewAspectAdapter)getMediator().getViewAspectAdapter(idPassword);
										adapter.setPasswordValue(createRandomPassword());
									}
								}
								catch (Throwable e)
								{
									MgmtConsole.getMgmtConsole().notifyMessage(4, "Unable to set the user.", e, true);
								}
							}
						}
					}
				}
				);
		}
		
		// Generates 12 random bytes mapped into the printable ASCII range
		private byte[] createRandomPassword()
		{
			// Masking negative bytes with 127 gives 0..127, and adding 32 to values under 32 lifts
			// them to 32..63, so every byte ends in 32..127. For example -56 becomes 72 and stays,
			// 5 becomes 37, and -128 becomes 0 and then 32.
			Random r = new SecureRandom();
			byte[] bytes = new byte[12];
			r.nextBytes(bytes);
			for (int i = 0; i < bytes.length; i++)
			{
				if (bytes[i] < 0)
				{
					bytes[i] &= 127;
				}
				if (bytes[i] < 32)
				{
					bytes[i] += 32;
				}
			}
			return bytes;
		}
	}
	
    class AddMembershipAction extends BasicGuiAction
    {
        public AddMembershipAction(String resourceID)
        {
            super(resourceID);
        }
        
        /**
         * Each listed entry is a map whose "_ELEMENT_IDENTITY" value carries name components; the
         * last component is taken as the group name. On a config-service error the names collected
         * so far are returned after a report.
         */
        private List getAllGroups(IConfigServer server, String groupsPath)
        {
            List res = new ArrayList();
            try
            {
                Iterator i = server.list(groupsPath).iterator();
                while (i.hasNext())
                {
                    Map groupEntry = (HashMap) i.next();
                    IElementIdentity groupId = (IElementIdentity) groupEntry.get("_ELEMENT_IDENTITY");
                    String[] groupComp = groupId.getNameComponents();
                    res.add(groupComp[groupComp.length - 1]);
                }
            } catch (ConfigServiceException e)
            {
                e.printStackTrace();
				MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
            }
            return res;
        }
        
        /**
         * Offers every group in the internal groups folder that is not already in m_groups; on
         * close command 0 each chosen name is loaded as a bean, added as a table row, recorded in
         * m_groups and dropped from m_deletedGroups. The listing uses the plugin model's server,
         * while loading uses this dialog's model's server.
         */
        public void actionPerformed(ActionEvent event)
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    String location = getGroupsPath();
                    IConfigServer server = ((IConfigBean)((ConfigBeanModel)getPlugin().getModel()).getData()).getConfigServer();
                    List allGroups = getAllGroups(server, location);
                    JAddUserMembersDialog dialog = new JAddUserMembersDialog(AuthenticationDomainUserPropertySheet.this, allGroups, m_groups);
                    dialog.setVisible(true);

                    if (dialog.getCloseCommand() == 0)
                    {
                        List newSel = dialog.getMemberships();
                        try
                        {
                            IModelTableModel tableModel = (IModelTableModel) m_table.getModel();
                            for (Iterator i = newSel.iterator(); i.hasNext();)
                            {
                                String groupName = (String) i.next();
                                // location ends in "/", so the path is the groups folder followed
                                // directly by the group name.
                                String groupPath = location + groupName;
                                IConfigServer txnServer = ((IConfigBean)((ConfigBeanModel)getModel()).getData()).getConfigServer();
                                IConfigBean groupBean = (IConfigBean) txnServer.loadConfigElement(groupPath);
                                ConfigBeanModel groupModel = new ConfigBeanModel(groupBean, groupName);
                                // The table row is added without a duplicate check; the dialog has
                                // already excluded groups found in m_groups.
                                tableModel.addRow(groupModel);
                                addToList(m_groups, groupModel, AuthenticationDomainGroupPlugin.GROUP_NAME);
                                removeFromList(m_deletedGroups, groupModel, AuthenticationDomainGroupPlugin.GROUP_NAME);
                            }
                            
    	                    ModelAspectId id = ModelAspectId.forName(AuthenticationDomainUserPlugin.USER_NAME.toString());
    	                    ViewAspectAdapter adapter = getMediator().getViewAspectAdapter(id);                	
                    	    // Signals the edit mediator with the user-name adapter as source so
                    	    // the form registers a change, since membership edits do not go
                    	    // through any bound field.
                    	    getEditForm().getModelEditMediator().stateChanged(new ChangeEvent(adapter));
                            
                        } catch (ConfigServiceException e)
                        {
                            MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
                        }
                    }
                }
            });
        }
    }
    
    class DeleteMembershipAction extends BasicGuiAction
    {
        public DeleteMembershipAction(String resourceID)
        {
            super(resourceID);
        }
        public void actionPerformed(ActionEvent e)
        {
        	try
        	{
	            // Rows are processed from the highest selected index down, so deleting one row
	            // does not shift the indexes of selected rows still to be handled.
	            int[] selRow = m_table.getSelectedRows();
	            IModelTableModel tableModel = (IModelTableModel)m_table.getModel();
                for (int i = selRow.length - 1; i >= 0; i--)
	            {
					ConfigBeanModel rowModel = (ConfigBeanModel)tableModel.getRowModel(selRow[i]);
	                String configName = rowModel.getConfigName();
	                // A PUBLIC row asks for confirmation; any answer other than 0 stops the loop,
	                // leaving that row and all lower selected rows in place, while rows already
	                // deleted stay deleted and the change event below still fires.
	                if (configName.endsWith("/PUBLIC"))
	                {
	                	int res = MgmtConsole.getMgmtConsole().showConfirmDialog("User should not be removed from the PUBLIC group." + "\r\n" + "Do you would like to continue?", "Removing PUBLIC membership", 2, 0);
	                	if (res != 0)
	                	{
	                		break;
	                	}
	                }
					tableModel.deleteRow(selRow[i]);
	                // The deleted group moves from m_groups to m_deletedGroups, matched by
	                // GROUP_NAME.
	                addToList(m_deletedGroups, rowModel, AuthenticationDomainGroupPlugin.GROUP_NAME);
	                removeFromList(m_groups, rowModel, AuthenticationDomainGroupPlugin.GROUP_NAME);
	            }
                
                ModelAspectId id = ModelAspectId.forName(AuthenticationDomainUserPlugin.USER_NAME.toString());
	            ViewAspectAdapter adapter = getMediator().getViewAspectAdapter(id);            	
        	    getEditForm().getModelEditMediator().stateChanged(new ChangeEvent(adapter));
	        	
        	} catch (Exception ex)
        	{
				MgmtConsole.getMgmtConsole().notifyMessage(4, "Error while deleting membership.", ex, true);
        	}
        	// After deletion the button follows only whether any rows remain selected.
        	deleteButton.setEnabled((m_table.getSelectedRowCount() > 0));
        }
    }
    
    
    
	/**
	 * Lists group names not yet in currentMembers; OK is enabled only while a row is selected, and
	 * a double click presses the OK button.
	 */
	class JAddUserMembersDialog extends JMADialog
	{
        /**
         * Shadows the sheet's m_table; inside this dialog the name refers to the list of available
         * groups.
         */
        private JRowTable m_table;

		private List m_allList;
        private List m_filterList;

        public JAddUserMembersDialog(JMADialog parent, List allGroups, List currentMembers)
        {
            super(parent, RES_BASE + ".add_group");
            m_allList = allGroups;
            m_filterList = currentMembers;
        }

        protected void maInitialize()
        {
        	JPartitionPanel panel = new JPartitionPanel(true, "r", null);
        	
            TableColumn tca1 = new ADGTableColumn(0, "Available Groups", 100);
            tca1.setCellRenderer(new UserMemberTableCellRenderer());
        	m_table = new JRowTable(
                new TableColumn[] { tca1 },
                new String(getClass().getName()+".2"));

            m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent evt)
                {
                    // Intermediate events during a selection drag are ignored; the OK state
                    // updates once the selection settles.
                    if (!evt.getValueIsAdjusting())
                    {
                        updateUIState();
                    }
                }
            });

            m_table.addMouseListener(new MouseAdapter()
            {
                public void mouseClicked(MouseEvent evt)
                {
                    if (evt.getClickCount() == 2)
                    {
                        // Clicks the button bound to the default OK action, so a double click does
                        // exactly what pressing OK does, including when it is disabled.
                        JButton btn = (JButton) Helper.getDescendentButtonWithAction(getButtonPanel(), getDefaultOKAction());
                        if (btn != null) btn.doClick();
                    }
                }
            });
            
	        panel.add(new ExtendedJScrollPane(m_table));
	        
	        getContentPane().add(panel);
	        
	        // populate the table:
            for (Iterator i = m_allList.iterator(); m_filterList != null && i.hasNext();)
            {
                String groupName = (String) i.next();
                // Compares the plain name string against each member's GROUP_NAME attribute.
                if (!isGroupEqual(m_filterList, groupName))
                {
                    ((IModelTableModel) m_table.getModel()).addRow(groupName);
                }
            }

            updateUIState();
        }

        protected void maCleanup()
        {
            if (m_table != null)
            {
                m_table.cleanup();
            }
        }

        private boolean isGroupEqual(List list, String entryName)
        {
            for (Iterator i = list.iterator(); i.hasNext();)
            {
                ConfigBeanModel groupModel = (ConfigBeanModel) i.next();
                String groupName = (String) groupModel.getData().getAttribute(AuthenticationDomainGroupPlugin.GROUP_NAME);

                if (entryName.equals(groupName))
                {
                    return true;
                }
            }
            return false;
        }

        /**
         * Rows were added as plain Strings, so this returns the selected group names in the order
         * getSelectedRows gives them; the add action casts each one to String.
         */
        public List getMemberships()
        {
            int sel[] = m_table.getSelectedRows();
            List res = new ArrayList(sel.length);
            IModelTableModel model = (IModelTableModel) m_table.getModel();
            for (int i = 0; i < sel.length; i++)
            {
                res.add(model.getRowModel(sel[i]));
            }
            return res;
        }

        private void updateUIState()
        {
            // OK, and therefore the double-click shortcut, works only with at least one row
            // selected.
            getDefaultOKAction().setEnabled(m_table.getSelectedRowCount() > 0);
        }
	}
    
	/**
	 * Every cell keeps the text from the base renderer and gets the same group-type icon whatever
	 * its value; if the icon lookup fails, the error is reported and the label is returned without
	 * an icon.
	 */
	class UserMemberTableCellRenderer extends ExtendedJTable.ExtendedTableCellRenderer
	{
		public Component getTableCellRendererComponent(
				JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
	        
            // get the renderer for the column:
    	    JLabel res = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	        
 			try
			{

                String configId = "MF_AUTHENTICATION_GROUP";
                res.setIcon(ResourceManager.getIcon(getClass(), "type/" + configId));
                 
			}
			catch (Exception e)
			{
				MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
			}

			return res;
		}
	}
}
