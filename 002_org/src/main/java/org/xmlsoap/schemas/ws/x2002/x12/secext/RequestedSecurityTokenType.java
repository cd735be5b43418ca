/*
 * Binds the RequestedSecurityTokenType complex type from the 2002/12 secext namespace to a Java
 * interface. That type is the content that both RequestedProofTokenDocument and
 * RequestedSecurityTokenDocument expose through their accessors. Unlike those document interfaces,
 * this one declares no element accessors of its own. Its content is therefore reached through the
 * general XmlObject API, such as cursors or path selection. The Factory creates or parses
 * standalone values of this type by passing the type field to the context type loader, which lets
 * a token value be built separately and later handed to a document's setter.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * An XML RequestedSecurityTokenType(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a complex type.
 */
public interface RequestedSecurityTokenType extends XmlObject
{
    /**
     * Computed once at interface initialization from the same type system the two document
     * interfaces use. The handle here selects the complex type itself, not a document type, which
     * is why the Factory methods below create and parse values of the type rather than whole
     * documents.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        XmlBeans.typeSystemForClassLoader(RequestedSecurityTokenType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("requestedsecuritytokentype96eftype");
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty value of this type with default settings. It can be filled through the
         * XmlObject API and then passed to setRequestedProofToken or setRequestedSecurityToken on
         * a document.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType newInstance() {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType.type, null );
        }
        
        /**
         * Same as the no-argument creator but with caller-supplied XmlOptions. Null gives the
         * defaults.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType newInstance( XmlOptions options ) {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType parse( String xmlAsString ) throws XmlException {
          // Parses the given markup as a value of this complex type. The string is XML text, not a
          // path, and malformed input raises XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType.type, null );
        }
        
        /**
         * String variant that forwards caller options, such as an error listener for detailed
         * diagnostics.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType parse( String xmlAsString, XmlOptions options ) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType parse( File file ) throws XmlException, IOException {
          // Reads and parses the file's contents. File access problems raise IOException, and bad
          // XML raises XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType.type, null );
        }
        
        /**
         * File variant with caller options. Null behaves like the one-argument overload.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType parse( File file, XmlOptions options ) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType.type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType parse( URL u ) throws XmlException, IOException {
          // Fetches the URL's content first, so unreachable resources raise IOException before any
          // parsing happens.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType.type, null );
        }
        
        /**
         * URL variant with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType parse( URL u, XmlOptions options ) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType.type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType parse( InputStream is ) throws XmlException, IOException {
          // Reads bytes from the stream, and the XML content determines its own encoding.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType.type, null );
        }
        
        /**
         * InputStream variant with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType parse( InputStream is, XmlOptions options ) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType.type, options );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType parse( Reader r ) throws XmlException, IOException {
          // Reads characters that the Reader has already decoded, so a declared XML encoding has
          // no effect on decoding.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType.type, null );
        }
        
        /**
         * Reader variant with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType parse( Reader r, XmlOptions options ) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType.type, options );
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType parse( XMLStreamReader sr ) throws XmlException { 
          // Pulls StAX events from the supplied reader to build the value, advancing the reader as
          // it goes.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType.type, null ); 
        }
        
        /**
         * XMLStreamReader variant with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType parse( XMLStreamReader sr, XmlOptions options ) throws XmlException { 
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType.type, options ); 
        }
        
        /** @param node the Node from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType parse( Node node ) throws XmlException {
          // Loads the value from a DOM node instead of serialized text.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType.type, null );
        }
        
        /**
         * DOM variant with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType parse( Node node, XmlOptions options ) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType.type, options );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType parse( XMLInputStream xis ) throws XmlException, XMLStreamException { 
          // Deprecated along with the XMLInputStream input type. The XMLStreamReader overloads
          // serve streamed input now.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType.type, null ); 
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType parse( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException { 
          // Deprecated XMLInputStream variant with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType.type, options ); 
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a stream wrapper that checks passing events against this complex type, rather
          // than returning a parsed value. Options default because null is passed.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType.type, null );
        }

        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Validating-stream variant with caller options.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType.type, options );
        }
        
        /**
         * Combined with the final class, this private constructor keeps Factory purely static: it
         * cannot be instantiated or extended outside this interface.
         */
        private Factory() { } // No instance of this class allowed
    }
}
