/*
 * Builds the two-tab property dialog for a directory service and binds its fields to the
 * configuration model. initUI creates the "General" and "Data Storage" panels, and with them the
 * domain, host-directory and password controls. initForm then attaches model-edit adapters to
 * those controls and fills in the read-only fault-tolerance role. initForm must follow initUI: the
 * password button is null until makeDSPanel runs, and the domain and host fields are replaced
 * there. Two inner classes adjust how values reach the view: PasswordConverter maps an empty
 * password to null and back, and JDomainNameFieldAdapter always shows a fixed domain name.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.gui.util.JPasswordButtonViewAspectAdapter;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IAttributeDescription;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.ViewValueConversionException;
import modelobjects.framework.ViewValueConverter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.swing.JTextFieldAdapter;

public final class DirectoryServicePropSheet extends JConfigTabbedDialog
{
    private JTextField              nameTextField        = new JTextField();
	private JTextField              domainNameTextField  = new JTextField();
	private JTextField				hostDirTextField     = new JTextField();
	/**
	 * Stays null until makeDSPanel creates it, so the password adapter built in initForm relies on
	 * initUI having run first.
	 */
	private JButton					storagePwdBtn;
	/**
	 * Read-only text field that shows the fault-tolerance role; makeGeneralPanel makes it
	 * non-editable and initForm sets its text.
	 */
	private JTextField              ftRoleLabel = new JTextField();


	public DirectoryServicePropSheet(
	    JMAFrame frame, 
	    IAttributeDescription type)
	{
	    super(frame, "directory-service", type);
	}
	
	public void initUI() throws Exception
	{
	    // Tabs appear in the order they are added, so "General" comes before "Data Storage"; each
	    // panel is wrapped before it is added.
	    addTabPanel("General", JPartitionPanel.wrap(makeGeneralPanel()));
	    addTabPanel("Data Storage", JPartitionPanel.wrap(makeDSPanel()));
	}
	
	
    public void initForm() throws Exception
    {
        // A null converter means the name passes between model and field unchanged.
        createJTextFieldAdapter( ConfigBeanModel.NAME, nameTextField, null);
		// The domain name is never editable here, and the adapter is given the connection's domain
		// name as the text it shows.
		new JDomainNameFieldAdapter( ModelAspectId.forName(DirectoryServicePlugin.DOMAIN_NAME.toString()), domainNameTextField, EditRule.NEVER, null, getMediator(), getPlugin().getPluginContext().getConnectionInfo().getDomainName());
		createJTextFieldAdapter( DirectoryServicePlugin.DOMAIN_HOST_DIRECTORY, hostDirTextField, null);
		// The password button is always editable, and PasswordConverter turns an empty entry into
		// null before it reaches the model.
		new JPasswordButtonViewAspectAdapter( ModelAspectId.forName(DirectoryServicePlugin.STORAGE_PASSWORD.toString()), storagePwdBtn, EditRule.ALWAYS, new PasswordConverter(), getMediator(), false );
		
		DirectoryServicePlugin plugin = (DirectoryServicePlugin)getPlugin();
		// The role text depends only on whether the plugin reports a backup: FT_PRIMARY if it
		// does, FT_NONE if not.
		ftRoleLabel.setText( plugin.hasBackup() ? getResourceString( "FT_PRIMARY" ) : getResourceString( "FT_NONE" ) );
    }
	
	private JPanel makeGeneralPanel() 
	{
		JPartitionPanel panel = new JPartitionPanel("Directory Service Information");
		panel.addRow(getResourceLabel(ConfigBeanModel.NAME),  nameTextField);
		
		// Made read-only here, because the role is derived from the plugin and not edited by the
		// user.
		ftRoleLabel.setEditable( false );
		
		panel.addRow( new JLabel(getResourceString("FT_LABEL")), ftRoleLabel );
		return panel;
	}

	private JPanel makeDSPanel()
	{
		// Replaces the instances created by the field initializers, so initForm binds its adapters
		// to these new components.
		domainNameTextField = new JTextField();
		hostDirTextField = new JTextField();
		storagePwdBtn = new JButton("Save Password...");
		
		JPartitionPanel panel = new JPartitionPanel("Storage Settings");
		panel.addRow(getResourceLabel(DirectoryServicePlugin.DOMAIN_NAME),  domainNameTextField);
		panel.addRow(getResourceLabel(DirectoryServicePlugin.DOMAIN_HOST_DIRECTORY),  hostDirTextField);
		// A row with no label holds an empty JPanel merged ahead of the password button.
		panel.addRow( (String)null, JPartitionPanel.merge( "r,p", false, new JComponent[] { new JPanel(), storagePwdBtn } ) );
		return panel;
	}
	
	
    /**
     * Converts password text between view and model; for example "" becomes null in the model, and
     * a null model value is shown as "".
     */
    class PasswordConverter implements ViewValueConverter
    {
        public Object viewValueToModel(
            Object viewValue)
            throws ViewValueConversionException
        {
            // Any non-String view value is rejected, and the message names the class actually
            // received.
            if (!(viewValue instanceof String))
            {
                throw new ViewValueConversionException("viewValueType expected String - got " + viewValue.getClass().getName());
            } else  if (((String)viewValue).length() == 0)         
            {
                viewValue = null;  // an empty password is stored as null
            }
            return viewValue;
        }

        public Object modelValueToView(
            Object modelValue)
            throws ViewValueConversionException
        {
            // Null is checked first, so a missing password reaches the view as an empty string and
            // never hits the type check.
            if (modelValue == null)
            {
                modelValue = "";
            } else  if (!(modelValue instanceof String))
            {
                throw new ViewValueConversionException("modelValueType expected String - got " + modelValue.getClass().getName());
            }
            return modelValue;
        }

        public String[] getViewStringValues()
        {
            // Returns no fixed list of view choices, because a password is free text.
            return new String[0];
        }
        
        public boolean isViewValueToModelSupported()
        {
            return true;
        }
        
        public Class getModelClass()
        {
            return String.class;
        }
        
        public Class getViewClass()
        {
            return String.class;
        }
        
    }

 	/**
 	 * Text-field adapter whose field always shows the name given to its constructor, whatever
 	 * value the model holds.
 	 */
 	public final class JDomainNameFieldAdapter extends JTextFieldAdapter
    {
    	String m_name;
   		
   		/**
    	 * Constructor
         * 
         * @param  modelAspectId           Model aspect id
         * @param  viewComponent           View component
         * @param  editRule                Edit rule
         * @param  viewValueConverter      Value converter
         * @param  modelEditMediator       Model edit mediator
    	 * @param  name		name shown in the field
         */
        public JDomainNameFieldAdapter(
            ModelAspectId         modelAspectId, 
            JTextField            viewComponent,
            EditRule              editRule, 
            ViewValueConverter    viewValueConverter, 
            ModelEditMediator     modelEditMediator,
    		String name		)
        {
            super (modelAspectId, viewComponent, editRule, viewValueConverter, modelEditMediator);
			// The view component's name is set to the displayed domain name as well as being kept
			// in m_name.
			getViewComponent().setName(name);	
   			m_name = name;
        }        

        
        /**
         * Get view aspect value
         * 
         * @return  view aspect value
         */
        public Object getViewAspectValue()
        {
           return super.getViewAspectValue();
        }
        
        
        /**
         * Get view aspect string value
         * 
         * @return  String value
         */
        public String getViewAspectStringValue()
        {
            return super.getViewAspectStringValue();
        }
      

        /**
         * Set view aspect value
         *      
         * @param  viewAspectValue  View aspect value
         *
         * @exception  IllegalArgumentException
         */
        protected void setViewAspectValue(
            Object  viewAspectValue)
            throws IllegalArgumentException
        {
			// A null model value still displays m_name instead of leaving the field empty.
			if(viewAspectValue == null) {
				((JTextField)getViewComponent()).setText(m_name);
				return;
			}
			
			// Non-String values throw; String values pass this check but the field still shows
			// m_name, not the value itself.
			if (! (viewAspectValue instanceof String))
            {
                throw new IllegalArgumentException("value must be a String: " + getModelAspectId());
            }
			
   			((JTextField)getViewComponent()).setText(m_name);
        }
	}
	
	
}
