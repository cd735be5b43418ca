/*
 * Gives typed read and write access to the child elements and attributes of one policy expression
 * held in an XMLBeans store. Eight repeated child elements (OneOrMore, All, ExactlyOne,
 * PolicyReference, TextEncoding, Language, SpecVersion and MessagePredicate) each get the same set
 * of operations: indexed get and set, a count, a snapshot array, whole-array replace, insert,
 * append, remove, and a live List view built from those indexed calls. Three optional attributes,
 * Name, TargetNamespace and Id, each get string and typed getters and setters, a presence test and
 * an unset. Nearly every method takes the monitor() lock and calls check_orphaned() before it
 * touches get_store(), so each single call is one locked step on the shared store.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy.impl;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlAnyURI;
import org.apache.xmlbeans.XmlID;
import org.apache.xmlbeans.XmlNCName;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor;
import org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion;
import org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion;
import org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyExpression;
import org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType;
import org.xmlsoap.schemas.ws.x2002.x12.policy.SpecVersionAssertion;
import org.xmlsoap.schemas.ws.x2002.x12.policy.TextEncodingAssertion;

/**
 * <p>
 * An XML PolicyExpression(@http://schemas.xmlsoap.org/ws/2002/12/policy).
 * </p>
 *
 * A bean implementation of the {@link org.xmlsoap.schemas.ws.x2002.x12.policy.
 * PolicyExpression PolicyExpression}.
 */
public class PolicyExpressionImpl extends XmlComplexContentImpl implements PolicyExpression
{
    /**
     * Fixed serialization version for this bean class, needed because the XMLBeans base class is
     * serializable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * <p>
     * Constructs a PolicyExpressionImpl.
     * </p>
     */
    public PolicyExpressionImpl(SchemaType sType)
    {
        // The schema type passed here is kept by the XMLBeans base class, and the store uses it to
        // decide which Java types to hand back for children and attributes.
        super(sType);
    }

    /**
     * Each child element name below carries the 2002/12 policy namespace. A lookup must match both
     * namespace and local name, so an element with the same local name in any other namespace is
     * not seen by these accessors.
     */
    private static final QName ONEORMORE$0 = new QName(
        "http://schemas.xmlsoap.org/ws/2002/12/policy", "OneOrMore");
    private static final QName ALL$2 = new QName(
        "http://schemas.xmlsoap.org/ws/2002/12/policy", "All");
    private static final QName EXACTLYONE$4 = new QName(
        "http://schemas.xmlsoap.org/ws/2002/12/policy", "ExactlyOne");
    private static final QName POLICYREFERENCE$6 = new QName(
        "http://schemas.xmlsoap.org/ws/2002/12/policy", "PolicyReference");
    private static final QName TEXTENCODING$8 = new QName(
        "http://schemas.xmlsoap.org/ws/2002/12/policy", "TextEncoding");
    private static final QName LANGUAGE$10 = new QName(
        "http://schemas.xmlsoap.org/ws/2002/12/policy", "Language");
    private static final QName SPECVERSION$12 = new QName(
        "http://schemas.xmlsoap.org/ws/2002/12/policy", "SpecVersion");
    private static final QName MESSAGEPREDICATE$14 = new QName(
        "http://schemas.xmlsoap.org/ws/2002/12/policy", "MessagePredicate");
    /**
     * An empty namespace URI makes Name an unqualified attribute, so it matches only a plain Name
     * attribute without a prefix.
     */
    private static final QName NAME$16    = new QName("", "Name");
    private static final QName TARGETNAMESPACE$18 = new QName("", "TargetNamespace");
    /**
     * Id is looked up in the 2002/07 utility namespace, unlike the other two attributes, so a
     * prefix-free Id attribute is not matched by getId or isSetId.
     */
    private static final QName ID$20 = new QName(
        "http://schemas.xmlsoap.org/ws/2002/07/utility", "Id");

    /**
     * Gets a List of "OneOrMore" elements
     */
    public List<Compositor> getOneOrMoreList()
    {
        // The view holds no elements of its own. Every call goes back to the outer bean's indexed
        // methods, so it always reflects the document's current OneOrMore children and stays valid
        // only while the outer bean does.
        final class OneOrMoreList extends AbstractList<Compositor>
        {
            /**
             * If the index is at or past the count, getOneOrMoreArray throws
             * IndexOutOfBoundsException, which matches the List contract.
             */
            @Override public Compositor get(int i)
                { return PolicyExpressionImpl.this.getOneOrMoreArray(i); }

            /**
             * The read and the write are two separate locked calls, so another thread holding the
             * same bean can change the children between them.
             */
            @Override public Compositor set(int i, Compositor o)
            {
                // old is the live element object at position i, not a copy. setOneOrMoreArray then
                // copies o's content into that same element, so afterward old shows the new
                // content.
                Compositor old = PolicyExpressionImpl.this.getOneOrMoreArray(i);
                PolicyExpressionImpl.this.setOneOrMoreArray(i, o);
                return old;
            }

            /**
             * AbstractList.add(E) calls add(size(), e), so a plain list.add(x) also ends up here
             * and appends. An empty OneOrMore is inserted at i first, then x's content is copied
             * into it.
             */
            @Override public void add(int i, Compositor o)
                { PolicyExpressionImpl.this.insertNewOneOrMore(i).set(o); }

            /**
             * The element at i is fetched before removal so it can be returned as List.remove
             * requires. Fetching also throws IndexOutOfBoundsException for a bad index before
             * anything is removed.
             */
            @Override public Compositor remove(int i)
            {
                Compositor old = PolicyExpressionImpl.this.getOneOrMoreArray(i);
                PolicyExpressionImpl.this.removeOneOrMore(i);
                return old;
            }

            /**
             * The size is recounted from the store on every call and is never cached, so loops
             * over the view see inserts and removals made through any path.
             */
            @Override public int size()
                { return PolicyExpressionImpl.this.sizeOfOneOrMoreArray(); }

        }

        // Only the orphan check and the creation of the view run under the lock; each later List
        // call takes the lock again through the indexed methods.
        synchronized (monitor())
        {
            check_orphaned();
            return new OneOrMoreList();
        }
    }

