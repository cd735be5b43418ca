package org.xmlsoap.schemas.ws.x2002.x12.secext;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlQName;

/**
 * An XML ValueTypeEnum(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is an atomic type that is a restriction of xs:QName.
 */
public interface ValueTypeEnum extends XmlQName
{
    /**
     * The handle is resolved once, when this interface is first initialized, through this
     * interface's own class loader. The named schema type system must be loadable from that
     * loader. If the lookup throws, the class fails to initialize and every later use of any
     * member fails as well.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(ValueTypeEnum.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("valuetypeenumbdfatype");
    
    /**
     * A factory class with only static methods for creating instances
     * of this type.
     */
    public static final class Factory
    {
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum newValue(Object obj) {
          // The object is converted by the schema type itself, not by a loader. The result is cast
          // to this interface, so callers get a value bound to this QName restriction rather than
          // a plain XmlQName.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum) type.newValue( obj ); }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum newInstance() {
          // Instances are built by the thread's context type loader, which can differ from the
          // loader that resolved the type. Passing the type is what fixes the kind of object
          // created. Null options means the library defaults.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum) XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum newInstance(XmlOptions options) {
          // Same as the no-argument form, except that the given options replace the defaults.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum) XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum parse(java.lang.String xmlAsString) throws XmlException {
          // Parsing does not validate against the schema by itself. Call validate() on the result
          // when the restriction must hold. Malformed XML raises XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        /** @param xmlAsString the string value to parse */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum parse(java.io.File file) throws XmlException, java.io.IOException {
          // The File, URL, InputStream and Reader overloads can also raise IOException while the
          // source is read. Each options overload differs only in passing its options instead of
          // null.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum) XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        /** @param file the file from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum) XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        /** @param u the url from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum parse(java.net.URL u) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum) XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        /** @param u the url from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum) XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        /** @param is the InputStream from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum) XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        /** @param is the InputStream from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum) XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        /** @param r the Reader from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum parse(java.io.Reader r) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum) XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        /** @param r the Reader from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum) XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        /** @param sr the XMLStreamReader to use as the source of events for parsing */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // The XMLStreamReader and DOM overloads read from a source that is already open, so only
          // XmlException is declared.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum) XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        /** @param sr the XMLStreamReader to use as the source of events for parsing */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum) XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        /** @param node the Node to use as the source of events for parsing */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum parse(org.w3c.dom.Node node) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum) XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        /** @param node the Node to use as the source of events for parsing */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum) XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // These overloads serve the deprecated XMLInputStream API. The XMLStreamReader overloads
          // read the same kind of event source.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum) XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ValueTypeEnum) XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Wraps the stream so that its events are checked against this type as they are read. No
          // ValueTypeEnum object is built here.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
