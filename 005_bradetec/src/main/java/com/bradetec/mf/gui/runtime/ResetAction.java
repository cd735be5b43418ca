/*
 * Button action that delegates to the InvokeDiagnosticsDialog given at construction, asking it to
 * reset its values.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.gui.util.BasicGuiAction;

import java.awt.event.ActionEvent;

class ResetAction extends BasicGuiAction
{
	InvokeDiagnosticsDialog dialog = null;
	
	ResetAction(InvokeDiagnosticsDialog dialog)
	{
		super("ContainerPlugin.invokeDiagnostics.reset");
		
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		dialog.resetValues();
	}
	
}
