/*
 * Shows a broker's runtime details in a property sheet: a general section with the replication
 * state, a Broker tab of read-only labels and a disabled security checkbox, and a Metrics tab.
 * initUI builds the components and initForm binds each one to a named model aspect through an
 * adapter. The broker labels and checkbox are only created inside createBrokerPanel, which initUI
 * calls, so initUI has to run before initForm for initBrokerAdapters to get real components. The
 * replication state is held in the model as an integer, and a nested converter turns it into
 * display text. Broker label values that are null are shown as "n/a".
 */
package com.bradetec.mq.gui.runtime;

import com.bradetec.ma.gui.runtime.ComponentPropSheet;
import com.bradetec.ma.gui.runtime.JMetricsPanel;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.ResourceManager;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.ViewValueConversionException;
import modelobjects.framework.ViewValueConverter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.swing.JLabelAdapter;

public class BrokerRuntimePropertySheet extends ComponentPropSheet 
{
    /**
     * Created when the sheet is constructed, because both addFieldsToGeneralPanel and initForm use
     * this same field.
     */
    protected JTextField m_replicationState = new JTextField();

	protected JLabel m_brokerName;
	protected JLabel m_routingNodeName;
	protected JLabel m_clusterName;
	protected JCheckBox m_securityEnabled;
	/**
	 * The metrics panel takes part in both phases: initUI builds its components and initForm binds
	 * them, each time with this sheet passed in.
	 */
	protected JMetricsPanel m_metrics= new JMetricsPanel();

	public BrokerRuntimePropertySheet(JMAFrame parent)
	{
  		super(parent, "runtime.broker");
	}
	
	/**
	 * Called to create and initialize the UI for the models supported by the property sheet.
	 * This includes places such as tab panels, the general panel and the config panels.
	 */
    public void initUI() throws Exception
	{
		// The superclass builds the general panel and the tab container first;
		// addFieldsToGeneralPanel and addTabPanel depend on them.
		super.initUI();

		// initialize any extra stuff for the UI
		m_metrics.initUI(this);
		
        addFieldsToGeneralPanel();
		// Tabs show in the order they are added, Broker and then Metrics, and each content panel
		// is wrapped before it is added.
		addTabPanel(ResourceManager.getString(getClass(), "BrokerRuntimePropertySheet.BrokerTabTitle"), JPartitionPanel.wrap(createBrokerPanel()));
		addTabPanel(ResourceManager.getString(getClass(), "BrokerRuntimePropertySheet.MetricsTabTitle"), JPartitionPanel.wrap(m_metrics));
	}

  	/**
	 * Called to init the content of the model aspects that could be used in the property sheet using a binder.
	 */	
	public void initForm() throws Exception
	{
	    super.initForm();
		
		// initialize any extra stuff for the view
		m_metrics.initForm(this);

        // The converter lets the text field show a label such as "Active (Replicating)" where the
        // model holds an integer such as 3.
        createJTextFieldAdapter("ReplicationState", m_replicationState, new ReplicationStateToStringConverter());
		
		// Must follow super.initForm(), because the label adapters need the edit form's
		// ModelEditMediator.
		initBrokerAdapters();
	}
	
    private void addFieldsToGeneralPanel() 
    {
        JPartitionPanel generalPanel = new JPartitionPanel("Replication State");
 
	    generalPanel.addRow("Replication State", m_replicationState);
	            
        // Nests the titled replication section inside the general panel that the base sheet
        // provides.
        getGeneralPanel().add(generalPanel);
    }
	
	/**
	 * Returns the UI component
	 */
   	protected JPanel createBrokerPanel()
   	{
		JPartitionPanel configPanel = new JPartitionPanel(false, "p,r", "");
		m_brokerName = new  JLabel();
		configPanel.addRow(ResourceManager.getString(getClass(), "BrokerRuntimePropertySheet.BrokerName"), m_brokerName);

		m_routingNodeName = new JLabel(); 
		configPanel.addRow(ResourceManager.getString(getClass(), "BrokerRuntimePropertySheet.RoutingNodeName"), m_routingNodeName);

		m_clusterName = new JLabel();
		configPanel.addRow(ResourceManager.getString(getClass(), "BrokerRuntimePropertySheet.ClusterName"),m_clusterName);

		m_securityEnabled= new JCheckBox();
		// Disabled so the checkbox displays the broker's security setting without letting the user
		// toggle it.
		m_securityEnabled.setEnabled(false);
		configPanel.addRow(ResourceManager.getString(getClass(), "BrokerRuntimePropertySheet.SecurityEnabled"), m_securityEnabled);
		
		return configPanel;
   	}
   	
   	
	/**
	 * Link all model and view components
	 */
	public void initBrokerAdapters()
	{
		// No view converter is passed; the subclass only swaps null for "n/a" before the value
		// reaches the label.
		new LocalLabelAdapter(ModelAspectId.forName("BrokerName"), m_brokerName, null, getEditForm().getModelEditMediator());
		new LocalLabelAdapter(ModelAspectId.forName("RoutingNodeName"),m_routingNodeName, null, getEditForm().getModelEditMediator());
		new LocalLabelAdapter(ModelAspectId.forName("ClusterName"),m_clusterName, null, getEditForm().getModelEditMediator());
		// The checkbox is bound through the base sheet's helper, whereas the labels use
		// LocalLabelAdapter so that empty values still show text.
		createJCheckBoxAdapter("SecurityEnabled", m_securityEnabled, null);
	}

