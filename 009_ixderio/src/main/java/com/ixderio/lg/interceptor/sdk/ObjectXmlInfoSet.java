package com.ixderio.lg.interceptor.sdk;

import com.ixderio.GeneralUtil;
import com.ixderio.lg.interceptor.internal.SdkSettings;
import com.ixderio.lg.interceptor.internal.config.BooleanSetting;
import com.ixderio.lg.interceptor.internal.config.SettingsManagerImpl;
import com.ixderio.sdk.Log;
import com.ixderio.util.B64Code;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.rmi.Remote;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Process a request, reply or fault message (or "op info set") that will be
 * written to xml. For a fault, the class name and the message of the
 * {@link Throwable} object are written.
 * <p>
 * Each object gets an "id" attribute; an object that was already written is
 * only referenced through a "ref" attribute holding the first id.
 */
public class ObjectXmlInfoSet implements IXmlInfoSet {

  /**
   * Elements are written without a namespace.
   */
  private static final String NAMESPACE_URI = null;

  /**
   * Controls whether we use the fields directly instead of the JavaBeans
   * properties. The default is "false".
   */
  private static final BooleanSetting MUST_USE_FIELDS;

  /**
   * Controls whether we include objects that do not implement
   * {@link java.io.Serializable}.
   */
  private static final BooleanSetting MUST_BE_SERIALIZABLE;

  /**
   * Helps output date elements.
   */
  private final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

  /**
   * Identity map class. This is not available in JDK 1.3, in which case it is
   * <code>null</code>.
   */
  private static final Class itsIdentityMapClass;

  static {
    MUST_USE_FIELDS = SettingsManagerImpl.singleton().getBooleanSetting("com.ixderio.lg.interceptor.sdk.serializeFields", false);
    MUST_BE_SERIALIZABLE = SettingsManagerImpl.singleton().getBooleanSetting("!com.ixderio.lg.interceptor.sdk.includeNonSerializable", true);
    
    Class clazz;
    try {
      clazz = Class.forName("java.util.IdentityHashMap");
    } catch (ClassNotFoundException e) {
      // This occurs for JDK 1.3.
      clazz = null;
    }
    itsIdentityMapClass = clazz;
  }

  /**
   * Message types
   */
  private static final int MSG_TYPE_REQUEST = 0;
  private static final int MSG_TYPE_REPLY = 1;
  private static final int MSG_TYPE_FAULT = 2;

  /**
   * Indexed by the MSG_TYPE_ constants, so the order must stay request, reply, fault.
   */
  private static final String MSG_TYPE_TO_STRING[] = { "request", "reply", "fault" };

  /**
   * The type of message (request, reply, or fault).
   */
  private final int itsMessageType;

  /**
   * The class implementing the object that handled the event.
   */
  private final String itsClassImplName;

  /**
   * The signature of the method.
   */
  private final String itsMethodSignature;

  /**
   * The return value: may be <code>null</code>. In case of fault, this is a
   * {@link Throwable} object.
   */
  private final Object itsReturnValue;

  /**
   * The arguments: may be <code>null</code>.
   */
  private final Object[] itsArgs;

  /**
   * Input constructor flag.
   */
  private final boolean itMustUseFields;

  /**
   * Input constructor flag.
   */
  private final boolean itMustBeSerialiable;

  /**
   * The xml elements that are created to represent the several objects.
   */
  private ArrayList itsStack;

  /**
   * Tracks whether we have called startElement("return", ...) yet.
   */
  private boolean itHasSentReturnValue;

  /**
   * Index in {@link #itsArgs} for the next argument to process.
   */
  private int itsArgIndex;

  /**
   * Keeps a unique id for identifying the objects.
   */
  private int itsNextRefID;

  /**
   * Map of objects we've visited. This prevents us from serializing an object
   * more than once. Also we reference it rather than serializing it.
   */
  private Map itsVisited;

  /**
   * Maximum output size.
   */
  private int itsMaxOutputSize;

  /**
   * Creates an instance for a request message.
   * 
   * @param service the service (a.k.a. target) that we're handling request for.
   * @param method the method requested. Cannot be null.
   * @param args the parameters passed to method. May be null.
   */
  public static ObjectXmlInfoSet createFieldsRequest(Object service, Method method, Object[] args) {
    // The service name is the runtime class of the target, which may differ from the class that
    // declares the method.
    String methodSig = GeneralUtil.computeMethodSignature(method);
    String serviceClass = service.getClass().getName();
        
    return createFieldsRequest(serviceClass, methodSig, args);
  }

