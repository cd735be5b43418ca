/*
 * Builds the acceptor dialog for the strings tcp and ssl, adding an SSL tab after the base tabs
 * and extra fields on the base parameters panel. initUI builds the SSL panel, makeParametersPanel
 * extends the base panel, and initForm fills the extra fields before the SSL panel.
 */
package com.bradetec.mq.gui.config.acceptors;

import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.mx.config.IConfigType;

import javax.swing.JPanel;

public class JAcceptorsTCPSDialog extends JAcceptorsBaseDialog {

    SSLPanel m_ssl;

    public JAcceptorsTCPSDialog(JMAFrame parent, IConfigType type)
    {
        super(parent, "broker.acceptors.tcps", type, new String[] {"tcp", "ssl"});
        m_ssl = new SSLPanel(this);
    }

    /**
     * @inheritDoc
     */
    public void initUI() throws Exception
    {
        super.initUI();
        m_ssl.initUI();
        addTabPanel ("SSL", m_ssl);
    }

    /**
     * @inheritDoc
     */
    protected JPanel makeParametersPanel()
    {
        JPanel panel = super.makeParametersPanel();
        // The base parameters panel must be a JPartitionPanel, or this cast throws.
        addAdditionalParameters((JPartitionPanel)panel);
        return panel;
    }

    /**
     * @inheritDoc
     */
    public void initForm() throws Exception
    {
        super.initForm();
        initAdditionalParameters();
        m_ssl.initForm();
    }

    /**
     * @inheritDoc
     */
    protected void maCleanup()
    {
        m_ssl.cleanup();
    }
}
