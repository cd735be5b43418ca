/*
 * Adds a URL table to the protocol settings dialog of a direct acceptor. Each row is a config bean
 * of one of three URL template types: receive, one-way send or content-reply send. makeUrlPanel
 * builds the table, its four columns and a button panel, and binds the table to the DIRECT_URL_MAP
 * attribute map of the edited model through a JTableAttributeMapAspectAdapter. The add, edit and
 * remove actions open type-specific editor dialogs and change the shared m_url table model. The
 * bit mask given to the constructor limits which URL types the add popup offers.
 */
package com.bradetec.mq.gui.config.acceptors.protocols;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.table.ConfigElementTableCellRenderer;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.RowTableColumn;
import com.bradetec.ma.gui.table.TableAttributeMapColumn;
import com.bradetec.ma.gui.util.ArrowIcon;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.gui.util.JRowTableButtonPanel;
import com.bradetec.ma.gui.util.JTableAttributeMapAspectAdapter;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mq.gui.config.acceptors.AcceptorsPlugin;
import com.bradetec.mq.gui.config.acceptors.JAcceptorsDirectDialog;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigPrototype;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.IConfigType;
import com.bradetec.mx.config.util.ConfigHelper;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import modelobjects.framework.EditRule;

public class JProtocolsInternalDialog extends JProtocolsBaseDialog
{
    /**
     * Distinct powers of two, so they can be OR'd into the urlMask, e.g. RECEIVE|REPLY = 5 offers
     * only receive and content-reply URLs. Each single flag is also the type argument to mapType,
     * getConfigTypeName and createDialog.
     */
    public static final int RECEIVE         = 1;
    public static final int ONEWAY          = 2;
    public static final int REPLY           = 4;

    /**
     * Resource key prefix; NewURLItemAction appends the mapType suffix, e.g. ONEWAY gives
     * "acceptor.protocol.url.item.send.oneway".
     */
    public static final String  RES_NEW_URL_ITEM    = "acceptor.protocol.url.item";

    // configuration types for the various URL templates
    private static final String     CT_RECEIVE          = "MQ_ACCEPTOR_DIRECT_PROTOCOL_URL_RECEIVE";
    /**
     * These three type names are used when creating a URL bean, when picking the editor dialog on
     * edit and when labelling the Mode column, so all three places must agree.
     */
    private static final String     CT_SEND_ONE         = "MQ_ACCEPTOR_DIRECT_PROTOCOL_URL_SEND_ONEWAY";
    private static final String     CT_SEND_REPLY       = "MQ_ACCEPTOR_DIRECT_PROTOCOL_URL_SEND_REPLY";
    
    /**
     * Constructor for JProtocolsInternalDialog
     * 
     * Construct the protocol dialog with URL table enabled.
     */
    public JProtocolsInternalDialog(
                JConfigDialog parent, String name, IAttributeDescription type, int urlMask
    )
    {
        // The mask is only read later by NewURLAction, each time the add popup is built.
        super(parent, name, type);
        m_urlMask = urlMask;
    }

    /**
     * m_url is only set once makeUrlPanel has run, so cleanup skips it while it is still null.
     */
    protected void maCleanup()
    {
        super.maCleanup();
        if (m_url != null)
        {
            m_url.cleanup();
        }
    }
    
