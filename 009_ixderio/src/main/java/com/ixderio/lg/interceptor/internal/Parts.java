/*
 * Holds a list of message parts and moves lists of parts to and from a binary stream. Writing goes
 * through serialize or send, and reading goes through deserialize. Each part pushes its content
 * into the stream through the private PartContent adapter via writeContentTo. serialize writes the
 * content type, encoding and ID, then a meta-data count that may be zero, then the content, which
 * is the layout deserialize reads when version is above zero. send instead writes a flags word
 * before the strings and writes the meta-data block only when the lowest flag bit is set.
 */
package com.ixderio.lg.interceptor.internal;

import com.ixderio.lg.interceptor.sdk.IPartContent;
import com.ixderio.lg.interceptor.sdk.IXmlInfoSet;
import com.ixderio.lg.interceptor.sdk.Part;
import com.ixderio.lg.interceptor.sdk.PartBytes;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Parts extends ArrayList<Part> {
    public Parts() {
        // Starts with room for three parts; the second constructor sizes the list to a known
        // count, as deserialize does.
        super(3);
    }

    public Parts(int capacity) {
        super(capacity);
    }

    /**
     * Given a list of parts, sends each one, on a binary data stream,
     * both attributes and content.
     */
    static void send(DataOutputStream dataOut, List<Part> parts)
        throws Exception
    {
        final int numParts = parts.size();
        dataOut.writeUnsignedInt(numParts);

        // Traverse and send each part
        for (int i = 0; i < numParts; ++i) {
            final Part part = parts.get(i);
            final Map metaData = part.getMetaData();

            // Send the attributes; bit 1 of the flags marks meta-data.
            int flags = 0;
            // Null and empty meta-data are treated alike: neither sets the flag nor writes a
            // count.
            final boolean writeMetaData =
                (metaData != null && !metaData.isEmpty());
            if (writeMetaData)
                flags |= 1;
            dataOut.writeUnsignedInt(flags);
            dataOut.writeUTF(part.getContentType());
            dataOut.writeUTF(part.getContentEncoding());
            dataOut.writeUTF(part.getContentID());
            if (writeMetaData) {
                dataOut.writeUnsignedInt(metaData.size());
                // Keys must be Strings and values non-null, because each key is cast and each
                // value's toString is called. Values of any type therefore go out as their string
                // form.
                for (Object entry_ : metaData.entrySet()) {
                    Map.Entry entry = (Map.Entry) entry_;
                    dataOut.writeUTF((String) entry.getKey());
                    dataOut.writeUTF(entry.getValue().toString());
                }
            }

            // Send the content -- a binary stream
            OutputStream outStream = dataOut.writeBytes();
            // The part writes its content into the stream from writeBytes, and that stream is
            // closed once per part before the next part's attributes.
            part.writeContentTo(new PartContent(outStream));
            outStream.close();
        }
    }

    /**
     * Convert a list of Part objects to a data stream.
     */
    public static void serialize(DataOutputStream dos, List<Part> parts)
        throws Exception
    {
        final int iCount = parts.size();
        dos.writeUnsignedInt(iCount);

        for (int i = 0; i < iCount; ++i) {
            final Part part = parts.get(i);
            dos.writeUTF(part.getContentType());
            dos.writeUTF(part.getContentEncoding());
            dos.writeUTF(part.getContentID());

            final Map in = part.getMetaData();
            if (in != null && !in.isEmpty()) {
                dos.writeUnsignedInt(in.size());   // meta-data count
                for (Object e_ : in.entrySet()) {
                    Map.Entry e = (Map.Entry) e_;
                    dos.writeUTF((String) e.getKey());
                    dos.writeUTF(e.getValue().toString());
                }
            } else {
                // A count is always written, even zero, so the reader can parse every part without
                // a flag word.
                dos.writeUnsignedInt(0);           // meta-data count
            }

            OutputStream outStream = dos.writeBytes();
            part.writeContentTo(new PartContent(outStream));
            outStream.close();
        }
    }

    /**
     * Reconstitutes a Parts object from a data input stream.
     */
    public static Parts
    deserialize(DataInputStream dataIn, int version)
        throws IOException
    {
        final int iCount = dataIn.readUnsignedInt();
        // An empty list comes back as null, not as an empty Parts, so callers must check for null.
        if (iCount == 0) {
            return null;
        }
        final Parts parts = new Parts(iCount);
        for (int i = 0; i < iCount; ++i) {
            final String cType = dataIn.readUTF();
            final String cEnc = dataIn.readUTF();
            final String id = dataIn.readUTF();

            /* Should we read the meta-data? */
            final Map meta;
            // Version 0 streams have no meta-data count, so none is read and the meta-data stays
            // null.
            if (version > 0) {
                final int count = dataIn.readUnsignedInt();
                if (count > 0) {
                    meta = new HashMap();
                    // Reads count key/value pairs; values come back as Strings whatever type they
                    // had when written.
                    int n = count;
                    while (n-- > 0) {
                        meta.put(dataIn.readUTF(), dataIn.readUTF());
                    }
                } else {
                    meta = null;
                }
            } else {
                meta = null;
            }

            final byte[] cBytes = dataIn.readBytes();
            final PartBytes pb = new PartBytes(cBytes, cType, cEnc, id);
            // Meta-data is attached after construction; null means the part had none or the stream
            // version carried none.
            pb.setMetaData(meta);
            parts.add(pb);
        }
        return parts;
    }

    /** Implement IPartContent for output; wrap an OutputStream. */
    private static class PartContent
        implements IPartContent
    {
        private final OutputStream itsBytesOutputStream;

        PartContent(OutputStream out) {
            itsBytesOutputStream = out;
        }

        public void giveMutableBytes(byte[] bytes)
            throws IOException
        {
            itsBytesOutputStream.write(bytes);
        }

        public void
        giveMutableBytes(byte[] bytes, int offset, int count)
            throws IOException
        {
            itsBytesOutputStream.write(bytes, offset, count);
        }

        public void giveImmutableBytes(byte[] bytes)
            throws IOException
        {
            itsBytesOutputStream.write(bytes);
        }

        public void giveImmutableBytes(byte[] bytes, int offset, int count)
            throws IOException
        {
            itsBytesOutputStream.write(bytes, offset, count);
        }

        /**
         * XML info sets are dropped, so a part that supplies its content only this way writes no
         * content bytes.
         */
        public void giveXmlInfoSet(IXmlInfoSet infoSet, boolean makeCopy) {
            // xml information sets are not written
        }

        /**
         * append and sizeHint are ignored; the caller always gets the wrapped stream itself.
         */
        public OutputStream getOutputStream(boolean append, int sizeHint)
        {
            return itsBytesOutputStream;
        }
    }
}
