/*
 * Stand-in for the maker's management console application, which can't be had: it plays the
 * console's part and no more. It opens the directory-service stand-in (DirectoryStore, folder
 * from the system property "bradetec.ds.dir"), loads the root plug-in factories by class name
 * (system property "console.roots", a comma list; by default every known configuration root, of
 * which those present on the class path are used), hands each root that has an init(element)
 * method its directory element (the plain data file <root class>.properties beside the class, or
 * null when there is none; see DirElement), registers every factory reachable from the roots, and
 * opens the console window on the configuration tree. The types a
 * domain's setup makes (system property "console.setupTypes", a comma list; by default the
 * management framework's directory service, agent manager and collections) are offered under the
 * New menu's setup submenu. The console hears the store's change notifications. Runtime root
 * factories among the roots (by default the management framework's and the broker's) make the
 * console's runtime view: the domain's running containers and collections, reached through the
 * domain stand-in whose management broker listens on the URL the system property "broker.url"
 * names (tcp://localhost:2506; the domain's management port as JMSConnectorAddress finds it), as
 * the user "console.user" with the password "console.password" (both Administrator by default);
 * the connection is made when the runtime view is first opened.
 */
package com.bradetec.standin;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.DirectoryFolderPlugin;
import com.bradetec.ma.gui.runtime.RuntimeFolderPlugin;
import com.bradetec.ma.plugin.AbstractConfigPluginFactory;
import com.bradetec.ma.plugin.AbstractRuntimePluginFactory;
import com.bradetec.ma.plugin.PluginContext;
import com.bradetec.ma.plugin.PluginRegistry;
import com.bradetec.ma.plugin.RuntimeRegistry;
import com.bradetec.standin.ds.DSConfigServer;
import com.bradetec.standin.ds.DirElement;
import com.bradetec.standin.ds.DirectoryStore;

import java.lang.reflect.Method;
import java.util.Arrays;

import javax.swing.SwingUtilities;

public final class ConsoleExample
{
    public static final String ROOTS_PROPERTY = "console.roots";
    public static final String DEFAULT_ROOTS = "com.bradetec.security.gui.config.SecurityPluginFactory,"
        + "com.bradetec.mf.gui.config.MFPluginFactory,"
        + "com.bradetec.mq.gui.config.MQPluginFactory,"
        + "com.bradetec.mf.gui.runtime.MFPluginFactory,"
        + "com.bradetec.mq.gui.runtime.MQPluginFactory";
    public static final String SETUP_TYPES_PROPERTY = "console.setupTypes";
    public static final String DEFAULT_SETUP_TYPES = "MF_DIRECTORY_SERVICE,MF_AGENT_MANAGER,MF_CONTAINER_COLLECTION,MF_COMPONENT_COLLECTION";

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
        RuntimeRegistry runtime = new RuntimeRegistry();
        for (String name : System.getProperty(ROOTS_PROPERTY, DEFAULT_ROOTS).split(","))
        {
            try
            {
                Object factory = Class.forName(name.trim()).getDeclaredConstructor().newInstance();
                if (factory instanceof AbstractRuntimePluginFactory)
                {
                    runtime.registerRoot((AbstractRuntimePluginFactory)factory);
                    System.err.println("Runtime plug-in root loaded: " + name.trim());
                    continue;
                }
                AbstractConfigPluginFactory root = (AbstractConfigPluginFactory)factory;
                for (Method m : root.getClass().getMethods())
                {
                    if (m.getName().equals("init") && m.getParameterCount() == 1)
                    {
                        m.invoke(root, DirElement.fromResource("/" + name.trim().replace('.', '/') + ".properties"));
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
        registry.setSetupTypes(Arrays.asList(System.getProperty(SETUP_TYPES_PROPERTY, DEFAULT_SETUP_TYPES).split(",")));
        PluginContext context = runtime.hasRoots() ? new PluginContext(registry, runtime) : new PluginContext(registry);
        RuntimeFolderPlugin runtimeRoot = null;
        if (runtime.hasRoots())
        {
            context.getConnectionInfo().setDomain(EmbeddedBroker.url(), System.getProperty("console.user", "Administrator"),
                                                  System.getProperty("console.password", "Administrator"));
            runtimeRoot = new RuntimeFolderPlugin(context, context.getConnectionInfo().getDomainName());
        }
        MgmtConsole console = new MgmtConsole("Management Console (stand-in)", new DirectoryFolderPlugin(context, "Directory Service"), runtimeRoot);
        store.addChangeListener(path -> SwingUtilities.invokeLater(() -> console.configurationChanged(path)));
        return console;
    }
}
