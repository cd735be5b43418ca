/*
 * Builds the Access Control tab: a partition panel of authentication check boxes, each bound
 * through the parent dialog to an AcceptorsPlugin attribute. Call setJMS before initUI and
 * initForm, because both read the flag to decide whether the HTTP header row and its adapter
 * exist. maInitialize enables the SSL certificate box only when SSL was enabled at construction.
 * As a change listener, the panel forces the SSL certificate box on when its tab is selected and
 * the parent reports an authenticated user.
 */
package com.bradetec.mq.gui.config.acceptors.protocols;

import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.mq.gui.config.acceptors.AcceptorsPlugin;

import javax.swing.JCheckBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** 
 * UI for the "Access Control" tab
 */
public class JAccessControlPanel 
    extends JPartitionPanel
    implements ChangeListener
{

	/**
	 * stateChanged compares this with the selected tab title, so the panel must be added as a tab
	 * under exactly this title.
	 */
	public static final String  TITLE="Access Control";
    public static final String AUTHENTICATED        = "AUTHENTICATED";
    
    private JConfigDialog m_configParent = null;
    private boolean m_sslEnabled = false;
    private boolean m_isJMS = false;

    private JCheckBox m_httpHeader = new JCheckBox();
    private JCheckBox m_httpBasic = new JCheckBox();
    public JCheckBox m_sslCert = new JCheckBox();
	private JCheckBox m_configUser = new JCheckBox();
    
    public JAccessControlPanel(JConfigDialog parent, boolean sslEnabled) 
    {
        super(false, "");
        m_configParent = parent;
        m_sslEnabled = sslEnabled;
    }

    public void setJMS(boolean b)
    {
        m_isJMS = b;
    }
    
    public void maInitialize()
    {
        m_sslCert.setEnabled(m_sslEnabled);
    }


	public void initUI() throws Exception{

		// the HTTP header option is only offered for JMS
        if (m_isJMS)
        {
            addRow(
                m_configParent.getResourceLabel( AcceptorsPlugin.DIRECT_AUTH_HTTP_HEADER, "broker.acceptors.protocol.url.auth.http_header" ),
                m_httpHeader
            );
        }
 
		addRow(
			   m_configParent.getResourceLabel( AcceptorsPlugin.DIRECT_AUTH_HTTP_BASIC, "broker.acceptors.protocol.url.auth.http_basic" ),	
			   m_httpBasic
			   );
		
		addRow(
				m_configParent.getResourceLabel( AcceptorsPlugin.DIRECT_AUTH_CONFIG_USER, "broker.acceptors.protocol.url.auth.user_configured" ),	
				   m_configUser
				   );

		addRow(
			   m_configParent.getResourceLabel( AcceptorsPlugin.DIRECT_AUTH_SSL_CERT, "broker.acceptors.protocol.url.auth.ssl_certification" ),	
	           m_sslCert
			);
    }   

	public void initForm() throws Exception{
	    
        if (m_isJMS)
        {
            m_configParent.createJCheckBoxAdapter(AcceptorsPlugin.DIRECT_AUTH_HTTP_HEADER, m_httpHeader, null);
        }
        
		m_configParent.createJCheckBoxAdapter(AcceptorsPlugin.DIRECT_AUTH_HTTP_BASIC, m_httpBasic, null);
		m_configParent.createJCheckBoxAdapter(AcceptorsPlugin.DIRECT_AUTH_SSL_CERT, m_sslCert, null);
		m_configParent.createJCheckBoxAdapter(AcceptorsPlugin.DIRECT_AUTH_CONFIG_USER, m_configUser, null);
	}

	public void stateChanged(ChangeEvent evt)
	{
		// The parent must be a JURLDirectBaseDialog; any other dialog type makes this cast throw
		// ClassCastException.
		JURLDirectBaseDialog dlg = (JURLDirectBaseDialog)m_configParent;
		String title = dlg.getTabbedPane().getTitleAt( dlg.getTabbedPane().getSelectedIndex() );
		
		if (title.equals(TITLE))
		{
			// The box is set only when this tab is showing and the user is authenticated. It is
			// never cleared here.
			if (dlg.isUserAuthenticated())
			{
				if (!m_sslCert.isSelected())
				{
					m_sslCert.setSelected(true);
				}
			}
		}
	}
}
