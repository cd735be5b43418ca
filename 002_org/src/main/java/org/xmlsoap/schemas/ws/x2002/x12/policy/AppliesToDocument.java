/*
 * Maps a document type that wraps exactly one policy-namespace appliesTo element, so a whole XML
 * document can be created or parsed and then navigated to its AppliesTo content. The constant type
 * comes from the same named type system as AppliesTo.type but uses its own handle, and is resolved
 * through this interface's class loader. Every Factory method passes it to the thread's context
 * type loader. After newInstance or parse, getAppliesTo reads the element, setAppliesTo replaces
 * it, and addNewAppliesTo appends a new empty one, each typed as the AppliesTo interface.
 * Overloads without options pass null in that slot.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy;

/**
 * A document containing one appliesTo(@http://schemas.xmlsoap.org/ws/2002/12/policy) element.
 *
 * This is a complex type.
 */
public interface AppliesToDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * The type system name is identical to the one in AppliesTo, so both types are resolved from a
     * single type system. The handle differs, which selects the document-level type rather than
     * the element's content type.
     */
    org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(AppliesToDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("appliestodd31doctype");
    
    /**
     * Gets the "appliesTo" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.AppliesTo getAppliesTo();
    
    /**
     * Sets the "appliesTo" element
     */
    void setAppliesTo(org.xmlsoap.schemas.ws.x2002.x12.policy.AppliesTo appliesTo);
    
    /**
     * Appends and returns a new empty "appliesTo" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.AppliesTo addNewAppliesTo();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Builds an empty document holding no appliesTo element yet. Callers usually follow this
         * with addNewAppliesTo, or with setAppliesTo to copy in an existing value, before reading
         * getAppliesTo.
         */
        public static AppliesToDocument newInstance() {
          return (AppliesToDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( AppliesToDocument.type, null );
        }
        
        /**
         * Like newInstance(), but passes the caller's XmlOptions on to the loader; a null argument
         * is the same as the no-argument form.
         */
        public static AppliesToDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (AppliesToDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( AppliesToDocument.type, options );
        }
        
        /**
         * Parses the string as a complete XML document for this type. Input that cannot be parsed
         * raises XmlException, so no partly-built document reaches the caller.
         */
        public static AppliesToDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          return (AppliesToDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, AppliesToDocument.type, null );
        }
        
        public static AppliesToDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (AppliesToDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, AppliesToDocument.type, options );
        }
        
        /**
         * File-based parsing can fail on I/O as well as on content, hence both declared
         * exceptions; the options variant below differs only in forwarding options.
         */
        public static AppliesToDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (AppliesToDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, AppliesToDocument.type, null );
        }
        
        public static AppliesToDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (AppliesToDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, AppliesToDocument.type, options );
        }
        
        /**
         * The loader opens and reads the URL itself, so network or file errors surface here as
         * IOException.
         */
        public static AppliesToDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (AppliesToDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, AppliesToDocument.type, null );
        }
        
        public static AppliesToDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (AppliesToDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, AppliesToDocument.type, options );
        }
        
        /**
         * The loader reads the byte stream, and any I/O failure during that read is passed up as
         * IOException.
         */
        public static AppliesToDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (AppliesToDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, AppliesToDocument.type, null );
        }
        
        public static AppliesToDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (AppliesToDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, AppliesToDocument.type, options );
        }
        
        /**
         * Character streams skip byte decoding, since the Reader already supplies characters.
         */
        public static AppliesToDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (AppliesToDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, AppliesToDocument.type, null );
        }
        
        public static AppliesToDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (AppliesToDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, AppliesToDocument.type, options );
        }
        
        /**
         * StAX input declares only XmlException, because the caller supplies and manages the
         * reader.
         */
        public static AppliesToDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (AppliesToDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, AppliesToDocument.type, null );
        }
        
        public static AppliesToDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (AppliesToDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, AppliesToDocument.type, options );
        }
        
        /**
         * Builds the document from an existing DOM node; like the StAX form, only XmlException is
         * declared.
         */
        public static AppliesToDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (AppliesToDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, AppliesToDocument.type, null );
        }
        
        public static AppliesToDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (AppliesToDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, AppliesToDocument.type, options );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static AppliesToDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Uses the deprecated XMLBeans stream API, which adds that API's XMLStreamException to
          // the throws clause.
          return (AppliesToDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, AppliesToDocument.type, null );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static AppliesToDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (AppliesToDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, AppliesToDocument.type, options );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Wraps the given stream so that its events are validated against this document type as
          // they are read. No AppliesToDocument instance is built.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, AppliesToDocument.type, null );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, AppliesToDocument.type, options );
        }
        
        /**
         * The private constructor keeps Factory from being instantiated, leaving only its static
         * methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
