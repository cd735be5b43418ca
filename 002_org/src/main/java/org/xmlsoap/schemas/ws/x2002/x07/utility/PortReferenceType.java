/*
 * Binds a complex type made of an Address element and an optional id attribute to Java through
 * XmlBeans. The interface reads, replaces or creates the Address in place, and handles the id both
 * as a plain String and as an XmlID, with presence checks and removal. The nested Factory creates
 * or parses instances. Each Factory method gives its input and the shared type constant to the
 * thread's context type loader and casts the result. Overloads without options pass null, so the
 * loader's defaults apply.
 */
package org.xmlsoap.schemas.ws.x2002.x07.utility;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlID;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * An XML PortReferenceType.
 *
 * This is a complex type.
 */
public interface PortReferenceType extends XmlObject
{
    /**
     * Implicitly public, static and final, so the lookup and handle resolution happen once, when
     * the interface first initializes, and any failure appears then. resolveHandle returns a
     * general schema component, hence the cast. Every Factory method uses this value.
     */
    SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(PortReferenceType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD")
            .resolveHandle("portreferencetypef780type")
        ;

    /**
     * Gets the "Address" element
     */
    AttributedURI getAddress();

    /**
     * Sets the "Address" element
     */
    void setAddress(AttributedURI address);

    /**
     * Appends and returns a new empty "Address" element
     */
    AttributedURI addNewAddress();

    /**
     * Gets the "id" attribute
     */
    String getId();

    /**
     * Gets (as xml) the "id" attribute
     */
    XmlID xgetId();

    /**
     * True if has "id" attribute
     */
    boolean isSetId();

    /**
     * Sets the "id" attribute
     */
    void setId(String id);

    /**
     * Sets (as xml) the "id" attribute
     */
    void xsetId(XmlID id);

    /**
     * Unsets the "id" attribute
     */
    void unsetId();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory
    {
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType newInstance() {
          // Makes a new instance of this type from no input, using default options. Its Address
          // can then be created with addNewAddress and its id set afterwards.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType.type, null );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType newInstance( XmlOptions options ) {
          // Same as the no-argument form, with the caller's options applied to this instance.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType.type, options );
        }

        /** @param xmlAsString the string value to parse */
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType parse(java.lang.String xmlAsString) throws XmlException {
          // The string is parsed as XML markup against this type, and the cast narrows the
          // loader's XmlObject result. Unparseable text raises XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType.type, null );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          // The caller's options affect only this parse.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType.type, options );
        }

        /** @param file the file from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType parse(java.io.File file) throws XmlException, java.io.IOException {
          // The loader opens and reads the file. Read failures are IOException and unparseable XML
          // is XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType.type, null );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          // File variant with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType.type, options );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType parse(java.net.URL u) throws XmlException, java.io.IOException {
          // Content is fetched from the URL by the loader, so resource errors surface as
          // IOException.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType.type, null );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          // URL variant with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType.type, options );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          // Raw bytes with no charset argument, so the XML parser determines the encoding from the
          // content.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType.type, null );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          // Byte-stream variant with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType.type, options );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType parse(java.io.Reader r) throws XmlException, java.io.IOException {
          // The Reader hands over decoded characters, so the charset was settled when the Reader
          // was built.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType.type, null );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          // Character-stream variant with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType.type, options );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType parse(XMLStreamReader sr) throws XmlException {
          // Takes XML from a StAX reader owned by the caller. Only XmlException is declared, since
          // that reader does the input work.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType.type, null );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          // StAX variant with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType.type, options );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType parse(Node node) throws XmlException {
          // Builds from an existing DOM node instead of serialized text, so no decoding step
          // applies.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType.type, null );
        }

        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType parse(Node node, XmlOptions options) throws XmlException {
          // DOM variant with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType.type, options );
        }

        /** @deprecated {@link XMLInputStream} is deprecated in XmlBeans */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Reads from the deprecated XMLInputStream API. Errors in that stream are its own
          // XMLStreamException, apart from XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType.type, null );
        }

        /** @deprecated {@link XMLInputStream} is deprecated in XmlBeans */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          // Deprecated stream variant with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType.type, options );
        }

        /** @deprecated {@link XMLInputStream} is deprecated in XmlBeans */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Produces a wrapping stream, not an instance. Events read through it are checked
          // against this type as they pass.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType.type, null );
        }

        /** @deprecated {@link XMLInputStream} is deprecated in XmlBeans */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          // Validating-stream variant with caller options.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x07.utility.PortReferenceType.type, options );
        }

        /**
         * The private constructor of this final class leaves only its static methods usable.
         */
        private Factory() { } // No instance of this class allowed
    }
}
