package com.bradetec.mq.gui.runtime.reliablesequences;

import com.bradetec.ma.plugin.IPlugin;

import java.util.List;

/**
 * Shows send sequences. The columns and the cancel action come from the base pane.
 */
public class ReliableSendSequencesRuntimePluginContentPane extends ReliableSequencesRuntimePluginContentPane
{
    /**
     * Create content pane for reliable send sequences runtime plugin.
     * @param plugin the plug-in for this content pane.
     */
    public ReliableSendSequencesRuntimePluginContentPane(IPlugin plugin)
    {
        super(plugin);
    }

	/**
	 * get a list of reliable send reliable sequence data from the broker
	 * @see com.bradetec.mq.gui.runtime.reliablesequences.ReliableSequencesRuntimePluginContentPane#getRowModel(com.bradetec.ma.plugin.IPlugin)
	 */
	protected List getRowModel(IPlugin plugin) 
	{
		// The cast holds because only ReliableSendSequencesRuntimePlugin creates this pane.
		ReliableSendSequencesRuntimePlugin rp =
			(ReliableSendSequencesRuntimePlugin)plugin;

		List l = rp.getReliableSendSequences();
		
		return l;
	}
}
