/*
 * Shared factory base for collection plugins, adding non-templatable, non-component and
 * upgradeable attributes after the parent factory's.
 */
package com.bradetec.mf.gui.config;

public abstract class CollectionPluginFactory 
	extends MFChildPluginFactory {
		
	//plugin factory constants
	private static final Object[][] ATTRIBUTES =
		new Object[][]
			{
			      {"TEMPLATABLE", Boolean.FALSE},
			      {"COMPONENT", Boolean.FALSE},
			      {"UPGRADEABLE", Boolean.TRUE}
			};
		
	public CollectionPluginFactory() {
		super();
		getAttributes().put(ATTRIBUTES);
	}
}
