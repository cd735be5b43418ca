/*
 * Backs the Members node under a cluster in the management console, with a table of member brokers
 * showing name, load-balancing flag and weight. It has no model of its own; it reads the cluster
 * bean from its parent plugin. Adding opens a broker chooser on a background worker, using its own
 * transacted config-server connection. That run validates the choice, links each broker to the
 * cluster, then commits or rolls back. Deleting runs on the event thread against the cluster
 * bean's own config server, and a go-to action jumps to a member's configuration. A cluster that
 * is a prototype (template) shows a message and offers no add action.
 */
package com.bradetec.mq.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.action.GoToConfigurationAction;
import com.bradetec.ma.gui.config.AbstractConfigPlugin;
import com.bradetec.ma.gui.config.ComponentChooserDialog;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.table.ConfigBeanTableCellRenderer;
import com.bradetec.ma.gui.table.ConfigBeanTableColumn;
import com.bradetec.ma.gui.table.ConfigBeanTableContentPane;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.ITableContentPane;
import com.bradetec.ma.gui.table.MessageContentPane;
import com.bradetec.ma.gui.table.YesNoTableCellRenderer;
import com.bradetec.ma.gui.util.BasicAction;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.gui.util.JWaitCursor;
import com.bradetec.ma.gui.util.SwingWorker;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.IPluginFilter;
import com.bradetec.mf.common.config.IElementIdentity;
import com.bradetec.mx.config.ConfigServerFactory;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeList;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPrototype;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.IdentityOnlyConfigBean;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

public class ClusterMembersPlugin extends AbstractConfigPlugin
{

	public ClusterMembersPlugin(IPluginContext context, String id, Map data)
	{
		super(context,id,data);
	}

	/**
	 * Returns no property-sheet dialog, so this node has nothing to edit through a sheet.
	 */
	public JPropSheetDialog getPropSheetDialog()
	{
		return null;
	}
	
	/**
	 * Always returns false.
	 */
	public boolean expand()
	{
		return false;
	}
	
	/**
	 * Type 1 gives the add action only when the cluster is not a template. Types 5 and 7 use the
	 * superclass items, and every other type gets an empty array. For example, a template with
	 * type 1 fails the first test, is neither 5 nor 7, and so gets an empty array.
	 */
	public JComponent[] getMenuItems(int type)
	{
		if (!isTemplate() && type == 1)
		{
			return new JComponent[] { new JBasicMenuItem(new MemberAddAction(this))};
		}
		else if (type == 5 || type == 7)
		{
			return super.getMenuItems(type);
		}
		
		return new JComponent[0];
	}

	/**
	 * @see IPlugin#getModel()
	 */
	public Object getModel()
	{
		// Hands back the parent's model, so the parent must be an AbstractConfigPlugin, and its
		// ConfigBeanModel data is the cluster bean that all code here works on.
		return ((AbstractConfigPlugin)getParent()).getModel();
	}
	
	private boolean isTemplate()
	{
		// A cluster counts as a template when its bean is an IConfigPrototype.
		IConfigBean cluster = (IConfigBean)((ConfigBeanModel)getModel()).getData();
		return (cluster instanceof IConfigPrototype);
	}
	
	public IContentPane createPluginContentPane()
	{
		// Templates get a plain message pane instead of the members table.
		if (isTemplate())
		{
			return new MessageContentPane(this, "Cluster Template cannot have members");
		}
		else
		{
			return new MembersContentPane(this);
		}
	}
	