  /**
   * Creates an instance for a request message.
   * 
   * @param serviceClass service class that we're handling request for.
   * @param methodSig method signature. Cannot be null.
   * @param args the parameters passed to method. May be null.
   */
  public static ObjectXmlInfoSet createFieldsRequest(String serviceClass, String methodSig, Object[] args) {
    return new ObjectXmlInfoSet(MSG_TYPE_REQUEST, serviceClass, methodSig, null, args);
  }

  /**
   * Creates an instance for a reply message.
   * 
   * @param service the service (a.k.a. target) that we're handling request for.
   * @param method the method requested. Cannot be null.
   * @param retValue the return value. May be null.
   * @param args the parameters passed to method. May be null.
   */
  public static ObjectXmlInfoSet createFieldsReply(Object service, Method method, Object retValue, Object[] args) {
    String methodSig = GeneralUtil.computeMethodSignature(method);
    String serviceClass = service.getClass().getName();
        
    return createFieldsReply(serviceClass, methodSig, retValue, args);
  }

  /**
   * Creates an instance for a reply message.
   * 
   * @param serviceClass service class that we're handling request for.
   * @param methodSig method signature. Cannot be null.
   * @param retValue the return value. May be null.
   * @param args the parameters passed to method. May be null.
   */
  public static ObjectXmlInfoSet createFieldsReply(String serviceClass, String methodSig, Object retValue, Object[] args) {
    return new ObjectXmlInfoSet(MSG_TYPE_REPLY, serviceClass, methodSig, retValue, args);
  }

  /**
   * Creates an instance for a fault message.
   * 
   * @param service the service (a.k.a. target) that we're handling request for.
   * @param method the method requested. Cannot be null.
   * @param error the fault.
   */
  public static ObjectXmlInfoSet createFieldsFault(Object service, Method method, Throwable error) {
    String methodSig = GeneralUtil.computeMethodSignature(method);
    String serviceClass = service.getClass().getName();
        
    return createFieldsFault(serviceClass, methodSig, error);
  }
  
  /**
   * Creates an instance for a fault message.
   * 
   * @param serviceClass service class that we're handling request for.
   * @param methodSig method signature. Cannot be null.
   * @param error the fault.
   */
  public static ObjectXmlInfoSet createFieldsFault(String serviceClass, String methodSig, Throwable error) {
    // The throwable is kept in the return value slot.
    return new ObjectXmlInfoSet(MSG_TYPE_FAULT, serviceClass, methodSig, error, null);
  }

  public void setMaxOutputSize(int maxSize) {
    itsMaxOutputSize = maxSize;
  }

  public int getMaxOutputSize() {
    return itsMaxOutputSize;
  }

  private ObjectXmlInfoSet(int messageType, String classImpl, String method, Object retValue, Object[] args) {
    itsMessageType = messageType;
    itsClassImplName = classImpl;
    itsMethodSignature = method;
    itsReturnValue = retValue;
    itsArgs = args;

    // Save all the settings, in case things change in the mean time.
    itMustUseFields  = MUST_USE_FIELDS.getValue();
    itMustBeSerialiable = MUST_BE_SERIALIZABLE.getValue();
  }

