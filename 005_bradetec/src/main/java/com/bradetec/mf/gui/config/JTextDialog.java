/*
 * Small editor for one value, labelled as a notification type or a metric name depending on the
 * resource name. The caller sets the starting text, and maInitialize copies it into the field. The
 * OK action checks the trimmed entry against the attribute description before running the wrapped
 * default OK behaviour. getText then returns that trimmed entry.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.JMADialog;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.mx.config.IAttributeDescription;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JTextField;

public final class JTextDialog extends JMADialog
{
    /**
     * Initial text; only maInitialize reads it, so setText must be called before the dialog is
     * initialized for the text to appear.
     */
    String m_text = "";
    private JTextField m_textField;
    private boolean isMetric = false;

    private Action m_okAction;
    IAttributeDescription m_type = null;

    /**
     * @param resource  dialog resource; a name containing "metric" edits a metric name,
     *                  otherwise a notification type
     */
    public JTextDialog(JConfigDialog parent, String resource,
        IAttributeDescription type)
    {
        super(parent, resource);
        // Wraps the default OK action so validation runs first.
        m_okAction = new OKAction(getDefaultOKAction());
        m_type = type;
        // A resource such as "edit.metric.name" contains "metric", so the dialog shows "Metric
        // Name"; any other resource gets "Notification Type".
        if( resource.indexOf("metric") != -1)
        {
            isMetric = true;
        }
    }

    public void maInitialize()
    {
        JPartitionPanel toppanel = new JPartitionPanel(
          true, "p,r", null, 0, 0, 0);

        JPartitionPanel panel = new JPartitionPanel("");

	m_textField = new JTextField(30);
	m_textField.setText(m_text);

        String label = (!isMetric) ? "Notification Type" : "Metric Name";

        panel.addRow(label, m_textField);
        toppanel.add(panel);

        getContentPane().add(toppanel);
    }

    public void maCleanup()
    {
        m_type = null;
    }
    public void setText( String text)
    {
	m_text = text;
    }

    public String getText()
    {
	// The field exists only after maInitialize, so calling this earlier fails.
	return m_textField.getText().trim();
    }

    public Action[] getButtonActions()
    {
        List list = new ArrayList();
        list.add(m_okAction);
        list.add(getDefaultCancelAction());
        return (Action[]) list.toArray(new Action[list.size()]);
    }

    class OKAction extends BasicGuiAction
    {
        public OKAction(Action target)
        {
            super("dialog.ok", target);
        }

        public void actionPerformed(ActionEvent evt)
        {
        	try
        	{
          	// A thrown exception skips super.actionPerformed, which keeps the dialog open and
          	// shows the format error instead.
          	m_type.validate(getText());
          	super.actionPerformed(evt);
          }
          catch (Exception e)
          {
              String type = !isMetric ? "notification type." : "metric name";
              MgmtConsole.getMgmtConsole().notifyMessage(4,
                "Invalid format for " + type, e, true);
          }
        }
    }
}
