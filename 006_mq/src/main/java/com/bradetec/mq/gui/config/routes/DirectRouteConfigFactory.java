/*
 * Registers route type MQ_ROUTE_DIRECT under the name "HTTP Direct Basic" and supplies a
 * JDirectDialog, owned by the management console frame, to edit it.
 */
package com.bradetec.mq.gui.config.routes;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.mx.config.IConfigType;

/**
 * DirectRouteConfigFactory is a config factory for configuring HTTP Direct
 * 
 */
public class DirectRouteConfigFactory extends AbstractRouteConfigFactory
{
   public JConfigDialog getDialog(IConfigType type)
   {
      return new JDirectDialog(MgmtConsole.getMgmtConsole(), type, 0);   
   }

   public String getType()
   {     
      return "MQ_ROUTE_DIRECT";
   }

   public String getName()
   {
       return "HTTP Direct Basic";
   }
}
