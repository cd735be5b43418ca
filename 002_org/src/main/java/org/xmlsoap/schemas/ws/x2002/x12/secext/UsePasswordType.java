/*
 * Represents the UsePasswordType schema type, which declares no element accessors of its own and
 * carries two attributes: Type, whose XML form is PasswordTypeEnum, and Usage, whose XML form is
 * OpenUsageType from the policy package. Both attributes are read and written as QName through the
 * plain accessors and as their schema types through the x-prefixed ones. Type has isSetType and
 * unsetType, so it can be absent, whereas Usage has only get and set methods here. The static type
 * field and the Factory methods create and parse instances through the context type loader, and
 * UsePasswordDocument hands out instances of this interface as its root.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.w3c.dom.Node;

/**
 * An XML UsePasswordType(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 * 
 */
public interface UsePasswordType extends XmlObject
{
  /**
   * Holds the schema type itself and shares only a word with getType and setType, which work on
   * the Type attribute. It is resolved once, at interface initialization, from the same type
   * system name that UsePasswordDocument uses; a failed lookup makes the first Factory call that
   * reads it fail with an initialization error.
   */
  SchemaType type =
      (SchemaType) XmlBeans.typeSystemForClassLoader(
          UsePasswordType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD")
          .resolveHandle("usepasswordtypeae0atype");

  /**
   * Gets the "Type" attribute
   */
  QName getType();

  /**
   * Gets (as xml) the "Type" attribute
   */
  PasswordTypeEnum xgetType();

  /**
   * True if has "Type" attribute
   */
  boolean isSetType();

  /**
   * Sets the "Type" attribute
   */
  void setType(QName type);

  /**
   * Sets (as xml) the "Type" attribute
   */
  void xsetType(PasswordTypeEnum type);

  /**
   * Unsets the "Type" attribute
   */
  void unsetType();

  /**
   * Gets the "Usage" attribute
   */
  QName getUsage();

  /**
   * Gets (as xml) the "Usage" attribute
   */
  org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType xgetUsage();

  /**
   * Sets the "Usage" attribute
   */
  void setUsage(QName usage);

  /**
   * Sets (as xml) the "Usage" attribute
   */
  void xsetUsage(org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType usage);

  /**
   * A factory class with static methods for creating instances
   * of this type.
   */
  final class Factory
  {
    /**
     * Returns an empty value in which isSetType reports false until setType or xsetType is called.
     */
    public static UsePasswordType newInstance()
    {
      // The loader is looked up from the calling thread's context class loader on every call;
      // nothing is cached in Factory.
      return (UsePasswordType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().newInstance(
              UsePasswordType.type, null);
    }
    
    /**
     * Forwards the options untouched; with null options this matches the no-argument overload,
     * which passes null itself.
     */
    public static UsePasswordType newInstance(XmlOptions options)
    {
      return (UsePasswordType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().newInstance(
              UsePasswordType.type, options);
    }
    
    /** @param xmlAsString the string value to parse */
    public static UsePasswordType parse(String xmlAsString)
        throws XmlException
    {
      // Reads the root element's content as a UsePasswordType value rather than as a UsePassword
      // document; UsePasswordDocument.Factory.parse handles whole documents.
      return (UsePasswordType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              xmlAsString, UsePasswordType.type, null);
    }

    public static UsePasswordType parse(String xmlAsString, XmlOptions options)
        throws XmlException
    {
      return (UsePasswordType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              xmlAsString, UsePasswordType.type, options);
    }

    /** @param file the file from which to load an xml document */
    public static UsePasswordType parse(File file)
        throws XmlException, IOException
    {
      // Two declared failures: IOException when the file cannot be read, XmlException when its
      // content cannot be loaded as this type.
      return (UsePasswordType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              file, UsePasswordType.type, null);
    }

    public static UsePasswordType parse(File file, XmlOptions options)
        throws XmlException, IOException
    {
      return (UsePasswordType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              file, UsePasswordType.type, options);
    }

    public static UsePasswordType parse(URL u)
        throws XmlException, IOException
    {
      // The loader dereferences the URL, so connection or missing-resource errors surface here as
      // IOException.
      return (UsePasswordType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              u, UsePasswordType.type, null);
    }

    public static UsePasswordType parse(URL u, XmlOptions options)
        throws XmlException, IOException
    {
      return (UsePasswordType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              u, UsePasswordType.type, options);
    }

    public static UsePasswordType parse(InputStream is)
        throws XmlException, IOException
    {
      // Byte input leaves encoding detection to the parser.
      return (UsePasswordType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              is, UsePasswordType.type, null);
    }

    public static UsePasswordType parse(InputStream is, XmlOptions options)
        throws XmlException, IOException
    {
      return (UsePasswordType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              is, UsePasswordType.type, options);
    }

    public static UsePasswordType parse(Reader r)
        throws XmlException, IOException
    {
      // Takes already decoded characters, the counterpart of the InputStream overloads.
      return (UsePasswordType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              r, UsePasswordType.type, null);
    }

    public static UsePasswordType parse(Reader r, XmlOptions options)
        throws XmlException, IOException
    {
      return (UsePasswordType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              r, UsePasswordType.type, options);
    }

    public static UsePasswordType parse(XMLStreamReader sr)
        throws XmlException
    {
      // StAX input opens no I/O resource in this overload, which is why only XmlException is
      // declared.
      return (UsePasswordType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              sr, UsePasswordType.type, null);
    }

    public static UsePasswordType parse(XMLStreamReader sr, XmlOptions options)
        throws XmlException
    {
      return (UsePasswordType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              sr, UsePasswordType.type, options);
    }
    
    public static UsePasswordType parse(Node node)
        throws XmlException
    {
      // Starts from a DOM node in memory instead of serialized text.
      return (UsePasswordType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              node, UsePasswordType.type, null);
    }

    public static UsePasswordType parse(Node node, XmlOptions options)
        throws XmlException
    {
      return (UsePasswordType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              node, UsePasswordType.type, options);
    }
    
    /** @deprecated {@link XMLInputStream} is deprecated */
    @Deprecated
    public static UsePasswordType parse(XMLInputStream xis)
        throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      // Accepts the deprecated XMLInputStream; the XMLStreamReader overloads cover the same
      // event-based input.
      return (UsePasswordType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              xis, UsePasswordType.type, null);
    }

    /** @deprecated {@link XMLInputStream} is deprecated */
    @Deprecated
    public static UsePasswordType parse(XMLInputStream xis, XmlOptions options)
        throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      return (UsePasswordType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              xis, UsePasswordType.type, options);
    }

    @Deprecated
    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
        throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      // Returns a stream that passes on the events of xis while checking them against
      // UsePasswordType, so invalid attributes such as a Type outside PasswordTypeEnum are
      // reported as the stream is read, not up front.
      return org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().newValidatingXMLInputStream(
              xis, UsePasswordType.type, null);
    }

    @Deprecated
    public static XMLInputStream newValidatingXMLInputStream(
        XMLInputStream xis, XmlOptions options)
        throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      // Options here configure validation of the wrapped stream instead of a parse.
      return org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().newValidatingXMLInputStream(
              xis, UsePasswordType.type, options);
    }

    private Factory() { } // No instance of this class allowed
  }
}
