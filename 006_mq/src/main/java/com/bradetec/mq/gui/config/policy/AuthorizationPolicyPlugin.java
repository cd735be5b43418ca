/*
 * One authorization policy folder in the config tree. The constructor gives the node a placeholder
 * child; expand() then inserts the ACLs and QoPs folder plugins, built by factories looked up by
 * type and by this policy's versions. The policy's own bean sits at a descriptor path inside the
 * folder, and renamePlugin updates it before renaming the folder. The static helpers return fixed
 * choice lists for resource types, principals, actions, QoP levels and GRANT/DENY values.
 */
package com.bradetec.mq.gui.config.policy;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.action.DeletePluginAction;
import com.bradetec.ma.gui.action.FolderPluginExpandAction;
import com.bradetec.ma.gui.action.RenamePluginAction;
import com.bradetec.ma.gui.action.UpgradePluginAction;
import com.bradetec.ma.gui.config.AbstractConfigPlugin;
import com.bradetec.ma.gui.config.ConfigFolderContentPane;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.util.BasicAction;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigContext;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFactory;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.tree.DefaultMutableTreeNode;

public final class AuthorizationPolicyPlugin extends AbstractConfigPlugin
{
    public final static IConfigPath POLICY_NAME = 
            ConfigFactory.createConfigPath( "POLICY_NAME" );

    public final static IConfigPath DEFAULT_DOMAIN = 
            ConfigFactory.createConfigPath( "DEFAULT_DOMAIN" );

    public final static String DEAD_MESSAGE_QUEUE = "SonicMQ.deadMessage";
    
    public AuthorizationPolicyPlugin( IPluginContext context, String parent, Map data )
    {
        super( context, parent, data);
        // A placeholder child with a Boolean.TRUE user object gives the node a child before
        // expand() has inserted the real folders.
        add( new DefaultMutableTreeNode( Boolean.TRUE ) );
    }


    protected IContentPane createReadablePluginContentPane()
    {
        // display children
        return new ConfigFolderContentPane( this );
    }

    
    public BasicAction getDefaultAction()
    {
        return new FolderPluginExpandAction( this );
    }

    
    /**
     * The validator and propagator installed here are cast back to their concrete types by
     * AuthorizationPolicyPropSheet.editInstance to pass on the initial domain name.
     */
    public JPropSheetDialog getPropSheetDialog()
    {
        JPropSheetDialog dialog = 
            new AuthorizationPolicyPropSheet( MgmtConsole.getMgmtConsole(), 
                    this.getModelMetaData() );
        dialog.setValidator( new AuthorizationPolicyValidator() );
        dialog.setPropagator( new AuthorizationPolicyPropagator( this ) );
        return dialog;        
    }

    
    /**
     * Removes the whole folder at getPluginPath rather than only the descriptor element at
     * _getPluginPath.
     */
    public void deletePlugin( IConfigServer configServer ) throws Exception
    {
        configServer.deleteFolder( getPluginPath() );
    }

    
    /**
     * Paths are compared after trimming. The new name is the text after the last '/':
     * "/Policies/Old" to "/Policies/New" gives "New", and a trailing slash gives an empty name.
     * POLICY_NAME is set on the descriptor loaded from the old location before the folder is
     * renamed.
     */
    public void renamePlugin( IConfigServer configServer, String newPath ) throws Exception
    {
        if ( this.getPluginPath().trim().equals( newPath.trim() ) )
            throw new Exception( "Can't rename - new path is same as old path");
        String name = newPath.substring( newPath.lastIndexOf( '/' ) + 1 );
        
        IConfigBean bean = (IConfigBean)configServer.loadConfigElement( _getPluginPath() );
        bean.setAttribute( POLICY_NAME, name );
        configServer.rename( getPluginPath(), newPath );
    }


    public String _getPluginName()
    {
        return "_MQPolicyDescriptor";
    }

    
    public String _getPluginPath()
    {
        return getPluginPath() + "/" + _getPluginName();
    }


    public Object createModel( IConfigServer server, boolean newInstance)
    {
        return super.createModel( server, newInstance );
    }

