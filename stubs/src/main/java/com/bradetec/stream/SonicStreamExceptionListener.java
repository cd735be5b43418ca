/*
 * Stand-in for the maker's streaming library exception listener, which can't be had.
 */
package com.bradetec.stream;

public interface SonicStreamExceptionListener
{
    /** An error found outside a call of the application's; stream is null for the controller's own. */
    void onStreamException(SonicStream stream, SonicStreamException exception);
}
