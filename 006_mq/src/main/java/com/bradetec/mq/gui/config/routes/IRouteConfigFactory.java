package com.bradetec.mq.gui.config.routes;

import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.mx.config.IConfigType;

/**
 * Outbound route factory interface: one kind of route definition, named in the New menu of the
 * route definitions, with the dialog that edits it.
 */
public interface IRouteConfigFactory {
	public String getName();

	public String getType();

	/**
	 * Builds the dialog that edits a route of the given config type.
	 */
	public JConfigDialog getDialog(IConfigType type);
}
