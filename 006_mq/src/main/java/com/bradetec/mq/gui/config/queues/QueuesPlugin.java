/*
 * Drives the configuration-tree node that lists and edits the queues of a broker or cluster. It
 * holds no model of its own: getModel returns the parent plugin's model, and every action reads
 * the parent's bean, telling cluster from broker by its config type name. Queues live as per-name
 * "queue" maps inside the QUEUES attribute map of the queues bean that the parent references.
 * Menus are built per menu type. The actions create a queue through a validated property-sheet
 * dialog that then stores and commits, toggle a preference that filters system queues out of the
 * table, and edit the queues bean's annotation.
 */
package com.bradetec.mq.gui.config.queues;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.PreferenceManager;
import com.bradetec.ma.gui.config.AbstractConfigPlugin;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanValidator;
import com.bradetec.ma.gui.perms.ManagementSecurityUtils;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.table.AbstractTableContentPane;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.table.MessageContentPane;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.JBasicCheckBoxMenuItem;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IAnnotationProvider;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mq.gui.config.BrokerPlugin;
import com.bradetec.mq.gui.config.InterPluginValidation;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigPrototype;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.IConfigType;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.tree.TreeNode;

import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelValidationException;

public class QueuesPlugin extends AbstractConfigPlugin 
{
	
	// queues
	public static final IConfigPath QUEUES = ConfigFactory.createConfigPath ( "QUEUES" );
		
	// constants for attributes in the queue attribute map
	public static final IConfigPath CLUSTERED = ConfigFactory.createConfigPath ( "CLUSTERED" );	
	public static final IConfigPath QUEUE_NAME = ConfigFactory.createConfigPath ( "QUEUE_NAME" );
	public static final IConfigPath QUEUE_TYPE = ConfigFactory.createConfigPath ( "QUEUE_TYPE" ); 
	public static final IConfigPath QUEUE_MAX_SIZE = ConfigFactory.createConfigPath ( "QUEUE_MAX_SIZE" ); 
	public static final IConfigPath QUEUE_SAVE_THRESHOLD = ConfigFactory.createConfigPath ( "QUEUE_SAVE_THRESHOLD" ); 
	public static final IConfigPath READ_EXCLUSIVE = ConfigFactory.createConfigPath ( "READ_EXCLUSIVE" ); 
	public static final IConfigPath GLOBAL = ConfigFactory.createConfigPath ( "GLOBAL" ); 
	
	private boolean m_clustered = false;
	
	/**
	 * Each row holds a queue name, then an optional maximum size, then an optional queue type;
	 * createModel reads a column only when the row is long enough. So "SampleQ1" gets just a name,
	 * while the dead message row gets its name, a maximum size of 16384 and type "System".
	 */
	private static final Object [] [] DEFAULT_QUEUES = {
			{ "SampleQ1" },
			{ "SampleQ2" },
			{ "SampleQ3" },
			{ "SampleQ4" },
			{ "SonicMQ.deadMessage", new Integer(16384), "System" },
			{ "SonicMQ.routingQueue", new Integer(1024), "System" }			
	};

	public QueuesPlugin ( IPluginContext contextIn, String idIn, Map attributeDataIn )
	{		
		super ( contextIn, idIn, attributeDataIn );
	}
	
	/**
	 * Return false so that the plugin is not initially expanded.
	 */
	public boolean expand ()
	{
		return false;
	}
	
	/**
	 * Create the model and, for a broker, add the default queues to it.
	 */
	public Object createModel ( IConfigServer serverIn, boolean prototypeIn )
	{
		// The super call builds the new model, but isCluster below goes through getModel, so it
		// inspects the parent's bean rather than the bean just created.
		ConfigBeanModel model = (ConfigBeanModel)super.createModel ( serverIn, prototypeIn );

		if (!isCluster() ) // if broker
		{
			// default broker has default set of Queues 
			IConfigBean bean = (IConfigBean)model.getData ();		
			
			try
			{
				// A new "queue" map is filled for each default row and stored under its own name.
				// An exception on any row ends the loop, keeping the rows already added, and the
				// model is returned either way.
				IAttributeMap queueMap = (IAttributeMap)bean.getAttribute ( QueuesPlugin.QUEUES );
				for (int i=0; i < DEFAULT_QUEUES.length; i++){
					IAttributeMap singleQueue = queueMap.createAttributeMap ( "queue" );
					singleQueue.setAttribute(QUEUE_NAME, DEFAULT_QUEUES[i][0] );
					if ( DEFAULT_QUEUES[i].length > 1 )
						singleQueue.setAttribute(QUEUE_MAX_SIZE, DEFAULT_QUEUES[i][1] );
					if ( DEFAULT_QUEUES[i].length > 2 )
						singleQueue.setAttribute(QUEUE_TYPE, DEFAULT_QUEUES[i][2] );
					queueMap.setAttribute((String)DEFAULT_QUEUES[i][0], singleQueue);
				}
			} catch ( Exception e )
			{
				MgmtConsole.getMgmtConsole().notifyMessage( 4, "Unable to initialize default queues.", e, true);
			}
		}
		
		return model;
	}
	