    /**
     * @see com.bradetec.mq.gui.config.acceptors.protocols.JProtocolsBaseDialog#makeUrlPanel()
     */
    protected JPanel makeUrlPanel()
    {
        //set up table with URL table columns.
        TableColumn[] URL_COLUMN = {
                new UrlExtTableColumn(0, "URL Extension", 70),
                new ModeTableColumn(1, "Mode", 30),
                new TableAttributeMapColumn(2, AcceptorsPlugin.DIRECT_URL_DEST_NAME, "Destination", 50),
                new TableAttributeMapColumn(3, AcceptorsPlugin.DIRECT_URL_DEST_TYPE, "Type", 50)
            };

        // The column indexes 0 to 3 given above are the positions the table uses for the URL
        // extension, Mode, Destination and Type values.
        m_url = new JRowTable(URL_COLUMN, JProtocolsInternalDialog.this.getClass().getName());
        
        // create the scroll pane for the URL table
        ExtendedJScrollPane sp = new ExtendedJScrollPane(m_url);
        // Fixes the viewport height to five table rows, whatever the number of URLs.
        sp.setPreferredSize(new Dimension(m_url.getPreferredSize().width, m_url.getRowHeight() * 5)); // show 5 rows
        
        // create the button panel controlling the URL table
        JRowTableButtonPanel panelButton = new JRowTableButtonPanel(m_url);
        panelButton.setAddAction(new NewURLAction(getPlugin()));
        panelButton.setEditAction(new EditURLAction(getPlugin()));
        // Wraps the panel's own remove action so that the template check in RemoveURLAction runs
        // before it is delegated to.
        panelButton.setRemoveAction(new RemoveURLAction(getPlugin(), panelButton.getRemoveAction()));
        // Only when the add button exists is its text placed before the icon, so the south arrow
        // from NewURLAction trails the label and signals a popup.
        JButton btn = panelButton.getButton("broker.acceptors.protocol.url.add");
        if (btn != null)
        {
            btn.setHorizontalTextPosition(SwingConstants.LEADING);
        }

        // table and button panels
        JPartitionPanel panel = new JPartitionPanel(false, "r,p", "URL List");
        panel.add(sp);
        panel.add(panelButton);
        
        // Setup aspect adapter to interface with the configuration or prototype attribute map
        new JTableAttributeMapAspectAdapter(getModelAspectId(AcceptorsPlugin.DIRECT_URL_MAP), m_url, EditRule.ALWAYS, getEditForm().getModelEditMediator());

        return panel; 
    }

    /**
     * Returns a resource key suffix for one flag; any other value, including combined flags such
     * as 3, yields "unknown".
     */
    protected final String mapType(int type)
    {
        String  res = "unknown";
        switch (type)
        {
            case RECEIVE:   res = ".receive";               break;
            case ONEWAY:    res = ".send.oneway";           break;
            case REPLY:     res = ".send.content-reply";    break;
        }

        return res;
    }
    
    /*--------------------------------------------------------------------------------------------------*
     * Additional private classes
     *--------------------------------------------------------------------------------------------------*/

    /**
     * NewURLAction - action to create a new URL config. 
     */
    final class NewURLAction extends BasicPluginAction
    {
        public NewURLAction(IPlugin plugin)
        {
            super(plugin, "broker.acceptors.protocol.url.add");
            // pop-up arrow
            putValue(SMALL_ICON, ArrowIcon.ARROW_SOUTH);
        }
        
        /**
         * Rebuilds the popup on every click from m_urlMask. A separator follows the receive item
         * only when receive is enabled and the menu so far holds just that item, so at most one
         * separator appears. Example: mask 7 gives Receive, separator, Oneway, Content Reply; mask
         * 5 gives Receive, separator, Content Reply; mask 6 gives Oneway, Content Reply with no
         * separator.
         */
        public void actionPerformed(ActionEvent evt)
        {
            JPopupMenu  pm = new JPopupMenu("-");
            // add items based on masking
            if ((JProtocolsInternalDialog.this.m_urlMask & JProtocolsInternalDialog.RECEIVE) == JProtocolsInternalDialog.RECEIVE) {
                pm.add(new JBasicMenuItem(new NewURLItemAction(getPlugin(), JProtocolsInternalDialog.RECEIVE)));
            }
            if ((JProtocolsInternalDialog.this.m_urlMask & JProtocolsInternalDialog.ONEWAY) == JProtocolsInternalDialog.ONEWAY) {
                if ((JProtocolsInternalDialog.this.m_urlMask & JProtocolsInternalDialog.RECEIVE) == JProtocolsInternalDialog.RECEIVE &&
                    pm.getComponentCount() == 1)
                {
                    pm.add(new JSeparator());
                }
                pm.add(new JBasicMenuItem(new NewURLItemAction(getPlugin(), JProtocolsInternalDialog.ONEWAY)));
            }
            if ((JProtocolsInternalDialog.this.m_urlMask & JProtocolsInternalDialog.REPLY) == JProtocolsInternalDialog.REPLY) {
                if ((JProtocolsInternalDialog.this.m_urlMask & JProtocolsInternalDialog.RECEIVE) == JProtocolsInternalDialog.RECEIVE &&
                    pm.getComponentCount() == 1)
                {
                    pm.add(new JSeparator());
                }
                pm.add(new JBasicMenuItem(new NewURLItemAction(getPlugin(), JProtocolsInternalDialog.REPLY)));
            }
            // position
            JButton src = (JButton)evt.getSource();
            // The event source is cast to JButton, so this action must only be fired from a
            // button; the origin is computed relative to that button and the menu.
            Point   pt = Helper.getPopupMenuOrigin(src, pm);
            // show popup
            pm.show(src, pt.x, pt.y);
        }
    }

