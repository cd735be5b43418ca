/*
 * Types the UseBase schema type as an XmlObject subinterface that declares no accessors of its
 * own, so its content is reached only through the general XmlObject API. The static type field
 * resolves its SchemaType from the same named type system as the other interfaces in this package.
 * The nested Factory, whose private constructor keeps it from being instantiated, creates or
 * parses instances bound to that type through the calling thread's context type loader, passing
 * null options wherever no XmlOptions parameter is taken.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext;

import java.io.IOException;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

/**
 * An XML UseBase(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 */

public interface UseBase extends XmlObject
{
    /**
     * Resolved once, when the interface is initialized, through this interface's class loader; if
     * the lookup throws, the interface and every Factory method become unusable.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(UseBase.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("usebasea72etype");
   
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
   
    public static final class Factory
    {
        /**
         * Makes an empty instance from the calling thread's context type loader; which classes
         * back it depends on that thread.
         */
        public static UseBase newInstance()
        {
          return (UseBase) XmlBeans.getContextTypeLoader().newInstance( UseBase.type, null );
        }
       
        /**
         * Works the same way with the caller's options; null is allowed.
         */
        public static UseBase newInstance(XmlOptions options)
        {
          return (UseBase) XmlBeans.getContextTypeLoader().newInstance( UseBase.type, options );
        }
       
        /** @param xmlAsString the string value to parse */
        public static UseBase parse(java.lang.String xmlAsString) throws XmlException
        {
          // Parses the whole string and binds the result to UseBase.type; malformed XML raises
          // XmlException.
          return (UseBase) XmlBeans.getContextTypeLoader().parse( xmlAsString, UseBase.type, null );
        }
       
        public static UseBase parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException
        {
          // Options apply during parsing; null behaves like the one-argument form.
          return (UseBase) XmlBeans.getContextTypeLoader().parse( xmlAsString, UseBase.type, options );
        }
       
        /** @param file the file from which to load an xml document */
        public static UseBase parse(java.io.File file) throws XmlException, IOException
        {
          // Read failures raise IOException and bad content raises XmlException.
          return (UseBase) XmlBeans.getContextTypeLoader().parse( file, UseBase.type, null );
        }
       
        public static UseBase parse(java.io.File file, XmlOptions options) throws XmlException, IOException
        {
          return (UseBase) XmlBeans.getContextTypeLoader().parse( file, UseBase.type, options );
        }
               
        public static UseBase parse(java.net.URL u) throws XmlException, IOException
        {
          // Failures fetching the URL appear as IOException, kept apart from XmlException for its
          // content.
          return (UseBase) XmlBeans.getContextTypeLoader().parse( u, UseBase.type, null );
        }
           
        public static UseBase parse(java.net.URL u, XmlOptions options) throws XmlException, IOException
        {
          return (UseBase) XmlBeans.getContextTypeLoader().parse( u, UseBase.type, options );
        }
       
        public static UseBase parse(java.io.InputStream is) throws XmlException, IOException
        {
          // Reads raw bytes, and the parser works out the character encoding.
          return (UseBase) XmlBeans.getContextTypeLoader().parse( is, UseBase.type, null );
        }
       
        public static UseBase parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException
        {
          return (UseBase) XmlBeans.getContextTypeLoader().parse( is, UseBase.type, options );
        }
       
        public static UseBase parse(java.io.Reader r) throws XmlException, IOException
        {
          // Characters arrive already decoded, so the Reader's creator fixes the encoding.
          return (UseBase) XmlBeans.getContextTypeLoader().parse( r, UseBase.type, null );
        }
       
        public static UseBase parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException
        {
          return (UseBase) XmlBeans.getContextTypeLoader().parse( r, UseBase.type, options );
        }
       
        public static UseBase parse(XMLStreamReader sr) throws XmlException
        {
          // Takes StAX input; only XmlException is declared, any I/O being the reader's concern.
          return (UseBase) XmlBeans.getContextTypeLoader().parse( sr, UseBase.type, null );
        }
       
        public static UseBase parse(XMLStreamReader sr, XmlOptions options) throws XmlException
        {
          return (UseBase) XmlBeans.getContextTypeLoader().parse( sr, UseBase.type, options );
        }
       
        public static UseBase parse(org.w3c.dom.Node node) throws XmlException
        {
          // Takes DOM input, so no text is parsed and no IOException is declared.
          return (UseBase) XmlBeans.getContextTypeLoader().parse( node, UseBase.type, null );
        }
       
        public static UseBase parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException
        {
          return (UseBase) XmlBeans.getContextTypeLoader().parse( node, UseBase.type, options );
        }
       
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static UseBase parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Legacy XMLInputStream path that may also throw XMLStreamException.
          return (UseBase) XmlBeans.getContextTypeLoader().parse(xis, UseBase.type, null);
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static UseBase parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (UseBase) XmlBeans.getContextTypeLoader().parse(xis, UseBase.type, options);
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Wraps the stream so that its events are checked against UseBase.type as they are read.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, UseBase.type, null);
        }
        
        /** @deprecated {@link XMLInputStream} */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          // Performs the same check with options; null matches the other overload.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, UseBase.type, options);
        }
        
        private Factory() { } // No instance of this class
    }
}
