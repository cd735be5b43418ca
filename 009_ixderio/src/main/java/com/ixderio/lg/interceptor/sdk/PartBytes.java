package com.ixderio.lg.interceptor.sdk;

import java.util.Arrays;
import java.util.Map;

/**
 * Default implementation for simplistic {@link Part} instances
 * backed by a byte array.
 */
public final class PartBytes extends Part {
  
  /**
   * The content bytes; <code>null</code> after {@link #release()}.
   */
  private byte[] itsContentBytes;

  private final int itsContentSize;

  private final String itsContentType;

  private final String itsContentEncoding;

  private final String itsContentID;
  
  private Map<String,Object> itsMetaData;

  public PartBytes(byte[] bytes, String contentType, String contentEncoding) {
    this(bytes, contentType, contentEncoding, null);
  }

  /**
   * bytes and contentType are required; encoding and id may be null.
   */
  public PartBytes(byte[] bytes, String contentType, String contentEncoding, String contentID) {
    if (bytes == null) {
      throw new IllegalArgumentException("Parameter 'bytes' cannot be null.");
    }
    if (contentType == null) {
      throw new IllegalArgumentException("Parameter 'contentType' cannot be null.");
    }
    // The array is kept as given, not copied, and writeContentTo hands it out as immutable bytes,
    // so callers must not modify it afterwards.
    itsContentBytes = bytes;
    // Captured up front, so getContentSize keeps reporting the original length after release.
    itsContentSize = bytes.length;
    itsContentType = contentType;
    itsContentEncoding = contentEncoding;
    itsContentID = contentID;
  }

  @Override
  public String getContentType() {
    return itsContentType;
  }

  @Override
  public String getContentEncoding() {
    return itsContentEncoding;
  }

  @Override
  public String getContentID() {
    return itsContentID;
  }

  @Override
  public long getContentSize() {
    return itsContentSize;
  }
  
  @Override
  public Map<String, Object> getMetaData() {
      return itsMetaData;
  }
  
  public void setMetaData(Map<String, Object> metaData) {
      itsMetaData = metaData;
  }

  @Override
  public Part mustCapture() {
    // Capture by reference returns the same instance and the same array.
    return this; // No need to replicate on capture.
  }

  @Override
  public void writeContentTo(IPartContent content) throws Exception {
    content.giveImmutableBytes(itsContentBytes);
  }

  @Override
  public void release() {
    itsContentBytes = null;
  }

  /**
   * Returns whether the object's type, content type, content encoding and content ID match, and whether its content is
   * equivalent to ours.
   */
  public boolean equals(Object o) {
    if (!super.equals(o)) {
      return false;
    }
    // super.equals accepts any Part, so this check restricts equality to byte-backed parts.
    if (!(o instanceof PartBytes)) {
      return false;
    }
    PartBytes a = (PartBytes) o;
    // Two released parts compare equal here, since both arrays are null; a released part never
    // equals one that still holds bytes.
    return Arrays.equals(itsContentBytes, a.itsContentBytes);
  }

}
