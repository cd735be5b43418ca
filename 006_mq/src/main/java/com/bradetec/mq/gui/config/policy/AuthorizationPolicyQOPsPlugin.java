/*
 * Provides the config-folder plugin that lists QoP authorization records in a three-column table.
 * The constructor merges the folder's display type and turns on preloading with no sorting.
 * metaAttributeSet and onAdded stamp each entry with the "MQ_AUTHORIZATION_QOP" type and the
 * plugin's config and product versions. createPluginContentPane shows a message pane when the
 * parent plugin is not readable, and otherwise a table pane. That table's filter follows the
 * "systemAuthorizationPolicyQOPs" view preference, which ViewSystemQOPsAction toggles from the
 * menu. NewQOPAction creates records through the factory registered for the record type.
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
import javax.swing.table.TableColumn;
import javax.swing.tree.TreeNode;

public final class AuthorizationPolicyQOPsPlugin extends ConfigFolderPlugin {

    // configuration name for Authorization Policy QOPs
    public static final String NS_NAME = "_MQQoPs";
    
    /**
     * These attributes are merged into the plugin's attribute map by the constructor.
     */
    private static final Object[][] ATTRIBUTES = {
        {"DISPLAY_TYPE", "QoP Folder"},
        };

    /**
     * Create a QoPsPlugin.
     * @param context
     * @param id
     * @param data
     */
    AuthorizationPolicyQOPsPlugin(IPluginContext context, String id, Map data) {
        super(context, id, data);
        getAttributes().put(ATTRIBUTES);
        setSorted(false);
        setPreloadElements(true);
    }

    /**
     * @see com.bradetec.ma.gui.config.ConfigPlugin#createModel(com.bradetec.mx.config.IConfigServer, boolean)
     */
    public Object createModel(IConfigServer server, boolean isTemplate) {
        // The folder has no model of its own, so it returns null here, and getPropSheetDialog
        // returns null as well.
        return null;
    }
    
    /**
     * @see com.bradetec.ma.gui.config.ConfigPlugin#_getPluginName()
     */
    public String _getPluginName() {
        return NS_NAME;
    }

    /**
     * @see com.bradetec.ma.gui.plugin.AbstractGUIPlugin#_getPluginPath()
     */
    public String _getPluginPath() {
        // The path is the parent's path plus "/_MQQoPs", so a parent path P gives "P/_MQQoPs".
        return ((AbstractGUIPlugin)getParent()).getPluginPath() + "/" + _getPluginName(); 
    }
    
    /**
     * @see com.bradetec.ma.gui.config.ConfigFolderPlugin#metaAttributeSet()
     */
    protected Set metaAttributeSet() throws ConfigServiceException {
        Set entries = super.metaAttributeSet();
        
        Iterator i = entries.iterator();
        String cVersion = getAttributes().getConfigVersion();
        String pVersion = getAttributes().getProductVersion();
        while (i.hasNext()) {
            // The entries from the superclass are changed in place and the same set is returned.
            // The cast means that each entry must be a HashMap.
            Map entry = (HashMap) i.next();
            entry.put("TYPE", "MQ_AUTHORIZATION_QOP");
            entry.put("CONFIG_VERSION", cVersion);
            entry.put("PRODUCT_VERSION", pVersion);
        }
        
        return entries;
    }

    /* (non-Javadoc)
     * @see com.bradetec.ma.IPlugin#getPropSheetDialog()
     */
    public JPropSheetDialog getPropSheetDialog() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.bradetec.ma.IPlugin#createPluginContentPane()
     */
    public IContentPane createPluginContentPane() {
        TreeNode parent = getParent();
        // Readability is checked only when the parent is an AbstractGUIPlugin; under any other
        // parent the table pane is returned without the check.
        if (parent instanceof AbstractGUIPlugin) {
            ManagementSecurityUtils.Readability readability = ManagementSecurityUtils.getReadability((IPlugin)parent);
            if (!readability.readable) {
                return new MessageContentPane(this, readability.message);
            }
        }
        return new QoPsContentPane(this);
    }

final class QoPsContentPane extends ConfigFolderContentPane {
        
        /**
         * @param plugin the plugin associated with this content pane
         */
        public QoPsContentPane(IPlugin plugin) {
            super(plugin);
            // The filter is active while system QoPs are hidden. The preference defaults to true,
            // so the filter starts inactive.
            activateFilter(!isViewSystemQOPs());
        }

