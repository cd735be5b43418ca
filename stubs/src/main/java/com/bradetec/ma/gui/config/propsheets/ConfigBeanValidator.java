/*
 * Stand-in for the management console's bean validator (the maker's console, which can't be
 * had): a bean is refused while a required attribute of its config type is missing
 * (ConfigAttributeException "am-validate-complete-req-attr-missing" with the bean's path and the
 * attribute's name); so is a map inside a bean (a table entry) against its description, named
 * after it. Creation is validated as an edit. A model that is no ConfigBeanModel is not checked.
 */
package com.bradetec.ma.gui.config.propsheets;

import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.ConfigAttributeException;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigType;

import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelValidationException;

public class ConfigBeanValidator
{
    public void validateModelCreation(ModelObjectAdapter adapter) throws ModelValidationException
    {
        validateModelEdit(adapter);
    }

    public void validateModelEdit(ModelObjectAdapter adapter) throws ModelValidationException
    {
        if (!(adapter.getModelObject() instanceof ConfigBeanModel))
        {
            return;
        }
        ConfigBeanModel model = (ConfigBeanModel)adapter.getModelObject();
        IAttributeMap data = model.getData();
        IAttributeDescription type = data instanceof IConfigBean ? ((IConfigBean)data).getConfigType() : model.getType();
        if (data != null && type != null)
        {
            for (Object name : type.getAttributeNames())
            {
                if (type.getAttributeDescription(ConfigFactory.createConfigPath((String)name)).isRequired()
                    && data.getAttribute((String)name) == null)
                {
                    throw new ModelValidationException(new ConfigAttributeException("am-validate-complete-req-attr-missing",
                        new Object[] {data instanceof IConfigBean ? ((IConfigBean)data).getName() : ((IConfigType)type).getName(), name}));
                }
            }
        }
    }

    public void validateModelDeletion(ModelObjectAdapter adapter) throws ModelValidationException
    {
    }
}
