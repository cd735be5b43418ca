package com.bradetec.mq.gui.config.certificatesstore;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.AbstractConfigPlugin;
import com.bradetec.ma.gui.file.JSonicFileChooser;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.gui.util.BasicPluginAction;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.JWaitCursor;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigPlugin;
import com.bradetec.ma.plugin.IPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mf.common.IDirectoryFileSystemService;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigBeanFile;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.util.SonicFSFile;
import com.bradetec.security.ssl.CertUtil;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * This class represents an CertificatesStore in the config hierarchy.
 * CertificatesStore deals with viewing and configuring the stored certificate files.
 */
public class CertificatesStorePlugin extends AbstractConfigPlugin 
{
    public static final IConfigPath CLASSNAME =     ConfigFactory.createConfigPath("CLASSNAME");
    /**
     * Path of the map that the content pane reads and edits and that CertificateAddAction adds to.
     */
    public static final IConfigPath CERTIFICATES = ConfigFactory.createConfigPath("CERTIFICATES");

	/**
	 * Contructor for CertificatesStorePlugin
     */
    public CertificatesStorePlugin(IPluginContext context, String id, Map data) 
    {
		super(context, id, data);	
        
    }

    public boolean expand() 
    {
        return false;
    }

    /**
     * Returns the CertificatesStorePlugin's properties sheet
     * 
     * @return JPropSheetDialog
     * 
     */
    public JPropSheetDialog getPropSheetDialog() 
    {
    	return new CertificatesStorePropertySheet(
    		MgmtConsole.getMgmtConsole(),
    		getModelMetaData());
    }
    
     /**
      * Gets the popup menu for the CertificatesStorePlugin.
     */
    public JComponent[] getPluginMenuItems() 
    {
        return new JComponent[] { new JBasicMenuItem(new CertificateAddAction(this))};
    }
 
    protected IContentPane createReadablePluginContentPane() 
    {
        return new CertificatesStoreContentPane(this);
    }     

	protected boolean isX509Compliant(String path)
	{
		try
		{
			//retrieve configserver
			IConfigServer server = getPluginContext().getConnectionInfo().getConfigServer();
			IConfigBeanFile bean=(IConfigBeanFile)server.loadConfigElement(path.substring(CertificatesStoreContentPane.SONICFS_PREFIX.length()));
			//retrieve array of bytes (aka. certificate)
			CertUtil.loadX509Certificate(bean.getContents());
			return true;
		} 
		catch (Exception e) 
		{
			MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(),  e, false);
		}
		return false;
	}


