/*
 * Maps one complex XML type, the policy-namespace appliesTo type named in the doc comment, to a
 * typed Java interface over an XmlObject. The constant type is looked up in a named schema type
 * system through this interface's own class loader. Every Factory method passes that constant to
 * the thread's context type loader, which either builds an empty instance or parses a source into
 * one. Each overload without an options argument passes null in that slot, so it behaves like its
 * two-argument partner called with null options.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy;

/**
 * An XML appliesTo(@http://schemas.xmlsoap.org/ws/2002/12/policy).
 *
 * This is a complex type.
 */
public interface AppliesTo extends org.apache.xmlbeans.XmlObject
{
    /**
     * Set once, when the interface is initialized on first use of the field. The type system is
     * found by name through the loader that loaded AppliesTo, and the handle selects this one type
     * within it. All Factory methods rely on this constant, so each instance they return has this
     * schema type.
     */
    org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(AppliesTo.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("appliestodf01type");
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty instance with default options. The type loader comes from the calling
         * thread's context class loader on each call, not from the loader used to resolve type.
         */
        public static AppliesTo newInstance() {
          return (AppliesTo) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( AppliesTo.type, null );
        }
        
        /**
         * Same as the no-argument form, but with caller-supplied XmlOptions; passing null gives
         * exactly the no-argument call.
         */
        public static AppliesTo newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (AppliesTo) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( AppliesTo.type, options );
        }
        
        /**
         * Parses the whole string as XML of this type. Text that cannot be parsed is reported by
         * throwing XmlException.
         */
        public static AppliesTo parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          return (AppliesTo) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, AppliesTo.type, null );
        }
        
        public static AppliesTo parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (AppliesTo) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, AppliesTo.type, options );
        }
        
        /**
         * File, URL, InputStream and Reader sources can also fail while being read, so these
         * overloads declare IOException alongside XmlException.
         */
        public static AppliesTo parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (AppliesTo) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, AppliesTo.type, null );
        }
        
        public static AppliesTo parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (AppliesTo) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, AppliesTo.type, options );
        }
        
        /**
         * The URL is handed to the loader, which opens and reads it itself.
         */
        public static AppliesTo parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (AppliesTo) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, AppliesTo.type, null );
        }
        
        public static AppliesTo parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (AppliesTo) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, AppliesTo.type, options );
        }
        
        public static AppliesTo parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (AppliesTo) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, AppliesTo.type, null );
        }
        
        public static AppliesTo parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (AppliesTo) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, AppliesTo.type, options );
        }
        
        public static AppliesTo parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (AppliesTo) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, AppliesTo.type, null );
        }
        
        public static AppliesTo parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (AppliesTo) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, AppliesTo.type, options );
        }
        
        /**
         * The StAX and DOM overloads declare only XmlException, so callers using them need no
         * IOException handling.
         */
        public static AppliesTo parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (AppliesTo) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, AppliesTo.type, null );
        }
        
        public static AppliesTo parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (AppliesTo) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, AppliesTo.type, options );
        }
        
        public static AppliesTo parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (AppliesTo) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, AppliesTo.type, null );
        }
        
        public static AppliesTo parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (AppliesTo) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, AppliesTo.type, options );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static AppliesTo parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Accepts the older XMLBeans stream API marked deprecated above, which also brings in
          // that API's XMLStreamException.
          return (AppliesTo) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, AppliesTo.type, null );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static AppliesTo parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (AppliesTo) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, AppliesTo.type, options );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a stream that checks events against type as they are read, instead of building
          // an instance; the caller consumes it.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, AppliesTo.type, null );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, AppliesTo.type, options );
        }
        
        /**
         * With a private constructor on a final class, Factory serves only as a holder for static
         * methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
