/*
 * Stand-in for the broker's transport-binding policy action (com.bradetec.ws.security.action):
 * the message must go over HTTPS, with the algorithm suite the policy names.
 */
package com.bradetec.ws.security.action;

import org.apache.ws.security.policy.model.AlgorithmSuite;

public class TransportBindingAction extends Action
{
    private final AlgorithmSuite m_suite;

    public TransportBindingAction(AlgorithmSuite suite)
    {
        super(5);
        m_suite = suite;
    }

    public AlgorithmSuite getAlgorithmSuite()
    {
        return m_suite;
    }
}
