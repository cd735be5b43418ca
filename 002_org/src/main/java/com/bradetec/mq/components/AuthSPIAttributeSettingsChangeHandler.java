/*
 * Holds the attribute map of an authentication SPI attribute set and keeps it in step with
 * configuration change events, then hands the whole map to the broker's external-domain auth SPI
 * config and re-initializes authentication. Each delta is applied in the order deletions,
 * modifications, additions, so a name listed as both deleted and new ends up present with its new
 * value.
 */
package com.bradetec.mq.components;

import com.bradetec.mf.common.config.IAttributeChangeHandler;
import com.bradetec.mf.common.config.IAttributeSet;
import com.bradetec.mf.common.config.IDeltaAttributeSet;

import java.util.HashMap;

import progress.message.broker.AgentRegistrar;

class AuthSPIAttributeSettingsChangeHandler implements IAttributeChangeHandler {
    /**
     * Map from the constructor's attribute set; stays null when that set was null, and then
     * itemModified does nothing.
     */
    private HashMap m_attributeSet = null;
    
    AuthSPIAttributeSettingsChangeHandler(IAttributeSet attributeSet) {
    	if ( attributeSet != null ) {
    		m_attributeSet = attributeSet.getAttributes();
    	}    	
    }
    
	public void itemDeleted() {
	}
	
	public void itemModified(Object newValue) {
    	// A value that is not a delta passes this check but is ignored below, with no SPI
    	// re-initialization.
    	if ( newValue == null || m_attributeSet == null ) return;
    	
    	// AUTH SPI attribute settings modified event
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
     				// If getNewValue fails for one name, the exception is swallowed: that key
     				// keeps its earlier value and the remaining names are still applied.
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

    		// The full map is pushed on every delta, even one listing no names, so the SPI is
    		// re-initialized each time.
    		ExternalDomainAuthSPIConfig externalDomainAuthSPIConfig = AgentRegistrar.getExternalDomainAuthSPIConfig();
    		externalDomainAuthSPIConfig.setAttributeSettings(m_attributeSet);
    		
			// updating the settings ...
			AgentRegistrar.initAuthenticationSPI();
    	}
	}


}