  /**
   * Emits one step of output per call and returns true while more calls are needed. The first call
   * writes the root element and its attributes. Each later call either advances the element on top
   * of the stack or, when the stack is empty, starts the next top-level value. Once everything is
   * written, the root is closed and false is returned.
   */
  public boolean process(IXmlInfoSetVisitor visitor) throws Exception {
    if (itsStack == null) {
      // Initialization. Write out root node and attributes.
      if (!visitor.startElement(MSG_TYPE_TO_STRING[itsMessageType], NAMESPACE_URI)) {
        return false;
      }

      // Without the identity map class, the visited objects cannot be
      // tracked, so only a notice is written.
      if (itsIdentityMapClass == null) {
        visitor.cdata("Sorry, this is unsupported for JDK 1.3. Please, contact Ixderio support.");
        visitor.endElement();

        // Processing is complete.
        return false;
      }

      boolean ok = visitor.attribute("op", null, itsMethodSignature) && visitor.attribute("service", null, itsClassImplName);

      // A non-null stack marks initialization as done, so later calls skip the root element.
      itsStack = new ArrayList();
      itsVisited = createIdentityMap();

      return true; // Keep processing.
    }

    if (itsStack.isEmpty()) {
      // A fault carries no arguments; only the throwable's class name and message are written
      // before the root is closed.
      if (itsMessageType == MSG_TYPE_FAULT) {
        if (visitor.startElement("class", null)) {
          visitor.cdata(itsReturnValue.getClass().getName());
          visitor.endElement();
        }
        
        if (visitor.startElement("message", null)) {
          visitor.cdata(((Throwable)itsReturnValue).getMessage());
          visitor.endElement();
        }
      } else if (itsMessageType == MSG_TYPE_REPLY && !itHasSentReturnValue) {
        itHasSentReturnValue = true;
        // A null return value writes nothing; the next call moves on to the arguments, which a
        // reply also carries.
        startElement(visitor, "return", itsReturnValue, true);
        return true; // Keep processing, if we have a return value.
      } else if (itsArgIndex < GeneralUtil.length(itsArgs)) {
        // Null arguments are optional and produce no element, so positions can shift. For example,
        // args {null, "x"} yield a single arg holding "x".
        startElement(visitor, "arg", itsArgs[itsArgIndex++], true);
        return true; // Keep processing.
      }

      // Finish everything.
      visitor.endElement();
      return false; // Processing is complete.
    }

    // Only the top of the stack advances. An element pushed by startElement during this call
    // becomes the new top, so nested values finish before their parent resumes and the xml stays
    // properly nested.
    if (!((IXmlElement) itsStack.get(itsStack.size() - 1)).process(visitor)) {
      // The top element is exhausted, so its xml element is closed and popped, returning control
      // to its parent.
      endElement(visitor);
    }

    return true; // Keep processing.
  }

  // -----------------------------------------------------------------------
  // Element Processing
  // -----------------------------------------------------------------------
  
  /**
   * Handle an object to the output element stream.
   * 
   * @param visitor the processor
   * @param localName the local name of the element (e.g. "arg")
   * @param currObject the object to process
   * @param optional whether the presence of this element is optional. If true, null will be skipped
   */
  private void startElement(IXmlInfoSetVisitor visitor, String localName, Object currObject, boolean optional)
      throws Exception {
    if (currObject == null) {
      // Optional nulls are dropped entirely. A required null becomes an empty element, so its
      // position in a list stays visible.
      if (optional) {
        return; // Do not print, when value is null && optional
      }
      
      boolean ok = visitor.startElement(localName, NAMESPACE_URI);
      if (ok) {
        visitor.endElement();
      }
      return;
    }
    
    boolean ok = visitor.startElement(localName, NAMESPACE_URI);
    // If the visitor declines the element, nothing is pushed or closed.
    if (!ok) {
      return;
    }

    // Go through the different types of objects, and try to push one if
    // it yields to recursing into it. Then we can process each element in
    // each list, one at a time.

    if (currObject instanceof String) {
      visitor.cdata(currObject.toString());
      visitor.endElement();
      
    } else if (currObject instanceof Number) {
      visitor.cdata(currObject.toString());
      visitor.endElement();

    } else if (currObject instanceof Boolean) {
      visitor.cdata(currObject.toString());
      visitor.endElement();
      
    } else if (currObject instanceof Character) {
      visitor.cdata(currObject.toString());
      visitor.endElement();

    } else if (currObject instanceof Throwable) {
      // A throwable nested in a value is written as its full stack trace, unlike the fault itself,
      // which writes only its class and message.
      visitor.cdata(GeneralUtil.stackTrace((Throwable)currObject));
      visitor.endElement();

    } else if (currObject instanceof Date) {
      String dateFmt;
      // SimpleDateFormat keeps mutable state while formatting, so its use is serialized. The
      // pattern gives millisecond precision and a numeric zone offset such as -0500.
      synchronized (DATE_FORMATTER) {
        dateFmt = DATE_FORMATTER.format((Date) currObject);
      }
      visitor.cdata(dateFmt);
      visitor.endElement();

    } else if (currObject instanceof Calendar) {
      String dateFmt;
      synchronized (DATE_FORMATTER) {
        dateFmt = DATE_FORMATTER.format(((Calendar) currObject).getTime());
      }
      visitor.cdata(dateFmt);
      visitor.endElement();

    } else {
      // The visited map compares by identity, so only the very same instance becomes a ref; two
      // equal but distinct objects are each written in full. This map is also what ends cycles.
      Object ref = itsVisited.get(currObject);
      if (ref != null) {
        visitor.attribute("ref", null, ref.toString());
        visitor.endElement();
        return; // Already visited: do not descend further.
      }
      
      // Ids count up from zero in output order across the whole message. For example, a list
      // passed as the first argument gets id 0 and a bean inside it gets id 1.
      ref = new Integer(itsNextRefID++);
      // Registered before any content is pushed, so a cycle leading back to this object ends in a
      // ref instead of endless recursion.
      itsVisited.put(currObject, ref);
      visitor.attribute("id", null, ref.toString());
      
      // Pushed elements stay open until their process returns false and endElement closes them.
      // Every branch that pushes nothing must close the element itself.
      if (currObject instanceof Collection) {
        itsStack.add(new CollectionXmlElement((Collection) currObject));

      } else if (currObject instanceof Map) {
        itsStack.add(new MapXmlElement((Map) currObject));

      } else if (currObject instanceof Map.Entry) {
        itsStack.add(new MapEntryXmlElement((Map.Entry) currObject));

      } else if (currObject instanceof byte[]) {
        byte[] buffer = (byte[]) currObject;
        String s = new String(B64Code.encode(buffer));
        visitor.cdata(s);
        visitor.endElement();
        
      } else if (currObject.getClass().isArray()) {
        itsStack.add(new ArrayXmlElement(currObject));

      } else if (currObject instanceof Remote) {
        itsStack.add(new RmiRemoteXmlElement(currObject));

      } else if (!itMustBeSerialiable || (currObject instanceof Serializable)) {
        if (itMustUseFields) {
          itsStack.add(new FieldsXmlElement(currObject));
        } else {
          itsStack.add(new BeanXmlElement(currObject));
        }
      } else {
        // Not serializable: close the element without content.
        visitor.endElement();
      }
    }
  }

