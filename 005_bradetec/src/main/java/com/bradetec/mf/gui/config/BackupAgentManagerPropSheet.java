package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.config.JClassesPanel;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IConfigBean;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import modelobjects.framework.EditRule;

/**
 * Backup Agent Manager Properties Sheet provides the GUI access to
 * plugin values.
 */
public class BackupAgentManagerPropSheet extends com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog
{
	//-- Instance Variables --
	private JTextField				m_name 				= new JTextField();
	/**
	 * These three fields are display-only. They are filled with setText and not bound to adapters,
	 * so their contents are never written back.
	 */
	private JTextField				m_ftRole			= new JTextField();
	private JTextField				m_minThreadPoll	= new JTextField();
	private JTextField				m_maxThreadPoll	= new JTextField();
	private JClassesPanel			m_classes			= new JClassesPanel(null);


   //-- Constructors --

   /**
	* Constructs the property sheet.
	*/
	public BackupAgentManagerPropSheet(JMAFrame parent, IAttributeDescription metaData)
	{
		super(parent, "backup-agent-manager", metaData);
	}


   //-- Public Methods --
   /**
	* This method implements the ui initialization of the Backup Agent
	* Manager Properties Sheet.
	*
	* @exception Exception generic handler
	*/
	public void initUI() throws Exception
	{
		// The classes panel must be initialised before it is added as the Resources tab; initForm
		// later binds its data.
		m_classes.initUI( this );

		addTabPanel("General", JPartitionPanel.wrap(makeGeneralPanel()));
		addTabPanel("Resources", m_classes);
		addTabPanel("Advanced", JPartitionPanel.wrap(makeAdvancedPanel()));
	}
	
	/**
	 * This method implements the form intialization for 
	 * the plugin.
	 *
	 * @exception Exception is the genric handler.
	 */
	public void initForm() throws Exception
	{
		//Set the resources Classes configView config bean
		m_classes.initForm( this );
		
		//Get the primary agent manager bean.
		IPlugin topPlugin = this.getPlugin();
		// This cast assumes the sheet is only opened from
		// BackupAgentManagerPlugin.getPropSheetDialog.
		BackupAgentManagerPlugin plugin = (BackupAgentManagerPlugin)topPlugin;
		IConfigBean primaryBean = plugin.getPrimaryBean();

		// name adapter; not editable
		createJTextFieldAdapter(
			ConfigBeanModel.NAME,
			m_name,
			null).setEditRule(EditRule.NEVER);
		
		// FT role
		m_ftRole.setEditable(false);
		
		String str = getResourceString("FT_BACKUP");
		// only backup agent manager can show this property sheet
		m_ftRole.setText(str);
		
		// thread pool information, taken from the primary agent manager
		
		m_minThreadPoll.setEditable(false);
		// The pool sizes are read from the primary bean, not the backup. They need a loaded
		// primary bean and non-null attribute values, or toString throws.
		m_minThreadPoll.setText(primaryBean.getAttribute(AgentManagerPlugin.MIN_POLL_THREADS).toString());
		m_maxThreadPoll.setEditable(false);
		m_maxThreadPoll.setText(primaryBean.getAttribute(AgentManagerPlugin.MAX_POLL_THREADS).toString());
	}
	
	/**
	 * The makeGeneralPanel method returns the JPanel with the General
	 * tab options.
	 *
	 * @return JPanel 
	 */
	private JPanel makeGeneralPanel()
	{
		// The two-entry layout spec matches the two panels added below.
		JPartitionPanel panel = new JPartitionPanel(true, "p,p", null);
		
		panel.add(makeGeneralTopPanel());
		panel.add(makeGeneralFaultTolerancePanel());

		return panel;
	}

	private JPanel makeGeneralTopPanel()
	{
		JPartitionPanel panel = new JPartitionPanel("Agent Manager Information");
		String label = getResourceString(new Object[] {ConfigBeanModel.NAME, "label" } );
		
		panel.addRow(label, m_name);

		return panel;
		
	}
	
	
	private JPanel makeGeneralFaultTolerancePanel()
	{
		JPartitionPanel panel = new JPartitionPanel("Fault Tolerance Settings");
		panel.addRow( new JLabel( getResourceString("FT_LABEL")), m_ftRole);
		return panel;
	}
	
	/**
	 * makeAdvancedPanel generates the panel for the advanced
	 * options.
	 *
	 * @return JPanel container of the configuration widgets.
	 */
	private JPanel makeAdvancedPanel()
	{
		JPartitionPanel  panel = new JPartitionPanel("Status Polling Thread Pool");
		panel.addRow(getResourceString("MIN_POLL_THREADS_LABEL"), m_minThreadPoll);
		panel.addRow(getResourceString("MAX_POLL_THREADS_LABEL"), m_maxThreadPoll);
		return panel;
	}

}
