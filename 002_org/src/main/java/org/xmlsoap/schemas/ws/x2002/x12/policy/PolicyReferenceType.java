package org.xmlsoap.schemas.ws.x2002.x12.policy;

import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XML Schema type, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType.
 */
public interface PolicyReferenceType extends org.apache.xmlbeans.XmlObject
{
    /**
     * The schema type is looked up once, when this interface is first initialized, through the
     * class loader that loaded this interface. The named type system must be reachable from that
     * loader. Every factory method below passes this same value, so all instances they create or
     * parse are bound to this type.
     */
    public static final org.apache.xmlbeans.SchemaType type =
        (org.apache.xmlbeans.SchemaType)
        XmlBeans.typeSystemForClassLoader(PolicyReferenceType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("policyreferencetype4a75type");
    
    /**
     * Gets the "URI" attribute
     */
    java.lang.String getURI();
    
    /**
     * Gets (as xml) the "URI" attribute
     */
    org.apache.xmlbeans.XmlAnyURI xgetURI();
    
    /**
     * True if has "URI" attribute
     */
    boolean isSetURI();
    
    /**
     * Sets the "URI" attribute
     */
    void setURI(java.lang.String uri);
    
    /**
     * Sets (as xml) the "URI" attribute
     */
    void xsetURI(org.apache.xmlbeans.XmlAnyURI uri);
    
    /**
     * Unsets the "URI" attribute
     */
    void unsetURI();
    
    /**
     * Gets the "Ref" attribute
     */
    javax.xml.namespace.QName getRef();
    
    /**
     * Gets (as xml) the "Ref" attribute
     */
    org.apache.xmlbeans.XmlQName xgetRef();
    
    /**
     * True if has "Ref" attribute
     */
    boolean isSetRef();
    
    /**
     * Sets the "Ref" attribute
     */
    void setRef(javax.xml.namespace.QName ref);
    
    /**
     * Sets (as xml) the "Ref" attribute
     */
    void xsetRef(org.apache.xmlbeans.XmlQName ref);
    
    /**
     * Unsets the "Ref" attribute
     */
    void unsetRef();
    
    /**
     * Gets the "Digest" attribute
     */
    byte[] getDigest();
    
    /**
     * Gets (as xml) the "Digest" attribute
     */
    org.apache.xmlbeans.XmlBase64Binary xgetDigest();
    
    /**
     * True if has "Digest" attribute
     */
    boolean isSetDigest();
    
    /**
     * Sets the "Digest" attribute
     */
    void setDigest(byte[] digest);
    
    /**
     * Sets (as xml) the "Digest" attribute
     */
    void xsetDigest(org.apache.xmlbeans.XmlBase64Binary digest);
    
    /**
     * Unsets the "Digest" attribute
     */
    void unsetDigest();
    
    /**
     * Gets the "DigestAlgorithm" attribute
     */
    javax.xml.namespace.QName getDigestAlgorithm();
    
    /**
     * Gets (as xml) the "DigestAlgorithm" attribute
     */
    org.apache.xmlbeans.XmlQName xgetDigestAlgorithm();
    
    /**
     * True if has "DigestAlgorithm" attribute
     */
    boolean isSetDigestAlgorithm();
    
    /**
     * Sets the "DigestAlgorithm" attribute
     */
    void setDigestAlgorithm(javax.xml.namespace.QName digestAlgorithm);
    
    /**
     * Sets (as xml) the "DigestAlgorithm" attribute
     */
    void xsetDigestAlgorithm(org.apache.xmlbeans.XmlQName digestAlgorithm);
    
    /**
     * Unsets the "DigestAlgorithm" attribute
     */
    void unsetDigestAlgorithm();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty instance of this type with default options. The factory goes through
         * the context type loader, while the type above was resolved through this interface's own
         * class loader.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType newInstance() {
          // The loader returns a plain XmlObject. The cast holds because the loader was asked for
          // exactly this interface's type.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType.type, null );
        }
        
        /**
         * Same as newInstance(), but the options go to the loader. Passing null behaves like the
         * no-argument form, which passes null itself.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType newInstance( XmlOptions options ) {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType parse(java.lang.String xmlAsString) throws XmlException {
          // The string must hold the XML text itself, not a file name or URL. Malformed or
          // unparsable input is reported as XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType parse(java.io.File file) throws XmlException, java.io.IOException {
          // Reads the whole file. Read failures surface as IOException, and content that cannot be
          // parsed as XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType.type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType parse(java.net.URL u) throws XmlException, java.io.IOException {
          // The loader opens and reads the URL, so network or access failures arrive as
          // IOException rather than XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType.type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          // The input is bytes, so the character encoding is taken from the XML itself, not from
          // the platform default.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType.type, options );
        }
        
        /** @param r a character stream from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType parse(java.io.Reader r) throws XmlException, java.io.IOException {
          // The characters are already decoded by the Reader, so any encoding named in the XML
          // declaration does not decide how the text is read.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType.type, options );
        }
        
        /** @param sr an XMLStreamReader from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // Builds the instance from events pulled from the given StAX reader. Only XmlException
          // is declared here.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType.type, options );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType parse(org.w3c.dom.Node node) throws XmlException {
          // Builds the instance from an existing DOM node instead of from text.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType.type, options );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Kept only for the deprecated XMLInputStream API. It parses the same way as the other
          // overloads.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType.type, null );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType.type, options );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Wraps the stream so that its events are checked against this type as they are read.
          // This exists only for the deprecated stream API.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType.type, null );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
