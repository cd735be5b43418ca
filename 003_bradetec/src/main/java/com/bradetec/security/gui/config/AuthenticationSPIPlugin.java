/*
 * Configuration node for an authentication SPI entry. Its property dialog is an SPIPropertySheet
 * with an SPIValidator, opened with the flag true, where ManagementSPIPlugin passes false.
 * Contexts 2, 3 and 5 get no menu items, and the node does not expand in the tree. A rename copies
 * the last path segment of the new name into AUTH_SPI_NAME before renaming the element on the
 * server.
 */
package com.bradetec.security.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.AbstractConfigPlugin;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigServer;

import java.util.Map;

import javax.swing.JComponent;

public class AuthenticationSPIPlugin extends AbstractConfigPlugin
{

    /**
     * Attribute that renamePlugin sets to the last path segment of the new name.
     */
    public static final IConfigPath AUTH_SPI_NAME = ConfigFactory.createConfigPath("AUTH_SPI_NAME");

    AuthenticationSPIPlugin(IPluginContext pluginContext, String name, Map attributes)
    {
        super(pluginContext, name, attributes);
    }

    public JPropSheetDialog getPropSheetDialog()
    {
        JPropSheetDialog dialog = new SPIPropertySheet(MgmtConsole.getMgmtConsole(), getModelMetaData(), true);
        dialog.setValidator(new SPIValidator());
        return dialog;
    }

    public JComponent[] getMenuItems(int nContext)
    {
        switch (nContext)
        {
            case 5 :
            case 2 :
            case 3 :
                return null;

            default :
                return super.getMenuItems(nContext);
        }
    };

    public boolean expand() {
        return false;
    }
	
	public void renamePlugin(IConfigServer configSvr, String newName)
			throws java.lang.Exception 
	{	  
        // Compares the trimmed paths, so a new name that differs from the current path only by
        // surrounding spaces is rejected.
        if (getPluginPath().trim().equals(newName.trim()))
            throw new Exception("Can't rename - new path is same as old path");

        // Keeps the text after the last slash: /security/spis/LdapAuth gives LdapAuth. A name
        // without a slash is used whole, because lastIndexOf returns -1.
        String newPath = newName.substring(newName.lastIndexOf('/')+1);
        IConfigBean configBean =(IConfigBean) configSvr.loadConfigElement(_getPluginPath());
        configBean.setAttribute( AUTH_SPI_NAME , newPath);
		
        // The rename comes after the attribute has been set on the loaded bean.
        configSvr.rename(getPluginPath(), newName);

	}


}
