/*
 * Edit dialog for the JMS direct route type: it uses the shared direct-route base without content
 * reply but with proxy override, then adds Oneway and Advanced tabs after General. Its oneway
 * timeout and retry fields bind to the same oneway attributes as the HTTP direct dialog, and the
 * proxy override panel is initialised last.
 */
package com.bradetec.mq.gui.config.routes;

import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.mx.config.IAttributeDescription;

import javax.swing.JPanel;
import javax.swing.JTextField;

import modelobjects.framework.IntToStringConverter;

public class JJMSDirectDialog extends JDirectBaseDialog 
{
    JTextField              m_replytimeout;  
    JTextField              m_replyretries;
    
    public JJMSDirectDialog( JMAFrame parent, IAttributeDescription type ) 
    {
        // Passing false means no content reply checkbox or tab toggle listener, and the validator
        // skips the reply user check.
        super( parent, type, false );
        m_replytimeout = new JTextField();
        m_replyretries = new JTextField();
        // Enables proxy override validation in the base validator.
        m_hasProxyOverride = true;
    }

   public void initUI() throws Exception 
    { 
        setTitle(super.getTitle() + " - HTTP Direct for JMS");
        super.initUI();
        
        // The Oneway panel has no border title of its own; only its inner Parameters section has
        // one.
        addTabPanel("Oneway", JPartitionPanel.wrap(makeOnewayPanel()));
        addTabPanel("Advanced", makeAdvancedPanel());
    }
    
    public void initForm() throws Exception
    {
        super.initForm();

        initJMSDirectPanelAdapters();
    }
    
    private JPanel makeOnewayPanel()
    {
        JPartitionPanel panel = new JPartitionPanel(true,"p",null,0,0,0);
        String unitSec = getResourceUnit("seconds");    

        JPartitionPanel oneway_panel = new JPartitionPanel("Parameters");
        oneway_panel.addRow(getResourceLabel(DefinitionsPlugin.ONEWAY_REPLY_TIMEOUT,"definition.oneway.timeout"), m_replytimeout, unitSec);
        oneway_panel.addRow(getResourceLabel(DefinitionsPlugin.ONEWAY_REPLY_RETRIES, "definition.oneway.retries"), m_replyretries );
    
        panel.add(oneway_panel);
        return panel;
    }

    private JPanel makeAdvancedPanel() throws Exception
    {
        return JPartitionPanel.wrap(m_panelProxyOverrides);
    }
    
    private void initJMSDirectPanelAdapters()
    {
        createJTextFieldAdapter(DefinitionsPlugin.ONEWAY_REPLY_TIMEOUT, m_replytimeout, 
                new IntToStringConverter());
        createJTextFieldAdapter(DefinitionsPlugin.ONEWAY_REPLY_RETRIES, m_replyretries,
                new IntToStringConverter());
        
        // Needs the panel created in the base initUI, so initForm must follow initUI.
        m_panelProxyOverrides.initGui();
    }
}
