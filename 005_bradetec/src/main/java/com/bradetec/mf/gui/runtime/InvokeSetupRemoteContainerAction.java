package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.gui.runtime.RuntimeAction;
import com.bradetec.ma.plugin.IRuntimePlugin;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Sets up a remote container through an active host manager, with or without a container
 * configuration path taken from the dialog.
 */
public class InvokeSetupRemoteContainerAction extends RuntimeAction {

	/* (non-Javadoc)
	 * @see com.bradetec.ma.gui.runtime.RuntimeAction#RuntimeAction(IRuntimePlugin, String, String)
	 */
	public InvokeSetupRemoteContainerAction(IRuntimePlugin plugin, String name, String action) {		
		super(plugin, name, action);
	}

	/**
	 * Process the ActionEvent
	 */
	public void actionPerformed(ActionEvent evt) {
        // Invoke the Setup Remote Container action with the appropriate parameters based
        // on whether we're using a configuration file or not
        SetupContainerPropsDlg dialog = new SetupContainerPropsDlg(m_plugin);
        dialog.setVisible(true);
        
        // We are done unless the dialog was closed with OK
        if (null == dialog || dialog.getCloseCommand() != 0)
        {
            // Any close command other than 0 means the dialog was not confirmed, so nothing is
            // invoked.
            return;
        }
        
        // Invoke the setup method (passing the necessary parameters based on whether 
        // or not we're using a configuration file)
        Object[] parameters = null;
        // The configured form passes the container's DS path as a leading String argument;
        // otherwise only the properties and the INI encryption password are sent. The parameters
        // and signatures arrays must stay parallel.
        String[] signatures = null;
        
        // If we're using a configuration file, invoke a setup with a config file
        if (dialog.isConfiguredContainer())
        {
            parameters =  new Object[] {dialog.getContainerDSPath(), dialog.getSetupProperties(), dialog.getINIEncryptionPassword()};
            signatures =  new String[] {String.class.getName(),     Properties.class.getName(), String.class.getName()};
        }
        else
        {
            parameters =  new Object[] {dialog.getSetupProperties(), dialog.getINIEncryptionPassword()};
            signatures =  new String[] {Properties.class.getName(), String.class.getName()};
        }
        
        invokeAction(parameters, signatures);
	}
    
   /* (non-Javadoc)
    * @see com.bradetec.ma.gui.runtime.RuntimeAction#isEnabled()
    */
   public boolean isEnabled()
   {
       // Only an active HostManagerPlugin enables this action.
       if (m_plugin instanceof HostManagerPlugin)
       {
           return ((HostManagerPlugin) m_plugin).isActive();
       }
       
       return false;
   }
   
}
