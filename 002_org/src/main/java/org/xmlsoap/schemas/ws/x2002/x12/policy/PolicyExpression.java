package org.xmlsoap.schemas.ws.x2002.x12.policy;

/**
 * XML Type:  PolicyExpression
 * This is a complex type.
 */
public interface PolicyExpression extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once from the same type system as PolicyDocument, through this interface's class
     * loader; the handle must name the PolicyExpression type there. The repeated children
     * (OneOrMore, All, ExactlyOne, PolicyReference, TextEncoding, Language, SpecVersion,
     * MessagePredicate) each have their own list, array, indexed get and set, insertNew, addNew
     * and remove methods. Indexes are zero-based and count only elements of that one name. For
     * example, with two All children and one ExactlyOne child, getAllArray(1) is the second All
     * and getExactlyOneArray(0) is the only ExactlyOne. Name, TargetNamespace and Id are optional
     * attributes. isSet reports whether one is present, unset removes it, and the x-forms read or
     * write it as the typed values XmlNCName, XmlAnyURI and XmlID.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(PolicyExpression.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("policyexpression070ctype");
    
    /**
     * Gets a List of "OneOrMore" elements
     */
    java.util.List<Compositor> getOneOrMoreList();
    
    /**
     * Gets array of all "OneOrMore" elements
     * @deprecated
     */
    @Deprecated
    Compositor[] getOneOrMoreArray();
    
    /**
     * Gets ith "OneOrMore" element
     */
    Compositor getOneOrMoreArray( int i );
    
    /**
     * Returns number of "OneOrMore" element
     */
    int sizeOfOneOrMoreArray();
    
    /**
     * Sets array of all "OneOrMore" element
     */
    void setOneOrMoreArray( Compositor[] oneOrMoreArray );
    
    /**
     * Sets ith "OneOrMore" element
     */
    void setOneOrMoreArray( int i, Compositor oneOrMore );
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "OneOrMore" element
     */
    Compositor insertNewOneOrMore( int i );
    
    /**
     * Appends and returns a new empty value (as xml) as the last "OneOrMore" element
     */
    Compositor addNewOneOrMore();
    
    /**
     * Removes the ith "OneOrMore" element
     */
    void removeOneOrMore( int i );
    
    /**
     * Gets a List of "All" elements
     */
    java.util.List<Compositor> getAllList();
    
    /**
     * Gets array of all "All" elements
     * @deprecated
     */
    @Deprecated
    Compositor[] getAllArray();
    
    /**
     * Gets ith "All" element
     */
    Compositor getAllArray( int i );
    
    /**
     * Returns number of "All" element
     */
    int sizeOfAllArray();
    
    /**
     * Sets array of all "All" element
     */
    void setAllArray( Compositor[] allArray );
    
    /**
     * Sets ith "All" element
     */
    void setAllArray( int i, Compositor all );
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "All" element
     */
    Compositor insertNewAll( int i );
    
    /**
     * Appends and returns a new empty value (as xml) as the last "All" element
     */
    Compositor addNewAll();
    
    /**
     * Removes the ith "All" element
     */
    void removeAll( int i );
    
    /**
     * Gets a List of "ExactlyOne" elements
     */
    java.util.List<Compositor> getExactlyOneList();
    
    /**
     * Gets array of all "ExactlyOne" elements
     * @deprecated
     */
    @Deprecated
    Compositor[] getExactlyOneArray();
    
    /**
     * Gets ith "ExactlyOne" element
     */
    Compositor getExactlyOneArray( int i );
    
    /**
     * Returns number of "ExactlyOne" element
     */
    int sizeOfExactlyOneArray();
    
    /**
     * Sets array of all "ExactlyOne" element
     */
    void setExactlyOneArray( Compositor[] exactlyOneArray );
    
    /**
     * Sets ith "ExactlyOne" element
     */
    void setExactlyOneArray( int i, Compositor exactlyOne );
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "ExactlyOne" element
     */
    Compositor insertNewExactlyOne( int i );
    
    /**
     * Appends and returns a new empty value (as xml) as the last "ExactlyOne" element
     */
    Compositor addNewExactlyOne();
    
    /**
     * Removes the ith "ExactlyOne" element
     */
    void removeExactlyOne( int i );
    
    /**
     * Gets a List of "PolicyReference" elements
     */
    java.util.List<PolicyReferenceType> getPolicyReferenceList();
    
    /**
     * Gets array of all "PolicyReference" elements
     * @deprecated
     */
    @Deprecated
    PolicyReferenceType[] getPolicyReferenceArray();
    
    /**
     * Gets ith "PolicyReference" element
     */
    PolicyReferenceType getPolicyReferenceArray( int i );
    
    /**
     * Returns number of "PolicyReference" element
     */
    int sizeOfPolicyReferenceArray();
    
    /**
     * Sets array of all "PolicyReference" element
     */
    void setPolicyReferenceArray( PolicyReferenceType[] policyReferenceArray );
    
    /**
     * Sets ith "PolicyReference" element
     */
    void setPolicyReferenceArray( int i, PolicyReferenceType policyReference );
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "PolicyReference" element
     */
    PolicyReferenceType insertNewPolicyReference( int i );
    
    /**
     * Appends and returns a new empty value (as xml) as the last "PolicyReference" element
     */
    PolicyReferenceType addNewPolicyReference();
    
    /**
     * Removes the ith "PolicyReference" element
     */
    void removePolicyReference( int i );
    
    /**
     * Gets a List of "TextEncoding" elements
     */
    java.util.List<TextEncodingAssertion> getTextEncodingList();
    
    /**
     * Gets array of all "TextEncoding" elements
     * @deprecated
     */
    @Deprecated
    TextEncodingAssertion[] getTextEncodingArray();
    
    /**
     * Gets ith "TextEncoding" element
     */
    TextEncodingAssertion getTextEncodingArray( int i );
    
    /**
     * Returns number of "TextEncoding" element
     */
    int sizeOfTextEncodingArray();
    
    /**
     * Sets array of all "TextEncoding" element
     */
    void setTextEncodingArray( TextEncodingAssertion[] textEncodingArray );
    
    /**
     * Sets ith "TextEncoding" element
     */
    void setTextEncodingArray( int i, TextEncodingAssertion textEncoding );
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "TextEncoding" element
     */
    TextEncodingAssertion insertNewTextEncoding( int i );
    
    /**
     * Appends and returns a new empty value (as xml) as the last "TextEncoding" element
     */
    TextEncodingAssertion addNewTextEncoding();
    
    /**
     * Removes the ith "TextEncoding" element
     */
    void removeTextEncoding( int i );
    
    /**
     * Gets a List of "Language" elements
     */
    java.util.List<LanguageAssertion> getLanguageList();
    
    /**
     * Gets array of all "Language" elements
     * @deprecated
     */
    @Deprecated
    LanguageAssertion[] getLanguageArray();
    
    /**
     * Gets ith "Language" element
     */
    LanguageAssertion getLanguageArray( int i );
    
    /**
     * Returns number of "Language" element
     */
    int sizeOfLanguageArray();
    
    /**
     * Sets array of all "Language" element
     */
    void setLanguageArray( LanguageAssertion[] languageArray );
    
    /**
     * Sets ith "Language" element
     */
    void setLanguageArray( int i, LanguageAssertion language );
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "Language" element
     */
    LanguageAssertion insertNewLanguage( int i );
    
    /**
     * Appends and returns a new empty value (as xml) as the last "Language" element
     */
    LanguageAssertion addNewLanguage();
    
    /**
     * Removes the ith "Language" element
     */
    void removeLanguage( int i );
    
    /**
     * Gets a List of "SpecVersion" elements
     */
    java.util.List<SpecVersionAssertion> getSpecVersionList();
    
    /**
     * Gets array of all "SpecVersion" elements
     * @deprecated
     */
    @Deprecated
    SpecVersionAssertion[] getSpecVersionArray();
    
    /**
     * Gets ith "SpecVersion" element
     */
    SpecVersionAssertion getSpecVersionArray( int i );
    
    /**
     * Returns number of "SpecVersion" element
     */
    int sizeOfSpecVersionArray();
    
    /**
     * Sets array of all "SpecVersion" element
     */
    void setSpecVersionArray( SpecVersionAssertion[] specVersionArray );
    
    /**
     * Sets ith "SpecVersion" element
     */
    void setSpecVersionArray( int i, SpecVersionAssertion specVersion );
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "SpecVersion" element
     */
    SpecVersionAssertion insertNewSpecVersion( int i );
    
    /**
     * Appends and returns a new empty value (as xml) as the last "SpecVersion" element
     */
    SpecVersionAssertion addNewSpecVersion();
    
    /**
     * Removes the ith "SpecVersion" element
     */
    void removeSpecVersion( int i );
    
    /**
     * Gets a List of "MessagePredicate" elements
     */
    java.util.List<MessagePredicateAssertion> getMessagePredicateList();
    
    /**
     * Gets array of all "MessagePredicate" elements
     * @deprecated
     */
    @Deprecated
    MessagePredicateAssertion[] getMessagePredicateArray();
    
    /**
     * Gets ith "MessagePredicate" element
     */
    MessagePredicateAssertion getMessagePredicateArray( int i );
    
    /**
     * Returns number of "MessagePredicate" element
     */
    int sizeOfMessagePredicateArray();
    
    /**
     * Sets array of all "MessagePredicate" element
     */
    void setMessagePredicateArray( MessagePredicateAssertion[] messagePredicateArray );
    
    /**
     * Sets ith "MessagePredicate" element
     */
    void setMessagePredicateArray( int i, MessagePredicateAssertion messagePredicate );
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "MessagePredicate" element
     */
    MessagePredicateAssertion insertNewMessagePredicate( int i );
    
    /**
     * Appends and returns a new empty value (as xml) as the last "MessagePredicate" element
     */
    MessagePredicateAssertion addNewMessagePredicate();
    
    /**
     * Removes the ith "MessagePredicate" element
     */
    void removeMessagePredicate( int i );
    
    /**
     * Gets the "Name" attribute
     */
    java.lang.String getName();
    
    /**
     * Gets (as xml) the "Name" attribute
     */
    org.apache.xmlbeans.XmlNCName xgetName();
    
    /**
     * True if has "Name" attribute
     */
    boolean isSetName();
    
    /**
     * Sets the "Name" attribute
     */
    void setName( java.lang.String name );
    
    /**
     * Sets (as xml) the "Name" attribute
     */
    void xsetName( org.apache.xmlbeans.XmlNCName name );
    
    /**
     * Unsets the "Name" attribute
     */
    void unsetName();
    
    /**
     * Gets the "TargetNamespace" attribute
     */
    java.lang.String getTargetNamespace();
    
    /**
     * Gets (as xml) the "TargetNamespace" attribute
     */
    org.apache.xmlbeans.XmlAnyURI xgetTargetNamespace();
    
    /**
     * True if has "TargetNamespace" attribute
     */
    boolean isSetTargetNamespace();
    
    /**
     * Sets the "TargetNamespace" attribute
     */
    void setTargetNamespace( java.lang.String targetNamespace );
    
    /**
     * Sets (as xml) the "TargetNamespace" attribute
     */
    void xsetTargetNamespace( org.apache.xmlbeans.XmlAnyURI targetNamespace );
    
    /**
     * Unsets the "TargetNamespace" attribute
     */
    void unsetTargetNamespace();
    
    /**
     * Gets the "Id" attribute
     */
    java.lang.String getId();
    
    /**
     * Gets (as xml) the "Id" attribute
     */
    org.apache.xmlbeans.XmlID xgetId();
    
    /**
     * True if has "Id" attribute
     */
    boolean isSetId();
    
    /**
     * Sets the "Id" attribute
     */
    void setId( java.lang.String id );
    
    /**
     * Sets (as xml) the "Id" attribute
     */
    void xsetId( org.apache.xmlbeans.XmlID id );
    
    /**
     * Unsets the "Id" attribute
     */
    void unsetId();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        public static PolicyExpression newInstance() {
          // PolicyExpression is a complex type rather than a document, so a new instance starts
          // with no child elements and none of the three attributes set. A null options argument
          // means default options.
          return (PolicyExpression) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( PolicyExpression.type, null );
        }
        
        public static PolicyExpression newInstance( org.apache.xmlbeans.XmlOptions options ) {
          // Same as the no-argument form, with the caller's options applied when the instance is
          // created.
          return (PolicyExpression) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( PolicyExpression.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static PolicyExpression parse( java.lang.String xmlAsString ) throws org.apache.xmlbeans.XmlException {
          // PolicyExpression.type is passed as the expected type, and the cast relies on the
          // loader returning an instance of that type. Malformed XML raises an XmlException.
          return (PolicyExpression) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, PolicyExpression.type, null );
        }
        
        public static PolicyExpression parse( java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (PolicyExpression) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, PolicyExpression.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static PolicyExpression parse( java.io.File file ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // IOException reports a file that cannot be read, and XmlException reports content that
          // cannot be parsed as this type.
          return (PolicyExpression) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, PolicyExpression.type, null );
        }
        
        public static PolicyExpression parse( java.io.File file, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PolicyExpression) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, PolicyExpression.type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static PolicyExpression parse( java.net.URL u ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The URL is read during this call, so access failures come back as an IOException.
          return (PolicyExpression) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, PolicyExpression.type, null );
        }
        
        public static PolicyExpression parse( java.net.URL u, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PolicyExpression) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, PolicyExpression.type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static PolicyExpression parse( java.io.InputStream is ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PolicyExpression) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, PolicyExpression.type, null );
        }
        
        public static PolicyExpression parse( java.io.InputStream is, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PolicyExpression) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, PolicyExpression.type, options );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static PolicyExpression parse( java.io.Reader r ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PolicyExpression) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, PolicyExpression.type, null );
        }
        
        public static PolicyExpression parse( java.io.Reader r, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (PolicyExpression) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, PolicyExpression.type, options );
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static PolicyExpression parse( javax.xml.stream.XMLStreamReader sr ) throws org.apache.xmlbeans.XmlException {
          // The reader is already open, so only XmlException is declared here.
          return (PolicyExpression) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, PolicyExpression.type, null );
        }

        /** @param sr the XMLStreamReader from which to load an xml document */
        public static PolicyExpression parse( javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (PolicyExpression) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, PolicyExpression.type, options );
        }
        
        /** @param node the Node from which to load an xml document */
        public static PolicyExpression parse( org.w3c.dom.Node node ) throws org.apache.xmlbeans.XmlException {
          // The DOM node is used as the source of the XML content.
          return (PolicyExpression) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, PolicyExpression.type, null );
        }
        
        public static PolicyExpression parse( org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (PolicyExpression) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, PolicyExpression.type, options );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static PolicyExpression parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (PolicyExpression) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, PolicyExpression.type, null );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static PolicyExpression parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (PolicyExpression) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, PolicyExpression.type, options );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a stream that checks events against PolicyExpression as they are read, rather
          // than a parsed object.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, PolicyExpression.type, null );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, PolicyExpression.type, options );
        }
        
        /**
         * The private constructor keeps Factory a holder of static methods only.
         */
        private Factory() { } // No instance of this class allowed
    }
}