	/**
	 * Returns no sheet for a cluster. For a broker it reloads the parent bean's config type at
	 * this plugin's config version and wraps it in a queue node sheet; on any failure it reports
	 * the error and returns null.
	 */
	public JPropSheetDialog getPropSheetDialog ()
	{
		if (isCluster()){
			return null;
		}
		try
		{		
			IConfigBean bean = (IConfigBean)((ConfigBeanModel)getModel ()).getData ();
			IConfigServer server = bean.getConfigServer ();
			IConfigType type = server.loadConfigType ( bean.getConfigType().getName(), getAttributes().getConfigVersion() );
			return new QueueNodePropSheet (MgmtConsole.getMgmtConsole (), type );
		} catch ( Exception e )
		{			
			MgmtConsole.getMgmtConsole().notifyMessage( 4, "Cannot create Queue Node property sheet", e, true );
		}
		return null;		
	}

    /* (non-Javadoc)
     * @see com.bradetec.ma.gui.config.AbstractConfigPlugin#getModel()
     */
    public Object getModel() {
        // we store the queue object on broker/cluster so 
        // returns getParent's model
        return ((AbstractConfigPlugin)getParent()).getModel();
    }
    
	/**
	 * True only when the parent's bean type is named "MQ_CLUSTER"; every other type name,
	 * "MQ_BROKER" included, is treated as a broker.
	 */
	public boolean isCluster (){
		IConfigBean brokerOrCluster = (IConfigBean)((ConfigBeanModel)getModel ()).getData ();
		return brokerOrCluster.getConfigType().getName().equals(
				"MQ_CLUSTER");		
	}

	/**
	 * Only menu types 1, 5 and 6 produce items; any other type, or type 6 without a model or with
	 * a non-broker bean, yields null.
	 */
	public JComponent [] getMenuItems ( int typeIn )
	{
		ConfigBeanModel configBeanModel = null;
		IConfigBean brokerOrCluster = null;
		switch ( typeIn )
		{
			case 1 :
				JComponent [] menu = new JComponent [] { new JBasicMenuItem ( new QueueMenuNewAction ( this ) ) };				
		         return menu;

			case 5:
                // The checkbox starts from the stored preference so it shows the current view
                // state before it is toggled.
                JBasicCheckBoxMenuItem systemMenuItem = new JBasicCheckBoxMenuItem(new ViewSystemQueuesAction(this));
                systemMenuItem.setSelected(isViewSystemQueues());
				// The system-queue toggle and the annotation item come before the inherited items
				// for this menu type.
				return Helper.combineMenu( new JMenuItem[] { systemMenuItem, new JBasicMenuItem ( new AnnotationPluginAction ( this ) ) }, super.getMenuItems ( typeIn ), true);

			case 6:
	            configBeanModel = (ConfigBeanModel)getModel ();
	            if ( configBeanModel == null ) break;
				brokerOrCluster = (IConfigBean)configBeanModel.getData ();				
								
				// Type 6 menus are offered only for brokers; a cluster falls through to null.
				if ( brokerOrCluster.getConfigType ().getName ().equals( "MQ_BROKER" ) )
					return super.getMenuItems ( typeIn );				
				break;
		}
	
		return null;		
	}


	/**
	 * @see com.bradetec.ma.gui.config.AbstractConfigPlugin#createPluginContentPane()
	 */
	public IContentPane createPluginContentPane() {
		// if the parent is not readable, put up a message pane
		TreeNode parent = getParent();
		// Readability is checked only when the parent is a GUI plugin; any other parent goes
		// straight to the queue table.
		if (parent instanceof AbstractGUIPlugin){
			ManagementSecurityUtils.Readability ret = ManagementSecurityUtils.getReadability((IPlugin) parent);
			if(!ret.readable){
				return new MessageContentPane(this, ret.message);
			}
		}
		
		return new QueuesContentPane(this);
	}
	
