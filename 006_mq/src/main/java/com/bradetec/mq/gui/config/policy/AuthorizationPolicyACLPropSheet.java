/*
 * Edits one authorization ACL entry in a tabbed property dialog: principal and principal type,
 * resource type and name, action, permission, and a read-only security domain. initUI builds the
 * widgets and makes the resource-type combo refill the action list and rebuild the general tab.
 * initForm binds the widgets to ACL attributes through view-aspect adapters and locks them for
 * reserved or immutable entries. For a new entry, editInstance copies the policy's default domain
 * onto the ACL. ACLValidator checks resource-name syntax on each edit and, on creation, queries
 * sibling ACLs for duplicates; PrincipalChooseAction and DomainListener drive the principal browse
 * button from the chosen domain.
 */
package com.bradetec.mq.gui.config.policy;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanValidator;
import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.JBrowseButton;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.PrincipalChooserDialog;
import com.bradetec.ma.gui.util.ReferenceToStringConverter;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mf.common.config.query.AttributeName;
import com.bradetec.mf.common.config.query.EqualExpression;
import com.bradetec.mf.common.config.query.From;
import com.bradetec.mf.common.config.query.FromFolder;
import com.bradetec.mf.common.config.query.Query;
import com.bradetec.mf.common.config.query.Where;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigServer;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import modelobjects.framework.EditRule;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelValidationException;

/**
 * Property sheet for one ACL config bean; every widget field is created in initUI and bound to a
 * model attribute in initForm or layoutGeneralTab, so initUI must run before either of them.
 */
public final class AuthorizationPolicyACLPropSheet extends JConfigTabbedDialog
{
    private JTextField 				m_principal;
    private JBrowseButton			m_principalBrowse;
    private JComboBox				m_resTypeCombo;
    private JTextField				m_resNameField;
    private JComboBox				m_principalType;
    private JComboBox				m_actionCombo;
    private JComboBox				m_permissionCombo;
    private JTextField				m_domain;	
    /**
     * Set by the constructor, then reset by the resource-type listener to true exactly when combo
     * index 0 is selected, the index that loads the queue actions.
     */
    private boolean					m_bQueueType;

	/**
	 * Installs ACLValidator so that both edits and creations of the ACL pass through its checks
	 * before they are accepted.
	 */
	public AuthorizationPolicyACLPropSheet(JMAFrame parent, IAttributeDescription type, boolean bQueueType) 
	{
		super(parent, "authorization.policy.acl", type);
        setValidator(new ACLValidator());
        m_bQueueType = bQueueType;
	}
	
    /**
     * @see com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog#initUI()
     */
    public void initUI() throws Exception 
    {
    	// The action combo is filled with queue actions up front because a freshly built JComboBox
    	// selects index 0, the index the type listener also maps to queue actions.
    	String[] types = AuthorizationPolicyPlugin.getResourceTypes();
    	String[] principalTypes = AuthorizationPolicyPlugin.getPrincipalTypes();
    	String[] qActions = AuthorizationPolicyPlugin.getQueueActions();
        String[] values = AuthorizationPolicyPlugin.getValues();
        
    	m_principal = new JTextField();
    	m_principalType = new JComboBox(principalTypes);
        m_resTypeCombo = new JComboBox(types);
        m_resNameField = new JTextField();
        m_actionCombo = new JComboBox(qActions);
        m_permissionCombo = new JComboBox(values);
        m_domain = new JTextField();
        m_principalBrowse = new JBrowseButton();
        
        m_resTypeCombo.addItemListener(new ItemListener()
        {
			public void itemStateChanged(ItemEvent evt) 
			{
			  // A selection change fires a DESELECTED event for the old item and a SELECTED event
			  // for the new one; acting only on SELECTED refills the actions once per change.
			  if(evt.getStateChange() != ItemEvent.SELECTED)
			  {
			    return;
			  }
			  int sel = m_resTypeCombo.getSelectedIndex();
			  m_bQueueType = (sel == 0);

			  String[] actions = null;
			  // Each resource-type index has its own action list: 0 queue, 1 topic, 2 routing, 3
			  // URL; so the order of getResourceTypes must match these cases.
			  switch (sel) {
			  case 0: 
			    actions = AuthorizationPolicyPlugin.getQueueActions();
			    break;
			  case 1: 
			    actions = AuthorizationPolicyPlugin.getTopicActions();
			    break;
			  case 2: 
			    actions = AuthorizationPolicyPlugin.getRoutingActions();
			    break;
			  case 3: 
			    actions = AuthorizationPolicyPlugin.getURLActions();
			    break;          
			  }      	      

			  // Clears the old actions before adding the new ones, so the combo never mixes
			  // actions from two resource types.
			  m_actionCombo.removeAllItems();
			  for( int i = 0 ; i < actions.length ; i++ )
			  {
			    m_actionCombo.addItem(actions[i]);
			  }	
			  
			  // Rebuilds the general tab so the resource-name adapter and the read-only state are
			  // worked out again for the new type.
			  resetTabPane();
			}           
        });        
        
        // First layout of the general tab; later rebuilds come only from the resource-type
        // listener.
        resetTabPane();
    }
   
