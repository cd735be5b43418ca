/*
 * Lets the user pick monitored collections reported by one runtime and adds them to the dialog's
 * map model. initUI builds the list panel, whose model is filled by getAvailableCollections. That
 * method invokes getMonitoredCollections on the runtime's MBean and turns each storage name into a
 * logical name. Selection changes and double-clicks drive updateState and AddAction. AddAction
 * loads a config element for each selected name, puts new names into the map, then passes on to
 * the default OK action it wraps. The constructor must create m_addAction before initUI runs,
 * because updateState enables or disables it.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.domain.DomainConnectionModel;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.runtime.AbstractRuntimePlugin;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.mx.config.IConfigElement;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.ObjectName;
import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class CollectionChooser 
extends JPropSheetDialog {
	/**
	 * The list starts with an empty default model, which makeGeneralPanel replaces with a
	 * CollectionListModel.
	 */
	private JList m_list = new JList(new DefaultListModel());

	private Action m_addAction;
	private Collator m_collator;
	
	/** The runtime id queried for its monitored collections. */
	private String m_runtimeId;

	public CollectionChooser(JMAFrame parent, String runtimeId) {
		// HashMap.class is handed to the base dialog as the model type, and AddAction later casts
		// getModel() to that map.
		super(parent, "logger.collection-chooser", HashMap.class);
		
		m_collator = Collator.getInstance();
		m_runtimeId = runtimeId;
		// AddAction wraps the default OK action, so confirming a selection also runs the dialog's
		// normal OK handling.
		m_addAction = new AddAction(getDefaultOKAction());
	}

	protected void maCleanup() {
	}

	public void initUI() throws Exception {
		try {
			// first add the panel to the dialog
			getContentPane().add(makeGeneralPanel());
			
			getAvailableCollections(m_runtimeId);
			// Runs once after the panel exists, so the add button starts disabled while nothing is
			// selected.
			updateState();
		}
		catch (Exception e) {
			// A failure while building the panel is reported in a message rather than thrown to
			// the caller.
			MgmtConsole.displayMessage(4,
				"Error initializing property sheet.", e, true);
		}
 	}
 	
	public void initForm() throws Exception {
	}

	private JPanel makeGeneralPanel() {
		JPartitionPanel panel =	new JPartitionPanel(false,
			"r", null);

		// The model keeps its own copy of the names fetched from the runtime at this point.
		m_list.setModel(new CollectionListModel(getAvailableCollections(m_runtimeId)));
		m_list.setCellRenderer(new CollectionListCellRenderer());
		m_list.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent evt) {
				updateState();
			}
		});
		m_list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				// A double-click that is not a popup trigger clicks the dialog button bound to
				// m_addAction, so it goes through the same path as pressing that button.
				if (evt.isPopupTrigger() == false) {
					if (evt.getClickCount() == 2) {
						Helper.getDescendentButtonWithAction (
							CollectionChooser.this, m_addAction).doClick();
					}
				}
			}
		});
		ExtendedJScrollPane scrollPane = new ExtendedJScrollPane(m_list);
		panel.add(scrollPane);
			
		return panel;
	}
	
	class CollectionListModel 
	extends AbstractListModel {
		private String[] listData;
		
		public CollectionListModel(String[] collections) {
			// A null array gives an empty model, so the list shows no rows instead of failing.
			if (collections != null) {
				listData = Arrays.copyOf(collections, collections.length);
			} 
			else {
				listData = new String[0];
			}
		}
		/* (non-Javadoc)
		 * @see javax.swing.ListModel#getSize()
		 */
		public int getSize() {
			return listData.length;
		}

		/* (non-Javadoc)
		 * @see javax.swing.ListModel#getElementAt(int)
		 */
		public Object getElementAt(int i) {
			return listData[i];
		}
	}
	
	class CollectionListCellRenderer 
	extends DefaultListCellRenderer {
		
		/* (non-Javadoc)
		 * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
		 */
		public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) 
		{
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			// Every row gets the same collection type icon, while the text comes from the
			// superclass call above.
			setIcon(ResourceManager.getTypeIcon(getClass(), "MF_COMPONENT_COLLECTION"));
			return this;
		}
	}
	
	private String[] getAvailableCollections(String cmId) {
		

		List res = new ArrayList();
		
		try {
			DomainConnectionModel domainModel;
			domainModel = getPluginContext().getConnectionInfo();

			// A runtime id that is not a valid ObjectName throws here, and the catch below then
			// yields an empty array.
			ObjectName runtimeId = new ObjectName(cmId);
		
			// The connection timeout is multiplied by 1000, so 30 becomes 30000, before it is
			// passed to the invocation.
			long timeout = domainModel.getTimeout() * 1000;
		
			String[] list = (String[]) AbstractRuntimePlugin.invokeAction(
				domainModel.getMBeanServer(), runtimeId, "getMonitoredCollections", new Object[]{}, new String[]{}, timeout, getClass().getClassLoader());
				
			for (int i = 0 ; i < list.length ; i++) {
				// Storage names from the runtime are converted to logical names, which is the form
				// AddAction later loads from the config server.
				String logicalName = domainModel.getDirectoryService().storageToLogical(list[i]); 
				res.add(logicalName);			
			}
		}
		catch (Throwable e) {
			// Any failure, including a null result from the invocation, is printed and reported,
			// and the names gathered before it are still returned.
			e.printStackTrace();
			MgmtConsole.getMgmtConsole().notifyMessage(
				4, e.toString(), e, false);
		}
		
		return (String[]) res.toArray(new String[]{});
	}
	
	/**
	 * Updates the state of the UI depending on the current list selection.
	 */
	private void updateState() {
		Object[] res = m_list.getSelectedValues();
		// The add action is enabled only when at least one row is selected.
		m_addAction.setEnabled(res != null && res.length > 0);
	} 

	public Action[] getButtonActions() {
		List list = new ArrayList();
		list.add(m_addAction);
		list.add(getDefaultCancelAction());
		// Add comes before Cancel in the dialog's button order.
		return (Action[]) list.toArray(new Action[list.size()]);
	}
	
	//************************************************************************
	// Add collection action
	//************************************************************************

	class AddAction
	extends BasicGuiAction {
		public AddAction(Action target) {
			super("dialog.ok", target);
		}

		public void actionPerformed(ActionEvent evt) {
			Object[] paths = m_list.getSelectedValues();
			if (paths != null) {
				// The model maps each logical collection name to its loaded config element.
				Map map = (HashMap) getModel();
				
				try {
					for (int i=0; i<paths.length; i++) {
						String name = (String)paths[i];

						IConfigElement element =
							getPluginContext().getConfigContext().getConfigServer().loadConfigElement(name);
						
						// A name already in the map keeps its existing element.
						if (!map.containsKey(name)) {
							map.put(name, element);
						}
					}
				}
				catch(Exception e) {
					// An exception stops the loop, and names added before it stay in the map.
					MgmtConsole.displayMessage(3,
						"Failed to build collection info.", e, true);
				}
			}
			// Runs even when nothing was added or loading failed.
			super.actionPerformed(evt);
		}
	} 
}
