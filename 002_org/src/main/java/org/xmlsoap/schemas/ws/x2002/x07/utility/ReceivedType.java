/*
 * Describes a date-time value that also carries an integer delay and a URI-valued actor, and
 * offers static ways to create or parse one. The type constant is looked up once from the type
 * system reachable through this interface's own class loader. Each Factory method passes that
 * constant, the input and optional XmlOptions to the thread's context type loader, and casts the
 * result to ReceivedType. The delay can be absent, with a presence test and removal; the actor has
 * only get and set forms.
 */
package org.xmlsoap.schemas.ws.x2002.x07.utility;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlAnyURI;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * An XML schema type.
 */
public interface ReceivedType extends AttributedDateTime
{
    /**
     * Resolved once, when the interface is initialised, by asking that type system for a named
     * handle. Every factory method below passes this constant so that built or parsed objects have
     * this schema type, which is what lets the cast to ReceivedType hold.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(ReceivedType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("receivedtype22c9type");
    
    /**
     * The delay is optional: isSetDelay reports whether it is present and unsetDelay removes it. A
     * caller that must tell a missing delay from a stored number should check isSetDelay before
     * reading the int.
     */
    int getDelay();
    /**
     * Reads the delay as an XmlInt, the schema-typed wrapper, rather than as a Java int; xsetDelay
     * writes it the same way.
     */
    XmlInt xgetDelay();
    boolean isSetDelay();
    void setDelay(int delay);
    void xsetDelay(XmlInt delay);
    void unsetDelay();
    
    /**
     * The actor can be read and written as a plain String or as an XmlAnyURI, but unlike the delay
     * it has no presence test or removal method.
     */
    String getActor();
    XmlAnyURI xgetActor();
    void setActor(String actor);
    void xsetActor(XmlAnyURI actor);

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty instance of this type; the null options mean the loader's default
         * settings.
         */
        public static ReceivedType newInstance() {
          return (ReceivedType) XmlBeans.getContextTypeLoader().newInstance( ReceivedType.type, null );
        }
        
        /**
         * Works like the no-argument form, but applies the given options to the new instance.
         */
        public static ReceivedType newInstance(XmlOptions options) {
          return (ReceivedType) XmlBeans.getContextTypeLoader().newInstance( ReceivedType.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static ReceivedType parse(String xmlAsString) throws XmlException {
          // Parses the text as XML of this type, and raises XmlException when the input cannot be
          // parsed into it.
          return (ReceivedType) XmlBeans.getContextTypeLoader().parse( xmlAsString, ReceivedType.type, null );
        }
        
        public static ReceivedType parse(String xmlAsString, XmlOptions options) throws XmlException {
          return (ReceivedType) XmlBeans.getContextTypeLoader().parse( xmlAsString, ReceivedType.type, options );
        }
        
        /** @param file contains the XML to parse */
        public static ReceivedType parse(File file) throws XmlException, IOException {
          // Reads the XML from the file; a read failure surfaces as IOException and a parse
          // failure as XmlException.
          return (ReceivedType) XmlBeans.getContextTypeLoader().parse( file, ReceivedType.type, null );
        }
        
        public static ReceivedType parse(File file, XmlOptions options) throws XmlException, IOException {
          return (ReceivedType) XmlBeans.getContextTypeLoader().parse( file, ReceivedType.type, options );
        }
        
        /**
         * Fetches the content from the URL before parsing, so network or access errors arrive as
         * IOException.
         */
        public static ReceivedType parse(URL u) throws XmlException, IOException {
          return (ReceivedType) XmlBeans.getContextTypeLoader().parse( u, ReceivedType.type, null );
        }
        
        public static ReceivedType parse(URL u, XmlOptions options) throws XmlException, IOException {
          return (ReceivedType) XmlBeans.getContextTypeLoader().parse( u, ReceivedType.type, options );
        }
        
        public static ReceivedType parse(InputStream is) throws XmlException, IOException {
          return (ReceivedType) XmlBeans.getContextTypeLoader().parse( is, ReceivedType.type, null );
        }
        
        public static ReceivedType parse(InputStream is, XmlOptions options) throws XmlException, IOException {
          return (ReceivedType) XmlBeans.getContextTypeLoader().parse( is, ReceivedType.type, options );
        }

        /**
         * Takes character input, so no byte decoding is left to the parser, unlike the InputStream
         * forms.
         */
        public static ReceivedType parse(Reader r) throws XmlException, IOException {
          return (ReceivedType) XmlBeans.getContextTypeLoader().parse( r, ReceivedType.type, null );
        }
        
        public static ReceivedType parse(Reader r, XmlOptions options) throws XmlException, IOException {
          return (ReceivedType) XmlBeans.getContextTypeLoader().parse( r, ReceivedType.type, options );
        }
        
        /**
         * Takes XML that is already being read through a stream reader, so only XmlException is
         * declared and IOException is not.
         */
        public static ReceivedType parse(XMLStreamReader sr) throws XmlException {
          return (ReceivedType) XmlBeans.getContextTypeLoader().parse( sr, ReceivedType.type, null );
        }
        
        public static ReceivedType parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (ReceivedType) XmlBeans.getContextTypeLoader().parse( sr, ReceivedType.type, options );
        }
        
        /**
         * Builds the object from an existing DOM node instead of from serialized text.
         */
        public static ReceivedType parse(Node node) throws XmlException {
          return (ReceivedType) XmlBeans.getContextTypeLoader().parse( node, ReceivedType.type, null );
        }
        
        public static ReceivedType parse(Node node, XmlOptions options) throws XmlException {
          return (ReceivedType) XmlBeans.getContextTypeLoader().parse( node, ReceivedType.type, options );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static ReceivedType parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Deprecated along with its XMLInputStream input; the XMLStreamReader overloads above
          // take a standard stream reader instead.
          return (ReceivedType) XmlBeans.getContextTypeLoader().parse( xis, ReceivedType.type, null );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static ReceivedType parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (ReceivedType) XmlBeans.getContextTypeLoader().parse( xis, ReceivedType.type, options );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Returns a wrapper stream that checks events against this type as they are read,
          // instead of building an object from them.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ReceivedType.type, null );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ReceivedType.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
