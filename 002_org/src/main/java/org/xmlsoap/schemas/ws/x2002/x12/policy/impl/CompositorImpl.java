/*
 * Maps one complex type from the WS-Policy 2002/12 namespace onto an XmlBeans store. It exposes
 * eight repeating child element kinds: three nested compositors (OneOrMore, All, ExactlyOne),
 * policy references, and four assertion kinds. It also exposes three optional attributes. The
 * class adds no instance fields, so every read or write goes through get_store() and is keyed by
 * one of the static QName constants. All accessors except the whole-array setters lock monitor()
 * and call check_orphaned() before touching the store. The get...List methods return live views
 * that route every operation back through the indexed accessors.
 */
package org.xmlsoap.schemas.ws.x2002.x12.policy.impl;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.xmlsoap.schemas.ws.x2002.x12.policy.Compositor;
import org.xmlsoap.schemas.ws.x2002.x12.policy.LanguageAssertion;
import org.xmlsoap.schemas.ws.x2002.x12.policy.MessagePredicateAssertion;
import org.xmlsoap.schemas.ws.x2002.x12.policy.OpenUsageType;
import org.xmlsoap.schemas.ws.x2002.x12.policy.PolicyReferenceType;
import org.xmlsoap.schemas.ws.x2002.x12.policy.SpecVersionAssertion;
import org.xmlsoap.schemas.ws.x2002.x12.policy.TextEncodingAssertion;

/**
 * An XML schema_ComplexType(@http://schemas.xmlsoap.org/ws/2002/12/policy).
 *
 * This is a complex type.
 */
public class CompositorImpl extends XmlComplexContentImpl implements Compositor {
	/**
	 * Fixed serial version for this serializable XmlBeans value class; changing it breaks reading
	 * of instances serialized before the change.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Binds the instance to the given schema type through the XmlBeans base class; no other
	 * per-instance state is set up here.
	 */
	public CompositorImpl(SchemaType sType) {
		super(sType);
	}

	/**
	 * Child element names in the policy namespace. The store matches children by the exact
	 * namespace and local-name pair, so a wrong string here would make that element's accessors
	 * always see zero elements rather than fail.
	 */
	private static final QName ONEORMORE_QNAME = new QName(
			"http://schemas.xmlsoap.org/ws/2002/12/policy", "OneOrMore");

	private static final QName ALL_QNAME = new QName(
			"http://schemas.xmlsoap.org/ws/2002/12/policy", "All");

	private static final QName EXACTLYONE_QNAME = new QName(
			"http://schemas.xmlsoap.org/ws/2002/12/policy", "ExactlyOne");

	private static final QName POLICYREFERENCE_QNAME = new QName(
			"http://schemas.xmlsoap.org/ws/2002/12/policy", "PolicyReference");

	private static final QName TEXTENCODING_QNAME = new QName(
			"http://schemas.xmlsoap.org/ws/2002/12/policy", "TextEncoding");

	private static final QName LANGUAGE_QNAME = new QName(
			"http://schemas.xmlsoap.org/ws/2002/12/policy", "Language");

	private static final QName SPECVERSION_QNAME = new QName(
			"http://schemas.xmlsoap.org/ws/2002/12/policy", "SpecVersion");

	private static final QName MESSAGEPREDICATE_QNAME = new QName(
			"http://schemas.xmlsoap.org/ws/2002/12/policy", "MessagePredicate");

	/**
	 * Usage and Preference are attribute names, also qualified with the policy namespace, so
	 * unqualified attributes of the same local name are not matched.
	 */
	private static final QName USAGE_QNAME = new QName(
			"http://schemas.xmlsoap.org/ws/2002/12/policy", "Usage");

	private static final QName PREFERENCE_QNAME = new QName(
			"http://schemas.xmlsoap.org/ws/2002/12/policy", "Preference");

	/**
	 * Id alone uses the 2002/07 utility namespace. An Id attribute written in the policy
	 * namespace, or with no namespace, is not found by the Id accessors.
	 */
	private static final QName ID_QNAME = new QName(
			"http://schemas.xmlsoap.org/ws/2002/07/utility", "Id");

	/**
	 * Gets a List of "OneOrMore" elements
	 */
	public List<Compositor> getOneOrMoreList() {
		// The lock covers only the orphan check. The returned list holds no lock; each of its
		// methods locks again through the accessor it calls.
		synchronized (monitor()) {
			check_orphaned();
			// Local class giving a live List: it stores no elements, so size, get and every change
			// go straight to the store. AbstractList implements add(E) as add(size(), e), so
			// appending also works through add(int, E).
			final class OneOrMoreList extends AbstractList<Compositor> {
				public Compositor get(int i) {
					return CompositorImpl.this.getOneOrMoreArray(i);
				}

				public Compositor set(int i, Compositor o) {
					// Reading the element first makes an out-of-range index throw
					// IndexOutOfBoundsException before anything is written.
					Compositor old = CompositorImpl.this.getOneOrMoreArray(i);
					CompositorImpl.this.setOneOrMoreArray(i, o);
					return old;
				}

				public void add(int i, Compositor o) {
					// Inserts a new empty element at i, then copies o's content into it, so the
					// list afterwards holds the new store object, not o. For [a, b], add(1, x)
					// gives [a, x-copy, b].
					CompositorImpl.this.insertNewOneOrMore(i).set(o);
				}

				public Compositor remove(int i) {
					// Fetching first lets a bad index fail before the store is changed, and gives
					// the caller a handle to the removed element.
					Compositor old = CompositorImpl.this.getOneOrMoreArray(i);
					CompositorImpl.this.removeOneOrMore(i);
					return old;
				}

				public int size() {
					// Recounted on every call, so loops and iterators see changes made through any
					// other accessor of this object.
					return CompositorImpl.this.sizeOfOneOrMoreArray();
				}
			}

			return new OneOrMoreList();
		}
	}

