/*
 * Edits one acceptor's name, URL and external URL, with an SSL check box that switches the URL
 * between a plain and a secure scheme and enables a tab titled "SSL". The constructor takes a copy
 * of secureTypes, which the code reads as a plain scheme at index 0 and a secure scheme at index
 * 1. initUI builds the General tab through makeParametersPanel and the makeExtendedPanel hook, and
 * initForm then binds those fields to the model, so initForm depends on initUI having created
 * them. Subclasses can add buffer-size fields with addAdditionalParameters and bind them with
 * initAdditionalParameters. modelEditFailed shortens conversion messages for the URL field.
 */
package com.bradetec.mq.gui.config.acceptors;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.EmptyPropagator;
import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JURLField;
import com.bradetec.ma.gui.util.JURLFieldConverter;
import com.bradetec.ma.gui.util.JURLFieldViewAspectAdapter;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IAttributeDescription;

import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import modelobjects.framework.EditRule;
import modelobjects.framework.IntToStringConverter;
import modelobjects.framework.ModelEditFailureEvent;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.ViewValueConversionException;
import modelobjects.framework.model.ModelAspectId;

/**
  * Dialog for editing acceptors.
  */
public class JAcceptorsBaseDialog extends JConfigTabbedDialog {

    /**
     * Scheme names: index 0 is used for new and non-secure URLs and index 1 for secure ones.
     */
    String[] m_secureTypes;
    
    // ssl
    JCheckBox m_secure;
    
    // general
    JTextField m_name;
    JURLField m_url;
    JURLField m_urlExternal;

    private JTextField m_max_con_send_buf_size;
    private JTextField m_max_con_receive_buf_size;

    /**
     * Constructor
     */
    public JAcceptorsBaseDialog(JMAFrame parent, String name, IAttributeDescription type, String[] secureTypes) {
        super(parent, name, type);
        setPropagator(EmptyPropagator.getInstance());
        if (secureTypes != null) {
            // A copy, so later changes to the caller's array do not affect this dialog.
            m_secureTypes = Arrays.copyOf(secureTypes, secureTypes.length);
        } else {
            m_secureTypes = new String[0];
        }
    }


    /**
     * Builds the dialog's tabs.
     */
    public void initUI() throws Exception {
        addTabPanel("General", makeGeneralPanel());
    }

    /**
     * Binds the form fields to the model.
     */
    public void initForm() throws Exception{

        createJTextFieldAdapter(AcceptorsPlugin.ACCEPTOR_NAME, m_name, null);
        
        String url = (String)((ConfigBeanModel)getModel()).getData().getAttribute(AcceptorsPlugin.ACCEPTOR_URL);
        if (url == null) {
            // A new acceptor starts with the plain scheme in its URL field.
            m_url.setSchemeText(m_secureTypes[0]);
        }

        // An existing URL that begins with the secure scheme ticks the SSL box. Otherwise the SSL
        // tab is disabled, if one exists.
        if (m_secureTypes != null && url != null && url.startsWith(m_secureTypes[1])) {
            // url is already secure
            m_secure.setSelected(true);

        }
        else {
            // disable Secure tab
            int idx = getTabbedPane().indexOfTab("SSL");
            if (idx >= 0) {
                getTabbedPane().setEnabledAt(idx, false);
            }
        }
        
        if (m_secureTypes != null) {
            // Added after the initial setSelected call, so loading a secure URL does not trigger
            // the scheme rewrite in SecureChangeListener.
            m_secure.addChangeListener(new SecureChangeListener());
        }

        // The URL is editable only at creation when isFieldEditOnInit says so, otherwise always;
        // the external URL below is always editable and uses a different converter setting.
        new JURLFieldViewAspectAdapter(ModelAspectId.forName(AcceptorsPlugin.ACCEPTOR_URL.toString()), m_url, isFieldEditOnInit(AcceptorsPlugin.ACCEPTOR_URL) ? EditRule.FOR_INIT : EditRule.ALWAYS, new JURLFieldConverter(true, false), getMediator(), false);
        new JURLFieldViewAspectAdapter(ModelAspectId.forName(AcceptorsPlugin.ACCEPTOR_EXTERNAL_URL.toString()), m_urlExternal, EditRule.ALWAYS , new JURLFieldConverter(false, false), getMediator(), false);
    }

    // GENERAL TAB ---------------------------------------------------------

    /**
     * Builds the general tab.
     */
    private JPanel makeGeneralPanel() {
        // Put parameters panel above the rest of the panes if they exist
        JPartitionPanel panel = new JPartitionPanel(true, "p,r", null, 0, 0, 0);
        // The parameters panel always comes first; the extended panel is added below it only when
        // a subclass returns one.
        panel.add(makeParametersPanel());

        JPanel pExt = makeExtendedPanel();
        if (pExt != null)
            panel.add(pExt);

        return panel;
    }
    
