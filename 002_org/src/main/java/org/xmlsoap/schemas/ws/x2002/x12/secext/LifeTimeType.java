package org.xmlsoap.schemas.ws.x2002.x12.secext;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * Complex type holding two optional timestamps, Created and Expires, both of the utility
 * AttributedDateTime type. Each has isSet and unset accessors, so a missing element can be told
 * apart from one that is present. Check isSetCreated or isSetExpires before relying on what a
 * getter returns. addNew creates an empty element, and set takes an existing value.
 */
public interface LifeTimeType extends XmlObject
{
    /**
     * Resolved once from the bundled type system through this interface's class loader, so the
     * metadata is found beside these classes. The handle must match that metadata, or the factory
     * methods below, which all pass this field, cannot build this type.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(LifeTimeType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("lifetimetype40d1type");
    
    /**
     * Gets the "Created" element
     */
    org.xmlsoap.schemas.ws.x2002.x07.utility.AttributedDateTime getCreated();
    
    /**
     * True if has "Created" element
     */
    boolean isSetCreated();
    
    /**
     * Sets the "Created" element
     */
    void setCreated(org.xmlsoap.schemas.ws.x2002.x07.utility.AttributedDateTime created);
    
    /**
     * Appends and returns a new empty "Created" element
     */
    org.xmlsoap.schemas.ws.x2002.x07.utility.AttributedDateTime addNewCreated();
    
    /**
     * Unsets the "Created" element
     */
    void unsetCreated();
    
    /**
     * Gets the "Expires" element
     */
    org.xmlsoap.schemas.ws.x2002.x07.utility.AttributedDateTime getExpires();
    
    /**
     * True if has "Expires" element
     */
    boolean isSetExpires();
    
    /**
     * Sets the "Expires" element
     */
    void setExpires(org.xmlsoap.schemas.ws.x2002.x07.utility.AttributedDateTime expires);
    
    /**
     * Appends and returns a new empty "Expires" element
     */
    org.xmlsoap.schemas.ws.x2002.x07.utility.AttributedDateTime addNewExpires();
    
    /**
     * Unsets the "Expires" element
     */
    void unsetExpires();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType newInstance() {
          // Creates an instance with neither timestamp present. Both stay absent until they are
          // added or set, and unsetCreated or unsetExpires removes them again.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType newInstance( XmlOptions options ) {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType) XmlBeans.getContextTypeLoader().newInstance( org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType parse( String xmlAsString ) throws XmlException {
          // Parses the string as content of this type. Malformed XML is reported as XmlException,
          // and no partial object is returned.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType parse( String xmlAsString, XmlOptions options ) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType) XmlBeans.getContextTypeLoader().parse( xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType parse( File file ) throws XmlException, IOException {
          // IOException covers failures while opening or reading the file, before any parsing
          // happens. The URL, InputStream and Reader overloads follow the same rule.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType parse( File file, XmlOptions options ) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType) XmlBeans.getContextTypeLoader().parse( file, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType.type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType parse( URL u ) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType parse( URL u, XmlOptions options ) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType) XmlBeans.getContextTypeLoader().parse( u, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType.type, options );
        }
        
        /** @param is the inputstream from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType parse( InputStream is ) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType parse( InputStream is, XmlOptions options ) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType) XmlBeans.getContextTypeLoader().parse( is, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType.type, options );
        }
        
        /** @param r the reader from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType parse( Reader r ) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType parse( Reader r, XmlOptions options ) throws XmlException, IOException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType) XmlBeans.getContextTypeLoader().parse( r, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType.type, options );
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType parse( javax.xml.stream.XMLStreamReader sr ) throws XmlException {
          // Stream readers and DOM nodes need no source opening here, so only XmlException is
          // declared.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType parse( javax.xml.stream.XMLStreamReader sr, XmlOptions options ) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType) XmlBeans.getContextTypeLoader().parse( sr, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType.type, options );
        }
        
        /** @param node the Node from which to load an xml document */
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType parse( Node node ) throws XmlException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType.type, null );
        }
        
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType parse( Node node, XmlOptions options ) throws XmlException {
          // Same as the node overload above, with options that control loading. Null options means
          // library defaults.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType) XmlBeans.getContextTypeLoader().parse( node, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType.type, options );
        }
        
        /**
         * @deprecated {@link XMLInputStream} is deprecated.
         * Please refer to the corresponding StAX XMLStreamReader API.
         */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType parse( XMLInputStream xis ) throws XmlException, XMLStreamException {
          // Deprecated stream input. Stream errors surface as XMLStreamException, and content
          // errors as XmlException.
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType.type, null );
        }
        
        /**
         * @deprecated {@link XMLInputStream} is deprecated.
         * Please refer to the corresponding StAX XMLStreamReader API.
         */
        @Deprecated
        public static org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType parse( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          return (org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType) XmlBeans.getContextTypeLoader().parse( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType.type, options );
        }
        
        /**
         * @deprecated {@link XMLInputStream} is deprecated.
         * Please refer to the corresponding StAX XMLStreamReader API.
         */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis ) throws XmlException, XMLStreamException {
          // Wraps the stream so that its events are checked against this type while they are read.
          // The caller gets a stream back, not a parsed object.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType.type, null );
        }
        
        /**
         * @deprecated {@link XMLInputStream} is deprecated.
         * Please refer to the corresponding StAX XMLStreamReader API.
         */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, org.xmlsoap.schemas.ws.x2002.x12.secext.LifeTimeType.type, options );
        }
        
        /**
         * Holds only static methods. All instances of this type come from the context type loader.
         */
        private Factory() { } // No instance of this class allowed
    }
}
