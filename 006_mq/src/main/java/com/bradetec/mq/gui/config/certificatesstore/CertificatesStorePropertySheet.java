package com.bradetec.mq.gui.config.certificatesstore;

import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IAttributeDescription;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This is the Properties Sheet for the Certificates Store. 
 */
public class CertificatesStorePropertySheet extends JConfigTabbedDialog {
    
    /**
     * The field exists from construction, so initUI and initForm both use the same instance.
     */
    private JTextField m_name = new JTextField();

    /**
     * Construct the property sheet
     */
    public CertificatesStorePropertySheet(JMAFrame parent, IAttributeDescription type) {
        super(parent, "certificates-store", type);
    }

	/**
	 * Initialize the property sheet's user interface.
	 */
	protected void initUI() throws Exception {
		
        /* Add the panels */
        addTabPanel("General", JPartitionPanel.wrap(makeGeneralPanel()));
        
     }
    
	/**
	 * Initialize the controls on the property sheet.
	 */
    protected void initForm() throws Exception {
		// Binds the field to the bean's NAME attribute.
		createJTextFieldAdapter(ConfigBeanModel.NAME, m_name, null );
    }
		
    /**
     * Create the general panel for the property sheet
     * 
     * @return the general panel
     */
    private JPanel makeGeneralPanel() {
        JPartitionPanel panel = new JPartitionPanel("Certificates Store Information");

        // The label text comes from the dialog's resources, keyed by NAME and "label".
        String labelName = getResourceString(new Object[] { ConfigBeanModel.NAME, "label" });
        
        panel.addRow(labelName, m_name);
       
        return panel;
    }
    

}
