/*
 * Builds the shared edit dialog for direct route definitions: a General tab with parameter,
 * authentication and connection sections whose Swing fields are bound to model attributes through
 * adapters. The constructor creates most widgets and installs the validator, initUI creates the
 * proxy override panel and the General tab, and initForm binds the fields. initForm relies on
 * initUI having run first, because m_contentreply and m_panelProxyOverrides are only created
 * there. Flags set in the constructor (content reply, WS type) and by subclasses (proxy override)
 * decide which rows, adapters and validation checks exist. The WS security action edits a nested
 * parameter map in a separate dialog and writes it back into this route's model.
 */
package com.bradetec.mq.gui.config.routes;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanValidator;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.DomainComboBoxAdapter;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JPasswordButtonViewAspectAdapter;
import com.bradetec.ma.gui.util.ValidNameFromTextFieldConverter;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mq.gui.config.WSParametersValidator;
import com.bradetec.mq.gui.config.WSSecurityDialog;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigType;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import modelobjects.framework.EditRule;
import modelobjects.framework.IntToStringConverter;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelValidationException;
import modelobjects.framework.swing.JTextFieldAdapter;

public class JDirectBaseDialog extends JAbstractDefinitionDialog 
{
    /**
     * Resource key passed to getResourceUnit for the unit label beside the retry interval field.
     */
    public static final String UNIT_SECS = "seconds";

    JTextField              m_routeName;
    JTextField              m_user;
    JButton                 m_password;
    JCheckBox               m_orderedAcrossDestination;
    JTextField              m_URL;
    JTextField              m_routeAcceptor;
    JCheckBox               m_contentreply;
    /**
     * Stays null until initUI, so validation and subclass adapter setup may only reach it after
     * the UI is built.
     */
    JBrokerProxyOverridePanel       m_panelProxyOverrides = null;
    JTextField              m_retryinterval;

    private JButton         m_wsSecurity;

    boolean m_hasContentReply;
    /**
     * False in this class; subclasses set it true in their constructors, which makes edit
     * validation call validateValues on the proxy override panel.
     */
    boolean m_hasProxyOverride = false;
    boolean m_isWSType;

    /**
     * Kept so the WS security action can name the password adapter as the source of the change
     * event it sends to the edit mediator.
     */
    ViewAspectAdapter vaa_sec = null;

    public JDirectBaseDialog(JMAFrame parent, IAttributeDescription type, boolean hasContentReply ) 
    { 
        super( parent, "broker.definitions", type );
        m_routeName = new JTextField();
        m_user = new JTextField();
        m_password = new JButton("Set Password...");
        m_URL = new JTextField();
        m_routeAcceptor = new JTextField();
        m_orderedAcrossDestination = new JCheckBox();
        
        m_retryinterval = new JTextField();
        m_hasContentReply = hasContentReply;
        m_wsSecurity = new JButton(new SetWSSecurityAction("broker.ws"));
        // Assumes the description passed in is an IConfigType; only the type name
        // MQ_ROUTE_DIRECT_WS adds the routing acceptor row, its adapter and the WS security
        // button.
        m_isWSType = "MQ_ROUTE_DIRECT_WS".equals(((IConfigType)type).getName());
        setValidator(new LocalConfigBeanValidator());
    }
    
    /**
     * Adds a node-name uniqueness check on creation, and on edit a required reply user under a
     * secure broker plus proxy override validation.
     */
    public class LocalConfigBeanValidator extends ConfigBeanValidator
    {
        /*
         * (non-Javadoc)
         * @see com.bradetec.ma.gui.config.propsheets.ConfigBeanValidator#validateModelCreation(modelobjects.framework.model.ModelObjectAdapter)
         */
        public void validateModelCreation(ModelObjectAdapter modelAdapter) throws ModelValidationException
        {
            super.validateModelCreation(modelAdapter);
            
            // check if we have an unique name for the adapter
            ConfigBeanModel model = (ConfigBeanModel) modelAdapter.getModelObject();

            // The name is read from the raw model data; when it is null the uniqueness check is
            // skipped entirely.
            String nodeName = (String) model.getData().getAttribute(DefinitionsPlugin.NODE_NAME);

            if (nodeName != null)
            {
                DefinitionsPlugin plugin = (DefinitionsPlugin) getPlugin();

                // The plugin performs the duplicate-name check and receives the adapter being
                // created along with the name.
                plugin.checkNodeNameUniqueness(nodeName, modelAdapter);
            }
        }
        
