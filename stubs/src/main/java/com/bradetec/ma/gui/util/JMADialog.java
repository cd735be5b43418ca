/*
 * Stand-in for the management console's modal dialog (the maker's console, which can't be had).
 * The first setVisible(true) calls maInitialize() to fill the content pane, adds a row of buttons
 * for getButtonActions() (OK and Cancel unless overridden; none for null; the row is a
 * JButtonPanel, made when first asked for), and shows the dialog. OK closes with command 0,
 * Cancel or the window's close box with command 2 (when canClose() agrees); maCleanup() runs
 * once the closed dialog's caller has read it (on the window-closed event). The title is the
 * resource dialog.<name>.title, or the name.
 */
package com.bradetec.ma.gui.util;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public abstract class JMADialog extends JDialog
{
    private final BasicAction m_ok = new CloseAction("dialog.ok", true);
    private final BasicAction m_cancel = new CloseAction("dialog.cancel", false);
    private final JButtonPanel m_buttonPanel = new JButtonPanel(false);
    private boolean m_buttonsMade;
    private int m_closeCommand = -1;
    /** The dialog's name, the middle of its resource keys. */
    protected final String m_name;
    private boolean m_initialized;

    protected JMADialog(Window parent, String name)
    {
        super(parent, ModalityType.APPLICATION_MODAL);
        m_name = name;
        String title = ResourceManager.find(getClass(), "dialog." + name + ".title");
        setTitle(title != null ? title : name);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout());
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                if (canClose())
                {
                    cancelPressed();
                }
            }

            public void windowClosed(WindowEvent e)
            {
                maCleanup();
            }
        });
    }

    protected void maInitialize()
    {
    }

    protected void maCleanup()
    {
    }

    public Action[] getButtonActions()
    {
        return new Action[] {getDefaultOKAction(), getDefaultCancelAction()};
    }

    public BasicAction getDefaultOKAction()
    {
        return m_ok;
    }

    public Action getDefaultCancelAction()
    {
        return m_cancel;
    }

    /** The row of buttons (a JButtonPanel), made of getButtonActions() when first asked for or shown. */
    public JPanel getButtonPanel()
    {
        if (!m_buttonsMade)
        {
            m_buttonsMade = true;
            m_buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
            Action[] actions = getButtonActions();
            for (Action action : actions == null ? new Action[0] : actions)
            {
                m_buttonPanel.add(new JButton(action));
            }
        }
        return m_buttonPanel;
    }

    public int getCloseCommand()
    {
        return m_closeCommand;
    }

    public void setVisible(boolean visible)
    {
        if (visible && !m_initialized)
        {
            m_initialized = true;
            maInitialize();
            getContentPane().add(getButtonPanel(), BorderLayout.SOUTH);
            getRootPane().setDefaultButton((JButton)Helper.getDescendentButtonWithAction(m_buttonPanel, getDefaultOKAction()));
            pack();
            setSize(Math.max(getWidth(), 360), getHeight());
            setLocationRelativeTo(getOwner());
        }
        super.setVisible(visible);
    }

    /** Whether Cancel may close the dialog. */
    protected boolean canClose()
    {
        return true;
    }

    /** What OK does: close with command 0. */
    protected void okPressed()
    {
        close(0);
    }

    /** What Cancel does: close with command 2. */
    protected void cancelPressed()
    {
        close(2);
    }

    protected void close(int command)
    {
        m_closeCommand = command;
        dispose();
    }

    private final class CloseAction extends BasicGuiAction
    {
        private final boolean m_isOK;

        CloseAction(String key, boolean isOK)
        {
            super(key);
            m_isOK = isOK;
        }

        public void actionPerformed(ActionEvent event)
        {
            if (m_isOK)
            {
                okPressed();
            }
            else if (canClose())
            {
                cancelPressed();
            }
        }
    }
}
