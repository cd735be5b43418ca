import com.bradetec.mq.common.runtime.IConnectionTreeNode;

import java.util.List;
import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree model for the connection tree of a client connection on a remote
 * broker.  Implements the Swing TreeModel interface for data binding of a tree
 * to remote connection data.  A method is provided for update and reset.
 */
class ConnectionTreeModel implements TreeModel {
    /**
     * Placeholder returned by getRoot while no tree is loaded. It is compared by identity (==), so
     * only this exact instance counts as the empty root.
     */
    private static final String EMPTY_ROOT_OBJECT = "<no connection>";
    
    private IConnectionTreeNode m_root = null;

    /**
     * A listener added twice is kept twice and notified twice.
     */
    private Vector<TreeModelListener> m_listeners = new Vector<TreeModelListener>();
    
    /**
     * Construct an empty tree model.
     */
    public ConnectionTreeModel() {
    
    }
    
    /**
     * Update the remote connection tree and notify view.
     * 
     * @param IConnectionTreeNode root    Root of the client connection tree
     */
    public void update(IConnectionTreeNode root) {
        // remember the old root for preparing the update event
        Object oldRoot = (m_root == null? EMPTY_ROOT_OBJECT : m_root);
        
        // change to new root
        m_root = root;

        // construct the update event
        // see notes in j2se TreeModelEvent for initializing it for
        // the tree structure.
        TreeModelEvent evt = new TreeModelEvent(this, new Object[] {oldRoot});
        // The event path holds the previous root, or the placeholder, and every listener is told
        // the whole structure changed. Views then reload from getRoot.
        for (TreeModelListener listener : m_listeners) {
            listener.treeStructureChanged(evt);
        }
    }

    @Override
    public Object getChild(Object parent, int index) {
        if (parent == EMPTY_ROOT_OBJECT) {
            return null;
        }
        
        List<IConnectionTreeNode> children =
            ((IConnectionTreeNode)parent).getChildren();
            
        // index is not range-checked; an out-of-range value throws from List.get.
        return children == null? null : (IConnectionTreeNode)children.get(index);
    }

    @Override
    public int getChildCount(Object parent) {
        if (parent == EMPTY_ROOT_OBJECT) {
            return 0;
        }
        
        List<IConnectionTreeNode> children =
            ((IConnectionTreeNode)parent).getChildren();
            
        return children == null? 0 : children.size();
    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
        if (parent == EMPTY_ROOT_OBJECT) {
            return -1;
        }
        
        List<IConnectionTreeNode> children =
            ((IConnectionTreeNode)parent).getChildren();
            
        if (children == null) {
            return -1;
        }
        
        // identity lookup, works as long as the children list does not change.
        for (int i=0; i<children.size(); i++) {
            // Compared with == instead of equals, so an equal but distinct node is reported as not
            // found (-1).
            if (child == (Object)children.get(i)) {
                return i;
            }
        }
        
        return -1;  // child not found in children
    }

    @Override
    public Object getRoot() {
        if (m_root != null) {
            return m_root;
        }
        else {
            return EMPTY_ROOT_OBJECT;
        }
    }

    @Override
    public boolean isLeaf(Object node) {
        // The placeholder and nodes with a null or empty children list are all leaves.
        return getChildCount(node) == 0;
    }

    @Override
    public void addTreeModelListener(TreeModelListener listener) {
        m_listeners.add(listener);
    }

    @Override
    public void removeTreeModelListener(TreeModelListener listener) {
        m_listeners.remove(listener);
    }

    @Override
    public void valueForPathChanged(TreePath arg0, Object arg1) {
        // tree editing not supported by the model
        System.err.println("Warning: ConnectionTreeModel.valueForPathChanged() not implemented!");
        // Any edit attempt throws after printing the warning.
        throw new UnsupportedOperationException();
    }

}
