/*
 * Gives a schema type a Java face that adds no accessors of its own, so an instance offers only
 * what XmlObject already provides. The static type field binds the interface to one schema type
 * resolved from a bundled type system. Every method of the nested Factory hands that field to the
 * context type loader to create or parse an instance, then casts the result to KeysType. Input
 * forms come in pairs: one passes null in place of options and the other forwards the caller's
 * XmlOptions, and the XMLInputStream forms sit beside the StAX, DOM, text, file, URL and stream
 * ones.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * Carries no element or attribute methods, so content is reached through XmlObject calls such as
 * newCursor or selectPath rather than through typed getters.
 */
public interface KeysType extends XmlObject
{
    /**
     * Resolved once, when the interface is first initialized: the named type system is loaded
     * through this interface's own class loader and the handle is looked up in it. If that fails,
     * initialization fails, and every Factory method fails with it, since each one reads this
     * field. Both strings must match the bundled type system exactly.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(KeysType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("keystypef1a6type");
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty instance of type through the loader tied to the current thread's
         * context class loader; the cast holds only if that loader builds an object implementing
         * this interface.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType newInstance() {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType.type, null );
        }
        
        /**
         * Same as the no-argument form, except that the caller's options reach the loader instead
         * of null.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType newInstance( XmlOptions options ) {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType.type, options );
        }
        
        /**
         * Parses the whole string as XML typed as KeysType; malformed text, or content the loader
         * cannot accept for this type, is reported as XmlException.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType parse( String xmlAsString ) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType parse( String xmlAsString, XmlOptions options ) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType.type, options );
        }
        
        /**
         * Reads the file itself, so access problems arrive as IOException while parse problems
         * arrive as XmlException.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType parse( File file ) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType parse( File file, XmlOptions options ) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType.type, options );
        }
        
        /**
         * Fetching the URL may involve network access; transport failures and parse failures are
         * split between IOException and XmlException.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType parse( URL u ) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType parse( URL u, XmlOptions options ) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType.type, options );
        }
        
        /**
         * This method never closes the stream, so the caller keeps responsibility for it after the
         * call returns.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType parse( InputStream is ) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType parse( InputStream is, XmlOptions options ) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType.type, options );
        }
        
        /**
         * Character-based counterpart of the stream form: the Reader has already turned bytes into
         * characters before the loader sees them.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType parse( Reader r ) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType parse( Reader r, XmlOptions options ) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType.type, options );
        }
        
        /**
         * Declares only XmlException because the caller's StAX reader, not this method, does any
         * underlying I/O.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType parse( javax.xml.stream.XMLStreamReader sr ) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType parse( javax.xml.stream.XMLStreamReader sr, XmlOptions options ) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType.type, options );
        }
        
        /**
         * Builds the typed object from an existing DOM node instead of from text.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType parse( Node node ) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType parse( Node node, XmlOptions options ) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType.type, options );
        }
        
        /**
         * @deprecated {@link XMLInputStream} is deprecated.
         * Please refer to the corresponding StAX XMLStreamReader API.
         */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType parse( XMLInputStream xis ) throws XmlException, XMLStreamException {
          // Streaming input through XMLInputStream, typed and cast the same way as the StAX form
          // above.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType.type, null );
        }
        
        /**
         * @deprecated {@link XMLInputStream} is deprecated.
         * Please refer to the corresponding StAX XMLStreamReader API.
         */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType parse( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType.type, options );
        }
        
        /**
         * @deprecated {@link XMLInputStream} is deprecated.
         * Please refer to the corresponding StAX XMLStreamReader API.
         */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis ) throws XmlException, XMLStreamException {
          // Yields a stream rather than an object: the returned wrapper is meant to check the
          // events of xis against this type as they are read.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType.type, null );
        }
        
        /**
         * @deprecated {@link XMLInputStream} is deprecated.
         * Please refer to the corresponding StAX XMLStreamReader API.
         */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          // Same wrapper, with the caller's options forwarded instead of null.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.KeysType.type, options );
        }
        
        /**
         * Being private, it leaves the static methods as the only way in; nothing in the class
         * needs per-object state.
         */
        private Factory() { } // No instance of this class allowed
    }
}