	/**
	 * return true/false based on the user preference
	 */
    public boolean isViewSystemQueues() {
    	// Reads the "view"/"systemQueues" preference, which counts as true when it has never been
    	// set, so system queues are shown by default.
    	return PreferenceManager.getInstance().getBoolean("view", "systemQueues", true);
    }	
    
	/**
	 * Validator that also makes sure the new queue name is unique
	 * on the broker or cluster.
	 */
	class QueueValidator extends ConfigBeanValidator 
	{
	    /**
		 * broker or cluster on which the queue name must be unique
		 */
		private IConfigBean m_brokerOrCluster;
		
		public QueueValidator(IConfigBean brokerOrCluster){
			m_brokerOrCluster = brokerOrCluster;
		}
		
		/**
		 * Runs the base bean validation first and then checks the edited name against the broker
		 * or cluster passed in. A duplicate raises ModelValidationException, which goes back to
		 * the dialog.
		 */
		public void validateModelEdit ( ModelObjectAdapter adapterIn ) throws ModelValidationException
		{
			super.validateModelEdit ( adapterIn );
			IAttributeMap queue = (IAttributeMap)((ConfigBeanModel)adapterIn.getModelObject ()).getData ();
            String name = (String)queue.getAttribute ( QueuesPlugin.QUEUE_NAME );		

            // throws exception if same queue exist
            InterPluginValidation.validateNewQueue(m_brokerOrCluster, name);
        }
	}

	/**
	 * Action to create a new queue. 
	 */
	public class QueueMenuNewAction extends BasicPluginAction
	{
		public QueueMenuNewAction ( IConfigPlugin queuePlugin )
		{			
			super(queuePlugin, "QueuesNodePlugin.new");
		}
		
		/**
		 * Bring up a narrow Property sheet dialog that contains the field for filling out
		 * the new queue information. On cancel, throw away the object and roll back a
		 * transacted config. On ok, add the queue to the config, store it and commit
		 * if the config is transacted.
		 */
		public void actionPerformed ( ActionEvent eventIn )
		{
			// Flow: read the parent bean and its server, get the single-queue attribute
			// description, build a detached queue map, edit it in the dialog, then on OK insert
			// it, store the queues bean and commit. A failed store rolls back and rethrows. Other
			// close commands roll back when the server is transacted.
			try
			{
			    // brokerOrCluster
				IConfigBean brokerOrClusterBean = (IConfigBean)((ConfigBeanModel)QueuesPlugin.this.getModel ()).getData ();
				IConfigServer server = brokerOrClusterBean.getConfigServer ();

			    // queues config element
				IConfigBean qBean = (IConfigBean) server.loadConfigElement(getPlugin().getPluginPath());
				IConfigType tmp = qBean.getConfigType();
				
				// we are interested in the queue sub element of QUEUES so get the attribute description from that level
				IConfigPath subPath = ConfigFactory.createConfigPath( "QUEUES.queue" ); 
				IAttributeDescription type = tmp.getAttributeDescription ( subPath );
				
				boolean clustered = brokerOrClusterBean.getConfigType().getName().equals( "MQ_CLUSTER" );				
				JPropSheetDialog dialog = new QueuePropSheet ( MgmtConsole.getMgmtConsole (), type, clustered);				
				
				// The queue map comes from the queues bean referenced by the parent, and that same
				// bean is stored later. The new item is created from the map but only put into it
				// after OK.
				IConfigBean bean = (IConfigBean)brokerOrClusterBean.getAttribute ( BrokerPlugin.REF_QUEUES );
				IAttributeMap queueMap = (IAttributeMap)bean.getAttribute ( QueuesPlugin.QUEUES );				
				IAttributeMap queueItem = queueMap.createAttributeMap ( "queue" );				
				ConfigBeanModel queueModel = new ConfigBeanModel ( queueItem, type, null );
								
				// The validator gets the parent bean so that the name is checked across the whole
				// broker or cluster.
				dialog.setValidator ( new QueueValidator ( brokerOrClusterBean ) );
				dialog.editInstance( getPlugin(), queueModel, true );				
				
				dialog.setVisible ( true );
				if ( dialog.getCloseCommand () == 0 ) // OK pressed 
				{
					// Only queues created on a cluster are flagged CLUSTERED; broker queues leave
					// the flag unset.
					if (clustered){		
						queueItem.setAttribute( QueuesPlugin.CLUSTERED, Boolean.TRUE );
					}
                    // check name uniqueness is done by validator
					String newQueueName = (String)queueItem.getAttribute (QueuesPlugin.QUEUE_NAME);
				    // The name is the map key, so an entry with the same name would be replaced;
				    // the validator is what keeps names unique.
				    queueMap.setAttribute( newQueueName, queueItem);
				    
					try
					{
						server.storeConfigElement( bean );

						if ( server.isTransacted () )
							server.commit ();
					}
					catch ( Exception storeEx )
					{
						// On a transacted server the rollback discards the partial change. The
						// rethrow sends the error to the generic "Cannot add queue" handler and
						// skips the refresh.
						if ( server.isTransacted () )
							server.rollback ();
						throw storeEx;
					}


					// The tree node is refreshed only after a successful store, and after the
					// commit when there is one.
					getPlugin().refresh();
				} 
				else if ( server.isTransacted () )
					server.rollback ();
			} 
            catch ( ModelValidationException valEx )
            {
                // Validation failures show their own message rather than the generic one.
                MgmtConsole.getMgmtConsole().notifyMessage( 4, valEx.getMessage (), valEx, true );
            }
            catch ( Exception e )
			{
				MgmtConsole.getMgmtConsole().notifyMessage( 4, "Cannot add queue", e, true );
			}
		}					
	}
    
