/*
 * Builds the JMS protocol page of a direct acceptor, whose main part is a table of receive,
 * one-way send and content-reply URL entries. makeUrlPanel binds that table to the protocol's URL
 * map and attaches add, edit and remove actions to its button panel. The add action pops up a menu
 * of URL kinds allowed by m_urlMask. Each menu item creates a new config bean, opens the matching
 * URL dialog and adds the row only when that dialog closes with command 0. Edit reopens the row's
 * dialog and refreshes that row. Remove asks for confirmation before deleting a template that
 * still has linked instances.
 */
package com.bradetec.mq.gui.config.acceptors.protocols;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.EmptyPropagator;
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

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import modelobjects.framework.EditRule;

/**
 * <p/>
 * The jms protocol dialog.
 *
 * @see JProtocolsDefaultDialog
 */
public final class JProtocolsJMSDialog extends JProtocolsBaseDialog {
	//////////////////////////////////////////////////////////////////////////
	// Constants
	//////////////////////////////////////////////////////////////////////////

	/** CT: jms protocol url.receive */
	private static final String CT_RECEIVE      =
				"MQ_ACCEPTOR_DIRECT_PROTOCOL_JMS_URL_RECEIVE";
	/** CT: jms protocol url.send-oneway */
	private static final String CT_SEND_ONE     =
				"MQ_ACCEPTOR_DIRECT_PROTOCOL_JMS_URL_SEND_ONEWAY";
	/** CT: jms protocol url.send-reply */
	private static final String CT_SEND_REPLY   =
				"MQ_ACCEPTOR_DIRECT_PROTOCOL_JMS_URL_SEND_REPLY";
	
	
	//////////////////////////////////////////////////////////////////////////
	// Fields
	//////////////////////////////////////////////////////////////////////////

	JRowTable  m_url;
	/**
	 * Bit mask of URL kinds offered by the add menu: 1 receive, 2 one-way send, 4 content-reply
	 * send, matching mapType and the config type constants.
	 */
	int        m_urlMask;


	//////////////////////////////////////////////////////////////////////////
	// Methods
	//////////////////////////////////////////////////////////////////////////

	//================================================= Lifecycle Methods =====

	/** Constructs new instance for specified parameters. */
	public JProtocolsJMSDialog(JConfigDialog parent, IAttributeDescription type) {
		// The parent must be a JAcceptorsDirectDialog, because the SSL flag below is read through
		// that cast.
		super(parent, "broker.acceptors.protocols.jms", type);
		// Limits the content map to the single "XML/Multipart Message" choice.
		m_contentMap.setFilter(new String[] { "XML/Multipart Message", });
		m_sslEnabled = ((JAcceptorsDirectDialog)parent).isSSLEnabled();
		// 7 = 1|2|4, so all three URL kinds appear in the add menu.
		m_urlMask    = 7;
		
		setPropagator(EmptyPropagator.getInstance());
	}

	/** Frees resources allocated from this instance. */
	protected void maCleanup() {
		super.maCleanup();
		// Guarded because the table exists only if makeUrlPanel was called.
		if (null != m_url)  m_url.cleanup();
	}

