/*
 * Host manager plugin whose active flag is simply component availability and whose Operations menu
 * extends the inherited one. getOperationsMenuItems copies the base items in order, then appends a
 * separator and two items built from action classes given the launchContainer and setupContainer
 * names. The property sheet is the base sheet keyed to runtime.host-manager.
 */
package com.bradetec.mf.gui.runtime;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.propsheets.JPropSheetDialog;
import com.bradetec.ma.gui.runtime.ComponentPlugin;
import com.bradetec.ma.gui.runtime.ComponentPropSheet;
import com.bradetec.ma.gui.util.JBasicMenuItem;
import com.bradetec.ma.gui.util.JMAFrame;
import com.bradetec.ma.plugin.IPluginContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JSeparator;

public class HostManagerPlugin extends ComponentPlugin
{
	public HostManagerPlugin( IPluginContext pluginContext,
							  String type,
							  Map attributes)
	{
		super(pluginContext, type, attributes);
	}

	public JPropSheetDialog getPropSheetDialog()
	{
		return new HostManagerPropSheet( MgmtConsole.getMgmtConsole() );
	}

	public boolean isActive()
	{
		return isComponentAvailable();
	}
	
	protected JComponent[] getOperationsMenuItems()
	{
		// The base items keep their order, and the new entries always come after them, following a
		// separator.
		JComponent[] children = super.getOperationsMenuItems();

		List list = new ArrayList();

		for( int ii = 0; ii < children.length; ii++ )
		{
			list.add( children[ii] );
		}

		list.add( new JSeparator() );
		list.add( new JBasicMenuItem( new InvokeLaunchRemoteContainerAction( this, "HostManagerPlugin.InvokeLaunchRemoteContainerAction", "launchContainer" ) ));
		list.add( new JBasicMenuItem( new InvokeSetupRemoteContainerAction( this, "HostManagerPlugin.InvokeSetupRemoteContainerAction", "setupContainer" ) ) );

		// The typed array is sized to the whole list, so it holds the base items, the separator
		// and both new items.
		return (JComponent[])list.toArray( new JComponent[list.size()] );
	}


	class HostManagerPropSheet extends ComponentPropSheet
	{
		public HostManagerPropSheet( JMAFrame parent )
		{
			super( parent, "runtime.host-manager" );
		}
	}
}
