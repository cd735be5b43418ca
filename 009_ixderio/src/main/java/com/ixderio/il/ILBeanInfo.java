/*
 * Runs JavaBeans introspection on a class and keeps the result as an unmodifiable map from
 * property name to PropertyDescriptor, which ILBean uses for all lookups and calls.
 */
package com.ixderio.il;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the bean info for an object bean.
 * 
 */
public final class ILBeanInfo
{
  
  private final Map<String, PropertyDescriptor> itsProps;
  
  private ILBeanInfo(BeanInfo beanInfo)
  {
    itsProps = index(beanInfo);
  }
  
  public static ILBeanInfo get(Class<?> clazz)
  {
    BeanInfo beanInfo;
    try
    {
      // Stopping at Object.class leaves out the "class" property that comes from getClass();
      // interfaces have no Object superclass, so they take a null stop class.
      beanInfo = Introspector.getBeanInfo(clazz, clazz.isInterface()? null: Object.class);
    }
    catch (IntrospectionException z)
    {
      // The checked exception is wrapped so get() can be called without a throws clause.
      throw new UndeclaredThrowableException(z);
    }
    return new ILBeanInfo(beanInfo);
  }
  
  Map<String, PropertyDescriptor> getProps()
  {
    return itsProps;
  }
  
  private static Map<String, PropertyDescriptor> index(BeanInfo beanInfo)
  {
    Map<String, PropertyDescriptor> index = new HashMap<String, PropertyDescriptor>();
    for (PropertyDescriptor pd : beanInfo.getPropertyDescriptors())
    {
      index.put(pd.getName(), pd);
    }
    return Collections.unmodifiableMap(index);
  }
  
}
