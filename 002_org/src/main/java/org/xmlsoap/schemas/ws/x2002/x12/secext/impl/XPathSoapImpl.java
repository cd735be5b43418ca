/*
 * Binds an XMLBeans element whose text content is a string, held by JavaStringHolderEx, and which
 * carries two unqualified attributes: Dialect (anyURI) and Signer (the list type SignerType).
 * Every accessor locks the store's monitor, checks that the instance is still attached, and finds
 * the attribute by its constant QName. Unlike plain lookups, the getters fall back to the
 * schema-declared default through get_default_attribute_value when the attribute is absent. A
 * getter can therefore return a value while the matching isSet method returns false. Setters add
 * the attribute on first write, and unset removes it, after which the getters show the default
 * again.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlAnyURI;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;
import org.xmlsoap.schemas.ws.x2002.x12.secext.SignerType;
import org.xmlsoap.schemas.ws.x2002.x12.secext.XPathSoap;

/**
 * An XML XPathSoap(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 */
public class XPathSoapImpl extends JavaStringHolderEx implements XPathSoap
{
    private static final long serialVersionUID = 1L;
    
    public XPathSoapImpl(SchemaType sType)
    {
        // The public constructor fixes the superclass flag to true, while the protected one passes
        // a caller-chosen flag through unchanged.
        super(sType, true);
    }
    
    protected XPathSoapImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
    
    
    /**
     * Empty-namespace QNames make both attributes unqualified, and every lookup below is keyed on
     * these constants.
     */
    private static final QName DIALECT$0 = 
        new QName("", "Dialect");
    private static final QName SIGNER$2 = 
        new QName("", "Signer");
    
    
    /**
     * Gets the "Dialect" attribute
     */
    public String getDialect()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(DIALECT$0);
            if (target == null)
            {
                // When the element has no Dialect attribute, the schema default is used instead,
                // so getDialect can return text even while isSetDialect is false.
                target = (SimpleValue)get_default_attribute_value(DIALECT$0);
            }
            if (target == null)
            {
                // Null results only when the attribute is absent and the schema declares no
                // default for it.
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "Dialect" attribute
     */
    public XmlAnyURI xgetDialect()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlAnyURI target = null;
            target = (XmlAnyURI)get_store().find_attribute_user(DIALECT$0);
            if (target == null)
            {
                target = (XmlAnyURI)get_default_attribute_value(DIALECT$0);
            }
            // The result may be the default value rather than an attribute of this element, so
            // isSetDialect, not a null check, tells whether Dialect is actually present.
            return target;
        }
    }
    
    /**
     * True if has "Dialect" attribute
     */
    public boolean isSetDialect()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Only the stored attribute counts here, and the schema default is ignored.
            return get_store().find_attribute_user(DIALECT$0) != null;
        }
    }
    
    /**
     * Sets the "Dialect" attribute
     */
    public void setDialect(String dialect)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(DIALECT$0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(DIALECT$0);
            }
            target.setStringValue(dialect);
        }
    }
    
    /**
     * Sets (as xml) the "Dialect" attribute
     */
    public void xsetDialect(XmlAnyURI dialect)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlAnyURI target = null;
            target = (XmlAnyURI)get_store().find_attribute_user(DIALECT$0);
            if (target == null)
            {
                target = (XmlAnyURI)get_store().add_attribute_user(DIALECT$0);
            }
            target.set(dialect);
        }
    }
    
    /**
     * Unsets the "Dialect" attribute
     */
    public void unsetDialect()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_attribute(DIALECT$0);
        }
    }
    
    /**
     * Gets the "Signer" attribute
     */
    public List getSigner()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(SIGNER$2);
            if (target == null)
            {
                target = (SimpleValue)get_default_attribute_value(SIGNER$2);
            }
            if (target == null)
            {
                return null;
            }
            // getListValue returns the items of the list-typed attribute as a java.util.List,
            // taken from the stored attribute or else from the default.
            return target.getListValue();
        }
    }
    
    /**
     * Gets (as xml) the "Signer" attribute
     */
    public SignerType xgetSigner()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SignerType target = null;
            target = (SignerType)get_store().find_attribute_user(SIGNER$2);
            if (target == null)
            {
                target = (SignerType)get_default_attribute_value(SIGNER$2);
            }
            return target;
        }
    }
    
    /**
     * True if has "Signer" attribute
     */
    public boolean isSetSigner()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().find_attribute_user(SIGNER$2) != null;
        }
    }
    
    /**
     * Sets the "Signer" attribute
     */
    public void setSigner(List signer)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(SIGNER$2);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(SIGNER$2);
            }
            // The whole list is replaced at once, because a single Signer attribute holds every
            // item rather than one attribute per entry.
            target.setListValue(signer);
        }
    }
    
    /**
     * Sets (as xml) the "Signer" attribute
     */
    public void xsetSigner(SignerType signer)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SignerType target = null;
            target = (SignerType)get_store().find_attribute_user(SIGNER$2);
            if (target == null)
            {
                target = (SignerType)get_store().add_attribute_user(SIGNER$2);
            }
            // set copies the given SignerType's value into the stored attribute, leaving the
            // argument object unattached.
            target.set(signer);
        }
    }
    
    /**
     * Unsets the "Signer" attribute
     */
    public void unsetSigner()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Once removed, getSigner and xgetSigner fall back to the schema default again, or
            // null if there is none.
            get_store().remove_attribute(SIGNER$2);
        }
    }
}
