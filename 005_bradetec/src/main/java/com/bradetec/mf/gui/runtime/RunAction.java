/*
 * Button action that runs the owning dialog's diagnostic instructions.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.gui.util.BasicGuiAction;

import java.awt.event.ActionEvent;

class RunAction extends BasicGuiAction
{
	InvokeDiagnosticsDialog dialog = null;
	
	RunAction(InvokeDiagnosticsDialog dialog)
	{
		super("ContainerPlugin.invokeDiagnostics.run");
		
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		dialog.runInstructions();
		// Runs after runInstructions, so the enabled state of the actions reflects the finished
		// run.
		dialog.enableActions();
	}
}
