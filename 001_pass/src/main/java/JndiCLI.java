/*
 * An interactive shell for browsing and editing a JNDI naming service through a domain-specific
 * initial context factory. A static initializer registers each command name with a handler method
 * and a help method. `main` connects, pushes the initial context and starts a parser thread. Every
 * handler works on the context at the top of the shared `m_contexts` stack and returns null on
 * success, or a message (help text or a "Failed" line) otherwise. The bind handlers build
 * messaging connection factories, topics or queues, and set factory properties by reflection from
 * a name=value list.
 */
import com.bradetec.mx.util.CLI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Stack;
import java.util.StringTokenizer;

import javax.naming.Context;
import javax.naming.ContextNotEmptyException;
import javax.naming.InitialContext;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.Referenceable;

import progress.message.jclient.ConnectionFactory;
import progress.message.jclient.Queue;
import progress.message.jclient.QueueConnectionFactory;
import progress.message.jclient.Topic;
import progress.message.jclient.TopicConnectionFactory;

public class JndiCLI extends CLI
{
  /**
   * Command registry table; its entries are added only through the inherited `addCommand` calls in
   * the static initializer.
   */
  private static Hashtable m_commands = new Hashtable();
  /**
   * Navigation stack of open contexts: the bottom element is the `InitialContext` created in
   * `main`, and the top element is the current context every command works on. Its size never
   * drops below one, so `lastElement` always has a context to return.
   */
  private static Stack m_contexts = new Stack();

  private static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
  private static final String[] EMPTY_STRING_ARRAY = new String[0];
  /**
   * Parameter-type list for reflective lookup of one-String methods, used both for the
   * single-argument handlers and for finding `String` constructors in `setBeanProperties`.
   */
  private static final Class[] STRING_PARAMTYPES = {String.class};

  private static final String ROOT_CONTEXT = "/";
  private static final String PARENT_CONTEXT = "..";

  /**
   * Runs once at class load, before `main`, so the command table is filled before the parser
   * thread starts reading.
   */
  static
  {
    m_cliClassObject = JndiCLI.class;
    try
    {
      // Long and short command names ("change context" and "cc", and so on) are registered
      // separately but share the same handler and help methods.
      addCommand("exit", m_cliClassObject.getDeclaredMethod("exit"), m_cliClassObject.getDeclaredMethod("exitHelp"));
      addCommand("change context", m_cliClassObject.getDeclaredMethod("changeContext", STRING_PARAMTYPES), m_cliClassObject.getDeclaredMethod("changeContextHelp"));
      addCommand("cc", m_cliClassObject.getDeclaredMethod("changeContext", STRING_PARAMTYPES), m_cliClassObject.getDeclaredMethod("changeContextHelp"));
      addCommand("make context", m_cliClassObject.getDeclaredMethod("makeContext", STRING_PARAMTYPES), m_cliClassObject.getDeclaredMethod("makeContextHelp"));
      addCommand("mc", m_cliClassObject.getDeclaredMethod("makeContext", STRING_PARAMTYPES), m_cliClassObject.getDeclaredMethod("makeContextHelp"));
      addCommand("remove context", m_cliClassObject.getDeclaredMethod("removeContext", STRING_PARAMTYPES), m_cliClassObject.getDeclaredMethod("removeContextHelp"));
      addCommand("rc", m_cliClassObject.getDeclaredMethod("removeContext", STRING_PARAMTYPES), m_cliClassObject.getDeclaredMethod("removeContextHelp"));
      addCommand("list", m_cliClassObject.getDeclaredMethod("list"), m_cliClassObject.getDeclaredMethod("listHelp"));
      addCommand("lookup", m_cliClassObject.getDeclaredMethod("lookup", STRING_PARAMTYPES), m_cliClassObject.getDeclaredMethod("lookupHelp"));
      addCommand("bind cf", m_cliClassObject.getDeclaredMethod("bindCF", new Class[] {String.class, String.class}), m_cliClassObject.getDeclaredMethod("bindCFHelp"));
      addCommand("bind tcf", m_cliClassObject.getDeclaredMethod("bindTCF", new Class[] {String.class, String.class}), m_cliClassObject.getDeclaredMethod("bindTCFHelp"));
      addCommand("bind qcf", m_cliClassObject.getDeclaredMethod("bindQCF", new Class[] {String.class, String.class}), m_cliClassObject.getDeclaredMethod("bindQCFHelp"));
      addCommand("bind topic", m_cliClassObject.getDeclaredMethod("bindTopic", new Class[] {String.class, String.class}), m_cliClassObject.getDeclaredMethod("bindTopicHelp"));
      addCommand("bind queue", m_cliClassObject.getDeclaredMethod("bindQueue", new Class[] {String.class, String.class}), m_cliClassObject.getDeclaredMethod("bindQueueHelp"));
      addCommand("unbind", m_cliClassObject.getDeclaredMethod("unbind", STRING_PARAMTYPES), m_cliClassObject.getDeclaredMethod("unbindHelp"));
    }
    catch (NoSuchMethodException e)
    {
      // The whole registration sits in one try block, so if any method name is not found, the
      // commands registered before it stay available and the ones after it are silently skipped.
      e.printStackTrace();
    }
  }

