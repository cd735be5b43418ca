/*
 * Keeps an InvokeDiagnosticsDialog's actions in step with a text document it watches. Inserted
 * text, removed text and attribute changes all ignore the event details and call enableActions, so
 * the dialog recomputes which actions are enabled after any edit.
 */
package com.bradetec.mf.gui.runtime;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class CustomDocumentListener implements DocumentListener
{
    InvokeDiagnosticsDialog dialog = null;
    
    
    CustomDocumentListener(InvokeDiagnosticsDialog dialog)
    {
        this.dialog = dialog;
    }

    /* (non-Javadoc)
     * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
     */
    public void changedUpdate(DocumentEvent e)
    {
        dialog.enableActions();
    }

    /* (non-Javadoc)
     * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
     */
    public void insertUpdate(DocumentEvent e)
    {
        dialog.enableActions();
    }

    /* (non-Javadoc)
     * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
     */
    public void removeUpdate(DocumentEvent e)
    {
       dialog.enableActions();
    }

}
