/*
 * Wraps any Java object so IL code can use it as a Map of its JavaBean properties. Keys are the
 * property names indexed by an ILBeanInfo; get and put call the property's getter or setter by
 * reflection, and put is refused when the wrapper is read-only. As a primitive it takes no
 * arguments and evaluates to itself. It cannot be written as text or script, and most bulk Map
 * operations throw IllegalStateException.
 */
package com.ixderio.il;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * A 'primitive' that wraps all other objects, as far as IL is concerned.
 * 
 */
public final class ILBean extends ILCorePrimitive.V2 implements Map<String, Object>
{
  
  private static final Object[] NO_ARGS = new Object[0];
  
  private final ILBeanInfo  itsBeanInfo;
  private final Object      itsBean;
  private final boolean     itIsReadOnly;
  
  public ILBean(Object bean) throws IntrospectionException
  {
    // Introspects the bean's class and makes a writable wrapper; a null bean fails here at
    // getClass() before the assert runs, and an introspection failure arrives as the
    // UndeclaredThrowableException thrown by ILBeanInfo.get.
    this(ILBeanInfo.get(bean.getClass()), bean, false);
  }
  
  public ILBean(ILBeanInfo info, Object bean, boolean isReadOnly)
  {
    // Checked only when assertions are enabled with -ea.
    assert(bean != null);
    itsBeanInfo = info;
    itsBean = bean;
    itIsReadOnly = isReadOnly;
  }
  
  public int size()
  {
    return itsBeanInfo.getProps().size();
  }

  public boolean isEmpty()
  {
    return size() == 0;
  }

  public boolean containsKey(Object key)
  {
    return itsBeanInfo.getProps().containsKey(key);
  }

  public boolean containsValue(Object obj)
  {
    throw new IllegalStateException("Not supported");
  }

  public Object get(Object key)
  {
    PropertyDescriptor prop = itsBeanInfo.getProps().get(key);
    if (prop == null)
      return null; // compatibility with Map.get()
    Method getter = prop.getReadMethod();
    // A write-only property also yields null, so callers cannot tell it apart from a property
    // whose value is null.
    if (getter == null) return null;
    try
    {
      return getter.invoke(itsBean, NO_ARGS);
    }
    catch (IllegalAccessException z)
    {
      // Map.get cannot declare checked exceptions, so reflection failures are rethrown unchecked;
      // an InvocationTargetException carries the getter's own exception.
      throw new UndeclaredThrowableException(z);
    }
    catch (InvocationTargetException z)
    {
      throw new UndeclaredThrowableException(z);
    }
  }

  public Object put(String key, Object value)
  {
    // The read-only check comes before the lookup, so on a read-only bean even an unknown key
    // reports "read only".
    if (itIsReadOnly)
      throw new IllegalArgumentException("Object is read only; cannot set property " + key);
    PropertyDescriptor prop = itsBeanInfo.getProps().get(key);
    Method setter = prop == null ? null : prop.getWriteMethod();
    // An unknown name and a property without a setter both end here with the same message.
    if (setter == null)
      throw new IllegalArgumentException("Invalid property name: " + key);
    try
    {
      // Returns whatever the setter returns, which is null for a void setter, not the previous
      // value.
      return setter.invoke(itsBean, value);
    }
    catch (IllegalAccessException z)
    {
      throw new UndeclaredThrowableException(z);
    }
    catch (InvocationTargetException z)
    {
      throw new UndeclaredThrowableException(z);
    }
  }

  public Object remove(Object key)
  {
    throw new IllegalStateException("Not supported");
  }

  public void putAll(Map<? extends String, ? extends Object> values)
  {
    throw new IllegalStateException("Not supported");
  }

  public void clear()
  {
    throw new IllegalStateException("Not supported");
  }

  public Set<String> keySet()
  {
    // This is the key set of an unmodifiable map, so it cannot be changed through this view.
    return itsBeanInfo.getProps().keySet();
  }

  public Collection<Object> values()
  {
    throw new IllegalStateException("Not supported");
  }

  public Set<Entry<String, Object>> entrySet()
  {
    throw new IllegalStateException("Not supported");
  }
  
  public Object eval(ILEvalCtx ctx) throws Exception
  {
    // Evaluation yields the wrapper itself, so IL code receives the Map view rather than the raw
    // bean.
    return this;
  }
  
  @Override
  public int numArguments()
  {
    return 0;
  }
  
  public void writeAsText(IILTextCtx ctx) throws Exception
  {
    throw new Exception("Should never be called.");
  }
  
  @Override
  public void writeAsScript(ILScriptOutputCtx ctx) throws Exception
  {
    throw new Exception("Should never be called.");
  }
  
  public String toString()
  {
    // The two identity hashes tell apart different wrappers around the same bean.
    return "ILBean(" + itsBean.getClass().getName() + ")@" + System.identityHashCode(this) + ':' + System.identityHashCode(itsBean);
  }
  
}
