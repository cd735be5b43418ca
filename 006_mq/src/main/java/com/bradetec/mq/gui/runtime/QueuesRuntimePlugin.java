/*
 * Runtime tree node for a broker's queues, placed under a BrokerRuntimePlugin parent. It fetches
 * queue lists and clears messages by invoking named actions on that parent. It picks a content
 * pane from the broker's state and whether the broker allows activity. Two flags decide whether
 * system and temporary queues are listed. Menu check boxes flip them and then make the content
 * pane reload, and the pane reads the flags back through isSystemQueues and isTemporaryQueues.
 */
package com.bradetec.mq.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.runtime.AbstractRuntimePlugin;
import com.bradetec.ma.gui.table.AbstractTableContentPane;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.table.MessageContentPane;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JBasicCheckBoxMenuItem;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mf.common.runtime.IState;
import com.bradetec.mf.common.security.ManagePermissionDeniedException;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuItem;

public class QueuesRuntimePlugin extends AbstractRuntimePlugin 
{  
    /**
     * Starts true, so system queues are listed until the menu item turns them off.
     */
    protected boolean                       m_systemQueues      = true;

    /**
     * Starts false, so temporary queues stay hidden until the user turns them on.
     */
    protected boolean						m_temporaryQueues	= false; 


    public QueuesRuntimePlugin(IPluginContext context, String id, Map props)
    {
        super(context, id, props);
    }  


    public boolean expand()
    {
        return false;
    }  

    public JPropSheetDialog getPropSheetDialog()
    {
        return null;
    }
    

    public IContentPane createPluginContentPane()
    {
        // The cast requires the parent to be a broker runtime plugin; the broker's state decides
        // which pane is shown.
        BrokerRuntimePlugin     parent = (BrokerRuntimePlugin)getParent();
        IState                  brokerState = parent.getAttributes().getState();
     
        // no content pane without a broker state or in broker state 1
        if ((brokerState == null) || (brokerState.getState() == 1))
        {
            return null;
        }
        else 
        {
            // broker runtime is only shown for active nodes
            try
            {
                
                if (!parent.isActivityAllowed())
                {
                    // A broker that does not allow activity gets a text pane pointing to its peer
                    // instead of the queue table.
                    return new MessageContentPane(this, "Broker in 'Standby' or 'Waiting' state - Broker operations can be viewed on the peer broker");                
                }            
            }
            catch (ManagePermissionDeniedException e)
            {
                MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
                // A missing permission is reported to the console and shown as a message pane
                // rather than failing the node.
                return new MessageContentPane(this, "You do not have permission to get this information");
            }
            return new QueuesRuntimePluginContentPane(this);
        }      
    }


    public List getQueues(String prefix) 
    {
        AbstractRuntimePlugin   parent = (AbstractRuntimePlugin)getParent();
        Object[]                parameters = new Object [] { prefix };
        String[]                signatures = new String [] { String.class.getName() };
        // The parent runs getQueues with the prefix, which is null when the pane has no filter
        // field; the list is returned as is, and the content pane removes entries from it in
        // place.
        List                    list       = (List)parent.invokeAction("getQueues", parameters, signatures);

        return list; 
    }

    public void deleteQueueMessages(List queues)
    {
        AbstractRuntimePlugin   parent = (AbstractRuntimePlugin)getParent();
        Object[]                parameters = new Object []   { queues };
        // The signature names ArrayList; the content pane builds its list as an ArrayList to
        // match.
        String[]                signatures = new String []   { ArrayList.class.getName() };
        
        parent.invokeAction("deleteQueueMessages", parameters, signatures);
    }

    public JComponent [] getMenuItems(int type)
    {
        // Only menu type 5 gets items; the two check boxes show the current flags and are combined
        // with the superclass's items for that type.
        if (type == 5)
        {
            JBasicCheckBoxMenuItem systemq = new JBasicCheckBoxMenuItem(new SystemQueuesAction(this, "QueuesRuntimePlugin.SystemQueues"));
            systemq.setSelected(m_systemQueues);
            JBasicCheckBoxMenuItem tempq = new JBasicCheckBoxMenuItem(new TemporaryQueuesAction(this, "QueuesRuntimePlugin.TemporaryQueues"));
            tempq.setSelected(m_temporaryQueues);

            return Helper.combineMenu(new JMenuItem[]{systemq,tempq}, super.getMenuItems(type), true);
        }
        // Every other menu type gets no items.
        return null;
    }

    public boolean isSystemQueues()
    {
        return m_systemQueues;
    }

    public class SystemQueuesAction extends BasicPluginAction 
    {
        public SystemQueuesAction(IPlugin plugin, String action)
        {
            super(plugin, action);
        }

        public boolean isEnabled()
        {
            BrokerRuntimePlugin     parent = (BrokerRuntimePlugin)((AbstractRuntimePlugin)getPlugin()).getParent();
            
            // Disabled whenever the parent broker does not allow activity.
            return parent.isActivityAllowed();
        }

        public void actionPerformed(ActionEvent event)
        {
            // The flag is flipped before the reload, so the rebuilt rows read the new value; the
            // pane ignores the boolean passed to filterData.
            m_systemQueues = !m_systemQueues;
            
            // filter queues data
            ((AbstractTableContentPane)getPlugin().getPluginContentPane()).filterData(!m_systemQueues);
        }
    }

    public boolean isTemporaryQueues()
    {
        return m_temporaryQueues;
    }

    public class TemporaryQueuesAction extends BasicPluginAction 
    {
        public TemporaryQueuesAction(IPlugin plugin, String action)
        {
            super(plugin, action);
        }

        public boolean isEnabled()
        {
            BrokerRuntimePlugin     parent = (BrokerRuntimePlugin)((AbstractRuntimePlugin)getPlugin()).getParent();
            
            // Same rule as for system queues: the item is usable only while the broker allows
            // activity.
            return parent.isActivityAllowed();
        }

        public void actionPerformed(ActionEvent event)
        {
            // Same order as for system queues: flip the flag first, then reload the pane's rows.
            m_temporaryQueues = !m_temporaryQueues;
            
            // filter queues data
            ((AbstractTableContentPane)getPlugin().getPluginContentPane()).filterData(!m_temporaryQueues);
        }
    }
}
