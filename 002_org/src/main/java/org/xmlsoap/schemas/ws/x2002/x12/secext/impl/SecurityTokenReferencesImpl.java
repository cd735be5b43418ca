/*
 * Holds a repeating sequence of secext SecurityTokenReference child elements and offers indexed
 * access to them. The live list view forwards each operation to the indexed methods, which in turn
 * query the store, so list, array and index calls always see the same elements. Indexed reads and
 * writes throw IndexOutOfBoundsException when no element exists at the index. Insert, append and
 * remove change positions, so indexes held across such calls can shift.
 */
package org.xmlsoap.schemas.ws.x2002.x12.secext.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML SecurityTokenReferences(@http://schemas.xmlsoap.org/ws/2002/12/secext).
 *
 * This is a complex type.
 */
public class SecurityTokenReferencesImpl extends XmlComplexContentImpl implements org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferences
{
    private static final long serialVersionUID = 1L;

    public SecurityTokenReferencesImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Every element lookup, count, insert and removal in this class is keyed by this QName.
     */
    private static final javax.xml.namespace.QName SECURITYTOKENREFERENCE$0 = 
        new javax.xml.namespace.QName("http://schemas.xmlsoap.org/ws/2002/12/secext", "SecurityTokenReference");
    
    
    /**
     * Gets a live list view of all "SecurityTokenReference" elements
     */
    public java.util.List<org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType> getSecurityTokenReferenceList()
    {
        // The list keeps no elements of its own; each call reads the store afresh, so changes made
        // through other accessors show up at once.
        final class SecurityTokenReferenceList extends java.util.AbstractList<org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType>
        {
            @Override
            public org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType get(int i)
            {
                // Out-of-range indexes surface as the IndexOutOfBoundsException thrown by the
                // indexed getter.
                return SecurityTokenReferencesImpl.this.getSecurityTokenReferenceArray(i);
            }
            
            @Override
            public org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType set(int i, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType o)
            {
                // The old element is fetched before overwriting, so the returned reference points
                // at the same store element that has just been rewritten in place.
                org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType old = SecurityTokenReferencesImpl.this.getSecurityTokenReferenceArray(i);
                SecurityTokenReferencesImpl.this.setSecurityTokenReferenceArray(i, o);
                return old;
            }
            
            @Override
            public void add(int i, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType o)
            {
                // Inserts an empty element at position i and then copies o's content into it. With
                // three elements, add(3, o) appends a fourth at the end.
                SecurityTokenReferencesImpl.this.insertNewSecurityTokenReference(i).set(o);
            }
            
            @Override
            public org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType remove(int i)
            {
                // Fetched before removal because afterwards index i holds the next element. With
                // elements A, B, C, remove(1) returns B and leaves A, C, with C now at index 1.
                org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType old = SecurityTokenReferencesImpl.this.getSecurityTokenReferenceArray(i);
                SecurityTokenReferencesImpl.this.removeSecurityTokenReference(i);
                return old;
            }
            
            @Override
            public int size()
            {
                // Counted from the store on every call, so the size tracks inserts and removals
                // made outside the view.
                return SecurityTokenReferencesImpl.this.sizeOfSecurityTokenReferenceArray();
            }
        }
        
        // The lock covers only the orphan check and creation; each later list call takes the lock
        // again through the method it forwards to.
        synchronized (monitor())
        {
            check_orphaned();
            return new SecurityTokenReferenceList();
        }
    }
    
    /**
     * Gets array of all "SecurityTokenReference" elements
     */
    @Deprecated
    public org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType[] getSecurityTokenReferenceArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List<org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType> targetList = new java.util.ArrayList<org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType>();
            // Collects matching children in document order into the list.
            get_store().find_all_element_users(SECURITYTOKENREFERENCE$0, targetList);
            // The array is a snapshot sized to the current count; later store changes do not alter
            // it.
            org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType[] result = new org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "SecurityTokenReference" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType getSecurityTokenReferenceArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType)get_store().find_element_user(SECURITYTOKENREFERENCE$0, i);
            if (target == null)
            {
                // A null lookup means no element at that index, reported as an index error rather
                // than null.
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "SecurityTokenReference" element
     */
    public int sizeOfSecurityTokenReferenceArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts only children with this exact QName.
            return get_store().count_elements(SECURITYTOKENREFERENCE$0);
        }
    }
    
    /**
     * Sets array of all "SecurityTokenReference" element
     */
    public void setSecurityTokenReferenceArray(org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType[] securityTokenReferenceArray)
    {
        check_orphaned();
        // Replaces the whole sequence with the given array through the inherited helper, matched
        // by this QName.
        arraySetterHelper(securityTokenReferenceArray, SECURITYTOKENREFERENCE$0);
    }
    
    /**
     * Sets ith "SecurityTokenReference" element
     */
    public void setSecurityTokenReferenceArray(int i, org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType securityTokenReference)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType target = null;
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType)get_store().find_element_user(SECURITYTOKENREFERENCE$0, i);
            if (target == null)
            {
                // Only existing positions can be overwritten; to grow the sequence use insertNew
                // or addNew.
                throw new IndexOutOfBoundsException();
            }
            // Writes the argument's content into the element already at index i, keeping its
            // position.
            target.set(securityTokenReference);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "SecurityTokenReference" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType insertNewSecurityTokenReference(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType target = null;
            // Creates an empty element at position i, shifting later ones up by one.
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType)get_store().insert_element_user(SECURITYTOKENREFERENCE$0, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "SecurityTokenReference" element
     */
    public org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType addNewSecurityTokenReference()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType target = null;
            // Adds the new empty element after the last existing one.
            target = (org.xmlsoap.schemas.ws.x2002.x12.secext.SecurityTokenReferenceType)get_store().add_element_user(SECURITYTOKENREFERENCE$0);
            return target;
        }
    }
    
    /**
     * Removes the ith "SecurityTokenReference" element
     */
    public void removeSecurityTokenReference(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Deletes the element at index i; later elements move down one position.
            get_store().remove_element(SECURITYTOKENREFERENCE$0, i);
        }
    }
}
