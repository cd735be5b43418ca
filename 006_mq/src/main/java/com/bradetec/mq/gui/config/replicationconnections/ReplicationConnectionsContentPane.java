/*
 * Lists a broker's replication connections in a table and offers editing and deletion from context
 * menus. getRowModel loads the config bean at the plugin path and wraps its
 * REPLICATION_CONNECTIONS map as the table's model. getColumns builds name, primary URL, backup
 * URL and weight columns whose cell values are read or assembled from each connection entry's
 * attributes. The properties and delete actions each reload the bean from the config server, apply
 * their change, store the bean and refresh the table, doing their work later on the Swing event
 * thread.
 */
package com.bradetec.mq.gui.config.replicationconnections;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.table.ConfigBeanTableColumn;
import com.bradetec.ma.gui.table.ConfigBeanTableContentPane;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.util.BasicAction;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.ExtendedJTable;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.IConfigType;
import com.bradetec.mx.util.URLUtil;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

public class ReplicationConnectionsContentPane extends ConfigBeanTableContentPane {

    /**
     * Derives its cell value from a connection entry according to m_id, not the column position.
     * The ids 0, 1 and 2 are distinct from the table indices 1, 2 and 3 passed in getColumns.
     */
    class URLTableColumn extends ConfigBeanTableColumn{
        public static final int PRIMARY_URL = 0;
        public static final int BACKUP_URL = 1;
        public static final int WEIGHT = 2;

        /**
         * One of PRIMARY_URL, BACKUP_URL or WEIGHT; any other value leaves the cell null.
         */
        private int m_id;


        public URLTableColumn(int index, String title,  int id, int width) {
            super(index, title, width);
            m_id = id;
        }

        /**
         * For the primary URL column, the entry's protocol, PRIMARY_ADDR and PRIMARY_PORT are
         * combined by buildUrl, and for weight the raw attribute is returned. Any failure is
         * reported and the cell shows an empty string, including a row model that is not a
         * ConfigBeanModel or data that is not an IAttributeMap.
         */
        public Object getColumnValue(Object rowModel) {
            Object value = null;
            try {
                ConfigBeanModel model = (ConfigBeanModel)rowModel;
                IAttributeMap bean = (IAttributeMap) model.getData();

                // Protocol is read for every column, but a missing one matters only for the URL
                // columns. There buildUrl calls toLowerCase on it, and the resulting exception
                // falls to the catch below.
                String protocol = (String)bean.getAttribute(ReplicationConnectionsPlugin.PROTOCOL);
                if (m_id == URLTableColumn.WEIGHT)
                    value = bean.getAttribute(ReplicationConnectionsPlugin.WEIGHT);
                else if (m_id == URLTableColumn.PRIMARY_URL)
                    value = buildUrl(protocol, bean.getAttribute(ReplicationConnectionsPlugin.PRIMARY_ADDR), bean.getAttribute(ReplicationConnectionsPlugin.PRIMARY_PORT));
                else if (m_id == URLTableColumn.BACKUP_URL)
                    value = buildUrl(protocol, bean.getAttribute(ReplicationConnectionsPlugin.BACKUP_ADDR), bean.getAttribute(ReplicationConnectionsPlugin.BACKUP_PORT));
            } catch (Exception e) {
                MgmtConsole.getMgmtConsole().notifyMessage(4, "Failure in Replication Connections Table Cell Renderer", e, false);
                value = "";
            }
            return value;
        }

        // formulate the URL based on the supplied values
        private String buildUrl(String protocol, Object address, Object port) {
            // A missing port is passed on as null rather than the text "null". The address must be
            // a String, or the cast fails and the cell becomes empty.
            String portStr = port == null ? null : port.toString();
            return URLUtil.buildUrlString( protocol.toLowerCase(), (String)address,  portStr );
        }

    }    //end URLTableColumn

    public ReplicationConnectionsContentPane(IPlugin plugin) {
        super(plugin);
    }

    public TableColumn[] getColumns() {

        // A fresh array is built on every call, so the renderer set below applies only to the
        // columns returned this time.
        TableColumn[] COLUMNS = {
            new ConfigBeanTableColumn(0, "Name", 30),
            new URLTableColumn(1, "Primary URL", URLTableColumn.PRIMARY_URL, 35),
            new URLTableColumn(2, "Backup URL", URLTableColumn.BACKUP_URL, 35),
            new URLTableColumn(3, "Weight", URLTableColumn.WEIGHT, 20)
        };

        // For a template prototype plugin, the Name column is drawn with the bold italic renderer
        // defined at the end of this class.
        if (((IConfigPlugin) getPlugin()).isTemplatePrototype()) {
            COLUMNS[0].setCellRenderer(new URLTemplateTableCellRenderer());
        }

        return COLUMNS;
    }


