/*
 * Models a binary security token: element text held as a Java string by the JavaStringHolderEx
 * base, plus three optional attributes, Id, EncodingType and ValueType. Each attribute has a
 * getter returning a Java value, an xget returning the live typed XML node, an isSet test, a
 * setter, an xset and an unset. Every accessor locks monitor(), calls check_orphaned(), then looks
 * the attribute up in the XMLBeans store by its QName constant. Setters find the attribute first
 * and add it only when it is absent, so repeated sets overwrite one attribute rather than adding
 * duplicates.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlID;
import org.apache.xmlbeans.XmlQName;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

/**
 * An XML BinarySecurityTokenType(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a complex type with string content and attributes.
 */
public class BinarySecurityTokenTypeImpl extends JavaStringHolderEx implements org.xmlsoap.schemas.ws.x2002.x12.secext.BinarySecurityTokenType
{
    private static final long serialVersionUID = 1L;
    
    public BinarySecurityTokenTypeImpl(SchemaType sType)
    {
        // The flag is forwarded to the string holder base; this public constructor always passes
        // true.
        super(sType, true);
    }
    
    /**
     * Lets subclasses choose the flag that the public constructor fixes at true.
     */
    protected BinarySecurityTokenTypeImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
    
    /**
     * Id is qualified by the utility namespace, not the secext namespace of the element itself, so
     * lookups must use this exact QName.
     */
    private static final QName ID$0 = 
        new QName("http://schemas.xmlsoap.org/ws/2002/07/utility", "Id");
    private static final QName ENCODINGTYPE$2 = 
        new QName("", "EncodingType");
    private static final QName VALUETYPE$4 = 
        new QName("", "ValueType");
    
    
    /**
     * Gets the "Id" attribute
     */
    public java.lang.String getId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(ID$0);
            if (target == null)
            {
                return null;
            }
            // Reached only when the attribute exists; an absent Id returns null above, so null
            // means "not set" rather than an empty value.
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "Id" attribute
     */
    public XmlID xgetId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlID target = null;
            // Returns the live XmlID node, or null when the attribute is missing; changes made to
            // the returned node write through to the document.
            target = (XmlID)get_store().find_attribute_user(ID$0);
            return target;
        }
    }
    
    /**
     * True if has "Id" attribute
     */
    public boolean isSetId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Presence test only: an attribute that exists with empty text still counts as set.
            return get_store().find_attribute_user(ID$0) != null;
        }
    }
    
    /**
     * Sets the "Id" attribute
     */
    public void setId(java.lang.String id)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Lookup before add is what keeps a second setId call from creating a duplicate Id
            // attribute.
            target = (SimpleValue)get_store().find_attribute_user(ID$0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(ID$0);
            }
            target.setStringValue(id);
        }
    }
    
    /**
     * Sets (as xml) the "Id" attribute
     */
    public void xsetId(XmlID id)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlID target = null;
            target = (XmlID)get_store().find_attribute_user(ID$0);
            if (target == null)
            {
                target = (XmlID)get_store().add_attribute_user(ID$0);
            }
            // The argument's value is copied into the document's own node, so later edits to the
            // argument do not reach this token.
            target.set(id);
        }
    }
    
    /**
     * Unsets the "Id" attribute
     */
    public void unsetId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the attribute entirely; afterwards getId returns null and isSetId returns
            // false.
            get_store().remove_attribute(ID$0);
        }
    }
    
    /**
     * Gets the "EncodingType" attribute
     */
    public javax.xml.namespace.QName getEncodingType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(ENCODINGTYPE$2);
            if (target == null)
            {
                return null;
            }
            // The stored text is read as a QName, so its prefix is resolved through the namespace
            // declarations in scope at this element.
            return target.getQNameValue();
        }
    }
    
    /**
     * Gets (as xml) the "EncodingType" attribute
     */
    public XmlQName xgetEncodingType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlQName target = null;
            // Typed view of the same attribute that getEncodingType reads as a plain QName; null
            // if the attribute is absent.
            target = (XmlQName)get_store().find_attribute_user(ENCODINGTYPE$2);
            return target;
        }
    }
    
    /**
     * True if has "EncodingType" attribute
     */
    public boolean isSetEncodingType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().find_attribute_user(ENCODINGTYPE$2) != null;
        }
    }
    
    /**
     * Sets the "EncodingType" attribute
     */
    public void setEncodingType(javax.xml.namespace.QName encodingType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(ENCODINGTYPE$2);
            if (target == null)
            {
                // The attribute is created only on the first set; later calls reuse this node and
                // only replace its value.
                target = (SimpleValue)get_store().add_attribute_user(ENCODINGTYPE$2);
            }
            target.setQNameValue(encodingType);
        }
    }
    
    /**
     * Sets (as xml) the "EncodingType" attribute
     */
    public void xsetEncodingType(XmlQName encodingType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlQName target = null;
            target = (XmlQName)get_store().find_attribute_user(ENCODINGTYPE$2);
            if (target == null)
            {
                target = (XmlQName)get_store().add_attribute_user(ENCODINGTYPE$2);
            }
            // Copies the value of the given XmlQName into the stored attribute rather than
            // attaching the argument itself.
            target.set(encodingType);
        }
    }
    
    /**
     * Unsets the "EncodingType" attribute
     */
    public void unsetEncodingType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After removal, getEncodingType falls back to returning null.
            get_store().remove_attribute(ENCODINGTYPE$2);
        }
    }
    
    /**
     * Gets the "ValueType" attribute
     */
    public javax.xml.namespace.QName getValueType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(VALUETYPE$4);
            if (target == null)
            {
                return null;
            }
            // Like EncodingType, the value is returned as a resolved QName; null is returned above
            // when ValueType is absent.
            return target.getQNameValue();
        }
    }
    
    /**
     * Gets (as xml) the "ValueType" attribute
     */
    public XmlQName xgetValueType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlQName target = null;
            target = (XmlQName)get_store().find_attribute_user(VALUETYPE$4);
            return target;
        }
    }
    
    /**
     * True if has "ValueType" attribute
     */
    public boolean isSetValueType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True only when the store holds a ValueType attribute on this element.
            return get_store().find_attribute_user(VALUETYPE$4) != null;
        }
    }
    
    /**
     * Sets the "ValueType" attribute
     */
    public void setValueType(javax.xml.namespace.QName valueType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(VALUETYPE$4);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(VALUETYPE$4);
            }
            // setQNameValue writes the QName into the attribute that was found or just added.
            target.setQNameValue(valueType);
        }
    }
    
    /**
     * Sets (as xml) the "ValueType" attribute
     */
    public void xsetValueType(XmlQName valueType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlQName target = null;
            target = (XmlQName)get_store().find_attribute_user(VALUETYPE$4);
            if (target == null)
            {
                target = (XmlQName)get_store().add_attribute_user(VALUETYPE$4);
            }
            // Copies the argument's value into the document's ValueType attribute node.
            target.set(valueType);
        }
    }
    
    /**
     * Unsets the "ValueType" attribute
     */
    public void unsetValueType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Drops ValueType, so later reads see it as unset.
            get_store().remove_attribute(VALUETYPE$4);
        }
    }
}
