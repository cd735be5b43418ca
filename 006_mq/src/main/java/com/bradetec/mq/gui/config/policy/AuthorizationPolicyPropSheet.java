/*
 * Tabbed property dialog for a policy, with one "General" tab holding a name field and a
 * default-domain combo box. initUI builds the tab from makePanel. initForm binds the field to the
 * model's NAME and the combo to DEFAULT_DOMAIN, whose choices come from MF_AUTHENTICATION_DOMAIN
 * elements on the model's config server. For an existing policy, editInstance passes the current
 * default domain name to the validator and propagator.
 */
package com.bradetec.mq.gui.config.policy;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.util.DomainComboBoxAdapter;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.QueryConverter;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigServer;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import modelobjects.framework.EditRule;

public class AuthorizationPolicyPropSheet extends JConfigTabbedDialog
{
    protected JTextField m_policyName = new JTextField();

    protected JComboBox m_defaultDomain = new JComboBox();

    public AuthorizationPolicyPropSheet( JMAFrame parent,
                                         IAttributeDescription adescr )
    {
        super( parent, "authorization.policy", adescr );
    }


    public AuthorizationPolicyPropSheet( JConfigDialog parent,
                                         IAttributeDescription adescr )
    {
        super( parent, "authorization.policy", adescr );
    }


    /**
     * super.editInstance runs first so isNew and the model are set. A ClassCastException from the
     * casts is reported to the console, not thrown. Other exceptions, such as a null
     * DEFAULT_DOMAIN attribute reaching getName, propagate to the caller.
     */
    public void editInstance( IPlugin plugin, Object model, boolean newInstance )
        throws Exception
    {
        super.editInstance( plugin, model, newInstance );
        try
        {
            if ( !this.isNew() )
            {
                String initialDomain = ((IConfigBean) 
                         ((IConfigBean) ((ConfigBeanModel) model).getData())
                         .getAttribute( AuthorizationPolicyPlugin.DEFAULT_DOMAIN )).getName();
                
                ((AuthorizationPolicyValidator)this.getValidator()).
                    setInitialDomainName( initialDomain );
                ((AuthorizationPolicyPropagator)this.getPropagator()).
                    setInitialDomainName( initialDomain );
            }
        }
        catch ( ClassCastException e )
        {
            MgmtConsole.getMgmtConsole().notifyMessage(                                                                         
                    4, e.toString(), e, false );
        }

    }



    protected void maInitialize()
    {

        super.maInitialize();
    }


    public void initUI() throws Exception
    {
        this.addTabPanel( "General",
                JPartitionPanel.wrap( makePanel() ) );
    }


    public void initForm() throws Exception
    {
        IConfigServer server = ((IConfigBean)((ConfigBeanModel)getModel()).getData()).
                getConfigServer();
        
        this.createJTextFieldAdapter( ConfigBeanModel.NAME, m_policyName, null );

        // The adapter is not kept in a field; it links the combo box to the DEFAULT_DOMAIN aspect
        // through the edit form's mediator.
        new DomainComboBoxAdapter( getModelAspectId( AuthorizationPolicyPlugin.DEFAULT_DOMAIN ),
                m_defaultDomain, EditRule.ALWAYS, new QueryConverter( server, 
                        "MF_AUTHENTICATION_DOMAIN", "_MFDomainDescriptor" ), this.getEditForm().
                        getModelEditMediator() );
    }


    /**
     * Row labels are resolved from the same config paths the fields are bound to.
     */
    protected JPanel makePanel()
    {
        final JPartitionPanel panel = new JPartitionPanel( "" );
        panel.addRow( this.getResourceLabel( AuthorizationPolicyPlugin.POLICY_NAME ),
                m_policyName );
        panel.addRow( this.getResourceLabel( AuthorizationPolicyPlugin.DEFAULT_DOMAIN ),
                m_defaultDomain );
        
        return panel;
    }
}
