/*
 * Provides the Swing property sheet for one authentication-domain group, with a General tab that
 * binds the group name text field and a Members tab that shows member entries in a row table with
 * Add and Delete buttons. initUI builds both tabs and then fills the table from the group's
 * members attribute map. When the domain is external but the group is not, members found in
 * neither users folder are first removed and the group is stored back to the config server. Add
 * opens a nested dialog of users who are not yet members and creates a member map for each chosen
 * name, while Delete drops the selected rows. m_membersList mirrors the table rows, and
 * getAttributeMap rebuilds the members map from it.
 */
package com.bradetec.security.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.TableAttributeMapColumn;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.ExtendedJTable;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JMADialog;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.gui.util.JTableAttributeMapAspectAdapter;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.ma.gui.util.ValidNameFromTextFieldConverter;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mf.common.config.IElementIdentity;
import com.bradetec.mx.config.ConfigAttributeException;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.IConfigType;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

import modelobjects.framework.EditRule;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.swing.JTextFieldAdapter;

/**
 * Group editor tabbed dialog; the superclass drives the calls to editInstance, initUI, initForm,
 * maInitialize and maCleanup, and these methods rely on m_table and the buttons that
 * createGroupMembersTab creates.
 */
public class AuthenticationDomainGroupPropertySheet extends JConfigTabbedDialog
{
    /**
     * Resource base key handed to the superclass by both constructors; tab titles and field labels
     * are looked up under it.
     */
    private static final String RES_BASE            = "authentication.domain.group";
    /**
     * Resource key for the nested add-members dialog.
     */
    private static final String RES_ADD_DLG         = "authentication.domain.group.add_user";
    /**
     * Resource key for the Add action shown on the Add button.
     */
    private static final String RES_MEMBER_ADD      = "authentication.domain.group.membership.add";
    /**
     * Resource key for the Delete action shown on the Delete button.
     */
    private static final String RES_MEMBER_DEL      = "authentication.domain.group.membership.delete";

    /**
     * Bound to the GROUP_NAME aspect by m_groupNameAdapter, and disabled for reserved "$" names
     * and for external domains.
     */
    protected JTextField            groupNameTextField   = new JTextField();
    /**
     * Created in createGroupMembersTab, so populateMembersPanel, onAdd and onDelete need that
     * method to have run first; released in maCleanup.
     */
    protected JRowTable             m_table;
    protected JButton               addButton;
    protected JButton               deleteButton;
    
    /**
     * Cached from the plugin in editInstance; when true, maInitialize disables every editing
     * control.
     */
    protected boolean              m_externalDomain;
    private JTextFieldAdapter       m_groupNameAdapter; //adapter to Group Name textfield
    /**
     * Holds ConfigBeanModel member rows in step with the table: buildMembersTable and onAdd
     * append, and onDelete removes by MEMBER_NAME. The add dialog uses it to hide existing
     * members, and getAttributeMap rebuilds the members map from it.
     */
    private List                    m_membersList = new ArrayList();
    /**
     * Cleared at the start of filterDeletedExtUsers and set by getAllUsers when a folder listing
     * throws; while it is set, no members are pruned.
     */
    private boolean                 m_usersListFailed; // set when listing a users folder fails
    
    // constructors
    public AuthenticationDomainGroupPropertySheet(JMAFrame parent, IAttributeDescription type)
    {
        // Passes the shared resource base so both constructors resolve the same strings.
        super(parent, RES_BASE, type);
    }

    public AuthenticationDomainGroupPropertySheet(JConfigDialog parent, IAttributeDescription type)
    {
        super(parent, RES_BASE, type);
    }

    /**
     * Lets the superclass bind the model first, then caches whether the plugin reports an external
     * domain; the cast requires the plugin to be an AuthenticationDomainGroupPlugin.
     */
    public void editInstance(IPlugin plugin, Object model, boolean isNew)
        throws Exception
    {
        super.editInstance(plugin, model, isNew);
        m_externalDomain = (((AuthenticationDomainGroupPlugin)plugin).isExternal());
    }
    
    // IConfigTabbedDialog
    public void initUI() throws Exception
    {
        // The tabs must be built before populateMembersPanel, because that call adds rows to
        // m_table, which only exists once createGroupMembersTab has run.
        addTabPanel(getResourceString("tab.general.title"), 
                    JPartitionPanel.wrap(createGeneralTab()));
        addTabPanel(getResourceString("tab.members.title"), 
                    createGroupMembersTab());
        populateMembersPanel();                    
    }
    
    /**
     * Releases the members table's resources when the sheet is torn down; the null check covers a
     * sheet whose tabs were never built.
     */
    protected void maCleanup()
    {
        if (m_table != null)
            m_table.cleanup();
    }
    
