/*
 * Registers the JMS direct route type: getType gives its config type name, getName its display
 * name, and getDialog builds a JJMSDirectDialog parented to the management console.
 */
package com.bradetec.mq.gui.config.routes;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.mx.config.IConfigType;

public class JMSRouteConfigFactory extends AbstractRouteConfigFactory 
{   
   public JConfigDialog getDialog( IConfigType type ) 
   { 
        return new JJMSDirectDialog(MgmtConsole.getMgmtConsole(), type );
   }
   
   public String getType() 
   { 
       return "MQ_ROUTE_DIRECT_JMS"; 
   }
   
   public String getName() 
   { 
       return "HTTP Direct for JMS"; 
   }
    
}
