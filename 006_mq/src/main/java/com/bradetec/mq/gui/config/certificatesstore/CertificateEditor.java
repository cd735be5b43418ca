/*
 * Shows the issuer, subject and validity dates of one X.509 certificate in a read-only window. The
 * constructor lays out four non-editable fields and an OK/Cancel bar. aeInit must be called before
 * aeOpenFile, because openFile reads the file's bytes through the file system that aeInit stores.
 * aeOpenFile parses the bytes, fills the fields and then shows the frame; Cancel or the window's
 * close control disposes it. The new, save, save-as and close operations of the editor interface
 * throw UnsupportedOperationException, and OK stays disabled, so the window can only display.
 */
package com.bradetec.mq.gui.config.certificatesstore;

import com.bradetec.ma.gui.IAssociationEditor;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.mx.config.util.SonicFSFileSystem;
import com.bradetec.security.ssl.CertUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A viewer wrapper for certificates
 * 
 */
public final class CertificateEditor extends JFrame implements IAssociationEditor
{

    /**
     * The application name
     */
    private static final String APP_NAME = "Certificate Viewer";
    
    /**
     * cancelAction
     */
    private Action m_cancelAction;
    /**
     * okAction
     */
    private Action m_okAction;

    /**
     * The four fields are created in buildContents, which runs from the constructor, so they exist
     * before openFile writes to them.
     */
    private JTextField m_issuerDNField;
    private JTextField m_subjectDNField;
    private JTextField m_validSinceField;
    private JTextField m_expireAfterField;
    /**
     * Set only by aeInit; it stays null until then.
     */
    private SonicFSFileSystem m_fs;

    public CertificateEditor() {
        super(APP_NAME);

        ImageIcon ii = (ImageIcon) ResourceManager.getIcon(getClass(),
                "Application");
        if (ii != null) {
            setIconImage(ii.getImage());
        }

        // setup actions
        m_okAction = new OKAction();
        m_cancelAction = new CancelAction();

        // Layout happens once, at construction, before any certificate is loaded, so the frame's
        // size comes from empty fields.
        layoutContents();

    }

    /**
     * Calling this before aeInit fails with a NullPointerException, since m_fs is still null; any
     * read or parse error is thrown to the caller.
     */
    private void openFile(String path) throws Exception {
        byte[] data = m_fs.getContentBytes(path); //retrieve contents of this file

        // create an X509Certificate object
        X509Certificate certificate = com.bradetec.security.ssl.CertUtil
                .loadX509Certificate(new ByteArrayInputStream(data));
        // If the loader returns null, every field keeps its current text, which is blank for a
        // freshly built editor.
        if (certificate != null) {
            String name = certificate.getIssuerDN().getName();
            String subject = certificate.getSubjectDN().getName();
            Date startDate = certificate.getNotBefore();
            Date endDate = certificate.getNotAfter();

            // Each field is set only when its value is non-null. Dates use Date.toString, which
            // formats them in the JVM's default time zone.
            if (name != null) {
                m_issuerDNField.setText(name);
            }
            if (subject != null) {
                m_subjectDNField.setText(subject);
            }
            if (startDate != null) {
                m_validSinceField.setText(startDate.toString());
            }
            if (endDate != null) {
                m_expireAfterField.setText(endDate.toString());
            }
        }

    }

    private void layoutContents() {
        getContentPane().add(buildContents(), BorderLayout.CENTER);
        getContentPane().add(buildButtonBar(), BorderLayout.SOUTH);

        // These 500x400 bounds are replaced below by the preferred size. addNotify makes the frame
        // displayable first, so the preferred size is worked out with real peers.
        setBounds(0, 0, 500, 400);
        addNotify();

        validate();
        setSize(getPreferredSize());

        // --- Center within GUI ---
        validate();
        // A top-level frame has no parent, so getParent returns null here and the window is
        // centred on the screen.
        setLocationRelativeTo(getParent());
    }