        /**
         * @return the column configuration
         */
        public TableColumn[] getColumns() { 
            return COLUMNS;
        }
    };
    
    /* (non-Javadoc)
     * @see com.bradetec.ma.gui.plugin.ConfigFolderPlugin#getMenuItems(int)
     */
    public JComponent[] getMenuItems(int view) {
        // Views 3, 4 and 6 get no menu items. View 5 puts the system-QoP checkbox ahead of the
        // superclass items. View 1 gets only the new-QoP item. Every other view gets the
        // superclass items.
        switch (view) {
            case 3:
            case 4:
            case 6:
                return null;
            case 5:            
                JBasicCheckBoxMenuItem systemMenuItem = new JBasicCheckBoxMenuItem(new ViewSystemQOPsAction(this));
                // The checkbox reflects the preference at the time the menu is built.
                systemMenuItem.setSelected(isViewSystemQOPs());
                return Helper.combineMenu(new JMenuItem[]{systemMenuItem}, super.getMenuItems(view), true);
            case 1:
                return new JComponent[] {
                        new JBasicMenuItem(new NewQOPAction(this))
                };
            default:
                return super.getMenuItems(view);
                
        }
    }

    
    public boolean isViewSystemQOPs() {
        return PreferenceManager.getInstance().getBoolean("view", "systemAuthorizationPolicyQOPs", true);
    }

    /* (non-Javadoc)
     * @see com.bradetec.ma.gui.config.ConfigFolderPlugin#onAdded(java.lang.String, java.util.Map)
     */
    public void onAdded(String name, Map attributes) {
        // The same type and version stamps as in metaAttributeSet are added here, together with an
        // element identity built from the name. They are set before the superclass call so that
        // the superclass receives them.
        attributes.put("CONFIG_VERSION",getAttributes().getConfigVersion());
        attributes.put("PRODUCT_VERSION",getAttributes().getProductVersion());
        attributes.put("TYPE","MQ_AUTHORIZATION_QOP");
        attributes.put("_ELEMENT_IDENTITY", createElementIdentity(
                name, "MQ_AUTHORIZATION_QOP"));
        super.onAdded(name, attributes);
    }
    
    public class NewQOPAction extends NewConfigurationAction {
        
        /**
         * Create a NewQOPAction
         * @param plugin the plugin associated with this action
         */
        public NewQOPAction(IPlugin plugin) {
            // The factory is looked up by the record type and this plugin's config and product
            // versions, so new records match the folder's versions.
            super(plugin, 
                    plugin.getPluginContext().getConfigContext().getPluginFactory(
                            "MQ_AUTHORIZATION_QOP",
                            plugin.getAttributes().getConfigVersion(),
                            plugin.getAttributes().getProductVersion()), 
                    plugin.getAttributes().getProductVersion(), 
                    "authorization.policy.qop.new");
        }
    }
    
    public class ViewSystemQOPsAction extends BasicPluginAction {
        
        /**
         * Create a ViewSystemQOPsAction
         * @param plugin the plugin associated with this action 
         */
        public ViewSystemQOPsAction(IPlugin plugin) {
            super(plugin, "authorization.policy.qop.view-system");
        }
        
        /**
         * @param event
         * @see BasicPluginAction#actionPerformed(ActionEvent)
         */
        public void actionPerformed(ActionEvent event) {
            // The preference is written first and then read back for the filter, so the filter
            // always matches the stored value. Reversing this order would leave the filter one
            // toggle behind.
            PreferenceManager.getInstance().setBoolean("view", "systemAuthorizationPolicyQOPs", !isViewSystemQOPs(), false);
            ((AbstractTableContentPane) getPlugin().getPluginContentPane()).activateFilter(!isViewSystemQOPs());
            ((AbstractTableContentPane) getPlugin().getPluginContentPane()).refresh();
        }
    }

    
    /**
     * There are three columns of width 33, each with a resource-string label and each bound to one
     * record attribute. The array is static, so every content pane shares it.
     */
    private static final TableColumn[] COLUMNS = {
            new ConfigPluginTableColumn(0, 33, ResourceManager.getString(AuthorizationPolicyQOPsPlugin.class, "config.MQ_AUTHORIZATION_QOP.RESOURCE_TYPE.label"), AuthorizationPolicyQOPPlugin.RESOURCE_TYPE),
            new ConfigPluginTableColumn(1, 33, ResourceManager.getString(AuthorizationPolicyQOPsPlugin.class, "config.MQ_AUTHORIZATION_QOP.RESOURCE_NAME.label"), AuthorizationPolicyQOPPlugin.RESOURCE_NAME),
            new ConfigPluginTableColumn(2, 33, ResourceManager.getString(AuthorizationPolicyQOPsPlugin.class, "ap_QoPTab"), AuthorizationPolicyQOPPlugin.QOP)
            };

}