        /*
         * (non-Javadoc)
         * @see com.bradetec.ma.gui.config.propsheets.ConfigBeanValidator#validateModelEdit(modelobjects.framework.model.ModelObjectAdapter)
         */
        public void validateModelEdit(ModelObjectAdapter modelAdapter) throws ModelValidationException
        {
            super.validateModelEdit(modelAdapter);
            
            try
            {
                // check if contentReply is selected and if broker is running in secure mode then  
                // we need to make sure that the reply user is not empty
                
                if (isContentReplySupported())
                {
                    // If this aspect held null, booleanValue below would throw and the generic
                    // catch would report it as "Unable to validate model.".
                    Boolean contentReplyEnabled = (Boolean) modelAdapter.getAspectValue(ModelAspectId.forName(DefinitionsPlugin.CONTENT_REPLY.toString()));
                    
                    if (contentReplyEnabled.booleanValue())
                    {
                        if (isBrokerOrClusterSecure())
                        {
                            String user = (String) modelAdapter.getAspectValue(ModelAspectId.forName(DefinitionsPlugin.CONTENT_REPLY_USER.toString()));
    
                            // Whitespace counts as empty: a user of "  " trims to length 0 and is
                            // rejected.
                            if (user == null || user.trim().length() == 0)
                            {
                                throw new ModelValidationException(new ConfigServiceException("Reply User is a required field"));
                            }
                        }
                    }
                }
                
                // validate JBrokerProxyOverridePanel if used
                if (isProxyOverrideSupported())
                {
                    m_panelProxyOverrides.validateValues();
                }				
            }
            catch (ModelValidationException mve)
            {
                // Validation failures pass through unchanged, so only unexpected exceptions get
                // wrapped by the handler below.
                throw mve;
            }                
            catch (Exception e)
            {                
                throw new ModelValidationException("Unable to validate model.", e);
            }
            
        }    

    }


	/**
	 * Subclasses call this before adding their own tabs, so General is added first and the proxy
	 * override panel already exists when they wrap it in their Advanced tab.
	 */
	public void initUI() throws Exception 
    { 
        m_panelProxyOverrides = new JBrokerProxyOverridePanel(this);

        addTabPanel("General",makeGeneralPanel() );
    }
            
    public void initForm() throws Exception 
    { 
        initGenericPanelAdapters();
        // The converter turns the retry interval text into an integer attribute value.
        createJTextFieldAdapter(DefinitionsPlugin.RETRY_INTERVAL, m_retryinterval, 
                new IntToStringConverter());  
        
        if ( m_hasContentReply )
        {
            // Keeps the Oneway and Content Reply tabs mutually exclusive: checking content reply
            // enables Content Reply and disables Oneway. Tabs are found by title, so these strings
            // must match the titles subclasses pass to addTabPanel.
            ChangeListener cl = new ChangeListener()
            {
                public void stateChanged (ChangeEvent evt)
                {
                    JTabbedPane tp = getTabbedPane();
                    int iOneway = tp.indexOfTab("Oneway");
                    int iContent = tp.indexOfTab("Content Reply");
                    tp.setEnabledAt(iOneway, !m_contentreply.isSelected());
                    tp.setEnabledAt(iContent, m_contentreply.isSelected());
                }
            };
            createJCheckBoxAdapter(DefinitionsPlugin.CONTENT_REPLY, m_contentreply, null)
                .addChangeListener(cl);
            // Run once by hand so the tab states match the checkbox's initial value; the listener
            // ignores its event, so null is acceptable, but the subclass tabs must already exist.
            cl.stateChanged(null);
        }
    }
     
    /**
     * m_contentreply is created here rather than in the constructor, which is why initForm depends
     * on initUI.
     */
    private JPanel makeGeneralPanel() throws Exception 
    {
        if ( m_hasContentReply )
        {
            m_contentreply = new JCheckBox();
        }
        JPartitionPanel panel = new JPartitionPanel(true, "p,p,p,r", null);
        JPartitionPanel misc_panel = new JPartitionPanel("Parameters");
        misc_panel.addRow(getResourceLabel(DefinitionsPlugin.NODE_NAME,"definition.nodename"), m_routeName);
        misc_panel.addRow(getResourceLabel(DefinitionsPlugin.URL, "definition.url"), m_URL);
        if ( m_isWSType )
        {
            misc_panel.addRow(getResourceLabel(DefinitionsPlugin.ROUTING_ACCEPTOR, "definition.routing_acceptor"), 
                    m_routeAcceptor );
        }
        misc_panel.addRow(getResourceLabel(DefinitionsPlugin.GROUP_BY_URL, "definition.groupbyurl"), m_orderedAcrossDestination);
        if ( m_hasContentReply )
        {
            misc_panel.addRow(getResourceLabel(DefinitionsPlugin.CONTENT_REPLY, "definition.content.reply"), m_contentreply);
        }
        if ( m_isWSType )
        {
            // An empty JPanel is merged ahead of the security button, the same arrangement as the
            // password row below.
            misc_panel.addRow((String)null,
                    JPartitionPanel.merge("r,p", false, 0,0,0,new JComponent[]{new JPanel(),m_wsSecurity}));
        }
        JPartitionPanel auth_panel = new JPartitionPanel("Authentication");
        auth_panel.addRow(getResourceLabel(DefinitionsPlugin.USER_NAME, "definition.user"), m_user);
        auth_panel.addRow((String)null, JPartitionPanel.merge("r,p", false, new JComponent[]{new JPanel(),m_password}));
        panel.add(misc_panel);
        panel.add(auth_panel);
        panel.add(makeConnectionPanel());
        return panel;
    }
    
