/*
 * Gives typed access to a RequestedSecurityToken document from the 2002/12 secext namespace, whose
 * single root element holds RequestedSecurityTokenType content. Its type field resolves from the
 * same type system as RequestedProofTokenDocument, only with a different handle, so the two
 * documents share one content type and differ only in the root element. All Factory methods route
 * through the context type loader with this interface's type field, so every creation and parse is
 * tied to this document type. After obtaining an instance, callers use the get, set and addNew
 * accessors to work with the single child element.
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
 * An XML RequestedSecurityToken(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a complex type.
 */
public interface RequestedSecurityTokenDocument extends XmlObject
{
    /**
     * Initialized once with the interface and shared by all users. The class loader that loaded
     * this interface must be able to locate the named type system. Within it, the handle selects
     * the RequestedSecurityToken document type, not the proof-token one, so swapping handles
     * between the two document interfaces would silently bind the wrong root element.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        XmlBeans.typeSystemForClassLoader(RequestedSecurityTokenDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("requestedsecuritytoken4df9doctype");
    
    /**
     * Gets the "RequestedSecurityToken" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType getRequestedSecurityToken();
    
    /**
     * Sets the "RequestedSecurityToken" element
     */
    void setRequestedSecurityToken(org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType requestedSecurityToken);
    
    /**
     * Appends and returns a new empty "RequestedSecurityToken" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenType addNewRequestedSecurityToken();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Produces an empty document of this type using default settings. Its
         * RequestedSecurityToken child is absent until setRequestedSecurityToken or
         * addNewRequestedSecurityToken is called.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument newInstance() {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument.type, null );
        }
        
        /**
         * Same as the no-argument creator except that the caller's XmlOptions reach the loader. A
         * null argument reproduces the default behaviour.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument newInstance( XmlOptions options ) {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument parse( String xmlAsString ) throws XmlException {
          // Treats the argument as XML markup, never as a location. Syntax errors come back as
          // XmlException, and loader defaults apply since options are null.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument.type, null );
        }
        
        /**
         * String variant with caller options, for example an error listener or load settings set
         * through XmlOptions.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument parse( String xmlAsString, XmlOptions options ) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument parse( File file ) throws XmlException, IOException {
          // Opens and reads the file before parsing. I/O trouble is reported as IOException, and
          // malformed content as XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument.type, null );
        }
        
        /**
         * File variant with caller options. A null options value matches the one-argument
         * overload.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument parse( File file, XmlOptions options ) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument.type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument parse( URL u ) throws XmlException, IOException {
          // Retrieves the resource behind the URL and parses it. Failure to reach or read it
          // raises IOException.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument.type, null );
        }
        
        /**
         * URL variant with caller options passed through unchanged.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument parse( URL u, XmlOptions options ) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument.type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument parse( InputStream is ) throws XmlException, IOException {
          // Parses bytes from the stream, leaving encoding detection to the XML content itself.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument.type, null );
        }
        
        /**
         * InputStream variant with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument parse( InputStream is, XmlOptions options ) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument.type, options );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument parse( Reader r ) throws XmlException, IOException {
          // Parses already-decoded characters, so the Reader's own charset decides how the text
          // was decoded, whatever the XML declaration says.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument.type, null );
        }
        
        /**
         * Reader variant with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument parse( Reader r, XmlOptions options ) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument.type, options );
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument parse( XMLStreamReader sr ) throws XmlException { 
          // Consumes StAX events from the given reader, which advances as the document is built.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument.type, null ); 
        }
        
        /**
         * XMLStreamReader variant with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument parse( XMLStreamReader sr, XmlOptions options ) throws XmlException { 
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument.type, options ); 
        }
        
        /** @param node the Node from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument parse( Node node ) throws XmlException {
          // Builds the document from a DOM node rather than from serialized markup.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument.type, null );
        }
        
        /**
         * DOM variant with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument parse( Node node, XmlOptions options ) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument.type, options );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument parse( XMLInputStream xis ) throws XmlException, XMLStreamException { 
          // Deprecated along with the XMLInputStream type it reads. New callers can use the
          // XMLStreamReader overloads for streamed input.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument.type, null ); 
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument parse( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException { 
          // Deprecated XMLInputStream variant with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument.type, options ); 
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Wraps the given stream so that events read through it are validated against this
          // document type. It yields a stream, not a parsed document, and uses default options.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument.type, null );
        }

        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Validating-stream variant with caller options.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.RequestedSecurityTokenDocument.type, options );
        }
        
        /**
         * The final class plus this private constructor mean Factory can be neither subclassed nor
         * instantiated elsewhere, so its static methods are the only way in.
         */
        private Factory() { } // No instance of this class allowed
    }
}