    /**
     * Finds the mediator adapter created for SECURITY_DOMAIN in initForm; its model value is the
     * domain config bean whose name the principal lookups start from. It returns a usable adapter
     * only after initForm has run.
     */
    private ViewAspectAdapter getDomainViewAspectAdapter()
    {
		String path = AuthorizationPolicyACLPlugin.SECURITY_DOMAIN.toString();
		ModelAspectId id = ModelAspectId.forName(path);
		return getMediator().getViewAspectAdapter(id);
    }
       
    /**
     * @see com.bradetec.ma.gui.config.propsheets.JConfigPropertySheet#initForm()
     */
    public void initForm() throws Exception 
    {        
        // The config server of the edited bean is what the converter below uses to turn the domain
        // reference into text.
        IConfigServer server = ((IConfigBean) ((ConfigBeanModel)getModel()).getData()).getConfigServer();
    	// The domain is shown as text through a reference converter and is never editable here; a
    	// new ACL gets its domain from editInstance instead.
    	createJTextFieldAdapter(AuthorizationPolicyACLPlugin.SECURITY_DOMAIN, m_domain, new ReferenceToStringConverter(server,"_MFDomainDescriptor")).setEditRule(EditRule.NEVER);        
        ViewAspectAdapter vaaPrincipal = createJTextFieldAdapter(AuthorizationPolicyACLPlugin.PRINCIPAL, m_principal, null);
        ViewAspectAdapter vaaType = createJComboBoxAdapter(AuthorizationPolicyACLPlugin.PRINCIPAL_TYPE, m_principalType, null);
        ViewAspectAdapter vaaResType = createJComboBoxAdapter(AuthorizationPolicyACLPlugin.RESOURCE_TYPE, m_resTypeCombo, null);
        ViewAspectAdapter vaaPerm = createJComboBoxAdapter(AuthorizationPolicyACLPlugin.PERMISSION, m_permissionCombo, null);
        // Only the action adapter uses ACLActionConverter, which sits between the combo entries
        // and the stored ACL_TYPE value.
        ViewAspectAdapter vaaAction = createJComboBoxAdapter(AuthorizationPolicyACLPlugin.ACL_TYPE, m_actionCombo, new ACLActionConverter());
        
        // System and immutable ACLs are read-only
        IAttributeMap data = ((ConfigBeanModel)getModel()).getData();
        String resName = (String)data.getAttribute(AuthorizationPolicyACLPlugin.RESOURCE_NAME);
        String resType = (String)data.getAttribute(AuthorizationPolicyACLPlugin.RESOURCE_TYPE);
        String princi = (String)data.getAttribute(AuthorizationPolicyACLPlugin.PRINCIPAL);

		// A name starting with '$' counts as system unless it equals the dead-message name;
		// resName is tested for null first because isSystem would throw on null.
		boolean isSystem = resName != null && isSystem(resName) && !resName.equals("SonicMQ.deadMessage");
        // Either case makes every bound field read-only; the resource name gets the same lock
        // separately in layoutGeneralTab.
        if(isSystem || AuthorizationPolicyACLPlugin.isSonicMqMfImmutable(resName, resType, princi))
        {
            vaaPrincipal.setEditRule(EditRule.NEVER);
            vaaType.setEditRule(EditRule.NEVER);
            vaaResType.setEditRule(EditRule.NEVER);
            vaaPerm.setEditRule(EditRule.NEVER);
            vaaAction.setEditRule(EditRule.NEVER);
        }
        
    }   
    
