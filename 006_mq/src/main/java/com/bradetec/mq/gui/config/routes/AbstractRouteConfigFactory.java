package com.bradetec.mq.gui.config.routes;

import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.mx.config.IConfigType;

/**
 * Abstract helper implementation of IRouteConfigFactory, used to produce the property dialogs
 * that the end user uses to configure the entry type.
 * 
 */
public abstract class AbstractRouteConfigFactory implements IRouteConfigFactory
{
   public abstract String getName();
   
   public abstract String getType();
   
   /**
    * Builds the property dialog used to edit a route of the given config type.
    */
   public abstract JConfigDialog getDialog(IConfigType type);
}
