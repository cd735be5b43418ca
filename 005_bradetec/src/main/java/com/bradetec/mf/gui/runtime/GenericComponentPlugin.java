/*
 * Plugin for generic components. Its property sheet is the plain ComponentPropSheet keyed to
 * runtime.generic-component, and expand always returns false.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.runtime.ComponentPlugin;
import com.bradetec.ma.gui.runtime.ComponentPropSheet;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.Map;

public class GenericComponentPlugin extends ComponentPlugin
{
	public GenericComponentPlugin( IPluginContext pluginContext,
								   String type,
								   Map attributes)
	{
		super(pluginContext, type, attributes);
	}

	public JPropSheetDialog getPropSheetDialog()
	{
		return new ComponentPropSheet( MgmtConsole.getMgmtConsole(), "runtime.generic-component" );
	}

	public boolean expand()
	{
		return false; 
	}
}
