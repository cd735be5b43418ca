package org.xmlsoap.schemas.ws.x2002.x12.secext;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * A document containing one x509Extension(@http://schemas.xmlsoap.org/ws/2002/12/secext) element.
 *
 * This is a complex type.
 */
public interface X509ExtensionDocument extends XmlObject
{
    /**
     * Looked up once, when this interface is first initialized, through its own class loader, in
     * the same named type system as the other interfaces. If the lookup throws, the interface
     * cannot initialize, and every member fails on use.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(X509ExtensionDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("x509extension1bbddoctype");
    
    /**
     * Gets the "x509Extension" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionType getX509Extension();
    
    /**
     * Sets the "x509Extension" element
     */
    void setX509Extension(org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionType x509Extension);
    
    /**
     * Appends and returns a new empty "x509Extension" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionType addNewX509Extension();
    
    /**
     * A factory class with only static methods for creating instances
     * of this type.
     */
    public static final class Factory
    {
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument newInstance() {
          // A new document has no x509Extension element. getX509Extension returns null until
          // setX509Extension or addNewX509Extension fills it.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument) XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument newInstance( XmlOptions options ) {
          // Options replace the library defaults. The no-argument form passes null.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument) XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument parse( java.lang.String xmlAsString ) throws XmlException {
          // The root element must be x509Extension in the secext namespace. Another root raises
          // XmlException rather than returning a document of the wrong kind. Parsing alone does
          // not check the content against the schema, so call validate() on the result when it
          // must conform.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        /** @param xmlAsString the string value to parse */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument parse( java.lang.String xmlAsString, XmlOptions options ) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument parse( java.io.File file ) throws XmlException, java.io.IOException {
          // The File, URL, InputStream and Reader overloads may also raise IOException from the
          // source. Each options overload passes its options where the plain one passes null.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument) XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        /** @param file the file from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument parse( java.io.File file, XmlOptions options ) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument) XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        /** @param u the url from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument parse( java.net.URL u ) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument) XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        /** @param u the url from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument parse( java.net.URL u, XmlOptions options ) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument) XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        /** @param is the InputStream from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument parse( java.io.InputStream is ) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument) XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        /** @param is the InputStream from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument parse( java.io.InputStream is, XmlOptions options ) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument) XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        /** @param r the Reader from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument parse( java.io.Reader r ) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument) XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        /** @param r the Reader from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument parse( java.io.Reader r, XmlOptions options ) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument) XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        /** @param sr the XMLStreamReader to use as the source of events for parsing */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument parse( javax.xml.stream.XMLStreamReader sr ) throws XmlException {
          // The XMLStreamReader and DOM overloads start from a source the caller already holds, so
          // only XmlException is declared.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument) XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        /** @param sr the XMLStreamReader to use as the source of events for parsing */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument parse( javax.xml.stream.XMLStreamReader sr, XmlOptions options ) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument) XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        /** @param node the Node to use as the source of events for parsing */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument parse( org.w3c.dom.Node node ) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument) XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        /** @param node the Node to use as the source of events for parsing */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument parse( org.w3c.dom.Node node, XmlOptions options ) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument) XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // These overloads are retained only for the deprecated XMLInputStream API. The
          // XMLStreamReader overloads read the same kind of event source.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument) XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.X509ExtensionDocument) XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a wrapping stream that validates events against this document type while they
          // are read. No document object is built.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
