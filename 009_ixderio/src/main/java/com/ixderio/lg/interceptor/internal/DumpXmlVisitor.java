package com.ixderio.lg.interceptor.internal;

import com.ixderio.Charsets;
import com.ixderio.io.ChunkByteArrayOutputStream;
import com.ixderio.lg.interceptor.internal.config.IntegerSetting;
import com.ixderio.lg.interceptor.internal.config.SettingsManagerImpl;
import com.ixderio.lg.interceptor.sdk.IXmlInfoSet;
import com.ixderio.lg.interceptor.sdk.IXmlInfoSetVisitor;
import com.ixderio.lg.interceptor.sdk.ObjectXmlInfoSet;
import com.ixderio.sdk.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;

public class DumpXmlVisitor implements IXmlInfoSetVisitor {
	/**
	 * Text longer than this many characters (default 64) is wrapped in a CDATA section instead of
	 * being entity-escaped, unless it already contains a CDATA start or end marker.
	 */
	private static final int CDATA_THRESHOLD = Integer.getInteger("com.ixderio.lg.interceptor.sdk.xmldump.cdata.threshold", 64);
	
	// The maximum size of a logical payload after all interceptor extensions have been taken into account.
	private static final IntegerSetting MAX_LOGICAL_PAYLOAD_SIZE
		= SettingsManagerImpl.singleton().getIntegerSetting(new String[] {"com.ixderio.interceptor.xml.maxPayloadSize", "com.ixderio.interceptor.maxPayloadSize"}, -1);
	
	/**
	 * The elements that need to be escaped using the entities &, < and >.
	 */
	private static final String[] ESCAPE_ELEMENTS = buildEscapes(false);
	
	/**
	 * The elements that need to be escaped using the entities &, <, ", ' and >.
	 */
	private static final String[] ESCAPE_ATTRIBUTES = buildEscapes(true);

	/**
	 * Holds the opened elements.
	 */
	private final ArrayList itsStack;
	
	/**
	 * The output writer.
	 */
	private final Writer itsOutput;
	
	/**
	 * Generate the XML output (non-formatted) for the an xml infoset, limiting the size of the output to
	 * {@link #MAX_LOGICAL_PAYLOAD_SIZE}.
	 * 
	 * @param xml The {@link com.ixderio.lg.interceptor.sdk.IXmlInfoSet}.
	 * @return An byte array with the XML output.
	 */
	public static byte[] generateXmlPayload(IXmlInfoSet xml) {
		// The setting defaults to -1, which means no size limit.
		return generateXmlPayload(xml, MAX_LOGICAL_PAYLOAD_SIZE.getValue());
	}
	
	/**
	 * Generate the XML output (non-formatted) for the an xml infoset, limiting the size of the output to
	 * <code>maxSize</code>.
	 * 
	 * @param xml The {@link com.ixderio.lg.interceptor.sdk.IXmlInfoSet}.
	 * @param maxSize The maximum size. No limit is applied if this value is <= 0.
	 * @return An byte array with the XML output.
	 */
	public static byte[] generateXmlPayload(IXmlInfoSet xml, int maxSize) {
		int theMaxSize = maxSize;
		ChunkByteArrayOutputStream out = null;
		
		try {
			if (xml instanceof ObjectXmlInfoSet) {
				ObjectXmlInfoSet theXML = (ObjectXmlInfoSet)xml;
				
				// A positive per-infoset limit overrides the caller's maxSize. Zero or a negative
				// value leaves maxSize in effect.
				if (theXML.getMaxOutputSize() > 0) {
					theMaxSize = theXML.getMaxOutputSize();
				}
			}
			
			// A limit of zero or less gives an unbounded stream, so MaxSizeReachedException cannot
			// occur.
			if (theMaxSize > 0) {
				out = new SizeLimitedOutputStream(theMaxSize);
			} else {
				out = new ChunkByteArrayOutputStream();
			}
			
			dump(out, xml);
			return out.toByteArray();
		} catch (MaxSizeReachedException ex) {
			// Reuse the data of the stream for further inspection.
			if (out != null) {
				// Keeps the bytes written before the limit was hit. A file is written only when
				// the debug dump directory is configured.
				dump(out);
			}
			
			return ("<payloadDiscarded reason=\"Exceeded maximum size of " + theMaxSize + " bytes.\" />").getBytes(Charsets.UTF_8);
		} catch (Exception ex) {
			// Partial output from any other failure is discarded and never dumped.
			return "<payloadDiscarded reason=\"An error occured while serializingthe arguments.\" />".getBytes(Charsets.UTF_8);
		}
	}
	
