package com.bradetec.mq.gui.config.policy;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.action.DeletePluginAction;
import com.bradetec.ma.gui.config.AbstractConfigPlugin;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.util.FilterTableModel;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.tree.TreeNode;

/**
 * Defines an implementation of a plugin for ACL's
 */
public final class AuthorizationPolicyACLPlugin extends AbstractConfigPlugin
{
	public static final IConfigPath PRINCIPAL 		= ConfigFactory.createConfigPath("PRINCIPAL_NAME");
	public static final IConfigPath PRINCIPAL_TYPE 	= ConfigFactory.createConfigPath("PRINCIPAL_TYPE");
	public static final IConfigPath SECURITY_DOMAIN = ConfigFactory.createConfigPath("AUTHENTICATION_DOMAIN");
	public static final IConfigPath RESOURCE_TYPE 	= ConfigFactory.createConfigPath("RESOURCE_TYPE");
	public static final IConfigPath RESOURCE_NAME 	= ConfigFactory.createConfigPath("RESOURCE_NAME");
	public static final IConfigPath PERMISSION	 	= ConfigFactory.createConfigPath("PERMISSION");
	public static final IConfigPath ACL_TYPE		= ConfigFactory.createConfigPath("ACL_TYPE");
    final public static String PLUGIN_LOCATION_SUFFIX = "/_MQACLs/";
	/*
	 * constructor
	 */
	public AuthorizationPolicyACLPlugin( 
		IPluginContext context, String parameter, Map data)
	{
		super( context, parameter, data );
		setDisplayable(false);
	}
	
	/* (non-Javadoc)
	 * @see com.bradetec.ma.plugin.IPlugin#getPropSheetDialog()
	 */
	public JPropSheetDialog getPropSheetDialog() 
	{		
		JPropSheetDialog dialog = null;
		ConfigBeanModel model = (ConfigBeanModel)getModel();
		String resourceType = (String)model.getData().getAttribute( RESOURCE_TYPE );
		// Only the queue resource type sets the flag; a null or any other type gives false.
		String queue = AuthorizationPolicyPlugin.getResourceTypes()[0];  /* Queue */
		boolean bQueue = queue.equals(resourceType);
		dialog = new AuthorizationPolicyACLPropSheet(MgmtConsole.getMgmtConsole(), getModelMetaData(), bQueue);
		return dialog;
	}

	public boolean expand()
	{
		return false;  //we don't want to expand
	}

    /**
     * returns our full path in the tree
     */
	public String _getPluginPath() {
		// The path needs at least two '/' separators, or substring(0, -1) throws. Example:
		// "a/b/c/d" with plugin name "n" drops "c/d" and returns "a/b/_MQACLs/n".
		String path = getPluginPath();
		// Cut off the last two path segments
    int lastsep = path.lastIndexOf('/');
		path = path.substring(0, lastsep);
    lastsep = path.lastIndexOf('/');
    path = path.substring(0, lastsep);
    StringBuffer sb = new StringBuffer(path);
    sb.append('/');
    //Append _MQACLs segment
    sb.append("_MQACLs");
    sb.append('/');
    sb.append(getPluginName());
		return sb.toString();
	}

	public boolean isSystem()
	{
		String name = ( String )  getBean().getAttribute(RESOURCE_NAME);
		// A system ACL is one whose resource name starts with "$"; a missing name counts as
		// non-system.
		return name != null && name.startsWith("$");			
	}

    /**
     * Checks if resource is the SonicMQ.mf topic and principal is
     * PUBLIC or Administrators.
     */
	public static boolean isSonicMqMfImmutable(String resName, String resType, String principal)
    {
        // The constant is written first, so null arguments give false instead of throwing.
        return "SonicMQ.mf".equals(resName) && 
            "topic".equals(resType) && isPublicOrAdmins(principal);
    }
    
    /**
     * Checks if principal is PUBLIC or Administrators.
     */
    public static boolean isPublicOrAdmins(String principal)
    {
        return "PUBLIC".equals(principal) || 
            "Administrators".equals(principal);
    }
    
	/* (non-Javadoc)
	 * @see com.bradetec.ma.gui.config.AbstractConfigPlugin#createModelMetaAttributes(boolean, boolean)
	 */
	protected HashMap createModelMetaAttributes(boolean isTemplate, boolean isInstance)
	{
		return null;
	}

	/*
	 * object menu offers delete only for non-system, mutable ACLs
	 */
	public JComponent[] getMenuItems(int nObjectType)
	{
		JComponent[] res = null;
		switch (nObjectType) {
		// Types 5 and 6 keep the inherited menu; type 4 gets its own menu below, and any other
		// type gets no items.
		case 5:
			res = super.getMenuItems(nObjectType );
			break;
		case 6:
			res = super.getMenuItems(nObjectType);
			break;
		case 4: {
			String name = (String) getBean().getAttribute(RESOURCE_NAME);
			String resType = (String) getBean().getAttribute(RESOURCE_TYPE);
			String princi = (String) getBean().getAttribute(PRINCIPAL);
			// System ACLs and the PUBLIC or Administrators entries on the SonicMQ.mf topic get no
			// menu, so delete is never offered for them.
			if (isSystem() || isSonicMqMfImmutable(name, resType, princi)) {
				res = null;
			}
			else {
				res = new JComponent[] { new JBasicMenuItem(new DeleteACLAction(this, name)) };
			}
		}
			break;
		default:
			break;
		}

		return res;
	}

    /**
     * context sensitive action which deletes this object.
     */
	private class DeleteACLAction extends DeletePluginAction
	{
		public DeleteACLAction( IPlugin plugin, String name)
		{
			super( plugin, name );
		}
	}

	/*
	 * returns true if this ACL is a guaranteed delivery ACL
	 */	
	public boolean isGuaranteed() 
	{
		boolean bIsGuaranteed = false;
		String action = ( String )  getBean().getAttribute(ACL_TYPE);

		// A null ACL_TYPE is treated as not guaranteed.
		if( "GUARANTEED_ACL".equals(action) )
		{
			bIsGuaranteed = true;
		}
		
		return bIsGuaranteed;
	}
	
	public IConfigBean getBean()
	{
		return (IConfigBean) ((ConfigBeanModel)getModel()).getData();
	}
	/**
	 * 
	 * @param objModel the model in which this ACL would be displayed
	 * @return boolean value which indicates can this object should be dispalyed or not
	 */
	public boolean canDisplay(Object objModel)
	{
		// This inherited result stands unless the model is a FilterTableModel and the parent is
		// the ACLs plugin.
		boolean bCanDisplay = super.canDisplay();
		
		if (objModel instanceof FilterTableModel){
			//find my parent which is the AuthorizationPolicyACLsPlugin
			TreeNode nodeParent  = getParent();
			if (nodeParent instanceof AuthorizationPolicyACLsPlugin){
				boolean bCanDisplaySystem = ((AuthorizationPolicyACLsPlugin)nodeParent).isViewSystemACLs();
				boolean bIsSystemACL = ((AuthorizationPolicyACLPlugin)this).isSystem();
				//the only case in which the ACL will not be displayed is if it is a system one AND system ACLs are not viewed
				bCanDisplay = ( bCanDisplaySystem && bIsSystemACL || !bIsSystemACL);
				Helper.logDebugMessage(getPluginName() + " SYSTEM = " + bIsSystemACL + " canDisplay= " + bCanDisplay);
			}
		}
		return bCanDisplay;
	}
}
