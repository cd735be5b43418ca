/*
 * Models a whole XML document whose root is a single timestamp element, with a getter, a setter
 * and an add method for that element. The type constant comes from the type system found through
 * this interface's class loader. Each Factory method sends that constant, the input and optional
 * XmlOptions to the thread's context type loader, and casts the answer to TimestampDocument. A
 * document made with newInstance starts empty and gets its element built in place through
 * addNewTimestamp, while a parsed document is read through getTimestamp.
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
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * A document containing one timestamp element.
 */
public interface TimestampDocument extends XmlObject
{
    /**
     * The document type is resolved here, not the timestamp element's type. Parsing with it
     * therefore expects the timestamp as the root element rather than as a bare timestamp value.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(TimestampDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("timestampa9e2doctype");
    
    /**
     * Gets the timestamp element
     */
    TimestampType getTimestamp();
    
    /**
     * Sets the timestamp element
     */
    void setTimestamp(TimestampType timestamp);
    
    /**
     * Appends and returns a new empty timestamp element
     */
    TimestampType addNewTimestamp();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty document that has no timestamp element yet; addNewTimestamp then
         * appends one to fill in.
         */
        public static TimestampDocument newInstance() {
          return (TimestampDocument) XmlBeans.getContextTypeLoader().newInstance( TimestampDocument.type, null );
        }
        
        /**
         * Works like the no-argument form, but applies the caller's options to the new document.
         */
        public static TimestampDocument newInstance(XmlOptions options) {
          return (TimestampDocument) XmlBeans.getContextTypeLoader().newInstance( TimestampDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static TimestampDocument parse(java.lang.String xmlAsString) throws XmlException {
          // Parses the text as a whole document and raises XmlException when it cannot be parsed
          // as this document type.
          return (TimestampDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, TimestampDocument.type, null );
        }
        
        public static TimestampDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (TimestampDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, TimestampDocument.type, options );
        }
        
        /** @param file contains the XML to parse */
        public static TimestampDocument parse(File file) throws XmlException, IOException {
          // Reads the document from a file; failures while reading arrive as IOException, failures
          // while parsing as XmlException.
          return (TimestampDocument) XmlBeans.getContextTypeLoader().parse( file, TimestampDocument.type, null );
        }
        
        public static TimestampDocument parse(File file, XmlOptions options) throws XmlException, IOException {
          return (TimestampDocument) XmlBeans.getContextTypeLoader().parse( file, TimestampDocument.type, options );
        }
        
        public static TimestampDocument parse(URL u) throws XmlException, IOException {
          // The URL's content is fetched before parsing, so unreachable or unreadable sources give
          // IOException.
          return (TimestampDocument) XmlBeans.getContextTypeLoader().parse( u, TimestampDocument.type, null );
        }
        
        public static TimestampDocument parse(URL u, XmlOptions options) throws XmlException, IOException {
          return (TimestampDocument) XmlBeans.getContextTypeLoader().parse( u, TimestampDocument.type, options );
        }
        
        public static TimestampDocument parse(InputStream is) throws XmlException, IOException {
          // Takes raw bytes, so the parser determines the character encoding.
          return (TimestampDocument) XmlBeans.getContextTypeLoader().parse( is, TimestampDocument.type, null );
        }
        
        public static TimestampDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException {
          return (TimestampDocument) XmlBeans.getContextTypeLoader().parse( is, TimestampDocument.type, options );
        }

        public static TimestampDocument parse(Reader r) throws XmlException, IOException {
          // Takes characters that the Reader has already decoded.
          return (TimestampDocument) XmlBeans.getContextTypeLoader().parse( r, TimestampDocument.type, null );
        }
        
        public static TimestampDocument parse(Reader r, XmlOptions options) throws XmlException, IOException {
          return (TimestampDocument) XmlBeans.getContextTypeLoader().parse( r, TimestampDocument.type, options );
        }
        
        public static TimestampDocument parse(XMLStreamReader sr) throws XmlException {
          // The caller's stream reader supplies the XML, so only XmlException is declared here.
          return (TimestampDocument) XmlBeans.getContextTypeLoader().parse( sr, TimestampDocument.type, null );
        }
        
        public static TimestampDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (TimestampDocument) XmlBeans.getContextTypeLoader().parse( sr, TimestampDocument.type, options );
        }
        
        public static TimestampDocument parse(Node node) throws XmlException {
          // Treats an existing DOM node as the document source instead of serialized text.
          return (TimestampDocument) XmlBeans.getContextTypeLoader().parse( node, TimestampDocument.type, null );
        }
        
        public static TimestampDocument parse(Node node, XmlOptions options) throws XmlException {
          return (TimestampDocument) XmlBeans.getContextTypeLoader().parse( node, TimestampDocument.type, options );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static TimestampDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Deprecated along with its XMLInputStream input; the XMLStreamReader overloads are the
          // replacement path for streamed XML.
          return (TimestampDocument) XmlBeans.getContextTypeLoader().parse( xis, TimestampDocument.type, null );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static TimestampDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (TimestampDocument) XmlBeans.getContextTypeLoader().parse( xis, TimestampDocument.type, options );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Returns a stream that checks each event against the document type as it flows through,
          // without building a TimestampDocument.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, TimestampDocument.type, null );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          // Works the same as the one-argument form, with the given options passed to the
          // validating loader.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, TimestampDocument.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
