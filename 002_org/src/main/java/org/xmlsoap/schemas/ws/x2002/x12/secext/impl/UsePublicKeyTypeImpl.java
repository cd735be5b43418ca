/*
 * Gives access to a UsePublicKey element's KeyInfo child, taken from the XML digital signature
 * namespace, and to its unqualified Sig attribute. The KeyInfo methods address only the first
 * KeyInfo child: get returns it or null, set writes it, and add appends a new empty one. The Sig
 * methods come in string and XmlAnyURI forms, with isSetSig and unsetSig for presence and removal.
 * Every accessor except setKeyInfo takes the monitor lock and checks attachment itself.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

/**
 * An XML UsePublicKeyType(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a complex type.
 */
public class UsePublicKeyTypeImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.UsePublicKeyType
{
    private static final long serialVersionUID = 1L;
    
    public UsePublicKeyTypeImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * KeyInfo is looked up under the signature namespace rather than the secext one, so a KeyInfo
     * child in any other namespace is not seen.
     */
    private static final javax.xml.namespace.QName KEYINFO$0 = 
        new javax.xml.namespace.QName("http://www.w3.org/2000/09/xmldsig#", "KeyInfo");
    /**
     * Sig uses the empty namespace, so only an unqualified attribute matches.
     */
    private static final javax.xml.namespace.QName SIG$2 = 
        new javax.xml.namespace.QName("", "Sig");
    
    
    /**
     * Gets the "KeyInfo" element
     */
    public org.w3.x2000.x09.xmldsig.KeyInfoType getKeyInfo()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.w3.x2000.x09.xmldsig.KeyInfoType target = null;
            // Index 0 means only the first KeyInfo is read, even when several are present.
            target = (org.w3.x2000.x09.xmldsig.KeyInfoType)get_store().find_element_user(KEYINFO$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "KeyInfo" element
     */
    public void setKeyInfo(org.w3.x2000.x09.xmldsig.KeyInfoType keyInfo)
    {
        // Passing index 0 with the singleton kind sends the write to the same first KeyInfo that
        // getKeyInfo reads.
        generatedSetterHelperImpl(keyInfo, KEYINFO$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "KeyInfo" element
     */
    public org.w3.x2000.x09.xmldsig.KeyInfoType addNewKeyInfo()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.w3.x2000.x09.xmldsig.KeyInfoType target = null;
            // Appends rather than replaces: if a KeyInfo already exists, two are left afterwards
            // and getKeyInfo still returns the first.
            target = (org.w3.x2000.x09.xmldsig.KeyInfoType)get_store().add_element_user(KEYINFO$0);
            return target;
        }
    }
    
    /**
     * Gets the "Sig" attribute
     */
    public java.lang.String getSig()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(SIG$2);
            // An absent Sig gives null instead of a string.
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
            // A missing attribute is returned as null without a separate check.
            target = (org.apache.xmlbeans.XmlAnyURI)get_store().find_attribute_user(SIG$2);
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
            // Checks presence only and ignores the attribute's value.
            return get_store().find_attribute_user(SIG$2) != null;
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
            // The first call creates Sig, and later calls find that same attribute and overwrite
            // its text, so only one Sig ever exists.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(SIG$2);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(SIG$2);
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
            // Typed form of setSig with the same find-or-create order.
            target = (org.apache.xmlbeans.XmlAnyURI)get_store().find_attribute_user(SIG$2);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlAnyURI)get_store().add_attribute_user(SIG$2);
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
            // After removal, getSig returns null and isSetSig returns false until Sig is set
            // again.
            get_store().remove_attribute(SIG$2);
        }
    }
}
