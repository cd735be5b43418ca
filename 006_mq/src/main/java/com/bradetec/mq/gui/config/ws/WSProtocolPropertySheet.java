package com.bradetec.mq.gui.config.ws;

import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mq.gui.config.JContentMapPanel;
import com.bradetec.mx.config.IAttributeDescription;

import javax.swing.JPanel;
import javax.swing.JTextField;

import modelobjects.framework.EditRule;

/**
 * Property dialog for a web service protocol, with a General tab for name and type and a Content
 * Map tab.
 */
public class WSProtocolPropertySheet extends JConfigTabbedDialog
{
    private static final String RES_NAME = "direct.name";
    private static final String RES_TYPE = "direct.type";       
    
    /**
     * The protocol name.
     */
    private JTextField m_name = new JTextField();
    private JTextField  m_type = new JTextField();  
    
    
    /**
     * The ContentMap panel.
     */
    JContentMapPanel m_contentMap = new JContentMapPanel( 
        WSProtocolPlugin.DIRECT_CONTENT_MAP,
        WSProtocolPlugin.DIRECT_CONTENT_HTTP,
        WSProtocolPlugin.DIRECT_CONTENT_JMS,
        null  );

    /**
     * Construct the properties dialog.
     *
     * @param parent The parent frame.
     * @param attrs The attribute description of the protocol.
     */
    public WSProtocolPropertySheet( JMAFrame parent, IAttributeDescription attrs )
    {
        super( parent, "ws-protocol", attrs );
    }

    /**
     * Handle initializing the UI.
     *
     * @exception Exception if an error occurs
     */
    protected void initUI() throws Exception
    {
        addTabPanel( "General", JPartitionPanel.wrap( makeGeneralPanel() ) );
        addTabPanel( "Content Map", m_contentMap );

        // The content map panel is added as a tab first and then builds its own controls.
        m_contentMap.initUI( );        
    }

    /**
     * Handle initializing the form.
     *
     * @exception Exception if an error occurs
     */
    protected void initForm() throws Exception
    {
        createJTextFieldAdapter( ConfigBeanModel.NAME, m_name, null );
        // The type is shown, but EditRule.NEVER keeps it read-only; only the name can be edited
        // here.
        createJTextFieldAdapter( WSProtocolPlugin.DIRECT_TYPE, m_type, null ).setEditRule( EditRule.NEVER );

        // Binds the content map fields to the same edit form as name and type, so all of them are
        // edited together.
        m_contentMap.initForm( getEditForm() );
    }

    /**
     * Return the panel that holds the general attributes.
     *
     * @return the panel that holds the general attributes.
     */
    private JPanel makeGeneralPanel()
    {
        JPartitionPanel panel = new JPartitionPanel( "Parameters" );
        // Each label is looked up from the attribute name and its resource key.
        panel.addRow( getResourceLabel( WSProtocolPlugin.DIRECT_NAME, RES_NAME ), m_name );
        panel.addRow( getResourceLabel( WSProtocolPlugin.DIRECT_TYPE, RES_TYPE ), m_type ); 
        return ( panel );
    }
}
