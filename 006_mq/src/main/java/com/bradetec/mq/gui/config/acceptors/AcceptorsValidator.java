/*
 * Asks for confirmation before the SSL provider of an acceptors bean is changed while any of its
 * acceptors has an SSL or HTTPS URL. If the confirm dialog returns 1, it restores the earlier
 * provider and rejects the edit. The owner first calls setSslProvider with the provider in effect
 * before editing and setProviderTextField with the combo box to reset. validateModelEdit then
 * compares that stored value with the bean's current attribute, under the config server's lock,
 * before running the base validation.
 */
package com.bradetec.mq.gui.config.acceptors;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanValidator;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.util.ConfigHelper;

import java.util.Iterator;

import javax.swing.JComboBox;

import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelValidationException;

public class AcceptorsValidator extends ConfigBeanValidator {
    /**
     * Provider value from before the edit; while it is null the confirmation step is skipped
     * entirely.
     */
    private String m_sslProvider;
    private JComboBox m_providerComboBox;

    public void setSslProvider(String providerClass) {
        m_sslProvider = providerClass;
    }

    public void setProviderTextField(JComboBox sslProvider) {
        m_providerComboBox = sslProvider;
    }

    public void validateModelEdit(ModelObjectAdapter adapter) throws ModelValidationException {
        try {
            IConfigBean bean = (IConfigBean)((ConfigBeanModel)adapter.getModelObject()).getData();
            String sslProvider = (String)bean.getAttribute(AcceptorsPlugin.SSL_PROVIDER);

            //Locking the config server to make sure that no changes can be made
            //while validating
            synchronized (bean.getConfigServer()) {
                // All three must hold: a baseline is known, the bean's provider differs from it (a
                // null bean value counts as different), and at least one acceptor is secure.
                if (m_sslProvider != null && 
                    ! m_sslProvider.equals(sslProvider) &&
                    isSSLinAcceptorsList(bean)) {

                    if (MgmtConsole.getMgmtConsole().showConfirmDialog(
                            "Are you sure you want to change the SSL provider? " +
                            "Changing the provider might invalidate the ciphers " +
                            "selected in your individual SSL acceptors. Do you "+
                            "want to proceed?",
                            "Acceptor parameters",
                            3, 0) == 1) {
                        // Both the bean attribute and the combo box go back to the old provider,
                        // so the model and the view agree again.
                        try {
                            bean.setAttribute(AcceptorsPlugin.SSL_PROVIDER, m_sslProvider);
                            m_providerComboBox.setSelectedItem(m_sslProvider);
                        }
                        catch (ConfigServiceException e) {
                            throw new ModelValidationException("Could not revert provider value", e);
                        }
                        // Thrown even after a successful revert, so the edit is reported as
                        // rejected and the base validation below is not reached.
                        throw new ModelValidationException("Ssl provider not changed");
                    }
                }
            }
        }
        catch (ModelValidationException e) {
            // Rethrown unchanged so that the generic handler below wraps only other failures.
            throw e;
        }
        catch (Exception e) {
            throw new ModelValidationException("Validation of acceptors failed "+e.getMessage(), e);
        }

        // Reached only when no exception was thrown above.
        super.validateModelEdit(adapter);
    }

    private boolean isSSLinAcceptorsList(IConfigBean bean)
        throws ConfigServiceException
    {
        Object obj = bean.getAttribute(AcceptorsPlugin.ACCEPTORS);

        for (Iterator i = ConfigHelper.getAttributeIterator(obj); i.hasNext();) {
            IConfigBean acceptor = (IConfigBean)ConfigHelper.getNextAttribute(obj, i);
            
            String url = (String)acceptor.getAttribute(AcceptorsPlugin.ACCEPTOR_URL);
            
            // Acceptors without a URL cannot be secure and are skipped.
            if (url == null)
                continue;

            if (url.startsWith("ssl") || url.startsWith("https"))
                return true;
        }

        return false;
    }
}
