/*
 * Types tokenTypeEnum, a QName-valued XML simple type, as an XmlQName subinterface. The static
 * type field resolves its SchemaType from the same named type system as the other interfaces in
 * this package, and the nested Factory builds values from Java objects, empty instances or parsed
 * XML, always through that one SchemaType. Overloads without an XmlOptions parameter pass null,
 * meaning library defaults, while the others forward the caller's options unchanged.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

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
 * An XML tokenTypeEnum(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 */
public interface TokenTypeEnum extends XmlQName {
    /**
     * Resolved once, when the interface is initialized, through this interface's class loader
     * rather than the thread's; if the lookup throws, the interface fails to initialize and its
     * Factory methods fail with it.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(TokenTypeEnum.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("tokentypeenumda72type");
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory {

        /**
         * Create a newValue instance of XmlQName
         */
        public static TokenTypeEnum newValue(Object obj) {
            // Asks the schema type itself to turn a Java object into a value, bypassing the
            // context type loader the other Factory methods use; the cast relies on that value
            // implementing TokenTypeEnum.
            return (TokenTypeEnum) type.newValue(obj);
        }
        /**
         * private constructor
         */
        private Factory() { }
        
        
        /**
         * Makes an empty instance through the calling thread's context type loader, so the backing
         * classes depend on that thread.
         */
        public static TokenTypeEnum newInstance() {
            return (TokenTypeEnum) XmlBeans.getContextTypeLoader().newInstance(TokenTypeEnum.type, null);
        }

        /**
         * Works as above but forwards the caller's options; null is allowed.
         */
        public static TokenTypeEnum newInstance(XmlOptions options) {
            return (TokenTypeEnum) XmlBeans.getContextTypeLoader().newInstance(TokenTypeEnum.type, options);
        }

        /** @param xmlAsString the string value to parse */
        public static TokenTypeEnum parse(String xmlAsString) throws XmlException {
            // Parses text holding this type's value as XML and binds it to TokenTypeEnum.type;
            // text that does not parse raises XmlException.
            return (TokenTypeEnum) XmlBeans.getContextTypeLoader().parse(xmlAsString, TokenTypeEnum.type, null);
        }

        /**
         * The options steer parsing; null gives the same result as the one-argument form.
         */
        public static TokenTypeEnum parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (TokenTypeEnum) XmlBeans.getContextTypeLoader().parse(xmlAsString, TokenTypeEnum.type, options);
        }

        /** @param file the file from which to load an xml document */
        public static TokenTypeEnum parse(File file) throws XmlException, IOException {
            // File read errors surface as IOException and bad content as XmlException.
            return (TokenTypeEnum) XmlBeans.getContextTypeLoader().parse(file, TokenTypeEnum.type, null);
        }

        public static TokenTypeEnum parse(File file, XmlOptions options) throws XmlException, IOException {
            return (TokenTypeEnum) XmlBeans.getContextTypeLoader().parse(file, TokenTypeEnum.type, options);
        }

        public static TokenTypeEnum parse(URL u) throws XmlException, IOException {
            // Failures fetching the URL appear as IOException, separate from XmlException for bad
            // content.
            return (TokenTypeEnum) XmlBeans.getContextTypeLoader().parse(u, TokenTypeEnum.type, null);
        }

        public static TokenTypeEnum parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (TokenTypeEnum) XmlBeans.getContextTypeLoader().parse(u, TokenTypeEnum.type, options);
        }

        public static TokenTypeEnum parse(InputStream is) throws XmlException, IOException {
            // Bytes come from the stream, and the parser works out their character encoding.
            return (TokenTypeEnum) XmlBeans.getContextTypeLoader().parse(is, TokenTypeEnum.type, null);
        }

        public static TokenTypeEnum parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (TokenTypeEnum) XmlBeans.getContextTypeLoader().parse(is, TokenTypeEnum.type, options);
        }

        public static TokenTypeEnum parse(Reader r) throws XmlException, IOException {
            // The Reader supplies characters it has already decoded, so whoever built it fixes the
            // decoding.
            return (TokenTypeEnum) XmlBeans.getContextTypeLoader().parse(r, TokenTypeEnum.type, null);
        }

        public static TokenTypeEnum parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (TokenTypeEnum) XmlBeans.getContextTypeLoader().parse(r, TokenTypeEnum.type, options);
        }

        public static TokenTypeEnum parse(XMLStreamReader sr) throws XmlException {
            // Reads from a StAX reader; only XmlException is declared, any I/O being the reader's
            // own.
            return (TokenTypeEnum) XmlBeans.getContextTypeLoader().parse(sr, TokenTypeEnum.type, null);
        }

        public static TokenTypeEnum parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (TokenTypeEnum) XmlBeans.getContextTypeLoader().parse(sr, TokenTypeEnum.type, options);
        }

        public static TokenTypeEnum parse(Node node) throws XmlException {
            // Takes input from a DOM node, so no text is parsed and no IOException is declared.
            return (TokenTypeEnum) XmlBeans.getContextTypeLoader().parse(node, TokenTypeEnum.type, null);
        }

        public static TokenTypeEnum parse(Node node, XmlOptions options) throws XmlException {
            return (TokenTypeEnum) XmlBeans.getContextTypeLoader().parse(node, TokenTypeEnum.type, options);
        }
        
      /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static TokenTypeEnum parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Older XMLInputStream entry point; besides XmlException it may pass on
          // XMLStreamException from the stream.
          return (TokenTypeEnum) XmlBeans.getContextTypeLoader().parse(xis, TokenTypeEnum.type, null);
        }
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static TokenTypeEnum parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (TokenTypeEnum) XmlBeans.getContextTypeLoader().parse(xis, TokenTypeEnum.type, options);
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Wraps the stream so that its events are checked against TokenTypeEnum.type as they are
          // read.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, TokenTypeEnum.type, null);
        }
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          // Performs the same check with options; null matches the one-argument form.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, TokenTypeEnum.type, options);
        }
        
        
    }
}