    /**
     * Reads the domain descriptor to learn whether the domain is external. For example, a path
     * ending "Dom/_MFGroups/G" loses "/G" and then "/_MFGroups", leaving "Dom". A path ending
     * "Dom/external/_MFGroups/G" becomes "Dom/external" and then "Dom" via the endsWith check.
     * "/_MFDomainDescriptor" is then appended. A missing EXTERNAL attribute counts as false, and a
     * path with fewer slashes than expected throws from substring.
     */
    private boolean isDomainExternal() throws com.bradetec.mx.config.ConfigServiceException {
        String path = ((AuthenticationDomainGroupPlugin)getPlugin())._getPluginPath();
        path = path.substring(0, path.lastIndexOf('/'));
        
        path = path.substring(0, path.lastIndexOf('/'));  // remove "_MFGroups" part
        if(path.endsWith("external"))
        	path = path.substring(0, path.lastIndexOf('/'));
        
        path += "/" + "_MFDomainDescriptor";
        IConfigServer server = getPlugin().getPluginContext().getConfigContext().getConfigServer();
        IConfigBean bean = (IConfigBean)server.loadConfigElement(path);
        Boolean external = (Boolean)bean.getAttribute(AuthenticationDomainPlugin.EXTERNAL);
        return ( (external != null) && (external.equals(Boolean.TRUE)) );
    }
    
    /**
     * Strips the group's own name segment and checks its parent folder. For example,
     * "Dom/external/_MFGroups/G" gives true, while "Dom/_MFGroups/G" gives false.
     */
    private boolean isGroupExternal() throws ConfigServiceException {
        String path = ((AuthenticationDomainGroupPlugin)getPlugin())._getPluginPath();
        path = path.substring(0, path.lastIndexOf('/'));
        
        return path.endsWith("external/_MFGroups");
    }
    
    private void populateMembersPanel()
    {
        // Builds the members table from the model's GROUP_MEMBERS map; if that map is absent the
        // table stays empty. Any failure, including the domain lookup, is printed and sent to the
        // management console instead of being thrown.
        ConfigBeanModel group = (ConfigBeanModel) getModel();
        IAttributeMap data = (IAttributeMap)group.getData();
        IConfigType groupType = ((IConfigBean)data).getConfigType();
        IAttributeDescription memberDescr = groupType.getAttributeDescription(AuthenticationDomainGroupPlugin.member);
        IAttributeMap memberUsers = (IAttributeMap)data.getAttribute(AuthenticationDomainGroupPlugin.GROUP_MEMBERS);
        if (memberUsers != null) {
        	try {
        		// Pruning only applies to an internal group inside an external domain; in every
        		// other case the stored members are shown as they are.
        		if( isDomainExternal() && !isGroupExternal() )
        			filterDeletedExtUsers(memberUsers, memberDescr, (IConfigBean)data);
        		else
        			buildMembersTable(memberUsers, memberDescr);
        	} catch(Exception e) {
        		e.printStackTrace();
        		MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
        	}
        }
    }
    
    /**
     * Wraps each value of the members map, itself an attribute map, in a ConfigBeanModel with the
     * member description. Each row goes into both the table and m_membersList, so the two stay in
     * the same order, which is the key set's iteration order.
     */
    private void buildMembersTable(IAttributeMap memberUsers, IAttributeDescription memberDescr) {
    	for( Iterator i = memberUsers.keySet().iterator(); i.hasNext(); ) {
            String name = (String)i.next();
            ConfigBeanModel groupMemberModel = new ConfigBeanModel((IAttributeMap)memberUsers.getAttribute(name), memberDescr, null);
            ((IModelTableModel)m_table.getModel()).addRow(groupMemberModel);
            m_membersList.add(groupMemberModel);
        }
    }
    
