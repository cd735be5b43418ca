/*
 * Describes a complex type that extends AttributedString with one optional EncodingType attribute
 * whose value is a qualified name. The attribute can be read as a plain QName or as an XmlQName
 * through the x-prefixed methods, tested with isSetEncodingType and removed with
 * unsetEncodingType. The static type field holds the schema type, and the nested Factory hands it
 * to the XMLBeans context type loader to create or parse instances, casting each result to this
 * interface. Overloads without options pass null to the loader.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlQName;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * An XML EncodedString.
 *
 * This is a complex type.
 */
public interface EncodedString extends AttributedString
{
    /**
     * Looked up once at interface initialization through this interface's class loader; all
     * Factory methods depend on it being resolved.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(EncodedString.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("encodedstring4a07type");
    
    /**
     * Gets the "EncodingType" attribute
     */
    QName getEncodingType();
    
    /**
     * Gets (as xml) the "EncodingType" attribute
     */
    XmlQName xgetEncodingType();
    
    /**
     * True if has "EncodingType" attribute
     */
    boolean isSetEncodingType();
    
    /**
     * Sets the "EncodingType" attribute
     */
    void setEncodingType(QName encodingType);
    
    /**
     * Sets (as xml) the "EncodingType" attribute
     */
    void xsetEncodingType(XmlQName encodingType);
    
    /**
     * Unsets the "EncodingType" attribute
     */
    void unsetEncodingType();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Returns a fresh, empty instance of this type from the thread context type loader; the
         * EncodingType attribute starts unset until a setter is called.
         */
        public static EncodedString newInstance() {
          return (EncodedString) XmlBeans.getContextTypeLoader().newInstance( EncodedString.type, null );
        }
        
        /**
         * Options variant of newInstance; passing null is the same as calling the no-argument
         * form.
         */
        public static EncodedString newInstance(XmlOptions options) {
          return (EncodedString) XmlBeans.getContextTypeLoader().newInstance( EncodedString.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static EncodedString parse(java.lang.String xmlAsString) throws XmlException {
          // Parses XML text into this type and casts the result; text that cannot be parsed raises
          // XmlException.
          return (EncodedString) XmlBeans.getContextTypeLoader().parse( xmlAsString, EncodedString.type, null );
        }
        
        public static EncodedString parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (EncodedString) XmlBeans.getContextTypeLoader().parse( xmlAsString, EncodedString.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static EncodedString parse(java.io.File file) throws XmlException, java.io.IOException {
          // File source: reading errors come back as IOException, parse errors as XmlException.
          return (EncodedString) XmlBeans.getContextTypeLoader().parse( file, EncodedString.type, null );
        }
        
        public static EncodedString parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (EncodedString) XmlBeans.getContextTypeLoader().parse( file, EncodedString.type, options );
        }
        
        /**
         * Loads the content from the URL first, so both I/O and parse errors can occur.
         */
        public static EncodedString parse(java.net.URL u) throws XmlException, java.io.IOException {
          return (EncodedString) XmlBeans.getContextTypeLoader().parse( u, EncodedString.type, null );
        }
        
        public static EncodedString parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (EncodedString) XmlBeans.getContextTypeLoader().parse( u, EncodedString.type, options );
        }
        
        /**
         * Reads from the caller's byte stream, which stays open for the caller to manage.
         */
        public static EncodedString parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          return (EncodedString) XmlBeans.getContextTypeLoader().parse( is, EncodedString.type, null );
        }
        
        public static EncodedString parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (EncodedString) XmlBeans.getContextTypeLoader().parse( is, EncodedString.type, options );
        }
        
        /**
         * Reader overload for text already in characters; the caller manages and closes the
         * reader.
         */
        public static EncodedString parse(java.io.Reader r) throws XmlException, java.io.IOException {
          return (EncodedString) XmlBeans.getContextTypeLoader().parse( r, EncodedString.type, null );
        }
        
        public static EncodedString parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (EncodedString) XmlBeans.getContextTypeLoader().parse( r, EncodedString.type, options );
        }
        
        /**
         * Consumes events from the StAX reader at its current position; no IOException is declared
         * because the reader is already supplied.
         */
        public static EncodedString parse(XMLStreamReader sr) throws XmlException {
          return (EncodedString) XmlBeans.getContextTypeLoader().parse( sr, EncodedString.type, null );
        }
        
        public static EncodedString parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (EncodedString) XmlBeans.getContextTypeLoader().parse( sr, EncodedString.type, options );
        }
        
        /**
         * Converts an existing DOM node into this type without reparsing text.
         */
        public static EncodedString parse(Node node) throws XmlException {
          return (EncodedString) XmlBeans.getContextTypeLoader().parse( node, EncodedString.type, null );
        }
        
        public static EncodedString parse(Node node, XmlOptions options) throws XmlException {
          return (EncodedString) XmlBeans.getContextTypeLoader().parse( node, EncodedString.type, options );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static EncodedString parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Legacy XMLInputStream entry point; it behaves like the other parse overloads but may
          // also raise XMLStreamException.
          return (EncodedString) XmlBeans.getContextTypeLoader().parse( xis, EncodedString.type, null );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static EncodedString parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (EncodedString) XmlBeans.getContextTypeLoader().parse( xis, EncodedString.type, options );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Returns a stream that validates events against this type as they pass, instead of
          // building an object.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, EncodedString.type, null );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, EncodedString.type, options );
        }
        
        /**
         * Private so that Factory can never be instantiated; all of its members are static.
         */
        private Factory() { } // No instance of this class allowed
    }
}
