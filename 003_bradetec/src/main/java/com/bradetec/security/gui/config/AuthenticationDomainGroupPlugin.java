/*
 * Tree plugin for one group beneath an authentication domain. It stays hidden from the tree, opens
 * a property sheet wired to a validator and a propagator, and maps its tree path onto the config
 * store's "_MFGroups" folder. On model creation it fills in the group name and an empty membership
 * map, seeding the Administrator user for the built-in groups. Whether the group is external is
 * read from its parent folder's name. That flag, the group name and the folder's system-group
 * preference decide its menus and its table visibility.
 */
package com.bradetec.security.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.action.DeletePluginAction;
import com.bradetec.ma.gui.config.AbstractConfigPlugin;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.util.FilterTableModel;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigServer;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.tree.TreeNode;

/**
 *  Config plugin for a group that appears beneath an authentication
 *  domain in the tree.  It hosts the group property sheet.
 */
public final class AuthenticationDomainGroupPlugin
    extends AbstractConfigPlugin
{
    /////////////////////////////////////////////////////////////////
    // Constants
    /////////////////////////////////////////////////////////////////

    public static final IConfigPath GROUP_NAME = ConfigFactory.createConfigPath("GROUP_NAME");
    public static final IConfigPath GROUP_MEMBERS = ConfigFactory.createConfigPath("GROUP_MEMBERS");
    public static final IConfigPath memberAttrName = ConfigFactory.createConfigPath("member");
    /**
     * Composite path GROUP_MEMBERS/member, addressing a member entry inside the membership map.
     */
    public static final IConfigPath member = ConfigFactory.createConfigPath(GROUP_MEMBERS).append(memberAttrName);
    public static final IConfigPath MEMBER_NAME = ConfigFactory.createConfigPath("MEMBER_NAME");
    public static final IConfigPath MEMBER_TYPE = ConfigFactory.createConfigPath("MEMBER_TYPE");

    public static final String GROUP_LOCATION_SUFFIX = "/_MFGroups/";
    public static final String EXTERNAL_GROUP_LOCATION_SUFFIX = "/external/_MFGroups/";

    /////////////////////////////////////////////////////////////////
    // Constructor
    /////////////////////////////////////////////////////////////////

    AuthenticationDomainGroupPlugin(IPluginContext context, String id, Map data)
    {
        super(context, id, data);
        // Hidden from the tree, in line with expand() and canDisplay() below.
        setDisplayable(false);
    }

    public JPropSheetDialog getPropSheetDialog()
    {
        JPropSheetDialog dlg = new AuthenticationDomainGroupPropertySheet(
            MgmtConsole.getMgmtConsole(), getModelMetaData());
        dlg.setValidator(new AuthenticationDomainGroupValidator());
        // The propagator gets the same dialog instance, so it can read the membership map edited
        // in that sheet when changes are saved.
        dlg.setPropagator(new AuthenticationDomainGroupPropagator(this,
            (AuthenticationDomainGroupPropertySheet) dlg));

        return dlg;
    }

    public boolean expand()
    {
        // Never expands, so the group is always a leaf.
        return false;
    }

    /**
     * Maps the tree path to the config store path. It drops the group name and its folder, adds
     * "external/" when the folder is "External Groups", then adds "_MFGroups/" and the name. For
     * example, "/Domains/D1/External Groups/ops" gives "/Domains/D1/external/_MFGroups/ops", and
     * "/Domains/D1/Groups/ops" gives "/Domains/D1/_MFGroups/ops". The path must contain a '/', or
     * substring throws.
     */
    public String _getPluginPath()
    {
        String parentPath = getPluginPath();
        parentPath = parentPath.substring(0, parentPath.lastIndexOf('/'));
        String parentPathName = parentPath.substring(parentPath.lastIndexOf('/') + 1);

        // When the folder has no parent segment, the folder name is kept: "Groups/ops" gives
        // "Groups/_MFGroups/ops".
        if (parentPath.indexOf("/") != -1)
        {
            parentPath = parentPath.substring(0, parentPath.lastIndexOf('/'));
        }

        final StringBuffer sb = new StringBuffer(parentPath);
        sb.append('/');

        if (parentPathName.equals("External Groups"))
        {
            sb.append("external").append('/');
        }

        sb.append("_MFGroups").append('/');
        sb.append(getPluginName());
        return sb.toString();
    }

    /////////////////////////////////////////////////////////////////////////////
    // AbstractConfigPlugin abstract function implementation
    /////////////////////////////////////////////////////////////////////////////

    /** @see AbstractConfigPlugin */
    protected HashMap createModelMetaAttributes(boolean forcePluginLookup, boolean forceServerActualState)
    {
        // Supplies no extra meta attributes.
        return null;
    }

    public Object createModel(IConfigServer server, boolean isTemplate)
    {
        // The superclass model is always returned, even when the steps below fail, so a failure
        // leaves a partly filled bean.
        Object oModel = super.createModel(server, isTemplate);
        ConfigBeanModel model = (ConfigBeanModel) oModel;
        try
        {
            IConfigBean bean = (IConfigBean) model.getData();
            String name = getPluginName();
            bean.setAttribute(GROUP_NAME, name);
            // Setup an empty membership map in the GROUP_MEMBERS element.
            IAttributeMap map = bean.createAttributeMap(GROUP_MEMBERS.toString());

            // if it's hard coded group, add Administrator user as default member
            if ("Administrators".equals(name)
                || "PUBLIC".equals(name))
            {
                // The seeded entry is a "member" map holding MEMBER_NAME and MEMBER_TYPE, and it
                // is stored in the membership map under the member's name.
                IAttributeMap mapAdminUser = map.createAttributeMap(memberAttrName.toString());
                mapAdminUser.setAttribute(MEMBER_NAME, "Administrator");
                mapAdminUser.setAttribute(MEMBER_TYPE, "user");
                map.setAttribute("Administrator", mapAdminUser);
            }
            // The membership map is attached only after seeding, and it stays empty for any other
            // group name.
            bean.setAttribute(GROUP_MEMBERS, map);
        }
        catch (Exception e)
        {
            // Failures are reported to the console at level 4 instead of propagating.
            MgmtConsole.getMgmtConsole().notifyMessage(4,
                "Failed to create model: " + getPluginPath(), e, false);
        }

        return oModel;
    }

    public JComponent[] getMenuItems(int menuBuilderID)
    {
        // Non-external groups can be deleted unless they are reserved. External groups get no
        // items for IDs 1, 3, 4 or 5 and fall back to the superclass for other IDs.
        if (!isExternal())
        {
            switch (menuBuilderID)
            {
                case 1:
                case 3:
                    return null;

                case 4:
                {
                    ConfigBeanModel model = (ConfigBeanModel) getModel();
                    // GROUP_NAME must be set, as createModel does, because a null name would throw
                    // on startsWith.
                    String name = (String) model.getData().getAttribute(GROUP_NAME);
                    // Names starting with "$" and the three built-in group names get no delete
                    // item.
                    if (name.startsWith("$")
                        || "Administrators".equals(name)
                        || "TxnAdministrators".equals(name)
                        || "PUBLIC".equals(name))
                    {
                        return null;
                    }
                    else
                    {
                        // Every other group gets a single delete menu item.
                        return new JComponent[]{new JBasicMenuItem(new DeletePluginAction(this))};
                    }
                }

                default:
                    return super.getMenuItems(menuBuilderID);
            }
        }
        else
        {
            switch (menuBuilderID)
            {
                case 1:
                case 3:
                case 4:
                case 5:
                    return null;

                default:
                    return super.getMenuItems(menuBuilderID);
            }
        }
    }

    ////////////////////////////////////////////////////////////////
    //    Helper methods
    ////////////////////////////////////////////////////////////////
    /**
     * Determine whether this is a system Config Element.
     * @param bean
     * @return True if the element being presented is a system element, false
     *         otherwise.
     */
    public boolean isSystem(IConfigBean bean)
    {
        // GROUP_NAME must be non-null. A name with either fixed prefix counts as a system group:
        // "$Admins" is one, "ops" is not.
        String name = (String) bean.getAttribute(GROUP_NAME);
        return name.startsWith("$")
            || name.startsWith("SonicMQ.mf");
    }

    public boolean isExternal()
    {
        String parentPath = getPluginPath();
        parentPath = parentPath.substring(0, parentPath.lastIndexOf('/'));
        // True when the folder segment ends with "External Groups", e.g. "/D1/External
        // Groups/ops". Unlike _getPluginPath, this uses endsWith rather than equals.
        return parentPath.endsWith("External Groups");
    }

     ////////////////////////////////////////////////////////////////
     //        AbstractConfigPlugin overrides.
     ////////////////////////////////////////////////////////////////
     /**
      * Determine whether this plugin is displayable.
      * @return true if the plugin is displayable, false otherwise.
      */
    public boolean canDisplay()
    {
        // Never shown in the tree; table visibility is decided by canDisplay(Object).
        return false;
    }

    /**
     * Determine whether this plugin is displayable.
     * @param objModel object defining which models to display.
     * @return true if the plugin is displayable, false otherwise.
     */
    public boolean canDisplay(Object objModel)
    {
        // Starts from the superclass's no-argument result, not from the override above that always
        // returns false.
        boolean bCanDisplay = super.canDisplay();

        if (objModel instanceof FilterTableModel)
        {
            // Inspect the parent once to see if the user is viewing system
            // elements.
            TreeNode nodeParent = getParent();
            // Applies only when the parent is the groups folder or its external subclass;
            // otherwise the superclass result stands.
            if (nodeParent instanceof AuthenticationDomainGroupsPlugin)
            {
                // System element filtering is enabled.  Determine if this
                // Config element is one of the filtered elements.
                IConfigBean bean = (IConfigBean) (((ConfigBeanModel) getModel()).getData());
                boolean bCanDisplaySystem =
                    ((AuthenticationDomainGroupsPlugin) nodeParent).isViewSystemGroups();
                boolean bIsSystem = isSystem(bean);
                // Replaces the superclass result. A non-system group is always shown, and a system
                // group only when the view-system preference is on, so "$x" is hidden when the
                // preference is off.
                bCanDisplay = (bCanDisplaySystem && bIsSystem)
                    || (!bIsSystem);
                Helper.logDebugMessage(getPluginName() + " SYSTEM = " + bIsSystem + " canDisplay= " + bCanDisplay);
            }
        }

        return bCanDisplay;
    }
}
