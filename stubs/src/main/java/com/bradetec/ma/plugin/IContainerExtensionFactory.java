/*
 * Stand-in for the management console's container extension hook (the maker's console, which
 * can't be had): a factory of a configuration type that extends containers; the container sheet
 * lists the extensions that depend on a component the container hosts, makes each one's bean on
 * demand (modelCreated) and edits it with the factory's property sheet.
 */
package com.bradetec.ma.plugin;

import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IConfigBean;

public interface IContainerExtensionFactory
{
    String getId();

    String getDescription();

    String getConfigType();

    String getConfigVersion();

    String getProductVersion();

    /** The sheet that edits the extension's bean, owned by the container's sheet. */
    JConfigDialog getPropertySheet(JConfigDialog parent, IPluginContext context) throws Exception;

    /** True when the extension applies to a container hosting a component of the type and versions. */
    boolean isComponentDependent(String type, String productVersion, String configVersion);

    /** Fills a bean just made for the extension. */
    void modelCreated(IConfigBean bean) throws ConfigServiceException;
}