//Inner class to handle adding attributes.
    class CertificateAddAction extends BasicPluginAction 
    {

        public CertificateAddAction(IConfigPlugin plugin) {
            super(plugin, "certificatesstore.add");
        }
 
        public boolean isEnabled() 
        {
            ConfigBeanModel configBeanModel = (ConfigBeanModel)getPlugin().getModel();
            // The add item is enabled only while the plugin has a model, since the action reads
            // the config bean from it.
            return  configBeanModel != null && super.isEnabled();
        }


        public void actionPerformed(ActionEvent event) 
        {
               // The chooser dialog and the store calls run on a separate thread, so
               // actionPerformed returns at once.
               Thread t = new Thread (new Runnable ( ) 
               {
                
                public void run ( )
                {
                    final IPlugin plugin = getPlugin();
			        IDirectoryFileSystemService ds = plugin.getPluginContext().getConnectionInfo().getDirectoryService();
			        JCertificateChooserDialog chooser = new JCertificateChooserDialog(ds, "dummy");
			        chooser.setDialogTitle("Select certificate file location");
			        chooser.setMultiSelectionEnabled(true);
			        chooser.addChoosableFileFilter(new JSonicFileChooser.SonicFileFilter() 
			        {
				        public boolean accept(SonicFSFile f) 
				        {
					        // The check ignores case, so "CA.CER" matches; the full name must end
					        // in one of the four extensions.
					        if(f.getFullName().toLowerCase().endsWith(".der")) return true;
					        if(f.getFullName().toLowerCase().endsWith(".cer")) return true;
					        if(f.getFullName().toLowerCase().endsWith(".crt")) return true;
					        if(f.getFullName().toLowerCase().endsWith(".pem")) return true;
					        return false;
				        }
				        public String getDescription()
				        {
					        return "Certificate Files";
				        }
			        });
			        // approveSelection in the chooser runs the X.509 checks before this returns
			        // APPROVE_OPTION.
			        int returnVal = chooser.showOpenDialog(MgmtConsole.getMgmtConsole());
			        if(returnVal == JFileChooser.APPROVE_OPTION) 
			        {
				        SonicFSFile[] file = chooser.getSelectedFiles();
				        try
				        {
					        //save attribute
							IConfigBean bean = (IConfigBean)((ConfigBeanModel)plugin.getModel()).getData();
							IAttributeMap map = (IAttributeMap)bean.getAttribute(CertificatesStorePlugin.CERTIFICATES);
							// URLs already in the map and URLs that failed the chooser's check are
							// skipped. For example, with a.cer valid and b.cer in invalidList,
							// only a's URL is set, as both key and value.
							for(int i = 0; i< file.length; i++)
							{
								String location = ((SonicFSFile)file[i]).toURL();
								if(!isDuplicate(map.getAttributeNames(),location)
									&& chooser.isValidCertificate(location))
									map.setAttribute(location, location);
							}
							// The bean is stored even when the loop added nothing, for example
							// when every selection was a duplicate.
							IConfigServer server = getPlugin().getPluginContext().getConfigContext().getConfigServer();
							server.storeConfigElement(bean);
							//refresh the plugin
							getPlugin().refresh();
				        }
				        catch(Exception e) 
				        {
					        MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to add certificate(s)", e, true);
				        }
			        }
                }
               });
            t.start ();
        }
        
        /**
         * The scan compares exact strings, so the same file under a URL differing only in letter
         * case counts as new.
         */
        private boolean isDuplicate(Set names, String location)
        {
            boolean result = false;
	        Iterator   iter = names.iterator( );
            while ( iter.hasNext( ))
            {
                String name = (String)iter.next( );
                if(name.equals(location))
                	return true;
            }
            return result;
        }
    }
	
    class JCertificateChooserDialog extends JSonicFileChooser
    {
    	/**
    	 * Locations that failed the X.509 check in the latest approveSelection call on this chooser.
    	 */
    	List invalidList = new ArrayList(); 

        public JCertificateChooserDialog(IDirectoryFileSystemService ds, String user)
        {
            super(ds, user);
        }
	
        /**
         * invalidList is cleared and rebuilt for each approval and lists every selection that
         * fails isX509Compliant. The user sees the invalid file names, one per tab-indented line,
         * and answering 1 skips super.approveSelection, so the selection is not approved. The wait
         * cursor is released on both paths.
         */
        public void approveSelection() 
        {
			JWaitCursor wc = new JWaitCursor(this);
	        SonicFSFile[] file = getSelectedFiles();
	        invalidList.clear();
	        StringBuffer names = new StringBuffer();
	        for(int i = 0; i< file.length; i++)
	        {
		        String location = ((SonicFSFile)file[i]).toURL();
		        if(!isX509Compliant(location))
		        {
					invalidList.add(location);
					names.append("\t" 
						+ location.substring(location.lastIndexOf('/')+1)
						+ "\n");
		        }
	        }
	        
			if(!invalidList.isEmpty())
			{
				String message = "The following files are not valid certificates:\n"                   	 
					+ names.toString()
					+ "They will not be added to the Certificate Store.\n"
					+ "Do you want to add the valid certificates to the store?";

				// Bring up a confirmation dialog box
				if (MgmtConsole.getMgmtConsole().showConfirmDialog(message, 
					"Invalid certificate file(s)", 3, 
					0) == 1) 
				{
					wc.release();
					return;
				}
			}
			super.approveSelection();
			wc.release();
        }
        
        /**
         * Reads the list from the latest approveSelection, so it is only meaningful after
         * showOpenDialog returns with that selection.
         */
        public boolean isValidCertificate(String location)
        {
			if(invalidList.isEmpty()) return true;
			return !invalidList.contains(location);
        }
    }


}
