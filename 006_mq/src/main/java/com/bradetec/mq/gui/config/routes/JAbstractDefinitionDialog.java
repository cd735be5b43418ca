/*
 * Base class for tabbed route definition dialogs that read the plugin two levels above their own
 * plugin, a broker or a cluster. That parent plugin decides security and cluster status, and
 * supplies broker names and certificate data. The list helpers lock the config server while they
 * walk attributes and collect results into a HashSet, so duplicates drop and order is not kept. On
 * failure they report to the management console and return what they had gathered.
 * MembersConverter links a combo's text to a model string, uses "<None>" for a null value, and
 * builds its choices from the cluster's broker names.
 */
package com.bradetec.mq.gui.config.routes;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mf.common.config.query.FromElementType;
import com.bradetec.mf.common.config.query.Query;
import com.bradetec.mq.gui.config.BrokerPlugin;
import com.bradetec.mq.gui.config.ClusterPlugin;
import com.bradetec.mq.gui.config.certificatesstore.CertificatesStorePlugin;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.util.ConfigHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JComboBox;

import modelobjects.framework.ViewValueConversionException;
import modelobjects.framework.ViewValueConverter;

public abstract class JAbstractDefinitionDialog extends JConfigTabbedDialog
{
    JComboBox m_outboundBroker = new JComboBox();

    public JAbstractDefinitionDialog(JMAFrame parent, String resource, IAttributeDescription type)
    {
        super(parent, resource, type);
    }

    protected boolean isBrokerOrClusterSecure() throws Exception
    {
        boolean secure = false;

        // Two getParent calls reach the broker or cluster plugin; for any other plugin type the
        // result stays false.
        IPlugin plugin = (IPlugin) ((AbstractGUIPlugin) getPlugin()).getParent().getParent();

        if (plugin instanceof BrokerPlugin)
        {
            IAttributeMap broker = ((ConfigBeanModel) plugin.getModel()).getData();
            // A broker is secure when its ENABLE_SECURITY attribute, read as a Boolean, is true.
            secure = ((Boolean)broker.getAttribute(BrokerPlugin.ENABLE_SECURITY)).booleanValue();
        }
        else if (plugin instanceof ClusterPlugin)
        {
            IAttributeMap cluster = ((ConfigBeanModel) plugin.getModel()).getData();
            // A cluster counts as secure whenever it has an authentication domain reference,
            // whatever that domain contains.
            secure = cluster.getAttribute(ClusterPlugin.AUTHENTICATION_DOMAIN_CONFIG_ELEMENT_REF) != null;
        }

        return secure;
    }

    protected boolean isCluster() throws Exception
    {
        boolean res = false;

        IPlugin parent = (IPlugin) ((AbstractGUIPlugin) getPlugin()).getParent().getParent();
        IConfigBean data = (IConfigBean) ((ConfigBeanModel) parent.getModel()).getData();

        // Every config type other than MQ_BROKER counts as a cluster here.
        res = !data.getConfigType().getName().equals("MQ_BROKER");

        return res;
    }

    protected String[] getBrokersInCluster()
    {
        Set res = new HashSet();

        try
        {
            IPlugin parent = (IPlugin) ((AbstractGUIPlugin) getPlugin()).getParent().getParent();
            IConfigBean cluster = (IConfigBean) ((ConfigBeanModel) parent.getModel()).getData();
			
	        // The member list is read while holding the config server's monitor, so other code
	        // that locks the same server cannot run its own locked block against it in the middle
	        // of the loop.
	        synchronized (cluster.getConfigServer())
	        {
	        	Object brokers = cluster.getAttribute(ClusterPlugin.CLUSTER_MEMBERS);
	        	 
	        	for (Iterator i = ConfigHelper.getAttributeIterator(brokers); i.hasNext();)
	        	{
	                IConfigBean member = (IConfigBean) ConfigHelper.getNextAttribute(brokers, i);
	                // Each member contributes its BROKER_NAME; two members with the same name
	                // yield one entry.
	                res.add(member.getAttribute(BrokerPlugin.BROKER_NAME));
	            }
	        }
        }
        catch (Exception e)
        {
             // An exception before the loop yields an empty array, and one during the loop still
             // returns the names read so far.
             MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to getBrokersInCluster", e, false);
        }
            
        return (String[]) res.toArray(new String[res.size()]);
    }