    /**
     * Copies the member names, removes those found in the local users folder, and then removes
     * those found in the external users folder. Whatever remains is deleted from the members map
     * and stored, but only if both listings succeeded. For example, members {a,b,c} with local {a}
     * and external {b} leave {c}, so c is removed and the bean is stored. If either listing fails,
     * the full list is shown unchanged.
     */
    private void filterDeletedExtUsers(IAttributeMap memberUsers, IAttributeDescription memberDescr, IConfigBean data) {
    	List members = new ArrayList(memberUsers.keySet());
    	// Reset here so that only failures from this pass's two listings can block pruning.
    	m_usersListFailed = false;
    	//Lookup for users in configured MF_Users folder
    	String pluginPath = ((AuthenticationDomainGroupPlugin)getPlugin()).getPluginPath();
    	// For an internal group this yields the domain's local users folder, next to its _MFGroups
    	// folder.
    	String location = getUserPath();
        IConfigServer server = getPlugin().getPluginContext().getConfigContext().getConfigServer();
        // remove all members from list of loaded _MFUsers
        List allUsers = getAllUsers(server, location);
        for( Iterator i = allUsers.iterator(); i.hasNext(); ) {
            String entryName = (String)i.next();
            // Member keys are unique, so removing the first match removes the name completely.
            if( members.contains(entryName) )
            	members.remove(entryName);
        }
        // Every member exists locally, so the external folder does not need to be listed.
        if( members.isEmpty() )
        	buildMembersTable(memberUsers, memberDescr);
        else {
        	//Lookup for users in MF_Users\external folder
            List allExtUsers = getAllUsers(server, getExternalUserPath());
            for( Iterator i = allExtUsers.iterator(); i.hasNext(); )
                {
                    String entryName = (String)i.next();
                    if (members.contains(entryName))
                    	members.remove(entryName);
                }
            // A failed listing would make live users look missing, so the flag stops any deletion
            // in that case.
            if( members.isEmpty() || m_usersListFailed )
            	buildMembersTable(memberUsers, memberDescr);
            else {
            	for( Iterator i = members.iterator(); i.hasNext(); ) {
            		String name = (String)i.next();
            		try {
						// A failing removal is reported and the loop goes on with the remaining
						// names.
						memberUsers.removeAttribute(name);
					} catch (ConfigAttributeException e) {
						MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
					}
            	}
            	try {
					// Writes the pruned group to the config server directly, independent of the
					// dialog's own apply path; a failure is reported and the table is still built.
					server.storeConfigElement(data);
				} catch (ConfigServiceException e) {
					MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
				}
				ConfigBeanModel group = (ConfigBeanModel) getModel();
				IAttributeMap dataMap = (IAttributeMap)group.getData();
				IConfigType type = ((IConfigBean)data).getConfigType();
				IAttributeDescription typeDescr = type.getAttributeDescription(AuthenticationDomainGroupPlugin.member);
				// Re-reads the members attribute from the same bean after the removals, so the
				// table shows only the surviving members.
				IAttributeMap users = (IAttributeMap)data.getAttribute(AuthenticationDomainGroupPlugin.GROUP_MEMBERS);
				buildMembersTable(users, typeDescr);
            }
        }
    }
    
    // helper methods
    protected JPanel createGeneralTab()
    {
        // Builds a single labelled row holding the group name field.
        JPartitionPanel topPanel = new JPartitionPanel(false, "p,r", "");
        topPanel.addRow(getResourceLabel(AuthenticationDomainGroupPlugin.GROUP_NAME), groupNameTextField);
        return topPanel;
    }
    
    protected JPanel createGroupMembersTab()
    {
        JPartitionPanel topPanel = new JPartitionPanel(false, "r", null);
        // Single column that displays each member row's MEMBER_NAME value, rendered with the user
        // icon.
        TableColumn tca1 = new TableAttributeMapColumn(0, AuthenticationDomainGroupPlugin.MEMBER_NAME, getResourceString("member.label"), 100);
        tca1.setCellRenderer(new GroupMemberTableCellRenderer());
        // The second argument is the class name plus ".1"; the nested add dialog's table uses
        // ".2".
        m_table = new JRowTable( new TableColumn[] {tca1} , new String(getClass().getName() + "." + "1"));
        m_table.getSelectionModel().addListSelectionListener(
            new ListSelectionListener ()
            {
                // Enables Delete when the group has no name yet, or when rows are selected and the
                // name does not start with "$". For example, "Staff" with one row selected is
                // enabled, "Staff" with none selected is disabled, and "$X" is always disabled.
                public void valueChanged(ListSelectionEvent evt)
                {
                    ConfigBeanModel model = (ConfigBeanModel) getModel();
                    IAttributeMap data = model.getData();
                    //Before disabling the button, check if the selected group 
                    //is one of the standard MF_Groups.
                    String name = (String)data.getAttribute( AuthenticationDomainGroupPlugin.GROUP_NAME);
                    //If the selected group is a MF standard group, disable the delete button                    
                    boolean state = name == null || (m_table.getSelectedRowCount() > 0 && !name.startsWith("$"));
                    deleteButton.setEnabled( state );
                }
            }
        );
        ExtendedJScrollPane membersScroll = new ExtendedJScrollPane(m_table);
        // Sizes the viewport to about ten table rows high.
        membersScroll.setPreferredSize(new Dimension(m_table.getPreferredSize().width, m_table.getRowHeight()*10));
        addButton = new JButton(new AddAction());
        deleteButton = new JButton(new DeleteAction());
        // disabled until a member is selected
        deleteButton.setEnabled(false);
        // The trailing null slot takes the remaining ("r") space so that the two buttons stay
        // packed at the start.
        JPartitionPanel buttonsPanel = JPartitionPanel.merge("p,p,r", true, 5, 0, 0,
                                                        new JComponent[] {addButton, deleteButton,
                                                        null});


        // Places the scrolling table above the button row.
        JPartitionPanel membersPanel = JPartitionPanel.merge("r,p", false, 
                                                    new JComponent[] {membersScroll, buttonsPanel});
        topPanel.add(membersPanel);
        return topPanel;
    }

