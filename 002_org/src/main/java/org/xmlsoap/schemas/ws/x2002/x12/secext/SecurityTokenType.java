/*
 * Defines the typed XML view of a security token type in the secext namespace: a Factory that
 * creates or parses instances, the schema type handle they are bound to, and accessors for an
 * optional int Preference attribute and a QName Usage attribute. Every Factory method asks
 * XmlBeans for the context type loader and passes it the shared type field, so that field must
 * resolve before any factory call can work. Each result is cast to this interface. After that,
 * attributes are read and written through the plain Java accessors or the x-prefixed XML-typed
 * ones.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext;

/**
 * An XML SecurityTokenType(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a complex type.
 */
public interface SecurityTokenType extends org.apache.xmlbeans.XmlObject
{
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory
    {
        /**
         * Creates an empty instance bound to type with no options. The loader comes from the
         * current thread's context class loader, so that loader must be able to reach this
         * schema's types.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType newInstance() {
          // The cast succeeds only when the loader returns an object that implements this
          // interface. Otherwise Java throws ClassCastException here instead of returning null.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType.type, null );
        }

        /**
         * Same as the no-argument form but forwards options. Each one-argument overload below is
         * this pairing with null in place of options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType.type, options );
        }

        /** @param xmlAsString the string value to parse */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the whole string as one XML document and returns its content typed as
          // SecurityTokenType. Text that is not well-formed raises XmlException instead of
          // yielding a partial object.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType.type, null );
        }

        /**
         * The options go to the loader unchanged, so load settings chosen by the caller apply to
         * this one parse only.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType.type, options );
        }

        /** @param file the file from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads the file through the loader. IOException reports trouble reading the file, while
          // XmlException reports trouble with the XML it contains.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType.type, null );
        }

        /**
         * File variant with caller-supplied options, which are forwarded untouched.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType.type, options );
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The loader reads from the URL itself, so network or protocol failures surface as
          // IOException, separate from XmlException for bad content.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType.type, null );
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // URL variant carrying options through to the loader.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType.type, options );
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads raw bytes, so the character encoding is taken from the XML document, not chosen
          // by the caller.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType.type, null );
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Byte-stream variant with options forwarded.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType.type, options );
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // A Reader delivers characters that are already decoded, so an encoding declared inside
          // the XML text plays no part in decoding them.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType.type, null );
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reader variant with options forwarded.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType.type, options );
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Builds the object from the events a StAX reader supplies. Only XmlException is
          // declared, because the reader, not this call, handles any underlying I/O.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType.type, null );
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // StAX variant with options forwarded.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType.type, options );
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Takes its content from an in-memory DOM node rather than text, and so declares only
          // XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType.type, null );
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // DOM variant with options forwarded.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType.type, options );
        }

        /**
         * @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} is deprecated
         */
         @Deprecated public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Accepts the older XmlBeans stream type and otherwise mirrors the StAX overload above;
          // it remains only for callers that still use that type.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType.type, null );
        }

        /**
         * @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} is deprecated
         */
         @Deprecated public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Options form of the deprecated stream parse.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType.type, options );
        }

        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} is deprecated */
        @Deprecated public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Does not build an object. It asks the loader for a stream over xis that is tied to
          // type, so checking happens as the caller reads events rather than up front.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType.type, null );
        }

        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} is deprecated */
        @Deprecated public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Options form of the validating stream, passing options with the same type.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType.type, options );
        }

        /**
         * An empty private constructor, together with the final modifier, means Factory can be
         * neither instantiated nor subclassed; it exists only to hold the static methods.
         */
        private Factory() { } // No instance of this class allowed
    }

    /**
     * Resolved once, when the interface is initialised. The type system is looked up by name
     * through this interface's own class loader, then resolveHandle picks this type out of it. If
     * either step fails, initialisation fails and every Factory method fails with it. Preference
     * is an attribute that may be absent, so its accessors include isSetPreference and
     * unsetPreference. Usage has only get and set pairs here, and its XML form is OpenUsageType
     * from the policy package.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("securitytokentypeb753type");
    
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
     * Gets the "Usage" attribute
     */
    javax.xml.namespace.QName getUsage();
    
    /**
     * Gets (as xml) the "Usage" attribute
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType xgetUsage();
    
    /**
     * Sets the "Usage" attribute
     */
    void setUsage(javax.xml.namespace.QName usage);
    
    /**
     * Sets (as xml) the "Usage" attribute
     */
    void xsetUsage(org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType usage);
}
