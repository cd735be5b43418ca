/*
 * Reads and writes four attributes of a policy reference element: URI as text, Ref and
 * DigestAlgorithm as qualified names, and Digest as bytes. Each attribute has the same six
 * accessors working on the XMLBeans store: a getter that converts the text to a Java value, an
 * x-getter that returns the XML value object, an isSet test, a setter and an x-setter that create
 * the attribute on first use, and an unset that removes it. Every accessor takes the monitor()
 * lock and calls check_orphaned() before touching the store.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML complexType(@http://schemas.xmlsoap.org/ws/2002/12/policy).
 *
 * This is a complex type.
 */
public class PolicyReferenceTypeImpl extends XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType
{
    private static final long serialVersionUID = 1L;
    
    public PolicyReferenceTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Attribute names looked up on this element in the store.
     */
    private static final QName URI_QNAME = new QName("", "URI");
    private static final QName REF_QNAME = new QName("", "Ref");
    private static final QName DIGEST_QNAME = new QName("", "Digest");
    private static final QName DIGESTALGORITHM_QNAME = new QName("", "DigestAlgorithm");
    
    /**
     * Gets the "URI" attribute
     */
    public String getURI()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // find_attribute_user gives null when the attribute is absent, which the getter passes
            // on as null instead of an empty string.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(URI_QNAME);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "URI" attribute
     */
    public org.apache.xmlbeans.XmlAnyURI xgetURI()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlAnyURI target = null;
            // No null check: the result is null when the attribute is absent, otherwise the
            // store's own value object for it.
            target = (org.apache.xmlbeans.XmlAnyURI)get_store().find_attribute_user(URI_QNAME);
            return target;
        }
    }
    
    /**
     * True if has "URI" attribute
     */
    public boolean isSetURI()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Presence test only; an attribute present with empty text still counts as set.
            return get_store().find_attribute_user(URI_QNAME) != null;
        }
    }
    
    /**
     * Sets the "URI" attribute
     */
    public void setURI(String uri)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Find first, create only when absent, so repeated sets update the one attribute
            // rather than adding another.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(URI_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(URI_QNAME);
            }
            target.setStringValue(uri);
        }
    }
    
    /**
     * Sets (as xml) the "URI" attribute
     */
    public void xsetURI(org.apache.xmlbeans.XmlAnyURI uri)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlAnyURI target = null;
            target = (org.apache.xmlbeans.XmlAnyURI)get_store().find_attribute_user(URI_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlAnyURI)get_store().add_attribute_user(URI_QNAME);
            }
            // set copies the given XML value's content into the attribute held in the store.
            target.set(uri);
        }
    }
    
    /**
     * Unsets the "URI" attribute
     */
    public void unsetURI()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the attribute, so afterwards isSetURI is false and getURI returns null.
            get_store().remove_attribute(URI_QNAME);
        }
    }
    
    /**
     * Gets the "Ref" attribute
     */
    public javax.xml.namespace.QName getRef()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(REF_QNAME);
            if (target == null)
            {
                return null;
            }
            // The prefixed text is turned into a QName by resolving its prefix against the
            // namespace declarations in scope at this element.
            return target.getQNameValue();
        }
    }
    
    /**
     * Gets (as xml) the "Ref" attribute
     */
    public org.apache.xmlbeans.XmlQName xgetRef()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlQName target = null;
            target = (org.apache.xmlbeans.XmlQName)get_store().find_attribute_user(REF_QNAME);
            // Null when Ref is absent, otherwise the store's XmlQName for it.
            return target;
        }
    }
    
    /**
     * True if has "Ref" attribute
     */
    public boolean isSetRef()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True exactly when find_attribute_user finds a Ref attribute.
            return get_store().find_attribute_user(REF_QNAME) != null;
        }
    }
    
    /**
     * Sets the "Ref" attribute
     */
    public void setRef(javax.xml.namespace.QName ref)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Find-or-create, as for URI, so the element holds at most one Ref attribute.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(REF_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(REF_QNAME);
            }
            target.setQNameValue(ref);
        }
    }
    
    /**
     * Sets (as xml) the "Ref" attribute
     */
    public void xsetRef(org.apache.xmlbeans.XmlQName ref)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlQName target = null;
            target = (org.apache.xmlbeans.XmlQName)get_store().find_attribute_user(REF_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlQName)get_store().add_attribute_user(REF_QNAME);
            }
            // Copies the given XmlQName's value into the stored attribute.
            target.set(ref);
        }
    }
    
    /**
     * Unsets the "Ref" attribute
     */
    public void unsetRef()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After this, getRef and xgetRef both return null.
            get_store().remove_attribute(REF_QNAME);
        }
    }
    
    /**
     * Gets the "Digest" attribute
     */
    public byte[] getDigest()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(DIGEST_QNAME);
            if (target == null)
            {
                return null;
            }
            // The attribute text is base64 and is decoded here into raw bytes.
            return target.getByteArrayValue();
        }
    }
    
    /**
     * Gets (as xml) the "Digest" attribute
     */
    public org.apache.xmlbeans.XmlBase64Binary xgetDigest()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBase64Binary target = null;
            target = (org.apache.xmlbeans.XmlBase64Binary)get_store().find_attribute_user(DIGEST_QNAME);
            // Null when Digest is absent, otherwise the store's base64 value object.
            return target;
        }
    }
    
    /**
     * True if has "Digest" attribute
     */
    public boolean isSetDigest()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().find_attribute_user(DIGEST_QNAME) != null;
        }
    }
    
    /**
     * Sets the "Digest" attribute
     */
    public void setDigest(byte[] digest)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(DIGEST_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(DIGEST_QNAME);
            }
            // The bytes are stored as base64 text in the attribute.
            target.setByteArrayValue(digest);
        }
    }
    
    /**
     * Sets (as xml) the "Digest" attribute
     */
    public void xsetDigest(org.apache.xmlbeans.XmlBase64Binary digest)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlBase64Binary target = null;
            target = (org.apache.xmlbeans.XmlBase64Binary)get_store().find_attribute_user(DIGEST_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlBase64Binary)get_store().add_attribute_user(DIGEST_QNAME);
            }
            // Copies the given base64 value's content into the stored attribute.
            target.set(digest);
        }
    }
    
    /**
     * Unsets the "Digest" attribute
     */
    public void unsetDigest()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After removal getDigest returns null, not an empty array.
            get_store().remove_attribute(DIGEST_QNAME);
        }
    }
    
    /**
     * Gets the "DigestAlgorithm" attribute
     */
    public javax.xml.namespace.QName getDigestAlgorithm()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(DIGESTALGORITHM_QNAME);
            if (target == null)
            {
                return null;
            }
            // Resolved to a QName the same way as Ref, using the namespace declarations in scope
            // at this element.
            return target.getQNameValue();
        }
    }
    
    /**
     * Gets (as xml) the "DigestAlgorithm" attribute
     */
    public org.apache.xmlbeans.XmlQName xgetDigestAlgorithm()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlQName target = null;
            target = (org.apache.xmlbeans.XmlQName)get_store().find_attribute_user(DIGESTALGORITHM_QNAME);
            // Null when DigestAlgorithm is absent.
            return target;
        }
    }
    
    /**
     * True if has "DigestAlgorithm" attribute
     */
    public boolean isSetDigestAlgorithm()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().find_attribute_user(DIGESTALGORITHM_QNAME) != null;
        }
    }
    
    /**
     * Sets the "DigestAlgorithm" attribute
     */
    public void setDigestAlgorithm(javax.xml.namespace.QName digestAlgorithm)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(DIGESTALGORITHM_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(DIGESTALGORITHM_QNAME);
            }
            // Writes the QName into the attribute, creating the attribute first if it was missing.
            target.setQNameValue(digestAlgorithm);
        }
    }
    
    /**
     * Sets (as xml) the "DigestAlgorithm" attribute
     */
    public void xsetDigestAlgorithm(org.apache.xmlbeans.XmlQName digestAlgorithm)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlQName target = null;
            target = (org.apache.xmlbeans.XmlQName)get_store().find_attribute_user(DIGESTALGORITHM_QNAME);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlQName)get_store().add_attribute_user(DIGESTALGORITHM_QNAME);
            }
            // Copies the given XmlQName's value into the attribute.
            target.set(digestAlgorithm);
        }
    }
    
    /**
     * Unsets the "DigestAlgorithm" attribute
     */
    public void unsetDigestAlgorithm()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Afterwards isSetDigestAlgorithm is false.
            get_store().remove_attribute(DIGESTALGORITHM_QNAME);
        }
    }
}