  private void endElement(IXmlInfoSetVisitor visitor) throws Exception {
    visitor.endElement();
    itsStack.remove(itsStack.size() - 1); // Remove the last element.
  }

  // ---------------------------------------------------------------------------
  // XmlElement Base Classes
  // ---------------------------------------------------------------------------

  private interface IXmlElement {
    /**
     * Process an element for output. Return true to do further processing, or
     * false to have the processor issue a corresponding end-element.
     */
    public boolean process(IXmlInfoSetVisitor visitor) throws Exception;
  }

  // ---------------------------------------------------------------------------
  // XmlElement Implementations
  // ---------------------------------------------------------------------------

  /**
   * Wrap a collection of objects.
   */
  private class CollectionXmlElement implements IXmlElement {

    private final Iterator itsIterator;

    CollectionXmlElement(Collection col) {
      itsIterator = col.iterator();
    }

    /**
     * Writes one item per call, and null items become empty item elements so positions are kept.
     * The collection is read lazily across calls, so it must not change until this element is
     * done.
     */
    public boolean process(IXmlInfoSetVisitor executor) throws Exception {
      if (!itsIterator.hasNext()) {
        // We visited everything.
        return false;
      }

      Object currObj = itsIterator.next();
      startElement(executor, "item", currObj, false);
      return true;
    }
  }

  /**
   * Wrap a map object.
   */
  private class MapXmlElement implements IXmlElement {

    private final Iterator itsIterator;

    MapXmlElement(Map map) {
      itsIterator = map.entrySet().iterator();
    }

    /**
     * Each entry goes back through startElement, so it becomes an item with its own id that holds
     * key and val children.
     */
    public boolean process(IXmlInfoSetVisitor executor) throws Exception {
      if (!itsIterator.hasNext()) {
        // We visited everything.
        return false;
      }

      Object currObj = itsIterator.next();
      startElement(executor, "item", currObj, false);
      return true;
    }
  }

  /**
   * Wrap a map entry object.
   */
  private class MapEntryXmlElement implements IXmlElement {

    private Object itsKey;
    private Object itsValue;

    MapEntryXmlElement(Map.Entry entry) {
      itsKey = entry.getKey();
      itsValue = entry.getValue();
    }

