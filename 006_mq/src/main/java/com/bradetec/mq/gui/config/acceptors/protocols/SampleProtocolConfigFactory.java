/*
 * Registers the user-defined HTTP Direct protocol type with a display name and type id. It
 * supplies no dialog and no content-map filter.
 */
package com.bradetec.mq.gui.config.acceptors.protocols;

import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.mx.config.IConfigType;

public class SampleProtocolConfigFactory extends AbstractProtocolConfigFactory {
	public String getName() { return "HTTP Direct (User-Defined)"; }
	public String getType() { return "MQ_ACCEPTOR_DIRECT_PROTOCOL_SAMPLE"; }
	/**
	 * Both the dialog and the filter return null.
	 */
	public JConfigDialog getDialog( JConfigDialog parent, IConfigType type ) { return null; }
	public String[] getContentMapFilter() { return null; }
}
