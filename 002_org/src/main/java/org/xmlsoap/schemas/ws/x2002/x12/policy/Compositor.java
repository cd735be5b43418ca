package org.xmlsoap.schemas.ws.x2002.x12.policy;

/**
 * An XML Compositor(@http://schemas.xmlsoap.org/ws/2002/12/policy).
 *
 * This is a complex type.
 */
public interface Compositor extends org.apache.xmlbeans.XmlObject
{
    org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Compositor.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("compositorcb15type");
    
    /**
     * Gets a List of all "OneOrMore" elements
     */
    java.util.List<Compositor> getOneOrMoreList();
    
    /**
     * Gets array of all "OneOrMore" elements
     * @deprecated
     */
    @Deprecated
    org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor[] getOneOrMoreArray();
    
    /**
     * Gets ith "OneOrMore" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor getOneOrMoreArray(int i);
    
    /**
     * Returns number of "OneOrMore" element
     */
    int sizeOfOneOrMoreArray();
    
    /**
     * Sets array of all "OneOrMore" element
     */
    void setOneOrMoreArray(org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor[] oneOrMoreArray);
    
    /**
     * Sets ith "OneOrMore" element
     */
    void setOneOrMoreArray(int i, org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor oneOrMore);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "OneOrMore" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor insertNewOneOrMore(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "OneOrMore" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor addNewOneOrMore();
    
    /**
     * Removes the ith "OneOrMore" element
     */
    void removeOneOrMore(int i);
    
    /**
     * Gets a List of all "All" elements
     */
    java.util.List<Compositor> getAllList();
    
    /**
     * Gets array of all "All" elements
     * @deprecated
     */
    @Deprecated
    org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor[] getAllArray();
    
    /**
     * Gets ith "All" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor getAllArray(int i);
    
    /**
     * Returns number of "All" element
     */
    int sizeOfAllArray();
    
    /**
     * Sets array of all "All" element
     */
    void setAllArray(org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor[] allArray);
    
    /**
     * Sets ith "All" element
     */
    void setAllArray(int i, org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor all);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "All" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor insertNewAll(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "All" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor addNewAll();
    
    /**
     * Removes the ith "All" element
     */
    void removeAll(int i);
    
    /**
     * Gets a List of all "ExactlyOne" elements
     */
    java.util.List<Compositor> getExactlyOneList();
    
    /**
     * Gets array of all "ExactlyOne" elements
     * @deprecated
     */
    @Deprecated
    org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor[] getExactlyOneArray();
    
    /**
     * Gets ith "ExactlyOne" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor getExactlyOneArray(int i);
    
    /**
     * Returns number of "ExactlyOne" element
     */
    int sizeOfExactlyOneArray();
    
    /**
     * Sets array of all "ExactlyOne" element
     */
    void setExactlyOneArray(org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor[] exactlyOneArray);
    
    /**
     * Sets ith "ExactlyOne" element
     */
    void setExactlyOneArray(int i, org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor exactlyOne);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "ExactlyOne" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor insertNewExactlyOne(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "ExactlyOne" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor addNewExactlyOne();
    
    /**
     * Removes the ith "ExactlyOne" element
     */
    void removeExactlyOne(int i);
    
    /**
     * Gets a List of all "PolicyReference" elements
     */
    java.util.List<PolicyReferenceType> getPolicyReferenceList();
    
    /**
     * Gets array of all "PolicyReference" elements
     * @deprecated
     */
    @Deprecated
    org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType[] getPolicyReferenceArray();
    
    /**
     * Gets ith "PolicyReference" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType getPolicyReferenceArray(int i);
    
    /**
     * Returns number of "PolicyReference" element
     */
    int sizeOfPolicyReferenceArray();
    
    /**
     * Sets array of all "PolicyReference" element
     */
    void setPolicyReferenceArray(org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType[] policyReferenceArray);
    
    /**
     * Sets ith "PolicyReference" element
     */
    void setPolicyReferenceArray(int i, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType policyReference);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "PolicyReference" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType insertNewPolicyReference(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "PolicyReference" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType addNewPolicyReference();
    
    /**
     * Removes the ith "PolicyReference" element
     */
    void removePolicyReference(int i);
    
    /**
     * Gets a List of all "TextEncoding" elements
     */
    java.util.List<org.xmlsoap.schemas.ws.x2002.x12.policy.TextEncodingAssertion> getTextEncodingList();
    
    /**
     * Gets array of all "TextEncoding" elements
     * @deprecated
     */
    @Deprecated
    org.xmlsoap.schemas.ws.x2002.x12.policy.TextEncodingAssertion[] getTextEncodingArray();
    
    /**
     * Gets ith "TextEncoding" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.TextEncodingAssertion getTextEncodingArray(int i);
    
    /**
     * Returns number of "TextEncoding" element
     */
    int sizeOfTextEncodingArray();
    
    /**
     * Sets array of all "TextEncoding" element
     */
    void setTextEncodingArray(org.xmlsoap.schemas.ws.x2002.x12.policy.TextEncodingAssertion[] textEncodingArray);
    
    /**
     * Sets ith "TextEncoding" element
     */
    void setTextEncodingArray(int i, org.xmlsoap.schemas.ws.x2002.x12.policy.TextEncodingAssertion textEncoding);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "TextEncoding" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.TextEncodingAssertion insertNewTextEncoding(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "TextEncoding" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.TextEncodingAssertion addNewTextEncoding();
    
    /**
     * Removes the ith "TextEncoding" element
     */
    void removeTextEncoding(int i);
    
    /**
     * Gets a List of all "Language" elements
     */
    java.util.List<org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion> getLanguageList();
    
    /**
     * Gets array of all "Language" elements
     * @deprecated
     */
    @Deprecated
    org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion[] getLanguageArray();
    
    /**
     * Gets ith "Language" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion getLanguageArray(int i);
    
    /**
     * Returns number of "Language" element
     */
    int sizeOfLanguageArray();
    
    /**
     * Sets array of all "Language" element
     */
    void setLanguageArray(org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion[] languageArray);
    
    /**
     * Sets ith "Language" element
     */
    void setLanguageArray(int i, org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion language);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "Language" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion insertNewLanguage(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "Language" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion addNewLanguage();
    
    /**
     * Removes the ith "Language" element
     */
    void removeLanguage(int i);
    
    /**
     * Gets a List of all "SpecVersion" elements
     */
    java.util.List<org.xmlsoap.schemas.ws.x2002.x12.policy.SpecVersionAssertion> getSpecVersionList();
    
    /**
     * Gets array of all "SpecVersion" elements
     * @deprecated
     */
    @Deprecated
    org.xmlsoap.schemas.ws.x2002.x12.policy.SpecVersionAssertion[] getSpecVersionArray();
    
    /**
     * Gets ith "SpecVersion" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.SpecVersionAssertion getSpecVersionArray(int i);
    
    /**
     * Returns number of "SpecVersion" element
     */
    int sizeOfSpecVersionArray();
    
    /**
     * Sets array of all "SpecVersion" element
     */
    void setSpecVersionArray(org.xmlsoap.schemas.ws.x2002.x12.policy.SpecVersionAssertion[] specVersionArray);
    
    /**
     * Sets ith "SpecVersion" element
     */
    void setSpecVersionArray(int i, org.xmlsoap.schemas.ws.x2002.x12.policy.SpecVersionAssertion specVersion);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "SpecVersion" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.SpecVersionAssertion insertNewSpecVersion(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "SpecVersion" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.SpecVersionAssertion addNewSpecVersion();
    
    /**
     * Removes the ith "SpecVersion" element
     */
    void removeSpecVersion(int i);
    
    /**
     * Gets a List of all "MessagePredicate" elements
     */
    java.util.List<org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion> getMessagePredicateList();
    
    /**
     * Gets array of all "MessagePredicate" elements
     * @deprecated
     */
    @Deprecated
    org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion[] getMessagePredicateArray();
    
    /**
     * Gets ith "MessagePredicate" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion getMessagePredicateArray(int i);
    
    /**
     * Returns number of "MessagePredicate" element
     */
    int sizeOfMessagePredicateArray();
    
    /**
     * Sets array of all "MessagePredicate" element
     */
    void setMessagePredicateArray(org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion[] messagePredicateArray);
    
    /**
     * Sets ith "MessagePredicate" element
     */
    void setMessagePredicateArray(int i, org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion messagePredicate);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "MessagePredicate" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion insertNewMessagePredicate(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "MessagePredicate" element
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion addNewMessagePredicate();
    
    /**
     * Removes the ith "MessagePredicate" element
     */
    void removeMessagePredicate(int i);
    
    /**
     * Gets the "Usage" attribute
     */
    javax.xml.namespace.QName getUsage();
    
    /**
     * Gets (as xml) the "Usage" attribute
     */
    org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType xgetUsage();
    
    /**
     * True if has "Usage" attribute
     */
    boolean isSetUsage();
    
    /**
     * Sets the "Usage" attribute
     */
    void setUsage(javax.xml.namespace.QName usage);
    
    /**
     * Sets (as xml) the "Usage" attribute
     */
    void xsetUsage(org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType usage);
    
    /**
     * Unsets the "Usage" attribute
     */
    void unsetUsage();
    
    /**
     * Gets the "Preference" attribute
     */
    int getPreference();
    
    /**
     * Gets (as xml) the "Preference" attribute
     */
    org.apache.xmlbeans.XmlInt xgetPreference();
    
    /**
     * True if has "Preference" attribute
     */
    boolean isSetPreference();
    
    /**
     * Sets the "Preference" attribute
     */
    void setPreference(int preference);
    
    /**
     * Sets (as xml) the "Preference" attribute
     */
    void xsetPreference(org.apache.xmlbeans.XmlInt preference);
    
    /**
     * Unsets the "Preference" attribute
     */
    void unsetPreference();
    
    /**
     * Gets the "id" attribute
     */
    java.lang.String getId();
    
    /**
     * Gets (as xml) the "id" attribute
     */
    org.apache.xmlbeans.XmlID xgetId();
    
    /**
     * True if has "id" attribute
     */
    boolean isSetId();
    
    /**
     * Sets the "id" attribute
     */
    void setId(java.lang.String id);
    
    /**
     * Sets (as xml) the "id" attribute
     */
    void xsetId(org.apache.xmlbeans.XmlID id);
    
    /**
     * Unsets the "id" attribute
     */
    void unsetId();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty Compositor with no children and no attributes set. Children are added
         * through the addNew and insertNew methods. The thread's context type loader builds it,
         * not the loader that resolved type, so in multi-loader setups both must see the same
         * schema classes. Null options means defaults.
         */
        public static Compositor newInstance() {
          return (Compositor) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( Compositor.type, null );
        }
        
        /**
         * Options are handed to the loader unchanged. Null gives the same result as the
         * no-argument form.
         */
        public static Compositor newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (Compositor) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( Compositor.type, options );
        }
        
        /**
         * Passing Compositor.type tells the loader which schema type to build. The cast relies on
         * the loader returning a Compositor for it. Nested OneOrMore, All and ExactlyOne content
         * is read as Compositors too. Malformed XML surfaces as XmlException.
         */
        public static Compositor parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          return (Compositor) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, Compositor.type, null );
        }
        
        /**
         * Same parse with caller options. Null options behaves like the single-argument form.
         */
        public static Compositor parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (Compositor) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, Compositor.type, options );
        }
        
        /**
         * Reading the file can fail with IOException, separately from the XmlException for bad
         * XML.
         */
        public static Compositor parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (Compositor) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, Compositor.type, null );
        }
        
        public static Compositor parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (Compositor) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, Compositor.type, options );
        }
        
        /**
         * Reading from the URL can fail with IOException before any parsing happens.
         */
        public static Compositor parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (Compositor) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, Compositor.type, null );
        }
        
        public static Compositor parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (Compositor) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, Compositor.type, options );
        }
        
        /**
         * Reads the XML from the byte stream. Read failures surface as IOException.
         */
        public static Compositor parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (Compositor) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, Compositor.type, null );
        }
        
        public static Compositor parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (Compositor) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, Compositor.type, options );
        }
        
        /**
         * Reads from a character stream, so the text is already decoded into characters by the
         * Reader.
         */
        public static Compositor parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (Compositor) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, Compositor.type, null );
        }
        
        public static Compositor parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (Compositor) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, Compositor.type, options );
        }
        
        /**
         * Prefer this streaming overload over the deprecated XMLInputStream forms below.
         */
        public static Compositor parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (Compositor) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, Compositor.type, null );
        }
        
        public static Compositor parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (Compositor) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, Compositor.type, options );
        }
        
        /**
         * Builds the Compositor from an existing DOM node instead of serialized text.
         */
        public static Compositor parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (Compositor) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, Compositor.type, null );
        }
        
        public static Compositor parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (Compositor) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, Compositor.type, options );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static Compositor parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Kept only for the older XMLInputStream API, as the deprecation marks. It parses the
          // same way as the XMLStreamReader form.
          return (Compositor) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, Compositor.type, null );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static Compositor parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Option-taking variant of the deprecated XMLInputStream parse. Null options gives the
          // same result as the single-argument form.
          return (Compositor) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, Compositor.type, options );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a stream that checks xis against Compositor.type while the caller reads it. No
          // Compositor is built.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, Compositor.type, null );
        }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Same validating stream, with options passed to the loader. Null matches the
          // single-argument form.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, Compositor.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