	protected javax.swing.JPanel makeUrlPanel() {
		TableColumn[] URL_COLUMN = {
			new UrlExtTableColumn(0, "URL Extension", 100),
			new ModeTableColumn(1, "Mode",  20),
		};

		m_url = new JRowTable(URL_COLUMN, getClass().getName());
		ExtendedJScrollPane sp = new ExtendedJScrollPane(m_url);
		// Sizes the scroll pane to show five rows, whatever the table's own preferred height.
		int h = 5 * m_url.getRowHeight();
		sp.setPreferredSize(new Dimension(m_url.getPreferredSize().width, h));
		
		JRowTableButtonPanel panelButton = new JRowTableButtonPanel(m_url);
		panelButton.setAddAction(new NewURLAction(getPlugin()));
		panelButton.setEditAction(new EditURLAction(getPlugin()));
		// The remove action wraps the panel's original remove action so that the template check
		// can run before it.
		panelButton.setRemoveAction(new RemoveURLAction(getPlugin(), panelButton.getRemoveAction()));
		
		JButton btn = panelButton.getButton("broker.acceptors.protocol.url.add");
		// Puts the text before the arrow icon, so the south arrow shows that the button opens a
		// menu.
		if (null != btn)  btn.setHorizontalTextPosition(AbstractButton.LEADING);

		JPartitionPanel panel = new JPartitionPanel(false, "r,p", "URL List");
		panel.add(sp);
		panel.add(panelButton);

		// Binds the table rows to the DIRECT_URL_MAP aspect of the model, editable at all times.
		new JTableAttributeMapAspectAdapter(getModelAspectId(AcceptorsPlugin.DIRECT_URL_MAP), m_url, EditRule.ALWAYS, getEditForm().getModelEditMediator());

		return panel;
	}

	/**
	 * Turns a mask bit into a resource key suffix; for example 2 gives ".send.oneway", so the menu
	 * item key becomes "acceptor.protocol.url.item.send.oneway". Any other value gives "unknown".
	 */
	protected final String mapType(int type) {
		String res = "unknown";
		switch(type) {
			case 1: res = ".receive";          break;
			case 2: res = ".send.oneway";      break;
			case 4: res = ".send.content-reply"; break;
		}
		return res;
	}


	//======================================================= Innerclasses ====

	final class NewURLAction extends BasicPluginAction {
		public NewURLAction(IPlugin plugin) {
			super(plugin, "broker.acceptors.protocol.url.add");
			putValue(Action.SMALL_ICON, ArrowIcon.ARROW_SOUTH);
		}
		public void actionPerformed(ActionEvent evt) {
			// Builds a new menu on each click from the current m_urlMask bits.
			JPopupMenu pm = new JPopupMenu("-");
			if ((m_urlMask & 1) == 1)
				pm.add(new JBasicMenuItem(new NewURLItemAction(getPlugin(), 1)));
			if ((m_urlMask & 2) == 2) {
				// With mask 7, the receive item gives a count of 1, so a separator goes before the
				// one-way item. The count is then 3, so no second separator comes before the
				// content-reply item.
				if (((m_urlMask & 1) == 1) && (pm.getComponentCount() == 1))
					pm.add(new JSeparator());
				pm.add(new JBasicMenuItem(new NewURLItemAction(getPlugin(), 2)));
			}
			if ((m_urlMask & 4) == 4) {
				if (((m_urlMask & 1) == 1) && (pm.getComponentCount() == 1))
					pm.add(new JSeparator());
				pm.add(new JBasicMenuItem(new NewURLItemAction(getPlugin(), 4)));
			}

			JButton src = (JButton)evt.getSource();
			// Opens the menu just under the clicked button.
			Point   pt  = Helper.getPopupMenuOrigin(src, pm);
			pm.show(src, pt.x, pt.y);
		}
	}

