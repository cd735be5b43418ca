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

/**
 * Document-level view: the whole XML document whose root element is the ExactlyOne compositor, as
 * opposed to the Compositor type that element holds.
 */
public interface ExactlyOneDocument extends XmlObject
{
    /**
     * Resolved once, when the interface is first initialized, through this interface's own class
     * loader. The schema type system must be reachable from that loader; if the lookup throws, the
     * interface fails to initialize and no Factory method can run. Every Factory call passes this
     * value so the loader knows which document type to build or expect.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(ExactlyOneDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").
            resolveHandle("exactlyone1dacdoctype");

    /**
     * Returns the compositor held by the document's root element.
     */
    public org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor
    getExactlyOne();

    /**
     * Sets the root element's compositor from the given value.
     */
    public void setExactlyOne(org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor exactlyOne);

    /**
     * Creates an empty compositor under the root and returns it, so it can be filled in place
     * instead of being built separately and passed to setExactlyOne.
     */
    public org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor
    addNewExactlyOne();

    /**
     * Static entry points for creating and parsing this document type. All of them use the context
     * type loader, which resolves types through the current thread's context class loader, so
     * results can differ between threads with different loaders.
     */
    public static final class Factory
    {
        /**
         * Creates an empty document. Null options means library defaults.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument newInstance()
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader()
                    .newInstance(org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument.type, null);
        }

        /**
         * Same as newInstance(), but applies the caller's options; null behaves like the
         * no-argument form.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument newInstance(XmlOptions options)
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader()
                    .newInstance(org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument.type, options);
        }

        /**
         * The string is the XML text itself, not a path or URL. A root element that does not match
         * this document type raises XmlException, so a returned value always satisfies the cast.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument parse(String xmlAsString)
            throws XmlException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader()
                    .parse(xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument.type, null);
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument parse(String xmlAsString,
                XmlOptions options) throws XmlException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader()
                    .parse(xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument.type, options);
        }

        /**
         * IOException covers failures reading the file; XmlException covers malformed or
         * mismatched content.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument parse(File file)
            throws XmlException, IOException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader()
                    .parse(file, org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument.type, null);
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument parse(File file, XmlOptions options)
            throws XmlException, IOException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader()
                    .parse(file, org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument.type, options);
        }

        /**
         * The content is fetched from the URL before parsing, so access or network failures
         * surface as IOException.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument parse(java.net.URL u)
            throws XmlException, IOException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader()
                    .parse(u, org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument.type, null);
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument parse(java.net.URL u, XmlOptions options)
            throws XmlException, IOException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader()
                    .parse(u, org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument.type, options);
        }

        /**
         * Bytes are decoded using the encoding the XML declares or implies, as for any XML byte
         * stream.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument parse(InputStream is)
            throws XmlException, IOException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader()
                    .parse(is, org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument.type, null);
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument parse(InputStream is, XmlOptions options)
            throws XmlException, IOException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader()
                    .parse(is, org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument.type, options);
        }

        /**
         * A Reader already yields characters, so an encoding declared inside the XML does not
         * change how they are decoded.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument parse(Reader r)
            throws XmlException, IOException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader()
                    .parse(r, org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument.type, null);
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument parse(Reader r, XmlOptions options)
            throws XmlException, IOException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader()
                    .parse(r, org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument.type, options);
        }

        /**
         * Consumes events from the StAX reader. Only XmlException is declared because no separate
         * I/O layer is involved.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument parse(XMLStreamReader sr)
            throws XmlException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader()
                    .parse(sr, org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument.type, null);
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument parse(XMLStreamReader sr,
                XmlOptions options) throws XmlException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader()
                    .parse(sr, org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument.type, options);
        }

        /**
         * Builds the document from a DOM node, which must carry this document type's root element.
         */
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument parse(Node node)
            throws XmlException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader()
                    .parse(node, org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument.type, null);
        }

        public static org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument parse(Node node, XmlOptions options)
            throws XmlException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader()
                    .parse(node, org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument.type, options);
        }

        /**
         * Deprecated overloads for the older XMLInputStream API; the XMLStreamReader forms take
         * the same kind of input.
         */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument parse(
                XMLInputStream xis) throws XmlException, XMLStreamException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader()
                    .parse(xis, org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument.type, null);
        }

        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument parse(
                XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException
        {
            return (org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument) XmlBeans.getContextTypeLoader()
                    .parse(xis, org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument.type, options);
        }

        /**
         * Wraps the stream so its events are checked against this document type as they are read.
         * Nothing is validated until the returned stream is consumed.
         */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(
                XMLInputStream xis) throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument.type, null);
        }

        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(
                XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException
        {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, org.xmlsoap.schemas.ws.x2002.x12.policy.ExactlyOneDocument.type, options);
        }

        private Factory() { } // No instance of this class allowed
    }
}
