/*
 * Folder plugin that lists an authentication domain's groups from its "_MFGroups" config folder.
 * Each listed element and each newly added one is stamped with the group plugin type and versions,
 * and additions also get an element identity, so the group factory builds the child plugins. The
 * content pane and the New Group action both require read permission on the parent domain. A
 * per-user preference, toggled from the menu, decides whether system groups are filtered out of
 * the table. isExternal is false here; the external variant overrides it, which removes the
 * creation and view-system menu items.
 */
package com.bradetec.security.gui.config;

import com.bradetec.ma.gui.PreferenceManager;
import com.bradetec.ma.gui.config.ConfigFolderContentPane;
import com.bradetec.ma.gui.config.ConfigFolderPlugin;
import com.bradetec.ma.gui.config.NewConfigurationAction;
import com.bradetec.ma.gui.perms.ManagementSecurityUtils;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.table.AbstractTableContentPane;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.table.MessageContentPane;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JBasicCheckBoxMenuItem;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IConfigServer;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.tree.TreeNode;

/**
 * Configuration plugin responsible for making the "groups" folder that appears
 * beneath each authentication domain.
 */
public class AuthenticationDomainGroupsPlugin extends ConfigFolderPlugin
{
    private static final Object[][] ATTRIBUTES =
    {
      { "DISPLAY_TYPE", "Group Folder" },
    };

    AuthenticationDomainGroupsPlugin(IPluginContext ctx, String pluginId, Map pluginData)
    {
        super(ctx, pluginId, pluginData);
        getAttributes().put(ATTRIBUTES);
        // Elements are kept unsorted and are loaded up front.
        setSorted(false);
        setPreloadElements(true);
    }

    public Object createModel(IConfigServer server, boolean isTemplate)
    {
        // The folder has no config bean of its own.
        return null;
    }

    public String _getPluginName()
    {
        return "_MFGroups";
    }

    public String _getPluginPath()
    {
        // The parent must be an AbstractGUIPlugin. A parent at "/D1" gives "/D1/_MFGroups", and
        // the external subclass gives "/D1/external/_MFGroups" through its overridden name.
        return ((AbstractGUIPlugin) getParent()).getPluginPath() + "/" + _getPluginName();
    }

    protected Set metaAttributeSet() throws ConfigServiceException
    {
        Set entries = super.metaAttributeSet();

        Iterator i = entries.iterator();
        String cVersion = getAttributes().getConfigVersion();
        String pVersion = getAttributes().getProductVersion();

        // in addition to metadata for the ConfigFolder, create metadata for the
        // plugin (i.e. The ConfigElement that represents a group) and add that metadata
        // to each of the HashMap objects, which is all that a factory really needs to
        // know about to create a config plugin.
        while ( i.hasNext() )
        {
            // Each entry must be a HashMap. Adding TYPE makes the factory registered for the group
            // type build a plugin for each element.
            Map entry = (HashMap)i.next();

            entry.put("TYPE", AuthenticationDomainGroupPluginFactory.PLUGIN_TYPE);
            entry.put("CONFIG_VERSION", cVersion);
            entry.put("PRODUCT_VERSION", pVersion);
        }

        return entries;
    }

    public JPropSheetDialog getPropSheetDialog()
    {
        return null;
    }

    public IContentPane createPluginContentPane()
    {
        // first check if have correct permissions
        TreeNode parent = getParent();
        if (parent instanceof AbstractGUIPlugin)
        {
            ManagementSecurityUtils.Readability readable = ManagementSecurityUtils.getReadability(
                    (IPlugin) parent);
            // When the parent domain is unreadable, the folder shows a message pane with the
            // reason instead of the groups table.
            if (!readable.readable)
            {
                return new MessageContentPane(this, readable.message);
            }
        }

        return new GroupsContentPane(this);
    }

