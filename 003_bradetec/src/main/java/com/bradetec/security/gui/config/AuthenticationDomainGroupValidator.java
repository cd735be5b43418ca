/*
 * When a group is created, checks that no user in the same domain already has the group's name,
 * deriving the users folder from the group's own config name. The base validation runs afterwards.
 */
package com.bradetec.security.gui.config;

import com.bradetec.ma.gui.config.propsheets.ConfigBeanValidator;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.util.ConfigHelper;

import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelValidationException;

public class AuthenticationDomainGroupValidator extends ConfigBeanValidator
{
    public static final String USER_LOCATION_SUFFIX = "/_MFUsers/";
    public static final String EXTERNAL_USER_LOCATION_SUFFIX = "/external/_MFUsers/";
    public static final String GROUP_LOCATION_SUFFIX = "/_MFGroups/";
    public static final String EXTERNAL_GROUP_LOCATION_SUFFIX = "/external/_MFGroups/";

    public void validateModelCreation(ModelObjectAdapter mobModelObject) throws ModelValidationException
    {
        try
        {
            ConfigBeanModel model = (ConfigBeanModel) mobModelObject.getModelObject();
            IConfigBean groupBean = (IConfigBean) model.getData();
            String groupName = (String) groupBean.getAttribute(AuthenticationDomainGroupPlugin.GROUP_NAME);
            String groupID = groupBean.getName();

            // Replaces the last "_MFGroups" segment and everything after it with "_MFUsers/". For
            // example, "/D1/_MFGroups/ops" gives "/D1/_MFUsers/", and "/D1/external/_MFGroups/ops"
            // gives "/D1/external/_MFUsers/". A name without "_MFGroups" makes substring throw,
            // and that exception is wrapped below.
            String pluginPath = groupID.substring(0, groupID.lastIndexOf("_MFGroups"));
            pluginPath += "_MFUsers" + "/";

            // Rejects the group when its name is not unique as a USER_NAME value within that users
            // folder.
            if ( !ConfigHelper.isAttrValueUniqueWithinFolder(
                groupBean.getConfigServer(),
                pluginPath,
                AuthenticationDomainUserPlugin.USER_NAME,
                groupName ))
            {
                throw new ModelValidationException(
                    "Found user with the same name.\n\n" +
                    "Having groups and users with the same name is not allowed.\n" +
                    "Please choose a different group name.");
            }
        }
        catch (ModelValidationException e)
        {
            // Rethrown unchanged so the user sees this message rather than a wrapped one.
            throw e;
        }
        catch (Exception e)
        {
            throw new ModelValidationException(e);
        }

        // Base checks run only after the name check passes.
        super.validateModelCreation(mobModelObject);
    }

}
