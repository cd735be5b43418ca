package com.ixderio.lg.interceptor.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * For every selected XPath, this visitor visits the infoset and collects the
 * node value of the node at the end of the selected XPath. Each node in an
 * XML Info Set is associated with a list of message field names representing
 * the selected XPath the node is the leaf element.
 * 
 * The object as used as a single use, per message, value-extraction mechanism
 * and thus, it is not thread-safe at all.
 */
class XmlInfoSetVisitor implements IXmlInfoSetVisitor {

    /** This value indicates the current position of within the info set.
     * It always indicates the current element at the start of the visitor. */
    private XElement itsCurrent;
    /** The values collected during the visit of the infoset. The values stored
     * here are only stored for each field name requesting the value. */
    private final Map<String, String> itsCollectedValues;
    /** The texts collects for the fields requesting the inner text of elements.
     * The text value requested for the field is finally stored in results once
     * it is collected. */
    private final Map<String, StringBuilder> itsTexts;
    /** When encountering child elements but the structure does not lead to any
     * selected field, this value is changed to indicate suppression. The value
     * corresponds to the number of time the next endElement() is safe to ignore. */
    private int itsVirtualDepth;

    public XmlInfoSetVisitor(XElement root) {
        itsCurrent = root;
        itsCollectedValues = new HashMap<String, String>();
        itsTexts = new HashMap<String, StringBuilder>();
    }

    /**
     * Returns the values collected by the visit.
     * @return map of values
     */
    public Map<String, String> getValues() {
        return itsCollectedValues;
    }