    /*
     * Extended panel
     */
    protected JPanel makeExtendedPanel() {
        // Hook for subclasses; returning null adds nothing to the General tab.
        return null;
    }

    /**
     * Builds the parameters panel.
     */
    protected JPanel makeParametersPanel() {
        // These fields are created here and bound later in initForm.
        m_name = new JTextField();
        m_url = new JURLField(null, 6);
        m_urlExternal = new JURLField(null, 7);

        JPartitionPanel panel = new JPartitionPanel("Parameters");
        panel.addRow(getResourceLabel(AcceptorsPlugin.ACCEPTOR_NAME, "acceptor.name"), m_name);
        panel.addRow(getResourceLabel(AcceptorsPlugin.ACCEPTOR_URL, "acceptor.url"), m_url);
        panel.addRow(getResourceLabel(AcceptorsPlugin.ACCEPTOR_EXTERNAL_URL, "acceptor.url.external"), m_urlExternal);

        if (m_secureTypes != null) {
            m_secure = new JCheckBox("SSL");
            panel.addRow((JLabel)null, m_secure);
        }

        return panel;
    }

    /**
     * Adds additional parameters to the parameters panel.
     * @param panel the parameters panel
     */
    protected void addAdditionalParameters(JPartitionPanel panel) {
        // Both fields are created only when a subclass calls this, and initAdditionalParameters
        // binds them only in that case.
        m_max_con_send_buf_size = new JTextField();
        m_max_con_receive_buf_size = new JTextField();

        panel.addRow(getResourceLabel(AcceptorsPlugin.ACCEPTOR_MAX_CONNECTION_SEND_BUFFER_SIZE, "max.connection.send.buffer.size"),
                     m_max_con_send_buf_size, "bytes");
        panel.addRow(getResourceLabel(AcceptorsPlugin.ACCEPTOR_MAX_CONNECTION_RCV_BUFFER_SIZE, "max.connection.receive.buffer.size"),
                     m_max_con_receive_buf_size, "bytes");
    }

    /**
     * Initializes additional parameters.
     */
    protected void initAdditionalParameters() {
        // IntToStringConverter maps between the int attribute and its text form.
        if (m_max_con_send_buf_size != null)
            createJTextFieldAdapter(AcceptorsPlugin.ACCEPTOR_MAX_CONNECTION_SEND_BUFFER_SIZE, m_max_con_send_buf_size, new IntToStringConverter());
        if (m_max_con_receive_buf_size != null)
            createJTextFieldAdapter(AcceptorsPlugin.ACCEPTOR_MAX_CONNECTION_RCV_BUFFER_SIZE, m_max_con_receive_buf_size, new IntToStringConverter());
    }

    public void modelEditFailed(ModelEditFailureEvent evt)
    {
        if(evt.getException() instanceof ViewValueConversionException){
            ViewValueConversionException e = (ViewValueConversionException)evt.getException();
            ViewAspectAdapter adapter = getMediator().getViewAspectAdapter(e.getModelAspectId());
            // Only conversion errors on the acceptor URL get a shortened message; conversion
            // errors on other fields and all other failures go to the base handler.
            if(adapter.getModelAspectId().getName().equals(AcceptorsPlugin.ACCEPTOR_URL.toString())) {
                // Now check if the exception contains the name of another aspect
                // if this is really associated with an acceptor URL field we want to display
                // a nice message
                String msg = e.getMessage();
                // Cuts the message just before the aspect name and drops the two characters ahead
                // of it: with "Bad port: X", where X is the aspect name at index 10, substring(0,
                // 8) gives "Bad port".
                int index = msg.indexOf(adapter.getModelAspectId().getName());
                if (index != -1) 
                    msg = msg.substring(0, index - 2); //- 2 cuts off :

                MgmtConsole.getMgmtConsole().notifyMessage(this, 3, msg, evt.getException(), true);
            }
            else {
                super.modelEditFailed(evt);
            }
        }
        else {
            super.modelEditFailed(evt);
        }
    }

    /**
     * Keeps the SSL tab's enabled state and the URL scheme in line with the check box.
     */
    class SecureChangeListener implements ChangeListener {

        public void stateChanged(ChangeEvent evt) {
            // enable/disable the secure tab
            JTabbedPane tabPane = getTabbedPane();
            int idx = tabPane.indexOfTab("SSL");
            tabPane.setEnabledAt(idx, m_secure.isSelected());
            // The scheme is rewritten only when exactly two schemes are known and the URL does not
            // already begin with the new scheme followed by a colon, so toggling does not repeat
            // an existing prefix.
            if (m_secureTypes != null && m_secureTypes.length == 2) {
                String newScheme = m_secure.isSelected() ? m_secureTypes[1] : m_secureTypes[0];
                if (! m_url.getText().startsWith(newScheme + ":"))
                    m_url.setSchemeText(newScheme);
            }
        }
    }

}
