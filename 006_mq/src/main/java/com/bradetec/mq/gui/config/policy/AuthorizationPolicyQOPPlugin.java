/*
 * Backs one QoP entry of an authorization policy as a plugin that stays out of the tree. It builds
 * its path in the policy's _MQQoPs folder, opens a QoP property sheet, and treats entries whose
 * resource name starts with "$" or "SonicMQ.mf" as system entries. System entries get no delete
 * menu item, and the filter table shows them only when the parent QoPs folder plugin has its
 * view-system flag set.
 */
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

public final class AuthorizationPolicyQOPPlugin extends AbstractConfigPlugin 
{
    // Configuration Data
    public final static IConfigPath RESOURCE_TYPE = ConfigFactory.createConfigPath("RESOURCE_TYPE");
    public final static IConfigPath RESOURCE_NAME = ConfigFactory.createConfigPath("RESOURCE_NAME");
    public final static IConfigPath QOP = ConfigFactory.createConfigPath("QOP");

    public static final String PLUGIN_LOCATION_SUFFIX = "/_MQQoPs/";

    public AuthorizationPolicyQOPPlugin(IPluginContext pluginContext, String uniqueName, Map data)
    {
        super(pluginContext, uniqueName, data);

        setDisplayable(false);
    }

    public JPropSheetDialog getPropSheetDialog()
    {
        JPropSheetDialog dialog = new AuthorizationPolicyQOPPropSheet(MgmtConsole
                .getMgmtConsole(), getModelMetaData(), true);
        return dialog;
    }

	public boolean expand()
	{
		return false;
	}

    /**
     * Drops the last two path segments and appends the _MQQoPs folder and this plugin's name, e.g.
     * "/a/b/c/d" becomes "/a/b/_MQQoPs/" plus the name; a path with fewer than two slashes makes
     * substring throw.
     */
    public String _getPluginPath()
    {
		String path = getPluginPath();

		// strip the last two path elements
		path = path.substring(0, path.lastIndexOf('/'));
		path = path.substring (0, path.lastIndexOf('/'));
		
        StringBuffer sb = new StringBuffer(path);
		sb.append('/');
		sb.append("_MQQoPs");
		sb.append('/');
		sb.append(getPluginName());
		return sb.toString();
    }

    public boolean isSystem (IConfigBean bean)
    {
    	// RESOURCE_NAME must be set; a null name makes startsWith throw.
    	String name = (String) bean.getAttribute(RESOURCE_NAME);
        return (name.startsWith ("$") || name.startsWith ("SonicMQ.mf"));
    }

    public boolean canDisplay ( )
    {
        return false;
    }

    /**
     * Returns no meta attributes for a QoP entry.
     */
    protected java.util.HashMap createModelMetaAttributes(boolean isTemplate, boolean fromWizard)
    {
        return null;
    }

    private class DeleteQOPAction extends DeletePluginAction
    {
    	public DeleteQOPAction(IPlugin plugin, String name)
    	{
    		super(plugin, name);
    	}
    }
    
    public JComponent[] getMenuItems(int type)
    {
        JComponent[] res = null;

        // Type 4 yields a delete item unless the entry is a system entry; types 5 and 6 use the
        // superclass menu; any other type returns null.
        switch (type)
        {
            case 4:
            {
            	IConfigBean bean = (IConfigBean) ((ConfigBeanModel) getModel()).getData();
		    	String name = (String) bean.getAttribute(RESOURCE_NAME);
                if (isSystem (bean))
                    res = null;
                else
                	res = new JComponent[] { new JBasicMenuItem(new DeleteQOPAction(this, name))};
            }
            break;

            case 5:
            case 6:
            {
                res = super.getMenuItems(type);
            }
            break;
        }

        return res;
    }
    
    public boolean canDisplay( Object objModel )
    {
        // Calls the superclass canDisplay(), not this class's no-argument override, which always
        // returns false.
        boolean bCanDisplay = super.canDisplay();

        if (objModel instanceof FilterTableModel)
        {            
            TreeNode nodeParent = getParent();
            
            if ( null != nodeParent && nodeParent instanceof AuthorizationPolicyQOPsPlugin )
            {
                IConfigBean bean = (IConfigBean) ((ConfigBeanModel) getModel()).getData();        
                
                boolean bCanDisplaySystem = ((AuthorizationPolicyQOPsPlugin)nodeParent).isViewSystemQOPs();
                boolean bIsSystemACL = isSystem (bean);
                
                // Same as "not system, or system entries are being shown": a non-system entry is
                // always shown, a system one only when the folder allows it.
                bCanDisplay = (bCanDisplaySystem && bIsSystemACL) || !bIsSystemACL;
                Helper.logDebugMessage(this.getPluginName() + " SYSTEM = " + bIsSystemACL + " canDisplay= " + bCanDisplay);
            }
        }
        return bCanDisplay;
    }

}
