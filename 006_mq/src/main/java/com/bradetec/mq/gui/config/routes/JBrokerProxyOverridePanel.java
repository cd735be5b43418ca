/*
 * Lets a route override the broker's proxy URL, user name and password. Each field shows the text
 * "[Broker Defined Proxy Value]" to mean no override. The adapters report that text to the model
 * as an empty string, and they show it when the model value is null. The user name and password
 * adapters depend on the URL field: while it shows the placeholder they show it too, and each edit
 * to it fires their change events. initGui takes aspect ids, labels and the mediator from the
 * parent dialog's edit form. validateValues checks how placeholders and blanks combine, and the
 * Reset button puts all three fields back to the placeholder.
 */
package com.bradetec.mq.gui.config.routes;

import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.mx.config.ConfigServiceException;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.ViewValueConverter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.model.ModelValidationException;
import modelobjects.framework.swing.JTextFieldAdapter;

public class JBrokerProxyOverridePanel extends JPartitionPanel 
{
	//Default Values
    private String DEFAULT_VAL 				= "[Broker Defined Proxy Value]";
    
	/**
	 * All three fields start with the placeholder, which validateValues treats as "not changed".
	 */
	JTextField      m_proxyUrl  				= new JTextField(DEFAULT_VAL);
    JTextField      m_proxyUserName     		= new JTextField(DEFAULT_VAL);
    JPasswordField  m_proxyPassword  			= new JPasswordField(DEFAULT_VAL);
	JButton         m_btnReset 					= new JButton();
	
	JConfigDialog	m_dlgParent					= null;
	
	
	//Constructor
	public JBrokerProxyOverridePanel (JConfigDialog dlgParent)
	{
		super("Broker Proxy Override");
		m_dlgParent = dlgParent;
	}
	
	public void initGui()
	{
		// The URL adapter is the independent one; the other two read the text of m_proxyUrl.
		new JBrokerProxyFieldAdapter(
				m_dlgParent.getModelAspectId(DefinitionsPlugin.PROXY_URL),
				m_proxyUrl,
				EditRule.ALWAYS,
				(ViewValueConverter) null,
				m_dlgParent.getEditForm().getModelEditMediator(),
				DEFAULT_VAL);
		
        // m_proxyUrl is passed as the dependent component, so the user name follows the URL
        // field's placeholder state.
        new JDependentBrokerProxyFieldAdapter(
				m_dlgParent.getModelAspectId(DefinitionsPlugin.PROXY_USER_NAME),
				m_proxyUserName,
				m_proxyUrl,
				EditRule.ALWAYS,
				(ViewValueConverter)null,
				m_dlgParent.getEditForm().getModelEditMediator(),
				DEFAULT_VAL);
		
        // JPasswordField is a JTextField, so the password fits the same dependent adapter.
        new JDependentBrokerProxyFieldAdapter(
				m_dlgParent.getModelAspectId(DefinitionsPlugin.PROXY_PASSWORD),
				m_proxyPassword,
				m_proxyUrl,
				EditRule.ALWAYS,
				(ViewValueConverter)null,
				m_dlgParent.getEditForm().getModelEditMediator(),
				DEFAULT_VAL);
        
		//Assign the action to the reset button
		m_btnReset.setAction(new ResetAction());
		
		// row 1: proxy url
        addRow(
        		m_dlgParent.getResourceLabel(DefinitionsPlugin.PROXY_URL, "MQ_BROKER.BROKER_TUNNELING_PARAMETERS.TUNNELING_PROXY_URL"), 
                m_proxyUrl);

        // row 2: proxy username
		addRow(	
				m_dlgParent.getResourceLabel(DefinitionsPlugin.PROXY_USER_NAME, "MQ_BROKER.BROKER_TUNNELING_PARAMETERS.PROXY_USER_NAME"), 
				m_proxyUserName);
		
		// row 3: proxyPassword
		addRow(	
				m_dlgParent.getResourceLabel(DefinitionsPlugin.PROXY_PASSWORD, "MQ_BROKER.BROKER_TUNNELING_PARAMETERS.PROXY_PASSWORD"), 
				m_proxyPassword);
		
        // row 4 :  add reset button
		addRow(
				(String)null, 
				JPartitionPanel.merge("r,p", false, 0,0,0, new JComponent[] {
						new JPanel(),
						m_btnReset}));

	}
	
	/**
	 * Exact text comparisons decide the outcome. All three fields still showing the placeholder
	 * pass with no checks. A URL placeholder combined with a blank user name or password fails. A
	 * blank URL always fails. A custom URL with a blank user name or password passes.
	 */
	public void validateValues() throws ModelValidationException
	{
		try
		{ 
			//Check to see if the values have been changed through the GUI
			//if no change occured, don't bother validating
			if (m_proxyUrl.getText().compareTo(DEFAULT_VAL) == 0 &&
				m_proxyUserName.getText().compareTo(DEFAULT_VAL) == 0 &&
				m_proxyPassword.getText().compareTo(DEFAULT_VAL) == 0)
				return;
			
			//If the proxy URL is left at its default and the user or password is blank, throw exception
			if ( (m_proxyUrl.getText().compareTo(DEFAULT_VAL) == 0 ) && 
				 (m_proxyUserName.getText().compareTo("") == 0 || m_proxyPassword.getText().compareTo("") == 0))
					throw new ModelValidationException(new ConfigServiceException(
										"Blank Username and Password values are only supported when the Proxy URL is overridden."));
			
			//A blank Proxy URL is not allowed
			if (m_proxyUrl.getText().compareTo("") == 0)
				throw new ModelValidationException(new ConfigServiceException(
										"Blank Proxy URL values are not supported."));
		}
		catch (ModelValidationException mve)
		{
			// A validation failure is rethrown as it is, so its message reaches the caller without
			// being wrapped as a generic error.
			throw mve;
		}
        catch (Exception e)
        {
            // Any other error is wrapped with a generic message and kept as the cause.
            throw new ModelValidationException("Unable to validate model.", e);
        }
    }
	
