/*
 * Maps a reliable-messaging policy element, RMAssertion, and its children onto Java objects whose
 * content lives in the XMLBeans store. The outer document class holds one RMAssertion child.
 * RMAssertionImpl offers the same get, isSet, set, addNew and unset pattern for four optional
 * child elements. Three of those child classes expose an unqualified Milliseconds attribute, both
 * as a BigInteger and as a typed XmlUnsignedLong, while ExponentialBackoffImpl adds no accessors.
 * Each accessor except the element set methods, which delegate to generatedSetterHelperImpl, locks
 * monitor() and calls check_orphaned before it touches get_store().
 */
package org.xmlsoap.schemas.ws.x2005.x02.rm.policy.impl;

import java.math.BigInteger;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlUnsignedLong;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2005.x02.rm.policy.RMAssertionDocument;

/**
 * An XML document.
 * This is a document type whose content model is exactly one element
 * and is called RMAssertionDocument.
 *
 * This is a complex type.
 */
public class RMAssertionDocumentImpl extends XmlComplexContentImpl implements RMAssertionDocument
{
    private static final long serialVersionUID = 1L;
    
    /**
     * The constructor keeps no state of its own: sType goes straight to the base class, and all
     * element and attribute content is read and written through get_store().
     */
    public RMAssertionDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Children are matched by namespace plus local name, so both strings must agree with the XML
     * exactly; with any other spelling, getRMAssertion finds nothing and returns null.
     */
    private static final QName RMASSERTION$0 = 
            new QName("http://schemas.xmlsoap.org/ws/2005/02/rm/policy", "RMAssertion");
    
    
    /**
     * Gets the "RMAssertion" element
     */
    public RMAssertionDocument.RMAssertion getRMAssertion()
    {
        // monitor() is the lock shared by the whole document tree, so reads and writes on
        // different objects of one tree are serialized; check_orphaned then throws if this object
        // is no longer attached to a live store.
        synchronized (monitor())
        {
            check_orphaned();
            RMAssertionDocument.RMAssertion target = null;
            // find_element_user with index 0 returns the first child with this name, or null when
            // there is none, so callers must handle a null result.
            target = (RMAssertionDocument.RMAssertion)get_store().find_element_user(RMASSERTION$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "RMAssertion" element
     */
    public void setRMAssertion(RMAssertionDocument.RMAssertion rmAssertion)
    {
        // The singleton kind targets the child at index 0 and creates it when absent, so repeated
        // calls overwrite that one child instead of appending more.
        generatedSetterHelperImpl(rmAssertion, RMASSERTION$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "RMAssertion" element
     */
    public RMAssertionDocument.RMAssertion addNewRMAssertion()
    {
        synchronized (monitor())
        {
            check_orphaned();
            RMAssertionDocument.RMAssertion target = null;
            // add_element_user does not check for an existing child: calling this twice leaves two
            // RMAssertion elements, and getRMAssertion still returns only the first.
            target = (RMAssertionDocument.RMAssertion)get_store().add_element_user(RMASSERTION$0);
            return target;
        }
    }
    /**
     * An XML RMAssertion(@http://schemas.xmlsoap.org/ws/2005/02/rm/policy).
     *
     * This is a complex type.
     */
    public static class RMAssertionImpl extends XmlComplexContentImpl implements RMAssertionDocument.RMAssertion
    {
        private static final long serialVersionUID = 1L;
        
        /**
         * Each instance stands for one RMAssertion element; it has no fields beyond the static
         * names below, so two instances bound to the same stored element see the same content.
         */
        public RMAssertionImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * All four child names share the policy namespace; each is optional, which is why every
         * child has an isSet and an unset method alongside get and set.
         */
        private static final QName INACTIVITYTIMEOUT$0 = 
                new QName("http://schemas.xmlsoap.org/ws/2005/02/rm/policy", "InactivityTimeout");
        private static final QName BASERETRANSMISSIONINTERVAL$2 = 
                new QName("http://schemas.xmlsoap.org/ws/2005/02/rm/policy", "BaseRetransmissionInterval");
        private static final QName EXPONENTIALBACKOFF$4 = 
                new QName("http://schemas.xmlsoap.org/ws/2005/02/rm/policy", "ExponentialBackoff");
        private static final QName ACKNOWLEDGEMENTINTERVAL$6 = 
                new QName("http://schemas.xmlsoap.org/ws/2005/02/rm/policy", "AcknowledgementInterval");
        
        
        /**
         * Gets the "InactivityTimeout" element
         */
        public RMAssertionDocument.RMAssertion.InactivityTimeout getInactivityTimeout()
        {
            synchronized (monitor())
            {
                check_orphaned();
                RMAssertionDocument.RMAssertion.InactivityTimeout target = null;
                // Returns null when InactivityTimeout is absent; call isSetInactivityTimeout first
                // or null-check, because addNewInactivityTimeout is the way to create one.
                target = (RMAssertionDocument.RMAssertion.InactivityTimeout)get_store().find_element_user(INACTIVITYTIMEOUT$0, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * True if has "InactivityTimeout" element
         */
        public boolean isSetInactivityTimeout()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // count_elements counts every child with this name, and the comparison with zero
                // turns that count into presence: after two addNew calls the count is 2 and the
                // result is still true.
                return get_store().count_elements(INACTIVITYTIMEOUT$0) != 0;
            }
        }
        
        /**
         * Sets the "InactivityTimeout" element
         */
        public void setInactivityTimeout(RMAssertionDocument.RMAssertion.InactivityTimeout inactivityTimeout)
        {
            // Writes into the child at index 0, creating it if needed, so after this call
            // isSetInactivityTimeout returns true.
            generatedSetterHelperImpl(inactivityTimeout, INACTIVITYTIMEOUT$0, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
        }
        
        /**
         * Appends and returns a new empty "InactivityTimeout" element
         */
        public RMAssertionDocument.RMAssertion.InactivityTimeout addNewInactivityTimeout()
        {
            synchronized (monitor())
            {
                check_orphaned();
                RMAssertionDocument.RMAssertion.InactivityTimeout target = null;
                // The appended child starts empty, with no Milliseconds attribute, so its
                // getMilliseconds returns null until setMilliseconds is called on it.
                target = (RMAssertionDocument.RMAssertion.InactivityTimeout)get_store().add_element_user(INACTIVITYTIMEOUT$0);
                return target;
            }
        }
        
        /**
         * Unsets the "InactivityTimeout" element
         */
        public void unsetInactivityTimeout()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // remove_element with index 0 removes only the first matching child; if two were
                // added, one remains and isSetInactivityTimeout still returns true.
                get_store().remove_element(INACTIVITYTIMEOUT$0, 0);
            }
        }
        
        /**
         * Gets the "BaseRetransmissionInterval" element
         */
        public RMAssertionDocument.RMAssertion.BaseRetransmissionInterval getBaseRetransmissionInterval()
        {
            synchronized (monitor())
            {
                check_orphaned();
                RMAssertionDocument.RMAssertion.BaseRetransmissionInterval target = null;
                // Same first-match lookup as the other getters: null when
                // BaseRetransmissionInterval is absent.
                target = (RMAssertionDocument.RMAssertion.BaseRetransmissionInterval)get_store().find_element_user(BASERETRANSMISSIONINTERVAL$2, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * True if has "BaseRetransmissionInterval" element
         */
        public boolean isSetBaseRetransmissionInterval()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Presence test by count, true for one or more BaseRetransmissionInterval
                // children.
                return get_store().count_elements(BASERETRANSMISSIONINTERVAL$2) != 0;
            }
        }
        
        /**
         * Sets the "BaseRetransmissionInterval" element
         */
        public void setBaseRetransmissionInterval(RMAssertionDocument.RMAssertion.BaseRetransmissionInterval baseRetransmissionInterval)
        {
            // Overwrites or creates the single BaseRetransmissionInterval child at index 0.
            generatedSetterHelperImpl(baseRetransmissionInterval, BASERETRANSMISSIONINTERVAL$2, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
        }
        
        /**
         * Appends and returns a new empty "BaseRetransmissionInterval" element
         */
        public RMAssertionDocument.RMAssertion.BaseRetransmissionInterval addNewBaseRetransmissionInterval()
        {
            synchronized (monitor())
            {
                check_orphaned();
                RMAssertionDocument.RMAssertion.BaseRetransmissionInterval target = null;
                // Appends without checking, so use this only when no BaseRetransmissionInterval
                // exists yet, or the getter will see only the first of several.
                target = (RMAssertionDocument.RMAssertion.BaseRetransmissionInterval)get_store().add_element_user(BASERETRANSMISSIONINTERVAL$2);
                return target;
            }
        }
        
        /**
         * Unsets the "BaseRetransmissionInterval" element
         */
        public void unsetBaseRetransmissionInterval()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes the first BaseRetransmissionInterval child only.
                get_store().remove_element(BASERETRANSMISSIONINTERVAL$2, 0);
            }
        }
        
        /**
         * Gets the "ExponentialBackoff" element
         */
        public RMAssertionDocument.RMAssertion.ExponentialBackoff getExponentialBackoff()
        {
            synchronized (monitor())
            {
                check_orphaned();
                RMAssertionDocument.RMAssertion.ExponentialBackoff target = null;
                // Null when ExponentialBackoff is absent; since that element carries no accessors
                // of its own, this getter is mainly useful to reach its generic XML content.
                target = (RMAssertionDocument.RMAssertion.ExponentialBackoff)get_store().find_element_user(EXPONENTIALBACKOFF$4, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * True if has "ExponentialBackoff" element
         */
        public boolean isSetExponentialBackoff()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // For ExponentialBackoff, presence is the information a caller can read through
                // this class, and this count check is how to test it.
                return get_store().count_elements(EXPONENTIALBACKOFF$4) != 0;
            }
        }
        
        /**
         * Sets the "ExponentialBackoff" element
         */
        public void setExponentialBackoff(RMAssertionDocument.RMAssertion.ExponentialBackoff exponentialBackoff)
        {
            // Puts the given ExponentialBackoff at index 0, creating the child when there is none.
            generatedSetterHelperImpl(exponentialBackoff, EXPONENTIALBACKOFF$4, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
        }
        
        /**
         * Appends and returns a new empty "ExponentialBackoff" element
         */
        public RMAssertionDocument.RMAssertion.ExponentialBackoff addNewExponentialBackoff()
        {
            synchronized (monitor())
            {
                check_orphaned();
                RMAssertionDocument.RMAssertion.ExponentialBackoff target = null;
                // Appends an empty ExponentialBackoff, which is enough to mark the element
                // present, because its class defines no attributes to fill in.
                target = (RMAssertionDocument.RMAssertion.ExponentialBackoff)get_store().add_element_user(EXPONENTIALBACKOFF$4);
                return target;
            }
        }
        
        /**
         * Unsets the "ExponentialBackoff" element
         */
        public void unsetExponentialBackoff()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removing the first ExponentialBackoff makes isSetExponentialBackoff return false
                // only if no second one was added.
                get_store().remove_element(EXPONENTIALBACKOFF$4, 0);
            }
        }
        
        /**
         * Gets the "AcknowledgementInterval" element
         */
        public RMAssertionDocument.RMAssertion.AcknowledgementInterval getAcknowledgementInterval()
        {
            synchronized (monitor())
            {
                check_orphaned();
                RMAssertionDocument.RMAssertion.AcknowledgementInterval target = null;
                // Null when AcknowledgementInterval is absent, found by the same first-match
                // lookup.
                target = (RMAssertionDocument.RMAssertion.AcknowledgementInterval)get_store().find_element_user(ACKNOWLEDGEMENTINTERVAL$6, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * True if has "AcknowledgementInterval" element
         */
        public boolean isSetAcknowledgementInterval()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // True when at least one AcknowledgementInterval child exists.
                return get_store().count_elements(ACKNOWLEDGEMENTINTERVAL$6) != 0;
            }
        }
        
        /**
         * Sets the "AcknowledgementInterval" element
         */
        public void setAcknowledgementInterval(RMAssertionDocument.RMAssertion.AcknowledgementInterval acknowledgementInterval)
        {
            // Overwrites or creates the AcknowledgementInterval child at index 0.
            generatedSetterHelperImpl(acknowledgementInterval, ACKNOWLEDGEMENTINTERVAL$6, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
        }
        
        /**
         * Appends and returns a new empty "AcknowledgementInterval" element
         */
        public RMAssertionDocument.RMAssertion.AcknowledgementInterval addNewAcknowledgementInterval()
        {
            synchronized (monitor())
            {
                check_orphaned();
                RMAssertionDocument.RMAssertion.AcknowledgementInterval target = null;
                // Appends a new empty AcknowledgementInterval, whose Milliseconds attribute stays
                // unset until assigned.
                target = (RMAssertionDocument.RMAssertion.AcknowledgementInterval)get_store().add_element_user(ACKNOWLEDGEMENTINTERVAL$6);
                return target;
            }
        }
        
        /**
         * Unsets the "AcknowledgementInterval" element
         */
        public void unsetAcknowledgementInterval()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes only the first AcknowledgementInterval child.
                get_store().remove_element(ACKNOWLEDGEMENTINTERVAL$6, 0);
            }
        }
        /**
         * An XML InactivityTimeout(@http://schemas.xmlsoap.org/ws/2005/02/rm/policy).
         *
         * This is a complex type.
         */
        public static class InactivityTimeoutImpl extends XmlComplexContentImpl implements RMAssertionDocument.RMAssertion.InactivityTimeout
        {
            private static final long serialVersionUID = 1L;
            
            /**
             * Like the outer classes, this keeps no state itself; the Milliseconds attribute is
             * stored on the element reached through get_store().
             */
            public InactivityTimeoutImpl(SchemaType sType)
            {
                super(sType);
            }
            
            /**
             * The empty namespace makes this an unqualified attribute, so it matches Milliseconds
             * written without a prefix and not one in the policy namespace.
             */
            private static final QName MILLISECONDS$0 = 
                new QName("", "Milliseconds");
            
            
            /**
             * Gets the "Milliseconds" attribute
             */
            public BigInteger getMilliseconds()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = null;
                    // find_attribute_user returns null when the attribute is missing, which this
                    // getter passes on as a null BigInteger.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(MILLISECONDS$0);
                    if (target == null)
                    {
                        return null;
                    }
                    // The attribute is typed as unsigned long, whose range reaches
                    // 18446744073709551615, above Long.MAX_VALUE of 9223372036854775807, so a
                    // BigInteger is used where a long would overflow for values from 2^63 up.
                    return target.getBigIntegerValue();
                }
            }
            
            /**
             * Gets (as xml) the "Milliseconds" attribute
             */
            public XmlUnsignedLong xgetMilliseconds()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlUnsignedLong target = null;
                    // Returns the attribute as its typed XML object, or null when the attribute is
                    // absent.
                    target = (XmlUnsignedLong)get_store().find_attribute_user(MILLISECONDS$0);
                    return target;
                }
            }
            
            /**
             * Sets the "Milliseconds" attribute
             */
            public void setMilliseconds(BigInteger milliseconds)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = null;
                    target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(MILLISECONDS$0);
                    if (target == null)
                    {
                        // Creating the attribute only when the lookup fails lets one method both
                        // add and update it, and the lookup first keeps a second Milliseconds
                        // attribute from being added.
                        target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(MILLISECONDS$0);
                    }
                    // setBigIntegerValue writes the number as the attribute's text;
                    // setMilliseconds on a new InactivityTimeout followed by getMilliseconds
                    // returns that same value.
                    target.setBigIntegerValue(milliseconds);
                }
            }
            
            /**
             * Sets (as xml) the "Milliseconds" attribute
             */
            public void xsetMilliseconds(XmlUnsignedLong milliseconds)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlUnsignedLong target = null;
                    target = (XmlUnsignedLong)get_store().find_attribute_user(MILLISECONDS$0);
                    if (target == null)
                    {
                        target = (XmlUnsignedLong)get_store().add_attribute_user(MILLISECONDS$0);
                    }
                    // Assigns the given XML value to the found or newly created attribute, so the
                    // typed form and the BigInteger form stay in one stored attribute.
                    target.set(milliseconds);
                }
            }
        }
        /**
         * An XML BaseRetransmissionInterval(@http://schemas.xmlsoap.org/ws/2005/02/rm/policy).
         *
         * This is a complex type.
         */
        public static class BaseRetransmissionIntervalImpl extends XmlComplexContentImpl implements RMAssertionDocument.RMAssertion.BaseRetransmissionInterval
        {
            private static final long serialVersionUID = 1L;
            
            /**
             * Holds no fields of its own; its Milliseconds attribute lives in the store, like
             * InactivityTimeout's.
             */
            public BaseRetransmissionIntervalImpl(SchemaType sType)
            {
                super(sType);
            }
            
            /**
             * Unqualified attribute name again, distinct from the namespaced element names in the
             * enclosing class.
             */
            private static final QName MILLISECONDS$0 = 
                new QName("", "Milliseconds");
            
            
            /**
             * Gets the "Milliseconds" attribute
             */
            public BigInteger getMilliseconds()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = null;
                    target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(MILLISECONDS$0);
                    if (target == null)
                    {
                        return null;
                    }
                    // Parses the attribute into a BigInteger to cover the full unsigned long
                    // range; null was already returned above when the attribute is missing.
                    return target.getBigIntegerValue();
                }
            }
            
            /**
             * Gets (as xml) the "Milliseconds" attribute
             */
            public XmlUnsignedLong xgetMilliseconds()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlUnsignedLong target = null;
                    target = (XmlUnsignedLong)get_store().find_attribute_user(MILLISECONDS$0);
                    return target;
                }
            }
            
            /**
             * Sets the "Milliseconds" attribute
             */
            public void setMilliseconds(BigInteger milliseconds)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = null;
                    target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(MILLISECONDS$0);
                    if (target == null)
                    {
                        // Adds the attribute only when it does not exist yet, so repeated calls
                        // update one attribute rather than duplicating it.
                        target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(MILLISECONDS$0);
                    }
                    target.setBigIntegerValue(milliseconds);
                }
            }
            
            /**
             * Sets (as xml) the "Milliseconds" attribute
             */
            public void xsetMilliseconds(XmlUnsignedLong milliseconds)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlUnsignedLong target = null;
                    target = (XmlUnsignedLong)get_store().find_attribute_user(MILLISECONDS$0);
                    if (target == null)
                    {
                        target = (XmlUnsignedLong)get_store().add_attribute_user(MILLISECONDS$0);
                    }
                    // Writes the typed value into the single Milliseconds attribute on this
                    // BaseRetransmissionInterval.
                    target.set(milliseconds);
                }
            }
        }
        /**
         * An XML ExponentialBackoff(@http://schemas.xmlsoap.org/ws/2005/02/rm/policy).
         *
         * This is a complex type.
         */
        public static class ExponentialBackoffImpl extends XmlComplexContentImpl implements RMAssertionDocument.RMAssertion.ExponentialBackoff
        {
            private static final long serialVersionUID = 1L;
            
            /**
             * This class declares no accessors or attribute names, so an ExponentialBackoff
             * element is handled through the generic methods of its base class, and its presence
             * is read with isSetExponentialBackoff.
             */
            public ExponentialBackoffImpl(SchemaType sType)
            {
                super(sType);
            }
        }
        /**
         * An XML AcknowledgementInterval(@http://schemas.xmlsoap.org/ws/2005/02/rm/policy).
         *
         * This is a complex type.
         */
        public static class AcknowledgementIntervalImpl extends XmlComplexContentImpl implements RMAssertionDocument.RMAssertion.AcknowledgementInterval
        {
            private static final long serialVersionUID = 1L;
            
            /**
             * Holds no fields of its own; its Milliseconds attribute lives in the store, like the
             * other two interval classes.
             */
            public AcknowledgementIntervalImpl(SchemaType sType)
            {
                super(sType);
            }
            
            /**
             * Same unqualified Milliseconds attribute as the other interval classes, declared
             * separately for this element.
             */
            private static final QName MILLISECONDS$0 = 
                new QName("", "Milliseconds");
            
            
            /**
             * Gets the "Milliseconds" attribute
             */
            public BigInteger getMilliseconds()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = null;
                    target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(MILLISECONDS$0);
                    // A missing attribute yields null here rather than zero, so callers can tell
                    // unset from a value of 0.
                    if (target == null)
                    {
                        return null;
                    }
                    return target.getBigIntegerValue();
                }
            }
            
            /**
             * Gets (as xml) the "Milliseconds" attribute
             */
            public XmlUnsignedLong xgetMilliseconds()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlUnsignedLong target = null;
                    target = (XmlUnsignedLong)get_store().find_attribute_user(MILLISECONDS$0);
                    // Returns the typed attribute object or null, without creating the attribute.
                    return target;
                }
            }
            
            /**
             * Sets the "Milliseconds" attribute
             */
            public void setMilliseconds(BigInteger milliseconds)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    org.apache.xmlbeans.SimpleValue target = null;
                    target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(MILLISECONDS$0);
                    if (target == null)
                    {
                        target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(MILLISECONDS$0);
                    }
                    // The attribute is created on first use, then set; calling this twice with 500
                    // and 1000 leaves one attribute reading 1000.
                    target.setBigIntegerValue(milliseconds);
                }
            }
            
            /**
             * Sets (as xml) the "Milliseconds" attribute
             */
            public void xsetMilliseconds(XmlUnsignedLong milliseconds)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlUnsignedLong target = null;
                    target = (XmlUnsignedLong)get_store().find_attribute_user(MILLISECONDS$0);
                    if (target == null)
                    {
                        // Creates the attribute when absent so the assignment below always has a
                        // target.
                        target = (XmlUnsignedLong)get_store().add_attribute_user(MILLISECONDS$0);
                    }
                    target.set(milliseconds);
                }
            }
        }
    }
}
