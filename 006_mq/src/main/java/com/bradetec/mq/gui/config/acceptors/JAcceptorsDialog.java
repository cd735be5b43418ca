/*
 * Edits a broker's acceptor settings in a two-tab dialog: General picks the default primary and
 * interbroker acceptors and holds a routing URL, and HTTP holds thread-count and timeout fields.
 * initForm binds model attributes to the text fields that the panel builders called from initUI
 * create, so those builders must run first or the bindings get null fields. Each default-acceptor
 * field is driven by an adapter that keeps the chosen acceptor's URL and resolves it to the
 * matching bean in the model's acceptors list, read while holding the config server's monitor.
 * Browse buttons open a chooser that updates these adapters, and the clear button copies the
 * primary's URL into the interbroker.
 */
package com.bradetec.mq.gui.config.acceptors;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.JBrowseButton;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.mq.gui.config.BrokerPlugin;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.util.ConfigHelper;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import modelobjects.framework.EditRule;
import modelobjects.framework.IntToStringConverter;
import modelobjects.framework.LongToStringConverter;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.swing.JTextFieldAdapter;

/**
 * This class provides property sheet for Acceptors plugin.
 */
public class JAcceptorsDialog extends JConfigTabbedDialog
{
    // GUI components 
    JTextField                              m_minThread;
    /**
     * The HTTP fields stay null until makeHttpThreadsPanel and makeHttpTimeoutPanel create them.
     */
    JTextField                              m_maxThread;
    
    /**
     * Timeouts are shown with an "ms" unit and parsed as long values in initForm.
     */
    JTextField                              m_clientIdleTimeout; 
    JTextField                              m_clientReadTimeout;
    JTextField                              m_brokerReadTimeout; 
    
	/**
	 * Created at declaration because makeGeneralPanel wraps these fields in adapters and adds them
	 * to rows.
	 */
	JTextField								m_defaultPrimary = new JTextField();
	JTextField								m_defaultInterbroker = new JTextField();
	/**
	 * Its ClearInterbrokerAction does not empty the field; it sets the interbroker to the
	 * primary's URL.
	 */
	JButton									m_clearInterbroker = new JButton();
	/**
	 * This initial button is replaced by a JBrowseButton in makeGeneralPanel; only the replacement
	 * is shown and disabled.
	 */
	JButton									m_btnInterbroker = new JButton();

    /**
     * Bound in initForm with no converter, so the attribute is edited as plain text.
     */
    JTextField                  			m_defaultRoutingUrl = new JTextField();
    
    // ViewAspectAdapters for editing model objects
    JDefaultAcceptorViewAspectAdapter   m_vaaPrimary;
    /**
     * These adapters, not the text fields, hold the selected acceptor for each default; both are
     * created in makeGeneralPanel.
     */
    JDefaultAcceptorViewAspectAdapter   m_vaaInterbroker; 

    /**
     * Constructor
     * @param parent - parent component
     * @param type - configuration bean type description
	 */
    public JAcceptorsDialog(JMAFrame parent, IAttributeDescription type)
    {
        super(parent, "broker.acceptors", type);
    } 

    /**
     * @see com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog#initUI()
     */
    public void initUI() throws Exception
    {
    	// create tabs
        addTabPanel("General", JPartitionPanel.wrap(makeGeneralPanel()));
        // Tabs appear in the order added: General first, then HTTP.
        addTabPanel("HTTP", JPartitionPanel.wrap(makeHttpPanel()));
    } 

    /**
     * @see com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog#initForm()
     */
    public void initForm() throws Exception
    {         
        // Each call binds one acceptors attribute to a text field; the converter turns the typed
        // text into an int and back.
        createJTextFieldAdapter(AcceptorsPlugin.HTTP_THREAD_MIN, m_minThread, 
               new IntToStringConverter());
        createJTextFieldAdapter(AcceptorsPlugin.HTTP_THREAD_MAX, m_maxThread, 
               new IntToStringConverter());
        
        createJTextFieldAdapter(AcceptorsPlugin.HTTP_CLIENT_IDLE, m_clientIdleTimeout, 
               new LongToStringConverter());  
        createJTextFieldAdapter(AcceptorsPlugin.HTTP_CLIENT_READ, m_clientReadTimeout, 
               new LongToStringConverter());  
        createJTextFieldAdapter(AcceptorsPlugin.HTTP_BROKER_READ, m_brokerReadTimeout, 
               new LongToStringConverter());  

        // A null converter leaves the routing URL as a string.
        createJTextFieldAdapter(AcceptorsPlugin.DEFAULT_ROUTING_URL, m_defaultRoutingUrl, null);  
    }

