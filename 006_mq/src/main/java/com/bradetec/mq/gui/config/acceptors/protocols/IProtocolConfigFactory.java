/*
 * Contract for a protocol factory: a display name, a config type string, a dialog builder and the
 * content map filter entries.
 */
package com.bradetec.mq.gui.config.acceptors.protocols;

import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.mx.config.IConfigType;

/**
 * Direct protocols factory interface.
 */
public interface IProtocolConfigFactory {
	public String getName();

	public String getType();

	public JConfigDialog getDialog(JConfigDialog parent, IConfigType type);
	
	public String[] getContentMapFilter();

}
