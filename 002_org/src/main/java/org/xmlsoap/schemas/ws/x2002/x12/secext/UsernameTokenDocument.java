/*
 * Represents an XML document whose single root is the UsernameToken element of the 2002/12 secext
 * namespace, with that root's content typed as UsernameTokenType. Callers create the document
 * empty and then add or set the root, or they parse it from one of several input sources. Every
 * static Factory method routes through the thread's context type loader with the static type
 * constant, so creation and parsing always target this one document type. Overloads come in pairs,
 * one passing null options and one passing the caller's XmlOptions.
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
 * An XML document type.
 * Localname: UsernameToken
 * Namespace: http://schemas.xmlsoap.org/ws/2002/12/secext
 * Java type: org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument
 */
public interface UsernameTokenDocument extends XmlObject
{
    /**
     * The type constant is looked up by handle in the shared compiled type system, through this
     * interface's class loader. It is computed once per loaded interface and reused by every
     * Factory call below.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        XmlBeans.typeSystemForClassLoader(UsernameTokenDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("usernametokenc293doctype");
    
    /**
     * Gets the "UsernameToken" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType getUsernameToken();
    
    /**
     * Sets the "UsernameToken" element
     */
    void setUsernameToken(org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType usernameToken);
    
    /**
     * Appends and returns a new empty "UsernameToken" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenType addNewUsernameToken();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Starts an empty UsernameToken document. Until addNewUsernameToken or setUsernameToken
         * runs, the document has no root element.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument newInstance() {
          // The loader builds the object for the given type, and the cast narrows it to this
          // interface; mismatched type constants would surface as a ClassCastException here.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument.type, null );
        }
        
        /**
         * Same creation path as above, with the caller's options forwarded instead of null.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument newInstance(XmlOptions options) {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument parse(java.lang.String xmlAsString) throws XmlException {
          // Parses the string and requires its root to fit the UsernameToken document type;
          // otherwise XmlException is thrown. Since the input is already in memory, no IOException
          // is declared.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          // Null options here give the same outcome as the overload without them.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument parse(File file) throws XmlException, IOException {
          // Loads from disk. IOException covers a missing or unreadable file, while XmlException
          // covers content that is not well-formed or not this document type.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument parse(File file, XmlOptions options) throws XmlException, IOException {
          // The options are forwarded for this file load only.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument.type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument parse(java.net.URL u) throws XmlException, IOException {
          // The URL content is retrieved first, so network errors appear as IOException before any
          // XML validation happens.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument.type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument parse(java.io.InputStream is) throws XmlException, IOException {
          // Reads raw bytes, so the character encoding comes from the document's declaration or
          // byte order mark.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument.type, options );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument parse(java.io.Reader r) throws XmlException, IOException {
          // Reads characters already decoded by the Reader, so the caller's choice of charset is
          // what counts here.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument.type, options );
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // Builds the document from events pulled from a StAX reader supplied by the caller.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument.type, options );
        }
        
        /** @param node the Node from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument parse(org.w3c.dom.Node node) throws XmlException {
          // Reads from an existing DOM node, which lets XML held in a DOM tree be turned into a
          // UsernameTokenDocument.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument.type, options );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Accepts the older XmlBeans XMLInputStream, marked deprecated above, and may also throw
          // its XMLStreamException.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument.type, null );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // The options form of the legacy stream parse; null options reproduce the overload
          // above.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument.type, options );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a validating view of the input stream that checks events against the
          // UsernameToken document type as they pass through.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument.type, null );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.UsernameTokenDocument.type, options );
        }
        
        /**
         * The private constructor stops instantiation, so Factory is used only through its static
         * methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