    /**
     * Nulling a slot marks it as done. A null key or value is skipped, so an entry like null -> 5
     * yields only a val element.
     */
    public boolean process(IXmlInfoSetVisitor executor) throws Exception {
      if (itsKey != null) {
        startElement(executor, "key", itsKey, true);
        itsKey = null;
        return true;
      } else if (itsValue != null) {
        startElement(executor, "val", itsValue, true);
        itsValue = null;
        return true;
      } else {
        // We visited the key and value.
        return false;
      }
    }
  }

  private class ArrayXmlElement implements IXmlElement {

    private final Object itsArray;
    private final int itsArrayLength;
    private int itsIndex;

    ArrayXmlElement(Object array) {
      itsArray = array;
      itsArrayLength = Array.getLength(itsArray);
    }

    public boolean process(IXmlInfoSetVisitor executor) throws Exception {
      if (itsIndex >= itsArrayLength) {
        return false;
      }

      // Array.get boxes primitive elements, so an int[] yields Integer items written inline; null
      // elements become empty items.
      Object currObj = Array.get(itsArray, itsIndex++);
      startElement(executor, "item", currObj, false);
      return true;
    }
  }

  /**
   * For a {@link java.rmi.Remote} object, we do not capture any fields; we
   * just record the string value of the remote object.
   */
  private class RmiRemoteXmlElement implements IXmlElement {

    private Object itsObject;

    RmiRemoteXmlElement(Object obj) {
      itsObject = obj;
    }

    public boolean process(IXmlInfoSetVisitor executor) throws Exception {
      if (itsObject == null) {
        return false;
      }

      // Only the string value is captured. Clearing the object makes the next call end the
      // element.
      startElement(executor, "toString", itsObject.toString(), false);
      itsObject = null;
      return true;
    }
  }

  /**
   * Wrap a normal object by its fields.
   * 
   * @see com.ixderio.lg.interceptor.internal.config.SettingsManager#getBooleanSetting(java.lang.String,
   *      boolean)
   */
  private class FieldsXmlElement implements IXmlElement {

    private final Object itsObject;
    private final Field[] itsFields;
    private final int itsFieldsCount;
    private int itsIndex;

    FieldsXmlElement(Object obj) {
      itsObject = obj;
      itsFields = getDeclaredFields(itsObject.getClass());
      itsFieldsCount = GeneralUtil.length(itsFields);
    }

    public boolean process(IXmlInfoSetVisitor executor) throws Exception {
      if (itsIndex >= itsFieldsCount) {
        return false;
      }

      Field currProp = itsFields[itsIndex++];
      if (currProp == null) {
        if (itsIndex >= itsFieldsCount) {
          // We just read the last property.
          // We do this to ensure that the element is NOT empty, even if
          // the only properties failed to be evaluated.
          executor.cdata("");
        }
        return true;
      }

      String propName = currProp.getName();

      Object currObj;
      try {
        currObj = currProp.get(itsObject);
      } catch (Throwable t) {
        if (t instanceof IllegalAccessException) {
          // The array comes from the shared per-class cache, so nulling the slot makes every later
          // object of this class skip the field too, without another warning.
          itsFields[itsIndex - 1] = null;
          Log.WARNING.log("Unable to access " + propName + " on " + itsObject.getClass().getName());
          if (itsIndex >= itsFieldsCount) {
            // We just read the last property.
            // We do this to ensure that the element is NOT
            // empty, even if the only properties failed to be
            // retrieved.
            executor.cdata("");
          }
          return true;
        } else if (t instanceof VirtualMachineError) {
          throw (VirtualMachineError) t;
        } else if (t instanceof InvocationTargetException) {
          t = ((InvocationTargetException) t).getTargetException();
        }
        // Any other failure becomes the element's value: the stack trace when debug is on,
        // otherwise just the message. A VirtualMachineError was rethrown above instead.
        String data = SdkSettings.isDebugOn() ? GeneralUtil.stackTrace(t) : t.getMessage();
        startElement(executor, propName, data, true);
        return true;
      }

      startElement(executor, propName, currObj, true);
      return true;
    }

