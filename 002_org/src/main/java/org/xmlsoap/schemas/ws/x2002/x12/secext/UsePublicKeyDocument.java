/*
 * Represents an XML document whose root is the UsePublicKey element of the 2002/12 secext
 * namespace, and exposes that root as a UsePublicKeyType through get, set and add-new accessors.
 * The static type constant binds the interface to one schema type, looked up once from a compiled
 * type system. Every static Factory method passes that constant to the thread's context type
 * loader. The loader then either creates an empty document or parses one from a string, file, URL,
 * byte stream, character stream, StAX reader, DOM node or legacy XMLInputStream. Each overload
 * pair differs only in whether it forwards caller options or null.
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
 * Localname: UsePublicKey
 * Namespace: http://schemas.xmlsoap.org/ws/2002/12/secext
 * Java type: org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument
 */
public interface UsePublicKeyDocument extends XmlObject
{
    /**
     * This is resolved once, when the interface is first initialized. The type system is loaded
     * through this interface's own class loader, so the compiled schema metadata must be reachable
     * from that loader, and the handle then picks out the document type inside it. The sibling
     * secext types name the same type system, so they all resolve from it; if the lookup throws,
     * that failure surfaces as an initializer error on first use.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        XmlBeans.typeSystemForClassLoader(UsePublicKeyDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("usepublickeyc995doctype");
    
    /**
     * Gets the "UsePublicKey" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType getUsePublicKey();
    
    /**
     * Sets the "UsePublicKey" element
     */
    void setUsePublicKey(org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType usePublicKey);
    
    /**
     * Appends and returns a new empty "UsePublicKey" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType addNewUsePublicKey();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty document of this type through the context type loader, with null
         * meaning the library's default options. No UsePublicKey root exists until
         * addNewUsePublicKey or setUsePublicKey is called.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument newInstance() {
          // The cast relies on the loader returning an instance of the type it was asked for, so
          // this interface and its type constant must stay paired.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument.type, null );
        }
        
        /**
         * Works like the no-argument form but forwards the caller's options to the loader
         * unchanged.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument newInstance(XmlOptions options) {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument parse(java.lang.String xmlAsString) throws XmlException {
          // Parses the whole string and checks the result against this document type. Malformed
          // text, or a root element that does not fit the type, is reported as XmlException.
          // Nothing is read from outside memory, so no IOException is declared.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          // Forwarding null options here gives the same result as the one-argument overload.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument parse(File file) throws XmlException, IOException {
          // Reads the file from disk. A missing or unreadable file raises IOException, which is
          // why the file, URL, stream and reader overloads declare it while the string, StAX and
          // DOM overloads do not.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument parse(File file, XmlOptions options) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument.type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument parse(java.net.URL u) throws XmlException, IOException {
          // Opens and reads the resource the URL points to, so connection or resolution failures
          // appear as IOException before any XML is checked.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument.type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument parse(java.io.InputStream is) throws XmlException, IOException {
          // The input is raw bytes, so the parser works out the character encoding from the
          // document itself, as XML parsers do.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument.type, options );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument parse(java.io.Reader r) throws XmlException, IOException {
          // The Reader has already turned bytes into characters, so an encoding named in the XML
          // declaration does not change how this text is read.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument.type, options );
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // Builds the document from the events supplied by a StAX reader that the caller creates
          // and configures.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument.type, options );
        }
        
        /** @param node the Node from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument parse(org.w3c.dom.Node node) throws XmlException {
          // Loads from a DOM node built elsewhere, for example a Document or Element, and applies
          // the same type check as text input.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument.type, options );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Kept only for the legacy XmlBeans streaming API, as its @Deprecated mark shows;
          // besides XmlException it can fail with that package's XMLStreamException.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument.type, null );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument.type, options );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Builds no document: it returns a stream that passes on the input's events while
          // validating them against this type as they are read.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument.type, null );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyDocument.type, options );
        }
        
        /**
         * An empty private constructor means Factory cannot be instantiated; callers reach its
         * static methods as UsePublicKeyDocument.Factory.
         */
        private Factory() { } // No instance of this class allowed
    }
}
