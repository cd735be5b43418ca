/*
 * Dialog that asks for a number of seconds for suspending the active role. The constructor flag
 * chooses between container help text and agent-manager help text. Its OK button is an OKAction
 * wrapping the dialog's default OK action. That action parses the time field into m_time and
 * passes the event on only when the value is a whole number of 0 or more, so getTime reports the
 * accepted entry after OK.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.JMADialog;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public final class JSuspendActiveRoleDialog extends JMADialog {
    
    private JTextField m_timeField;
    /**
     * Null until OK parses the field; it holds whatever the last parse produced.
     */
    private Integer m_time;
    private Action m_okAction;
    /**
     * Selects which help text resource is shown; it has no other effect here.
     */
    private boolean m_bContainerOperation = false;
    
    public JSuspendActiveRoleDialog (JMAFrame parent, String resource, boolean containerOperation){
        super(parent, resource);
        m_bContainerOperation = containerOperation;
        // The default OK action is wrapped so its behaviour runs only after the time has been
        // validated.
        m_okAction = new OKAction(getDefaultOKAction());
    }
    
    public void maInitialize() {
        JPartitionPanel mainPanel = new JPartitionPanel(true, "p,r", "", 0);
        JPartitionPanel toppanel = new JPartitionPanel(false,"p,r",null, 1);
        JPartitionPanel bottompanel = new JPartitionPanel(false,"p,r,p",null,1,5,0);
             
        m_timeField = new JTextField(20);
        
        JTextArea textLabel = new JTextArea(ResourceManager.getString(this.getClass(),
            (m_bContainerOperation ? "dialog.container.ft.suspend_active.help.label" : "dialog.agent_manager.ft.suspend_active.help.label")));
        textLabel.setWrapStyleWord(true);
        textLabel.setLineWrap(true);
        textLabel.setEditable(false);
        textLabel.setRows(3);
        
        m_timeField.setText("");
        toppanel.addRow(textLabel);
        // Matching the panel background makes the read-only text area look like a plain label.
        textLabel.setBackground(toppanel.getBackground());
        
        bottompanel.addRow("Time", m_timeField, "seconds");
        
        mainPanel.add(toppanel);
        mainPanel.add(bottompanel);

        
        getContentPane().add(JPartitionPanel.wrap(mainPanel));

    }
    
    
    public void maCleanup() {
    }
    
    
    public boolean expand() {
        return false;
    }
    
    
    public Integer getTime() {
        return m_time;
    }
    
    
    /**
     * Buttons appear in the order OK, then Cancel.
     */
    public Action[] getButtonActions() {
        List list = new ArrayList();
        
        list.add(m_okAction);
        list.add(getDefaultCancelAction());
        
        return (Action[]) list.toArray(new Action[list.size()]);
    }
    
    
    class OKAction extends BasicGuiAction {
        
        public OKAction(Action target) {
            super("dialog.ok", target);
        }
        
        
        public void actionPerformed(ActionEvent evt) {
            
            try {
                // For example, "30" is accepted. "", "abc" and "1.5" all throw
                // NumberFormatException, so a message is shown and the dialog stays open.
                m_time = new Integer(m_timeField.getText());
            } catch (NumberFormatException ne) {
                MgmtConsole.getMgmtConsole().notifyMessage(
                    4,
                    "Invalid value.",
                    ne,
                    true);
                return;
            }
            // Zero passes this check; -1 is rejected with a message, leaving the dialog open.
            if (m_time.intValue() < 0) {
                MgmtConsole.getMgmtConsole().notifyMessage(
                    4,
                    "Invalid time. Can't be less then 0.",
                    true);
                return;
            }
            
            // Reached only for a valid value; it hands the event to the base class, which was
            // built with the default OK action as its target.
            super.actionPerformed(evt);
        }
    }
}
