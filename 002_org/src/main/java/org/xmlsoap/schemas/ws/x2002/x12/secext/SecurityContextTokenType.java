/*
 * Binds the securityContextToken complex type to a typed XmlBeans object whose only member
 * declared here is an optional Id value. getId reads it as a String and xgetId as an XmlID; setId
 * and xsetId write those two forms, and isSetId and unsetId test for and remove it. Instances can
 * come from the accessors of SecurityContextTokenDocument or stand alone from this Factory. Each
 * Factory method passes this interface's type field to the context type loader and casts the
 * result back, so every path depends on that field resolving.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * An XML securityContextToken(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a complex type.
 */
public interface SecurityContextTokenType extends XmlObject {
	/**
	 * Names the same type system as the two document interfaces but resolves its own handle, so
	 * the element type and the document type that wraps it come from one schema set. Reading this
	 * field for the first time triggers the lookup, and each Factory method reads it.
	 */
	public static final SchemaType type = (SchemaType) XmlBeans
			.typeSystemForClassLoader(org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType.class.getClassLoader(),
					"schemaorg_apache_xmlbeans.system.sAC4CBA9A45A2BF64E06258D386A954DD").resolveHandle("securitycontexttokentypebf70type");

	/**
	 * Gets the "Id" value
	 */
	java.lang.String getId();

	/**
	 * Gets (as xml) the "Id" value
	 */
	org.apache.xmlbeans.XmlID xgetId();

	/**
	 * True if "Id" is set
	 */
	boolean isSetId();

	/**
	 * Sets the "Id" value
	 */
	void setId(java.lang.String id);

	/**
	 * Sets (as xml) the "Id" value
	 */
	void xsetId(org.apache.xmlbeans.XmlID id);

	/**
	 * Unsets the "Id" value
	 */
	void unsetId();

	/**
	 * A factory class with static methods for creating instances of this type.
	 */

	public static final class Factory {
		/**
		 * Creates a standalone instance of this type rather than a whole document; with null
		 * options the loader's defaults apply. No Id value has been given yet, so the caller
		 * supplies it through setId or xsetId.
		 */
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType newInstance() {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType) XmlBeans.getContextTypeLoader()
					.newInstance(org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType.type, null);
		}

		/**
		 * Options are handed to the loader untouched; null makes this the same call as the
		 * no-argument form.
		 */
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType newInstance(XmlOptions options) {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType) XmlBeans.getContextTypeLoader()
					.newInstance(org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType.type, options);
		}

		/**
		 * Parses the text against this type instead of the document type, then casts the result;
		 * an Id present in the input can afterwards be read as text with getId or as an XmlID with
		 * xgetId.
		 */
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType parse(java.lang.String xmlAsString) throws XmlException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType) XmlBeans.getContextTypeLoader()
					.parse(xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType.type, null);
		}

		/**
		 * Options pass straight to the parser; null here is the one-argument form.
		 */
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType parse(java.lang.String xmlAsString, XmlOptions options)
				throws XmlException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType) XmlBeans.getContextTypeLoader()
					.parse(xmlAsString, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType.type, options);
		}

		/**
		 * IOException reports a file that cannot be opened or read; XmlException reports content
		 * that fails to parse.
		 */
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType parse(java.io.File file) throws XmlException,
				java.io.IOException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType) XmlBeans.getContextTypeLoader()
					.parse(file, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType.type, null);
		}

		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType parse(java.io.File file, XmlOptions options)
				throws XmlException, java.io.IOException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType) XmlBeans.getContextTypeLoader()
					.parse(file, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType.type, options);
		}

		/**
		 * The content is fetched from the URL, so connection or read failures arrive as
		 * IOException.
		 */
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType parse(java.net.URL u) throws XmlException,
				java.io.IOException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType) XmlBeans.getContextTypeLoader()
					.parse(u, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType.type, null);
		}

		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType parse(java.net.URL u, XmlOptions options)
				throws XmlException, java.io.IOException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType) XmlBeans.getContextTypeLoader()
					.parse(u, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType.type, options);
		}

		/**
		 * The parser decodes the raw bytes itself, in contrast to the Reader overloads, which work
		 * on characters already decoded by the caller.
		 */
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType parse(java.io.InputStream is) throws XmlException,
				java.io.IOException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType) XmlBeans.getContextTypeLoader()
					.parse(is, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType.type, null);
		}

		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType parse(java.io.InputStream is, XmlOptions options)
				throws XmlException, java.io.IOException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType) XmlBeans.getContextTypeLoader()
					.parse(is, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType.type, options);
		}

		/**
		 * Characters come already decoded, so decoding errors belong to whoever built the Reader.
		 */
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType parse(java.io.Reader r) throws XmlException,
				java.io.IOException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType) XmlBeans.getContextTypeLoader()
					.parse(r, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType.type, null);
		}

		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType parse(java.io.Reader r, XmlOptions options)
				throws XmlException, java.io.IOException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType) XmlBeans.getContextTypeLoader()
					.parse(r, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType.type, options);
		}

		/**
		 * Takes StAX events directly; no stream is opened here, so only XmlException is declared.
		 */
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType parse(javax.xml.stream.XMLStreamReader sr)
				throws XmlException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType) XmlBeans.getContextTypeLoader()
					.parse(sr, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType.type, null);
		}

		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType parse(javax.xml.stream.XMLStreamReader sr,
				XmlOptions options) throws XmlException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType) XmlBeans.getContextTypeLoader()
					.parse(sr, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType.type, options);
		}

		/**
		 * Reads from an existing DOM tree, so no I/O occurs and only XmlException can be thrown.
		 */
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType parse(org.w3c.dom.Node node) throws XmlException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType) XmlBeans.getContextTypeLoader()
					.parse(node, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType.type, null);
		}

		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType parse(org.w3c.dom.Node node, XmlOptions options)
				throws XmlException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType) XmlBeans.getContextTypeLoader()
					.parse(node, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType.type, options);
		}

		/**
		 * Deprecated overloads for the XmlBeans XMLInputStream API; they follow the same
		 * pass-through pattern as the other parse methods.
		 */
		@Deprecated
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
				throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType) XmlBeans.getContextTypeLoader()
					.parse(xis, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType.type, null);
		}

		@Deprecated
		public static org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis,
				XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
			return (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType) XmlBeans.getContextTypeLoader()
					.parse(xis, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType.type, options);
		}

		/**
		 * Wraps xis in a stream that checks events against this type while the caller reads them,
		 * rather than returning a parsed instance.
		 */
		@Deprecated
		public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
				throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
					org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType.type, null);
		}

		@Deprecated
		public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis,
				XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis,
					org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityContextTokenType.type, options);
		}

		/**
		 * The private constructor keeps Factory a holder of static methods.
		 */
		private Factory() {
		} // No instance of this class allowed
	}
}
