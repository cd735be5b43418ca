/*
 * Represents a whole XML document whose root is a single OneOrMore element, typed as Compositor. A
 * caller gets that root with getOneOrMore, replaces it with setOneOrMore, or appends an empty one
 * with addNewOneOrMore and then fills it in. Every Factory method passes the resolved document
 * type to the thread's context type loader, which creates or parses this document form.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy;

/**
 * A document containing one OneOrMore(@http://schemas.xmlsoap.org/ws/2002/12/policy) element.
 *
 * This is a complex type.
 */
public interface OneOrMoreDocument extends org.apache.xmlbeans.XmlObject {
    /**
     * Uses the same type system resource name as the other policy types in this package, with a
     * handle of its own. Because the handle selects the document type, parsing with it expects
     * OneOrMore as the root element.
     */
    org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(OneOrMoreDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("oneormore38dadoctype");


    /**
     * Gets the "OneOrMore" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor getOneOrMore();

    /**
     * Sets the "OneOrMore" element
     */
    void setOneOrMore(org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor oneOrMore);

    /**
     * Appends and returns a new empty "OneOrMore" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor addNewOneOrMore();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory {
        /**
         * Creates an empty document that has no OneOrMore root yet. Use addNewOneOrMore or
         * setOneOrMore to supply one.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument newInstance() {
            // This cast depends on the loader returning an object of the document type it was
            // asked to create.
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument.type, null);
        }

        /**
         * Creates the empty document under the caller's options. Passing null is equivalent to the
         * no-argument form.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument.type, options);
        }

        /**
         * @param xmlAsString the string value to parse
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
            // Parses the whole string as this document type. Anything the loader cannot read that
            // way ends in XmlException instead of a partial result.
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument.type, null);
        }

        /**
         * This is the string overload with options, passed straight to the loader.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument.type, options);
        }

        /**
         * @param file the file from which to load an xml document
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // Loads the document from a file. IOException signals trouble reading the file, and
            // XmlException signals content that does not fit.
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(file, org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument.type, null);
        }

        /**
         * This is the file overload with options. Null options give the same result as the
         * single-argument form.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(file, org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument.type, options);
        }

        /**
         * Reads the document from the resource behind the URL. Opening or reading failures arrive
         * as IOException.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u, org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument.type, null);
        }

        /**
         * This is the URL overload with options, which are forwarded as they are.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u, org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument.type, options);
        }

        /**
         * Consumes raw bytes, and the XML parser, not this code, decides how they are decoded into
         * characters.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is, org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument.type, null);
        }

        /**
         * This is the byte-stream overload with options. Null means loader defaults.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is, org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument.type, options);
        }

        /**
         * Consumes characters that are already decoded, so the encoding in any XML declaration
         * does not affect how they are read.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(r, org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument.type, null);
        }

        /**
         * This is the character-stream overload with options, passed through unchanged.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(r, org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument.type, options);
        }

        /**
         * Draws events from the StAX reader to build the document. The reader is left further
         * along than it was before the call.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr, org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument.type, null);
        }

        /**
         * This is the StAX overload with options. It uses the same document type and throws only
         * XmlException.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr, org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument.type, options);
        }

        /**
         * Reads an existing DOM node as this document type, with no need to serialise it to text
         * first.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node, org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument.type, null);
        }

        /**
         * This is the DOM overload with options. Null matches the overload above.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node, org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument.type, options);
        }

        /**
         * @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} is deprecated already
         */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Parses from the deprecated XmlBeans XMLInputStream. Stream errors surface as
            // XMLStreamException and content errors as XmlException.
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis, org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument.type, null);
        }

        /**
         * @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} is deprecated already
         */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // This is the deprecated stream overload with options, forwarded with the document
            // type.
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis, org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument.type, options);
        }

        /**
         * @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} is deprecated already
         */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Wraps the given stream so that the events a caller reads are checked against this
            // document type. No document object is built.
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument.type, null);
        }

        /**
         * @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} is deprecated already
         */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // This is the validating-stream overload with options. The options go to the loader
            // unchanged.
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, org.xmlsoap.schemas.ws.x2002.x12.policy.OneOrMoreDocument.type, options);
        }

        /**
         * The private constructor keeps Factory a purely static helper with no instances.
         */
        private Factory() {
        } // No instance of this class allowed
    }
}
