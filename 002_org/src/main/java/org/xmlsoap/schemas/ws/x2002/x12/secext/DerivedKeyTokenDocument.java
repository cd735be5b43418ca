/*
 * Defines a typed XML document whose root is a single DerivedKeyToken element holding a Key, with
 * methods to read it, replace it or append a new empty one. The static type field ties the
 * interface to its schema type, and every Factory method passes that field to the XMLBeans context
 * type loader. The loader creates or parses the object, and the result is cast back to this
 * interface. Each overload without options is the same as its options twin called with null, which
 * means default loader behaviour. Callers use only the interface and the Factory, never a concrete
 * class.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * An XML document.
 * This is a document type whose contents are defined by the schema.
 */
public interface DerivedKeyTokenDocument extends XmlObject
{
    /**
     * Resolved once, when the interface is first initialized, by asking the type system reachable
     * from this interface's own class loader for the named handle. Every Factory method reads this
     * field, so a lookup failure here surfaces on the first use of any of them.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(DerivedKeyTokenDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("derivedkeytoken637fdoctype");
    
    /**
     * Gets the "DerivedKeyToken" element
     */
    Key getDerivedKeyToken();
    
    /**
     * Sets the "DerivedKeyToken" element
     */
    void setDerivedKeyToken(Key derivedKeyToken);
    
    /**
     * Appends and returns a new empty "DerivedKeyToken" element
     */
    Key addNewDerivedKeyToken();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Builds an empty document of this schema type via the type loader bound to the current
         * thread's context class loader. That loader is not the one used for type above, so the
         * cast succeeds only when it yields an object implementing this interface.
         */
        public static DerivedKeyTokenDocument newInstance() {
          return (DerivedKeyTokenDocument) XmlBeans.getContextTypeLoader().newInstance( DerivedKeyTokenDocument.type, null );
        }
        
        /**
         * Same as the no-argument form, but passes the caller's options through to the loader;
         * null gives the same result as newInstance().
         */
        public static DerivedKeyTokenDocument newInstance(XmlOptions options) {
          return (DerivedKeyTokenDocument) XmlBeans.getContextTypeLoader().newInstance( DerivedKeyTokenDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static DerivedKeyTokenDocument parse(java.lang.String xmlAsString) throws XmlException {
          // Parses the whole string as a document of this type and casts the result; malformed
          // text is reported as XmlException rather than returning null.
          return (DerivedKeyTokenDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, DerivedKeyTokenDocument.type, null );
        }
        
        public static DerivedKeyTokenDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (DerivedKeyTokenDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, DerivedKeyTokenDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static DerivedKeyTokenDocument parse(java.io.File file) throws XmlException, java.io.IOException {
          // Reads and parses the file's content; a read failure surfaces as IOException, a parse
          // failure as XmlException.
          return (DerivedKeyTokenDocument) XmlBeans.getContextTypeLoader().parse( file, DerivedKeyTokenDocument.type, null );
        }
        
        public static DerivedKeyTokenDocument parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (DerivedKeyTokenDocument) XmlBeans.getContextTypeLoader().parse( file, DerivedKeyTokenDocument.type, options );
        }
        
        /**
         * Fetches the content from the URL before parsing, so network or access errors arrive as
         * IOException.
         */
        public static DerivedKeyTokenDocument parse(java.net.URL u) throws XmlException, java.io.IOException {
          return (DerivedKeyTokenDocument) XmlBeans.getContextTypeLoader().parse( u, DerivedKeyTokenDocument.type, null );
        }
        
        public static DerivedKeyTokenDocument parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (DerivedKeyTokenDocument) XmlBeans.getContextTypeLoader().parse( u, DerivedKeyTokenDocument.type, options );
        }
        
        /**
         * Parses from the caller's stream; the method does not close it here, so the caller keeps
         * ownership of the stream.
         */
        public static DerivedKeyTokenDocument parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          return (DerivedKeyTokenDocument) XmlBeans.getContextTypeLoader().parse( is, DerivedKeyTokenDocument.type, null );
        }
        
        public static DerivedKeyTokenDocument parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (DerivedKeyTokenDocument) XmlBeans.getContextTypeLoader().parse( is, DerivedKeyTokenDocument.type, options );
        }
        
        /**
         * Character-based counterpart of the stream overload, for input already decoded to text;
         * the caller keeps ownership of the reader.
         */
        public static DerivedKeyTokenDocument parse(java.io.Reader r) throws XmlException, java.io.IOException {
          return (DerivedKeyTokenDocument) XmlBeans.getContextTypeLoader().parse( r, DerivedKeyTokenDocument.type, null );
        }
        
        public static DerivedKeyTokenDocument parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (DerivedKeyTokenDocument) XmlBeans.getContextTypeLoader().parse( r, DerivedKeyTokenDocument.type, options );
        }
        
        /**
         * Builds the document from the reader's events starting at its current position; only
         * XmlException is declared, since no file or stream is opened here.
         */
        public static DerivedKeyTokenDocument parse(XMLStreamReader sr) throws XmlException {
          return (DerivedKeyTokenDocument) XmlBeans.getContextTypeLoader().parse( sr, DerivedKeyTokenDocument.type, null );
        }
        
        public static DerivedKeyTokenDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (DerivedKeyTokenDocument) XmlBeans.getContextTypeLoader().parse( sr, DerivedKeyTokenDocument.type, options );
        }
        
        /**
         * Builds the document from an existing DOM node instead of text, so no character decoding
         * takes place.
         */
        public static DerivedKeyTokenDocument parse(Node node) throws XmlException {
          return (DerivedKeyTokenDocument) XmlBeans.getContextTypeLoader().parse( node, DerivedKeyTokenDocument.type, null );
        }
        
        public static DerivedKeyTokenDocument parse(Node node, XmlOptions options) throws XmlException {
          return (DerivedKeyTokenDocument) XmlBeans.getContextTypeLoader().parse( node, DerivedKeyTokenDocument.type, options );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static DerivedKeyTokenDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Kept for the older XMLInputStream API; works like the other parse overloads but can
          // also throw that API's XMLStreamException.
          return (DerivedKeyTokenDocument) XmlBeans.getContextTypeLoader().parse( xis, DerivedKeyTokenDocument.type, null );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static DerivedKeyTokenDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (DerivedKeyTokenDocument) XmlBeans.getContextTypeLoader().parse( xis, DerivedKeyTokenDocument.type, options );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Does not build a document; it wraps the stream so that its events are checked against
          // this schema type as they are read.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, DerivedKeyTokenDocument.type, null );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          // Same validating wrapper, with options passed to the loader; null behaves like the
          // one-argument form.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, DerivedKeyTokenDocument.type, options );
        }
        
        /**
         * Private so that Factory serves only as a holder of static methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
