/*
 * Represents an XML document whose single root element is SignChallenge in the secext namespace,
 * with content of the complex SignChallengeType. The nested Factory creates or parses such
 * documents by handing the type field to the XmlBeans context type loader and casting the result.
 * The root's content can then be read with getSignChallenge, replaced with setSignChallenge, or
 * created empty with addNewSignChallenge and filled in afterwards. The type handle is resolved
 * once, at the end of the interface, and every Factory method depends on it.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext;

/**
 * A document containing one SignChallenge(@http://schemas.xmlsoap.org/ws/2002/12/secext) element.
 *
 * This is a complex type.
 */
public interface SignChallengeDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * A factory class with static methods for creating instances
     * of its associated type.
     */
    public static final class Factory
    {
        /**
         * Creates an empty document with no SignChallenge element yet. A typical next step is
         * addNewSignChallenge, which creates the element to fill in.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument newInstance() {
          // Goes through the thread context class loader's type loader, and the cast fails with
          // ClassCastException if the returned object does not implement SignChallengeDocument.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument.type, null );
        }

        /**
         * Options form of newInstance. The single-argument overloads in this Factory pass null
         * where this passes options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
          // Forwards the caller's options with the shared type handle.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses a whole XML string expected to have SignChallenge as its root. Text that is not
          // well-formed raises XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument.type, null );
        }
        
        /**
         * String parse with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Options reach the loader unchanged and apply only to this parse.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The loader reads the file. IOException signals read errors, and XmlException signals
          // XML errors.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument.type, null );
        }
        
        /**
         * File parse with options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Forwards the file, the type and the options.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument.type, options );
        }
        
        /**
         * The loader retrieves the URL content itself, so fetch failures come back as IOException.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Null options select the loader's defaults.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument.type, null );
        }
        
        /**
         * URL parse with options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Forwards the URL with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument.type, options );
        }
        
        /**
         * Byte input, so the encoding is taken from the XML document.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Null options for the byte-stream form.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument.type, null );
        }
        
        /**
         * Byte-stream parse with options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Forwards the stream with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument.type, options );
        }
        
        /**
         * Character input that is already decoded, so an encoding declared in the XML is not used
         * to decode it.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Null options for the reader form.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument.type, null );
        }
        
        /**
         * Reader parse with options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Forwards the reader with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument.type, options );
        }
        
        /**
         * Consumes StAX events, and declares only XmlException because the reader owns the actual
         * input.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Null options for the StAX form.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument.type, null );
        }
        
        /**
         * StAX parse with options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Forwards the StAX reader with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument.type, options );
        }
        
        /**
         * Loads from an in-memory DOM node, with only XmlException declared.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Null options for the DOM form.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument.type, null );
        }
        
        /**
         * DOM parse with options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Forwards the node with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument.type, options );
        }

        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} is deprecated */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Parse from the older XmlBeans stream type, kept for callers of that API and otherwise
          // like the StAX overload.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument.type, null );
        }

        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} is deprecated */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Options form of the deprecated stream parse.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument.type, options );
        }

        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} is deprecated */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a stream rather than a document. The loader wraps xis for this type, so checks
          // run as the caller pulls events.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument.type, null );
        }

        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} is deprecated */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Options form of the validating stream.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument.type, options );
        }

        /**
         * The private constructor on a final class leaves Factory usable only through its static
         * methods.
         */
        private Factory() { } // No instance of this class allowed
    }

    /**
     * @return Gets the value of the "SignChallenge(@http://schemas.xmlsoap.org/ws/2002/12/secext)" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeType getSignChallenge();

    /**
     * @param signChallenge Sets the value of the "SignChallenge(@http://schemas.xmlsoap.org/ws/2002/12/secext)" element
     */
    void setSignChallenge(org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeType signChallenge);

    /**
     * @return Appends and returns a new empty value of the "SignChallenge(@http://schemas.xmlsoap.org/ws/2002/12/secext)" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeType addNewSignChallenge();

    /**
     * An implicit public static final interface field, resolved when the interface initialises:
     * the named type system is found through this interface's class loader, and resolveHandle
     * selects the SignChallenge document type. A failure here leaves the interface unusable.
     * Unlike the string-valued service name document, the accessors above deal in
     * SignChallengeType objects, and addNewSignChallenge supplies a fresh empty one rather than
     * taking a value.
     */
    org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(org.xmlsoap.schemas.ws.x2002.x12.secext.SignChallengeDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("signchallenge7b10doctype");
}