    /**
     * Lets the base dialog process the instance first, then, only when it is new, fills in the
     * security domain from the owning policy.
     */
    public void editInstance( IPlugin plugin, Object model, boolean isNew ) throws Exception 
    {
        super.editInstance( plugin, model, isNew );
    
        if ( isNew ) 
        {
    	    // Builds the policy descriptor path from this plugin's path.
    	    String policyPath = getPolicyPath();
    	    if ( policyPath != null ) 
    	    {
        	    IConfigServer server = ((IConfigBean) ((ConfigBeanModel)model).getData()).getConfigServer();
        	    // If the element cannot be loaded and the call returns null, the ACL is left
        	    // without a default domain.
        	    IConfigBean policyBean = (IConfigBean)server.loadConfigElement( policyPath );
        	     
        	    if ( policyBean != null ) 
        	    {
        	        //  copy the domain descriptor from the policy descriptor
        	        IConfigBean aclBean = (IConfigBean) ((ConfigBeanModel)model).getData();
        	        // The policy's DEFAULT_DOMAIN attribute holds a config-bean reference, which
        	        // is stored as-is into the ACL's SECURITY_DOMAIN attribute.
        	        IConfigBean defaultDomain = (IConfigBean) policyBean.getAttribute(AuthorizationPolicyPlugin.DEFAULT_DOMAIN);
        	     
        	        String aclAttr = AuthorizationPolicyACLPlugin.SECURITY_DOMAIN.toString();
        	        aclBean.setAttribute(aclAttr, defaultDomain);
        	    }
    	    }
        }
    }
    
    /**
     * Two levels up from the plugin path, then the policy descriptor name is appended; the path
     * needs at least two '/' characters, or substring throws StringIndexOutOfBoundsException.
     */
    private String getPolicyPath() 
    {
        // get the path to the container acl which is our path with the last two elements removed
        String path = ((AuthorizationPolicyACLPlugin)getPlugin()).getPluginPath();
        // Example: "/P/acls/A" loses "/A" here and "/acls" on the next line, giving "/P" and then
        // "/P/_MQPolicyDescriptor".
        path = path.substring(0, path.lastIndexOf('/'));
        path = path.substring(0, path.lastIndexOf('/'));
        
        StringBuffer sb = new StringBuffer(path);
        sb.append('/');
        sb.append("_MQPolicyDescriptor");
    
        return sb.toString();
    }    


     
    /**
     * Swaps the general tab for a newly laid-out one; it is removed by its localized label, so the
     * add uses that same label.
     */
    private void resetTabPane()
    {
        JPanel generalTabPanel = layoutGeneralTab();
        // The label is looked up by resource key so that removal and re-adding match on the same
        // string.
        String label = ResourceManager.getString(getClass(), "ap_general");
        removeTabPanel(label);
        addTabPanel(label, JPartitionPanel.wrap(generalTabPanel));
    }
    
    /**
     * get and layout the general tab
     */
    protected JPanel layoutGeneralTab()
    {
        // Builds the general tab rows in display order: domain, principal with browse button,
        // principal type, resource type, resource name, permission, action.
        JPartitionPanel panel = new JPartitionPanel(""); //$NON-NLS-1$

        // A fresh PrincipalChooseAction is set on each layout, replacing the button's previous
        // action.
        m_principalBrowse.setAction(new PrincipalChooseAction());
        panel.addRow(getResourceLabel(AuthorizationPolicyACLPlugin.SECURITY_DOMAIN), m_domain, null);
        panel.addRow(getResourceLabel(AuthorizationPolicyACLPlugin.PRINCIPAL), new JComponent[]{m_principal, m_principalBrowse});
        panel.addRow(getResourceLabel(AuthorizationPolicyACLPlugin.PRINCIPAL_TYPE), m_principalType);
        panel.addRow(getResourceLabel(AuthorizationPolicyACLPlugin.RESOURCE_TYPE), m_resTypeCombo, null);
        
        panel.addRow(getResourceLabel(AuthorizationPolicyACLPlugin.RESOURCE_NAME), m_resNameField, null);
        // The resource-name adapter is created here rather than in initForm, so each rebuild binds
        // the field anew.
        ViewAspectAdapter vaaName = createJTextFieldAdapter(AuthorizationPolicyACLPlugin.RESOURCE_NAME, m_resNameField, null);
        IAttributeMap data = ((ConfigBeanModel)getModel()).getData();
        String resName = (String)data.getAttribute(AuthorizationPolicyACLPlugin.RESOURCE_NAME);
        String resType = (String)data.getAttribute(AuthorizationPolicyACLPlugin.RESOURCE_TYPE);
        String princi = (String)data.getAttribute(AuthorizationPolicyACLPlugin.PRINCIPAL);
        
        // Same read-only rule as initForm, but this one does not exclude the dead-message name; a
        // locked entry also loses the principal browse button.
        if ((resName != null) && 
            (isSystem(resName) || 
             AuthorizationPolicyACLPlugin.isSonicMqMfImmutable(resName, resType, princi)))
        {
	        // Locking the name and disabling browse keeps reserved entries from being redirected
	        // to another resource or principal.
	        vaaName.setEditRule(EditRule.NEVER);
            m_principalBrowse.setEnabled(false);
        }
        else
        {
            // For editable entries, browse availability then follows the domain text through
            // DomainListener.
            m_domain.getDocument().addDocumentListener(new DomainListener());
        }
        
        panel.addRow(getResourceLabel(AuthorizationPolicyACLPlugin.PERMISSION), m_permissionCombo, null);
        panel.addRow(getResourceLabel(AuthorizationPolicyACLPlugin.ACL_TYPE), m_actionCombo, null);

        return panel;
    }
    /**
     * Reserved system resource names are those starting with '$'; a null argument throws
     * NullPointerException, so callers in this class test for null first.
     */
    public final static boolean isSystem(String resName)
    {
        return resName.startsWith("$");
    }
    
