/*
 * Edits one CA list entry: an LDAP DN plus a cache refresh time and a cache lifetime, both in
 * seconds. initUI creates the three text fields and lays them out, and initForm binds those same
 * fields to the attributes named by the JCRLDialog constants, so the fields must exist before
 * initForm runs. In edit mode the DN is bound read-only and the import button is left out.
 * Otherwise the import action can fill the DN from a certificate file. The OK button wraps the
 * dialog's default OK action and refuses an empty DN.
 */
package com.bradetec.mq.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.security.ssl.CertUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import modelobjects.framework.EditRule;
import modelobjects.framework.LongToStringConverter;

public final class JCADialog extends JConfigDialog
{
	/**
	 * Resource keys for the three field labels and for the import button.
	 */
	public static final String RES_LDAP_DN = "ldapserver.ca_list.dn";

	public static final String  RES_REFRESH_TIME = "ldapserver.ca_list.refreshtime";

	public static final String  RES_LIFE_TIME = "ldapserver.ca_list.lifetime";
	
	public static final String RES_IMPORT_DN = "crl.dn.import";
	

    private JTextField      m_DN;
	private JTextField	    m_refreshTime;
	private JTextField	    m_lifeTime;

	private Action			m_okAction;
	/**
	 * When true, the entry already exists and its DN must not change.
	 */
	private boolean m_editMode = false;

	/**
	 * m_editMode is assigned only after the delegated constructor returns, so any code that runs
	 * inside that constructor still sees false.
	 */
	public JCADialog(JConfigDialog parent, IAttributeDescription attr, boolean editMode)
	{
		this(parent, attr);
		m_editMode = editMode;
	}
	
	public JCADialog(JConfigDialog parent, IAttributeDescription attr)
	{
		super(parent, "broker.crl.ca_list", attr);
		
		// Wrapping the default OK action lets the DN check run before the default behaviour.
		m_okAction = new OKAction(this.getDefaultOKAction());
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(350,130);
	}
	
	public void initForm() throws Exception
	{
		// NEVER makes the DN read-only for an existing entry, and ALWAYS lets a new entry set it.
		createJTextFieldAdapter(JCRLDialog.LDAP_DN, m_DN,null).setEditRule(m_editMode ? EditRule.NEVER : EditRule.ALWAYS);
		// The converter moves values between the long attribute and the field's text, for both
		// time fields.
		createJTextFieldAdapter(JCRLDialog.PERIODIC_CACHE_REFRESH_TIME, m_refreshTime,new LongToStringConverter());
		createJTextFieldAdapter(JCRLDialog.MAX_CACHE_LIFETIME, m_lifeTime,new LongToStringConverter());
	}

	public void initUI() throws Exception
	{

		JPartitionPanel toppanel = new JPartitionPanel(true, "p,r", null, 0,0, 0);

		JPartitionPanel panel = new JPartitionPanel("");

        m_DN = new JTextField(30);
		m_refreshTime = new JTextField();
		m_lifeTime = new JTextField();
        JButton importButton = new JButton(new ImportDNAction(RES_IMPORT_DN));
        
        // the import button is only offered when the DN can still be edited
        if(m_editMode == false){
        		panel.addRow(this.getResourceLabel(JCRLDialog.LDAP_DN, JCADialog.RES_LDAP_DN),new JComponent[]{m_DN,importButton});
        }else{
        		panel.addRow(this.getResourceLabel(JCRLDialog.LDAP_DN, JCADialog.RES_LDAP_DN),m_DN);
        }
        panel.addRow(this.getResourceLabel(JCRLDialog.PERIODIC_CACHE_REFRESH_TIME, JCADialog.RES_REFRESH_TIME),m_refreshTime,"seconds");
        panel.addRow(this.getResourceLabel(JCRLDialog.MAX_CACHE_LIFETIME, JCADialog.RES_LIFE_TIME),m_lifeTime,"seconds");
        

        toppanel.add(panel);
        
		super.getContentPane().add(toppanel);
	}

    /**
     * Only null or a zero-length string counts as unset, so a DN of a single space passes.
     */
    private boolean isDNSet(){
        String dn = m_DN.getText();
        if(dn == null || dn.length()==0){
            return false;
        }
        return true;
    }
    
	/**
	 * Buttons appear in list order: OK, then Cancel.
	 */
	public Action[] getButtonActions()
	{
		List list = new ArrayList();

		list.add(m_okAction);
		list.add(this.getDefaultCancelAction());

		return (Action[]) list.toArray(new Action[list.size()]);
	}
	
	class OKAction extends BasicGuiAction
	{

		public OKAction(Action target)
		{
			super("dialog.ok", target);
		}

		public void actionPerformed(ActionEvent evt)
		{
			try
			{
	            // An empty DN stops here with a message, and the wrapped OK action is not run.
	            if(!isDNSet()){
	                MgmtConsole.getMgmtConsole().notifyMessage(4,
	                        "LDAP DN can't be an empty string.",true);
	                return;
	            }			    
				super.actionPerformed(evt);
			}
			catch (Exception e)
			{
				// Exceptions from the wrapped action are reported to the console instead of
				// propagating.
				MgmtConsole.getMgmtConsole().notifyMessage(4,
							"Invalid format for ",e,true);
			}
		}
	}
	
    class ImportDNAction extends BasicGuiAction
    {
        public ImportDNAction(String resourceID)
        {
            super(resourceID);
        }

        public void actionPerformed( ActionEvent event )
        {
            // The file chooser is opened in a later event-queue task, after the current button
            // event has finished.
            SwingUtilities.invokeLater( new Runnable()
                {
                    public void run()
                    {
                        JFileChooser chooser = new JFileChooser();
                        chooser.setCurrentDirectory(new java.io.File("c:\\"));
                        chooser.setDialogTitle("Retrieve Issuer Name from CA Certificate File");
                        // The chooser is modal, with this dialog as its parent.
                        int returnVal = chooser.showOpenDialog(JCADialog.this);
                        if(returnVal == JFileChooser.APPROVE_OPTION)
                        {
                            File file = chooser.getSelectedFile();
                            if(file != null)
                            {
                                try 
                                {
                                    X509Certificate cert = CertUtil.loadX509Certificate(file.getAbsolutePath());
                                    // A null load result is turned into an exception, so it is
                                    // reported by the same handler as load errors.
                                    if(cert == null) throw new Exception("Failed to load the CA certificate.");
                                    // The DN field gets the certificate's subject distinguished
                                    // name.
                                    m_DN.setText(cert.getSubjectDN().getName());
                                }
                                catch (Throwable e) 
                                {
                                    // The catch is for Throwable, so runtime errors while loading
                                    // the certificate are also shown to the user, and the field
                                    // keeps its old text.
                                    MgmtConsole.getMgmtConsole().notifyMessage(
                                            4, 
                                            "Unable to set the LDAP DN.", e, true);
                                }
                            }    
                        }
                        
                    }
                }
            );
            
        }
    }

}