	/**
	 * Dump the given XMLInfoSet onto the (UTF-8 encoded) <code>OutputStream</code>.
	 * 
	 * @param os The OutputStream. The Stream will not be closed-upon completion.
	 * @param xml The XML Info Set. 
	 * @throws Exception If an error occurs.
	 */
	public static void dump(OutputStream os, IXmlInfoSet xml) throws Exception {
		Writer w = new OutputStreamWriter(os, Charsets.UTF_8);
		dump(w, xml);
		// Without this flush, characters still buffered in the writer would be missing from the
		// stream. A size overflow can also surface here.
		w.flush();
	}
	
	/**
	 * Dump the given XMLInfoSet onto the <code>Writer</code>.
	 * 
	 * @param w The writer. The stream will not be closed-upon completion.
	 * @param xml The XML Info Set. 
	 * @throws Exception If an error occurs.
	 */
	public static void dump(Writer w, IXmlInfoSet xml) throws Exception {
		// Locking the writer keeps concurrent dumps to the same writer from interleaving. The
		// visitor methods take the same lock again, which Java monitors allow.
		synchronized (w) {
			IXmlInfoSetVisitor v = new DumpXmlVisitor(w);
			while (xml.process(v)) {};
		}
	}
	
	/**
	 * Constructor.
	 * 
	 * @param out The output stream. 
	 */
	public DumpXmlVisitor(Writer out) {
		itsOutput = out;
		// The stack holds two entries per open element: its qualified name, then a state flag. The
		// top entry is always the innermost element's flag.
		itsStack = new ArrayList();
	}
	
	/* (non-Javadoc)
	 * @see com.ixderio.lg.interceptor.sdk.IXmlInfoSetVisitor#startElement(java.lang.String, java.lang.String)
	 */
	@Override
	public boolean startElement(String name, String namespace) throws IOException {
		synchronized (itsOutput) {
			// The parent's start tag is still unterminated unless its flag is HAS_CDATA. Close it
			// with '>' and mark it, so endElement writes a full end tag.
			if (!itsStack.isEmpty() && itsStack.get(itsStack.size() - 1) != HAS_CDATA) {
				itsOutput.write(">"); 
				itsStack.set(itsStack.size() - 1, HAS_CDATA);
			}
			
			if (namespace == null) {
				itsOutput.write('<');
				itsOutput.write(name);
				itsStack.add(name);
			} else {
				itsOutput.write("<tns:");
				itsOutput.write(name);
				itsOutput.write(" xmlns:tns='");
				itsOutput.write(namespace);
				itsOutput.write('\'');
				itsStack.add("tns:" + name);
			}
			
			// The IS_EMPTY_ELEMENT flag.
			itsStack.add(IS_EMPTY_ELEMENT);
		}
		
		return true;
	} /* startElement(String, String) */

	/* (non-Javadoc)
	 * @see com.ixderio.lg.interceptor.sdk.IXmlInfoSetVisitor#attribute(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public boolean attribute(String name, String namespace, String value) throws IOException {
		synchronized (itsOutput) {
			if (namespace == null) {
				itsOutput.write(' ');
			} else {
				itsOutput.write(" xmlns:");
				itsOutput.write(name);
				itsOutput.write("='");
				itsOutput.write(namespace);
				itsOutput.write("' ");
				itsOutput.write(name);
				itsOutput.write(":");
			}
			
			itsOutput.write(name);
			itsOutput.write("='");
			itsOutput.write(escape(value, true));
			itsOutput.write('\'');
			// Must come after startElement and before any child or text, while the start tag is
			// still open. HAS_ATTRIBUTES still ends in "/>" if no content follows.
			itsStack.set(itsStack.size() - 1, HAS_ATTRIBUTES);
		}
		
		return true;
	} /* attribute(String, String, String) */