	/**
	 * Gets array of all "OneOrMore" elements
	 * 
	 * @deprecated
	 */
	@Deprecated
	public Compositor[] getOneOrMoreArray() {
		// Builds a new array on each call. Resizing the array or replacing its slots does not
		// change the document, unlike the List view.
		synchronized (monitor()) {
			check_orphaned();
			List<Compositor> targetList = new ArrayList<Compositor>();
			// Fills the temporary list with every OneOrMore child, in document order.
			get_store().find_all_element_users(ONEORMORE_QNAME, targetList);
			// Sized exactly to the match count, so the toArray call below fills the given array
			// instead of allocating another. No matches gives an empty array, never null.
			Compositor[] result = new Compositor[targetList.size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Gets ith "OneOrMore" element
	 */
	public Compositor getOneOrMoreArray(int i) {
		// Index i counts only OneOrMore children and skips other siblings. For children All,
		// OneOrMore, OneOrMore, index 1 selects the second OneOrMore.
		synchronized (monitor()) {
			check_orphaned();
			Compositor target = null;
			target = (Compositor) get_store().find_element_user(ONEORMORE_QNAME, i);
			// The store returns null when no OneOrMore exists at i; that is reported as
			// IndexOutOfBoundsException rather than returned as null.
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	/**
	 * Returns number of "OneOrMore" element
	 */
	public int sizeOfOneOrMoreArray() {
		synchronized (monitor()) {
			check_orphaned();
			// Counts only OneOrMore children; other element kinds and attributes do not add to it.
			return get_store().count_elements(ONEORMORE_QNAME);
		}
	}

	/**
	 * Sets array of all "OneOrMore" element
	 */
	public void setOneOrMoreArray(Compositor[] oneOrMoreArray) {
		// Replaces every OneOrMore child with the array's contents through the inherited
		// arraySetterHelper. Unlike the other accessors, it opens no synchronized block of its
		// own.
		check_orphaned();
		arraySetterHelper(oneOrMoreArray, ONEORMORE_QNAME);
	}

	/**
	 * Sets ith "OneOrMore" element
	 */
	public void setOneOrMoreArray(int i, Compositor oneOrMore) {
		synchronized (monitor()) {
			check_orphaned();
			Compositor target = null;
			// Looks up the existing element to overwrite; there is no fallback that appends when i
			// is past the end.
			target = (Compositor) get_store().find_element_user(ONEORMORE_QNAME, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			// Copies the argument's content into the existing element in place, so other
			// references to that element see the new content.
			target.set(oneOrMore);
		}
	}

	/**
	 * Inserts and returns a new empty value (as xml) as the ith "OneOrMore" element
	 */
	public Compositor insertNewOneOrMore(int i) {
		synchronized (monitor()) {
			check_orphaned();
			Compositor target = null;
			// The new empty element goes in front of the current i-th OneOrMore, shifting later
			// ones up by one. The caller fills the returned object, as the List view's add does.
			target = (Compositor) get_store().insert_element_user(ONEORMORE_QNAME, i);
			return target;
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the last "OneOrMore" element
	 */
	public Compositor addNewOneOrMore() {
		synchronized (monitor()) {
			check_orphaned();
			Compositor target = null;
			// Appends after the last OneOrMore, so the new element's index equals the count taken
			// before the call.
			target = (Compositor) get_store().add_element_user(ONEORMORE_QNAME);
			return target;
		}
	}

	/**
	 * Removes the ith "OneOrMore" element
	 */
	public void removeOneOrMore(int i) {
		synchronized (monitor()) {
			check_orphaned();
			// Removes the i-th OneOrMore, counted among OneOrMore children only. Later ones shift
			// down, so removing index 0 from [a, b, c] leaves [b, c].
			get_store().remove_element(ONEORMORE_QNAME, i);
		}
	}

	/**
	 * Gets a List of "All" elements
	 */
	public List<Compositor> getAllList() {
		// Returns the same kind of live view as getOneOrMoreList, over the All children. Creating
		// it reads nothing except the orphan check.
		synchronized (monitor()) {
			check_orphaned();
			// Each method delegates to the indexed All accessors below, so bounds checks and
			// locking come from them.
			final class AllList extends AbstractList<Compositor> {
				public Compositor get(int i) {
					return CompositorImpl.this.getAllArray(i);
				}

				public Compositor set(int i, Compositor o) {
					// Fetches the element before overwriting it, so an index at or past
					// sizeOfAllArray() fails without writing.
					Compositor old = CompositorImpl.this.getAllArray(i);
					CompositorImpl.this.setAllArray(i, o);
					return old;
				}

				public void add(int i, Compositor o) {
					// For an empty list, add(0, x) creates the first All child and copies x into
					// it; size() then returns 1.
					CompositorImpl.this.insertNewAll(i).set(o);
				}

				public Compositor remove(int i) {
					// For [a, b, c], remove(1) returns b's element and leaves [a, c] with size 2.
					Compositor old = CompositorImpl.this.getAllArray(i);
					CompositorImpl.this.removeAll(i);
					return old;
				}

				public int size() {
					return CompositorImpl.this.sizeOfAllArray();
				}
			}

			return new AllList();
		}
	}

	/**
	 * Gets array of all "All" elements
	 * 
	 * @deprecated
	 */
	@Deprecated
	public Compositor[] getAllArray() {
		// Returns a fresh array each call, so two calls give distinct arrays even when nothing
		// changed.
		synchronized (monitor()) {
			check_orphaned();
			List<Compositor> targetList = new ArrayList<Compositor>();
			get_store().find_all_element_users(ALL_QNAME, targetList);
			Compositor[] result = new Compositor[targetList.size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Gets ith "All" element
	 */
	public Compositor getAllArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			Compositor target = null;
			// Lookup is by the All name only, so position i ignores any OneOrMore or ExactlyOne
			// siblings placed between All children.
			target = (Compositor) get_store().find_element_user(ALL_QNAME, i);
			// A missing element becomes IndexOutOfBoundsException, keeping List.get semantics for
			// the view above.
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	/**
	 * Returns number of "All" element
	 */
	public int sizeOfAllArray() {
		synchronized (monitor()) {
			check_orphaned();
			// Reads the live count from the store; no cached size exists anywhere in this class.
			return get_store().count_elements(ALL_QNAME);
		}
	}

	/**
	 * Sets array of all "All" element
	 */
	public void setAllArray(Compositor[] allArray) {
		check_orphaned();
		// Whole-list replacement for All children through the inherited helper, keyed by
		// ALL_QNAME.
		arraySetterHelper(allArray, ALL_QNAME);
	}

	/**
	 * Sets ith "All" element
	 */
	public void setAllArray(int i, Compositor all) {
		synchronized (monitor()) {
			check_orphaned();
			Compositor target = null;
			// Requires an existing All at i; this setter never creates one.
			target = (Compositor) get_store().find_element_user(ALL_QNAME, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			// Overwrites the found element's content with the argument's content.
			target.set(all);
		}
	}

	/**
	 * Inserts and returns a new empty value (as xml) as the ith "All" element
	 */
	public Compositor insertNewAll(int i) {
		synchronized (monitor()) {
			check_orphaned();
			Compositor target = null;
			// Inserting at index 0 places the new All before all current All children.
			target = (Compositor) get_store().insert_element_user(ALL_QNAME, i);
			return target;
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the last "All" element
	 */
	public Compositor addNewAll() {
		synchronized (monitor()) {
			check_orphaned();
			Compositor target = null;
			// Always adds a new All child; repeated calls keep appending rather than reusing an
			// empty one.
			target = (Compositor) get_store().add_element_user(ALL_QNAME);
			return target;
		}
	}

	/**
	 * Removes the ith "All" element
	 */
	public void removeAll(int i) {
		synchronized (monitor()) {
			check_orphaned();
			// Drops the i-th All child; indices of later All children decrease by one.
			get_store().remove_element(ALL_QNAME, i);
		}
	}

	/**
	 * Gets a List of "ExactlyOne" elements
	 */
	public List<Compositor> getExactlyOneList() {
		// Returns a live List over the ExactlyOne children, built the same way as the other
		// compositor views.
		synchronized (monitor()) {
			check_orphaned();
			// A new instance of this local class is created on each call, but every instance reads
			// the same store, so two views always agree.
			final class ExactlyOneList extends AbstractList<Compositor> {
				public Compositor get(int i) {
					return CompositorImpl.this.getExactlyOneArray(i);
				}

				public Compositor set(int i, Compositor o) {
					// Validates the index through the getter before the write, so a bad index
					// leaves the document unchanged.
					Compositor old = CompositorImpl.this.getExactlyOneArray(i);
					CompositorImpl.this.setExactlyOneArray(i, o);
					return old;
				}

				public void add(int i, Compositor o) {
					// The new ExactlyOne is created empty in the store before the copy, so it
					// exists at index i even while its content is being set.
					CompositorImpl.this.insertNewExactlyOne(i).set(o);
				}

				public Compositor remove(int i) {
					Compositor old = CompositorImpl.this.getExactlyOneArray(i);
					CompositorImpl.this.removeExactlyOne(i);
					return old;
				}

				public int size() {
					return CompositorImpl.this.sizeOfExactlyOneArray();
				}
			}

			return new ExactlyOneList();
		}
	}

	/**
	 * Gets array of all "ExactlyOne" elements
	 * 
	 * @deprecated
	 */
	@Deprecated
	public Compositor[] getExactlyOneArray() {
		// ExactlyOne children are returned in document order and typed as Compositor, the same
		// type as OneOrMore and All.
		synchronized (monitor()) {
			check_orphaned();
			List<Compositor> targetList = new ArrayList<Compositor>();
			get_store().find_all_element_users(EXACTLYONE_QNAME, targetList);
			Compositor[] result = new Compositor[targetList.size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Gets ith "ExactlyOne" element
	 */
	public Compositor getExactlyOneArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			Compositor target = null;
			// The cast to Compositor holds because ExactlyOne shares the compositor type with
			// OneOrMore and All; that shared type is what lets compositors nest inside one
			// another.
			target = (Compositor) get_store().find_element_user(EXACTLYONE_QNAME, i);
			// Turns an absent i-th ExactlyOne into IndexOutOfBoundsException.
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	/**
	 * Returns number of "ExactlyOne" element
	 */
	public int sizeOfExactlyOneArray() {
		synchronized (monitor()) {
			check_orphaned();
			// Returns zero when the element has no ExactlyOne children.
			return get_store().count_elements(EXACTLYONE_QNAME);
		}
	}

	/**
	 * Sets array of all "ExactlyOne" element
	 */
	public void setExactlyOneArray(Compositor[] exactlyOneArray) {
		check_orphaned();
		// Replaces every ExactlyOne child at once via the inherited helper.
		arraySetterHelper(exactlyOneArray, EXACTLYONE_QNAME);
	}

	/**
	 * Sets ith "ExactlyOne" element
	 */
	public void setExactlyOneArray(int i, Compositor exactlyOne) {
		synchronized (monitor()) {
			check_orphaned();
			Compositor target = null;
			// Finds the existing i-th ExactlyOne; a null result means no such index.
			target = (Compositor) get_store().find_element_user(EXACTLYONE_QNAME, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			target.set(exactlyOne);
		}
	}

	/**
	 * Inserts and returns a new empty value (as xml) as the ith "ExactlyOne" element
	 */
	public Compositor insertNewExactlyOne(int i) {
		synchronized (monitor()) {
			check_orphaned();
			Compositor target = null;
			// Returns the newly placed empty ExactlyOne, already attached at position i.
			target = (Compositor) get_store().insert_element_user(EXACTLYONE_QNAME, i);
			return target;
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the last "ExactlyOne" element
	 */
	public Compositor addNewExactlyOne() {
		synchronized (monitor()) {
			check_orphaned();
			Compositor target = null;
			// Adds the ExactlyOne at the end of the ExactlyOne children.
			target = (Compositor) get_store().add_element_user(EXACTLYONE_QNAME);
			return target;
		}
	}

	/**
	 * Removes the ith "ExactlyOne" element
	 */
	public void removeExactlyOne(int i) {
		synchronized (monitor()) {
			check_orphaned();
			// Deletes the ExactlyOne at i among its own kind.
			get_store().remove_element(EXACTLYONE_QNAME, i);
		}
	}

	/**
	 * Gets a List of "PolicyReference" elements
	 */
	public List<PolicyReferenceType> getPolicyReferenceList() {
		// Live List view over PolicyReference children, typed as PolicyReferenceType instead of
		// Compositor.
		synchronized (monitor()) {
			check_orphaned();
			// Like the compositor views, it delegates to the indexed accessors and keeps no copy
			// of its own.
			final class PolicyReferenceList extends AbstractList<PolicyReferenceType> {
				public PolicyReferenceType get(int i) {
					return CompositorImpl.this.getPolicyReferenceArray(i);
				}

				public PolicyReferenceType set(int i, PolicyReferenceType o) {
					// The old value is read first; an invalid index throws there, before
					// setPolicyReferenceArray runs.
					PolicyReferenceType old = CompositorImpl.this.getPolicyReferenceArray(i);
					CompositorImpl.this.setPolicyReferenceArray(i, o);
					return old;
				}

				public void add(int i, PolicyReferenceType o) {
					// Creates the PolicyReference at i, then copies o into it; o stays a separate
					// object from the one now in the document.
					CompositorImpl.this.insertNewPolicyReference(i).set(o);
				}

				public PolicyReferenceType remove(int i) {
					// Reads, then removes; for a one-element list, remove(0) returns that element
					// and leaves the list empty.
					PolicyReferenceType old = CompositorImpl.this.getPolicyReferenceArray(i);
					CompositorImpl.this.removePolicyReference(i);
					return old;
				}

				public int size() {
					return CompositorImpl.this.sizeOfPolicyReferenceArray();
				}
			}

			return new PolicyReferenceList();
		}
	}

	/**
	 * Gets array of all "PolicyReference" elements
	 * 
	 * @deprecated
	 */
	@Deprecated
	public PolicyReferenceType[] getPolicyReferenceArray() {
		// Snapshot array of the PolicyReference children, rebuilt on every call.
		synchronized (monitor()) {
			check_orphaned();
			List<PolicyReferenceType> targetList = new ArrayList<PolicyReferenceType>();
			get_store().find_all_element_users(POLICYREFERENCE_QNAME, targetList);
			PolicyReferenceType[] result = new PolicyReferenceType[targetList.size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Gets ith "PolicyReference" element
	 */
	public PolicyReferenceType getPolicyReferenceArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			PolicyReferenceType target = null;
			// Index i is relative to PolicyReference children only.
			target = (PolicyReferenceType) get_store().find_element_user(POLICYREFERENCE_QNAME,
					i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	/**
	 * Returns number of "PolicyReference" element
	 */
	public int sizeOfPolicyReferenceArray() {
		synchronized (monitor()) {
			check_orphaned();
			// Counts PolicyReference children in the live store.
			return get_store().count_elements(POLICYREFERENCE_QNAME);
		}
	}

	/**
	 * Sets array of all "PolicyReference" element
	 */
	public void setPolicyReferenceArray(PolicyReferenceType[] policyReferenceArray) {
		check_orphaned();
		// Replaces all PolicyReference children through the inherited helper.
		arraySetterHelper(policyReferenceArray, POLICYREFERENCE_QNAME);
	}

	/**
	 * Sets ith "PolicyReference" element
	 */
	public void setPolicyReferenceArray(int i, PolicyReferenceType policyReference) {
		synchronized (monitor()) {
			check_orphaned();
			PolicyReferenceType target = null;
			// Locates the existing PolicyReference at i; none there means the index is out of
			// range.
			target = (PolicyReferenceType) get_store().find_element_user(POLICYREFERENCE_QNAME,
					i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			// Copies the given reference's content into the existing element.
			target.set(policyReference);
		}
	}

	/**
	 * Inserts and returns a new empty value (as xml) as the ith "PolicyReference" element
	 */
	public PolicyReferenceType insertNewPolicyReference(int i) {
		synchronized (monitor()) {
			check_orphaned();
			PolicyReferenceType target = null;
			// Inserts an empty PolicyReference in front of the current i-th one and returns it for
			// the caller to fill.
			target = (PolicyReferenceType) get_store()
					.insert_element_user(POLICYREFERENCE_QNAME, i);
			return target;
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the last "PolicyReference" element
	 */
	public PolicyReferenceType addNewPolicyReference() {
		synchronized (monitor()) {
			check_orphaned();
			PolicyReferenceType target = null;
			// Appends an empty PolicyReference after the last one.
			target = (PolicyReferenceType) get_store().add_element_user(POLICYREFERENCE_QNAME);
			return target;
		}
	}

	/**
	 * Removes the ith "PolicyReference" element
	 */
	public void removePolicyReference(int i) {
		synchronized (monitor()) {
			check_orphaned();
			// Removes the i-th PolicyReference; later ones move down one index.
			get_store().remove_element(POLICYREFERENCE_QNAME, i);
		}
	}

	/**
	 * Gets a List of "TextEncoding" elements
	 */
	public List<TextEncodingAssertion> getTextEncodingList() {
		// Live List view over TextEncoding assertion children.
		synchronized (monitor()) {
			check_orphaned();
			// Implements get, set, add, remove and size; everything else comes from AbstractList
			// on top of these.
			final class TextEncodingList extends AbstractList<TextEncodingAssertion> {
				public TextEncodingAssertion get(int i) {
					return CompositorImpl.this.getTextEncodingArray(i);
				}

				public TextEncodingAssertion set(int i, TextEncodingAssertion o) {
					// Fetched before the write, so the bounds check precedes any change.
					TextEncodingAssertion old = CompositorImpl.this.getTextEncodingArray(i);
					CompositorImpl.this.setTextEncodingArray(i, o);
					return old;
				}

				public void add(int i, TextEncodingAssertion o) {
					// Inserts an empty TextEncoding at i and copies o's content into it.
					CompositorImpl.this.insertNewTextEncoding(i).set(o);
				}

				public TextEncodingAssertion remove(int i) {
					// The element is fetched first so a missing index throws before removal.
					TextEncodingAssertion old = CompositorImpl.this.getTextEncodingArray(i);
					CompositorImpl.this.removeTextEncoding(i);
					return old;
				}

				public int size() {
					return CompositorImpl.this.sizeOfTextEncodingArray();
				}
			}

			return new TextEncodingList();
		}
	}

	/**
	 * Gets array of all "TextEncoding" elements
	 * 
	 * @deprecated
	 */
	@Deprecated
	public TextEncodingAssertion[] getTextEncodingArray() {
		// Fresh array of TextEncoding children in document order; changes to the array do not
		// reach the document.
		synchronized (monitor()) {
			check_orphaned();
			List<TextEncodingAssertion> targetList = new ArrayList<TextEncodingAssertion>();
			get_store().find_all_element_users(TEXTENCODING_QNAME, targetList);
			TextEncodingAssertion[] result = new TextEncodingAssertion[targetList.size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Gets ith "TextEncoding" element
	 */
	public TextEncodingAssertion getTextEncodingArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			TextEncodingAssertion target = null;
			// Only TextEncoding children are counted when locating position i.
			target = (TextEncodingAssertion) get_store().find_element_user(TEXTENCODING_QNAME, i);
			// No TextEncoding at i throws instead of returning null.
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	/**
	 * Returns number of "TextEncoding" element
	 */
	public int sizeOfTextEncodingArray() {
		synchronized (monitor()) {
			check_orphaned();
			// Live count of TextEncoding children.
			return get_store().count_elements(TEXTENCODING_QNAME);
		}
	}

	/**
	 * Sets array of all "TextEncoding" element
	 */
	public void setTextEncodingArray(TextEncodingAssertion[] textEncodingArray) {
		check_orphaned();
		// Whole-array replacement of TextEncoding children through the inherited helper.
		arraySetterHelper(textEncodingArray, TEXTENCODING_QNAME);
	}

	/**
	 * Sets ith "TextEncoding" element
	 */
	public void setTextEncodingArray(int i, TextEncodingAssertion textEncoding) {
		synchronized (monitor()) {
			check_orphaned();
			TextEncodingAssertion target = null;
			// Requires an existing TextEncoding at i before copying into it.
			target = (TextEncodingAssertion) get_store().find_element_user(TEXTENCODING_QNAME, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			target.set(textEncoding);
		}
	}

	/**
	 * Inserts and returns a new empty value (as xml) as the ith "TextEncoding" element
	 */
	public TextEncodingAssertion insertNewTextEncoding(int i) {
		synchronized (monitor()) {
			check_orphaned();
			TextEncodingAssertion target = null;
			// Places a new empty TextEncoding before the current i-th one.
			target = (TextEncodingAssertion) get_store().insert_element_user(TEXTENCODING_QNAME, i);
			return target;
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the last "TextEncoding" element
	 */
	public TextEncodingAssertion addNewTextEncoding() {
		synchronized (monitor()) {
			check_orphaned();
			TextEncodingAssertion target = null;
			// Adds a new empty TextEncoding at the end.
			target = (TextEncodingAssertion) get_store().add_element_user(TEXTENCODING_QNAME);
			return target;
		}
	}

	/**
	 * Removes the ith "TextEncoding" element
	 */
	public void removeTextEncoding(int i) {
		synchronized (monitor()) {
			check_orphaned();
			// Removes the i-th TextEncoding.
			get_store().remove_element(TEXTENCODING_QNAME, i);
		}
	}

	/**
	 * Gets a List of "Language" elements
	 */
	public List<LanguageAssertion> getLanguageList() {
		// Live List view over Language assertion children.
		synchronized (monitor()) {
			check_orphaned();
			// Every call to a view method recomputes against the store, so the view stays correct
			// after direct add or remove calls on this object.
			final class LanguageList extends AbstractList<LanguageAssertion> {
				public LanguageAssertion get(int i) {
					return CompositorImpl.this.getLanguageArray(i);
				}

				public LanguageAssertion set(int i, LanguageAssertion o) {
					// Old value fetched first; an invalid index throws without writing.
					LanguageAssertion old = CompositorImpl.this.getLanguageArray(i);
					CompositorImpl.this.setLanguageArray(i, o);
					return old;
				}

				public void add(int i, LanguageAssertion o) {
					// Creates the Language element at i, then copies o in.
					CompositorImpl.this.insertNewLanguage(i).set(o);
				}

				public LanguageAssertion remove(int i) {
					// For [en, fr], remove(0) returns the first element and leaves one Language
					// child.
					LanguageAssertion old = CompositorImpl.this.getLanguageArray(i);
					CompositorImpl.this.removeLanguage(i);
					return old;
				}

				public int size() {
					return CompositorImpl.this.sizeOfLanguageArray();
				}
			}

			return new LanguageList();
		}
	}

	/**
	 * Gets array of all "Language" elements
	 * 
	 * @deprecated
	 */
	@Deprecated
	public LanguageAssertion[] getLanguageArray() {
		// Snapshot array of Language children; an element with none yields a zero-length array.
		synchronized (monitor()) {
			check_orphaned();
			List<LanguageAssertion> targetList = new ArrayList<LanguageAssertion>();
			get_store().find_all_element_users(LANGUAGE_QNAME, targetList);
			LanguageAssertion[] result = new LanguageAssertion[targetList.size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Gets ith "Language" element
	 */
	public LanguageAssertion getLanguageArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			LanguageAssertion target = null;
			// Position i counts Language children only.
			target = (LanguageAssertion) get_store().find_element_user(LANGUAGE_QNAME, i);
			// Missing Language at i throws IndexOutOfBoundsException.
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	/**
	 * Returns number of "Language" element
	 */
	public int sizeOfLanguageArray() {
		synchronized (monitor()) {
			check_orphaned();
			// Live count of Language children.
			return get_store().count_elements(LANGUAGE_QNAME);
		}
	}

	/**
	 * Sets array of all "Language" element
	 */
	public void setLanguageArray(LanguageAssertion[] languageArray) {
		check_orphaned();
		// Replaces every Language child through the inherited helper.
		arraySetterHelper(languageArray, LANGUAGE_QNAME);
	}

	/**
	 * Sets ith "Language" element
	 */
	public void setLanguageArray(int i, LanguageAssertion language) {
		synchronized (monitor()) {
			check_orphaned();
			LanguageAssertion target = null;
			// Finds the existing Language at i; no element at i means an out-of-range index.
			target = (LanguageAssertion) get_store().find_element_user(LANGUAGE_QNAME, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			target.set(language);
		}
	}

	/**
	 * Inserts and returns a new empty value (as xml) as the ith "Language" element
	 */
	public LanguageAssertion insertNewLanguage(int i) {
		synchronized (monitor()) {
			check_orphaned();
			LanguageAssertion target = null;
			// Inserts an empty Language at position i.
			target = (LanguageAssertion) get_store().insert_element_user(LANGUAGE_QNAME, i);
			return target;
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the last "Language" element
	 */
	public LanguageAssertion addNewLanguage() {
		synchronized (monitor()) {
			check_orphaned();
			LanguageAssertion target = null;
			// Appends an empty Language child.
			target = (LanguageAssertion) get_store().add_element_user(LANGUAGE_QNAME);
			return target;
		}
	}

	/**
	 * Removes the ith "Language" element
	 */
	public void removeLanguage(int i) {
		synchronized (monitor()) {
			check_orphaned();
			// Removes the i-th Language child.
			get_store().remove_element(LANGUAGE_QNAME, i);
		}
	}

	/**
	 * Gets a List of "SpecVersion" elements
	 */
	public List<SpecVersionAssertion> getSpecVersionList() {
		// Live List view over SpecVersion assertion children.
		synchronized (monitor()) {
			check_orphaned();
			// Delegates each operation to the indexed SpecVersion accessors, which do the locking
			// and bounds checks.
			final class SpecVersionList extends AbstractList<SpecVersionAssertion> {
				public SpecVersionAssertion get(int i) {
					return CompositorImpl.this.getSpecVersionArray(i);
				}

				public SpecVersionAssertion set(int i, SpecVersionAssertion o) {
					// Reading first keeps a bad index from causing a partial write.
					SpecVersionAssertion old = CompositorImpl.this.getSpecVersionArray(i);
					CompositorImpl.this.setSpecVersionArray(i, o);
					return old;
				}

				public void add(int i, SpecVersionAssertion o) {
					// Creates the SpecVersion at i, then copies o's content into it.
					CompositorImpl.this.insertNewSpecVersion(i).set(o);
				}

				public SpecVersionAssertion remove(int i) {
					// The getter runs before removal, so an invalid index throws with the document
					// unchanged.
					SpecVersionAssertion old = CompositorImpl.this.getSpecVersionArray(i);
					CompositorImpl.this.removeSpecVersion(i);
					return old;
				}

				public int size() {
					return CompositorImpl.this.sizeOfSpecVersionArray();
				}
			}

			return new SpecVersionList();
		}
	}

	/**
	 * Gets array of all "SpecVersion" elements
	 * 
	 * @deprecated
	 */
	@Deprecated
	public SpecVersionAssertion[] getSpecVersionArray() {
		// Rebuilds the SpecVersion array on each call, in document order.
		synchronized (monitor()) {
			check_orphaned();
			List<SpecVersionAssertion> targetList = new ArrayList<SpecVersionAssertion>();
			get_store().find_all_element_users(SPECVERSION_QNAME, targetList);
			SpecVersionAssertion[] result = new SpecVersionAssertion[targetList.size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Gets ith "SpecVersion" element
	 */
	public SpecVersionAssertion getSpecVersionArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			SpecVersionAssertion target = null;
			// i indexes SpecVersion children only.
			target = (SpecVersionAssertion) get_store().find_element_user(SPECVERSION_QNAME, i);
			// No SpecVersion at i throws IndexOutOfBoundsException.
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	/**
	 * Returns number of "SpecVersion" element
	 */
	public int sizeOfSpecVersionArray() {
		synchronized (monitor()) {
			check_orphaned();
			// Live SpecVersion count.
			return get_store().count_elements(SPECVERSION_QNAME);
		}
	}

	/**
	 * Sets array of all "SpecVersion" element
	 */
	public void setSpecVersionArray(SpecVersionAssertion[] specVersionArray) {
		check_orphaned();
		// Replaces all SpecVersion children through the inherited helper.
		arraySetterHelper(specVersionArray, SPECVERSION_QNAME);
	}

	/**
	 * Sets ith "SpecVersion" element
	 */
	public void setSpecVersionArray(int i, SpecVersionAssertion specVersion) {
		synchronized (monitor()) {
			check_orphaned();
			SpecVersionAssertion target = null;
			// Requires an existing SpecVersion at i.
			target = (SpecVersionAssertion) get_store().find_element_user(SPECVERSION_QNAME, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			target.set(specVersion);
		}
	}

	/**
	 * Inserts and returns a new empty value (as xml) as the ith "SpecVersion" element
	 */
	public SpecVersionAssertion insertNewSpecVersion(int i) {
		synchronized (monitor()) {
			check_orphaned();
			SpecVersionAssertion target = null;
			// Inserts an empty SpecVersion before the current i-th one.
			target = (SpecVersionAssertion) get_store().insert_element_user(SPECVERSION_QNAME, i);
			return target;
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the last "SpecVersion" element
	 */
	public SpecVersionAssertion addNewSpecVersion() {
		synchronized (monitor()) {
			check_orphaned();
			SpecVersionAssertion target = null;
			// Appends an empty SpecVersion.
			target = (SpecVersionAssertion) get_store().add_element_user(SPECVERSION_QNAME);
			return target;
		}
	}

	/**
	 * Removes the ith "SpecVersion" element
	 */
	public void removeSpecVersion(int i) {
		synchronized (monitor()) {
			check_orphaned();
			// Removes the i-th SpecVersion.
			get_store().remove_element(SPECVERSION_QNAME, i);
		}
	}

	/**
	 * Gets a List of "MessagePredicate" elements
	 */
	public List<MessagePredicateAssertion> getMessagePredicateList() {
		// Live List view over MessagePredicate assertion children.
		synchronized (monitor()) {
			check_orphaned();
			// Same delegation pattern as the other views; the view holds only the link to this
			// object.
			final class MessagePredicateList extends AbstractList<MessagePredicateAssertion> {
				public MessagePredicateAssertion get(int i) {
					return CompositorImpl.this.getMessagePredicateArray(i);
				}

				public MessagePredicateAssertion set(int i, MessagePredicateAssertion o) {
					// Fetched before the write so the bounds check comes first.
					MessagePredicateAssertion old = CompositorImpl.this
							.getMessagePredicateArray(i);
					CompositorImpl.this.setMessagePredicateArray(i, o);
					return old;
				}

				public void add(int i, MessagePredicateAssertion o) {
					// Inserts an empty MessagePredicate at i and copies o into it.
					CompositorImpl.this.insertNewMessagePredicate(i).set(o);
				}

				public MessagePredicateAssertion remove(int i) {
					// Fetch-then-remove gives the caller the removed element and fails early on a
					// bad index.
					MessagePredicateAssertion old = CompositorImpl.this
							.getMessagePredicateArray(i);
					CompositorImpl.this.removeMessagePredicate(i);
					return old;
				}

				public int size() {
					return CompositorImpl.this.sizeOfMessagePredicateArray();
				}
			}

			return new MessagePredicateList();
		}
	}

	/**
	 * Gets array of all "MessagePredicate" elements
	 * 
	 * @deprecated
	 */
	@Deprecated
	public MessagePredicateAssertion[] getMessagePredicateArray() {
		// Snapshot array of MessagePredicate children.
		synchronized (monitor()) {
			check_orphaned();
			List<MessagePredicateAssertion> targetList = new ArrayList<MessagePredicateAssertion>();
			get_store().find_all_element_users(MESSAGEPREDICATE_QNAME, targetList);
			MessagePredicateAssertion[] result = new MessagePredicateAssertion[targetList.size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Gets ith "MessagePredicate" element
	 */
	public MessagePredicateAssertion getMessagePredicateArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			MessagePredicateAssertion target = null;
			// i counts MessagePredicate children only.
			target = (MessagePredicateAssertion) get_store().find_element_user(
					MESSAGEPREDICATE_QNAME, i);
			// No MessagePredicate at i throws rather than returning null.
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	/**
	 * Returns number of "MessagePredicate" element
	 */
	public int sizeOfMessagePredicateArray() {
		synchronized (monitor()) {
			check_orphaned();
			// Live MessagePredicate count.
			return get_store().count_elements(MESSAGEPREDICATE_QNAME);
		}
	}

	/**
	 * Sets array of all "MessagePredicate" element
	 */
	public void setMessagePredicateArray(MessagePredicateAssertion[] messagePredicateArray) {
		check_orphaned();
		// Replaces all MessagePredicate children through the inherited helper.
		arraySetterHelper(messagePredicateArray, MESSAGEPREDICATE_QNAME);
	}

	/**
	 * Sets ith "MessagePredicate" element
	 */
	public void setMessagePredicateArray(int i, MessagePredicateAssertion messagePredicate) {
		synchronized (monitor()) {
			check_orphaned();
			MessagePredicateAssertion target = null;
			// Looks up the existing MessagePredicate at i to overwrite.
			target = (MessagePredicateAssertion) get_store().find_element_user(
					MESSAGEPREDICATE_QNAME, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			target.set(messagePredicate);
		}
	}

	/**
	 * Inserts and returns a new empty value (as xml) as the ith "MessagePredicate"
	 * element
	 */
	public MessagePredicateAssertion insertNewMessagePredicate(int i) {
		synchronized (monitor()) {
			check_orphaned();
			MessagePredicateAssertion target = null;
			// Places a new empty MessagePredicate at position i.
			target = (MessagePredicateAssertion) get_store().insert_element_user(
					MESSAGEPREDICATE_QNAME, i);
			return target;
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the last "MessagePredicate"
	 * element
	 */
	public MessagePredicateAssertion addNewMessagePredicate() {
		synchronized (monitor()) {
			check_orphaned();
			MessagePredicateAssertion target = null;
			// Appends an empty MessagePredicate.
			target = (MessagePredicateAssertion) get_store().add_element_user(MESSAGEPREDICATE_QNAME);
			return target;
		}
	}

	/**
	 * Removes the ith "MessagePredicate" element
	 */
	public void removeMessagePredicate(int i) {
		synchronized (monitor()) {
			check_orphaned();
			// Removes the i-th MessagePredicate.
			get_store().remove_element(MESSAGEPREDICATE_QNAME, i);
		}
	}

	/**
	 * Gets the "Usage" attribute
	 */
	public QName getUsage() {
		// Returns null when the Usage attribute is absent; otherwise it returns the attribute's
		// value read as a QName.
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue) get_store().find_attribute_user(USAGE_QNAME);
			if (target == null) {
				return null;
			}
			return target.getQNameValue();
		}
	}

	/**
	 * Gets (as xml) the "Usage" attribute
	 */
	public OpenUsageType xgetUsage() {
		synchronized (monitor()) {
			check_orphaned();
			OpenUsageType target = null;
			// Returns the typed attribute object, or null when Usage is absent; there is no
			// exception path.
			target = (OpenUsageType) get_store().find_attribute_user(USAGE_QNAME);
			return target;
		}
	}

	/**
	 * True if has "Usage" attribute
	 */
	public boolean isSetUsage() {
		synchronized (monitor()) {
			check_orphaned();
			// Present means any Usage attribute exists, whatever its value.
			return get_store().find_attribute_user(USAGE_QNAME) != null;
		}
	}

	/**
	 * Sets the "Usage" attribute
	 */
	public void setUsage(QName usage) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// Find-or-create: repeated calls reuse the one Usage attribute instead of adding
			// another.
			target = (SimpleValue) get_store().find_attribute_user(USAGE_QNAME);
			if (target == null) {
				target = (SimpleValue) get_store().add_attribute_user(USAGE_QNAME);
			}
			target.setQNameValue(usage);
		}
	}

	/**
	 * Sets (as xml) the "Usage" attribute
	 */
	public void xsetUsage(OpenUsageType usage) {
		synchronized (monitor()) {
			check_orphaned();
			OpenUsageType target = null;
			// Creates the attribute only if absent, then copies the given typed value into it.
			target = (OpenUsageType) get_store().find_attribute_user(USAGE_QNAME);
			if (target == null) {
				target = (OpenUsageType) get_store().add_attribute_user(USAGE_QNAME);
			}
			target.set(usage);
		}
	}

	/**
	 * Unsets the "Usage" attribute
	 */
	public void unsetUsage() {
		synchronized (monitor()) {
			check_orphaned();
			// After this, isSetUsage is false and getUsage returns null.
			get_store().remove_attribute(USAGE_QNAME);
		}
	}

	/**
	 * Gets the "Preference" attribute
	 */
	public int getPreference() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// An absent Preference reads as 0, the same as an explicit 0; isSetPreference is the
			// way to tell them apart.
			target = (SimpleValue) get_store().find_attribute_user(PREFERENCE_QNAME);
			if (target == null) {
				return 0;
			}
			return target.getIntValue();
		}
	}

	/**
	 * Gets (as xml) the "Preference" attribute
	 */
	public XmlInt xgetPreference() {
		synchronized (monitor()) {
			check_orphaned();
			XmlInt target = null;
			// Typed access to Preference; gives null when the attribute is absent, unlike
			// getPreference's 0.
			target = (XmlInt) get_store().find_attribute_user(PREFERENCE_QNAME);
			return target;
		}
	}

	/**
	 * True if has "Preference" attribute
	 */
	public boolean isSetPreference() {
		synchronized (monitor()) {
			check_orphaned();
			// True only when the Preference attribute exists, even if its value is 0.
			return get_store().find_attribute_user(PREFERENCE_QNAME) != null;
		}
	}

	/**
	 * Sets the "Preference" attribute
	 */
	public void setPreference(int preference) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// Reuses an existing Preference attribute or adds one, then stores the int, so
			// setPreference(5) then setPreference(7) leaves one attribute holding 7.
			target = (SimpleValue) get_store().find_attribute_user(PREFERENCE_QNAME);
			if (target == null) {
				target = (SimpleValue) get_store().add_attribute_user(PREFERENCE_QNAME);
			}
			target.setIntValue(preference);
		}
	}

	/**
	 * Sets (as xml) the "Preference" attribute
	 */
	public void xsetPreference(XmlInt preference) {
		synchronized (monitor()) {
			check_orphaned();
			XmlInt target = null;
			// Creates Preference if needed, then copies the XmlInt's value into it.
			target = (XmlInt) get_store().find_attribute_user(PREFERENCE_QNAME);
			if (target == null) {
				target = (XmlInt) get_store().add_attribute_user(PREFERENCE_QNAME);
			}
			target.set(preference);
		}
	}

	/**
	 * Unsets the "Preference" attribute
	 */
	public void unsetPreference() {
		synchronized (monitor()) {
			check_orphaned();
			// Removing Preference makes getPreference fall back to 0.
			get_store().remove_attribute(PREFERENCE_QNAME);
		}
	}

	/**
	 * Gets the "Id" attribute
	 */
	public String getId() {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// Id is looked up in the utility namespace; absence gives null.
			target = (SimpleValue) get_store().find_attribute_user(ID_QNAME);
			if (target == null) {
				return null;
			}
			return target.getStringValue();
		}
	}

	/**
	 * Gets (as xml) the "Id" attribute
	 */
	public org.apache.xmlbeans.XmlID xgetId() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlID target = null;
			// Returns the typed XmlID attribute, or null when Id is absent.
			target = (org.apache.xmlbeans.XmlID) get_store().find_attribute_user(ID_QNAME);
			return target;
		}
	}

	/**
	 * True if has "Id" attribute
	 */
	public boolean isSetId() {
		synchronized (monitor()) {
			check_orphaned();
			// Checks for an Id attribute in the utility namespace only.
			return get_store().find_attribute_user(ID_QNAME) != null;
		}
	}

	/**
	 * Sets the "Id" attribute
	 */
	public void setId(String id) {
		synchronized (monitor()) {
			check_orphaned();
			SimpleValue target = null;
			// Find-or-create keeps a single Id attribute across repeated calls.
			target = (SimpleValue) get_store().find_attribute_user(ID_QNAME);
			if (target == null) {
				target = (SimpleValue) get_store().add_attribute_user(ID_QNAME);
			}
			target.setStringValue(id);
		}
	}

	/**
	 * Sets (as xml) the "Id" attribute
	 */
	public void xsetId(org.apache.xmlbeans.XmlID id) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlID target = null;
			// Adds Id only when missing, then copies the given XmlID into it.
			target = (org.apache.xmlbeans.XmlID) get_store().find_attribute_user(ID_QNAME);
			if (target == null) {
				target = (org.apache.xmlbeans.XmlID) get_store().add_attribute_user(ID_QNAME);
			}
			target.set(id);
		}
	}

	/**
	 * Unsets the "Id" attribute
	 */
	public void unsetId() {
		synchronized (monitor()) {
			check_orphaned();
			// Removes the Id attribute; getId then returns null.
			get_store().remove_attribute(ID_QNAME);
		}
	}
}
