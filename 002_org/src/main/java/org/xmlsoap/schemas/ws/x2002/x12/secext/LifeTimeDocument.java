/*
 * Wraps an XML document whose root is one LifeTime element, typed as LifeTimeType, which in turn
 * holds optional Created and Expires timestamps. The element is read with getLifeTime, replaced
 * with setLifeTime, or created in place with addNewLifeTime. The object that addNewLifeTime
 * returns is then filled through LifeTimeType's own Created and Expires methods. The static type
 * field binds the interface to one document type resolved from a bundled type system. Each method
 * of the nested Factory passes that field to the context type loader to create or parse a
 * document, then casts the result to LifeTimeDocument.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * Extends XmlObject, so besides the LifeTime accessors an instance can be copied, validated and
 * saved through that interface.
 */
public interface LifeTimeDocument extends XmlObject
{
    /**
     * Resolved once, on first initialization of the interface, through this interface's class
     * loader. All Factory methods read it, so a type system or handle that fails to resolve breaks
     * every one of them.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(LifeTimeDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("lifetimedcdbdoctype");
    
    /**
     * Gets the "LifeTime" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType getLifeTime();
    
    /**
     * Sets the "LifeTime" element
     */
    void setLifeTime(org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType lifeTime);
    
    /**
     * Appends and returns a new empty "LifeTime" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType addNewLifeTime();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty document. A document can be built by this call, then addNewLifeTime,
         * then setting Created or Expires on the returned LifeTimeType. The loader is the one tied
         * to the current thread's context class loader.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument newInstance() {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument.type, null );
        }
        
        /**
         * Same as the no-argument form, with the caller's options in place of null.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument newInstance( XmlOptions options ) {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument parse( String xmlAsString ) throws XmlException {
          // The whole string must form one XML document acceptable for this type; anything else
          // surfaces as XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument parse( String xmlAsString, XmlOptions options ) throws XmlException {
          // Forwards the caller's options; otherwise identical to the single-argument string form.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument parse( File file ) throws XmlException, IOException {
          // File access problems come as IOException and content problems as XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument parse( File file, XmlOptions options ) throws XmlException, IOException {
          // File form with options; opening and reading the file happen in the loader.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument.type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument parse( URL u ) throws XmlException, IOException {
          // Fetching the URL may need network access, so IOException can arise before any XML is
          // parsed.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument parse( URL u, XmlOptions options ) throws XmlException, IOException {
          // URL form with the caller's options.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument.type, options );
        }
        
        /** @param is the inputstream from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument parse( InputStream is ) throws XmlException, IOException {
          // The stream is not closed here; ownership stays with the caller.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument parse( InputStream is, XmlOptions options ) throws XmlException, IOException {
          // Stream form with options; the same ownership rule applies.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument.type, options );
        }
        
        /** @param r the reader from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument parse( Reader r ) throws XmlException, IOException {
          // The Reader delivers characters, so byte decoding has already happened outside the
          // loader.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument parse( Reader r, XmlOptions options ) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument.type, options );
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument parse( javax.xml.stream.XMLStreamReader sr ) throws XmlException {
          // No IOException is declared; any I/O behind the StAX reader belongs to that reader.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument parse( javax.xml.stream.XMLStreamReader sr, XmlOptions options ) throws XmlException {
          // StAX form with the caller's options.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument.type, options );
        }
        
        /** @param node the Node from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument parse( Node node ) throws XmlException {
          // Types an existing DOM node as this document instead of parsing text.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument parse( Node node, XmlOptions options ) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument.type, options );
        }
        
        /**
         * @deprecated {@link XMLInputStream} is deprecated.
         * Please refer to the corresponding StAX XMLStreamReader API.
         */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument parse( XMLInputStream xis ) throws XmlException, XMLStreamException {
          // Streaming input through XMLInputStream; the typing and the cast match the StAX form.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument.type, null );
        }
        
        /**
         * @deprecated {@link XMLInputStream} is deprecated.
         * Please refer to the corresponding StAX XMLStreamReader API.
         */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument parse( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          // Same input with options; XMLStreamException can come from the stream itself.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument.type, options );
        }
        
        /**
         * @deprecated {@link XMLInputStream} is deprecated.
         * Please refer to the corresponding StAX XMLStreamReader API.
         */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis ) throws XmlException, XMLStreamException {
          // Returns a wrapper stream, not a document, meant to check the events of xis against
          // this document type as they are read.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument.type, null );
        }
        
        /**
         * @deprecated {@link XMLInputStream} is deprecated.
         * Please refer to the corresponding StAX XMLStreamReader API.
         */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          // Validating wrapper with options forwarded.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeDocument.type, options );
        }
        
        /**
         * Private, leaving the static methods as the only way to use the Factory.
         */
        private Factory() { } // No instance of this class allowed
    }
}
