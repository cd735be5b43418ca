/*
 * Models an XML element that carries a language string plus an optional usage qualified name,
 * integer preference and id attribute, bound to a schema type looked up when the interface is
 * first used. Each property has a plain pair (get/set with Java types) and an x-pair (xget/xset
 * with XmlBeans simple-type objects such as XmlLanguage, XmlInt or XmlID), so callers choose
 * between converted values and schema-typed values. Usage, preference and id also have isSet/unset
 * methods, while language has none. The nested Factory creates or parses instances: each method
 * passes the shared type to the context type loader and casts the result back to this interface.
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

public interface LanguageAssertion extends XmlObject
{
    /**
     * Resolved once, during interface initialization, by loading the named type system through
     * this interface's own class loader and looking up a handle inside it. Every Factory method
     * passes this value so the loader knows which schema type to build or expect. Any exception
     * thrown while resolving it fails initialization of the interface, so every later use of the
     * interface fails too.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(LanguageAssertion.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").
            resolveHandle("languageassertion189etype");

    /**
     * Returns the language as a Java string, while xgetLanguage returns it as an XmlLanguage,
     * which keeps schema-typed checks available; this property has no isSet/unset pair, unlike the
     * other three.
     */
    public java.lang.String getLanguage();

    public org.apache.xmlbeans.XmlLanguage xgetLanguage();

    /**
     * setLanguage takes a plain string and xsetLanguage an already typed XmlLanguage; both write
     * the same property, so a later getLanguage reads whichever was written last.
     */
    public void setLanguage(java.lang.String language);

    public void xsetLanguage(org.apache.xmlbeans.XmlLanguage language);

    /**
     * Usage is a qualified name in Java and an OpenUsageType on the schema side; because it can be
     * absent, check isSetUsage before relying on getUsage, and call unsetUsage to remove it rather
     * than setting a placeholder.
     */
    public javax.xml.namespace.QName getUsage();

    public org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType xgetUsage();

    public boolean isSetUsage();

    public void setUsage(javax.xml.namespace.QName usage);

    public void xsetUsage(org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType usage);

    public void unsetUsage();

    /**
     * Preference is a Java int backed by an XmlInt, so any value must fit a 32-bit signed range;
     * as with usage, isSetPreference tells whether it is present and unsetPreference removes it.
     */
    public int getPreference();

    public org.apache.xmlbeans.XmlInt xgetPreference();

    public boolean isSetPreference();

    public void setPreference(int preference);

    public void xsetPreference(org.apache.xmlbeans.XmlInt preference);

    public void unsetPreference();

    /**
     * The id is backed by XmlID, the XML Schema ID type, whose values must be unique among IDs
     * within one document; setId takes a plain string and xsetId a typed XmlID.
     */
    public java.lang.String getId();

    public org.apache.xmlbeans.XmlID xgetId();

    public boolean isSetId();

    public void setId(java.lang.String id);

    public void xsetId(org.apache.xmlbeans.XmlID id);

    public void unsetId();

    /**
     * Static-only helpers: each overload without XmlOptions passes null to the loader for its
     * default options, and each overload with options forwards them unchanged.
     */
    public static final class Factory
    {
        /**
         * Builds an empty instance of type, to be filled through the setters before use.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion newInstance()
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion) XmlBeans.getContextTypeLoader()
                    .newInstance(org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion.type, null);
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion newInstance(XmlOptions options)
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion) XmlBeans.getContextTypeLoader()
                    .newInstance(org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion.type, options);
        }

        /**
         * The parse overloads accept a string, file, URL, byte stream, character reader, StAX
         * reader or DOM node, and all make the same loader call with type as the expected schema
         * type. XmlException reports input the loader cannot parse, and the file, URL and stream
         * sources may also throw IOException.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion parse(String xmlAsString)
            throws XmlException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion) XmlBeans.getContextTypeLoader()
                    .parse(xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion.type, null);
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion parse(String xmlAsString,
                XmlOptions options) throws XmlException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion) XmlBeans.getContextTypeLoader()
                    .parse(xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion.type, options);
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion parse(File file)
            throws XmlException, IOException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion) XmlBeans.getContextTypeLoader()
                    .parse(file, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion.type, null);
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion parse(File file, XmlOptions options)
            throws XmlException, IOException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion) XmlBeans.getContextTypeLoader()
                    .parse(file, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion.type, options);
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion parse(java.net.URL u)
            throws XmlException, IOException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion) XmlBeans.getContextTypeLoader()
                    .parse(u, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion.type, null);
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion parse(java.net.URL u, XmlOptions options)
            throws XmlException, IOException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion) XmlBeans.getContextTypeLoader()
                    .parse(u, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion.type, options);
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion parse(InputStream is)
            throws XmlException, IOException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion) XmlBeans.getContextTypeLoader()
                    .parse(is, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion.type, null);
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion parse(InputStream is,
                XmlOptions options) throws XmlException, IOException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion) XmlBeans.getContextTypeLoader()
                    .parse(is, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion.type, options);
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion parse(Reader r)
            throws XmlException, IOException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion) XmlBeans.getContextTypeLoader()
                    .parse(r, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion.type, null);
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion parse(Reader r, XmlOptions options)
            throws XmlException, IOException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion) XmlBeans.getContextTypeLoader()
                    .parse(r, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion.type, options);
        }

        /**
         * Reads from an already opened StAX reader, so only XmlException is declared here, not
         * IOException.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion parse(XMLStreamReader sr)
            throws XmlException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion) XmlBeans.getContextTypeLoader()
                    .parse(sr, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion.type, null);
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion parse(XMLStreamReader sr,
                XmlOptions options) throws XmlException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion) XmlBeans.getContextTypeLoader()
                    .parse(sr, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion.type, options);
        }

        /**
         * Reads from an existing DOM node rather than raw text or a stream, so there is again no
         * IOException path.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion parse(Node node)
            throws XmlException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion) XmlBeans.getContextTypeLoader()
                    .parse(node, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion.type, null);
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion parse(Node node, XmlOptions options)
            throws XmlException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion) XmlBeans.getContextTypeLoader()
                    .parse(node, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion.type, options);
        }

        /**
         * These overloads use the older XMLInputStream API and are marked deprecated; they go
         * through the same loader call as the other parse methods but may also throw that API's
         * XMLStreamException.
         */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion parse(
                XMLInputStream xis) throws XmlException, XMLStreamException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion) XmlBeans.getContextTypeLoader()
                    .parse(xis, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion.type, null);
        }

        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion parse(
                XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion) XmlBeans.getContextTypeLoader()
                    .parse(xis, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion.type, options);
        }

        /**
         * Rather than building an instance, this returns a stream wrapping the given one that
         * checks events against type as they are read.
         */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(
                XMLInputStream xis) throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion.type, null);
        }

        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(
                XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion.type, options);
        }

        private Factory() { } // No instance of this class allowed
    }
}