    /*
     * (non-Javadoc)
     * @see com.ixderio.lg.interceptor.sdk.IXmlInfoSetVisitor#startElement(java.lang.String, java.lang.String)
     */
    @Override
    public boolean startElement(String localName, String namespace) {
        // Built the same way as at compile time, so names compare by their "namespace:local"
        // string.
        XName elemName = XName.create(localName, namespace);
        XElement element = itsVirtualDepth > 0 ? null : itsCurrent.lookupChild(elemName);
        if (element == null) {
            // With no text being collected, an unmatched element is of no interest.
            if (itsTexts.isEmpty()) {
                // Node doesn't point to a relevant element.
                return false;
            } else {
                // Inside an element whose text is wanted, unmatched children are still entered so
                // their character data joins that text. The depth counter makes their endElement
                // calls leave itsCurrent unchanged.
                itsVirtualDepth++;
                // Next endElement should be ignored.
                return true;
            }
        }
        itsCurrent = element;
        // A new buffer per name means each entry into the element restarts its text. The value
        // stored at the element's end then replaces any earlier one.
        if (itsCurrent.getRefersToInnerText()) {
            List<String> names = itsCurrent.getXPathNames();
            for (int i = 0, end = names.size(); i < end; i++) {
                String currentName = (String) names.get(i);
                itsTexts.put(currentName, new StringBuilder());
            }
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.ixderio.lg.interceptor.sdk.IXmlInfoSetVisitor#attribute(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public boolean attribute(String localName, String namespace, String value) {
        // Attributes inside an unmatched child, or on an element with no selected attributes, are
        // not wanted.
        if (itsVirtualDepth > 0 || !itsCurrent.hasAttributes()) {
            return false;
        }
        XName attrName = XName.create(localName, namespace);
        XAttribute attribute = itsCurrent.lookupAttribute(attrName);
        if (attribute == null) {
            return true;
        }
        List<String> names = attribute.getXPathNames();
        for (int i = 0, end = names.size(); i < end; i++) {
            String currentName = (String) names.get(i);
            // Every field naming this attribute gets the value, and a later occurrence overwrites
            // it.
            itsCollectedValues.put(currentName, value);
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.ixderio.lg.interceptor.sdk.IXmlInfoSetVisitor#cdata(java.lang.String)
     */
    @Override
    public void cdata(String data) {
        if (itsTexts.isEmpty() || data == null) {
            return;
        }
        // Data goes to every open buffer, so when nested elements are both selected, the outer
        // text also includes the inner text.
        for (StringBuilder text : itsTexts.values()) {
            text.append(data);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.ixderio.lg.interceptor.sdk.IXmlInfoSetVisitor#endElement()
     */
    @Override
    public void endElement() {
        // Ends of unmatched children only unwind the virtual depth.
        if (itsVirtualDepth > 0) {
            itsVirtualDepth--;
            return;
        }
        // Only the root has no parent, so reaching it means more ends than matched starts.
        if (itsCurrent.getParent() == null) {
            throw new IllegalStateException("IXmlInfoSetVisitor.endElement()" + " called too many times.");
        }
        // Names are read before moving up because they belong to the element being closed. They
        // are null for elements that only lie on the way to a leaf.
        List<String> names = itsCurrent.getXPathNames();
        itsCurrent = itsCurrent.getParent();
        if (names == null) {
            return;
        }
        for (int i = 0, end = names.size(); i < end; i++) {
            String currentName = (String) names.get(i);
            // Removing the buffer stops further data from being appended after the element closes.
            StringBuilder text = itsTexts.remove(currentName);
            if (text != null) {
                itsCollectedValues.put(currentName, text.toString());
            }
        }
    }

    static final class XName {

        private final String itsName;
        private String itsNamespace;
        private String itsLocalName;

        /**
         * Splitting at the last ':' keeps a namespace that itself contains ':' whole, so
         * "urn:x:Body" gives namespace "urn:x" and local name "Body". A ':' at index 0 is not a
         * separator.
         */
        private XName(String name) {
            itsName = name;
            int prefixSeparatorIndex = itsName.lastIndexOf(':');
            if (prefixSeparatorIndex > 0) {
                itsLocalName = itsName.substring(prefixSeparatorIndex + 1);
                itsNamespace = itsName.substring(0, prefixSeparatorIndex);
            } else {
                itsLocalName = itsName;
                itsNamespace = "";
            }
        }

        /**
         * Creates a name from a string that may hold a namespace/local name pair
         * separated by the last ':'.
         *
         * @param name the name, must not be null
         * @return the created name
         */
        public static XName create(String name) {
            if (name == null) {
                throw new IllegalArgumentException("null");
            }
            return new XName(name);
        }

        /**
         * Creates a name with an optional namespace (passing null or empty string
         * as the second argument will result in an element without namespace)
         *
         * @param name the local name, must not be null
         * @param namespace the optional namespace
         * @return the created name
         */
        public static XName create(String name, String namespace) {
            if (name == null) {
                throw new IllegalArgumentException("null");
            }
            // A null or empty namespace gives the same name as the one-argument form.
            if (namespace == null || namespace.length() == 0) {
                return new XName(name);
            }
            StringBuilder stringBuilder = new StringBuilder(namespace);
            stringBuilder.append(':');
            stringBuilder.append(name);
            return new XName(stringBuilder.toString());
        }

        /**
         * Returns the local name
         */
        public String getLocalName() {
            return itsLocalName;
        }

        /**
         * Returns the name space
         */
        public String getNamespace() {
            return itsNamespace;
        }

        @Override
        public String toString() {
            return itsName;
        }

        /**
         * This overloads rather than overrides Object.equals, and there is no hashCode, so hashed
         * collections compare by identity. XStore calls this overload and keys its map by toString
         * instead.
         */
        public boolean equals(XName obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            return itsName.equals(obj.toString());
        }

        public boolean equals(String name) {
            return itsName.equals(name);
        }
    }

    /**
     * Holds common XML node information. An XNode holds a list of message
     * field names that represent the node's element or attribute. Each XNode
     * has a name and may refer to an element or an attribute.
     * 
     * The same XNode may represent several message fields selecting the same
     * path.
     */
    static class XNode {

        private final XName itsName;
        /**
         * Stays null until a field name is added, and endElement relies on that for elements on an
         * intermediate path.
         */
        private List<String> itsXPathNames;
        private XElement itsParent;

        protected XNode(XName name) {
            itsName = name;
        }

        public XName getName() {
            return itsName;
        }

        public List<String> getXPathNames() {
            return itsXPathNames;
        }

        public void addXPathName(String xpathName) {
            if (itsXPathNames == null) {
                itsXPathNames = new ArrayList<String>();
            }
            itsXPathNames.add(xpathName);
        }

        public XElement getParent() {
            return itsParent;
        }

        protected void setParent(XElement parent) {
            itsParent = parent;
        }
    }

    /**
     * An XAttribute hold no additional information in regards to what an XNode
     * holds in term of information. It simply identifies the node's element
     * represents an attribute.
     */
    static final class XAttribute extends XNode {

        public XAttribute(XName name) {
            super(name);
        }
    }

    /**
     * Holds information on an XML element, its children and also its attributes. Note
     * that an element of an XInfoSet may at the same time hold a property name and
     * some children elements.
     */
    static final class XElement extends XNode {

        private XStore itsAttributes;
        private XStore itsChildren;
        private boolean itRefersToInnerText;

        public XElement(XName name) {
            super(name);
        }

        public void setRefersToInnerText(boolean refersToInnerText) {
            itRefersToInnerText = refersToInnerText;
        }

        public boolean getRefersToInnerText() {
            return itRefersToInnerText;
        }

        public void addChild(XElement child) {
            if (itsChildren == null) {
                itsChildren = new XStore();
            }
            itsChildren.add(child);
            // endElement follows this parent link to climb back.
            child.setParent(this);
        }

        public void addAttribute(XAttribute att) {
            if (itsAttributes == null) {
                itsAttributes = new XStore();
            }
            itsAttributes.add(att);
            att.setParent(this);
        }

        public XElement lookupChild(XName elemName) {
            if (itsChildren != null) {
                return (XElement) itsChildren.lookup(elemName);
            }
            return null;
        }

        public XAttribute lookupAttribute(XName attName) {
            if (itsAttributes != null) {
                return (XAttribute) itsAttributes.lookup(attName);
            }
            return null;
        }

        public boolean hasAttributes() {
            return itsAttributes != null;
        }

        public boolean hasChildren() {
            return itsChildren != null;
        }
    }

    private static class XStore {

        /**
         * Up to 12 nodes are kept in an array and searched linearly. Adding the 13th moves all of
         * them into a HashMap keyed by the name string.
         */
        private static final int NODES_HIGH_WM = 12;
        private Map<String, XNode> itsManyNodes;
        private XNode[] itsNodes = new XNode[NODES_HIGH_WM];
        private int itsNextIndex;

        public XStore() {

        }

        /**
         * There is no duplicate check, so callers look the name up first.
         */
        public void add(XNode node) {
            if (itsNodes != null && itsNextIndex < NODES_HIGH_WM) {
                itsNodes[itsNextIndex++] = node;
            } else if (itsManyNodes != null) {
                itsManyNodes.put(node.getName().toString(), node);
            } else {
                // Switch from the array to a map once the array is full.
                itsManyNodes = new HashMap<String, XNode>(NODES_HIGH_WM + 3);
                for (int i = 0; i < NODES_HIGH_WM; i++) {
                    itsManyNodes.put(itsNodes[i].getName().toString(), itsNodes[i]);
                }
                // A null array marks map mode for both add and lookup.
                itsNodes = null;
                itsManyNodes.put(node.getName().toString(), node);
            }
        }

        public XNode lookup(XName name) {
            if (name == null) {
                return null;
            }
            if (itsNodes == null) {
                return itsManyNodes.get(name.toString());
            }
            for (int i = 0; i < itsNextIndex; i++) {
                if (itsNodes[i].getName().equals(name)) {
                    return itsNodes[i];
                }
            }
            return null;
        }
    }
}
