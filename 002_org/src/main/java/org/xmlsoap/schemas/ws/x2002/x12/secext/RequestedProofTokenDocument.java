/*
 * Gives typed access to a RequestedSecurityToken document in the 2002/12 secext namespace, whose
 * root element carries RequestedSecurityTokenType content. The static type field resolves this
 * document's schema type once from a compiled XmlBeans type system. Every Factory method hands
 * that same field to the context type loader, so creating, parsing and stream validation all
 * target one type. Callers get instances from Factory, then read, replace or create the root's
 * content with the get, set and addNew accessors. Those accessors use the same
 * RequestedSecurityTokenType content type as RequestedProofTokenDocument, and both documents
 * resolve from the same type system.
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
 * An XML RequestedProofToken(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a complex type.
 */
public interface RequestedProofTokenDocument extends XmlObject
{
    /**
     * Read once when the interface is initialized and then shared by every instance and every
     * Factory call. The lookup uses this interface's own class loader, which must be able to find
     * the type system named here. The handle string then picks this document type out of that
     * system. A failed lookup therefore shows up the first time anything reads this field,
     * typically through a Factory call.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        XmlBeans.typeSystemForClassLoader(RequestedProofTokenDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("requestedprooftokena173doctype");
    
    /**
     * Gets the "RequestedProofToken" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType getRequestedProofToken();
    
    /**
     * Sets the "RequestedProofToken" element
     */
    void setRequestedProofToken(org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType requestedProofToken);
    
    /**
     * Appends and returns a new empty "RequestedProofToken" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType addNewRequestedProofToken();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty document of this type with default settings, passing null options to
         * the loader. It has no RequestedProofToken element until setRequestedProofToken or
         * addNewRequestedProofToken fills it in.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument newInstance() {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument.type, null );
        }
        
        /**
         * Works like the no-argument form but forwards the caller's XmlOptions instead of null, so
         * a null argument behaves exactly like the other overload.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument newInstance( XmlOptions options ) {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument parse( String xmlAsString ) throws XmlException {
          // The string is the XML text itself, not a file name or path. Malformed markup raises
          // XmlException, and default load settings apply because options are null.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument.type, null );
        }
        
        /**
         * Through the options the caller can tune loading, for example by registering an error
         * listener with XmlOptions to collect detailed parse errors.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument parse( String xmlAsString, XmlOptions options ) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument parse( File file ) throws XmlException, IOException {
          // Reads the file's bytes and parses them. An unreadable or missing file surfaces as
          // IOException, and bad XML surfaces as XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument.type, null );
        }
        
        /**
         * File variant that forwards the caller's options. Passing null gives the same result as
         * the one-argument form.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument parse( File file, XmlOptions options ) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument.type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument parse( URL u ) throws XmlException, IOException {
          // Fetches the content from the URL before parsing, so connection or protocol failures
          // arrive as IOException rather than XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument parse( URL u, XmlOptions options ) throws XmlException, IOException {
          // URL variant that forwards the caller's options to the loader.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument.type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument parse( InputStream is ) throws XmlException, IOException {
          // The loader consumes raw bytes from the stream, so the character encoding is worked out
          // from the XML itself (byte order mark or declaration).
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument.type, null );
        }
        
        /**
         * InputStream variant that forwards the caller's options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument parse( InputStream is, XmlOptions options ) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument.type, options );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument parse( Reader r ) throws XmlException, IOException {
          // A Reader already delivers characters, so an encoding named in the XML declaration does
          // not change how the text is decoded.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument.type, null );
        }
        
        /**
         * Reader variant that forwards the caller's options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument parse( Reader r, XmlOptions options ) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument.type, options );
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument parse( XMLStreamReader sr ) throws XmlException { 
          // Builds the document from StAX events pulled from the supplied reader, so the reader's
          // position moves forward as it is consumed.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument.type, null ); 
        }
        
        /**
         * XMLStreamReader variant that forwards the caller's options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument parse( XMLStreamReader sr, XmlOptions options ) throws XmlException { 
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument.type, options ); 
        }
        
        /** @param node the Node from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument parse( Node node ) throws XmlException {
          // Loads the document from an existing DOM node instead of from serialized text.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument.type, null );
        }
        
        /**
         * DOM variant that forwards the caller's options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument parse( Node node, XmlOptions options ) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument.type, options );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument parse( XMLInputStream xis ) throws XmlException, XMLStreamException { 
          // Deprecated together with the XMLInputStream type it accepts. The XMLStreamReader
          // overloads take streamed input through StAX instead.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument.type, null ); 
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument parse( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException { 
          // Deprecated XMLInputStream variant that forwards the caller's options.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument.type, options ); 
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a wrapping stream, not a document. Events read through it are checked against
          // this document type, using default options since null is passed.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument.type, null );
        }

        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Validating-stream variant that forwards the caller's options.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedProofTokenDocument.type, options );
        }
        
        /**
         * With the final modifier on the class, this private constructor keeps Factory a holder of
         * static methods only. It cannot be subclassed or constructed from outside.
         */
        private Factory() { } // No instance of this class allowed
    }
}