  public static void main(String[] args)
  {
    try
    {
      // `printUsage` ends the process, so the `args[0]` and `args[1]` reads below only run when
      // both arguments are present.
      if (args.length < 2)
        printUsage();

      Hashtable env = new Hashtable();
      env.put(Context.INITIAL_CONTEXT_FACTORY, "com.bradetec.jndi.mfcontext.MFContextFactory");
      env.put("com.bradetec.jndi.mfcontext.domain", args[0]);
      env.put(Context.PROVIDER_URL, args[1]);
      // User and password are optional trailing arguments; when absent, empty strings are put in
      // the environment rather than leaving the keys out.
      env.put(Context.SECURITY_PRINCIPAL, (args.length > 2 ? args[2] : ""));
      env.put(Context.SECURITY_CREDENTIALS, (args.length > 3 ? args[3] : ""));
      env.put("com.bradetec.jndi.mfcontext.idleTimeout", "60000");
      // The initial context becomes the permanent root of the navigation stack; `changeContext`
      // never pops it.
      m_contexts.push(new InitialContext(env));
      setPrompt();

      (new Thread("Command Line Parser")
        {
          public void run()
          {
            readParseExecute();
          }
        } ).start();
      // The main thread joins itself, which never completes, so `main` blocks for good and the
      // process ends only through `System.exit` in `exit` or `printUsage`.
      Thread.currentThread().join();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.exit(1);
    }
  }

  private static void printUsage()
  {
    System.out.println("");
    System.out.println("Usage: JndiCLI <domain> <url> [user [password]]");
    System.out.println("");
    System.out.println("Where: <domain>   Domain name of the deployed Sonic Management Environment");
    System.out.println("                  hosting the JNDI service");
    System.out.println("       <url>      SonicMQ connection url to the message broker used for");
    System.out.println("                  management communications");
    System.out.println("       <user>     If communications security is enabled, the SonicMQ");
    System.out.println("                  user name");
    System.out.println("       <password> If communications security is enabled, the SonicMQ");
    System.out.println("                  password");
    System.exit(1);
  }

  /**
   * Terminates the JVM with status 0. The return statement exists only to satisfy the String
   * return type and is never reached.
   */
  public static String exit()
  {
    System.exit(0);
    return null;
  }

