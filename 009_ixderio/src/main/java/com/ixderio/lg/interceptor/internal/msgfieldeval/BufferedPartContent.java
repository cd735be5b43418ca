/*
 * Collects a part's content into one byte array, whatever way the part delivers it: as a copied or
 * shared array, as XML serialized by DumpXmlVisitor, or through the ByteArrayOutputStream that
 * getOutputStream hands out. toByteArray folds any pending stream into the array, and both
 * toInputStream and convert read through it, so they belong after the part has finished writing.
 * convert then turns a part that is not exactly PartBytes into a PartBytes holding the buffered
 * bytes and the original's content type, encoding, ID and metadata.
 */
package com.ixderio.lg.interceptor.internal.msgfieldeval;

import com.ixderio.lg.interceptor.internal.DumpXmlVisitor;
import com.ixderio.lg.interceptor.sdk.IPartContent;
import com.ixderio.lg.interceptor.sdk.IXmlInfoSet;
import com.ixderio.lg.interceptor.sdk.Part;
import com.ixderio.lg.interceptor.sdk.PartBytes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

final class BufferedPartContent implements IPartContent
{
  /** This ctor creates a new instance. */
  BufferedPartContent()
  {
    super();
  }

  /** {@inheritDoc} */
  @Override
  public void giveMutableBytes(byte[] theBytes)
    throws Exception
  {
    // A null array leaves whatever was buffered before in place.
    if (theBytes == null) return;

    // Copies so that later changes to the caller's array do not reach the buffer.
    itsBytes = new byte[theBytes.length];
    System.arraycopy(theBytes, 0, itsBytes, 0, theBytes.length);
  }

  /** {@inheritDoc} */
  @Override
  public void giveMutableBytes(byte[] theBytes, int theOffset, int theLen)
    throws Exception
  {
    if (theBytes == null) return;

    itsBytes = new byte[theLen];
    System.arraycopy(theBytes, theOffset, itsBytes, 0, theLen);
  }

  /** {@inheritDoc} */
  @Override
  public void giveImmutableBytes(byte[] theBytes)
    throws Exception
  {
    // Keeps the caller's array without copying, and unlike the other give methods a null here
    // clears the buffer.
    itsBytes = theBytes;
  }

  /** {@inheritDoc} */
  @Override
  public void giveImmutableBytes(byte[] theBytes, int theOffset, int theLen)
    throws Exception
  {
    if (theBytes == null) return;

    // Only the given range is kept, so offset 4 with length 10 yields a 10-byte array.
    itsBytes = new byte[theLen];
    System.arraycopy(theBytes, theOffset, itsBytes, 0, theLen);
  }

  /** {@inheritDoc} */
  @Override
  public void giveXmlInfoSet(IXmlInfoSet theXIS, boolean theOverrideCdata)
    throws Exception
  {
    // NB: Ignore theOverrideCdata flag.
    itsBytes = DumpXmlVisitor.generateXmlPayload(theXIS);
  }

  /** {@inheritDoc} */
  @Override
  public OutputStream getOutputStream(boolean theOverrideCData, int theHTTPcss)
      throws Exception
  {
    // Each call replaces the stream, and its contents overwrite any bytes given earlier once
    // toByteArray runs.
    return itsBAOS = new ByteArrayOutputStream();
  }

  // This method assumes buffered content.
  Part convert(Part thePart)
  {
    // This is an exact class check, so subclasses of PartBytes are still rebuilt.
    if (PartBytes.class.equals(thePart.getClass())) return thePart;

    byte[] aBytes = toByteArray();
    // With nothing buffered, the original part is returned unchanged.
    if (aBytes == null) return thePart;

    PartBytes aPart = 
      new PartBytes(aBytes, 
                    thePart.getContentType(), 
                    thePart.getContentEncoding(), 
                    thePart.getContentID());

    // The part may have also metadata
    aPart.setMetaData(thePart.getMetaData());
  
    return aPart;
  }

  InputStream toInputStream()
  {
    byte[] aBytes = toByteArray();
    if (aBytes == null) return null;

    return new ByteArrayInputStream(aBytes);
  }

  byte[] toByteArray()
  {
    if (itsBAOS != null)
    {
      // Streamed content takes precedence over given bytes, and once the stream is cleared,
      // repeated calls return the same array.
      itsBytes = itsBAOS.toByteArray();
      itsBAOS  = null; // Don't hold onto streams
    }
    return itsBytes;
  }

  /**
   * Attributes
   */
  private byte[]                itsBytes;
  private ByteArrayOutputStream itsBAOS;

}
