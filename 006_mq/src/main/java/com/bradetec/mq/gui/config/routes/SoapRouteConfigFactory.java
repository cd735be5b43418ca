/*
 * Supplies the key, the display name and the editor dialog for the direct SOAP-over-HTTP route
 * type. getDialog creates a JDirectDialog owned by the management console, passing 1 as its third
 * argument.
 */
package com.bradetec.mq.gui.config.routes;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.mx.config.IConfigType;

public class SoapRouteConfigFactory extends AbstractRouteConfigFactory
{
	public JConfigDialog getDialog(IConfigType type)
	{
		return new JDirectDialog(MgmtConsole.getMgmtConsole(), type, 1);
	}
    /**
     * @see com.bradetec.mq.gui.config.routes.AbstractRouteConfigFactory#getType()
     */
    public String getType()
    {
        return "MQ_ROUTE_DIRECT_SOAP";
    }

    /**
     * @see com.bradetec.mq.gui.config.routes.AbstractRouteConfigFactory#getName()
     */
    public String getName()
    {
        return "HTTP Direct for SOAP";
    }
}
