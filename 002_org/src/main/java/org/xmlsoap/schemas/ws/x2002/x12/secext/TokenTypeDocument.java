/*
 * Binds the tokenType document element to a typed XMLBeans interface: the static type field
 * resolves its SchemaType once from a named type system, the four accessors read and write the
 * single element either as a plain QName or as a TokenTypeOpenEnum XML value, and the nested
 * Factory creates or parses instances. Every Factory method passes TokenTypeDocument.type to the
 * context type loader, so what it returns is bound to this document type. Overloads without an
 * XmlOptions parameter pass null, which gives the library defaults.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.namespace.QName;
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
 * A document containing one tokenType(@http://schemas.xmlsoap.org/ws/2002/12/secext) element.
 * 
 * This is a complex type.
 */
public interface TokenTypeDocument extends XmlObject {
    /**
     * Evaluated once, when the interface is first initialized; it finds the type system by name
     * through this interface's class loader and resolves one handle in it, and the other
     * interfaces in this package name the same type system. If that lookup throws, the interface
     * fails to initialize, and every later use of it fails with it, including each Factory method.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader( TokenTypeDocument.class.getClassLoader(),
        "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD" ).resolveHandle( "tokentypeaf03doctype" );
    
    /**
     * Gets the "tokenType" element
     */
    QName getTokenType();

    /**
     * Gets (as xml) the "tokenType" element
     */
    TokenTypeOpenEnum xgetTokenType();

    /**
     * Sets the "tokenType" element
     */
    void setTokenType(QName tokenType);

    /**
     * Sets (as xml) the "tokenType" element
     */
    void xsetTokenType(TokenTypeOpenEnum tokenType);

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory {
        /**
         * private constructor
         */
        private Factory() {}
        
        /**
         * Builds an empty document through the calling thread's context type loader rather than a
         * fixed one, so the classes that back it depend on that thread's context class loader.
         */
        public static TokenTypeDocument newInstance() {
            return (TokenTypeDocument)
                XmlBeans.getContextTypeLoader().newInstance( TokenTypeDocument.type, null );
        }

        /**
         * Works like the no-argument form, but the given options, which may be null, steer how the
         * instance is created.
         */
        public static TokenTypeDocument newInstance( XmlOptions options ) {
            return (TokenTypeDocument)
                XmlBeans.getContextTypeLoader().newInstance( TokenTypeDocument.type, options );
        }

        /** @param xmlAsString the string value to parse */
        public static TokenTypeDocument parse( String xmlAsString )
            throws XmlException
        {
            // Parses the whole string as XML and returns its document bound to this type;
            // malformed text surfaces as XmlException.
            return (TokenTypeDocument)
                XmlBeans.getContextTypeLoader().parse( xmlAsString, TokenTypeDocument.type, null );
        }

        /**
         * The options control parsing, for example whether whitespace or comments are kept; null
         * behaves like the one-argument overload.
         */
        public static TokenTypeDocument parse( String xmlAsString, XmlOptions options )
            throws XmlException
        {
            return (TokenTypeDocument)
                XmlBeans.getContextTypeLoader().parse( xmlAsString, TokenTypeDocument.type, options );
        }

        /** @param file the file from which to load an xml document */
        public static TokenTypeDocument parse( File file )
            throws XmlException, IOException
        {
            // Reads and parses the file; the two throws clauses keep read failures (IOException)
            // apart from bad XML (XmlException).
            return (TokenTypeDocument)
                XmlBeans.getContextTypeLoader().parse( file, TokenTypeDocument.type, null );
        }

        public static TokenTypeDocument parse( File file, XmlOptions options )
            throws XmlException, IOException
        {
            return (TokenTypeDocument)
                XmlBeans.getContextTypeLoader().parse( file, TokenTypeDocument.type, options );
        }

        /**
         * Opens the URL and parses what it returns; failures fetching it appear as IOException and
         * bad content as XmlException.
         */
        public static TokenTypeDocument parse( URL u )
            throws XmlException, IOException
        {
            return (TokenTypeDocument)
                XmlBeans.getContextTypeLoader().parse( u, TokenTypeDocument.type, null );
        }

        public static TokenTypeDocument parse( URL u, XmlOptions options )
            throws XmlException, IOException
        {
            return (TokenTypeDocument)
                XmlBeans.getContextTypeLoader().parse( u, TokenTypeDocument.type, options );
        }

        /**
         * Reads raw bytes from the stream, leaving the parser to work out their character
         * encoding.
         */
        public static TokenTypeDocument parse( InputStream is )
            throws XmlException, IOException
        {
            return (TokenTypeDocument)
                XmlBeans.getContextTypeLoader().parse( is, TokenTypeDocument.type, null );
        }

        public static TokenTypeDocument parse( InputStream is, XmlOptions options )
            throws XmlException, IOException
        {
            return (TokenTypeDocument)
                XmlBeans.getContextTypeLoader().parse( is, TokenTypeDocument.type, options );
        }

        /**
         * The Reader has already turned bytes into characters, so decoding is fixed by whoever
         * built it.
         */
        public static TokenTypeDocument parse( Reader r )
            throws XmlException, IOException
        {
            return (TokenTypeDocument)
                XmlBeans.getContextTypeLoader().parse( r, TokenTypeDocument.type, null );
        }

        public static TokenTypeDocument parse( Reader r, XmlOptions options )
            throws XmlException, IOException
        {
            return (TokenTypeDocument)
                XmlBeans.getContextTypeLoader().parse( r, TokenTypeDocument.type, options );
        }

        /**
         * Builds the document from a StAX reader instead of raw text; only XmlException is
         * declared, any I/O being the reader's own.
         */
        public static TokenTypeDocument parse( XMLStreamReader sr )
            throws XmlException
        {
            return (TokenTypeDocument)
                XmlBeans.getContextTypeLoader().parse( sr, TokenTypeDocument.type, null );
        }

        public static TokenTypeDocument parse( XMLStreamReader sr, XmlOptions options )
            throws XmlException
        {
            return (TokenTypeDocument)
                XmlBeans.getContextTypeLoader().parse( sr, TokenTypeDocument.type, options );
        }

        /**
         * Takes its input from an already built DOM node, so no text is parsed and no IOException
         * is declared.
         */
        public static TokenTypeDocument parse( Node node )
            throws XmlException
        {
            return (TokenTypeDocument)
                XmlBeans.getContextTypeLoader().parse( node, TokenTypeDocument.type, null );
        }

        public static TokenTypeDocument parse( Node node, XmlOptions options )
            throws XmlException
        {
            return (TokenTypeDocument)
                XmlBeans.getContextTypeLoader().parse( node, TokenTypeDocument.type, options );
        }

        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static TokenTypeDocument parse( XMLInputStream xis )
            throws XmlException, XMLStreamException
        {
            // Entry point for the older XMLInputStream API; besides XmlException it can pass on
            // XMLStreamException from the stream.
            return (TokenTypeDocument)
                XmlBeans.getContextTypeLoader().parse( xis, TokenTypeDocument.type, null );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static TokenTypeDocument parse( XMLInputStream xis, XmlOptions options )
            throws XmlException, XMLStreamException
        {
            return (TokenTypeDocument)
                XmlBeans.getContextTypeLoader().parse( xis, TokenTypeDocument.type, options );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis )
            throws XmlException, XMLStreamException
        {
            // Returns a stream whose events are checked against TokenTypeDocument.type as they are
            // read.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, TokenTypeDocument.type, null );
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options )
            throws XmlException, XMLStreamException
        {
            // Performs the same check with options; null matches the single-argument form.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, TokenTypeDocument.type, options );
        }
        
        
    }
}
