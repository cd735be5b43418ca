package com.bradetec.mq.components;

import com.bradetec.mf.common.config.IAttributeChangeHandler;
import com.bradetec.mf.common.config.IDeltaAttributeSet;
import com.bradetec.mf.common.config.NotModifiedAttException;

import java.util.Vector;

import progress.message.broker.AgentRegistrar;
import progress.message.broker.gs.GSManager;

/**
 * Keeps the current target node list for one topic and sends only the differences to the
 * GSManager.
 */
public class UpdateGSRuleChangeHandler implements IAttributeChangeHandler {
    private String m_topicName;
    private Vector m_toNodes;

    public UpdateGSRuleChangeHandler(String topicName, Vector toNodes) {
        m_topicName = topicName;
        m_toNodes = toNodes;
    }

    /* (non-Javadoc)
     * @see com.bradetec.mf.common.config.IAttributeChangeHandler#itemDeleted()
     */
    public void itemDeleted() {
        // do nothing
    }

    /**
     * The new attributes hold the complete list of nodes. Compare the
     * old list of nodes with this new list: add the nodes which are not
     * found in the old list and delete the old nodes which are no longer
     * listed.
     */
    public void itemModified(Object newValue) {
        if (newValue == null) {
            return;
        }

        GSManager gm = AgentRegistrar.getAgentRegistrar().getGSManager();
        
        IDeltaAttributeSet delta = (IDeltaAttributeSet)newValue;
        String newNodes[] = delta.getNewAttributesNames();

        // The old list becomes the delete set, and nodes still listed are taken out of it. For
        // example, old [A, B] and new [B, C] give add [C] and delete [A].
        Vector toBeDeleted = m_toNodes;
        Vector toBeAdded = new Vector();

        // Rebuilt from new attribute names only, since the delta is expected to carry the whole
        // list.
        m_toNodes = new Vector();        
        for (int i = 0; i < newNodes.length; i++) {
            String nodeName = null;
            try {
                nodeName = (String)delta.getNewValue(newNodes[i]);
            } catch (NotModifiedAttException e) {
                // the node is skipped
            }
            // A node whose value cannot be read is left out, so it is deleted if it was listed
            // before.
            if (nodeName != null) {
                m_toNodes.addElement(nodeName);
                if (toBeDeleted.contains(nodeName)) {
                    toBeDeleted.removeElement(nodeName);                    
                } else {
                    toBeAdded.addElement(nodeName);
                }
            }
        }
        gm.updateRule(m_topicName, toBeAdded, toBeDeleted);
    }
}