    /**
     * Get the fields of a class, keeping it cached.
     */
    private Field[] getDeclaredFields(Class clazz) {
      // Values are weak references because a WeakHashMap holds its values strongly, and a Field
      // array refers to its class, which would keep the key alive. A cleared reference just means
      // the array is computed again.
      WeakReference ref = (WeakReference) itsClassToFields.get(clazz);
      if (ref != null) {
        Field[] props = (Field[]) ref.get();
        if (props != null) {
          return props;
        }
      }

      Field[] fields;
      if (clazz.equals(Object.class)) {
        fields = EMPTY_FIELDS_ARRAY;
      } else {
        // Recurses up to Object, so inherited fields are included. The merged list is then sorted
        // by name, so subclass and superclass fields interleave, and a shadowed field name appears
        // once for each declaring class.
        fields = getDeclaredFields(clazz.getSuperclass());
        ArrayList dynFields = null;
        Field[] declaredFields = clazz.getDeclaredFields();
        for (int idx = 0; idx < declaredFields.length; idx++) {
          Field field = declaredFields[idx];
          int modifiers = field.getModifiers();

          // Skip static and transient fields.
          if ((modifiers & (Modifier.STATIC | Modifier.TRANSIENT)) > 0) {
            continue;
          }

          // Coalesce properties for each inherited class.
          if (dynFields == null) {
            dynFields = new ArrayList();
            if (fields.length > 0) {
              dynFields.addAll(Arrays.asList(fields));
            }
          }

          // Needed to read private and protected fields; without it, get throws
          // IllegalAccessException.
          field.setAccessible(true);

          dynFields.add(field);
        }

        // A class with no instance fields of its own reuses the superclass's array and caches it
        // under this class as well.
        if (dynFields == null) {
          // The class has no declared properties itself.
          // Re-use what the super-class has (empty or not)
        } else {
          // Sort the props, then dump it in an array.
          Collections.sort(dynFields, FIELD_COMPARATOR);
          fields = new Field[dynFields.size()];
          dynFields.toArray(fields);
        }
      }

      // Add props to the cache for the next round.
      itsClassToFields.put(clazz, new WeakReference(fields));
      return fields;
    }
  }

  /**
   * JavaBeans convention: wrap a normal object by its properties.
   * 
   * @see com.ixderio.lg.interceptor.internal.config.SettingsManager#getBooleanSetting(java.lang.String,
   *      boolean)
   */
  private class BeanXmlElement implements IXmlElement {

    private final Object itsObject;
    private final PropertyDescriptor[] itsProps;
    private final int itsPropsCount;
    private int itsIndex;

    BeanXmlElement(Object obj) {
      itsObject = obj;
      itsProps = getDeclaredProperties(itsObject.getClass());
      itsPropsCount = GeneralUtil.length(itsProps);
    }

    public boolean process(IXmlInfoSetVisitor executor) throws Exception {
      if (itsIndex >= itsPropsCount) {
        return false;
      }

      PropertyDescriptor currProp = itsProps[itsIndex++];
      if (currProp == null) {
        if (itsIndex >= itsPropsCount) {
          // We just read the last property.
          // We do this to ensure that the element is NOT empty, even if
          // the only properties failed to be evaluated.
          executor.cdata("");
        }
        return true;
      }

      String propName = currProp.getName();

      Object currObj;
      try {
        Method getter = currProp.getReadMethod();
        // A null argument array calls the getter with no arguments.
        currObj = getter.invoke(itsObject, null);
      } catch (Throwable t) {
        if (t instanceof IllegalAccessException) {
          // The array comes from the shared per-class cache, so nulling the slot makes every later
          // object of this class skip the property too, without another warning.
          itsProps[itsIndex - 1] = null;
          Log.WARNING.log("Unable to access " + propName + " on " + itsObject.getClass().getName());
          if (itsIndex >= itsPropsCount) {
            // We just read the last property.
            // We do this to ensure that the element is NOT
            // empty, even if the only properties failed to be
            // retrieved.
            executor.cdata("");
          }
          return true;
        } else if (t instanceof VirtualMachineError) {
          throw (VirtualMachineError) t;
        } else if (t instanceof InvocationTargetException) {
          // Unwrapped so the written text describes what the getter itself threw.
          t = ((InvocationTargetException) t).getTargetException();
        }
        String data = SdkSettings.isDebugOn() ? GeneralUtil.stackTrace(t) : t.getMessage();
        startElement(executor, propName, data, true);
        return true;
      }

      startElement(executor, propName, currObj, true);
      return true;
    }

