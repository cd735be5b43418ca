/*
 * Wraps a whole XML document whose root is a UsePassword element of type UsePasswordType, and is
 * the entry point for creating or loading such documents. Its static type field is looked up once
 * in a compiled type system found through this interface's class loader, and every Factory
 * overload passes that type to the context type loader together with either the caller's options
 * or null. Factory methods return only documents; the UsePassword root inside one is then reached,
 * replaced or created through the three accessors declared above the Factory.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.w3c.dom.Node;

/**
 * An XML document.
 * This is a document type.
 * 
 */
public interface UsePasswordDocument extends XmlObject
{
  /**
   * Implicitly public, static and final, so the type system is consulted only once, at interface
   * initialization, and the handle picks the document type out of it. An exception here makes the
   * first Factory call that touches type fail with an initialization error.
   */
  SchemaType type =
      (SchemaType) XmlBeans.typeSystemForClassLoader(
          UsePasswordDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD")
          .resolveHandle("usepasswordb0b4doctype");

  /**
   * Gets the "UsePassword" element.
   */
  UsePasswordType getUsePassword();

  /**
   * Sets the "UsePassword" element.
   */
  void setUsePassword(UsePasswordType usePassword);

  /**
   * Appends and returns a new empty "UsePassword" element.
   */
  UsePasswordType addNewUsePassword();

  /**
   * A factory class with static methods for creating instances
   * of this type.
   */
  final class Factory
  {
    /**
     * Gives back a document with no UsePassword root yet; addNewUsePassword creates one,
     * setUsePassword supplies one.
     */
    public static UsePasswordDocument newInstance()
    {
      // Each call asks for the context type loader again, so which type loader is used follows the
      // calling thread.
      return (UsePasswordDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().newInstance(
              UsePasswordDocument.type, null);
    }
    
    /**
     * Null options are allowed: the no-argument overload itself passes null, so the two calls then
     * match.
     */
    public static UsePasswordDocument newInstance(XmlOptions options)
    {
      return (UsePasswordDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().newInstance(
              UsePasswordDocument.type, options);
    }
    
    /** @param xmlAsString the string value to parse */
    public static UsePasswordDocument parse(String xmlAsString)
        throws XmlException
    {
      // Parses the string as a whole UsePassword document; XmlException covers text that is not
      // well-formed or cannot be loaded as this type.
      return (UsePasswordDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              xmlAsString, UsePasswordDocument.type, null);
    }

    public static UsePasswordDocument parse(String xmlAsString, XmlOptions options)
        throws XmlException
    {
      return (UsePasswordDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              xmlAsString, UsePasswordDocument.type, options);
    }

    /** @param file the file from which to load an xml document */
    public static UsePasswordDocument parse(File file)
        throws XmlException, IOException
    {
      // Reads the XML from disk; I/O trouble raises IOException and bad content raises
      // XmlException.
      return (UsePasswordDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              file, UsePasswordDocument.type, null);
    }

    public static UsePasswordDocument parse(File file, XmlOptions options)
        throws XmlException, IOException
    {
      return (UsePasswordDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              file, UsePasswordDocument.type, options);
    }

    public static UsePasswordDocument parse(URL u)
        throws XmlException, IOException
    {
      // The URL target is read by the loader, so network or missing-resource errors arrive as
      // IOException.
      return (UsePasswordDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              u, UsePasswordDocument.type, null);
    }

    public static UsePasswordDocument parse(URL u, XmlOptions options)
        throws XmlException, IOException
    {
      return (UsePasswordDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              u, UsePasswordDocument.type, options);
    }

    public static UsePasswordDocument parse(InputStream is)
        throws XmlException, IOException
    {
      // Raw bytes are handed over, and the parser works out their character encoding from the XML
      // content.
      return (UsePasswordDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              is, UsePasswordDocument.type, null);
    }

    public static UsePasswordDocument parse(InputStream is, XmlOptions options)
        throws XmlException, IOException
    {
      return (UsePasswordDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              is, UsePasswordDocument.type, options);
    }

    public static UsePasswordDocument parse(Reader r)
        throws XmlException, IOException
    {
      // Characters arrive already decoded, unlike the InputStream overloads above.
      return (UsePasswordDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              r, UsePasswordDocument.type, null);
    }

    public static UsePasswordDocument parse(Reader r, XmlOptions options)
        throws XmlException, IOException
    {
      return (UsePasswordDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              r, UsePasswordDocument.type, options);
    }

    public static UsePasswordDocument parse(XMLStreamReader sr)
        throws XmlException
    {
      // Pulls events from a StAX reader; no java.io resource is opened here, so IOException is not
      // declared.
      return (UsePasswordDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              sr, UsePasswordDocument.type, null);
    }

    public static UsePasswordDocument parse(XMLStreamReader sr, XmlOptions options)
        throws XmlException
    {
      return (UsePasswordDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              sr, UsePasswordDocument.type, options);
    }
    
    public static UsePasswordDocument parse(Node node)
        throws XmlException
    {
      // Loads from a DOM node that is already in memory instead of from serialized text.
      return (UsePasswordDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              node, UsePasswordDocument.type, null);
    }

    public static UsePasswordDocument parse(Node node, XmlOptions options)
        throws XmlException
    {
      return (UsePasswordDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              node, UsePasswordDocument.type, options);
    }
    
    /** @deprecated {@link XMLInputStream} is deprecated */
    @Deprecated
    public static UsePasswordDocument parse(XMLInputStream xis)
        throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      // Accepts the deprecated XMLInputStream; the XMLStreamReader overloads cover the same
      // event-based input.
      return (UsePasswordDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              xis, UsePasswordDocument.type, null);
    }

    /** @deprecated {@link XMLInputStream} is deprecated */
    @Deprecated
    public static UsePasswordDocument parse(XMLInputStream xis, XmlOptions options)
        throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      return (UsePasswordDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              xis, UsePasswordDocument.type, options);
    }

    /**
     * Returns a stream that forwards the events of xis while validating them against this document
     * type; nothing is parsed into a UsePasswordDocument.
     */
    @Deprecated
    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
        throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      return org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().newValidatingXMLInputStream(
              xis, UsePasswordDocument.type, null);
    }

    @Deprecated
    public static XMLInputStream newValidatingXMLInputStream(
        XMLInputStream xis, XmlOptions options)
        throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      // Options configure the validating stream here, not a parse.
      return org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().newValidatingXMLInputStream(
              xis, UsePasswordDocument.type, options);
    }

    private Factory() { } // No instance of this class allowed
  }
}
