/*
 * Maps the MessagePredicateAssertion schema type to Java. An instance is an XML string value that
 * can also carry Dialect, Usage, Preference and Id attributes. Each attribute can be read as a
 * Java value or as its XmlBeans typed form, and each can be tested with its isSet method and
 * removed with its unset method. The static type handle is resolved once from the compiled type
 * system, and every Factory method passes it to the thread's context type loader, which creates or
 * parses instances of that type. Because getPreference returns a primitive int, only
 * isSetPreference can tell an absent Preference attribute from a present one.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy;

/**
 * An XML MessagePredicateAssertion(@http://schemas.xmlsoap.org/ws/2002/12/policy).
 * It has string content with attributes.
 */
public interface MessagePredicateAssertion extends org.apache.xmlbeans.XmlString {
    /**
     * This is evaluated when the interface is first initialized. The class loader that loaded this
     * interface finds the compiled type system by its resource name, and resolveHandle then
     * selects this type by its handle. Both strings have to match the generated resources that
     * ship with this interface, because every Factory call depends on the resulting value.
     */
    org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(MessagePredicateAssertion.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("messagepredicateassertion0bb6type");


    /**
     * Gets the "Dialect" attribute
     */
    java.lang.String getDialect();

    /**
     * Gets (as xml) the "Dialect" attribute
     */
    org.apache.xmlbeans.XmlAnyURI xgetDialect();

    /**
     * True if has "Dialect" attribute
     */
    boolean isSetDialect();

    /**
     * Sets the "Dialect" attribute
     */
    void setDialect(java.lang.String dialect);

    /**
     * Sets (as xml) the "Dialect" attribute
     */
    void xsetDialect(org.apache.xmlbeans.XmlAnyURI dialect);

    /**
     * Unsets the "Dialect" attribute
     */
    void unsetDialect();

    /**
     * Gets the "Usage" attribute
     */
    javax.xml.namespace.QName getUsage();

    /**
     * Gets (as xml) the "Usage" attribute
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType xgetUsage();

    /**
     * True if has "Usage" attribute
     */
    boolean isSetUsage();

    /**
     * Sets the "Usage" attribute
     */
    void setUsage(javax.xml.namespace.QName usage);

    /**
     * Sets (as xml) the "Usage" attribute
     */
    void xsetUsage(org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType usage);

    /**
     * Unsets the "Usage" attribute
     */
    void unsetUsage();

    /**
     * Gets the "Preference" attribute
     */
    int getPreference();

    /**
     * Gets (as xml) the "Preference" attribute
     */
    org.apache.xmlbeans.XmlInt xgetPreference();

    /**
     * True if has "Preference" attribute
     */
    boolean isSetPreference();

    /**
     * Sets the "Preference" attribute
     */
    void setPreference(int preference);

    /**
     * Sets (as xml) the "Preference" attribute
     */
    void xsetPreference(org.apache.xmlbeans.XmlInt preference);

    /**
     * Unsets the "Preference" attribute
     */
    void unsetPreference();

    /**
     * Gets the "Id" attribute
     */
    java.lang.String getId();

    /**
     * Gets (as xml) the "Id" attribute
     */
    org.apache.xmlbeans.XmlID xgetId();

    /**
     * True if has "Id" attribute
     */
    boolean isSetId();

    /**
     * Sets the "Id" attribute
     */
    void setId(java.lang.String id);

    /**
     * Sets (as xml) the "Id" attribute
     */
    void xsetId(org.apache.xmlbeans.XmlID id);

    /**
     * Unsets the "Id" attribute
     */
    void unsetId();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory {
        /**
         * Creates a new, empty instance of this type with default options. No attribute has been
         * set on it yet, so its value and attributes have to be filled in through the setters.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion newInstance() {
            // The loader's return type is XmlObject, so this cast depends on the loader building
            // an object of the type it was given.
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion.type, null);
        }

        /**
         * Works like the no-argument form, but passes the caller's options to the loader. Passing
         * null gives the same result as the other overload, because that overload passes null
         * itself.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion newInstance(org.apache.xmlbeans.XmlOptions options) {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion.type, options);
        }

        /**
         * @param xmlAsString the string value to parse
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
            // Parses the whole string as XML for this type. If the loader cannot read the text as
            // this type, it raises XmlException and returns no object.
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion.type, null);
        }

        /**
         * The options reach the loader unchanged, so one caller can adjust parsing without
         * affecting the overload that uses null defaults.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion.type, options);
        }

        /**
         * @param file the file from which to load an xml document
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // Reads the document from the file. A file that cannot be opened or read raises
            // IOException, while bad XML content raises XmlException, so callers can handle the
            // two failures separately.
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(file, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion.type, null);
        }

        /**
         * This is the file overload with caller options. Null options behave exactly like the
         * one-argument form above.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(file, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion.type, options);
        }

        /**
         * Loads the document from the resource the URL names. Any failure while opening or reading
         * that resource surfaces as IOException, before any XML error can arise.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion.type, null);
        }

        /**
         * This is the URL overload with options. The options are forwarded untouched, together
         * with the same type handle.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion.type, options);
        }

        /**
         * Reads raw bytes from the stream. No character set is chosen here, so decoding is left
         * entirely to the XML parser.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion.type, null);
        }

        /**
         * This is the byte-stream overload with options. Null gives the same behaviour as the
         * overload above.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion.type, options);
        }

        /**
         * Reads characters that are already decoded. Because of that, an encoding declared inside
         * the XML cannot change how this text is read.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(r, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion.type, null);
        }

        /**
         * This is the character-stream overload with options, forwarded as given.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(r, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion.type, options);
        }

        /**
         * Builds the instance from events pulled from the StAX reader, so the reader is advanced
         * as a side effect of the call. Only XmlException is declared here, because the reader
         * handles the I/O itself.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion.type, null);
        }

        /**
         * This is the StAX overload with options. It uses the same type handle and the same
         * failure mode as the form above.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion.type, options);
        }

        /**
         * Builds the instance from an existing DOM node instead of text, so a DOM tree does not
         * have to be serialised before it can be read as this type.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion.type, null);
        }

        /**
         * This is the DOM overload with options. Null options match the one-argument form.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion.type, options);
        }

        /**
         * @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} is deprecated already
         */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Reads from the XmlBeans XMLInputStream type, which is marked deprecated. Failures of
            // that stream surface as XMLStreamException, and content the loader cannot accept
            // surfaces as XmlException.
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion.type, null);
        }

        /**
         * @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} is deprecated already
         */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // This is the deprecated XMLInputStream overload with options. The options are passed
            // straight through.
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion)
                    org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion.type, options);
        }

        /**
         * @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} is deprecated already
         */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Does not build an object. It returns a wrapping stream that checks the events
            // against this type while the caller reads them.
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion.type, null);
        }

        /**
         * @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} is deprecated already
         */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // This is the validating-stream overload with options. The options are forwarded with
            // the same type handle.
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion.type, options);
        }

        /**
         * Making the constructor private keeps Factory a holder of static helpers that cannot be
         * instantiated from outside.
         */
        private Factory() {
        } // No instance of this class allowed
    }
}
