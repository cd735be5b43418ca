import com.bradetec.mf.common.metrics.IMetric;
import com.bradetec.mf.common.metrics.IMetricIdentity;
import com.bradetec.mf.common.metrics.IMetricInfo;
import com.bradetec.mf.common.metrics.IMetricsData;
import com.bradetec.mf.common.metrics.IValueType;
import com.bradetec.mf.common.metrics.MetricsFactory;
import com.bradetec.mf.common.runtime.IComponentIdentity;
import com.bradetec.mf.common.runtime.IComponentState;
import com.bradetec.mf.common.runtime.IContainerState;
import com.bradetec.mf.common.runtime.INotification;
import com.bradetec.mf.common.runtime.IState;
import com.bradetec.mf.common.runtime.ISubComponentState;
import com.bradetec.mf.jmx.client.IConnectionListener;
import com.bradetec.mf.jmx.client.JMSConnectorAddress;
import com.bradetec.mf.jmx.client.JMSConnectorClient;
import com.bradetec.mx.util.CLI;
import com.bradetec.mx.util.OStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.NotificationFilterSupport;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.RuntimeMBeanException;
import javax.management.RuntimeOperationsException;

/**
 * This class provides an example Command Line Interface (CLI) for SonicMQ
 * container and component management. The CLI makes use of the JMX
 * interfaces for container and component type command functions while
 * accessing those which are not supported by JMX (such as retrieving logs)
 * by directly invoking the container 'Agent' components.
 */
public class MgmtCLI extends CLI {

    // Private Member Variables

    private static Hashtable m_commands = new Hashtable();
    /**
     * An empty string means no working context, which is the root. Commands that need a component
     * reject it.
     */
    private static String m_context = "";
    private static JMSConnectorClient m_connector;
    /**
     * One listener instance serves every subscription. The filter registered with it decides which
     * types reach it for each context.
     */
    private static NotificationListener m_notificationListener = new NotificationReporter();
    /**
     * Maps a context string to the NotificationFilterSupport currently registered for it.
     */
    private static HashMap m_notificationFilters = new HashMap();

    /**
     * Shared empty argument and signature arrays for remote operations that take no parameters.
     */
    private static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
    private static final String[] EMPTY_STRING_ARRAY = new String[0];
    /**
     * Parameter list used to find a single-String constructor in convertDatatype.
     */
    private static final Class[] STRING_PARAMTYPES = new Class[] { String.class };


    // CLI Implementation Methods

    static {

        // This must be assigned before any addCommand call, because every method lookup below goes
        // through it. The inherited CLI machinery also invokes the registered methods on this
        // class.
        m_cliClassObject = MgmtCLI.class;

        // Each command name, including two-word names such as "show attributes", is bound to an
        // implementing method and a help method. The Class[] given to getDeclaredMethod has to
        // match the method's parameters exactly. Implementations take one String per possible
        // argument, and absent arguments arrive as null.
        try {
            // API components
            addCommand("exit", m_cliClassObject.getDeclaredMethod("exit", new Class[]{}),
                m_cliClassObject.getDeclaredMethod("exitHelp", new Class[]{}));
            addCommand("cc", m_cliClassObject.getDeclaredMethod("cc", new Class[]{String.class}),
                m_cliClassObject.getDeclaredMethod("ccHelp", new Class[]{}));
            addCommand("show attributes", m_cliClassObject.getDeclaredMethod("showAttributes", new Class[]{String.class}),
                m_cliClassObject.getDeclaredMethod("showAttributesHelp", new Class[]{}));
            addCommand("show operations", m_cliClassObject.getDeclaredMethod("showOperations", new Class[]{String.class}),
                m_cliClassObject.getDeclaredMethod("showOperationsHelp", new Class[]{}));
            addCommand("show notifications", m_cliClassObject.getDeclaredMethod("showNotifications", new Class[]{String.class}),
                m_cliClassObject.getDeclaredMethod("showNotificationsHelp", new Class[]{}));
            addCommand("show metrics", m_cliClassObject.getDeclaredMethod("showMetrics", new Class[]{String.class}),
                m_cliClassObject.getDeclaredMethod("showMetricsHelp", new Class[]{}));
            addCommand("show status", m_cliClassObject.getDeclaredMethod("showStatus", new Class[]{String.class}),
                m_cliClassObject.getDeclaredMethod("showStatusHelp", new Class[]{}));
            addCommand("show enabled", m_cliClassObject.getDeclaredMethod("showEnabled", new Class[]{String.class}),
                m_cliClassObject.getDeclaredMethod("showEnabledHelp", new Class[]{}));
            addCommand("show log", m_cliClassObject.getDeclaredMethod("showLog", new Class[]{String.class}),
                m_cliClassObject.getDeclaredMethod("showLogHelp", new Class[]{}));
            addCommand("get", m_cliClassObject.getDeclaredMethod("get", new Class[]{String.class, String.class}),
                m_cliClassObject.getDeclaredMethod("getHelp", new Class[]{}));
            addCommand("set", m_cliClassObject.getDeclaredMethod("set", new Class[]{String.class, String.class, String.class}),
                m_cliClassObject.getDeclaredMethod("setHelp", new Class[]{}));
            addCommand("enable", m_cliClassObject.getDeclaredMethod("enable", new Class[]{String.class, String.class}),
                m_cliClassObject.getDeclaredMethod("enableHelp", new Class[]{}));
            addCommand("disable", m_cliClassObject.getDeclaredMethod("disable", new Class[]{String.class, String.class}),
                m_cliClassObject.getDeclaredMethod("disableHelp", new Class[]{}));
            addCommand("capture", m_cliClassObject.getDeclaredMethod("capture", new Class[]{String.class, String.class}),
                m_cliClassObject.getDeclaredMethod("captureHelp", new Class[]{}));
            addCommand("invoke", m_cliClassObject.getDeclaredMethod("invoke", new Class[]{String.class, String.class, String.class}),
                m_cliClassObject.getDeclaredMethod("invokeHelp", new Class[]{}));
            addCommand("subscribe", m_cliClassObject.getDeclaredMethod("subscribe", new Class[]{String.class, String.class}),
                m_cliClassObject.getDeclaredMethod("subscribeHelp", new Class[]{}));
            addCommand("unsubscribe", m_cliClassObject.getDeclaredMethod("unsubscribe", new Class[]{String.class, String.class}),
                m_cliClassObject.getDeclaredMethod("unsubscribeHelp", new Class[]{}));


        } catch (NoSuchMethodException nsme) {
            // All registrations share one try block. A single missing method therefore leaves
            // every command listed after it unregistered.
            nsme.printStackTrace();
        }
    }