	/* (non-Javadoc)
	 * @see com.ixderio.lg.interceptor.sdk.IXmlInfoSetVisitor#cdata(java.lang.String)
	 */
	@Override
	public void cdata(String data) throws IOException {
		synchronized (itsOutput) {
			// Requires an open element. On an empty stack the index is -1 and get throws.
			if (itsStack.get(itsStack.size() - 1) != HAS_CDATA) {
				itsOutput.write('>');
			}
			
			itsOutput.write(escape(data, false));
			itsStack.set(itsStack.size() - 1, HAS_CDATA);
		}
	} /* cdata(String) */

	/* (non-Javadoc)
	 * @see com.ixderio.lg.interceptor.sdk.IXmlInfoSetVisitor#endElement()
	 */
	@Override
	public void endElement() throws IOException {
		synchronized (itsOutput) {
			int size = itsStack.size();
			// Pops the flag first, then the name, mirroring the two pushes in startElement.
			Object flag = itsStack.remove(--size);
			String name = (String)itsStack.remove(--size);
			
			// Only elements with content get a separate end tag. Empty and attribute-only elements
			// self-close, e.g. <a x='1'/>.
			if (flag == HAS_CDATA) {
				itsOutput.write("</");
				itsOutput.write(name);
				itsOutput.write('>');
			} else {
				itsOutput.write("/>");
			}
		}
	} /* endElement() */
	

	/**
	 * Special exception used to detect if the maximum size is reached.
	 */
	static class MaxSizeReachedException extends RuntimeException {
	} /* Static class MaxSizeReachedException */
	
	/**
	 * A <code>ChunkByteArrayOutputStream</code> that throws
	 * a MaxSizeReachedException once the size exceeds
	 * the given limit.
	 * 
	 */
	static class SizeLimitedOutputStream extends ChunkByteArrayOutputStream {
		/**
		 * The maximum size of the stream.
		 */
		private final int itsMaxBytes;
		
		/**
		 * Constructor.
		 * 
		 * @param maxBytes The maximum size of the stream.
		 * 
		 * @see com.ixderio.lg.interceptor.internal.DumpXmlVisitor.MaxSizeReachedException
		 */
		SizeLimitedOutputStream(int maxBytes) {
			itsMaxBytes = maxBytes;
		}

		@Override
		public void write(byte[] b, int off, int len) {
			// itsCount is the number of bytes already held. E.g. with a limit of 100, 90 held and
			// len 20, only 10 remain, so the write is refused.
			int anRemainingBytes = itsMaxBytes - itsCount;
			
			if (len > anRemainingBytes) {
				if (itsDumpDirectory != null) {
					// The part that fits is kept only for the debug dump, which then holds exactly
					// itsMaxBytes bytes.
					super.write(b, off, anRemainingBytes);
				}
				throw new MaxSizeReachedException();
			}
			
			super.write(b, off, len);
		}

		@Override
		public void write(int b) {
			if (itsCount >= itsMaxBytes) {
				throw new MaxSizeReachedException();
			}
			
			super.write(b);
		}
	} /* Static class SizeLimitedOutputStream */
	
	/**
	 * Holds the index for the next dump file.
	 */
	private static int itsDumpNextID;
	
	/**
	 * Holds the round-robin slots of dump files.
	 */
	private static final File[] itsDumpFiles;
	
	/**
	 * Holds the dump directory (for debugging).
	 */
	private static final File itsDumpDirectory;
	