    /**
     * @see com.bradetec.ma.gui.table.ConfigBeanTableContentPane#getRowModel(IPlugin)
     */
    protected ConfigBeanModel getRowModel(IPlugin plugin){
        // Stays null if loading fails, and the error is reported before returning.
        ConfigBeanModel connectionsModel = null;
        try {
            ReplicationConnectionsPlugin connectionsPlugin = (ReplicationConnectionsPlugin) plugin;

            // The config server is reached through the bean held by the plugin's model, and the
            // connections bean is then loaded from that server at the plugin path.
            IConfigServer server = ((IConfigBean)( (ConfigBeanModel) ((IConfigPlugin) connectionsPlugin).getModel()).getData()).getConfigServer();
            IConfigBean connectionsBean = (IConfigBean) server.loadConfigElement(connectionsPlugin.getPluginPath());

            IConfigType beanType = connectionsBean.getConfigType();
            IAttributeDescription connectionType = beanType.getAttributeDescription(ReplicationConnectionsPlugin.REPLICATION_CONNECTIONS);
            IAttributeMap map  =(IAttributeMap) connectionsBean.getAttribute(ReplicationConnectionsPlugin.REPLICATION_CONNECTIONS);
            // The table's rows are drawn from this model, which is built over the connections map
            // and the REPLICATION_CONNECTIONS attribute description.
            connectionsModel = new ConfigBeanModel(map, connectionType, null);

        }
        catch (Exception e) {
            MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
        }

        return connectionsModel;
    }

    public JComponent[] getMenuItems(int type) {
        JComponent[] res = null;
        // Menu type 6 yields the properties item and type 4 the delete item; any other type
        // returns null.
        if (type == 6) {
              res = new JComponent[]{new JBasicMenuItem(getDefaultAction())};
        }
        else if (type ==  4){
            res = new JComponent[]{new JBasicMenuItem(new ConnectionDeleteAction(getPlugin()))};
        }
        return res;

    }

    public BasicAction getDefaultAction() {
        // Properties is the default action, so the menu item and the base pane's default action
        // share the same editing path.
        return new ConnectionPropertiesAction(getPlugin());
    }


/**
 * Action to handle editing of a replication connection.
 * <p>
 * 
 * <B>Binding</B>
 * The replication connection
 * 
 *  <p>
 */
    class ConnectionPropertiesAction extends BasicPluginAction {

        public ConnectionPropertiesAction(IPlugin plugin){
            super(plugin, "edit.properties");
        }

        // this method is invoked after selecting properties menu item.
        public void actionPerformed(ActionEvent event) {
            // Deferred with invokeLater so the dialog opens only after the current event has been
            // handled.
            SwingUtilities.invokeLater(new Runnable() {
                public void run () {

                    try {

                        // get the ConfigBeanModel for the selected row.
                        JRowTable table = ReplicationConnectionsContentPane.this.getTable();
                        IModelTableModel tableModel = (IModelTableModel)table.getModel();
                        // isEnabled allows this action only with exactly one row selected, so
                        // getSelectedRow names that row.
                        int selRow = table.getSelectedRow();

                        ConfigBeanModel selModel = (ConfigBeanModel)tableModel.getRowModel(selRow);

                        selModel.getData();

                        // load the configBean for the plugin path.
                        IConfigServer server = ((IConfigBean)( (ConfigBeanModel) getPlugin().getModel()).getData()).getConfigServer();
                        // The bean is loaded again from the server, and its type is used to find
                        // the description of a single entry under REPLICATION_CONNECTIONS, which
                        // the property sheet needs.
                        IConfigBean connectionBean = (IConfigBean) server.loadConfigElement(getPlugin().getPluginPath());
                        IConfigType connectionType = connectionBean.getConfigType();
                        IConfigPath subPath = ConfigFactory.createConfigPath("REPLICATION_CONNECTIONS.entry");
                        IAttributeDescription type = connectionType.getAttributeDescription(subPath);

                        JPropSheetDialog dialog = new ReplicationConnectionsPropSheet(MgmtConsole.getMgmtConsole(), type);

                        // Passes the selected row's existing model with false, where the
                        // new-connection action passes true for a fresh entry.
                        dialog.editInstance(ConnectionPropertiesAction.this.getPlugin(), selModel, false);
                        dialog.setVisible(true);
                        // Only close command 0 leads to storing the bean and refreshing the table;
                        // any other close leaves the server untouched.
                        if (dialog.getCloseCommand() == 0) {
                            server.storeConfigElement(connectionBean);
                            ReplicationConnectionsContentPane.this.refresh();
                        }

                    } catch (Exception e) {
                        MgmtConsole.getMgmtConsole().notifyMessage(4, "Unable to initialize replication connection property sheet.", e, true);
                    }//    try
                }
            });
        }
        // this enables the properties menu item.
        @Override
        public boolean isEnabled() {
            return (ReplicationConnectionsContentPane.this.getTable().getSelectedRowCount() == 1);
        }

    }//class ConnectionPropertiesAction

