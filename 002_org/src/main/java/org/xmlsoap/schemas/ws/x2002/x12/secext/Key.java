package org.xmlsoap.schemas.ws.x2002.x12.secext;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigInteger;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlID;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.XmlUnsignedLong;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * This is a complex type.
 */
public interface Key extends XmlObject {

    /**
     * Key is a complex type rather than a document type, and every element and attribute it
     * exposes has isSet and unset methods, so each one is optional. Generation, Offset and Length
     * are xs:unsignedLong values exposed as BigInteger because their range runs from 0 to
     * 18446744073709551615. That exceeds Long.MAX_VALUE (9223372036854775807), so a value such as
     * 9223372036854775808 fits only in a BigInteger. The algorithm attribute is a QName, and Id is
     * an xs:ID. As with the other types, the handle is resolved once from the shared type system
     * through this interface's class loader.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(Key.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("key35a7type");

    /**
     * Gets the "SecurityTokenReference" element.
     */
    SecurityTokenReferenceType getSecurityTokenReference();

    /**
     * True if has "SecurityTokenReference" element.
     */
    boolean isSetSecurityTokenReference();

    /**
     * Sets the "SecurityTokenReference" element.
     */
    void setSecurityTokenReference(SecurityTokenReferenceType securityTokenReference);

    /**
     * Appends and returns a new empty "SecurityTokenReference" element.
     */
    SecurityTokenReferenceType addNewSecurityTokenReference();

    /**
     * Unsets the "SecurityTokenReference" element.
     */
    void unsetSecurityTokenReference();

    /**
     * Gets the "Properties" element.
     */
    PropertiesType getProperties();

    /**
     * True if has "Properties" element.
     */
    boolean isSetProperties();

    /**
     * Sets the "Properties" element.
     */
    void setProperties(PropertiesType properties);

    /**
     * Appends and returns a new empty "Properties" element.
     */
    PropertiesType addNewProperties();

    /**
     * Unsets the "Properties" element.
     */
    void unsetProperties();

    /**
     * Gets the "Generation" attribute.
     */
    BigInteger getGeneration();

    /**
     * Gets (as xml) the "Generation" attribute.
     */
    XmlUnsignedLong xgetGeneration();

    /**
     * True if has "Generation" attribute.
     */
    boolean isSetGeneration();

    /**
     * Sets the "Generation" attribute.
     */
    void setGeneration(BigInteger generation);

    /**
     * Sets (as xml) the "Generation" attribute.
     */
    void xsetGeneration(XmlUnsignedLong generation);

    /**
     * Unsets the "Generation" attribute.
     */
    void unsetGeneration();

    /**
     * Gets the "Offset" attribute.
     */
    BigInteger getOffset();

    /**
     * Gets (as xml) the "Offset" attribute.
     */
    XmlUnsignedLong xgetOffset();

    /**
     * True if has "Offset" attribute.
     */
    boolean isSetOffset();

    /**
     * Sets the "Offset" attribute.
     */
    void setOffset(BigInteger offset);

    /**
     * Sets (as xml) the "Offset" attribute.
     */
    void xsetOffset(XmlUnsignedLong offset);

    /**
     * Unsets the "Offset" attribute.
     */
    void unsetOffset();

    /**
     * Gets the "Length" attribute.
     */
    BigInteger getLength();

    /**
     * Gets (as xml) the "Length" attribute.
     */
    XmlUnsignedLong xgetLength();

    /**
     * True if has "Length" attribute.
     */
    boolean isSetLength();

    /**
     * Sets the "Length" attribute.
     */
    void setLength(BigInteger length);

    /**
     * Sets (as xml) the "Length" attribute.
     */
    void xsetLength(XmlUnsignedLong length);

    /**
     * Unsets the "Length" attribute.
     */
    void unsetLength();

    /**
     * Gets the "Label" attribute.
     */
    String getLabel();

    /**
     * Gets (as xml) the "Label" attribute.
     */
    XmlString xgetLabel();

    /**
     * True if has "Label" attribute.
     */
    boolean isSetLabel();

    /**
     * Sets the "Label" attribute.
     */
    void setLabel(String label);

    /**
     * Sets (as xml) the "Label" attribute.
     */
    void xsetLabel(XmlString label);

    /**
     * Unsets the "Label" attribute.
     */
    void unsetLabel();

    /**
     * Gets the "Nonce" element.
     */
    EncodedString getNonce();

    /**
     * True if has "Nonce" element.
     */
    boolean isSetNonce();

    /**
     * Sets the "Nonce" element.
     */
    void setNonce(EncodedString nonce);

    /**
     * Appends and returns a new empty "Nonce" element.
     */
    EncodedString addNewNonce();

    /**
     * Unsets the "Nonce" element.
     */
    void unsetNonce();

    /**
     * Gets the "Id" attribute.
     */
    String getId();

    /**
     * Gets (as xml) the "Id" attribute.
     */
    XmlID xgetId();

    /**
     * True if has "Id" attribute.
     */
    boolean isSetId();

    /**
     * Sets the "Id" attribute.
     */
    void setId(String id);

    /**
     * Sets (as xml) the "Id" attribute.
     */
    void xsetId(XmlID id);

    /**
     * Unsets the "Id" attribute.
     */
    void unsetId();

