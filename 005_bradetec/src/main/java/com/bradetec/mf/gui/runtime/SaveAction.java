package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.gui.util.BasicGuiAction;

import java.awt.event.ActionEvent;

import javax.swing.JFileChooser;

/**
 * 
 * This action pops up a file chooser to choose an output file from the file system to save the contents of
 * the diagnostics output.
 *
 */
class SaveAction extends BasicGuiAction
{
	InvokeDiagnosticsDialog dialog = null;
	
	public SaveAction( InvokeDiagnosticsDialog dialog )
	{
		super("ContainerPlugin.invokeDiagnostics.save");
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent evt)
	{	
		// Uses the dialog's shared chooser, so it starts from whatever the open action last left
		// there. Nothing is saved unless the user approves.
		int retValue = dialog.getChooser().showSaveDialog(dialog);
		if(retValue == JFileChooser.APPROVE_OPTION)
		{
			dialog.saveAsFile(dialog.getChooser().getSelectedFile());
		}		
		
	}
	
}
