/*
 * Lets the user choose a collection monitor from the configuration server and record it in the
 * dialog's map model. initUI first builds the panel and tree, then walks the server listing from
 * "/" recursively. Each folder gets a node, each container gets a node, and each container node
 * holds its MF_COLLECTION_MONITOR components, with siblings kept in collator order. Selection
 * changes and double clicks drive the add action, which is enabled only on a collection monitor
 * node. When run, it stores the monitor's config bean under "domain.runtimeId" and then lets the
 * wrapped OK action proceed.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.ma.plugin.IPluginFactory;
import com.bradetec.mf.common.config.IElementIdentity;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigServer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Dialog whose model is a HashMap from qualified runtime IDs to config beans.
 */
public final class CollectionsMonitorChooser extends JPropSheetDialog {


    /**
     * Created in makeGeneralPanel, so it is null until initUI runs; the casts throughout assume
     * every node in it is a LocalTreeNode.
     */
    private JTree m_tree;
    private boolean m_isContainer;

    /**
     * One instance is shared by the button row and the double-click handler, so both follow the
     * same enabled state.
     */
    private Action m_addAction;
    /**
     * Locale-aware ordering of sibling labels, used by getInsertIndex.
     */
    private Collator m_collator = Collator.getInstance();

    public CollectionsMonitorChooser( JMAFrame parent) {
        // The HashMap model type is what lets AddAction cast getModel() to a map.
        super( parent, "logger.runtime-id-chooser", HashMap.class);
        m_addAction     = new AddAction(getDefaultOKAction());
    }

    protected void maCleanup() {
    }

    /**
     * makeGeneralPanel must run before buildComponentsTree, because the tree and its root are
     * created there.
     */
    public void initUI() throws Exception {
        try {
            // Add the General panel.
            getContentPane().add(makeGeneralPanel());
            
            IConfigServer server = getPluginContext().getConfigContext().getConfigServer();
            String root = "/";
            // The root was created with only a type, so its label comes from this user object, the
            // connection's domain name.
            LocalTreeNode node = (LocalTreeNode) m_tree.getModel().getRoot();
            node.setUserObject(getPluginContext().getConnectionInfo().getDomainName());
            buildComponentsTree(server, root, node);
            // Root handles are hidden, so the root is expanded here to make the first level
            // visible.
            m_tree.expandRow(0);

            // Nothing is selected yet, so this starts with the add action disabled.
            updateState();
        } catch (Exception e) {
            // Failures are reported rather than rethrown, so the tree may be left partly filled.
            MgmtConsole.displayMessage(4, "Error initializing property sheet.", e, true);
        }
    }

    public void initForm() throws Exception {

    }



