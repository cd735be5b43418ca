/*
 * Registers the certificates store plugin type. The constructor puts the type, display name and
 * three false flags into the factory's attributes, and newInstance builds a
 * CertificatesStorePlugin from the context, id and data it receives.
 */
package com.bradetec.mq.gui.config.certificatesstore;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mq.gui.config.MQChildPluginFactory;

import java.util.Map;

/**
 * Factory for CertificatesStorePlugins
 */
public final class CertificatesStoreFactory extends MQChildPluginFactory 
{
	/** The plugin type */
	public final static String PLUGIN_TYPE = "MQ_CERTIFICATES_STORE";

	/** The plugin display type */
	public final static String DISPLAY_TYPE = "Certificates Store";

	/** The plugin attributes */
	private final static Object[][] ATTRIBUTES =
	{
		{ "TYPE", PLUGIN_TYPE },
		{ "DISPLAY_TYPE", DISPLAY_TYPE },
		{ "COMPONENT", Boolean.FALSE },
		{ "CREATABLE", Boolean.FALSE },
		{ "TEMPLATABLE", Boolean.FALSE }
	};
    	
	/**
	 * Constructor
     */
	public CertificatesStoreFactory() 
	{
		// Each row of ATTRIBUTES is a key/value pair. COMPONENT, CREATABLE and TEMPLATABLE are all
		// Boolean.FALSE for this type.
		getAttributes().put(ATTRIBUTES);
	}
    
	/**
	 * Creates a new CertificatesStorePlugin.
	 */
	public IPlugin newInstance(
        IPluginContext context,
        String id,
        Map data) throws Exception 
    {
		// A new plugin is built on every call; the factory keeps no instances.
		return new CertificatesStorePlugin( context, id, data);	
    }
}
