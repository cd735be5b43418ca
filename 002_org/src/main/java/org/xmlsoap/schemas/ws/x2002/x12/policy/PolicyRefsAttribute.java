/*
 * Models the PolicyRefs XML attribute as an XmlBeans object whose single value is a list, readable
 * either as a plain java.util.List or as the typed TPolicyRefs. The constant type binds this
 * interface to a schema type looked up in a compiled type system. Each Factory method passes that
 * constant to the context type loader, so created or parsed objects carry this schema type. The
 * get, xget, isSet, set, xset and unset methods all act on that one value: isSet reports whether
 * it is present and unset removes it. Factory is final with a private constructor, so callers
 * reach it only through its static methods.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy;

import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XML attribute type.
 * Localname: PolicyRefs
 * Java type: org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute
 */
public interface PolicyRefsAttribute extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once, when the interface is first initialized, by loading the named type system
     * through this interface's own class loader and looking up the handle in it; every Factory
     * overload reads this same constant, so a failure here shows up on first use of the interface.
     */
    public static final org.apache.xmlbeans.SchemaType type =
        (org.apache.xmlbeans.SchemaType)
        XmlBeans.typeSystemForClassLoader(PolicyRefsAttribute.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("policyrefs8622attrtypetype");
    
    /**
     * Gets the "PolicyRefs" attribute
     */
    java.util.List getPolicyRefs();
    
    /**
     * Gets (as xml) the "PolicyRefs" attribute
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.TPolicyRefs xgetPolicyRefs();
    
    /**
     * True if has "PolicyRefs" attribute
     */
    boolean isSetPolicyRefs();
    
    /**
     * Sets the "PolicyRefs" attribute
     */
    void setPolicyRefs(java.util.List policyRefs);
    
    /**
     * Sets (as xml) the "PolicyRefs" attribute
     */
    void xsetPolicyRefs(org.xmlsoap.schemas.ws.x2002.x12.policy.TPolicyRefs policyRefs);
    
    /**
     * Unsets the "PolicyRefs" attribute
     */
    void unsetPolicyRefs();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Returns a new instance of this attribute type with default options; no PolicyRefs value
         * exists until setPolicyRefs or xsetPolicyRefs is called.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute newInstance() {
          // The loader returns a general XmlObject, and the cast to this interface relies on the
          // type argument; null here means the loader's default options.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute.type, null );
        }
        
        /**
         * Same path as the no-argument form, except the caller's options go to the loader.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute newInstance( XmlOptions options ) {
          // The context type loader is fetched on every call and follows the calling thread's
          // context class loader.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute parse(java.lang.String xmlAsString) throws XmlException {
          // Parses the whole string as an XML document and asks the loader to type the result as
          // this attribute type; malformed input raises XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute.type, null );
        }
        
        /**
         * Overload that lets the caller tune parsing through options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          // Identical delegation to the one-argument form with the options in place of null.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute parse(java.io.File file) throws XmlException, java.io.IOException {
          // The loader opens and reads the file; read failures come back as IOException and XML
          // problems as XmlException, matching the throws clause.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute.type, null );
        }
        
        /**
         * File source with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          // Same call as the file overload above, with options forwarded.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute.type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute parse(java.net.URL u) throws XmlException, java.io.IOException {
          // The loader fetches the URL content itself, so access or transport failures arise as
          // IOException.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute.type, null );
        }
        
        /**
         * URL source with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          // Same delegation as the URL overload, options forwarded instead of null.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute.type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          // Bytes are handed to the loader as they come from the stream; the caller supplies and
          // owns the stream.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute.type, null );
        }
        
        /**
         * Byte-stream source with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          // Same delegation as the byte-stream overload with options.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute.type, options );
        }
        
        /** @param r a character stream from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute parse(java.io.Reader r) throws XmlException, java.io.IOException {
          // A Reader delivers characters, so byte decoding has already happened before the loader
          // sees the input.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute.type, null );
        }
        
        /**
         * Character source with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          // Same delegation as the Reader overload with options.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute.type, options );
        }
        
        /** @param sr an XMLStreamReader from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // Reads from an existing StAX reader; only XmlException is declared, since the caller's
          // reader does the underlying input.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute.type, null );
        }
        
        /**
         * StAX source with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          // Same delegation as the StAX overload with options.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute.type, options );
        }
        
        /**
         * Builds the object from an existing DOM node rather than from text, so only XmlException
         * is declared.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute parse(org.w3c.dom.Node node) throws XmlException {
          // The node is handed to the loader together with the type constant and null options.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute.type, null );
        }
        
        /**
         * DOM source with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          // Same delegation as the DOM overload with options.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute.type, options );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Takes the older XmlBeans event stream instead of StAX; marked deprecated with that
          // stream type.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute.type, null );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Deprecated event-stream source with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute.type, options );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Does not build an object: returns a stream that passes on the events of xis while
          // checking them against this type.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute.type, null );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Same validating wrapper, with options forwarded to the loader.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyRefsAttribute.type, options );
        }
        
        /**
         * The private constructor together with the final class leaves Factory as a holder of
         * static methods only.
         */
        private Factory() { } // No instance of this class allowed
    }
}
