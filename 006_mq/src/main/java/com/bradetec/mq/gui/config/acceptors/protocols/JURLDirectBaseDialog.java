/*
 * Gives direct URL dialogs their common resource keys, an Access Control tab and an editable user
 * combo box. The box records whether the user has typed in it. Subclasses call initUI and initForm
 * through super first, so the access panel is built and bound before their own tabs and fields.
 * isUserAuthenticated relies on handleUserChanges having been called on m_user.
 */
package com.bradetec.mq.gui.config.acceptors.protocols;

import com.bradetec.ma.gui.config.propsheets.EmptyPropagator;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.mx.config.IAttributeDescription;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * <p/>
 * The direct url base dialog contains the shared strings used as
 * resources, base initialization and access panel.
 */
public abstract class JURLDirectBaseDialog extends JConfigTabbedDialog {

	/**
	 * Prefix of every resource key below; for example RES_URL_EXT becomes
	 * "broker.acceptor.protocol.url.direct.url_extension".
	 */
	protected static final String RES_BASE       = "broker.acceptor.protocol.url.direct.";
	protected static final String RES_USER       = RES_BASE  + "username";
	protected static final String RES_URL        = RES_BASE  + "url";
	protected static final String RES_URL_EXT    = RES_URL   + "_extension";
	protected static final String RES_TIMEOUT    = RES_BASE  + "timeout";

	protected static final String RES_DEST_TYPE  = RES_BASE  + "dest-type";
	protected static final String RES_DEST_NAME  = RES_BASE  + "dest-name";
	
	protected static final String RES_DELIVERY   = RES_BASE  + "delivery";
	protected static final String RES_PRIORITY   = RES_BASE  + "priority";
	protected static final String RES_LIVE       = RES_BASE  + "time-to-live";
	
	protected static final String RES_NOTIFY     = RES_BASE  + "undelivered.notify";
	protected static final String RES_PRESERVE   = RES_BASE  + "undelivered.preserve";
	

	//  Access Control Panel
	protected JAccessControlPanel m_access;

	/**
	 * Created in the field initializer, so the box exists before subclass constructors run.
	 */
	protected JComboBox m_user = createUserComboBox();

	/**
	 * Set to true on the first edit of the user box and never cleared.
	 */
	protected boolean m_userChanged = false;


	//////////////////////////////////////////////////////////////////////////
	// Methods
	//////////////////////////////////////////////////////////////////////////

	//================================================ Constructor Methods ====

	/** Constructs new instance from arguments. */
	public JURLDirectBaseDialog(JConfigDialog parent, String name, IAttributeDescription type) {
		super(parent, name, type);

		// The parent must be a JProtocolsBaseDialog; its SSL flag decides how the access panel is
		// set up.
		m_access = new JAccessControlPanel(this, ((JProtocolsBaseDialog)parent).isSSLEnabled());
		
		setPropagator(new EmptyPropagator());
	}


	//======================================== Base Class Extension Methods ====

	/** Initializes the UI for this instance. */
	protected void maInitialize() {
		super.maInitialize();
        m_access.maInitialize();
	}

	/** Initializes the UI for this instance. */
	public void initUI() throws Exception {
		m_access.initUI();

		addTabPanel("Access Control", JPartitionPanel.wrap(m_access));
		// The access panel also listens for tab changes.
		getTabbedPane().addChangeListener(m_access);
	}

	/** Initializes the form for this instance. */
	public void initForm() throws Exception {
		m_access.initForm();
	}
	

	//=============================================== User Combo Methods ====

	protected static JComboBox createUserComboBox()
	{
		JComboBox user = new JComboBox(new String[]{"AUTHENTICATED"});
		user.setEditable(true);
		// Starts with an empty editor, so the only preset choice is not preselected.
		user.setSelectedItem("");
		
		return user;
	}
	
	// Manually track user edits to the combo box
	protected void handleUserChanges(JComboBox user)
	{
		// Listens to the editor's text document, so typed text counts as well as list picks.
		JTextField text = (JTextField)user.getEditor().getEditorComponent();
		
		text.getDocument().addDocumentListener( new DocumentListener()
		{
			public void changedUpdate(DocumentEvent evt) { docUpdate(); }
			public void insertUpdate(DocumentEvent evt) { docUpdate();  }
			public void removeUpdate(DocumentEvent evt) { docUpdate(); }
			
			private void docUpdate()
			{
				m_userChanged = true;
			}
		});
	}
	
	public boolean isUserAuthenticated()
	{
		// True only after an edit and when the editor text is exactly "AUTHENTICATED"; a value set
		// before the listener was attached does not count.
		return m_userChanged && m_user.getEditor().getItem().equals("AUTHENTICATED");
	}
}
