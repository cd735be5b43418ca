/*
 * Edits a global subscription: a topic name plus a list of node names that the subscription
 * applies to. The node list is bound to the model by the inner JNodesListAdapter, which converts
 * between the JList's DefaultListModel and an IAttributeList or IAttributeMap child of the bean's
 * data. The Add button loads the broker's "_Default" config, collects "#" plus the NODE_NAME of
 * each MQ_ROUTE_SONIC route, drops names already listed and offers the rest in
 * AddRoutingNodesDialog. "#" is exclusive: choosing it replaces the list, and while it is present
 * further additions are ignored. m_nodes is created in makeNodesPanel, so initUI must run before
 * initForm binds it.
 */
package com.bradetec.mq.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.RowTableColumn;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JButtonPanel;
import com.bradetec.ma.gui.util.JMADialog;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.gui.util.ValidNameFromTextFieldConverter;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeList;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.util.ConfigHelper;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.UndoableModelAspectEdit;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.ViewValueConversionException;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.layout.PartitionLayout;

public class GlobalSubscriptionPropSheet extends JConfigTabbedDialog
{

/**
 * Creates a new <code>GlobalSubscriptionPropSheet</code> instance.
 *
 * @param parent   <code>JMAFrame</code>
 * 
 */

    public GlobalSubscriptionPropSheet(JMAFrame parent, IAttributeDescription elem, String brokerPath)
    {
        super(parent, "broker.globalsub", elem);
        // Kept for getAvailableNodesList, which appends "/_Default" to it to find the broker's
        // config element.
        m_brokerPath = brokerPath;
    }

    public void initUI() throws Exception
    {
        addTabPanel("General", makeGeneralPanel());
    }

    public void initForm() throws Exception
    {
        createJTextFieldAdapter(GlobalSubscriptionsPlugin.TOPIC, m_topicName, new ValidNameFromTextFieldConverter(12));
        // m_nodes must already exist here, because the adapter constructor calls getModel() on it;
        // the edit rule is FOR_INIT when the field is marked edit-on-init, otherwise ALWAYS.
        new JNodesListAdapter(getModelAspectId(GlobalSubscriptionsPlugin.NODES), m_nodes, 
                isFieldEditOnInit(GlobalSubscriptionsPlugin.NODES) ? EditRule.FOR_INIT : EditRule.ALWAYS, 
                getMediator());
    }

    protected String postProcessViewValueMessage(ViewValueConversionException e, Class modelClass, String msg)
    {
        // Returns the conversion message unchanged.
        return msg;
    }

    private JPanel makeGeneralPanel()
    {
        // The "p,r" spec has two entries, matching the parameters panel and the nodes panel added
        // in that order.
        JPartitionPanel panel = new JPartitionPanel(true, "p,r", null, 0, 0, 0);

        JPartitionPanel topicPanel = new JPartitionPanel("Parameters");
        topicPanel.addRow(getResourceLabel(GlobalSubscriptionsPlugin.TOPIC, "global_subscription.topic"), m_topicName);

        panel.add(topicPanel);
        panel.add(makeNodesPanel());

        return panel;
    }

    private JPanel makeNodesPanel()
    {
        JPanel panel = new JPanel();
        panel.setLayout(new PartitionLayout(false, "r,p", 5, 2, 2, ""));
        panel.setBorder(BorderFactory.createTitledBorder("Nodes"));

        m_nodesBtnPanel = new JButtonPanel(true, 5, 0, 0);
        m_nodesBtnPanel.addButton(new AddAction());
        m_nodesBtnPanel.addButton(new DeleteAction());

        m_nodes = new JList();
        // Other methods cast this model to DefaultListModel, so it must not be replaced by another
        // ListModel type; single selection matches DeleteAction, which removes only
        // getSelectedIndex().
        m_nodes.setModel(new DefaultListModel());
        m_nodes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        panel.add(new ExtendedJScrollPane(m_nodes));
        panel.add(m_nodesBtnPanel);
        return panel;
    }

