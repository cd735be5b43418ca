/*
 * Factory for the JMS direct protocol: it supplies a display name and config type string, creates
 * a JProtocolsJMSDialog for the parent and type, and offers one content map filter entry.
 */
package com.bradetec.mq.gui.config.acceptors.protocols;

import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.mx.config.IConfigType;

/**
 * Provides factory for JMS protocol configuration dialog.
 */
public class JMSProtocolConfigFactory extends AbstractProtocolConfigFactory {
	public String getName() {
		return "HTTP Direct for JMS";
	}

	public String getType() {
		return "MQ_ACCEPTOR_DIRECT_PROTOCOL_JMS";
	}

	public JConfigDialog getDialog(JConfigDialog parent, IConfigType type) {
		return new JProtocolsJMSDialog(parent, type);
	}

	public String[] getContentMapFilter() {
		return new String[] { "XML/Multipart Message" };
	}
}
