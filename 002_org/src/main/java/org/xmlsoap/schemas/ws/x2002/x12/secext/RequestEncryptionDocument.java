package org.xmlsoap.schemas.ws.x2002.x12.secext;

import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XML document type.
 * Localname: RequestEncryption
 * Java type: org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument
 *
 * Automatically generated - do not modify.
 */
public interface RequestEncryptionDocument extends XmlObject {
  /**
   * The schema type of this document, resolved from the compiled type system.
   */
  public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(
      RequestEncryptionDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("requestencryption5dc4doctype");
  
  
  /**
   * Gets the "RequestEncryption" element
   */
  SecurityTokenReferenceType getRequestEncryption();
  
  /**
   * Sets the "RequestEncryption" element
   */
  void setRequestEncryption(SecurityTokenReferenceType requestEncryption);
  
  /**
   * Appends and returns a new empty "RequestEncryption" element
   */
  SecurityTokenReferenceType addNewRequestEncryption();
  
  /**
   * A factory class with static methods for creating instances
   * of this type.
   */
  
  public static final class Factory {
    /**
     * Creates an empty document with no RequestEncryption element yet; addNewRequestEncryption or
     * setRequestEncryption must run before the content is usable. Passing null options means the
     * loader's defaults apply.
     */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument newInstance() {
      // The type loader comes from the calling thread's context class loader and is looked up on
      // every call. The cast holds because the loader is asked for exactly this document's type.
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument.type, null );
    }
    
    /**
     * Same as the no-argument form, except that the given options govern how the new document is
     * created.
     */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument newInstance( XmlOptions options ) {
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument.type, options );
    }
    
    /** @param xmlAsString the string value to parse */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument parse( java.lang.String xmlAsString )
      throws org.apache.xmlbeans.XmlException
    {
      // The string is parsed as XML text, not as a file name or URL. If the document element is
      // not RequestEncryption, an XmlException is thrown instead of a document of some other type.
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument.type, null );
    }
    
    /** @param xmlAsString the string value to parse */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument parse( java.lang.String xmlAsString, XmlOptions options )
      throws org.apache.xmlbeans.XmlException
    {
      // Options are handed to the loader unchanged; null gives the same result as the one-argument
      // form.
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument.type, options );
    }
    
    /** @param file the file from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument parse( java.io.File file )
      throws org.apache.xmlbeans.XmlException, java.io.IOException
    {
      // Reading failures surface as IOException, while malformed XML or a wrong document element
      // surfaces as XmlException.
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument.type, null );
    }
    
    /** @param file the file from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument parse( java.io.File file, XmlOptions options )
      throws org.apache.xmlbeans.XmlException, java.io.IOException
    {
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument.type, options );
    }
    
    /** @param u the URL from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument parse( java.net.URL u )
      throws org.apache.xmlbeans.XmlException, java.io.IOException
    {
      // The loader opens and reads the URL itself, so network or access failures come back as
      // IOException.
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument.type, null );
    }
    
    /** @param u the URL from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument parse( java.net.URL u, XmlOptions options )
      throws org.apache.xmlbeans.XmlException, java.io.IOException
    {
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument.type, options );
    }
    
    /** @param is the InputStream from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument parse( java.io.InputStream is )
      throws org.apache.xmlbeans.XmlException, java.io.IOException
    {
      // The parser decodes the bytes and can take the encoding from the XML declaration.
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument.type, null );
    }
    
    /** @param is the InputStream from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument parse( java.io.InputStream is, XmlOptions options )
      throws org.apache.xmlbeans.XmlException, java.io.IOException
    {
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument.type, options );
    }
    
    /** @param r the Reader from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument parse( java.io.Reader r )
      throws org.apache.xmlbeans.XmlException, java.io.IOException
    {
      // The characters are already decoded, so an encoding named in the XML declaration does not
      // change how the text is read.
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument.type, null );
    }
    
    /** @param r the Reader from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument parse( java.io.Reader r, XmlOptions options )
      throws org.apache.xmlbeans.XmlException, java.io.IOException
    {
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument.type, options );
    }
    
    /** @param sr the XMLStreamReader from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument parse( javax.xml.stream.XMLStreamReader sr )
      throws org.apache.xmlbeans.XmlException
    {
      // The document is built from the StAX reader's events, and only XmlException is declared.
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument.type, null );
    }
    
    /** @param sr the XMLStreamReader from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument parse( javax.xml.stream.XMLStreamReader sr, XmlOptions options )
      throws org.apache.xmlbeans.XmlException
    {
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument.type, options );
    }
    
    /** @param node the Node from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument parse( org.w3c.dom.Node node )
      throws org.apache.xmlbeans.XmlException
    {
      // The document is built from a DOM node rather than a stream, so no IOException is declared.
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument.type, null );
    }
    
    /** @param node the Node from which to load an xml document */
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument parse( org.w3c.dom.Node node, XmlOptions options )
      throws org.apache.xmlbeans.XmlException
    {
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument.type, options );
    }
    
    /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
    @Deprecated
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
      throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      // Deprecated together with the XMLInputStream type; the XMLStreamReader overloads serve the
      // same purpose.
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument.type, null );
    }
    
    /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
    @Deprecated
    public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options )
      throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument.type, options );
    }
    
    /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
    @Deprecated
    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis )
      throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      // Returns a stream that checks events against this document's type as they are read, rather
      // than building a document.
      return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument.type, null );
    }
    
    /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
    @Deprecated
    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options )
      throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
    {
      return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestEncryptionDocument.type, options );
    }
    
    /**
     * The private constructor keeps Factory a holder of static methods only.
     */
    private Factory() {} // No instance of this class allowed
  }
}