  /**
   * Accepts "/" to pop back to the root, ".." to pop one level, or a name resolved relative to the
   * current context. Contexts popped off the stack are closed. The prompt is refreshed only on
   * success.
   */
  public static String changeContext(String name)
  {
    if ((name == null) || (name.length() == 0))
    {
      return changeContextHelp();
    }

    try
    {
      if (name.equals(ROOT_CONTEXT))
      {
        // Pops and closes every context above the root; the `InitialContext` at the bottom is kept
        // open. Example: a stack of root, a, b yields two pops and leaves only root.
        while(m_contexts.size() > 1)
        {
          Context context = (Context)m_contexts.pop();
          context.close();
        }
      }
      else if (name.equals(PARENT_CONTEXT))
      {
        // At the root the stack holds one element, so ".." is refused instead of emptying the
        // stack.
        if (m_contexts.size() <= 1)
        {
          return "Failed: root context has no parent context";
        }
        Context context = (Context)m_contexts.pop();
        context.close();
      }
      else
      {
        try
        {
          // The name is resolved against the current context, so a compound name like "a/b" may
          // move down several levels in one push. The whole path is then popped back as a single
          // step by "..".
          Object object = ((Context)m_contexts.lastElement()).lookup(name);
          if (!(object instanceof Context))
          {
            return "Failed: name is not bound to a subcontext";
          }
          // Only results that are `Context` instances are pushed; any other bound object is
          // rejected above, which keeps the cast to `Context` elsewhere valid.
          m_contexts.push(object);
        }
        catch (NameNotFoundException e)
        {
          return "Failed: context does not exist";
        }
      }
    }
    catch (Exception e)
    {
      return "Failed, trace follows...\n" + exceptionToString(e);
    }

    setPrompt();
    return null;
  }

  /**
   * Creates the subcontext inside the current context without moving into it. Use `changeContext`
   * to enter it afterwards.
   */
  public static String makeContext(String name)
  {
    if ((name == null) || (name.length() == 0))
    {
      return makeContextHelp();
    }

    try
    {
      ((Context)m_contexts.lastElement()).createSubcontext(name);
    }
    catch (NameAlreadyBoundException e)
    {
      return "Failed: name already exists";
    }
    catch (Exception e)
    {
      return "Failed, trace follows...\n" + exceptionToString(e);
    }
    return null;
  }

  /**
   * Destroys a subcontext of the current context. The specific `ContextNotEmptyException` and
   * `NameNotFoundException` catches give short messages before the generic catch turns anything
   * else into a stack trace.
   */
  public static String removeContext(String name)
  {
    if ((name == null) || (name.length() == 0))
    {
      return removeContextHelp();
    }

    try
    {
      ((Context)m_contexts.lastElement()).destroySubcontext(name);
    }
    catch (ContextNotEmptyException e)
    {
      return "Failed: subcontext is not empty";
    }
    catch (NameNotFoundException e)
    {
      return "Failed: subcontext not found";
    }
    catch (Exception e)
    {
      return "Failed, trace follows...\n" + exceptionToString(e);
    }
    return null;
  }

  /**
   * Lists the current context's entries one per line using each entry's `toString`. An empty
   * context yields an empty string, not null.
   */
  public static String list()
  {
    try
    {
      Context context = (Context)m_contexts.lastElement();
      // The empty name refers to the context itself, so only its direct children are listed.
      NamingEnumeration bindings = context.list("");
      StringBuffer sb = new StringBuffer();
      while (bindings.hasMore())
      {
        if (sb.length() > 0)
        {
          sb.append((char)'\n');
        }
        sb.append(bindings.next().toString());
      }
      return sb.toString();
    }
    catch (Exception e)
    {
      return "Failed, trace follows...\n" + exceptionToString(e);
    }
  }