    /**
     * Makes general panel.
     * @return panel.
     */
    private JPanel makeGeneralPanel()
    {
		// The aspect id is built from the attribute path's string form; DefaultAcceptorAction
		// builds the same id to look up the primary adapter from the mediator.
		m_vaaPrimary = new JDefaultAcceptorViewAspectAdapter(ModelAspectId.forName(AcceptorsPlugin.DEFAULT_PRIMARY.toString()),
															 m_defaultPrimary,
															 getMediator());
		m_vaaInterbroker = new JDefaultAcceptorViewAspectAdapter(ModelAspectId.forName(AcceptorsPlugin.DEFAULT_INTERBROKER.toString()),
																 m_defaultInterbroker,
																 getMediator());

		// The interbroker adapter must exist before this action is built, since the action keeps
		// the reference it is given.
		m_clearInterbroker.setAction(new ClearInterbrokerAction( m_vaaInterbroker ));
		
		// main panel
		JPartitionPanel panel = new JPartitionPanel(true, "p,r", null);

		// defaults
		JPartitionPanel panelDefault = new JPartitionPanel("Defaults");		
		// Kept in a field so it can be disabled below; the primary browse button is local because
		// it stays enabled.
		m_btnInterbroker = new JBrowseButton(new DefaultAcceptorAction(
														   getPlugin(),
														   m_vaaInterbroker,
														   "broker.acceptors.interbroker.chooser",
														   "broker.acceptor.interbroker.choose"));

		JButton btnPrimarybroker = new JBrowseButton(new DefaultAcceptorAction(
														   getPlugin(),
														   m_vaaPrimary,
														   "broker.acceptors.default.chooser",
														   "broker.acceptor.default.choose"));

		panelDefault.addRow(getResourceLabel(AcceptorsPlugin.DEFAULT_PRIMARY, "acceptor.default.primary"),
							new JComponent[]{m_defaultPrimary, btnPrimarybroker});

		panelDefault.addRow(getResourceLabel(AcceptorsPlugin.DEFAULT_INTERBROKER, "acceptor.default.interbroker"),
							new JComponent[]{m_defaultInterbroker, m_btnInterbroker});

		// A row without a label that holds an empty panel ahead of the clear button.
		panelDefault.addRow((String)null,
					JPartitionPanel.merge("r,p", false, 0,0,0,
								new JComponent[]{new JPanel(), m_clearInterbroker}));

		panelDefault.addRow(getResourceLabel(AcceptorsPlugin.DEFAULT_ROUTING_URL, AcceptorsPlugin.RES_DEF_ROUTE_URL),
							m_defaultRoutingUrl, null);
		
		panel.add(panelDefault); 

		// disable any interbroker elements if not a cluster
		if (isCluster() == false)
		{
			// Outside a cluster, or when the cluster lookup fails, the interbroker becomes
			// read-only and both of its buttons are disabled.
			m_vaaInterbroker.setEditRule(EditRule.NEVER);
			m_clearInterbroker.setEnabled(false);
			m_btnInterbroker.setEnabled(false);
		}
		
		return panel;
    }
    
    /**
     * Creates HTTP panel.
     * @return http panel.
     */
    private JPanel makeHttpPanel()
    {
        // Holds the threads panel, the timeouts panel and a trailing empty panel.
        JPartitionPanel panel = new JPartitionPanel(true, "p,p,r", null, 0, 0, 0);
    
        panel.add(makeHttpThreadsPanel());
        panel.add(makeHttpTimeoutPanel());
        
        panel.add(new JPanel());
        return panel;
    }
    
    /**
     * Creates HTTP threads panel.
     * @return http threads panel.
     */
    private JPanel makeHttpThreadsPanel()
    {
        // Created here rather than at declaration, so initForm can only bind them after this
        // method has run.
        m_minThread = new JTextField();
        m_maxThread = new JTextField();
        
        JPartitionPanel panel = new JPartitionPanel("Threads");
        
        panel.addRow(getResourceLabel(AcceptorsPlugin.HTTP_THREAD_MIN, 
        	"acceptor.http.thread_min"), 
        	m_minThread, null);
        panel.addRow(getResourceLabel(AcceptorsPlugin.HTTP_THREAD_MAX, 
        	"acceptor.http.thread_max"), 
        	m_maxThread, null);
        return panel;
    }
    
