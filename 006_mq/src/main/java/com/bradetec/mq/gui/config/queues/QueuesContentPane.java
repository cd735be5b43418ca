/*
 * Shows a broker configuration's queues as a table of config beans with five columns, and offers
 * delete and properties actions on the selected rows. getRowModel loads the plugin's config bean
 * from the config server and wraps its QUEUES attribute map as the table's row source;
 * canAddRowToModel then drops rows whose view name starts with "SonicMQ." unless system queues are
 * being viewed. Both actions defer their work to the Swing event thread, load the bean again,
 * store it (committing when the server is transacted) and refresh the table. For a template
 * prototype plugin, names are drawn in bold italic and the delete prompt warns about linked broker
 * instances.
 */
package com.bradetec.mq.gui.config.queues;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.table.ConfigBeanTableColumn;
import com.bradetec.ma.gui.table.ConfigBeanTableContentPane;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.YesNoTableCellRenderer;
import com.bradetec.ma.gui.util.BasicAction;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.ExtendedJTable;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mq.gui.config.BrokerPlugin;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.IConfigType;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

public class QueuesContentPane extends ConfigBeanTableContentPane
{
	
	/**
	 * Path built by appending the QUEUES element to the broker plugin's queues reference path.
	 */
	public static final IConfigPath QUEUES_REF = ConfigFactory.createConfigPath(BrokerPlugin.REF_QUEUES).append("QUEUES");
	/**
	 * Delete prompt for ordinary plugins; the template variant is chosen instead when the plugin
	 * is a template prototype.
	 */
	private static final String MSG_DEL = "Are you sure you want to delete the selected queue(s)?";
	private static final String MSG_DEL_TEMPLATE = "Are you sure you want to delete the selected " +
			"queue(s)?\n\nWarning: Deleting template queue(s) will impact all linked broker " +
			"instances of this configuration.";
	
	public QueuesContentPane(IPlugin plugin){
		super(plugin);
	}
	
	public TableColumn[] getColumns()
	{
		String label1 = getColumnLabel(QueuePropSheet.CP_QUEUE_NAME);
		String label2 = getColumnLabel(QueuePropSheet.CP_GLOBAL);
		String label3 = getColumnLabel(QueuePropSheet.CP_READ_EXCLUSIVE);
		String label4 = getColumnLabel(QueuePropSheet.CP_QUEUE_SAVE_THRESHOLD);
		String label5 = getColumnLabel(QueuePropSheet.CP_QUEUE_MAX_SIZE);
		
		// Each column's index matches its position in this array and the order of its label above;
		// every column gets width 20.
		TableColumn[] col = {new ConfigBeanTableColumn(0, QueuePropSheet.CP_QUEUE_NAME,
															label1, 20), 
									new ConfigBeanTableColumn(1, QueuePropSheet.CP_GLOBAL,
											 				label2, 20),
									new ConfigBeanTableColumn(2, QueuePropSheet.CP_READ_EXCLUSIVE,
															label3, 20),
									new ConfigBeanTableColumn(3, QueuePropSheet.CP_QUEUE_SAVE_THRESHOLD,
															label4, 20),
									new ConfigBeanTableColumn(4, QueuePropSheet.CP_QUEUE_MAX_SIZE,
																label5, 20)
								};
							
		// Highlight queues referenced from a broker template?
		if (((IConfigPlugin) getPlugin()).isTemplatePrototype())
		{
		    // The renderer sets its font on every cell it draws, so in template mode all queue
		    // names in column 0 are highlighted.
		    col[0].setCellRenderer(new QueueTemplateTableCellRenderer());
		}
							
		// Columns 1 and 2 hold the global and read-exclusive flags, so they are shown as yes/no
		// text.
		col[1].setCellRenderer(YesNoTableCellRenderer.getInstance());	
		col[2].setCellRenderer(YesNoTableCellRenderer.getInstance());	
									

		return col;
	}
	

	public void filterData(boolean bFilter) {
		// Register the current plugin as the source of data, picking up any change
		// of plugin (template or broker instance).
	    setTableData(getPlugin());
	}
	

	private String getColumnLabel( IConfigPath fieldPath )
	{
		// The key is built as "config." + the path's string form + ".label" and looked up relative
		// to this class's resources.
		return ResourceManager.getString(getClass(), "config." + fieldPath.toString() + ".label");
	}

	