    protected String[] getCertificatesInCertificateStore()
    {
        Set res = new HashSet();

        try
        {
            IPlugin parent = (IPlugin) ((AbstractGUIPlugin) getPlugin()).getParent().getParent();
	        IConfigBean broker = (IConfigBean) ((ConfigBeanModel) parent.getModel()).getData();

			synchronized (broker.getConfigServer())
	        {
	        	IConfigBean certificateStore = 
	        		(IConfigBean) broker.getAttribute(BrokerPlugin.CERTIFICATE_STORE_CONFIG_ELEMENT_REF);
	        	// With no store reference, the result is an empty array.
	        	if (certificateStore != null) {        		
	        		Object certificates = certificateStore.getAttribute(CertificatesStorePlugin.CERTIFICATES);
	        	 
	        		for (Iterator i = ConfigHelper.getAttributeIterator(certificates); i.hasNext();)
	        		{
	        			// Each certificate entry is read as a file path string.
	        			String filePath = (String) ConfigHelper.getNextAttribute(certificates, i);
	        			res.add(filePath);
	        		}
	        	}
	        }
	    }
	    catch (Exception e)
	    {
	        MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to getCertificatesInCertificateStore", e, false);
	    }

        return (String[]) res.toArray(new String[res.size()]);
    }
	
	/**
	 * @return the broker's certificate store, or for a cluster all the certificate stores in the domain
	 *
	 */
	protected Object[] getCertificateStores() 
	{
		Set stores = new HashSet();

		// These lookups sit outside the try, so a failure here goes to the caller, unlike the
		// other helpers.
		IPlugin parent = (IPlugin) ((AbstractGUIPlugin) getPlugin()).getParent().getParent();
		IConfigBean bean = (IConfigBean) ((ConfigBeanModel) parent.getModel()).getData();
		try {
			if (bean.getConfigType().getName().equals("MQ_BROKER")) {
				IConfigBean certificateStore = (IConfigBean) bean.getAttribute(BrokerPlugin.CERTIFICATE_STORE_CONFIG_ELEMENT_REF);
				// A broker yields exactly one element; if the reference is unset, that element is
				// null, since HashSet accepts null.
				stores.add(certificateStore);
			} else {
				// For a cluster, every MQ_CERTIFICATES_STORE element on the config server is
				// returned, not only those tied to this cluster.
				IConfigServer server = getPlugin().getPluginContext().getConfigContext().getConfigServer();
                
            	Query query = new Query().setFrom(new FromElementType("MQ_CERTIFICATES_STORE"));

            	Set certStores = server.loadConfigElements(query);
            	Iterator i = certStores.iterator();
            	while (i.hasNext()) {
            		stores.add(i.next());
            	}
			}
		} catch (Exception e) {
			MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to getCertificateStores", e, false);
		}
			
        return stores.toArray(new Object[stores.size()]);

	}
    
	/**
	 * The text shown in the combo when the model value is null.
	 */
	private static String NONE = "<None>";
    public class MembersConverter implements ViewValueConverter
    {
        /**
         * "<None>" becomes null and any other non-empty string passes through unchanged; an empty
         * string or a non-String value throws.
         */
        public Object viewValueToModel(Object viewValue) throws ViewValueConversionException
        {
            Object res = null;
            String DSname = null;
            if ((viewValue instanceof String))
            {
                String value = (String) viewValue;
                if (value.equals(NONE))
                    return null;
                if (value.length() > 0)
                    return value;
            }
            throw new ViewValueConversionException("Value not a String");
        }

        /**
         * The reverse mapping: null shows as "<None>" and a String shows as itself, so "<None>"
         * and null swap cleanly in both directions.
         */
        public Object modelValueToView(Object modelValue) throws ViewValueConversionException
        {
            if (modelValue == null)
            {
                return NONE;
            }

            if ((modelValue instanceof String))
            {
                return modelValue;
            }

            throw new ViewValueConversionException("Value not a String");
        }

        public String[] getViewStringValues()
        {
            List list = new ArrayList();
            list.add(NONE);

            try
            {
                // Choices are "<None>" first and then the broker names; for a cluster with brokers
                // A and B this gives "<None>", A, B, with A and B in set order. A broker parent
                // yields "<None>" alone.
                String[] members = isCluster()? getBrokersInCluster() : new String[0];

                for (int i = 0; i < members.length; i++)
                {
                    list.add(members[i]);
                }
            }
            catch (Exception e)
            {
                // If isCluster fails, the list still holds "<None>", so the combo always has at
                // least one choice.
                MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
            }
            return (String[]) list.toArray(new String[list.size()]);
        }

        public boolean isViewValueToModelSupported()
        {
            return true;
        }

        public Class getModelClass()
        {
            return String.class;
        }

        public Class getViewClass()
        {
            return String.class;
        }

    }
}