    /**
     * NewURLItemAction - action to create a new URL configuration of a given type.
     *
     */
    class NewURLItemAction extends BasicPluginAction
    {
        /**
         * One of the single flags; it selects both the config type name and the editor dialog
         * class.
         */
        private int m_type;
        
        public NewURLItemAction(IPlugin plugin, int type)
        {
            super(plugin, JProtocolsInternalDialog.RES_NEW_URL_ITEM + mapType(type));
            m_type = type;
        }
        
        /**
         * Reads the protocol bean edited by this dialog, loads the URL config type from its config
         * server and creates a new bean under the plugin path with a fresh GUID as its last path
         * segment. It then opens an editor for the bean and adds a table row only when the dialog
         * closes with command 0. Any failure, including a parent that is not a
         * JAcceptorsDirectDialog, is reported as a level 4 message and nothing is added.
         */
        public void actionPerformed(ActionEvent evt)
        {
            try
            {
                IConfigBean protocol = (IConfigBean)((ConfigBeanModel)JProtocolsInternalDialog.this.getModel()).getData();    
                IConfigServer configServer = protocol.getConfigServer();
                // Null for a type that is not a single flag; only the three flags are ever passed
                // by NewURLAction.
                String configTypeName = getConfigTypeName(m_type);
                String configVersion = getPlugin().getAttributes().getConfigVersion();
                IConfigType configType = configServer.loadConfigType(configTypeName, configVersion);
                
                // create a bean
                String beanPath = getPlugin().getPluginPath() + "/" + ConfigFactory.createGUID();
                // check for prototypes
                boolean isCreateTemplate = protocol instanceof IConfigPrototype;
                // When the protocol being edited is itself a prototype, the new URL bean is
                // created as a template too, so template protocols get template URLs.
                IConfigBean bean = ConfigHelper.createBean(configServer, beanPath, configTypeName, configVersion, getPlugin().getAttributes().getProductVersion(),  isCreateTemplate);

                JConfigDialog dialog = createDialog(JProtocolsInternalDialog.this, configType);
                // The default dialog is used only if createDialog matched none of the three flags.
                if (dialog == null)
                {
                    dialog = new JProtocolsDefaultDialog(JProtocolsInternalDialog.this, configType);
                }
                // add protocol URL validator
                List protocolList =
                		((JAcceptorsDirectDialog)JProtocolsInternalDialog.this.getParent()).getProtocolList();
                // The validator receives the protocol list held by the parent direct-acceptor
                // dialog, so new URLs are checked against the configured protocols.
                dialog.setValidator(new ProtocolValidator(protocolList));
                
                // true marks the bean as newly created; the edit path passes false for an existing
                // row.
                dialog.editInstance(getPlugin(), new ConfigBeanModel(bean), true);
                dialog.setVisible(true);
    
                // Close command 0 is taken as acceptance; on any other command the new bean is not
                // added to the table.
                if (dialog.getCloseCommand() == 0)
                {
                    IModelTableModel model = (IModelTableModel)m_url.getModel();            
                    model.addRow(dialog.getModel());
                }
            }
            catch (Exception e)
            {
                // Level 4 notification with the exception attached; the final true argument is
                // also passed by the edit action.
                MgmtConsole.getMgmtConsole().notifyMessage(4, "Unable to add URL", e, true);
            }
        }

        /**
         * Get configuration type name based on type of URL extension
         * 
         * @param type  URL extension type
         * @return  configuration type for URL extension
         */
        private String getConfigTypeName(int type)
        {
            // Maps the flag to the config type loaded from the server and used for the new bean;
            // e.g. REPLY maps to CT_SEND_REPLY.
            String res = null;
            switch (type)
            {
                case JProtocolsInternalDialog.RECEIVE:  res = JProtocolsInternalDialog.CT_RECEIVE;      break;
                case JProtocolsInternalDialog.ONEWAY:   res = JProtocolsInternalDialog.CT_SEND_ONE;     break;
                case JProtocolsInternalDialog.REPLY:    res = JProtocolsInternalDialog.CT_SEND_REPLY;   break;
            }

            return res;
        }
        
