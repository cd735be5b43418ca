/*
 * Sets up the receive URL dialog for direct acceptors. The General tab holds the URL extension,
 * destination type and name, user and timeout. initUI and initForm run the base versions first, so
 * Access Control already exists and the General tab is inserted ahead of it.
 */
package com.bradetec.mq.gui.config.acceptors.protocols;

import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.mq.gui.config.acceptors.AcceptorsPlugin;
import com.bradetec.mx.config.IAttributeDescription;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import modelobjects.framework.LongToStringConverter;

/**
 * The direct receive dialog implements the url receive configuration for directs.
 */
public class JURLDirectReceiveDialog extends JURLDirectBaseDialog {

	// TAB: General
	JComboBox   m_destType;
	JTextField  m_destName;
	
	/** URL */
	JTextField   m_url;

	/** timeout */
	JTextField   m_timeout;

	boolean m_userChanged = false;


	/** Constructs new instance for specified parameters. */
    public JURLDirectReceiveDialog(JConfigDialog parent, IAttributeDescription type)
    {
        // Fields are created here so that initForm can bind them and makeMainPanel can lay them
        // out.
        super(parent, "broker.acceptor.protocol.direct.url.receive", type);

        m_destType = new JComboBox();
        m_destName = new JTextField();
        m_url      = new JTextField();
        m_timeout  = new JTextField();
    }

    /** Initializes the UI for this instance. */
    public void initUI() throws Exception {
    	super.initUI();
        // Index 0 puts General before the Access Control tab added by the base class, and
        // selecting it opens the dialog on General.
        insertTabPanel("General", JPartitionPanel.wrap(makeMainPanel()), 0);
        getTabbedPane().setSelectedIndex(0);
    }

    /** Initializes the form for this instance. */
    public void initForm() throws Exception {
    	super.initForm();
    	
        createJComboBoxAdapter(AcceptorsPlugin.DIRECT_URL_DEST_TYPE, m_destType, null);
        createJTextFieldAdapter(AcceptorsPlugin.DIRECT_URL_DEST_NAME, m_destName, null);
        
        createJComboBoxAdapter(AcceptorsPlugin.DIRECT_URL_USER,    	m_user, null );
        // The URL field goes through a converter that handles the slash of the URL extension.
        createJTextFieldAdapter(AcceptorsPlugin.DIRECT_URL_URL,        m_url, new URLExtensionSlashConverter());
        // The timeout is a long in the model and shown as text; the label marks it as seconds.
        createJTextFieldAdapter(AcceptorsPlugin.DIRECT_URL_TIMEOUT,    m_timeout, new LongToStringConverter());
        
        // must track changes to the combo-box
        handleUserChanges(m_user);
    }

    
    //=============================================== Member Methods ====
    
    /** Creates panel for GUI. */
    private JPanel makeMainPanel() {
        JPartitionPanel panel = new JPartitionPanel("");

        String unitSec = getResourceUnit("seconds");

        String[] list;
        // Destination type choices come from the attribute's enumeration, with {"TOPIC"} passed as
        // the fallback list.
        list = getStringEnumeration(AcceptorsPlugin.DIRECT_URL_DEST_TYPE, new String[] { "TOPIC", });
        m_destType.setModel(new DefaultComboBoxModel(list));

        panel.addRow(getResourceLabel(AcceptorsPlugin.DIRECT_URL_URL,       RES_URL_EXT),  m_url);
        panel.addRow(getResourceLabel(AcceptorsPlugin.DIRECT_URL_DEST_TYPE, RES_DEST_TYPE), m_destType);
        panel.addRow(getResourceLabel(AcceptorsPlugin.DIRECT_URL_DEST_NAME, RES_DEST_NAME), m_destName);
        panel.addRow(getResourceLabel(AcceptorsPlugin.DIRECT_URL_USER,      RES_USER),      m_user);
        panel.addRow(getResourceLabel(AcceptorsPlugin.DIRECT_URL_TIMEOUT,   RES_TIMEOUT),   m_timeout, unitSec);

        return panel;
    }
}
