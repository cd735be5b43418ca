package com.bradetec.mq.gui.runtime.reliablesequences;

import com.bradetec.ma.plugin.IPlugin;

import java.util.List;

/**
 * Shows receive sequences. The columns and the cancel action come from the base pane.
 */
public class ReliableReceiveSequencesRuntimePluginContentPane extends ReliableSequencesRuntimePluginContentPane
{
    /**
     * Create content pane for reliable receive sequences runtime plugin.
     * @param plugin the plug-in for this content pane.
     */
    public ReliableReceiveSequencesRuntimePluginContentPane(IPlugin plugin)
    {
        super(plugin);
    }

	/**
	 * get a list of reliable receives reliable sequence data from the broker
	 * @see com.bradetec.mq.gui.runtime.reliablesequences.ReliableSequencesRuntimePluginContentPane#getRowModel(com.bradetec.ma.plugin.IPlugin)
	 */
	protected List getRowModel(IPlugin plugin) 
	{
		// The cast holds because only ReliableReceiveSequencesRuntimePlugin creates this pane.
		ReliableReceiveSequencesRuntimePlugin rp =
			(ReliableReceiveSequencesRuntimePlugin)plugin;

		return rp.getReliableReceiveSequences();
	}
}
