/*
 * Holds a qualified-name value typed by its own schema type, as TTimestampFault extends XmlQName,
 * together with a Factory for making one. The type constant comes from the type system reachable
 * through this interface's class loader and is resolved once, when the interface initialises.
 * Factory.newValue asks that constant to convert a Java object directly. Each other Factory method
 * passes the constant, the source and optional XmlOptions to the thread's context type loader,
 * then casts the result to TTimestampFault.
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
public interface TTimestampFault extends XmlQName
{
    /**
     * Every factory method below names this schema type to the loader. The objects it returns
     * therefore have this type, so the casts to TTimestampFault succeed.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(TTimestampFault.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("ttimestampfault5a7ctype");
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Goes to the schema type itself rather than the context loader, converting obj into a
         * value of this type. The object has to be acceptable to a qualified-name type for that to
         * work.
         */
        public static TTimestampFault newValue(Object obj) {
          return (TTimestampFault) type.newValue( obj ); }
        
        /**
         * Starts an empty instance; passing null means default options.
         */
        public static TTimestampFault newInstance() {
          return (TTimestampFault) XmlBeans.getContextTypeLoader().newInstance( TTimestampFault.type, null ); }
        
        /**
         * Works the same way, but lets the caller supply options for the new instance.
         */
        public static TTimestampFault newInstance(XmlOptions options) {
          return (TTimestampFault) XmlBeans.getContextTypeLoader().newInstance( TTimestampFault.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static TTimestampFault parse(java.lang.String xmlAsString) throws XmlException {
          // Raises XmlException if the text cannot be parsed as a qualified-name value of this
          // type.
          return (TTimestampFault) XmlBeans.getContextTypeLoader().parse( xmlAsString, TTimestampFault.type, null ); }
        
        public static TTimestampFault parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (TTimestampFault) XmlBeans.getContextTypeLoader().parse( xmlAsString, TTimestampFault.type, options ); }
        
        /** @param file contains the XML to parse */
        public static TTimestampFault parse(File file) throws XmlException, IOException {
          // Reading the file may fail with IOException before any parsing starts.
          return (TTimestampFault) XmlBeans.getContextTypeLoader().parse( file, TTimestampFault.type, null ); }
        
        public static TTimestampFault parse(File file, XmlOptions options) throws XmlException, IOException {
          return (TTimestampFault) XmlBeans.getContextTypeLoader().parse( file, TTimestampFault.type, options ); }
        
        public static TTimestampFault parse(URL u) throws XmlException, IOException {
          // The URL is opened and read first, so I/O problems there surface as IOException rather
          // than XmlException.
          return (TTimestampFault) XmlBeans.getContextTypeLoader().parse( u, TTimestampFault.type, null ); }
        
        public static TTimestampFault parse(URL u, XmlOptions options) throws XmlException, IOException {
          return (TTimestampFault) XmlBeans.getContextTypeLoader().parse( u, TTimestampFault.type, options ); }
        
        public static TTimestampFault parse(InputStream is) throws XmlException, IOException {
          // Byte input: the parser has to work out the character encoding itself.
          return (TTimestampFault) XmlBeans.getContextTypeLoader().parse( is, TTimestampFault.type, null ); }
        
        public static TTimestampFault parse(InputStream is, XmlOptions options) throws XmlException, IOException {
          return (TTimestampFault) XmlBeans.getContextTypeLoader().parse( is, TTimestampFault.type, options ); }

        public static TTimestampFault parse(Reader r) throws XmlException, IOException {
          // Character input: decoding is already done by the Reader.
          return (TTimestampFault) XmlBeans.getContextTypeLoader().parse( r, TTimestampFault.type, null ); }
        
        public static TTimestampFault parse(Reader r, XmlOptions options) throws XmlException, IOException {
          return (TTimestampFault) XmlBeans.getContextTypeLoader().parse( r, TTimestampFault.type, options ); }
        
        public static TTimestampFault parse(XMLStreamReader sr) throws XmlException {
          // Only XmlException is declared, because the XML comes through a stream reader the
          // caller already holds.
          return (TTimestampFault) XmlBeans.getContextTypeLoader().parse( sr, TTimestampFault.type, null ); }
        
        public static TTimestampFault parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (TTimestampFault) XmlBeans.getContextTypeLoader().parse( sr, TTimestampFault.type, options ); }
        
        public static TTimestampFault parse(Node node) throws XmlException {
          // Builds the value from an existing DOM node instead of serialized text.
          return (TTimestampFault) XmlBeans.getContextTypeLoader().parse( node, TTimestampFault.type, null ); }
        
        public static TTimestampFault parse(Node node, XmlOptions options) throws XmlException {
          return (TTimestampFault) XmlBeans.getContextTypeLoader().parse( node, TTimestampFault.type, options ); }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static TTimestampFault parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Deprecated together with its XMLInputStream parameter type; the XMLStreamReader forms
          // serve streamed input instead.
          return (TTimestampFault) XmlBeans.getContextTypeLoader().parse( xis, TTimestampFault.type, null ); }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static TTimestampFault parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (TTimestampFault) XmlBeans.getContextTypeLoader().parse( xis, TTimestampFault.type, options ); }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Wraps the stream so each event is validated against this type as it is read; no object
          // is built.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, TTimestampFault.type, null ); }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, TTimestampFault.type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
