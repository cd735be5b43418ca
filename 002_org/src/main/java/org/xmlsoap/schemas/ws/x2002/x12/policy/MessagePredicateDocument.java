/*
 * Represents a whole XML document whose root is a single MessagePredicate element of type
 * MessagePredicateAssertion, so that element can be created, parsed or replaced as one unit.
 * Callers read the element with getMessagePredicate, replace it with setMessagePredicate, or
 * append a fresh empty one with addNewMessagePredicate and then fill in its text and attributes.
 * Every Factory method passes this document type to the thread's context type loader, so parsing
 * produces the document wrapper rather than the bare element type.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy;

/**
 * A document containing one MessagePredicate(@http://schemas.xmlsoap.org/ws/2002/12/policy) element.
 *
 * This is a complex type.
 */
public interface MessagePredicateDocument extends org.apache.xmlbeans.XmlObject {
    /**
     * Both this type and MessagePredicateAssertion come from the same compiled type system
     * resource name, but through a different handle. This one is the document type, which is why
     * parsing against it expects the MessagePredicate element at the root.
     */
    org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(MessagePredicateDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("messagepredicate70b6doctype");


    /**
     * Gets the "MessagePredicate" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion getMessagePredicate();

    /**
     * Sets the "MessagePredicate" element
     */
    void setMessagePredicate(org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion messagePredicate);

    /**
     * Appends and returns a new empty "MessagePredicate" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion addNewMessagePredicate();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory {
        /**
         * Creates an empty document that has no root element yet. Call addNewMessagePredicate or
         * setMessagePredicate to give it one before reading the element back.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument newInstance() {
            // The loader's result is XmlObject, so this cast depends on it having built the
            // requested document type.
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument.type, null);
        }

        /**
         * Accepts options that the loader applies while creating the empty document. Passing null
         * matches the no-argument overload.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument.type, options);
        }

        /**
         * @param xmlAsString the string value to parse
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
            // Parses a complete document string. Text that the loader cannot read as this document
            // type is reported through XmlException, and no object is returned.
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument.type, null);
        }

        /**
         * This is the string overload with options. The options are passed to the loader together
         * with the document type.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument.type, options);
        }

        /**
         * @param file the file from which to load an xml document
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // Reads the document from a file. I/O problems with the file raise IOException, while
            // XML that does not fit raises XmlException.
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(file, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument.type, null);
        }

        /**
         * This is the file overload with options. Null behaves as the one-argument form.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(file, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument.type, options);
        }

        /**
         * Fetches the document from the resource the URL names. Failures while opening or reading
         * it come back as IOException.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument.type, null);
        }

        /**
         * This is the URL overload with options, forwarded unchanged.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument.type, options);
        }

        /**
         * Reads raw bytes and leaves character decoding to the XML parser, so no charset is chosen
         * in this code.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument.type, null);
        }

        /**
         * This is the byte-stream overload with options. A null value gives the defaults used
         * above.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument.type, options);
        }

        /**
         * Takes characters that are already decoded. An encoding named in the XML declaration
         * therefore cannot change how the text is read.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(r, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument.type, null);
        }

        /**
         * This is the character-stream overload with options, passed through as given.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(r, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument.type, options);
        }

        /**
         * Pulls events from the StAX reader to build the document, so the reader's position moves
         * forward as the call consumes them.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument.type, null);
        }

        /**
         * This is the StAX overload with options. It has the same failure mode, which is
         * XmlException only.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument.type, options);
        }

        /**
         * Builds the document from a DOM node, so an existing DOM tree can be read as this type
         * without first turning it into text.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument.type, null);
        }

        /**
         * This is the DOM overload with options. Null options match the form above.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument.type, options);
        }

        /**
         * @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} is deprecated already
         */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Reads from the deprecated XmlBeans XMLInputStream. Stream failures surface as
            // XMLStreamException, and content errors surface as XmlException.
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument.type, null);
        }

        /**
         * @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} is deprecated already
         */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // This is the deprecated stream overload with options, forwarded with the document
            // type.
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument.type, options);
        }

        /**
         * @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} is deprecated already
         */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Returns a wrapping stream that validates events against the document type as the
            // caller reads them, rather than building a document object.
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument.type, null);
        }

        /**
         * @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} is deprecated already
         */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // This is the validating-stream overload with options. The options are forwarded
            // unchanged.
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateDocument.type, options);
        }

        /**
         * The private constructor leaves Factory usable only through its static methods.
         */
        private Factory() {
        } // No instance of this class allowed
    }
}