    protected HashMap createModelMetaAttributes(boolean newInstance, boolean isTemplate)
    {
        return null;
    }

    protected Map _createModelMetaAttributes(boolean newInstance, boolean isTemplate)
    {
        return super.createModelMetaAttributes(newInstance, isTemplate);
    }


    /**
     * Inserts ACLs and then QoPs. If the QoPs step fails, the ACLs folder already inserted stays
     * in place. Any exception is reported to the console, not thrown, and the method returns true
     * in every case.
     */
    public boolean expand()
    {
        try
        {
            String cVersion = getAttributes().getConfigVersion();
            String pVersion = getAttributes().getProductVersion();
            IConfigContext configContext = getPluginContext().getConfigContext();

            IPluginFactory factory = configContext.getPluginFactory(
                    AuthorizationPolicyACLsPluginFactory.PLUGIN_TYPE, cVersion, pVersion);
            insert(factory.createPlugin( getPluginContext(), "ACLs", pVersion, null ));

            factory = configContext.getPluginFactory(
                    "MQ_AUTHORIZATION_QOP_FOLDER", cVersion, pVersion);
            insert(factory.createPlugin( getPluginContext(), "QoPs", pVersion, null ));
        }
        catch (Exception e)
        {
            MgmtConsole.getMgmtConsole().notifyMessage( 
                    4,
                    "Failed to expand the Authorization Policy", 
                    e, 
                    true );
        }
        return true;
    }

    /**
     * Offers only cut and paste, skipping whichever is null; the result can be an empty array.
     */
    public JComponent[] getEditMenuItems()
    {
        List list = new ArrayList();
        JComponent c = null;
        
        c = getEditCutMenuItem();
        if ( c != null ) list.add( c );

        c = getEditPasteMenuItem();
        if ( c != null ) list.add( c );        
        
        return (JComponent[]) list.toArray( new JComponent[list.size()] );
    }
    
    /**
     * Delete goes through DeletePolicyAction so the model deletion runs through the propagator.
     */
    public JComponent [] getSystemMenuItems()
    {
        return new JComponent [] {
                new JBasicMenuItem( new DeletePolicyAction( this ) ),
                new JBasicMenuItem( new RenamePluginAction( this ) ),
                new JBasicMenuItem( new UpgradePluginAction( this ) )
        };
    }


    /**
     * Each of these helpers returns a new array on every call, so callers can change the result
     * without affecting later calls.
     */
    public static String[] getQOPResourceTypes()
    {
        return new String [] { "queue", "topic" };
    }


    public static String[] getResourceTypes()
    {
        return new String [] { "queue", "topic", "node", "URL" };
    }


    public static String[] getPrincipalTypes()
    {
        return new String [] { "user", "group" };
    }


    public static Object[] getTopics( IConfigServer server )
    {
        return new String [] { "" };
    }


    public static String [] getQueueActions()
    {
        return new String [] { "Send", "Receive" };
    }


    public static String [] getTopicActions()
    {
        return new String [] { "Subscribe", "Publish" };
    }
    
    public static String [] getRoutingActions()
    {
        return new String [] { "Route" };
    }


    public static String [] getURLActions()
    {
        return new String [] { "Send" };
    }


    public static String[] getQoPs()
    {
        return new String [] { "none", "integrity" , "privacy" };
    }

    public static String[] getValues()
    {
        return new String [] { "GRANT", "DENY" };
    }

    
    class DeletePolicyAction extends DeletePluginAction
    {
        public DeletePolicyAction( IPlugin plugin )
        {
            super( plugin );
        }
        

        /**
         * Model deletion goes to an AuthorizationPolicyPropagator bound to the plugin being
         * deleted, not to the plugin this action was built with.
         */
        protected void doModelDeletion( IConfigPlugin plugin )
        throws Exception
        {
            ConfigBeanModel model = (ConfigBeanModel) plugin.getModel();
            AuthorizationPolicyPropagator prop = 
                new AuthorizationPolicyPropagator( plugin );
            prop.performModelDeletion( model );
        }

    }
}
