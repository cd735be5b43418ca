/*
 * Binds an XML document whose single root element holds a SecurityContextTokenType to a typed
 * XmlBeans object. The static type field names the schema type that each static Factory method
 * hands to the context type loader, so creating, parsing and stream validation all resolve through
 * that one descriptor. The Factory turns strings, files, URLs, byte streams, readers, StAX readers
 * and DOM nodes into instances and casts the loader's result to this interface. The get, set and
 * addNew accessors then reach the root element's content. To build a document from scratch, call
 * newInstance and then addNewSecurityContextToken or setSecurityContextToken.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * A document containing one securityContextToken(@http://schemas.xmlsoap.org/ws/2002/12/secext) element.
 *
 * This is a complex type.
 */
public interface SecurityContextTokenDocument extends XmlObject {
	/**
	 * Resolved once, when the interface is initialized: the type system is looked up by name
	 * through this interface's own class loader, and the handle picks the document type out of it.
	 * Every Factory method reads this field, so a failure to find the type system shows up at the
	 * first Factory call or other first access to type.
	 */
	public static final SchemaType type = (SchemaType) XmlBeans
			.typeSystemForClassLoader(org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument.class
					.getClassLoader(), "schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD")
			.resolveHandle("securitycontexttoken1afadoctype");

	/**
	 * Gets the "securityContextToken" element
	 */
	org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType getSecurityContextToken();

	/**
	 * Sets the "securityContextToken" element
	 */
	void setSecurityContextToken(org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType securityContextToken);

	/**
	 * Appends and returns a new empty "securityContextToken" element
	 */
	org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType addNewSecurityContextToken();

	/**
	 * A factory class with static methods for creating instances of this type.
	 */

	public static final class Factory {
		/**
		 * Returns a document with no root element yet; passing null for options gives the loader's
		 * defaults. The loader comes from the current thread's context class loader, not from the
		 * loader used to resolve type, so the two can differ where several class loaders are in
		 * play.
		 */
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument newInstance() {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument) XmlBeans.getContextTypeLoader()
					.newInstance(org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument.type, null);
		}

		/**
		 * Options go to the loader as given; a null here makes the call identical to the
		 * no-argument form.
		 */
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument newInstance(XmlOptions options) {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument) XmlBeans.getContextTypeLoader()
					.newInstance(org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument.type, options);
		}

		/**
		 * Parses the whole text as a document of this type and casts the result; text that is not
		 * well-formed XML raises XmlException. The null options mean default parse settings.
		 */
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument parse(String xmlAsString) throws XmlException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument) XmlBeans.getContextTypeLoader()
					.parse(xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument.type, null);
		}

		/**
		 * Options reach the parser unchanged; null gives exactly the one-argument call.
		 */
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument parse(String xmlAsString, XmlOptions options)
				throws XmlException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument) XmlBeans.getContextTypeLoader()
					.parse(xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument.type, options);
		}

		/**
		 * IOException covers failures to open or read the file, while XmlException covers content
		 * that does not parse.
		 */
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument parse(java.io.File file) throws XmlException,
				java.io.IOException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument) XmlBeans.getContextTypeLoader()
					.parse(file, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument.type, null);
		}

		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument parse(java.io.File file, XmlOptions options)
				throws XmlException, java.io.IOException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument) XmlBeans.getContextTypeLoader()
					.parse(file, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument.type, options);
		}

		/**
		 * The XML is fetched from the URL first, so a failed connection or read surfaces as
		 * IOException rather than XmlException.
		 */
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument parse(java.net.URL u) throws XmlException,
				java.io.IOException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument) XmlBeans.getContextTypeLoader()
					.parse(u, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument.type, null);
		}

		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument parse(java.net.URL u, XmlOptions options)
				throws XmlException, java.io.IOException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument) XmlBeans.getContextTypeLoader()
					.parse(u, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument.type, options);
		}

		/**
		 * Bytes are decoded by the parser, whereas the Reader overloads below receive characters
		 * the caller has already decoded.
		 */
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument parse(java.io.InputStream is)
				throws XmlException, java.io.IOException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument) XmlBeans.getContextTypeLoader()
					.parse(is, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument.type, null);
		}

		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument parse(java.io.InputStream is, XmlOptions options)
				throws XmlException, java.io.IOException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument) XmlBeans.getContextTypeLoader()
					.parse(is, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument.type, options);
		}

		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument parse(java.io.Reader r) throws XmlException,
				java.io.IOException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument) XmlBeans.getContextTypeLoader()
					.parse(r, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument.type, null);
		}

		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument parse(java.io.Reader r, XmlOptions options)
				throws XmlException, java.io.IOException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument) XmlBeans.getContextTypeLoader()
					.parse(r, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument.type, options);
		}

		/**
		 * Builds the document from a StAX reader's events; only XmlException is declared, since no
		 * file or stream is opened here.
		 */
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument parse(javax.xml.stream.XMLStreamReader sr)
				throws XmlException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument) XmlBeans.getContextTypeLoader()
					.parse(sr, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument.type, null);
		}

		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument parse(javax.xml.stream.XMLStreamReader sr,
				XmlOptions options) throws XmlException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument) XmlBeans.getContextTypeLoader()
					.parse(sr, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument.type, options);
		}

		/**
		 * Reads from an in-memory DOM tree, so no I/O happens and only XmlException is declared.
		 */
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument parse(org.w3c.dom.Node node) throws XmlException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument) XmlBeans.getContextTypeLoader()
					.parse(node, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument.type, null);
		}

		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument parse(org.w3c.dom.Node node, XmlOptions options)
				throws XmlException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument) XmlBeans.getContextTypeLoader()
					.parse(node, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument.type, options);
		}

		/**
		 * These deprecated overloads take the XmlBeans XMLInputStream and pass type and options
		 * through in the same way as the other parse methods.
		 */
		@Deprecated
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
				throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument) XmlBeans.getContextTypeLoader()
					.parse(xis, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument.type, null);
		}

		@Deprecated
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis,
				XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument) XmlBeans.getContextTypeLoader()
					.parse(xis, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument.type, options);
		}

		/**
		 * Returns a stream, not a document: it wraps xis so that events are checked against this
		 * document type as they are read, instead of parsing everything up front.
		 */
		@Deprecated
		public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
				throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
					org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument.type, null);
		}

		/**
		 * Same wrapping as above, with options passed to the loader unchanged.
		 */
		@Deprecated
		public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis,
				XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
					org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenDocument.type, options);
		}

		private Factory() {
		} // No instance of this class allowed
	}
}