    /**
     * Runs after the base ConfigBeanValidator checks and throws ModelValidationException on the
     * first rule the ACL breaks, so the user sees one message at a time.
     */
    class ACLValidator extends ConfigBeanValidator
    {
        public void validateModelEdit(ModelObjectAdapter adapter) throws ModelValidationException
        {
            super.validateModelEdit(adapter);
            
            IConfigBean bean = (IConfigBean) ((ConfigBeanModel)adapter.getModelObject()).getData();
            String principal = (String)bean.getAttribute(AuthorizationPolicyACLPlugin.PRINCIPAL);
            String principalType = (String)bean.getAttribute(AuthorizationPolicyACLPlugin.PRINCIPAL_TYPE);
            String resourceName = (String)bean.getAttribute(AuthorizationPolicyACLPlugin.RESOURCE_NAME);
            String resourceType = (String)bean.getAttribute(AuthorizationPolicyACLPlugin.RESOURCE_TYPE);
            String aclAction = (String)bean.getAttribute(AuthorizationPolicyACLPlugin.ACL_TYPE);
            
            // '$' names are refused here even though the form only locks them, so a reserved name
            // cannot be typed in by hand.
            if((isSystem(resourceName)) && !(resourceName.equals("SonicMQ.deadMessage")))
            {
                throw new ModelValidationException("Resource Names starting with '$' are reserved for system use.");
            }
            
            // check for ACL chars in resource names
            int rnn_index = resourceName.indexOf("::");
            // rnn_index marks a "::" separator between a node-name part and the rest; a name with
            // the http or https bracketed-address prefix checked here is treated as a URL, so its
            // "::" is not a separator.
            if (rnn_index > 0 && resourceName.length() > 9 && 
               ("http://[".equalsIgnoreCase(resourceName.substring(0,8)) || "https://[".equalsIgnoreCase(resourceName.substring(0,9)))) {
                // don't treat this as a resource node name if it looks like a URL instead
                rnn_index = -1;
            }
            // Queue SEND, topic PUBLISH and URL ACLs may carry a node-name part before "::"; every
            // other combination falls to the stricter else branch.
            if( (("queue".equals(resourceType) && "SEND_ACL".equals(aclAction)) || ("topic".equals(resourceType) && "PUBLISH_ACL".equals(aclAction)) || (("URL").equals(resourceType))) )
            {
                // can't have $ or \ in the resource name ever.
                if(resourceName.indexOf('$') != -1 || resourceName.indexOf('\\') != -1)
                {
                    // Applies to the three node-capable combinations; "::" is allowed there, '$'
                    // and backslash are not.
                    throw new ModelValidationException("Resource Name cannot contain \\ or $ characters");
                }
                
                // can't have :: as prefix or suffix
                if ((rnn_index == 0) || (rnn_index > 0) && (rnn_index == resourceName.length() - 2))
                {
                	// Example: "Q1::" has rnn_index 2 equal to length 4 minus 2, so it fails as a
                	// suffix; "::Q1" fails with rnn_index 0; "N1::Q1" passes with rnn_index 2.
                	throw new ModelValidationException("Invalid position for :: " + "sequence in resource name, it can't be used as prefix or suffix");
                }                
                
                // wildcards not supported in RNN portion of name
                if (rnn_index != -1) {
	                // Only a '*' that comes before "::" is refused; for example "*N::Q" has '*' at
	                // 0, before rnn_index 2, while "N::Q*" is accepted.
	                int wildcard_index = resourceName.indexOf("*");
	                // The test uses the first '*' only, so one before the separator is enough to
	                // reject the name.
	                if (wildcard_index != -1 && wildcard_index < rnn_index) {
	                	throw new ModelValidationException("Wildcards(*) are not supported in the RNN portion of the resource name");
	                }
	                // The same position test is then done for '#', which has its own rule.
	                wildcard_index = resourceName.indexOf("#");
	                if (wildcard_index != -1 && wildcard_index < rnn_index) {
		                // hash is only allowed as a substitute for the local node name (prefix and suffix case)
		                if (wildcard_index != 0 || wildcard_index != rnn_index - 1) {
		                    // A '#' before "::" reaches this message whenever the inner condition
		                    // holds for its index.
		                    throw new ModelValidationException("Invalid format. '#' in RNN portion of resource name should be used as substitute for node name.");
		                }
	                }
                }
                    
            }
            else
            {
                // the same chars that may not be in the resource name, and no :: either.
                if(resourceName.indexOf('$') != -1 || resourceName.indexOf('\\') != -1 || resourceName.indexOf("::") != -1 )
                {
                	// Outside the node-capable combinations, "::" is refused outright along with
                	// '$' and backslash.
                	throw new ModelValidationException("Resource Name cannot contain ::, \\ or $ characters");
                }
            }

            // Only the exact topic name "#.#" is refused here, the case with '#' as both prefix
            // and suffix.
            if("topic".equals(resourceType) && "#.#".equals(resourceName))
            {
                throw new ModelValidationException(
                        "Resource Name contains a # character in an invalid position. " +
                        "When the Resource Type is set to 'topic' the # character can only be used by itself or only as prefix or as a suffix, but not both");
            }
            
            // Queue names without a node part may hold '#' only as the last character: "Q.#" has
            // '#' at 2, equal to trimmed length 3 minus 1, so it passes; "Q#.A" has '#' at 1 and
            // fails.
            if ("queue".equals(resourceType) && rnn_index == -1) 
            {
                // Only the first '#' is compared with the last position, so a lone "#" passes with
                // index 0 equal to 0.
                int index = resourceName.indexOf('#');
                // Trimming means trailing spaces do not move the allowed '#' position.
                int lastChar = resourceName.trim().length()-1;
                if ( index != -1 && index != lastChar ) 
                {
                    throw new ModelValidationException(
                        "Resource Name contains a # character in an invalid position. " +
                        "When the Resource Type is set to 'queue' the # character can only be used by itself or as a suffix.");
                }
            }

            // routing acl
            if ( "node".equals(resourceType) && !"user".equals(principalType) ) {
                // Routing ACLs use resource type "node" and accept only a principal type of
                // "user".
                throw new ModelValidationException("Routing ACLs must be defined with user principals, not groups.");
            }
        }								        
        
