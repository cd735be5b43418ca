/*
 * Root configuration plugin factory. Its constructor loads a fixed identity table (type, display
 * name, config version, product versions, build revision, family id) into getAttributes().
 * createChildFactories returns six child factories, for brokers, clusters, authorization policy,
 * backup brokers, certificate stores and WS protocol. init reads two lists of class names from a
 * directory element, creates an inbound protocol or outbound route factory from each name, and
 * appends them to static lists shared by every instance and read through getInboundList and
 * getOutboundList.
 */
package com.bradetec.mq.gui.config;

import com.bradetec.ma.plugin.AbstractConfigPluginFactory;
import com.bradetec.ma.plugin.IPluginFactory;
import com.bradetec.mf.common.config.IAttributeList;
import com.bradetec.mf.common.config.query.AttributeName;
import com.bradetec.mf.common.dirconfig.IDirElement;
import com.bradetec.mq.gui.Version;
import com.bradetec.mq.gui.config.acceptors.protocols.IProtocolConfigFactory;
import com.bradetec.mq.gui.config.certificatesstore.CertificatesStoreFactory;
import com.bradetec.mq.gui.config.policy.AuthorizationPolicyPluginFactory;
import com.bradetec.mq.gui.config.routes.IRouteConfigFactory;
import com.bradetec.mq.gui.config.ws.WSProtocolConfigFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MQPluginFactory extends AbstractConfigPluginFactory
{
    public static final String PLUGIN_TYPE = "MQ_ROOT_PLUGIN";
    public static final String DISPLAY_TYPE = Version.getProductName();
    public static final String CONFIG_VERSION = "104";
    public static final List<String> PRODUCT_VERSIONS = Arrays.asList(new String[] {"8.0"});
    public static final String PLUGIN_REVISION = Version.getBuildNumber();

    
    private static final AttributeName AN_HTTP_INBOUND = new AttributeName("HTTP_INBOUND");
    private static final AttributeName AN_HTTP_OUTBOUND = new AttributeName("HTTP_OUTBOUND");
    private static final AttributeName AN_HTTP_TYPE = new AttributeName("TYPE");
    private static final AttributeName AN_HTTP_CLASS = new AttributeName("CLASS");
    
    /**
     * Static and shared by all instances; init only appends, so calling it twice with the same
     * element adds each factory twice, and the getters hand out these live lists themselves.
     */
    private static List m_inbound = new ArrayList();
    private static List m_outbound = new ArrayList();
    
    /**
     * Key/value pairs put into the attributes by the constructor; PRODUCT_VERSIONS goes in as an
     * array, here the single element "8.0".
     */
    private static final Object[][] ATTRIBUTES = {
        {"TYPE", PLUGIN_TYPE },
        {"DISPLAY_TYPE", DISPLAY_TYPE },
        {"CONFIG_VERSION", CONFIG_VERSION},
        {"PRODUCT_VERSIONS", PRODUCT_VERSIONS.toArray()},
        {"PLUGIN_REVISION", PLUGIN_REVISION},
        {"PRODUCT_FAMILY_ID", "SonicMQ"}
    };
    
    public MQPluginFactory()
    {
        getAttributes().put(ATTRIBUTES);
    }
    
    /**
     * Each call builds new child factory instances.
     */
    public IPluginFactory[] createChildFactories()
    {
        return new IPluginFactory[] {
            new BrokerPluginFactory(),
            new ClusterPluginFactory(),
            new AuthorizationPolicyPluginFactory(),
            new BackupBrokerPluginFactory(),
            new CertificatesStoreFactory(),
            new WSProtocolConfigFactory()
        };
    }
    
    public static List getInboundList()
    {
    	return m_inbound;
    }
    
    public static List getOutboundList()
    {
    	return m_outbound;
    }

	/**
	 * A null element returns at once and leaves both lists unchanged. Each name must be a class
	 * with a no-argument constructor that implements the expected interface; otherwise the
	 * exception from Class.forName, newInstance or the cast leaves init, and factories added
	 * before the failing entry stay in the list.
	 */
	public void init(IDirElement element) throws Exception
	{
		// instantiate the inbound protocol and outbound route factories named in the element
		if(element == null)
		{
			return;
		}
		
		IAttributeList list = (IAttributeList) element.getAttribute(AN_HTTP_INBOUND);
		if(list != null)
		{
			for(int i=0; i < list.getCount(); i++)
			{
				// Items are cast to String and created in list order; a list with two names
				// appends two factories.
				String cls = (String) list.getItem(i);
				IProtocolConfigFactory factory = (IProtocolConfigFactory) Class.forName(cls).newInstance();
				m_inbound.add(factory);				
			}
		}
		// Outbound route classes are handled the same way, and an absent attribute is skipped.
		list = (IAttributeList) element.getAttribute(AN_HTTP_OUTBOUND);
		if(list != null)
		{
			for(int i=0; i < list.getCount(); i++)
			{
					String cls = (String) list.getItem(i);
					IRouteConfigFactory factory = (IRouteConfigFactory) Class.forName(cls).newInstance();
					m_outbound.add(factory);			
			}
		}
	}
}
