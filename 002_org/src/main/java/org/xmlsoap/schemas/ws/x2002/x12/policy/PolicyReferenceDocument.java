/*
 * Binds, through XMLBeans, an XML document whose root is a single PolicyReference element of
 * PolicyReferenceType, the same type PolicyExpression holds in its PolicyReference list. The
 * static type field ties the interface to its schema type. The Factory methods create or parse
 * instances by handing that type to the context type loader, then cast the result to this
 * interface. Read the root with getPolicyReference, replace it with setPolicyReference, or, on a
 * document from newInstance, create it with addNewPolicyReference. Every input source comes as a
 * pair of overloads; the one without options passes null to the loader.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy;

/**
 * An XML document containing one "PolicyReference" element.
 *
 * This is a complex type.
 */
public interface PolicyReferenceDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once, at class initialisation, from the same type system as PolicyDocument, using
     * this interface's class loader; the Factory methods pass it so their results are bound to
     * this document type rather than to a generic XmlObject.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(PolicyReferenceDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("policyreferencee19fdoctype");
    
    /**
     * Gets the "PolicyReference" element
     */
    PolicyReferenceType getPolicyReference();
    
    /**
     * Sets the "PolicyReference" element
     */
    void setPolicyReference(PolicyReferenceType policyReference);
    
    /**
     * Appends and returns a new empty "PolicyReference" element
     */
    PolicyReferenceType addNewPolicyReference();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Returns an empty document; nothing exists under it until addNewPolicyReference or
         * setPolicyReference is called.
         */
        public static PolicyReferenceDocument newInstance() {
          return (PolicyReferenceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( PolicyReferenceDocument.type, null );
        }
        
        /**
         * Options given here affect only this new instance; null behaves like the no-argument
         * overload above.
         */
        public static PolicyReferenceDocument newInstance( org.apache.xmlbeans.XmlOptions options ) {
          return (PolicyReferenceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( PolicyReferenceDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static PolicyReferenceDocument parse( java.lang.String xmlAsString ) throws org.apache.xmlbeans.XmlException {
          // The string is the XML markup itself; to load from a path, use the File overload
          // instead.
          return (PolicyReferenceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, PolicyReferenceDocument.type, null );
        }
        
        /**
         * Same parse as above, with caller-supplied options instead of null.
         */
        public static PolicyReferenceDocument parse( java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (PolicyReferenceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, PolicyReferenceDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static PolicyReferenceDocument parse( java.io.File file ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // IOException covers trouble reading the file, XmlException trouble with its contents.
          return (PolicyReferenceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, PolicyReferenceDocument.type, null );
        }
        
        public static PolicyReferenceDocument parse( java.io.File file, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PolicyReferenceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, PolicyReferenceDocument.type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static PolicyReferenceDocument parse( java.net.URL u ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Opens and reads the URL, so reading can block on the network; read errors are reported
          // as IOException.
          return (PolicyReferenceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, PolicyReferenceDocument.type, null );
        }
        
        public static PolicyReferenceDocument parse( java.net.URL u, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PolicyReferenceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, PolicyReferenceDocument.type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static PolicyReferenceDocument parse( java.io.InputStream is ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The caller supplies the byte stream; the encoding is taken from the document bytes, as
          // with the File and URL forms.
          return (PolicyReferenceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, PolicyReferenceDocument.type, null );
        }
        
        public static PolicyReferenceDocument parse( java.io.InputStream is, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PolicyReferenceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, PolicyReferenceDocument.type, options );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static PolicyReferenceDocument parse( java.io.Reader r ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Character input: decoding has already happened in the Reader, so its charset must
          // match the source text.
          return (PolicyReferenceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, PolicyReferenceDocument.type, null );
        }
        
        public static PolicyReferenceDocument parse( java.io.Reader r, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PolicyReferenceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, PolicyReferenceDocument.type, options );
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static PolicyReferenceDocument parse( javax.xml.stream.XMLStreamReader sr ) throws org.apache.xmlbeans.XmlException {
          // Parses from a StAX XMLStreamReader and declares only XmlException.
          return (PolicyReferenceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, PolicyReferenceDocument.type, null );
        }

        /** @param sr the XMLStreamReader from which to load an xml document */
        public static PolicyReferenceDocument parse( javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (PolicyReferenceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, PolicyReferenceDocument.type, options );
        }
        
        /** @param node the Node from which to load an xml document */
        public static PolicyReferenceDocument parse( org.w3c.dom.Node node ) throws org.apache.xmlbeans.XmlException {
          // Builds the document from a DOM node already in memory, so there is no IOException to
          // handle.
          return (PolicyReferenceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, PolicyReferenceDocument.type, null );
        }
        
        public static PolicyReferenceDocument parse( org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (PolicyReferenceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, PolicyReferenceDocument.type, options );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static PolicyReferenceDocument parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Accepts the older XMLBeans XMLInputStream, which is why it declares that API's
          // XMLStreamException instead of IOException.
          return (PolicyReferenceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, PolicyReferenceDocument.type, null );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static PolicyReferenceDocument parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (PolicyReferenceDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, PolicyReferenceDocument.type, options );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Wraps the incoming stream so its events are validated against
          // PolicyReferenceDocument.type while being read, rather than returning a parsed
          // document.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, PolicyReferenceDocument.type, null );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Options variant of the validating wrapper; null gives the same result as the overload
          // above.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, PolicyReferenceDocument.type, options );
        }
        
        /**
         * Private constructor: Factory exists only for its static methods and is never
         * instantiated.
         */
        private Factory() { } // No instance of this class allowed
    }
}
