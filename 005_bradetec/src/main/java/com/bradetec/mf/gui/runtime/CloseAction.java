/*
 * Action that disposes the InvokeDiagnosticsDialog it was given, built on the
 * ContainerPlugin.invokeDiagnostics.close resource id.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.gui.util.BasicGuiAction;

import java.awt.event.ActionEvent;

class CloseAction
extends BasicGuiAction {
    InvokeDiagnosticsDialog dialog = null;

    public CloseAction(InvokeDiagnosticsDialog dialog) {
        super("ContainerPlugin.invokeDiagnostics.close");
        this.dialog = dialog;
    }
    
    public void actionPerformed(ActionEvent evt) {
        dialog.dispose();
    }
}
