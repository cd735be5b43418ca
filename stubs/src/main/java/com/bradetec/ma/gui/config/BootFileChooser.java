/*
 * Stand-in for the management console's chooser of where a boot file goes (the maker's console,
 * which can't be had): a file chooser on the local file system.
 */
package com.bradetec.ma.gui.config;

import javax.swing.JFileChooser;

public class BootFileChooser extends JFileChooser
{
}
