package com.bradetec.mq.gui.config.routes;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.mx.config.IConfigType;

/**
 * The factory for route delivery configuration.
 */

public class WSRouteConfigFactory extends AbstractRouteConfigFactory
{
    /**
     * Returns the display type string for WebService route configuration.
     *
     * @return the display type string for WebService route configuration
     */
    public String getName()
    {
        // The same text as WSProtocolConfigFactory.DISPLAY_TYPE, so the route kind and the
        // protocol show the same label.
        return "WebService Protocol";
    }

    /**
     * Returns the plugin type string for route delivery configuration.
     *
     * @return the plugin type string for route delivery configuration
     */
    public String getType()
    {
        // Type string for the WebService direct route, distinct from "MQ_ROUTE_SONIC".
        return "MQ_ROUTE_DIRECT_WS";
    }

    /**
     * Returns the JDirectDialog dialog that allows us to configure a route
     * via DIRECT.
     *
     * @param aConfigType the config descriptor
     *
     * @return the JDirectDialog for configuring this route
     */
    public JConfigDialog getDialog(IConfigType aConfigType)
    {
        // 2 selects the WebService direct route kind
        return new JDirectDialog(MgmtConsole.getMgmtConsole(), aConfigType, 2);
    }
}
