/*
 * Declares the XmlBeans binding for a document whose root element is "Integrity", typed as
 * ChallengeOrIntegrity rather than a generic XmlObject, plus a Factory of static creators and
 * parsers. The static type field is resolved once, when the interface is initialized, and every
 * Factory method reads it. Each method forwards its source, that type and an XmlOptions value to
 * the context type loader, then casts the result to IntegrityDocument. The one-argument forms pass
 * null options.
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
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * An XML document.
 *
 * This is a complex type.
 */
public interface IntegrityDocument extends XmlObject {

    /**
     * The type system is located by name through this interface's own class loader, while the
     * Factory creates instances through the thread's context type loader. Both paths refer to this
     * same SchemaType.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(IntegrityDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("integrity06c9doctype");

    /**
     * Gets the "Integrity" element.
     */
    ChallengeOrIntegrity getIntegrity();

    /**
     * Sets the "Integrity" element.
     */
    void setIntegrity(ChallengeOrIntegrity integrity);

    /**
     * Appends and returns a new empty "Integrity" element.
     */
    ChallengeOrIntegrity addNewIntegrity();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory {

        /**
         * Returns an empty document. Use setIntegrity or addNewIntegrity to give it its root
         * content.
         */
        public static IntegrityDocument newInstance() {
            return (IntegrityDocument) XmlBeans.getContextTypeLoader()
                    .newInstance(IntegrityDocument.type, null);
        }

        /**
         * The options go to the loader unchanged, so null here behaves like the no-argument form.
         */
        public static IntegrityDocument newInstance(XmlOptions options) {
            return (IntegrityDocument) XmlBeans.getContextTypeLoader()
                    .newInstance(IntegrityDocument.type, options);
        }

        /**
         * For example, parse(text) and parse(text, null) make the same loader call, because each
         * one-argument form passes null for the options.
         */
        public static IntegrityDocument parse(String xmlAsString) throws XmlException {
            // The cast is a plain Java cast, so a loader result of another class would end in
            // ClassCastException rather than XmlException.
            return (IntegrityDocument) XmlBeans.getContextTypeLoader()
                    .parse(xmlAsString, IntegrityDocument.type, null);
        }

        public static IntegrityDocument parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (IntegrityDocument) XmlBeans.getContextTypeLoader()
                    .parse(xmlAsString, IntegrityDocument.type, options);
        }

        /**
         * IOException reports trouble reading the file. XmlException reports XML that cannot be
         * parsed into this type.
         */
        public static IntegrityDocument parse(File xmlFile) throws XmlException, IOException {
            return (IntegrityDocument) XmlBeans.getContextTypeLoader()
                    .parse(xmlFile, IntegrityDocument.type, null);
        }

        public static IntegrityDocument parse(File xmlFile, XmlOptions options) throws XmlException, IOException {
            return (IntegrityDocument) XmlBeans.getContextTypeLoader()
                    .parse(xmlFile, IntegrityDocument.type, options);
        }

        /**
         * The URL content is retrieved and then parsed, so transport errors and XML errors are
         * reported as separate exception types.
         */
        public static IntegrityDocument parse(URL u) throws XmlException, IOException {
            return (IntegrityDocument) XmlBeans.getContextTypeLoader()
                    .parse(u, IntegrityDocument.type, null);
        }

        public static IntegrityDocument parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (IntegrityDocument) XmlBeans.getContextTypeLoader()
                    .parse(u, IntegrityDocument.type, options);
        }

        /**
         * Takes undecoded bytes, so the parser works out the character encoding.
         */
        public static IntegrityDocument parse(InputStream is) throws XmlException, IOException {
            return (IntegrityDocument) XmlBeans.getContextTypeLoader()
                    .parse(is, IntegrityDocument.type, null);
        }

        public static IntegrityDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (IntegrityDocument) XmlBeans.getContextTypeLoader()
                    .parse(is, IntegrityDocument.type, options);
        }

        /**
         * Takes decoded characters, so the text is not decoded again.
         */
        public static IntegrityDocument parse(Reader r) throws XmlException, IOException {
            return (IntegrityDocument) XmlBeans.getContextTypeLoader()
                    .parse(r, IntegrityDocument.type, null);
        }

        public static IntegrityDocument parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (IntegrityDocument) XmlBeans.getContextTypeLoader()
                    .parse(r, IntegrityDocument.type, options);
        }

        /**
         * Consumes events from an existing StAX reader, so only XmlException is declared.
         */
        public static IntegrityDocument parse(XMLStreamReader sr) throws XmlException {
            return (IntegrityDocument) XmlBeans.getContextTypeLoader()
                    .parse(sr, IntegrityDocument.type, null);
        }

        public static IntegrityDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (IntegrityDocument) XmlBeans.getContextTypeLoader()
                    .parse(sr, IntegrityDocument.type, options);
        }

        /**
         * Parses from a DOM node that is already in memory.
         */
        public static IntegrityDocument parse(Node node) throws XmlException {
            return (IntegrityDocument) XmlBeans.getContextTypeLoader()
                    .parse(node, IntegrityDocument.type, null);
        }

        public static IntegrityDocument parse(Node node, XmlOptions options) throws XmlException {
            return (IntegrityDocument) XmlBeans.getContextTypeLoader()
                    .parse(node, IntegrityDocument.type, options);
        }

        /**
         * @deprecated {@link XMLInputStream} is deprecated
         */
        @Deprecated
        public static IntegrityDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            // Kept only for the deprecated XMLInputStream API.
            return (IntegrityDocument) XmlBeans.getContextTypeLoader()
                    .parse(xis, IntegrityDocument.type, null);
        }

        /**
         * @deprecated {@link XMLInputStream} is deprecated
         */
        @Deprecated
        public static IntegrityDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (IntegrityDocument) XmlBeans.getContextTypeLoader()
                    .parse(xis, IntegrityDocument.type, options);
        }

        /**
         * @deprecated {@link XMLInputStream} is deprecated
         */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            // Wraps xis so that its events are validated against this document type as they are
            // read. It yields a stream, not an IntegrityDocument.
            return XmlBeans.getContextTypeLoader()
                    .newValidatingXMLInputStream(xis, IntegrityDocument.type, null);
        }

        /**
         * @deprecated {@link XMLInputStream} is deprecated
         */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader()
                    .newValidatingXMLInputStream(xis, IntegrityDocument.type, options);
        }

        /**
         * The private constructor keeps Factory a holder of static methods only.
         */
        private Factory() {
        }

    }
}
