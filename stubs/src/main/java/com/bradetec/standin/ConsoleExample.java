/*
 * Stand-in for the maker's management console application, which can't be had: it plays the
 * console's part and no more. It opens the directory-service stand-in (DirectoryStore, folder
 * from the system property "bradetec.ds.dir"), loads the root plug-in factories by class name
 * (system property "console.roots", a comma list; by default every known configuration root, of
 * which those present on the class path are used), hands each root that has an init(element)
 * method its directory element (the stand-in keeps none, so null), registers every factory
 * reachable from the roots, and opens the console window on the configuration tree.
 */
package com.bradetec.standin;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.DirectoryFolderPlugin;
import com.bradetec.ma.plugin.AbstractConfigPluginFactory;
import com.bradetec.ma.plugin.PluginContext;
import com.bradetec.ma.plugin.PluginRegistry;
import com.bradetec.standin.ds.DSConfigServer;
import com.bradetec.standin.ds.DirectoryStore;

import java.lang.reflect.Method;

import javax.swing.SwingUtilities;

public final class ConsoleExample
{
    public static final String ROOTS_PROPERTY = "console.roots";
    public static final String DEFAULT_ROOTS = "com.bradetec.security.gui.config.SecurityPluginFactory,"
        + "com.bradetec.mf.gui.config.MFPluginFactory,"
        + "com.bradetec.mq.gui.config.MQPluginFactory";

    private ConsoleExample()
    {
    }

    public static void main(String[] args) throws Exception
    {
        DirectoryStore store = DirectoryStore.open();
        SwingUtilities.invokeAndWait(() -> open(store).setVisible(true));
    }

    /** The console window over the store (not yet shown); call on the event thread. */
    public static MgmtConsole open(DirectoryStore store)
    {
        PluginRegistry registry = new PluginRegistry(new DSConfigServer(store, true));
        for (String name : System.getProperty(ROOTS_PROPERTY, DEFAULT_ROOTS).split(","))
        {
            try
            {
                AbstractConfigPluginFactory root = (AbstractConfigPluginFactory)Class.forName(name.trim()).getDeclaredConstructor().newInstance();
                for (Method m : root.getClass().getMethods())
                {
                    if (m.getName().equals("init") && m.getParameterCount() == 1)
                    {
                        m.invoke(root, (Object)null);
                    }
                }
                registry.registerRoot(root);
                System.err.println("Plug-in root loaded: " + name.trim());
            }
            catch (ClassNotFoundException e)
            {
                System.err.println("Plug-in root not on the class path: " + name.trim());
            }
            catch (Exception e)
            {
                System.err.println("Plug-in root " + name.trim() + " failed: " + e);
            }
        }
        return new MgmtConsole("Management Console (stand-in)", new DirectoryFolderPlugin(new PluginContext(registry), "Directory Service"));
    }
}