    /**
     * Gets array of all "OneOrMore" elements
     */
    @Deprecated
    public Compositor[] getOneOrMoreArray()
    {
        // Returns a snapshot: the array is new and is filled once, so later inserts or removals in
        // the document do not change it, although its element objects are still the live children.
        synchronized (monitor())
        {
            check_orphaned();
            List<Compositor> targetList = new ArrayList<Compositor>();
            // find_all_element_users appends every child with this exact name to targetList in
            // document order, skipping children with other names.
            get_store().find_all_element_users(ONEORMORE$0, targetList);
            // The array is sized to the list, so toArray fills this array in place rather than
            // allocating another one. With no OneOrMore children the result is a zero-length
            // array, not null.
            Compositor[] result = new Compositor[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "OneOrMore" element
     */
    public Compositor getOneOrMoreArray(int i)
    {
        // Position i counts only OneOrMore children, not all children. For example, with children
        // All, OneOrMore, OneOrMore, index 1 returns the third child.
        synchronized (monitor())
        {
            check_orphaned();
            Compositor target = null;
            target = (Compositor)get_store().find_element_user(ONEORMORE$0,
                i);
            // find_element_user returns null when fewer than i+1 matching children exist. With two
            // OneOrMore children, i = 2 lands here and throws instead of returning null.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "OneOrMore" element
     */
    public int sizeOfOneOrMoreArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts only children named OneOrMore, so with three children of which one is
            // OneOrMore the result is 1.
            return get_store().count_elements(ONEORMORE$0);
        }
    }

    /**
     * Sets array of all "OneOrMore" element
     */
    public void setOneOrMoreArray(Compositor[] oneOrMoreArray)
    {
        // Unlike the other mutators, this one does not take monitor() here itself. The inherited
        // arraySetterHelper does the replacement of the whole OneOrMore run with the array's
        // contents.
        check_orphaned();
        arraySetterHelper(oneOrMoreArray, ONEORMORE$0);
    }

    /**
     * Sets ith "OneOrMore" element
     */
    public void setOneOrMoreArray(int i, Compositor oneOrMore)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Compositor target = null;
            // The existing element at i is looked up rather than created, so this setter can only
            // overwrite a position that already exists and never extends the sequence.
            target = (Compositor)get_store().find_element_user(ONEORMORE$0,
                i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // set copies the given value's content into the element already in the document, so
            // the caller's object is not attached and stays independent of this bean.
            target.set(oneOrMore);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "OneOrMore"
     * element
     */
    public Compositor insertNewOneOrMore(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Compositor target = null;
            // Inserts a new empty element so that it becomes the i-th OneOrMore child and shifts
            // later OneOrMore children up by one. The returned object is the new live element,
            // ready to fill.
            target = (Compositor)get_store().insert_element_user(ONEORMORE$0,
                i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "OneOrMore"
     * element
     */
    public Compositor addNewOneOrMore()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Compositor target = null;
            // Appends after the existing OneOrMore children and returns the new empty element, so
            // callers fill it through the returned reference.
            target = (Compositor)get_store().add_element_user(ONEORMORE$0);
            return target;
        }
    }

    /**
     * Removes the ith "OneOrMore" element
     */
    public void removeOneOrMore(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removing position i shifts every later OneOrMore child down one index, so code
            // removing several by index should go from the highest index to the lowest.
            get_store().remove_element(ONEORMORE$0, i);
        }
    }

    /**
     * Gets a List of "All" elements
     */
    public List<Compositor> getAllList()
    {
        // Same live-view design as the OneOrMore list, bound here to the All children through
        // getAllArray, setAllArray, insertNewAll, removeAll and sizeOfAllArray.
        final class AllList extends AbstractList<Compositor>
        {
            @Override public Compositor get(int i)
                { return PolicyExpressionImpl.this.getAllArray(i); }

            @Override public Compositor set(int i, Compositor o)
            {
                // old is the live element at i, and setAllArray overwrites its content in place,
                // so the returned object reflects the new value afterward.
                Compositor old = PolicyExpressionImpl.this.getAllArray(i);
                PolicyExpressionImpl.this.setAllArray(i, o);
                return old;
            }

            /**
             * Creates an empty All child at position i among All children, then copies o into it.
             * An appending add(o) arrives here with i equal to size().
             */
            @Override public void add(int i, Compositor o)
                { PolicyExpressionImpl.this.insertNewAll(i).set(o); }

            @Override public Compositor remove(int i)
            {
                // Reads before removing so the removed element can be returned; an out-of-range
                // index throws here, leaving the document unchanged.
                Compositor old = PolicyExpressionImpl.this.getAllArray(i);
                PolicyExpressionImpl.this.removeAll(i);
                return old;
            }

            @Override public int size()
                { return PolicyExpressionImpl.this.sizeOfAllArray(); }

        }

        // The view is created after the orphan check but is not tied to this lock; each later list
        // call locks again.
        synchronized (monitor())
        {
            check_orphaned();
            return new AllList();
        }
    }

    /**
     * Gets array of all "All" elements
     */
    @Deprecated
    public Compositor[] getAllArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Collects all All children in document order into a fresh list, which is then copied
            // into an exactly sized array as a snapshot.
            List<Compositor> targetList = new ArrayList<Compositor>();
            get_store().find_all_element_users(ALL$2, targetList);
            Compositor[] result = new Compositor[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "All" element
     */
    public Compositor getAllArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Compositor target = null;
            // The index counts All children only; children with other names in between are not
            // counted.
            target = (Compositor)get_store().find_element_user(ALL$2, i);
            // A null lookup means i is at or beyond the number of All children, and that is
            // reported as IndexOutOfBoundsException.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "All" element
     */
    public int sizeOfAllArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts only All children and is read fresh from the store each time.
            return get_store().count_elements(ALL$2);
        }
    }

    /**
     * Sets array of all "All" element
     */
    public void setAllArray(Compositor[] allArray)
    {
        // Replaces the whole set of All children through the inherited helper without taking
        // monitor() in this method.
        check_orphaned();
        arraySetterHelper(allArray, ALL$2);
    }

    /**
     * Sets ith "All" element
     */
    public void setAllArray(int i, Compositor all)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Compositor target = null;
            // Only an existing position can be overwritten; an index equal to the count throws
            // rather than appending.
            target = (Compositor)get_store().find_element_user(ALL$2, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the argument's content into the existing element, leaving the argument itself
            // unattached.
            target.set(all);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "All" element
     */
    public Compositor insertNewAll(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Compositor target = null;
            // The new All element is placed at position i among All children, and the later ones
            // shift up by one.
            target = (Compositor)get_store().insert_element_user(ALL$2, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "All" element
     */
    public Compositor addNewAll()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Compositor target = null;
            // Appends an empty All element after the existing ones and returns it for the caller
            // to fill.
            target = (Compositor)get_store().add_element_user(ALL$2);
            return target;
        }
    }

    /**
     * Removes the ith "All" element
     */
    public void removeAll(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later All children move down one index after this removal.
            get_store().remove_element(ALL$2, i);
        }
    }

    /**
     * Gets a List of "ExactlyOne" elements
     */
    public List<Compositor> getExactlyOneList()
    {
        // Live view over the ExactlyOne children; no element is cached, and each call goes back to
        // the indexed accessors.
        final class ExactlyOneList extends AbstractList<Compositor>
        {
            @Override public Compositor get(int i)
                { return PolicyExpressionImpl.this.getExactlyOneArray(i); }

            @Override public Compositor set(int i, Compositor o)
            {
                // The returned old element is the same object whose content setExactlyOneArray
                // overwrites next.
                Compositor old = PolicyExpressionImpl.this.getExactlyOneArray(i);
                PolicyExpressionImpl.this.setExactlyOneArray(i, o);
                return old;
            }

            /**
             * Insert-then-copy: the new empty element takes position i, then o's content is copied
             * into it.
             */
            @Override public void add(int i, Compositor o)
                { PolicyExpressionImpl.this.insertNewExactlyOne(i).set(o); }

            @Override public Compositor remove(int i)
            {
                // Fetching first both provides the return value and rejects a bad index before
                // removal.
                Compositor old = PolicyExpressionImpl.this.getExactlyOneArray(i);
                PolicyExpressionImpl.this.removeExactlyOne(i);
                return old;
            }

            @Override public int size()
                { return PolicyExpressionImpl.this.sizeOfExactlyOneArray(); }

        }

        // As with the other views, the lock covers only the orphan check and the construction.
        synchronized (monitor())
        {
            check_orphaned();
            return new ExactlyOneList();
        }
    }

    /**
     * Gets array of all "ExactlyOne" elements
     */
    @Deprecated
    public Compositor[] getExactlyOneArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List<Compositor> targetList = new ArrayList<Compositor>();
            // Gathers ExactlyOne children in document order for a one-time snapshot array.
            get_store().find_all_element_users(EXACTLYONE$4, targetList);
            Compositor[] result = new Compositor[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "ExactlyOne" element
     */
    public Compositor getExactlyOneArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Compositor target = null;
            // Position i is counted among ExactlyOne children alone.
            target = (Compositor)get_store().find_element_user(EXACTLYONE$4,
                i);
            // With no ExactlyOne children any index reaches this throw, including 0.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "ExactlyOne" element
     */
    public int sizeOfExactlyOneArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The count may be zero, and then getExactlyOneList() is an empty view.
            return get_store().count_elements(EXACTLYONE$4);
        }
    }

    /**
     * Sets array of all "ExactlyOne" element
     */
    public void setExactlyOneArray(Compositor[] exactlyOneArray)
    {
        check_orphaned();
        // Whole-array replacement of the ExactlyOne run, delegated to the inherited helper.
        arraySetterHelper(exactlyOneArray, EXACTLYONE$4);
    }

    /**
     * Sets ith "ExactlyOne" element
     */
    public void setExactlyOneArray(int i, Compositor exactlyOne)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Compositor target = null;
            // Looks up the existing element because this setter never creates a new position.
            target = (Compositor)get_store().find_element_user(EXACTLYONE$4,
                i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Content is copied into the found element; the argument stays independent.
            target.set(exactlyOne);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "ExactlyOne"
     * element
     */
    public Compositor insertNewExactlyOne(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Compositor target = null;
            // Returns the newly inserted empty element; ExactlyOne children from position i onward
            // shift up one.
            target = (Compositor)get_store().insert_element_user(EXACTLYONE$4,
                i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "ExactlyOne"
     * element
     */
    public Compositor addNewExactlyOne()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Compositor target = null;
            // Appends at the end of the ExactlyOne run and returns the new element.
            target = (Compositor)get_store().add_element_user(EXACTLYONE$4);
            return target;
        }
    }

    /**
     * Removes the ith "ExactlyOne" element
     */
    public void removeExactlyOne(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later ExactlyOne indices drop by one after this call.
            get_store().remove_element(EXACTLYONE$4, i);
        }
    }

    /**
     * Gets a List of "PolicyReference" elements
     */
    public List<PolicyReferenceType> getPolicyReferenceList()
    {
        // Live list of PolicyReference children; each operation maps to one indexed
        // PolicyReference accessor.
        final class PolicyReferenceList extends AbstractList<PolicyReferenceType>
        {
            @Override public PolicyReferenceType get(int i)
                { return PolicyExpressionImpl.this.getPolicyReferenceArray(i); }

            @Override public PolicyReferenceType set(int i, PolicyReferenceType o)
            {
                // old refers to the element that setPolicyReferenceArray rewrites in place, not to
                // a saved copy.
                PolicyReferenceType old = PolicyExpressionImpl.this.getPolicyReferenceArray(i);
                PolicyExpressionImpl.this.setPolicyReferenceArray(i, o);
                return old;
            }

            /**
             * A new empty PolicyReference is created at i, then o's content is copied into it.
             */
            @Override public void add(int i, PolicyReferenceType o)
                { PolicyExpressionImpl.this.insertNewPolicyReference(i).set(o); }

            @Override public PolicyReferenceType remove(int i)
            {
                // The element is fetched before removal so it can be returned and so a bad index
                // fails before any change.
                PolicyReferenceType old = PolicyExpressionImpl.this.getPolicyReferenceArray(i);
                PolicyExpressionImpl.this.removePolicyReference(i);
                return old;
            }

            @Override public int size()
                { return PolicyExpressionImpl.this.sizeOfPolicyReferenceArray(); }

        }

        synchronized (monitor())
        {
            check_orphaned();
            // The view stays bound to this bean through its implicit outer reference.
            return new PolicyReferenceList();
        }
    }

    /**
     * Gets array of all "PolicyReference" elements
     */
    @Deprecated
    public PolicyReferenceType[] getPolicyReferenceArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List<PolicyReferenceType> targetList = new ArrayList<PolicyReferenceType>();
            // Every PolicyReference child is collected in document order; the resulting array is a
            // snapshot of that moment.
            get_store().find_all_element_users(POLICYREFERENCE$6, targetList);
            PolicyReferenceType[] result = new PolicyReferenceType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "PolicyReference" element
     */
    public PolicyReferenceType getPolicyReferenceArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            PolicyReferenceType target = null;
            // Index i counts PolicyReference children only.
            target = (PolicyReferenceType)get_store().find_element_user(
                POLICYREFERENCE$6, i);
            // Reached when i is not below the current PolicyReference count.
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
            // Fresh count of PolicyReference children on each call.
            return get_store().count_elements(POLICYREFERENCE$6);
        }
    }

    /**
     * Sets array of all "PolicyReference" element
     */
    public void setPolicyReferenceArray(PolicyReferenceType[] policyReferenceArray)
    {
        check_orphaned();
        // Replaces all PolicyReference children with the array's contents via the inherited
        // helper.
        arraySetterHelper(policyReferenceArray, POLICYREFERENCE$6);
    }

    /**
     * Sets ith "PolicyReference" element
     */
    public void setPolicyReferenceArray(int i, PolicyReferenceType policyReference)
    {
        synchronized (monitor())
        {
            check_orphaned();
            PolicyReferenceType target = null;
            // The target must already exist; this call cannot append.
            target = (PolicyReferenceType)get_store().find_element_user(
                POLICYREFERENCE$6, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Overwrites the existing element's content with a copy of the argument.
            target.set(policyReference);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "PolicyReference"
     * element
     */
    public PolicyReferenceType insertNewPolicyReference(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            PolicyReferenceType target = null;
            // Inserts an empty PolicyReference at position i and shifts the later ones up.
            target = (PolicyReferenceType)get_store().insert_element_user(
                POLICYREFERENCE$6, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "PolicyReference"
     * element
     */
    public PolicyReferenceType addNewPolicyReference()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PolicyReferenceType target = null;
            // Adds an empty PolicyReference after the existing ones.
            target = (PolicyReferenceType)get_store().add_element_user(
                POLICYREFERENCE$6);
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
            // Indices of later PolicyReference children decrease by one.
            get_store().remove_element(POLICYREFERENCE$6, i);
        }
    }

    /**
     * Gets a List of "TextEncoding" elements
     */
    public List<TextEncodingAssertion> getTextEncodingList()
    {
        // Live list of TextEncoding children, backed by the indexed TextEncoding methods with no
        // caching.
        final class TextEncodingList extends AbstractList<TextEncodingAssertion>
        {
            @Override public TextEncodingAssertion get(int i)
                { return PolicyExpressionImpl.this.getTextEncodingArray(i); }

            @Override public TextEncodingAssertion set(int i, TextEncodingAssertion o)
            {
                // The returned old object is the element that is then overwritten, so it ends up
                // holding o's content.
                TextEncodingAssertion old = PolicyExpressionImpl.this.getTextEncodingArray(i);
                PolicyExpressionImpl.this.setTextEncodingArray(i, o);
                return old;
            }

            /**
             * Covers both positional add and plain appending add; the new element is created
             * empty, then filled from o.
             */
            @Override public void add(int i, TextEncodingAssertion o)
                { PolicyExpressionImpl.this.insertNewTextEncoding(i).set(o); }

            @Override public TextEncodingAssertion remove(int i)
            {
                // Captures the element before removing it; an invalid index throws first.
                TextEncodingAssertion old = PolicyExpressionImpl.this.getTextEncodingArray(i);
                PolicyExpressionImpl.this.removeTextEncoding(i);
                return old;
            }

            @Override public int size()
                { return PolicyExpressionImpl.this.sizeOfTextEncodingArray(); }

        }

        synchronized (monitor())
        {
            check_orphaned();
            // Returns a new view object on each call; all such views read the same store.
            return new TextEncodingList();
        }
    }

    /**
     * Gets array of all "TextEncoding" elements
     */
    @Deprecated
    public TextEncodingAssertion[] getTextEncodingArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List<TextEncodingAssertion> targetList = new ArrayList<TextEncodingAssertion>();
            // Snapshot of every TextEncoding child in document order.
            get_store().find_all_element_users(TEXTENCODING$8, targetList);
            TextEncodingAssertion[] result = new TextEncodingAssertion[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "TextEncoding" element
     */
    public TextEncodingAssertion getTextEncodingArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            TextEncodingAssertion target = null;
            // Position i is among TextEncoding children only.
            target = (TextEncodingAssertion)get_store().find_element_user(
                TEXTENCODING$8, i);
            // A null result means the index is out of range for TextEncoding children.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "TextEncoding" element
     */
    public int sizeOfTextEncodingArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Returns zero when there are no TextEncoding children.
            return get_store().count_elements(TEXTENCODING$8);
        }
    }

    /**
     * Sets array of all "TextEncoding" element
     */
    public void setTextEncodingArray(TextEncodingAssertion[] textEncodingArray)
    {
        check_orphaned();
        // Whole-run replacement of TextEncoding children through the inherited helper.
        arraySetterHelper(textEncodingArray, TEXTENCODING$8);
    }

    /**
     * Sets ith "TextEncoding" element
     */
    public void setTextEncodingArray(int i, TextEncodingAssertion textEncoding)
    {
        synchronized (monitor())
        {
            check_orphaned();
            TextEncodingAssertion target = null;
            // Looks up the element to overwrite; missing positions are not created here.
            target = (TextEncodingAssertion)get_store().find_element_user(
                TEXTENCODING$8, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the value's content into the live element.
            target.set(textEncoding);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "TextEncoding"
     * element
     */
    public TextEncodingAssertion insertNewTextEncoding(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            TextEncodingAssertion target = null;
            // The new empty TextEncoding becomes the i-th one, and the later ones shift up.
            target = (TextEncodingAssertion)get_store().insert_element_user(
                TEXTENCODING$8, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "TextEncoding"
     * element
     */
    public TextEncodingAssertion addNewTextEncoding()
    {
        synchronized (monitor())
        {
            check_orphaned();
            TextEncodingAssertion target = null;
            // Appends an empty TextEncoding after the current ones.
            target = (TextEncodingAssertion)get_store().add_element_user(
                TEXTENCODING$8);
            return target;
        }
    }

    /**
     * Removes the ith "TextEncoding" element
     */
    public void removeTextEncoding(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Shifts later TextEncoding indices down by one.
            get_store().remove_element(TEXTENCODING$8, i);
        }
    }

    /**
     * Gets a List of "Language" elements
     */
    public List<LanguageAssertion> getLanguageList()
    {
        // Live list of Language children built on the indexed Language methods.
        final class LanguageList extends AbstractList<LanguageAssertion>
        {
            @Override public LanguageAssertion get(int i)
                { return PolicyExpressionImpl.this.getLanguageArray(i); }

            @Override public LanguageAssertion set(int i, LanguageAssertion o)
            {
                // old is the element that setLanguageArray overwrites, so it reflects the new
                // content afterward.
                LanguageAssertion old = PolicyExpressionImpl.this.getLanguageArray(i);
                PolicyExpressionImpl.this.setLanguageArray(i, o);
                return old;
            }

            /**
             * An appending add(o) reaches here with i equal to the current size.
             */
            @Override public void add(int i, LanguageAssertion o)
                { PolicyExpressionImpl.this.insertNewLanguage(i).set(o); }

            @Override public LanguageAssertion remove(int i)
            {
                // Reads the element at i first, which throws for a bad index before anything is
                // removed.
                LanguageAssertion old = PolicyExpressionImpl.this.getLanguageArray(i);
                PolicyExpressionImpl.this.removeLanguage(i);
                return old;
            }

            @Override public int size()
                { return PolicyExpressionImpl.this.sizeOfLanguageArray(); }

        }

        synchronized (monitor())
        {
            check_orphaned();
            // The view only wraps the bean; no Language data is copied into it.
            return new LanguageList();
        }
    }

    /**
     * Gets array of all "Language" elements
     */
    @Deprecated
    public LanguageAssertion[] getLanguageArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List<LanguageAssertion> targetList = new ArrayList<LanguageAssertion>();
            // Collects Language children in document order for a snapshot array.
            get_store().find_all_element_users(LANGUAGE$10, targetList);
            LanguageAssertion[] result = new LanguageAssertion[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "Language" element
     */
    public LanguageAssertion getLanguageArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            LanguageAssertion target = null;
            // Index i is counted among Language children alone.
            target = (LanguageAssertion)get_store().find_element_user(
                LANGUAGE$10, i);
            // Thrown when i is at or beyond the Language count, e.g. i = 0 with no Language
            // children.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "Language" element
     */
    public int sizeOfLanguageArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Count of Language children only, read from the store.
            return get_store().count_elements(LANGUAGE$10);
        }
    }

    /**
     * Sets array of all "Language" element
     */
    public void setLanguageArray(LanguageAssertion[] languageArray)
    {
        check_orphaned();
        // Replaces all Language children via the inherited helper.
        arraySetterHelper(languageArray, LANGUAGE$10);
    }

    /**
     * Sets ith "Language" element
     */
    public void setLanguageArray(int i, LanguageAssertion language)
    {
        synchronized (monitor())
        {
            check_orphaned();
            LanguageAssertion target = null;
            // Finds the existing element to overwrite; this setter never appends.
            target = (LanguageAssertion)get_store().find_element_user(
                LANGUAGE$10, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the argument's content into the existing Language element.
            target.set(language);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "Language"
     * element
     */
    public LanguageAssertion insertNewLanguage(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            LanguageAssertion target = null;
            // Inserts an empty Language at position i among Language children.
            target = (LanguageAssertion)get_store().insert_element_user(
                LANGUAGE$10, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "Language"
     * element
     */
    public LanguageAssertion addNewLanguage()
    {
        synchronized (monitor())
        {
            check_orphaned();
            LanguageAssertion target = null;
            // Appends an empty Language and returns it for filling.
            target = (LanguageAssertion)get_store().add_element_user(
                LANGUAGE$10);
            return target;
        }
    }

    /**
     * Removes the ith "Language" element
     */
    public void removeLanguage(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later Language indices shift down by one.
            get_store().remove_element(LANGUAGE$10, i);
        }
    }

    /**
     * Gets a List of "SpecVersion" elements
     */
    public List<SpecVersionAssertion> getSpecVersionList()
    {
        // Live list of SpecVersion children, each operation delegating to an indexed SpecVersion
        // method.
        final class SpecVersionList extends AbstractList<SpecVersionAssertion>
        {
            @Override public SpecVersionAssertion get(int i)
                { return PolicyExpressionImpl.this.getSpecVersionArray(i); }

            @Override public SpecVersionAssertion set(int i, SpecVersionAssertion o)
            {
                // The returned old element is overwritten in place by the next call.
                SpecVersionAssertion old = PolicyExpressionImpl.this.getSpecVersionArray(i);
                PolicyExpressionImpl.this.setSpecVersionArray(i, o);
                return old;
            }

            /**
             * Creates the empty SpecVersion at i, then copies o into it.
             */
            @Override public void add(int i, SpecVersionAssertion o)
                { PolicyExpressionImpl.this.insertNewSpecVersion(i).set(o); }

            @Override public SpecVersionAssertion remove(int i)
            {
                // Fetches before removing so the removed element can be returned.
                SpecVersionAssertion old = PolicyExpressionImpl.this.getSpecVersionArray(i);
                PolicyExpressionImpl.this.removeSpecVersion(i);
                return old;
            }

            @Override public int size()
                { return PolicyExpressionImpl.this.sizeOfSpecVersionArray(); }

        }

        synchronized (monitor())
        {
            check_orphaned();
            // A new view per call, backed by the same underlying children.
            return new SpecVersionList();
        }
    }

    /**
     * Gets array of all "SpecVersion" elements
     */
    @Deprecated
    public SpecVersionAssertion[] getSpecVersionArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List<SpecVersionAssertion> targetList = new ArrayList<SpecVersionAssertion>();
            // Gathers all SpecVersion children in document order into the snapshot list.
            get_store().find_all_element_users(SPECVERSION$12, targetList);
            SpecVersionAssertion[] result = new SpecVersionAssertion[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "SpecVersion" element
     */
    public SpecVersionAssertion getSpecVersionArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SpecVersionAssertion target = null;
            // i is counted among SpecVersion children only.
            target = (SpecVersionAssertion)get_store().find_element_user(
                SPECVERSION$12, i);
            // Out-of-range indices surface as IndexOutOfBoundsException rather than null.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "SpecVersion" element
     */
    public int sizeOfSpecVersionArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Fresh count of SpecVersion children.
            return get_store().count_elements(SPECVERSION$12);
        }
    }

    /**
     * Sets array of all "SpecVersion" element
     */
    public void setSpecVersionArray(SpecVersionAssertion[] specVersionArray)
    {
        check_orphaned();
        // Replaces the SpecVersion run with the array's contents through the inherited helper.
        arraySetterHelper(specVersionArray, SPECVERSION$12);
    }

    /**
     * Sets ith "SpecVersion" element
     */
    public void setSpecVersionArray(int i, SpecVersionAssertion specVersion)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SpecVersionAssertion target = null;
            // Locates the existing element; an index equal to the count throws.
            target = (SpecVersionAssertion)get_store().find_element_user(
                SPECVERSION$12, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the value into the found element, leaving the argument unattached.
            target.set(specVersion);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "SpecVersion"
     * element
     */
    public SpecVersionAssertion insertNewSpecVersion(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SpecVersionAssertion target = null;
            // The inserted empty SpecVersion takes position i, and the later ones move up.
            target = (SpecVersionAssertion)get_store().insert_element_user(
                SPECVERSION$12, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "SpecVersion"
     * element
     */
    public SpecVersionAssertion addNewSpecVersion()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SpecVersionAssertion target = null;
            // Appends an empty SpecVersion at the end of that run.
            target = (SpecVersionAssertion)get_store().add_element_user(
                SPECVERSION$12);
            return target;
        }
    }

    /**
     * Removes the ith "SpecVersion" element
     */
    public void removeSpecVersion(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later SpecVersion children move down one index.
            get_store().remove_element(SPECVERSION$12, i);
        }
    }

    /**
     * Gets a List of "MessagePredicate" elements
     */
    public List<MessagePredicateAssertion> getMessagePredicateList()
    {
        // Live list of MessagePredicate children, backed by the indexed MessagePredicate methods.
        final class MessagePredicateList extends AbstractList<MessagePredicateAssertion>
        {
            @Override public MessagePredicateAssertion get(int i)
                { return PolicyExpressionImpl.this.getMessagePredicateArray(i); }

            @Override public MessagePredicateAssertion set(int i, MessagePredicateAssertion o)
            {
                // old names the same element that setMessagePredicateArray then rewrites.
                MessagePredicateAssertion old = PolicyExpressionImpl.this.getMessagePredicateArray(i);
                PolicyExpressionImpl.this.setMessagePredicateArray(i, o);
                return old;
            }

            /**
             * Positional add: an empty element is inserted at i, then filled from o.
             */
            @Override public void add(int i, MessagePredicateAssertion o)
                { PolicyExpressionImpl.this.insertNewMessagePredicate(i).set(o); }

            @Override public MessagePredicateAssertion remove(int i)
            {
                // The element is captured before removal, and a bad index throws before any
                // change.
                MessagePredicateAssertion old = PolicyExpressionImpl.this.getMessagePredicateArray(i);
                PolicyExpressionImpl.this.removeMessagePredicate(i);
                return old;
            }

            @Override public int size()
                { return PolicyExpressionImpl.this.sizeOfMessagePredicateArray(); }

        }

        synchronized (monitor())
        {
            check_orphaned();
            // The view holds only the implicit reference to this bean.
            return new MessagePredicateList();
        }
    }

    /**
     * Gets array of all "MessagePredicate" elements
     */
    @Deprecated
    public MessagePredicateAssertion[] getMessagePredicateArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List<MessagePredicateAssertion> targetList = new ArrayList<MessagePredicateAssertion>();
            // Snapshot of every MessagePredicate child in document order.
            get_store().find_all_element_users(MESSAGEPREDICATE$14,
                targetList);
            MessagePredicateAssertion[] result = new MessagePredicateAssertion[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "MessagePredicate" element
     */
    public MessagePredicateAssertion getMessagePredicateArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            MessagePredicateAssertion target = null;
            // Index i is among MessagePredicate children only.
            target = (MessagePredicateAssertion)get_store().find_element_user(
                MESSAGEPREDICATE$14, i);
            // A null lookup means i is past the last MessagePredicate child.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "MessagePredicate" element
     */
    public int sizeOfMessagePredicateArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts MessagePredicate children only.
            return get_store().count_elements(MESSAGEPREDICATE$14);
        }
    }

    /**
     * Sets array of all "MessagePredicate" element
     */
    public void setMessagePredicateArray(MessagePredicateAssertion[] messagePredicateArray)
    {
        check_orphaned();
        // Whole-run replacement of MessagePredicate children via the inherited helper.
        arraySetterHelper(messagePredicateArray, MESSAGEPREDICATE$14);
    }

    /**
     * Sets ith "MessagePredicate" element
     */
    public void setMessagePredicateArray(
        int i,
        MessagePredicateAssertion messagePredicate)
    {
        synchronized (monitor())
        {
            check_orphaned();
            MessagePredicateAssertion target = null;
            // Finds the existing element to overwrite; no new position is created.
            target = (MessagePredicateAssertion)get_store().find_element_user(
                MESSAGEPREDICATE$14, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the argument's content into the live element.
            target.set(messagePredicate);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "MessagePredicate"
     * element
     */
    public MessagePredicateAssertion insertNewMessagePredicate(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            MessagePredicateAssertion target = null;
            // Inserts an empty MessagePredicate at position i and shifts the later ones up.
            target = (MessagePredicateAssertion)get_store().insert_element_user(
                MESSAGEPREDICATE$14, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "MessagePredicate"
     * element
     */
    public MessagePredicateAssertion addNewMessagePredicate()
    {
        synchronized (monitor())
        {
            check_orphaned();
            MessagePredicateAssertion target = null;
            // Appends an empty MessagePredicate after the existing ones.
            target = (MessagePredicateAssertion)get_store().add_element_user(
                MESSAGEPREDICATE$14);
            return target;
        }
    }

    /**
     * Removes the ith "MessagePredicate" element
     */
    public void removeMessagePredicate(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later MessagePredicate indices decrease by one.
            get_store().remove_element(MESSAGEPREDICATE$14, i);
        }
    }

    /**
     * Gets the "Name" attribute
     */
    public String getName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // The attribute is fetched as a generic SimpleValue, so the text is read without going
            // through the typed NCName accessor.
            target = (SimpleValue)get_store().find_attribute_user(NAME$16);
            if (target == null)
            {
                // An absent Name attribute gives null, so callers can tell absent apart from
                // present-but-empty.
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "Name" attribute
     */
    public XmlNCName xgetName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlNCName target = null;
            // Returns the live typed attribute object, or null when Name is absent; changes made
            // through it go into the document.
            target = (XmlNCName)get_store().find_attribute_user(NAME$16);
            return target;
        }
    }

    /**
     * True if has "Name" attribute
     */
    public boolean isSetName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Presence is just whether the store finds the attribute, whatever its value.
            return get_store().find_attribute_user(NAME$16) != null;
        }
    }

    /**
     * Sets the "Name" attribute
     */
    public void setName(String name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(NAME$16);
            // Creates the attribute only when it is missing, so repeated calls update one Name
            // attribute rather than adding duplicates.
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(NAME$16);
            }
            target.setStringValue(name);
        }
    }

    /**
     * Sets (as xml) the "Name" attribute
     */
    public void xsetName(XmlNCName name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlNCName target = null;
            target = (XmlNCName)get_store().find_attribute_user(NAME$16);
            if (target == null)
            {
                target = (XmlNCName)get_store().add_attribute_user(NAME$16);
            }
            // Copies the given NCName's value into the attribute, which is created first if it was
            // absent.
            target.set(name);
        }
    }

    /**
     * Unsets the "Name" attribute
     */
    public void unsetName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes Name; afterward getName and xgetName return null and isSetName returns
            // false.
            get_store().remove_attribute(NAME$16);
        }
    }

    /**
     * Gets the "TargetNamespace" attribute
     */
    public String getTargetNamespace()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // TargetNamespace is read as plain text through SimpleValue, without the anyURI
            // typing.
            target = (SimpleValue)get_store().find_attribute_user(
                TARGETNAMESPACE$18);
            if (target == null)
            {
                // Absence is reported as null rather than as an empty string.
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "TargetNamespace" attribute
     */
    public XmlAnyURI xgetTargetNamespace()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlAnyURI target = null;
            // Typed view of the attribute as anyURI, or null when it is not present.
            target = (XmlAnyURI)get_store().find_attribute_user(
                TARGETNAMESPACE$18);
            return target;
        }
    }

    /**
     * True if has "TargetNamespace" attribute
     */
    public boolean isSetTargetNamespace()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True as soon as the attribute exists, even if its value is empty.
            return get_store().find_attribute_user(TARGETNAMESPACE$18) != null;
        }
    }

    /**
     * Sets the "TargetNamespace" attribute
     */
    public void setTargetNamespace(String targetNamespace)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(
                TARGETNAMESPACE$18);
            // A missing TargetNamespace attribute is added before its value is set, so one call
            // both creates and assigns.
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(
                    TARGETNAMESPACE$18);
            }
            target.setStringValue(targetNamespace);
        }
    }

    /**
     * Sets (as xml) the "TargetNamespace" attribute
     */
    public void xsetTargetNamespace(XmlAnyURI targetNamespace)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlAnyURI target = null;
            target = (XmlAnyURI)get_store().find_attribute_user(
                TARGETNAMESPACE$18);
            if (target == null)
            {
                target = (XmlAnyURI)get_store().add_attribute_user(
                    TARGETNAMESPACE$18);
            }
            // Copies the anyURI value into the existing or newly added attribute.
            target.set(targetNamespace);
        }
    }

    /**
     * Unsets the "TargetNamespace" attribute
     */
    public void unsetTargetNamespace()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Drops TargetNamespace, so the getters return null until it is set again.
            get_store().remove_attribute(TARGETNAMESPACE$18);
        }
    }

    /**
     * Gets the "Id" attribute
     */
    public String getId()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Looks up Id in the utility namespace and reads its text through SimpleValue.
            target = (SimpleValue)get_store().find_attribute_user(ID$20);
            if (target == null)
            {
                // No Id attribute present gives null.
                return null;
            }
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
            // Returns the live Id attribute typed as an XML ID, or null if absent.
            target = (XmlID)get_store().find_attribute_user(ID$20);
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
            // Tests only for the namespaced Id attribute defined above.
            return get_store().find_attribute_user(ID$20) != null;
        }
    }

    /**
     * Sets the "Id" attribute
     */
    public void setId(String id)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(ID$20);
            if (target == null)
            {
                // Adds the namespaced Id attribute when it is missing, then sets its text.
                target = (SimpleValue)get_store().add_attribute_user(ID$20);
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
            target = (XmlID)get_store().find_attribute_user(ID$20);
            if (target == null)
            {
                target = (XmlID)get_store().add_attribute_user(ID$20);
            }
            // Copies the given ID value into the attribute, creating the attribute first when
            // needed.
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
            // Removes the namespaced Id attribute; the other attributes are untouched.
            get_store().remove_attribute(ID$20);
        }
    }
}