    /**
     * Build the bottom panel, with the OK & Cancel buttons
     * 
     * @return the bottom panel
     */
    protected JPanel buildButtonBar() {

        // The layout string has three entries, matching the blank filler and the two buttons added
        // below.
        JPartitionPanel buttonBar = new JPartitionPanel(false, "r,p,p", null,
                4);

        buttonBar.add(new JPanel()); // First is blank
        buttonBar.add(new JButton(m_okAction));
        buttonBar.add(new JButton(m_cancelAction));

        return buttonBar;
    }

    private JPanel buildContents() {
        JPartitionPanel gPanel = new JPartitionPanel(true, "p", null,
                4);
        JPartitionPanel panel = new JPartitionPanel();

        // Only the issuer field is given a column count (50). That sets the preferred width of the
        // rows and therefore the frame size chosen in layoutContents.
        m_issuerDNField = new JTextField(50);
        m_issuerDNField.setEditable(false);
        m_subjectDNField = new JTextField();
        m_subjectDNField.setEditable(false);
        m_validSinceField = new JTextField();
        m_validSinceField.setEditable(false);
        m_expireAfterField = new JTextField();
        m_expireAfterField.setEditable(false);

        panel.addRow("Issuer DN", m_issuerDNField);
        panel.addRow("Subject DN", m_subjectDNField);
        panel.addRow("Valid since", m_validSinceField);
        panel.addRow("Expire after", m_expireAfterField);

        gPanel.add(panel);

        return gPanel;
    }

    /**
     * The OK Action
     */
    protected class OKAction extends AbstractAction {
        /**
         * Constructor
         */
        public OKAction() {
            super("OK");
        }

        /**
         * Returning false here overrides setEnabled, so the OK button can never be enabled or
         * fire.
         */
        public boolean isEnabled() {
            return false;
        }

        /**
         * Invoked when the action occurs.
         * 
         * @param event
         *            the event that triggered the action
         */
        public void actionPerformed(ActionEvent event) {
        }
    }

    protected class CancelAction extends AbstractAction {
        /**
         * Constructor
         */
        CancelAction() {
            super("Cancel");
        }

        /**
         * Invoked when the action occurs.
         * 
         * @param event
         *            the event that triggered the action
         */
        public void actionPerformed(ActionEvent event) {
            // Disposes the frame, as the window's close control does through DISPOSE_ON_CLOSE,
            // set in aeOpenFile.
            CertificateEditor.this.dispose();
        }
    }

    //---Implements IAssociationEditor---
    public void aeInit(SonicFSFileSystem fs, String[] arg)
    throws Exception {
    // The argument array is ignored; only the file system is kept for openFile.
    m_fs = fs;
}

    /* (non-Javadoc)
     * @see com.bradetec.ma.gui.IAssociationEditor#aeNewFile()
     */
    public void aeNewFile() throws Exception {
        throw (new UnsupportedOperationException());
    }

    /* (non-Javadoc)
     * @see com.bradetec.ma.gui.IAssociationEditor#aeOpenFile(java.lang.String)
     */
    public void aeOpenFile(String string) throws Exception {
        // The file is parsed before the frame is made visible, so a bad file throws out of this
        // method and no window appears. The content pane's view action relies on that exception to
        // offer removing the entry.
        openFile(string);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setVisible(true);
    }

    /* (non-Javadoc)
     * @see com.bradetec.ma.gui.IAssociationEditor#aeSaveFile()
     */
    public void aeSaveFile() throws Exception {
        throw (new UnsupportedOperationException());
    }

    /* (non-Javadoc)
     * @see com.bradetec.ma.gui.IAssociationEditor#aeSaveAsFile(java.lang.String)
     */
    public void aeSaveAsFile(String string) throws Exception {
        throw (new UnsupportedOperationException());
    }

    /* (non-Javadoc)
     * @see com.bradetec.ma.gui.IAssociationEditor#aeClose()
     */
    public void aeClose() {
        // Even close is unsupported through this interface; the frame is closed only by Cancel or
        // its window control.
        throw (new UnsupportedOperationException());
    }

}