	/**
	 * Returns null when any step fails, after reporting the exception to the console with level 4;
	 * a plugin that is not a QueuesPlugin fails at the cast and ends the same way.
	 */
	protected ConfigBeanModel getRowModel(IPlugin plugin) {
		ConfigBeanModel queueModel = null;
		try{
			QueuesPlugin qPlugin = (QueuesPlugin)plugin;

			IConfigServer server  = qPlugin.getPluginContext().getConfigContext().getConfigServer();  
			// The bean is loaded from the server on each call, so the rows reflect the stored
			// configuration.
			IConfigBean qBean =  (IConfigBean)server.loadConfigElement( qPlugin.getPluginPath() );
			IConfigType beanType =  qBean.getConfigType();
			
			// The QUEUES attribute description is paired with its map so the model knows the type
			// of each queue entry.
			IAttributeDescription queueType = 
				beanType.getAttributeDescription(QueuesPlugin.QUEUES);
			IAttributeMap map = (IAttributeMap)qBean.getAttribute(QueuesPlugin.QUEUES);
			queueModel = new ConfigBeanModel(map, queueType, null);
		}catch(Exception e){
			MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e,false);
		}
		return queueModel;
	}

	/**
	 * Suppresses rows representing protected system queues (names starting
	 * with "SonicMQ.") unless the plugin is set to view system queues.
	 */
	protected boolean canAddRowToModel(ConfigBeanModel rowModel) {
		if (!((QueuesPlugin)getPlugin()).isViewSystemQueues()) {
			return !isProtected(rowModel);
		} 
		return true;
	}
	
	/**
	 * Anything that is not a ConfigBeanModel counts as unprotected; the prefix test is
	 * case-sensitive.
	 */
	private boolean isProtected(Object rowModel) {
		boolean res = false;
		if (rowModel instanceof ConfigBeanModel) {
			res = ((ConfigBeanModel)rowModel).getViewName().startsWith("SonicMQ.");
		}
		return res;
	}

	

	public BasicAction getDefaultAction() {
		return new QueuesPropertiesAction((IConfigPlugin) getPlugin() );
	}
	
	/**
	 * Menu type 4 gets the delete item and type 6 the properties item; every other type returns
	 * null, so callers must handle a missing menu.
	 */
	public JComponent[] getMenuItems(int menuType) {
		
		JComponent[] res = null;
		
		switch (menuType) {
			case 4:
				res = new JComponent[] {
					new JBasicMenuItem(new QueuesDeleteAction((IConfigPlugin) getPlugin()))};
				break;
			case 6:
				res = new JComponent[] {
					new JBasicMenuItem(getDefaultAction())};
				break;
		}
		return res;
	}


	class QueuesDeleteAction extends BasicPluginAction {
			
		/**
		 * Constructor
		 * 
		 * @param plugin the owning config plugin
		 */
		public QueuesDeleteAction(IConfigPlugin plugin) {
			super(plugin, "edit.delete");
		}
			
	
		/**
		 * Removes the selected queues from the QUEUES config bean
		 */
		public void actionPerformed(ActionEvent e) {	
			
			SwingUtilities.invokeLater(new Runnable() {
				 public void run() {
					 
					IConfigServer server = null;	
					try {
					    // Template prototypes get the longer message because their queues are
					    // shared by linked broker instances.
					    String msg = (((IConfigPlugin) getPlugin()).isTemplatePrototype()) ? MSG_DEL_TEMPLATE :  MSG_DEL;
						int ret = MgmtConsole.getMgmtConsole().showConfirmDialog(msg,
																					"Delete Queues", 3,
																					0 );
						// Only a return value of 0 proceeds; any other answer leaves the
						// configuration untouched.
						if (ret == 0 ) {
							// The selection is read when the deferred task runs, not when the
							// action fired.
							Object[] selRows = QueuesContentPane.this.getSelectedItems();
							// The server comes from the plugin's own model bean, unlike
							// getRowModel, which uses the plugin context.
							server  = ((IConfigBean)((ConfigBeanModel)getPlugin().getModel()).getData()).getConfigServer();  
							IConfigBean qBean =  (IConfigBean)server.loadConfigElement( getPlugin().getPluginPath() );
							
							IAttributeMap queueMap = (IAttributeMap)qBean.getAttribute(ConfigFactory.createConfigPath("QUEUES"));
					
							for (int i=0; i<selRows.length; i++) {
								ConfigBeanModel rowModel = (ConfigBeanModel)selRows[i];
								// The queue map is keyed by queue name, so each selected row is
								// removed by its QUEUE_NAME attribute.
								String rowName = (String)rowModel.getData().getAttribute("QUEUE_NAME");
								queueMap.removeAttribute(rowName);
							}
							
							// Removals reach the server only here; a failure in the loop above
							// skips the store and reports the error below.
							server.storeConfigElement(qBean);
							if (server.isTransacted()) {
								server.commit();
							}
							// Refreshing rebuilds the rows from the stored bean so deleted queues
							// disappear.
							QueuesContentPane.this.refresh();
						}
					} catch (Exception ex) {
					    MgmtConsole.getMgmtConsole().notifyMessage(4, "Unable to delete the queue(s).", ex, true);
					}
				}
			});
		}
	

		/**
		 * Deletion is disabled if any of the selected rows is a protected
		 * system queue.
		 */
		public boolean isEnabled() {
			// With no rows selected the loop never runs and the action stays enabled; one
			// protected row is enough to disable it.
			Object[] selRows = QueuesContentPane.this.getSelectedItems();
			boolean showDel = true;
			for (int i=0; i<selRows.length; i++) {
				if (isProtected(selRows[i])) {
					showDel = false;
					break;
				}
			}
			return showDel;
		}
	}


	class QueuesPropertiesAction extends BasicPluginAction {
			
		/**
		 * Constructor
		 * 
		 * @param plugin the owning config plugin
		 */
		public QueuesPropertiesAction(IConfigPlugin plugin) {
			super(plugin, "edit.properties");
		}

		public void actionPerformed(ActionEvent e) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					
					try {						
						
						QueuesContentPane cp = QueuesContentPane.this;
						JRowTable table = cp.getTable();
						IModelTableModel tableModel = ((IModelTableModel)table.getModel());
						// isEnabled allows the action only when exactly one row is selected, so
						// this index picks that row.
						int selRow = table.getSelectedRow();
						IAttributeMap map = ((ConfigBeanModel)tableModel.getRowModel(selRow)).getData();
			
						IConfigServer server  = ((IConfigBean)((ConfigBeanModel)getPlugin().getModel()).getData()).getConfigServer();  
						IConfigBean qBean =  (IConfigBean)server.loadConfigElement( getPlugin().getPluginPath() );
						IConfigType queuesType =  qBean.getConfigType();
						// Describes a single entry of the QUEUES map, which the property sheet
						// uses to build its fields.
						IConfigPath subPath = ConfigFactory.createConfigPath("QUEUES.queue");
						IAttributeDescription type = queuesType.getAttributeDescription(subPath);
					
						// A missing CLUSTERED attribute is passed on as false.
						Boolean clustered = (Boolean)map.getAttribute(QueuesPlugin.CLUSTERED);

						JPropSheetDialog dialog = new QueuePropSheet(MgmtConsole.getMgmtConsole(), 
																	type, (clustered==null) ? false : clustered.booleanValue());

						
						dialog.editInstance(getPlugin(),  tableModel.getRowModel(selRow), false);
						dialog.setVisible( true );
						
						// Close command 0 stores the loaded bean and commits; any other close
						// rolls back pending changes on a transacted server.
						if (dialog.getCloseCommand() == 0) {
							server.storeConfigElement(qBean);
							if (server.isTransacted()) {
								server.commit();
							}
							QueuesContentPane.this.refresh();
						} else {
							if (server.isTransacted()) {
								server.rollback();
							}
						}
						
					} catch (Exception ex) {
						MgmtConsole.getMgmtConsole().notifyMessage(4, "Unable to initialize queue property sheet.", ex, true);
					}
				}
			});
		}
		
		public boolean isEnabled () {
			return QueuesContentPane.this.getTable().getSelectedRowCount() == 1;
		}
	}


	
	/**
	 * Table cell renderer which is aware of templates
	 */
	private class QueueTemplateTableCellRenderer extends ExtendedJTable.ExtendedTableCellRenderer
	{
		/**
		 * Derived from the first table rendered and then reused for every later cell.
		 */
		private Font m_highlightFont = null;
	
		protected QueueTemplateTableCellRenderer()
		{
			super(2);
		}
		
		
		public Component getTableCellRendererComponent(JTable table,
													   Object value,
													   boolean isSelected,
													   boolean hasFocus,
													   int row,
													   int column)
		{
		    // The superclass sets up text and colours first; only the font is overridden here.
		    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			if (m_highlightFont == null)
			{
				// Highlight in bold italic
				m_highlightFont = table.getFont().deriveFont(Font.BOLD | Font.ITALIC);
			}

			setFont(m_highlightFont);
			
			return this;
		}
	}
	

}
