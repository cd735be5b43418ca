/*
 * Lets the user pick one certificate from a set of certificate stores shown as a two-level tree.
 * The constructor copies the given objects. buildTree turns each IConfigBean into a store node
 * whose children are the keys of its CERTIFICATES map, each wrapped in NodeData as a file node.
 * Each selection change runs updateState, which enables OK only when a file node is selected and
 * then stores its normalized path in the public m_location for the caller to read.
 */
package com.bradetec.mq.gui.config;

import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.util.ExtendedJScrollPane;
import com.bradetec.ma.gui.util.JButtonPanel;
import com.bradetec.ma.gui.util.JMADialog;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;

import java.awt.Component;
import java.awt.Font;
import java.util.Arrays;
import java.util.Iterator;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class CertificatesChooserDialog extends JMADialog {
	
	/**
	 * Copy of the constructor's array; never null, because a null argument becomes an empty array.
	 */
	private Object[]        m_data = null;
	private JTree			m_tree = null;
	/**
	 * Result for the caller: the path of the last file node that was selected, starting with "/";
	 * selecting a store afterwards does not clear it.
	 */
	public String			m_location = null;
    static String 			SONICFS_PREFIX = "sonicfs://";
    /**
     * Node kinds stored in NodeData: 0 for a store and 1 for a certificate file.
     */
    static int 				STORE_TYPE = 0;
    static int 				FILE_TYPE = 1;    
	
    
    //-----------------------------------------------------------------
    //           Constructor
    //-----------------------------------------------------------------
    public CertificatesChooserDialog(  
    									 JConfigDialog parent
    			                         ,String      name
                          ,Object[]    data) 
    {
        super(parent, name);
        
        if(data != null)
        {
            m_data = Arrays.copyOf(data, data.length);
        }
        else
        {
            m_data = new Object[0];
        }
    }
    
    protected void
    maInitialize()
    {
        // updateState must follow makeGeneralPanel because it reads m_tree, which that method
        // creates.
        getContentPane().add(makeGeneralPanel());
        updateState();
    }
    
    
    private JPanel makeGeneralPanel()
    {
        DefaultMutableTreeNode   root  = new DefaultMutableTreeNode("Stores");
       
        //Certificates
        //Build tree structure
        buildTree(root);
        
        //Create tree
        m_tree = new JTree(new DefaultTreeModel(root));
        m_tree.setCellRenderer(new LocalTreeCellRenderer());
        
        // The "Stores" root is hidden, so stores appear as the top-level rows.
        m_tree.setRootVisible(false);
        m_tree.setExpandsSelectedPaths(true);
        m_tree.setShowsRootHandles(true);
        m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        
        // Expand tree if only a single top node is present.
        if (root.getChildCount() == 1)
        {
            // Because the root is hidden, row 0 is the only store, and expanding it shows its
            // certificates at once.
            m_tree.expandRow(0);
        }
        
        m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        m_tree.addTreeSelectionListener(new TreeSelectionListener()
        {
            public void valueChanged(TreeSelectionEvent evt)
            {
                updateState();
            }
        });

        JPartitionPanel     panel   = new JPartitionPanel(true, "r,p", null);
        ExtendedJScrollPane scrollPane =    new ExtendedJScrollPane(m_tree);
        
        panel.add(scrollPane);
        
        return panel;
    }
    
    /**
     * Entries that are not IConfigBean are skipped; each store is expected to carry a CERTIFICATES
     * attribute that is an IAttributeMap.
     */
    private void buildTree(DefaultMutableTreeNode root) 
    {
    	if (m_data.length == 0)
    		return;
    	
    	for (int indx = 0; indx < m_data.length; indx++)
    	{
    		Object store = m_data[indx];
    		if (store instanceof IConfigBean)
    		{
    			String name = ((IConfigBean)store).getName();
    			DefaultMutableTreeNode  node = new DefaultMutableTreeNode(new NodeData(name, STORE_TYPE));
    			IAttributeMap map = (IAttributeMap )((IConfigBean)store).getAttribute("CERTIFICATES");
    			root.add(node);
    			// Each map key becomes a file node; the map's values are not used.
    			Iterator i = map.keySet().iterator()	;
    			while (i.hasNext())
    			{
    				String file = (String)i.next();
    				node.add(new DefaultMutableTreeNode(new NodeData(file, FILE_TYPE)));
    			}
    			
    		}
    	}
    }
    
    
    // People need to select certificates with path info. 
    // Frequently two certificates can have the same name,
    // so entries are shown as name with the path in parentheses, e.g. filename (path).
    class NodeData
    {
        private String m_path = null;
        private int m_type;
        public NodeData(String path, int type)
        {
            m_path = path;
            m_type = type;

            if(m_type == CertificatesChooserDialog.FILE_TYPE)
            {
                m_path = m_path.substring(CertificatesChooserDialog.SONICFS_PREFIX.length());

                if (m_path.startsWith("/"))
                    m_path = m_path;
                else
                    m_path = "/" + m_path;
            }
        }

        @Override
        public String toString()
        {
            // Splits at the last slash: "/certs/a.pem" gives "a.pem (/certs)", and "/a.pem" gives
            // "a.pem ()".
            String fullName = m_path;
            int index = fullName.lastIndexOf("/");
            String name = fullName.substring(index+1);
            String path = fullName.substring(0, index);

            fullName = name+" ("+path+")";

            return fullName;
        }

        public int getType()
        {
            return m_type;
        }

        public String getPath()
        {
            return m_path;
        }
    }
    
    /**
     * Enables OK only when there is a selection and no selected node is a store; with single
     * selection, that means exactly one certificate file is selected.
     */
    private void updateState()
    {
        TreePath[] path = m_tree.getSelectionPaths();

        String okCommand = (String)getDefaultOKAction().getValue(Action.ACTION_COMMAND_KEY);
        // The OK button is found in the button panel by the default OK action's command, and its
        // action is the one enabled or disabled.
        JButton okBtn = ((JButtonPanel)(Object)getButtonPanel()).getButton(okCommand);
        Action okAction = okBtn.getAction();

        boolean state = true;

        if(path == null || path.length == 0)
        {
            state = false;
        }
        else
        {
            for(int i = 0; i < path.length; i++)
            {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)path[i].getLastPathComponent();

                if (((NodeData)node.getUserObject()).getType() == STORE_TYPE)
                {
                    state = false;
                    break;
                }
                
                m_location = ((NodeData)node.getUserObject()).getPath();

            }
        }

        okAction.setEnabled(state);
    }

    class LocalTreeCellRenderer extends DefaultTreeCellRenderer
    {
        private Font highlightFont = null;
        
        public
            LocalTreeCellRenderer()
        {
        }
        
        
        public Component getTreeCellRendererComponent(    JTree    tree,
        								 Object    value,
        								 boolean   selected,
        								 boolean   expanded,
        								 boolean   isLeaf,
        								 int       rowNum,
        								 boolean   hasFocus)
        {
            JLabel res = (JLabel)super.getTreeCellRendererComponent(tree, value, selected, expanded,  isLeaf,  rowNum, hasFocus);
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
            Object obj  = node.getUserObject();
            if(obj instanceof NodeData)
            {
                int   type = ((NodeData)obj).getType();
                // Chooses the icon by node kind and uses NodeData.toString, so the tree shows
                // "name (path)" instead of the raw path.
                Icon icon = ResourceManager.getIcon(getClass(), type == CertificatesChooserDialog.STORE_TYPE ? "CertStore" : "Certificate");
                res.setIcon(icon);
                res.setText(node.getUserObject().toString());
            }
            
            return res;
        }
        

    }
    
    protected void maCleanup()
    {
        // Drops the tree and data references once the dialog is cleaned up; m_location is kept, so
        // the caller can still read the result.
        m_tree          = null;
        m_data = null;
    }

}
