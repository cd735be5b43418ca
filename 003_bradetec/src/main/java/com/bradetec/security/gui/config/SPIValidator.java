/*
 * Validates SPI config beans. On creation it first copies the model's view name into the SPI name
 * attribute, picking the authentication or management name path from the bean's config type, and
 * then runs the base validation. Edits and deletions go straight to the base class.
 */
package com.bradetec.security.gui.config;

import com.bradetec.ma.gui.config.propsheets.ConfigBeanValidator;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.impl.ConfigBeanImpl;

import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelValidationException;

public class SPIValidator extends ConfigBeanValidator 
{
    public void validateModelEdit(ModelObjectAdapter adapter) throws ModelValidationException
    {
        super.validateModelEdit( adapter );
    }

    public void validateModelCreation(ModelObjectAdapter adapter) throws ModelValidationException
    {
        try{
            ConfigBeanModel model = (ConfigBeanModel) adapter.getModelObject();
            IAttributeMap data = model.getData();

            // The attribute map is cast to ConfigBeanImpl to read its type; a failed cast or a
            // failed attribute write becomes a ModelValidationException.
            ConfigBeanImpl bean = (ConfigBeanImpl)data;
            String type = bean.getConfigType().getName();

            // default to the view name for the name
            if( type.equals( "MF_AUTHENTICATION_SPI" ) )
            {
                data.setAttribute( AuthenticationSPIPlugin.AUTH_SPI_NAME, model.getViewName() );
            }

            if( type.equals( "MF_MANAGEMENT_SPI" ) )
            {
                data.setAttribute( ManagementSPIPlugin.MGMT_SPI_NAME, model.getViewName() );
            }

        }catch( Exception e)
        {
            throw new ModelValidationException( "Could not set SPI name.", e );
        }

        // Base validation runs after the name is set, so it sees the defaulted name.
        super.validateModelCreation( adapter );
    }

    public void validateModelDeletion(ModelObjectAdapter adapter) throws ModelValidationException
    {
         super.validateModelDeletion( adapter );
    }    
}
