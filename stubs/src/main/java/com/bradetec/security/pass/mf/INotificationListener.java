/*
 * Stand-in for the maker's listener of the management SPI, which can't be had: told of each change
 * event (one of the IEvent* types) the SPI reports.
 */
package com.bradetec.security.pass.mf;

public interface INotificationListener
{
    void onNotification(Object event);
}
