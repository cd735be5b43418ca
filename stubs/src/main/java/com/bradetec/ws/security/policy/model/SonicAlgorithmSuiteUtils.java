/*
 * Stand-in for the broker's algorithm-suite helper (com.bradetec.ws.security.policy.model): the
 * name a suite is known by, here its encryption and signature algorithms.
 */
package com.bradetec.ws.security.policy.model;

import org.apache.ws.security.policy.model.AlgorithmSuite;

public final class SonicAlgorithmSuiteUtils
{
    private SonicAlgorithmSuiteUtils()
    {
    }

    public static String getAlgorithmSuiteName(AlgorithmSuite suite)
    {
        return suite.getEncryption() + "," + suite.getAsymmetricSignature();
    }
}
