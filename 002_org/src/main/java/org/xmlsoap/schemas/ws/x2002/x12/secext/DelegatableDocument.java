/*
 * Declares the document-level binding for a root element whose content is exposed only as a
 * generic XmlObject, not a dedicated interface. A Factory creates or parses such documents through
 * the context type loader and the shared type constant. Callers reach the content with
 * getDelegatable, replace it with setDelegatable, or create an empty one with addNewDelegatable.
 * Because the content is untyped, reading anything from it goes through generic XMLBeans calls
 * such as cursors or selectPath rather than named getters.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext;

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

public interface DelegatableDocument extends XmlObject
{
    /**
     * Resolved from the same schema type system as the other types in this package, using this
     * document's own handle. It is the type every Factory method below passes to the loader.
     */
    SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(DelegatableDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("delegatableecbcdoctype");
    
    /**
     * Returns the root content as a plain XmlObject, because no more specific Java type is
     * declared for it.
     */
    XmlObject getDelegatable();
    
    /**
     * Accepts any XmlObject, so the compiler does not restrict what content callers place here.
     */
    void setDelegatable(XmlObject delegatable);
    
    /**
     * Adds an empty root element and returns it as an XmlObject for the caller to fill in.
     */
    XmlObject addNewDelegatable();
    
    /**
     * Every overload follows one pattern: pass the input and options to the context type loader
     * together with the type constant, then cast. The one-argument forms pass null for the
     * options.
     */
    public static final class Factory
    {
        /**
         * The context type loader is tied to the current thread, so the class loader in effect on
         * the calling thread decides which schema types it can see.
         */
        public static DelegatableDocument newInstance() {
            return (DelegatableDocument) XmlBeans.getContextTypeLoader().newInstance(DelegatableDocument.type, null);
        }
        
        public static DelegatableDocument newInstance(final XmlOptions xmlOptions) {
            return (DelegatableDocument) XmlBeans.getContextTypeLoader().newInstance(DelegatableDocument.type, xmlOptions);
        }
        
        /**
         * Parses the string as XML text and returns it as this document type.
         */
        public static DelegatableDocument parse(final String s) throws XmlException {
            return (DelegatableDocument) XmlBeans.getContextTypeLoader().parse(s, DelegatableDocument.type, null);
        }
        
        public static DelegatableDocument parse(final String s, final XmlOptions xmlOptions) throws XmlException {
            return (DelegatableDocument) XmlBeans.getContextTypeLoader().parse(s, DelegatableDocument.type, xmlOptions);
        }
        
        public static DelegatableDocument parse(final File file) throws XmlException, IOException {
            return (DelegatableDocument) XmlBeans.getContextTypeLoader().parse(file, DelegatableDocument.type, null);
        }
        
        public static DelegatableDocument parse(final File file, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (DelegatableDocument) XmlBeans.getContextTypeLoader().parse(file, DelegatableDocument.type, xmlOptions);
        }
        
        /**
         * The URL overload may read from a remote or local resource, and its IOException reports
         * that read failing.
         */
        public static DelegatableDocument parse(final URL url) throws XmlException, IOException {
            return (DelegatableDocument) XmlBeans.getContextTypeLoader().parse(url, DelegatableDocument.type, null);
        }
        
        public static DelegatableDocument parse(final URL url, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (DelegatableDocument) XmlBeans.getContextTypeLoader().parse(url, DelegatableDocument.type, xmlOptions);
        }
        
        /**
         * Parses from a byte stream, throwing IOException if reading fails.
         */
        public static DelegatableDocument parse(final InputStream inputStream) throws XmlException, IOException {
            return (DelegatableDocument) XmlBeans.getContextTypeLoader().parse(inputStream, DelegatableDocument.type, null);
        }
        
        public static DelegatableDocument parse(final InputStream inputStream, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (DelegatableDocument) XmlBeans.getContextTypeLoader().parse(inputStream, DelegatableDocument.type, xmlOptions);
        }
        
        public static DelegatableDocument parse(final Reader reader) throws XmlException, IOException {
            return (DelegatableDocument) XmlBeans.getContextTypeLoader().parse(reader, DelegatableDocument.type, null);
        }
        
        public static DelegatableDocument parse(final Reader reader, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (DelegatableDocument) XmlBeans.getContextTypeLoader().parse(reader, DelegatableDocument.type, xmlOptions);
        }
        
        /**
         * Parses from a StAX XMLStreamReader; unlike the stream and file forms it declares no
         * IOException.
         */
        public static DelegatableDocument parse(final XMLStreamReader xmlStreamReader) throws XmlException {
            return (DelegatableDocument) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, DelegatableDocument.type, null);
        }
        
        public static DelegatableDocument parse(final XMLStreamReader xmlStreamReader, final XmlOptions xmlOptions) throws XmlException {
            return (DelegatableDocument) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, DelegatableDocument.type, xmlOptions);
        }
        
        public static DelegatableDocument parse(final Node node) throws XmlException {
            return (DelegatableDocument) XmlBeans.getContextTypeLoader().parse(node, DelegatableDocument.type, null);
        }
        
        public static DelegatableDocument parse(final Node node, final XmlOptions xmlOptions) throws XmlException {
            return (DelegatableDocument) XmlBeans.getContextTypeLoader().parse(node, DelegatableDocument.type, xmlOptions);
        }
        
        /**
         * Deprecated: parses from the library's older XMLInputStream API, which can also raise
         * XMLStreamException.
         */
        @Deprecated
        public static DelegatableDocument parse(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (DelegatableDocument) XmlBeans.getContextTypeLoader().parse(xmlInputStream, DelegatableDocument.type, null);
        }
        
        @Deprecated
        public static DelegatableDocument parse(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return (DelegatableDocument) XmlBeans.getContextTypeLoader().parse(xmlInputStream, DelegatableDocument.type, xmlOptions);
        }
        
        /**
         * Deprecated: returns a stream that validates the XML against this document type as it is
         * read, rather than parsing it into an object.
         */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, DelegatableDocument.type, null);
        }
        
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, DelegatableDocument.type, xmlOptions);
        }
    
        private Factory() { } // No instance of this class allowed
    }
}
