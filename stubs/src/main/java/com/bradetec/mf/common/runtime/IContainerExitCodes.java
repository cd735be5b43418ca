/*
 * Stand-in for the maker's container exit codes: the text of each code a launched container ends
 * with (the code is the index).
 */
package com.bradetec.mf.common.runtime;

public interface IContainerExitCodes
{
    int NORMAL_EXIT = 0;
    int FAILED_TO_START = 1;

    String[] EXIT_CODE_TEXTS = { "Exited normally", "Failed to start" };
}
