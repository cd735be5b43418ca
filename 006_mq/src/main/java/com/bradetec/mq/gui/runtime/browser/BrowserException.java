/*
 * Carries a message and an optional cause for browser failures, plus an informational flag that
 * SearchAction reads to choose its report level. The two short constructors always leave the flag
 * false.
 */
package com.bradetec.mq.gui.runtime.browser;

/**
 * Used to report errors found while browsing a Destination.
 */
public class BrowserException extends Exception
{
	private boolean m_informational;

	///////////////////////////////////////////////////////////////////////

	public BrowserException(String message)
	{
		this(message, null, false);
	}

	///////////////////////////////////////////////////////////////////////

	public BrowserException(Throwable cause)
	{
		// The cause must not be null, because its message is read here.
		this(cause.getMessage(), cause, false);
	}

	///////////////////////////////////////////////////////////////////////

	public BrowserException(String message, Throwable cause, boolean informational)
	{
		super(message, cause);
		m_informational = informational;
	}

	///////////////////////////////////////////////////////////////////////

	public boolean isInformational()
	{
		return( m_informational );
	}

	///////////////////////////////////////////////////////////////////////
}