    /**
     * Gets the "algorithm" attribute.
     */
    QName getAlgorithm();

    /**
     * Gets (as xml) the "algorithm" attribute.
     */
    AlgorithmTypeOpenEnum xgetAlgorithm();

    /**
     * True if has "algorithm" attribute.
     */
    boolean isSetAlgorithm();

    /**
     * Sets the "algorithm" attribute.
     */
    void setAlgorithm(QName algorithm);

    /**
     * Sets (as xml) the "algorithm" attribute.
     */
    void xsetAlgorithm(AlgorithmTypeOpenEnum algorithm);

    /**
     * Unsets the "algorithm" attribute.
     */
    void unsetAlgorithm();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory {

        /**
         * Creates an empty Key with default options. None of the optional elements or attributes
         * are set, so each isSet method returns false until a value is assigned.
         */
        public static Key newInstance() {
            return (Key) XmlBeans.getContextTypeLoader()
                    .newInstance(Key.type, null);
        }

        /**
         * With null options, this method does the same as newInstance().
         */
        public static Key newInstance(XmlOptions options) {
            return (Key) XmlBeans.getContextTypeLoader()
                    .newInstance(Key.type, options);
        }

        /**
         * The string is parsed with Key.type as the expected type, and the result is cast to Key.
         * Parsing does not check schema rules such as the unsignedLong range of Generation, so
         * call validate() when that matters.
         */
        public static Key parse(String xmlAsString) throws XmlException {
            return (Key) XmlBeans.getContextTypeLoader()
                    .parse(xmlAsString, Key.type, null);
        }

        public static Key parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (Key) XmlBeans.getContextTypeLoader()
                    .parse(xmlAsString, Key.type, options);
        }

        /**
         * File read failures are thrown as IOException. Bad XML content is thrown as XmlException.
         */
        public static Key parse(File xmlFile) throws XmlException, IOException {
            return (Key) XmlBeans.getContextTypeLoader()
                    .parse(xmlFile, Key.type, null);
        }

        public static Key parse(File xmlFile, XmlOptions options) throws XmlException, IOException {
            return (Key) XmlBeans.getContextTypeLoader()
                    .parse(xmlFile, Key.type, options);
        }

        /**
         * The URL is opened and read during the call, so IOException covers both connection and
         * read failures.
         */
        public static Key parse(URL u) throws XmlException, IOException {
            return (Key) XmlBeans.getContextTypeLoader()
                    .parse(u, Key.type, null);
        }

        public static Key parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (Key) XmlBeans.getContextTypeLoader()
                    .parse(u, Key.type, options);
        }

        /**
         * Bytes are decoded using the encoding that the XML itself declares.
         */
        public static Key parse(InputStream is) throws XmlException, IOException {
            return (Key) XmlBeans.getContextTypeLoader()
                    .parse(is, Key.type, null);
        }

        public static Key parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (Key) XmlBeans.getContextTypeLoader()
                    .parse(is, Key.type, options);
        }

        /**
         * The Reader supplies decoded characters, so the declared encoding is not used for
         * decoding.
         */
        public static Key parse(Reader r) throws XmlException, IOException {
            return (Key) XmlBeans.getContextTypeLoader()
                    .parse(r, Key.type, null);
        }

        public static Key parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (Key) XmlBeans.getContextTypeLoader()
                    .parse(r, Key.type, options);
        }

        /**
         * The caller provides an open StAX reader, so no IOException is declared.
         */
        public static Key parse(XMLStreamReader sr) throws XmlException {
            return (Key) XmlBeans.getContextTypeLoader()
                    .parse(sr, Key.type, null);
        }

        public static Key parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (Key) XmlBeans.getContextTypeLoader()
                    .parse(sr, Key.type, options);
        }

        /**
         * This method builds the Key from an existing DOM node.
         */
        public static Key parse(Node node) throws XmlException {
            return (Key) XmlBeans.getContextTypeLoader()
                    .parse(node, Key.type, null);
        }

        public static Key parse(Node node, XmlOptions options) throws XmlException {
            return (Key) XmlBeans.getContextTypeLoader()
                    .parse(node, Key.type, options);
        }

        /**
         * @deprecated {@link XMLInputStream} is deprecated
         */
        @Deprecated
        public static Key parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            // This overload is retained only for the deprecated XMLInputStream API.
            return (Key) XmlBeans.getContextTypeLoader()
                    .parse(xis, Key.type, null);
        }

        /**
         * @deprecated {@link XMLInputStream} is deprecated
         */
        @Deprecated
        public static Key parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (Key) XmlBeans.getContextTypeLoader()
                    .parse(xis, Key.type, options);
        }

        /**
         * @deprecated {@link XMLInputStream} is deprecated
         */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            // This method wraps the input so that events are checked against Key.type as they are
            // read, and no Key object is returned.
            return XmlBeans.getContextTypeLoader()
                    .newValidatingXMLInputStream(xis, Key.type, null);
        }

        /**
         * @deprecated {@link XMLInputStream} is deprecated
         */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader()
                    .newValidatingXMLInputStream(xis, Key.type, options);
        }

        /**
         * The constructor is private so Factory cannot be instantiated.
         */
        private Factory() {
        }

    }
}