  /**
   * Referenceable objects are shown through their `Reference`, which starts on its own line.
   * Anything else is reported as "name: fully.qualified.ClassName".
   */
  public static String lookup(String name)
  {
    if ((name == null) || (name.length() == 0))
    {
      return lookupHelp();
    }

    try
    {
      Context context = (Context)m_contexts.lastElement();
      Object object = null;

      try
      {
        object = context.lookup(name);
      }
      catch (NameNotFoundException e)
      {
        return "Failed: name not found";
      }

      StringBuffer sb = new StringBuffer();
      if (object instanceof Referenceable)
      {
        sb.append('\n');
        sb.append(((Referenceable)object).getReference());
      }
      else
      {
        sb.append(name).append(": ").append(object.getClass().getName());
      }
      return sb.toString();
    }
    catch (Exception e)
    {
      return "Failed, trace follows...\n" + exceptionToString(e);
    }
  }

  /**
   * Builds a plain connection factory, applies the attribute list, then binds it. When
   * `setBeanProperties` reports an error, the method returns before `bind`, so a partly configured
   * factory is never stored.
   */
  public static String bindCF(String name, String attributes)
  {
    if ((name == null) || (name.length() == 0) ||
        (attributes == null) || (attributes.length() == 0))
    {
      return bindCFHelp();
    }

    try
    {
      Context context = (Context)m_contexts.lastElement();
      ConnectionFactory cf = new ConnectionFactory();

      String errMsg = setBeanProperties(cf, attributes);
      if (errMsg != null)
      {
        return errMsg;
      }

      // `Context.bind` refuses an existing name with `NameAlreadyBoundException`, so an existing
      // binding is never replaced; use `unbind` first.
      context.bind(name, cf);
    }
    catch (NameAlreadyBoundException e)
    {
      return "Failed: name already bound";
    }
    catch (Exception e)
    {
      return "Failed, trace follows...\n" + exceptionToString(e);
    }
    return null;
  }

  /**
   * Same flow as `bindCF`, but binds a topic-specific connection factory.
   */
  public static String bindTCF(String name, String attributes)
  {
    if ((name == null) || (name.length() == 0) ||
        (attributes == null) || (attributes.length() == 0))
    {
      return bindTCFHelp();
    }

    try
    {
      Context context = (Context)m_contexts.lastElement();
      TopicConnectionFactory tcf = new TopicConnectionFactory();

      String errMsg = setBeanProperties(tcf, attributes);
      if (errMsg != null)
      {
        return errMsg;
      }

      context.bind(name, tcf);
    }
    catch (NameAlreadyBoundException e)
    {
      return "Failed: name already bound";
    }
    catch (Exception e)
    {
      return "Failed, trace follows...\n" + exceptionToString(e);
    }
    return null;
  }

  /**
   * Same flow as `bindCF`, but binds a queue-specific connection factory.
   */
  public static String bindQCF(String name, String attributes)
  {
    if ((name == null) || (name.length() == 0) ||
        (attributes == null) || (attributes.length() == 0))
    {
      return bindQCFHelp();
    }

    try
    {
      Context context = (Context)m_contexts.lastElement();
      QueueConnectionFactory qcf = new QueueConnectionFactory();

      String errMsg = setBeanProperties(qcf, attributes);
      if (errMsg != null)
      {
        return errMsg;
      }

      context.bind(name, qcf);
    }
    catch (NameAlreadyBoundException e)
    {
      return "Failed: name already bound";
    }
    catch (Exception e)
    {
      return "Failed, trace follows...\n" + exceptionToString(e);
    }
    return null;
  }

  /**
   * The second argument is the destination name passed to the `Topic` constructor; the first is
   * the JNDI name it is bound under in the current context.
   */
  public static String bindTopic(String name, String topicName)
  {
    if ((name == null) || (name.length() == 0) ||
        (topicName == null) || (topicName.length() == 0))
    {
      return bindTopicHelp();
    }

    try
    {
      Context context = (Context)m_contexts.lastElement();
      Topic topic = new Topic(topicName);
      context.bind(name, topic);
    }
    catch (NameAlreadyBoundException e)
    {
      return "Failed: name already bound";
    }
    catch (Exception e)
    {
      return "Failed, trace follows...\n" + exceptionToString(e);
    }
    return null;
  }

