package com.bradetec.mq.gui.config.acceptors.protocols;

import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.mq.gui.config.acceptors.JAcceptorsDirectDialog;
import com.bradetec.mx.config.IAttributeDescription;

/**
 * Direct protocols Direct config dialog.
 */
public class JProtocolsDirectDialog extends JProtocolsInternalDialog {
	public JProtocolsDirectDialog(JConfigDialog parent, IAttributeDescription configType) { //parent should be a JAcceptorsDirectDialog
		super(parent, "broker.acceptors.protocols.direct", configType, 7);

		// The parent must be a JAcceptorsDirectDialog; any other parent throws here. This dialog's
		// SSL setting is taken from that parent.
		m_sslEnabled = ((JAcceptorsDirectDialog)parent).isSSLEnabled();

        //restricts the content map to XML Multipart messages
		m_contentMap.setFilter( new String[]{ "XML/Multipart Message" });
	}
}
