/*
 * Abstract base that restates each IProtocolConfigFactory method as abstract, leaving the name,
 * type, dialog and content map filter to subclasses.
 */
package com.bradetec.mq.gui.config.acceptors.protocols;

import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.mx.config.IConfigType;

public abstract class AbstractProtocolConfigFactory implements IProtocolConfigFactory {
	public abstract String getName();

	public abstract String getType();

	public abstract JConfigDialog getDialog(JConfigDialog parent, IConfigType type);
	
	public abstract String[] getContentMapFilter();
}
