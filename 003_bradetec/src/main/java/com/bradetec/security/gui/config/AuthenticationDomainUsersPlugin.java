/*
 * Folder node that lists authentication-domain users in the management console tree. Its elements
 * are preloaded and left unsorted. Every child entry it describes in metaAttributeSet or adds in
 * onAdded is stamped with the user plugin type and this folder's config and product versions.
 * Access depends on the parent plugin's readability: an unreadable parent yields a message pane
 * instead of the contents and disables the New User action. The menu offers New User in context 1,
 * nothing in contexts 3, 4 and 6, and the base folder's items elsewhere.
 */
package com.bradetec.security.gui.config;

import com.bradetec.ma.gui.config.ConfigFolderPlugin;
import com.bradetec.ma.gui.config.NewConfigurationAction;
import com.bradetec.ma.gui.perms.ManagementSecurityUtils;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.table.MessageContentPane;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IConfigServer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.tree.TreeNode;

public class AuthenticationDomainUsersPlugin extends ConfigFolderPlugin
{
    /**
     * Static object attributes
     */
    private static final Object[][] ATTRIBUTES = new Object[][]
    {
        { "DISPLAY_TYPE", AuthenticationDomainUsersPluginFactory.DISPLAY_TYPE }
    };
    
    
    
    /**
     *  Constructor 
     */
    AuthenticationDomainUsersPlugin( IPluginContext pluginContext, String name, Map attributes )
    {
        super( pluginContext, name, attributes );
        getAttributes().put(ATTRIBUTES);
        setSorted( false );
        setPreloadElements( true );
    }

        
    public String _getPluginName()
    {
        // DomainUserValidator also looks for the _MFUsers segment in a user's path and replaces it
        // to reach the sibling _MFGroups folder.
        return "_MFUsers";
    }
    
    
    public String _getPluginPath()
    {
        // Appends /_MFUsers to the parent's path, so a parent at /Domain1 gives /Domain1/_MFUsers.
        // The parent must be an AbstractGUIPlugin or the cast throws.
        return ((AbstractGUIPlugin)getParent()).getPluginPath() + "/" + _getPluginName();
    }
    
    /**
     * @see com.bradetec.ma.plugin.IPlugin#createModel()
     */
    public Object createModel( IConfigServer configServer, boolean templatable )
    {
        return null;
    }

    
    /**
     * @see com.bradetec.ma.gui.config.ConfigFolderPlugin#metaAttributeSet()
     */
    protected Set metaAttributeSet()
        throws ConfigServiceException
    {
    	// Takes the base folder's entries and overwrites TYPE, CONFIG_VERSION and PRODUCT_VERSION
    	// in each one, so every listed child is described as a user plugin with this folder's
    	// versions. Each entry must be a HashMap or the cast throws.
    	Set entries = super.metaAttributeSet();
        Iterator i = entries.iterator();
        String cVersion = getAttributes().getConfigVersion();
        String pVersion = getAttributes().getProductVersion();
        while( i.hasNext() )
        {
            Map entry = (HashMap) i.next();
            entry.put( "TYPE", AuthenticationDomainUserPluginFactory.PLUGIN_TYPE );
            entry.put( "CONFIG_VERSION", cVersion );
            entry.put( "PRODUCT_VERSION", pVersion );
        }
        
        return entries;
    }
    

    
    /**
     * @see com.bradetec.ma.plugin.IPlugin#getPropSheetDialog()
     */
    public JPropSheetDialog getPropSheetDialog()
    {
        return null;
    }
    protected boolean isExternal()
	{
		// Always false here, so context 1 of getMenuItems always returns the New User item.
		return false;
	}
    public IContentPane createPluginContentPane()
    {
       
       
      	TreeNode parent = this.getParent();
       	// Readability is checked only when the parent is an AbstractGUIPlugin; any other parent
       	// gets the base content pane.
       	if(parent instanceof AbstractGUIPlugin)
		{
       		ManagementSecurityUtils.Readability readability = ManagementSecurityUtils.getReadability((IPlugin)parent);
       		if(!readability.readable){
       			// Shows the readability message in place of the user list.
       			MessageContentPane messagePane = new MessageContentPane(this,readability.message);
       			return messagePane;
       		}
		}
       	return super.createPluginContentPane();
    }
    
    public JComponent[] getMenuItems(int nContext)
    {
        switch( nContext )
        {
            case 1:
            	if (!isExternal()){
	            	return new  JComponent[]
	            	  {
	            	        new JBasicMenuItem( new NewUserAction( this ) )
	            	  };
            	}
                return null;
                
            case 3:
            case 4:
            case 6:
                return null;

            default:
                return super.getMenuItems(nContext);
        }
    }
    
    class NewUserAction extends NewConfigurationAction
    {

        public NewUserAction(IPlugin plugin)
        {
            	// Looks up the user plugin factory for this folder's config and product versions,
            	// so new users are created with the same versions the folder reports.
            	super(
        			plugin
                    ,plugin.getPluginContext().getConfigContext().getPluginFactory(
                        AuthenticationDomainUserPluginFactory.PLUGIN_TYPE,
                        plugin.getAttributes().getConfigVersion(),
                        plugin.getAttributes().getProductVersion() )
                    ,plugin.getAttributes().getProductVersion() 
                    ,"NewUserAction.NewUserMenuItem" );

        }
			 
		 
        public boolean isEnabled()
        {
        	// The action is enabled only while the folder's parent is readable and the base action
        	// is also enabled.
        	ManagementSecurityUtils.Readability readability = ManagementSecurityUtils.getReadability((IPlugin)AuthenticationDomainUsersPlugin.this.getParent());
           return readability.readable && super.isEnabled(); 
        
        }
        
    }
    
    public void onAdded( 
        String nameIn, Map attributesMapIn )
    {
        // Stamps the new element's attribute map with this folder's versions, the user plugin type
        // and an element identity built from the name and that type. The base onAdded runs last,
        // so it sees the completed map.
        attributesMapIn.put( 
            "CONFIG_VERSION", this.getAttributes().getConfigVersion() );
        attributesMapIn.put(
            "PRODUCT_VERSION", this.getAttributes().getProductVersion() );
        attributesMapIn.put( 
            "TYPE", AuthenticationDomainUserPluginFactory.PLUGIN_TYPE );
        attributesMapIn.put( 
            "_ELEMENT_IDENTITY", createElementIdentity( nameIn, AuthenticationDomainUserPluginFactory.PLUGIN_TYPE ) );
         super.onAdded( nameIn, attributesMapIn);
    }

    
}
