/*
 * Declares the operations a message browser offers its frames: paging forward or to the last page,
 * opening, searching and deleting messages, resetting the browse position, setting the page size,
 * and cleanup.
 */
package com.bradetec.mq.gui.runtime.browser;

import com.bradetec.mq.common.runtime.IMessageHeader;

import javax.jms.Message;

public interface IBrowser
{

    public void cleanup();

    public void reset() throws BrowserException;

    public IMessageHeader[] getNext() throws BrowserException;

    public IMessageHeader[] getLast() throws BrowserException;

    public Message getMessage(final IMessageHeader header)
        throws BrowserException;

    public IMessageHeader searchMessage(final String jmsMessageID) 
        throws BrowserException;

    public void deleteMessages(IMessageHeader header[])
        throws BrowserException;

    public void setFetchSize(final int size);

    public int getFetchSize();

}
