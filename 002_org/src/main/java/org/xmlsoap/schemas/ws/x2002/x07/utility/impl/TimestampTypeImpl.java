/*
 * Binds the Timestamp element of the 2002/07 utility schema: optional Created and Expires child
 * elements, any number of Received children, and an optional Id attribute, all held in the
 * XmlBeans store behind this object. Created and Expires are read and removed at index 0. The
 * Received children are reached either by index through the array accessors or through
 * ReceivedList, a live java.util.List view whose every operation calls back into those accessors.
 * Each store access locks the store's monitor and checks that this object is still attached.
 */
package org.xmlsoap.schemas.ws.x2002.x07.utility.impl;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlID;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x07.utility.AttributedDateTime;
import org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedType;
import org.xmlsoap.schemas.ws.x2002.x07.utility.TimestampType;

/**
 * An XML TimestampType(@http://schemas.xmlsoap.org/ws/2002/07/utility).
 *
 * This is a complex type.
 */
public class TimestampTypeImpl extends XmlComplexContentImpl implements TimestampType {
    private static final long serialVersionUID = 1L;
    
    public TimestampTypeImpl(SchemaType sType) {
        super(sType);
    }
    
    /**
     * The element names and the Id attribute all carry the utility namespace, unlike the
     * unqualified attributes on ReceivedType.
     */
    private static final QName CREATED = new QName("http://schemas.xmlsoap.org/ws/2002/07/utility", "Created");
    private static final QName EXPIRES = new QName("http://schemas.xmlsoap.org/ws/2002/07/utility", "Expires");
    private static final QName RECEIVED = new QName("http://schemas.xmlsoap.org/ws/2002/07/utility", "Received");
    private static final QName ID = new QName("http://schemas.xmlsoap.org/ws/2002/07/utility", "Id");
    
    @Override
	public AttributedDateTime getCreated() {
        synchronized (monitor()) {
            check_orphaned();
            AttributedDateTime target = null;
            target = (AttributedDateTime) get_store().find_element_user(CREATED, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }
    
    @Override
	public boolean isSetCreated() {
        synchronized (monitor()) {
            check_orphaned();
            // Counts the children instead of looking up index 0, so any count above zero means
            // set.
            return get_store().count_elements(CREATED) != 0;
        }
    }
    
    @Override
	public void setCreated(AttributedDateTime created) {
        // Targets index 0, the position that getCreated reads and unsetCreated removes.
        generatedSetterHelperImpl(created, CREATED, 0, (short) 1);
    }
    
    @Override
	public AttributedDateTime addNewCreated() {
        synchronized (monitor()) {
            check_orphaned();
            AttributedDateTime target = null;
            target = (AttributedDateTime) get_store().add_element_user(CREATED);
            return target;
        }
    }
    
    @Override
	public void unsetCreated() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(CREATED, 0);
        }
    }
    
    @Override
	public AttributedDateTime getExpires() {
        synchronized (monitor()) {
            check_orphaned();
            AttributedDateTime target = null;
            target = (AttributedDateTime) get_store().find_element_user(EXPIRES, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }
    
    @Override
	public boolean isSetExpires() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(EXPIRES) != 0;
        }
    }
    
    @Override
	public void setExpires(AttributedDateTime expires) {
        generatedSetterHelperImpl(expires, EXPIRES, 0, (short) 1);
    }
    
    @Override
	public AttributedDateTime addNewExpires() {
        synchronized (monitor()) {
            check_orphaned();
            AttributedDateTime target = null;
            target = (AttributedDateTime) get_store().add_element_user(EXPIRES);
            return target;
        }
    }
    
