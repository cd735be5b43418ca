package com.ixderio.lg.interceptor.sdk;

/**
 * Defines the interface to process XML information.
 */
public interface IXmlInfoSetVisitor
{
    /**
     * Start of element event.
     * 
     * @param namespaceUri
     *            The namespace.
     * @param localName
     *            The element name.
     * @return If <code>true</code> then continue processing the XML, otherwise terminate.
     * @throws Exception
     *             If there is a failure
     */
    public boolean startElement(String namespaceUri, String localName) throws Exception;

    /**
     * Attribute event.
     * 
     * @param namespaceUri
     *            The namespace. It will be the empty string if the XML node is not namespace aware.
     * @param localName
     *            The name of the attribute. If the XML node is namespace aware, then this will not have namespace
     *            information; namespace declarations are treated as an attribute.
     * @param value
     *            The attribute's value.
     * @return If <code>true</code> then continue processing the XML, otherwise terminate.
     * @throws Exception
     *             If there is a failure
     */
    public boolean attribute(String namespaceUri, String localName, String value) throws Exception;

    /**
     * Character data event.
     * 
     * @param data
     *            The character data.
     * @throws Exception
     *             If there is a failure
     */
    public void cdata(String data) throws Exception;

    /**
     * End element event.
     * 
     * @throws Exception
     *             If error occurs.
     */
    public void endElement() throws Exception;
}
