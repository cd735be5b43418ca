/*
 * Extension factory that describes a test extension for the MF_GENERIC_COMPONENT config type at
 * config version 101, with the product version taken from Version. Its property sheet is built
 * from that config type as loaded from the config server. Each new bean is given a placeholder
 * class name. Besides whatever the base class accepts, it also declares itself dependent on
 * MF_ACTIVATION_DAEMON.
 */
package com.bradetec.mf.gui.config.ext;

import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.plugin.AbstractExtensionFactory;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mf.gui.Version;
import com.bradetec.mf.gui.config.GenericComponentPlugin;
import com.bradetec.mf.gui.config.GenericComponentPropSheet;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.IConfigType;

/**
 * TestExtensionFactory
 */
public class TestExtensionFactory extends AbstractExtensionFactory
{
    /**
     * Only getId returns this label; getConfigType reports TYPE.
     */
    private final static String ID = "Test (Generic Component)";//MF_GENERIC_COMPONENT is the config type of the extension
    private final static String DESC = "Test Extension";
    private final static String TYPE = "MF_GENERIC_COMPONENT";
    private final static String CVERSION = "101";
    /**
     * Method getId.
     */
    public String getId()
    {
        return ID;
    }

    /**
     * Method getComponentDescription.
     */
    public String getDescription()
    {
        return DESC;
    }

    /**
     * Method getConfigType.
     */
    public String getConfigType()
    {
        return TYPE;
    }

    /**
     * Method getConfigVersion.
     */
    public String getConfigVersion()
    {
        return CVERSION;
    }

    /**
     * Method getProductVersion.
     */
    public String getProductVersion()
    {
        return Version.getVersion();
    }

    public JConfigDialog getPropertySheet(JConfigDialog parent, IPluginContext pluginContext) throws Exception
    {
    	IConfigServer server = pluginContext.getConfigContext().getConfigServer();
     	// The type is looked up by the TYPE and CVERSION pair through the getters, and any loading
     	// failure propagates to the caller.
     	IConfigType type = server.loadConfigType(getConfigType(), getConfigVersion());
        return new GenericComponentPropSheet(parent, "generic.component", type);
    }
    
    /**
     * Lets the extension also apply to the activation daemon, which is not a generic component.
     */
    @Override
    public boolean isComponentDependent(String type, String productVersion, String configVersion)
    {
        // Putting the constant first means a null type falls through to the base class rather than
        // throwing; a match returns true whatever the versions are.
        if ( "MF_ACTIVATION_DAEMON".equals(type) )
            return true;
        return super.isComponentDependent(type, productVersion, configVersion);
    }

    public void modelCreated(IConfigBean bean) throws ConfigServiceException
    {
        // Each newly created bean starts with the literal "<classname>" under
        // GenericComponentPlugin.CLASSNAME.
        bean.setAttribute(GenericComponentPlugin.CLASSNAME, "<classname>");
    }
}