    /**
     * Initialize this subform.
     */
    public void initForm() throws Exception
    {
        // Binds the name field to the model, then locks existing reserved ("$"-prefixed) groups
        // against renaming and member edits; new groups are never locked here.
        initGeneralTabAdapters();
        IAttributeMap groupMap = ((ConfigBeanModel) getModel()).getData();
        // disable fields if group name is reserved
        if (!isNew() && ((String)groupMap.getAttribute(AuthenticationDomainGroupPlugin.GROUP_NAME)).startsWith("$"))
        {
            groupNameTextField.setEnabled(false);
            addButton.setEnabled(false);
            deleteButton.setEnabled(false);
        }
    }
    
    
    // init adapters for tab 1 "General"
    protected void initGeneralTabAdapters ()
    {
        // The FOR_INIT edit rule makes the name editable only while the group is being created;
        // the converter validates the typed text before it reaches the model.
        m_groupNameAdapter  = new JTextFieldAdapter(ModelAspectId.forName(AuthenticationDomainGroupPlugin.GROUP_NAME.toString()),
                                                    groupNameTextField,
                                                    EditRule.FOR_INIT,
                                                    new ValidNameFromTextFieldConverter(7),
                                                    getMediator());
    }
    
    protected void initMembersTabAdapters ()
    {
        // Binds the members table to the GROUP_MEMBERS aspect through the form's mediator. The
        // table is editable always, or only at creation when isFieldEditOnInit reports so for
        // GROUP_MEMBERS.
        IConfigType type = (IConfigType)getModelMetaData();
        IConfigPath configPath = ConfigFactory.createConfigPath(AuthenticationDomainGroupPlugin.GROUP_MEMBERS).append("member");
        IAttributeDescription desc = type.getAttributeDescription(configPath);
        EditRule editRule = isFieldEditOnInit(AuthenticationDomainGroupPlugin.GROUP_MEMBERS) ?
            EditRule.FOR_INIT : EditRule.ALWAYS;
            
        new JTableAttributeMapAspectAdapter(
            getModelAspectId( AuthenticationDomainGroupPlugin.GROUP_MEMBERS ), 
            m_table, editRule, 
            getEditForm().getModelEditMediator());
    }
    
     protected void maInitialize()
     {
         // Runs the base initialization first, so the disabling below is applied after it.
         super.maInitialize();
         if (m_externalDomain)
         {
             // all fields are disabled in external domain
             groupNameTextField.setEnabled(false);
             m_table.setEnabled(false);
             addButton.setEnabled(false);
             deleteButton.setEnabled(false);
         }
     }   
    
