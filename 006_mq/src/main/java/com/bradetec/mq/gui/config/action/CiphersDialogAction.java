/*
 * Opens the cipher suite property sheet for one broker. The constructor keeps the broker sheet,
 * its model and plugin, and reads the model's data as a config bean. Each action builds a new
 * CipherPropSheet from that bean's config type, binds it to the same model with false as the last
 * argument, and shows it.
 */
package com.bradetec.mq.gui.config.action;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.util.BasicGuiAction;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mq.gui.config.BrokerPlugin;
import com.bradetec.mq.gui.config.BrokerPropSheet;
import com.bradetec.mq.gui.config.CipherPropSheet;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigType;

import java.awt.event.ActionEvent;

/**
 * This action handles the display of 
 * the cipher suite dialog.
 * 
 */
public class CiphersDialogAction extends BasicGuiAction {
    
    private BrokerPropSheet m_parent;
    private ConfigBeanModel m_model;
    private IConfigBean m_broker; 
    private BrokerPlugin m_plugin;
    
    /**
     * The model's data is cast here, so a model whose data is not an IConfigBean fails when the
     * action is created, not when it runs.
     */
    public CiphersDialogAction(BrokerPropSheet parent, ConfigBeanModel brokerModel, BrokerPlugin plugin) {
        super("broker.cipher");
        m_parent = parent;
        m_model = brokerModel;
        m_plugin = plugin;
        //model.getData() in the broker props sheet is an IConfigBean. 
        m_broker = (IConfigBean)brokerModel.getData();
    }
    
    public void actionPerformed(ActionEvent evt) {
        try {
            IConfigType brokerType = m_broker.getConfigType();            		
            CipherPropSheet cipherSheet = new CipherPropSheet(m_parent, brokerType);
            
            cipherSheet.editInstance(m_plugin, m_model, false);
           

            cipherSheet.setVisible(true);
            if (cipherSheet.getCloseCommand() == 0) {
                String breakHere = "Break here"; 
            }
            
        } catch (Exception e) {
			// Any exception while building, binding or showing the sheet is reported to the
			// console here rather than thrown, so actionPerformed always returns normally.
			MgmtConsole.getMgmtConsole().notifyMessage(
				4,
				"Cannot view cipher suite information",
				e,
				true);
        }
    }
}
