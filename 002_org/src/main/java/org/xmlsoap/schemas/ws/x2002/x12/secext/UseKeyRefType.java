/*
 * Represents the UseKeyRefType schema type, which exposes everything SecurityTokenReferenceType
 * offers plus an optional Sig attribute that holds a URI. The type field ties the interface to a
 * schema type in the type system that UseKeyRefDocument also names, and each Factory method
 * creates or parses values of that type through the context type loader. Sig can be read as a
 * plain String or as an XmlAnyURI, and isSetSig together with unsetSig separates an absent
 * attribute from a present one. UseKeyRefDocument hands out instances of this interface as its
 * root element.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlAnyURI;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.w3c.dom.Node;

/**
 * An XML UseKeyRefType(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 * 
 */
public interface UseKeyRefType extends SecurityTokenReferenceType
{
  /**
   * Resolved once, when the interface is initialized, from the same type system name used by
   * UseKeyRefDocument; the handle selects this content type rather than a document type. Factory
   * methods read it, so a failed lookup makes them fail with an initialization error.
   */
  SchemaType type =
      (SchemaType) XmlBeans.typeSystemForClassLoader(
          UseKeyRefType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD")
          .resolveHandle("usekeyreftype5891type");

  /**
   * Gets the "Sig" attribute
   */
  String getSig();

  /**
   * Gets (as xml) the "Sig" attribute
   */
  XmlAnyURI xgetSig();

  /**
   * Tells whether the "Sig" attribute is set
   */
  boolean isSetSig();

  /**
   * Sets the "Sig" attribute
   */
  void setSig(String sig);

  /**
   * Sets (as xml) the "Sig" attribute
   */
  void xsetSig(XmlAnyURI sig);

  /**
   * Unsets the "Sig" attribute
   */
  void unsetSig();

  /**
   * A factory class with static methods for creating instances
   * of this type.
   */
  final class Factory
  {
    /**
     * Returns a fresh, empty value, so isSetSig reports false until setSig or xsetSig is called.
     */
    public static UseKeyRefType newInstance()
    {
      // The type loader is found through the calling thread's context class loader each time;
      // Factory keeps no state between calls.
      return (UseKeyRefType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().newInstance(
              UseKeyRefType.type, null);
    }
    
    /**
     * Options are forwarded as given; the no-argument overload supplies null for them.
     */
    public static UseKeyRefType newInstance(XmlOptions options)
    {
      return (UseKeyRefType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().newInstance(
              UseKeyRefType.type, options);
    }
    
    /** @param xmlAsString the string value to parse */
    public static UseKeyRefType parse(String xmlAsString)
        throws XmlException
    {
      // Reads the XML so that the root element's content becomes a UseKeyRefType value, not a
      // UseKeyRef document; UseKeyRefDocument.Factory.parse is the entry point for whole
      // documents.
      return (UseKeyRefType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              xmlAsString, UseKeyRefType.type, null);
    }

    public static UseKeyRefType parse(String xmlAsString, XmlOptions options)
        throws XmlException
    {
      return (UseKeyRefType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              xmlAsString, UseKeyRefType.type, options);
    }

    /** @param file the file from which to load an xml document */
    public static UseKeyRefType parse(File file)
        throws XmlException, IOException
    {
      // File input can fail in two ways: IOException when the file cannot be read, and
      // XmlException when its content cannot be loaded as this type.
      return (UseKeyRefType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              file, UseKeyRefType.type, null);
    }

    public static UseKeyRefType parse(File file, XmlOptions options)
        throws XmlException, IOException
    {
      return (UseKeyRefType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              file, UseKeyRefType.type, options);
    }

    public static UseKeyRefType parse(URL u)
        throws XmlException, IOException
    {
      // The URL is dereferenced by the loader, so remote or resource lookup failures surface here
      // as IOException.
      return (UseKeyRefType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              u, UseKeyRefType.type, null);
    }

    public static UseKeyRefType parse(URL u, XmlOptions options)
        throws XmlException, IOException
    {
      return (UseKeyRefType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              u, UseKeyRefType.type, options);
    }

    public static UseKeyRefType parse(InputStream is)
        throws XmlException, IOException
    {
      // Byte input leaves encoding detection to the parser; the Reader form below takes decoded
      // characters instead.
      return (UseKeyRefType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              is, UseKeyRefType.type, null);
    }

    public static UseKeyRefType parse(InputStream is, XmlOptions options)
        throws XmlException, IOException
    {
      return (UseKeyRefType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              is, UseKeyRefType.type, options);
    }

    public static UseKeyRefType parse(Reader r)
        throws XmlException, IOException
    {
      // Character-based counterpart of the InputStream overloads, with the same two declared
      // exceptions.
      return (UseKeyRefType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              r, UseKeyRefType.type, null);
    }

    public static UseKeyRefType parse(Reader r, XmlOptions options)
        throws XmlException, IOException
    {
      return (UseKeyRefType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              r, UseKeyRefType.type, options);
    }

    public static UseKeyRefType parse(XMLStreamReader sr)
        throws XmlException
    {
      // StAX input declares only XmlException, because no I/O resource is opened by this overload
      // itself.
      return (UseKeyRefType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              sr, UseKeyRefType.type, null);
    }

    public static UseKeyRefType parse(XMLStreamReader sr, XmlOptions options)
        throws XmlException
    {
      return (UseKeyRefType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              sr, UseKeyRefType.type, options);
    }
    
    public static UseKeyRefType parse(Node node)
        throws XmlException
    {
      // Works from a DOM node already in memory rather than from serialized text.
      return (UseKeyRefType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              node, UseKeyRefType.type, null);
    }

    public static UseKeyRefType parse(Node node, XmlOptions options)
        throws XmlException
    {
      return (UseKeyRefType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              node, UseKeyRefType.type, options);
    }
    
    /** @deprecated {@link XMLInputStream} is deprecated */
    @Deprecated
    public static UseKeyRefType parse(XMLInputStream xis)
        throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      // Accepts the deprecated XMLInputStream; the XMLStreamReader overloads cover the same
      // event-based input.
      return (UseKeyRefType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              xis, UseKeyRefType.type, null);
    }

    /** @deprecated {@link XMLInputStream} is deprecated */
    @Deprecated
    public static UseKeyRefType parse(XMLInputStream xis, XmlOptions options)
        throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      return (UseKeyRefType) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              xis, UseKeyRefType.type, options);
    }

    @Deprecated
    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
        throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      // Produces a validating view of xis checked against UseKeyRefType instead of a parsed value,
      // so errors appear as events are pulled.
      return org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().newValidatingXMLInputStream(
              xis, UseKeyRefType.type, null);
    }

    @Deprecated
    public static XMLInputStream newValidatingXMLInputStream(
        XMLInputStream xis, XmlOptions options)
        throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      return org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().newValidatingXMLInputStream(
              xis, UseKeyRefType.type, options);
    }

    private Factory() { } // No instance of this class allowed
  }
}