        /**
         * Runs only when a new ACL is created: it blocks an exact duplicate in the same folder and
         * asks the user to confirm when a sibling differs only in permission.
         */
        public void validateModelCreation(ModelObjectAdapter adapter) throws ModelValidationException 
        {  
            super.validateModelCreation(adapter);
            // detect when an acl that only differs in its "actions"
            // is being added.  When this happens, warn the user.  The user can chose
            // to add the ACL or not.
            try
            {
                // The ACL's own config name gives the folder it lives in; for example "/P/acls/A"
                // gives "/P/acls", which both queries search.
                IConfigBean aclBean = (IConfigBean) ((ConfigBeanModel)adapter.getModelObject()).getData();
                String aclID = aclBean.getName();
                String aclDirectory = aclID.substring(0, aclID.lastIndexOf("/"));
                
                String aclPrincipal = (String)aclBean.getAttribute(AuthorizationPolicyACLPlugin.PRINCIPAL);
                String aclPrincipalType = (String)aclBean.getAttribute(AuthorizationPolicyACLPlugin.PRINCIPAL_TYPE);
                String aclResource = (String)aclBean.getAttribute(AuthorizationPolicyACLPlugin.RESOURCE_NAME);
                String aclResType = (String)aclBean.getAttribute(AuthorizationPolicyACLPlugin.RESOURCE_TYPE);
                String aclType = (String)aclBean.getAttribute(AuthorizationPolicyACLPlugin.ACL_TYPE);
                String permission = (String)aclBean.getAttribute(AuthorizationPolicyACLPlugin.PERMISSION);

                // This query finds identical ACL definitions.  If there is one,
                // and it has the same value, we block the deployment of the 
                // definition.
                Where aclIsTheSame = new Where(new EqualExpression[]
                    {new EqualExpression(
                        new AttributeName(AuthorizationPolicyACLPlugin.PRINCIPAL.toString()), aclPrincipal),
                     new EqualExpression(
                        new AttributeName(AuthorizationPolicyACLPlugin.PRINCIPAL_TYPE.toString()), aclPrincipalType),
                     new EqualExpression(
                        new AttributeName(AuthorizationPolicyACLPlugin.RESOURCE_NAME.toString()), aclResource),
                     new EqualExpression(
                        new AttributeName(AuthorizationPolicyACLPlugin.RESOURCE_TYPE.toString()), aclResType),
                     new EqualExpression(
                        new AttributeName(AuthorizationPolicyACLPlugin.ACL_TYPE.toString()), aclType),
                     new EqualExpression(
                        new AttributeName(AuthorizationPolicyACLPlugin.PERMISSION.toString()), permission)});
                
                // The first query matches all six attributes, so any hit other than this bean
                // itself is an exact duplicate; the bean's own name is removed from the result
                // before the emptiness test.
                Query otherAclsQuery = new Query().
                    setFrom(new FromFolder(aclDirectory)).
                    setWhere(aclIsTheSame);
                
                // look for acls with the same settings and the same value
                Set otherAcls = aclBean.getConfigServer().listConfigElements(otherAclsQuery);

                // if there's only one, it's this one ...
                otherAcls.remove(aclBean.getName());

                // make sure there are no others
                if(!otherAcls.isEmpty())
                {
                    // An exact duplicate is refused without asking the user.
                    throw new ModelValidationException("The acl already exists. It has not been added.");
                }

                // This query finds acl definitions where only the value is different.
                aclIsTheSame = new Where(new EqualExpression[]
                    {new EqualExpression(
                        new AttributeName(AuthorizationPolicyACLPlugin.PRINCIPAL.toString()), aclPrincipal),
                     new EqualExpression(
                        new AttributeName(AuthorizationPolicyACLPlugin.PRINCIPAL_TYPE.toString()), aclPrincipalType),
                     new EqualExpression(
                        new AttributeName(AuthorizationPolicyACLPlugin.RESOURCE_NAME.toString()), aclResource),
                     new EqualExpression(
                        new AttributeName(AuthorizationPolicyACLPlugin.RESOURCE_TYPE.toString()), aclResType),
                     new EqualExpression(
                        new AttributeName(AuthorizationPolicyACLPlugin.ACL_TYPE.toString()), aclType)});
                
                // The second query leaves out PERMISSION, so after removing this bean and passing
                // the first check any remaining hit can differ from it only in permission.
                otherAclsQuery = new Query().
                    setFrom(new FromFolder(aclDirectory)).
                    setWhere(aclIsTheSame);
                
                // look for acls with the same settings and a different value
                otherAcls = aclBean.getConfigServer().listConfigElements(otherAclsQuery);
                
                // if there's only one, it's this one ...
                otherAcls.remove(aclBean.getName());

                // make sure there are no others
                if(!otherAcls.isEmpty())
                {
                    // Only the first conflicting ACL is loaded, to show its permission in the
                    // prompt.
                    String otherAclId = (String)otherAcls.iterator().next();
                    IAttributeMap otherAcl = aclBean.getConfigServer().loadConfigElement(otherAclId);
                    String otherPermission = 
                        (String)otherAcl.getAttribute(AuthorizationPolicyACLPlugin.PERMISSION);

                    // The prompt is parented on this dialog and blocks until the user answers.
                    int addIt = JOptionPane.showConfirmDialog(
                        AuthorizationPolicyACLPropSheet.this,
                        "There's an ACL definition for principal " + "\"" + aclPrincipal + "\"" +
                        " for resource " + "\"" + aclResource + "\"" + " for action " + "\"" + aclType + "\"" + 
                        " with a different permission of " + "\"" + otherPermission + "\"" + 
                        ".  Do you want to add this new ACL?");
                    
                    // showConfirmDialog returns 0 for YES_OPTION; No, Cancel or closing the prompt
                    // all give other values and stop the creation.
                    if(addIt != 0)
                    {
                        throw new ModelValidationException("ACL has not been added.");
                    }
                }
            }
            catch(Exception e)
            {
                // Validation failures are rethrown unchanged, while config-server or other errors
                // are wrapped so callers only ever see ModelValidationException.
                if(e instanceof ModelValidationException)
                {
                    throw (ModelValidationException)e;
                }
                else
                {
                    throw new ModelValidationException(e);
                }
            }
        } 
        
        
    }
    
