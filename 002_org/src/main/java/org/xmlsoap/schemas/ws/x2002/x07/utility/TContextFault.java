/*
 * Holds a qualified-name value, since TContextFault extends XmlQName, and offers static ways to
 * make one. The type constant is resolved once from the type system reachable through this
 * interface's class loader. Factory.newValue builds a value straight from that constant and a Java
 * object. The other Factory methods hand the constant, the input and optional XmlOptions to the
 * thread's context type loader, and cast what comes back to TContextFault.
 */
package org.xmlsoap.schemas.ws.x2002.x07.utility;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlQName;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * An XML schema type.
 */
public interface TContextFault extends XmlQName
{
    /**
     * Shared by every factory method. It tells the loader which schema type to create or expect,
     * and that is what makes the casts to TContextFault valid.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(TContextFault.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("tcontextfaultc803type");
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Unlike the other methods, this one skips the context type loader and asks the schema
         * type itself to turn obj into a value. obj must therefore be something a qualified-name
         * type can accept, or the conversion fails.
         */
        public static TContextFault newValue(Object obj) {
          return (TContextFault) type.newValue( obj ); }
        
        /**
         * Creates an empty instance through the context type loader; null options mean the
         * defaults.
         */
        public static TContextFault newInstance() {
          return (TContextFault) XmlBeans.getContextTypeLoader().newInstance( TContextFault.type, null ); }
        
        /**
         * Works the same as the no-argument form, but applies the given options to the new
         * instance.
         */
        public static TContextFault newInstance(XmlOptions options) {
          return (TContextFault) XmlBeans.getContextTypeLoader().newInstance( TContextFault.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static TContextFault parse(java.lang.String xmlAsString) throws XmlException {
          // Parses XML text whose content must be a qualified name of this type; failure raises
          // XmlException.
          return (TContextFault) XmlBeans.getContextTypeLoader().parse( xmlAsString, TContextFault.type, null ); }
        
        public static TContextFault parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (TContextFault) XmlBeans.getContextTypeLoader().parse( xmlAsString, TContextFault.type, options ); }
        
        /** @param file contains the XML to parse */
        public static TContextFault parse(File file) throws XmlException, IOException {
          // File input can fail while reading, reported as IOException, or while parsing, reported
          // as XmlException.
          return (TContextFault) XmlBeans.getContextTypeLoader().parse( file, TContextFault.type, null ); }
        
        public static TContextFault parse(File file, XmlOptions options) throws XmlException, IOException {
          return (TContextFault) XmlBeans.getContextTypeLoader().parse( file, TContextFault.type, options ); }
        
        public static TContextFault parse(URL u) throws XmlException, IOException {
          // The content is fetched from the URL first, so errors reaching it appear as
          // IOException.
          return (TContextFault) XmlBeans.getContextTypeLoader().parse( u, TContextFault.type, null ); }
        
        public static TContextFault parse(URL u, XmlOptions options) throws XmlException, IOException {
          return (TContextFault) XmlBeans.getContextTypeLoader().parse( u, TContextFault.type, options ); }
        
        public static TContextFault parse(InputStream is) throws XmlException, IOException {
          return (TContextFault) XmlBeans.getContextTypeLoader().parse( is, TContextFault.type, null ); }
        
        public static TContextFault parse(InputStream is, XmlOptions options) throws XmlException, IOException {
          return (TContextFault) XmlBeans.getContextTypeLoader().parse( is, TContextFault.type, options ); }

        public static TContextFault parse(Reader r) throws XmlException, IOException {
          // Takes characters rather than bytes, so decoding is the reader's job, not the parser's.
          return (TContextFault) XmlBeans.getContextTypeLoader().parse( r, TContextFault.type, null ); }
        
        public static TContextFault parse(Reader r, XmlOptions options) throws XmlException, IOException {
          return (TContextFault) XmlBeans.getContextTypeLoader().parse( r, TContextFault.type, options ); }
        
        public static TContextFault parse(XMLStreamReader sr) throws XmlException {
          // The stream reader supplies XML already being read, so only XmlException is declared.
          return (TContextFault) XmlBeans.getContextTypeLoader().parse( sr, TContextFault.type, null ); }
        
        public static TContextFault parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (TContextFault) XmlBeans.getContextTypeLoader().parse( sr, TContextFault.type, options ); }
        
        public static TContextFault parse(Node node) throws XmlException {
          // Interprets an existing DOM node as this type instead of reading serialized text.
          return (TContextFault) XmlBeans.getContextTypeLoader().parse( node, TContextFault.type, null ); }
        
        public static TContextFault parse(Node node, XmlOptions options) throws XmlException {
          return (TContextFault) XmlBeans.getContextTypeLoader().parse( node, TContextFault.type, options ); }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static TContextFault parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Deprecated along with XMLInputStream itself; the XMLStreamReader overloads cover
          // streamed input.
          return (TContextFault) XmlBeans.getContextTypeLoader().parse( xis, TContextFault.type, null ); }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static TContextFault parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (TContextFault) XmlBeans.getContextTypeLoader().parse( xis, TContextFault.type, options ); }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Yields a stream whose events are validated against this type as they pass, without
          // building an object.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, TContextFault.type, null ); }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, TContextFault.type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
