package org.xmlsoap.schemas.ws.x2004.x09.policy;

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
 * A document containing one exactlyone(@http://schemas.xmlsoap.org/ws/2004/09/policy) element.
 *
 * This is a complex type.
 */
public interface ExactlyOneDocument extends XmlObject
{
    /**
     * Resolved once, when the interface is initialised, through this interface's class loader. If
     * the type-system name or the handle does not match the compiled schema, initialisation fails
     * and every use of the type fails with it.
     */
    public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(ExactlyOneDocument.class.getClassLoader(),
                "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("exactlyone4e46doctype");

    /**
     * Gets the "exactlyone" element
     */
    OperatorContentType getExactlyOne();

    /**
     * Sets the "exactlyone" element
     */
    void setExactlyOne(OperatorContentType exactlyOne);

    /**
     * Appends and returns a new empty "exactlyone" element
     */
    OperatorContentType addNewExactlyOne();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory
    {
        /**
         * Creates an empty document of this type with default options. Like every factory method
         * here, it uses the thread's context type loader, not the loader that resolved the type.
         */
        public static org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument newInstance()
        {
            return (org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader().newInstance(org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument.type, null);
        }

        /**
         * Same as newInstance(), with options such as the document's character encoding or parse
         * settings.
         */
        public static org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument newInstance(XmlOptions options)
        {
            return (org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader().newInstance(org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument.type, options);
        }

        /**
         * @param xmlAsString the string value to parse
         */
        public static org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument parse(java.lang.String xmlAsString)
                throws XmlException
        {
            // Parses the whole string as this document type. Throws XmlException if the text is
            // not well-formed XML.
            return (org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument.type, null);
        }

        public static org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument parse(java.lang.String xmlAsString, XmlOptions options)
                throws XmlException
        {
            return (org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument.type, options);
        }

        /**
         * @param file the file from which to load an xml document
         */
        public static org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument parse(java.io.File file)
                throws XmlException, java.io.IOException
        {
            // Reads the file. I/O failures throw IOException and malformed content throws
            // XmlException.
            return (org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader().parse(file, org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument.type, null);
        }

        public static org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument parse(java.io.File file, XmlOptions options)
                throws XmlException, java.io.IOException
        {
            return (org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader().parse(file, org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument.type, options);
        }

        /**
         * @param u the url from which to load an xml document
         */
        public static org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument parse(java.net.URL u)
                throws XmlException, java.io.IOException
        {
            // Opens and reads the URL. Network and stream failures are reported as IOException.
            return (org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader().parse(u, org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument.type, null);
        }

        public static org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument parse(java.net.URL u, XmlOptions options)
                throws XmlException, java.io.IOException
        {
            return (org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader().parse(u, org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument.type, options);
        }

        /**
         * @param is the InputStream from which to load an xml document
         */
        public static org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument parse(java.io.InputStream is)
                throws XmlException, java.io.IOException
        {
            // Reads from the stream, which decides the character encoding from the XML itself.
            return (org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader().parse(is, org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument.type, null);
        }

        public static org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument parse(java.io.InputStream is, XmlOptions options)
                throws XmlException, java.io.IOException
        {
            return (org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader().parse(is, org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument.type, options);
        }

        /**
         * @param r the Reader from which to load an xml document
         */
        public static org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument parse(java.io.Reader r)
                throws XmlException, java.io.IOException
        {
            // Reads characters that are already decoded, so any encoding declared in the XML is
            // not used to decode them.
            return (org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader().parse(r, org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument.type, null);
        }

        public static org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument parse(java.io.Reader r, XmlOptions options)
                throws XmlException, java.io.IOException
        {
            return (org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader().parse(r, org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument.type, options);
        }

        public static org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument parse(XMLStreamReader sr)
                throws XmlException
        {
            // Builds the document from a StAX reader. No IOException is declared; problems in the
            // stream are reported as XmlException.
            return (org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader().parse(sr, org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument.type, null);
        }

        public static org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument parse(XMLStreamReader sr, XmlOptions options)
                throws XmlException
        {
            return (org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader().parse(sr, org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument.type, options);
        }

        public static org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument parse(Node node)
                throws XmlException
        {
            // Builds the document from an existing DOM node.
            return (org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader().parse(node, org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument.type, null);
        }

        public static org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument parse(Node node, XmlOptions options)
                throws XmlException
        {
            return (org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader().parse(node, org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument.type, options);
        }

        /**
         * @deprecated {@link XMLInputStream}
         */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument parse(XMLInputStream xis)
                throws XmlException, XMLStreamException
        {
            // Kept only for the deprecated XMLInputStream API; the XMLStreamReader overloads cover
            // the same input.
            return (org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader().parse(xis, org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument.type, null);
        }

        /**
         * @deprecated {@link XMLInputStream}
         */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument parse(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException
        {
            return (org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader().parse(xis, org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument.type, options);
        }

        /**
         * @deprecated {@link XMLInputStream}
         */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis)
                throws XmlException, XMLStreamException
        {
            // Wraps the stream so its events are checked against this document type as they are
            // read.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument.type, null);
        }

        /**
         * @deprecated {@link XMLInputStream}
         */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, org.xmlsoap.schemas.ws.x2004.x09.policy.ExactlyOneDocument.type, options);
        }

        /**
         * The factory holds only static methods, so the private constructor blocks instantiation.
         */
        private Factory()
        {
        } // No instance of this class allowed
    }
}
