/*
 * Represents an XML document whose single root element is SignChallengeResponse in the secext
 * namespace, with content of SignChallengeResponseType. Its Factory builds an empty document or
 * parses one from text, a file, a URL, a byte stream, a reader, a StAX reader or a DOM node. Each
 * path gives the type field to the XmlBeans context type loader and casts the returned object to
 * this interface. Once a document exists, its root content is read with getSignChallengeResponse,
 * replaced with setSignChallengeResponse, or started empty with addNewSignChallengeResponse. This
 * file mirrors the SignChallenge document alongside it, with the response type in place of the
 * challenge type.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext;

/**
 * A document containing one SignChallengeResponse(@http://schemas.xmlsoap.org/ws/2002/12/secext) element.
 *
 * This is a complex type.
 */
public interface SignChallengeResponseDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * A factory class with static methods for creating instances
     * of its associated type.
     */
    public static final class Factory
    {
        /**
         * Creates a document with no root content yet. A caller would typically follow with
         * addNewSignChallengeResponse and then fill in the returned object.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument newInstance() {
          // The type loader comes from the current thread's context class loader. The cast throws
          // ClassCastException if the returned object is not a SignChallengeResponseDocument.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument.type, null );
        }

        /**
         * Options form of newInstance. Each single-argument overload here equals its two-argument
         * partner with options set to null.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
          // Forwards the caller's options together with the shared type handle.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses a complete XML string expected to have SignChallengeResponse as its root. Text
          // that is not well-formed raises XmlException rather than producing a partial document.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument.type, null );
        }
        
        /**
         * String parse with caller-supplied options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // The options go to the loader as given and affect only this parse.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The loader reads the file. Read failures surface as IOException and content failures
          // as XmlException, so callers can tell them apart.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument.type, null );
        }
        
        /**
         * File parse with options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Forwards the file, the type handle and the options.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument.type, options );
        }
        
        /**
         * The loader opens the URL itself, so unreachable or failing locations end in IOException.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Null options select default loading.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument.type, null );
        }
        
        /**
         * URL parse with options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Forwards the URL with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument.type, options );
        }
        
        /**
         * Byte input, so the document's own encoding declaration, or the XML default, governs
         * decoding.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Null options for the byte-stream form.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument.type, null );
        }
        
        /**
         * Byte-stream parse with options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Forwards the stream with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument.type, options );
        }
        
        /**
         * Character input that the Reader has already decoded; an encoding named inside the XML
         * does not change how the characters are decoded.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Null options for the reader form.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument.type, null );
        }
        
        /**
         * Reader parse with options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Forwards the reader with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument.type, options );
        }
        
        /**
         * Builds the document from StAX events. Only XmlException is declared, because the StAX
         * reader owns the underlying input.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Null options for the StAX form.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument.type, null );
        }
        
        /**
         * StAX parse with options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Forwards the StAX reader with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument.type, options );
        }
        
        /**
         * Loads from a DOM node already held in memory, so no IOException appears in the
         * signature.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Null options for the DOM form.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument.type, null );
        }
        
        /**
         * DOM parse with options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Forwards the node with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument.type, options );
        }

        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} is deprecated */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Parse from the older XmlBeans stream type. It remains for callers of that API and
          // otherwise matches the StAX overload above.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument.type, null );
        }

        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} is deprecated */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Options form of the deprecated stream parse.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument.type, options );
        }

        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} is deprecated */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Produces a stream, not a document. The loader wraps xis for this response document
          // type, so checks run as events are read.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument.type, null );
        }

        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} is deprecated */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Options form of the validating stream, with the same type handle.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument.type, options );
        }

        /**
         * The private, empty constructor, together with the final class, makes Factory a holder
         * for static methods that cannot be instantiated or extended.
         */
        private Factory() { } // No instance of this class allowed
    }

    /**
     * @return Gets the value of the "SignChallengeResponse(@http://schemas.xmlsoap.org/ws/2002/12/secext)" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseType getSignChallengeResponse();

    /**
     * @param signChallengeResponse Sets the value of the "SignChallengeResponse(@http://schemas.xmlsoap.org/ws/2002/12/secext)" element
     */
    void setSignChallengeResponse(org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseType signChallengeResponse);

    /**
     * @return Appends and returns a new empty value of the "SignChallengeResponse(@http://schemas.xmlsoap.org/ws/2002/12/secext)" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseType addNewSignChallengeResponse();

    /**
     * As an interface field this is implicitly public, static and final. It is resolved during
     * interface initialisation by finding the named type system through this interface's class
     * loader and selecting the SignChallengeResponse document type by handle. Every Factory method
     * passes this value to the loader, so a failed lookup here breaks them all. The type-system
     * name matches the one used by the other secext interfaces, so all of them load from one type
     * system.
     */
    org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeResponseDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("signchallengeresponse094fdoctype");
}