	class NewURLItemAction extends BasicPluginAction {
		/**
		 * One of the mask bits 1, 2 or 4; it picks the config type name and the dialog class.
		 */
		private int m_type;
		public NewURLItemAction(IPlugin plugin, int type) {
			super(plugin, "acceptor.protocol.url.item" + JProtocolsJMSDialog.this.mapType(type));
			m_type = type;
		}
		public void actionPerformed(ActionEvent evt) {
			try {
				// The parent protocol bean is the model data of this dialog.
				IConfigBean protocol = (IConfigBean)((ConfigBeanModel)JProtocolsJMSDialog.this.getModel()).getData();
				IConfigServer server = protocol.getConfigServer();
				String typeName = getConfigTypeName(m_type);
				String            version = getPlugin().getAttributes().getConfigVersion();
				IConfigType	      type = server.loadConfigType(typeName, version);
				// The name is the plugin path plus "/" plus a fresh GUID, so each new URL bean
				// gets a unique name.
				String            beanName = getPlugin().getPluginPath() + "/" + ConfigFactory.createGUID();
				// A URL added under a protocol template is itself created as a template.
				boolean template = (protocol instanceof IConfigPrototype);
				IConfigBean       bean = ConfigHelper.createBean(server, beanName, typeName, version, getPlugin().getAttributes().getProductVersion(), template);
				JConfigDialog     dialog = createDialog(JProtocolsJMSDialog.this, type);
				// The default dialog is used only when m_type is none of 1, 2 or 4.
				if (null == dialog)  dialog = new JProtocolsDefaultDialog(JProtocolsJMSDialog.this, type);
				
				List protocolList = ((JAcceptorsDirectDialog)JProtocolsJMSDialog.this.getParent()).getProtocolList();
				// The validator is given the sibling protocol list held by the direct acceptor
				// dialog.
				dialog.setValidator(new ProtocolValidator(protocolList));
	
				// true marks this as a new instance, unlike the edit action, which passes false.
				dialog.editInstance(getPlugin(), new ConfigBeanModel(bean), true);
				dialog.setVisible(true);

				// Only close command 0 keeps the bean; any other close leaves the table unchanged.
				if (dialog.getCloseCommand() == 0)
					((IModelTableModel)m_url.getModel()).addRow(dialog.getModel());
			} catch (Exception e) {
				// Any failure in loading, creating or editing is reported to the console at level
				// 4 and nothing is added.
				MgmtConsole.getMgmtConsole().notifyMessage(4, "Unable to add new URL.", e, true);
			}
		}
		private String getConfigTypeName(int type) {
			String res = null;
			switch(type) {
				case 1: res = CT_RECEIVE;    break;
	            case 2: res = CT_SEND_ONE;   break;
	            case 4: res = CT_SEND_REPLY; break;
			}
			return res;
		}
		private JConfigDialog createDialog(JConfigDialog parent, IConfigType configType) {
			JConfigDialog res = null;
			switch(m_type) {
				case 1: res = new JURLJMSReceiveDialog(parent,   configType); break;
	            case 2: res = new JURLJMSSendOneDialog(parent,  configType); break;
	            case 4: res = new JURLJMSSendReplyDialog(parent, configType); break;
			}
			return res;
		}
	}

