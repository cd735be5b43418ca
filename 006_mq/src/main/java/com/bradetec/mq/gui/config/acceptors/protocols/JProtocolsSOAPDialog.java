/*
 * Sets up the SOAP protocol dialog. The SSL flag comes from the parent direct acceptor dialog, and
 * the content map is limited to the "BYTES" choice.
 */
package com.bradetec.mq.gui.config.acceptors.protocols;

import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.mq.gui.config.acceptors.JAcceptorsDirectDialog;
import com.bradetec.mx.config.IAttributeDescription;

/**
 * <p/>
 * The soap protocol dialog.
 *
 * @see JProtocolsDefaultDialog
 */
public class JProtocolsSOAPDialog extends JProtocolsInternalDialog
{
	//////////////////////////////////////////////////////////////////////////
	// Methods
	//////////////////////////////////////////////////////////////////////////

	//================================================= Lifecycle Methods =====

	/** Constructs new instance for specified parameters. */
	public JProtocolsSOAPDialog(JConfigDialog parent, IAttributeDescription type)
	{
		super(parent, "broker.acceptors.protocols.soap", type, 7);
		// The parent must be a JAcceptorsDirectDialog, or this cast throws.
		m_sslEnabled = ((JAcceptorsDirectDialog)parent).isSSLEnabled();
		m_contentMap.setFilter(new String[] { "BYTES", });
	}
}
