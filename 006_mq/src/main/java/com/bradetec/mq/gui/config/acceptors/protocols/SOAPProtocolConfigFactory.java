/*
 * Registers the HTTP Direct protocol for SOAP under its type id and supplies a
 * JProtocolsSOAPDialog as its editor. Its content-map filter is the single entry BYTES.
 */
package com.bradetec.mq.gui.config.acceptors.protocols;

import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.mx.config.IConfigType;

public class SOAPProtocolConfigFactory extends AbstractProtocolConfigFactory {
	public String getName() { return "HTTP Direct for SOAP"; }
	public String getType() { return "MQ_ACCEPTOR_DIRECT_PROTOCOL_SOAP"; }

	public JConfigDialog getDialog(JConfigDialog parent, IConfigType type) {
		return new JProtocolsSOAPDialog(parent, type);
	}

	public String[] getContentMapFilter() {
		// A new one-element array is built on each call.
		return new String[]{"BYTES"};
	}
}
