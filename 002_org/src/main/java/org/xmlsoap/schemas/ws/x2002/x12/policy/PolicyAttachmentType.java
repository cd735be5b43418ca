/*
 * Models the content of a PolicyAttachment element: a single AppliesTo child, reached by get, set
 * and addNew, plus two repeated child kinds, Policy values of type PolicyExpression and
 * PolicyReference values. Each repeated kind can be handled as a whole, through a List, a
 * deprecated array or a whole-array setter, or one child at a time by index. At the index level
 * there are getters, setters, a size count, removal, and insertNew and addNew, which create an
 * empty child in place and return it for filling in. The static type field and the Factory resolve
 * and parse this complex type as element content, separate from the PolicyAttachmentDocument
 * wrapper that holds it as a document root.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy;

import java.io.File;
import java.io.IOException;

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
 * An XML PolicyAttachment(@http://schemas.xmlsoap.org/ws/2002/12/policy).
 *
 * This is a complex type.
 */
public interface PolicyAttachmentType extends XmlObject
{
    /**
     * Gets the "AppliesTo" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.AppliesTo getAppliesTo();

    /**
     * Sets the "AppliesTo" element
     */
    void setAppliesTo(org.xmlsoap.schemas.ws.x2002.x12.policy.AppliesTo appliesTo);

    /**
     * Appends and returns a new empty "AppliesTo" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.AppliesTo addNewAppliesTo();

    /**
     * Gets a list of all "Policy" elements
     */
    java.util.List<org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression> getPolicyList();

    /**
     * Gets array of all "Policy" elements
     * @deprecated
     */
    @Deprecated
    org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression[] getPolicyArray();

    /**
     * Gets ith "Policy" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression getPolicyArray(int i);

    /**
     * Returns number of "Policy" element
     */
    int sizeOfPolicyArray();

    /**
     * Sets array of all "Policy" element
     */
    void setPolicyArray(org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression[] policyArray);

    /**
     * Sets ith "Policy" element
     */
    void setPolicyArray(int i, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression policy);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "Policy" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression insertNewPolicy(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "Policy" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression addNewPolicy();

    /**
     * Removes the ith "Policy" element
     */
    void removePolicy(int i);

    /**
     * Gets a list of all "PolicyReference" elements
     */
    java.util.List<org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType> getPolicyReferenceList();

    /**
     * Gets array of all "PolicyReference" elements
     * @deprecated
     */
    @Deprecated
    org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType[] getPolicyReferenceArray();

    /**
     * Gets ith "PolicyReference" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType getPolicyReferenceArray(int i);

    /**
     * Returns number of "PolicyReference" element
     */
    int sizeOfPolicyReferenceArray();

    /**
     * Sets array of all "PolicyReference" element
     */
    void setPolicyReferenceArray(org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType[] policyReferenceArray);

    /**
     * Sets ith "PolicyReference" element
     */
    void setPolicyReferenceArray(int i, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType policyReference);

    /**
     * Inserts and returns a new empty value (as xml) as the ith "PolicyReference" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType insertNewPolicyReference(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last "PolicyReference" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType addNewPolicyReference();

    /**
     * Removes the ith "PolicyReference" element
     */
    void removePolicyReference(int i);

    //
    // static accessors
    //
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(PolicyAttachmentType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("policyattachmenttype9c47type");

    /**
     * A Factory class with accessor methods for PolicyAttachmentType
     */
    public static final class Factory
    {
        /**
         * Creates an empty instance on its own. sizeOfPolicyArray and sizeOfPolicyReferenceArray
         * both start at 0. For example, two addNewPolicy calls bring the first count to 2 while
         * the second stays at 0.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType newInstance() {
          // Passes PolicyAttachmentType.type rather than the document type, so the object models
          // element content, which PolicyAttachmentDocument.setPolicyAttachment can then take.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType.type, null ); }
        
        /**
         * Same creation path, with the caller's options handed to the loader.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType newInstance(XmlOptions options) {
          // The cast throws ClassCastException if the loader returns an object that does not
          // implement PolicyAttachmentType.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType parse(String xmlAsString) throws XmlException {
          // Parses the string against this complex type instead of the whole
          // PolicyAttachmentDocument type. Broken markup is reported as XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType.type, null ); }
        
        /**
         * String variant with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType parse(String xmlAsString, XmlOptions options) throws XmlException {
          // Options are handed on unchanged. Null behaves like the one-argument form.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType parse(File file) throws XmlException, IOException {
          // Reads from a file. IOException covers access to the file, and XmlException covers the
          // XML itself.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType.type, null ); }
        
        /**
         * File variant with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType parse(File file, XmlOptions options) throws XmlException, IOException {
          // Same file path as above, with options passed on.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType.type, options ); }
        
        /**
         * Fetches the content from a URL. Connecting and reading can raise IOException before
         * parsing starts.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType parse(java.net.URL u) throws XmlException, IOException {
          // Null options, so the loader's defaults apply.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType.type, null ); }
        
        /**
         * URL variant with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType.type, options ); }
        
        /**
         * Reads raw bytes and leaves the parser to work out the character encoding from the XML
         * itself.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType parse(java.io.InputStream is) throws XmlException, IOException {
          // Null options, so the loader's defaults apply.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType.type, null ); }
        
        /**
         * Byte-stream variant with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType.type, options ); }
        
        /**
         * Reads characters that the Reader has already decoded.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType parse(java.io.Reader r) throws XmlException, IOException {
          // Null options, so the loader's defaults apply.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType.type, null ); }
        
        /**
         * Reader variant with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType.type, options ); }
        
        /**
         * Builds the object from events pulled off a StAX reader. Only XmlException is declared,
         * because no java.io source is opened here.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType parse(XMLStreamReader sr) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType.type, null ); }
        
        /**
         * StAX variant with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType.type, options ); }
        
        /**
         * Builds the object from an existing DOM node rather than from text.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType parse(Node node) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType.type, null ); }
        
        /**
         * DOM variant with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType parse(Node node, XmlOptions options) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType.type, options ); }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Reads through the deprecated XMLInputStream API, which can raise XMLStreamException as
          // well as XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType.type, null ); }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          // Deprecated stream variant with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType.type, options ); }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Returns a stream, not a parsed object. Its events are checked against this complex
          // type as they are read.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType.type, null ); }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          // Validating-stream variant with caller options.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType.type, options ); }
        
        /**
         * The private constructor keeps this holder from being instantiated.
         */
        private Factory() { } // No instance of this class allowed
    }
}
