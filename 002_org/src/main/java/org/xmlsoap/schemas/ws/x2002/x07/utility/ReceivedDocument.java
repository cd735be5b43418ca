/*
 * Binds a document whose content is a single received element, of ReceivedType, to Java through
 * XmlBeans. The interface reads or replaces that element, or creates it empty in place, and the
 * nested Factory builds or parses whole documents. Each Factory method forwards its input and the
 * shared type constant to the thread's context type loader and casts what comes back. Overloads
 * lacking an XmlOptions argument pass null, so the loader's default options apply.
 */
package org.xmlsoap.schemas.ws.x2002.x07.utility;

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
 * A document containing one received element.
 *
 * This is a complex type.
 */
public interface ReceivedDocument extends XmlObject
{
    /**
     * Implicitly public, static and final, so the type system lookup and handle resolution run a
     * single time, at interface initialization, and a failure shows up then. The cast narrows the
     * schema component that resolveHandle returns, and every Factory method relies on it.
     */
    SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(ReceivedDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD")
            .resolveHandle("receivedc3ffdoctype")
        ;

    /**
     * Gets the "received" element
     */
    org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedType getReceived();

    /**
     * Sets the "received" element
     */
    void setReceived(org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedType received);

    /**
     * Appends and returns a new empty "received" element
     */
    org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedType addNewReceived();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory
    {
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument newInstance() {
          // Creates an empty document of this type without any input source, using default
          // options. The received element can then be added with addNewReceived.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument.type, null );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument newInstance( XmlOptions options ) {
          // Same as the no-argument form, with the caller's options given to the loader for this
          // document.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument.type, options );
        }

        /** @param xmlAsString the string value to parse */
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument parse(java.lang.String xmlAsString) throws XmlException {
          // The string is parsed as XML markup for a document of this type, and the cast narrows
          // the result. Unparseable text raises XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument.type, null );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          // The caller's options apply only to this parse.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument.type, options );
        }

        /** @param file the file from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument parse(java.io.File file) throws XmlException, java.io.IOException {
          // The loader opens and reads the file. I/O failure is IOException and unparseable XML is
          // XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument.type, null );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          // File variant with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument.type, options );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument parse(java.net.URL u) throws XmlException, java.io.IOException {
          // The loader fetches the URL content, so resource errors surface as IOException.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument.type, null );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          // URL variant with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument.type, options );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          // Raw bytes with no charset argument, so the XML parser works out the encoding from the
          // content.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument.type, null );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          // Byte-stream variant with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument.type, options );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument parse(java.io.Reader r) throws XmlException, java.io.IOException {
          // Characters from the Reader are already decoded, so the charset was chosen when the
          // Reader was created.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument.type, null );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          // Character-stream variant with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument.type, options );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument parse(XMLStreamReader sr) throws XmlException {
          // Reads from a StAX reader the caller supplies. Only XmlException is declared, since
          // that reader handles input.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument.type, null );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          // StAX variant with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument.type, options );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument parse(Node node) throws XmlException {
          // Builds from an existing DOM node rather than serialized text, with no decoding step.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument.type, null );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument parse(Node node, XmlOptions options) throws XmlException {
          // DOM variant with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument.type, options );
        }

        /** @deprecated {@link XMLInputStream} is deprecated in XmlBeans */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Uses the deprecated XMLInputStream API. Errors inside that stream surface as its own
          // XMLStreamException.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument.type, null );
        }

        /** @deprecated {@link XMLInputStream} is deprecated in XmlBeans */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          // Deprecated stream variant with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument.type, options );
        }

        /** @deprecated {@link XMLInputStream} is deprecated in XmlBeans */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Returns a wrapping stream rather than a document. Events read through it are checked
          // against this document type as they flow.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument.type, null );
        }

        /** @deprecated {@link XMLInputStream} is deprecated in XmlBeans */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          // Validating-stream variant with caller options.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedDocument.type, options );
        }

        /**
         * Final with a private constructor, so Factory serves only through its static methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
