/*
 * Shows and edits the global subscription rules kept in a SUBSCRIPTIONS map on a broker or cluster
 * config bean. The plugin picks its content pane from the grandparent's read permission and the
 * parent bean's cluster membership. A table pane lists each entry's topic and nodes. New, edit and
 * delete actions open property sheet dialogs or remove entries. The validator names each new
 * entry, and the propagator or deleteGlobalSubscription stores the whole bean, committing or
 * rolling back when the config server is transacted.
 */
package com.bradetec.mq.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.AbstractConfigPlugin;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanPropagator;
import com.bradetec.ma.gui.config.propsheets.ConfigBeanValidator;
import com.bradetec.ma.gui.perms.ManagementSecurityUtils;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.table.ConfigBeanTableColumn;
import com.bradetec.ma.gui.table.ConfigBeanTableContentPane;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.table.ITableContentPane;
import com.bradetec.ma.gui.table.MessageContentPane;
import com.bradetec.ma.gui.util.BasicAction;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.ExtendedJTable;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.JWaitCursor;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeList;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.IConfigType;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreeNode;

import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.framework.model.ModelPropagationException;
import modelobjects.framework.model.ModelValidationException;

public class GlobalSubscriptionsPlugin extends AbstractConfigPlugin
{
    public static final String RES_TOPIC = "global_subscription.topic";

    /**
     * Root map of subscription entries, keyed by each entry's view name ("Subscription_" plus its
     * topic).
     */
    public static final IConfigPath SUBSCRIPTIONS = ConfigFactory.createConfigPath("SUBSCRIPTIONS");
    /**
     * Path to the type description of a single entry inside the SUBSCRIPTIONS map, used both for
     * new entries and for table rows.
     */
    public static final IConfigPath SUBSCRIPTIONS_ENTRY = ConfigFactory.createConfigPath(SUBSCRIPTIONS).append("entry");
    public static final IConfigPath NODES   = ConfigFactory.createConfigPath("NODES");
    public static final IConfigPath TOPIC   = ConfigFactory.createConfigPath("TOPIC");
    


    /**
     * Cached pane: it is rebuilt only when the wanted kind (message or table) changes, so repeated
     * calls return the same table and its current selection.
     */
    private IContentPane m_contentPane = null;

    public GlobalSubscriptionsPlugin(IPluginContext context, String pluginType, Map attributes)
    {
        super(context, pluginType, attributes);
    }


    public JPropSheetDialog getPropSheetDialog() {
        return null;
    }

    public boolean expand() {
        return false;
    }
     
    public IContentPane getPluginContentPane() {
        return createPluginContentPane();
     }


    
  
    /**
     * Returns a message pane if the grandparent plugin is not readable, or if the parent bean is
     * an MQ_BROKER with REF_CLUSTER set; otherwise returns the subscriptions table. On any failure
     * it reports the error and returns whatever pane was cached before, which may be null.
     */
    public IContentPane createPluginContentPane()
    {

        // If plugin is readable, create the plugin content pane 
        TreeNode parent = null;
        try {
            // A failure here only leaves parent null, which skips the readability check rather
            // than aborting.
            parent =  getParent().getParent();
        }
        catch (Exception te)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(4, te.toString(), te, false);
        }


        if(parent instanceof AbstractGUIPlugin)
        {
            ManagementSecurityUtils.Readability readability = ManagementSecurityUtils.getReadability((IPlugin)parent );

            if ( !readability.readable )
            {
               return new MessageContentPane(this, readability.message);
            }
        }
        
        try
        {
            
            // The parent must be a RoutesNodePlugin whose model wraps the broker or cluster config
            // bean; a wrong type throws ClassCastException and ends in the catch below.
            IConfigBean serverConfig =
            ( (IConfigBean) ( (ConfigBeanModel)((RoutesNodePlugin)getParent()).getModel() ).getData() );
            
            String beanType = serverConfig.getConfigType().getName();
            // A broker that belongs to a cluster does not own global subscriptions, so it shows a
            // message instead of a table.
            if((beanType.equals("MQ_BROKER") && serverConfig.getAttribute(BrokerPlugin.REF_CLUSTER) != null))
	    {
                if( ( m_contentPane == null ) ||
                    ( !( m_contentPane instanceof MessageContentPane) ) )                      {
                    m_contentPane = new MessageContentPane(this, "Cluster Member - Global Subscriptions are at cluster level");
               }
            }
            else
            {
            if( ( m_contentPane == null ) ||
                    ( ! (m_contentPane instanceof GlobalSubscriptionsContentPane) ) )
                {
                    m_contentPane = new GlobalSubscriptionsContentPane( this );
                }
            }

        }
        catch ( Exception ex )
        {
            MgmtConsole.getMgmtConsole().notifyMessage(
                4, "Failed to create content pane", ex, false);
        }
        