    /**
     * @return ArrayList containing "#" and the node names of the broker's Sonic routes
     * @throws ConfigServiceException
     */
    private ArrayList getAvailableNodesList() throws ConfigServiceException
    {
    	// For a broker path "/B1" the loaded element is "/B1/_Default"; "#" is added first so it
    	// heads the offered list, and load failures propagate as ConfigServiceException to
    	// AddAction.
    	ArrayList result = new ArrayList();
        String path = m_brokerPath + "/" + "_Default";
        Helper.logDebugMessage("GlobalSubscriptionPropSheet::getAvailableNodesList("+path+")");
        
        IConfigServer server = getPluginContext().getConfigContext().getConfigServer();
        IConfigBean brokerBean = (IConfigBean) server.loadConfigElement(path);

        result.add("#");
        
        // Iteration over the route references is done while holding the server's monitor, so other
        // code that synchronizes on the same server object cannot run in between; routes of any
        // other config type are skipped.
        synchronized (server)
        {
            Object obj = brokerBean.getAttribute(BrokerPlugin.REF_ROUTING_ROUTES);
            Iterator i = ConfigHelper.getAttributeIterator(obj);

            while (i.hasNext())
            {
                IConfigBean bean = (IConfigBean) ConfigHelper.getNextAttribute(obj, i);
                if ("MQ_ROUTE_SONIC".equals(bean.getConfigType().getName()))
                {
                    result.add(bean.getAttribute("NODE_NAME"));
                }
            }
        }

        return result;
    }

    private List getExistedNodesList()
    {
        // Copies the current list contents into a plain List, in display order, for filterDoubles.
        List list = new ArrayList();
        DefaultListModel model = (DefaultListModel)m_nodes.getModel();
        for (int i = 0; i < model.size(); i++)
        {
            list.add(model.getElementAt(i));
        }
        return list;
    }

    /**
     * Removes values from 'existed' List from 'availables' List
     * @param availables ArrayList
     * @param existed List
     * @return filtered ArrayList
     */
    ArrayList filterDoubles(ArrayList availables, List existed)
    {
        // Mutates and returns the same availables list; for each existed value only its first
        // match is removed. Example: availables [#, A, B] with existed [A, C] gives [#, B]; C is
        // ignored because indexOf returns -1.
        Iterator i = existed.iterator();
        while (i.hasNext())
        {
            int index = availables.indexOf(i.next());
            if (index != -1)
            {
                availables.remove(index);
            }
        }

        return availables;
    }

    /**
     * Binds the node JList to the model aspect; because it listens to the list model, every add,
     * remove or change in the list fires a change event to the mediator.
     */
    class JNodesListAdapter extends ViewAspectAdapter implements ListDataListener
    {
        protected JList viewComponent;

        public JNodesListAdapter(
            ModelAspectId aspectId,
            JList viewComponent,
            EditRule editRule,
            ModelEditMediator modelEditMediator)
        {
            super(aspectId, editRule, null, modelEditMediator);
            this.viewComponent = viewComponent;
            // The listener is attached to this model instance only; setViewAspectValue refills the
            // same instance so the listener stays attached.
            viewComponent.getModel().addListDataListener(this);
        }

        public Component getViewComponent()
        {
            return viewComponent;
        }

        public Object getModelAspectValue() throws ViewValueConversionException
        {
            // Fetches the child container at the aspect's path and adds every list element to it;
            // a list gets elements appended in order, a map gets each element under a freshly
            // created GUID key, and any other parent type yields null.
            ListModel model = viewComponent.getModel();
            Object res = null;

            try 
            {
               Object obj = getParentModel();
               if (obj instanceof IAttributeList)
               {
                   IAttributeList list = (IAttributeList)obj;
                   for (int i=0; i<model.getSize(); i++)
                   {
                       list.addAttribute(model.getElementAt(i));
                   }

                   res = list;
               } 
               else if (obj instanceof IAttributeMap)
               {
                   IAttributeMap map = (IAttributeMap)obj;
                   for (int i=0; i<model.getSize(); i++)
                   {
                       map.put(ConfigFactory.createGUID(), model.getElementAt(i));
                   }

                   res = map;
               }

            } 
            catch (ConfigServiceException e)
            {
               // Config errors are rewrapped so callers only see ViewValueConversionException.
               throw new ViewValueConversionException("Error in getModelAspectValue: "+e.toString(), e);
            }

            return res;
        }

