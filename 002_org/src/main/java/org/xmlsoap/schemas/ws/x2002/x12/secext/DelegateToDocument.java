/*
 * Declares the document-level binding whose root element carries a TokenOrRef value, with a
 * Factory that creates or parses whole documents of this type. Each Factory method hands the
 * shared type constant and optional XmlOptions to the thread's context type loader, then casts the
 * result back to this interface. Once a document exists, its content is read through
 * getDelegateTo, replaced through setDelegateTo, or created empty through addNewDelegateTo.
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

public interface DelegateToDocument extends XmlObject
{
    /**
     * Looked up by its own handle in the package's shared schema type system when the interface
     * initializes. The casts in the Factory rely on the loader producing objects of this type.
     */
    SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(DelegateToDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("delegateto9984doctype");
    
    /**
     * Returns the root element's content, typed as TokenOrRef.
     */
    TokenOrRef getDelegateTo();
    
    /**
     * Replaces the root content using the given TokenOrRef value.
     */
    void setDelegateTo(TokenOrRef delegateTo);
    
    /**
     * Adds an empty TokenOrRef root element and returns it for the caller to populate through its
     * own accessors.
     */
    TokenOrRef addNewDelegateTo();
    
    public static final class Factory
    {
        /**
         * Creates a document with no root content yet; follow with addNewDelegateTo to build it
         * up.
         */
        public static DelegateToDocument newInstance() {
            return (DelegateToDocument) XmlBeans.getContextTypeLoader().newInstance(DelegateToDocument.type, null);
        }
        
        /**
         * Same as the no-argument form, but the options tune how the loader creates the instance.
         */
        public static DelegateToDocument newInstance(final XmlOptions xmlOptions) {
            return (DelegateToDocument) XmlBeans.getContextTypeLoader().newInstance(DelegateToDocument.type, xmlOptions);
        }
        
        /**
         * Parses XML text held in the string, using default options.
         */
        public static DelegateToDocument parse(final String s) throws XmlException {
            return (DelegateToDocument) XmlBeans.getContextTypeLoader().parse(s, DelegateToDocument.type, null);
        }
        
        /**
         * String XML text with options; an XmlException reports text that cannot be parsed as this
         * type.
         */
        public static DelegateToDocument parse(final String s, final XmlOptions xmlOptions) throws XmlException {
            return (DelegateToDocument) XmlBeans.getContextTypeLoader().parse(s, DelegateToDocument.type, xmlOptions);
        }
        
        public static DelegateToDocument parse(final File file) throws XmlException, IOException {
            return (DelegateToDocument) XmlBeans.getContextTypeLoader().parse(file, DelegateToDocument.type, null);
        }
        
        /**
         * Reads from a file. IOException covers file access, and XmlException covers the XML
         * itself.
         */
        public static DelegateToDocument parse(final File file, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (DelegateToDocument) XmlBeans.getContextTypeLoader().parse(file, DelegateToDocument.type, xmlOptions);
        }
        
        /**
         * URL form; reading the resource can fail with IOException.
         */
        public static DelegateToDocument parse(final URL url) throws XmlException, IOException {
            return (DelegateToDocument) XmlBeans.getContextTypeLoader().parse(url, DelegateToDocument.type, null);
        }
        
        public static DelegateToDocument parse(final URL url, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (DelegateToDocument) XmlBeans.getContextTypeLoader().parse(url, DelegateToDocument.type, xmlOptions);
        }
        
        public static DelegateToDocument parse(final InputStream inputStream) throws XmlException, IOException {
            return (DelegateToDocument) XmlBeans.getContextTypeLoader().parse(inputStream, DelegateToDocument.type, null);
        }
        
        /**
         * Parses from a byte stream, with options controlling the parse.
         */
        public static DelegateToDocument parse(final InputStream inputStream, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (DelegateToDocument) XmlBeans.getContextTypeLoader().parse(inputStream, DelegateToDocument.type, xmlOptions);
        }
        
        public static DelegateToDocument parse(final Reader reader) throws XmlException, IOException {
            return (DelegateToDocument) XmlBeans.getContextTypeLoader().parse(reader, DelegateToDocument.type, null);
        }
        
        public static DelegateToDocument parse(final Reader reader, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (DelegateToDocument) XmlBeans.getContextTypeLoader().parse(reader, DelegateToDocument.type, xmlOptions);
        }
        
        public static DelegateToDocument parse(final XMLStreamReader xmlStreamReader) throws XmlException {
            return (DelegateToDocument) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, DelegateToDocument.type, null);
        }
        
        /**
         * StAX reader form with options; it declares only XmlException.
         */
        public static DelegateToDocument parse(final XMLStreamReader xmlStreamReader, final XmlOptions xmlOptions) throws XmlException {
            return (DelegateToDocument) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, DelegateToDocument.type, xmlOptions);
        }
        
        public static DelegateToDocument parse(final Node node) throws XmlException {
            return (DelegateToDocument) XmlBeans.getContextTypeLoader().parse(node, DelegateToDocument.type, null);
        }
        
        /**
         * DOM node form with options, for input already held as a W3C DOM tree.
         */
        public static DelegateToDocument parse(final Node node, final XmlOptions xmlOptions) throws XmlException {
            return (DelegateToDocument) XmlBeans.getContextTypeLoader().parse(node, DelegateToDocument.type, xmlOptions);
        }
        
        @Deprecated
        public static DelegateToDocument parse(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (DelegateToDocument) XmlBeans.getContextTypeLoader().parse(xmlInputStream, DelegateToDocument.type, null);
        }
        
        /**
         * Deprecated older-stream overload with options, throwing XMLStreamException from that API
         * as well as XmlException.
         */
        @Deprecated
        public static DelegateToDocument parse(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return (DelegateToDocument) XmlBeans.getContextTypeLoader().parse(xmlInputStream, DelegateToDocument.type, xmlOptions);
        }
        
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, DelegateToDocument.type, null);
        }
        
        /**
         * Deprecated validating wrapper with options. It checks the stream against this document
         * type as it is read instead of returning a parsed document.
         */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, DelegateToDocument.type, xmlOptions);
        }
    
        private Factory() { } // No instance of this class allowed
    }
}