    /**
     * Browse action for the principal field: it lists users and groups of the selected domain,
     * shows a chooser and writes the choice back into the principal and principal-type widgets.
     */
    class PrincipalChooseAction extends BasicGuiAction
	{
		public PrincipalChooseAction()
		{
			// The key given to the base action is presumably used to look up its text and icon, as
			// the other resource keys here are.
			super("AuthorizationPolicyACLPropSheet.choose");
		}

		/**
		 * The work is queued with invokeLater instead of being done inside the event handler, so
		 * the lookups and the modal chooser start after the current event finishes.
		 */
		public void actionPerformed(ActionEvent evt)
		{
		    Runnable runnable = new Runnable() {
		        
		        public void run()
		        {
            	    IPluginContext context = AuthorizationPolicyACLPropSheet.this.getPluginContext();
            	    
            	    Object[] users = getUsers(context);
            	    Object[] groups = getGroups(context);
            	    // A "node" resource type means routing, for which only users are valid
            	    // principals, matching the validator's routing rule.
            	    boolean routing = "node".equals(m_resTypeCombo.getSelectedItem());
            	    // The warning is shown when routing finds no users or when neither users nor
            	    // groups exist; otherwise the chooser opens.
            	    if ( (routing && users.length==0) || 
                         (groups.length==0 && users.length==0)) 
            	    {
            	        JOptionPane.showMessageDialog(MgmtConsole.getMgmtConsole(),
            	            "No principal found",
            	            "Policy ACL",
            	            JOptionPane.WARNING_MESSAGE);
            	    } 
            	    else 
            	    {
            	        // The routing flag is handed to the chooser along with both lists, and
            	        // setVisible blocks until the dialog closes.
            	        PrincipalChooserDialog dialog = 
            	            new PrincipalChooserDialog(MgmtConsole.getMgmtConsole(), users, groups, routing);
            	        dialog.setVisible(true);
            	    
            	        // Only an OK close changes the form; any other close leaves the principal
            	        // and its type as they were.
            	        if ( dialog.getCloseCommand() == JOptionPane.OK_OPTION)
            	        {
                	        // The principal text gets the name without prefix, while the prefixed
                	        // form decides the principal type below.
                	        m_principal.setText(dialog.getSelectedItem());
                	        
                	        // set the principal type correctly;
                	        // groups carry the #^_ prefix
                	        if ( dialog.getSelectedItemWithPrefix().startsWith("#^_") ) 
                	        {
                	            // Keeps the type combo in step with the chosen principal so the
                	            // routing rule in the validator sees the right type.
                	            m_principalType.setSelectedItem("group");
                	        } 
                	        else 
                	        {
                	            m_principalType.setSelectedItem("user");
                	        }
            	        }
            	    }
		        }
            };
            
            // Defers the lookup and chooser to the Swing event queue.
            SwingUtilities.invokeLater(runnable);
		}
		
