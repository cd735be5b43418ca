/*
 * The ACL folder node beneath an authorization policy: it has no model or property sheet of its
 * own and shows its child ACL plugins in a table. It also stamps type and version metadata on the
 * entries and new children it creates. createPluginContentPane checks whether the parent domain is
 * readable, then builds ACLsContentPane, whose rows are the non-guaranteed
 * AuthorizationPolicyACLPlugin children rendered through COLUMNS. The "view system ACLs"
 * preference read by isViewSystemACLs drives both the checkbox menu item and the pane's filter;
 * SystemACLsAction flips it, reapplies the filter and refreshes the pane.
 */
package com.bradetec.mq.gui.config.policy;

import com.bradetec.ma.gui.PreferenceManager;
import com.bradetec.ma.gui.config.ConfigFolderContentPane;
import com.bradetec.ma.gui.config.ConfigFolderPlugin;
import com.bradetec.ma.gui.config.NewConfigurationAction;
import com.bradetec.ma.gui.perms.ManagementSecurityUtils;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.table.AbstractTableContentPane;
import com.bradetec.ma.gui.table.ConfigPluginTableColumn;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.table.MessageContentPane;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JBasicCheckBoxMenuItem;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigServer;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreeNode;

public final class AuthorizationPolicyACLsPlugin extends ConfigFolderPlugin
{

    /**
     * Returned as the plugin name and appended to the parent's plugin path to form this folder's
     * path.
     */
    public static final String NS_NAME = "_MQACLs";

    /**
     * Reuses the factory's display label so the folder and its factory show the same type text.
     */
    private static final Object[][] ATTRIBUTES = {
        { "DISPLAY_TYPE", AuthorizationPolicyACLsPluginFactory.DISPLAY_TYPE }
    };

    
    /**
     * Package-private: AuthorizationPolicyACLsPluginFactory.newInstance is the creator. Turns
     * sorting off and asks for elements to be preloaded.
     */
    AuthorizationPolicyACLsPlugin( IPluginContext context, String parent, Map data ) 
    {
        super( context, parent, data );
        getAttributes().put( ATTRIBUTES );
        setSorted( false );
        setPreloadElements( true );
    }

    
    /**
     * With no model, column values are read from each child's own model instead (see
     * ACLActionColumn).
     */
    public Object createModel( IConfigServer server, boolean newInstance )
    {
        // no model for acl folder
        return null;
    }

    
    public String _getPluginName()
    {
        return NS_NAME;
    }


    /**
     * Example: a parent plugin path of "/Policies/P1" gives "/Policies/P1/_MQACLs".
     */
    public String _getPluginPath()
    {
        return ((AbstractGUIPlugin)getParent()).getPluginPath() + "/" + _getPluginName();
    }


    /**
     * Each entry returned by the superclass is cast to HashMap and changed in place, so TYPE and
     * both versions overwrite what the superclass set. The same set is returned. An entry that is
     * not a HashMap raises ClassCastException.
     */
    protected Set metaAttributeSet() throws ConfigServiceException
    {
        Set entries = super.metaAttributeSet();
        Iterator i = entries.iterator();
        String cVersion = this.getAttributes().getConfigVersion();
        String pVersion = this.getAttributes().getProductVersion();
        while( i.hasNext() )
        {
            HashMap entry = (HashMap)i.next();
            entry.put( "TYPE", "MQ_AUTHORIZATION_ACL" );
            entry.put( "CONFIG_VERSION", cVersion );
            entry.put( "PRODUCT_VERSION", pVersion );
        }
        return entries;
    }

    
    /**
     * The folder offers no property sheet; ACLs are edited through their own plugins.
     */
    public JPropSheetDialog getPropSheetDialog()
    {
        return null;
    }

    
    /**
     * The readability check runs only when the parent is an AbstractGUIPlugin; an unreadable
     * domain gets a message pane carrying the readability message instead of the table.
     */
    public IContentPane createPluginContentPane()
    {
        TreeNode domain = getParent();
        if ( domain instanceof AbstractGUIPlugin )
        {
            ManagementSecurityUtils.Readability readability = ManagementSecurityUtils.getReadability( (IPlugin) domain );
            if ( !readability.readable )
            {
                return new MessageContentPane( this, readability.message );
            }
        }
        return new ACLsContentPane( this );
    }


