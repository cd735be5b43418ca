/*
 * Binds an XML document whose single root element, securityHeader, holds content of type
 * SecurityHeaderPolType to a typed XmlBeans object. The static type field gives the document's
 * schema type, and each static Factory method passes it to the context type loader and casts what
 * comes back to this interface. Input can be text, a file, a URL, a byte stream, a reader, StAX
 * events or a DOM node. To build a header from nothing, call newInstance, then
 * addNewSecurityHeader to create the root content or setSecurityHeader to supply an existing one.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * A document containing one securityHeader(@http://schemas.xmlsoap.org/ws/2002/12/secext) element.
 *
 * This is a complex type.
 */
public interface SecurityHeaderDocument extends XmlObject {
	/**
	 * Uses the same type system name as the security context token interfaces, with a handle of
	 * its own, so all three types load from one schema set. The lookup runs when this field is
	 * first read, which every Factory method does.
	 */
	public static final SchemaType type = (SchemaType) XmlBeans
			.typeSystemForClassLoader(org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument.class.getClassLoader(),
					"schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD")
			.resolveHandle("securityheader7417doctype");

	/**
	 * Gets the "securityHeader" element
	 */
	org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderPolType getSecurityHeader();

	/**
	 * Sets the "securityHeader" element
	 */
	void setSecurityHeader(org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderPolType securityHeader);

	/**
	 * Appends and returns a new empty "securityHeader" element
	 */
	org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderPolType addNewSecurityHeader();

	/**
	 * A factory class with static methods for creating instances of this type.
	 */

	public static final class Factory {
		/**
		 * Creates a document that has no securityHeader element yet; null options leave the
		 * loader's defaults in place. The loader is the one for the current thread's context class
		 * loader.
		 */
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument newInstance() {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument) XmlBeans.getContextTypeLoader()
					.newInstance(org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument.type, null);
		}

		/**
		 * The options object goes to the loader as given; null reproduces the no-argument form.
		 */
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument newInstance(XmlOptions options) {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument) XmlBeans.getContextTypeLoader()
					.newInstance(org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument.type, options);
		}

		/**
		 * Parses the full text as a document of this type; input that is not well-formed XML
		 * raises XmlException, and the null options mean default settings.
		 */
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument parse(String xmlAsString) throws XmlException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument) XmlBeans.getContextTypeLoader()
					.parse(xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument.type, null);
		}

		/**
		 * Options reach the parser unchanged; null is the same as the one-argument call.
		 */
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument parse(String xmlAsString, XmlOptions options)
				throws XmlException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument) XmlBeans.getContextTypeLoader()
					.parse(xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument.type, options);
		}

		/**
		 * Failing to open or read the file gives IOException; content that does not parse gives
		 * XmlException.
		 */
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument parse(java.io.File file) throws XmlException,
				java.io.IOException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument) XmlBeans.getContextTypeLoader()
					.parse(file, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument.type, null);
		}

		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument parse(java.io.File file, XmlOptions options)
				throws XmlException, java.io.IOException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument) XmlBeans.getContextTypeLoader()
					.parse(file, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument.type, options);
		}

		/**
		 * The XML is fetched from the URL before parsing, so connection or read errors come back
		 * as IOException.
		 */
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument parse(java.net.URL u) throws XmlException,
				java.io.IOException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument) XmlBeans.getContextTypeLoader()
					.parse(u, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument.type, null);
		}

		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument parse(java.net.URL u, XmlOptions options)
				throws XmlException, java.io.IOException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument) XmlBeans.getContextTypeLoader()
					.parse(u, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument.type, options);
		}

		/**
		 * The parser decodes the bytes itself, whereas the Reader overload that follows receives
		 * characters the caller has already decoded.
		 */
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument parse(java.io.InputStream is) throws XmlException,
				java.io.IOException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument) XmlBeans.getContextTypeLoader()
					.parse(is, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument.type, null);
		}

		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument parse(java.io.InputStream is, XmlOptions options)
				throws XmlException, java.io.IOException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument) XmlBeans.getContextTypeLoader()
					.parse(is, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument.type, options);
		}

		/**
		 * Characters arrive already decoded, so any mismatch in the encoding lies with the code
		 * that created the Reader.
		 */
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument parse(java.io.Reader r) throws XmlException,
				java.io.IOException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument) XmlBeans.getContextTypeLoader()
					.parse(r, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument.type, null);
		}

		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument parse(java.io.Reader r, XmlOptions options)
				throws XmlException, java.io.IOException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument) XmlBeans.getContextTypeLoader()
					.parse(r, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument.type, options);
		}

		/**
		 * Works from StAX events; no stream is opened here, so XmlException is the only checked
		 * exception.
		 */
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument parse(javax.xml.stream.XMLStreamReader sr)
				throws XmlException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument) XmlBeans.getContextTypeLoader()
					.parse(sr, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument.type, null);
		}

		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument parse(javax.xml.stream.XMLStreamReader sr,
				XmlOptions options) throws XmlException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument) XmlBeans.getContextTypeLoader()
					.parse(sr, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument.type, options);
		}

		/**
		 * Takes an existing DOM tree, so no I/O happens and only XmlException is declared.
		 */
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument parse(org.w3c.dom.Node node) throws XmlException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument) XmlBeans.getContextTypeLoader()
					.parse(node, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument.type, null);
		}

		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument parse(org.w3c.dom.Node node, XmlOptions options)
				throws XmlException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument) XmlBeans.getContextTypeLoader()
					.parse(node, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument.type, options);
		}

		/**
		 * These deprecated overloads take the XmlBeans XMLInputStream and forward type and options
		 * like the parse methods above.
		 */
		@Deprecated
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
				throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument) XmlBeans.getContextTypeLoader()
					.parse(xis, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument.type, null);
		}

		@Deprecated
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis,
				XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument) XmlBeans.getContextTypeLoader()
					.parse(xis, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument.type, options);
		}

		/**
		 * Returns a wrapper around xis that checks events against this document type as the caller
		 * consumes them, rather than a parsed document.
		 */
		@Deprecated
		public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
				throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
					org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument.type, null);
		}

		/**
		 * Same wrapping as the previous method, with options forwarded unchanged.
		 */
		@Deprecated
		public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis,
				XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
					org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityHeaderDocument.type, options);
		}

		private Factory() {
		} // No instance of this class allowed
	}
}