    private JPanel makeConnectionPanel() throws Exception
    {
        JPartitionPanel panel = new JPartitionPanel("Connection Options");
        String unitSec = getResourceUnit(UNIT_SECS);
        
        // special processing for the Broker field
        JLabel brokerLabel = getResourceLabel(DefinitionsPlugin.BROKER, "definition.broker");
        // Standalone brokers get a disabled broker combo and label; initGenericPanelAdapters
        // applies the matching NEVER edit rule under the same condition.
        if (!isCluster())
        {
            // it's a standalone - no routing please
            m_outboundBroker.setEnabled(false);
            brokerLabel.setEnabled(false);
        }
        
        panel.addRow(getResourceLabel(DefinitionsPlugin.RETRY_INTERVAL, "definition.retry.interval"), m_retryinterval, unitSec);
        panel.addRow(brokerLabel, m_outboundBroker);

        return panel;
    }
    
    private void initGenericPanelAdapters() throws Exception
    {
    	new JTextFieldAdapter(getModelAspectId(DefinitionsPlugin.NODE_NAME), m_routeName, EditRule.FOR_INIT,
                new ValidNameFromTextFieldConverter(9), getEditForm().getModelEditMediator());
    	// The edit rule follows isCluster, in step with the widget state set in
    	// makeConnectionPanel.
    	new DomainComboBoxAdapter(getModelAspectId(DefinitionsPlugin.BROKER), m_outboundBroker, 
    			(isCluster() ? EditRule.ALWAYS : EditRule.NEVER), new MembersConverter(), 
    			getEditForm().getModelEditMediator());

    	createJTextFieldAdapter(DefinitionsPlugin.USER_NAME, m_user, null);
    	// The password is edited through a button adapter, not a text field; the adapter is stored
    	// in vaa_sec for the security action.
    	vaa_sec = new JPasswordButtonViewAspectAdapter(ModelAspectId.forName(DefinitionsPlugin.USER_PASSWORD.toString()), 
    			m_password, EditRule.ALWAYS, null, getMediator(), false);

        createJTextFieldAdapter(DefinitionsPlugin.URL, m_URL, null);
        // Must stay in step with the m_isWSType check in makeGeneralPanel, which adds the matching
        // row.
        if ( m_isWSType )
        {
            createJTextFieldAdapter(DefinitionsPlugin.ROUTING_ACCEPTOR, m_routeAcceptor, null);
        }
        createJCheckBoxAdapter(DefinitionsPlugin.GROUP_BY_URL, m_orderedAcrossDestination, null);
    }
    
    /**
     * Overridable hook the validator consults before requiring a reply user.
     */
    protected boolean isContentReplySupported()
    {
        return m_hasContentReply;
    }
    
    /**
     * Overridable hook the validator consults before validating the proxy override panel.
     */
    protected boolean isProxyOverrideSupported()
    {
        return m_hasProxyOverride;
    }

    /**
     * Button action that opens a WSSecurityDialog on the WSS_PARAMETERS attribute map and stores
     * the edited map back into the route's model.
     */
    class SetWSSecurityAction extends BasicGuiAction
    {
        public SetWSSecurityAction( String resourceID )
        {
            super( resourceID );
        }

        public void actionPerformed( ActionEvent event )
        {
            try
            {
                ConfigBeanModel model = (ConfigBeanModel) getModel();
                getCertificatesInCertificateStore();
                IAttributeMap wsSet = (IAttributeMap) model.getData().getAttribute(
                        DefinitionsPlugin.WSS_PARAMETERS );
                IAttributeDescription description =
                    getModelMetaData().getAttributeDescription(
                            DefinitionsPlugin.WSS_PARAMETERS );
                WSSecurityDialog dialog = new WSSecurityDialog((JMAFrame)getParent(), description, true);
                dialog.setStores(getCertificateStores());
                // The nested dialog edits its own ConfigBeanModel built around the current WSS map
                // and its attribute description.
                dialog.editInstance(
                        getPlugin(),
                        new ConfigBeanModel( wsSet, description, null),
                                false );
                dialog.setValidator( new WSParametersValidator( true ) );
                dialog.setVisible( true );
                // Only close command 0 writes the result back; any other value leaves the route's
                // WSS attribute as it was.
                if ( dialog.getCloseCommand() == 0 )
                {
                    wsSet = ((ConfigBeanModel) dialog.getModel()).getData();
                    ((ConfigBeanModel) getModel()).getData().setAttribute( 
                            DefinitionsPlugin.WSS_PARAMETERS, wsSet );
                    // The attribute was set directly on the model data rather than through a bound
                    // field, so the edit mediator is sent a change event with the password adapter
                    // as its source.
                    getEditForm().getModelEditMediator().stateChanged(new ChangeEvent(vaa_sec));
                }
                // Reached on both the accept and the other close paths, but skipped if an
                // exception is thrown above.
                dialog.dispose();
            }
            catch (Exception e)
            {
                // Any failure, including a failed cast above, is reported through the console
                // instead of being propagated to the caller.
                MgmtConsole.getMgmtConsole().notifyMessage( 4, e.getMessage(), e, true );
            }
        }
    };

}
