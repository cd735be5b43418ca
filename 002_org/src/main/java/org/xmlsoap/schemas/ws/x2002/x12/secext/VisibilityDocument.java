package org.xmlsoap.schemas.ws.x2002.x12.secext;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * A document containing one visibility(@http://schemas.xmlsoap.org/ws/2002/12/secext) element.
 *
 * This is a complex type.
 */
public interface VisibilityDocument extends XmlObject
{
    /**
     * Resolved once, on first use of the interface, through its own class loader. All four
     * interfaces name the same type system, so they must be loadable together. A failed lookup
     * leaves this interface unusable for the rest of the class loader's life.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(VisibilityDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("visibility7a92doctype");
    
    /**
     * Gets the "visibility" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType getVisibility();
    
    /**
     * Sets the "visibility" element
     */
    void setVisibility(org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType visibility);
    
    /**
     * Appends and returns a new empty "visibility" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType addNewVisibility();
    
    /**
     * A factory class with only static methods for creating instances
     * of this type.
     */
    public static final class Factory
    {
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument newInstance() {
          // The new document is empty and holds no visibility element. getVisibility returns null
          // until setVisibility or addNewVisibility supplies one.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument) XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument newInstance( XmlOptions options ) {
          // Options replace the library defaults. Null in the no-argument form means defaults.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument) XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument parse( java.lang.String xmlAsString ) throws XmlException {
          // The root element is expected to be visibility in the secext namespace. A different
          // root raises XmlException instead of returning a mismatched object. Parsing does not
          // run schema validation, so call validate() when the content must conform.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        /** @param xmlAsString the string value to parse */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument parse( java.lang.String xmlAsString, XmlOptions options ) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument parse( java.io.File file ) throws XmlException, java.io.IOException {
          // The File, URL, InputStream and Reader overloads may also raise IOException from the
          // underlying source. Every options overload passes its options where the plain one
          // passes null.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument) XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        /** @param file the file from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument parse( java.io.File file, XmlOptions options ) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument) XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        /** @param u the url from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument parse( java.net.URL u ) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument) XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        /** @param u the url from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument parse( java.net.URL u, XmlOptions options ) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument) XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        /** @param is the InputStream from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument parse( java.io.InputStream is ) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument) XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        /** @param is the InputStream from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument parse( java.io.InputStream is, XmlOptions options ) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument) XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        /** @param r the Reader from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument parse( java.io.Reader r ) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument) XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        /** @param r the Reader from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument parse( java.io.Reader r, XmlOptions options ) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument) XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        /** @param sr the XMLStreamReader to use as the source of events for parsing */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument parse( javax.xml.stream.XMLStreamReader sr ) throws XmlException {
          // The XMLStreamReader and DOM overloads start from a source the caller already holds, so
          // no IOException is declared.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument) XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        /** @param sr the XMLStreamReader to use as the source of events for parsing */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument parse( javax.xml.stream.XMLStreamReader sr, XmlOptions options ) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument) XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        /** @param node the Node to use as the source of events for parsing */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument parse( org.w3c.dom.Node node ) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument) XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        /** @param node the Node to use as the source of events for parsing */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument parse( org.w3c.dom.Node node, XmlOptions options ) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument) XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // These overloads exist only for the deprecated XMLInputStream API. The XMLStreamReader
          // overloads accept the same kind of event source.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument) XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityDocument) XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a stream that checks events against this document type while the caller reads
          // them. No document object is created.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
