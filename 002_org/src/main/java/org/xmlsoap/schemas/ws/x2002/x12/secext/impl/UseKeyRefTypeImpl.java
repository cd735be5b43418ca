/*
 * Extends SecurityTokenReferenceTypeImpl with one unqualified attribute, Sig, exposed as a plain
 * string and as a typed XmlAnyURI. Every method takes the monitor lock and calls check_orphaned
 * before touching the store, so readers and writers on the same tree do not interleave. The
 * setters reuse an existing Sig and create it only when absent, so repeated calls leave a single
 * attribute. After unsetSig, getSig and xgetSig return null and isSetSig returns false until Sig
 * is written again.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

/**
 * An XML UseKeyRefType(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a complex type.
 */
public class UseKeyRefTypeImpl extends org.xmlsoap.schemas.ws.x2002.x12.secext.impl.SecurityTokenReferenceTypeImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.UseKeyRefType
{
    private static final long serialVersionUID = 1L;
    
    public UseKeyRefTypeImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * The empty namespace means only an unqualified Sig is matched; a Sig attribute carrying a
     * namespace prefix is ignored.
     */
    private static final javax.xml.namespace.QName SIG$0 = 
        new javax.xml.namespace.QName("", "Sig");
    
    
    /**
     * Gets the "Sig" attribute
     */
    public java.lang.String getSig()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(SIG$0);
            // An absent attribute yields null rather than a string, which is how a caller tells
            // that Sig was never set.
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "Sig" attribute
     */
    public org.apache.xmlbeans.XmlAnyURI xgetSig()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlAnyURI target = null;
            // No null check is needed: a missing attribute comes back as null directly.
            target = (org.apache.xmlbeans.XmlAnyURI)get_store().find_attribute_user(SIG$0);
            return target;
        }
    }
    
    /**
     * True if has "Sig" attribute
     */
    public boolean isSetSig()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Tests presence only and never reads the value.
            return get_store().find_attribute_user(SIG$0) != null;
        }
    }
    
    /**
     * Sets the "Sig" attribute
     */
    public void setSig(java.lang.String sig)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(SIG$0);
            // Find-then-add: the first call finds nothing and creates Sig, and a second call finds
            // it and only overwrites its text.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(SIG$0);
            }
            target.setStringValue(sig);
        }
    }
    
    /**
     * Sets (as xml) the "Sig" attribute
     */
    public void xsetSig(org.apache.xmlbeans.XmlAnyURI sig)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlAnyURI target = null;
            // Same find-or-create order as setSig, but the value is assigned as a typed XmlAnyURI
            // instead of a string.
            target = (org.apache.xmlbeans.XmlAnyURI)get_store().find_attribute_user(SIG$0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlAnyURI)get_store().add_attribute_user(SIG$0);
            }
            target.set(sig);
        }
    }
    
    /**
     * Unsets the "Sig" attribute
     */
    public void unsetSig()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_attribute(SIG$0);
        }
    }
}
