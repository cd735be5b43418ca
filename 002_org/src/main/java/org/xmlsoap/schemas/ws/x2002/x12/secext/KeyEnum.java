/*
 * Declares the XmlBeans binding for an atomic simple type derived from xs:QName, so each instance
 * holds a qualified name, along with a Factory for it. Unlike the document factories, this Factory
 * also offers newValue, which builds an instance from a Java object through the type itself rather
 * than by parsing XML. Its other methods pass their input, the shared type field and options or
 * null to the thread's context type loader, then cast the result to KeyEnum. The type field is
 * resolved once, at interface initialization, before any Factory call can use it.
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
 * An atomic type derived from xs:QName.
 */
public interface KeyEnum extends XmlQName {

    /**
     * Interface constants are initialized once. This lookup finds the type system through this
     * interface's class loader and resolves the handle for this simple type, which newValue and
     * every loader call below then use.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(KeyEnum.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("keyenumb926type");

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory {

        /**
         * Calls newValue on the resolved SchemaType directly, without going through the context
         * type loader. The object given has to be a value the QName-based type accepts, and the
         * result is cast to KeyEnum.
         */
        public static KeyEnum newValue(Object obj) {
            return (KeyEnum) type.newValue(obj);
        }

        /**
         * Creates an instance through the context type loader rather than from a value, as
         * newValue does.
         */
        public static KeyEnum newInstance() {
            return (KeyEnum) XmlBeans.getContextTypeLoader()
                    .newInstance(KeyEnum.type, null);
        }

        /**
         * Passing null options here is the same as calling the no-argument newInstance.
         */
        public static KeyEnum newInstance(XmlOptions options) {
            return (KeyEnum) XmlBeans.getContextTypeLoader()
                    .newInstance(KeyEnum.type, options);
        }

        /**
         * The string is parsed as XML text. A bare qualified name that is not wrapped in XML is
         * handled by newValue instead.
         */
        public static KeyEnum parse(String xmlAsString) throws XmlException {
            return (KeyEnum) XmlBeans.getContextTypeLoader()
                    .parse(xmlAsString, KeyEnum.type, null);
        }

        public static KeyEnum parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (KeyEnum) XmlBeans.getContextTypeLoader()
                    .parse(xmlAsString, KeyEnum.type, options);
        }

        /**
         * Reads the file and parses it as this type. IOException reports read failures and
         * XmlException reports bad XML.
         */
        public static KeyEnum parse(File xmlFile) throws XmlException, IOException {
            return (KeyEnum) XmlBeans.getContextTypeLoader()
                    .parse(xmlFile, KeyEnum.type, null);
        }

        public static KeyEnum parse(File xmlFile, XmlOptions options) throws XmlException, IOException {
            return (KeyEnum) XmlBeans.getContextTypeLoader()
                    .parse(xmlFile, KeyEnum.type, options);
        }

        /**
         * Retrieves the URL content before parsing, so access failures surface as IOException.
         */
        public static KeyEnum parse(URL u) throws XmlException, IOException {
            return (KeyEnum) XmlBeans.getContextTypeLoader()
                    .parse(u, KeyEnum.type, null);
        }

        public static KeyEnum parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (KeyEnum) XmlBeans.getContextTypeLoader()
                    .parse(u, KeyEnum.type, options);
        }

        /**
         * Byte input, so the parser decodes the characters itself.
         */
        public static KeyEnum parse(InputStream is) throws XmlException, IOException {
            return (KeyEnum) XmlBeans.getContextTypeLoader()
                    .parse(is, KeyEnum.type, null);
        }

        public static KeyEnum parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (KeyEnum) XmlBeans.getContextTypeLoader()
                    .parse(is, KeyEnum.type, options);
        }

        /**
         * Character input, already decoded before parsing.
         */
        public static KeyEnum parse(Reader r) throws XmlException, IOException {
            return (KeyEnum) XmlBeans.getContextTypeLoader()
                    .parse(r, KeyEnum.type, null);
        }

        public static KeyEnum parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (KeyEnum) XmlBeans.getContextTypeLoader()
                    .parse(r, KeyEnum.type, options);
        }

        /**
         * Reads from an existing StAX reader, so only XmlException is declared.
         */
        public static KeyEnum parse(XMLStreamReader sr) throws XmlException {
            return (KeyEnum) XmlBeans.getContextTypeLoader()
                    .parse(sr, KeyEnum.type, null);
        }

        public static KeyEnum parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (KeyEnum) XmlBeans.getContextTypeLoader()
                    .parse(sr, KeyEnum.type, options);
        }

        /**
         * Parses from an in-memory DOM node rather than from serialized text.
         */
        public static KeyEnum parse(Node node) throws XmlException {
            return (KeyEnum) XmlBeans.getContextTypeLoader()
                    .parse(node, KeyEnum.type, null);
        }

        public static KeyEnum parse(Node node, XmlOptions options) throws XmlException {
            return (KeyEnum) XmlBeans.getContextTypeLoader()
                    .parse(node, KeyEnum.type, options);
        }

        /**
         * @deprecated {@link XMLInputStream} is deprecated
         */
        @Deprecated
        public static KeyEnum parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            // Exists only for the deprecated XMLInputStream API. The XMLStreamReader overloads
            // serve the same purpose.
            return (KeyEnum) XmlBeans.getContextTypeLoader()
                    .parse(xis, KeyEnum.type, null);
        }

        /**
         * @deprecated {@link XMLInputStream} is deprecated
         */
        @Deprecated
        public static KeyEnum parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (KeyEnum) XmlBeans.getContextTypeLoader()
                    .parse(xis, KeyEnum.type, options);
        }

        /**
         * @deprecated {@link XMLInputStream} is deprecated
         */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            // Returns a stream whose events are validated against this simple type while being
            // read, instead of returning a KeyEnum.
            return XmlBeans.getContextTypeLoader()
                    .newValidatingXMLInputStream(xis, KeyEnum.type, null);
        }

        /**
         * @deprecated {@link XMLInputStream} is deprecated
         */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader()
                    .newValidatingXMLInputStream(xis, KeyEnum.type, options);
        }

        /**
         * The private constructor means Factory is never instantiated and serves only as a holder
         * of static methods.
         */
        private Factory() {
        }

    }
}
