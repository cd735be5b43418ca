package com.ixderio.io;

import com.ixderio.Charsets;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.io.Reader;
import java.nio.charset.Charset;

/**
 * Utility class for dealing with byte order marks in input streams.
 */
public class BOMUtil {

	public static final String UTF_8 = "UTF-8";
	public static final Charset UTF_8_CS = Charsets.UTF_8;

	public static final String UTF_16 = "UTF-16";
	public static final Charset UTF_16_CS = Charsets.UTF_16;
	
	public static final String UCS_4 = "UCS-4";
	public static final String UCS_4_3412 = "UCS-4-3412";
	public static final String UCS_4_2143 = "UCS-4-2143";

	/**
	 * Constructor.
	 */
	protected BOMUtil() {
		super();
	}

	public static final int UTF_8_BOM_LENGTH = 3;

	/**
	 * Creates a reader from the specified input stream. The char set
	 * used for reading the stream is taken from its byte order mark.
	 * If there is none and a default CharSet is specified,
	 * that encoding is used, otherwise the system platform's default is used. 
	 * 
	 * @param in The input stream.
	 * @param enc, the default CharSet encoding
	 * @exception IOException Thrown by <em>InputStream</em> methods.
	 */
	public static Reader createBOMReader(InputStream in, String enc) throws IOException {

		// the bytes read for detecting the BOM must be pushed back
		// (all of them, or those following a UTF-8 BOM) before
		// constructing the reader.
		PushbackInputStream pb = new PushbackInputStream(in, 4);

		// Up to four bytes are read because a UCS-4 mark is four bytes long; fewer arrive only
		// when the stream ends first.
		byte[] b4 = new byte[4];
		int count = 0;
		int i;
		// Loops because one read may return fewer bytes than asked for.
		for (; count < 4; count += i) {
			i = in.read(b4, count, 4 - count);
			if (i == -1) {
				break;
			}
		}
		final String bomEnc = getBOMEncoding(b4, count);
		// Identity comparison works because getBOMEncoding returns the UTF_8 constant itself.
		if( BOMUtil.UTF_8 == bomEnc ) {
			// Only the bytes after the three-byte UTF-8 mark go back, so the reader never sees the
			// mark. With four bytes read, one byte is pushed back. Other marks stay in the stream
			// and are left to the decoder.
			pb.unread(b4, UTF_8_BOM_LENGTH, count - UTF_8_BOM_LENGTH);  //pushback any excess
		} else {
			pb.unread(b4, 0, count);  //pushback all
		}
		
		// A detected mark overrides enc; with neither, the platform default charset is used.
		// Java has no "UCS-4" charset; its "UTF-32" decoder reads either byte order from the mark.
		final String e = bomEnc != null ? (UCS_4 == bomEnc ? "UTF-32" : bomEnc) : enc;
		final InputStreamReader r = 
			(e != null) ? 
				new InputStreamReader(pb, e) : 
				new InputStreamReader(pb);
		return r;
	}

	/**
	 * Returns the Java encoding based on the specified byteOrderMark.
	 * 
	 * @param byteOrderMark The byte order mark, the first bytes of the stream.
	 * @param count The number of valid bytes in <code>byteOrderMark</code>.
	 *                      
	 * @return a String if of the BOM. Currently it will be:
	 * - "UTF-8"    for 0xEF 0xBB 0xBF
	 * - "UTF-16"   for 0xFE 0xFF or 0xFF 0xFE with values !=0 in the following two bytes
	 * - "UCS-4"    for:  0xFF 0xFE 0x00 0x00  or  0x00 0x00 0xFE 0xFF
	 * - "UCS-4-3412" for:  0xFE 0xFF 0x00 0x00  
	 * - "UCS-4-2143" for:  0x00 0x00 0xFF 0xFE   
	 * 
	 * It will return null if not matching
	 */
	public static String getBOMEncoding(final byte [] byteOrderMark, final int count) {
		
		// Fewer than three bytes can match no mark, so short streams get null.
		if( count < 3 ) {
			return null;
		}
		
		final int b0 = byteOrderMark[0] & 0xFF;
		final int b1 = byteOrderMark[1] & 0xFF;
		final int b2 = byteOrderMark[2] & 0xFF;
		
		if ( b0 == 0xEF && b1 == 0xBB && b2 == 0xBF ) {
			return UTF_8;
		}

		// UTF-16 and UCS-4 results both need four bytes, so a two- or three-byte UTF-16 stream
		// yields null.
		if ( count < 4 ) {
			return null;
		}
		
		final int b3 = byteOrderMark[3] & 0xFF;
		
		if (b0 == 0xFE && b1 == 0xFF) {
			if(b2 == 0x00 && b3 == 0x00) {
				return UCS_4_3412;
			} else if(b2 != 0x00 || b3 != 0x00) {
				return UTF_16;
			}
		} else if (b0 == 0xFF && b1 == 0xFE) {
			if(b2 == 0x00 && b3 == 0x00) {
				return UCS_4;
			} else if(b2 != 0x00 || b3 != 0x00) {
				return UTF_16;
			}
		} else if(b0 == 0x00 && b1 == 0x00 ) {
			if(b2 == 0xFE && b3 == 0xFF) {
				return UCS_4;
			} else if( b2 == 0xFF && b3 == 0xFE) {
				return UCS_4_2143;
			}
		}
		
		return null;
	}

}