    public JComponent[] getMenuItems(int menuBuilderID )
    {
        switch ( menuBuilderID )
        {
          case 5:
              // For ID 5, a non-external folder puts the view-system checkbox ahead of the
              // inherited items; an external folder breaks out to the inherited items alone.
              if ( !isExternal())
              {
                JBasicCheckBoxMenuItem systemMenu =
                  new JBasicCheckBoxMenuItem( new ViewSystemGroupsAction( this ));
                      systemMenu.setSelected( isViewSystemGroups());
                      return Helper.combineMenu(new JMenuItem[] { systemMenu },
                        super.getMenuItems( menuBuilderID ), true );
                }
                break;

          case 3:
          case 4:
          case 6:
              // IDs 3, 4 and 6 get no items.
              return null;

          case 1:
              if (!isExternal())
              {
                  // Only non-external folders offer New Group; external folders get no items for
                  // ID 1.
                  return new JComponent[] { new JBasicMenuItem(new NewGroupAction(this)) };
              }

              return null;

          default:
              break;
        }

        return super.getMenuItems( menuBuilderID );
    }


    /**
     * @return true if the user has chosen to view system groups in the left
     *         MgmtConsole tree, false otherwise.
     */
    public boolean isViewSystemGroups()
    {
        // Defaults to true, so system groups are shown until the user turns the option off.
        return PreferenceManager.getInstance().getBoolean(
            "view", // setting category name
            "systemAuthenticationDomainGroups", // setting name
            true); // true == default value
    }

    /**
     * Determine whether the folder represents external elements.
     * @return True if the given plugin is external, false otherwise.
     */
    protected boolean isExternal()
    {
        return false;
    }

    public void onAdded(String name, Map attributes)
    {
        // Stamps a newly added element the same way metaAttributeSet stamps listed ones and adds
        // its identity, before the superclass handles the completed map.
        attributes.put("CONFIG_VERSION", getAttributes().getConfigVersion());
        attributes.put("PRODUCT_VERSION", getAttributes().getProductVersion());
        attributes.put("TYPE", AuthenticationDomainGroupPluginFactory.PLUGIN_TYPE);
        attributes.put("_ELEMENT_IDENTITY",
            createElementIdentity(name, AuthenticationDomainGroupPluginFactory.PLUGIN_TYPE));
        super.onAdded(name, attributes);
    }

    final class GroupsContentPane extends ConfigFolderContentPane
    {
        public GroupsContentPane(IPlugin plugin)
        {
            super(plugin);
            // The filter is on exactly when system groups are hidden, so the table starts out
            // matching the preference.
            activateFilter(isViewSystemGroups() == false);
        }
    }

    class NewGroupAction extends NewConfigurationAction
    {
        public NewGroupAction( IPlugin plugin )
        {
            // Looks up the group factory by PLUGIN_TYPE and this folder's config and product
            // versions.
            super( plugin,
                plugin.getPluginContext().getConfigContext()
                .getPluginFactory( AuthenticationDomainGroupPluginFactory.PLUGIN_TYPE,
                    plugin.getAttributes().getConfigVersion(), 
                    plugin.getAttributes().getProductVersion()),
                plugin.getAttributes().getProductVersion(),
                "NewGroupAction.NewGroupMenuItem" );
        }

        public boolean isEnabled()
        {
            // Enabled only when the parent domain is readable and the inherited enabled state also
            // holds.
            IPlugin plugin = ( IPlugin ) ( AuthenticationDomainGroupsPlugin.this ).getParent();
            ManagementSecurityUtils.Readability readable = ManagementSecurityUtils.getReadability(plugin);
            return readable.readable && super.isEnabled();
        }

    }

    class ViewSystemGroupsAction extends BasicPluginAction
    {

       public ViewSystemGroupsAction(IPlugin pi){
          super(pi, "authentication.group.view-system");
       }

       public void actionPerformed(ActionEvent ev){        
          // Flips the stored preference, so isViewSystemGroups returns the new value for the
          // filter below.
          PreferenceManager.getInstance().setBoolean("view", "systemAuthenticationDomainGroups", !isViewSystemGroups(), false);
    
          // Tell various content panes to refresh
          ((AbstractTableContentPane)getPlugin().getPluginContentPane()).activateFilter(isViewSystemGroups() == false);  
          ((AbstractTableContentPane)getPlugin().getPluginContentPane()).refresh();
          
       } // end actionPerformed
    } // end inner class
    

}
