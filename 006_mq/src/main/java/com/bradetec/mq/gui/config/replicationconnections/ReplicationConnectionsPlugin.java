/*
 * Represents a broker's replication connections node in the management console tree. It shares its
 * model with its parent plugin and offers a fault-tolerance property sheet built over the parent
 * bean's type. It supplies the connections table as its content pane, unless the parent is not
 * readable. Its new-connection action loads or creates the connections bean and lets the user fill
 * an empty entry in a property sheet. It then files the entry in the REPLICATION_CONNECTIONS map
 * under its name, stores the bean and commits, or rolls back on cancel when the server is
 * transacted.
 */
package com.bradetec.mq.gui.config.replicationconnections;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.AbstractConfigPlugin;
import com.bradetec.ma.gui.perms.ManagementSecurityUtils;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.table.MessageContentPane;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.IConfigType;
import com.bradetec.mx.util.URLUtil;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import modelobjects.framework.model.ModelValidationException;

/**
 *
 * <p>
 * <p>
 *
 * <b>Extension Points</b>
 * This IPlugin does not expose any extension points.
 * </p>
 */

public class ReplicationConnectionsPlugin extends AbstractConfigPlugin {

    /**
     * Resource keys for the connection fields. The IConfigPath constants below name the attributes
     * that the content pane, property sheets and new-connection action read and write.
     */
    public static final String RES_NAME = "replicationconnections.name";
    public static final String RES_PROTOCOL = "replicationconnections.protocol";
    public static final String RES_TLS_PROT = "replicationconnections.tlspreferredprotocols";
    public static final String RES_PRIMARY_ADDR = "replicationconnections.primaryaddr";
    public static final String RES_PRIMARY_PORT = "replicationconnections.primaryport";
    public static final String RES_BACKUP_ADDR = "replicationconnections.backupaddr";
    public static final String RES_BACKUP_PORT = "replicationconnections.backupport";
    public static final String RES_WEIGHT = "replicationconnections.weight";

    //attributes
    public static final IConfigPath REPLICATION_CONNECTIONS = ConfigFactory.createConfigPath("REPLICATION_CONNECTIONS");
    public static final IConfigPath NAME = ConfigFactory.createConfigPath("NAME");
    public static final IConfigPath PROTOCOL = ConfigFactory.createConfigPath("PROTOCOL");
    public static final IConfigPath TLS_PREFERRED_PROTOCOLS = ConfigFactory.createConfigPath("SSL_TLS_PREFERRED_PROTOCOLS");
    public static final IConfigPath PRIMARY_ADDR = ConfigFactory.createConfigPath("PRIMARY_ADDR");
    public static final IConfigPath PRIMARY_PORT = ConfigFactory.createConfigPath("PRIMARY_PORT");
    public static final IConfigPath BACKUP_ADDR = ConfigFactory.createConfigPath("BACKUP_ADDR");
    public static final IConfigPath BACKUP_PORT = ConfigFactory.createConfigPath("BACKUP_PORT");
    public static final IConfigPath WEIGHT = ConfigFactory.createConfigPath("WEIGHT");
    /**
     * Creates a new instance of ReplicationConnectionsPlugin.
     *
     * @param context The IPlugin context.
     * @param id      The id.
     * @param data    A map of data specific to this instance.
     */
  public ReplicationConnectionsPlugin(IPluginContext context, String id, Map data) {

      super(context,id,data);

    }

    /**
     * This method overrides the default method and
     * returns false.
     */
    public boolean expand() {
        return false;
    }

    /**
     * Creates a new fault tolerance property sheet for the
     * replication parameters.
     *
     * @return A new <code>JPropSheetDialog</code> for replication parameter configuration.
     */
    public JPropSheetDialog getPropSheetDialog() {
        try {
            // getModel returns the parent's model, so this type is the parent bean's type and the
            // sheet's broker attributes are looked up there.
            IConfigBean bean = (IConfigBean)((ConfigBeanModel)getModel()).getData();
            IConfigType type = bean.getConfigType();

            return new FaultTolerancePropSheet(MgmtConsole.getMgmtConsole(), type);
        } catch (Exception e) {
            MgmtConsole.getMgmtConsole().notifyMessage(4, "Cannot create Broker Replication Parameters  property sheet", e, true);
            // Null tells the caller that no sheet could be built; the error has already been
            // reported.
            return null;
        }
    }

    @Override
    public Object getModel() {
       // Delegates to the parent, which must be an AbstractConfigPlugin or the cast throws. The
       // content pane and both actions reach the config server through this shared model.
       return ( (AbstractConfigPlugin)getParent()).getModel();
    }


