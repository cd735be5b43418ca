/*
 * Checks an edited protocol entry before it is accepted. After the base validation, it copies
 * CERTIFICATE_AUTHENTICATION into FORCE_CERTIFICATE. It then requires a user name when the
 * preconfigured-user flag is set and rejects an empty URL extension. Finally, it rejects any URL
 * extension already used by another entry in the URL maps of the protocols passed in at
 * construction. Each rule failure throws a ModelValidationException, which stops the checks that
 * follow.
 */
package com.bradetec.mq.gui.config.acceptors.protocols;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanValidator;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mq.gui.config.acceptors.AcceptorsPlugin;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;

import java.util.Iterator;
import java.util.List;

import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelValidationException;

public class ProtocolValidator extends ConfigBeanValidator {

	/**
	 * The protocol models whose URL maps are scanned for duplicates; each element is used as a
	 * ConfigBeanModel.
	 */
	List m_protocolList;
	/**
	 * The value an empty field reaches the model as: URLExtensionSlashConverter turns "" into "/".
	 */
	static final String EMPTY_URL = "/";

	public ProtocolValidator( List protocolList ) {
		m_protocolList = protocolList;
	}
	
	public void validateModelEdit( ModelObjectAdapter adapter ) throws ModelValidationException {
		super.validateModelEdit( adapter );
         
        try
        {
            // Copy CERTIFICATE_AUTHENTICATION into FORCE_CERTIFICATE so both
            // attributes hold the same value.
            Boolean cert = (Boolean)adapter.getAspectValue(ModelAspectId.forName("CERTIFICATE_AUTHENTICATION"));
            adapter.setAspectValue(ModelAspectId.forName("FORCE_CERTIFICATE"), cert );
        }
        catch (Exception e)
        {
            // A failure in the copy is only reported to the console; validation goes on.
            MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);        }
        boolean preConfigUser = (Boolean) adapter.getAspectValue(ModelAspectId.forName(
                AcceptorsPlugin.DIRECT_AUTH_CONFIG_USER.toString()));
        
        if (preConfigUser)
        {
            String userName = (String) adapter.getAspectValue(ModelAspectId.forName(
                    AcceptorsPlugin.DIRECT_URL_USER.toString()));
            // Both null and "" count as missing.
            if (userName == null || userName.length() == 0)
            {
                throw new ModelValidationException("User name is required when Access Control is set to use 'Acceptor Configuration'");
            }            
        }		
		String newURL = (String) adapter.getAspectValue(
				ModelAspectId.forName(AcceptorsPlugin.DIRECT_URL_URL.toString()) );
		
		if(EMPTY_URL.equals(newURL))  {
    		throw new ModelValidationException("A required attribute is missing.");
		}
		
		
		for( Iterator i = m_protocolList.iterator(); i.hasNext(); ) {
			IConfigBean protocol = (IConfigBean) ((ConfigBeanModel) i.next()).getData();
			IAttributeMap urlMap = (IAttributeMap) protocol.getAttribute(
					AcceptorsPlugin.DIRECT_URL_MAP );
			// The URL map's keys are iterated while holding the config server's monitor.
			synchronized( protocol.getConfigServer() ) {
				for( Iterator j = urlMap.keySet().iterator(); j.hasNext(); ) {
					IConfigBean urlEntry = (IConfigBean) urlMap.getAttribute((String)j.next());
					// skip keys whose entry no longer exists
					if ( urlEntry == null ) continue;
					String url = (String)urlEntry.getAttribute(AcceptorsPlugin.DIRECT_URL_URL);
					// An identity comparison skips the entry being edited, so saving an entry with
					// its own URL does not clash with itself.
					if ( urlEntry != ((ConfigBeanModel)adapter.getModelObject()).getData() ) {
						// Exact, case-sensitive match: "/orders" and "/Orders" are treated as
						// different extensions.
						if ( newURL != null && url != null && newURL.equals(url) )
							throw new ModelValidationException(
								"A protocol with url extension (" + url + ") already exists for this acceptor" );
					}
				}
			}
		}
	}
}
