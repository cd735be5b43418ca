/*
 * Fetches this host's instance identifier by sending a bare HTTP/1.0 GET over a raw socket to a
 * fixed address on port 80, then returns the first line of the response body. getInstanceId reads
 * a field of the nested Lazy holder, so the network call runs once, on first use, and its result
 * is kept for the life of the class. Any I/O failure, timeout or non-HTTP reply yields "".
 */
package com.ixderio.util;

import com.ixderio.Charsets;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class AmazonUtil {
	
	/**
	 * Integer.getInteger falls back to 200 when the property is absent or not an integer; the same
	 * value bounds both the connect and each read.
	 */
	private static final int TIMEOUT = Integer.getInteger("com.ixderio.util.AmazonUtil.timeout", 200); // milliseconds, overridable through a system property.

	private static final String AMAZON_INSTANCE_ID_URL = "/latest/meta-data/instance-id";
	private static final String AMAZON_INSTANCE_ID_HOST = "169.254.169.254";
	
	private AmazonUtil() {
	}
	
	/**
	 * The first call may block on the network while Lazy initializes; other threads wait for that
	 * one result.
	 */
	public static String getInstanceId() {
		return Lazy.itsInstanceId;
	}
	
	private static String readInstanceId() {
		return readFirstLine(AMAZON_INSTANCE_ID_HOST, AMAZON_INSTANCE_ID_URL);
	}
	
	/**
	 * Socket timeouts are IOExceptions too, so a slow or absent endpoint also gives "".
	 */
	private static String readFirstLine(String host, String url) {
		try {
			return readFirstLineEx(host, url);
		} catch (IOException ignore) {
			return "";
		}
	}
	
	private static String readFirstLineEx(String host, String url) throws IOException {
		Socket socket = new Socket();
		socket.setSoTimeout(TIMEOUT);
		socket.setTcpNoDelay(true);
		socket.connect(new InetSocketAddress(host, 80), TIMEOUT);
		OutputStream out = null;
		LineNumberReader r = null;
		try {
			// The blank line ends the request; with HTTP/1.0 the server closes the connection
			// after replying, so readLine eventually returns null.
			final String requestCommand; {
				StringBuilder b = new StringBuilder(128);
				b.append("GET ");
				b.append(url);
				b.append(" ");
				b.append("HTTP/1.0");
				b.append("\r\n");
				b.append("\r\n");
				requestCommand = b.toString();
			}
			out = socket.getOutputStream();
			out.write(requestCommand.getBytes(Charsets.ISO_8859_1));
			out.flush();
			
			r =	new LineNumberReader(new InputStreamReader(socket.getInputStream(), Charsets.ISO_8859_1));
			final String firstLine = r.readLine();
			// Only the status-line prefix is checked, not the status code, so an error reply's
			// body is returned as well.
			if (firstLine != null && firstLine.startsWith("HTTP/")) {
				// Skip the headers; the first line of the body follows the empty line.
				while (true) {
					String s = r.readLine();
					if (s == null) {
						return "";
					}
					if (s.trim().isEmpty()) {
						// May be null if the reply ends right after the headers.
						return r.readLine();
					}
				}
			} else {
				return "";
			}
		} finally {
			if (r != null) {
				r.close();
			}
			if (out != null) {
				out.close();
			}
			socket.close();
		}
	}
	
	/**
	 * The JVM initializes this holder exactly once, thread-safely, on first access.
	 */
	private static final class Lazy {
		private static final String itsInstanceId = readInstanceId();
	}
	
};
