package com.ixderio.lg.interceptor.sdk;

import java.io.OutputStream;

/**
 * Defines the interface used by IEventPart to set the content of the part.
 */
public interface IPartContent
{
    /**
     * Set the content of the part as bytes to be copied.
     * 
     * @param bytes
     *            The content.
     * @throws Exception
     *             If there is a failure before take the content.
     */
    public void giveMutableBytes(byte[] bytes) throws Exception;

    /**
     * Set the content of the part as bytes to be copied.
     * 
     * @param bytes
     *            The content.
     * @param offset
     *            Offset to start copying.
     * @param length
     *            Number of bytes to copy.
     * @throws Exception
     *             If there is a failure before take the content.
     */
    public void giveMutableBytes(byte[] bytes, int offset, int length) throws Exception;

    /**
     * Set the content of the part from the given bytes.
     * 
     * @param bytes
     *            The content.
     * @throws Exception
     *             If there is a failure before take the content.
     */
    public void giveImmutableBytes(byte[] bytes) throws Exception;

    /**
     * Set the content of the part from the given bytes.
     * 
     * @param bytes
     *            The content.
     * @param offset
     *            Offset of the first byte of the content.
     * @param length
     *            Number of bytes of the content.
     * @throws Exception
     *             If there is a failure before take the content.
     */
    public void giveImmutableBytes(byte[] bytes, int offset, int length) throws Exception;

    /**
     * Set the content of the part as the specified XML information set.
     * 
     * @param is
     *            The XML information set.
     * @param namespaceAware
     *            <code>true</code> if the XML content is namespace aware.
     * @throws Exception
     *             If there is a failure before take the content.
     */
    public void giveXmlInfoSet(IXmlInfoSet is, boolean namespaceAware) throws Exception;

    /**
     * Get an output stream to write content to.
     * 
     * @return The blocking output stream.
     * @param append
     *            If true, then bytes will be written to the end of the content instead of the beginning.
     * @param bufferSize
     *            Size of the buffer to be used.
     * @throws Exception
     *             If there is a failure before take the content.
     */
    public OutputStream getOutputStream(boolean append, int bufferSize) throws Exception;
}
