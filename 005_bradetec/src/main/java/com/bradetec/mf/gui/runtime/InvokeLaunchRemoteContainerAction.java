package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.gui.runtime.RuntimeAction;
import com.bradetec.ma.plugin.IRuntimePlugin;

import java.awt.event.ActionEvent;

/**
 * Launches a remote container through an active host manager, using the container name and
 * Windows-service flag entered in the dialog.
 */
public class InvokeLaunchRemoteContainerAction extends RuntimeAction {

	/* (non-Javadoc)
	 * @see com.bradetec.ma.gui.runtime.RuntimeAction#RuntimeAction(IRuntimePlugin, String, String)
	 */
	public InvokeLaunchRemoteContainerAction(IRuntimePlugin plugin, String name, String action) {		
		super(plugin, name, action);
	}

	/**
	 * Process the ActionEvent
	 */
	public void actionPerformed(ActionEvent evt) {

        // Display Launch Remote container dialog
        LaunchRemoteContainerPropsDlg dialog = new LaunchRemoteContainerPropsDlg();
        dialog.setResizable(false);
        dialog.setVisible(true);
        
        // We are done unless the dialog was closed with OK
        if (null == dialog || dialog.getCloseCommand() != 0)
        {
            // Any close command other than 0 means the dialog was not confirmed, so nothing is
            // invoked.
            return;
        }
        
        // Invoke the action with the specified containerName and launchAsWindowsService parameters
        Object[] parameters =  {dialog.getContainerName(), dialog.getLaunchAsWindowsService()};
        // Signature entries must stay in the same order as the parameters.
        String[] signatures = {String.class.getName(),     Boolean.class.getName()};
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
