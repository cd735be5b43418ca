package com.bradetec.security.gui.config;

import com.bradetec.ma.gui.config.propsheets.ConfigBeanPropagator;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;

import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelPropagationException;

/**
 * Propagator that copies the group membership table and the group name
 * into the group bean.
 *
 */
public class AuthenticationDomainGroupPropagator extends ConfigBeanPropagator
{
    ///////////////////////////////////////////////////////////
    // Protected/Private Member Variables
    ///////////////////////////////////////////////////////////

    protected AuthenticationDomainGroupPropertySheet m_propSheet;

    ///////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////

    public AuthenticationDomainGroupPropagator(IConfigPlugin cons, AuthenticationDomainGroupPropertySheet propSheet)
    {
        super(cons);
        // The property sheet supplies the edited membership map in propagateModelEdit.
        m_propSheet = propSheet;
    }

    ///////////////////////////////////////////////////////////
    // Framework ModelObjectPropagator methods
    ///////////////////////////////////////////////////////////

    public void propagateModelEdit(ModelObjectAdapter mobModelObject) throws ModelPropagationException
    {
        try
        {
            // Let's get the actual bean we will manipulate
            ConfigBeanModel model = (ConfigBeanModel) mobModelObject.getModelObject();
            IAttributeMap bean = model.getData();

            // Get the value out of the group membership table and put it to bean

            if ( null != m_propSheet.getAttributeMap() )
            	bean.setAttribute( AuthenticationDomainGroupPlugin.GROUP_MEMBERS, m_propSheet.getAttributeMap() );
        }
        catch (Exception e)
        {
            // Any failure is wrapped, and the base propagation then does not run.
            throw new ModelPropagationException(e);
        }

        // Runs after the membership is written, so the base class sees the updated bean.
        super.propagateModelEdit(mobModelObject);
    }

    public void propagateModelCreation(ModelObjectAdapter mobModelObject) throws ModelPropagationException
    {
        try
        {
            // Let's get the actual bean we will manipulate
            ConfigBeanModel model = (ConfigBeanModel) mobModelObject.getModelObject();
            // The data must be an IConfigBean for GROUP_NAME to be read.
            IConfigBean bean = ( IConfigBean ) model.getData();

            String name = ( String ) bean.getAttribute( AuthenticationDomainGroupPlugin.GROUP_NAME );		
           // The new node is shown under the group's configured name.
           model.setViewName( name );

        }
        catch (Exception e)
        {
            throw new ModelPropagationException(e);
        }

        super.propagateModelCreation(mobModelObject);
    }

}
