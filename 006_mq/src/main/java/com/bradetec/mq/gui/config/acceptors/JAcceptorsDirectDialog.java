/*
 * Edits a direct acceptor for the strings http and https: it adds an SSL tab and a table of
 * protocol entries bound to the acceptor's protocols attribute. The button panel adds protocols
 * from a popup of inbound protocol factories or from a web-service protocol chooser, edits the
 * selected row, and removes rows after a template check. A new protocol bean is created on the
 * config server, seeded with default content-map entries, shown in a dialog, and added to the
 * table only when that dialog closes with command 0. Rows whose type name is "MQ_WS_PROTOCOL" are
 * shown by their parent path and cannot be edited. They are loaded as existing "_Default" elements
 * rather than created. Each of initUI, initForm and maCleanup calls the base dialog first and then
 * the SSL panel.
 */
package com.bradetec.mq.gui.config.acceptors;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.ComponentChooserDialog;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanValidator;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.table.ConfigElementTableCellRenderer;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.ModelListTableModel;
import com.bradetec.ma.gui.table.TableAttributeMapColumn;
import com.bradetec.ma.gui.util.ArrowIcon;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.gui.util.JRowTableButtonPanel;
import com.bradetec.ma.gui.util.JTableAttributeListAspectAdapter;
import com.bradetec.ma.gui.util.ReferenceToStringConverter;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFilter;
import com.bradetec.mf.common.config.IElementIdentity;
import com.bradetec.mq.gui.config.MQPluginFactory;
import com.bradetec.mq.gui.config.acceptors.protocols.IProtocolConfigFactory;
import com.bradetec.mq.gui.config.acceptors.protocols.JProtocolsDefaultDialog;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IAttributeList;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigPrototype;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.IConfigType;
import com.bradetec.mx.config.util.ConfigHelper;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import modelobjects.framework.EditRule;

public class JAcceptorsDirectDialog extends JAcceptorsBaseDialog
{
    /**
     * Resource keys for the three protocol actions. The add button is later looked up by the same
     * literal string as RES_NEW.
     */
    private static final String RES_NEW = "broker.acceptor.protocol.new";
    private static final String RES_EDIT = "broker.acceptor.protocol.edit";
    private static final String RES_REMOVE = "broker.acceptor.protocol.remove";
    
    /**
     * Default pairs of HTTP content type (column 0, written to DIRECT_CONTENT_HTTP) and JMS type
     * (column 1, written to DIRECT_CONTENT_JMS). These are seeded into new protocol beans in row
     * order. The factory's filter is matched against column 1, and "BYTES" appears twice, so a
     * filter containing "BYTES" drops both of those rows.
     */
    private static final String[][] DEFAULT_CONTENT_MAP = new String[][]
    {
        { "text/xml", "XML" },
        { "text/*", "TEXT" },
        { "application/*", "BYTES" },
        { "multipart/*", "MULTIPART" },
        { "*/*", "BYTES" }, 
        {"application/soap+xml","XML/Multipart Message"}
    };
    
    /**
     * Created by makeExtendedPanel and set to null by maCleanup. Every action and getProtocolList
     * reads it, so they only work while the panel exists.
     */
    JRowTable m_protocols;
    /**
     * Built when the dialog is constructed, so it exists before initUI and maCleanup run;
     * isSSLEnabled reads its client-authentication checkbox.
     */
    SSLPanel m_ssl = new SSLPanel(this);

    public JAcceptorsDirectDialog(JMAFrame parent, IConfigType type)
    {
        super(parent, "broker.acceptors.direct", type, new String[] { "http", "https" });
    }
    
    /**
     * @inheritDoc
     */
    public void initUI() throws Exception
    {
        super.initUI();
        m_ssl.initUI();
        addTabPanel("SSL", m_ssl);
    }
    
    /**
     * @inheritDoc
     */
    public void initForm() throws Exception
    {
        super.initForm();
        m_ssl.initForm();
    }
    
    /**
     * @inheritDoc
     */
    protected void maCleanup()
    {
        super.maCleanup();
        // The table may never have been built if makeExtendedPanel was not called, so it is
        // checked before cleanup and cleared afterwards.
        if (m_protocols != null)
        {
            m_protocols.cleanup();
        }
        m_protocols = null;
        m_ssl.cleanup();
    }
    