	class EditURLAction extends BasicPluginAction {
		EditURLAction(IPlugin plugin) {
			super(plugin, "broker.acceptors.protocol.url.edit");
		}
		public void actionPerformed(ActionEvent evt) {
			// The edit runs later on the event thread, after the current event has been handled.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					try {
						// Reads the selected row; the edited row model is changed in place.
						int            sel = m_url.getSelectedRow();
						ConfigBeanModel rowModel = (ConfigBeanModel)((IModelTableModel)m_url.getModel()).getRowModel(sel);
						JConfigDialog  dialog = createDialog(JProtocolsJMSDialog.this, (IConfigType)rowModel.getType());
	
						List protocolList = ((JAcceptorsDirectDialog)JProtocolsJMSDialog.this.getParent()).getProtocolList();
						dialog.setValidator(new ProtocolValidator(protocolList));
	
						dialog.editInstance(JProtocolsJMSDialog.this.getPlugin(), rowModel, false);
						dialog.setVisible(true);
						// A refresh of the single edited row is enough, since the row model object
						// itself was changed.
						if (dialog.getCloseCommand() == 0)
							((AbstractTableModel)m_url.getModel()).fireTableRowsUpdated(sel, sel);
					} catch (Exception e) {
						MgmtConsole.getMgmtConsole().notifyMessage(4, "Unable to edit URL.", e, true);
					}
				}
			});
		}
		private JConfigDialog createDialog(JConfigDialog parent, IConfigType configType) {
			JConfigDialog  res = null;
			// Picks the dialog from the bean's config type name. For a name other than the three
			// URL types, res stays null.
			String name = configType.getName();
			if (name.equals(CT_RECEIVE))     { res = new JURLJMSReceiveDialog(parent,   configType); }
			else if (name.equals(CT_SEND_ONE))   { res = new JURLJMSSendOneDialog(parent,  configType); }
			else if (name.equals(CT_SEND_REPLY)) { res = new JURLJMSSendReplyDialog(parent, configType); }
			return res;
		}
	}

	final class RemoveURLAction extends BasicPluginAction {
		public RemoveURLAction(IPlugin plugin, Action target) {
			super(plugin, "broker.acceptors.protocol.url.remove");
			setTargetAction(target);
		}
		public void actionPerformed(ActionEvent evt) {
			try {
				int[] sel = m_url.getSelectedRows();
				// Set at most once; the loop stops at the first selected template that has linked
				// instances.
				boolean hasPrototypeInstances = false;
				
				for(int i = 0; i < sel.length; i++) {
					ConfigBeanModel rowModel = (ConfigBeanModel)((IModelTableModel)m_url.getModel()).getRowModel(sel[i]);
					IConfigBean rowBean = (IConfigBean)rowModel.getData();
					if (rowBean != null &&
						false == hasPrototypeInstances &&
						rowBean instanceof IConfigPrototype)
					{
		    			// Only template beans are checked; one instance is enough to ask for
		    			// confirmation.
		    			List instances = ((IConfigPrototype)rowBean).getPrototypeInstances();
		    			if (instances.size() > 0)
		    			{
		    				hasPrototypeInstances = true;
		    				break;
		    			}
		    		}
				}
				
    			if (hasPrototypeInstances)
    			{
		    		String question = "Deleting a URL template will remove all linked instances.\nAre you sure you want to delete?";
		    		int userAnswer = MgmtConsole.getMgmtConsole().showConfirmDialog(question, "Delete URL Template", JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
		    		// unless yes, cancel everything
		    		if (userAnswer != JOptionPane.YES_OPTION)
		    		{
		    			// Any answer other than yes cancels the whole removal, including
		    			// non-template rows.
		    			return;
		    		}
    			}
    		}
    		catch (Exception e) {
    			// If the check itself fails, nothing is removed and a level 3 message is shown.
    			MgmtConsole.getMgmtConsole().notifyMessage(3, "Failed to delete selected URL(s) - failed template checks.", e, false);
    			return;
    		}
			
    		// call super class version of Action only if previous template checks passed
			super.actionPerformed(evt);
		}
	}

	static class ModeTableColumn extends RowTableColumn {
		public ModeTableColumn(int index, String title, int width) {
			super(index, title, width);
		}
		/**
		 * Shows the URL kind as text; a type name matching none of the three constants shows
		 * "Unknown".
		 */
		public Object getColumnValue(Object rowModel) {
			String value = null;
			ConfigBeanModel model = (ConfigBeanModel)rowModel;
			IConfigBean bean = (IConfigBean)model.getData();
			String type = bean.getConfigType().getName();
			if (type.equals(CT_RECEIVE  )) value = "Receive";
			if (type.equals(CT_SEND_ONE )) value = "Oneway";
			if (type.equals(CT_SEND_REPLY)) value = "Content Reply";

			if (null == value)  value = "Unknown";

			return value;
		}
		/**
		 * The mode comes from the bean's config type, so this column cannot be edited.
		 */
		public void setColumnValue(Object rowModel, Object columnValue) { /* Do Nothing. */ }
	 }

	 final class UrlExtTableColumn extends TableAttributeMapColumn {
		 public UrlExtTableColumn(int index, String title, int width) {
			 // Shows and edits the DIRECT_URL_URL attribute of each row's bean.
			 super(index, AcceptorsPlugin.DIRECT_URL_URL, title, width);
	 		setCellRenderer(new ConfigElementTableCellRenderer(title, AcceptorsPlugin.DIRECT_URL_URL));
		 }
		 protected Object getColumnValue(Object rowModel, IConfigPath path) {
			 return super.getColumnValue(rowModel, path);
		 }
	 }
}
