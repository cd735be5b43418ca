/*
 * Binds a document whose content is a single portReference element to Java through XmlBeans. The
 * interface lets that element be read, replaced, or created empty in place, and the nested Factory
 * builds new documents or parses existing XML. A document can be made empty with newInstance and
 * filled through addNewPortReference, or read whole through one of the parse overloads. Each
 * Factory method sends its input and the shared type constant to the thread's context type loader
 * and casts the result. Overloads without options pass null, so the loader's defaults apply.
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
 * A document containing one portReference element.
 *
 * This is a complex type.
 */
public interface PortReferenceDocument extends XmlObject
{
    /**
     * Implicitly public, static and final, so the type system is looked up and this handle
     * resolved once, when the interface first initializes. A failure there surfaces at that
     * moment. The cast narrows the general schema component that resolveHandle returns, and all
     * Factory methods rely on the result.
     */
    SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(PortReferenceDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD")
            .resolveHandle("portreferenceb216doctype")
        ;

    /**
     * Gets the "portReference" element
     */
    org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType getPortReference();

    /**
     * Sets the "portReference" element
     */
    void setPortReference(org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType portReference);

    /**
     * Appends and returns a new empty "portReference" element
     */
    org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType addNewPortReference();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory
    {
        /**
         * Creates an empty document of this type from no source. The null argument selects default
         * options, and a portReference element can then be added through addNewPortReference.
         */
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument newInstance() {
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument.type, null );
        }

        /**
         * Same as the no-argument form, with the caller's options given to the loader for this
         * instance.
         */
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument newInstance( XmlOptions options ) {
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument.type, options );
        }

        /** @param xmlAsString the string value to parse */
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument parse(java.lang.String xmlAsString) throws XmlException {
          // The string is parsed as XML markup for a document of this type, and the cast narrows
          // the loader's XmlObject result. Text that cannot be parsed raises XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument.type, null );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          // The caller's options apply to this single parse only.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument.type, options );
        }

        /** @param file the file from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument parse(java.io.File file) throws XmlException, java.io.IOException {
          // The loader opens and reads the file. I/O problems surface as IOException and
          // unparseable XML as XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument.type, null );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          // File variant with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument.type, options );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument parse(java.net.URL u) throws XmlException, java.io.IOException {
          // The loader fetches the URL content itself, so resource errors come back as
          // IOException.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument.type, null );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          // URL variant with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument.type, options );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          // Raw bytes with no charset argument, so the XML parser infers the encoding from the
          // content.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument.type, null );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          // Byte-stream variant with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument.type, options );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument parse(java.io.Reader r) throws XmlException, java.io.IOException {
          // The Reader delivers already-decoded characters, so its creator, not the document,
          // fixes the charset.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument.type, null );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          // Character-stream variant with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument.type, options );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument parse(XMLStreamReader sr) throws XmlException {
          // Reads from a StAX reader the caller already holds. Only XmlException is declared, as
          // input handling belongs to that reader.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument.type, null );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          // StAX variant with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument.type, options );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument parse(Node node) throws XmlException {
          // Builds from an existing DOM node rather than serialized text, so no decoding step
          // applies.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument.type, null );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument parse(Node node, XmlOptions options) throws XmlException {
          // DOM variant with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument.type, options );
        }

        /** @deprecated {@link XMLInputStream} is deprecated in XmlBeans */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Reads from the deprecated XMLInputStream API. Errors inside that stream arrive as its
          // own XMLStreamException, apart from XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument.type, null );
        }

        /** @deprecated {@link XMLInputStream} is deprecated in XmlBeans */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          // Deprecated stream variant with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument.type, options );
        }

        /** @deprecated {@link XMLInputStream} is deprecated in XmlBeans */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Returns a wrapping stream rather than a document. The events read through it are
          // checked against this document type as they pass.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument.type, null );
        }

        /** @deprecated {@link XMLInputStream} is deprecated in XmlBeans */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          // Validating-stream variant with caller options.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceDocument.type, options );
        }

        /**
         * A final class with a private constructor can be used only through its static methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
