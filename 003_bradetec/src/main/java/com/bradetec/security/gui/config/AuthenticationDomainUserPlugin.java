/*
 * Represents one user entry under a domain's users folder, stored beside the domain under
 * "_MFUsers", or "external/_MFUsers" for the external folder, rather than under its tree path. The
 * property sheet pairs a user validator and propagator. Menus hide most actions for external users
 * and offer no delete for "$" names or Administrator. Deleting a user first strips it from the
 * groups in the domain's "_MFGroups" folder that list it, then stores those groups in the same
 * call that names the user's entry path.
 */
package com.bradetec.security.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.action.DeletePluginAction;
import com.bradetec.ma.gui.config.AbstractConfigPlugin;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mf.common.config.query.AttributeName;
import com.bradetec.mf.common.config.query.BooleanExpression;
import com.bradetec.mf.common.config.query.EqualExpression;
import com.bradetec.mf.common.config.query.From;
import com.bradetec.mf.common.config.query.FromFolder;
import com.bradetec.mf.common.config.query.Query;
import com.bradetec.mf.common.config.query.Where;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigElement;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigServer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;

public class AuthenticationDomainUserPlugin extends AbstractConfigPlugin
{
   /**
    * user name
    * type: (String)
    */
   public static final IConfigPath USER_NAME = ConfigFactory.createConfigPath("USER_NAME");

   /**
    * password
    * type: (String)
    */
   public static final IConfigPath PASSWORD = ConfigFactory.createConfigPath("PASSWORD");

   /**
    * Path fragments matching what _getPluginPath builds for internal and external users.
    */
   public static final String USER_LOCATION_SUFFIX = "/_MFUsers/";
   public static final String EXTERNAL_USER_LOCATION_SUFFIX = "/external/_MFUsers/";
   
	AuthenticationDomainUserPlugin(IPluginContext context, String subPath, Map cachedData)
	{
		super(context, subPath, cachedData);
	}


	/**
	 * @see com.bradetec.ma.gui.config.AbstractConfigPlugin#createModelMetaAttributes(boolean, boolean)
	 */
	protected HashMap createModelMetaAttributes(boolean templatable, boolean localizable)
	{
		return null;
	}



	public JPropSheetDialog getPropSheetDialog()
	{
		JPropSheetDialog propSheet = new AuthenticationDomainUserPropertySheet(MgmtConsole.getMgmtConsole(), getModelMetaData());

		propSheet.setValidator(new DomainUserValidator());
        propSheet.setPropagator(new AuthenticationDomainUserPropagator(this, (AuthenticationDomainUserPropertySheet)propSheet));
		return propSheet;
	}

	
	/**
	 * Users have no child nodes to insert.
	 */
	public boolean expand()
	{
		return false;
	}

	/**
	 * Checks the parent folder name in the plugin path: for "D/External Users/bob" the prefix
	 * "D/External Users" ends with EXTERNAL_USERS, giving true.
	 */
	public boolean isExternal()
	{
		String pluginPath = getPluginPath();
		pluginPath = pluginPath.substring(0, pluginPath.lastIndexOf('/'));

		return pluginPath.endsWith(AuthenticationDomainPlugin.EXTERNAL_USERS);
	}

    /**
	 * @see com.bradetec.ma.gui.config.AbstractConfigPlugin#_getPluginPath()
	 */
	public String _getPluginPath()
	{
		// For "D/Users/bob" the folder is "Users", the domain is "D", and the result is
		// "D/_MFUsers/bob". With folder "External Users" the result is "D/external/_MFUsers/bob",
		// and a prefix with no '/' is kept whole as the domain.
		String pluginPath = getPluginPath();
		String domain = pluginPath.substring(0, pluginPath.lastIndexOf('/'));
		String folder = domain.substring(domain.lastIndexOf('/')+1);
        
	    if (domain.indexOf("/") != -1)
		{
			domain = domain.substring(0, domain.lastIndexOf('/'));
		}
		StringBuffer path = new StringBuffer(domain);
		path.append('/');
		if (folder.equals(AuthenticationDomainPlugin.EXTERNAL_USERS))
		{
		    	path.append("external").append('/');
		}			
		path.append("_MFUsers").append('/');
		path.append(getPluginName());
		return path.toString();
	}

