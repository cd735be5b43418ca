package org.xmlsoap.schemas.ws.x2002.x12.secext;

import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XML document type.
 * Localname: RequestKeyType
 * Java type: org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument
 *
 * Automatically generated - do not modify.
 */
public interface RequestKeyTypeDocument extends XmlObject {
  /**
   * The schema type of this document, resolved from the compiled type system.
   */
  public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(
      RequestKeyTypeDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("requestkeytype487adoctype");
  
  
  /**
   * Gets the "RequestKeyType" element
   */
  javax.xml.namespace.QName getRequestKeyType();
  
  /**
   * Gets (as xml) the "RequestKeyType" element
   */
  org.xmlsoap.schemas.ws.x2002.x12.secext.KeyOpenEnum xgetRequestKeyType();
  
  /**
   * Sets the "RequestKeyType" element
   */
  void setRequestKeyType(javax.xml.namespace.QName requestKeyType);
  
  /**
   * Sets (as xml) the "RequestKeyType" element
   */
  void xsetRequestKeyType(org.xmlsoap.schemas.ws.x2002.x12.secext.KeyOpenEnum requestKeyType);
  
  /**
   * A factory class with static methods for creating instances
   * of this type.
   */
  
  public static final class Factory {
    /**
     * Creates an empty document with no RequestKeyType element yet. The value is a QName typed as
     * KeyOpenEnum, so setRequestKeyType takes a QName, while xsetRequestKeyType takes the typed
     * XML value.
     */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument newInstance() {
      // The type loader is looked up through the calling thread's context class loader each time.
      // The cast agrees with the type handed to the loader.
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument.type, null );
    }
    
    /**
     * Same as the no-argument variant, with the given options applied to creation; null selects
     * defaults.
     */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument newInstance( XmlOptions options ) {
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument.type, options );
    }
    
    /** @param xmlAsString the string value to parse */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument parse( java.lang.String xmlAsString )
      throws org.apache.xmlbeans.XmlException
    {
      // The string holds XML text, not a location. A root element other than RequestKeyType ends
      // in XmlException. A prefixed QName value resolves against the namespace declarations in
      // scope in that text.
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument.type, null );
    }
    
    /** @param xmlAsString the string value to parse */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument parse( java.lang.String xmlAsString, XmlOptions options )
      throws org.apache.xmlbeans.XmlException
    {
      // The options reach the loader untouched; null matches the one-argument overload.
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument.type, options );
    }
    
    /** @param file the file from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument parse( java.io.File file )
      throws org.apache.xmlbeans.XmlException, java.io.IOException
    {
      // Problems reading the file are thrown as IOException, and malformed XML or a mismatched
      // root element is thrown as XmlException.
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument.type, null );
    }
    
    /** @param file the file from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument parse( java.io.File file, XmlOptions options )
      throws org.apache.xmlbeans.XmlException, java.io.IOException
    {
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument.type, options );
    }
    
    /** @param u the URL from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument parse( java.net.URL u )
      throws org.apache.xmlbeans.XmlException, java.io.IOException
    {
      // The URL is opened and read by the loader, so network or permission failures are reported
      // as IOException.
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument.type, null );
    }
    
    /** @param u the URL from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument parse( java.net.URL u, XmlOptions options )
      throws org.apache.xmlbeans.XmlException, java.io.IOException
    {
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument.type, options );
    }
    
    /** @param is the InputStream from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument parse( java.io.InputStream is )
      throws org.apache.xmlbeans.XmlException, java.io.IOException
    {
      // The parser decodes the bytes and can use the XML declaration to choose the encoding.
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument.type, null );
    }
    
    /** @param is the InputStream from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument parse( java.io.InputStream is, XmlOptions options )
      throws org.apache.xmlbeans.XmlException, java.io.IOException
    {
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument.type, options );
    }
    
    /** @param r the Reader from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument parse( java.io.Reader r )
      throws org.apache.xmlbeans.XmlException, java.io.IOException
    {
      // The characters are already decoded, so the XML declaration's encoding does not change how
      // they are read.
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument.type, null );
    }
    
    /** @param r the Reader from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument parse( java.io.Reader r, XmlOptions options )
      throws org.apache.xmlbeans.XmlException, java.io.IOException
    {
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument.type, options );
    }
    
    /** @param sr the XMLStreamReader from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument parse( javax.xml.stream.XMLStreamReader sr )
      throws org.apache.xmlbeans.XmlException
    {
      // The document is assembled from the StAX reader's events, and XmlException is the only
      // checked exception declared.
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument.type, null );
    }
    
    /** @param sr the XMLStreamReader from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument parse( javax.xml.stream.XMLStreamReader sr, XmlOptions options )
      throws org.apache.xmlbeans.XmlException
    {
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument.type, options );
    }
    
    /** @param node the Node from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument parse( org.w3c.dom.Node node )
      throws org.apache.xmlbeans.XmlException
    {
      // The source is a DOM node, not a stream, so no IOException is declared.
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument.type, null );
    }
    
    /** @param node the Node from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument parse( org.w3c.dom.Node node, XmlOptions options )
      throws org.apache.xmlbeans.XmlException
    {
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument.type, options );
    }
    
    /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
    @Deprecated
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
      throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      // Deprecated with the XMLInputStream type; the XMLStreamReader overloads fill the same role.
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument.type, null );
    }
    
    /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
    @Deprecated
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options )
      throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument.type, options );
    }
    
    /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
    @Deprecated
    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
      throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      // Returns a stream that checks its events against this document's type while they are read,
      // without building a document.
      return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument.type, null );
    }
    
    /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
    @Deprecated
    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options )
      throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestKeyTypeDocument.type, options );
    }
    
    /**
     * The private constructor restricts Factory to its static methods.
     */
    private Factory() {} // No instance of this class allowed
  }
}