    public class ResetAction extends BasicGuiAction
    {
        public ResetAction()
        {
          super("JPreferencesDialog.reset");
        }
        
        /**
         * Resetting the URL text also triggers the dependent adapters' document listeners, which
         * fire their change events.
         */
        public void actionPerformed(ActionEvent e)
        {
			m_proxyUrl.setText(DEFAULT_VAL);
			m_proxyUserName.setText(DEFAULT_VAL);
			m_proxyPassword.setText(DEFAULT_VAL);
        }
	} 
    
    //Text field adapter that shows a default placeholder value and reports it
    //to the model as an empty string
    public class JBrokerProxyFieldAdapter extends JTextFieldAdapter
    {
        /**
         * The placeholder text that maps to an empty model string.
         */
        String m_strDefaultValue;
    
        public JBrokerProxyFieldAdapter( ModelAspectId                  modelAspectId,
                               	                   	   JTextField                     viewComponent,
                               	                   	   EditRule                       editRule,
                               	                   	   ViewValueConverter             viewValueConverter,
                               	                   	   ModelEditMediator              modelEditMediator,
                               	                   	   String 						  strDefaultValue)
        {
        	super(modelAspectId, viewComponent, editRule, viewValueConverter, modelEditMediator);
            getViewComponent().setName(strDefaultValue);
            m_strDefaultValue = strDefaultValue;
        }
        
        public Object getViewAspectValue()
        {
        	// Only an exact match counts as the placeholder; text with an added space goes to the
        	// superclass as an ordinary value.
        	if (((JTextField)getViewComponent()).getText().compareTo(m_strDefaultValue) == 0)
        		return(String.valueOf(""));
        	else
        		return(super.getViewAspectValue());	
        }
        
        public String getViewAspectStringValue()
        {
        	if (((JTextField)getViewComponent()).getText().compareTo(m_strDefaultValue) == 0)
        		return(String.valueOf(""));
        	else
        		return(super.getViewAspectStringValue());
        }
        
        protected void setViewAspectValue(Object viewAspectValue)
            throws IllegalArgumentException
        {
            // Only null shows the placeholder; a saved empty string shows as an empty field.
            if (viewAspectValue == null)
            {
           	 ((JTextField)getViewComponent()).setText(m_strDefaultValue);
            }
            else if( viewAspectValue instanceof String )
            {
           	 ((JTextField)getViewComponent()).setText((String)viewAspectValue);
            }
            else
            {
               // Any model value other than null or a String is refused.
               throw (new IllegalArgumentException("value must be a String: " + getModelAspectId()));
            }
        }
    }
    
    //This dependent adapter is used when the field component is linked to another
    //component (in this case, the proxyURL field.  IF the proxyURL text is DEFAULT_VAL, 
    //then this field must always be default value as well.
     public final class JDependentBrokerProxyFieldAdapter extends JBrokerProxyFieldAdapter
       implements DocumentListener
    {
        JTextField m_viewDependentComponent;	 	   
     
        public JDependentBrokerProxyFieldAdapter( ModelAspectId               modelAspectId,
					                    		  JTextField                  viewComponent,
					                    		  JTextField 				  viewDependentComponent,
					                    		  EditRule                    editRule,
					                    		  ViewValueConverter          viewValueConverter,
					                    		  ModelEditMediator           modelEditMediator,
					                    		  String 					  strDefaultValue)
        {
            super(modelAspectId, viewComponent, editRule, viewValueConverter, modelEditMediator, strDefaultValue);
            
            m_viewDependentComponent = viewDependentComponent;
            // Typing in the URL field sends insert and remove events, which only fire this
            // adapter's change event. The value is re-applied only in changedUpdate, which Swing
            // sends for attribute changes rather than text edits.
            m_viewDependentComponent.getDocument().addDocumentListener(
             new DocumentListener()
                {
                    public void changedUpdate(DocumentEvent event)
                    {
                    	JDependentBrokerProxyFieldAdapter.this.fireChangeEvent();
                    	
                    	//cause the values to be changed here as well.
                    	setViewAspectValue(getViewAspectValue());
                    }
                    
                    public void insertUpdate(DocumentEvent event)
                    {
                    	JDependentBrokerProxyFieldAdapter.this.fireChangeEvent();
                    }
                    
                    public void removeUpdate(DocumentEvent event)
                    {
                    	JDependentBrokerProxyFieldAdapter.this.fireChangeEvent();
                    }
                });
        }
        
        /**
         * While the URL field shows the placeholder, this field shows it too, whatever the model
         * holds. Otherwise a String is shown as it is, and null empties the field, unlike the
         * parent adapter, which shows the placeholder for null. For example, a null user name with
         * a custom URL displays as blank.
         */
        protected void setViewAspectValue(Object viewAspectValue)
	    	throws IllegalArgumentException
		{ 
        	String strDependentValue = m_viewDependentComponent.getText();
        	
        	if (strDependentValue.compareTo(m_strDefaultValue) == 0)
            {
           	 ((JTextField)getViewComponent()).setText(m_strDefaultValue);
            }
            else if( viewAspectValue instanceof String || viewAspectValue == null)
            {
           	 ((JTextField)getViewComponent()).setText((String)viewAspectValue);
            }
            else
            {
               throw (new IllegalArgumentException("value must be a String: " + getModelAspectId()));
            }
   		}
    }
}
