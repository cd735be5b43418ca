package org.xmlsoap.schemas.ws.x2002.x12.secext;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XML visibilityType(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a complex type.
 */
public interface VisibilityType extends XmlObject
{
    /**
     * Resolved once, when the interface is first initialized, from the type system visible to this
     * interface's class loader. If that lookup throws, the interface cannot initialize, and every
     * member then fails, including the factory methods.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(VisibilityType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("visibilitytype6708type");
    
    /**
     * Gets the "usage" attribute
     */
    javax.xml.namespace.QName getUsage();
    
    /**
     * Gets (as xml) the "usage" attribute
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType xgetUsage();
    
    /**
     * Sets the "usage" attribute
     */
    void setUsage(javax.xml.namespace.QName usage);
    
    /**
     * Sets (as xml) the "usage" attribute
     */
    void xsetUsage(org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType usage);
    
    /**
     * A factory class with only static methods for creating instances
     * of this type.
     */
    public static final class Factory
    {
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType newInstance() {
          // The new object carries no usage attribute. setUsage takes a plain QName, and xsetUsage
          // takes the schema-typed OpenUsageType. Both write the same attribute.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType) XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType newInstance( XmlOptions options ) {
          // Options replace the library defaults. The no-argument form passes null.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType) XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType parse( java.lang.String xmlAsString ) throws XmlException {
          // usage holds a QName, so any prefix in its text must be bound by a namespace
          // declaration in scope in the parsed XML. Parsing does not validate against the schema,
          // so call validate() on the result when that matters. Malformed XML raises XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        /** @param xmlAsString the string value to parse */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType parse( java.lang.String xmlAsString, XmlOptions options ) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType parse( java.io.File file ) throws XmlException, java.io.IOException {
          // The File, URL, InputStream and Reader overloads may also raise IOException while the
          // source is read. Each options overload differs only in passing options instead of null.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType) XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        /** @param file the file from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType parse( java.io.File file, XmlOptions options ) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType) XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        /** @param u the url from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType parse( java.net.URL u ) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType) XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        /** @param u the url from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType parse( java.net.URL u, XmlOptions options ) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType) XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        /** @param is the InputStream from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType parse( java.io.InputStream is ) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType) XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        /** @param is the InputStream from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType parse( java.io.InputStream is, XmlOptions options ) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType) XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        /** @param r the Reader from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType parse( java.io.Reader r ) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType) XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        /** @param r the Reader from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType parse( java.io.Reader r, XmlOptions options ) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType) XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        /** @param sr the XMLStreamReader to use as the source of events for parsing */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType parse( javax.xml.stream.XMLStreamReader sr ) throws XmlException {
          // The XMLStreamReader and DOM overloads read from a source that is already open, so only
          // XmlException is declared.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType) XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        /** @param sr the XMLStreamReader to use as the source of events for parsing */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType parse( javax.xml.stream.XMLStreamReader sr, XmlOptions options ) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType) XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        /** @param node the Node to use as the source of events for parsing */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType parse( org.w3c.dom.Node node ) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType) XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        /** @param node the Node to use as the source of events for parsing */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType parse( org.w3c.dom.Node node, XmlOptions options ) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType) XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // These overloads are kept for the deprecated XMLInputStream API. The XMLStreamReader
          // overloads cover the same kind of source.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType) XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.VisibilityType) XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Wraps the stream so its events are validated against visibilityType as they are
          // consumed. Nothing is parsed into an object here.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
