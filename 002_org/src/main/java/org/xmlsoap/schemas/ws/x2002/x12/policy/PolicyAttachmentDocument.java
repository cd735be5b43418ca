/*
 * Models an XML document whose root element is PolicyAttachment, with content typed as
 * PolicyAttachmentType. getPolicyAttachment reads that root, setPolicyAttachment replaces it, and
 * addNewPolicyAttachment puts an empty one in place for the caller to fill in. The static type
 * field looks up the document type by name in a type system reached through this interface's class
 * loader. Each Factory method hands that type to the XMLBeans context type loader and casts the
 * result to PolicyAttachmentDocument. This Factory therefore deals with whole documents, while
 * PolicyAttachmentType.Factory deals with the element's content type alone.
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
 * An XML document type.
 * Localname: PolicyAttachment
 * Namespace: http://schemas.xmlsoap.org/ws/2002/12/policy
 * Java type: org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument
 */
public interface PolicyAttachmentDocument extends XmlObject
{
    /**
     * Gets the "PolicyAttachment" element of this document.
     *
     * @return The <b>PolicyAttachment</b> element.
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType getPolicyAttachment();

    /**
     * Setter accessor for the "PolicyAttachment" element.
     * @param policyAttachment  The <b>PolicyAttachment</b> element.
     */
    void setPolicyAttachment(org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType policyAttachment);

    /**
     * Inserts and returns a new empty value (as xml) for the "PolicyAttachment" element.
     * @return A new instance of "PolicyAttachment".
     */
    public org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType addNewPolicyAttachment();

    //
    // static accessors
    //
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(PolicyAttachmentDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("policyattachmenta251doctype");

    /**
     * A Factory class with accessor methods for PolicyAttachmentDocument
     */
    public static final class Factory
    {
        /**
         * Creates an empty document with no root element yet. The root has to be added through
         * addNewPolicyAttachment or setPolicyAttachment before the document has any content.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument newInstance() {
          // Goes through the thread's context type loader with the document type and null options,
          // so the loader's defaults apply, then casts to this interface.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument.type, null ); }
        
        /**
         * Same as the form above, except that the caller's options reach the loader.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument newInstance(XmlOptions options) {
          // The cast throws ClassCastException if the loader returns an object that does not
          // implement PolicyAttachmentDocument.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument parse(String xmlAsString) throws XmlException {
          // Expects a complete XML document in the string, read against the document type rather
          // than the bare PolicyAttachmentType. Broken markup is reported as XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument.type, null ); }
        
        /**
         * String variant that passes caller options, which tune how the loader parses.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument parse(String xmlAsString, XmlOptions options) throws XmlException {
          // Options are handed on unchanged. Null behaves like the one-argument form.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument parse(File file) throws XmlException, IOException {
          // Loads from a file, so a missing or unreadable file fails with IOException before any
          // XML is checked.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument.type, null ); }
        
        /**
         * File variant with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument parse(File file, XmlOptions options) throws XmlException, IOException {
          // Same file path as above, with options passed on.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument.type, options ); }
        
        /**
         * Fetches the document from a URL. Connecting and reading can raise IOException, and
         * parsing can raise XmlException.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument parse(java.net.URL u) throws XmlException, IOException {
          // Null options, so the loader's defaults apply.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument.type, null ); }
        
        /**
         * URL variant with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument.type, options ); }
        
        /**
         * Reads raw bytes and leaves the parser to work out the character encoding from the XML
         * itself.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument parse(java.io.InputStream is) throws XmlException, IOException {
          // Null options, so the loader's defaults apply.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument.type, null ); }
        
        /**
         * Byte-stream variant with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument.type, options ); }
        
        /**
         * Reads characters that the Reader has already decoded.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument parse(java.io.Reader r) throws XmlException, IOException {
          // Null options, so the loader's defaults apply.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument.type, null ); }
        
        /**
         * Reader variant with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument.type, options ); }
        
        /**
         * Builds the document from events pulled off a StAX reader. Only XmlException is declared,
         * because no java.io source is opened here.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument parse(XMLStreamReader sr) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument.type, null ); }
        
        /**
         * StAX variant with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument.type, options ); }
        
        /**
         * Takes a DOM node, so XML already held as DOM can be reached through this typed
         * interface.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument parse(Node node) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument.type, null ); }
        
        /**
         * DOM variant with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument parse(Node node, XmlOptions options) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument.type, options ); }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Reads through the deprecated XMLInputStream API, which adds XMLStreamException to the
          // possible failures.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument.type, null ); }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          // Deprecated stream variant with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument.type, options ); }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Returns a stream, not a document. Its events are checked against the document type as
          // they are read.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument.type, null ); }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          // Validating-stream variant with caller options.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentDocument.type, options ); }
        
        /**
         * The private constructor keeps this holder from being instantiated.
         */
        private Factory() { } // No instance of this class allowed
    }
}
