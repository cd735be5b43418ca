/*
 * Applies live configuration deltas for routing parameters to the running broker. itemModified
 * unpacks an IDeltaAttributeSet, sends each new or modified name to attributeModified and sends
 * each deleted name to attributeDeleted. Only FC_MONITOR_INTERVAL is acted on, and only while
 * Config.ENABLE_INTERBROKER is false. The value is written both to the static Config field and to
 * the flow-control monitor, if one is registered, so later readers and the running monitor agree.
 */
package com.bradetec.mq.components;

import com.bradetec.mf.common.config.IAttributeChangeHandler;
import com.bradetec.mf.common.config.IDeltaAttributeSet;
import com.bradetec.mf.common.config.NotModifiedAttException;

import progress.message.broker.AgentRegistrar;
import progress.message.broker.Config;
import progress.message.broker.fc.FlowControlMonitor;

public class RoutingParametersChangeHandler
    implements IAttributeChangeHandler
{

// Static methods
    public static void init() {
    }

// IAttributeChangeHandler implementation

    public void itemDeleted() {
        // do nothing
    }

    /**
     * The argument is cast to IDeltaAttributeSet. New names are processed before modified ones and
     * deletions run last, so a name listed as both modified and deleted would end at the reset
     * value.
     */
    public void itemModified( Object newValue ) {
        IDeltaAttributeSet delta = (IDeltaAttributeSet) newValue;

        String[] newAttributes = delta.getNewAttributesNames();
        String[] modifiedAttributes = delta.getModifiedAttributesNames();
        String[] deletedAttributes = delta.getDeletedAttributesNames();

        for( int i = 0; i < newAttributes.length; i++ ) {
            try {
                attributeModified( newAttributes[ i ], delta.getNewValue( newAttributes[ i ] ) );
            } catch( NotModifiedAttException mae ) {
                // should not occur
            }
        }
        for( int i = 0; i < modifiedAttributes.length; i++ ) {
            try {
                attributeModified( modifiedAttributes[ i ], delta.getNewValue( modifiedAttributes[ i ] ) );
            } catch( NotModifiedAttException mae ) {
                // should not occur
            }
        }
        for( int i = 0; i < deletedAttributes.length; i++ ) {
            attributeDeleted( deletedAttributes[ i ] );
        }
    }

    /**
     * Names are compared case-sensitively and the value is expected as an Integer. For example, 30
     * sets Config.BROKER_FC_MONITOR_INTERVAL to 30 and, when a monitor exists, sets its interval
     * to 30 as well.
     */
    private void attributeModified( String attribute, Object value ) {
        if( attribute.equals( "FC_MONITOR_INTERVAL" ) ) {
            int newValue = ((Integer) value).intValue();
            if( !Config.ENABLE_INTERBROKER) {
                Config.BROKER_FC_MONITOR_INTERVAL = newValue;
                FlowControlMonitor fcm = AgentRegistrar.getAgentRegistrar().getFCMonitor();
                if (fcm != null) {
                    fcm.setMonitorInterval(newValue);
                }
            }             
        }
    }

    // deleting FC_MONITOR_INTERVAL resets the monitor interval to its default
    private void attributeDeleted( String attribute ) {
        if( attribute.equals( "FC_MONITOR_INTERVAL" ) && !Config.ENABLE_INTERBROKER) {
            int newValue = 15; 
            Config.BROKER_FC_MONITOR_INTERVAL = newValue;
            FlowControlMonitor fcm = AgentRegistrar.getAgentRegistrar().getFCMonitor();
            // The registrar may have no flow-control monitor, in which case only the Config field
            // changes.
            if (fcm != null) {
                fcm.setMonitorInterval(newValue);
            }             
        }
    }
    
}