		/**
		 * Collects user config elements from the domain's internal users folder and adds those
		 * from its external users folder.
		 */
		private Object[] getUsers(IPluginContext context)
		{
			try
			{
				// The domain comes from the adapter bound to SECURITY_DOMAIN; if it is unset,
				// domain.getName throws and the outer catch returns an empty array.
				IConfigBean domain = (IConfigBean)getDomainViewAspectAdapter().getModelAspectValue();

				//Construct a query for retrieving attributeMaps (IAttributeMap)
				String DSdomainName = domain.getName();
				// Example: domain name "/D/_MFDomainDescriptor" gives domainDir "/D", so the
				// folders read are "/D/_MFUsers/" and "/D/external/_MFUsers/".
				String domainDir = DSdomainName.substring(0, DSdomainName.lastIndexOf("/"));
				String usersDir = domainDir + "/_MFUsers/";
				From fromUsersDir = new FromFolder(usersDir);
				Query getUsersQuery = new Query();
				getUsersQuery.setFrom(fromUsersDir);
		
				//Retrieve the attributeMap of all children contained in the query
				//from the configServer
				Set internalUsers = context.getConfigContext().getConfigServer().loadConfigElements(getUsersQuery);

				// add external Users
				fromUsersDir = new FromFolder(domainDir + "/external/_MFUsers/");
				// The same Query object is reused with its From replaced, since the first result
				// set has already been read.
				getUsersQuery.setFrom(fromUsersDir);
				try
				{
				    // External users are merged into the internal set, so an element returned by
				    // both queries appears once in the array.
				    Set externalUsers = context.getConfigContext().getConfigServer().loadConfigElements(getUsersQuery);
				    internalUsers.addAll(externalUsers);
				}
				catch(Exception e)
				{
				    // A failure on the external folder is reported but still returns the internal
				    // users.
				    MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
				}
				
				// The array holds loaded config elements, which are passed on to
				// PrincipalChooserDialog as they are.
				return internalUsers.toArray();
			}
			catch(Exception e)
			{
				MgmtConsole.getMgmtConsole().notifyMessage(4, "Could not get a principal list", e, true);
				// Any failure before that point is reported and gives an empty array, which the
				// caller counts as no users found.
				return new Object[0];
			}
		}
		
