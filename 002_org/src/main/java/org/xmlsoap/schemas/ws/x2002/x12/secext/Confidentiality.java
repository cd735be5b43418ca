/*
 * Declares a typed XMLBeans binding for one schema type that carries three values: an actor URI,
 * an integer preference and a usage name. Each value has a plain Java get and set pair, plus an
 * x-prefixed pair that works on the schema-typed XML object instead. Actor and preference also
 * have isSet and unset because they may be absent. The nested Factory creates or parses instances
 * by handing the shared type constant to the thread's context type loader and casting what it
 * returns.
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
import org.apache.xmlbeans.XmlAnyURI;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;
import org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType;

public interface Confidentiality extends XmlObject
{
    /**
     * Resolved once, when the interface is initialized, by loading the named schema type system
     * through this interface's class loader and looking up the handle in it. Every Factory method
     * below depends on it, so both strings must match the schema resources on the class path.
     */
    SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(Confidentiality.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("confidentiality33c0type");
    
    /**
     * Returns the stored URI converted to a Java string; ask isSetActor first when it matters
     * whether the value is present.
     */
    String getActor();
    
    /**
     * Gives the same value as its schema-typed XmlAnyURI object instead of a converted string.
     */
    XmlAnyURI xgetActor();
    
    boolean isSetActor();
    
    void setActor(String actor);
    
    void xsetActor(XmlAnyURI actor);
    
    /**
     * Removes the actor value entirely, after which isSetActor reports false.
     */
    void unsetActor();
    
    /**
     * Returns a primitive int, so an absent preference cannot show up as null here; call
     * isSetPreference to tell absence from a real value.
     */
    int getPreference();
    
    XmlInt xgetPreference();
    
    boolean isSetPreference();
    
    void setPreference(int preference);
    
    void xsetPreference(XmlInt preference);
    
    void unsetPreference();
    
    /**
     * Usage has no isSet or unset in this interface, so callers can read and replace it but cannot
     * remove it through these methods.
     */
    QName getUsage();
    
    /**
     * Returns the usage as OpenUsageType, a type from the policy package, rather than as a plain
     * QName.
     */
    OpenUsageType xgetUsage();
    
    void setUsage(QName usage);
    
    void xsetUsage(OpenUsageType usage);
    
    /**
     * Static entry points for making instances, each passing the shared type constant. The
     * one-argument forms pass null for XmlOptions, which leaves the loader on its defaults.
     */
    public static final class Factory
    {
        public static Confidentiality newInstance() {
            // The cast to this interface throws ClassCastException if the loader hands back an
            // object of another type.
            return (Confidentiality) XmlBeans.getContextTypeLoader().newInstance(Confidentiality.type, null);
        }
        
        public static Confidentiality newInstance(final XmlOptions xmlOptions) {
            return (Confidentiality) XmlBeans.getContextTypeLoader().newInstance(Confidentiality.type, xmlOptions);
        }
        
        /**
         * The string is the XML text itself, not a file name or URL.
         */
        public static Confidentiality parse(final String s) throws XmlException {
            return (Confidentiality) XmlBeans.getContextTypeLoader().parse(s, Confidentiality.type, null);
        }
        
        public static Confidentiality parse(final String s, final XmlOptions xmlOptions) throws XmlException {
            return (Confidentiality) XmlBeans.getContextTypeLoader().parse(s, Confidentiality.type, xmlOptions);
        }
        
        public static Confidentiality parse(final File file) throws XmlException, IOException {
            return (Confidentiality) XmlBeans.getContextTypeLoader().parse(file, Confidentiality.type, null);
        }
        
        public static Confidentiality parse(final File file, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (Confidentiality) XmlBeans.getContextTypeLoader().parse(file, Confidentiality.type, xmlOptions);
        }
        
        public static Confidentiality parse(final URL url) throws XmlException, IOException {
            return (Confidentiality) XmlBeans.getContextTypeLoader().parse(url, Confidentiality.type, null);
        }
        
        public static Confidentiality parse(final URL url, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (Confidentiality) XmlBeans.getContextTypeLoader().parse(url, Confidentiality.type, xmlOptions);
        }
        
        /**
         * Reads raw bytes and leaves character decoding to the XML parser.
         */
        public static Confidentiality parse(final InputStream inputStream) throws XmlException, IOException {
            return (Confidentiality) XmlBeans.getContextTypeLoader().parse(inputStream, Confidentiality.type, null);
        }
        
        public static Confidentiality parse(final InputStream inputStream, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (Confidentiality) XmlBeans.getContextTypeLoader().parse(inputStream, Confidentiality.type, xmlOptions);
        }
        
        public static Confidentiality parse(final Reader reader) throws XmlException, IOException {
            return (Confidentiality) XmlBeans.getContextTypeLoader().parse(reader, Confidentiality.type, null);
        }
        
        public static Confidentiality parse(final Reader reader, final XmlOptions xmlOptions) throws XmlException, IOException {
            return (Confidentiality) XmlBeans.getContextTypeLoader().parse(reader, Confidentiality.type, xmlOptions);
        }
        
        /**
         * Parses from a reader of the standard javax.xml.stream StAX API.
         */
        public static Confidentiality parse(final XMLStreamReader xmlStreamReader) throws XmlException {
            return (Confidentiality) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, Confidentiality.type, null);
        }
        
        public static Confidentiality parse(final XMLStreamReader xmlStreamReader, final XmlOptions xmlOptions) throws XmlException {
            return (Confidentiality) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, Confidentiality.type, xmlOptions);
        }
        
        public static Confidentiality parse(final Node node) throws XmlException {
            return (Confidentiality) XmlBeans.getContextTypeLoader().parse(node, Confidentiality.type, null);
        }
        
        public static Confidentiality parse(final Node node, final XmlOptions xmlOptions) throws XmlException {
            return (Confidentiality) XmlBeans.getContextTypeLoader().parse(node, Confidentiality.type, xmlOptions);
        }
        
        /**
         * Deprecated overloads use the library's older XMLInputStream streaming API; prefer the
         * XMLStreamReader forms above for new code.
         */
        @Deprecated
        public static Confidentiality parse(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (Confidentiality) XmlBeans.getContextTypeLoader().parse(xmlInputStream, Confidentiality.type, null);
        }
        
        @Deprecated
        public static Confidentiality parse(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return (Confidentiality) XmlBeans.getContextTypeLoader().parse(xmlInputStream, Confidentiality.type, xmlOptions);
        }
        
        /**
         * Wraps the given stream in one that validates what passes through it against this type,
         * instead of building an object.
         */
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, Confidentiality.type, null);
        }
        
        @Deprecated
        public static XMLInputStream newValidatingXMLInputStream(final XMLInputStream xmlInputStream, final XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, Confidentiality.type, xmlOptions);
        }
    
        private Factory() { } // No instance of this class allowed
    }
}