	class MemberChooserDialog extends ComponentChooserDialog
	{
		public MemberChooserDialog( JMAFrame parent, String name, IPluginContext context,IConfigServer configServer, IPluginFilter filter,boolean multiSelect )
	    {
	    	super( parent, name, context, configServer, filter, multiSelect );
	    }
	}
	
	
	class MemberAddAction extends BasicPluginAction
	{
		public MemberAddAction(IPlugin plugin)
		{
			super(plugin,"config.cluster.members.add");
		}
	
		
		/** 
		 * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
		 */
		public void actionPerformed(ActionEvent evt)
		{
			// construct() runs the whole add off the event thread and returns null or the wrapped
			// error; finished() then reports that error on the console.
			SwingWorker sw = new SwingWorker()
			{
				public Object construct()
				{
					Throwable error = null;
					// The wait cursor is released in the finally block whatever the outcome.
					JWaitCursor wc = new JWaitCursor(MgmtConsole.getMgmtConsole());
					IConfigServer configServer = null;
					
					try
					{
						// The chooser only offers elements that pass BrokerViewElementFilter,
						// checked against this plugin's config version.
						IPluginFilter filter = new BrokerViewElementFilter((IConfigPlugin)getPlugin());
						// A separate transacted connection, so all member updates commit or roll
						// back together; it is closed in finally.
						configServer = ConfigServerFactory.connectTransactedConfigServer(
							getPluginContext().getConnectionInfo().getDirectoryService());
						
						JPropSheetDialog dialog = 
							new MemberChooserDialog(getPluginContext().getMgmtConsole(),
									"cluster.member.add",
									getPluginContext(),
									configServer,
									filter,
									false);								
	
		                
						// The dialog fills this map, and its keys are later read as the folder
						// paths of the chosen brokers.
						Map members = new HashMap();
						dialog.editInstance(getPlugin(),members,false);
						dialog.setVisible(true);
						// A close command of 0 is taken as confirm; any other close rolls back the
						// untouched transaction.
						if ( dialog.getCloseCommand() == 0)
						{
			                //Get the folder path.  This requires getting the Parent which is
							//a AbstractConfigPlugin which in turn actually represents the 
							//cluster plugin.  We then go up a level to get the containing folder
							String clusterParentFolderPath = ( (ClusterPlugin)( (ClusterMembersPlugin)getPlugin()).getParent() ).getPluginPath();
							// The element path is the cluster plugin's path plus "/_Default", so a
							// cluster path P loads element P/_Default.
							String clusterPath = clusterParentFolderPath + "/" + "_Default";
							
			                //Now load the cluster obj and convert the return folder names into an array of
			                //IConfigBeans			            				             
			                IConfigBean providedCluster = (IConfigBean) configServer.loadConfigElement( clusterPath );
			                // Brokers that can't be loaded are dropped here, so this array can be
			                // shorter than the selection.
			                IConfigBean[] newMemberBrokers = getNewMembers(members.keySet(), configServer);
							// Validation runs before any broker is touched; if it throws, the
							// catch below rolls back and nothing is stored.
							InterPluginValidation.checkMemberBrokers(providedCluster, newMemberBrokers);
						
							for (int i = 0; i < newMemberBrokers.length; i++)
							{
								// Each broker is passed to InterPluginValidation.updateClusters,
								// then gets its cluster back-reference, and is stored in that
								// order inside the same transaction.
								InterPluginValidation.updateClusters(configServer, providedCluster, newMemberBrokers[i]);
								
								//Update the broker's parent cluster reference so that it is recognized 
								//as a cluster member a this attribute is actually a function of the cluster members
								//and is used to present the member-cluster relationship on the broker ui 
								newMemberBrokers[i].setAttribute(BrokerPlugin.REF_CLUSTER , providedCluster);
								configServer.storeConfigElement(newMemberBrokers[i]);
							}
	
							//Commit changes if necessary
			                if(configServer.isTransacted())
			                	configServer	.commit();
			                
							//refresh content
							getPlugin().refresh();
						}
						else
						{
							// Cancel path: nothing was written, so rollback just ends the
							// transaction.
							configServer.rollback();
						}						
					}
					catch ( Exception e )
					{
						// The message text is shown to the user and e becomes the cause passed to
						// notifyMessage in finished().
						error = new Exception("Failed to add member:",e);
						if (configServer != null)
						{
							try
							{
								// A rollback failure is swallowed so the original error is still
								// returned.
								configServer.rollback();
							}
							catch (Exception re)
							{
							}
						}
						// The finally block still runs after this return, releasing the cursor and
						// closing the connection.
						return error;
					}
					finally
					{
						wc.release();
						if (configServer != null)
						{
							try
							{
								configServer.close();
							}
							catch (Exception ce)
							{
							}
						}
					}
		
					// Reached only on success or cancel, with error still null.
					return error;
				}


				public void finished()
				{
					// getValue() holds what construct() returned, so non-null means the add
					// failed.
					if (getValue() != null)
					{
						Exception error = (Exception)getValue();
						getPlugin().getPluginContext().getMgmtConsole().notifyMessage(4, error.getMessage(),error.getCause(),true);
					}
				}
			};
	
		    sw.start();

		}
		
