/*
 * Models a schema simple type whose value is held as a plain Java object, and offers static ways
 * to build or parse instances of it. The interface field type looks up the schema type once, by
 * name, in a type system reached through this interface's class loader. Every Factory method
 * passes that same SchemaType to XMLBeans and casts the returned object back to OpenUsageType.
 * Callers then read or replace the value through getObjectValue and setObjectValue, or the
 * deprecated objectValue and objectSet, and instanceType reports the schema type of a given
 * instance.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy;

import java.io.File;
import java.io.IOException;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlAnySimpleType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * The openUsageType(@http://schemas.xmlsoap.org/ws/2002/12/policy) type.
 *
 * This is a simple type.
 */
public interface OpenUsageType extends XmlAnySimpleType
{
    /**
     * Interface fields are implicitly public static final, so this lookup runs once, when the
     * interface is first initialized, and every Factory method shares the result. Any exception
     * thrown while loading the named type system surfaces as an initialization error on that first
     * use, before any Factory call can run.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(OpenUsageType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("openusagetype5197type");
    
    /**
     * Declared as Object, so callers must check the runtime class of the value before casting it.
     */
    Object getObjectValue();
    
    /**
     * Changes the value of an existing instance in place, whereas Factory.newValue builds a fresh
     * instance from an object.
     */
    void setObjectValue(Object obj);
    
    /**
     * Gets the value of this openUsageType.
     */
    @Deprecated
    public Object objectValue( );
    
    /**
     * Sets the value of this openUsageType.
     */
    @Deprecated
    public void objectSet( Object value );    
    
    /**
     * Returns the SchemaType of this particular instance, which callers can compare with the
     * static type field.
     */
    SchemaType instanceType();
    
    /**
     * Holds only static entry points. Each one delegates to XMLBeans with this interface's type
     * and casts the result to OpenUsageType.
     */
    public static final class Factory
    {
        /**
         * Builds an instance straight from a Java value.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType newValue(Object obj) {
          // Asks the resolved SchemaType itself to convert obj, not the context type loader that
          // the other methods use. The cast throws ClassCastException if the result does not
          // implement this interface.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType) type.newValue( obj ); }
        
        /**
         * Creates an empty instance through the thread's context type loader.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType newInstance() {
          // Null options leave the loader's defaults in effect.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType) XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        /**
         * Same path as the no-argument form, except that the caller's options reach the loader.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType newInstance(XmlOptions options) {
          // Options are passed on unchanged.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType) XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType parse(String xmlAsString) throws XmlException {
          // Parses the string as XML for this type. Malformed markup is reported as XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        /**
         * Same as the one-argument form, with caller options added.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType parse(String xmlAsString, XmlOptions options) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType parse(File file) throws XmlException, IOException {
          // Reads from the file. Failure to access the file raises IOException, and bad XML raises
          // XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType) XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        /**
         * File variant with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType parse(File file, XmlOptions options) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType) XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        /**
         * Fetches the content from the URL, so opening or reading the connection can fail with
         * IOException before any parsing.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType parse(java.net.URL u) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType) XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        /**
         * URL variant with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType) XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        /**
         * Takes raw bytes, so the parser works out the character encoding from the XML content
         * itself.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType parse(java.io.InputStream is) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType) XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        /**
         * Byte-stream variant with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType) XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        /**
         * Takes characters that the Reader has already decoded.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType parse(java.io.Reader r) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType) XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        /**
         * Reader variant with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType) XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        /**
         * Builds the object from events pulled off a StAX reader. Only XmlException is declared,
         * because no java.io source is opened here.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType parse(XMLStreamReader sr) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType) XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        /**
         * StAX variant with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType) XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        /**
         * Builds the object from an existing DOM node rather than from text.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType parse(Node node) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType) XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        /**
         * DOM variant with caller options.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType parse(Node node, XmlOptions options) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType) XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Reads through the deprecated XMLInputStream API, which can raise its own
          // XMLStreamException as well as XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType) XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          // Deprecated stream variant with caller options.
          return (org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType) XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Returns a stream, not a parsed object. The stream checks the events of xis against
          // type as they are read.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          // Validating-stream variant with caller options.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        /**
         * The private constructor keeps this holder from being instantiated.
         */
        private Factory() { } // No instance of this class allowed
    }
}
