/*
 * Binds one optional boolean attribute to Java through XmlBeans. The interface offers the value as
 * a plain boolean and as an XmlBoolean, with a presence check and removal. The nested Factory
 * creates or parses instances. Every Factory method passes its input and the shared type constant
 * to the thread's context type loader, then casts the result back, so creation, parsing and
 * validation all resolve against one schema type. Overloads without an XmlOptions argument pass
 * null, which leaves the loader on its default options.
 */
package org.xmlsoap.schemas.ws.x2002.x07.utility;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * An XML mustUnderstand attribute.
 *
 * This is a global attribute.
 */
public interface MustUnderstandAttribute extends XmlObject
{
    /**
     * As an interface field this is implicitly public, static and final. The type system lookup
     * and handle resolution therefore run once, when the interface is first initialized, and any
     * failure shows up at that moment rather than in a later call. The cast is needed because
     * resolveHandle returns a general schema component. Every Factory method below depends on this
     * resolved value.
     */
    SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(MustUnderstandAttribute.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD")
            .resolveHandle("mustunderstand9277attrtypetype")
        ;

    /**
     * Gets the "mustUnderstand" attribute
     */
    boolean getMustUnderstand();

    /**
     * Gets (as xml) the "mustUnderstand" attribute
     */
    XmlBoolean xgetMustUnderstand();

    /**
     * True if has "mustUnderstand" attribute
     */
    boolean isSetMustUnderstand();

    /**
     * Sets the "mustUnderstand" attribute
     */
    void setMustUnderstand(boolean mustUnderstand);

    /**
     * Sets (as xml) the "mustUnderstand" attribute
     */
    void xsetMustUnderstand(XmlBoolean mustUnderstand);

    /**
     * Unsets the "mustUnderstand" attribute
     */
    void unsetMustUnderstand();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory
    {
        /**
         * Builds a new instance of this type from no input at all. The null argument keeps the
         * loader on its default options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute newInstance() {
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute.type, null );
        }

        /**
         * Same as the no-argument form, but the caller's options go to the loader and apply to
         * this one new instance.
         */
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute newInstance( XmlOptions options ) {
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute.type, options );
        }

        /** @param xmlAsString the string value to parse */
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute parse(java.lang.String xmlAsString) throws XmlException {
          // The string must be XML markup, not a bare value, because the loader parses it as a
          // document of this type. The cast narrows the returned XmlObject, and text that cannot
          // be parsed is reported as XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute.type, null );
        }

        /**
         * The caller's options affect only this parse; the static type argument is the same as in
         * the single-argument form.
         */
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute.type, options );
        }

        /** @param file the file from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute parse(java.io.File file) throws XmlException, java.io.IOException {
          // The loader opens and reads the file itself. Read failures come back as IOException and
          // unreadable XML as XmlException, so callers handle the two cases apart.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute.type, null );
        }

        /**
         * File variant with caller options; the type passed to the loader is unchanged.
         */
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute.type, options );
        }

        /**
         * Content is fetched from the URL by the loader, so network or resource errors arrive as
         * IOException before any XML is examined.
         */
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute parse(java.net.URL u) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute.type, null );
        }

        /**
         * URL variant with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute.type, options );
        }

        /**
         * The source is raw bytes with no charset argument, so the XML parser works out the
         * character encoding from the bytes themselves.
         */
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute.type, null );
        }

        /**
         * Byte-stream variant with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute.type, options );
        }

        /**
         * A Reader supplies characters that are already decoded, so the charset is fixed by
         * whoever built the Reader, not by the document.
         */
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute parse(java.io.Reader r) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute.type, null );
        }

        /**
         * Character-stream variant with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute.type, options );
        }

        /**
         * Takes XML from a StAX reader the caller already holds. Only XmlException is declared
         * here, since input handling belongs to that reader.
         */
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute parse(XMLStreamReader sr) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute.type, null );
        }

        /**
         * StAX variant with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute.type, options );
        }

        /**
         * Builds the instance from an existing DOM node instead of from serialized text, so no
         * character decoding takes place.
         */
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute parse(Node node) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute.type, null );
        }

        /**
         * DOM variant with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute parse(Node node, XmlOptions options) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute.type, options );
        }

        /** @deprecated {@link XMLInputStream} is deprecated in XmlBeans */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Reads from the deprecated XMLInputStream API. Problems inside that stream surface as
          // its own XMLStreamException, separate from XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute.type, null );
        }

        /** @deprecated {@link XMLInputStream} is deprecated in XmlBeans */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          // Deprecated stream variant with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute.type, options );
        }

        /** @deprecated {@link XMLInputStream} is deprecated in XmlBeans */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Does not build an instance. It returns a wrapping stream that checks the events
          // passing through it against this type, so validation happens as the caller reads.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute.type, null );
        }

        /** @deprecated {@link XMLInputStream} is deprecated in XmlBeans */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          // Validating-stream variant with caller options.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x07.utility.MustUnderstandAttribute.type, options );
        }

        /**
         * With a final class and a private constructor, Factory can only be used through its
         * static methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
