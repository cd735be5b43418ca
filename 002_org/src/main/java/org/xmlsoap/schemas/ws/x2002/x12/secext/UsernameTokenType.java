/*
 * Models the UsernameTokenType schema type of the 2002/12 secext namespace: a Username child of
 * type AttributedString and an Id attribute of type xs:ID. The Id attribute may be absent, as
 * isSetId and unsetId show. The Id can be handled as a plain String or as an XmlID through the
 * x-prefixed accessors, and the XmlID form keeps the ID typing visible to schema validation. A
 * static type constant names this type, and the nested Factory creates empty instances or parses
 * them from many input sources through the context type loader, with or without caller options.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext;

import java.io.File;
import java.io.IOException;

import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;

/**
 * XML Schema type
 * Namespace: http://schemas.xmlsoap.org/ws/2002/12/secext
 * Java type: org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType
 */
public interface UsernameTokenType extends XmlObject
{
    /**
     * Resolved from the same compiled type system as the other secext types, through this
     * interface's class loader; the handle selects the UsernameToken complex type, not its
     * enclosing document.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        XmlBeans.typeSystemForClassLoader(UsernameTokenType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("usernametokentypefc69type");
    
    /**
     * Gets the "Username" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.secext.AttributedString getUsername();
    
    /**
     * Sets the "Username" element
     */
    void setUsername(org.xmlsoap.schemas.ws.x2002.x12.secext.AttributedString username);
    
    /**
     * Appends and returns a new empty "Username" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.secext.AttributedString addNewUsername();
    
    /**
     * Gets the "Id" attribute
     */
    java.lang.String getId();
    
    /**
     * Gets (as xml) the "Id" attribute
     */
    org.apache.xmlbeans.XmlID xgetId();
    
    /**
     * True if has "Id" attribute
     */
    boolean isSetId();
    
    /**
     * Sets the "Id" attribute
     */
    void setId(java.lang.String id);
    
    /**
     * Sets (as xml) the "Id" attribute
     */
    void xsetId(org.apache.xmlbeans.XmlID id);
    
    /**
     * Unsets the "Id" attribute
     */
    void unsetId();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates a bare instance with no Username child and no Id attribute, ready for
         * addNewUsername and setId.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType newInstance() {
          // Creation goes through the context type loader, so the schema must also be visible from
          // the current thread's context class loader.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType.type, null );
        }
        
        /**
         * Same as above, but the caller's options reach the loader instead of null.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType newInstance(XmlOptions options) {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType parse(java.lang.String xmlAsString) throws XmlException {
          // Parses the string and checks its content against UsernameTokenType. When validated,
          // xs:ID values must be valid NCNames that are unique within their document, so a
          // duplicate Id can fail validation even though each token parses alone.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          // Null options give the same result as the single-argument form.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType parse(File file) throws XmlException, IOException {
          // Reads the file. IOException covers file access problems, and XmlException covers
          // malformed or mismatched content.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType parse(File file, XmlOptions options) throws XmlException, IOException {
          // The options apply to this one file load.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType.type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType parse(java.net.URL u) throws XmlException, IOException {
          // Retrieves the URL's content before parsing, so network failures surface as
          // IOException.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType.type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType parse(java.io.InputStream is) throws XmlException, IOException {
          // Bytes are decoded by the parser according to the document's own encoding declaration.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType.type, options );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType parse(java.io.Reader r) throws XmlException, IOException {
          // The Reader supplies decoded characters, so its charset rather than the XML declaration
          // determines the text.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType.type, options );
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // Builds the instance from the events of a caller-supplied StAX reader; only
          // XmlException is declared.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType.type, options );
        }
        
        /** @param node the Node from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType parse(org.w3c.dom.Node node) throws XmlException {
          // Reads the content of an existing DOM node as a UsernameTokenType.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType.type, options );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Supports the older XmlBeans XMLInputStream, marked deprecated, and may also throw that
          // API's XMLStreamException.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType.type, null );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // The options form of the legacy stream parse, equal to the form above when options are
          // null.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType.type, options );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a stream that validates events against UsernameTokenType while passing them
          // through, instead of building an object.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType.type, null );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // The options given here govern that validating stream; null matches the single-argument
          // overload.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType.type, options );
        }
        
        /**
         * Factory cannot be instantiated because its only constructor is private; every method it
         * offers is static.
         */
        private Factory() { } // No instance of this class allowed
    }
}