    /**
     * Action to set the user preference on whether to view system queues
     */    
    class ViewSystemQueuesAction extends BasicPluginAction
    {
        public ViewSystemQueuesAction(IPlugin plugin)
        {
            super(plugin, "queues.view-system");
        }
        
        /**
         * The preference is written first, so the following isViewSystemQueues calls return the
         * new value. For example, true becomes false, and the table then gets
         * activateFilter(true), hiding system queues.
         */
        public void actionPerformed(ActionEvent event)
        {
        	// toggle the user preference
            PreferenceManager.getInstance().setBoolean("view", "systemQueues", !QueuesPlugin.this.isViewSystemQueues(), false);
            
            // apply or clear the system queue filter in the table view
            ((AbstractTableContentPane) getPlugin().getPluginContentPane()).activateFilter(!QueuesPlugin.this.isViewSystemQueues());
            
            ((AbstractTableContentPane) getPlugin().getPluginContentPane()).refresh();
        }    
        
        // only enabled for a broker
		public boolean isEnabled () 
		{
			// Enabled only when the parent has a model whose bean is of type "MQ_BROKER"; a
			// missing model or bean disables the action.
			ConfigBeanModel model = (ConfigBeanModel)QueuesPlugin.this.getModel ();
			if ( model == null ) return false;

			IConfigBean bean = (IConfigBean)model.getData ();
			if ( bean == null ) return false;

            return bean.getConfigType ().getName ().equals( "MQ_BROKER" );            
		}
    }   
    
    // hook for annotation menu items; does nothing here
    protected void addAnnotationMenu(List list) {}

    // action to add or edit the annotation of the queues element
    class AnnotationPluginAction extends BasicPluginAction
    {
        private static final long serialVersionUID = 1L;

        public AnnotationPluginAction(IConfigPlugin pluginIn) {
            super(pluginIn, "view.annotation");
        }

        /**
         * Works on the queues bean referenced by the parent, not on the parent itself. Templates
         * and template instances are only logged and skipped. Otherwise the editor is opened and
         * the result is stored only when annotationsChanged reports a difference; a store failure
         * is reported along with the new text.
         */
        public void actionPerformed(ActionEvent evt) {
        	final IConfigPlugin plugin = (IConfigPlugin) getPlugin();            

            if (plugin.getModel () instanceof ConfigBeanModel)
            {
                IConfigBean parent = (IConfigBean)((ConfigBeanModel)plugin.getModel ()).getData ();
                IConfigBean qBean = (IConfigBean) parent.getAttribute( BrokerPlugin.REF_QUEUES );                
                
                if ( isTemplate( qBean ) )
                    Helper.logDebugMessage( "Attempt to add or edit annotations in a template. Annotations not supported on templates" );
                else
                {
    	            if ( qBean.isPrototypeInstance() )
    	                Helper.logDebugMessage( "Attempt to add or edit annotations in a template instance. Annotations not supported on template instances" );
    	            else
    	            {
                        String annotation = qBean.getAnnotation();
                        String newAnnotation = openAnnotationEditor( annotation );
                        if ( annotationsChanged( annotation, newAnnotation ) )
                        {
                            // Empty or whitespace-only text clears the annotation, so "  " is
                            // stored as null.
                            qBean.setAnnotation( newAnnotation == null || newAnnotation.trim().length() == 0 ? null : newAnnotation );
                            IConfigServer server = qBean.getConfigServer();
                            try
                            {
                                server.storeConfigElement( qBean );
                            }
                            catch( ConfigServiceException e )
                            {
                                MgmtConsole.getMgmtConsole().notifyMessage( 4, "Failed to save new annotations to server: " +  getNullValidString( newAnnotation ), e, true );
                            }
                        }
    	            }
                }
            }            
        }
        