	/**
     * @inheritDoc
     */
    protected JPanel makeExtendedPanel()
    {
        // Model index 0 holds the protocol name and index 1 its type. Only the name column gets
        // the custom renderer, which ProtocolTableColumn installs.
        TableColumn[] COLUMN = new TableColumn[2];
        COLUMN[0] = new ProtocolTableColumn(0, AcceptorsPlugin.DIRECT_NAME, "Name", 50);
        COLUMN[1] = new ProtocolTableColumn(1, AcceptorsPlugin.DIRECT_TYPE, "Type", 50);
        m_protocols = new JRowTable(COLUMN, this.getClass().getName());

        ExtendedJScrollPane sp = new ExtendedJScrollPane(m_protocols);
        // The viewport is sized to the table's preferred width and a height of five rows.
        sp.setPreferredSize(new Dimension(m_protocols.getPreferredSize().width, m_protocols.getRowHeight() * 5));

        ProtocolsButtonsPanel panelButton = new ProtocolsButtonsPanel(m_protocols);
        panelButton.setAddAction(new NewProtocolAction(getPlugin()));
        panelButton.setEditAction(new EditProtocolAction(getPlugin()));
        // The panel's own remove action becomes the target, so the default removal runs only after
        // RemoveProtocolAction's template confirmation lets the event through.
        panelButton.setRemoveAction(new RemoveProtocolAction(getPlugin(), panelButton.getRemoveAction()));
        panelButton.setSelectionDependent(true);
        // The label is placed before the icon, so the south arrow from NewProtocolAction appears
        // after the text.
        JButton btn = panelButton.getButton("broker.acceptor.protocol.new");
        if (btn != null)
        {
            btn.setHorizontalTextPosition(SwingConstants.LEADING);
        }

        JPartitionPanel panel = new JPartitionPanel(false, "r,p", "Protocols");
        panel.add(sp);
        panel.add(panelButton);

        // perform initialization
        Object obj = ((ConfigBeanModel)getModel()).getData().getAttribute(AcceptorsPlugin.ACCEPTOR_PROTOCOLS);
        // The shape of the protocols attribute decides the binding. A list uses the generic list
        // adapter and a map uses ProtocolsTableAspectViewAdapter; any other value leaves the table
        // unbound. The adapter objects are not kept in a field.
        if (obj instanceof IAttributeList)
        {
            new JTableAttributeListAspectAdapter(getModelAspectId(AcceptorsPlugin.ACCEPTOR_PROTOCOLS),
                                                 m_protocols,
                                                 EditRule.ALWAYS,
                                                 getEditForm().getModelEditMediator());
        }
        else if (obj instanceof IAttributeMap)
        {
            new ProtocolsTableAspectViewAdapter(getModelAspectId(AcceptorsPlugin.ACCEPTOR_PROTOCOLS),
                                                m_protocols,
                                                EditRule.ALWAYS,
                                                getEditForm().getModelEditMediator());
        }

        return panel;
    }


    /**
     * Reads each cell from the row's config bean by config path. The exception is web-service
     * protocol rows in the name column, which show a path instead.
     */
    final class ProtocolTableColumn extends TableAttributeMapColumn
    {
        public ProtocolTableColumn(int modelIndex, IConfigPath configPath, String title, int width)
        {
            super(modelIndex, configPath, title, width);
            if (configPath.equals(AcceptorsPlugin.DIRECT_NAME))
            {
                setCellRenderer(new ProtocolTableCellRenderer("Protocol", AcceptorsPlugin.DIRECT_NAME));
            }
        }

        protected Object getColumnValue(Object rowModel, IConfigPath path)
        {
            ConfigBeanModel model = (ConfigBeanModel)rowModel;
            IConfigBean bean = (IConfigBean)model.getData();

            // For a web-service row the name cell drops the last path segment before conversion.
            // For example, "/ws/Orders/_Default" becomes "/ws/Orders". The bean name must contain
            // a '/', otherwise substring(0, -1) throws.
            if (bean.getConfigType().getName().equals("MQ_WS_PROTOCOL") && path.equals(AcceptorsPlugin.DIRECT_NAME))
            {
                String beanPath = bean.getName();
                beanPath = beanPath.substring(0,beanPath.lastIndexOf("/"));
                String value = ReferenceToStringConverter.convertToView ( beanPath );
                return value;
            }

            return super.getColumnValue(rowModel, path);
        }
    } 

