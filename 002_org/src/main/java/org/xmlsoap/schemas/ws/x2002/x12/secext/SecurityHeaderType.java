/*
 * Binds the schema type SecurityHeaderType to Java, offering only creation and parsing entry
 * points and no accessors of its own. Content is reached through the generic XmlObject methods
 * inherited by the interface. Each Factory overload forwards its input source and optional
 * XmlOptions to the thread's context type loader, tagged with the static type descriptor. That
 * descriptor is resolved from the same compiled type system name used by the sibling binding
 * types, so all of them load or fail together.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext;

import java.io.File;

import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * No properties are declared here, so callers use inherited XmlObject operations such as cursors
 * or selectPath to read or change the content.
 */
public interface SecurityHeaderType extends XmlObject
{
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Gives an empty instance using default options.
         */
        public static SecurityHeaderType newInstance()
        {
          // The returned object comes from the context class loader's type system, so the cast
          // succeeds only when that loader can see the classes generated for this schema.
          return (SecurityHeaderType) XmlBeans.getContextTypeLoader().newInstance( SecurityHeaderType.type, null );
        }
        
        /**
         * Same as the no-argument form but forwards options; a null value means defaults.
         */
        public static SecurityHeaderType newInstance( XmlOptions options )
        {
          return (SecurityHeaderType) XmlBeans.getContextTypeLoader().newInstance( SecurityHeaderType.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static SecurityHeaderType parse( java.lang.String xmlAsString ) throws org.apache.xmlbeans.XmlException
        {
          // Treats the string as complete XML and reports syntax or type mismatch problems as
          // XmlException.
          return (SecurityHeaderType) XmlBeans.getContextTypeLoader().parse( xmlAsString, SecurityHeaderType.type, null );
        }
        
        public static SecurityHeaderType parse( java.lang.String xmlAsString, XmlOptions options ) throws org.apache.xmlbeans.XmlException
        {
          return (SecurityHeaderType) XmlBeans.getContextTypeLoader().parse( xmlAsString, SecurityHeaderType.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static SecurityHeaderType parse( File file ) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          // Reads the named file; I/O problems such as a missing file raise IOException before XML
          // parsing begins.
          return (SecurityHeaderType) XmlBeans.getContextTypeLoader().parse( file, SecurityHeaderType.type, null );
        }
        
        public static SecurityHeaderType parse( File file, XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (SecurityHeaderType) XmlBeans.getContextTypeLoader().parse( file, SecurityHeaderType.type, options );
        }
        
        /**
         * Opens and reads the URL target, so both network errors and XML errors can end this call.
         */
        public static SecurityHeaderType parse( java.net.URL u ) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (SecurityHeaderType) XmlBeans.getContextTypeLoader().parse( u, SecurityHeaderType.type, null );
        }
        
        public static SecurityHeaderType parse( java.net.URL u, XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (SecurityHeaderType) XmlBeans.getContextTypeLoader().parse( u, SecurityHeaderType.type, options );
        }
        
        public static SecurityHeaderType parse( java.io.InputStream is ) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          // Byte input lets the XML parser pick the encoding from the document's own declaration
          // or byte order mark.
          return (SecurityHeaderType) XmlBeans.getContextTypeLoader().parse( is, SecurityHeaderType.type, null );
        }
        
        public static SecurityHeaderType parse( java.io.InputStream is, XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (SecurityHeaderType) XmlBeans.getContextTypeLoader().parse( is, SecurityHeaderType.type, options );
        }
        
        public static SecurityHeaderType parse( java.io.Reader r ) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          // Character input is taken as already decoded text.
          return (SecurityHeaderType) XmlBeans.getContextTypeLoader().parse( r, SecurityHeaderType.type, null );
        }
        
        public static SecurityHeaderType parse( java.io.Reader r, XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (SecurityHeaderType) XmlBeans.getContextTypeLoader().parse( r, SecurityHeaderType.type, options );
        }
        
        public static SecurityHeaderType parse( javax.xml.stream.XMLStreamReader sr ) throws org.apache.xmlbeans.XmlException
        {
          // Consumes events from the given StAX reader, so the reader's position after the call
          // reflects what was read.
          return (SecurityHeaderType) XmlBeans.getContextTypeLoader().parse( sr, SecurityHeaderType.type, null );
        }
        
        public static SecurityHeaderType parse( javax.xml.stream.XMLStreamReader sr, XmlOptions options ) throws org.apache.xmlbeans.XmlException
        {
          return (SecurityHeaderType) XmlBeans.getContextTypeLoader().parse( sr, SecurityHeaderType.type, options );
        }
        
        public static SecurityHeaderType parse( org.w3c.dom.Node node ) throws org.apache.xmlbeans.XmlException
        {
          // Converts an in-memory DOM node into a typed instance without re-serializing it first.
          return (SecurityHeaderType) XmlBeans.getContextTypeLoader().parse( node, SecurityHeaderType.type, null );
        }
        
        public static SecurityHeaderType parse( org.w3c.dom.Node node, XmlOptions options ) throws org.apache.xmlbeans.XmlException
        {
          return (SecurityHeaderType) XmlBeans.getContextTypeLoader().parse( node, SecurityHeaderType.type, options );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static SecurityHeaderType parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          // Accepts the deprecated XmlBeans-specific stream, declaring its own XMLStreamException
          // alongside XmlException.
          return (SecurityHeaderType) XmlBeans.getContextTypeLoader().parse( xis, SecurityHeaderType.type, null );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static SecurityHeaderType parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return (SecurityHeaderType) XmlBeans.getContextTypeLoader().parse( xis, SecurityHeaderType.type, options );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          // Produces a stream that validates against type while it is being read, instead of
          // returning a parsed object.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, SecurityHeaderType.type, null );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, SecurityHeaderType.type, options );
        }
        
        /**
         * Blocks construction, since every member of Factory is static.
         */
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * Resolved once when the interface is initialized, using this interface's class loader and a
     * fixed handle name; every Factory call above passes this descriptor.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(SecurityHeaderType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("securityheadertype8e0dtype");
}