    private JPanel makeGeneralPanel() {
        // "Domain" is the node type used for the root icon lookup, not its label.
        m_tree = new JTree(new DefaultTreeModel((new LocalTreeNode("Domain"))));
        // Single selection means AddAction's loop sees at most one path.
        m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        m_tree.setShowsRootHandles(false);
        m_tree.setCellRenderer(new LocalTreeCellRenderer());
        
        m_tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent evt) {
                updateState();
            }
        });

        m_tree.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    // Clicks the button bound to the add action rather than calling the action
                    // directly, so a double click acts like pressing that button.
                    Helper.getDescendentButtonWithAction(CollectionsMonitorChooser.this,
                                                         m_addAction).doClick();
                }
            }
        });

        JPartitionPanel panel = new JPartitionPanel(false, "r", null);
        ExtendedJScrollPane scrollPane = new ExtendedJScrollPane(m_tree);
        panel.add(scrollPane);
        return panel;
    }


    
    /**
     * Enables the add action only when the selected node holds a CollectionInfo whose bean type is
     * MF_COLLECTION_MONITOR. Folder nodes and the root hold plain strings, and container nodes
     * hold a CollectionInfo with an MF_CONTAINER bean, so all of them leave the action disabled.
     */
    private void updateState() {
        TreePath path = m_tree.getSelectionPath();
        boolean enable = true;
        if (path == null) {
            enable = false;
        } else {
            LocalTreeNode node = (LocalTreeNode) path.getLastPathComponent();

            if (!(node.getUserObject() instanceof CollectionInfo)) {
                enable = false;
            } else {
                CollectionInfo info = (CollectionInfo) node.getUserObject();
                if (null == info || !info.getConfigBean().getConfigType().getName().equals("MF_COLLECTION_MONITOR")) {
                    enable = false;
                } 
            }
        }
        m_addAction.setEnabled(enable);
    }

    /**
     * Buttons appear in the order add, then cancel.
     */
    public Action[] getButtonActions() {
        List list = new ArrayList();
        list.add(m_addAction);
        list.add(getDefaultCancelAction());
        return (Action[]) (Action[]) list.toArray(new Action[list.size()]);
    }

    /** Builds the tree of folders and containers, adding the collection monitor
     * components of each container.
     */
    private void buildComponentsTree(IConfigServer server, String path, LocalTreeNode node) throws Exception {

        // Each entry is a map read through the keys _FOLDER_NAME, _ELEMENT_IDENTITY, TYPE and
        // TEMPLATE_TYPE.
        Set entries = server.list(path);
        Iterator i = entries.iterator();
        while (i.hasNext()) {
            Map entry = (HashMap) i.next();

            // First get just the last name in the path.
            String name = (String) entry.get("_FOLDER_NAME");
            if (name == null) {
                name = ((IElementIdentity) entry.get("_ELEMENT_IDENTITY")).getName();
            }
            // Keeps the last path segment: "/a/b/Mon" gives "Mon", and a name with no slash gives
            // lastIndexOf -1, so the whole string is kept.
            name = name.substring(name.lastIndexOf('/') + 1);

            // Skipping here also hides everything below such a folder, since it is never recursed
            // into.
            if (name.startsWith("_")) {
                // Don't show internal folders.
                continue;
            }

            IElementIdentity id = (IElementIdentity) entry.get("_ELEMENT_IDENTITY");
            if (id != null) {
                // Skip prototypes.
                String templateType = (String) entry.get("TEMPLATE_TYPE");
                if (templateType != null && templateType.equals("prototype")) {
                    continue;
                }

                String type = (String) entry.get("TYPE");
                if (type != null) {
                    // Only containers are loaded and shown; other element types at this level are
                    // dropped.
                    if (type.equals("MF_CONTAINER")) {
                        IConfigBean elmt =
                                (IConfigBean)server.loadConfigElement(id.getName());
                        // The container's CONTAINER_NAME becomes the runtime ID of the info passed
                        // down to addComponents, where it is used as the prefix for component IDs.
                        String runtimeId = (String)elmt.getAttribute("CONTAINER_NAME");
                        CollectionInfo info =
                                new CollectionInfo(runtimeId,id.getName(), elmt);

                        addComponents(elmt, info, node);
                    }
                }
            } else {
                // Not a component, check if it is a subfolder.
                if (entry.containsKey("_FOLDER_NAME") && !entry.containsKey("TYPE")) {
                    String folderName = (String) entry.get("_FOLDER_NAME");

                    // Use the last path segment as the node name.
                    String childName = folderName.substring(folderName.lastIndexOf('/') + 1);
                    // Folder nodes hold a plain String, which is what keeps updateState from
                    // enabling the add action on them.
                    LocalTreeNode newNode = addComponent(node, childName, "folder");

                    // Recursively load sub folder components
                    buildComponentsTree(server, folderName, newNode);
                }
            }
        }
    }

    private void addComponents(IConfigBean elmnt, CollectionInfo info, LocalTreeNode containerParent) {

        // Maps each component name to an attribute map that carries a CONFIG_REF bean.
        IAttributeMap map = (IAttributeMap) elmnt.getAttribute(LoggerPlugin.CONTAINER_COMPONENTS);
        // The container node is added before the map is checked for emptiness
        // so that every container is shown.
        String containerPath = elmnt.getName();
        // With runtime ID "AGENT" and container name CONTAINER_NAME "C1", getRuntimeID yields
        // "C1:ID=AGENT"; the label is the last segment of the element's name.
        CollectionInfo containerInfo = new CollectionInfo("AGENT",containerPath,(String)elmnt.getAttribute("CONTAINER_NAME"), elmnt);
        LocalTreeNode containerNode =  addComponent(containerParent, containerInfo, "MF_CONTAINER");
        
        if(map.isEmpty()) {
            return;
        }

        Set components = map.keySet();
        Iterator i = components.iterator();
        while (i.hasNext()) {

            String componentName    = (String) i.next();
            IAttributeMap component = (IAttributeMap) map.getAttribute(componentName);
            IConfigBean   ref       = (IConfigBean)((IAttributeMap)component).getAttribute("CONFIG_REF");

            String path             = ref.getName();
            // Drops a trailing default segment so the label names its owner: "/cfg/Mon/_Default"
            // becomes "/cfg/Mon", shown as "Mon".
            if (path.endsWith("_Default")){
                int indx = path.lastIndexOf('/');
                path = path.substring(0,indx);
            }

            String type             = ref.getConfigType().getName();
            
            if (type.equals("MF_COLLECTION_MONITOR")) {
                // The component name is the runtime ID and the container's runtime ID is the
                // prefix, so container "C1" and component "Mon1" give "C1:ID=Mon1", stored by
                // AddAction under "dom.C1:ID=Mon1".
                addComponent(containerNode,
                             new CollectionInfo(
                                     componentName, path, info.getRuntimeID(), ref),
                             type
                );
            }
        }
    }

    /**
     * Inserting through the model, not the node, makes the model fire insertion events so the tree
     * view updates.
     */
    private LocalTreeNode addComponent(LocalTreeNode parent, Object child, String type) {

        DefaultTreeModel model = (DefaultTreeModel) m_tree.getModel();
        LocalTreeNode childNode = new LocalTreeNode(child, type);
        int index = getInsertIndex(parent, childNode);
        model.insertNodeInto(childNode, parent, index);

        return childNode;
    }

    /**
     * Returns the index of the first sibling whose label collates at or after the child's, so
     * siblings stay ascending as long as every insert goes through here. Siblings "a" and "c" with
     * child "b" give 1. No children gives 0, and an equal label is placed before the existing one.
     */
    private int getInsertIndex(MutableTreeNode parent, MutableTreeNode child) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; ++i) {
            MutableTreeNode node = (MutableTreeNode) parent.getChildAt(i);
            if (m_collator.compare(child.toString(), node.toString()) <= 0) {
                return i;
            }
        }

        return count;
    }

    class AddAction extends BasicGuiAction {
        public AddAction(Action target) {
            super("dialog.ok", target);
        }
        public void actionPerformed(ActionEvent evt) {
            TreePath[] paths = m_tree.getSelectionPaths();
            if (paths != null) {
                // The cast relies on the dialog's model being a HashMap.
                Map map = (HashMap) getModel();

                String domain = getPluginContext().getConnectionInfo().getDomainName();

                for (int i = 0; i < paths.length; ++i) {
                    LocalTreeNode node = (LocalTreeNode) paths[i].getLastPathComponent();
                    CollectionInfo info = (CollectionInfo) node.getUserObject();
                    String name = domain + "." + info.getRuntimeID();

                    // An existing key keeps its first bean; re-adding the same monitor leaves it
                    // unchanged.
                    if (!map.containsKey(name)) {
                        map.put(name, info.getConfigBean());
                    }
                }
            }

            // Runs the wrapped OK action after the map is updated, even when nothing was selected.
            super.actionPerformed(evt);
        }
    }
    /**
     * Tree user object for containers and monitors: the label comes from the link name, and the
     * runtime ID comes from the optional container name plus the ID.
     */
    class CollectionInfo {
        private String m_runtimeID;
        private String m_linkName;
        private String m_viewPath;
        private String m_containerName;
        private IConfigBean m_configBean;

        public CollectionInfo(String runtimeId,
                              String linkName,
                              IConfigBean configBean) {
            this(runtimeId, linkName, null, configBean);
        }

        public CollectionInfo(String runtimeId,
                              String linkName,
                              String containerName,
                              IConfigBean configBean) {
            m_runtimeID = runtimeId;
            m_linkName = linkName;
            // The view path starts equal to the link name; changing it later does not affect the
            // label, which toString takes from the link name.
            m_viewPath = linkName;
            m_containerName = containerName;
            m_configBean = configBean;
        }


        public String toString() {

            // "/cfg/Mon" shows as "Mon"; a name with no slash is shown whole.
            int index = m_linkName.lastIndexOf("/");
            if (index == -1) {
                return m_linkName;
            } else {
                return m_linkName.substring(index+1);
            }
        }

        public String getRuntimeID() {
            // Returns "containerName:ID=runtimeID" when a container name is set, otherwise the
            // bare runtime ID.
            StringBuffer sb = new StringBuffer();
            if (m_containerName != null) {
                sb.append(m_containerName).append(":ID=");
            }
            sb.append(m_runtimeID);
            return sb.toString();
        }

        public IConfigBean getConfigBean() {
            return m_configBean;
        }

        public void setViewPath(String viewPath) {
            m_viewPath = viewPath;
        }

        public String getViewPath() {
            return m_viewPath;
        }


    }
    /**
     * The type string chooses the icon, while the user object supplies the label and, for monitors
     * and containers, the CollectionInfo.
     */
    public class LocalTreeNode extends DefaultMutableTreeNode {
        private String m_type =  null;
    
        public LocalTreeNode(String type) {
            this(null, type);
        }
    
        public LocalTreeNode(Object userObject, String type) {
            super(userObject);
            m_type = type;
        }
    
        public Icon getIcon(boolean isExpanded, boolean isSelected, boolean isLeaf, boolean hasFocus) {
            Icon icon = null;
            // Folders use the look-and-feel's open or closed icon, depending on expansion.
            if (null !=m_type && "folder".equals(m_type)) {
                if(isExpanded) {
                    icon = UIManager.getIcon("Tree.openIcon");
                } else {
                icon = UIManager.getIcon("Tree.closedIcon");        
            }
            } else if (getUserObject() instanceof CollectionInfo) { 
                // The bean's config type version and the node type select a plugin factory. When
                // one is found, the icon is looked up relative to the factory's class; otherwise
                // it is looked up relative to this node's class.
                String cVersion = ((CollectionInfo) getUserObject()).getConfigBean().getConfigType().getVersion();
                IPluginFactory factory = getPluginContext().getConfigContext().getPluginFactory(m_type, cVersion, null);
                if(null != factory) {
                    icon = ResourceManager.getTypeIcon(
                                factory.getClass(),
                                m_type);
                } else {
                    icon = ResourceManager.getTypeIcon(
                                this.getClass(),
                                m_type);                
                }
            } 
            else {
                icon = ResourceManager.getTypeIcon(
                        this.getClass(),
                        m_type);
            }
            return icon;
        }
    }
    public class LocalTreeCellRenderer extends DefaultTreeCellRenderer {
        public Component getTreeCellRendererComponent(
                JTree tree, Object value, boolean selected, boolean expanded,
                boolean isLeaf, int rowNum, boolean hasFocus) {
            // The cast holds because DefaultTreeCellRenderer returns itself, configured for this
            // cell.
            LocalTreeCellRenderer result =
                    (LocalTreeCellRenderer) super.getTreeCellRendererComponent(
                            tree, value, selected, expanded, isLeaf, rowNum, hasFocus);
            if (null != value) {
                LocalTreeNode node = (LocalTreeNode) value;
                // Label and icon both come from the node, replacing the defaults that super just
                // set.
                result.setText(node.toString());
                result.setIcon(node.getIcon(expanded, selected, isLeaf, hasFocus));
            }
            return result;
        }
    }
}
