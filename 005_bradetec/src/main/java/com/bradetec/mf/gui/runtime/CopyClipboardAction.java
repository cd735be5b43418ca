/*
 * Action that forwards each activation to the diagnostics dialog's copyToClipboardAction; the
 * dialog has to be set at construction, since the field is never reassigned.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.gui.util.BasicGuiAction;

import java.awt.event.ActionEvent;

class CopyClipboardAction extends BasicGuiAction
{
    InvokeDiagnosticsDialog dialog = null;
    
    public CopyClipboardAction(InvokeDiagnosticsDialog dialog)
    {
        super("ContainerPlugin.invokeDiagnostics.copyclipboard");
        this.dialog = dialog;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e)
    {
        dialog.copyToClipboardAction();
    }

}
