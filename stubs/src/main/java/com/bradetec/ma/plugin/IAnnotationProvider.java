/*
 * Stand-in for the management console's annotation provider (the maker's console, which can't be
 * had): edits the annotation (a free text note) of configurations of a type.
 */
package com.bradetec.ma.plugin;

import com.bradetec.ma.gui.MgmtConsole;

public interface IAnnotationProvider
{
    boolean isAnnotationSupported(String type, String configVersion, String productVersion);

    /** Lets the user edit the annotation; the edited text, or the given one when not changed. */
    String openAnnotationEditor(String type, String configVersion, String productVersion, String annotation, MgmtConsole console);
}
