package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.gui.util.BasicGuiAction;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * 
 * This action pops up a file chooser to choose an input file from the file system 
 * to send to the container for diagnostics.
 *
 */
class OpenAction extends BasicGuiAction
{
	InvokeDiagnosticsDialog	dialog = null;
	
	OpenAction(InvokeDiagnosticsDialog dialog)
	{
		super("ContainerPlugin.invokeDiagnostics.browse");
		
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// initialize the text
		dialog.getChooser().setSelectedFile(new File(""));
		
		// The chooser is shared with the dialog, so its selection is cleared first. Instructions
		// load only on approval, and cancelling leaves them unchanged.
		int retValue = dialog.getChooser().showOpenDialog(dialog);
		
		if(retValue == JFileChooser.APPROVE_OPTION)
		{
			dialog.setInstructions(dialog.getChooser().getSelectedFile());
		}			
	}

}