    @Override
	public void unsetExpires() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(EXPIRES, 0);
        }
    }
    
    @Override
	public List<ReceivedType> getReceivedList() {
        synchronized (monitor()) {
            check_orphaned();
            // Returns a new view on each call that keeps no copy of its own, so changes made
            // through it or through the array accessors show up in both.
            return new ReceivedList();
        }
    }
    
    @Override
	@Deprecated
    public ReceivedType[] getReceivedArray() {
        synchronized (monitor()) {
            check_orphaned();
            List<ReceivedType> targetList = new ArrayList<ReceivedType>();
            // Collects the current Received children in document order into a fixed-size snapshot
            // array. Adding or removing children later does not change its length, but its entries
            // are still the element bindings from the store.
            get_store().find_all_element_users(RECEIVED, targetList);
            ReceivedType[] result = new ReceivedType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    @Override
	public ReceivedType getReceivedArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            ReceivedType target = null;
            target = (ReceivedType) get_store().find_element_user(RECEIVED, i);
            if (target == null) {
                // An index with no child throws instead of returning null; for example, index 2
                // throws when only two Received elements exist (indices 0 and 1).
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    @Override
	public int sizeOfReceivedArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(RECEIVED);
        }
    }
    
    @Override
	public void setReceivedArray(ReceivedType[] receivedArray) {
        check_orphaned();
        // Sets the whole run of Received children from the given array through the inherited
        // helper.
        arraySetterHelper(receivedArray, RECEIVED);
    }
    
    @Override
	public void setReceivedArray(int i, ReceivedType received) {
        synchronized (monitor()) {
            check_orphaned();
            ReceivedType target = null;
            // Only an existing position can be overwritten; to grow the sequence, use
            // insertNewReceived or addNewReceived.
            target = (ReceivedType) get_store().find_element_user(RECEIVED, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // Overwrites the content of the existing child in place, so references obtained
            // earlier for index i now see the new content.
            target.set(received);
        }
    }
    
    @Override
	public ReceivedType insertNewReceived(int i) {
        synchronized (monitor()) {
            check_orphaned();
            ReceivedType target = null;
            // Inserts an empty Received before the current child i, shifting it and the later ones
            // up by one. For example, with three children, insertNewReceived(1) moves the old
            // index 1 to index 2.
            target = (ReceivedType) get_store().insert_element_user(RECEIVED, i);
            return target;
        }
    }
    
    @Override
	public ReceivedType addNewReceived() {
        synchronized (monitor()) {
            check_orphaned();
            ReceivedType target = null;
            target = (ReceivedType) get_store().add_element_user(RECEIVED);
            return target;
        }
    }
    
    @Override
	public void removeReceived(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // Later children shift down by one, so removing index 0 of three leaves the former
            // indices 1 and 2 at 0 and 1.
            get_store().remove_element(RECEIVED, i);
        }
    }
    
    @Override
	public String getId() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(ID);
            if (target == null) {
                return null;
            }
            // A missing Id gives null; the XmlID typing is only visible through xgetId.
            return target.getStringValue();
        }
    }
    
    @Override
	public XmlID xgetId() {
        synchronized (monitor()) {
            check_orphaned();
            XmlID target = null;
            target = (XmlID) get_store().find_attribute_user(ID);
            return target;
        }
    }
    
    @Override
	public boolean isSetId() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().find_attribute_user(ID) != null;
        }
    }
    
    @Override
	public void setId(String id) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(ID);
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(ID);
            }
            target.setStringValue(id);
        }
    }
    
    @Override
	public void xsetId(XmlID id) {
        synchronized (monitor()) {
            check_orphaned();
            XmlID target = null;
            target = (XmlID) get_store().find_attribute_user(ID);
            if (target == null) {
                target = (XmlID) get_store().add_attribute_user(ID);
            }
            target.set(id);
        }
    }
    
    @Override
	public void unsetId() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(ID);
        }
    }
    
    /**
     * Live list view over the Received elements.
     */
    final class ReceivedList extends AbstractList<ReceivedType> {
        /**
         * Every call goes through the outer accessors, so the iterator, contains and the other
         * methods AbstractList builds on get and size also read the store directly. An
         * out-of-range index surfaces as IndexOutOfBoundsException from getReceivedArray.
         */
        @Override
		public ReceivedType get(int i) {
            return TimestampTypeImpl.this.getReceivedArray(i);
        }
        
        @Override
		public ReceivedType set(int i, ReceivedType o) {
            // Fetches the binding at i before overwriting it. Because setReceivedArray writes into
            // that same object, the returned value carries the new content once this method ends.
            ReceivedType old = TimestampTypeImpl.this.getReceivedArray(i);
            TimestampTypeImpl.this.setReceivedArray(i, o);
            return old;
        }
        
        @Override
		public void add(int i, ReceivedType o) {
            // Creates an empty child at i and then fills it from o. The inherited add(o) calls
            // add(size(), o), which appends at the end.
            TimestampTypeImpl.this.insertNewReceived(i).set(o);
        }
        
        @Override
		public ReceivedType remove(int i) {
            // The binding is read first because after removeReceived the same index points to the
            // next child.
            ReceivedType old = TimestampTypeImpl.this.getReceivedArray(i);
            TimestampTypeImpl.this.removeReceived(i);
            return old;
        }
        
        @Override
		public int size() {
            return TimestampTypeImpl.this.sizeOfReceivedArray();
        }
    }
}