    /**
     * Main entry point to launch the MgmtCLI application.Takes one mandatory
     * parameter (the connection to a message broker) and two optional
     * parameters (username and password if communications security is
     * enabled).
     * @param args The command line arguments as a String[].
     */
    public static void main(String args[]) {

        try {

            // Check command line arguments
            if (args.length < 1) {
                // printUsage never returns, because it exits the JVM. This is why args[0] below is
                // read only when at least one argument exists.
                printUsage();
            }

            // Connect to requested SonicMQ Domain 
            Hashtable env = new Hashtable();
            env.put("ConnectionURLs", args[0]);
            // User and password default to empty strings when they are not given.
            env.put("DefaultUser", (args.length > 1 ? args[1] : ""));
            env.put("DefaultPassword", (args.length > 2 ? args[2] : ""));
            // A final copy of args is kept so the anonymous listener can report which URL it lost
            // or regained.
            final String[] cmdArgs = args;
            JMSConnectorAddress address = new JMSConnectorAddress(env);
            m_connector = new JMSConnectorClient();
            m_connector.connect(address);
            m_connector.setConnectionListener(new IConnectionListener() {
                                                  public void onReconnect(String localRoutingNode) {
                                                      // Connection events arrive on another thread while
                                                      // the parser may be waiting at the prompt. The
                                                      // message therefore starts on a new line and the
                                                      // prompt is redrawn.
                                                      System.err.println("\nReconnected to " + cmdArgs[0]);
                                                      redoPrompt();
                                                  }
                                                  public void onDisconnect() {
                                                      System.err.println("\nDisconnected from " + cmdArgs[0]);
                                                      redoPrompt();
                                                  }
                                                  // A communication failure ends the application with
                                                  // status 1 after printing the trace. That starts the
                                                  // shutdown hook registered below.
                                                  public void onFailure(Exception e) {
                                                      System.err.println("\nCommunication failure, trace follows...\n");
                                                      System.err.println(MgmtCLI.exceptionToString(e));
                                                      System.err.println("\nExiting...\n");
                                                      System.exit(1);
                                                  }
                                                  public void onNotificationListenerRenewalFailure(Exception e) {
                                                      System.err.println("\nNotification listener renewal failure on " + cmdArgs[0] + ", trace follows...\n");
                                                      System.err.println(MgmtCLI.exceptionToString(e));
                                                      System.err.println();
                                                      redoPrompt();
                                                  }
                                              });

            // This hook disconnects whenever the JVM begins an orderly shutdown: the System.exit
            // in onFailure, the one in printUsage, or an interrupt from the console. It does not
            // halt, so the exit status requested by the caller is kept. For printUsage the
            // connector is not yet assigned at that point.
            Runtime.getRuntime().addShutdownHook(new Thread() {
                                                     public void run() {
                                                         m_connector.disconnect();
                                                     }
                                                 });

            // Kick-off CLI and wait forever for input
            new Thread("Command Line Parser") {
                public void run() {
                    CLI.readParseExecute();
                }
            }.start();
            // Joining the current thread never returns, so main stays blocked for good. The
            // process ends only through exit(), a System.exit call or an external signal.
            Thread.currentThread().join();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Prints the command usage instructions and terminates the application.
     */
    private static void printUsage() {

        System.out.println();
        System.out.println("Usage: MgmtCLI <url> [user [password]]");
        System.out.println();
        System.out.println("Where: <url>      SonicMQ connectiuon url to the message broker used for");
        System.out.println("                  management communications");
        System.out.println("       <user>     If communications security is enabled, the SonicMQ");
        System.out.println("                  user name");
        System.out.println("       <password> If communications security is enabled, the SonicMQ");
        System.out.println("                  password");
        System.exit(1);
    }


    /**
     * Disconnects from the current SonicMQ domain and terminates the JVM.
     * The following is an example usage of this command...
     * <code><pre>
     *     > exit
     *
     *     <exit>
     * </pre></code>
     * @return Always null.
     */
    public static String exit() {

        m_connector.disconnect();
        // This uses halt rather than System.exit because System.exit would run the shutdown hook
        // registered in main, which disconnects again. halt skips the hooks, so the disconnect
        // happens once and the process ends. The return below is never reached.
        Runtime.getRuntime().halt(0);
        return null;
    }


    /**
     * Implementation of the CLI command 'cc'. This command acts as a context
     * switcher. If given an empty context, this command resets the default working
     * context for successive commands to the root. If
     * given a context string, this command verifies that the new context
     * represents a valid component and make it the default working context fo
     * successive commands. The following is an example usage of this command...
     * <code><pre>
     *     > cc Domain1.MyContainer
     *     Domain1.MyContainer>
     * </pre></code>
     * @param context The new default working context for successive commands.
     * @return null on success, otherwise an error message.
     */
    public static String cc(String context) {

        // Verify new context (if specified)
        if (context.length() > 0) {
            // An empty context skips verification and resets to the root, which gives the bare
            // prompt "> ".
            try {

                // Get reference to the context MBean
                ObjectName name = null;
                // The context form decides which MBean is checked. A string containing ":ID=" is
                // used as is (a component). One with a period gets ":ID=AGENT" appended (the
                // container agent). Anything else is treated as a domain: "Domain1" becomes
                // "Domain1.AGENT MANAGER:ID=AGENT MANAGER". showStatus dispatches on the same
                // rules.
                if (context.indexOf(":ID=") > -1) {
                    name = new ObjectName(context); // a container component
                } else {
                    if (context.indexOf('.') > -1) {
                        name = new ObjectName(context + ":ID=AGENT"); // a container
                    } else {
                        name = new ObjectName(context + ".AGENT MANAGER:ID=AGENT MANAGER"); // a domain
                    }
                }
                // The State value itself is not used. The read only has to succeed, so any failure
                // to reach the MBean rejects the new context and the current one is kept.
                Short status = (Short)m_connector.getAttribute(name, "State");

            } catch (Exception e) {
                return "Failed to verify context status, trace follows...\n" + exceptionToString(e);
            }
        }

        // Switch default working context
        m_context = context;
        setPrompt(m_context + "> ");
        return null;
    }


    /**
     * Implementation of the CLI command 'show attributes'. This command shows
     * all manageable component attributes within the given component context.
     * The following is an example usage of this command...
     * <code><pre>
     *     > show attributes
     *     
     *     MaxFileSize
     *     - Maximum size, in megabytes, for log files created by the 
     *       DefaultFileRoller object.
     * </pre></code>
     * 
     * Note that call will display the management metadata for attributes
     * directly within the default working context.
     * @param context The component context may be specified at the begining of the 
     *        the argument list. If not, the default working context will be used.
     * @return The attribute listing, or an error message.
     */
    public static String showAttributes(String context) {

        // Use default context as necessary
        if (context == null) {
            // A null context means none was typed, so the default working context is used. An
            // empty default then fails the check below.
            context = m_context;
        }

        // Verify valid component context
        if ((context.length() == 0) || !isComponentContext(context)) {
            return new String("Invalid working context for command.");
        }

        // Query the component MBean
        try {

            // Retrieve the management attribute type data
            ObjectName name = new ObjectName(context);
            MBeanAttributeInfo[] attributeInfos = m_connector.getMBeanInfo(name).getAttributes();

            // Output the attribute type data
            StringBuffer results = new StringBuffer();
            for (int i = 0; i < attributeInfos.length; i++) {
                if (i > 0) {
                    results.append('\n');
                }
                results.append(attributeInfos[i].getName()).append("\n- ").append(attributeInfos[i].getDescription());
            }

            return results.toString();

        } catch (Exception e) {
            return exceptionToString(e);
        }
    }


    /**
     * Implementation of the CLI command 'show operations'. This command shows
     * all manageable component operations within the given component context.
     * The following is an example usage of this command...
     * <code><pre>
     *     > show operations
     *     
     *     rollAllFiles()
     *     - Forces a roll (close and open) of all the current output files.
     * </pre></code>
     * 
     * Note that call will display the management metadata for operations
     * directly within the default working context.
     * @param context The component context may be specified at the begining of the 
     *        the argument list. If not, the default working context will be used.
     * @return The operation listing, or an error message.
     */
    public static String showOperations(String context) {

        // Use default context as necessary
        if (context == null) {
            context = m_context;
        }

        // Verify valid component context
        if ((context.length() == 0) || !isComponentContext(context)) {
            return new String("Invalid working context for command.");
        }

        // Query the component MBean
        try {

            // Retrieve the management operation type data
            ObjectName name = new ObjectName(context);
            MBeanOperationInfo[] operationInfos = m_connector.getMBeanInfo(name).getOperations();

            // Output the operation type data
            StringBuffer results = new StringBuffer();
            for (int i = 0; i < operationInfos.length; i++) {
                if (i > 0) {
                    results.append('\n');
                }
                results.append(operationInfos[i].getName()).append('(');
                MBeanParameterInfo[] params = operationInfos[i].getSignature();
                for (int j = 0; j < params.length; j++) {
                    if (j > 0) {
                        results.append(", ");
                    }
                    String paramType = params[j].getType();
                    // Object-array types arrive in JVM form, for example "[Ljava.lang.String;".
                    // Removing the leading "[L" and the trailing ";" gives "java.lang.String[]".
                    // Primitive arrays such as "[I" do not start with "[L" and print unchanged.
                    if (paramType.startsWith("[L")) {
                        paramType = paramType.substring(2, paramType.length() - 1) + "[]";
                    }
                    results.append(paramType);
                }
                results.append(')').append("\n- ").append(operationInfos[i].getDescription());
            }

            return results.toString();

        } catch (Exception e) {
            return exceptionToString(e);
        }
    }


    /**
     * Implementation of the CLI command 'show notifications'. This command
     * shows the notification types available on the given component.
     * The following is an example usage of this command...
     * <code><pre>
     *     > show notificatons
     *     
     *     metrics.status.disabled.FULL_THROTTLING
     *     - Fired when Full Throttling of output and errors has been disabled.
     * </pre></code>
     * 
     * Note that call will display the management metadata for notifications
     * directly within the default working context.
     * @param context The component context may be specified at the begining of the 
     *        the argument list. If not, the default working context will be used.
     * @return The notification listing, or an error message.
     */
    public static String showNotifications(String context) {

        // Use default context as necessary
        if (context == null) {
            context = m_context;
        }

        // Verify valid component context
        if ((context.length() == 0) || !isComponentContext(context)) {
            return new String("Invalid working context for command.");
        }

        // Query the component MBean
        try {

            // Retrieve the notification type data
            ObjectName name = new ObjectName(context);
            MBeanNotificationInfo[] notificationInfos = m_connector.getMBeanInfo(name).getNotifications();

            // Output the notification type data
            StringBuffer results = new StringBuffer();
            for (int i = 0; i < notificationInfos.length; i++) {
                if (notificationInfos[i] != null) {
                    String notificationNames[] = notificationInfos[i].getNotifTypes();
                    if (notificationNames != null) {
                        if (i > 0) {
                            results.append('\n');
                        }
                        for (int j = 0; j < notificationNames.length; j++) {
                            if (j > 0) {
                                results.append('.');
                            }
                            results.append(notificationNames[j]);
                        }
                        results.append("\n- ").append(notificationInfos[i].getDescription());
                    }
                }
            }

            return results.toString();

        } catch (Exception e) {
            return exceptionToString(e);
        }
    }


    /**
     * Implementation of the CLI command 'show metrics'. This command
     * shows metric types available on the given component.
     * The following is an example usage of this command...
     * <code><pre>
     *     > show metrics
     *     
     *     metrics.status.disabled.FULL_THROTTLING (type=INTEGER, instance=false, dynamic=false)
     *     - Flag indicated that a full throttling feature has been disabled. The flag is set to:
     *       0 - initial value
     * </pre></code>
     * Note that call will display the management metadata for metrics
     * directly within the default working context.
     * @param context The component context may be specified at the begining of the
     *        the argument list. If not, the default working context will be used.
     * @return The metric listing, or an error message.
     */
    public static String showMetrics(String context) {

        // Use default context as necessary
        if (context == null) {
            context = m_context;
        }

        // Verify valid component context
        if ((context.length() == 0) || !isComponentContext(context)) {
            return new String("Invalid working context for command.");
        }

        // Query the component MBean
        try {
            // Retrieve the metrics data
            ObjectName name = new ObjectName(context);
            IMetricInfo[] metricInfos = (IMetricInfo[])(IMetricInfo[])m_connector.invoke(name, "getMetricsInfo",
                                                                             EMPTY_OBJECT_ARRAY, EMPTY_STRING_ARRAY);

            // Output the metric type data
            StringBuffer results = new StringBuffer();
            for (int i = 0; i < metricInfos.length; i++) {
                if (i > 0) {
                    results.append('\n');
                }
                results.append(metricInfos[i].getMetricIdentity());
                // The numeric value type is used as an index into IValueType.DESCRIPTIONS to get
                // its display name.
                results.append(" (").append("type=").append(IValueType.DESCRIPTIONS[metricInfos[i].getValueType()]);
                results.append(", ").append("instance=").append(metricInfos[i].isInstanceMetric());
                results.append(", ").append("dynamic=").append(metricInfos[i].isDynamic());
                results.append(")\n- ").append(metricInfos[i].getDescription());
            }
            return results.toString();

        } catch (ReflectionException re) {
            Exception target = re.getTargetException();
            return (target instanceof NoSuchMethodException) ? "*no metrics*" : exceptionToString(re);
        } catch (MBeanException me) {
            Exception target = me.getTargetException();
            return exceptionToString(me.getTargetException());
        } catch (Exception e) {
            return exceptionToString(e);
        }
    }


    /**
     * Implementation of the CLI command 'show status'. This command prints the
     * runtime state of the domain, container or component represented by the
     * given context. If given no context, the default working context will be
     * used when determining the runtime state. The following is an example
     * usage of this command...
     * <code><pre>
     *     > show status
     *     Domain1.MyContainer (state=RUNNING, host=<host>) 
     *     - DefaultFileRoller (state=RUNNING)
     * </pre></code>
     * 
     * Note that calling this command from the domain level will display the
     * runtime states of all containers in the domain.
     * @param context The representation of the domain, container or component 
     *        for which status is desired. If not provided, the default
     *        working context will be used.
     * @return The status report, or an error message.
     */
    public static String showStatus(String context) {

        // Use default context as necessary
        if (context == null) {
            context = m_context;
        }

        // Verify valid domain, container or component context
        if (context.length() == 0) {
            return new String("Invalid working context for command.");
        }

        // Generate the appropriate status report depending on the
        // context type
        try {
            if (context.indexOf(":ID=") > -1) {
                return showComponentStatus(context);
            } else {
                if (context.indexOf('.') > -1) {
                    return showContainerStatus(context);
                } else {
                    return showDomainStatus(context);
                }
            }
        } catch (Exception e) {
            return exceptionToString(e);
        }
    }


    /**
     * Implementation of the CLI command 'show log'. This command displays
     * the tail of a container runtime log file (if a log file is configured
     * for that container). If given no context, the default working context
     * will be used when determining the containers whose log file will be
     * queried. The following is an example usage of this command...
     * <code><pre>
     *     > show log 
     *     ...
     * </pre></code>
     * Note that log extracts are limited to 200Kb.
     * If the tail of the requested log file is less than 200Kb, the entire log
     * file will be returned.
     * @param context An optional container context. If not provided, the
     *        default working context will be used.
     * @return The log extract, or an error message.
     */
    public static String showLog(String context) {

        // Use default context as necessary
        if (context == null) {
            context = m_context;
        }

        // Verify valid container context
        if ((context.length() == 0) || isComponentContext(context) || (context.indexOf('.') == -1)) {
            return new String("Invalid working context for command.");
        }

        // Locate and extract the container logs
        try {

            // Retrieve the log extract from the container agent
            ObjectName name = new ObjectName(context + ":ID=AGENT");
            // Both Long arguments are passed as null. The signature still names java.lang.Long
            // twice, so the agent's getLogExtract(Long, Long) is the one matched.
            Object[] params = new Object[] { null, null };
            String[] signatures = new String[] { Long.class.getName(), Long.class.getName() };
            return (String)m_connector.invoke(name, "getLogExtract", params, signatures);

        } catch (Exception e) {
            return exceptionToString(e);
        }
    }


    /**
     * Implementation of the CLI command 'show enabled'. This command shows
     * the names of metrics enabled on the given component.
     * 
     * Note that call will display the metadata for enabled metrics directly
     * within the default working context.
     * @param context The component context may be specified at the begining of the
     *        the argument list. If not, the default working context will be used.
     * @return The enabled metric listing, or an error message.
     */
    public static String showEnabled(String context) {

        // Use default context as necessary
        if (context == null) {
            context = m_context;
        }

        // Verify valid component context
        if ((context.length() == 0) || !isComponentContext(context)) {
            return new String("Invalid working context for command.");
        }

        // Query the component MBean
        try {
            // Retrieve the metrics data
            ObjectName name = new ObjectName(context);
            Object[] params = new Object[] { null };
            // The signature is the JVM name of an IMetricIdentity array. It is written literally,
            // and IMetricIdentity[].class.getName() yields the same string. The argument itself is
            // null.
            String[] signatures = new String[] { "[Lcom.bradetec.mf.common.metrics.IMetricIdentity;" };
            IMetricIdentity[] metricIds = (IMetricIdentity[])(IMetricIdentity[])m_connector.invoke(name, "getEnabledMetrics", params, signatures);

            // Output the metric type data
            StringBuffer results = new StringBuffer();
            if (metricIds.length > 0) {
                for (int i = 0; i < metricIds.length; i++) {
                    if (i > 0) {
                        results.append('\n');
                    }
                    results.append(metricIds[i].getName());
                }
            } else {
                results.append("*no enabled metrics*");
            }
            return results.toString();

        } catch (ReflectionException re) {
            Exception target = re.getTargetException();
            return (target instanceof NoSuchMethodException) ? "*no metrics*" : exceptionToString(re);
        } catch (MBeanException me) {
            Exception target = me.getTargetException();
            return exceptionToString(me.getTargetException());
        } catch (Exception e) {
            return exceptionToString(e);
        }
    }


    /**
     * Implementation of the CLI command 'get'. This command retrieves the
     * value of one or more attributes from the given component. If given only
     * one argument, the command assumes a default context and requires only
     * an attribute name to recside at the begining the argument list. The
     * following is an example usage of this command...
     * <code><pre>
     *     > get MaxFileSize
     *     MaxFileSize=10
     * </pre></code>
     * 
     * This command can also use a context string to retrieve attributes from
     * a component other than the default working context. In this case the 
     * context string is the first argument and the attributes follow it.
     * @param first If a default working context is to be used, this paramter
     *        should hold the first attribute name desired (or multiple attribute
     *        names separated by commas). Otherwise, this parameter should hold
     *        the context string that specifies the container component from 
     *        which the attribute values will be retrieved.
     * @param second If a component context was supplied in the first argument,
     *        this parameter should hold the first attribute name desired (or
     *        multiple attribute names separated by commas). 
     * @return The attribute values, or an error message.
     */
    public static String get(String first, String second) {

        // Verify at least one argument, otherwise print help
        if (first == null) {
            return getHelp();
        }

        // Separate out context from attributes
        String context = (second == null) ? m_context : first;

        // Verify valid component context
        if ((context.length() == 0) || !isComponentContext(context)) {
            return new String("Invalid working context for command.");
        }

        // Fetch the desired attributes and output them
        String names = (second == null) ? first : second;
        // Both commas and spaces separate names, so "a,b" and "a, b" give the same two attributes.
        StringTokenizer st = new StringTokenizer(names, ", ");
        String[] attributeNames = new String[st.countTokens()];
        for (int i = 0; i < attributeNames.length; i++) {
            attributeNames[i] = st.nextToken();
        }
        try {

            // Retreive the requested attributes
            ObjectName name = new ObjectName(context);
            // A standard JMX getAttributes returns only the attributes it could read. Unknown
            // names are left out of the output rather than reported.
            AttributeList attributes = m_connector.getAttributes(name, attributeNames);

            // Output the attributes
            StringBuffer results = new StringBuffer();
            for (int i = 0; i < attributes.size(); i++) {
                Attribute attribute = (Attribute)attributes.get(i);
                if (i > 0) {
                    results.append('\n');
                }
                results.append(attribute.getName()).append('=').append(attribute.getValue());
            }

            return results.toString();

        } catch (Exception e) {
            return exceptionToString(e);
        }
    }


    /**
     * Implementation of the CLI command 'set'. This command resets the value
     * of one attribute of the given component. If given only two arguments,
     * the command assumes a default context and requires only an attribute
     * name and value. The following is an example usage of this command...
     * <code><pre>
     *     > set MaxFileSize 10
     * </pre></code>
     * 
     * This command can also use a context string to reset an attribute within
     * a component other than the default working context. In this case the
     * context string is the first argument and the attribute name and values
     * follow it.
     * @param first If a default working context is to be used, this paramter
     *        should hold the attribute name to be reset. Otherwise, this
     *        parameter should hold the context string that specifies the
     *        container component whose attribute is to be reset.
     * @param second If a component context was supplied in the first argument,
     *        this parameter should hold attribute name to be reset. Otherwise,
     *        this parameter should hold the new value for the attribute.
     * @param third If a component context was supplied in the first argument,
     *        this parameter should hold the new value for the attribute.
     * @return null on success, otherwise an error message.
     */
    public static String set(String first, String second, String third) {

        // Verify at least one argument, otherwise print help
        if ((first == null) && (second == null)) {
            // Help is shown only when neither the name nor the value is given.
            return setHelp();
        }

        // Separate out context from attributes
        String context = (third == null) ? m_context : first;

        // Verify valid component context
        if ((context == null) && (context.length() == 0) || !isComponentContext(context)) {
            return new String("Invalid working context for command.");
        }

        // Reset the desired attributes
        String attributeName = (third == null) ? first : second;
        String attributeValue = (third == null) ? second : third;
        try {

            // Convert the new value to the type of the current value and apply it
            ObjectName name = new ObjectName(context);
            // The new value takes the runtime class of the current value. A current Integer and
            // the text "10" produce new Integer("10"). The attribute must therefore hold a
            // non-null value whose class has a String constructor, or is an array of such a class.
            // Otherwise the raised exception is returned as the message.
            Object oldValue = m_connector.getAttribute(name, attributeName);
            Object newValue = convertDatatype(oldValue.getClass(), attributeValue);
            m_connector.setAttribute(name, new Attribute(attributeName, newValue));

        } catch (Exception e) {
            return exceptionToString(e);
        }

        return null;
    }


    /**
     * Implementation of the CLI command 'enable'. This command causes the
     * value management metics, of one or more metric identities, to be
     * collected by the given component. If given only one argument, the command
     * assumes a default context and requires only metric identities. The
     * following is an example usage of this command...
     * <code><pre>
     *     > enable metrics.status.data.FILES
     * </pre></code>
     * 
     * This command can also operate within a context string in place of the 
     * default working context. In this case the context string is the first 
     * argument and the metric identities follow it.
     * @param first If a default working context is to be used, this paramter
     *        should hold the metric identity (or multiple metric identities
     *        separated by commas). Otherwise, this parameter should hold the
     *        context string that specifies the container component for which
     *        metric are to be enabled.
     * @param second If a component context was supplied in the first argument,
     *        this parameter should hold the metric identity (or multiple metric 
     *        identities separated by commas).
     * @return null on success, otherwise an error message.
     */
    public static String enable(String first, String second) {

        // Verify at least one argument, otherwise print help
        if (first == null) {
            return enableHelp();
        }

        // Separate out context from metrics
        String context = (second == null) ? m_context : first;

        // Verify valid component context
        if ((context.length() == 0) || !isComponentContext(context)) {
            return new String("Invalid working context for command.");
        }

        // Convert the metric identity list to an array of ids
        String metrics = (second == null) ? first : second;
        // Only commas separate metric identities here. Unlike get, a space stays part of the
        // identity text.
        StringTokenizer st = new StringTokenizer(metrics, ",");
        IMetricIdentity[] metricIds = new IMetricIdentity[st.countTokens()];
        for (int i = 0; i < metricIds.length; i++) {
            metricIds[i] = MetricsFactory.createMetricIdentity(st.nextToken());
        }

        // Apply the desired metrics 
        try {

            ObjectName name = new ObjectName(context);
            // The whole id array travels as a single argument, and its signature is the array
            // class name.
            m_connector.invoke(name, "enableMetrics", new Object[]{metricIds}, new String[]{IMetricIdentity[].class.getName()});

        } catch (Exception e) {
            return exceptionToString(e);
        }

        return null;
    }


    /**
     * Implementation of the CLI command 'disable'. This command stops the
     * collection of the value of one or more metrics, by the given component. 
     * If given only one argument, the command assumes a default context and 
     * requires only a metric identity. The following is an example usage of 
     * this command...
     * <code><pre>
     *     > disable metrics.status.data.FILES 
     * </pre></code>
     * 
     * This command can also use a context string to disable metrics within
     * a component other than the default working context. In this case the 
     * context string is the first argument and the metric identities follow 
     * it.
     * @param first If a default working context is to be used, this paramter 
     *        should hold the metric identity (or multiple metric identities
     *        separated by commas). Otherwise, this parameter should hold the 
     *        context string that specifies the container component for which 
     *        the given metrics are to be disabled.
     * @param second If a specific component context was provided in the first 
     *        argument, this parameter should hold the metric identity (or
     *        multiple metric identities separated by commas).
     * @return null on success, otherwise an error message.
     */
    public static String disable(String first, String second) {

        // Verify at least one argument, otherwise print help
        if (first == null) {
            return disableHelp();
        }

        // Separate out context from metrics
        String context = (second == null) ? m_context : first;

        // Verify valid component context
        if ((context.length() == 0) || !isComponentContext(context)) {
            return new String("Invalid working context for command.");
        }

        // Convert the metric identity list to an array of ids
        String metrics = (second == null) ? first : second;
        StringTokenizer st = new StringTokenizer(metrics, ",");
        IMetricIdentity[] metricIds = new IMetricIdentity[st.countTokens()];
        for (int i = 0; i < metricIds.length; i++) {
            metricIds[i] = MetricsFactory.createMetricIdentity(st.nextToken());
        }

        // Disable the desired metrics
        try {

            ObjectName name = new ObjectName(context);
            m_connector.invoke(name, "disableMetrics", new Object[]{metricIds}, new String[]{IMetricIdentity[].class.getName()});

        } catch (Exception e) {
            return exceptionToString(e);
        }

        return null;
    }


    /**
     * Implementation of the CLI command 'capture'. This command captures a
     * sample of one or more metric values from the given component. If given 
     * only one argument, the command assumes a default context and requires 
     * only a metric identity. The following is an example usage of this 
     * command...
     * <code><pre>
     *     > capture metrics.status.data.files 
     *     (timestamp=...)
     *     - metrics.status.data.files=0
     * </pre></code>
     * 
     * This command can also use a context string to capture metrics within
     * a component other than the default working context. In this case the 
     * context string is the first argument and the metric identity follows it.
     * @param first If a default working context is to be used, this paramter 
     *        should hold the metric identity to sample. Otherwise, this parameter 
     *        should hold the component context in which the sample occurs.
     * @param second If a component context was supplied in the first argument,
     *        this parameter should hold the metric identity to sample.
     * @return The captured metric values, or an error message.
     */
    public static String capture(String first, String second) {

        // Verify at least one argument, otherwise print help
        if (first == null) {
            return captureHelp();
        }

        // Separate out context from metrics
        String context = (second == null) ? m_context : first;

        // Verify valid component context
        if ((context.length() == 0) || !isComponentContext(context)) {
            return new String("Invalid working context for command.");
        }

        // Capture and display the desired metric values
        String metrics = (second == null) ? first : second;
        StringTokenizer st = new StringTokenizer(metrics, ",");
        IMetricIdentity[] metricIds = new IMetricIdentity[st.countTokens()];
        for (int i = 0; i < metricIds.length; i++) {
            metricIds[i] = MetricsFactory.createMetricIdentity(st.nextToken());
        }
        try {

            // Fetch the latest metric data from the given component.
            ObjectName name = new ObjectName(context);
            // The second argument, Boolean.FALSE, is declared as java.lang.Boolean in the
            // signature so that it matches the remote operation.
            IMetricsData metricsData = (IMetricsData)m_connector.invoke(name,
                                                                        "getMetricsData",
                                                                        new Object[]{metricIds, Boolean.FALSE},
                                                                        new String[]{IMetricIdentity[].class.getName(), Boolean.class.getName()});

            // Check for valid metrics and display them
            IMetric[] metricValues = metricsData.getMetrics();
            // An empty result returns a marker and skips the timestamp line.
            if (metricValues.length == 0) {
                return "*no metrics*";
            }

            // Output the captured metric data
            StringBuffer results = new StringBuffer();
            // The currency timestamp is in epoch milliseconds and is shown as a Date in the local
            // time zone.
            results.append('(').append("timestamp=").append(new Date(metricsData.getCurrencyTimestamp())).append(')');
            for (int i = 0; i < metricValues.length; i++) {
                results.append("\n- ").append(metricValues[i].getMetricIdentity()).append('=').append(metricValues[i].getValue());
            }

            return results.toString();

        } catch (Exception e) {
            return exceptionToString(e);
        }
    }


    /**
     * Implementation of the CLI command 'invoke'. This command invokes a
     * manageability operation on the given component. The following is an 
     * example usage of this command...
     * <code><pre>
     *     > invoke MyContainer.MyComponent:ID=MyComponent gc Runtime 400
     * </pre></code>
     * 
     * The context string may be supply or defaulted by the default working 
     * context.
     * @param first If a default working context is to be used, this paramter 
     *        should hold the name of the operation to perform. Otherwise, this
     *        parameter should hold the fully qualified context string that 
     *        specifies the container component on which the operation is to be
     *        performed.
     * @param second If a component context was provided in the first argument,
     *        this parameter should hold the name of the operation to perform. 
     *        Otherwise, this parameter should hold the first parameter value 
     *        expected by the operation.
     * @param third If a component context was supplied in the first argument, 
     *        this parameter should hold the first parameter value expected by 
     *        the operation.
     * @return The operation result, or an error message.
     */
    public static String invoke(String first, String second, String third) {

        // Verify at least one argument, otherwise print help
        if (first == null) {
            // With no arguments the help text is returned instead of an error.
            return invokeHelp();
        }

        // Separate out context
        String context = isComponentContext(first) ? first : m_context;

        // Verify valid component context
        if ((context.length() == 0) || !isComponentContext(context)) {
            return new String("Invalid working context for command.");
        }

        // Determine the operation method signature, get parameter values
        // and invoke it
        String operation = isComponentContext(first) ? second : first;
        // With a component context the operation and parameter list shift one argument to the
        // right. Without one, the parameter list is the second argument.
        String paramList = isComponentContext(first) ? third : second;
        try {

            // The following is a best attempt. Currently, this is only designed
            // to support operations which take only values of Java base types
            // as parameters. Operations with multiple signatures are partially
            // supported - the first operation name match that occurs will be
            // used.

            // Get operation metadata to match names to parameter types
            // Retrieve the management operation type data
            ObjectName name = new ObjectName(context);
            MBeanOperationInfo[] operationInfos = m_connector.getMBeanInfo(name).getOperations();
            MBeanOperationInfo operationInfo = null;
            // Operations are matched by name only, and the first match wins. Any later overloads
            // with the same name cannot be reached through this command.
            for (int i = 0; i < operationInfos.length; i++) {
                if (operationInfos[i].getName().equals(operation)) {
                    operationInfo = operationInfos[i];
                    break;
                }
            }
            // An unknown name is reported before any conversion or remote invocation is attempted.
            if (operationInfo == null) { // An unknowm operation
                return "*no such operation*";
            }

            // Create to parameter arrays for operation invocation
            MBeanParameterInfo[] paramTypes = operationInfo.getSignature();
            // Both arrays have one slot per declared parameter, whatever number of tokens was
            // typed.
            Object[] params = new Object[paramTypes.length];
            String[] signature = new String[paramTypes.length];

            // Create the parameter arrays including unspecified values
            String[] tokens = new String[0];
            if (paramList != null) {
                // split keeps empty tokens in the middle but drops trailing ones. "a,,b" gives
                // three tokens, the middle one empty, and "a,b," gives two. Parameters past the
                // last token are sent as null.
                tokens = paramList.split(",");
            }
            for (int i = 0; i < paramTypes.length; i++) {
                params[i] = (i >= tokens.length) ? null : tokens[i];
                signature[i] = paramTypes[i].getType();
                if (params[i] == null) {
                    continue;
                }
                // Conversion happens only when the declared type is not java.lang.String.
                // loadClass resolves class names, so a declared type must name a loadable class,
                // such as java.lang.Integer. The value is then built by that class's String
                // constructor. Any failure is returned as the error text.
                if (!paramTypes[i].getType().equals(params[i].getClass().getName())) {
                    // The CLI class's loader must be able to see each parameter class.
                    params[i] = convertDatatype(m_cliClassObject.getClassLoader().loadClass(signature[i]), (String)params[i]);
                }
            }

            // Invoke the operation with the given arguments
            Object returnValue = m_connector.invoke(name, operation, params, signature);

            // The operation returned no data
            if (operationInfo.getReturnType().equals(Void.TYPE.getName()) || operationInfo.getReturnType().equals(Void.class.getName())) {
                return null;
            }

            // Output the operation return data data
            StringBuffer results = new StringBuffer("result=");
            if (returnValue == null) {
                results.append("null");
            } else if (returnValue instanceof Object[]) {
                // Elements are printed with their index and separated by commas. A returned
                // {"a","b"} prints as "result=[0]a,[1]b".
                Object[] returnArray = (Object[])(Object[])returnValue;
                for (int i = 0; i < returnArray.length; i++) {
                    if (i > 0) {
                        results.append(',');
                    }
                    results.append('[').append(i).append(']').append(returnArray[i]);
                }
            } else {
                results.append(returnValue);
            }

            return results.toString();

        } catch (Exception e) {
            return exceptionToString(e);
        }
    }


    /**
     * Implementation of the CLI command 'subscribe'. This command adds
     * os one or more notification types to the current subscription set
     * for the given component. The following is an example usage of this
     * command...
     * <code><pre>
     *     > subscribe metrics.status.enabled.FULL_THROTTLING
     * </pre></code>
     * 
     * The context string may be supply or defaulted by the default working 
     * context.
     * @param first If a default working context is to be used, this paramter 
     *        should hold the notification type to subscribe (or multiple
     *        notification types separated by commas). Otherwise, this parameter
     *        should hold the context string that specifies the container 
     *        component for which subscriptions are added.
     * @param second If a component context was provided in the first argument,
     *        this parameter should hold the notification type to subscribe (or
     *        multiple notification types separated by commas).
     * @return null on success, otherwise an error message.
     * @see INotification
     */
    public static String subscribe(String first, String second) {

        // Verify at least one argument, otherwise print help
        if (first == null) {
            return subscribeHelp();
        }

        // Separate out context from notifications
        String context = (second == null) ? m_context : first;

        // Verify valid component context
        if ((context.length() == 0) || !isComponentContext(context)) {
            return new String("Invalid working context for command.");
        }

        // Retreive the existing notification filter for this context
        NotificationFilterSupport filter = (NotificationFilterSupport)m_notificationFilters.get(context);
        if (filter == null) {
            filter = new NotificationFilterSupport();
        }

        // Enable the requested notifications
        String notifications = (second == null) ? first : second;
        StringTokenizer st = new StringTokenizer(notifications, ",");
        while (st.hasMoreTokens()) {
            filter.enableType(st.nextToken());
        }

        // Subscribe to these notifications
        try {

            ObjectName name = new ObjectName(context);
            // The one shared listener is registered again with the merged filter. The map entry is
            // stored only after registration succeeds.
            m_connector.addNotificationListener(name, m_notificationListener, filter, "");
            m_notificationFilters.put(context, filter);

        } catch (Exception e) {
            return exceptionToString(e);
        }

        return null;
    }


    /**
     * Implementation of the CLI command 'unsubscribe'. This command removes
     * one or more notification types to the current subscription set for the
     * given component. The following is an example usage of this command...
     * <code><pre>
     *     > unsubscribe metrics.status.subscriptions.FULL_THROTTLING
     * </pre></code>
     * 
     * The context string may be supply or defaulted by the default working
     * context.
     * @param first If a default working context is to be used, this paramter 
     *        should hold the notification type to ignore (or multiple 
     *        notification types separated by commas). Otherwise, this 
     *        parameter should hold the context string that specifies the
     *        container component for which unsubsriptions are processed.
     * @param second If a component context was provided in the first argument,
     *        this parameter should hold the notification type to ignore (or
     *        multiple notification types separated by commas).
     * @return null on success, otherwise an error message.
     * @see INotification
     */
    public static String unsubscribe(String first, String second) {

        // Verify at least one argument, otherwise print help
        if (first == null) {
            return unsubscribeHelp();
        }

        // Separate out context from notifications
        String context = (second == null) ? m_context : first;

        // Verify valid component context
        if ((context.length() == 0) || !isComponentContext(context)) {
            return new String("Invalid working context for command.");
        }

        // Merge the new notification filter with any previous
        NotificationFilterSupport filter = (NotificationFilterSupport)m_notificationFilters.get(context);
        if (filter == null) {
            filter = new NotificationFilterSupport();
        }

        // Disable the requested notifications
        String notifications = (second == null) ? first : second;
        StringTokenizer st = new StringTokenizer(notifications, ",");
        while (st.hasMoreTokens()) {
            filter.disableType(st.nextToken());
        }

        // Attempt to update subscription information
        try {

            // Unsubscribe completely
            ObjectName name = new ObjectName(context);
            // When no types remain enabled, the listener is removed completely and the context's
            // filter is forgotten. A context that was never subscribed starts from an empty filter
            // and goes down this path. Its removal request is then answered with an exception from
            // the connector, which is returned as the message.
            if (filter.getEnabledTypes().size() == 0) {
                m_connector.removeNotificationListener(name, m_notificationListener);
                m_notificationFilters.remove(context);
            } // Otherwise, update the subscription
            else {
                // Some types remain, so the listener is registered again with the reduced filter.
                m_connector.addNotificationListener(name, m_notificationListener, filter, "");
                m_notificationFilters.put(context, filter);
            }

        } catch (Exception e) {
            return exceptionToString(e);
        }

        return null;
    }


    // Command Help Message Methods

    /**
     * Returns the help text for the 'exit' command.
     */
    public static String exitHelp() {

        return new String("Usage: exit\n\n" +
            "Disconnects from the domain and exits this application.");
    }


    /**
     * Returns the help text for the 'cc' command.
     */
    public static String ccHelp() {

        return new String("Usage: cc <domain>[.<container>[:ID=<id>]]\n\n" +
            "Change the current working context to that provided.");
    }


    /**
     * Returns the help text for the 'show attributes' command.
     */
    public static String showAttributesHelp() {

        return new String("Usage: show attributes [<domain>.<container>:ID=<id>]\n\n" +
            "Shows the management attribute types exposed by the given component context. " +
            "If no component context is provided, the current context will be used.");
    }


    /**
     * Returns the help text for the 'show operations' command.
     */
    public static String showOperationsHelp() {

        return new String("Usage: show operations [<domain>.<container>:ID=<id>]\n\n" +
            "Shows the management operations exposed by the given component context. " +
            "If no component context is provided, the current context will be used.");
    }


    /**
     * Returns the help text for the 'show notifications' command.
     */
    public static String showNotificationsHelp() {

        return new String("Usage: show notifications [<domain>.<container>:ID=<id>]\n\n" +
            "Shows the management notification types exposed by the given component context. " +
            "If no component context is provided, the current context will be used.");
    }


    /**
     * Returns the help text for the 'show metrics' command.
     */
    public static String showMetricsHelp() {

        return new String("Usage: show metrics [<domain>.<container>:ID=<id>]\n\n" +
            "Shows the metric types exposed by the given component context. " +
            "If no component context is provided, the current context will be used.");
    }


    /**
     * Returns the help text for the 'show status' command.
     */
    public static String showStatusHelp() {

        return new String("Usage: show status [<domain>{.<container>{:ID=<id>}}]\n\n" +
            "Shows the runtime state of the domain, container or component specified " +
            "by the given context. If no context is provided, the current context will be " +
            "used.");
    }


    /**
     * Returns the help text for the 'show log' command.
     */
    public static String showLogHelp() {

        return new String("Usage: show log [<domain>.<container>]\n\n" +
            "Shows the tail (up to 200Kb) of the container log file. If no context is " +
            "provided, the current context will be used.");
    }


    /**
     * Returns the help text for the 'show enabled' command.
     */
    public static String showEnabledHelp() {

        return new String("Usage: show enabled [<domain>.<container>:ID=<id>]\n\n" +
            "Shows the metrics currently enabled in the given component context. " +
            "If no context is provided, the current context will be used.");
    }


    /**
     * Returns the help text for the 'get' command.
     */
    public static String getHelp() {

        return new String("Usage: get [<domain>.<container>:ID=<id>] <attributeName>{,<attributeName>,...}\n\n" +
            "Gets the current values of the requested attributes for the given component context. " +
            "If no component context is provided, the current context will be used.\n\n" +
            "Multiple attribute names must be supplied as a comma seperated list enclosed in quotes.");
    }


    /**
     * Returns the help text for the 'set' command.
     */
    public static String setHelp() {

        return new String("Usage: set [<domain>.<container>:ID=<id>] <attributeName> <attribute value>\n\n" +
            "Resets the value of the given attribute of the given component context. " +
            "If no component context is provided, the current context will be used.");
    }


    /**
     * Returns the help text for the 'enable' command.
     */
    public static String enableHelp() {

        return new String("Usage: enable [<domain>.<container>:ID=<id>] <metric name>{,<metric name>...}\n\n" +
            "Enables the given metric(s) in the given component context. " +
            "If no component context is provided, the current context will be used.\n\n" +
            "Multiple metric names must be supplied as a comma seperated list.\n\n" +
            "Assumes the given metric(s) is(are) dynamic (i.e. can be enabled/disabled).");
    }


    /**
     * Returns the help text for the 'disable' command.
     */
    public static String disableHelp() {

        return new String("Usage: disable [<domain>.<container>:ID=<id>] <metric name>{,<metric name>...}\n\n" +
            "Disables the given metric(s) in the given component context. " +
            "If no component context is provided, the current context will be used.\n\n" +
            "Multiple metric names must be supplied as a comma seperated list.\n\n" +
            "Assumes the given metric(s) is(are) dynamic (i.e. can be enabled/disabled).");
    }


    /**
     * Returns the help text for the 'capture' command.
     */
    public static String captureHelp() {

        return new String("Usage: capture [<domain>.<container>:ID=<id>] <metric name>{,<metric name>...}\n\n" +
            "Captures and displays the values of given metric(s) in the given component context. " +
            "If no component context is provided, the current context will be used.\n\n" +
            "Multiple metric names must be supplied as a comma seperated list.");
    }


    /**
     * Returns the help text for the 'invoke' command.
     */
    public static String invokeHelp() {

        return new String("Usage: invoke [<domain>.<container>:ID=<id>] <operation name> {param1,{param2...}}\n\n" +
            "Invokes an operation on the given component context. " +
            "If no component context is provided, the current context will be used.\n\n" +
            "Multiple parameters must be supplied as a comma seperated list (enclosed in quotes if " +
            "spaces are required in individual parameter values).\n\n" +
            "Only operations that take base types as parameters are supported via this command. Operations " +
            "with multiple signatures are not fully supported (the first operation name match that occurs " +
            "will be used). Best attempts will be made to display operation return values (when available).");
    }


    /**
     * Returns the help text for the 'subscribe' command.
     */
    public static String subscribeHelp() {

        return new String("Usage: subscribe [<domain>.<container>:ID=<id>] <notification type>{,<notification type>...}\n\n" +
            "Subscribes to the given notification(s) on the given component context. " +
            "If no component context is provided, the current context will be used.\n\n" +
            "Multiple notification types must be supplied as a comma seperated list.");
    }


    /**
     * Returns the help text for the 'unsubscribe' command.
     */
    public static String unsubscribeHelp() {

        return new String("Usage: unsubscribe [<domain>.<container>:ID=<id>] <notification type>{,<notification type>...}\n\n" +
            "Subscribes to the given notification(s) on the given component context. " +
            "If no component context is provided, the current context will be used.\n\n" +
            "Multiple notification types must be supplied as a comma seperated list.");
    }


    // Generic MBean Exception Formatter

    /**
     * Repackages the given exception as a printable string. A stack trace is
     * generated, then - if applicable - we 'reach into' the throwable and print
     * any target exception that may be 'hiding' in the MBean wrapper.
     */
    private static String exceptionToString(Exception exception) {

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush matters here because printStackTrace writes through println. Each line reaches
        // the byte stream before toByteArray reads it.
        PrintWriter writer = new PrintWriter(out, true);
        printStackTrace(exception, writer);
        byte[] data = out.toByteArray();
        try {
            out.close();
        } catch (IOException io) {}

        // The bytes are decoded with the platform default charset, the same one PrintWriter used
        // to encode them.
        return new String(data);
    }


    /**
     * Called by the exceptionToString() method it recursively print a stack
     * trace of the exception root cause.
     */
    private static void printStackTrace(Throwable exception, PrintWriter writer) {

        // Print current exception trace
        exception.printStackTrace(writer);

        // Determine if we should reach into the target of this exception
        Throwable target = null;
        // Each check unwraps one JMX or reflection wrapper type. These classes are not subclasses
        // of one another, so at most one check matches a given exception.
        if (exception instanceof InvocationTargetException) {
            target = ((InvocationTargetException)exception).getTargetException();
        }
        if (exception instanceof RuntimeOperationsException) {
            target = ((RuntimeOperationsException)exception).getTargetException();
        }
        if (exception instanceof RuntimeMBeanException) {
            target = ((RuntimeMBeanException)exception).getTargetException();
        }
        if (exception instanceof ReflectionException) {
            target = ((ReflectionException)exception).getTargetException();
        }
        if (exception instanceof MBeanException) {
            target = ((MBeanException)exception).getTargetException();
        }

        // Extract the target trace (if we have one
        if (target != null) {
            writer.println("Caused by...");
            printStackTrace(target, writer);
        }
    }


    // Context Verification Methods

    /**
     * Determine whether or not the given context string represents a container
     * component.
     * @param context The string to parse.
     * @return True if we believe that this is a container component. False,
     *         otherwise.
     */
    private static boolean isComponentContext(String context) {

        // The first period indicates the end of the container name
        int periodIndex = context.indexOf('.');
        // A period at index 0 or no period at all means there is no non-empty domain name in front
        // of the container name.
        if (periodIndex < 1) {
            return false;
        }

        // Starting from the first period, we must see a colon followed
        // immediately by 'ID='
        int colonIndex = context.indexOf(":ID=");
        // The ":ID=" marker must start at least two characters past the first period, so the
        // container name between them is at least one character. For "D.C:ID=X", the period is at
        // 1 and the colon at 3, which passes. For "D.:ID=X", the colon is at 2, which fails. A
        // ":ID=" that appears before the first period also fails here.
        if (colonIndex < periodIndex + 2) {
            return false;
        }

        // After ID= we must have something
        if (context.length() == colonIndex + 4) {
            return false;
        }

        // Ok, we have a component
        return true;
    }


    // Context Status Methods

    /**
     * Extracts the runtime status the given component. Status is determine by
     * requesting the status of all components in the container and returning
     * the status of the given component (if that component does indeed exist).
     * @param componentContext The context string referencing the desired status.
     * @return A String containing the state information report.
     */
    private static String showComponentStatus(String componentContext) throws Exception {

        // Get the status of all components in the given container
        ObjectName name = new ObjectName(componentContext);
        // The ObjectName domain of a component such as "Domain1.MyContainer:ID=X" is
        // "Domain1.MyContainer", which locates that container's agent.
        String container = name.getDomain();
        ObjectName agent = new ObjectName(container + ":ID=AGENT");
        IContainerState containerState = (IContainerState)m_connector.invoke(agent,
                                                               "getContainerState",
                                                               EMPTY_OBJECT_ARRAY, EMPTY_STRING_ARRAY);

        // Find the desired component and generate a report on its status
        IComponentState[] componentStates = containerState.getComponentStates();
        IComponentState componentState = null;
        String id = name.getKeyProperty("ID");
        for (int i = 0; i < componentStates.length; i++) {
            // A component is matched when its runtime component name equals the ID key property.
            // Without a match the result is "*unknown component*".
            if (((IComponentIdentity)componentStates[i].getRuntimeIdentity()).getComponentName().equals(id)) {
                componentState = componentStates[i];
                break;
            }
        }
        if (componentState == null) {
            return new String("*unknown component*");
        }

        // Report on the desired component status
        return formatContainerState(containerState,
                                    new IComponentState[]{componentState}).toString();
    }


    /**
     * Extracts the runtime status the container referenced by the
     * given context.
     * @param containerContext The context string referencing the desired status.
     * @return A String containing the state information report.
     */
    private static String showContainerStatus(String containerContext) throws Exception {

        // Get the desired status and report on container state
        ObjectName agent = new ObjectName(containerContext + ":ID=AGENT");
        IContainerState containerState = (IContainerState)m_connector.invoke(agent,
                                                               "getContainerState",
                                                               EMPTY_OBJECT_ARRAY, EMPTY_STRING_ARRAY);

        // Format the container status data
        return formatContainerState(containerState, containerState.getComponentStates()).toString();
    }


    /**
     * Extracts the runtime status the domain referenced by the
     * given context.
     * @param domainContext The context string referencing the desired status.
     * @return A String containing the state information report.
     */
    private static String showDomainStatus(String domainContext) throws Exception {

        // Iterate through all remote state and report on domain status
        ObjectName agentManager = new ObjectName(domainContext + ".AGENT MANAGER:ID=AGENT MANAGER");
        IState[] containerStates = (IState[])(IState[])m_connector.invoke(agentManager,
                                                                "getCollectiveState",
                                                                EMPTY_OBJECT_ARRAY, EMPTY_STRING_ARRAY);
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < containerStates.length; i++) {
            if (i > 0) {
                buffer.append("\n\n");
            }
            // Each collective state entry is cast to IContainerState. An entry of any other type
            // ends the report with a ClassCastException.
            IContainerState containerState = (IContainerState)containerStates[i];
            buffer.append(formatContainerState(containerState,
                                               containerState.getComponentStates()));
        }

        // Output the domain status data
        return buffer.toString();
    }


    /**
     * Formats a data stored in container and component states (filtered by
     * a specific list of desired components) into a single, readable report.
     * @param containerState The container state to format.
     * @param componentStates The component states to format.
     * @return A new buffer holding the formatted report.
     */
    private static StringBuffer formatContainerState(IContainerState containerState,
                                           IComponentState[] componentStates) {

        // Output the container status data
        StringBuffer buffer = new StringBuffer(containerState.getRuntimeIdentity().getCanonicalName());
        // The numeric container state is used as an index into IContainerState.STATE_TEXT to get
        // its label.
        buffer.append(" (state=").append(IContainerState.STATE_TEXT[containerState.getState()]);
        buffer.append(", host=").append(containerState.getContainerHost()).append(')');

        // Output the component status data
        for (int i = 0; i < componentStates.length; i++) {

            // Output the requested component status (if still active in the container)
            buffer.append("\n- ");
            buffer.append(((IComponentIdentity)componentStates[i].getRuntimeIdentity()).getComponentName());
            buffer.append(" (state=").append(componentStates[i].getStateString()).append(')');

            // Dump substates if available
            Map<String,ISubComponentState[]> typeStates = componentStates[i].getSubComponentStates();
            // Components with no sub-component map, and sub-component types with an empty array,
            // print no bracketed section.
            if (typeStates != null) {
                for (Map.Entry<String,ISubComponentState[]> entry : typeStates.entrySet()) {
                    ISubComponentState[] states = entry.getValue();
                    if (states.length > 0) {
                        buffer.append("\n\t").append("[" + entry.getKey() + "]");
                        for (int j = 0; j < states.length; j++) {
                            buffer.append("\n\t\t- ").append(states[j].getSubComponentName());
                            buffer.append(" (state=").append(states[j].getStateString()).append(')');
                        }
                    }
                }
            }
        }

        return buffer;
    }


    /**
     * Formats a number realpresenting a quantity of millisconds into a
     * HH:MM:SS uptime string representation.
     * @param milli Number of milliseconds in the requested uptime
     * @return A String containing the HH:MM:SS uptime representation.
     */
    private static String formatUptimeString(long milli) {

        // Extrapolate uptime -> HH:MM:SS
        String uptime = "";

        // Extract HH
        int hours = (int)(milli / (1000 * 60 * 60));
        if (hours < 10) {
            uptime += "0" + hours;
        } else {
            uptime += hours;
        }
        uptime += ":";

        // Extract MM
        int minutes = (int)(milli % (1000 * 60 * 60)) / (1000 * 60);
        if (minutes < 10) {
            uptime += "0" + minutes;
        } else {
            uptime += minutes;
        }
        uptime += ":";

        // Extract SS
        int seconds = ((int)(milli % (1000 * 60 * 60))) % (1000 * 60) / 1000;
        if (seconds < 10) {
            uptime += "0" + seconds;
        } else {
            uptime += seconds;
        }

        return uptime;
    }


    /**
     * Used (when appropriate) to dynamically convert an operation parameter
     * to the type required by the operation. When a straight match cannot be
     * made, the MgmtCLI assumes the parameter can be constructed from a String
     * argument - if the conversion is unsuccessful, the operation enclosing
     * operation invocation will fail (as it should).
     * @param newClass The class to which the given string value should be 
     * converted.
     * @param newValue The string presentation of the new value.
     * @return A correctly typed instance of the requested new value.
     */
    private static Object convertDatatype(Class newClass, String newValue) throws Exception {

        // Handle case of an array
        if (newClass.isArray()) {
            // An array value is split on commas, and each token is converted to the component
            // type. "1,2,3" for Integer[] becomes {1, 2, 3}. An empty string gives a zero-length
            // array.
            Class componentType = newClass.getComponentType();
            StringTokenizer st = new StringTokenizer(newValue, ",");
            int tokenCount = st.countTokens();
            Object newArray = Array.newInstance(componentType, tokenCount);
            for (int i = 0; i < tokenCount; i++) {
                Array.set(newArray, i, convertDatatype(componentType, st.nextToken()));
            }

            return newArray;
        }

        // Handle case of a base type or String
        Constructor constructor = newClass.getConstructor(STRING_PARAMTYPES);

        return constructor.newInstance(new Object[]{newValue});
    }


    // Command Example Notification Listener Implementation Class

    /**
     * Prints notifications received from a remote SonicMQ container.
     */
    private static final class NotificationReporter implements
            NotificationListener {

        // Private Data Members

        private java.text.SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat("yy/MM/dd kk:mm:ss");


        // Public Constructor

        /**
         * Creates an instance of the remote notification reported.
         */
        public NotificationReporter() {
        }


        // NotificationListener Implementation Methods

        /**
         * Called when a notification is received. This implementation prints
         * the notification timestamp, type, source and attributes and then
         * redisplays the prompt.
         * @param notification The notification received.
         * @param handback User supplied data sent when the notification was
         *        registered. Not used in this implementation.
         */
        public void handleNotification(javax.management.Notification notification, Object handback) {

            // Type, source and timestamp
            StringBuffer buffer = new StringBuffer();
            buffer.append('[').append(simpleDateFormat.format(new java.util.Date(notification.getTimeStamp()))).append(']');
            buffer.append(' ').append(notification.getType()).append(' ');
            buffer.append('(').append("source=").append(notification.getSource());

            // Optional attributes
            Object[] attributes = ((INotification)notification).getAttributes().entrySet().toArray();
            // Every notification delivered here is cast to INotification. Its attribute entries
            // are appended after the source as "key=value".
            for (int i = 0; i < attributes.length; i++) {
                buffer.append(", ");
                Map.Entry entry = (Map.Entry)attributes[i];
                buffer.append(entry.getKey()).append('=').append(entry.getValue());
            }

            buffer.append(')');

            // The blank line moves output below any partly typed prompt, and redoPrompt puts the
            // prompt back afterwards.
            OStream.println();
            OStream.println(buffer.toString());
            redoPrompt();
        }
    }
}
