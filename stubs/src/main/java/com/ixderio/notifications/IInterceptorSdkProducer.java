/*
 * Stand-in for the maker's notification library, which can't be had: the interface of the
 * notifications the interception SDK raises.
 */
package com.ixderio.notifications;

public interface IInterceptorSdkProducer
{
    void uplinkConfigRead(String text);
}