    /**
     * Scopes 3, 4 and 6 get no items, 1 gets only the New ACL item, 5 prepends the system-ACL
     * checkbox to the superclass items, and any other scope defers to the superclass.
     */
    public JComponent [] getMenuItems( int scope )
    {
        switch ( scope )
        {
            case 3:
            case 4:
            case 6:
                return null;
            case 5:
                JBasicCheckBoxMenuItem systemMenuItem = new JBasicCheckBoxMenuItem(
                        new SystemACLsAction( this, "authorization.policy.acl.view-system" ) );
                // The checkbox state is copied from the preference each time the menu is built, so
                // it stays in step after a toggle.
                systemMenuItem.setSelected( isViewSystemACLs() );
                return Helper.combineMenu( new JMenuItem [] { systemMenuItem }, super.getMenuItems( scope ),
                                true );
            case 1:
                return new JComponent [] { new JBasicMenuItem( new NewACLAction( this ) ) };
            default:
                return super.getMenuItems( scope );
        }
    }


    public boolean isViewSystemACLs()
    {
        // Defaults to true when the preference is unset, so system ACLs are shown until the user
        // turns them off.
        return PreferenceManager.getInstance().getBoolean( "view",
                "systemAuthorizationPolicyACLs", true );
    }


    
    /**
     * The metadata is stamped before delegating so the superclass sees TYPE, both versions and the
     * element identity. The identity is built from the child's name and the ACL type string.
     */
    public void onAdded( String name, Map attributes )
    {
        attributes.put( "CONFIG_VERSION", getAttributes().getConfigVersion() );
        attributes.put( "PRODUCT_VERSION", getAttributes().getProductVersion() );
        attributes.put( "TYPE", "MQ_AUTHORIZATION_ACL" );
        attributes.put( "_ELEMENT_IDENTITY", 
                createElementIdentity( name, "MQ_AUTHORIZATION_ACL" ) );
        super.onAdded( name, attributes );
    }


    /**
     * Table pane for the folder; its rows are child plugins, not beans.
     */
    final class ACLsContentPane extends ConfigFolderContentPane
    {

        public ACLsContentPane( IPlugin plugin )
        {
            super( plugin );
            // The filter is active exactly when system ACLs are hidden.
            activateFilter( !isViewSystemACLs() );
        }

        
        public TableColumn[] getColumns()
        {
            return COLUMNS;
        }


        
        /**
         * Walks the plugin's children by index and keeps only AuthorizationPolicyACLPlugin
         * instances that are not guaranteed; every other child is skipped. A folder with no such
         * children yields an empty list.
         */
        protected List getRowModel( IPlugin plugin )
        {
            List list = new ArrayList();
            for ( int i = 0; i < ((AbstractGUIPlugin)plugin).getChildCount(); i++)
            {
                if ( ((AbstractGUIPlugin)plugin).getChildAt( i ) instanceof AuthorizationPolicyACLPlugin )
                {
                    AuthorizationPolicyACLPlugin aclPlugin = (AuthorizationPolicyACLPlugin)
                                ((AbstractGUIPlugin)plugin).getChildAt( i );
                    if ( !aclPlugin.isGuaranteed() )
                        list.add( aclPlugin );
                }
            }
            return list;
        }

    }

    
    /**
     * Column that renders an ACL attribute from the row plugin's ConfigBeanModel and routes the
     * ACL type through ACLActionConverter.
     */
    static class ACLActionColumn extends ConfigPluginTableColumn
    {

