/*
 * Wraps a whole XML document whose root is a UseKeyRef element of type UseKeyRefType, and gives
 * callers one place to create or load such documents. The static type field ties the interface to
 * a schema type that is looked up once in a compiled type system reached through this interface's
 * class loader. Every Factory method passes that same type to the context type loader, so all
 * creation and parsing depend on that lookup. Once a document exists, its root element is read,
 * replaced or added through the three accessors declared here.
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
public interface UseKeyRefDocument extends XmlObject
{
  /**
   * Interface fields are implicitly public, static and final, so this lookup runs once, when the
   * interface is initialized; the handle selects the document type inside the named type system.
   * If the lookup throws, the first Factory call that reads type fails with an initialization
   * error instead of returning a document.
   */
  SchemaType type =
      (SchemaType) XmlBeans.typeSystemForClassLoader(
          UseKeyRefDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD")
          .resolveHandle("usekeyreffabbdoctype");

  /**
   * Gets the "UseKeyRef" element.
   */
  UseKeyRefType getUseKeyRef();

  /**
   * Sets the "UseKeyRef" element.
   */
  void setUseKeyRef(UseKeyRefType useKeyRef);

  /**
   * Appends and returns a new empty "UseKeyRef" element.
   */
  UseKeyRefType addNewUseKeyRef();

  /**
   * A factory class with static methods for creating instances
   * of this type.
   */
  final class Factory
  {
    /**
     * Returns an empty document that has no UseKeyRef root yet; call addNewUseKeyRef or
     * setUseKeyRef before the document holds anything.
     */
    public static UseKeyRefDocument newInstance()
    {
      // The loader is taken from the current thread's context class loader on every call rather
      // than being cached in Factory.
      return (UseKeyRefDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().newInstance(
              UseKeyRefDocument.type, null);
    }
    
    /**
     * Forwards the caller's options unchanged; the no-argument form passes null, so null options
     * here behave the same as newInstance().
     */
    public static UseKeyRefDocument newInstance(XmlOptions options)
    {
      return (UseKeyRefDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().newInstance(
              UseKeyRefDocument.type, options);
    }
    
    /** @param xmlAsString the string value to parse */
    public static UseKeyRefDocument parse(String xmlAsString)
        throws XmlException
    {
      // Parses the text as a complete document of this type; text that is not well-formed, or that
      // cannot be loaded as this type, raises XmlException.
      return (UseKeyRefDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              xmlAsString, UseKeyRefDocument.type, null);
    }

    public static UseKeyRefDocument parse(String xmlAsString, XmlOptions options)
        throws XmlException
    {
      return (UseKeyRefDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              xmlAsString, UseKeyRefDocument.type, options);
    }

    /** @param file the file from which to load an xml document */
    public static UseKeyRefDocument parse(File file)
        throws XmlException, IOException
    {
      // Reads the XML from a file; failures to open or read it come back as IOException, while
      // problems with its content come back as XmlException.
      return (UseKeyRefDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              file, UseKeyRefDocument.type, null);
    }

    public static UseKeyRefDocument parse(File file, XmlOptions options)
        throws XmlException, IOException
    {
      return (UseKeyRefDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              file, UseKeyRefDocument.type, options);
    }

    /**
     * Fetches the XML from wherever the URL points, so connection or resource errors also surface
     * as IOException.
     */
    public static UseKeyRefDocument parse(URL u)
        throws XmlException, IOException
    {
      return (UseKeyRefDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              u, UseKeyRefDocument.type, null);
    }

    public static UseKeyRefDocument parse(URL u, XmlOptions options)
        throws XmlException, IOException
    {
      return (UseKeyRefDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              u, UseKeyRefDocument.type, options);
    }

    /**
     * Takes raw bytes, so the character encoding has to be worked out from the XML content itself;
     * the Reader overloads receive characters that are already decoded.
     */
    public static UseKeyRefDocument parse(InputStream is)
        throws XmlException, IOException
    {
      return (UseKeyRefDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              is, UseKeyRefDocument.type, null);
    }

    public static UseKeyRefDocument parse(InputStream is, XmlOptions options)
        throws XmlException, IOException
    {
      return (UseKeyRefDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              is, UseKeyRefDocument.type, options);
    }

    public static UseKeyRefDocument parse(Reader r)
        throws XmlException, IOException
    {
      return (UseKeyRefDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              r, UseKeyRefDocument.type, null);
    }

    public static UseKeyRefDocument parse(Reader r, XmlOptions options)
        throws XmlException, IOException
    {
      return (UseKeyRefDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              r, UseKeyRefDocument.type, options);
    }

    /**
     * Builds the document from a StAX XMLStreamReader; only XmlException is declared, because this
     * overload opens no file, URL or stream of its own.
     */
    public static UseKeyRefDocument parse(XMLStreamReader sr)
        throws XmlException
    {
      return (UseKeyRefDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              sr, UseKeyRefDocument.type, null);
    }

    public static UseKeyRefDocument parse(XMLStreamReader sr, XmlOptions options)
        throws XmlException
    {
      return (UseKeyRefDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              sr, UseKeyRefDocument.type, options);
    }
    
    /**
     * Loads the document from an existing DOM node instead of parsing text.
     */
    public static UseKeyRefDocument parse(Node node)
        throws XmlException
    {
      return (UseKeyRefDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              node, UseKeyRefDocument.type, null);
    }

    public static UseKeyRefDocument parse(Node node, XmlOptions options)
        throws XmlException
    {
      return (UseKeyRefDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              node, UseKeyRefDocument.type, options);
    }
    
    /** @deprecated {@link XMLInputStream} is deprecated */
    @Deprecated
    public static UseKeyRefDocument parse(XMLInputStream xis)
        throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      // Reads from the deprecated XMLInputStream API; the XMLStreamReader overloads take the same
      // kind of event-based input through StAX.
      return (UseKeyRefDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              xis, UseKeyRefDocument.type, null);
    }

    /** @deprecated {@link XMLInputStream} is deprecated */
    @Deprecated
    public static UseKeyRefDocument parse(XMLInputStream xis, XmlOptions options)
        throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      return (UseKeyRefDocument) org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().parse(
              xis, UseKeyRefDocument.type, options);
    }

    /**
     * Builds no document: it returns a stream that passes on the events of xis while checking them
     * against this document type, so invalid input shows up only as the stream is read.
     */
    @Deprecated
    public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
        throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      return org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().newValidatingXMLInputStream(
              xis, UseKeyRefDocument.type, null);
    }

    @Deprecated
    public static XMLInputStream newValidatingXMLInputStream(
        XMLInputStream xis, XmlOptions options)
        throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      return org.apache.xmlbeans.XmlBeans
          .getContextTypeLoader().newValidatingXMLInputStream(
              xis, UseKeyRefDocument.type, options);
    }

    private Factory() { } // No instance of this class allowed
  }
}
