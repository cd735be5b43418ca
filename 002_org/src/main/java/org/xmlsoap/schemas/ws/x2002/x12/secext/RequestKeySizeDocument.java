package org.xmlsoap.schemas.ws.x2002.x12.secext;

import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlUnsignedInt;

/**
 * An XML document type.
 * Localname: RequestKeySize
 * Java type: org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument
 *
 * Automatically generated - do not modify.
 */
public interface RequestKeySizeDocument extends XmlObject {
  /**
   * The schema type of this document, resolved from the compiled type system.
   */
  public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(
      RequestKeySizeDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("requestkeysize0f13doctype");
  
  
  /**
   * Gets the "RequestKeySize" element
   */
  long getRequestKeySize();
  
  /**
   * Gets (as xml) the "RequestKeySize" element
   */
  XmlUnsignedInt xgetRequestKeySize();
  
  /**
   * Sets the "RequestKeySize" element
   */
  void setRequestKeySize(long requestKeySize);
  
  /**
   * Sets (as xml) the "RequestKeySize" element
   */
  void xsetRequestKeySize(XmlUnsignedInt requestKeySize);
  
  /**
   * A factory class with static methods for creating instances
   * of this type.
   */
  
  public static final class Factory {
    /**
     * Creates an empty document that has no RequestKeySize element until setRequestKeySize or
     * xsetRequestKeySize runs. The value is an unsigned 32-bit integer held in a long, because
     * values up to 4294967295 do not fit in an int.
     */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument newInstance() {
      // The type loader is resolved from the current thread's context class loader on each call.
      // The cast matches the type the loader is asked to create.
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument.type, null );
    }
    
    /**
     * Works like the no-argument form, with the supplied options steering creation; null means
     * defaults.
     */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument newInstance( XmlOptions options ) {
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument.type, options );
    }
    
    /** @param xmlAsString the string value to parse */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument parse( java.lang.String xmlAsString )
      throws org.apache.xmlbeans.XmlException
    {
      // The string is treated as XML text, never as a path. A document element other than
      // RequestKeySize makes this throw XmlException.
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument.type, null );
    }
    
    /** @param xmlAsString the string value to parse */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument parse( java.lang.String xmlAsString, XmlOptions options )
      throws org.apache.xmlbeans.XmlException
    {
      // Options go to the loader as given; null behaves like the one-argument overload.
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument.type, options );
    }
    
    /** @param file the file from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument parse( java.io.File file )
      throws org.apache.xmlbeans.XmlException, java.io.IOException
    {
      // File read errors come back as IOException, while bad XML or the wrong root element comes
      // back as XmlException.
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument.type, null );
    }
    
    /** @param file the file from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument parse( java.io.File file, XmlOptions options )
      throws org.apache.xmlbeans.XmlException, java.io.IOException
    {
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument.type, options );
    }
    
    /** @param u the URL from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument parse( java.net.URL u )
      throws org.apache.xmlbeans.XmlException, java.io.IOException
    {
      // The loader fetches the URL contents itself, so connection or access problems are reported
      // as IOException.
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument.type, null );
    }
    
    /** @param u the URL from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument parse( java.net.URL u, XmlOptions options )
      throws org.apache.xmlbeans.XmlException, java.io.IOException
    {
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument.type, options );
    }
    
    /** @param is the InputStream from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument parse( java.io.InputStream is )
      throws org.apache.xmlbeans.XmlException, java.io.IOException
    {
      // The bytes are decoded by the parser, which may pick the encoding from the XML declaration.
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument.type, null );
    }
    
    /** @param is the InputStream from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument parse( java.io.InputStream is, XmlOptions options )
      throws org.apache.xmlbeans.XmlException, java.io.IOException
    {
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument.type, options );
    }
    
    /** @param r the Reader from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument parse( java.io.Reader r )
      throws org.apache.xmlbeans.XmlException, java.io.IOException
    {
      // The text arrives already decoded, so an encoding stated in the XML declaration has no
      // effect on reading.
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument.type, null );
    }
    
    /** @param r the Reader from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument parse( java.io.Reader r, XmlOptions options )
      throws org.apache.xmlbeans.XmlException, java.io.IOException
    {
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument.type, options );
    }
    
    /** @param sr the XMLStreamReader from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument parse( javax.xml.stream.XMLStreamReader sr )
      throws org.apache.xmlbeans.XmlException
    {
      // The document is built from the StAX reader's events; XmlException is the only checked
      // exception.
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument.type, null );
    }
    
    /** @param sr the XMLStreamReader from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument parse( javax.xml.stream.XMLStreamReader sr, XmlOptions options )
      throws org.apache.xmlbeans.XmlException
    {
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument.type, options );
    }
    
    /** @param node the Node from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument parse( org.w3c.dom.Node node )
      throws org.apache.xmlbeans.XmlException
    {
      // The input is a DOM node rather than a byte or character source, so no IOException is
      // declared.
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument.type, null );
    }
    
    /** @param node the Node from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument parse( org.w3c.dom.Node node, XmlOptions options )
      throws org.apache.xmlbeans.XmlException
    {
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument.type, options );
    }
    
    /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
    @Deprecated
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
      throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      // Deprecated along with XMLInputStream; the XMLStreamReader overloads cover the same ground.
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument.type, null );
    }
    
    /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
    @Deprecated
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options )
      throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument.type, options );
    }
    
    /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
    @Deprecated
    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
      throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      // Wraps the stream so its events are checked against this document's type as they pass,
      // instead of producing a document.
      return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument.type, null );
    }
    
    /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
    @Deprecated
    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options )
      throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeySizeDocument.type, options );
    }
    
    /**
     * The private constructor leaves Factory with static methods only.
     */
    private Factory() {} // No instance of this class allowed
  }
}
