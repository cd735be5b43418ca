/*
 * Binds the schema type SecurityHeaderPolType to Java: the nested Factory creates empty instances
 * or parses XML from strings, files, URLs, byte streams, readers, StAX readers and DOM nodes.
 * Every Factory path hands the work to the thread's context type loader, together with the static
 * type descriptor declared at the end. The interface exposes a qualified-name Usage value and two
 * boolean values, MustPrepend and MustManifestEncryption, each readable as a plain Java value or
 * as a schema-typed XmlObject view. Because type is resolved during interface initialization, that
 * lookup has to succeed before any Factory call can work.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext;

import java.io.File;

import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * Plain get/set pairs work on Java values (QName, boolean), while xget/xset work on schema-typed
 * objects such as XmlBoolean; only the two boolean values also offer isSet and unset, so after
 * setMustPrepend(true) followed by unsetMustPrepend(), isSetMustPrepend() reports false again,
 * whereas Usage has no such pair.
 */
public interface SecurityHeaderPolType extends XmlObject
{
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty instance with default options; it gives the same result as
         * newInstance(null).
         */
        public static SecurityHeaderPolType newInstance()
        {
          // The cast holds only if the context loader returns an object implementing this
          // interface, which needs that loader to see the same compiled schema as the class loader
          // used for type below; otherwise a ClassCastException follows.
          return (SecurityHeaderPolType) XmlBeans.getContextTypeLoader().newInstance( SecurityHeaderPolType.type, null );
        }
        
        /**
         * Caller-supplied options are passed through unchanged to the loader, and a null here
         * behaves exactly like the no-argument overload.
         */
        public static SecurityHeaderPolType newInstance( XmlOptions options )
        {
          return (SecurityHeaderPolType) XmlBeans.getContextTypeLoader().newInstance( SecurityHeaderPolType.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static SecurityHeaderPolType parse( java.lang.String xmlAsString ) throws org.apache.xmlbeans.XmlException
        {
          // Parses the whole string as XML with type as the expected schema type, and malformed or
          // non-matching input surfaces as XmlException.
          return (SecurityHeaderPolType) XmlBeans.getContextTypeLoader().parse( xmlAsString, SecurityHeaderPolType.type, null );
        }
        
        /**
         * Each parse overload comes in a pair, and the variant with options forwards them, while
         * its partner passes null for defaults.
         */
        public static SecurityHeaderPolType parse( java.lang.String xmlAsString, XmlOptions options ) throws org.apache.xmlbeans.XmlException
        {
          return (SecurityHeaderPolType) XmlBeans.getContextTypeLoader().parse( xmlAsString, SecurityHeaderPolType.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static SecurityHeaderPolType parse( File file ) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          // File input can also fail with IOException, for example when the file cannot be opened,
          // before any XML is examined.
          return (SecurityHeaderPolType) XmlBeans.getContextTypeLoader().parse( file, SecurityHeaderPolType.type, null );
        }
        
        public static SecurityHeaderPolType parse( File file, XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (SecurityHeaderPolType) XmlBeans.getContextTypeLoader().parse( file, SecurityHeaderPolType.type, options );
        }
        
        /**
         * The content behind the URL is fetched and parsed, so access or transfer failures arrive
         * as IOException rather than XmlException.
         */
        public static SecurityHeaderPolType parse( java.net.URL u ) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (SecurityHeaderPolType) XmlBeans.getContextTypeLoader().parse( u, SecurityHeaderPolType.type, null );
        }
        
        public static SecurityHeaderPolType parse( java.net.URL u, XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (SecurityHeaderPolType) XmlBeans.getContextTypeLoader().parse( u, SecurityHeaderPolType.type, options );
        }
        
        /**
         * The source is raw bytes, so the XML parser decides the character encoding from the
         * document itself.
         */
        public static SecurityHeaderPolType parse( java.io.InputStream is ) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (SecurityHeaderPolType) XmlBeans.getContextTypeLoader().parse( is, SecurityHeaderPolType.type, null );
        }
        
        public static SecurityHeaderPolType parse( java.io.InputStream is, XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (SecurityHeaderPolType) XmlBeans.getContextTypeLoader().parse( is, SecurityHeaderPolType.type, options );
        }
        
        /**
         * A Reader delivers already-decoded characters, so the encoding named in an XML
         * declaration does not change how the text is read.
         */
        public static SecurityHeaderPolType parse( java.io.Reader r ) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (SecurityHeaderPolType) XmlBeans.getContextTypeLoader().parse( r, SecurityHeaderPolType.type, null );
        }
        
