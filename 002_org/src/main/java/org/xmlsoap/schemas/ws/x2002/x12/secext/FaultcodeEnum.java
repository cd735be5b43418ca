/*
 * Describes an atomic schema type restricting QName, so each instance holds one qualified-name
 * value used as a fault code. The resolved schema type sits in the static type field, and the
 * nested Factory builds instances from it in two ways. newValue converts a Java object directly
 * through the schema type, while the other methods use the XMLBeans context type loader to create,
 * parse or validate. Every result is cast to this interface, and overloads without options pass
 * null.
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
 * An XML FaultcodeEnum.
 *
 * This is an atomic type that is a restriction of QName.
 */
public interface FaultcodeEnum extends XmlQName
{
    /**
     * Looked up once, when the interface initializes, through this interface's class loader; every
     * Factory method relies on it.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(FaultcodeEnum.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("faultcodeenum9bb6type");
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Converts an arbitrary Java object through the schema type's own newValue, not the
         * context loader; the unqualified type is this interface's field.
         */
        public static FaultcodeEnum newValue(Object obj) {
          return (FaultcodeEnum) type.newValue( obj ); }
        
        /**
         * Returns an empty instance with no QName set, created through the thread context type
         * loader.
         */
        public static FaultcodeEnum newInstance() {
          return (FaultcodeEnum) XmlBeans.getContextTypeLoader().newInstance( FaultcodeEnum.type, null );
        }
        
        /**
         * Same as newInstance() but forwards options; null gives identical behaviour.
         */
        public static FaultcodeEnum newInstance(XmlOptions options) {
          return (FaultcodeEnum) XmlBeans.getContextTypeLoader().newInstance( FaultcodeEnum.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static FaultcodeEnum parse(java.lang.String xmlAsString) throws XmlException {
          // Parses XML text as this type; text that cannot be parsed causes XmlException instead
          // of a null result.
          return (FaultcodeEnum) XmlBeans.getContextTypeLoader().parse( xmlAsString, FaultcodeEnum.type, null );
        }
        
        public static FaultcodeEnum parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (FaultcodeEnum) XmlBeans.getContextTypeLoader().parse( xmlAsString, FaultcodeEnum.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static FaultcodeEnum parse(java.io.File file) throws XmlException, java.io.IOException {
          // File input may fail while reading, as IOException, or while parsing, as XmlException.
          return (FaultcodeEnum) XmlBeans.getContextTypeLoader().parse( file, FaultcodeEnum.type, null );
        }
        
        public static FaultcodeEnum parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (FaultcodeEnum) XmlBeans.getContextTypeLoader().parse( file, FaultcodeEnum.type, options );
        }
        
        /**
         * The URL is read before parsing, so retrieval errors come back as IOException.
         */
        public static FaultcodeEnum parse(java.net.URL u) throws XmlException, java.io.IOException {
          return (FaultcodeEnum) XmlBeans.getContextTypeLoader().parse( u, FaultcodeEnum.type, null );
        }
        
        public static FaultcodeEnum parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (FaultcodeEnum) XmlBeans.getContextTypeLoader().parse( u, FaultcodeEnum.type, options );
        }
        
        /**
         * Parses from the supplied byte stream and leaves it open for the caller.
         */
        public static FaultcodeEnum parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          return (FaultcodeEnum) XmlBeans.getContextTypeLoader().parse( is, FaultcodeEnum.type, null );
        }
        
        public static FaultcodeEnum parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (FaultcodeEnum) XmlBeans.getContextTypeLoader().parse( is, FaultcodeEnum.type, options );
        }
        
        /**
         * Reader variant for character input; closing the reader is up to the caller.
         */
        public static FaultcodeEnum parse(java.io.Reader r) throws XmlException, java.io.IOException {
          return (FaultcodeEnum) XmlBeans.getContextTypeLoader().parse( r, FaultcodeEnum.type, null );
        }
        
        public static FaultcodeEnum parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (FaultcodeEnum) XmlBeans.getContextTypeLoader().parse( r, FaultcodeEnum.type, options );
        }
        
        /**
         * Takes events from the StAX reader at its current position; no IOException is declared.
         */
        public static FaultcodeEnum parse(XMLStreamReader sr) throws XmlException {
          return (FaultcodeEnum) XmlBeans.getContextTypeLoader().parse( sr, FaultcodeEnum.type, null );
        }
        
        public static FaultcodeEnum parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (FaultcodeEnum) XmlBeans.getContextTypeLoader().parse( sr, FaultcodeEnum.type, options );
        }
        
        /**
         * Builds the value from an existing DOM node instead of text.
         */
        public static FaultcodeEnum parse(Node node) throws XmlException {
          return (FaultcodeEnum) XmlBeans.getContextTypeLoader().parse( node, FaultcodeEnum.type, null );
        }
        
        public static FaultcodeEnum parse(Node node, XmlOptions options) throws XmlException {
          return (FaultcodeEnum) XmlBeans.getContextTypeLoader().parse( node, FaultcodeEnum.type, options );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static FaultcodeEnum parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Legacy XMLInputStream overload, which may also throw XMLStreamException.
          return (FaultcodeEnum) XmlBeans.getContextTypeLoader().parse( xis, FaultcodeEnum.type, null );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static FaultcodeEnum parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (FaultcodeEnum) XmlBeans.getContextTypeLoader().parse( xis, FaultcodeEnum.type, options );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Produces a stream that checks each event against this type rather than returning a
          // parsed value.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, FaultcodeEnum.type, null );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, FaultcodeEnum.type, options );
        }
        
        /**
         * Private so that no Factory object can be created; all access goes through its static
         * methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