    /**
   	 * Initializes this page with details.
   	 */
   	protected void maInitialize()
   	{
   	    // Only delegates; nothing broker-specific happens at initialization.
   	    super.maInitialize();
   	}
    
    /** 
    * modified label adapter which shows "n/a" if label value is null 
    *
    */        
    public class LocalLabelAdapter extends JLabelAdapter
    {
        public LocalLabelAdapter(ModelAspectId modelAspectId, JLabel viewComponent, ViewValueConverter viewValueConverter, ModelEditMediator modelEditMediator)
        {
            super(modelAspectId, viewComponent, viewValueConverter, modelEditMediator);
        }
        
        protected void setViewAspectValue(Object viewAspectValue) throws IllegalArgumentException
        {
            // Replacing null here means a missing model value shows "n/a" and does not leave the
            // label blank.
            if (viewAspectValue == null)
            {
                viewAspectValue = NOT_AVAILABLE;
            }                        
            
            super.setViewAspectValue(viewAspectValue);        
        }
        
        /**
         * String values take their own path, so the same null substitution is repeated here.
         */
        protected void setViewAspectStringValue(String viewStringValue) throws IllegalArgumentException
        {
            if (viewStringValue == null)
            {
                viewStringValue = NOT_AVAILABLE;
            }                        
            
            super.setViewAspectStringValue(viewStringValue);        
        }
                   
        private String NOT_AVAILABLE = "n/a";
    }    

    class ReplicationStateToStringConverter implements ViewValueConverter
    {
        /**
         * Each array index is the integer model value for that state, so reordering these entries
         * changes both conversion directions.
         */
        private String [] STATE_STRING_TEXT = {"Starting",
                                               "Waiting",
                                               "Standalone (No Replication)",
                                               "Active (Replicating)",
                                               "Standby (Replicating)",
                                               "Synchronizing with Standby",
                                               "Synchronizing with Active"}; 

        public ReplicationStateToStringConverter()
        {
        }

        // viewValueToModel, converts a view value (string to the int 
        // representing the broker state)
        
        public Object viewValueToModel(Object viewValue) throws ViewValueConversionException
        {
            // Anything that is not a String skips the search and ends in the exception below.
            if (viewValue instanceof String)
            {
                try
                {
                    // A linear search returns the index of the first exact match, for example
                    // "Standby (Replicating)" gives 4. A string that matches nothing also leaves
                    // the loop and reaches the exception below.
                    for (int i = 0; i < STATE_STRING_TEXT.length; i++)
                    {                
                        if (STATE_STRING_TEXT[i].equals(viewValue))
                        {
                            return new Integer(i);
                        }                            
                    }
                }
                catch (Exception e)
                {
                    // Any failure during matching is wrapped so the caller sees only
                    // ViewValueConversionException.
                    throw new ViewValueConversionException(e.getMessage(), e);
                }
            }
            
            throw new ViewValueConversionException("expected a string");
        }
        
        // modelValueToView, converts a int representing the broker state to
        // a state string
        
        public Object modelValueToView(Object modelValue) throws ViewValueConversionException
        {
            if (modelValue instanceof Integer)
            {
                try
                {   
                    String result = null;
                    int value = ((Integer) modelValue).intValue();                    
                    // Only values 0 to 6 map to array entries. For example 5 gives "Synchronizing
                    // with Standby", while 7 or -1 gives "Unknown", which is not in the array and
                    // so cannot be converted back.
                    switch (value)
                    {
                    case 0:
                        result = STATE_STRING_TEXT[0];
                        break;
                    case 1:
                        result = STATE_STRING_TEXT[ 1];
                        break;
                    case 2:
                        result = STATE_STRING_TEXT[ 2];
                        break;
                    case 3:
                        result = STATE_STRING_TEXT[ 3];
                        break;
                    case 4:
                        result = STATE_STRING_TEXT[ 4];
                        break;
                    case 5:
                        result = STATE_STRING_TEXT[ 5];
                        break;
                    case 6:
                        result = STATE_STRING_TEXT[ 6];
                        break;    
                    default:
                        result = "Unknown";                           
                    }
                    
                    return result;
                }
                catch (Exception e)
                {
                    throw new ViewValueConversionException(e.getMessage(), e);
                }   
            }
            
            throw new ViewValueConversionException("expected an integer");
        }
        
        /**
         * Offers no fixed list of view strings.
         */
        public String [] getViewStringValues()
        {
            return null;
        }
                
        public boolean isViewValueToModelSupported()
        {
            return true;
        }
        
        /**
         * The model side is Integer and the view side is String, which matches the casts in the
         * two conversion methods.
         */
        public Class getModelClass()
        {
            return Integer.class;
        }
        
        public Class getViewClass()
        {
            return String.class;
        }
    }
  
}
