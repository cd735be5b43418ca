/*
 * Creates one RemoteAnalyzer when the class initializes and returns that same instance from
 * singleton. The private constructor keeps the class from being instantiated.
 */
package com.ixderio.lg.interceptor.internal;

import com.ixderio.lg.interceptor.sdk.IAnalyzer;
import com.ixderio.lg.interceptor.sdk.impl.RemoteAnalyzer;

/** Holds the remote IAnalyzer singleton.
  */
public class RemoteAnalyzerLoader {
    private RemoteAnalyzerLoader() {
    }

    public static IAnalyzer singleton() {
	return itsSingleton;
    }

    private static IAnalyzer createSingleton() {
	return new RemoteAnalyzer();
    }

    private static final IAnalyzer itsSingleton = createSingleton();
}
