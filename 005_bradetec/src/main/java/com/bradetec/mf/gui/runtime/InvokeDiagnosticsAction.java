/*
 * Menu action that opens a diagnostics dialog for a runtime plugin. It is enabled only for a
 * ContainerPlugin whose component is available, or for a CollectionContainerPlugin whose attribute
 * state code is 3 or 6.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.gui.runtime.AbstractRuntimePlugin;
import com.bradetec.ma.gui.util.BasicGuiAction;

import java.awt.event.ActionEvent;

public class InvokeDiagnosticsAction extends BasicGuiAction {

	private AbstractRuntimePlugin plugin = null;
	
	/**
	 * Constructor
	 * @param plugin
	 */
	public InvokeDiagnosticsAction(AbstractRuntimePlugin plugin) {		  
		super("ContainerPlugin.invokeDiagnostics");		  
		this.plugin = plugin;
	}
	
	/**
	 * Opens the diagnostics dialog for the plugin
	 */	
	public void actionPerformed(ActionEvent evt) {

		InvokeDiagnosticsDialog dialog = new InvokeDiagnosticsDialog(plugin);
		dialog.setVisible(true);		  
	}
	
	public boolean isEnabled() {
		
		// Every other plugin type keeps the action disabled, so the dialog never opens for it.
		if (plugin instanceof ContainerPlugin) {
			return ((ContainerPlugin) plugin).isComponentAvailable();
		} else if (plugin instanceof CollectionContainerPlugin) {						
			short state = ((CollectionContainerPlugin)plugin).getAttributes().getState().getState();
			return ((state == 3) || (state == 6));				
		} else {
			return false;
		}
	}
}