	// Set up the dump directory if the debug directory property is set.
	static {
		File[] aDumpFile = null;
		File aDumpDirectory = null;
		
		try {
			String aDirectory = System.getProperty("com.ixderio.lg.interceptor.sdk.xmldump.debug.dir");
			File aFile;
			
			if (aDirectory != null) {
				boolean exists;

				aFile = new File(aDirectory);
				exists = aFile.exists();
				
				if (!exists) {
					exists = aFile.mkdirs() && aFile.exists();
				}
				
				// Dumping is enabled only for an existing, writable directory.
				if (exists && aFile.isDirectory() && aFile.canWrite()) {
					aDumpDirectory = aFile;
				} else {
					Log.WARNING.log("Unable to create " + aDirectory
						+ " (exists=" + aFile.exists() + ", isDirectory=" + aFile.isDirectory()
						+ ", canWrite=" + aFile.canWrite() + ")");
				}
			}
			
			if (aDumpDirectory != null) {
				// Number of round-robin slots, default 50. Zero or a negative value disables
				// dumping.
				int aCount = Integer.getInteger("com.ixderio.lg.interceptor.sdk.xmldump.debug.count", 50);
				if (aCount > 0) {
					aDumpFile = new File[aCount];
				} else {
					Log.WARNING.log(aCount + " is an invalid value for "
						+ "com.ixderio.lg.interceptor.sdk.xmldump.debug.count");
					aDumpDirectory = null;
				}				
			}
			
		} catch (Throwable th) {
			// Any failure disables dumping instead of failing class initialization.
			aDumpFile = null;
			aDumpDirectory = null;
			Log.WARNING.log(th);
		}
		
		// Nothing else to do if itsDumpDirectory is null (Debug is not enabled).
		itsDumpFiles = aDumpFile;
		itsDumpDirectory = aDumpDirectory;
		if (itsDumpDirectory != null) {
			Log.INFO.log("Dumping discarded XML payloads in " + itsDumpDirectory + " (round-robbin = " + itsDumpFiles.length + " files)");
			
			// Make sure the directory does not contain any old files from previous runs.
			try {
				// Only regular files are removed. Subdirectories are left, and a failed delete is
				// not reported.
				File[] aFileList = itsDumpDirectory.listFiles();
				if (aFileList != null) {
					for (File aFile : aFileList) {
						if (aFile.isFile()) {
							aFile.delete();
						}
					}
				}
			} catch (Throwable th) {
				Log.WARNING.log(th);
			}
		}
	}
	
	/**
	 * Save the content of the given stream to the next round-robin dump file (if dumping is enabled).
	 * 
	 * @param out The output stream.
	 */
	private static void dump(ChunkByteArrayOutputStream out) {
		// Nothing to do if the dump directory is null (Debug is not enabled).
		if (itsDumpDirectory == null) {
			return;
		}
		
		try {
			File aFile;
			File aTempFile;
			int anID;
			int aFileIndex;
			
			// The lock makes ID assignment and slot replacement atomic across threads. The file
			// work below runs outside it.
			synchronized (itsDumpDirectory) {
				anID = itsDumpNextID++;
				// E.g. with 50 slots, payload 53 takes slot 3 and replaces the file of payload 3.
				aFileIndex = anID % itsDumpFiles.length;
				aTempFile = itsDumpFiles[aFileIndex];
				aFile = new File(itsDumpDirectory, "payload-" + anID + ".xml");
				itsDumpFiles[aFileIndex] = aFile;
			}
			
			// Delete the file previously held in this slot (if any)
			if (aTempFile != null) {
				aTempFile.delete();
			}
			
			FileOutputStream fout = new FileOutputStream(aFile);
			try {
				out.writeTo(fout);
				fout.flush();
			} finally {
				fout.close();
			}
		} catch (Throwable th) {
			// Dump failures are only logged, so the caller still gets its placeholder.
			Log.WARNING.log(th);
		}
	}
	
