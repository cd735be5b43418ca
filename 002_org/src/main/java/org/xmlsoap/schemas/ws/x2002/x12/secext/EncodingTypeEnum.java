/*
 * Describes an atomic schema type that restricts QName, so each instance carries a single
 * qualified-name value, not child elements. The static type field holds the resolved schema type.
 * The nested Factory either converts a Java value straight into this type with newValue, or goes
 * through the XMLBeans context type loader to create or parse an instance. Each result is cast to
 * this interface. Overloads without options pass null to the loader.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext;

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
 * An XML EncodingTypeEnum.
 *
 * This is an atomic type that is a restriction of QName.
 */
public interface EncodingTypeEnum extends XmlQName
{
    /**
     * Resolved when the interface is initialized, using this interface's class loader; newValue
     * and every loader call below read it.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(EncodingTypeEnum.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("encodingtypeenum1826type");
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Unlike the other factory methods, this calls newValue on the schema type itself rather
         * than the context type loader. The unqualified type here is the enclosing interface's
         * field, and the returned value is cast to this interface.
         */
        public static EncodingTypeEnum newValue(Object obj) {
          return (EncodingTypeEnum) type.newValue( obj ); }
        
        /**
         * Creates an empty instance holding no QName yet, via the thread context type loader.
         */
        public static EncodingTypeEnum newInstance() {
          return (EncodingTypeEnum) XmlBeans.getContextTypeLoader().newInstance( EncodingTypeEnum.type, null );
        }
        
        /**
         * Options variant; null options match the no-argument form.
         */
        public static EncodingTypeEnum newInstance(XmlOptions options) {
          return (EncodingTypeEnum) XmlBeans.getContextTypeLoader().newInstance( EncodingTypeEnum.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static EncodingTypeEnum parse(java.lang.String xmlAsString) throws XmlException {
          // Parses XML text whose content is a qualified name; unparseable text raises
          // XmlException.
          return (EncodingTypeEnum) XmlBeans.getContextTypeLoader().parse( xmlAsString, EncodingTypeEnum.type, null );
        }
        
        public static EncodingTypeEnum parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (EncodingTypeEnum) XmlBeans.getContextTypeLoader().parse( xmlAsString, EncodingTypeEnum.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static EncodingTypeEnum parse(java.io.File file) throws XmlException, java.io.IOException {
          // Reads the file and parses it as this type; both I/O and parse failures may be thrown.
          return (EncodingTypeEnum) XmlBeans.getContextTypeLoader().parse( file, EncodingTypeEnum.type, null );
        }
        
        public static EncodingTypeEnum parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (EncodingTypeEnum) XmlBeans.getContextTypeLoader().parse( file, EncodingTypeEnum.type, options );
        }
        
        /**
         * Content is fetched from the URL before parsing, so network errors surface as
         * IOException.
         */
        public static EncodingTypeEnum parse(java.net.URL u) throws XmlException, java.io.IOException {
          return (EncodingTypeEnum) XmlBeans.getContextTypeLoader().parse( u, EncodingTypeEnum.type, null );
        }
        
        public static EncodingTypeEnum parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (EncodingTypeEnum) XmlBeans.getContextTypeLoader().parse( u, EncodingTypeEnum.type, options );
        }
        
        /**
         * Parses from the caller's byte stream, which remains the caller's to close.
         */
        public static EncodingTypeEnum parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          return (EncodingTypeEnum) XmlBeans.getContextTypeLoader().parse( is, EncodingTypeEnum.type, null );
        }
        
        public static EncodingTypeEnum parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (EncodingTypeEnum) XmlBeans.getContextTypeLoader().parse( is, EncodingTypeEnum.type, options );
        }
        
        /**
         * Character-stream variant; the caller keeps ownership of the reader.
         */
        public static EncodingTypeEnum parse(java.io.Reader r) throws XmlException, java.io.IOException {
          return (EncodingTypeEnum) XmlBeans.getContextTypeLoader().parse( r, EncodingTypeEnum.type, null );
        }
        
        public static EncodingTypeEnum parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (EncodingTypeEnum) XmlBeans.getContextTypeLoader().parse( r, EncodingTypeEnum.type, options );
        }
        
        /**
         * Builds the value from StAX events at the reader's current position; only XmlException is
         * declared.
         */
        public static EncodingTypeEnum parse(XMLStreamReader sr) throws XmlException {
          return (EncodingTypeEnum) XmlBeans.getContextTypeLoader().parse( sr, EncodingTypeEnum.type, null );
        }
        
        public static EncodingTypeEnum parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (EncodingTypeEnum) XmlBeans.getContextTypeLoader().parse( sr, EncodingTypeEnum.type, options );
        }
        
        /**
         * Converts an existing DOM node into this type.
         */
        public static EncodingTypeEnum parse(Node node) throws XmlException {
          return (EncodingTypeEnum) XmlBeans.getContextTypeLoader().parse( node, EncodingTypeEnum.type, null );
        }
        
        public static EncodingTypeEnum parse(Node node, XmlOptions options) throws XmlException {
          return (EncodingTypeEnum) XmlBeans.getContextTypeLoader().parse( node, EncodingTypeEnum.type, options );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static EncodingTypeEnum parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Older XMLInputStream source, which can also raise that API's XMLStreamException.
          return (EncodingTypeEnum) XmlBeans.getContextTypeLoader().parse( xis, EncodingTypeEnum.type, null );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static EncodingTypeEnum parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (EncodingTypeEnum) XmlBeans.getContextTypeLoader().parse( xis, EncodingTypeEnum.type, options );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Wraps the stream so its events are checked against this type while being read, instead
          // of returning a parsed value.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, EncodingTypeEnum.type, null );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, EncodingTypeEnum.type, options );
        }
        
        /**
         * Private so that Factory serves only as a holder of static methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
