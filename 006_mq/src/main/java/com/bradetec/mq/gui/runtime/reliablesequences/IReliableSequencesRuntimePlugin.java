/*
 * Gives the shared content pane's cancel action one call it can use to cancel sequences, whichever
 * plugin holds the pane.
 */
package com.bradetec.mq.gui.runtime.reliablesequences;

import java.util.List;

public interface IReliableSequencesRuntimePlugin
{
    public void cancelReliableSendSequences(List listIDs);
}