	/**
	 * Escape the given string for use in element data (<code>ESCAPE_ELEMENTS</code>) or attribute data (<code>ESCAPE_ATTRIBUTES</code>).
	 * 
	 * @param text The text to escape.
	 * @param forAttribute <code>True</code> if the string value must be escaped for an attribute, <code>false</code> otherwise.  
	 * @return The escaped text.
	 */
	private static String escape(String text, boolean forAttribute) {
		if (text == null) {
			return "";
		} else if (!forAttribute && text.length() > CDATA_THRESHOLD && text.indexOf("<![CDATA[") < 0 && text.indexOf("]]>") < 0) {
			// Escape element text using CDATA if the String is bigger than CDATA_THRESHOLD and does not contain CDATA escape sequences.
			return "<![CDATA[" + text + "]]>"; 
		} else {
			// escapeXML.
			StringBuilder aSB = null;
			int aPrevIndex = 0;
			String[] aList;
			
			if (forAttribute) {
				aList = ESCAPE_ATTRIBUTES;
			} else {
				aList = ESCAPE_ELEMENTS;
			}
			
			for (int aIndex = 0; aIndex < text.length(); aIndex++) {
				char ch = text.charAt(aIndex);
				// The tables cover only chars below 0x80. All other chars are copied unchanged.
				if (ch < aList.length && aList[ch] != null) {
					// Initialize the string builder, if needed.
					if (aSB == null) {
						// Created only when something needs escaping, with 20% headroom for the
						// longer entities.
						aSB = new StringBuilder((int)(1.2 * text.length()));
					}
					
					if (aPrevIndex < aIndex) {
						aSB.append(text.substring(aPrevIndex, aIndex));
					}
					aSB.append(aList[ch]);
					// Unescaped runs are copied as one substring. E.g. "a<b" becomes "a", then
					// "&lt;", then "b" appended after the loop.
					aPrevIndex = aIndex + 1;
				}
			}
			
			// aPrevIndex stays 0 only if nothing was escaped, since any escape sets it to at least
			// 1.
			if (aPrevIndex == 0) {
				// No character to escape was found. Just return the incoming string.
				return text;
			} else {
				if (aPrevIndex < text.length()) {
					aSB.append(text.substring(aPrevIndex));
				}
				return aSB.toString();
			}
		}
	} /* escape(String, boolean) */

	/**
	 * Build the escape table.
	 * 
	 * @param forAttribute If the escape table must be build for atribute values, that require the &quot; entity to be escaped.
	 * @return The build escape table.
	 */
	private static String[] buildEscapes(boolean forAttribute) {
		// MAX_ENTRIES is a compile-time constant, so it is already 0x80 here, even though it is
		// declared further down and this runs during static initialization.
		String[] aList = new String[MAX_ENTRIES];
		
		for (char i = 0x0; i < MAX_ENTRIES; i++) {
			// Each slot holds the replacement for that char, or null to copy it. Control chars
			// become numeric references such as &#1;. The attribute table also encodes \n and \r.
			if (i == '&') {
				aList[i] = "&amp;"; // NON-NLS
			} else if (i == '<') {
				aList[i] = "&lt;"; // NON-NLS
			} else if (i == '>') {
				aList[i] = "&gt;"; // NON-NLS
			} else if (forAttribute && i == '"') {
				// Add &quot; if escaping for the attribute.
				aList[i] = "&quot;"; // NON-NLS
			} else if (forAttribute && i == '\'') {
				// Attribute values are delimited by single quotes.
				aList[i] = "&apos;"; // NON-NLS
			} else if (i < 0x20 && i != '\t' && (forAttribute || (i != '\n' && i != '\r'))) {
				// Escape control characters except TAB.
				// For elements also NL & CR can be outputted asis.
				aList[i] = "&#" + (int)i + ';';
			} else {
				// Asis.
				aList[i] = null;
			}
		}
		
		return aList;
	} /* buildEscapes(boolean) */
	
	/**
	 * Holds the marker for 'NO ELEMENT' (used when the element is empty).
	 */
	private static final Object IS_EMPTY_ELEMENT = new Object();
	
	/**
	 * Holds the marker for an element that holds children or text nodes. 
	 */
	private static final Object HAS_CDATA = new Object();
	
	/**
	 * Holds the marker for an element hat holds attributes. 
	 */
	private static final Object HAS_ATTRIBUTES = new Object();
	
	/**
	 * Holds the 'max-count' for the <code>ESCAPE_ELEMENTS</code> & <code>ESCAPE_ATTRIBUTES</code>
	 * lists.
	 */
	private static final char MAX_ENTRIES = 0x80;
} /* Class DumpXmlVisitor */
