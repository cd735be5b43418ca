/*
 * Lets the user edit a list of paths held in one text field. The field's text is split into an
 * array and shown preselected in a path chooser. Only when the dialog returns 0 are the chosen
 * paths joined back into text, and the field is written only if that text differs from what it
 * already holds.
 */
package com.bradetec.mf.gui.config.action;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JPathChooser;

import java.awt.event.ActionEvent;

import javax.swing.JTextField;

public class ClassEditorAction extends BasicGuiAction
{
    private JTextField m_field;

    public ClassEditorAction(JTextField field)
    {
        super("ClassEditorAction");
        m_field = field;
    }

    public void actionPerformed(ActionEvent evt)
    {
        try
        {
            // string -> array
            String[] arr = Helper.stringToArray(m_field.getText());

            // exec dlg
            JPathChooser chooser = new JPathChooser();
            chooser.setSelectedPaths(arr);
            // Only a return of 0 from showDialog counts as confirmation; any other value drops the
            // chooser's selection and leaves the field as it was.
            if(chooser.showDialog(m_field) == 0)
            {
                // array -> string
                String result = Helper.arrayToString(chooser.getSelectedPaths());

                // update field
                if(!result.equals(m_field.getText()))
                {
                    m_field.setText(result);
                }
            }
        }
        catch(Exception e)
        {
            // Any failure, whether in splitting the field text or in running the dialog, is
            // reported to the console at level 4 and also printed as a stack trace.
            MgmtConsole.getMgmtConsole().notifyMessage(
                4,
                e.toString(),
                e,
                false);
            e.printStackTrace();
        }

    }
}
