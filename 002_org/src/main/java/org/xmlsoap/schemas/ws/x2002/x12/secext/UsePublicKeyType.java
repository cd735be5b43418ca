/*
 * Models the UsePublicKeyType complex type of the 2002/12 secext namespace: a KeyInfo child typed
 * by the XML Signature KeyInfoType, plus a Sig attribute typed as xs:anyURI. The isSetSig and
 * unsetSig accessors show that Sig may be absent. The attribute can be handled either as a plain
 * String or as an XmlAnyURI through the x-prefixed accessors. A static type constant names the
 * schema type, and the nested Factory hands it to the context type loader to create an empty
 * instance or parse one from text, files, URLs, streams, readers, StAX, DOM or the legacy
 * XMLInputStream, with or without caller options.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext;

import java.io.File;
import java.io.IOException;

import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;

/**
 * An XML UsePublicKeyType(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a complex type.
 */
public interface UsePublicKeyType extends XmlObject
{
    /**
     * The handle here selects the complex type rather than the document type of
     * UsePublicKeyDocument, although both come from the same type system name. The constant is
     * initialized on first access, and it is the value UsePublicKeyDocument's element accessors
     * produce instances of.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        XmlBeans.typeSystemForClassLoader(UsePublicKeyType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("usepublickeytypeb88btype");
    
    /**
     * Gets the "KeyInfo" element
     */
    org.w3.x2000.x09.xmldsig.KeyInfoType getKeyInfo();
    
    /**
     * Sets the "KeyInfo" element
     */
    void setKeyInfo(org.w3.x2000.x09.xmldsig.KeyInfoType keyInfo);
    
    /**
     * Appends and returns a new empty "KeyInfo" element
     */
    org.w3.x2000.x09.xmldsig.KeyInfoType addNewKeyInfo();
    
    /**
     * Gets the "Sig" attribute
     */
    java.lang.String getSig();
    
    /**
     * Gets (as xml) the "Sig" attribute
     */
    org.apache.xmlbeans.XmlAnyURI xgetSig();
    
    /**
     * True if has "Sig" attribute
     */
    boolean isSetSig();
    
    /**
     * Sets the "Sig" attribute
     */
    void setSig(java.lang.String sig);
    
    /**
     * Sets (as xml) the "Sig" attribute
     */
    void xsetSig(org.apache.xmlbeans.XmlAnyURI sig);
    
    /**
     * Unsets the "Sig" attribute
     */
    void unsetSig();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Returns a fresh instance with no KeyInfo child and no Sig attribute; the add-new and set
         * accessors fill it in afterwards.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType newInstance() {
          // Loading goes through the context type loader rather than the class loader named in the
          // type field, so the thread's context class loader must also be able to see this schema.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType.type, null );
        }
        
        /**
         * Identical to the no-argument form apart from passing the caller's options on to the
         * loader.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType newInstance(XmlOptions options) {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType parse(java.lang.String xmlAsString) throws XmlException {
          // Parses the string in memory and validates its structure against this complex type.
          // Parse errors and a content mismatch both end in XmlException, and no I/O exception is
          // possible.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          // A null options argument makes this behave exactly like the one-argument overload.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType parse(File file) throws XmlException, IOException {
          // Reads the named file. File system problems surface as IOException, and content that
          // does not fit the type surfaces as XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType parse(File file, XmlOptions options) throws XmlException, IOException {
          // The caller's options apply to this file load alone and are not kept by the factory.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType.type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType parse(java.net.URL u) throws XmlException, IOException {
          // Fetches the URL's content before parsing, so a failed connection shows up as
          // IOException even when the XML would have been valid.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType.type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType parse(java.io.InputStream is) throws XmlException, IOException {
          // Reads bytes, leaving the choice of character encoding to the parser and the document's
          // own declaration.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType.type, options );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType parse(java.io.Reader r) throws XmlException, IOException {
          // The text arrives already decoded, so the caller's Reader decides the character set
          // rather than the XML declaration.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType.type, options );
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          // Consumes StAX events from the caller's reader. Only XmlException is declared here,
          // unlike the stream-based forms.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType.type, options );
        }
        
        /** @param node the Node from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType parse(org.w3c.dom.Node node) throws XmlException {
          // Takes its content from an existing DOM node, letting XML produced by a DOM-based API
          // be read as this type.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType.type, options );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // This overload serves the older XmlBeans XMLInputStream, which is marked deprecated,
          // and may throw that API's XMLStreamException.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType.type, null );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // The options variant of the legacy stream parse; null options match the form above.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType.type, options );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Wraps the input so that reading it validates each event against UsePublicKeyType.
          // Nothing is built or returned beyond that stream.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType.type, null );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType.type, options );
        }
        
        /**
         * With only a private constructor, Factory serves purely as a holder for static creation
         * and parse methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