		/**
		 * get the new IConfigBeans from the plugin path name
		 */
		private IConfigBean[] getNewMembers( Set viewPathSet, IConfigServer configServer) throws ConfigServiceException
		{
	        // Each set key gets "/_Default" appended and is loaded from the given server; an empty
	        // set yields an empty array.
	        List elements = new ArrayList ( viewPathSet.size() );
	                	      
	        Iterator iter = viewPathSet.iterator();
	        
	        while ( iter.hasNext() )
	        {
	            String vp = (String)iter.next() + "/" + "_Default";
	            
	            IConfigBean broker =  (IConfigBean) configServer.loadConfigElement(vp);
	            if ( broker != null )
	            {
	            	elements.add(broker);
	            }
	            else
	            {
	                // A missing broker is only logged to stderr and skipped, not treated as an
	                // error.
	                System.err.println("Failed to find broker: " + vp + "(" + vp +")");
	            }
	        }
	                    
	        return (IConfigBean[]) elements.toArray( new IConfigBean[elements.size()] );

	    }
	}
	    
		
		
	//
	//Action to delete the table row
	//
	class MemberDelAction extends BasicPluginAction
	{
		/**
		 * The table pane whose selected rows are deleted.
		 */
		ITableContentPane m_contentPane;
		
		public MemberDelAction( IPlugin plugin, ITableContentPane contentPane)
		{
			super(plugin, "edit.delete");
			m_contentPane = contentPane;
		}

