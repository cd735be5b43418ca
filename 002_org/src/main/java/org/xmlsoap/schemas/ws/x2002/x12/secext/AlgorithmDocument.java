/*
 * Declares the typed view of a document that holds one algorithm element of the secext namespace,
 * with get, set and append-new accessors for its AlgorithmType child. The nested Factory creates
 * instances by handing the static type handle to the XmlBeans context type loader. That builds
 * either an empty document or one parsed from a string, file, URL, byte or character stream, StAX
 * reader, DOM node or the older XMLInputStream. Each result is then cast to this interface. Every
 * source comes as a pair: one passes null options for the defaults and one takes XmlOptions.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * A document containing one algorithm element.
 *
 * This is a complex type.
 */
public interface AlgorithmDocument extends XmlObject {

    /**
     * This handle is resolved once, when the interface is first initialized, from the compiled
     * type system found through this interface's class loader. Every Factory method passes it, so
     * each result is bound to the algorithm document type rather than to a bare AlgorithmType.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        XmlBeans.typeSystemForClassLoader(AlgorithmDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("algorithm40e7doctype");


    /**
     * Gets the "algorithm" element
     */
    AlgorithmType getAlgorithm();

    /**
     * Sets the "algorithm" element
     */
    void setAlgorithm(AlgorithmType algorithm);

    /**
     * Appends and returns a new empty "algorithm" element
     */
    AlgorithmType addNewAlgorithm();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory {

        public static AlgorithmDocument newInstance() {
            // Null options select the loader's defaults. The new document holds no algorithm
            // element until setAlgorithm or addNewAlgorithm is called.
            return (AlgorithmDocument) XmlBeans.getContextTypeLoader().newInstance( AlgorithmDocument.type, null );
        }

        public static AlgorithmDocument newInstance(XmlOptions options) {
            // XmlOptions here can adjust how the empty document is created; the same object type
            // comes back either way.
            return (AlgorithmDocument) XmlBeans.getContextTypeLoader().newInstance( AlgorithmDocument.type, options );
        }

        public static AlgorithmDocument parse(String xmlAsString) throws XmlException {
            // The string must hold complete XML text. Text that cannot be parsed raises
            // XmlException, and no partial object is returned.
            return (AlgorithmDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, AlgorithmDocument.type, null );
        }

        public static AlgorithmDocument parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (AlgorithmDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, AlgorithmDocument.type, options );
        }

        public static AlgorithmDocument parse(File file) throws XmlException, IOException {
            // A file can fail with IOException while it is being read, which is kept apart from
            // XmlException for bad XML.
            return (AlgorithmDocument) XmlBeans.getContextTypeLoader().parse( file, AlgorithmDocument.type, null );
        }

        public static AlgorithmDocument parse(File file, XmlOptions options) throws XmlException, IOException {
            return (AlgorithmDocument) XmlBeans.getContextTypeLoader().parse( file, AlgorithmDocument.type, options );
        }

        public static AlgorithmDocument parse(URL u) throws XmlException, IOException {
            // A URL is opened and read by the loader, so network or access failures surface as
            // IOException.
            return (AlgorithmDocument) XmlBeans.getContextTypeLoader().parse( u, AlgorithmDocument.type, null );
        }

        public static AlgorithmDocument parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (AlgorithmDocument) XmlBeans.getContextTypeLoader().parse( u, AlgorithmDocument.type, options );
        }

        public static AlgorithmDocument parse(InputStream is) throws XmlException, IOException {
            // The stream gives raw bytes, so the character encoding is left to the XML parser; the
            // Reader overloads take characters that are already decoded.
            return (AlgorithmDocument) XmlBeans.getContextTypeLoader().parse( is, AlgorithmDocument.type, null );
        }

        public static AlgorithmDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (AlgorithmDocument) XmlBeans.getContextTypeLoader().parse( is, AlgorithmDocument.type, options );
        }

        public static AlgorithmDocument parse(Reader r) throws XmlException, IOException {
            // Characters come already decoded, so any encoding declared in the text does not
            // change how they are read.
            return (AlgorithmDocument) XmlBeans.getContextTypeLoader().parse( r, AlgorithmDocument.type, null );
        }

        public static AlgorithmDocument parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (AlgorithmDocument) XmlBeans.getContextTypeLoader().parse( r, AlgorithmDocument.type, options );
        }

        public static AlgorithmDocument parse(XMLStreamReader sr) throws XmlException {
            // This overload declares only XmlException, because reading goes through the given
            // StAX reader and not through a file or stream opened here.
            return (AlgorithmDocument) XmlBeans.getContextTypeLoader().parse( sr, AlgorithmDocument.type, null );
        }

        public static AlgorithmDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (AlgorithmDocument) XmlBeans.getContextTypeLoader().parse( sr, AlgorithmDocument.type, options );
        }

        public static AlgorithmDocument parse(Node node) throws XmlException {
            // Builds the typed view from an existing DOM node rather than from text.
            return (AlgorithmDocument) XmlBeans.getContextTypeLoader().parse( node, AlgorithmDocument.type, null );
        }

        public static AlgorithmDocument parse(Node node, XmlOptions options) throws XmlException {
            return (AlgorithmDocument) XmlBeans.getContextTypeLoader().parse( node, AlgorithmDocument.type, options );
        }

        /**
         * This overload is kept for the older XMLInputStream API and can also throw
         * XMLStreamException from that stream.
         */
        @Deprecated
        public static AlgorithmDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (AlgorithmDocument) XmlBeans.getContextTypeLoader().parse( xis, AlgorithmDocument.type, null );
        }

        @Deprecated
        public static AlgorithmDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (AlgorithmDocument) XmlBeans.getContextTypeLoader().parse( xis, AlgorithmDocument.type, options );
        }

        /**
         * Returns an XMLInputStream checked against the algorithm document type instead of a
         * parsed object.
         */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, AlgorithmDocument.type, null );
        }

        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, AlgorithmDocument.type, options );
        }

        private Factory() { } // No instance of this class allowed
    }
}