        return m_contentPane;
    }


    /**
     * Create the menu items that apply in the specified context.
     */
    public JComponent[] getMenuItems( int menuContext )
    {
     
        try
        {
            IConfigServer cs =
                ( (IConfigBean) ( (ConfigBeanModel) getModel() ).getData() ).
                getConfigServer();
         
            String clusterOrBrokerID = ((BrokerPlugin)getParent().getParent())._getPluginPath();
            // Reloads the grandparent bean from the config server by its plugin path, so the
            // cluster check sees stored state rather than the tree model.
            IConfigBean bean = (IConfigBean)cs.loadConfigElement(clusterOrBrokerID);
         
            IConfigType type = bean.getConfigType();
            if((type.getName().equals("MQ_BROKER") &&
                bean.getAttribute(BrokerPlugin.REF_CLUSTER) != null))
            {
                return null;
            }
        }
        catch (Exception te)
        {
            MgmtConsole.getMgmtConsole().notifyMessage(4, te.toString(), te, false);
        }
        
        if (menuContext == 1)
        {
            return new JComponent[] { new JBasicMenuItem( new NewAction( this )) };
        }

        if ( menuContext == 5 || menuContext == 7 )
        {
            return super.getMenuItems( menuContext );
        }

        return null;
    }


    protected void addAnnotationMenu(List menuItems)
    {
        // add nothing
    }




 /**
  * Removes the entry stored under SUBSCRIPTIONS/beanKeyName, stores the whole bean and commits if
  * the server is transacted. On failure it reports, attempts a rollback (reporting but swallowing
  * any rollback error) and rethrows the original exception, so the caller can show its own
  * message.
  */
 protected void deleteGlobalSubscription(IConfigBean configBean, String beanKeyName, IAttributeMap sub) throws Exception {
     
     IConfigServer cs = configBean.getConfigServer();
     
              	 
       try
       {
         	// The key must be the entry's view name, the same key that propagateModelCreation used
         	// to insert it.
         	configBean.removeAttribute(ConfigFactory.createConfigPath(SUBSCRIPTIONS).append(new String[] { beanKeyName }));
	  	cs.storeConfigElement(configBean);
					
	        if (cs.isTransacted())
	        {
	          cs.commit();
	        }
		
       }
       catch (Exception ex)                     
       {
          MgmtConsole.getMgmtConsole().notifyMessage(4, ex.toString(), ex, false);
           
           // rollback if the transaction is still open
           try
           {
               if (cs.isTransacted())
               {
                   cs.rollback();
               }
           }
           catch (Exception ex1)
           {
               MgmtConsole.getMgmtConsole().notifyMessage(4, ex1.toString(), ex1, false);
           }
           
           throw ex; // throw to the caller
        }               
}
   

   
    /**
     * Runs when the dialog creates a new entry and gives it a view name derived from its TOPIC
     * attribute; any failure becomes a ModelValidationException.
     */
    class GlobalSubscriptionValidator extends ConfigBeanValidator
    {
         // Names the new entry after its topic
        public void validateModelCreation(ModelObjectAdapter adapter) throws ModelValidationException {
	  super.validateModelCreation(adapter);
      	  ConfigBeanModel cbm;
          try 
		{	
  		 cbm = (ConfigBeanModel) adapter.getModelObject();
		 String topicName = (String)cbm.getData().getAttribute(TOPIC);
		 // Example: topic "orders" gives view name "Subscription_orders". Two entries with the
		 // same topic therefore get the same key in the SUBSCRIPTIONS map.
		 cbm.setViewName("Subscription_" + topicName);
	   } catch (Exception ex) {
  		throw new ModelValidationException("Could not set hidden attribute", ex);
        }
  	}
    }

    /**
     * Writes dialog results back by storing the whole subscriptions bean passed in, not just the
     * edited entry.
     */
    class GlobalSubscriptionPropagator extends ConfigBeanPropagator 
    {
          
       private IConfigBean m_subscriptions;

       public GlobalSubscriptionPropagator(IConfigBean subscriptions) {
           super();
           
           m_subscriptions = subscriptions;
       }
       
       /**
        * An edit stores the bean as it is, commits when transacted, and on failure rolls back and
        * wraps the error in ModelPropagationException. The wait cursor is released in finally on
        * every path.
        */
       public void propagateModelEdit(ModelObjectAdapter adapter) throws ModelPropagationException 
       {
          
          JWaitCursor wc = new JWaitCursor(MgmtConsole.getMgmtConsole());
	  
	  IConfigServer cs = m_subscriptions.getConfigServer();
          try {	   cs.storeConfigElement(m_subscriptions);
                   if (cs.isTransacted()) {  cs.commit();
			  }						
          }
	  catch (Exception ex) { 
          MgmtConsole.getMgmtConsole().notifyMessage(4, ex.toString(), ex, false);
          try { if (cs.isTransacted()) { cs.rollback();}}
              catch (Exception ex1)
               	{ 
		   MgmtConsole.getMgmtConsole().notifyMessage(4, ex1.toString(), ex1, false);
                }
               throw new ModelPropagationException(ex);              
           } 
	   finally {  if (wc != null) {wc.release(); }   }
       }

       /**
        * Inserts the new entry's data into the SUBSCRIPTIONS map under the view name set by
        * GlobalSubscriptionValidator, then stores and commits. The validator must therefore run
        * before this method, or the key is whatever view name the model already had.
        */
       public void propagateModelCreation(ModelObjectAdapter adapter) throws ModelPropagationException 
       {
          
          JWaitCursor wc = new JWaitCursor(MgmtConsole.getMgmtConsole());
          
	  ConfigBeanModel cbm = (ConfigBeanModel)adapter.getModelObject();
	  
	  IConfigServer cs = m_subscriptions.getConfigServer();
          
           try {	  IAttributeMap subscriptions = (IAttributeMap)m_subscriptions.getAttribute(SUBSCRIPTIONS);
			  subscriptions.setAttribute(cbm.getViewName(), cbm.getData());
			  cs.storeConfigElement(m_subscriptions);
                 	  if (cs.isTransacted()) { cs.commit(); }						
		}
		catch (Exception ex) 
		{ 
			MgmtConsole.getMgmtConsole().notifyMessage(4, ex.toString(), ex, false);

               try {
			 if (cs.isTransacted()) { cs.rollback(); }
		}
               catch (Exception ex1) 
		{ 
			MgmtConsole.getMgmtConsole().notifyMessage(4, ex1.toString(), ex1, false);
                }
               throw new ModelPropagationException(ex);              
         } finally { if (wc != null) { wc.release();}
		
	}
       }
     }  
	
       
	/**
	 * Renders every cell of the column it is set on in a bold italic version of the table's font.
	 */
	private class GSTemplateTableCellRenderer extends ExtendedJTable.ExtendedTableCellRenderer
	{
	  
	  private Font m_highlightFont = null;

		protected GSTemplateTableCellRenderer()
		{
		  super(2);
		}

		public Component getTableCellRendererComponent(JTable table,
	                  Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
		  super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
		      row, column);

		  // The font is derived once from the first table rendered and then reused for all later
		  // cells.
		  if (m_highlightFont == null)
		    m_highlightFont = table.getFont().deriveFont(Font.BOLD | Font.ITALIC);

			setFont(m_highlightFont);

	    return this;
		}
	}
	
	
    class GlobalSubscriptionsContentPane extends ConfigBeanTableContentPane
    {
        GlobalSubscriptionsContentPane( IPlugin plugin )
        {
            super( plugin );
        }
        
        /**
         * Two columns, Topic and Nodes; on a template prototype plugin the Topic column gets the
         * highlighting renderer.
         */
        public TableColumn[] getColumns()
        {
            TableColumn[] col = new TableColumn[]
            {
                new ConfigBeanTableColumn( 0, TOPIC, "Topic", 50),
                new NodesTableColumn( 1, NODES, "Nodes", 50)
            };
            
            // template prototypes show the topic in a highlighted font
	if ( ((IConfigPlugin)getPlugin()).isTemplatePrototype() ){
                col[0].setCellRenderer(new GSTemplateTableCellRenderer());
             }
            
            return col;
        }

        
    	/**
    	 * Builds one model over the SUBSCRIPTIONS map, typed with the entry description, so the
    	 * base pane can produce one row per entry. Returns null if the plugin has no model or no
    	 * data.
    	 */
    	protected ConfigBeanModel getRowModel(IPlugin plugin) 
     	{
	    ConfigBeanModel rowModel = null;
    	    ConfigBeanModel model = (ConfigBeanModel)((IConfigPlugin)plugin).getModel();
    	    
    	    if (model != null && model.getData() != null) 
	    {
               IAttributeDescription   rowType = model.getType().getAttributeDescription(SUBSCRIPTIONS_ENTRY);
    	       IAttributeMap   obj = (IAttributeMap)model.getData().getAttribute(SUBSCRIPTIONS);
    	       rowModel = new ConfigBeanModel(obj, rowType, SUBSCRIPTIONS.getLastComponent());
	    }
     	
   	    return rowModel;
     	}
        
        /**
         * Context 4 offers Delete and context 6 offers the default Edit action; all other contexts
         * return null.
         */
        public JComponent[] getMenuItems( int menuContext )
        {
            if ( menuContext == 4 )
            {
                return new JComponent[] { new JBasicMenuItem( new DeleteAction( getPlugin() ) ) };
            }
            else if ( menuContext == 6 )
            {
                return new JComponent[] { new JBasicMenuItem( getDefaultAction() ) };
            }
            
            
            return null;
        }
        
        
        public BasicAction getDefaultAction()
        {
            return new EditAction( getPlugin() );
        }
        
    }

    class NodesTableColumn extends ConfigBeanTableColumn {

        public NodesTableColumn(int i, IConfigPath configpath, String s, int j)
        {
            super(i,configpath,s,j);
        }
        
         /**
          * For NAME it returns the entry's view name. Otherwise it reads the attribute and
          * flattens lists or maps into comma-separated text.
          */
         public Object getColumnValue( Object rowModel )
        {
            Object value = null;
            ConfigBeanModel cbModel = (ConfigBeanModel)rowModel;
                         
           
            if ( m_configPath.equals( ConfigBeanModel.NAME ) ) 
            {
                value = cbModel.getViewName();
            }
            else 
            {
                value = cbModel.getData().getAttribute( m_configPath ) ;
		            
                // List elements must be Strings, or the cast throws. Example: nodes ["n1","n2"]
                // become "n1,n2", and an empty list becomes "".
                if (value instanceof IAttributeList) {
		   IAttributeList atlst = (IAttributeList) value;
                   Iterator it = atlst.iterator();
	           StringBuffer sb = new StringBuffer();
                   while (it.hasNext()) {		   
		       sb.append((String)it.next());
		       if (it.hasNext()){
		          sb.append(",");
		       }
		   }
                   value = sb.toString();
		}
		
		 // Map values are joined in the map's key iteration order, and the keys themselves are not
		 // shown.
		 if (value instanceof IAttributeMap) {
	           IAttributeMap mapE = (IAttributeMap) value;
		   Iterator it = mapE.keySet().iterator();
                   StringBuffer sb = new StringBuffer();
                   while (it.hasNext()) {
		     sb.append((Object)mapE.getAttribute((String)it.next()));
		     if (it.hasNext())
		       sb.append(",");
		    }	     
		   value = sb.toString();
	         }
	     }
            return value;
        }
    }
        
        
    /**
     * Opens a creation dialog for a fresh "entry" map. The validator names it, and the propagator
     * adds it to SUBSCRIPTIONS and stores the bean.
     */
    class NewAction extends BasicPluginAction 
    {

        public NewAction( IPlugin plugin ) { super( plugin, "GlobalSubscriptionsPlugin.new" ); }

        public void actionPerformed(ActionEvent e) {
            try {
                IConfigBean subscriptions = (IConfigBean)(((ConfigBeanModel)GlobalSubscriptionsPlugin.this.getModel()).getData());
                IAttributeMap gs = (IAttributeMap)subscriptions.getAttribute(SUBSCRIPTIONS);

                IAttributeDescription gs_description =
                    subscriptions.getConfigType().getAttributeDescription(SUBSCRIPTIONS_ENTRY);
                // The new map only becomes part of SUBSCRIPTIONS when propagateModelCreation sets
                // it under its view name.
                IAttributeMap newGS = gs.createAttributeMap("entry");

                JPropSheetDialog dialog =
                    new GlobalSubscriptionPropSheet(
                        MgmtConsole.getMgmtConsole(),
                        gs_description,
                        ((AbstractConfigPlugin)GlobalSubscriptionsPlugin.this.getParent().getParent()).getPluginPath());

                // Set subscription validator
                dialog.setValidator(new GlobalSubscriptionValidator());
       
                // Set subscription propagator
                dialog.setPropagator(new GlobalSubscriptionPropagator(subscriptions));

                // Edit new entry
                dialog.editInstance(getPlugin(),
                    new ConfigBeanModel(newGS, gs_description, null),
                    true);

                dialog.setVisible(true);

                // The close command is read after setVisible returns, and the view refreshes only
                // when it is 0.
                if (dialog.getCloseCommand() == 0 ) {
                    GlobalSubscriptionsPlugin.this.refresh();
                }
            } catch (Exception ex) {
                MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to add new subscription rule.", ex, true);
            }
        }

    }

    /**
     * Edits the row selected in the cached table pane in place, then stores the whole
     * subscriptions bean through the propagator.
     */
    class EditAction extends BasicPluginAction 
    {
        public EditAction( IPlugin plugin ) { super( plugin, "edit.properties" ); }
        
        public void actionPerformed(ActionEvent e) {
            try {
                // Relies on getPluginContentPane returning the cached table pane; a message pane
                // would fail this cast and be reported below.
                ConfigBeanModel subscriptionModel = (ConfigBeanModel)((ITableContentPane)getPlugin().getPluginContentPane()).getSelectedItem();
                IConfigBean subscriptions = (IConfigBean)(((ConfigBeanModel)getPlugin().getModel()).getData());
                subscriptions.getConfigServer();
                AbstractConfigPlugin parent = (AbstractConfigPlugin) GlobalSubscriptionsPlugin.this.getParent().getParent();
                JPropSheetDialog dialog  = new GlobalSubscriptionPropSheet(
                                               MgmtConsole.getMgmtConsole(),
                                               subscriptionModel.getType(),
                                               parent.getPluginPath());

                // Set subscription validator
                dialog.setValidator(new GlobalSubscriptionValidator());

                // Set subscription propagator
                dialog.setPropagator(new GlobalSubscriptionPropagator(subscriptions));
           
               
                // Edit entry
                dialog.editInstance(getPlugin(), subscriptionModel, false); 
                dialog.setVisible(true);

                if (dialog.getCloseCommand() == 0 )
                {
                    GlobalSubscriptionsPlugin.this.refresh();
                }  
            } catch (Exception ex) {
                MgmtConsole.getMgmtConsole().notifyMessage(4, "Unable to edit the subscription rule.", ex, true);
            }
        }
    }
    
    /**
     * Deletes the selected entry after a confirmation that must return 0. The wait cursor is
     * created only after confirmation and released before any error is shown.
     */
    class DeleteAction extends BasicPluginAction
    {
        public DeleteAction( IPlugin plugin ) { super( plugin, "edit.delete" ); }
        
        public void actionPerformed(ActionEvent e) {
            JWaitCursor wc = null;
            Exception error = null;

            try {
                int confirm = MgmtConsole.getMgmtConsole().showConfirmDialog("Are you sure you want to delete this Global Subscription rule?", "Remove Global Subscription Rule", 3, 0);

                if (confirm == 0) {
                    IConfigBean subscriptions = (IConfigBean)(((ConfigBeanModel)getPlugin().getModel()).getData());
                    ConfigBeanModel subscription = (ConfigBeanModel)((ITableContentPane)getPlugin().getPluginContentPane()).getSelectedItem();
                    wc = new JWaitCursor(MgmtConsole.getMgmtConsole());
		    // The selected row's view name is the map key that deleteGlobalSubscription removes.
		    GlobalSubscriptionsPlugin.this.deleteGlobalSubscription(subscriptions, subscription.getViewName(), subscription.getData());   
                    GlobalSubscriptionsPlugin.this.refresh();
                }
            } catch (Exception ex) {
                error = ex;
            } finally {
                if (wc != null) { wc.release(); }
            }

            if (error != null) {
                MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to delete the subscription rule.", error, true);
            }
        }
    }
}
