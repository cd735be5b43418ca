/*
 * Validates web-service credential settings when a config bean is created or edited, requiring a
 * password whenever a username-token username or an X.509 token alias is set. The constructor flag
 * decides where the credentials are read: a route definition bean holds them directly, otherwise
 * they sit in a nested BROKER_CREDENTIALS map. Both entry points run the credential check before
 * the base validator.
 */
package com.bradetec.mq.gui.config;

import com.bradetec.ma.gui.config.propsheets.ConfigBeanValidator;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IAttributeMap;

import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelValidationException;

public class WSParametersValidator extends ConfigBeanValidator {

    //~ Instance fields

	private boolean m_isRouteDefinition = false;
	
    //~ Constructors

    public WSParametersValidator() {
    	// The no-argument form reads credentials from the nested broker credentials map.
    	this(false);	
    }
	
	public WSParametersValidator(boolean isRouteDefintion) {
		m_isRouteDefinition = isRouteDefintion;
	}
    
    //~ Methods

    public void validateModelCreation(ModelObjectAdapter adapter)
            throws ModelValidationException {
        try {
            IAttributeMap wsParams = getWSParams(adapter);
            validateCredentialsParameters(wsParams);
            // Base validation runs only after the credential check passes.
            super.validateModelCreation(adapter);
        } catch (ModelValidationException e) {
            throw e;
        } catch (Exception e) {
            // Any other failure reaches the caller wrapped in a new ModelValidationException.
            throw new ModelValidationException(e);
        }
    }

    public void validateModelEdit(ModelObjectAdapter adapter)
            throws ModelValidationException {
        try {
            IAttributeMap wsParams = getWSParams(adapter);
            validateCredentialsParameters(wsParams);
            super.validateModelEdit(adapter);
        } catch (ModelValidationException e) {
            // Rethrown as is so the caller sees the original message instead of a wrapped one.
            throw e;
        } catch (Exception e) {
            throw new ModelValidationException(e);
        }
    }
    
    private IAttributeMap getWSParams(ModelObjectAdapter adapter) throws Exception {
    	return ((ConfigBeanModel)adapter.getModelObject()).getData();
    }
    
    private void validateCredentialsParameters(IAttributeMap wsParams) throws ModelValidationException {
    	
        IAttributeMap credentials;
        if (m_isRouteDefinition) {
            credentials = wsParams;
        } else {
            credentials = (IAttributeMap)wsParams.getAttribute(WSSecurityDialog.BROKER_CREDENTIALS);
            
        }
        
        // A bean with no credentials map passes without further checks.
        if (credentials == null) {
        	return;
        }
        
        String username = (String)credentials.getAttribute(
                WSSecurityDialog.USERNAMETOKEN_USERNAME.getLastComponent());
        
        // An empty username counts as unset, so no password is required; for example, username "u"
        // with an empty password throws.
        if (username != null && username.length() > 0) {
        	String password = (String)credentials.getAttribute(
                    WSSecurityDialog.USERNAMETOKEN_PASSWORD.getLastComponent());	
        	
        	if (password == null || password.length() == 0) {
        		throw new ModelValidationException("Password must be specified for the Username Token");
        	} 
        }
        
        // The alias is checked separately from the username; when both are set without passwords,
        // the username error is thrown first.
        String alias = (String)credentials.getAttribute(
                WSSecurityDialog.X509TOKEN_ALIAS.getLastComponent());
        
        if (alias != null && alias.length() > 0) {
        	String password = (String)credentials.getAttribute(
                    WSSecurityDialog.X509TOKEN_PASSWORD.getLastComponent());	
        	
        	if (password == null || password.length() == 0) {
        		throw new ModelValidationException("Password must be specified for the X509v.3 Token");
        	} 
        }
    }

}