		/** 
		 * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
		 */
		public void actionPerformed(ActionEvent evt)
		{
			// The delete is queued on the Swing event thread, so the dialogs and config writes
			// below run there and block the UI while they work.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					try
					{

						IConfigPlugin plugin = (IConfigPlugin)getPlugin();

						Object[] selRows = m_contentPane.getSelectedItems();

						IConfigBean cluster = (IConfigBean)((ConfigBeanModel)plugin.getModel()).getData();

						// 0 from the confirm dialog means yes; any other answer deletes nothing.
						if ( MgmtConsole.getMgmtConsole().showConfirmDialog("Are you sure you want to delete the selected members(s)?","Remove Cluster Members", 3, 0) == 0 )
						{
							// Uses the cluster bean's own config server, unlike the add action,
							// which opens a new one.
							IConfigServer configServer = cluster.getConfigServer();
							// Members may be held as a list addressed by position or a map
							// addressed by key; anything else removes nothing.
							Object members = cluster.getAttribute( ClusterPlugin.CLUSTER_MEMBERS);
							List changed = new ArrayList();
							// errorBrokers and changed are built up over the whole selection, not
							// reset per member.
							String errorBrokers="";
							// The cluster's domain and policy are read once and copied to secured
							// members that lack either one.
							IConfigBean domain =(IConfigBean)cluster.getAttribute(ClusterPlugin.AUTHENTICATION_DOMAIN_CONFIG_ELEMENT_REF);
							IConfigBean policy = (IConfigBean)cluster.getAttribute(ClusterPlugin.AUTHORIZATION_POLICY_CONFIG_ELEMENT_REF);
							// Rows are walked from last to first. If the selection is in ascending
							// order, removing list positions 3 then 1 keeps position 1 valid;
							// going forward, 3 would have shifted to 2 after removing 1.
							for ( int i = selRows.length - 1; i >= 0; i-- ) 
							{
								ConfigBeanModel memberModel = (ConfigBeanModel)selRows[i];
								IConfigBean member = (IConfigBean) memberModel.getData();

								// For list members this is the position as text, for map members
								// the key.
								String viewName = memberModel.getViewName();
								
								//If this is a broker component  and it is running, pop up a dialog to confirming this is what the user really wants.
								if ( member != null && 
										getPlugin().getPluginContext().getConnectionInfo().getAgentManagerConnection().activeComponentExists( member.getName() ) )
								{
									// An active member gets a second confirmation. Any answer other
									// than 0 skips only this member, and the loop goes on with the others.
									if ( MgmtConsole.getMgmtConsole().showConfirmDialog( "'"+ member.getName()+ "' is currently deployed and active.\nRemoving it from the cluster may result in message loss.\n\nAre you sure you want to remove this member?"
															,"Remove Cluster Member", 2, 0 ) == 0 )
									{
										// A null member can still be removed from the collection,
										// but no broker bean gets updated.
										boolean delRes = false;
										if(members instanceof IAttributeList)
										{
											// A view name that isn't a number throws here, and the
											// outer catch stops the remaining members.
											int pos = Integer.parseInt(viewName);
											delRes = ((IAttributeList)members).removeAttribute(pos) != null;
										}
										else if(members instanceof IAttributeMap)
										{
											delRes = ((IAttributeMap)members).removeAttribute(viewName) != null;
										}
										if(member != null) 
										{
											if (delRes)
											{
												//Test to see if the broker previously was the cluster of the broker being deleted, and if so, remove cluster setting
												IConfigBean brokerCluster = (IConfigBean)member.getAttribute(BrokerPlugin.REF_CLUSTER);
												// The back-reference is cleared only when it is this
												// very cluster instance, compared by identity.
												if(brokerCluster == cluster)
												{
													member.removeAttribute(BrokerPlugin.REF_CLUSTER);
												}
												// The member is saved only when its removal
												// succeeded.
												changed.add(member);
											}  
											
											// mark the modified member so it can be saved to config
											//set the broker security settings to match the clusters
											//enabled security but no authentication domain or authorizationPolicy
											if(member.getAttribute(BrokerPlugin.ENABLE_SECURITY).equals(Boolean.TRUE) &&
												(member.getAttribute(BrokerPlugin.AUTHENTICATION_DOMAIN_CONFIG_ELEMENT_REF) == null ||
												member.getAttribute(BrokerPlugin.AUTHORIZATION_POLICY_CONFIG_ELEMENT_REF) == null))
											{
												member.setAttribute(BrokerPlugin.AUTHENTICATION_DOMAIN_CONFIG_ELEMENT_REF, domain);
												member.setAttribute(BrokerPlugin.AUTHORIZATION_POLICY_CONFIG_ELEMENT_REF, policy);
												if(errorBrokers.length()==0)
													errorBrokers = (String)member.getAttribute(BrokerPlugin.BROKER_NAME);
												else
													errorBrokers+=(", "+(String)member.getAttribute(BrokerPlugin.BROKER_NAME));
													
											}
										}

										//Check errorBrokers
										if(errorBrokers.length() > 0)
										{
											// Level 2 notice listing every broker whose security
											// settings were copied so far.
											MgmtConsole.getMgmtConsole().notifyMessage(2, "The following brokers have "
												+"been modified to have the same security settings as the cluster: \n" + errorBrokers, true );
										}

										//If this is a delete case, we're still assigned as a broker member ... so go ahead and remove ourselves
										changed.add(cluster);			                


										// One batch store, then commit if transacted and refresh,
										// done once for each member.
										IConfigBean[] updatedMembers = (IConfigBean[])changed.toArray(new IConfigBean[changed.size()]);	                
										configServer.storeConfigElements( updatedMembers, null);
										//Commit changes if necessary
								        if(configServer.isTransacted())
								        	configServer.commit();
								        								        
								      // refresh content
										plugin.refresh();    
										
									}
								}
								else
								{
									
									// Path for members that are null or not active: the same
									// removal as above, without the second prompt.
									boolean delRes = false;
									if(members instanceof IAttributeList)
									{
										int pos = Integer.parseInt(viewName);
										delRes = ((IAttributeList)members).removeAttribute(pos) != null;
									}
									else if(members instanceof IAttributeMap)
									{
										delRes = ((IAttributeMap)members).removeAttribute(viewName) != null;
									}
									if(member != null) 
									{
										if (delRes)
										{
											//Test to see if the broker previously was the cluster of the broker being deleted, and if so, remove cluster setting
											IConfigBean brokerCluster = (IConfigBean)member.getAttribute(BrokerPlugin.REF_CLUSTER);
											if(brokerCluster == cluster)
											{
												member.removeAttribute(BrokerPlugin.REF_CLUSTER);
											}
											changed.add(member);
										}  
										
										// mark the modified member so it can be saved to config
										//set the broker security settings to match the clusters
										//enabled security but no authentication domain or authorizationPolicy
										if(member.getAttribute(BrokerPlugin.ENABLE_SECURITY).equals(Boolean.TRUE) &&
											(member.getAttribute(BrokerPlugin.AUTHENTICATION_DOMAIN_CONFIG_ELEMENT_REF) == null ||
											member.getAttribute(BrokerPlugin.AUTHORIZATION_POLICY_CONFIG_ELEMENT_REF) == null))
										{
											member.setAttribute(BrokerPlugin.AUTHENTICATION_DOMAIN_CONFIG_ELEMENT_REF, domain);
											member.setAttribute(BrokerPlugin.AUTHORIZATION_POLICY_CONFIG_ELEMENT_REF, policy);
											if(errorBrokers.length()==0)
												errorBrokers = (String)member.getAttribute(BrokerPlugin.BROKER_NAME);
											else
												errorBrokers+=(", "+(String)member.getAttribute(BrokerPlugin.BROKER_NAME));
												
										}
									}

									//Check errorBrokers
									if(errorBrokers.length() > 0)
									{
										MgmtConsole.getMgmtConsole().notifyMessage(2, "The following brokers have "
											+"been modified to have the same security settings as the cluster: \n" + errorBrokers, true );
									}

									//If this is a delete case, we're still assigned as a broker member ... so go ahead and remove ourselves
									changed.add(cluster);			                


									IConfigBean[] updatedMembers = (IConfigBean[])changed.toArray(new IConfigBean[changed.size()]);	                
									configServer.storeConfigElements( updatedMembers, null);
									//Commit changes if necessary
							        if(configServer.isTransacted())
							        	configServer.commit();
							        								        
							      // refresh content
									plugin.refresh();    						
								}
							}
						}
					}
					catch (Exception e )
					{
					    // Any failure, such as a bad view name or a store error, stops the loop,
					    // so members after it are not processed.
					    MgmtConsole.getMgmtConsole().notifyMessage(4, "Error while deleting cluster member.", e ,true );

					}

				}
			});
		}
	}


	//
	// Filter Visible elements by their view
	//
	class BrokerViewElementFilter implements IPluginFilter
	{
		 /**
		  * Plugin whose config version a broker must share to be offered.
		  */
		 private IConfigPlugin m_plugin;

	        public BrokerViewElementFilter( IConfigPlugin plugin )
	        {
	            this.m_plugin = plugin;
	        }

	        /**
	         * @see com.bradetec.ma.plugin.IPluginFilter#isPluginVisible(java.lang.Object, java.lang.Object)
	         */
	        public boolean isPluginVisible(	Object destination,	Object pluginData )
	        {
	        	// pluginData is expected to be a HashMap. The name comes from _FOLDER_NAME or, if
	        	// that is absent, from the element identity, and only its last path segment is
	        	// tested.
	        	try
		        {
					Map map = (HashMap)pluginData;
					String name = (String)map.get("_FOLDER_NAME");
					if(name == null)
					{
						name = ((IElementIdentity)map.get("_ELEMENT_IDENTITY")).getName();
					}
					
					name = name.substring(name.lastIndexOf('/') +1);
					// For example "/x/_Default" gives "_Default", which is hidden; any segment
					// starting with "_" is hidden.
					if(name.startsWith("_"))
						return false;
					
	        		String type = (String)map.get("TYPE");
	        		String version = (String)map.get("CONFIG_VERSION");
	        		
	        		// Untyped entries are shown only when they are folders, i.e. carry a
	        		// _FOLDER_NAME key.
	        		if(type == null)
	        		{
	        			if(!map.containsKey("_FOLDER_NAME"))
	        			{
	        				return false;
	        			}
	        			
						return true;
	        		}
	        		else if((!"MQ_BROKER".equals(type)))
		            {
	        			return false;
		            }
		            else if(!version.equals(m_plugin.getAttributes().getConfigVersion()))
		            {
		            	return false;
		            }
		            else
		            {
		            	String templateType = (String)map.get("TEMPLATE_TYPE");
	            		// Prototype (template) brokers are hidden; a missing TEMPLATE_TYPE counts
	            		// as not a prototype.
	            		if(templateType != null && templateType.equalsIgnoreCase("prototype"))
			            {
			            	return false;
			            }
			            	
		            }
	            }
	            catch ( Exception e )
	            {
	                // On any exception an error is shown and the code falls through to return
	                // true, so the element stays visible.
	                MgmtConsole.displayMessage(4, "Error filtering components.", e ,true );
	            }
	            return true;
	        }
	}
	

	//member data model
	class MembersContentPane extends ConfigBeanTableContentPane
	{
	    
		public MembersContentPane( IPlugin plugin )
	    {
		    super( plugin);	        
		}
		
		
	    public TableColumn[] getColumns()
	    {
	        // The Name column has no attribute and the IConfigBean class, so it renders the member
	        // bean itself; the other two show the broker's load-balancing flag and weight.
	        TableColumn[] cols = {
		
						new ConfigBeanTableColumn(0 , null, "Name", IConfigBean.class, 50),
						new ConfigBeanTableColumn(1, BrokerPlugin.LB_ENABLED, "Load Balancing", Boolean.class,25),
						new ConfigBeanTableColumn(2, BrokerPlugin.LB_WEIGHT, "Load Balancing Weight", Number.class, 25)};

	        cols[0].setCellRenderer( new MembersNameCellRenderer(getPlugin()) );
	        cols[1].setCellRenderer( YesNoTableCellRenderer.getInstance() );
	        
	        return cols;
	    }
	    
		
		protected ConfigBeanModel getRowModel(IPlugin plugin) 
		{
			// Rows come from the cluster bean's CLUSTER_MEMBERS collection, each typed by the
			// CLUSTER_MEMBERS_MEMBER attribute description.
			ConfigBeanModel clusterModel = ((ConfigBeanModel)((IConfigPlugin)plugin).getModel());
			IAttributeDescription childType = clusterModel.getType().getAttributeDescription(ClusterPlugin.CLUSTER_MEMBERS_MEMBER);

			Object obj = clusterModel.getData().getAttribute(ClusterPlugin.CLUSTER_MEMBERS);
    		ConfigBeanModel rowModel = null;
    		if(obj instanceof IAttributeList)
    		{
    			rowModel = new ConfigBeanModel((IAttributeList)obj,childType,ClusterPlugin.CLUSTER_MEMBERS.getLastComponent());
    		}
    		else if(obj instanceof IAttributeMap)
    		{
    			rowModel = new ConfigBeanModel((IAttributeMap)obj,childType,ClusterPlugin.CLUSTER_MEMBERS.getLastComponent());			
    		}
    		// Stays null when the collection is neither a list nor a map.
    		return rowModel;
		} 

		
		
	    public JComponent[] getMenuItems(int type)
	    {
	        IConfigPlugin plugin = (IConfigPlugin)getPlugin();
	        
	        // Type 5 gives go-to, type 4 gives delete, and other types return null, not an empty
	        // array as the plugin's own getMenuItems does.
	        switch(type) {
	            
	            case 5:
	            {
	            	GoToComponentAction targetAction = new GoToComponentAction();
	            	JMenuItem item = new JBasicMenuItem(new GoToConfigurationAction(plugin, targetAction ));
	            	// Go-to is enabled only for exactly one selected row whose bean is
	            	// identifiable.
	            	item.setEnabled( targetAction.isEnabled() && ((m_table.getSelectedRowCount() == 1) ));
	            	return new JComponent[] { item };
	            }
	            case 4:
	            {
	                return new JComponent[] { new JBasicMenuItem( new MemberDelAction( plugin, this   ) ) };
	            }
	            default:
	            {
	                return null;
	            }
	        }
	    }
	    

	    
	    /**
	     * Adds nothing to the base renderer; it exists as a named Name-column renderer.
	     */
	    public class MembersNameCellRenderer extends ConfigBeanTableCellRenderer
	    {
	        public MembersNameCellRenderer( IPlugin plugin )
	        {
	        	super(plugin);

	        }

		    public Component getTableCellRendererComponent(	JTable table,
															Object value,
															boolean isSelected,
															boolean hasFocus,
															int row,
															int column )
	        {
	       		return super.getTableCellRendererComponent(table, value , isSelected, hasFocus , row , column);
	        } 
	    }
	    
        /**
         * Jumps to the configuration of the selected member broker.
         */
        class GoToComponentAction extends BasicAction
        {
            public GoToComponentAction()
            {                
            }

            public void actionPerformed(ActionEvent evt)
            {
                JRowTable table = getTable();
                
                int selRow = table.getSelectedRow();

                IPluginContext context = getPlugin().getPluginContext();
                ConfigBeanModel rowModel = (ConfigBeanModel)((IModelTableModel)table.getModel()).getRowModel(selRow);

                IConfigBean rowBean = (IConfigBean)rowModel.getData();
                // The bean name is used as a path, and its last segment is cut off; for example
                // "/F/B1/_Default" becomes "/F/B1".
                String path = rowBean.getName();
                
                //need to strip off last part of path to get parent
                int index = path.lastIndexOf( "/");
                
                path = path.substring( 0, index);
                
                        
                // Opens the workspace at the broker's containing path.
                context.getWorkspace().goToConfiguration(path, true);
            }

            public boolean isEnabled()
            {
                JRowTable table = getTable();

                int selRow = table.getSelectedRow();
                
                // No valid selection gives a null row model and so a disabled action.
                ConfigBeanModel rowModel = (ConfigBeanModel)((IModelTableModel)table.getModel()).getRowModel(selRow);
                
                if ( rowModel == null)
                {
                    return false;
                }

                IConfigBean rowBean = (IConfigBean)rowModel.getData();

                return ( IdentityOnlyConfigBean.isIdentifiable(rowBean) );
            }
        }
	    
	}


	/**
	 * Overridden to add no annotation menu entries.
	 */
	protected void addAnnotationMenu(List list)
	{

	}
}
