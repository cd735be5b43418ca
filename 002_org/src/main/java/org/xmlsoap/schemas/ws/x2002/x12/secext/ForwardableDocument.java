/*
 * Declares the XmlBeans binding for a document whose root content is the "Forwardable" element,
 * exposed only as a generic XmlObject, along with a nested Factory that builds or parses such
 * documents. The one piece of shared state is the static type field, which is resolved once when
 * the interface is initialized and then read by every Factory method. Each Factory method passes
 * its input, that type and either the caller's options or null to the thread's context type
 * loader, then casts the result to ForwardableDocument. No call order is required, so any Factory
 * method can be the first one used.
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
public interface ForwardableDocument extends XmlObject {

    /**
     * Interface fields are implicitly public, static and final, so this lookup runs once, on first
     * use of the interface. It finds the type system by name through the class loader that loaded
     * this interface, then resolves the handle for this document type. Every Factory method below
     * depends on the SchemaType it yields.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(ForwardableDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("forwardable5377doctype");

    /**
     * Gets the "Forwardable" element.
     */
    XmlObject getForwardable();

    /**
     * Sets the "Forwardable" element.
     */
    void setForwardable(XmlObject forwardable);

    /**
     * Appends and returns a new empty "Forwardable" element.
     */
    XmlObject addNewForwardable();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory {

        /**
         * Creates a document of this type with default settings, which is the same call as
         * newInstance(null); it has no Forwardable content until setForwardable or
         * addNewForwardable is used.
         */
        public static ForwardableDocument newInstance() {
            // Because getContextTypeLoader is called on every invocation, the loader follows
            // whatever context class loader the calling thread has at that moment.
            return (ForwardableDocument) XmlBeans.getContextTypeLoader()
                    .newInstance(ForwardableDocument.type, null);
        }

        public static ForwardableDocument newInstance(XmlOptions options) {
            return (ForwardableDocument) XmlBeans.getContextTypeLoader()
                    .newInstance(ForwardableDocument.type, options);
        }

        /**
         * The string is treated as XML text, not as a file name or URL. Malformed text surfaces as
         * XmlException, and passing null options gives the library defaults.
         */
        public static ForwardableDocument parse(String xmlAsString) throws XmlException {
            return (ForwardableDocument) XmlBeans.getContextTypeLoader()
                    .parse(xmlAsString, ForwardableDocument.type, null);
        }

        public static ForwardableDocument parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (ForwardableDocument) XmlBeans.getContextTypeLoader()
                    .parse(xmlAsString, ForwardableDocument.type, options);
        }

        /**
         * Reads and parses the whole file. A failure to read raises IOException, while bad XML
         * raises XmlException.
         */
        public static ForwardableDocument parse(File xmlFile) throws XmlException, IOException {
            return (ForwardableDocument) XmlBeans.getContextTypeLoader()
                    .parse(xmlFile, ForwardableDocument.type, null);
        }

        public static ForwardableDocument parse(File xmlFile, XmlOptions options) throws XmlException, IOException {
            return (ForwardableDocument) XmlBeans.getContextTypeLoader()
                    .parse(xmlFile, ForwardableDocument.type, options);
        }

        /**
         * The document is fetched from the URL before parsing, so network or access problems
         * appear as IOException.
         */
        public static ForwardableDocument parse(URL u) throws XmlException, IOException {
            return (ForwardableDocument) XmlBeans.getContextTypeLoader()
                    .parse(u, ForwardableDocument.type, null);
        }

        public static ForwardableDocument parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (ForwardableDocument) XmlBeans.getContextTypeLoader()
                    .parse(u, ForwardableDocument.type, options);
        }

        /**
         * The input is raw bytes, so character decoding is left to the parser.
         */
        public static ForwardableDocument parse(InputStream is) throws XmlException, IOException {
            return (ForwardableDocument) XmlBeans.getContextTypeLoader()
                    .parse(is, ForwardableDocument.type, null);
        }

        public static ForwardableDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (ForwardableDocument) XmlBeans.getContextTypeLoader()
                    .parse(is, ForwardableDocument.type, options);
        }

        /**
         * The input is characters that are already decoded, so an encoding declared inside the XML
         * cannot change how the text is read.
         */
        public static ForwardableDocument parse(Reader r) throws XmlException, IOException {
            return (ForwardableDocument) XmlBeans.getContextTypeLoader()
                    .parse(r, ForwardableDocument.type, null);
        }

        public static ForwardableDocument parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (ForwardableDocument) XmlBeans.getContextTypeLoader()
                    .parse(r, ForwardableDocument.type, options);
        }

        /**
         * Builds the document from the events of a StAX reader. No IOException is declared because
         * the reader, not this method, owns the input.
         */
        public static ForwardableDocument parse(XMLStreamReader sr) throws XmlException {
            return (ForwardableDocument) XmlBeans.getContextTypeLoader()
                    .parse(sr, ForwardableDocument.type, null);
        }

        public static ForwardableDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (ForwardableDocument) XmlBeans.getContextTypeLoader()
                    .parse(sr, ForwardableDocument.type, options);
        }

        /**
         * Builds the document from an existing DOM node instead of from text.
         */
        public static ForwardableDocument parse(Node node) throws XmlException {
            return (ForwardableDocument) XmlBeans.getContextTypeLoader()
                    .parse(node, ForwardableDocument.type, null);
        }

        public static ForwardableDocument parse(Node node, XmlOptions options) throws XmlException {
            return (ForwardableDocument) XmlBeans.getContextTypeLoader()
                    .parse(node, ForwardableDocument.type, options);
        }

        /**
         * @deprecated {@link XMLInputStream} is deprecated
         */
        @Deprecated
        public static ForwardableDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            // Exists only for the deprecated XMLInputStream API. The XMLStreamReader overloads
            // cover the same role.
            return (ForwardableDocument) XmlBeans.getContextTypeLoader()
                    .parse(xis, ForwardableDocument.type, null);
        }

        /**
         * @deprecated {@link XMLInputStream} is deprecated
         */
        @Deprecated
        public static ForwardableDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (ForwardableDocument) XmlBeans.getContextTypeLoader()
                    .parse(xis, ForwardableDocument.type, options);
        }

        /**
         * @deprecated {@link XMLInputStream} is deprecated
         */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            // Returns a stream rather than a document. Events from xis are passed on while being
            // validated against this document type.
            return XmlBeans.getContextTypeLoader()
                    .newValidatingXMLInputStream(xis, ForwardableDocument.type, null);
        }

        /**
         * @deprecated {@link XMLInputStream} is deprecated
         */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader()
                    .newValidatingXMLInputStream(xis, ForwardableDocument.type, options);
        }

        /**
         * The private constructor means Factory is used only through its static methods and is
         * never instantiated.
         */
        private Factory() {
        }

    }
}