		/**
		 * Mirrors getUsers for groups, reading the "_MFGroups" folder and its external counterpart
		 * under the same domain directory.
		 */
		private Object[] getGroups(IPluginContext context)
		{
			try
			{
				IConfigBean domain = (IConfigBean)getDomainViewAspectAdapter().getModelAspectValue();
				//Construct a query for retrieving attributeMaps (IAttributeMap)
				String DSdomainName = domain.getName();
				// As in getUsers, the domain folder is the domain element name with its last path
				// segment removed.
				String domainDir = DSdomainName.substring(0, DSdomainName.lastIndexOf("/"));
				String groupsDir = domainDir + "/_MFGroups/";
				From fromGroupsDir = new FromFolder(groupsDir);
				Query getGroupsQuery = new Query();
				getGroupsQuery.setFrom(fromGroupsDir);
				
				//Retrieve the attributeMap of all children contained in the query
				//from the configServer
				Set internalGroups = context.getConfigContext().getConfigServer().loadConfigElements(getGroupsQuery);

				// add external Groups
				fromGroupsDir = new FromFolder(domainDir + "/external/_MFGroups/");
				// Reuses the query with the external groups folder; a failure there is reported
				// and leaves only the internal groups.
				getGroupsQuery.setFrom(fromGroupsDir);
				try
				{
				    Set externalGroups = context.getConfigContext().getConfigServer().loadConfigElements(getGroupsQuery);
				    internalGroups.addAll(externalGroups);
				}
				catch(Exception e)
				{
				    MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
				}
				
				return internalGroups.toArray();
			}
			catch(Exception e)
			{
				MgmtConsole.getMgmtConsole().notifyMessage(4, "Could not get a principal list", e, true);
				// An empty array here combined with no users makes the caller warn that no
				// principal was found.
				return new Object[0];
			}
		}
	}
    
    /**
     * Keeps the principal browse button enabled only while the domain field holds text, because
     * the principal lookups start from that domain.
     */
    public class DomainListener implements DocumentListener {

        public void changedUpdate(DocumentEvent e) {}

        /**
         * Insert and remove both re-check the whole document length, so the outcome is the same
         * whichever edit made the field empty or non-empty.
         */
        public void insertUpdate(DocumentEvent e) {
            if (m_domain.getDocument().getLength() > 0) {
                m_principalBrowse.setEnabled(true);
            }
            else {
                m_principalBrowse.setEnabled(false);
            }

        }

        /**
         * Emptying the domain field disables browsing until a domain is shown again.
         */
        public void removeUpdate(DocumentEvent e) {
            if (m_domain.getDocument().getLength() > 0) {
                m_principalBrowse.setEnabled(true);
            }
            else {
                m_principalBrowse.setEnabled(false);
            }
        }
    }


}
