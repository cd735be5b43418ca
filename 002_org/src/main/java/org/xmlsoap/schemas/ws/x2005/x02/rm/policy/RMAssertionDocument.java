/*
 * Defines typed XML bindings for a document whose single RMAssertion root holds up to four
 * optional child elements. Three of those children (InactivityTimeout, BaseRetransmissionInterval
 * and AcknowledgementInterval) carry an unsigned-long Milliseconds value, and ExponentialBackoff
 * carries none. Each nested interface holds a static SchemaType looked up from the same named type
 * system. Each Factory passes that type to the context type loader to build empty instances, and
 * the document-level Factory can also parse XML from strings, files, URLs, streams, readers, StAX
 * readers and DOM nodes. Callers usually start at a document Factory, step down through
 * getRMAssertion or addNewRMAssertion, and then read or fill the children.
 */
package org.xmlsoap.schemas.ws.x2005.x02.rm.policy;

import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlUnsignedLong;

/**
 * A document containing one RMAssertion element.
 */
public interface RMAssertionDocument extends XmlObject {
    /**
     * The type field is set once, when the interface is first initialized.
     * typeSystemForClassLoader loads the named type system through this interface's class loader,
     * and resolveHandle picks the document type out of it. Every Factory method below hands this
     * value to the loader, so a type system that cannot be found on that class loader surfaces as
     * an error on the first use of this interface.
     */
    org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans
                    .typeSystemForClassLoader(RMAssertionDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD")
                    .resolveHandle("rmassertion63e5doctype");

    /**
     * Gets the "RMAssertion" element
     */
    RMAssertion getRMAssertion();

    /**
     * Sets the "RMAssertion" element
     */
    void setRMAssertion(RMAssertion rmAssertion);

    /**
     * Appends and returns a new empty "RMAssertion" element
     */
    RMAssertion addNewRMAssertion();

    /**
     * An XML RMAssertion element.
     */
    public interface RMAssertion extends XmlObject {
        /**
         * The element type resolves from the same type-system name as the document, using a
         * different handle. All four children are optional: each isSet method reports whether the
         * child is present, each unset method removes it, and each addNew method attaches a fresh
         * empty child that the caller must then fill. A child whose Milliseconds is never set
         * stays present but carries no value.
         */
        org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
                org.apache.xmlbeans.XmlBeans
                        .typeSystemForClassLoader(RMAssertion.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD")
                        .resolveHandle("rmassertion3418elemtype");

        /**
         * Gets the "InactivityTimeout" element
         */
        InactivityTimeout getInactivityTimeout();

        /**
         * True if has "InactivityTimeout" element
         */
        boolean isSetInactivityTimeout();

        /**
         * Sets the "InactivityTimeout" element
         */
        void setInactivityTimeout(InactivityTimeout inactivityTimeout);

        /**
         * Appends and returns a new empty "InactivityTimeout" element
         */
        InactivityTimeout addNewInactivityTimeout();

        /**
         * Unsets the "InactivityTimeout" element
         */
        void unsetInactivityTimeout();

        /**
         * Gets the "BaseRetransmissionInterval" element
         */
        BaseRetransmissionInterval getBaseRetransmissionInterval();

        /**
         * True if has "BaseRetransmissionInterval" element
         */
        boolean isSetBaseRetransmissionInterval();

        /**
         * Sets the "BaseRetransmissionInterval" element
         */
        void setBaseRetransmissionInterval(BaseRetransmissionInterval baseRetransmissionInterval);

        /**
         * Appends and returns a new empty "BaseRetransmissionInterval" element
         */
        BaseRetransmissionInterval addNewBaseRetransmissionInterval();

        /**
         * Unsets the "BaseRetransmissionInterval" element
         */
        void unsetBaseRetransmissionInterval();

        /**
         * Gets the "ExponentialBackoff" element
         */
        ExponentialBackoff getExponentialBackoff();

        /**
         * True if has "ExponentialBackoff" element
         */
        boolean isSetExponentialBackoff();

        /**
         * Sets the "ExponentialBackoff" element
         */
        void setExponentialBackoff(ExponentialBackoff exponentialBackoff);

        /**
         * Appends and returns a new empty "ExponentialBackoff" element
         */
        ExponentialBackoff addNewExponentialBackoff();

        /**
         * Unsets the "ExponentialBackoff" element
         */
        void unsetExponentialBackoff();

        /**
         * Gets the "AcknowledgementInterval" element
         */
        AcknowledgementInterval getAcknowledgementInterval();

        /**
         * True if has "AcknowledgementInterval" element
         */
        boolean isSetAcknowledgementInterval();

        /**
         * Sets the "AcknowledgementInterval" element
         */
        void setAcknowledgementInterval(AcknowledgementInterval acknowledgementInterval);

        /**
         * Appends and returns a new empty "AcknowledgementInterval" element
         */
        AcknowledgementInterval addNewAcknowledgementInterval();

        /**
         * Unsets the "AcknowledgementInterval" element
         */
        void unsetAcknowledgementInterval();

        /**
         * An XML InactivityTimeout element.
         */
        public interface InactivityTimeout extends XmlObject {
            /**
             * Milliseconds is an xs:unsignedLong, whose range of 0 to 18446744073709551615 goes
             * past Long.MAX_VALUE (9223372036854775807). That is why the plain getter and setter
             * use BigInteger: a timeout of 600000 would fit a long, but 10000000000000000000 fits
             * only a BigInteger. The x-prefixed pair works on the XmlUnsignedLong wrapper, which
             * keeps the value as a schema-typed XML value instead of converting it to a Java
             * number.
             */
            org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
                    org.apache.xmlbeans.XmlBeans
                            .typeSystemForClassLoader(InactivityTimeout.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD")
                            .resolveHandle("inactivitytimeout0071elemtype");

            /**
             * Gets the "Milliseconds" value
             */
            java.math.BigInteger getMilliseconds();

            /**
             * Gets (as xml) the "Milliseconds" value
             */
            XmlUnsignedLong xgetMilliseconds();

            /**
             * Sets the "Milliseconds" value
             */
            void setMilliseconds(java.math.BigInteger milliseconds);

            /**
             * Sets (as xml) the "Milliseconds" value
             */
            void xsetMilliseconds(XmlUnsignedLong milliseconds);

            /**
             * A factory class with static methods for creating instances
             * of this type.
             */

            public static final class Factory {
                /**
                 * Builds a standalone InactivityTimeout that is not attached to any RMAssertion.
                 * It uses the context type loader rather than the class loader that resolved the
                 * type field, and passes null for the options, which means default settings. To
                 * place the value inside a parent, addNewInactivityTimeout on RMAssertion creates
                 * the child and attaches it in one step.
                 */
                public static InactivityTimeout newInstance() {
                    return (InactivityTimeout) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(InactivityTimeout.type, null);
                }

                /**
                 * Same as the no-argument form, except that the caller's XmlOptions are passed
                 * through to the loader for this one instance.
                 */
                public static InactivityTimeout newInstance(XmlOptions options) {
                    return (InactivityTimeout) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(InactivityTimeout.type, options);
                }

                /**
                 * Factory has only static methods, and this private constructor prevents it from
                 * being instantiated.
                 */
                private Factory() {
                } // No instance of this class allowed
            }
        }

        /**
         * An XML BaseRetransmissionInterval element.
         */
        public interface BaseRetransmissionInterval extends XmlObject {
            /**
             * Has the same four Milliseconds accessors and the same unsignedLong range as
             * InactivityTimeout. It resolves a different handle, though, so it is a separate
             * schema type with its own element in the parent, and values must be set through this
             * interface's own accessors.
             */
            org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
                    org.apache.xmlbeans.XmlBeans
                            .typeSystemForClassLoader(BaseRetransmissionInterval.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD")
                            .resolveHandle("baseretransmissionintervaldb01elemtype");

            /**
             * Gets the "Milliseconds" value
             */
            java.math.BigInteger getMilliseconds();

            /**
             * Gets (as xml) the "Milliseconds" value
             */
            XmlUnsignedLong xgetMilliseconds();

            /**
             * Sets the "Milliseconds" value
             */
            void setMilliseconds(java.math.BigInteger milliseconds);

            /**
             * Sets (as xml) the "Milliseconds" value
             */
            void xsetMilliseconds(XmlUnsignedLong milliseconds);

            /**
             * A factory class with static methods for creating instances
             * of this type.
             */

            public static final class Factory {
                /**
                 * Creates an empty, unattached BaseRetransmissionInterval with default options. It
                 * has no Milliseconds value until setMilliseconds or xsetMilliseconds is called.
                 */
                public static BaseRetransmissionInterval newInstance() {
                    return (BaseRetransmissionInterval) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(BaseRetransmissionInterval.type, null);
                }

                /**
                 * Options variant of the factory above; the options apply only to the instance
                 * created here.
                 */
                public static BaseRetransmissionInterval newInstance(XmlOptions options) {
                    return (BaseRetransmissionInterval) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(BaseRetransmissionInterval.type, options);
                }

                /**
                 * Private constructor, so the class cannot be instantiated and is used only
                 * through its static methods.
                 */
                private Factory() {
                } // No instance of this class allowed
            }
        }

        /**
         * An XML ExponentialBackoff element.
         */
        public interface ExponentialBackoff extends XmlObject {
            /**
             * Declares no value accessors of its own, so the element carries no Milliseconds.
             * Whether it is in force is read from the parent with isSetExponentialBackoff,
             * switched on with addNewExponentialBackoff and switched off with
             * unsetExponentialBackoff.
             */
            org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
                    org.apache.xmlbeans.XmlBeans
                            .typeSystemForClassLoader(ExponentialBackoff.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD")
                            .resolveHandle("exponentialbackoff0677elemtype");

            /**
             * A factory class with static methods for creating instances
             * of this type.
             */

            public static final class Factory {
                /**
                 * Creates an empty, unattached ExponentialBackoff. Because the element has no
                 * value to fill, an instance made here is only useful when it is handed to
                 * setExponentialBackoff on a parent.
                 */
                public static ExponentialBackoff newInstance() {
                    return (ExponentialBackoff) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(ExponentialBackoff.type, null);
                }

                /**
                 * Options variant; it behaves the same apart from the XmlOptions that are passed
                 * through.
                 */
                public static ExponentialBackoff newInstance(XmlOptions options) {
                    return (ExponentialBackoff) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(ExponentialBackoff.type, options);
                }

                /**
                 * Private constructor, so the class cannot be instantiated.
                 */
                private Factory() {
                } // No instance of this class allowed
            }
        }

        /**
         * An XML AcknowledgementInterval element.
         */
        public interface AcknowledgementInterval extends XmlObject {
            /**
             * Follows the same Milliseconds contract as the other two interval elements. The value
             * is an unsignedLong read as a BigInteger or as an XmlUnsignedLong, and it is kept
             * separate from InactivityTimeout and BaseRetransmissionInterval by its own handle.
             */
            org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
                    org.apache.xmlbeans.XmlBeans
                            .typeSystemForClassLoader(AcknowledgementInterval.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD")
                            .resolveHandle("acknowledgementinterval90c3elemtype");

            /**
             * Gets the "Milliseconds" value
             */
            java.math.BigInteger getMilliseconds();

            /**
             * Gets (as xml) the "Milliseconds" value
             */
            XmlUnsignedLong xgetMilliseconds();

            /**
             * Sets the "Milliseconds" value
             */
            void setMilliseconds(java.math.BigInteger milliseconds);

            /**
             * Sets (as xml) the "Milliseconds" value
             */
            void xsetMilliseconds(XmlUnsignedLong milliseconds);

            /**
             * A factory class with static methods for creating instances
             * of this type.
             */

            public static final class Factory {
                /**
                 * Creates an empty, unattached AcknowledgementInterval with default options. Set
                 * its Milliseconds value before attaching it with setAcknowledgementInterval.
                 */
                public static AcknowledgementInterval newInstance() {
                    return (AcknowledgementInterval) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(AcknowledgementInterval.type, null);
                }

                /**
                 * Options variant, which passes the caller's XmlOptions to the context type
                 * loader.
                 */
                public static AcknowledgementInterval newInstance(XmlOptions options) {
                    return (AcknowledgementInterval) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(AcknowledgementInterval.type, options);
                }

                /**
                 * Private constructor, so the class cannot be instantiated.
                 */
                private Factory() {
                } // No instance of this class allowed
            }
        }

        /**
         * A factory class with static methods for creating instances
         * of this type.
         */

        public static final class Factory {
            /**
             * Creates an RMAssertion with none of its four children present, so each isSet method
             * reports false until the matching addNew or set method is called.
             */
            public static RMAssertion newInstance() {
                return (RMAssertion) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(RMAssertion.type, null);
            }

            /**
             * Options variant of the RMAssertion factory above.
             */
            public static RMAssertion newInstance(XmlOptions options) {
                return (RMAssertion) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(RMAssertion.type, options);
            }

            /**
             * Private constructor, so the class cannot be instantiated.
             */
            private Factory() {
            } // No instance of this class allowed
        }
    }

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory {
        /**
         * Creates a document that does not yet hold an RMAssertion. Call addNewRMAssertion before
         * navigating to any child, because getRMAssertion on a fresh document has no element to
         * hand back.
         */
        public static RMAssertionDocument newInstance() {
            return (RMAssertionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(RMAssertionDocument.type, null);
        }

        /**
         * Options variant, which creates an empty document under the given XmlOptions.
         */
        public static RMAssertionDocument newInstance(XmlOptions options) {
            return (RMAssertionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(RMAssertionDocument.type, options);
        }

        /**
         * @param xmlAsString the string value to parse
         */
        public static RMAssertionDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
            // Parses the whole string as XML. RMAssertionDocument.type tells the loader which
            // document type the result must be, and malformed input is reported as XmlException.
            // The cast works because the loader builds the result for that type.
            return (RMAssertionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString, RMAssertionDocument.type, null);
        }

        /**
         * Parses a string under the given XmlOptions; otherwise it behaves like the one-argument
         * form.
         */
        public static RMAssertionDocument parse(java.lang.String xmlAsString, XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (RMAssertionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString, RMAssertionDocument.type, options);
        }

        /**
         * @param file the file from which to load an xml document
         */
        public static RMAssertionDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // Reads and parses the file's contents. Read failures come out as IOException, and
            // problems with the XML itself come out as XmlException.
            return (RMAssertionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(file, RMAssertionDocument.type, null);
        }

        public static RMAssertionDocument parse(java.io.File file, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // File variant that also passes XmlOptions.
            return (RMAssertionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(file, RMAssertionDocument.type, options);
        }

        public static RMAssertionDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // Fetches the document from the URL before parsing it, so network or access errors
            // appear as IOException.
            return (RMAssertionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u, RMAssertionDocument.type, null);
        }

        public static RMAssertionDocument parse(java.net.URL u, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // URL variant with XmlOptions.
            return (RMAssertionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(u, RMAssertionDocument.type, options);
        }

        public static RMAssertionDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // Parses from raw bytes, so the character encoding is worked out from the XML content
            // itself. A Reader should be used instead when the characters are already decoded.
            return (RMAssertionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is, RMAssertionDocument.type, null);
        }

        public static RMAssertionDocument parse(java.io.InputStream is, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // InputStream variant with XmlOptions.
            return (RMAssertionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(is, RMAssertionDocument.type, options);
        }

        public static RMAssertionDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // Parses characters that have already been decoded, so any encoding declared inside
            // the XML is not used to decode the input.
            return (RMAssertionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(r, RMAssertionDocument.type, null);
        }

        public static RMAssertionDocument parse(java.io.Reader r, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // Reader variant with XmlOptions.
            return (RMAssertionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(r, RMAssertionDocument.type, options);
        }

        public static RMAssertionDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
            // Reads events from an existing StAX reader. No IOException is declared, so failures
            // are reported as XmlException.
            return (RMAssertionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr, RMAssertionDocument.type, null);
        }

        public static RMAssertionDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws org.apache.xmlbeans.XmlException {
            // StAX variant with XmlOptions.
            return (RMAssertionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(sr, RMAssertionDocument.type, options);
        }

        public static RMAssertionDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
            // Builds the typed document from an existing DOM node.
            return (RMAssertionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node, RMAssertionDocument.type, null);
        }

        public static RMAssertionDocument parse(org.w3c.dom.Node node, XmlOptions options) throws org.apache.xmlbeans.XmlException {
            // DOM variant with XmlOptions.
            return (RMAssertionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(node, RMAssertionDocument.type, options);
        }

        @Deprecated
        public static RMAssertionDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Parses from the XMLBeans XMLInputStream type, whose failures come out as
            // XmlException or XMLStreamException.
            return (RMAssertionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis, RMAssertionDocument.type, null);
        }

        @Deprecated
        public static RMAssertionDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Same XMLInputStream parse, with XmlOptions passed through.
            return (RMAssertionDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xis, RMAssertionDocument.type, options);
        }

        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Wraps the given XMLInputStream in a stream that validates the events it delivers
            // against RMAssertionDocument.type. The caller reads from the returned stream in place
            // of the original.
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, RMAssertionDocument.type, null);
        }

        @Deprecated
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            // Validating wrapper with XmlOptions passed through.
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, RMAssertionDocument.type, options);
        }

        /**
         * Private constructor, so the class cannot be instantiated and all its methods are reached
         * statically.
         */
        private Factory() {
        } // No instance of this class allowed
    }
}