    /**
     * Add is always enabled. Edit is enabled only for a single selection whose row is not a
     * web-service protocol. Remove is enabled whenever at least one row is selected.
     */
    class ProtocolsButtonsPanel extends JRowTableButtonPanel
    {
        public ProtocolsButtonsPanel(JRowTable table)
        {
            super(table);
        }

        protected void updateState(ListSelectionModel selModel)
        {
            // A null selection model is treated as no selection.
            int selCount = (selModel != null) ? getSelectedRowCount(selModel) : 0;
            
            if (getAddAction() != null)
            {
                getAddAction().setEnabled(true);
            }

            if (getEditAction() != null)
            {
                int selRow = getTable().getSelectedRow();
                if ( selRow == -1 )
                {
                    getEditAction().setEnabled ( false );
                }

                // JTable.getSelectedRow returns the first selected index, so with several rows
                // selected a web-service first row still disables edit, and otherwise selCount
                // decides.
                if ( selRow != -1 )
                {

                    ConfigBeanModel rowModel =
                    (ConfigBeanModel)((IModelTableModel)getTable().getModel()).getRowModel(selRow);
                    IConfigBean rowBean = null;
                    if ( rowModel != null )
                    {
                        rowBean = (IConfigBean)rowModel.getData();
                    }

                    if ( rowBean != null && rowBean.getConfigType().getName().equals("MQ_WS_PROTOCOL") )
                    {
                        getEditAction().setEnabled ( false );
                    }
                    else
                    {
                        getEditAction().setEnabled(selCount == 1);
                    }
                }
            }

            if (getRemoveAction() != null)
            {
                getRemoveAction().setEnabled(selCount > 0);
            }
        }
    }

    /**
     * Shows a popup under the add button listing protocol types instead of creating anything
     * itself.
     */
    final class NewProtocolAction extends BasicPluginAction
    {
        public NewProtocolAction(IPlugin plugin)
        {
            super(plugin, RES_NEW);
            putValue(javax.swing.Action.SMALL_ICON, ArrowIcon.ARROW_SOUTH);
        }

        public void actionPerformed(ActionEvent evt)
        {
            try       
            {            
                // The menu is rebuilt on every click from the current inbound factory list: one
                // item per factory, a separator, then the web-service chooser. If the list is null
                // the menu stays empty and is not shown.
                JPopupMenu pm = new JPopupMenu("-");        
                List list = MQPluginFactory.getInboundList();
                if (list != null)
                {
                     for (int i = 0; i < list.size(); ++i)
                     {
                         IProtocolConfigFactory factory = (IProtocolConfigFactory)list.get(i);
                         pm.add(new JBasicMenuItem(new NewProtocolItemAction(getPlugin(), factory)));
                     }
                     pm.addSeparator();
                     pm.add(new JBasicMenuItem(new WSProtocolChooseAction(getPlugin())));
                }  
                if (pm.getComponentCount() > 0)
                {
                      // The event source is cast to JButton, so this action must be fired from a
                      // button; Helper computes where the popup opens relative to it.
                      JButton src = (JButton)evt.getSource();
                      Point pt = Helper.getPopupMenuOrigin(src, pm);
                      pm.show(src, pt.x, pt.y);
                }
            }
            catch (Exception e)
            {
                // Failures are reported through the console rather than thrown out of the action.
                MgmtConsole.getMgmtConsole().notifyMessage(4,
                                                           "Unable to create new protocol.",
                                                           e,
                                                           true);
            }
        }
    }
    
    /**
     * One popup entry per protocol factory, labelled with the factory's name.
     */
    final class NewProtocolItemAction extends BasicPluginAction
    {
        private IProtocolConfigFactory m_factory;
        
