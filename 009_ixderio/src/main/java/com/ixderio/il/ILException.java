package com.ixderio.il;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * An exception in Implied logic.
 * 
 * Transformable to a logic-level Map.
 * 
 */
public class ILException extends RuntimeException implements Map
{
  
  /**
   * Built lazily on the first Map access and cached after that.
   */
  private Map                 itsProperties;
  
  private final String        itsID;
  private final Throwable     itsCause;
  
  public ILException(String id, String message)
  {
    this(id, message, null);
  }
  
  public ILException(String id, String message, Throwable cause)
  {
    super(message);
    // The public constructors require an id. Only the package-private ones leave it null.
    if (id == null) throw new IllegalArgumentException("You must provide an 'id'.");
    itsCause = cause;
    itsID = id;
  }
  
  public ILException(String id, Throwable cause)
  {
    // The message is the cause's toString(), or null when there is no cause.
    this(id, cause == null ? null : cause.toString(), cause);
  }
  
  /**
   * Package-private constructor for creating an exception directly from a Map already.
   * 
   * @param properties
   */
  ILException(Map properties)
  {
    super();
    // The given map becomes the properties as-is and is modified in place, so it must be mutable.
    // getProperties never rebuilds it.
    itsProperties = properties;
    
    // XXX: Internal constructor; obey this rule, if you extend
    if (!properties.containsKey("platform")) properties.put("platform", "il");
    
    // XXX: And this one, too.
    itsCause = null;
    itsID = null;
  }
  
  /**
   * Package-private constructor for creating an exception with a thrown Java mechanism.
   */
  ILException(Throwable cause)
  {
    super(cause == null ? null : cause.toString());
    itsCause = cause;
    itsID = null;
  }
  
  // ================================================================================
  // Java Map Impl
  
  public int size()
  {
    return getProperties().size();
  }
  
  public Object get(Object key)
  {
    return getProperties().get(key);
  }
  
  public Set keySet()
  {
    return getProperties().keySet();
  }
  
  public Collection values()
  {
    return getProperties().values();
  }
  
  /**
   * Only size, get, keySet and values are supported; every other Map operation throws.
   */
  public boolean isEmpty()
  {
    throw new UnsupportedOperationException();
  }
  
  public boolean containsKey(Object key)
  {
    throw new UnsupportedOperationException();
  }
  
  public boolean containsValue(Object value)
  {
    throw new UnsupportedOperationException();
  }
  
  public Object put(Object key, Object value)
  {
    throw new UnsupportedOperationException();
  }
  
  public Object remove(Object key)
  {
    throw new UnsupportedOperationException();
  }
  
  public void putAll(Map m)
  {
    throw new UnsupportedOperationException();
  }
  
  public void clear()
  {
    throw new UnsupportedOperationException();
  }
  
  public Set entrySet()
  {
    throw new UnsupportedOperationException();
  }
   
  // ================================================================================
  
  public Throwable getCause()
  {
    return itsCause;
  }
  
  private Map getProperties()
  {
    if (itsProperties == null)
    {
      Map properties = new HashMap();
      
      // Custom properties go in first, so the puts below overwrite any id, platform,
      // java_class_name or message a subclass adds.
      addCustomProperties(properties);
      
      Throwable e = getCause();
      String className = null;
      // A plain ILException reports the wrapped exception's class, so wrapping an IOException
      // gives java.io.IOException. Subclasses report their own class name.
      if (getClass().equals(ILException.class))
      {
        // XXX: Try to pick up the name of the wrapped exception.
        if (e == null)
          className = getClass().getName();
        else
          className = e.getClass().getName();
      }
      else
      {
        className = getClass().getName();
      }
      properties.put("id", itsID);
      properties.put("platform", "java");
      properties.put("java_class_name", className);
      properties.put("message", getMessage());
      
      itsProperties = properties;
    }
    
    return itsProperties;
  }
  
  protected void addCustomProperties(Map target)
  {
    // Default behavior doesn't add any custom properties
  }
  
  public String toString()
  {
    return "ILException " + getProperties().toString();
  }
  
}
