/*
 * Extends the shared direct-route dialog for the HTTP variants, with a directType index (DIRECT,
 * SOAP, WEBSERVICE) that picks the title caption and whether a reliable-messaging tab exists.
 * initUI adds Oneway, Content Reply, an optional RM tab and Advanced after the base General tab,
 * and initForm binds those fields after the base bindings. Content reply and proxy override are
 * both switched on, so the base validator checks the reply user and the proxy override panel, and
 * the base listener toggles the Oneway and Content Reply tabs by title.
 */
package com.bradetec.mq.gui.config.routes;

import com.bradetec.ma.gui.config.propsheets.IConfigPanel;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.ResourceManager;
import com.bradetec.mq.gui.config.JContentMapPanel;
import com.bradetec.mx.config.IAttributeDescription;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import modelobjects.framework.IntToStringConverter;

public class JDirectDialog extends JDirectBaseDialog 
{
    /**
     * Indexed by the DIRECT, SOAP and WEBSERVICE constants; a directType outside 0 to 2 makes
     * initUI throw ArrayIndexOutOfBoundsException.
     */
    private static final String[] CAPTION = new String[] { 
        "HTTP Direct Basic", "HTTP Direct for SOAP", "WebService Protocol"};
    public static final int DIRECT = 0;
    public static final int SOAP = 1;
    public static final int WEBSERVICE = 2;


    JTextField              m_contentuser;
    JTextField              m_contenttimeout;
    JTextField              m_contentretries; 
    JTextField              m_onewaytimeout;
    JTextField              m_onewayretries;
    WSRMPanel               m_wsrmPanel = null;
    JContentMapPanel        m_contentMap;
    
    private int m_directType;

    public JDirectDialog( JMAFrame parent, IAttributeDescription type, int directType ) 
    {
        // Passing true makes the base dialog create the content reply checkbox and the listener
        // that toggles the tabs named Oneway and Content Reply, added in initUI.
        super( parent, type, true );
        m_contentuser = new JTextField();
        m_contenttimeout = new JTextField();
        m_contentretries = new JTextField();
        m_onewaytimeout = new JTextField();
        m_onewayretries = new JTextField();
        // Bound to the content map attribute and its HTTP and JMS entries; its initUI and initForm
        // run at the end of this dialog's own.
        m_contentMap = new JContentMapPanel( 
                DefinitionsPlugin.DIRECT_CONTENT_MAP, 
                DefinitionsPlugin.DIRECT_CONTENT_HTTP,
                DefinitionsPlugin.DIRECT_CONTENT_JMS );
        // Set after the base constructor, which leaves it false, so proxy override validation is
        // active for this dialog.
        m_hasProxyOverride = true;
        m_directType = directType;
    }    

    public void initUI() throws Exception 
    { 
        // Must come before super.initUI; for WEBSERVICE a base title "T" becomes "T - WebService
        // Protocol".
        setDialogTitle(CAPTION[m_directType]);
        super.initUI();

        addTabPanel("Oneway", makeOnewayPanel());
        addTabPanel("Content Reply", makeContentReplyPanel());  
        if ( m_directType == WEBSERVICE )
        {
            // Only created for WEBSERVICE, which is why initForm null-checks m_wsrmPanel.
            addTabPanel("RM", m_wsrmPanel = new WSRMPanel( null ));
            m_wsrmPanel.initUI( this );
        }
        addTabPanel("Advanced", makeAdvancedPanel());
        
        m_contentMap.initUI();
    }

    public void initForm() throws Exception
    {
        super.initForm();
        
        initDirectPanelAdapters();
        
        if ( m_wsrmPanel != null )
        {
            m_wsrmPanel.initForm( this );
        }
        
        m_contentMap.initForm( getEditForm() );
    }
    
    private void setDialogTitle( String title )
    {
        setTitle( super.getTitle() + " - " + title );
    }
     
    private JPanel makeOnewayPanel()
    {
        JPartitionPanel panel = new JPartitionPanel("Parameters");
        // Same unit key as UNIT_SECS in the base dialog.
        String unitSec = getResourceUnit("seconds");	
        
        panel.addRow(getResourceLabel(DefinitionsPlugin.ONEWAY_REPLY_TIMEOUT,"definition.oneway.timeout"), m_onewaytimeout, unitSec);
        panel.addRow(getResourceLabel(DefinitionsPlugin.ONEWAY_REPLY_RETRIES, "definition.oneway.retries"), m_onewayretries );
        return JPartitionPanel.wrap(panel);	
    }

