/*
 * Wraps an XML document whose root is one Label element carrying a string. It gives typed access
 * to that value either as a plain Java String or as an XmlString that keeps its XML form. The
 * static type field binds the interface to one document type resolved from a bundled type system.
 * Each method of the nested Factory passes that field to the context type loader, which creates or
 * parses the document, and casts the result back to LabelDocument. Reading or writing the label
 * then goes through whichever accessor pair suits the caller.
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
 * As an XmlObject, an instance also supports the general operations of that interface, such as
 * copy, validate and save, beyond the Label accessors.
 */
public interface LabelDocument extends XmlObject
{
    /**
     * Looked up once, at interface initialization, through this interface's class loader. Every
     * Factory method depends on it, so a type system that cannot be loaded or a handle that does
     * not resolve makes all of them fail.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(LabelDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("label1f02doctype");
    
    /**
     * Gets the "Label" element
     */
    java.lang.String getLabel();
    
    /**
     * Gets (as xml) the "Label" element
     */
    org.apache.xmlbeans.XmlString xgetLabel();
    
    /**
     * Sets the "Label" element
     */
    void setLabel(java.lang.String label);
    
    /**
     * Sets (as xml) the "Label" element
     */
    void xsetLabel(org.apache.xmlbeans.XmlString label);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty document of this type. The loader comes from the current thread's
         * context class loader, and the cast succeeds only if the object it builds implements
         * LabelDocument.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument newInstance() {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument.type, null );
        }
        
        /**
         * Identical to the no-argument form, except that the caller's options replace null.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument newInstance( XmlOptions options ) {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument parse( String xmlAsString ) throws XmlException {
          // The entire string must be one XML document; anything the loader rejects for this type
          // surfaces as XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument.type, null );
        }
        
        /**
         * Forwards the caller's parse options to the loader; otherwise the same as the
         * single-argument string form.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument parse( String xmlAsString, XmlOptions options ) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument parse( File file ) throws XmlException, IOException {
          // Two failure kinds are kept apart: IOException for reading the file and XmlException
          // for its content.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument parse( File file, XmlOptions options ) throws XmlException, IOException {
          // File form with caller options; the loader, not this method, opens and reads the file.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument.type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument parse( URL u ) throws XmlException, IOException {
          // Retrieving the URL may need network access, so this call can be slow or fail with
          // IOException before any parsing starts.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument parse( URL u, XmlOptions options ) throws XmlException, IOException {
          // URL form with the caller's options forwarded.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument.type, options );
        }
        
        /** @param is the inputstream from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument parse( InputStream is ) throws XmlException, IOException {
          // This method does not close the stream, so after it returns the caller still owns it.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument parse( InputStream is, XmlOptions options ) throws XmlException, IOException {
          // Stream form with options; the same ownership applies.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument.type, options );
        }
        
        /** @param r the reader from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument parse( Reader r ) throws XmlException, IOException {
          // The Reader already supplies characters, so byte decoding is done before the loader
          // sees the input.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument parse( Reader r, XmlOptions options ) throws XmlException, IOException {
          // Reader form with options forwarded.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument.type, options );
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument parse( javax.xml.stream.XMLStreamReader sr ) throws XmlException {
          // Only XmlException is declared, because any I/O behind the StAX reader belongs to the
          // caller's reader.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument parse( javax.xml.stream.XMLStreamReader sr, XmlOptions options ) throws XmlException {
          // StAX form with the caller's options forwarded.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument.type, options );
        }
        
        /** @param node the Node from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument parse( Node node ) throws XmlException {
          // Builds the document from an existing DOM node rather than from serialized text.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument parse( Node node, XmlOptions options ) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument.type, options );
        }
        
        /**
         * @deprecated {@link XMLInputStream} is deprecated.
         * Please refer to the corresponding StAX XMLStreamReader API.
         */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument parse( XMLInputStream xis ) throws XmlException, XMLStreamException {
          // Streaming input through XMLInputStream, kept beside the StAX form; typing and the cast
          // work the same way.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument.type, null );
        }
        
        /**
         * @deprecated {@link XMLInputStream} is deprecated.
         * Please refer to the corresponding StAX XMLStreamReader API.
         */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument parse( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          // Same input with options; it can also throw XMLStreamException from the stream itself.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument.type, options );
        }
        
        /**
         * @deprecated {@link XMLInputStream} is deprecated.
         * Please refer to the corresponding StAX XMLStreamReader API.
         */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis ) throws XmlException, XMLStreamException {
          // Returns a wrapped stream rather than a document, meant to check the events of xis
          // against this document type as they pass.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument.type, null );
        }
        
        /**
         * @deprecated {@link XMLInputStream} is deprecated.
         * Please refer to the corresponding StAX XMLStreamReader API.
         */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          // Validating wrapper with the caller's options instead of null.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.LabelDocument.type, options );
        }
        
        /**
         * Private, so that the static methods remain the only entry points of the Factory.
         */
        private Factory() { } // No instance of this class allowed
    }
}
