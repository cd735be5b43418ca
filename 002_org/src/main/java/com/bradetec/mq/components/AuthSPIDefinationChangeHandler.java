/*
 * Applies auth SPI definition deltas to a held attribute map and, when this definition is the SPI
 * the broker currently uses, copies its name, class name and classpath into the external-domain
 * auth SPI config and re-initializes authentication. Whether it is the current SPI is decided by
 * comparing AUTH_SPI_NAME with the registrar's configured name before the delta is applied. So a
 * delta that renames the active SPI still triggers re-initialization, while one that renames
 * another definition to match the active name does not. Deltas are applied as deletions, then
 * modifications, then additions.
 */
package com.bradetec.mq.components;

import com.bradetec.mf.common.config.IAttributeChangeHandler;
import com.bradetec.mf.common.config.IAttributeList;
import com.bradetec.mf.common.config.IAttributeSet;
import com.bradetec.mf.common.config.IDeltaAttributeSet;

import java.util.ArrayList;
import java.util.HashMap;

import progress.message.broker.AgentRegistrar;

class AuthSPIDefinationChangeHandler implements IAttributeChangeHandler {
    private HashMap m_attributeSet = null;
    
    AuthSPIDefinationChangeHandler(IAttributeSet attributeSet) {
    	if ( attributeSet != null ) {
    		m_attributeSet = attributeSet.getAttributes();
    	}    	
    }
    
	public void itemDeleted() {
	}
	
	public void itemModified(Object newValue) {
    	if ( newValue == null || m_attributeSet == null ) return;
    	
    	// AUTH SPI definition related attributes modified event
		String authSPINameInChangeHandler = null;
		// Both names are read before the delta changes the map, which fixes which definition
		// counts as active.
		String authSPINameInAgentRegistrar = null;
		if ( m_attributeSet != null ) {
			authSPINameInChangeHandler = (String) m_attributeSet.get("AUTH_SPI_NAME");
			authSPINameInAgentRegistrar = AgentRegistrar.getExternalDomainAuthSPIConfig().getAuthSPIName();			
		}		
		
		boolean isReInitNeeded = false;
		// If either name is null there is no re-initialization; the map is still updated.
		if (authSPINameInChangeHandler != null && authSPINameInAgentRegistrar != null) {
			if ( authSPINameInChangeHandler.equals(authSPINameInAgentRegistrar) ) {
				isReInitNeeded = true;
			}
		}
		
		if ( newValue instanceof IDeltaAttributeSet) {
			IDeltaAttributeSet das = (IDeltaAttributeSet) newValue;
			
    		String[] deletedAttrNames = das.getDeletedAttributesNames();
    		if ( deletedAttrNames != null && deletedAttrNames.length > 0 ) {
    			for ( int i=0; i < deletedAttrNames.length; i++ ) {
     				if ( m_attributeSet.containsKey(deletedAttrNames[i]) ) {
    					m_attributeSet.remove(deletedAttrNames[i]);
    				}
    			}
    		} 
    		
    		String[] modifiedAttrNames = das.getModifiedAttributesNames();
    		if ( modifiedAttrNames != null && modifiedAttrNames.length > 0 ) {
    			for ( int i=0; i < modifiedAttrNames.length; i++ ) {
     				// A failing getNewValue is swallowed, leaving the old value for that key while
     				// other names are still applied.
     				try {
    					m_attributeSet.put(modifiedAttrNames[i], das.getNewValue(modifiedAttrNames[i]));
					} catch (Exception ex) {
					}
    			}
    		} 
    		
    		String[] newAttrNames = das.getNewAttributesNames();
    		if ( newAttrNames != null && newAttrNames.length > 0 ) {
    			for ( int i=0; i < newAttrNames.length; i++ ) {
     				try {
     					m_attributeSet.put(newAttrNames[i], das.getNewValue(newAttrNames[i]));
					} catch (Exception ex) {
					}
    			}
    		} 

    		// Read after the delta; a key that is absent yields null, and that null is passed on
    		// to the config unchanged.
    		String authSPIName = (String) m_attributeSet.get("AUTH_SPI_NAME");
    		String className = (String) m_attributeSet.get("CLASS_NAME");
    		ArrayList classpath = null;
    		// CLASSPATH must be an IAttributeList; a value of another type prints a stack trace
    		// and leaves classpath null, as does an absent key.
    		Object o = m_attributeSet.get("CLASSPATH");
    		if ( o != null ) {
    			try {
    				IAttributeList list = (IAttributeList) o;
    				
    				if ( list != null ) {
    					classpath = list.getItems();
    				}
    			} catch ( ClassCastException e) {
    				e.printStackTrace();
    			}
    		}

			// further check to see if re-initializing is needed
			if ( isReInitNeeded ) {
	    		// All three setters run before initAuthenticationSPI is called.
	    		ExternalDomainAuthSPIConfig externalDomainAuthSPIConfig = AgentRegistrar.getExternalDomainAuthSPIConfig();   		
	    		externalDomainAuthSPIConfig.setAuthSPIName(authSPIName);
	    		externalDomainAuthSPIConfig.setClassName(className);
	    		externalDomainAuthSPIConfig.setClasspath(classpath);

				// updating the settings...
				AgentRegistrar.initAuthenticationSPI();			
			}
    	}
	}

}
