/*
 * Dialog that lets the user pick containers, or components inside containers, from the domain's
 * configuration tree and add them to a HashMap model. initUI builds the JTree and fills it
 * recursively from the config server listing. Names starting with "_" and prototypes are skipped.
 * MF_CONTAINER elements become either a single selectable node in container mode, or a container
 * node with component children. Selection changes and double-clicks go through updateState and the
 * add action. On OK, each selection is put into the model under "domain.runtimeID", and keys
 * already present are left unchanged.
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
import com.bradetec.mx.config.IdentityOnlyConfigBean;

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
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public final class CollectionAddPropSheet extends JPropSheetDialog
{
    private JTree m_tree;

    /**
     * Chooses the dialog title key, and whether containers appear as single nodes or are expanded
     * into their components.
     */
    private boolean m_isContainer;

    /**
     * Wraps the default OK action; the add button and the double-click handler share it.
     */
    private Action m_addAction;

    /**
     * Orders sibling nodes by locale-aware comparison of their display text.
     */
    private Collator m_collator = Collator.getInstance();

    public CollectionAddPropSheet(JMAFrame parent, boolean isContainer)
    {
        // The model class is HashMap, which AddAction relies on when it casts getModel().
        super(parent, isContainer ? "container.add" : "collection.add", HashMap.class); // $NON-NLS-1$ // $NON-NLS-2$

        m_isContainer = isContainer;
        m_addAction = new AddAction(getDefaultOKAction());
    }

    protected void maCleanup()
    {
    }

    public void initUI() throws Exception
    {
        try
        {
            // create property panels
            getContentPane().add(makeGeneralPanel());
            
            IConfigServer server = getPluginContext().getConfigContext().getConfigServer();
            String root = "/"; // $NON-NLS-1$
            // makeGeneralPanel must run first, since it creates m_tree and this root node; the
            // root is relabeled with the domain name.
            LocalTreeNode node =  (LocalTreeNode) m_tree.getModel().getRoot();
            node.setUserObject(getPluginContext().getConnectionInfo().getDomainName());
            buildComponentsTree(server, root, node);
            m_tree.expandRow(0);

            // Runs once with nothing selected, so the add action starts disabled.
            updateState();
        }
        catch(Exception e)
        {
            MgmtConsole.displayMessage(4, "Error initializing property sheet.", e, true); // $NON-NLS-1$
        }
    }

    public void initForm() throws Exception
    {
       
    }

    private JPanel makeGeneralPanel()
    {
        m_tree = new JTree(new DefaultTreeModel(new LocalTreeNode("Domain"))); // $NON-NLS-1$

        // Discontiguous mode lets several containers or components be added in one pass.
        m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        m_tree.setShowsRootHandles(false);
        m_tree.setCellRenderer(new LocalTreeCellRenderer());

        m_tree.addTreeSelectionListener(new TreeSelectionListener()
        {
            public void valueChanged(TreeSelectionEvent evt)
            {
                updateState();
            }
        });

        m_tree.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                if (evt.getClickCount() == 2)
                {
                    // The click goes through the dialog button bound to m_addAction, so the
                    // button's own handling of its enabled state applies.
                    Helper.getDescendentButtonWithAction(CollectionAddPropSheet.this, m_addAction)
                            .doClick();
                }
            }
        });

        JPartitionPanel panel = new JPartitionPanel(false, "r", null);
        ExtendedJScrollPane scrollPane = new ExtendedJScrollPane(m_tree);
        panel.add(scrollPane);
        return panel;
    }

    private void updateState()
    {
        // Add is enabled only when at least one node is selected and every selected node holds a
        // CollectionInfo. The leaf test inside the condition is implied by its second half. The
        // root node and folder nodes hold plain strings, so selecting either one disables add.
        TreePath[] path = m_tree.getSelectionPaths();
        boolean enable = true;
        if (path != null && path.length != 0)
        {
            for (int i = 0; i < path.length; i++)
            {
                TreeNode node = (TreeNode) path[i].getLastPathComponent();
                if (!((m_tree.getModel().isLeaf(node) && (((LocalTreeNode) node).getUserObject() instanceof CollectionInfo)) || ((LocalTreeNode) node)
                        .getUserObject() instanceof CollectionInfo))
                {
                    enable = false;
                }
            }
        }
        else
        {
            enable = false;
        }

        m_addAction.setEnabled(enable);
    }

    public Action[] getButtonActions()
    {
        // The buttons are ordered add, then cancel.
        List list = new ArrayList();

        list.add(m_addAction);
        list.add(getDefaultCancelAction());

        return (Action[]) list.toArray(new Action[list.size()]);
    }

    /**
     * Builds the components tree under the input path.
     * 
     * @param server
     * @param path
     * @param node
     */
    private void buildComponentsTree(IConfigServer server, String path , LocalTreeNode node)
    {
        // If listing fails, the problem is reported and this node is left without children;
        // sibling folders in the caller are still scanned.
        Set entries = null;
        try
        {
            entries = server.list(path);
        }
        catch (Exception e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
            return;
        }
        
        for(Iterator i = entries.iterator();i.hasNext();)
        {
            HashMap entry = (HashMap)i.next();
            // The display name comes from the folder name or, failing that, the element identity,
            // and only its last segment is kept. For example, "/Dept/_Default" gives "_Default",
            // which is skipped.
            String name= (String) entry.get("_FOLDER_NAME"); //$NON-NLS-1$;

            if( name==null)
            {
                name = ((IElementIdentity)entry.get("_ELEMENT_IDENTITY")).getName();
            }
            
            name=name.substring(name.lastIndexOf('/')+1);
            if(name.startsWith("_")) // $NON-NLS-1$
            {
                continue;
            }
            
            
            // Elements with an identity are kept only if they are non-prototype MF_CONTAINER
            // entries; every other type is ignored here.
            IElementIdentity id = (IElementIdentity)entry.get("_ELEMENT_IDENTITY");
            if (id != null)
            {
                //
                // Prototype configurations shouldn't show-up in the configuration elements.
	            String templateType = (String)entry.get("TEMPLATE_TYPE");
	            if (templateType != null)
	            {
		            if (templateType.equals("prototype"))
		            {
		                continue;
		            }
	            }

                String type = (String) entry.get("TYPE");
                if (type != null)
                {                    
                    if ("MF_CONTAINER".equals(type))
                    {
                        IConfigBean elmt = null;
                        try {
                            elmt = (IConfigBean)server.loadConfigElement(id.getName());
                            // The container's CONTAINER_NAME becomes the runtime ID used in the
                            // selection key.
                            String runtimeId = (String)elmt.getAttribute("CONTAINER_NAME");
                            CollectionInfo info = new CollectionInfo(runtimeId,id.getName(),elmt);
                            if (m_isContainer)
                    		{
                            	
                                LocalTreeNode containerNode = addComponent(node, info, type);
                                // The view path joins the display names below the root. For
                                // example, the root, then folder "Dept", then container "C1" gives
                                // "/Dept/C1".
                                TreeNode[] nodes = containerNode.getPath();
                                StringBuffer buf = new StringBuffer();
                                for (int j = 1; j < nodes.length; j++)
                                {
                                    buf.append("/").append(nodes[j]); // $NON-NLS-1$
                                }
                                info.setViewPath(buf.toString());
                    		}
                            else
                            {
                                addComponents(elmt, info,node);
                            }

                        }
                        catch (Exception e)
                        {
                            // A failure on one container is reported without aborting the scan of
                            // the remaining entries.
                            MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
                        }
                    }
                }
            }
            else if (entry.containsKey("_FOLDER_NAME") && !entry.containsKey("TYPE")) // $NON-NLS-1$
            {
                String folderName = (String) entry.get("_FOLDER_NAME"); // $NON-NLS-1$
                String childName = folderName.substring(folderName.lastIndexOf('/') + 1);
                LocalTreeNode newNode = addComponent(node, childName, "folder"); // $NON-NLS-1$
                
                
                buildComponentsTree(server,folderName,newNode);
            }
            
        }
    }
    
    
    
 
    

    /**
     * Adds the container and each of its components to the tree.
     * 
     * @param elmnt the container config bean.
     * @param info the runtimeID and configBean of the container this component belongs to.
     * @param containerParent
     */
    private void addComponents(IConfigBean elmnt, CollectionInfo info, LocalTreeNode containerParent)
    {
        // The container node itself gets the runtime ID "AGENT" with the container name as a
        // prefix. Each component gets its name prefixed by info's runtime ID, the CONTAINER_NAME.
        // With container "C1", the container selects as "C1:ID=AGENT" and component "broker" as
        // "C1:ID=broker".
        IAttributeMap map = (IAttributeMap)elmnt.getAttribute("COMPONENTS");
        String containerPath = elmnt.getName();
        CollectionInfo containerInfo= new CollectionInfo("AGENT",containerPath,(String)elmnt.getAttribute("CONTAINER_NAME"),elmnt);//$NON-NLS-1$
        LocalTreeNode containerNode =addComponent(containerParent,containerInfo, "MF_CONTAINER"); //$NON-NLS-1$
        // A container with no components still appears as a selectable node, but has no children.
        if (map.isEmpty())
            return;
        
        Set components = map.keySet();
        for (Iterator i = components.iterator(); i.hasNext();)
        {
            String componentName = (String)i.next();

            IAttributeMap component = (IAttributeMap)map.getAttribute(componentName);
            IConfigBean ref = (IConfigBean)component.getAttribute("CONFIG_REF");
            // Identity-only references are skipped; only fully loaded referenced beans become
            // nodes.
            if(ref instanceof IdentityOnlyConfigBean)
            {
                continue;
            }
            String path =ref.getName();
            // Trims a trailing "_Default" segment so the node shows its folder name. For example,
            // "/x/B1/_Default" becomes "/x/B1", which is displayed as "B1".
            if(path.endsWith("_Default"))
            {
                int indx = path.lastIndexOf('/');
                path = path.substring(0,indx);
            }
            // The referenced bean's config type name becomes the node type, which drives the icon
            // lookup.
            String type = ref.getConfigType().getName();
            addComponent(containerNode, new CollectionInfo(componentName, path , info.getRuntimeID(),ref), type);
        }
    }

    /**
     * Adds a child with the specified type to the tree.
     * 
     * @param parent
     * @param child
     * @param type
     */
    private LocalTreeNode addComponent(LocalTreeNode parent, Object child, String type)
    {
        DefaultTreeModel model = (DefaultTreeModel) m_tree.getModel();
        LocalTreeNode childNode = new LocalTreeNode(child,type);
        // Inserts through the model so the tree view is notified, at the position that keeps
        // siblings sorted.
        int index = getInsertIndex(parent,childNode);
        model.insertNodeInto(childNode, parent, index);
        return childNode;
    }

    /**
     * Returns the index of the first sibling whose text compares at or after the child, or the end
     * of the list. For children "alpha" and "gamma", inserting "beta" returns 1. Equal names are
     * placed before the existing one.
     */
    private int getInsertIndex(MutableTreeNode parent, MutableTreeNode child)
    {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++)
        {
            MutableTreeNode node = (MutableTreeNode) parent.getChildAt(i);

            if (m_collator.compare(child.toString(), node.toString()) <= 0)
                return i;
        }
        return count;
    }
    
    class AddAction extends BasicGuiAction
    {

        public AddAction(Action target)
        {
            super("dialog.ok", target); // $NON-NLS-1$
        }

        /**
         * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
         */
        public void actionPerformed(ActionEvent evt)
        {
            TreePath[] paths = m_tree.getSelectionPaths();
            if (paths != null)
            {
                // Keys are the domain name, a dot, and the runtime ID, such as "D.C1:ID=broker"
                // for domain "D".
                Map map = (HashMap) CollectionAddPropSheet.this.getModel();
                String domain = CollectionAddPropSheet.this.getPluginContext().getConnectionInfo().getDomainName();
                for (int i = 0; i < paths.length; i++)
                {
                    LocalTreeNode node = (LocalTreeNode) paths[i].getLastPathComponent();
                    CollectionInfo info = (CollectionInfo) node.getUserObject();
                    String name = domain + "." + info.getRuntimeID();
                    // A key already in the model keeps its earlier bean.
                    if (!map.containsKey(name))
                       map.put(name,info.getConfigBean());
                }
            }

            // The wrapped OK action runs only after the model has been filled.
            super.actionPerformed(evt);
        }


    }
    
    /**
     * Holds a runtime ID, link path, view path, optional container name and config bean for one
     * selectable node; toString gives the last link segment as the tree label.
     */
    class CollectionInfo 
    {
        private String m_runtimeID;
        private String m_linkName;
        private String m_viewPath;
        private String m_containerName;
        private IConfigBean m_configBean;
        
        public CollectionInfo(String runtimeId, String linkName,IConfigBean configBean)
        {
            this(runtimeId, linkName, null,configBean);
        }

        public CollectionInfo(String runtimeId, String linkName, String containerName, IConfigBean configBean)
        {
            m_runtimeID = runtimeId;
            m_linkName = linkName;
            // The view path starts as the link path until setViewPath replaces it, as happens in
            // container mode.
            m_viewPath = linkName;
            m_containerName = containerName;
            m_configBean=configBean;
        }

        public String toString()
        {
            int index = m_linkName.lastIndexOf("/"); //$NON-NLS-1$
            if (index == -1)
                return m_linkName;
            else
                return m_linkName.substring(index + 1);
        }

        /**
         * With container name "C1" and ID "broker" this gives "C1:ID=broker"; without a container
         * name it is just the ID.
         */
        public String getRuntimeID()
        {
            StringBuffer sb = new StringBuffer();
            if (m_containerName != null)
            {
                sb.append(m_containerName).append(":ID="); // $NON-NLS-1$
            }
            sb.append(m_runtimeID);
            return sb.toString();
        }
        
        public IConfigBean getConfigBean()
        {
        	return m_configBean;
		}
        
        public void setViewPath(String viewPath)
        {
            m_viewPath = viewPath;
        }
        
        public String getViewPath()
        {
            return m_viewPath;
        }
    }
    
   
    /**
     * Custom tree node that includes an inner type.
     */
    public class LocalTreeNode extends DefaultMutableTreeNode
    {
        /**
         * Holds "folder", "MF_CONTAINER", a config type name, or "Domain" for the root; it selects
         * the node's icon.
         */
        private String m_type = null;

        public LocalTreeNode(String type)
        {
            this(null,type);
        }
        public LocalTreeNode(Object userObject,String type)
        {
            super(userObject);
            m_type= type;
        }

        /**
         * Returns the icon to show for this node.
         * 
         * @param isExpanded
         * @param isSelected
         * @param isLeaf
         * @param hasFocus
         * @return The icon to show for this node.
         */
        public Icon getIcon(boolean isExpanded, boolean isSelected, boolean isLeaf, boolean hasFocus)
        {
            // Determine the icon.
            Icon icon = null;
            // Folders use the look and feel's open and closed folder icons, depending on
            // expansion.
            if (m_type != null && "folder".equals(m_type)) // $NON-NLS-1$
            {
                if (isExpanded)
                {
                    icon = UIManager.getIcon("Tree.openIcon"); // $NON-NLS-1$
                }
                else
                {
                    icon = UIManager.getIcon("Tree.closedIcon"); // $NON-NLS-1$
                }
            }
            
            else if(getUserObject() instanceof CollectionInfo)
            {
            	// For selectable nodes, the plugin factory matching the type and the bean's config
            	// version supplies the class used to find the icon; this class is the fallback
            	// when no factory is found.
            	String cVersion = ((CollectionInfo)getUserObject()).getConfigBean().getConfigType().getVersion();
            	 
            	IPluginFactory factory = getPluginContext().getConfigContext().getPluginFactory(m_type,cVersion,null);
            	
            	if (factory != null) {
            		icon = ResourceManager.getTypeIcon(factory.getClass(), m_type);
            	} else {
	                icon = ResourceManager.getTypeIcon(getClass(), m_type);
            	}
            }
            else
            {
                icon = ResourceManager.getTypeIcon(getClass(), m_type);
            }

            return icon;
        }
    }

    /**
     * Custom rendered to set the icon.
     */
    public class LocalTreeCellRenderer extends DefaultTreeCellRenderer
    {
        public Component getTreeCellRendererComponent( // Inherited.
                JTree tree, Object value, boolean selected, boolean expanded, boolean isLeaf, int rowNum, boolean hasFocus)
        {

            // The superclass configures and returns this renderer instance, so the cast holds.
            LocalTreeCellRenderer result = (LocalTreeCellRenderer) super.getTreeCellRendererComponent( // Inherited.
                tree, value, selected, expanded, isLeaf, rowNum, hasFocus);

            if (value != null)
            {
                LocalTreeNode node = (LocalTreeNode) value;
                // The text is the node's user-object string: the domain name, a folder name, or a
                // CollectionInfo label.
                result.setText(node.toString());
                result.setIcon(node.getIcon(expanded, selected, isLeaf, hasFocus));
            }

            return result;
        }
    }

}