    /**
     * Action to handle the deletion of a replication connection.
     */
    class ConnectionDeleteAction extends BasicPluginAction {

        public ConnectionDeleteAction(IPlugin plugin) {
            super(plugin, "edit.delete");
        }

        public void actionPerformed(ActionEvent event) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    try {
                        int ret = MgmtConsole.getMgmtConsole().showConfirmDialog(
                        "Are you sure you want to delete the selected connection(s)?",
                        "Delete Replication Connection",
                        3,
                        0);

                        // Only a YES_OPTION answer proceeds; any other return leaves the
                        // configuration unchanged.
                        if (ret == JOptionPane.YES_OPTION) {
                            // get the selected rows
                            ConfigBeanTableContentPane cp = ReplicationConnectionsContentPane.this;
                            // Every selected row is removed, not just one. With nothing selected
                            // the loop is skipped, but the bean is still stored.
                            Object[] selRows = cp.getSelectedItems();

                            // access the config server
                            IConfigServer server = ((IConfigBean)( (ConfigBeanModel) getPlugin().getModel()).getData()).getConfigServer();
                            IConfigBean connectionsBean = (IConfigBean) server.loadConfigElement(getPlugin().getPluginPath());
                            IAttributeMap connectionsMap = (IAttributeMap)connectionsBean.getAttribute(
                                    ConfigFactory.createConfigPath(ReplicationConnectionsPlugin.REPLICATION_CONNECTIONS));

                            // remove each selected connection
                            for (int i = 0; i < selRows.length; i++) {
                                ConfigBeanModel rowModel = (ConfigBeanModel)selRows[i];
                                // Entries are keyed in the connections map by their NAME
                                // attribute, the same key the new-connection action uses when it
                                // inserts an entry.
                                String rowName = (String)rowModel.getData().getAttribute(ReplicationConnectionsPlugin.NAME);
                                connectionsMap.removeAttribute(rowName);
                            }       //for
                            // store the connection bean and commit if transacted.
                            server.storeConfigElement(connectionsBean);
                            if (server.isTransacted()) {
                                server.commit();
                            }       //if
                            // refresh the table.
                            ReplicationConnectionsContentPane.this.refresh();
                        }       //if (ret...)
                    } catch (Exception e) {
                        MgmtConsole.getMgmtConsole().notifyMessage(4, "Unable to delete the replication connection(s).", e, true);
                    }
                }       //run
            });     //invokeLater
        }   //actionPerformed
    }

    /**
     * Renderer for the Name column of a template prototype; it keeps the base rendering and only
     * swaps the font.
     */
    private class URLTemplateTableCellRenderer extends ExtendedJTable.ExtendedTableCellRenderer {
        /**
         * Derived once from the first table rendered and then reused, so later changes to that
         * table's font are not picked up.
         */
        private Font m_highlightFont = null;

        protected URLTemplateTableCellRenderer() {
            super(2);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            // lazily initialize the font
            if (m_highlightFont == null) {
                // Font.ITALIC + Font.BOLD is 2 + 1, giving style 3, bold italic.
                m_highlightFont = table.getFont().deriveFont(Font.ITALIC + Font.BOLD);
            }
            setFont(m_highlightFont);
            // The same renderer component is returned on every call, reconfigured each time, as
            // Swing renderers usually are.
            return this;
        }
    }
}
