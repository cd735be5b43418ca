/*
 * Stand-in for the broker's chosen WS-SecurityPolicy alternative (com.bradetec.ws.security.policy):
 * the actions it asks for, in policy order.
 */
package com.bradetec.ws.security.policy;

import com.bradetec.ws.security.action.Action;

public class SecurityPolicyAlternative
{
    private final Action[] m_actions;

    public SecurityPolicyAlternative(Action... actions)
    {
        m_actions = actions;
    }

    public Action[] getActions()
    {
        return m_actions;
    }
}
