/*
 * Gives typed read and write access to the children of one policy-namespace complex element: an
 * optional AppliesTo element handled as a single value, and any number of Policy and
 * PolicyReference elements handled by position. Every accessor works on the XMLBeans store
 * returned by get_store(). Most of them take the lock from monitor() and call check_orphaned()
 * first, so work on one shared document is serialized and an object cut off from its document
 * fails at once. The list views from getPolicyList and getPolicyReferenceList keep no data of
 * their own and call back into the indexed methods, so they always show the store as it is now.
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
public class PolicyAttachmentTypeImpl extends XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyAttachmentType
{
    private static final long serialVersionUID = 1L;
    
    /**
     * The schema type goes to the base class, which uses it to type this value and its children in
     * the store.
     */
    public PolicyAttachmentTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Element names matched in the store, namespace included; a name that does not match the
     * document makes finds return null and counts return zero.
     */
    private static final QName APPLIESTO_QNAME = new QName("http://schemas.xmlsoap.org/ws/2002/12/policy", "AppliesTo");
    private static final QName POLICY_QNAME = new QName("http://schemas.xmlsoap.org/ws/2002/12/policy", "Policy");
    private static final QName POLICYREFERENCE_QNAME = new QName("http://schemas.xmlsoap.org/ws/2002/12/policy", "PolicyReference");
    
    /**
     * Gets the "AppliesTo" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.policy.AppliesTo getAppliesTo()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.AppliesTo target = null;
            // Index 0 asks for the first AppliesTo child; the store gives null when there is none.
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.AppliesTo)get_store().find_element_user(APPLIESTO_QNAME, 0);
            // A missing AppliesTo is reported as null, not as an exception, unlike the indexed
            // Policy and PolicyReference getters below.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "AppliesTo" element
     */
    public void setAppliesTo(org.xmlsoap.schemas.ws.x2002.x12.policy.AppliesTo appliesTo)
    {
        // The singleton helper overwrites the first AppliesTo in place, or creates one when none
        // exists, so calling it repeatedly never leaves two AppliesTo children.
        generatedSetterHelperImpl(appliesTo, APPLIESTO_QNAME, 0, org.apache.xmlbeans.impl.values.XmlObjectBase.KIND_SETTERHELPER_SINGLETON);
    }
    
    /**
     * Appends and returns a new empty "AppliesTo" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.policy.AppliesTo addNewAppliesTo()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.AppliesTo target = null;
            // add_element_user appends a new empty element without looking for an existing one;
            // setAppliesTo is the call that replaces the current value instead.
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.AppliesTo)get_store().add_element_user(APPLIESTO_QNAME);
            return target;
        }
    }
    
    /**
     * Gets a List of "Policy" elements
     */
    public java.util.List<org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression> getPolicyList()
    {
        // Adapter over the store with no fields of its own: each call goes to an indexed method of
        // the enclosing object, so a bad index surfaces as the IndexOutOfBoundsException thrown
        // there.
        final class PolicyList extends java.util.AbstractList<org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression>
        {
            
            public org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression get(int i)
            {
                return PolicyAttachmentTypeImpl.this.getPolicyArray(i);
            }
            
            public org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression set(int i, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression o)
            {
                // getPolicyArray throws for an index with no Policy child, so the write below runs
                // only on an existing element.
                org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression 
                    old = PolicyAttachmentTypeImpl.this.getPolicyArray(i);
                PolicyAttachmentTypeImpl.this.setPolicyArray(i, o);
                return old;
            }
            
            public void add(int i, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression o)
            {
                // A new empty element is inserted at position i and o's content is copied into it;
                // with three Policy children, add(1, p) puts p's content second and moves the old
                // second and third to positions 2 and 3.
                PolicyAttachmentTypeImpl.this.insertNewPolicy(i).set(o);
            }
            
            public org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression remove(int i)
            {
                // Read first so an out-of-range index throws before anything is removed.
                org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression 
                    old = PolicyAttachmentTypeImpl.this.getPolicyArray(i);
                // Later Policy children move down one place; removing index 0 of three makes the
                // old index 1 the new index 0.
                PolicyAttachmentTypeImpl.this.removePolicy(i);
                return old;
            }
            
            public int size()
            {
                // Only Policy children are counted, so AppliesTo and PolicyReference children
                // never shift this list's indices.
                return PolicyAttachmentTypeImpl.this.sizeOfPolicyArray();
            }
            
        }
        
        // The lock is held only while the view is built; each later list call takes it again
        // inside the delegated method, so a series of list calls is not atomic as a whole.
        synchronized (monitor())
        {
            check_orphaned();
            return new PolicyList();
        }
    }
    
    /**
     * Gets array of all "Policy" elements
     */
    @Deprecated
    public org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression[] getPolicyArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List<org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression> targetList = new java.util.ArrayList<org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression>();
            // The store fills targetList with every Policy child, in document order.
            get_store().find_all_element_users(POLICY_QNAME, targetList);
            // The array is sized to the list, so toArray fills it in place; with no Policy
            // children the result is a zero-length array, not null.
            org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression[] result = new org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "Policy" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression getPolicyArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression target = null;
            // i counts only Policy children; the store gives null when there is no Policy child at
            // that position.
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression)get_store().find_element_user(POLICY_QNAME, i);
            if (target == null)
            {
                // Indexed reads fail with an exception instead of returning null, so callers can
                // tell a bad index from a missing optional element.
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "Policy" element
     */
    public int sizeOfPolicyArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(POLICY_QNAME);
        }
    }
    
    /**
     * Sets array of all "Policy" element
     */
    public void setPolicyArray(org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression[] policyArray)
    {
        check_orphaned();
        // The helper makes the set of Policy children match the array, so afterwards their count
        // equals policyArray.length.
        arraySetterHelper(policyArray, POLICY_QNAME);
    }
    
    /**
     * Sets ith "Policy" element
     */
    public void setPolicyArray(int i, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression policy)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression target = null;
            // The existing ith element is looked up so its content can be overwritten in place,
            // which keeps its position among its siblings.
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression)get_store().find_element_user(POLICY_QNAME, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // set copies the given value's content into the element already in the store.
            target.set(policy);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "Policy" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression insertNewPolicy(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression target = null;
            // The new empty element becomes the ith Policy child and the children from i onward
            // move up one place.
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression)get_store().insert_element_user(POLICY_QNAME, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "Policy" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression addNewPolicy()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression target = null;
            // The new element goes after the existing Policy children, so its index equals the
            // count before the call.
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression)get_store().add_element_user(POLICY_QNAME);
            return target;
        }
    }
    
    /**
     * Removes the ith "Policy" element
     */
    public void removePolicy(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later Policy children shift down by one, so indices held from before this call may
            // no longer point at the same element.
            get_store().remove_element(POLICY_QNAME, i);
        }
    }
    
    /**
     * Gets a List of "PolicyReference" elements
     */
    public java.util.List<org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType> getPolicyReferenceList()
    {
        // Same adapter as PolicyList, for PolicyReference children; its indices count only
        // PolicyReference elements.
        final class PolicyReferenceList extends java.util.AbstractList<org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType>
        {
            
            public org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType get(int i)
            {
                return PolicyAttachmentTypeImpl.this.getPolicyReferenceArray(i);
            }
            
            public org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType set(int i, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType o)
            {
                org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType 
                    old = PolicyAttachmentTypeImpl.this.getPolicyReferenceArray(i);
                PolicyAttachmentTypeImpl.this.setPolicyReferenceArray(i, o);
                return old;
            }
            
            public void add(int i, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType o)
            {
                PolicyAttachmentTypeImpl.this.insertNewPolicyReference(i).set(o);
            }
            
            public org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType remove(int i)
            {
                org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType 
                    old = PolicyAttachmentTypeImpl.this.getPolicyReferenceArray(i);
                PolicyAttachmentTypeImpl.this.removePolicyReference(i);
                return old;
            }
            
            public int size()
            {
                return PolicyAttachmentTypeImpl.this.sizeOfPolicyReferenceArray();
            }
            
        }
        
        synchronized (monitor())
        {
            check_orphaned();
            return new PolicyReferenceList();
        }
    }
    
    /**
     * Gets array of all "PolicyReference" elements
     */
    @Deprecated
    public org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType[] getPolicyReferenceArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List<org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType> targetList = new java.util.ArrayList<org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType>();
            // Collects every PolicyReference child in document order; none gives a zero-length
            // array.
            get_store().find_all_element_users(POLICYREFERENCE_QNAME, targetList);
            org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType[] result = new org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "PolicyReference" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType getPolicyReferenceArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType target = null;
            // Null here means no PolicyReference child exists at position i, which the next check
            // turns into an exception.
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType)get_store().find_element_user(POLICYREFERENCE_QNAME, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "PolicyReference" element
     */
    public int sizeOfPolicyReferenceArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The count covers only PolicyReference children, so it is the valid upper bound,
            // exclusive, for the indexed methods.
            return get_store().count_elements(POLICYREFERENCE_QNAME);
        }
    }
    
    /**
     * Sets array of all "PolicyReference" element
     */
    public void setPolicyReferenceArray(org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType[] policyReferenceArray)
    {
        check_orphaned();
        // Replaces the whole set of PolicyReference children with the array contents.
        arraySetterHelper(policyReferenceArray, POLICYREFERENCE_QNAME);
    }
    
    /**
     * Sets ith "PolicyReference" element
     */
    public void setPolicyReferenceArray(int i, org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType policyReference)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType target = null;
            // Finds the existing ith element so the new content can be copied into it without
            // moving it.
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType)get_store().find_element_user(POLICYREFERENCE_QNAME, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(policyReference);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "PolicyReference" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType insertNewPolicyReference(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType target = null;
            // Inserted at position i, pushing the current ith PolicyReference and those after it
            // up by one.
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType)get_store().insert_element_user(POLICYREFERENCE_QNAME, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "PolicyReference" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType addNewPolicyReference()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType target = null;
            // Appended after the last PolicyReference child; its index is the previous count.
            target = (org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType)get_store().add_element_user(POLICYREFERENCE_QNAME);
            return target;
        }
    }
    
    /**
     * Removes the ith "PolicyReference" element
     */
    public void removePolicyReference(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removing shifts later PolicyReference children down one position.
            get_store().remove_element(POLICYREFERENCE_QNAME, i);
        }
    }
}
