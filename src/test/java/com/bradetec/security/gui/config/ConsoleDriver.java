package com.bradetec.security.gui.config;

import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.util.JMADialog;
import com.bradetec.ma.plugin.AbstractGUIPlugin;
import com.bradetec.standin.ConsoleUser;

import java.awt.GraphicsEnvironment;
import java.io.File;

import javax.swing.JDialog;

/** Plays the user of the console example: opens it on a store, runs menu items, fills and closes sheets. */
final class ConsoleDriver extends ConsoleUser
{
    private ConsoleDriver(MgmtConsole console)
    {
        super(console);
    }

    /** The console example on the store in dir (a restart when opened again on the same dir). */
    static ConsoleDriver open(File dir) throws Exception
    {
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (CI runs Xvfb)");
        System.setProperty("console.prefs", new File(dir, "console.properties").getPath());
        return new ConsoleDriver(show(dir));
    }

    /** Closes the console alone. */
    public void close() throws Exception
    {
        edt(() ->
        {
            console.dispose();
            return null;
        });
    }

    /** Runs the node's default action (a double click); returns the dialog it opens. */
    <T extends JDialog> T open(AbstractGUIPlugin node, Class<T> dialogType) throws Exception
    {
        return modal(() -> console.runDefaultAction(node), dialogType);
    }

    /** Presses OK (the dialog's default OK action); returns null when the dialog closed, else the refusal it showed (and closes that). */
    static String ok(JMADialog dialog) throws Exception
    {
        return pressed(dialog, () -> dialog.getDefaultOKAction().actionPerformed(null));
    }

    static void cancel(JMADialog dialog) throws Exception
    {
        edt(() ->
        {
            dialog.getDefaultCancelAction().actionPerformed(null);
            return null;
        });
    }
}