    /**
     * Creates the content pane displayed when this <code>Plugin</code>
     * is selected.
     *
     * @return The new content pane (of type  <code>IContentPane</code>).
     * @see com.bradetec.ma.plugin.IPlugin#createPluginContentPane()
     */
    public IContentPane createPluginContentPane() {
        TreeNode parent = getParent();
        // The readability check applies only when the parent is an AbstractGUIPlugin; for any
        // other parent the table pane is shown without it.
        if (parent instanceof AbstractGUIPlugin) {
            ManagementSecurityUtils.Readability readability = ManagementSecurityUtils.getReadability((IPlugin)parent);
            if (!readability.readable) {
                // An unreadable parent gets a message pane carrying the reason instead of the
                // connections table.
                return new MessageContentPane(this, readability.message);
            }
        }
        return new ReplicationConnectionsContentPane(this);
    }

@Override
    public JComponent[] getMenuItems(int type) {
        JComponent[] res = null;
        // Type 1 offers the new-connection item. Types 3 and 4 return null instead of the base
        // class's items, and every other type falls through to the base class.
        switch (type) {
            case 1:
              res = new JComponent[] { new JBasicMenuItem(new ConnectionsMenuNewAction(this)) };
                break;
            case 3:
                break;
            case 4:
                break;

            default:
                res = super.getMenuItems(type);
                break;
        }
        return res;
    }
    /**
     * Adds one replication connection, doing its work later on the Swing event thread.
     */
    public class ConnectionsMenuNewAction extends BasicPluginAction {


        public ConnectionsMenuNewAction(IConfigPlugin plugin){
            super(plugin, "ReplicationConnectionsPlugin.new");
        }

        public void actionPerformed(ActionEvent evt) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {

                    try {
                        // As in the content pane's actions, the server comes from the shared model
                        // and the bean is loaded fresh from the plugin path.
                        IConfigServer server = ((IConfigBean)( (ConfigBeanModel) getPlugin().getModel()).getData()).getConfigServer();
                        IConfigBean bean = (IConfigBean) server.loadConfigElement(getPlugin().getPluginPath());
                        if (bean == null){
                            // When nothing is stored at the path yet, a bean is created from the
                            // plugin's type, config version and template flag so the first
                            // connection can be added.
                            bean = server.createConfigBean(getPlugin().getPluginPath(), getPlugin().getAttributes().getType(),
                                        getPlugin().getAttributes().getConfigVersion(), ((IConfigPlugin)getPlugin()).isTemplatePrototype());
                        }

                        // get the attribute description for a REPLICATION_CONNECTIONS entry
                        IConfigType tmp = bean.getConfigType();
                        IConfigPath subPath = ConfigFactory.createConfigPath("REPLICATION_CONNECTIONS.entry");
                        IAttributeDescription type = tmp.getAttributeDescription(subPath);

                        JPropSheetDialog dialog = new ReplicationConnectionsPropSheet(MgmtConsole.getMgmtConsole(), type);

                        // create an empty IAttributeMap for a replication connection.
                        IAttributeMap connectionsMap =(IAttributeMap)bean.getAttribute(ReplicationConnectionsPlugin.REPLICATION_CONNECTIONS);
                        // The empty entry is created from the connections map, but it is only
                        // filed into the map after the dialog closes with command 0.
                        IAttributeMap connectionItem = connectionsMap.createAttributeMap("entry");
                        ConfigBeanModel connectionsModel = new ConfigBeanModel(connectionItem, type,  null);

                        // Passes true here, where the properties action passes false for an
                        // existing row.
                        dialog.editInstance(getPlugin(), connectionsModel, true);

                        dialog.setVisible(true);
                        if (dialog.getCloseCommand() == 0) {
                            //Grab the name of the new conection so we can set it in the map
                            String newConnectionName = (String)(connectionItem.getAttribute(ReplicationConnectionsPlugin.NAME));

                            // unwrap any IPv6 literal addresses
                            String hostname = (String)(connectionItem.getAttribute(ReplicationConnectionsPlugin.PRIMARY_ADDR));
                            connectionItem.setAttribute(ReplicationConnectionsPlugin.PRIMARY_ADDR, URLUtil.unwrapIPv6Address(hostname));
                            hostname = (String)(connectionItem.getAttribute(ReplicationConnectionsPlugin.BACKUP_ADDR));
                            connectionItem.setAttribute(ReplicationConnectionsPlugin.BACKUP_ADDR, URLUtil.unwrapIPv6Address(hostname));

                            // set the new connection into the connections Map.
                            connectionsMap.setAttribute(newConnectionName, connectionItem);
                            // store the bean and commit if transacted.
                            server.storeConfigElement(bean);
                            if (server.isTransacted()) {
                                server.commit();
                            }
                            //update the explorer tree
                            getPlugin().refresh();
                        }//if get closeCommand
                        else{   // if Cancel or window close, rollback if server is transacted.
                            // On any close other than command 0 nothing is stored, and a
                            // transacted server is rolled back.
                            if(server.isTransacted()) {
                               server.rollback();
                            }
                        }

                    } catch (ModelValidationException valEx) {
                        // Validation failures show their own message rather than the generic text
                        // used for other errors.
                        MgmtConsole.getMgmtConsole().notifyMessage(4, valEx.getMessage(), valEx, true);
                    } catch (Exception e) {
                        MgmtConsole.getMgmtConsole().notifyMessage(4, "Cannot add replication connection", e, true);
                    }
                }
            });

        }

    }


    // do not add AnnotationMenu in the connections menu
    protected void addAnnotationMenu(List list) {
    }
}
