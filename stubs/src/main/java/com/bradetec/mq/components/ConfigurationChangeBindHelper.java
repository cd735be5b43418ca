/*
 * Stand-in for the broker component's binder of change handlers (com.bradetec.mq.components), the
 * host side the maker's broker brings, which can't be had: it binds a user's handlers to the user's
 * configuration in the container's view of the directory service (ComponentConfiguration).
 */
package com.bradetec.mq.components;

import com.bradetec.mf.common.config.IAttributeChangeHandler;
import com.bradetec.mf.common.config.IAttributeSet;
import com.bradetec.standin.ds.ComponentConfiguration;

import java.io.IOException;

import progress.message.broker.AgentRegistrar;
import progress.message.zclient.ProgressPasswordUser;

public class ConfigurationChangeBindHelper
{
    private final ComponentConfiguration m_context;
    private final AttributesHolder m_attributesHolder = new AttributesHolder();

    ConfigurationChangeBindHelper(ComponentConfiguration context)
    {
        m_context = context;
    }

    /** The user's password hash follows the PASSWORD attribute. */
    public void bindUserPasswordChangeHandler(ProgressPasswordUser user, IAttributeSet userAttributes)
    {
        m_context.bind(userAttributes, "PASSWORD", new UserPasswordChangeHandler(user, m_attributesHolder));
    }

    /** The user leaves the broker's security bean when its configuration goes. */
    public void bindRemoveUserChangeHandler(String userName, IAttributeSet userAttributes)
    {
        m_context.bind(userAttributes, null, new IAttributeChangeHandler()
        {
            public void itemDeleted()
            {
                try
                {
                    AgentRegistrar.getAgentRegistrar().getSecurityBean().delUser(userName);
                }
                catch (IOException e)
                {
                    BrokerComponent.getComponentContext().logMessage("User " + userName + " not removed", e, 2);
                }
            }

            public void itemModified(Object newValue)
            {
            }
        });
    }
}
