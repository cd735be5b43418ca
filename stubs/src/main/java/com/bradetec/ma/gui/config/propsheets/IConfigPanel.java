/*
 * Stand-in for the management console's configuration panel interface (the maker's console,
 * which can't be had): a panel a sheet shows as one of its tabs.
 */
package com.bradetec.ma.gui.config.propsheets;

import javax.swing.JPanel;

public interface IConfigPanel
{
    JPanel getPanelComponent();
}