        public ACLActionColumn(int columnNum, int maxStringLength, String columnName, IConfigPath configPath)
        {
            super( columnNum, maxStringLength, columnName, configPath );
        }

        
        public Object getColumnValue( Object rowModel )
        {
            Object value = null;
            IConfigPlugin plugin = (IConfigPlugin)rowModel;
            ConfigBeanModel cbModel = (ConfigBeanModel) plugin.getModel();
            // Only the ACL_TYPE path is converted; every other path shows the raw attribute.
            if ( m_configPath.equals( AuthorizationPolicyACLPlugin.ACL_TYPE ) )
                value = ACLActionConverter
                        .convertValue( (String) cbModel.getData().getAttribute( m_configPath ) );
            else 
                value = cbModel.getData().getAttribute( m_configPath );
            // A missing value in a String column shows "-"; other column classes pass null
            // through.
            if (value == null && getColumnClass() == String.class)
                return "-";    
            return value;
        }
    }


    class SystemACLsAction extends BasicPluginAction
    {
        
        public SystemACLsAction( IPlugin plugin, String key )
        {
            super( plugin, key );
        }


        
        /**
         * Order matters: the preference is negated from its current value first, then read back to
         * set the filter, then the pane refreshes so the refresh uses the new filter.
         */
        public void actionPerformed( ActionEvent ev )
        {
            PreferenceManager.getInstance().setBoolean( "view",
                    "systemAuthorizationPolicyACLs", !isViewSystemACLs(), false );
            ((AbstractTableContentPane) getPlugin().getPluginContentPane()).
                activateFilter( !isViewSystemACLs() );
            ((AbstractTableContentPane) getPlugin().getPluginContentPane()).refresh();
        }
    }

    
    class NewACLAction extends NewConfigurationAction
    {
        public NewACLAction( final IPlugin plugin )
        {
            // The factory is looked up by the same "MQ_AUTHORIZATION_ACL" type that onAdded and
            // metaAttributeSet stamp, using this folder's config and product versions.
            super( plugin, plugin.getPluginContext().
                    getConfigContext().getPluginFactory( 
                            "MQ_AUTHORIZATION_ACL", 
                            plugin.getAttributes().getConfigVersion(), 
                            plugin.getAttributes().getProductVersion() ),
                            plugin.getAttributes().getProductVersion(),
                            "authorization.policy.acl.new" );

        }

    }


    /**
     * Six columns numbered 0 to 5. Type, name, principal and principal type are 20 wide;
     * permission and action are 10. Headings come from this class's resources, and only the action
     * column uses ACLActionColumn.
     */
    private static final TableColumn [] COLUMNS =
    {
        new ConfigPluginTableColumn( 0,  20,
              ResourceManager.getString( AuthorizationPolicyACLsPlugin.class,
              "config.policy.acl.table.column.heading.type" ),
              AuthorizationPolicyACLPlugin.RESOURCE_TYPE ),
        new ConfigPluginTableColumn( 1,  20,
              ResourceManager.getString( AuthorizationPolicyACLsPlugin.class, 
              "config.policy.acl.table.column.heading.name" ),
              AuthorizationPolicyACLPlugin.RESOURCE_NAME ),
        new ConfigPluginTableColumn( 2,  20,
              ResourceManager.getString( AuthorizationPolicyACLsPlugin.class,
              "config.policy.acl.table.column.heading.principal" ),
              AuthorizationPolicyACLPlugin.PRINCIPAL ),
        new ConfigPluginTableColumn( 3,  20, 
              ResourceManager.getString( AuthorizationPolicyACLsPlugin.class,
              "config.policy.acl.table.column.heading.principal-type" ), 
              AuthorizationPolicyACLPlugin.PRINCIPAL_TYPE ),
        new ConfigPluginTableColumn( 4,  10,
              ResourceManager.getString( AuthorizationPolicyACLsPlugin.class, 
              "config.policy.acl.table.column.heading.permission" ),
              AuthorizationPolicyACLPlugin.PERMISSION ),
        new ACLActionColumn( 5,  10,
              ResourceManager.getString( AuthorizationPolicyACLsPlugin.class,
              "config.policy.acl.table.column.heading.action" ),
              AuthorizationPolicyACLPlugin.ACL_TYPE )
    };

}