        public Object getViewAspectValue()
        {
            return viewComponent.getModel();
        }

        public void setViewAspectValue(Object value)
        {
            // Clears and refills the existing model rather than installing a new one; the clear
            // and each add fire list data events, so fireChangeEvent also runs while the view is
            // being loaded.
            DefaultListModel model = (DefaultListModel)viewComponent.getModel();
            model.clear();

            if (value instanceof IAttributeList)
            {
                // Iterates a clone, so the model's value is only read; for a map the values are
                // added in key-set order, and any other value, including null, leaves the list
                // empty.
                IAttributeList list = (IAttributeList)((IAttributeList)value).clone();
                Iterator i = list.listIterator();
                while (i.hasNext())
                {
                    model.addElement(i.next());
                }
            }
            else if (value instanceof IAttributeMap)
            {
                IAttributeMap map = (IAttributeMap)((IAttributeMap)value).clone();
                for (Iterator i=map.keySet().iterator(); i.hasNext();)
                {
                    model.addElement(map.getAttribute((String)i.next()));
                }
            }

            viewComponent.setModel(model);
        }

        public String getViewAspectStringValue()
        {
            // The node list is only handled as a whole value, so string forms are unsupported and
            // throw.
            throw new UnsupportedOperationException();
        }

        public void setViewAspectStringValue(String stringValue)
        {
            throw new UnsupportedOperationException();
        }

        public void setEditable(boolean editable)
        {
            // Editability is expressed as the JList's enabled state.
            viewComponent.setEnabled(editable);
        }

        public boolean isEditable()
        {
            return viewComponent.isEnabled();
        }

        public void contentsChanged(ListDataEvent e) { fireChangeEvent(); }        
        public void intervalAdded(ListDataEvent e) {fireChangeEvent(); }        
        public void intervalRemoved(ListDataEvent e) {fireChangeEvent(); }
        
        private Object getParentModel()
        {
            // The aspect name is turned into a config path and resolved against the edited bean's
            // data map through ConfigHelper.createChild.
            IConfigPath path = ConfigFactory.createConfigPath(getModelAspectId().getName());
            ConfigBeanModel model = (ConfigBeanModel)getModelEditMediator().getModel().getModelObject();
            IAttributeMap map = model.getData();
            return ConfigHelper.createChild(map, path);
        }

        public UndoableModelAspectEdit makeUndoableModelAspectEdit(ModelObjectAdapter modelObjectAdapter) throws ViewValueConversionException
        {
            // The edit records both the previous value and a newly computed current value, so a
            // conversion failure here aborts the edit.
            return new UndoableModelAspectEdit("changed " + getModelAspectId(), modelObjectAdapter, getModelAspectId(), getOldModelAspectValue(), getModelAspectValue());
        }

    }

    /**
     * Table column for the add dialog: rows are plain node-name strings, and any non-String row
     * shows an empty (null) cell.
     */
    class RoutingNodeTableColumn extends RowTableColumn
    {
        public RoutingNodeTableColumn(int modelColumnIndex, String columnName,
                                      int preferredWidth)
        {
            super(modelColumnIndex, columnName, preferredWidth);
        }

        public Object getColumnValue(Object rowModel)
        {
            Object value = null;

            if (rowModel instanceof String)
            {
                value = rowModel;
            }

            return value;
        }
    }


    class AddAction extends BasicGuiAction
    {
        public AddAction()
        {
            super("GlobalSubscriptionsPropSheet.add");
        }

