/*
 * Declares the document-level binding whose root element holds a Confidentiality value, so a whole
 * XML document can be created or parsed in one step and its content reached through
 * getConfidentiality. The nested Factory mirrors the one on Confidentiality but resolves the
 * document type rather than the element's content type. A new document starts empty.
 * addNewConfidentiality creates the root content, which is then filled in through the
 * Confidentiality accessors.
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

public interface ConfidentialityDocument extends XmlObject
{
    /**
     * Uses the same schema type system as Confidentiality but a different handle, the one for the
     * document type. Mixing up the two types would make parse and newInstance produce the wrong
     * kind of object for the cast that follows.
     */
    SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(ConfidentialityDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("confidentiality39d0doctype");
    
    /**
     * Returns the root element's content as a Confidentiality; on a newly created document nothing
     * is there until addNewConfidentiality or setConfidentiality is called.
     */
    Confidentiality getConfidentiality();
    
    /**
     * Replaces the root content using the given Confidentiality value.
     */
    void setConfidentiality(Confidentiality confidentiality);
    
    /**
     * Creates an empty root element and returns it, so the caller can then set actor, preference
     * and usage on the returned object.
     */
    Confidentiality addNewConfidentiality();
    
    public static final class Factory
    {
        /**
         * Starts an empty document of this type; the root element is added afterwards through
         * addNewConfidentiality.
         */
        public static ConfidentialityDocument newInstance() {
            return (ConfidentialityDocument) XmlBeans.getContextTypeLoader().newInstance(ConfidentialityDocument.type, null);
        }
        
        public static ConfidentialityDocument newInstance(final XmlOptions xmlOptions) {
            return (ConfidentialityDocument) XmlBeans.getContextTypeLoader().newInstance(ConfidentialityDocument.type, xmlOptions);
        }
        
        /**
         * Parses XML text held in the string and casts the result to the document interface.
         */
        public static ConfidentialityDocument parse(final String s) throws XmlException {
            return (ConfidentialityDocument) XmlBeans.getContextTypeLoader().parse(s, ConfidentialityDocument.type, null);
        }
        
        public static ConfidentialityDocument parse(final String s, final XmlOptions xmlOptions) throws XmlException {
            return (ConfidentialityDocument) XmlBeans.getContextTypeLoader().parse(s, ConfidentialityDocument.type, xmlOptions);
        }
        
        /**
         * Reads the document from a file on disk. IOException covers failures to read the file,
         * and XmlException covers XML that cannot be parsed.
         */
        public static ConfidentialityDocument parse(final File file) throws XmlException, IOException {
            return (ConfidentialityDocument) XmlBeans.getContextTypeLoader().parse(file, ConfidentialityDocument.type, null);
        }
        
        public static ConfidentialityDocument parse(final File file, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (ConfidentialityDocument) XmlBeans.getContextTypeLoader().parse(file, ConfidentialityDocument.type, xmlOptions);
        }
        
        /**
         * Fetches and parses the document from a URL, so this may perform network or other I/O
         * depending on the URL scheme.
         */
        public static ConfidentialityDocument parse(final URL url) throws XmlException, IOException {
            return (ConfidentialityDocument) XmlBeans.getContextTypeLoader().parse(url, ConfidentialityDocument.type, null);
        }
        
        public static ConfidentialityDocument parse(final URL url, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (ConfidentialityDocument) XmlBeans.getContextTypeLoader().parse(url, ConfidentialityDocument.type, xmlOptions);
        }
        
        public static ConfidentialityDocument parse(final InputStream inputStream) throws XmlException, IOException {
            return (ConfidentialityDocument) XmlBeans.getContextTypeLoader().parse(inputStream, ConfidentialityDocument.type, null);
        }
        
        public static ConfidentialityDocument parse(final InputStream inputStream, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (ConfidentialityDocument) XmlBeans.getContextTypeLoader().parse(inputStream, ConfidentialityDocument.type, xmlOptions);
        }
        
        /**
         * Character input for callers that have already decoded the text.
         */
        public static ConfidentialityDocument parse(final Reader reader) throws XmlException, IOException {
            return (ConfidentialityDocument) XmlBeans.getContextTypeLoader().parse(reader, ConfidentialityDocument.type, null);
        }
        
        public static ConfidentialityDocument parse(final Reader reader, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (ConfidentialityDocument) XmlBeans.getContextTypeLoader().parse(reader, ConfidentialityDocument.type, xmlOptions);
        }
        
        public static ConfidentialityDocument parse(final XMLStreamReader xmlStreamReader) throws XmlException {
            return (ConfidentialityDocument) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, ConfidentialityDocument.type, null);
        }
        
        public static ConfidentialityDocument parse(final XMLStreamReader xmlStreamReader, final XmlOptions xmlOptions) throws XmlException {
            return (ConfidentialityDocument) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, ConfidentialityDocument.type, xmlOptions);
        }
        
        /**
         * Parses from an existing node, for callers that already hold a W3C DOM tree.
         */
        public static ConfidentialityDocument parse(final Node node) throws XmlException {
            return (ConfidentialityDocument) XmlBeans.getContextTypeLoader().parse(node, ConfidentialityDocument.type, null);
        }
        
        public static ConfidentialityDocument parse(final Node node, final XmlOptions xmlOptions) throws XmlException {
            return (ConfidentialityDocument) XmlBeans.getContextTypeLoader().parse(node, ConfidentialityDocument.type, xmlOptions);
        }
        
        @Deprecated
        public static ConfidentialityDocument parse(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (ConfidentialityDocument) XmlBeans.getContextTypeLoader().parse(xmlInputStream, ConfidentialityDocument.type, null);
        }
        
        /**
         * Deprecated older-API variant with options, kept alongside the StAX forms.
         */
        @Deprecated
        public static ConfidentialityDocument parse(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return (ConfidentialityDocument) XmlBeans.getContextTypeLoader().parse(xmlInputStream, ConfidentialityDocument.type, xmlOptions);
        }
        
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, ConfidentialityDocument.type, null);
        }
        
        /**
         * Deprecated validating wrapper for the older stream API. It checks the stream against the
         * document type, using the given options.
         */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, ConfidentialityDocument.type, xmlOptions);
        }
    
        private Factory() { } // No instance of this class allowed
    }
}
