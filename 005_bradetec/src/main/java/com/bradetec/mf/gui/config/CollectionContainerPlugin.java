package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

/**
 * Container collection plugin; it differs only in the content pane it shows.
 */
public class CollectionContainerPlugin
	extends CollectionPlugin {
	
	CollectionContainerPlugin(IPluginContext context, String id, Map data) {
		super(context, id, data);
	}

	/**
	 * Returns pane used to view configuration
	 * @return the content pane
	 */
	protected IContentPane createReadablePluginContentPane() {
		return new CollectionContainerContentPane(this);
	}
	
}
