/*
 * Turns user element changes from the configuration framework into updates of the broker's
 * security bean. handleConfigurationChange filters on broker state and dispatches by change type.
 * Additions register a ProgressPasswordUser built from USER_NAME and PASSWORD, then bind
 * password-change and removal handlers through the supplied ConfigurationChangeBindHelper.
 * Removals delete the user by name. Both paths replace dots in user names with '$' so the stored
 * name and the deleted name match, and IOExceptions from the security bean are printed, not
 * rethrown.
 */
package com.bradetec.mq.components;

import com.bradetec.mf.common.IComponentContext;
import com.bradetec.mf.common.config.IAttributeSet;
import com.bradetec.mf.common.config.IElement;
import com.bradetec.mf.common.config.IElementChange;

import java.io.IOException;

import progress.message.broker.AgentRegistrar;
import progress.message.broker.Broker;
import progress.message.zclient.ProgressPasswordUser;

/**
 *  Handles configuration changes to users, dispatching on the change
 *  type value.
 * 
 */

public class UserConfigChangeHelper {
  
    /**
     * routing method for dispatching change events
     */
    public static void handleConfigurationChange(
        IComponentContext context, 
        IElementChange elementChange, 
        String configID, 
        Broker broker,
        ConfigurationChangeBindHelper bindHelper) {
        // Changes that arrive while the broker state is anything but 3 are dropped, not deferred.
        if ( broker.getState() != 3 )  return;
        // Type 0 goes to handleNewUser, 1 to handleUserUpdate and 2 to handleUserRemoval; 3 and
        // any other value do nothing.
        if ( elementChange.getChangeType() == 0 ) {
            handleNewUser( context, elementChange, bindHelper );
        } 
        else if ( elementChange.getChangeType() == 1 ) {
            handleUserUpdate( context, elementChange, configID );                    
        } 
        else if ( elementChange.getChangeType() == 2 ) {
            handleUserRemoval( context, elementChange, configID );
        }
        else if ( elementChange.getChangeType() == 3 ) {
        }
        
    }

    /**
     * handle the addition of a user.  
     */
    public static void handleNewUser(
        IComponentContext context, 
        IElementChange elementChange,
        ConfigurationChangeBindHelper bindHelper ) {

        IElement newElement = (IElement)elementChange.getElement();
        IAttributeSet das = newElement.getAttributes();
        String userName = (String)das.getAttribute( "USER_NAME" );
        byte[] passwordHash = (byte[])((byte[])das.getAttribute( "PASSWORD" ));
        // A missing name or hash leaves the user unregistered and no handlers bound.
        if ( userName == null || passwordHash == null ) {
            return; // bad configuration, ignore
        }
        
        // For example, a configured name of a.b is registered as a$b.
        userName = userName.replace('.', '$');     
        ProgressPasswordUser user = new ProgressPasswordUser( userName, passwordHash );
        try {
            // The user is registered before the handlers are bound, so if setUser throws, no
            // handlers are bound for this user.
            AgentRegistrar.getAgentRegistrar().getSecurityBean().setUser( user );                
            bindHelper.bindUserPasswordChangeHandler( user, das );
            bindHelper.bindRemoveUserChangeHandler( userName, das );
        } catch( IOException ioe ) {
            /* Report the failure and continue */
            ioe.printStackTrace();
        }
    }    

    public static void handleUserUpdate(IComponentContext context, IElementChange elementChange, String configID ) {
    }    
    
    /**
     * handle the removal of a user.
     */
    public static void handleUserRemoval(IComponentContext context, IElementChange elementChange, String configID ) {

        IElement removedElement = (IElement)elementChange.getElement();
        IAttributeSet das = removedElement.getAttributes();
        String userName = (String)das.getAttribute( "USER_NAME" );
        // The name read from the removed element is replaced by the one in the configuration found
        // by configID. If that lookup or its attributes are null, no user is deleted.
        IElement userElement = context.getConfiguration( configID, false );    

        if ( userElement != null ) {
            das = (IAttributeSet)userElement.getAttributes();    
            if ( das != null ) {
                userName = (String)das.getAttribute( "USER_NAME" );
                if ( userName != null ) {
                    userName = userName.replace('.', '$');
                    try {
                        AgentRegistrar.getAgentRegistrar().getSecurityBean().delUser( userName );
                    } catch( IOException ioe ) {
                        /* Report the failure and continue */
                        ioe.printStackTrace();
                    }                                    
                }
            }
        }            
    }
}
