/*
 * Types the tokenType simple value as an XmlAnySimpleType subinterface whose content is exposed
 * only as a plain Object, read with getObjectValue and written with setObjectValue, plus
 * instanceType to ask which schema type a given value holds. The static type field resolves the
 * declared SchemaType from the same named type system as the other interfaces in this package, and
 * the nested Factory creates, converts or parses values against it. TokenTypeDocument's
 * xgetTokenType and xsetTokenType pass values of this interface in and out.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlAnySimpleType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * An XML tokenType(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 */
public interface TokenTypeOpenEnum extends XmlAnySimpleType {
    /**
     * Evaluated once, when the interface is initialized, through this interface's class loader; if
     * that lookup throws, the interface cannot be initialized and the Factory becomes unusable
     * with it.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(TokenTypeOpenEnum.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("tokentypeopenenumee48type");
    
    /**
     * Gets the value of this XML atomic value.
     */
    Object getObjectValue();
    
    /**
     * Sets this XML atomic value to the given value.
     */
    void setObjectValue(Object obj);
    
    /**      @deprecated use {@link #getObjectValue()}    */
    @Deprecated
    Object objectValue();
    
    /**      @deprecated use {@link #setObjectValue(Object)}    */
    @Deprecated
    void objectSet(Object obj);
    
    /**
     * Reports the schema type of the value this instance actually holds, which can be narrower
     * than the static type field, so check it before casting the Object that getObjectValue
     * returns.
     */
    SchemaType instanceType();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory {

        /**
         * Create a newValue instance of XmlAnySimpleType
         */
        public static TokenTypeOpenEnum newValue(Object obj) {
            // Converts a Java object directly through the schema type rather than through the
            // context type loader; the cast assumes the resulting value implements
            // TokenTypeOpenEnum.
            return (TokenTypeOpenEnum) type.newValue(obj);
        }
        

      /** private constructor */
        private Factory() { }
        
        
        /**
         * Creates an empty value through the calling thread's context type loader, so the backing
         * classes depend on that thread's class loader.
         */
        public static TokenTypeOpenEnum newInstance() {
            return (TokenTypeOpenEnum) XmlBeans.getContextTypeLoader().newInstance(TokenTypeOpenEnum.type, null);
        }

        /**
         * Forwards the caller's options; null gives the defaults.
         */
        public static TokenTypeOpenEnum newInstance(XmlOptions options) {
            return (TokenTypeOpenEnum) XmlBeans.getContextTypeLoader().newInstance(TokenTypeOpenEnum.type, options);
        }

        /** @param xmlAsString the string value to parse */
        public static TokenTypeOpenEnum parse(String xmlAsString) throws XmlException {
            // Parses the text as XML and binds it to TokenTypeOpenEnum.type; text that cannot be
            // parsed raises XmlException.
            return (TokenTypeOpenEnum) XmlBeans.getContextTypeLoader().parse(xmlAsString, TokenTypeOpenEnum.type, null);
        }

        public static TokenTypeOpenEnum parse(String xmlAsString, XmlOptions options) throws XmlException {
            // Options such as whitespace handling apply while parsing; null matches the
            // one-argument form.
            return (TokenTypeOpenEnum) XmlBeans.getContextTypeLoader().parse(xmlAsString, TokenTypeOpenEnum.type, options);
        }

        /** @param file the file from which to load an xml document */
        public static TokenTypeOpenEnum parse(File file) throws XmlException, IOException {
            // Keeps read failures (IOException) apart from bad content (XmlException).
            return (TokenTypeOpenEnum) XmlBeans.getContextTypeLoader().parse(file, TokenTypeOpenEnum.type, null);
        }

        public static TokenTypeOpenEnum parse(File file, XmlOptions options) throws XmlException, IOException {
            return (TokenTypeOpenEnum) XmlBeans.getContextTypeLoader().parse(file, TokenTypeOpenEnum.type, options);
        }

        public static TokenTypeOpenEnum parse(URL u) throws XmlException, IOException {
            // Failures fetching the URL appear as IOException, separate from XmlException for its
            // content.
            return (TokenTypeOpenEnum) XmlBeans.getContextTypeLoader().parse(u, TokenTypeOpenEnum.type, null);
        }

        public static TokenTypeOpenEnum parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (TokenTypeOpenEnum) XmlBeans.getContextTypeLoader().parse(u, TokenTypeOpenEnum.type, options);
        }

        public static TokenTypeOpenEnum parse(InputStream is) throws XmlException, IOException {
            // Reads raw bytes, and the parser decides their character encoding.
            return (TokenTypeOpenEnum) XmlBeans.getContextTypeLoader().parse(is, TokenTypeOpenEnum.type, null);
        }

        public static TokenTypeOpenEnum parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (TokenTypeOpenEnum) XmlBeans.getContextTypeLoader().parse(is, TokenTypeOpenEnum.type, options);
        }

        public static TokenTypeOpenEnum parse(Reader r) throws XmlException, IOException {
            // The Reader has already decoded its characters, so its creator fixes the encoding.
            return (TokenTypeOpenEnum) XmlBeans.getContextTypeLoader().parse(r, TokenTypeOpenEnum.type, null);
        }

        public static TokenTypeOpenEnum parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (TokenTypeOpenEnum) XmlBeans.getContextTypeLoader().parse(r, TokenTypeOpenEnum.type, options);
        }

        public static TokenTypeOpenEnum parse(XMLStreamReader sr) throws XmlException {
            // Takes StAX input; only XmlException is declared, any I/O being the reader's own.
            return (TokenTypeOpenEnum) XmlBeans.getContextTypeLoader().parse(sr, TokenTypeOpenEnum.type, null);
        }

        public static TokenTypeOpenEnum parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (TokenTypeOpenEnum) XmlBeans.getContextTypeLoader().parse(sr, TokenTypeOpenEnum.type, options);
        }

        public static TokenTypeOpenEnum parse(Node node) throws XmlException {
            // DOM input needs no text parsing, which is why no IOException is declared.
            return (TokenTypeOpenEnum) XmlBeans.getContextTypeLoader().parse(node, TokenTypeOpenEnum.type, null);
        }

        public static TokenTypeOpenEnum parse(Node node, XmlOptions options) throws XmlException {
            return (TokenTypeOpenEnum) XmlBeans.getContextTypeLoader().parse(node, TokenTypeOpenEnum.type, options);
        }
        
       /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static TokenTypeOpenEnum parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Legacy XMLInputStream path that can also throw XMLStreamException from the stream.
          return (TokenTypeOpenEnum) XmlBeans.getContextTypeLoader().parse(xis, TokenTypeOpenEnum.type, null);
        }
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static TokenTypeOpenEnum parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (TokenTypeOpenEnum) XmlBeans.getContextTypeLoader().parse(xis, TokenTypeOpenEnum.type, options);
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Returns a stream whose events are validated against TokenTypeOpenEnum.type as they are
          // read.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, TokenTypeOpenEnum.type, null);
        }
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          // Performs the same validation with options; null matches the other overload.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, TokenTypeOpenEnum.type, options);
        }
    }
}