  /**
   * Mirror of `bindTopic` for a `Queue` destination.
   */
  public static String bindQueue(String name, String queueName)
  {
    if ((name == null) || (name.length() == 0) ||
        (queueName == null) || (queueName.length() == 0))
    {
      return bindQueueHelp();
    }

    try
    {
      Context context = (Context)m_contexts.lastElement();
      Queue queue = new Queue(queueName);
      context.bind(name, queue);
    }
    catch (NameAlreadyBoundException e)
    {
      return "Failed: name already bound";
    }
    catch (Exception e)
    {
      return "Failed, trace follows...\n" + exceptionToString(e);
    }
    return null;
  }

  /**
   * Unbinds a name from the current context, reporting a missing name as a failure.
   */
  public static String unbind(String name)
  {
    if ((name == null) || (name.length() == 0))
    {
      return unbindHelp();
    }

    try
    {
      Context context = (Context)m_contexts.lastElement();
      try
      {
        // A lookup is done first because `Context.unbind` succeeds even when the terminal name is
        // not bound. Without it, a mistyped name would appear to unbind successfully.
        context.lookup(name);
      }
      catch (NameNotFoundException e)
      {
        return "Failed: binding does not exist";
      }
      context.unbind(name);
    }
    catch (Exception e)
    {
      return "Failed, trace follows...\n" + exceptionToString(e);
    }
    return null;
  }

  public static String exitHelp()
  {
    return "Usage: exit" + "\n"
         + "" + "\n"
         + "Disconnects from the domain and exits this application.";
  }

  public static String changeContextHelp()
  {
    return "Usage: {change context|cc} {/|..|<subcontext name>}" + "\n"
         + "" + "\n"
         + "Change the naming context to either the root context '/', the parent "
         + "context of the current context \"..\" or the the given subcontext." + "\n"
         + "" + "\n"
         + "If the subcontext name contains spaces, the subcontext name should be "
         + "quoted (\"<subcontext name>\").";
  }

  public static String makeContextHelp()
  {
    return "Usage: {make context|mc} <subcontext name>" + "\n"
         + "" + "\n"
         + "Creates the subcontext specified by the given subcontext name. The "
         + "context is created within the current context." + "\n"
         + "" + "\n"
         + "If the subcontext name contains spaces, the subcontext name should be "
         + "quoted (\"<subcontext name>\").";
  }

  public static String removeContextHelp()
  {
    return "Usage: {remove context|rc} <subcontext name>" + "\n"
         + "" + "\n"
         + "Destroys the subcontext specified by the given subcontext name. The "
         + "given context must not contain bound objects or further subcontexts." + "\n"
         + "" + "\n"
         + "If the subcontext name contains spaces, the subcontext name should be "
         + "quoted (\"<subcontext name>\").";
  }

  public static String listHelp()
  {
    return "Usage: list" + "\n"
         + "" + "\n"
         + "Lists the subcontexts and names stored in the current context.";
  }

  public static String lookupHelp()
  {
    return "Usage: lookup <name>" + "\n"
         + "" + "\n"
         + "Displays information about the object stored in the current context, "
         + "under the given name." + "\n"
         + "" + "\n"
         + "If the name contains spaces, the name should be quoted (\"<name>\").";
  }

  /**
   * Attribute-list help shared by the three connection factory bind help texts.
   */
  private static String genericCFHelp()
  {
    return "Factory attributes (JavaBean properties) should be specified using a "
         + "semicolon delimited name=value pair list. There must be no spaces "
         + "around the semicolon delimiters.  If values include space characters "
         + "the whole list should be quoted." + "\n"
         + "" + "\n"
         + "Attribute names applicable to SonicMQ connection factories include the "
         + "following (see the SonicMQ javadoc for a complete list of connection "
         + "factory setters/attributes and their usage):" + "\n"
         + "" + "\n"
         + "  ClientID" + "\n"
         + "  ConnectID" + "\n"
         + "  ConnectionURLs" + "\n"
         + "  DefaultPassword" + "\n"
         + "  DefaultUser" + "\n"
         + "  DurableMessageOrder" + "\n"
         + "  FaultTolerant" + "\n"
         + "  LoadBalancing" + "\n"
         + "  PersistentDelivery" + "\n"
         + "  SelectorAtBroker" + "\n"
         + "  Sequential" + "\n";
  }

