/*
 * Shows the RSA parameter attribute in a configuration dialog that holds a single JRSAPanel,
 * passing it the acceptor-instance and backup-broker flags. initUI builds the panel and adds it,
 * and initForm then loads the panel's values.
 */
package com.bradetec.mq.gui.config.acceptors;

import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.IAttributeDescription;

import java.awt.Dimension;

public class JRSADialog extends JConfigDialog
{
    JRSAPanel rsaPanel;
    
    public JRSADialog(JConfigDialog parentDialog,
                      IAttributeDescription rsaParam,
                      boolean acceptorInstance,
                      boolean backupBroker,
                      ConfigBeanModel acceptorModel )
    {
        super( parentDialog, "rsa.params", rsaParam );
        rsaPanel = new JRSAPanel(this,acceptorInstance,backupBroker);
    }
    
    public Dimension getPreferredSize()
    {
        // The size is fixed at 350 by 350 whatever the panel asks for.
        return new Dimension( 350, 350 );
    }

    
    protected void initUI() throws Exception
    {
        rsaPanel.initUI();
        this.add(rsaPanel);
    }
    
    protected void initForm() throws Exception
    {
        rsaPanel.initForm();
    }
}
