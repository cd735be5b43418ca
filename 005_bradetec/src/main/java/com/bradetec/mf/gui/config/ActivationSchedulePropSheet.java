/*
 * Builds a tabbed property dialog for an activation schedule configuration: a General tab holds a
 * read-only container reference with a browse button plus retry settings, and a Schedule tab holds
 * a table of schedule entries. initForm binds the fields and the table to model aspects, and it
 * relies on m_containerButton and m_table, which the panel builders called from initUI create, so
 * initUI has to run first. The browse button opens a component chooser limited by ScheduleFilter.
 * The add and edit buttons open ActivationEntryPropSheet for one entry and change the table only
 * when that dialog closes with command 0. The time and date columns each show part of the same
 * ';'-separated occurs value.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.ComponentChooserDialog;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.TableAttributeMapColumn;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.JBrowseButton;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.gui.util.JRowTableButtonPanel;
import com.bradetec.ma.gui.util.JTableAttributeMapAspectAdapter;
import com.bradetec.ma.gui.util.ReferenceToStringConverter;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginFilter;
import com.bradetec.mf.common.config.IElementIdentity;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.util.ConfigHelper;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import modelobjects.framework.EditRule;
import modelobjects.framework.IntToStringConverter;
import modelobjects.framework.LongToStringConverter;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.ViewValueConverter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.swing.JTextFieldAdapter;

public class ActivationSchedulePropSheet extends JConfigTabbedDialog {

	/**
	 * Columns of the schedule table. Time and Date both read SCHEDULE_OCCURS_VALUE and differ only
	 * in which ';'-separated part they show.
	 */
	private static final TableColumn[] COLUMN = {
		new TableAttributeMapColumn(0, ActivationDaemonPlugin.SCHEDULE_ACTION_TYPE, "Action", 20),
		new TableAttributeMapColumn(1, ActivationDaemonPlugin.SCHEDULE_OCCURS_TYPE, "Type", 20),
		new TimeTableColumn(2, ActivationDaemonPlugin.SCHEDULE_OCCURS_VALUE, "Time", 20),
		new DateTableColumn(3, ActivationDaemonPlugin.SCHEDULE_OCCURS_VALUE, "Date", 40)
		};

   protected JTextField 	m_container       = new JTextField();
   protected JTextField 	m_retryTimes      = new JTextField();
   protected JTextField 	m_retryInterval   = new JTextField();
   /**
    * Stays null until makeSchedulePanel runs, which is why maCleanup checks it.
    */
   protected JRowTable	   m_table;
   protected JButton        m_containerButton;
   /**
    * Shared with ReferenceToStringConverter for the container field and with the chooser dialog
    * opened by BrowseAction.
    */
   protected IConfigServer m_server;
   
   public ActivationSchedulePropSheet(JMAFrame parent, IConfigServer server, IAttributeDescription type)
   {
	  // Both constructors pass the same "activation.schedule" key and differ only in the kind of
	  // parent window.
	  super(parent, "activation.schedule", type);
	  m_server = server;
   }

   public ActivationSchedulePropSheet(JConfigDialog parent, IConfigServer server, IAttributeDescription type)
   {
	  super(parent, "activation.schedule", type);
	  m_server = server;
   }   
   
   public void initUI() throws Exception
   {
	  // Tabs appear in the order they are added. Building each panel also creates
	  // m_containerButton and m_table, which initForm then binds.
	  addTabPanel("General", makeGeneralPanel());
	  addTabPanel("Schedule", makeSchedulePanel());

   }

   public void initForm() throws Exception
   {
	   // Adapters for the 'General Panel'
	   new JTextFieldAndButtonAdapter(
									   getModelAspectId(ActivationDaemonPlugin.CONTAINER_REF),           
									   m_container,
									   m_containerButton,
									   EditRule.FOR_INIT,
									   new ReferenceToStringConverter(m_server),
									   getEditForm().getModelEditMediator());

	   // Retry times is converted as an int and the retry interval as a long. makeGeneralPanel
	   // labels the interval in seconds.
	   createJTextFieldAdapter(ActivationDaemonPlugin.RETRY_TIMES, m_retryTimes, new IntToStringConverter());
	   createJTextFieldAdapter(ActivationDaemonPlugin.RETRY_INTERVAL, m_retryInterval, new LongToStringConverter());
	   
	   // Adapters for the 'Schedule Panel'
	   new JTableAttributeMapAspectAdapter(
								getModelAspectId(ActivationDaemonPlugin.SCHEDULES),
								m_table,
								EditRule.ALWAYS,
								getEditForm().getModelEditMediator());
   }

	/**
	 * Runs the inherited cleanup first, then releases the table. The table is missing if the
	 * Schedule panel was never built.
	 */
	protected void maCleanup() {
		super.maCleanup();
		if (m_table != null) {
			m_table.cleanup();
		}
	}

   // :TODO: move these localized strings into resources
   private JPanel makeGeneralPanel()
   {
	  // Unit text shown beside the retry interval field.
	  String unitSec = getResourceUnit("seconds");
	  
	  // The browse button has to exist before initForm, which hands it to the container adapter so
	  // that it follows the edit state.
	  m_containerButton = new JBrowseButton(new BrowseAction(getPlugin()));

	  JPartitionPanel container_panel = new JPartitionPanel("Container Information");
	  container_panel.addRow(getResourceLabel(ConfigBeanModel.NAME, "MF_ACTIVATION_DAEMON.CONTAINER_NAME"), new JComponent[]{m_container, m_containerButton});

	  JPartitionPanel retry_panel = new JPartitionPanel("Retry Rules");
	  retry_panel.addRow(getResourceLabel(ActivationDaemonPlugin.RETRY_TIMES), m_retryTimes);
	  retry_panel.addRow(getResourceLabel(ActivationDaemonPlugin.RETRY_INTERVAL), m_retryInterval, unitSec);
	  JPartitionPanel panel =  new JPartitionPanel(true, "p,p", null);
	  panel.add(container_panel);
	  panel.add(retry_panel);

	  return JPartitionPanel.wrap(panel);
   }

	private JPanel makeSchedulePanel() {

		// COLUMN is shared by every instance because it is static, so each table is built from the
		// same column objects.
		m_table = new JRowTable(COLUMN, this.getClass().getName());
		ExtendedJScrollPane scrollPane = new ExtendedJScrollPane(m_table);
		JRowTableButtonPanel panelButton = new JRowTableButtonPanel(m_table);

		// Adding and editing rows both go through the entry dialog; see AddAction and EditAction.
		panelButton.setAddAction(new AddAction()); 
		panelButton.setEditAction(new EditAction());

		JPartitionPanel tablePanel = new JPartitionPanel(false, "r,p", null);
		tablePanel.add(scrollPane);
		tablePanel.add(panelButton);
		
		return tablePanel;
	}
   
   protected String getDialogTitle(boolean isNew, boolean isTemplate) 
   {
	  // A new instance gets the create title, and any other instance gets the edit title.
	  if(isNew) {
		 return ResourceManager.getString(getClass(), "dialog.activation.schedule.title");
	  }
	  return ResourceManager.getString(getClass(), "dialog.activation.schedule.edit.title");
   }

   public String getTypedResourceKey()
   {
	  // Matches the prefix of the explicit container-name resource key used in makeGeneralPanel.
	  return "MF_ACTIVATION_DAEMON";
   }
   
   /**
    * Binds the container reference to a text field that cannot be typed into. The value changes
    * only through the browse button, which BrowseAction uses to set the field text.
    */
   class JTextFieldAndButtonAdapter extends JTextFieldAdapter
   {
   		private JButton m_button;
   		
   		public JTextFieldAndButtonAdapter(ModelAspectId modelAspectId,
								          JTextField viewComponent,
								          JButton buttonComponent,
								          EditRule editRule, 
								          ViewValueConverter viewValueConverter, 
								          ModelEditMediator modelEditMediator)
   		{
   			super(modelAspectId, viewComponent, editRule, viewValueConverter, modelEditMediator);
   			m_button = buttonComponent;
   		}
   		
   		public void setEditable(boolean editable)
   		{
   			super.setEditable(false);	// the text field is never editable by hand;
   			if(m_button != null)		// only the browse button follows the edit state
   			{
   				m_button.setEnabled(editable);
   			}
   		}
   }
   
   /**
    * Decides which entries the container chooser shows. pluginData is expected to be a HashMap.
    * Names whose last path segment starts with '_' are hidden. Typed entries are shown only if
    * TYPE is "MF_CONTAINER" and TEMPLATE_TYPE is not "prototype" in any letter case. Untyped
    * entries are shown only if they carry _FOLDER_NAME. Any exception, such as a wrong map class
    * or a missing identity, is printed, reported to the console and hides the entry.
    */
   class ScheduleFilter implements IPluginFilter 
   {
		public boolean isPluginVisible(Object destination, Object pluginData) 
		{	    	
	    	try 
                {                    
                    Map map = (HashMap)pluginData;

                    String name = (String)map.get("_FOLDER_NAME");
                    if (name == null) 
                    {
                        // Falls back to the element identity's name when no folder name is
                        // present.
                        name = ((IElementIdentity)map.get("_ELEMENT_IDENTITY")).getName();
                    }
                    
                    // Keeps the text after the last '/'. For example "root/containers/c1" becomes
                    // "c1". With no '/', lastIndexOf gives -1, so substring(0) keeps the whole
                    // name.
                    name = name.substring(name.lastIndexOf('/') + 1);
                    if (name.startsWith("_")) 
                    {
                        return false;
                    }

                    String type = (String)map.get("TYPE");
                    if (type != null) 
                    {
                    	String templateType = (String)map.get("TEMPLATE_TYPE");
                    	if ((templateType != null) && templateType.equalsIgnoreCase("prototype"))
                    	{
                    		return false;
                    	}
                        
                    	if ((type != null) && ("MF_CONTAINER".equals(type)))
                    	{
                    		return true;
                    	}
                        else
				        {
					    	return false;
				        }
                    }
		    	else if (!map.containsKey("_FOLDER_NAME")) 
                    {
                        return false;
                    }

		    	return true;
                }
	    	catch (Exception e) 
                {
			e.printStackTrace();
			MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
		}
	    	
	    	return false;
		}		
   
   }
	/**
	 * Opens the component chooser and copies the chosen reference into the read-only container
	 * field.
	 */
	class BrowseAction extends BasicPluginAction {
		public BrowseAction(IPlugin plugin) {
			super(plugin, "activation_daemon.schedule.choose");
		}

		public void actionPerformed(ActionEvent evt) {

			// Deferred to a later turn of the Swing event queue, so the dialog opens after the
			// button event has finished.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					getPlugin().getPluginContext();
					IPluginFilter filter = new ScheduleFilter(); 

					JPropSheetDialog dialog =
						new ComponentChooserDialog(ActivationSchedulePropSheet.this, "activationdaemon.choose", ActivationSchedulePropSheet.this.getPluginContext(), m_server, filter, false);

					try {	
						// The chooser starts from an empty map. Its close command is read right
						// after setVisible, and 0 means the choice is accepted.
						dialog.editInstance(getPlugin(), new HashMap(), false);
						dialog.setVisible(true);
						if (dialog.getCloseCommand() == 0) {	
							Map map = (HashMap) dialog.getModel();
							if ((map != null) && (!map.isEmpty())) {	
								// The chosen references are the map's keys. Only the first key is
								// used, and with more than one key the HashMap's iteration order
								// decides which one.
								String[] names = (String[]) map.keySet().toArray(new String[0]);
                                                                m_container.setText(ReferenceToStringConverter.convertToView(names[0]));
							}
						}
					} catch (Exception e) {
						MgmtConsole.displayMessage(4, "Error in BrowseAction.", e, true);
					}
				}
			});
		}
	}

	/**
	 * Creates a new schedule entry in the configuration data, lets the user fill it in, and shows
	 * it in the table once confirmed.
	 */
	class AddAction extends BasicGuiAction 
	{
		AddAction()	{ super("activation_daemon.schedule.add"); }

		public void actionPerformed(ActionEvent evt) 
		{
			SwingUtilities.invokeLater(new Runnable() 
					{
						public void run() 
						{
						// Add a new ActivationEntry
						try 
						{
							// NOTE AttributeDescriptions and AttributeMaps must be used
							// to ensure that a new attribtue map is created at the correct
							// location in the schedule configuration.
							
							//
							// Create the new AttributeMap for the entry.
							//
							ConfigBeanModel model = (ConfigBeanModel)ActivationSchedulePropSheet.this.getModel();
							// subType describes one schedule entry. createChild yields the
							// SCHEDULES container within the model data, and the new entry map is
							// created in it, named after the last component of SCHEDULES_SCHEDULE.
							IAttributeDescription subType = model.getType().getAttributeDescription(ActivationDaemonPlugin.SCHEDULES_SCHEDULE);
							Object parent = ConfigHelper.createChild(model.getData(), ActivationDaemonPlugin.SCHEDULES);
							IAttributeMap newMap = ((IAttributeMap)parent).createAttributeMap(ActivationDaemonPlugin.SCHEDULES_SCHEDULE.getLastComponent());
							
							// Instantiate model for entry.
							ConfigBeanModel rowModel = new ConfigBeanModel(newMap, subType, ConfigFactory.createGUID());
						
							// The entry dialog is given the type of the new row model, and
							// editInstance receives true because the entry is new.
							JPropSheetDialog dialog = new ActivationEntryPropSheet(
														ActivationSchedulePropSheet.this,
														rowModel.getType());
							
							dialog.editInstance(ActivationSchedulePropSheet.this.getPlugin(), rowModel, true);
							dialog.setVisible(true);
											
							// The row is added to the table only when the dialog closes with 0.
							// The attribute map was created before the dialog opened, whatever the
							// result.
							if (dialog.getCloseCommand() == 0) 
							{
								((IModelTableModel)m_table.getModel()).addRow(rowModel);
							}
						} 
						catch (Exception e) 
						{
							MgmtConsole.displayMessage(4, "Error in AddAction.", e, true);
						}
		
						}
					});
		}
	}

	/**
	 * Re-opens the entry dialog for the selected row and edits that row's model in place.
	 */
	class EditAction extends BasicGuiAction {
		EditAction() { super("activation_daemon.schedule.edit"); }

		public void actionPerformed(ActionEvent evt) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					try {
						int sel = m_table.getSelectedRow();
	 
						ConfigBeanModel model = (ConfigBeanModel)((IModelTableModel)m_table.getModel()).getRowModel(sel);
						JPropSheetDialog dialog = new ActivationEntryPropSheet(ActivationSchedulePropSheet.this, model.getType());

						dialog.editInstance(ActivationSchedulePropSheet.this.getPlugin(), model, false);
						dialog.setVisible(true);
						
						// Fires an update for just the edited row, so the Time and Date columns
						// re-read the changed occurs value.
						if (dialog.getCloseCommand() == 0) 
						{
							((AbstractTableModel)m_table.getModel()).fireTableRowsUpdated(sel, sel);
						}
					} 
					catch (Exception e) 
					{
						MgmtConsole.displayMessage(4, "Error in EditAction.", e, true);
					}
				}
			});
		}
	}
	
	/**
	 * Shows the time part of the occurs value.
	 */
	static class TimeTableColumn extends TableAttributeMapColumn
	{
		public TimeTableColumn(int  modelIndex,
								IConfigPath configPath,
								String title,
								int    defaultWidth)
		{
			super(modelIndex, configPath, title, defaultWidth);
		}
	
		public Object getColumnValue(Object rowModel)
		{
			String value = (String) super.getColumnValue(rowModel);
			
			// Keep only the time part before the first ';'.
			int index = value.indexOf(";");
			// The text before the first ';' is kept. For example "10:00;2" shows "10:00", and a
			// value with no ';' is shown whole.
			return (index >= 0) ? value.substring(0, index) : value;			
		}
	}
	
	static class DateTableColumn extends TableAttributeMapColumn
	{
		public DateTableColumn(	int 		modelIndex,
								IConfigPath configPath,
								String		title,
								int			defaultWidth)
		{
			super(modelIndex, configPath, title, defaultWidth);			
		}
	
		/**
		 * Shows the date part of the occurs value, which depends on the occurs type. With a value
		 * of "10:00;2", weekly shows the DOW entry for 2 and monthly shows "2". With "10:00;15;3",
		 * yearly shows "15 " followed by the MOY entry for 3. Daily shows nothing. A field count
		 * that does not match the type appends " (invalid)", and any other type shows the raw
		 * value.
		 */
		public Object getColumnValue(Object rowModel)
		{
			String value = (String) super.getColumnValue(rowModel);
			
			// Occurs value holds the time followed by ';'-separated date fields
			// depending on the occurs type.
			String type = (String) getColumnValue(rowModel, ActivationDaemonPlugin.SCHEDULE_OCCURS_TYPE);
	
			if ("daily".equals(type)) {
				// No date reported for a daily occurence.
				value = null;
			} else if ("weekly".equals(type)) {
				// Convert day number to day of week name.
				String[] split = split(value,";");
				if (split.length != 2) {
					value = value + " (invalid)";
				} else {
					value = (String) ActivationEntryPropSheet.DOW.get(stringToInt(split[1]));
				}
			} else if ("monthly".equals(type)) {
				// Report just day
				String[] split = split(value,";");
				if (split.length != 2) {
					value = value + " (invalid)";
				} else {
					value = split[1];						
				}
			} else if ("yearly".equals(type)) {
				// Report day and month name
				String[] split = split(value,";");
				if (split.length != 3) {
					value = value + " (invalid)";
				} else {
					value = split[1] + " " + (String) ActivationEntryPropSheet.MOY.get(stringToInt(split[2]));						
				}
			}
													
			return value;			
		}
		
		private String[] split(String value, String delimiter) {
			// StringTokenizer skips empty fields, so "10:00;;3" gives 2 tokens, not 3. The result
			// array is sized from countTokens before any token is read.
			StringTokenizer st = new StringTokenizer(value,";"); 
			
			String[] res = new String[st.countTokens()];
			int i = 0;
			
			while (st.hasMoreTokens()) {
				res[i++] = st.nextToken();
			}
			
			return res;			
		}
		
		private int stringToInt(String value) {
			// Returns -1 when parsing fails, after showing an error message. That -1 is then used
			// as the lookup key in DOW or MOY.
			int res = -1;
			
			try {
				res = Integer.parseInt(value);
			} catch (Exception e) {
				MgmtConsole.displayMessage(4, "Error parsing integer string.", e, true);
			}
			
			return res;			
		}
	}
		
}