    /**
     * Get the properties of a class, keeping it cached.
     */
    private PropertyDescriptor[] getDeclaredProperties(Class clazz) {
      WeakReference ref = (WeakReference) itsClassToProps.get(clazz);
      if (ref != null) {
        PropertyDescriptor[] props = (PropertyDescriptor[]) ref.get();
        if (props != null) {
          return props;
        }
      }

      PropertyDescriptor[] props;
      if (clazz.equals(Object.class)) {
        // No use even trying to introspect.
        props = EMPTY_PROPS_ARRAY;
      } else {
        try {
          // getBeanInfo already includes inherited properties, so no recursion is needed here.
          BeanInfo beanInfo = Introspector.getBeanInfo(clazz);
          PropertyDescriptor[] prop = beanInfo.getPropertyDescriptors();

          // Do not keep the class in the Introspector's cache.
          Introspector.flushFromCaches(clazz);

          // Add readable properties to the list.
          ArrayList dynProps = new ArrayList(prop.length);
          for (int idx = 0; idx < prop.length; ++idx) {
            PropertyDescriptor currProp = prop[idx];

            // Skip properties that can't be read.
            Method getter = currProp.getReadMethod();
            if (getter == null) {
              continue;
            }

            // Skip "class" property.
            String propName = currProp.getName();
            // Every object has the read-only class property from getClass(), which would otherwise
            // appear on every bean.
            if ("class".equals(propName)) {
              continue;
            }

            dynProps.add(currProp);
          }

          // Make sure we return an empty array if no property found.
          if (dynProps.isEmpty()) {
            props = EMPTY_PROPS_ARRAY;
          } else {
            // Sort the props, then dump it in an array.
            Collections.sort(dynProps, PROP_COMPARATOR);
            props = new PropertyDescriptor[dynProps.size()];
            dynProps.toArray(props);
          }
        } catch (IntrospectionException ex) {
          // A class that cannot be introspected is written with its id and no children.
          props = EMPTY_PROPS_ARRAY;
        }
      }

      // Add props to the cache for the next round.
      itsClassToProps.put(clazz, new WeakReference(props));
      return props;
    }
  }

  // ---------------------------------------------------------------------------
  // Utilities
  // ---------------------------------------------------------------------------

  private Map createIdentityMap() {
    try {
      return (Map) itsIdentityMapClass.newInstance();
    } catch (InstantiationException e) {
      return null;
    } catch (IllegalAccessException e) {
      return null;
    }
  }

  // ---------------------------------------------------------------------------
  // Beans/Properties
  // ---------------------------------------------------------------------------

  /**
   * Cache of classes and their fields. Keys: java.lang.Class objects. Values:
   * weak references to arrays of Field objects.
   */
  private static final Map itsClassToFields = Collections.synchronizedMap(new WeakHashMap());

  /**
   * Shared empty array for classes without fields.
   */
  private static final Field[] EMPTY_FIELDS_ARRAY = new Field[0];

  /**
   * Sorted via Comparator, by name.
   */
  private static final Comparator FIELD_COMPARATOR = new Comparator() {
    // String.compareTo compares UTF-16 code units, so upper case sorts before lower case; for
    // example, "Zeta" comes before "alpha".
    public int compare(Object o1, Object o2) {
      Field f1 = (Field) o1;
      Field f2 = (Field) o2;

      String n1 = f1.getName();
      String n2 = f2.getName();
      return n1.compareTo(n2);
    }
  };

  /**
   * Cache of bean classes and their properties. Keys: java.lang.Class objects.
   * Values: weak references to arrays of PropertyDescriptor objects.
   */
  private static final Map itsClassToProps = Collections.synchronizedMap(new WeakHashMap());

  /**
   * Shared empty array for classes without readable properties.
   */
  private static final PropertyDescriptor[] EMPTY_PROPS_ARRAY = new PropertyDescriptor[0];

  /**
   * Sorted via Comparator, by name.
   */
  private static final Comparator PROP_COMPARATOR = new Comparator() {
    // Same ordering as FIELD_COMPARATOR.
    public int compare(Object o1, Object o2) {
      PropertyDescriptor pd1 = (PropertyDescriptor) o1;
      PropertyDescriptor pd2 = (PropertyDescriptor) o2;
      
      String n1 = pd1.getName();
      String n2 = pd2.getName();
      return n1.compareTo(n2);
    }
  };
}
