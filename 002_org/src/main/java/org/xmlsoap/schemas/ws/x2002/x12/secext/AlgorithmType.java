/*
 * Declares the typed view of the secext AlgorithmType, which carries three optional attributes.
 * These are Type, as a QName with AlgorithmTypeOpenEnum as its XML view; URI, as a String or
 * XmlAnyURI; and Preference, as an int or XmlInt. Each attribute has a plain getter and setter, an
 * x-prefixed pair that works with the XML value object, a presence test and an unset. Callers use
 * isSet to tell an absent attribute from one that was written. The nested Factory creates empty
 * instances or parses them from many sources, always passing the static type handle, so results
 * are bound to this type.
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
 * An XML AlgorithmType.
 *
 * This is a complex type.
 */
public interface AlgorithmType extends XmlObject {

    /**
     * This handle is loaded from the same type-system resource as AlgorithmDocument.type but
     * resolved to a different handle. Parsing through this Factory therefore yields the bare
     * algorithm type, not the document wrapper around it.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        XmlBeans.typeSystemForClassLoader(AlgorithmType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("algorithmtypea8bdtype");


    /**
     * Gets the "Type" attribute
     */
    javax.xml.namespace.QName getType();

    /**
     * Gets (as xml) the "Type" attribute
     */
    AlgorithmTypeOpenEnum xgetType();

    /**
     * True if has "Type" attribute
     */
    boolean isSetType();

    /**
     * Sets the "Type" attribute
     */
    void setType(javax.xml.namespace.QName type);

    /**
     * Sets (as xml) the "Type" attribute
     */
    void xsetType(AlgorithmTypeOpenEnum type);

    /**
     * Unsets the "Type" attribute
     */
    void unsetType();

    /**
     * Gets the "URI" attribute
     */
    String getURI();

    /**
     * Gets (as xml) the "URI" attribute
     */
    org.apache.xmlbeans.XmlAnyURI xgetURI();

    /**
     * True if has "URI" attribute
     */
    boolean isSetURI();

    /**
     * Sets the "URI" attribute
     */
    void setURI(String uri);

    /**
     * Sets (as xml) the "URI" attribute
     */
    void xsetURI(org.apache.xmlbeans.XmlAnyURI uri);

    /**
     * Unsets the "URI" attribute
     */
    void unsetURI();

    /**
     * Gets the "Preference" attribute
     */
    int getPreference();

    /**
     * Gets (as xml) the "Preference" attribute
     */
    org.apache.xmlbeans.XmlInt xgetPreference();

    /**
     * True if has "Preference" attribute
     */
    boolean isSetPreference();

    /**
     * Sets the "Preference" attribute
     */
    void setPreference(int preference);

    /**
     * Sets (as xml) the "Preference" attribute
     */
    void xsetPreference(org.apache.xmlbeans.XmlInt preference);

    /**
     * Unsets the "Preference" attribute
     */
    void unsetPreference();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory {

        public static AlgorithmType newInstance() {
            // Null options select the loader's defaults; the instance has none of the Type, URI or
            // Preference attributes written yet.
            return (AlgorithmType) XmlBeans.getContextTypeLoader().newInstance( AlgorithmType.type, null );
        }

        public static AlgorithmType newInstance(XmlOptions options) {
            // The given options pass unchanged to the context type loader along with this type's
            // handle.
            return (AlgorithmType) XmlBeans.getContextTypeLoader().newInstance( AlgorithmType.type, options );
        }

        public static AlgorithmType parse(String xmlAsString) throws XmlException {
            // Text that cannot be parsed raises XmlException, and no partial object is returned.
            return (AlgorithmType) XmlBeans.getContextTypeLoader().parse( xmlAsString, AlgorithmType.type, null );
        }

        public static AlgorithmType parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (AlgorithmType) XmlBeans.getContextTypeLoader().parse( xmlAsString, AlgorithmType.type, options );
        }

        public static AlgorithmType parse(File file) throws XmlException, IOException {
            // A file can fail with IOException while it is being read, which is kept apart from
            // XmlException for bad XML.
            return (AlgorithmType) XmlBeans.getContextTypeLoader().parse( file, AlgorithmType.type, null );
        }

        public static AlgorithmType parse(File file, XmlOptions options) throws XmlException, IOException {
            return (AlgorithmType) XmlBeans.getContextTypeLoader().parse( file, AlgorithmType.type, options );
        }

        public static AlgorithmType parse(URL u) throws XmlException, IOException {
            // A URL is opened and read by the loader, so network or access failures surface as
            // IOException.
            return (AlgorithmType) XmlBeans.getContextTypeLoader().parse( u, AlgorithmType.type, null );
        }

        public static AlgorithmType parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (AlgorithmType) XmlBeans.getContextTypeLoader().parse( u, AlgorithmType.type, options );
        }

        public static AlgorithmType parse(InputStream is) throws XmlException, IOException {
            // The stream gives raw bytes, so the character encoding is left to the XML parser.
            return (AlgorithmType) XmlBeans.getContextTypeLoader().parse( is, AlgorithmType.type, null );
        }

        public static AlgorithmType parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (AlgorithmType) XmlBeans.getContextTypeLoader().parse( is, AlgorithmType.type, options );
        }

        public static AlgorithmType parse(Reader r) throws XmlException, IOException {
            // Characters come already decoded, unlike the byte-stream overloads.
            return (AlgorithmType) XmlBeans.getContextTypeLoader().parse( r, AlgorithmType.type, null );
        }

        public static AlgorithmType parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (AlgorithmType) XmlBeans.getContextTypeLoader().parse( r, AlgorithmType.type, options );
        }

        public static AlgorithmType parse(XMLStreamReader sr) throws XmlException {
            // This overload declares only XmlException, because reading goes through the caller's
            // StAX reader.
            return (AlgorithmType) XmlBeans.getContextTypeLoader().parse( sr, AlgorithmType.type, null );
        }

        public static AlgorithmType parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (AlgorithmType) XmlBeans.getContextTypeLoader().parse( sr, AlgorithmType.type, options );
        }

        public static AlgorithmType parse(Node node) throws XmlException {
            // Builds the typed view from an existing DOM node rather than from text.
            return (AlgorithmType) XmlBeans.getContextTypeLoader().parse( node, AlgorithmType.type, null );
        }

        public static AlgorithmType parse(Node node, XmlOptions options) throws XmlException {
            return (AlgorithmType) XmlBeans.getContextTypeLoader().parse( node, AlgorithmType.type, options );
        }

        /**
         * This overload is kept for the older XMLInputStream API and can also throw
         * XMLStreamException from that stream.
         */
        @Deprecated
        public static AlgorithmType parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (AlgorithmType) XmlBeans.getContextTypeLoader().parse( xis, AlgorithmType.type, null );
        }

        @Deprecated
        public static AlgorithmType parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (AlgorithmType) XmlBeans.getContextTypeLoader().parse( xis, AlgorithmType.type, options );
        }

        /**
         * Returns an XMLInputStream checked against AlgorithmType instead of a parsed object; the
         * overload below adds options.
         */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, AlgorithmType.type, null );
        }

        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, AlgorithmType.type, options );
        }

        private Factory() { } // No instance of this class allowed
    }
}