    /**
     * Creates HTTP timeout panel.
     * @return http timeout panel.
     */
    private JPanel makeHttpTimeoutPanel() 
    {
        m_clientIdleTimeout = new JTextField();
        m_clientReadTimeout = new JTextField();
        m_brokerReadTimeout = new JTextField();
        
        JPartitionPanel panel = new JPartitionPanel("Timeouts");
        
        panel.addRow(getResourceLabel(AcceptorsPlugin.HTTP_CLIENT_IDLE, 
        	"acceptor.http.client_idle"), 
        	m_clientIdleTimeout, "ms");
        panel.addRow(getResourceLabel(AcceptorsPlugin.HTTP_CLIENT_READ, 
        	"acceptor.http.client_read"), 
        	m_clientReadTimeout, "ms");
        panel.addRow(getResourceLabel(AcceptorsPlugin.HTTP_BROKER_READ, 
        	"acceptor.http.broker_read"), 
        	m_brokerReadTimeout, "ms");
        return panel;
    }
 
    /**
     * Search through the acceptors to find the one specified by value at sub-path
     */
    private IConfigBean findAcceptorEntry( IConfigPath path, String value )
    {
    	// Returns the first acceptor whose attribute at path equals value, or null if none
    	// matches; the loop stops as soon as res is set.
    	IConfigBean res = null;

		IConfigBean data = (IConfigBean)((ConfigBeanModel)getModel()).getData();

		// Holds the config server's monitor while walking the acceptors, the same lock
		// DefaultAcceptorAction takes when listing them.
		synchronized(data.getConfigServer())
		{
			Object acceptors = data.getAttribute(AcceptorsPlugin.ACCEPTORS);
			Iterator i = ConfigHelper.getAttributeIterator(acceptors);

			while(res == null && i.hasNext())
			{
				IConfigBean acceptor = (IConfigBean)ConfigHelper.getNextAttribute(acceptors, i);
				// Entries that come back null are skipped instead of ending the search.
				if(acceptor == null) continue;

				Object entryValue = acceptor.getAttribute(path);
				// value must be non-null here; findBean ensures this before calling.
				if(entryValue != null && value.equals(entryValue))
				{
					res = acceptor;
				}
			}
		}

    	return res;
    }

    /**
     * Determines whether this broker is a member of a cluster
     * @return true if the broker references a cluster
     */
    private boolean isCluster()
    {
    	boolean res = false;

		try
		{
	    	// The parent plugin's model data is the broker bean; the broker counts as clustered
	    	// when its cluster reference attribute is non-null.
	    	IPlugin parent = (IPlugin)((AbstractGUIPlugin)getPlugin()).getParent();

			IConfigBean broker = (IConfigBean)((ConfigBeanModel)parent.getModel()).getData();

			res = (broker.getAttribute(BrokerPlugin.REF_CLUSTER) != null);
		}
        catch (Exception e)
        {
            // Any failure in the lookup is reported to the console and res stays false.
            MgmtConsole.getMgmtConsole().notifyMessage(
                4,
                e.toString(),
                e,
                false
            );
        }

    	return res;
    }

	class ClearInterbrokerAction extends BasicGuiAction
	{
		private JDefaultAcceptorViewAspectAdapter	m_adapter;

		public ClearInterbrokerAction(JDefaultAcceptorViewAspectAdapter adapter)
		{
			super("broker.acceptor.interbroker.clear");
			m_adapter = adapter;
		}

		public void actionPerformed(ActionEvent evt)
        {
            // Copies the primary's current URL; if that URL matches no acceptor, setUrl throws
            // IllegalArgumentException.
            m_adapter.setUrl(m_vaaPrimary.getUrl());
		}
	}

	 /**
	  * The action that lets the user choose a default acceptor
	  */
	class DefaultAcceptorAction extends BasicPluginAction
	{
		private JDefaultAcceptorViewAspectAdapter	m_adapter;
    	/**
    	 * Title key handed to the chooser dialog; the button caption goes to the superclass.
    	 */
    	private String      title = "";

        public DefaultAcceptorAction( IPlugin plugin, JDefaultAcceptorViewAspectAdapter adapter,
        							  String dlgTitle, String btnCaption)
        {
             super(plugin, btnCaption);
             title = dlgTitle;
             m_adapter = adapter;
        }