  public static String bindCFHelp()
  {
    return "Usage: bind cf <name> <attribute=value>[;<attribute=value>...]" + "\n"
         + "" + "\n"
         + "Binds a SonicMQ Connection Factory in the current context, under the "
         + "given name." + "\n"
         + "" + "\n"
         + genericCFHelp();
  }

  public static String bindTCFHelp()
  {
    return "Usage: bind tcf <name> <attribute=value>[;<attribute=value>...]" + "\n"
         + "" + "\n"
         + "Binds a SonicMQ Topic-specific Connection Factory in the current "
         + "context, under the given name." + "\n"
         + "" + "\n"
         + genericCFHelp();
  }

  public static String bindQCFHelp()
  {
    return "Usage: bind qcf <name> <attribute=value>[;<attribute=value>...]" + "\n"
         + "" + "\n"
         + "Binds a SonicMQ Queue-specific Connection Factory in the current "
         + "context, under the given name." + "\n"
         + "" + "\n"
         + genericCFHelp();
  }

  public static String bindTopicHelp()
  {
    return "Usage: bind topic <name> <topic name>" + "\n"
         + "" + "\n"
         + "Binds a SonicMQ Topic in the current context, under the given name." + "\n"
         + "" + "\n"
         + "If the given name or topic name contains spaces, the name should be "
         + "quoted (\"<name>\").";
  }

  public static String bindQueueHelp()
  {
    return "Usage: bind queue <name> <queue name>" + "\n"
         + "" + "\n"
         + "Binds a SonicMQ Queue in the current context, under the given name." + "\n"
         + "" + "\n"
         + "If the given name or queue name contains spaces, the name should be "
         + "quoted (\"<name>\").";
  }

  public static String unbindHelp()
  {
    return "Usage: unbind <name>" + "\n"
         + "" + "\n"
         + "Unbinds the named object stored in the current context." + "\n"
         + "" + "\n"
         + "If the given name contains spaces, the name should be quoted (\"<name>\").";
  }

