/*
 * Keeps a cached list of child container or component states for a collection node and derives one
 * combined state from it. The constructor registers the plugin as a state-change listener and
 * installs a CollectionState whose value reads the shared m_state field, and dispose unregisters
 * the listener. updateCurrentStates fetches the children from the agent manager by the
 * collection's storage name and then recomputes m_state, while domainStateChanged patches single
 * entries of the cache from events. Subclasses supply the operation items, which
 * getPluginMenuItems wraps in an operations submenu.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.domain.StateChangeEvent;
import com.bradetec.ma.gui.domain.StateChangeListener;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.runtime.AbstractRuntimePlugin;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JBasicMenu;
import com.bradetec.ma.gui.util.StateHelper;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mf.common.runtime.IIdentity;
import com.bradetec.mf.common.runtime.IState;
import com.bradetec.mf.common.runtime.impl.ComponentState;
import com.bradetec.mf.common.runtime.impl.ContainerState;
import com.bradetec.mf.mgmtapi.runtime.IAgentManagerProxy;
import com.bradetec.mf.mgmtapi.runtime.ProxyRuntimeException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.management.RuntimeOperationsException;
import javax.swing.JComponent;
import javax.swing.JMenuItem;

public abstract class CollectionPlugin extends AbstractRuntimePlugin implements StateChangeListener
    {
    
    /**
     * The listener is registered before the CollectionState is installed, and neither step fetches
     * states; m_state stays -1 until the first query.
     */
    public CollectionPlugin( IPluginContext context, String name, Map attributes ) 
    {
        super( context, name, attributes );
        
        // Add itself to agent manager connection as listener for the states
        context.getConnectionInfo().getAgentManagerConnection().addStateChangeListener( this );
        
        // Collection state is calculated from the children's states
        getAttributes().setState(new CollectionState());        
    }
    
    /**
     * Unregisters the listener added in the constructor before the superclass cleanup runs, so the
     * connection stops delivering events to this plugin.
     */
    public void dispose()
    {   
        getPluginContext().getConnectionInfo().getAgentManagerConnection().removeStateChangeListener( this );
        super.dispose();
    }
    
    public boolean expand()
    {
        return false;
    }
    
    /**
     * Passing true re-queries the agent manager and recomputes the combined state first; passing
     * false returns the current state without a query.
     */
    public IState getState(boolean asks)
    {
        if (asks) {
           updateCurrentStates();
        }    
        return getState();
    }
    
    
    class OperationsAction extends BasicGuiAction {
        public OperationsAction(String resBundle)
        {
            super(resBundle);
        }
    }

    public JComponent[] getPluginMenuItems()
    {
        // The subclass operations go into one submenu, which is then combined with the inherited
        // plugin menu items.
        JMenuItem operationMenu = new JBasicMenu(new OperationsAction("runtime.operations"));        
        JComponent[] operations = getOperationsMenuItems();
        // add operations on components to operation menu
        for (int i = 0; i < operations.length; i++) {
            operationMenu.add(operations[i]);
        }

        return Helper.combineMenu(new JComponent[] { operationMenu}, super.getPluginMenuItems(), false);
    }

    protected abstract JComponent[] getOperationsMenuItems();
    
    /**
     *  Provide state for a collection
     */    
    public final class CollectionState implements IState 
    {        
        /**
         * Private, so only the enclosing plugin creates it. It holds no data of its own and reads
         * the plugin's m_state.
         */
        private CollectionState()
        {}
        
        public IIdentity getRuntimeIdentity()
        {
            // identity not available
            return null;
        }

        public String getStateString()
        {
            return toString();
        }

        /**
         * -1 means no update has run yet. updateCollectionState then sets 0 or the combined value,
         * so later calls skip the query unless the combined value is itself -1.
         */
        public short getState()
        {
            if ( m_state == -1 ) 
            { 
                // initial or updating necessary 
                updateCurrentStates();
            }
            return m_state;
            
        }

        public String toString()
        {
            return StateHelper.getComponentStateText( getState() );
        }    
    
        /**
         * Equality and ordering both go by the state text, so two collections in the same combined
         * state are equal and sort alphabetically by that text.
         */
        public boolean equals( Object object )
        {
            if ( this == object ) return true;
            if ( ! (object instanceof CollectionState )) return false;
            return toString().equals( object.toString() );
        }
        
        public int compareTo( Object object ) throws ClassCastException 
        {
            return toString().compareTo( object.toString() );
        }
      
    }

    /**
     * Combined state of the collection
     */
    private short m_state  = -1;

    /**
     * List of states
     */
    private List m_childrenStates;

    /**
     * Re-queries on every call. It returns null if no query has succeeded yet, and after a failed
     * query it returns the previous list with its states reset.
     */
    public List getCurrentStates()
    {
        updateCurrentStates();
        return m_childrenStates;
    }

    /**
     * A fresh list replaces the cache only after the whole array is copied, so a failed query
     * leaves the old entries in place. The logical plugin path is mapped to a storage name through
     * the config server before the collective state is requested.
     */
    private void updateCurrentStates()
    {
        List list = new ArrayList();
        
        try {
            // get states for collection
            String logicalName = getPluginPath();
            String storageName = getPluginContext().getConnectionInfo().getConfigServer().logicalToStorage(logicalName);
            

            IAgentManagerProxy am = getPluginContext().getConnectionInfo().getAgentManager();
            IState states[]= am.getCollectiveState( storageName );
            // Copied into an ArrayList because domainStateChanged later replaces entries with set.
            for (int i=0; i < states.length; i++ ) {
                list.add(states[i]);
            }
            
            m_childrenStates = list;
            
        } catch (Exception e) 
        {
            // Unwraps one ProxyRuntimeException layer so the message shows the underlying cause.
            Throwable t = e;
            if ( t instanceof ProxyRuntimeException ) 
            {
                t = ((ProxyRuntimeException)t).getTargetException();
            }
            
            // reset the cached states
            if (m_childrenStates != null) 
            {
                // Only ContainerState and ComponentState entries are set to 0; other IState
                // implementations keep their value. The combined state is then computed from the
                // reset list.
                for (int i = 0; i < m_childrenStates.size(); i++) 
                {
                    IState state = (IState) m_childrenStates.get(i);
                    if (state instanceof ContainerState) 
                    {
                        ((ContainerState) state).setState( (short) 0);
                    } 
                    else 
                    {
                        if (state instanceof ComponentState) 
                        {
                            ((ComponentState) state).setState( (short) 0);
                        }
                    }
                }
            }
            
             MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to get collection's current states", t, false);
        }

        // Runs after a success and after a failure alike.
        updateCollectionState();
    }

    
    /**
     * With no cached list the combined state is 0; otherwise StateHelper combines all child
     * states.
     */
    private void updateCollectionState()
    {
        if (m_childrenStates == null) 
        {
            m_state  = 0;
        }
        else 
        {   
           m_state = StateHelper.getCombinedState( (IState[]) m_childrenStates.toArray(new IState[0]));
        }
    }        
             

    public JComponent[] getMenuItems(int menuID)
    {
        return super.getMenuItems(menuID);
    }

    
    public JPropSheetDialog getPropSheetDialog()
    {
        return null;
    }

    public void goToConfiguration()
    {
        getPluginContext().getWorkspace().goToConfiguration(getPluginPath(), true);
    }

    /**
     * Invokes the operation on the collection's storage path, and refresh runs only after a
     * success. A failure is unwrapped up to two levels, so a ProxyRuntimeException holding a
     * RuntimeOperationsException holding X reports X, and null is returned.
     */
    public Object invokeAction(String actionName, Object[] params, String[] signature, int blocking )
    {
        Object ret = null;
        try {
            // Invoke action on agent
            IAgentManagerProxy am = getPluginContext().getConnectionInfo().getAgentManager();
            String storagePath = getPluginContext().getConnectionInfo().getAgentManagerConnection().logicalToStorage(getPluginPath());                
            ret = am.invoke(storagePath, actionName, params, signature, new Boolean(false), new Long(0L));
            refresh();
        } catch (Throwable e) {
            Throwable t = e;
            
            if ( t instanceof ProxyRuntimeException )
            {
                t = ((ProxyRuntimeException)t).getTargetException(); 
            }
            if (t instanceof RuntimeOperationsException) 
            {
                t = ((RuntimeOperationsException)t).getTargetException();
            }
        
            MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to perform action '"+actionName+"'", t, true);
        }
        
       return ret;
    }
    
    /**
     * If nothing is cached yet, the full list is fetched first. Every cached entry whose canonical
     * name matches the event is replaced, but only when the numeric state differs, so an event
     * with the same state code keeps the old object and its other fields. Events for unknown names
     * change nothing except the recomputed combined state.
     */
    public void domainStateChanged(StateChangeEvent event)
    {
        IState newState = event.getState();
        String id = newState.getRuntimeIdentity().getCanonicalName();

        // update latest state for the component
        if (m_childrenStates == null) 
        {
            // no states known yet - re-synch
            updateCurrentStates();
        }  
        
        if (m_childrenStates != null) 
        {
            for (int i = 0; i < m_childrenStates.size(); i++) 
            {
                IState child = (IState) m_childrenStates.get(i);
                if (child.getRuntimeIdentity().getCanonicalName().equals(id)) 
                {
                    if (child.getState() != newState.getState()) 
                    {
                        // replace the state
                        m_childrenStates.set(i, newState);
                    }
                }
            }
        }
        updateCollectionState();        
    }
    
    
}