    /**
     * Linear search by the value at path; the model's own value must be non-null because equals is
     * called on it.
     */
    private boolean listContains(List list, ConfigBeanModel model, IConfigPath path)
    {
        Object value = model.getData().getAttribute(path);
        for (Iterator i = list.iterator(); i.hasNext(); )
        {
            ConfigBeanModel aModel = (ConfigBeanModel)i.next();
            Object aValue = aModel.getData().getAttribute(path);
            if (value.equals(aValue))
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Appends the model only when no list entry has an equal value at path, and returns true when
     * it was added. For example, adding "bob" twice leaves one entry and returns true and then
     * false.
     */
    private boolean addToList(List list, ConfigBeanModel model, IConfigPath path)
    {
        boolean found = false;
        Object value = model.getData().getAttribute(path);
        for (int i = 0; i < list.size(); i++)
        {
            ConfigBeanModel aModel = (ConfigBeanModel)list.get(i);
            Object aValue = aModel.getData().getAttribute(path);
            if (value.equals(aValue))
            { 
                found = true;
                break;
            }
        }
        if (!found)
        {
            list.add(model);
        }
        return !found;
    }
    
    /**
     * Removes the first entry whose value at path equals the model's, and reports whether one was
     * removed.
     */
    private boolean removeFromList(List list, ConfigBeanModel model, IConfigPath path)
    {
        Object value = model.getData().getAttribute(path);
        for (int i = 0; i < list.size(); i++)
        {
            ConfigBeanModel aModel = (ConfigBeanModel)list.get(i);
            Object aValue = aModel.getData().getAttribute(path);
            if (value.equals(aValue))
            { 
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Derives a users folder from the plugin path. For example, "Dom/_MFGroups/G" gives
     * "Dom/_MFUsers", or "Dom/external/_MFUsers" when external is requested. A group path under
     * "Dom/external/_MFGroups/G" gives "Dom/external/_MFUsers" for the non-external case. An
     * external request returns null when the domain is not external or the lookup fails.
     */
    private String _getUserPath(boolean external)
    {
        String pluginPath = ( (AuthenticationDomainGroupPlugin)getPlugin() ).getPluginPath();
        String path = pluginPath.substring(0, pluginPath.lastIndexOf('/')); // remove group name part of path
        path = path.substring(0, path.lastIndexOf('/'));  // remove "_MFGroups" part of path

        StringBuffer sb = new StringBuffer( path );
        sb.append('/');
        if (external)
        {
            try
            {
                if (!isDomainExternal())
                    return null;
            }
            catch (Exception e)
            {
                MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
                return null;
            }
            sb.append("external").append('/');
        }
        sb.append("_MFUsers");
        return sb.toString();
    }

    private String getUserPath()
    {
        // Path of the users folder that sits next to this group's folder.
        return _getUserPath(false);
    }
    
    private String getExternalUserPath()
    {
        // External users folder, or null when the domain is not external or the lookup fails.
        return _getUserPath(true);
    }
    
    // gets all users from desired config location
    private List getAllUsers(IConfigServer server, String userPath)
    {
        // Returns an empty list when the server or the path is null, which is how callers skip a
        // folder that does not apply.
        List res = new ArrayList();
        if (server != null)
        {
            if (userPath != null) {
                Helper.logDebugMessage("getAllUsers(" + userPath + ")");
                try
                {
                    for (Iterator i = server.list(userPath).iterator(); i.hasNext(); )
                    {
                        HashMap userEntry = (HashMap)i.next();
                        // Each listed entry is a map whose "_ELEMENT_IDENTITY" value identifies
                        // the user; the final name component is the user name, so components {x,
                        // y, alice} give "alice".
                        IElementIdentity userId = (IElementIdentity)userEntry.get("_ELEMENT_IDENTITY");
                        String[] userComp = userId.getNameComponents();
                        res.add(userComp[userComp.length - 1]);
                    }
                }
                catch (ConfigServiceException e)
                {
                    // Names gathered before the failure stay in the result, so callers must check
                    // m_usersListFailed to tell a partial list from a complete one.
                    m_usersListFailed = true;
                    MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
                }
            }
        }
        return res;
    }
    
    private void onAdd()
    {
        // Offers the local and external users who are not yet members. For each chosen name it
        // creates a member map in GROUP_MEMBERS with MEMBER_NAME and MEMBER_TYPE "user", then adds
        // a row to both the table and m_membersList.
        ConfigBeanModel model = (ConfigBeanModel) getModel();
        IConfigServer server = ((IConfigBean)model.getData()).getConfigServer();

        String userPath = getUserPath();

        List allUsers = getAllUsers(server, userPath);
        List allExtUsers = getAllUsers(server, getExternalUserPath());
        
        // m_membersList is passed by reference, so the dialog filters against the rows as they are
        // right now.
        JAddGroupMembersDialog dialog = new JAddGroupMembersDialog(this, allUsers, allExtUsers, m_membersList);
        dialog.setVisible(true);
        // Only close command 0 applies the selection; any other way of closing leaves the group
        // unchanged.
        if (dialog.getCloseCommand() == 0)
        {
            // add new group memberships
            List newSel = dialog.getMemberships();
            // add membership info
            ConfigBeanModel group = (ConfigBeanModel) getModel();
            IAttributeMap data = (IAttributeMap)group.getData();
            IAttributeMap members = (IAttributeMap)data.getAttribute(AuthenticationDomainGroupPlugin.GROUP_MEMBERS);
            IConfigType groupType = ((IConfigBean)data).getConfigType();
            IAttributeDescription memberDescr = groupType.getAttributeDescription(AuthenticationDomainGroupPlugin.member);
            Iterator i = newSel.iterator();
            try
            {
                // create all attribute maps if they are null
                if (members == null)
                    members = (IAttributeMap) data.createAttributeMap (AuthenticationDomainGroupPlugin.GROUP_MEMBERS.toString());

                while (i.hasNext())
                {
                    // The dialog's rows are the plain name strings it added, so its selected row
                    // models can be cast to String.
                    String userName = (String) i.next();
                    // get all users list and search specified user
                    String userId = userPath + '/' + userName;
                    
                    // look the user up in the users folder first, then in the external users folder
                    IConfigBean userBean = null;
                    try {
                    	// Tries the local users folder first; if loading throws, the name is
                    	// retried under the external folder and the first failure is still
                    	// reported.
                    	userBean = (IConfigBean)server.loadConfigElement(userId);
                    }
                    catch( ConfigServiceException e ) {
                        userId = getExternalUserPath() + '/' + userName;
                        // If this fallback load also throws, the outer catch ends the loop, and
                        // members added earlier in this pass stay in place.
                        userBean = (IConfigBean)server.loadConfigElement(userId);
                        MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
                    }
                    ConfigBeanModel userModel = new ConfigBeanModel(userBean, userId);
    
                    IAttributeMap newGroupMember = (IAttributeMap) members.createAttributeMap (AuthenticationDomainGroupPlugin.memberAttrName.toString());
                    newGroupMember.setAttribute(AuthenticationDomainGroupPlugin.MEMBER_NAME, userName);
                    newGroupMember.setAttribute(AuthenticationDomainGroupPlugin.MEMBER_TYPE, "user");
    
                    ConfigBeanModel newMember = new ConfigBeanModel(newGroupMember, memberDescr, null);
    
    
                    ((IModelTableModel) m_table.getModel()).addRow (newMember);
                    // Keeps m_membersList in step with the row just added, using the same
                    // MEMBER_NAME key that the dialog filters on.
                    addToList (m_membersList, newMember, AuthenticationDomainGroupPlugin.MEMBER_NAME);
                }
            }
            catch (ConfigServiceException e)
            {
                MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
            }
            //update enabled state for "OK", "Reset" & "Instantly Apply" buttons 
            getEditForm().getModelEditMediator().stateChanged(new ChangeEvent(m_groupNameAdapter));
        }
    }
    
    private void onDelete()
    {
        try {
            // Removes the selected rows after two guards: it asks for confirmation on an existing
            // PUBLIC group, and it refuses to empty an existing Administrators group.
            IModelTableModel tableModel = (IModelTableModel)m_table.getModel();
            
            IAttributeMap data = ((ConfigBeanModel) getModel()).getData();
            IAttributeMap parentMap = (IAttributeMap)data.getAttribute (AuthenticationDomainGroupPlugin.GROUP_MEMBERS);
            
            int[] selRow = m_table.getSelectedRows();
            
            //ask for confirmation before removing members from the PUBLIC group
            if (( ! isNew() ) && ("PUBLIC".equals(data.getAttribute( AuthenticationDomainGroupPlugin.GROUP_NAME)))) {
                // Any answer other than 0 cancels the whole deletion.
                if (MgmtConsole.getMgmtConsole().showConfirmDialog(
                    "User should not be removed from the PUBLIC group.\r\nDo you would like to continue?",
                    "Removing PUBLIC membership",
                    2, 0
                    ) != 0) 
                    return;
            } 

            //check if we try to remove last user from group Administrator        
            if (( ! isNew() ) && ("Administrators".equals(data.getAttribute( AuthenticationDomainGroupPlugin.GROUP_NAME))))
            if ( selRow.length == m_table.getRowCount() ) {
            
            //display error message and return 
                getPluginContext().getMgmtConsole().notifyMessage( 2,
                    "Can't delete!\n\nThere must always be at least one user in the Administrators group.",
                    true
                    );
                // Returning here also skips the button-state refresh at the end of the method.
                return;
            }
            
            // Deletes from the highest selected index down so that lower indices stay valid. For
            // selected rows {1,3}, row 3 goes first; deleting row 1 first would move the old row 3
            // to index 2.
            for (int i = selRow.length - 1; i >= 0; i--) {
                ConfigBeanModel rowModel = (ConfigBeanModel)tableModel.getRowModel(selRow[i]);
                // Matches by MEMBER_NAME so that the mirror list loses the same member the table
                // does.
                removeFromList(m_membersList, rowModel, AuthenticationDomainGroupPlugin.MEMBER_NAME);
                ((IModelTableModel)m_table.getModel()).deleteRow(selRow[i]);
            }
            //update enabled state for "OK", "Reset" & "Instantly Apply" buttons 
            getEditForm().getModelEditMediator().stateChanged(new ChangeEvent(m_groupNameAdapter));
            
        } catch (Exception ex){
            // Any failure in the steps above lands here, and the method still falls through to
            // refresh the Delete button.
            MgmtConsole.getMgmtConsole().notifyMessage(4, 
                "Unable to perform button action.", ex, true);
        }
        // Reached after the loop or after an exception, but not after either early return.
        deleteButton.setEnabled(m_table.getSelectedRowCount() > 0);
    }
    
    
    /**
     * This method verifies the user is a member of this group 
     * @param user the user we are checking
     * @return true if user is a member, false if user is not a member
     */
    public boolean findMember(ConfigBeanModel user) {
        // Matching reads the table's current contents, so members added or deleted in this session
        // are taken into account; the user must carry a non-null USER_NAME because equals is
        // called on it.
        boolean found = false;
                //
        //  Retrieve the IAttributeMap object from the IConfigBeanModel user object
        //
        IAttributeMap userData = user.getData();
        //
        //  Retrieve the value of userName attribute from user IAttributeMap object
        //
        String userName = (String) userData.getAttribute(AuthenticationDomainUserPlugin.USER_NAME);
        //
        //  Get a List representation of the table model data
        //
        List members = ((IModelTableModel)m_table.getModel()).getContents();
        //
        //  Iterate through Group Members
        //
        for (Iterator iter = members.iterator(); iter.hasNext();) {
            //
            //  Retreive data from IConfigBeanModel member object
            //
            ConfigBeanModel groupMember = (ConfigBeanModel) iter.next();
            IAttributeMap groupMemberData = groupMember.getData();
            //
            //  Retrieve the value of the name attribute from the IAttributeMap object
            //
            IConfigPath configPath = ConfigFactory.createConfigPath(AuthenticationDomainGroupPlugin.GROUP_MEMBERS).append("member");
            // Each table row is queried for the value at the GROUP_MEMBERS/member path and
            // compared with the user's name.
            String groupMemberName = (String) groupMemberData.getAttribute(configPath);
            //
            //  check to see if they are equal
            //
            if (userName.equals(groupMemberName)) {
                found = true;
                break;
            }
            
        }
        
        return found;
    }
    
    /** 
    * Delegate method to retrieve group name
    */ 
    public String getGroupName()
    {
        // Returns the field's current text, which may include edits not yet applied to the model.
        return groupNameTextField.getText();
    }

    /** 
    * Retrieve modified IAttributeMap
    */ 
    public IAttributeMap getAttributeMap() throws Exception{
        // Creates the GROUP_MEMBERS map on the group data and stores each entry of m_membersList
        // under its MEMBER_NAME. Two entries with the same name therefore collapse into the last
        // one.
        IAttributeMap members = null;
        ConfigBeanModel bean = (ConfigBeanModel)getModel();
        IAttributeMap data = (IAttributeMap)bean.getData();
        members = (IAttributeMap) data.createAttributeMap (AuthenticationDomainGroupPlugin.GROUP_MEMBERS.toString());
        for (Iterator i = m_membersList.iterator(); i.hasNext(); )
        {
            ConfigBeanModel userMemberModel = (ConfigBeanModel)i.next();
            
            IAttributeMap userMember = (IAttributeMap)userMemberModel.getData();
            members.setAttribute( (String)userMember.getAttribute(AuthenticationDomainGroupPlugin.MEMBER_NAME), userMember );
        }
        return members;
    }
    
    // inner classes
    class AddAction extends BasicGuiAction
    {
        /**
         * Binds the Add button's label from the RES_MEMBER_ADD resources.
         */
        public AddAction()
        {
            super(RES_MEMBER_ADD);
        }

        public void actionPerformed(ActionEvent evt)
        {
            // onAdd runs later on the event thread, after this action event has been fully
            // handled.
            SwingUtilities.invokeLater(new Runnable()
             { public void run() { onAdd(); } });
        }
    }

    class DeleteAction extends BasicGuiAction
    {
        /**
         * Binds the Delete button's label from the RES_MEMBER_DEL resources.
         */
        public DeleteAction()
        {
            super(RES_MEMBER_DEL);
        }

        public void actionPerformed(ActionEvent evt)
        {
            // onDelete likewise runs in a later event-thread turn, so the selection it reads is
            // the one current at that time.
            SwingUtilities.invokeLater(new Runnable()
             { public void run() { onDelete(); } });
        }
    }

    /**
     * Class JAddGroupMembersDialog - dialog for adding new user memberships to the group
     */
    class JAddGroupMembersDialog extends JMADialog
    {
        /**
         * This table's rows are plain user-name strings rather than ConfigBeanModels.
         */
        private JRowTable       m_table;
        private List            m_allList;
        private List            m_allExtList;
        /**
         * The outer sheet's m_membersList itself; this dialog only reads it.
         */
        private List            m_filterList;
        private JCheckBox       m_enableExtUsers;
        
        public JAddGroupMembersDialog(JMADialog parent, List allUsers, List allExtUsers, List currentMembers)
        {
            // Stores the lists without copying them; maInitialize builds the UI from them later.
            super(parent, RES_ADD_DLG);
            m_allList = allUsers;
            m_allExtList = allExtUsers;
            m_filterList = currentMembers;
        }

        protected void maInitialize()
        {
            JPartitionPanel toppanel = new JPartitionPanel(true, "p,r", null);
            JPartitionPanel panel = new JPartitionPanel(true, "r", null);
            TableColumn tca1 = new ADGTableColumn(0, "Available Users", 100);
            tca1.setCellRenderer(new GroupMemberTableCellRenderer());
            m_table = new JRowTable( new TableColumn[] {tca1} , new String(getClass().getName() + "." + "2"));
            m_table.getSelectionModel().addListSelectionListener(
                new ListSelectionListener ()
                {
                    public void valueChanged(ListSelectionEvent evt)
                    {
                        // Intermediate events during a drag selection are ignored, so the OK state
                        // is recomputed only once the selection settles.
                        if (!evt.getValueIsAdjusting()) {
                            updateUIState();
                        }
                    }
                }
            );
            m_table.addMouseListener(
                new MouseAdapter()
                {
                    public void mouseClicked(MouseEvent evt)
                    {
                        // A double-click finds the button bound to the default OK action and
                        // clicks it, so the clicked row is accepted as if OK had been pressed.
                        if (evt.getClickCount() == 2)
                        {
                            JButton btn = (JButton) Helper.getDescendentButtonWithAction(getButtonPanel(), getDefaultOKAction());
                            if (btn != null)
                            {
                                btn.doClick();
                            }
                        }
                    }
                }
            );
            panel.add(new ExtendedJScrollPane(m_table));
            m_enableExtUsers = new JCheckBox();
            m_enableExtUsers.setSelected(false);        //initial state
            // The checkbox stays disabled when the external list is empty, which also happens when
            // the domain is not external or the listing failed.
            m_enableExtUsers.setEnabled(m_allExtList.size() != 0);
            m_enableExtUsers.addItemListener(
                new ItemListener()
                {
                    public void itemStateChanged(ItemEvent e)
                    {
                        // Selecting the checkbox adds each external name that is not already a
                        // member; clearing it deletes each external name from the table, whether
                        // or not that name was added.
                        JCheckBox source = (JCheckBox)e.getItemSelectable();
                        //add all external users on selected
                        for (Iterator i = m_allExtList.iterator(); i.hasNext(); )
                        {
                            String userName = (String)i.next();
                            if (source.isSelected())
                            {
                                // in case item is selected we add users that are not already in the group members list
                                if (! isUserEqual(m_filterList, userName))
                                    ((IModelTableModel)m_table.getModel()).addRow(userName);
                            }
                            else
                            {
                                // in case item is not selected we delete user from table
                                ((IModelTableModel)m_table.getModel()).delete(userName);
                            }
                        }
                        if (!source.isSelected())
                        m_table.repaint();        
                    }
                }
            );

            JPartitionPanel innerPanel = new JPartitionPanel();
            innerPanel.addRow("Show External Users", m_enableExtUsers);
            toppanel.add(innerPanel);
            toppanel.add(panel);
            getContentPane().add(toppanel);

            // load list of users
            for (Iterator i = m_allList.iterator(); i.hasNext(); )
            {
                String userName = (String)i.next();
                // Current members are left out, so the user cannot add a duplicate membership from
                // this list.
                if (! isUserEqual(m_filterList, userName))
                    ((IModelTableModel)m_table.getModel()).addRow(userName);
            }
            // Sets the initial OK state; with nothing selected yet, OK starts disabled.
            updateUIState();
        }
        
        protected void maCleanup()
        {
            // Releases the dialog table's resources when the dialog is torn down.
            if (m_table != null)
                m_table.cleanup();
        }
        
        // checks do we have this user in current member list
        private boolean isUserEqual(List userList, String userName)
        {
            for (Iterator i = userList.iterator(); i.hasNext(); )
            {
                ConfigBeanModel model = (ConfigBeanModel)i.next();
                String name = (String)model.getData().getAttribute(AuthenticationDomainGroupPlugin.MEMBER_NAME);
                if (userName.equals(name))
                    return true;
            }
            return false;
        }
        
        public List getMemberships()
        {
            // Row models here are the name strings added in maInitialize or by the checkbox
            // listener.
            int[] sel = m_table.getSelectedRows();
            List res = new ArrayList(sel.length);
            IModelTableModel model = (IModelTableModel)m_table.getModel();
            for (int i = 0; i < sel.length; i++)
            {
                res.add(model.getRowModel(sel[i]));
            }
            return res;
        }
        
        private void updateUIState()
        {
            // OK is enabled exactly while at least one row is selected.
            getDefaultOKAction().setEnabled(m_table.getSelectedRowCount() > 0);
        }
    }
    
    /**
     * Renders every row of both tables with the user-type icon next to the base renderer's text.
     */
    class GroupMemberTableCellRenderer extends ExtendedJTable.ExtendedTableCellRenderer
    {
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row, int column)
        {
            JLabel res = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            try
            {
                // If the icon cannot be loaded, the failure is reported and the label is still
                // returned for display.
                res.setIcon(ResourceManager.getIcon(getClass(), "type/MF_AUTHENTICATION_USER"));
            }
            catch (Exception e)
            {
                MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
            }
            return res;
        }
    }
}
