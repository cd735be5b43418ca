/*
 * Gathers static helpers for the SDK version, timestamps and HTTP body decompression. The version
 * is read once at class load from the implementation version of the package containing
 * Interaction. The date pattern is chosen once during class initialization by trial-formatting the
 * full pattern, falling back to one without the zone offset if the JVM rejects it. Each thread
 * then lazily gets its own SimpleDateFormat from DATE_FORMATTER, because SimpleDateFormat
 * instances are not safe to share across threads. For decompression, only the exact encoding
 * "gzip" is expanded.
 */
package com.ixderio.lg.interceptor.internal;

import com.ixderio.GeneralUtil;
import com.ixderio.io.ChunkByteArrayOutputStream;
import com.ixderio.lg.interceptor.sdk.Interaction;
import com.ixderio.sdk.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.GZIPInputStream;

/**
 * Contains utility methods.
 */
public class SdkUtil {

    /**
     * Returns the SDK version.
     */
    public static String version() {
        return VERSION;
    }

    /**
     * Returns the date now, formatted according to our date format.
     */
    public static String now() {
        return formatDate(new Date());
    }

    public static String formatDate(long aTimeMillis) {
        return formatDate(new Date(aTimeMillis));
    }

    public static String formatDate(Date aDate) {
        // get() creates this thread's formatter on first use with the pattern fixed in
        // DATE_FORMAT, so later calls on the same thread reuse it.
        return ((SimpleDateFormat)DATE_FORMATTER.get()).format(aDate);
    }

    /**
     * Returns the value of the given environment variable.
     * This returns null if the variable does not exist.
     */
    public static String getEnv(String aName) {
        return System.getenv(aName);
    }

    /**
     * Uncompresses the given data according to the given
     * HTTP content-encoding.  Currently, only gzip is supported.
     */
    public static byte[] decompress(byte[] aCompressedBytes, String anHTTPContentEncoding)
      throws IOException {
        if (aCompressedBytes == null) {
            return null;
        } else if (anHTTPContentEncoding == null) {
            return aCompressedBytes;
        } else if (ENCODING_GZIP.equals(anHTTPContentEncoding)) {
            return gunzip(aCompressedBytes);
        } else {
            // Unknown encodings are returned unchanged.
            return aCompressedBytes;
        }
    }

    // =================================================================
    // CONSTRUCTORS

    private SdkUtil() {
    }

    // =================================================================
    // PRIVATE

    private static byte[] gunzip(byte[] aCompressedBytes) throws IOException {
        if (aCompressedBytes == null) {
            return null;
        } else if (aCompressedBytes.length == 0) {
            // An empty array is handed back untouched, because building a GZIPInputStream over
            // zero bytes fails with an EOFException while reading the header.
            return aCompressedBytes;
        } else {
            ByteArrayInputStream in = null;
            GZIPInputStream decompressionStream = null;
            ChunkByteArrayOutputStream out = null;
            try {
                in = new ByteArrayInputStream(aCompressedBytes);
                decompressionStream = new GZIPInputStream(in);
                out = new ChunkByteArrayOutputStream();
                byte[] buf = new byte[2048];
                int nbRead = decompressionStream.read(buf);
                // read returns -1 at end of stream, which ends the loop; each pass appends however
                // many bytes the stream produced, at most 2048.
                while (nbRead > 0) {
                    out.write(buf, 0, nbRead);
                    nbRead = decompressionStream.read(buf);
                }
                return out.toByteArray();
            } finally {
                // Each stream is closed in its own try, so a failing close neither skips the
                // others nor replaces the returned array or an exception thrown above; close
                // failures are only logged at debug level.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        Log.DEBUG.log(FAILED_TO_CLOSE_RESOURCE, e);
                    }
                }
                if (decompressionStream != null) {
                    try {
                        decompressionStream.close();
                    } catch (IOException e) {
                        Log.DEBUG.log(FAILED_TO_CLOSE_RESOURCE, e);
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        Log.DEBUG.log(FAILED_TO_CLOSE_RESOURCE, e);
                    }
                }
            }
        }
    }

    private static String computeDateFormat() {
        try {
            // A throwaway format call tests the pattern; an IllegalArgumentException from the
            // constructor selects the pattern without the zone offset.
            new SimpleDateFormat(FULL_DATE_FORMAT).format(new Date());
            return FULL_DATE_FORMAT;
        } catch (IllegalArgumentException e) {
            Log.DEBUG.log("JVM doesn't support time format " + FULL_DATE_FORMAT, e);
            return ALTERNATIVE_DATE_FORMAT;
        }
    }

    private static String computeSdkVersion() {
        try {
            Package pkg = Interaction.class.getPackage();
            String result = pkg.getImplementationVersion();
            if (result == null) {
                result = "<< not found >>";
            }
            return result;
        } catch (Throwable t) {
            Log.DEBUG.log(t);
            // Any throwable, including one caused by getPackage returning null, yields a
            // placeholder string carrying the stack trace instead of failing class initialization,
            // since VERSION is computed here.
            return "<< error while computing >>\n" + GeneralUtil.stackTrace(t);
        }
    }

    // =================================================================
    // PRIVATE CONSTANTS

    private static final String VERSION = computeSdkVersion();
    private static final String FAILED_TO_CLOSE_RESOURCE = "Failed to close resource";
    private static final Object NULL_VALUE = new Object();
    private static final String FULL_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSSZ";
    private static final String ALTERNATIVE_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
    private static final String ENCODING_GZIP = "gzip";
    private static final String DATE_FORMAT = computeDateFormat();
    private static final ThreadLocal DATE_FORMATTER = new ThreadLocal() {
        protected Object initialValue() {
            return new SimpleDateFormat(DATE_FORMAT);
        }
    };
}
