/*
 * Rejects creating a user whose name equals a group name in the same domain. validateModelCreation
 * builds the path of the sibling groups folder from the user bean's name. It then asks
 * ConfigHelper whether the user name is unique as a GROUP_NAME in that folder, and runs the base
 * validation only if the check passes.
 */
package com.bradetec.security.gui.config;

import com.bradetec.ma.gui.config.propsheets.ConfigBeanValidator;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.util.ConfigHelper;

import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelValidationException;

public class DomainUserValidator 
    extends ConfigBeanValidator
{
    /** 
     * @see com.bradetec.ma.gui.config.propsheets.ConfigBeanValidator#validateModelCreation(modelobjects.framework.model.ModelObjectAdapter)
     */
    public void validateModelCreation(ModelObjectAdapter adapterIn) throws ModelValidationException
    {
        try
        {
            ConfigBeanModel bean = (ConfigBeanModel)adapterIn.getModelObject();
            IConfigBean userCB = (IConfigBean)bean.getData();
            String userName = (String)userCB.getAttribute( AuthenticationDomainUserPlugin.USER_NAME );

            String pluginPath =  userCB.getName();
            // Replaces everything from the last _MFUsers onward with _MFGroups/, so
            // /Domain1/_MFUsers/alice becomes /Domain1/_MFGroups/. A name without _MFUsers gives
            // index -1, substring throws, and the catch below wraps that exception.
            String path =  pluginPath.substring(0, pluginPath.lastIndexOf("_MFUsers")) + 
                "_MFGroups" + '/';


            if (!ConfigHelper.isAttrValueUniqueWithinFolder( userCB.getConfigServer(), path, AuthenticationDomainGroupPlugin.GROUP_NAME, userName))
            {
                throw new ModelValidationException("Found group with the same name.\n\n" +
                    "Having groups and users with the same name is not allowed.\nPlease choose a different user name.");           
            }
        }
        catch (ModelValidationException e)
        {
            // Rethrown unchanged so the duplicate-name message reaches the dialog as written; any
            // other failure is wrapped below.
            throw e;
        }
        catch (Exception e)
        {
            throw new ModelValidationException(e);
        }
        
        // The base validation runs only after the group-name check has passed.
        super.validateModelCreation(adapterIn);
    }
   

}
