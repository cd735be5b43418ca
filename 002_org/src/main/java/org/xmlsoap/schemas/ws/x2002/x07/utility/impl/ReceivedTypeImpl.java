/*
 * Binds the Received element of the 2002/07 utility schema, whose text content is held as a string
 * by the inherited holder while four attributes (ValueType, Id, Delay and Actor) are read and
 * written through the XmlBeans store. Each attribute has a plain getter that converts to a Java
 * value and an x-getter that returns the schema-typed object. The setters look up the attribute
 * and add it first when it is absent, so one call both creates and fills it. All store access runs
 * under the store's monitor after an attachment check.
 */
package org.xmlsoap.schemas.ws.x2002.x07.utility.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlAnyURI;
import org.apache.xmlbeans.XmlID;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlQName;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;
import org.xmlsoap.schemas.ws.x2002.x07.utility.ReceivedType;

/**
 * An XML ReceivedType(@http://schemas.xmlsoap.org/ws/2002/07/utility).
 *
 * This is a complex type.
 */
public class ReceivedTypeImpl extends JavaStringHolderEx implements ReceivedType {
    private static final long serialVersionUID = 1L;
    
    public ReceivedTypeImpl(SchemaType sType) {
        // The public constructor passes true to the holder base, the form used for this complex
        // type with attributes. Subclasses choose the flag through the protected constructor.
        super(sType, true);
    }
    
    protected ReceivedTypeImpl(SchemaType sType, boolean b) {
        super(sType, b);
    }
    
    /**
     * ValueType, Delay and Actor are unqualified attributes with an empty namespace, while Id
     * lives in the utility namespace. An Id written without that namespace is therefore not found
     * by these accessors.
     */
    private static final QName VALUETYPE = new QName("", "ValueType");
    private static final QName ID = new QName("http://schemas.xmlsoap.org/ws/2002/07/utility", "Id");
    private static final QName DELAY = new QName("", "Delay");
    private static final QName ACTOR = new QName("", "Actor");
    
    @Override
	public QName getValueType() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(VALUETYPE);
            if (target == null) {
                return null;
            }
            return target.getQNameValue();
        }
    }
    
    @Override
	public XmlQName xgetValueType() {
        synchronized (monitor()) {
            check_orphaned();
            XmlQName target = null;
            // Returns the store's typed attribute object itself, or null when the attribute is
            // absent, so changing the returned object changes the document.
            target = (XmlQName) get_store().find_attribute_user(VALUETYPE);
            return target;
        }
    }
    
    @Override
	public boolean isSetValueType() {
        synchronized (monitor()) {
            check_orphaned();
            // This is a presence test only: an attribute that is present counts as set whatever
            // its value, even an empty one.
            return get_store().find_attribute_user(VALUETYPE) != null;
        }
    }
    
    @Override
	public void setValueType(QName valueType) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(VALUETYPE);
            // The attribute is added on first use so the set that follows always has a target. A
            // second call reuses the same attribute instead of adding a duplicate.
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(VALUETYPE);
            }
            target.setQNameValue(valueType);
        }
    }
    
    @Override
	public void xsetValueType(XmlQName valueType) {
        synchronized (monitor()) {
            check_orphaned();
            XmlQName target = null;
            target = (XmlQName) get_store().find_attribute_user(VALUETYPE);
            if (target == null) {
                target = (XmlQName) get_store().add_attribute_user(VALUETYPE);
            }
            target.set(valueType);
        }
    }
    
    @Override
	public void unsetValueType() {
        synchronized (monitor()) {
            check_orphaned();
            // After removal, getValueType returns null and isSetValueType returns false.
            get_store().remove_attribute(VALUETYPE);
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
            // Returns the attribute text as a plain string; the XmlID typing is only visible
            // through xgetId.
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
    
    @Override
	public int getDelay() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(DELAY);
            if (target == null) {
                // With no Delay attribute the getter returns 0, the same as an explicit Delay="0",
                // so use isSetDelay to tell the two apart. For example, a fresh element gives
                // getDelay() == 0 and isSetDelay() == false, while after setDelay(0) the results
                // are 0 and true.
                return 0;
            }
            return target.getIntValue();
        }
    }
    
    @Override
	public XmlInt xgetDelay() {
        synchronized (monitor()) {
            check_orphaned();
            XmlInt target = null;
            target = (XmlInt) get_store().find_attribute_user(DELAY);
            return target;
        }
    }
    
    @Override
	public boolean isSetDelay() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().find_attribute_user(DELAY) != null;
        }
    }
    
    @Override
	public void setDelay(int delay) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(DELAY);
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(DELAY);
            }
            // The int is stored as the attribute value, so setDelay(250) yields Delay="250".
            target.setIntValue(delay);
        }
    }
    
    @Override
	public void xsetDelay(XmlInt delay) {
        synchronized (monitor()) {
            check_orphaned();
            XmlInt target = null;
            target = (XmlInt) get_store().find_attribute_user(DELAY);
            if (target == null) {
                target = (XmlInt) get_store().add_attribute_user(DELAY);
            }
            target.set(delay);
        }
    }
    
    @Override
	public void unsetDelay() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(DELAY);
        }
    }
    
    @Override
	public String getActor() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(ACTOR);
            if (target == null) {
                return null;
            }
            // Actor is typed as anyURI, but this getter hands back only its plain string form.
            return target.getStringValue();
        }
    }
    
    @Override
	public XmlAnyURI xgetActor() {
        synchronized (monitor()) {
            check_orphaned();
            XmlAnyURI target = null;
            target = (XmlAnyURI) get_store().find_attribute_user(ACTOR);
            return target;
        }
    }
    
    /**
     * This class offers no removal for Actor, so once added the attribute stays on the element as
     * far as these methods go.
     */
    @Override
	public void setActor(String actor) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(ACTOR);
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(ACTOR);
            }
            target.setStringValue(actor);
        }
    }
    
    @Override
	public void xsetActor(XmlAnyURI actor) {
        synchronized (monitor()) {
            check_orphaned();
            XmlAnyURI target = null;
            target = (XmlAnyURI) get_store().find_attribute_user(ACTOR);
            if (target == null) {
                target = (XmlAnyURI) get_store().add_attribute_user(ACTOR);
            }
            target.set(actor);
        }
    }
}
