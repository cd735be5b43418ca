/*
 * Models a whole XML document whose root content is one LanguageAssertion element, using the same
 * type system name as LanguageAssertion so both types come from one loaded schema. Callers either
 * parse existing XML through Factory, or create an empty document with Factory.newInstance and
 * then call addNewLanguage to create the root element and fill it through the LanguageAssertion
 * setters. setLanguage places an assertion that was prepared separately. Every Factory method
 * hands the shared type to the context type loader and casts the result back to this interface.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface LanguageDocument extends XmlObject
{
    /**
     * Resolved during interface initialization from the same named type system as
     * LanguageAssertion.type, but through a different handle, so the document type and the
     * element's content type are two distinct types in one system. An exception thrown here fails
     * initialization of the interface.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(LanguageDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").
            resolveHandle("languageaecedoctype");

    /**
     * Returns the root LanguageAssertion, through which the language, usage, preference and id
     * properties are read or changed.
     */
    public org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion
    getLanguage();

    /**
     * Replaces the root element's content with the given assertion; use it when an assertion was
     * built or parsed apart from this document.
     */
    public void setLanguage(org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion language);

    /**
     * Creates a new, empty root element inside this document and returns it, so the caller sets
     * its language and optional attributes on the returned object; this is the usual step right
     * after Factory.newInstance.
     */
    public org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion
    addNewLanguage();

    /**
     * Static-only helpers mirroring LanguageAssertion.Factory but bound to the document type:
     * overloads without XmlOptions pass null for the loader's default options, and overloads with
     * options forward them unchanged.
     */
    public static final class Factory
    {
        /**
         * Returns a new document of type with nothing filled in yet, ready for addNewLanguage.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument newInstance()
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument) XmlBeans.getContextTypeLoader()
                    .newInstance(org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument.type, null);
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument newInstance(XmlOptions options)
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument) XmlBeans.getContextTypeLoader()
                    .newInstance(org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument.type, options);
        }

        /**
         * The parse overloads accept a string, file, URL, byte stream, character reader, StAX
         * reader or DOM node, and each makes the same loader call with the document type as the
         * expected schema type. XmlException reports input the loader cannot parse, and the file,
         * URL and stream sources can also throw IOException.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument parse(String xmlAsString)
            throws XmlException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument) XmlBeans.getContextTypeLoader()
                    .parse(xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument.type, null);
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument parse(String xmlAsString,
                XmlOptions options) throws XmlException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument) XmlBeans.getContextTypeLoader()
                    .parse(xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument.type, options);
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument parse(File file)
            throws XmlException, IOException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument) XmlBeans.getContextTypeLoader()
                    .parse(file, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument.type, null);
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument parse(File file, XmlOptions options)
            throws XmlException, IOException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument) XmlBeans.getContextTypeLoader()
                    .parse(file, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument.type, options);
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument parse(java.net.URL u)
            throws XmlException, IOException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument) XmlBeans.getContextTypeLoader()
                    .parse(u, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument.type, null);
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument parse(java.net.URL u,
                XmlOptions options) throws XmlException, IOException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument) XmlBeans.getContextTypeLoader()
                    .parse(u, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument.type, options);
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument parse(InputStream is)
            throws XmlException, IOException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument) XmlBeans.getContextTypeLoader()
                    .parse(is, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument.type, null);
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument parse(InputStream is,
                XmlOptions options) throws XmlException, IOException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument) XmlBeans.getContextTypeLoader()
                    .parse(is, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument.type, options);
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument parse(Reader r)
            throws XmlException, IOException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument) XmlBeans.getContextTypeLoader()
                    .parse(r, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument.type, null);
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument parse(Reader r, XmlOptions options)
            throws XmlException, IOException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument) XmlBeans.getContextTypeLoader()
                    .parse(r, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument.type, options);
        }

        /**
         * Reads from an already opened StAX reader, so only XmlException is declared.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument parse(XMLStreamReader sr)
            throws XmlException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument) XmlBeans.getContextTypeLoader()
                    .parse(sr, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument.type, null);
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument parse(XMLStreamReader sr,
                XmlOptions options) throws XmlException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument) XmlBeans.getContextTypeLoader()
                    .parse(sr, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument.type, options);
        }

        /**
         * Reads from an existing DOM node instead of raw input, so there is no IOException path
         * here either.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument parse(Node node)
            throws XmlException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument) XmlBeans.getContextTypeLoader()
                    .parse(node, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument.type, null);
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument parse(Node node, XmlOptions options)
            throws XmlException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument) XmlBeans.getContextTypeLoader()
                    .parse(node, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument.type, options);
        }

        /**
         * These overloads take the older XMLInputStream API and are marked deprecated; they use
         * the same loader call as the other parse methods but may also throw XMLStreamException.
         */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument parse(
                XMLInputStream xis) throws XmlException, XMLStreamException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument) XmlBeans.getContextTypeLoader()
                    .parse(xis, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument.type, null);
        }

        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument parse(
                XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument) XmlBeans.getContextTypeLoader()
                    .parse(xis, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument.type, options);
        }

        /**
         * Rather than building a document, this returns a stream wrapping the given one that
         * checks events against the document type as they are read.
         */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(
                XMLInputStream xis) throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument.type, null);
        }

        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(
                XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageDocument.type, options);
        }

        private Factory() { } // No instance of this class allowed
    }
}