  /**
   * Renders an exception's full stack trace into a String so handlers can return it as their
   * message.
   */
  private static String exceptionToString(Exception exception)
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Auto-flush makes each `println` issued by `printStackTrace` reach the byte stream, so
    // `toByteArray` sees the whole trace without an explicit flush.
    PrintWriter writer = new PrintWriter(out, true);
    exception.printStackTrace(writer);
    byte[] data = out.toByteArray();
    try
    {
      out.close();
    }
    catch (IOException io)
    {
      // do nothing
    }
    // Bytes are decoded with the platform default charset, the same one the `PrintWriter` used to
    // encode them.
    return new String(data);
  }

  /**
   * Sets the prompt to the current context's full name followed by "> ", after every successful
   * context change and at startup.
   */
  private static void setPrompt()
  {
    String prompt = null;
    try
    {
      prompt = ((Context)m_contexts.lastElement()).getNameInNamespace();
    }
    catch (NamingException e)
    {
      // do nothing
    }
    setPrompt(prompt + "> ");
  }

  /**
   * Applies a list such as "ClientID=x;Sequential=true" to a bean by calling its one-argument setX
   * methods reflectively. Pairs are applied in order, and the first bad pair stops processing with
   * a failure message. Returns null when every pair was set.
   */
  private static String setBeanProperties(Object bean, String propertyList)
  {
    Class beanClass = bean.getClass();
    // For any class whose name doesn't end in ".ConnectionFactory" (here the topic and queue
    // factories), setters are looked up on the direct superclass. `getDeclaredMethods` sees only
    // that one class.
    if (!beanClass.getName().endsWith(".ConnectionFactory"))
    {
      beanClass = beanClass.getSuperclass();
    }

    HashMap beanSetterMethods = new HashMap();
    Method[] allMethods = beanClass.getDeclaredMethods();
    for (int i = 0; i < allMethods.length; i++)
    {
      String name = allMethods[i].getName();
      if (name.startsWith("set") && (allMethods[i].getParameterTypes().length == 1))
      {
        // Keyed by exact method name. If two one-argument setters share a name, whichever comes
        // later in `getDeclaredMethods` order replaces the other.
        beanSetterMethods.put(name, allMethods[i]);
      }
    }

    String separator = ";";
    if ((countChars(propertyList, '=') > 1) && !propertyList.contains(separator))
    {
      separator = ",";
    }
    // `StringTokenizer` drops empty tokens, so "a=1;;b=2" yields two pairs and a trailing
    // delimiter is ignored.
    StringTokenizer st= new StringTokenizer(propertyList, separator);
    while (st.hasMoreTokens())
    {
      String attribute = st.nextToken();
      int assignPos = attribute.indexOf('=');
      // Rejects a token with no '=' (index -1) and one with an empty name such as "=x" (index 0).
      if (assignPos <= 0)
      {
        return "Failed: attribute \"" + attribute + "\" has no value specified";
      }

      String propertyName = attribute.substring(0, assignPos);
      // The value is everything after the first '=', so it may itself contain '=' and may be
      // empty.
      String propertyValue = attribute.substring(assignPos + 1);
      // Matching is case-sensitive: "ClientID" finds `setClientID`, but "clientID" does not.
      Method method = (Method)beanSetterMethods.get("set" + propertyName);
      if (method == null)
      {
        return "Failed: attribute \"" + propertyName + "\" is not valid";
      }

      Class propertyType = method.getParameterTypes()[0];
      Object propertyValueObject = null;
      try
      {
        if (propertyType.getName().equals("boolean"))
        {
          // The `Boolean` string constructor yields true only for "true" in any case; any other
          // text, such as "yes", silently becomes false.
          propertyValueObject = new Boolean(propertyValue);
        }
        else if (propertyType.getName().equals("int"))
        {
          propertyValueObject = new Integer(propertyValue);
        }
        else if (propertyType.getName().equals("long"))
        {
          propertyValueObject = new Long(propertyValue);
        }
        else if (propertyType.getName().equals("double"))
        {
          propertyValueObject = new Double(propertyValue);
        }
        else if (propertyType.getName().equals("short"))
        {
          propertyValueObject = new Short(propertyValue);
        }
        else if (propertyType.getName().equals("float"))
        {
          propertyValueObject = new Float(propertyValue);
        }
        else // use String constructor
        {
          // Non-primitive types need a public String constructor. A type without one raises
          // `NoSuchMethodException`, which the catch below reports as a failure for this
          // attribute.
          Constructor constructor = propertyType.getConstructor(STRING_PARAMTYPES);
          propertyValueObject = constructor.newInstance(new Object[] {propertyValue});
        }

        // A failure here leaves the earlier attributes already set on the bean, but the bind
        // callers discard the bean when an error message comes back.
        method.invoke(bean, new Object[] {propertyValueObject});
      }
      catch (Exception e)
      {
        return "Failed: attribute \"" + propertyName + "\" could not be set, trace follows..." + exceptionToString(e);
      }
    }
    return null;
  }

  /**
   * Counts occurrences of one character; used by `setBeanProperties` to decide whether commas may
   * serve as the delimiter.
   */
  private static int countChars(String str, char toCount)
  {
    int count = 0;

    for(int i = 0;i<str.length();i++)
    {
      if(str.charAt(i) == toCount)
      {
        count++;
      }
    }
    return count;
  }
}