        /**
         * Create a URL extension specific JConfigDialog for the configuration
         * 
         * @param parent            parent dialog for the configuration
         * @param configType        configuration type
         * @return  a JConfigDialog, or <code>null</code> if no URL specific dialog was found
         */
        private JConfigDialog createDialog(JConfigDialog parent, IConfigType configType)
        {
            // Chooses the editor by the action's own m_type, not by the argument, since the bean
            // does not exist yet when this is called.
            JConfigDialog   res = null;
            switch (m_type)
            {
                case JProtocolsInternalDialog.RECEIVE:  res = new JURLDirectReceiveDialog(parent, configType);  break;
                case JProtocolsInternalDialog.ONEWAY:   res = new JURLDirectSendOneDialog(parent, configType);  break;
                case JProtocolsInternalDialog.REPLY:    res = new JURLDirectSendReplyDialog(parent, configType);   break;
            }
                    
            return res;
        }       
    }

    /**
     * EditURLAction
     */
    class EditURLAction extends BasicPluginAction
    {
        /**
         * Constructs a new 'edit url' action.
         * 
         * @param plugin        the associated plugin
         */
        EditURLAction(IPlugin plugin)
        {
            super(plugin, "broker.acceptors.protocol.url.edit");
        }

        public void actionPerformed(ActionEvent evt)
        {
            // Runs the edit later on the event thread, so it happens after the current event (such
            // as the button press) has finished processing.
            SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        try {
                            // Uses the single selected row. After an accepted edit, only that row
                            // index is fired as updated, so the table redraws it in place without
                            // re-reading the model.
                            int sel = m_url.getSelectedRow();
                            IModelTableModel model = (IModelTableModel)m_url.getModel();            
                            ConfigBeanModel rowModel = (ConfigBeanModel)model.getRowModel(sel);
                            
                            // create a new dialog
                            JConfigDialog dialog = createDialog(JProtocolsInternalDialog.this, (IConfigType)rowModel.getType());
                            // add protocol URL validator
                            List protocolList = ((JAcceptorsDirectDialog)JProtocolsInternalDialog.this.getParent()).getProtocolList();
                            dialog.setValidator(new ProtocolValidator(protocolList));
                            // false marks an existing instance; the row's ConfigBeanModel is
                            // edited directly, so the table shows the changes once it is
                            // refreshed.
                            dialog.editInstance(JProtocolsInternalDialog.this.getPlugin(), rowModel, false);
                            dialog.setVisible(true);
                            
                            // update table only if entry was successful
                            if (dialog.getCloseCommand() == 0)
                            {
                                ((AbstractTableModel)m_url.getModel()).fireTableRowsUpdated(sel, sel);
                            }
                        }
                        catch (Exception e)
                        {
                            MgmtConsole.getMgmtConsole().notifyMessage(4, "Unable to edit URL.", e, true);
                        }
                    }
                }
            );
        }

        /**
         * Create a URL extension specific JConfigDialog for the configuration
         * 
         * @param parent        parent for the dialog
         * @param configType    configuration type of the instance
         * @return  a JConfigDialog, or <code>null</code> if no URL specific dialog was found
         */
        private JConfigDialog createDialog(JConfigDialog parent, IConfigType configType)
        {
            // Chooses the editor by the row bean's config type name, since an existing row carries
            // its type rather than a flag. There is no fallback here: a name outside the three
            // constants gives null.
            JConfigDialog   res = null;
            String name = configType.getName();
            
            if (name.equals(CT_RECEIVE)) {
                res = new JURLDirectReceiveDialog(parent, configType);
            } else
            if (name.equals(CT_SEND_ONE)) {
                res = new JURLDirectSendOneDialog(parent, configType);
            } else
            if (name.equals(CT_SEND_REPLY)) {
                res = new JURLDirectSendReplyDialog(parent, configType);
            }

            return res;
        }
    }

    /**
     * RemoveURLAction - action for removing URL config from the table model.
     */
    final class RemoveURLAction extends BasicPluginAction
    {
        public RemoveURLAction(IPlugin plugin, Action target)
        {
            super(plugin, "broker.acceptors.protocol.url.remove");
            setTargetAction(target);
        }
        
        /**
         * Before delegating, scans the selected rows for a prototype bean with at least one
         * instance, stopping at the first one found. Only then does it ask for confirmation, and
         * an answer of 1 aborts. If the check throws, a level 3 message is shown and nothing is
         * removed. Otherwise super.actionPerformed runs, which was given the wrapped remove action
         * as its target.
         */
        public void actionPerformed(ActionEvent evt)
        { 
            try
            {
                // gate the removal if there are URL prototypes with instances 
                int[] sel = m_url.getSelectedRows();
                boolean hasPrototypeInstances = false;
                for (int i = 0; i < sel.length; i++) {
                    IModelTableModel model = (IModelTableModel)m_url.getModel();            
                    ConfigBeanModel rowModel = (ConfigBeanModel)model.getRowModel(sel[i]);
                    IConfigBean rowBean = (IConfigBean)rowModel.getData();
                    if ((rowBean != null) && (rowBean instanceof IConfigPrototype)) {
                        IConfigPrototype prototype = (IConfigPrototype)rowBean;
                        // Rows that are plain beans, or prototypes without instances, never
                        // trigger the confirmation.
                        if (prototype.getPrototypeInstances().size() > 0) {
                            hasPrototypeInstances = true;
                            break;
                        }
                    }
                }
                if (hasPrototypeInstances) {
                    // ask for confirmation; an answer of 1 cancels the removal
                    int fn = MgmtConsole.getMgmtConsole().showConfirmDialog(
                            "Deleting a URL template will remove all linked instances.\nAre you sure you want to delete?",
                            "Delete URL Template",
                            3,
                            0);
                    if (fn == 1) {
                        return;
                    }
                }
            }
            catch (Exception e)
            {
                MgmtConsole.getMgmtConsole().notifyMessage(3, "Failed to delete selected URL(s) - failed template checks.", e, false);
                return;
            }
            super.actionPerformed(evt);
        }
    }

    /**
     * ModeTableColumn - Mode RowTableColumn based on the type of prototype represented.
     *
     */
    static class ModeTableColumn extends RowTableColumn {
        /**
         * Construct the mode column
         * 
         * @param index     column index
         * @param title     column title
         * @param width     column width
         */
        public ModeTableColumn(int index, String title, int width)
        {
            super(index, title, width);
        }

        /**
         * Derives the label from the row bean's config type name; the three names differ, so at
         * most one branch matches, and any other name gives "Unknown". Example: a bean of type
         * CT_SEND_ONE shows "Oneway".
         */
        public Object getColumnValue(Object rowModel)
        {
            String value = null;
            
            ConfigBeanModel model = (ConfigBeanModel)rowModel;
            
            // get type from bean
            IConfigBean bean = (IConfigBean)model.getData();
            String type = bean.getConfigType().getName();
            
            // get mode type 
            if (type.equals(CT_RECEIVE)) {
                value = "Receive";
            } 
            if (type.equals(CT_SEND_ONE)) {
                value = "Oneway";
            } 
            if (type.equals(CT_SEND_REPLY)) {
                value = "Content Reply";
            }
            
            if (value == null) {
                value = "Unknown";
            }
            
            return value;
        }

        /**
         * Left empty: the mode follows from the bean's config type and is not changed from the
         * table.
         */
        public void setColumnValue(Object rowModel, Object columnValue)
        {
        }
    }
    
    /**
     * UrlExtTableColumn - Extension URL RowTableColumn 
     *
     */
    final class UrlExtTableColumn extends TableAttributeMapColumn
    {
        /**
         * Construct the URL extension column
         * 
         * @param index         column index
         * @param title         column title
         * @param width         column width
         */
        public UrlExtTableColumn(int index, String title, int width)
        {
            // Binds the column to the DIRECT_URL_URL attribute as a String, and gives the renderer
            // the same attribute path.
            super(index, AcceptorsPlugin.DIRECT_URL_URL, title, String.class, width);
            // use special purpose renderer
            setCellRenderer(new ConfigElementTableCellRenderer(title, AcceptorsPlugin.DIRECT_URL_URL));
        }

        /**
         * Returns the attribute map value unchanged.
         */
        protected Object getColumnValue(Object rowModel, IConfigPath path)
        {
            Object res = super.getColumnValue(rowModel, path); 
            return res;
        }
    }

    /**
     * Created in makeUrlPanel and shared by the add, edit and remove actions and by cleanup.
     */
    JRowTable   m_url;
    /**
     * Bit set of RECEIVE, ONEWAY and REPLY, read each time the add popup is built.
     */
    int         m_urlMask;
}
