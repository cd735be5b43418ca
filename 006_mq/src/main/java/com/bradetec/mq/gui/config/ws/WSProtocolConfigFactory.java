package com.bradetec.mq.gui.config.ws;

import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mq.gui.config.MQChildPluginFactory;

import java.util.Map;

/**
 * The factory for ws protocol configuration
 * 
 */

public final class WSProtocolConfigFactory extends MQChildPluginFactory
{
    /**
     * WS protocol plugin type.
     */
	public static final String PLUGIN_TYPE = "MQ_WS_PROTOCOL";
    
    /**
     * WS protocol plugin display type;
     */
	public static final String DISPLAY_TYPE = "WebService Protocol";    
    
    /**
     * Key/value pairs for the factory attributes. The three Boolean flags are all false for this
     * plugin type.
     */
    private static final Object[][] ATTRIBUTES =
    {
        { "TYPE", PLUGIN_TYPE },
        { "DISPLAY_TYPE", DISPLAY_TYPE },
        { "COMPONENT", Boolean.FALSE },
        { "CREATABLE", Boolean.FALSE },
        { "TEMPLATABLE", Boolean.FALSE },
    };

    /**
     * Creates a new WSProtocolConfigFactory instance
     */    
	public WSProtocolConfigFactory() 
    {
        super();
        // Adds the type, display type and flags above to the attributes the base constructor set
        // up.
        getAttributes().put(ATTRIBUTES);
	}

    /**
     * Creates an instance of <code>WSProtocolPlugin</code>.
     *
     * @param aContext the plugin context
     * @param anId the plugin id or <code>null</code> if no ID is available
     * @param someData  the plugin data or <code>null</code> if no data is available
     *
     * @return the plugin object
     *
     * @throws Exception thrown if there is a problem creating the plugin
     */
    public IPlugin newInstance(IPluginContext aContext,
                               String anId,
                               Map someData) throws Exception
    {
        // The id and data are passed through unchanged and may be null.
        return new WSProtocolPlugin(aContext, anId, someData);
    }    
}
