/*
 * Describes the security root plugin. The constructor loads a fixed table of identifying
 * attributes into the inherited attribute store. createChildFactories supplies three child
 * factories: authentication domain, authentication SPI and management SPI.
 */
package com.bradetec.security.gui.config;

import com.bradetec.ma.plugin.AbstractConfigPluginFactory;
import com.bradetec.ma.plugin.IPluginFactory;
import com.bradetec.security.gui.Version;

public final class SecurityPluginFactory extends AbstractConfigPluginFactory {

    public static final String PLUGIN_TYPE = "SECURITY_ROOT_PLUGIN";
    public static final String DISPLAY_TYPE = Version.getProductName();
    public static final String CONFIG_VERSION = "107";
    private static final String[] PRODUCT_VERSIONS = {"10.0"};
    public static final String PLUGIN_REVISION = Version.getBuildNumber();
    
    /**
     * Each row pairs an attribute key with its value. PRODUCT_VERSIONS goes in as a string array,
     * not a single string.
     */
    private static final Object[][] ATTRIBUTES = new Object[][] {
        {"TYPE", PLUGIN_TYPE},
        {"DISPLAY_TYPE", DISPLAY_TYPE},
        {"CONFIG_VERSION", CONFIG_VERSION},
        {"PRODUCT_VERSIONS", PRODUCT_VERSIONS},
        {"PLUGIN_REVISION", PLUGIN_REVISION},
        {"PRODUCT_FAMILY_ID", "Sonic Security"}
    };
    
    public SecurityPluginFactory(  ) {
        
        super(  );
        // Passes every row of ATTRIBUTES to the store returned by getAttributes.
        getAttributes(  ).put(ATTRIBUTES);
    }

    protected IPluginFactory[] createChildFactories(){
        // Each call builds a new three-element array, returned in the order filled below.
        IPluginFactory factory[] = new IPluginFactory[3];

        factory[0] = new AuthenticationDomainPluginFactory();
        factory[1] = new AuthenticationSPIPluginFactory();
        factory[2] = new ManagementSPIPluginFactory();

        return factory;
    }
        
}
