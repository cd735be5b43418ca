/*
 * File chooser for diagnostics files that appends the active CustomFileFilter's suffix to a typed
 * name before approving. When saving, it asks before replacing an existing file; when opening, it
 * refuses a file that does not exist. Rejected choices reopen the chooser instead of approving it.
 */
package com.bradetec.mf.gui.runtime;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

class DignosticsFileChooser extends JFileChooser
{
    /* (non-Javadoc)
     * @see javax.swing.JFileChooser#approveSelection()
     */
    public void approveSelection()
    {
        // For example, if the filter's getFilterType returned ".txt", "diag" would become
        // "diag.txt" while "diag.txt" would stay unchanged; other filter types add nothing.
        File selectedFile = getSelectedFile();
        if(getFileFilter() instanceof CustomFileFilter)
        {
            CustomFileFilter fileFilter = (CustomFileFilter)getFileFilter();
            if(!selectedFile.getAbsolutePath().endsWith(fileFilter.getFilterType()) )
            {
                selectedFile = new File(selectedFile.getAbsolutePath() + fileFilter.getFilterType());
            }
            
        }
        
        if (getDialogType() == SAVE_DIALOG) 
        {
            // The suffixed file is stored back as the selection before any prompt, so an approved
            // save carries the suffix.
            setSelectedFile(selectedFile);
            if (selectedFile.exists()) 
            {
                // Only YES approves; NO reopens the chooser, and closing the prompt without an
                // answer leaves the selection neither approved nor reopened.
                int ret = JOptionPane.showConfirmDialog(this,
                    selectedFile.getAbsolutePath() + " already exists. \n Do you want to replace it", "Save", JOptionPane.YES_NO_OPTION);
                if (ret == JOptionPane.YES_OPTION) 
                {
                    super.approveSelection();
                } else if (ret == JOptionPane.NO_OPTION) 
                {
                    // not overwriting so return to edit again
                    setVisible(true);
                    return;
                }
            } else 
            {
                super.approveSelection();
            }
        } else if (getDialogType() == OPEN_DIALOG){
        	// A missing file shows an error and reopens the chooser; an existing one is stored
        	// with any added suffix and approved. Dialog types other than save and open are not
        	// approved here.
        	if(!selectedFile.exists() )
        	{
        		JOptionPane.showMessageDialog(this, getSelectedFile().getAbsolutePath() + " does not exists.", "Open", JOptionPane.ERROR_MESSAGE);
                // file is missing so return to edit again
                setVisible(true);
                return;
        	}
        	else
        	{
                setSelectedFile(selectedFile);
                super.approveSelection();
        	}
        }
    }

    
}