        public static SecurityHeaderPolType parse( java.io.Reader r, XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (SecurityHeaderPolType) XmlBeans.getContextTypeLoader().parse( r, SecurityHeaderPolType.type, options );
        }
        
        /**
         * Only XmlException is declared for a StAX source, because reading problems are reported
         * through the XML layer rather than as IOException.
         */
        public static SecurityHeaderPolType parse( javax.xml.stream.XMLStreamReader sr ) throws org.apache.xmlbeans.XmlException
        {
          return (SecurityHeaderPolType) XmlBeans.getContextTypeLoader().parse( sr, SecurityHeaderPolType.type, null );
        }
        
        public static SecurityHeaderPolType parse( javax.xml.stream.XMLStreamReader sr, XmlOptions options ) throws org.apache.xmlbeans.XmlException
        {
          return (SecurityHeaderPolType) XmlBeans.getContextTypeLoader().parse( sr, SecurityHeaderPolType.type, options );
        }
        
        /**
         * Builds the instance from an existing DOM node instead of serialized text.
         */
        public static SecurityHeaderPolType parse( org.w3c.dom.Node node ) throws org.apache.xmlbeans.XmlException
        {
          return (SecurityHeaderPolType) XmlBeans.getContextTypeLoader().parse( node, SecurityHeaderPolType.type, null );
        }
        
        public static SecurityHeaderPolType parse( org.w3c.dom.Node node, XmlOptions options ) throws org.apache.xmlbeans.XmlException
        {
          return (SecurityHeaderPolType) XmlBeans.getContextTypeLoader().parse( node, SecurityHeaderPolType.type, options );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static SecurityHeaderPolType parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          // Reads from the deprecated XmlBeans stream API; the XMLStreamReader overloads above
          // cover the same input through javax.xml.stream.
          return (SecurityHeaderPolType) XmlBeans.getContextTypeLoader().parse( xis, SecurityHeaderPolType.type, null );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static SecurityHeaderPolType parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return (SecurityHeaderPolType) XmlBeans.getContextTypeLoader().parse( xis, SecurityHeaderPolType.type, options );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          // Returns a wrapping stream that checks events against type as the caller pulls them,
          // rather than building an object.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, SecurityHeaderPolType.type, null );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, SecurityHeaderPolType.type, options );
        }
        
        /**
         * The private constructor keeps Factory a holder of static methods only.
         */
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * Gets the "Usage" value
     */
    javax.xml.namespace.QName getUsage();
    
    /**
     * Gets (as xml) the "Usage" value
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType xgetUsage();
    
    /**
     * Sets the "Usage" value
     */
    void setUsage( javax.xml.namespace.QName usage );
    
    /**
     * Sets (as xml) the "Usage" value
     */
    void xsetUsage( org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType usage );
    
    /**
     * Gets the "MustPrepend" value
     */
    boolean getMustPrepend();
    
    /**
     * Gets (as xml) the "MustPrepend" value
     */
    org.apache.xmlbeans.XmlBoolean xgetMustPrepend();
    
    /**
     * True if has "MustPrepend" value
     */
    boolean isSetMustPrepend();
    
    /**
     * Sets the "MustPrepend" value
     */
    void setMustPrepend( boolean mustPrepend );
    
    /**
     * Sets (as xml) the "MustPrepend" value
     */
    void xsetMustPrepend( org.apache.xmlbeans.XmlBoolean mustPrepend );
    
    /**
     * Unsets the "MustPrepend" value
     */
    void unsetMustPrepend();
    
    /**
     * Gets the "MustManifestEncryption" value
     */
    boolean getMustManifestEncryption();
    
    /**
     * Gets (as xml) the "MustManifestEncryption" value
     */
    org.apache.xmlbeans.XmlBoolean xgetMustManifestEncryption();
    
    /**
     * True if has "MustManifestEncryption" value
     */
    boolean isSetMustManifestEncryption();
    
    /**
     * Sets the "MustManifestEncryption" value
     */
    void setMustManifestEncryption( boolean mustManifestEncryption );
    
    /**
     * Sets (as xml) the "MustManifestEncryption" value
     */
    void xsetMustManifestEncryption( org.apache.xmlbeans.XmlBoolean mustManifestEncryption );
    
    /**
     * Unsets the "MustManifestEncryption" value
     */
    void unsetMustManifestEncryption();
    
    /**
     * Loads the compiled type system by its resource name through this interface's own class
     * loader and resolves this type by handle; if that lookup throws, interface initialization
     * fails and no Factory method can run.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(SecurityHeaderPolType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("securityheaderpoltype5f2ctype");
}