    private JPanel makeContentReplyPanel() throws Exception
    {
        JPartitionPanel panel = new JPartitionPanel(true, "p,r", null, 0,0,0);

        panel.add(makeContentParameterPanel());
        panel.add(m_contentMap);
        return panel;
    }
    
    private JPanel makeAdvancedPanel() throws Exception
    {
        return JPartitionPanel.wrap(m_panelProxyOverrides);
    }
    	
    private JPanel makeContentParameterPanel() throws Exception
    {
        JPartitionPanel panel = new JPartitionPanel("Parameters");
        String unitSec = getResourceUnit("seconds");

        // special processing for the User field
        boolean secure = isBrokerOrClusterSecure();

        String resUser = ResourceManager.getString(getClass(), "config", "definition.content.user", "label");
        int userSource = getAttributeValueSource(DefinitionsPlugin.CONTENT_REPLY_USER);
        // The label is built with the secure flag, the condition under which the validator rejects
        // an empty reply user, and with the attribute's value source, which also picks the
        // tooltip.
        JLabel userLabel = getResourceLabel(resUser, secure, userSource);
        userLabel.setToolTipText( getToolTipText( DefinitionsPlugin.CONTENT_REPLY_USER, userSource ) );

        panel.addRow(userLabel, m_contentuser);
        
        panel.addRow(getResourceLabel(DefinitionsPlugin.CONTENT_REPLY_TIMEOUT, "definition.content.timeout"), 
                m_contenttimeout, unitSec );
        panel.addRow(getResourceLabel(DefinitionsPlugin.CONTENT_REPLY_RETRIES, "definition.content.retries"), 
                m_contentretries );
        
        return panel;
    }

    private void initDirectPanelAdapters()
    {
        createJTextFieldAdapter(DefinitionsPlugin.CONTENT_REPLY_USER, m_contentuser, null);
        createJTextFieldAdapter(DefinitionsPlugin.CONTENT_REPLY_TIMEOUT, m_contenttimeout, 
                new IntToStringConverter());
        createJTextFieldAdapter(DefinitionsPlugin.CONTENT_REPLY_RETRIES, m_contentretries,
                new IntToStringConverter());
        
        createJTextFieldAdapter( DefinitionsPlugin.ONEWAY_REPLY_TIMEOUT, m_onewaytimeout,
                new IntToStringConverter() );
        createJTextFieldAdapter( DefinitionsPlugin.ONEWAY_REPLY_RETRIES, m_onewayretries,
                new IntToStringConverter() );

        // The proxy override panel was created in the base initUI, so this must run after it.
        m_panelProxyOverrides.initGui();
    }

    /**
     * Reliable-messaging tab for the WEBSERVICE variant: an idle timeout in milliseconds and a
     * sequence expiration in seconds; it has nothing to release on cleanup.
     */
    private class WSRMPanel extends JPartitionPanel implements IConfigPanel
    {
        public WSRMPanel( String borderTitle )
        {
            super( true,"p,r",borderTitle);
        }
        public String getTitle()
        {
            return "RM";
        }
        public JPanel getPanelComponent()
        {
            return this;
        }
        public void cleanup() throws Exception
        {        
        }
        public void initUI(JConfigDialog dialog) throws Exception
        {
            JPartitionPanel panel = new JPartitionPanel("Reliable Messaging");
            String unitSec = dialog.getResourceUnit("seconds");
            String unitMilliSec = dialog.getResourceUnit("milli-seconds");
            
            panel.addRow(dialog.getResourceLabel(DefinitionsPlugin.WSRM_IDLE_TIMEOUT), 
                    m_timeout, unitMilliSec);
            panel.addRow(dialog.getResourceLabel(DefinitionsPlugin.WSRM_SEQUENCE_EXPIRATION), 
                    m_expiration, unitSec );
            
            add( panel );
        }
        public void initForm(JConfigDialog dialog) throws Exception
        {
            // Adapters are created through the enclosing dialog, not through the dialog parameter.
            createJTextFieldAdapter( DefinitionsPlugin.WSRM_IDLE_TIMEOUT, m_timeout,
                    new IntToStringConverter());
            createJTextFieldAdapter( DefinitionsPlugin.WSRM_SEQUENCE_EXPIRATION, m_expiration,
                    new IntToStringConverter());
        }
        /**
         * Created at construction so initUI can place them in the panel.
         */
        JTextField  m_timeout = new JTextField();
        JTextField  m_expiration = new JTextField();
    };
}