        public NewProtocolItemAction(IPlugin plugin, IProtocolConfigFactory factory)
        {
            super(plugin, null);
            putValue(javax.swing.Action.NAME, factory.getName());
            m_factory = factory;
        }

        public void actionPerformed(ActionEvent evt)
        {
            // The work is deferred with invokeLater so it runs after the current menu event
            // finishes dispatching.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        IConfigServer server = ((IConfigBean)((ConfigBeanModel)getModel()).getData()).getConfigServer();
                        String version = getPlugin().getAttributes().getConfigVersion();
                        IConfigType type = server.loadConfigType(m_factory.getType(), version);
                        // Each new bean gets a unique path made of the plugin path plus a fresh
                        // GUID.
                        String name = getPlugin().getPluginPath() + "/" + ConfigFactory.createGUID();

                        // If the acceptor being edited is a prototype, the new protocol is created
                        // as a template too.
                        boolean template = ((ConfigBeanModel)getModel()).getData() instanceof IConfigPrototype;
                        IConfigBean bean = ConfigHelper.createBean(server,
                                                                   name,
                                                                   m_factory.getType(),
                                                                   version,
                                                                   getPlugin().getAttributes().getProductVersion(),
                                                                   template);

                        // the factory might return no dialog
                        JConfigDialog dialog = m_factory.getDialog(JAcceptorsDirectDialog.this, type);
                        // Some factories supply no dialog, so the default protocols dialog is used
                        // in that case.
                        if (dialog == null)
                            dialog = new JProtocolsDefaultDialog(JAcceptorsDirectDialog.this, type);

                        // add content map defaults                            
                        addDefinitionDefaults(bean, m_factory.getContentMapFilter());

                        dialog.setValidator(new ConfigBeanValidator());
                        dialog.editInstance(getPlugin(), new ConfigBeanModel(bean, ConfigFactory.createGUID()), true);
                        dialog.setVisible(true);

                        // Only close command 0 adds the row; any other result leaves the table
                        // unchanged.
                        if (dialog.getCloseCommand() == 0)
                        {
                            ((IModelTableModel)m_protocols.getModel()).addRow(dialog.getModel());
                        }                            
                    }
                    catch (Exception e)
                    {
                        MgmtConsole.getMgmtConsole().notifyMessage(4,
                                                                   "Unable to create new protocol.",
                                                                   e,
                                                                   true);
                    }
                }
            });
        }
    }


    /**
     * Edits the selected protocol with the dialog of the factory whose type equals the row's
     * config type name.
     */
    class EditProtocolAction extends BasicPluginAction
    {
        EditProtocolAction(IPlugin plugin)
        {
            super(plugin, RES_EDIT);
        }

        public void actionPerformed(ActionEvent evt)
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        int selRow = m_protocols.getSelectedRow();
                        if ( selRow != -1 )
                        {
                            ConfigBeanModel rowModel =
                                (ConfigBeanModel)((IModelTableModel)m_protocols.getModel()).getRowModel(selRow);
                            // rowModel comes straight from the table model; a null entry there
                            // would throw and be reported below.
                            IConfigBean rowBean = (IConfigBean)rowModel.getData();
                            String rowType = rowBean.getConfigType().getName();
                            IProtocolConfigFactory factory = getFactory(rowType);
                            // If no factory declares the row's type, nothing happens and no
                            // message is shown.
                            if (factory != null)
                            {
                                JConfigDialog dialog = factory.getDialog(JAcceptorsDirectDialog.this, rowBean.getConfigType());
                                if (dialog == null) {
                                    dialog = new JProtocolsDefaultDialog(JAcceptorsDirectDialog.this, rowBean.getConfigType());
                                }
                                if (dialog != null)
                                {
                                    dialog.setValidator(new ConfigBeanValidator());
                                    dialog.editInstance(getPlugin(), rowModel, false);
                                    dialog.setVisible(true);
        
                                    // The existing row model is passed to the dialog. On close
                                    // command 0 the row is redrawn, which requires the table model
                                    // to extend AbstractTableModel.
                                    if (dialog.getCloseCommand() == 0)
                                    {
                                        ((AbstractTableModel)m_protocols.getModel()).fireTableRowsUpdated(selRow, selRow);
                                    }                            
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        MgmtConsole.getMgmtConsole().notifyMessage(4,
                                                                   "Unable to edit protocol.",
                                                                   e,
                                                                   true);
                    }
                }
            });
        }

        /**
         * Linear search over the inbound factory list: null entries are skipped and the first
         * factory whose type matches wins. A null list or no match returns null.
         */
        private IProtocolConfigFactory getFactory(String type) throws Exception
        {
            List list = MQPluginFactory.getInboundList();
            if (list != null)
            {
                for (int i = 0; i< list.size(); ++i)
                {
                    IProtocolConfigFactory factory = (IProtocolConfigFactory)list.get(i);
                    if (factory != null)
                    {
                        if (factory.getType().equals(type))
                        {
                            return factory;
                        }
                    }
                }
            }
            return null;
        }
    }

    /**
     * Asks for confirmation when any selected row is a prototype that still has instances, then
     * hands the event to the base action, whose target is the panel's original remove action.
     */
    final class RemoveProtocolAction extends BasicPluginAction
    {
        RemoveProtocolAction(IPlugin plugin, Action target)
        {
            super(plugin, RES_REMOVE);
            setTargetAction(target);
        }
        
        public void actionPerformed(final ActionEvent evt)
        {
        	/** TEMPLATE TEST */
        	try {
        		int [] sel = m_protocols.getSelectedRows();
        		
    			boolean hasPrototypeInstances = false;
        		// The loop stops at the first prototype with instances, so one confirmation covers
        		// the whole selection.
        		for(int i=0; i<sel.length; i++) {
                      		                            
        			ConfigBeanModel rowModel = (ConfigBeanModel) ((IModelTableModel)
    					m_protocols.getModel()).getRowModel(sel[i]);
    				IConfigBean currBean = (IConfigBean)rowModel.getData();
    		    				                                       	
		    	    if ( currBean != null && (currBean instanceof IConfigPrototype &&
		    	    					((IConfigPrototype)currBean).getPrototypeInstances().size() > 0)) {
		    	    	hasPrototypeInstances = true;
		    	    	break;
		    	    }
    		     				   	
				} //end for
				
    		    if (hasPrototypeInstances) {
		    					    		
		    	    // Only an explicit "Yes" goes on to remove the rows. Any other dialog result
		    	    // cancels.
		    	    if (MgmtConsole.getMgmtConsole().showConfirmDialog("Deleting a protocol " +
		    		    "template will remove all linked instances.\nAre you sure you want to " +
		    		    "delete?", "Delete Protocol Template", JOptionPane.QUESTION_MESSAGE, 
		    		    JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
		    	    	return;
		    	    
		    	}
		    	    		    		
    		} catch (Exception e) {
    			// Any error during the check aborts the removal, so no rows are removed.
    			MgmtConsole.getMgmtConsole().notifyMessage(3,
                        	"Failed to delete Protocol(s) - failed template checks.",
                        	e,
                        	false);			    	    	
    			return;
        	}
        	/** END TEMPLATE TEST, INVOKE TARGET */

        	super.actionPerformed ( evt );

        }
    }

    /**
     * Lets the user pick existing web-service protocol folders and adds each one's "_Default"
     * element as a row.
     */
    class WSProtocolChooseAction extends BasicPluginAction
    {
        WSProtocolChooseAction (IPlugin plugin)
        {
            super(plugin,"wsprotocol.chooser");
        }

        public void actionPerformed(ActionEvent evt)
        {
            IConfigServer server = ((IConfigBean)((ConfigBeanModel)getModel()).getData()).getConfigServer();

            JPropSheetDialog dialog = new WSProtocolChooserDialog (JAcceptorsDirectDialog.this.getPluginContext(), server, new WSProtocolElementFilter());

            try
            {
                // An empty map is the chooser's model. After close command 0 its keys are the
                // chosen config IDs.
                dialog.editInstance(getPlugin(),new HashMap(), false);
                dialog.setVisible(true);
                
                if (dialog.getCloseCommand() == 0)
                {
                    Map pData = (HashMap)dialog.getModel();
                    Iterator it = pData.keySet().iterator();
                    while (it.hasNext())
                    {
                        Object configID = it.next();

                        // Each ID gets "/_Default" appended: "/ws/Orders" loads
                        // "/ws/Orders/_Default". A duplicate throws and stops the loop, but rows
                        // already added in this pass stay in the table.
                        if ( !isUniqueConfiguration ( configID + "/_Default" ))
                        {
                            throw new Exception ("Duplicate. Already in a list");
                        }
                        IConfigBean protocol = (IConfigBean)server.loadConfigElement((String)configID + "/_Default");
                        ((IModelTableModel)m_protocols.getModel()).addRow(new ConfigBeanModel(protocol));
                    }
                }
            }
            catch (Exception e)
            {
                MgmtConsole.getMgmtConsole().notifyMessage(4,
                		                                   "Unable to add WebService Protocol.",
                		                                   e,
                                                           true);
            }
        }

        // Must be unique
        private boolean isUniqueConfiguration(String configID)
        {
            // Checks against the rows of the protocols table, comparing full bean names of
            // WebService protocol entries only.
            IModelTableModel model = (IModelTableModel)m_protocols.getModel();
            // Rows of any other type can never block an ID, and an empty table always returns
            // true.
            for (int i = 0; i < m_protocols.getModel().getRowCount(); i++) {
                ConfigBeanModel rowModel = (ConfigBeanModel)model.getRowModel(i);
                IConfigBean bean = (rowModel != null) ? (IConfigBean)rowModel.getData() : null;
                if (bean != null && bean.getConfigType().getName().equals("MQ_WS_PROTOCOL"))
                {
                    if (bean.getName().equals(configID)) {
                        return false;
                    }
                }
            }
            return true;
        }
    }
    
    /**
     * A chooser whose owner is always the management console and whose resource id is
     * "wsprotocol_chooser".
     */
    public class WSProtocolChooserDialog extends ComponentChooserDialog
    {
        public WSProtocolChooserDialog(IPluginContext context, IConfigServer server, IPluginFilter filter)
        {
            super(MgmtConsole.getMgmtConsole(),"wsprotocol_chooser", context, server, filter, false);
        }
    }

    /**
     * Decides which chooser entries are shown. Names whose last segment starts with "_" (such as
     * "_Default") are hidden. Entries with no TYPE are shown only if they carry "_FOLDER_NAME",
     * and typed entries are shown only when the type is "MQ_WS_PROTOCOL".
     */
    class WSProtocolElementFilter implements IPluginFilter
    {
        public WSProtocolElementFilter()
        {
        }

        public boolean isPluginVisible(Object destination, Object pluginData)
        {
        	try
        	{
	            Map map = (HashMap)pluginData;

	            String name = (String) map.get ("_FOLDER_NAME");
	            if ( name == null )
	            {
		            // fall back to the element identity
		            name = ((IElementIdentity)map.get("_ELEMENT_IDENTITY")).getName();
                }
                // With no '/', lastIndexOf gives -1, so the whole name is kept; "/ws/Orders"
                // becomes "Orders".
                name = name.substring(name.lastIndexOf('/') + 1);
                if (name.startsWith("_"))
                {
                    return false;
                }
	            String type = (String)map.get("TYPE");
	            String version = (String)map.get("CONFIG_VERSION");
	
	            if (type == null)
	            {
	                if (!map.containsKey("_FOLDER_NAME"))
	                    return false;
	                else
	                    return true;
	
	            } else
                if ("MQ_WS_PROTOCOL".equals(type))
                    return true;
            } catch ( Exception e )
            {
                MgmtConsole.displayMessage(4,
        							   "Error filtering components.",
        							   e,
        							   true);
				// After an error, such as a missing identity or a failed cast, the entry is
				// reported and still shown.
				return true;
            }
            return false;
        }
    }

	/**
	 * Returns the table's current rows, so it is valid only between makeExtendedPanel and
	 * maCleanup.
	 */
	public List getProtocolList()
	{
		return ((IModelTableModel)m_protocols.getModel()).getContents();
	}
        
    /**
     * A null filter matches nothing, so every default row is added.
     */
    private boolean isInFilter(String [] filter, String value)
    {
    	if(filter == null)
    	{
    		return false;
    	}
    	
    	for(int i = 0; i < filter.length; i++)
    	{
    		if(filter[i].equals(value))
    		{
    			return true;
    		}
    	}

    	return false;    	
    }    

	/**
	 * Seeds the protocol's content map from DEFAULT_CONTENT_MAP, leaving out rows whose JMS type
	 * is in the filter. A list-shaped map gets the items appended in order. A map-shaped one
	 * stores each item under a fresh GUID key, so keys never collide. For example, the filter
	 * {"BYTES"} leaves 4 of the 6 rows, and any other attribute shape adds nothing.
	 */
	private void addDefinitionDefaults(IConfigBean protocolBean, String [] filter) throws ConfigServiceException
	{
		Object contentMap = protocolBean.getAttribute(AcceptorsPlugin.DIRECT_CONTENT_MAP);
		if (contentMap instanceof IAttributeList)
		{
			IAttributeList cmap = (IAttributeList)contentMap;
			for (int i = 0; i < DEFAULT_CONTENT_MAP.length; ++i)
			{
				if(!isInFilter(filter, DEFAULT_CONTENT_MAP[i][1]))
				{
					IAttributeMap item = cmap.createAttributeMap(AcceptorsPlugin.DIRECT_CONTENT_MAP_ITEM.toString());
					item.setAttribute(AcceptorsPlugin.DIRECT_CONTENT_HTTP, DEFAULT_CONTENT_MAP[i][0]);
					item.setAttribute(AcceptorsPlugin.DIRECT_CONTENT_JMS, DEFAULT_CONTENT_MAP[i][1]);
					cmap.addAttribute(item); 
				}
			}
		}
		else if (contentMap instanceof IAttributeMap)
		{
			IAttributeMap cmap = (IAttributeMap)contentMap;
			for (int i = 0; i < DEFAULT_CONTENT_MAP.length; ++i)
			{
				if(!isInFilter(filter, DEFAULT_CONTENT_MAP[i][1]))
				{
					IAttributeMap item = cmap.createAttributeMap(AcceptorsPlugin.DIRECT_CONTENT_MAP_ITEM.toString());
					item.setAttribute(AcceptorsPlugin.DIRECT_CONTENT_HTTP, DEFAULT_CONTENT_MAP[i][0]);
					item.setAttribute(AcceptorsPlugin.DIRECT_CONTENT_JMS, DEFAULT_CONTENT_MAP[i][1]);
					cmap.setAttribute(ConfigFactory.createGUID(), item); 
				}
			}
		}
	}

    /* 
     * Whether the acceptor is secure and the SSL tab has client authentication enabled
     */

    public boolean isSSLEnabled()
    {
    	// m_secure belongs to the base dialog, and both checkboxes are read directly.
    	return (m_secure.isSelected() && m_ssl.m_caEnable.isSelected());
    }

    /**
     * Sets the inherited type tip for each cell before delegating: "MQ_WS_PROTOCOL" for
     * web-service rows and "Protocol" for the rest.
     */
    class ProtocolTableCellRenderer extends ConfigElementTableCellRenderer {
        public ProtocolTableCellRenderer(String typeTip, IConfigPath name)
        {
            super(typeTip, name);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
        	// When the model is not a ModelListTableModel or the row is not a ConfigBeanModel, the
        	// tip is left as the previous cell set it.
        	if ( table.getModel() instanceof ModelListTableModel )
        	{
        		ModelListTableModel model = (ModelListTableModel)table.getModel();
        		Object rowModel = model.getRowModel ( row);
        		if ( rowModel instanceof ConfigBeanModel )
        		{
        			IConfigBean bean = (IConfigBean)((ConfigBeanModel)rowModel).getData();
        			if ( bean != null && bean.getConfigType().getName().equals("MQ_WS_PROTOCOL") )
        			{
        				super.m_typeTip = "MQ_WS_PROTOCOL";
        			} else
                    {
                        super.m_typeTip = "Protocol";
                    }
        		}
         	}
            
            return super.getTableCellRendererComponent ( table, value, isSelected, hasFocus, row, column );
        }
    }
}