        public void actionPerformed(ActionEvent evt)
        {
    		// The superclass handling runs before the chooser is prepared.
    		super.actionPerformed(evt);

    		try
			{
				// get the list of available acceptors

				ArrayList names = new ArrayList();

				// Collects a [name, url] pair for every non-null acceptor, in list order, as the
				// chooser's rows.
				ConfigBeanModel model = (ConfigBeanModel)JAcceptorsDialog.this.getModel();
				IConfigBean data = (IConfigBean)model.getData();

				synchronized(data.getConfigServer())
				{
					Object acceptors = model.getData().getAttribute(AcceptorsPlugin.ACCEPTORS);
					Iterator i = ConfigHelper.getAttributeIterator(acceptors);

					while(i.hasNext())
					{
						IConfigBean bean = (IConfigBean)ConfigHelper.getNextAttribute(acceptors, i);
						if(bean == null) continue;

						String aRow[] = new String[2];
						aRow[0] = (String)bean.getAttribute(AcceptorsPlugin.ACCEPTOR_NAME);
						aRow[1] = (String)bean.getAttribute(AcceptorsPlugin.ACCEPTOR_URL);

						names.add(aRow);
					}
				}

				// Captured before the chooser opens, so later comparisons use the selection as it
				// was; this is "" when nothing is selected.
				final String selUrl = m_adapter.getUrl();

				final JAcceptorChooserDialog dlg = new JAcceptorChooserDialog(JAcceptorsDialog.this, names, selUrl,title);

				// Showing is deferred to the event queue, and the result is read after setVisible
				// returns.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						dlg.setVisible( true );

						// Only a close command of 0 with a URL different from the one at open time
						// changes anything; picking the same acceptor again is a no-op.
						if( dlg.getCloseCommand() == 0 &&
							m_adapter != null &&
							selUrl.equals(dlg.getSelectedAcceptorUrl()) == false)
						{
							m_adapter.setUrl(dlg.getSelectedAcceptorUrl());

							// when the primary changes, move the interbroker along if it matched the old primary

							ModelAspectId id = ModelAspectId.forName(AcceptorsPlugin.DEFAULT_PRIMARY.toString());
							// True only for the primary's browse button, since only m_vaaPrimary
							// is registered under the DEFAULT_PRIMARY id. Example: primary and
							// interbroker both at URL A; choosing B moves both to B. If the
							// interbroker was at C, it stays at C.
							if (m_adapter.equals(JAcceptorsDialog.this.getMediator().getViewAspectAdapter(id)))
							{
								String ibUrl = m_vaaInterbroker.getUrl();

								if (ibUrl != null && selUrl.equals(ibUrl))
								{
									m_vaaInterbroker.setUrl(dlg.getSelectedAcceptorUrl());
								}
							}
						}
					}
				});
			}
			catch (Exception ex)
			{
				// Covers failures while listing acceptors or building the chooser; the user sees a
				// fixed message.
				MgmtConsole.getMgmtConsole().notifyMessage(
					4,
					"Unable to set default acceptor.",
					ex,
					true
				);
			}
        }
	}

	/**
	 * A viewAspectAdapter for entering a "default" acceptor attribute
	 */
	class JDefaultAcceptorViewAspectAdapter extends JTextFieldAdapter
	{
		/**
		 * The only record of the selection; the text field shows the acceptor's name and the
		 * tooltip shows this URL.
		 */
		private String   m_url;

		/**
		 * Uses the Text field for selection, but prevents further editing.
		 */
		public JDefaultAcceptorViewAspectAdapter(ModelAspectId modelAspectId,
												 JTextField viewComponent,
												 ModelEditMediator modelEditMediator)
		{
			// EditRule.NEVER keeps the user from typing; the value changes only through setUrl,
			// clearUrl or the mediator setting a bean.
			super(modelAspectId, viewComponent, EditRule.NEVER, null, modelEditMediator, false);
		}

		/**
		 * override this to return our ConfigBean, not just a string
		 * @see modelobjects.framework.swing.JTextFieldAdapter#getViewAspectValue()
		 */
		public Object getViewAspectValue() throws IllegalArgumentException
		{
			// look at our current url and find the appropriate bean
			IConfigBean bean = null;
			// No URL means no selection and yields null; a URL that no longer matches any
			// acceptor, for example after it was removed or its URL edited, throws instead.
			if (m_url != null)
			{
				bean = findBean(AcceptorsPlugin.ACCEPTOR_URL, m_url);
				if (bean == null)
				{
					throw new IllegalArgumentException("Could not find bean");
				}
			}
			return bean;
		}

		/**
		 * @see modelobjects.framework.swing.JTextFieldAdapter#getViewAspectStringValue()
		 */
		public String getViewAspectStringValue()
		{
			// a bean is selected; display it with its name
			return ((IConfigBean)getViewAspectValue()).getName();

		}


		/**
		 * The value is assumed to be an IConfigBean.
		 * @param viewAspectValue the object to set in the view
		 * @exception IllegalArgumentException if viewAspectValue is not of the correct type
		 * @see modelobjects.framework.swing.AbstractViewAspectAdapter#setViewAspectValue(java.lang.Object)
		 */
		protected void setViewAspectValue(Object viewAspectValue) throws IllegalArgumentException
		{
			String name;

			// Null clears both the stored URL and the shown text.
			if(viewAspectValue == null)
			{
				m_url = null;
				((JTextField)getViewComponent()).setText("");
			}
			else if(viewAspectValue instanceof IConfigBean)
			{
				IConfigBean bean = (IConfigBean)viewAspectValue;
				// The name goes into the field and the URL into m_url and the tooltip, so what the
				// user sees and what is stored are different attributes.
				name = (String)bean.getAttribute(AcceptorsPlugin.ACCEPTOR_NAME);
				m_url = (String)bean.getAttribute(AcceptorsPlugin.ACCEPTOR_URL);

				((JTextField)getViewComponent()).setText(name);
			    ((JTextField)getViewComponent()).setToolTipText( m_url );

			}
			else
			{
				// Anything other than null or a bean is rejected with the aspect name and the
				// received class.
				throw new IllegalArgumentException(getModelAspectId().getName() +
					" : invalid format - expecting IConfigBean, got " + viewAspectValue.getClass().getName());
			}
		}

		/**
		 * Do not allow a field value to set directly
		 * @see modelobjects.framework.swing.JTextFieldAdapter#setViewAspectStringValue(java.lang.String)
		 */
		protected void setViewAspectStringValue(String viewStringValue) throws IllegalArgumentException
		{
			// Strings are refused because the field shows a name, not the URL used to find the
			// bean.
			throw new IllegalArgumentException("Can't set a string on " + getModelAspectId().getName());
		}

		/**
		 * Returns the current url
		 * @return the url of the selected acceptor, or an empty string on failure
		 */
		public String getUrl()
		{
			// Stays "" on failure; when nothing is selected the bean is null, the attribute read
			// throws, and that exception is reported before "" is returned.
			String url = "";

			try
			{
				IConfigBean bean = (IConfigBean)getViewAspectValue();
				url = (String)bean.getAttribute(AcceptorsPlugin.ACCEPTOR_URL);
			}
			catch (Exception ex)
			{
				MgmtConsole.getMgmtConsole().notifyMessage(
					4,
					ex.toString(),
					ex,
					false
				);
			}

			return url;
		}

		/**
		 * Set the url
		 * @param url the url of the acceptor to select
		 */
		public void setUrl(String url) throws IllegalArgumentException
		{
			// set the url, and look for the bean to display
			IConfigBean bean = findBean(AcceptorsPlugin.ACCEPTOR_URL, url);
			// Only a URL that matches an existing acceptor is accepted; an unknown, null or empty
			// URL throws and leaves the current selection unchanged.
			if (bean != null)
			{
				setViewAspectValue( bean );
			}
			else
			{
				throw new IllegalArgumentException("Could not find bean for url: " + url);
			}
		}

		/**
		 * Clears the current acceptor url
		 */
		public void clearUrl()
		{
			// Clears the selection and the displayed name by passing null to setViewAspectValue.
			setViewAspectValue(null);
		}

		/**
		 * Search through the acceptors to find the first one specified by value at sub-path
		 * @return the bean found, or null if not found.
		 */
		protected IConfigBean findBean( IConfigPath path, String value )
		{
			// Null or empty values return null without searching, which also keeps
			// findAcceptorEntry from calling equals on a null value.
			if(value != null && value.length() > 0)
			{
				return findAcceptorEntry(path, value);
			}
			return null;

		}
	}
}
