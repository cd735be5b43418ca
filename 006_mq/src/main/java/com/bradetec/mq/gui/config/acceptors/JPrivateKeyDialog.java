/*
 * Asks for an SSL private key and an optional password that encrypts it. The constructor stores
 * the initial key and the useKey flag, maInitialize builds the panel through createDialogPanel,
 * and it fills the key field only when useKey is true. The password comes from a nested
 * JPasswordDialog opened by PasswordAction and is kept only when that dialog closes with OK.
 * Callers read the results through getKey and getPassword.
 */
package com.bradetec.mq.gui.config.acceptors;

import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.JMADialog;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JPasswordDialog;
import com.bradetec.ma.gui.util.ResourceManager;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Requests PrivateKey for SSL
 */
class JPrivateKeyDialog  extends JMADialog
{
    protected JButton    okButton;
    protected JButton    cancelButton;
    /**
     * Null until createDialogPanel runs, so getKey must not be called before maInitialize.
     */
    private JTextField   m_key;
    private JButton      m_keyPassword;
    
    protected boolean    m_useKey;
    protected String     m_privateKey;
    /**
     * Never set from the constructor, so getPassword returns null unless the user confirmed a
     * password in this dialog.
     */
    protected String     m_privatePassword;

    /**
     * Private key dialog constructor.
     * 
     * @param parentDialog
     *            owning configuration dialog
     * @param privateKey
     *            initial private key
     * @param useKey
     *            whether the private key field is shown and editable
     */
    public JPrivateKeyDialog(JConfigDialog parentDialog,
                             String privateKey,
                             boolean useKey)
    {
        super( parentDialog, "broker.acceptors.ssl.private_key" );
        m_useKey = useKey;
        // Shown only when m_useKey is true; otherwise maInitialize leaves the field at its initial
        // text.
        m_privateKey = privateKey;
    }

    // --------------------- Initialization ----------------------------------------

    /**
     * Initialize dialog view.
     */
    protected void maInitialize()
    {
        // Layout dialog
        getContentPane().add( createDialogPanel() );
        
        // init with correct value
        if( m_useKey )
            m_key.setText(m_privateKey);
    }
    
    protected void maCleanup()
    {
    }

    /**
     * Creates the content panel of this dialog.
     * 
     * @return Constructed content panel.
     */
    protected JPanel createDialogPanel()
    {
        m_key = new JTextField(32);
        m_keyPassword = new JButton( new PasswordAction() );
        
        // Build dialog
        JPartitionPanel panel = new JPartitionPanel( true, "p,p,p,r", "");
        JPartitionPanel userPanel = new JPartitionPanel( false, "p,r,p", null);
        JPanel innerPanel = JPartitionPanel.merge( "r,p", false, 0, 0, 0, new JComponent[] { new JPanel(), m_keyPassword} );
        JTextArea taPassword = new JTextArea( "To set or clear the password used to encrypt the private key, click Set Password." );
        taPassword.setWrapStyleWord( true );
        taPassword.setLineWrap( true );
        // Matching the dialog background and turning off editing makes the wrapped text area read
        // as a label.
        taPassword.setBackground(getBackground());
        taPassword.setEditable(false);

        JLabel label = new JLabel(ResourceManager.getString(getClass(),new Object[]{"config" , "acceptor.ssl.private_key", "label"} ) + ":");
        // With useKey false the field stays visible but is greyed out and read-only, and getKey
        // then returns its initial text because maInitialize skipped setText.
        if( !m_useKey )
        {
            m_key.setEditable( false );
            m_key.setEnabled(false);
            label.setEnabled(false);
        }
        // Row with the key label and field goes first, followed by the hint text, then the button
        // row, then an empty filler panel.
        userPanel.addRow(label, m_key);
        panel.add(userPanel);
        panel.add( taPassword );
        panel.add( innerPanel );
        panel.add( new JPanel() );

        return panel;
    }

    public String getKey()
    {
        return m_key.getText();
    }
    
    public String getPassword()
    {
        return m_privatePassword;
    }

    // -- ACTION -- ///////////////////////////////////////////////////////
    class PasswordAction extends BasicGuiAction
    {
        public PasswordAction()
        {
            super("password.default");
        }
        public void actionPerformed(ActionEvent event) 
        {
            // open the password dialog after the current event has been processed
            SwingUtilities.invokeLater( new Runnable(){
                public void run() 
                {
                    JPasswordDialog dialog = new JPasswordDialog( JPrivateKeyDialog.this );
                    dialog.setVisible(true);
                    // Only OK stores the password, so a later Cancel keeps any password set
                    // earlier in this dialog.
                    if( dialog.getCloseCommand() == JOptionPane.OK_OPTION )
                    {
                       m_privatePassword = dialog.getPassword();
                    }
                    // The password is read from the dialog before it is disposed.
                    dialog.dispose();
                }
            });
        }
    }

}
