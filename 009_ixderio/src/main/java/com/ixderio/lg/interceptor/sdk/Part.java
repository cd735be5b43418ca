package com.ixderio.lg.interceptor.sdk;

import java.util.Map;

/**
 * Represents a part that might be mapped to an independent bitstream.
 */
public abstract class Part {
  
  /**
   * Get the MIME type describing the bitstream.
   * 
   * @return valid MIME type, such as "xml/text" or "image/jpeg".
   */
  public abstract String getContentType();
  
  /**
   * Get the optional MIME encoding of the bitstream if not plain text.
   * 
   * @return either null or a valid MIME encoding, such as "gzip".
   */
  public abstract String getContentEncoding();

  /**
   * Get the optional SOAP content id, for use within web services only.
   * 
   * @return optional identifier of this MIME part for web services.
   */
  public abstract String getContentID();

  /**
   * Get the content byte size.
   * 
   * @return the byte size.
   */
  public abstract long getContentSize();
  
  /**
   * Returns null by default, meaning no metadata; subclasses override this to provide it.
   */
  public Map<String,Object> getMetaData() {
      return null;
  }
  
  /**
   * Return itself if this instance supports content capture by reference, or
   * a copy of this object that must be captured.
   * 
   * @return the part to capture.
   */
  public abstract Part mustCapture();

  /**
   * Release this part and all the resources that may be associated to it,
   * such as temporary files on disk or large amount of RAM. A released
   * instance may not reflect the state it had before release was invoked.
   */
  public abstract void release();

  /**
   * Returns whether the object's type, content type, content encoding and content ID match. Note that subclasses SHOULD
   * override this method if they require additional constraints for object equality.
   */
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Part)) {
      return false;
    }
    Part that = (Part) o;
    // Content is not compared here, so two parts with the same type, encoding and id are equal at
    // this level even if their contents differ.
    if (!equals(this.getContentType(), that.getContentType())) {
      return false;
    }
    if (!equals(this.getContentEncoding(), that.getContentEncoding())) {
      return false;
    }
    if (!equals(this.getContentID(), that.getContentID())) {
      return false;
    }
    return true;
  }

  /**
   * Returns a hash code based on the object's content type, content encoding and content ID. Note that subclasses
   * SHOULD override this method if they require additional constraints for the hash code.
   */
  public int hashCode() {
    // Same combination as java.util.Arrays.hashCode over the three values, with null counted as 0.
    // It uses only the fields compared by equals, so equal parts hash alike; all three null gives
    // 31*31*31 = 29791.
    return 31 * (31 * (31 * 1 + ((getContentType() == null) ? 0 : getContentType().hashCode())) + ((getContentEncoding() == null) ? 0 : getContentEncoding().hashCode())) + ((getContentID() == null) ? 0 : getContentID().hashCode());
  }

  /**
   * Null-safe: two nulls are equal, while null and non-null are not.
   */
  private static boolean equals(Object a, Object b) {
    if (a == b)
      return true;
    if (a == null)
      return false;
    return a.equals(b);
  }

  /**
   * Write the content of this {@link Part} to the given {@link IPartContent}.
   * 
   * @param part
   *          the {@link IPartContent}. Cannot be <code>null</code>.
   * @throws Exception
   *           in case of failure.
   */
  public abstract void writeContentTo(IPartContent part) throws Exception;
  
}
