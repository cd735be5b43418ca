/*
 * Represents an XML document whose single root element is serviceName in the secext namespace and
 * holds a string value. Factory methods create an empty document or parse one from a string, file,
 * URL, byte stream, reader, StAX reader or DOM node. Each of them hands the type field, declared
 * at the end of the interface, to the XmlBeans context type loader and casts what comes back.
 * After loading, the element text is read with getServiceName or xgetServiceName and written with
 * setServiceName or xsetServiceName, as a Java String or as an XmlString.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext;

/**
 * A document containing one serviceName(@http://schemas.xmlsoap.org/ws/2002/12/secext) element.
 *
 * This is a complex type.
 */
public interface ServiceNameDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * A factory class with static methods for creating instances
     * of its associated type.
     */
    public static final class Factory
    {
        /**
         * Starts a new empty document of this type, with no serviceName element yet. The loader
         * comes from the current thread's context class loader.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument newInstance() {
          // The cast requires the loader to return an object implementing ServiceNameDocument; any
          // other object makes Java throw ClassCastException.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument.type, null );
        }

        /**
         * Forwards options where the no-argument form sends null. Every paired overload in this
         * Factory follows the same pattern.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
          // Same loader call as above, with the caller's options instead of null.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Treats the string as a complete XML document whose root is expected to be serviceName.
          // Text that is not well-formed raises XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument.type, null );
        }
        
        /**
         * Variant that lets the caller pass load options for this parse.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // The options object is forwarded as given and is not stored by this method.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The loader opens and reads the file. IOException covers reading problems, and
          // XmlException covers the XML content.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument.type, null );
        }
        
        /**
         * File variant with options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Forwards options along with the file and the shared type handle.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument.type, options );
        }
        
        /**
         * The loader fetches the URL itself, so connection failures appear as IOException.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Passes null options, so the loader's defaults apply.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument.type, null );
        }
        
        /**
         * URL variant with options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Same as the URL call above, but with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument.type, options );
        }
        
        /**
         * Reads bytes, so the encoding comes from the XML document itself.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Null options mean default loading behaviour for the stream.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument.type, null );
        }
        
        /**
         * Byte-stream variant with options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Forwards the stream, the type and the options.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument.type, options );
        }
        
        /**
         * Reads characters that the Reader has already decoded, so any encoding declared in the
         * XML has no effect on decoding.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Passes null options for the reader form.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument.type, null );
        }
        
        /**
         * Reader variant with options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Forwards the reader with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument.type, options );
        }
        
        /**
         * Builds the document from StAX events. Only XmlException is declared, because reading is
         * delegated to the StAX reader.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Passes null options for the StAX form.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument.type, null );
        }
        
        /**
         * StAX variant with options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Forwards the StAX reader with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument.type, options );
        }
        
        /**
         * Loads from a DOM node that is already in memory, so no IOException is declared.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Passes null options for the DOM form.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument.type, null );
        }
        
        /**
         * DOM variant with options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Forwards the node with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument.type, options );
        }

        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} is deprecated */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Parses from the older XmlBeans stream type. It is kept only for callers of that API
          // and otherwise matches the StAX overload.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument.type, null );
        }

        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} is deprecated */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Options form of the deprecated stream parse.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument.type, options );
        }

        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} is deprecated */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Builds no document. It returns a stream over xis from the loader, bound to this
          // document type, so checking takes place as events are read.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument.type, null );
        }

        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} is deprecated */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Options form of the validating stream.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument.type, options );
        }

        /**
         * The private, empty constructor keeps the final Factory a pure holder of static methods.
         */
        private Factory() { } // No instance of this class allowed
    }

    /**
     * @return Gets the value of the "serviceName(@http://schemas.xmlsoap.org/ws/2002/12/secext)" element
     */
    java.lang.String getServiceName();

    /**
     * @return Gets (as xml) the value of the "serviceName(@http://schemas.xmlsoap.org/ws/2002/12/secext)" element
     */
    org.apache.xmlbeans.XmlString xgetServiceName();

    /**
     * @param serviceName Sets the value of the "serviceName(@http://schemas.xmlsoap.org/ws/2002/12/secext)" element
     */
    void setServiceName(java.lang.String serviceName);

    /**
     * @param serviceName Sets (as xml) the value of the "serviceName(@http://schemas.xmlsoap.org/ws/2002/12/secext)" element
     */
    void xsetServiceName(org.apache.xmlbeans.XmlString serviceName);

    /**
     * Implicitly public, static and final, as every interface field is. It is resolved when the
     * interface initialises, looking up the named type system through this interface's class
     * loader and selecting this document type by handle. All Factory calls above depend on this
     * succeeding. The type-system name is the same one used by the other secext types in this
     * package.
     */
    org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(org.xmlsoap.schemas.ws.x2002.x12.secext.ServiceNameDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("servicename53d6doctype");
}