        public void actionPerformed(ActionEvent evt)
        {
			ArrayList available = null;

            try 
			{
            	// Any failure while loading or filtering nodes is reported through the console and
            	// aborts the action before a dialog is shown.
            	available = filterDoubles(getAvailableNodesList(), getExistedNodesList());
            } catch (Exception e)
            {
                MgmtConsole.getMgmtConsole().notifyMessage(4, "Error initializing property sheet.", e, true);
                return;
            }

            JMADialog dialog = new AddRoutingNodesDialog(
                GlobalSubscriptionPropSheet.this,
                available);

            dialog.setVisible(true);
            // A close command of 0 is treated as confirmation; any other close leaves the list
            // unchanged.
            if (dialog.getCloseCommand() == 0)
            {
                List addNodes = ((AddRoutingNodesDialog)dialog).getAddedNodes();
                DefaultListModel model = (DefaultListModel)m_nodes.getModel();

                // Example: list [A], selection [#, B] gives list [#]; list [#], selection [B]
                // stays [#]; list [A], selection [B] gives [A, B]. Duplicates cannot arise because
                // listed names were filtered out before the dialog.
                if (addNodes.contains("#"))
                {
                    model.removeAllElements();
                    model.addElement("#");
                }
                else if (!model.contains("#"))
                {
                    for (Iterator i = addNodes.iterator(); i.hasNext();)
                    {
                        model.addElement(i.next());
                    }
                }

            }
        }
    }

    class DeleteAction extends BasicGuiAction
    {
        public DeleteAction()
        {
            super("GlobalSubscriptionsPropSheet.remove");
        }

        public void actionPerformed(ActionEvent evt)
        {
            int index = m_nodes.getSelectedIndex();
            // getSelectedIndex returns -1 when nothing is selected, in which case nothing is
            // removed.
            if (index >= 0)
            {
                DefaultListModel model = (DefaultListModel)m_nodes.getModel();
                model.remove(index);
            }
        }
    }


    /**
     * Offers the candidate node names as single-column table rows and reports which ones the user
     * selected.
     */
    public class AddRoutingNodesDialog extends JMADialog
    {
        private JRowTable m_table;
        private List m_available;

        public AddRoutingNodesDialog(JMADialog parent, List available)
        {
            super(parent, "broker.globalsub.add-routing-nodes");
            m_available = available;
        }

        public void maInitialize()
        {
            getContentPane().add(makeMainPanel());
        }

        public void maCleanup()
        {
            if (m_table != null)
            {
                m_table.cleanup();
            }
        }


        private JPanel makeMainPanel()
        {
            JPartitionPanel panel = new JPartitionPanel(true, "r,p", null);

            // configure table
            m_table = new JRowTable(
                new TableColumn[]{
                    new RoutingNodeTableColumn(0, "Routing Nodes", 100),
                }, getClass().getName());

            // OK is enabled only while at least one row is selected; intermediate events of an
            // ongoing selection change are skipped.
            m_table.getSelectionModel().
                addListSelectionListener(new ListSelectionListener()
                {
                    public void valueChanged(ListSelectionEvent evt)
                    {
                        if (!evt.getValueIsAdjusting())
                        {
                            updateUIState();
                        }
                    }
                });

            m_table.addMouseListener(new MouseAdapter()
            {
                public void mouseClicked(MouseEvent evt)
                {
                    // A double-click presses the dialog's OK button when one carrying the default
                    // OK action is found.
                    if (evt.getClickCount() == 2)
                    {
                        JButton btn = (JButton)Helper.getDescendentButtonWithAction(getButtonPanel(),getDefaultOKAction());
                        if (btn != null)
                        {
                            btn.doClick();
                        }
                    }
                }
            });



            // Rows are added in the given order, so "#" from getAvailableNodesList appears first.
            for (int i = 0; i < m_available.size(); i++)
            {
                ((IModelTableModel)m_table.getModel()).addRow(m_available.get(i));
            }

            panel.add(new ExtendedJScrollPane(m_table));
            return panel;
        }

        public List getAddedNodes()
        {
            // Returns the row models of the selected rows in the order of the selected indices; an
            // empty selection gives an empty list.
            int[] sel = m_table.getSelectedRows();
            List res = new ArrayList(sel.length);
            IModelTableModel model = (IModelTableModel) m_table.getModel();
            for (int i=0; i<sel.length; i++)
            {
                res.add(model.getRowModel(sel[i]));
            }
            return res;
        }

        private void updateUIState()
        {
            getDefaultOKAction().setEnabled(m_table.getSelectedRowCount() > 0);
        }

    };

    JTextField m_topicName = new JTextField();
    /**
     * m_nodesBtnPanel and m_nodes stay null until makeNodesPanel runs.
     */
    JButtonPanel m_nodesBtnPanel;
    JList m_nodes;

    String m_brokerPath;

}
