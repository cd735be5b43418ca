/*
 * Watches the primary broker configuration element and, when BACKUP_CONFIG_ELEMENT_REF is added,
 * modified or deleted, rebuilds the peer entries in the broker component's Properties.
 * updateBackupInfo reads the current reference from the primary element's
 * CONFIG_ELEMENT_REFERENCES, either removes the reference and FTPEER_ACCEPTOR_HOLDER or stores it
 * and loads the referenced peer element. It then lets ConfigPropertiesPopulator write peer
 * acceptor settings. The static helpers isBackup and isClustered derive the broker's role from the
 * same Properties and select which populator method runs.
 */
package com.bradetec.mq.components;

import com.bradetec.mf.common.IComponentContext;
import com.bradetec.mf.common.config.IAttributeChangeHandler;
import com.bradetec.mf.common.config.IAttributeSet;
import com.bradetec.mf.common.config.IDeltaAttributeSet;
import com.bradetec.mf.common.config.IElement;
import com.bradetec.mf.common.config.Reference;

import java.util.Properties;

import progress.message.broker.Broker;

public class BackupBrokerChangeHandler implements IAttributeChangeHandler
{
    private String m_bname; // broker name
    private IElement m_primarybce;
    private IComponentContext m_context = null;

    public BackupBrokerChangeHandler(IComponentContext context, IElement primarybce, String bname)
    {
        m_context = context;
        m_primarybce = primarybce;
        m_bname = bname;
    }
    
	public void itemDeleted() {
	}
	
	public void itemModified(Object newValue) {
		IDeltaAttributeSet delta = (IDeltaAttributeSet) newValue;
		
		// The lists are scanned in the order new, modified, deleted; the first
		// BACKUP_CONFIG_ELEMENT_REF match triggers a single update and returns, and a delta
		// without that name changes nothing.
		String[] newAttributes = delta.getNewAttributesNames();
		String[] modifiedAttributes = delta.getModifiedAttributesNames();
		String[] deletedAttributes = delta.getDeletedAttributesNames();
		
		// only BACKUP_CONFIG_ELEMENT_REF changes trigger an update of the backup info
		for (int i=0; i < newAttributes.length; i++) {
			if (newAttributes[i].equals("BACKUP_CONFIG_ELEMENT_REF")) {
				updateBackupInfo();
				return;
			}
		}
		for (int i=0; i < modifiedAttributes.length; i++) {
			if (modifiedAttributes[i].equals("BACKUP_CONFIG_ELEMENT_REF")) {
				updateBackupInfo();
				return;
			}
		}
		for (int i=0; i < deletedAttributes.length; i++) {
			if (deletedAttributes[i].equals("BACKUP_CONFIG_ELEMENT_REF")) {
				updateBackupInfo();
				return;
			}
		}		
	}	
	
    private void updateBackupInfo() {
    	// Without broker properties there is nothing to update, so the change is dropped.
    	Properties props = BrokerComponent.getBrokerComponent().getProperties();
    	if (props == null) {
			return;
		}
    	
		// update broker's props based on new PBCE changes	
		
		IAttributeSet das = m_primarybce.getAttributes();
		// The reference is read from the primary element's current attributes rather than from the
		// delta, so the update reflects the present state whichever list named it.
		IAttributeSet cers = (IAttributeSet)das.getAttribute ("CONFIG_ELEMENT_REFERENCES");	

        Reference peerBCERef =
                (Reference) cers.getAttribute("BACKUP_CONFIG_ELEMENT_REF");
        
		// A null reference means the backup was removed.
		if (peerBCERef == null) { // removed the backup
        	// remove the ref and peer info from props
        	props.remove("BACKUP_CONFIG_ELEMENT_REF");
        	props.remove("FTPEER_ACCEPTOR_HOLDER");
		} else {
			// add the new ref to props 
			
	        props.put("BACKUP_CONFIG_ELEMENT_REF",peerBCERef);
			
	        // update peer info in props
	        String peerBCEId = peerBCERef.getElementName();
	        
	        // The peer element is looked up by the reference's element name and passed on so its
	        // attributes can fill the peer acceptor settings.
	        IElement peerBCE = m_context.getConfiguration(peerBCEId, true);
	        
	        updateFTPeerInfo(m_context, peerBCE);	 	        
		}
		
		// notify clients of the acceptor change while the broker is running (state 3)
		if (BrokerComponent.getBrokerComponent().getState().shortValue() == 3) {		
			Broker.getBroker().notifyClientsOfAcceptorsChange(null);
		}
    }
    
    /**
     * The broker counts as a backup exactly when its properties hold a PRIMARY_CONFIG_ELEMENT_REF
     * entry.
     */
    static boolean isBackup() {
    	Properties props = BrokerComponent.getBrokerComponent().getProperties();

    	Object primary = props.get("PRIMARY_CONFIG_ELEMENT_REF");

        return (primary != null);    	
    }
    
    static boolean isClustered() {
    	Properties props = BrokerComponent.getBrokerComponent().getProperties();
    	boolean isClustered = false;

		// Only the string "true" in any case enables clustering: "TRUE" gives true, while "yes" or
		// a missing entry gives false.
		String inCluster = (String)props.get("ENABLE_INTERBROKER");
		if((inCluster != null) &&
				inCluster.equalsIgnoreCase("true")) {
			isClustered = true;
		}    	
		
		return isClustered;
    }
    
	/**
	 * A backup broker uses getBackupPeerAcceptorConfig and any other broker uses
	 * getPrimaryPeerAcceptorConfig; both write into the broker properties in place, and any
	 * exception is printed and swallowed, leaving the properties as the populator left them.
	 */
	static void updateFTPeerInfo(IComponentContext context, IElement peerBCE)
    {
    	Properties props = BrokerComponent.getBrokerComponent().getProperties();
    	
        try {
        	if (BackupBrokerChangeHandler.isBackup()) {
        		ConfigPropertiesPopulator.getBackupPeerAcceptorConfig(context, peerBCE.getAttributes(), props, isClustered());
        	} else {
        		ConfigPropertiesPopulator.getPrimaryPeerAcceptorConfig(context, peerBCE.getAttributes(), props, isClustered());
        	}
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
    }
}