	public JComponent[] getMenuItems(int location)
	{
		// Internal users hide locations 1 and 3 and offer only delete at 4. External users hide 1,
		// 3, 4 and 5, and every other location falls back to the base class.
		if (!isExternal())
		{
			switch(location)
			{
			  case 1:
			  case 3:
			  {
				return null;
			  }
	
			  case 4:
			  {
			    ConfigBeanModel beanModel = (ConfigBeanModel)getModel();   
				// Names starting with "$" and the name "Administrator" get no delete item.
				String name = (String)beanModel.getData().getAttribute(USER_NAME);
			    // Can't delete system users or Administrator.
				if (name.startsWith("$") || "Administrator".equals(name))
				  return null;
				return new JComponent[]
				{
				  new JBasicMenuItem(new DeletePluginAction(this))
				};
			  }
	
			  default:
			  	return super.getMenuItems(location);
			}
		}
		else
		{
			switch(location)
			{
			  case 1:
			  case 3:
			  case 4:
			  case 5:
			  {
				return null;
			  }
			  default:
			  {
				return super.getMenuItems(location);
			  }
			}
		}
	}

	public boolean canDisplay()
	{
		return false;
	}


	public void deletePlugin(IConfigServer configServer) throws Exception
	{
		// The modified groups and the user's own entry path go into a single storeConfigElements
		// call, so the group updates and the user entry are handled together.
		IConfigElement [] elements = deleteGroupMemberships(configServer,getPluginName());
		configServer.storeConfigElements(elements, new String [] { _getPluginPath() } );
	}

    private IConfigElement [] deleteGroupMemberships(IConfigServer configServer, String userName) throws Exception
    {
        //Query the domain's group folder for groups that list this user as a member,
        //so the user can be removed from them.
        String path = ((IPlugin)getParent().getParent()).getPluginPath();
        String grPath = path+"/"+"_MFGroups";
        
        From from = new FromFolder(grPath);
        
        // Matches groups whose GROUP_MEMBERS entry keyed by the user name has MEMBER_NAME equal to
        // that name; a null result gives an empty array.
        AttributeName att = new AttributeName("GROUP_MEMBERS").setNextComponent(userName).setNextComponent("MEMBER_NAME");
        Where where= new Where(new BooleanExpression[]{new EqualExpression(att, userName)});
        Query query = new Query().setFrom(from).setWhere(where);
        
        Set groups = configServer.loadConfigElements(query);
        
        if(groups != null)
            return removeUserFromGroups(userName,groups);
        else
            return new IConfigElement []{};
    }

    private IConfigElement[] removeUserFromGroups(String username, Set groups) throws Exception
    {
        Iterator i = groups.iterator();
        // Every loaded group is returned and stored again, even one with no member map or no
        // matching key.
        IConfigElement [] modifiedGroups = new IConfigElement [groups.size()];
        int index =0;
        
        while(i.hasNext())
        {
            IConfigBean group = (IConfigBean)i.next();
            modifiedGroups[index++] = group;
            IAttributeMap groupMemberKeyValues = (IAttributeMap)group.getAttribute(AuthenticationDomainGroupPlugin.GROUP_MEMBERS);  
            
            if(groupMemberKeyValues != null)
	    {
            	// Member entries are keyed by user name, and matching keys are removed through the
            	// key iterator.
            	Iterator j = groupMemberKeyValues.keySet().iterator();
	            
	            while(j.hasNext())
	            {
	                String key = (String)j.next();
	                
	                if(username.equals(key))
	                    j.remove();
	            }
	    }

        }
        
        return modifiedGroups;

        
    }    
	
   

}
