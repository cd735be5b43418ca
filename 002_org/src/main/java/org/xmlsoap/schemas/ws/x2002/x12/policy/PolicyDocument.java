/*
 * Binds, through XMLBeans, an XML document whose root is a single Policy element carrying a
 * PolicyExpression. The type field is resolved once, when the interface is initialised. Every
 * Factory method passes it to the context type loader, and the creating and parsing methods cast
 * the result back to this interface. A caller either parses an existing document and reads the
 * root with getPolicy, or starts from newInstance and fills the root with addNewPolicy or
 * setPolicy. Each input source has a pair of overloads; the shorter one passes null options, so
 * the loader's defaults apply.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy;

/**
 * An XML document containing one "Policy" element.
 *
 * This is a complex type.
 */
public interface PolicyDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * Looks up the schema type by its handle in the type system named here, loading it through
     * this interface's own class loader rather than the thread context loader that Factory uses;
     * the lookup runs once, during static initialisation of the interface.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(PolicyDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("policy6cf4doctype");
    
    /**
     * Gets the "Policy" element
     */
    PolicyExpression getPolicy();
    
    /**
     * Sets the "Policy" element
     */
    void setPolicy(PolicyExpression policy);
    
    /**
     * Appends and returns a new empty "Policy" element
     */
    PolicyExpression addNewPolicy();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty document of this type with default options; its Policy root is added
         * afterwards, normally with addNewPolicy.
         */
        public static PolicyDocument newInstance() {
          return (PolicyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( PolicyDocument.type, null );
        }
        
        /**
         * Same as newInstance(), except the given options reach the loader; passing null is
         * exactly what the no-argument form does.
         */
        public static PolicyDocument newInstance( org.apache.xmlbeans.XmlOptions options ) {
          return (PolicyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( PolicyDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static PolicyDocument parse( java.lang.String xmlAsString ) throws org.apache.xmlbeans.XmlException {
          // Treats the argument as XML text, not as a file name or URL; text that cannot be parsed
          // raises XmlException.
          return (PolicyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, PolicyDocument.type, null );
        }
        
        public static PolicyDocument parse( java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (PolicyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, PolicyDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static PolicyDocument parse( java.io.File file ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads the file from disk, so a missing or unreadable file surfaces as IOException,
          // while bad XML content surfaces as XmlException.
          return (PolicyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, PolicyDocument.type, null );
        }
        
        public static PolicyDocument parse( java.io.File file, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PolicyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, PolicyDocument.type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static PolicyDocument parse( java.net.URL u ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Fetches the content from the URL; failures to open or read it come back as
          // IOException.
          return (PolicyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, PolicyDocument.type, null );
        }
        
        public static PolicyDocument parse( java.net.URL u, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PolicyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, PolicyDocument.type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static PolicyDocument parse( java.io.InputStream is ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads raw bytes, so the loader works out the character encoding from the XML itself
          // rather than from the caller.
          return (PolicyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, PolicyDocument.type, null );
        }
        
        public static PolicyDocument parse( java.io.InputStream is, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PolicyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, PolicyDocument.type, options );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static PolicyDocument parse( java.io.Reader r ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads characters already decoded by the Reader, so any encoding named in the XML
          // declaration does not change how the text is read.
          return (PolicyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, PolicyDocument.type, null );
        }
        
        public static PolicyDocument parse( java.io.Reader r, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PolicyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, PolicyDocument.type, options );
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static PolicyDocument parse( javax.xml.stream.XMLStreamReader sr ) throws org.apache.xmlbeans.XmlException {
          // Builds the document from a StAX reader; unlike the file, URL and stream overloads, it
          // declares only XmlException.
          return (PolicyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, PolicyDocument.type, null );
        }

        /** @param sr the XMLStreamReader from which to load an xml document */
        public static PolicyDocument parse( javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (PolicyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, PolicyDocument.type, options );
        }
        
        /** @param node the Node from which to load an xml document */
        public static PolicyDocument parse( org.w3c.dom.Node node ) throws org.apache.xmlbeans.XmlException {
          // Builds the document from an existing DOM node; no I/O is involved, so only
          // XmlException is declared.
          return (PolicyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, PolicyDocument.type, null );
        }
        
        public static PolicyDocument parse( org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (PolicyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, PolicyDocument.type, options );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static PolicyDocument parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Takes the legacy XMLBeans streaming input and declares that API's own
          // XMLStreamException alongside XmlException.
          return (PolicyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, PolicyDocument.type, null );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static PolicyDocument parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (PolicyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, PolicyDocument.type, options );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Does not build a document; it returns a stream whose events are checked against this
          // document type as they are read.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, PolicyDocument.type, null );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, PolicyDocument.type, options );
        }
        
        /**
         * Keeps Factory a holder of static methods only, so no instance of it can be created.
         */
        private Factory() { } // No instance of this class allowed
    }
}
