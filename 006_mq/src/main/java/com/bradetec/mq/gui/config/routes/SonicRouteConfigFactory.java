package com.bradetec.mq.gui.config.routes;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.mx.config.IConfigType;

/**
 * The factory for route delivery configuration.
 */

public class SonicRouteConfigFactory extends AbstractRouteConfigFactory
{
    /**
     * Returns the plugin type string for route delivery configuration.
     *
     * @return the plugin type string for route delivery configuration
     */
    public String getType()
    {
        // Plugin type string for this route kind. It must differ from the other route factories,
        // such as "MQ_ROUTE_DIRECT_WS", or the two could not be told apart.
        return "MQ_ROUTE_SONIC";
    }

    /**
     * Returns the display type string for route delivery configuration.
     *
     * @return the display type string for route delivery configuration
     */
    public String getName()
    {
        return "Dynamic Routing";
    }

    /**
     * Returns the JSonicBaseDialog dialog that allows us to configure
     * a route via SonicMQ (Dynamic Routing).
     *
     * @param aConfigType the config descriptor
     *
     * @return the JSonicBaseDialog for configuring this route
     */
    public JConfigDialog getDialog(IConfigType aConfigType)
    {
        // The dialog is parented on the management console frame and edits the given config type.
        return new JSonicBaseDialog(MgmtConsole.getMgmtConsole(), aConfigType);
    }
}