        protected boolean isTemplate( IConfigBean bean )
        {
        	return bean instanceof IConfigPrototype;
        }
        
        /**
         * Turns null into the text "null" so that log and error messages can print either value.
         */
        public String getNullValidString( String str )
        {
            if( null == str )
            {
                return( "null" );
            }
            return( str );
        }
        
        /**
         * True when exactly one of the values is null, or when both are non-null and unequal; the
         * same reference or two nulls give false. For example, null to "" counts as changed, and
         * "a" to "a" does not.
         */
        protected boolean annotationsChanged( String annotation, String newAnnotation )
        {
            boolean retValue = false;
            Helper.logDebugMessage( "annotations (IN: " + getNullValidString( annotation ) + ", OUT: " + getNullValidString( newAnnotation ) + ")" );
            if( annotation != newAnnotation )
            {
                if( null == newAnnotation )
                {
                    retValue = ( null != annotation );
                }
                else if( null == annotation )
                {
                    retValue = ( null != newAnnotation );
                }
                else if( !newAnnotation.equals(annotation) )
                {
                    retValue = true;
                }
            }
            if( retValue )
            {
                Helper.logDebugMessage( "Annotations have changed from " + getNullValidString( annotation ) + " to " + getNullValidString( newAnnotation ) );
            }
            else
            {
                Helper.logDebugMessage( "Annotations have NOT changed. Old Value: \"" + getNullValidString( annotation ) + "\", value from editor:  \"" + getNullValidString( newAnnotation ) + "\"" );
            }
            return( retValue );            
        }
        
        /**
         * Returns the input unchanged if the provider lookup or the editor throws, including a
         * NullPointerException from a missing provider. annotationsChanged then sees no change, so
         * nothing is stored.
         */
        protected String openAnnotationEditor( String inA )
        {
            String outA = inA;
            try
            {
                IConfigPlugin plugin = (IConfigPlugin)getPlugin();
                String type = "MQ_QUEUES";
                String cVersion = plugin.getAttributes().getConfigVersion();
                String pVersion = plugin.getAttributes().getProductVersion();

                // The provider is looked up by the fixed type "MQ_QUEUES" together with the
                // plugin's config and product versions.
                IAnnotationProvider provider = getPlugin().getPluginContext().getLibrary().getAnnotationProvider(type, cVersion, pVersion);
				outA = provider.openAnnotationEditor(type, cVersion, pVersion, inA, getContext().getMgmtConsole());
            }
            catch( Exception e )
            {
                MgmtConsole.getMgmtConsole().notifyMessage( 4, "Failed to edit annotations.", e, true );
            }
            return( outA );
        }      
        
        public boolean isEnabled()
        {
            final IConfigPlugin plugin = (IConfigPlugin) getPlugin();
            String type = "MQ_QUEUES";
            String cVersion = plugin.getAttributes().getConfigVersion();
            String pVersion = plugin.getAttributes().getProductVersion();
            
            // The provider lookup runs before the model check, so it happens even when the action
            // ends up disabled.
            IAnnotationProvider provider = getPlugin().getPluginContext().getLibrary().getAnnotationProvider(type, cVersion, pVersion);
            
            // Cases in which the menu item is disabled:
            // 1) getModel is not an instance of ConfigBeanModel
            if (!(plugin.getModel () instanceof ConfigBeanModel)) return false;
            
            IConfigBean parent = (IConfigBean)((ConfigBeanModel)plugin.getModel ()).getData ();
            IConfigBean bean = (IConfigBean) parent.getAttribute( BrokerPlugin.REF_QUEUES );
            
            // 2) the queue "component" does not have an associated annotation provider 
            // 3) the queue "component" does not support annotations 
            // 4) the queue "component" is a template and we don't allow annotations on templates 
            // 5) the queue "component" is a template instance and we do not allow annotations on template instances 
 
            return (provider != null && provider.isAnnotationSupported(type, cVersion, pVersion)
            		&& !isTemplate( bean )
                    && !bean.isPrototypeInstance());
        }
    }


}
