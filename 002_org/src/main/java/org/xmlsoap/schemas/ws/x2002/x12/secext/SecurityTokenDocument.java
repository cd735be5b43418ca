/*
 * Binds an XML document whose root element is SecurityToken, so parsing through this type checks
 * the document's root as well as its content. The nested Factory turns strings, files, URLs,
 * streams, readers, StAX readers and DOM nodes into instances, and every path hands the work to
 * the thread's context type loader with the static document type. The root element is read with
 * getSecurityToken, replaced with setSecurityToken, or created empty with addNewSecurityToken. A
 * document from newInstance starts with no root, so one of the last two calls has to come before
 * the root's content is read or filled in.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext;

import java.io.File;

import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XML document whose root element is a SecurityToken.
 */
public interface SecurityTokenDocument extends XmlObject
{
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates a document with no SecurityToken root yet; follow with addNewSecurityToken or
         * setSecurityToken before working with the root.
         */
        public static SecurityTokenDocument newInstance()
        {
          // The cast depends on the context loader producing an object that implements this
          // interface, which requires that loader to see the classes for this compiled schema.
          return (SecurityTokenDocument) XmlBeans.getContextTypeLoader().newInstance( SecurityTokenDocument.type, null );
        }
        
        public static SecurityTokenDocument newInstance( XmlOptions options )
        {
          return (SecurityTokenDocument) XmlBeans.getContextTypeLoader().newInstance( SecurityTokenDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static SecurityTokenDocument parse( java.lang.String xmlAsString ) throws org.apache.xmlbeans.XmlException
        {
          // Parses the string as a full document with the expected document type, so syntax errors
          // and unexpected content are reported as XmlException.
          return (SecurityTokenDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, SecurityTokenDocument.type, null );
        }
        
        public static SecurityTokenDocument parse( java.lang.String xmlAsString, XmlOptions options ) throws org.apache.xmlbeans.XmlException
        {
          return (SecurityTokenDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, SecurityTokenDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static SecurityTokenDocument parse( File file ) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          // Loads XML from disk; failing to read the file raises IOException, separate from
          // XmlException for content problems.
          return (SecurityTokenDocument) XmlBeans.getContextTypeLoader().parse( file, SecurityTokenDocument.type, null );
        }
        
        public static SecurityTokenDocument parse( File file, XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (SecurityTokenDocument) XmlBeans.getContextTypeLoader().parse( file, SecurityTokenDocument.type, options );
        }
        
        public static SecurityTokenDocument parse( java.net.URL u ) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          // Fetches the URL content and parses it as the same document type, so access failures
          // and XML problems come out as different exceptions.
          return (SecurityTokenDocument) XmlBeans.getContextTypeLoader().parse( u, SecurityTokenDocument.type, null );
        }
        
        public static SecurityTokenDocument parse( java.net.URL u, XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (SecurityTokenDocument) XmlBeans.getContextTypeLoader().parse( u, SecurityTokenDocument.type, options );
        }
        
        public static SecurityTokenDocument parse( java.io.InputStream is ) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          // Reads bytes, leaving character decoding to the parser based on the document's declared
          // encoding.
          return (SecurityTokenDocument) XmlBeans.getContextTypeLoader().parse( is, SecurityTokenDocument.type, null );
        }
        
        public static SecurityTokenDocument parse( java.io.InputStream is, XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (SecurityTokenDocument) XmlBeans.getContextTypeLoader().parse( is, SecurityTokenDocument.type, options );
        }
        
        public static SecurityTokenDocument parse( java.io.Reader r ) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          // Reads already-decoded characters, so no encoding detection applies.
          return (SecurityTokenDocument) XmlBeans.getContextTypeLoader().parse( r, SecurityTokenDocument.type, null );
        }
        
        public static SecurityTokenDocument parse( java.io.Reader r, XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException
        {
          return (SecurityTokenDocument) XmlBeans.getContextTypeLoader().parse( r, SecurityTokenDocument.type, options );
        }
        
        public static SecurityTokenDocument parse( javax.xml.stream.XMLStreamReader sr ) throws org.apache.xmlbeans.XmlException
        {
          // Draws events from the caller's StAX reader, which is left advanced past what was
          // consumed.
          return (SecurityTokenDocument) XmlBeans.getContextTypeLoader().parse( sr, SecurityTokenDocument.type, null );
        }
        
        public static SecurityTokenDocument parse( javax.xml.stream.XMLStreamReader sr, XmlOptions options ) throws org.apache.xmlbeans.XmlException
        {
          return (SecurityTokenDocument) XmlBeans.getContextTypeLoader().parse( sr, SecurityTokenDocument.type, options );
        }
        
        public static SecurityTokenDocument parse( org.w3c.dom.Node node ) throws org.apache.xmlbeans.XmlException
        {
          // Wraps an existing DOM node as this document type, avoiding a round trip through text.
          return (SecurityTokenDocument) XmlBeans.getContextTypeLoader().parse( node, SecurityTokenDocument.type, null );
        }
        
        public static SecurityTokenDocument parse( org.w3c.dom.Node node, XmlOptions options ) throws org.apache.xmlbeans.XmlException
        {
          return (SecurityTokenDocument) XmlBeans.getContextTypeLoader().parse( node, SecurityTokenDocument.type, options );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static SecurityTokenDocument parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          // Uses the deprecated XmlBeans stream type; the XMLStreamReader overloads take the
          // standard StAX reader instead.
          return (SecurityTokenDocument) XmlBeans.getContextTypeLoader().parse( xis, SecurityTokenDocument.type, null );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static SecurityTokenDocument parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return (SecurityTokenDocument) XmlBeans.getContextTypeLoader().parse( xis, SecurityTokenDocument.type, options );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          // Hands back a stream that validates the document against type as events are read, not a
          // parsed document.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, SecurityTokenDocument.type, null );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
        {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, SecurityTokenDocument.type, options );
        }
        
        /**
         * Keeps Factory uninstantiable, as all of its members are static.
         */
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * Gets the "SecurityToken" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType getSecurityToken();
    
    /**
     * Sets the "SecurityToken" element
     */
    void setSecurityToken( org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType securityToken );
    
    /**
     * Appends and returns a new empty "SecurityToken" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenType addNewSecurityToken();
    
    /**
     * Resolves this document type from the compiled type system through this interface's class
     * loader while the interface initializes, and every Factory method above passes this value to
     * the loader.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        XmlBeans.typeSystemForClassLoader(SecurityTokenDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("securitytoken827ddoctype");
}
