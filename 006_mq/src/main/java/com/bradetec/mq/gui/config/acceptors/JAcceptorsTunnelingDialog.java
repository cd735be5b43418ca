package com.bradetec.mq.gui.config.acceptors;

import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.mx.config.IConfigType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Dialog for tunneling acceptors, limited to the "http" and "https" protocols; it adds an SSL tab
 * and two HTTP checkboxes to the base acceptor form.
 */
public class JAcceptorsTunnelingDialog extends JAcceptorsBaseDialog
{
    SSLPanel m_ssl = new SSLPanel(this);
    private JCheckBox            use_legacy_http_server;
    private JCheckBox            enable_http_pipelining;

    public JAcceptorsTunnelingDialog(JMAFrame frame, 
                                IConfigType configType)
    {
        super( frame, "broker.acceptors.tunneling", configType, 
            new String[] { "http", "https" } );
    }
    
    public void initUI()
        throws Exception
    {
        super.initUI();
        m_ssl.initUI();
        this.addTabPanel( "SSL", m_ssl );
    }

    protected JPanel makeParametersPanel() 
    {
        JPanel panel = super.makeParametersPanel();
        // The cast assumes the base class builds a JPartitionPanel; any other panel type throws
        // ClassCastException here.
        addAdditionalParameters( (JPartitionPanel)panel );
        return panel;
    }

    protected void addAdditionalParameters( JPartitionPanel panel ) 
    {
        super.addAdditionalParameters( panel );        
        // the rows for additional parameters
        use_legacy_http_server = new JCheckBox("Use Legacy HTTP Server");
        enable_http_pipelining = new JCheckBox("Enable HTTP Pipelining");
        panel.addRow((JLabel)null, use_legacy_http_server);
        panel.addRow((JLabel)null, enable_http_pipelining);

        // Action events come only from user clicks, so only this path passes true, which
        // re-selects pipelining when the legacy server is turned off.
        use_legacy_http_server.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                //user selected something, ensure that HTTP Pipelining is not enabled
                handleHTTPPipelining(true);
            }
          }
        );
        
        // Change events also fire when the config adapter sets the box, so this path only locks or
        // unlocks pipelining and never forces it on.
        use_legacy_http_server.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                //change occurred from configuration as well, do not set Pipelining enabled
                handleHTTPPipelining(false);
                }
          }
        );

        // The handler's own setSelected(false) re-enters this listener, but setting an unchanged
        // state fires nothing, so the calls settle.
        enable_http_pipelining.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                //change occurred from configuration OR user selected, do not set Pipelining enabled
                handleHTTPPipelining(false);
                }
          }
        );
    }

    /**
     * Handle locking of, and defaulting of, HTTP Pipelining (if legacy HTTP server
     * is used, then HTTP Pipelining is not to be used)
     */
    private void handleHTTPPipelining(boolean manualSelectionChanged)
    {
        // if legacy HTTP server is selected
        if (use_legacy_http_server.isSelected() == true)
        {
            // lock HTTP Pipelining, and default it to not selected
            enable_http_pipelining.setEnabled(false);
            enable_http_pipelining.setSelected(false);
        }
        else
        {
            // enable it
            enable_http_pipelining.setEnabled(true);
            
            // if the legacy HTTP server checkbox was changed by the user
            if (manualSelectionChanged)
            {
                // set HTTP Pipelining as default (selected)
                enable_http_pipelining.setSelected(true);
            }
        }
    }  


    protected void initAdditionalParameters() 
    {
        super.initAdditionalParameters();
        // The checkboxes exist only after makeParametersPanel has run, so this must not run before
        // the parameters panel is built.
        createJCheckBoxAdapter( AcceptorsPlugin.ACCEPTOR_USE_LEGACY_HTTP_SERVER, use_legacy_http_server, null );
        createJCheckBoxAdapter( AcceptorsPlugin.ACCEPTOR_ENABLE_HTTP_PIPELINING, enable_http_pipelining, null );
    } 
    
    public void initForm() throws Exception
    {
        super.initForm();
        // The base form is loaded first, then these two adapters bind the checkboxes.
        initAdditionalParameters();
        m_ssl.initForm();
    }
    
    /**
     * Only the SSL panel is released here.
     */
    protected void maCleanup()
    { 
        m_ssl.cleanup();
    } 
    
} // JAcceptorsTunnelingDialog
