package com.bradetec.mf.gui.runtime;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Enables the dialog's cut and copy actions while text is selected in a text area.
 */
class TextCaretListener implements CaretListener
{
    InvokeDiagnosticsDialog dialog = null;

    TextCaretListener(InvokeDiagnosticsDialog dialog)
    {
        this.dialog = dialog;
    }

    /* (non-Javadoc)
     * @see javax.swing.event.CaretListener#caretUpdate(javax.swing.event.CaretEvent)
     */
    public void caretUpdate(CaretEvent e)
    {
        // Dot and mark differ only while a selection exists.
        dialog.enableEditActions(e.getDot() != e.getMark());
    }
}
