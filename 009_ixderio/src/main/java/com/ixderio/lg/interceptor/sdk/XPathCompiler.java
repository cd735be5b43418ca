package com.ixderio.lg.interceptor.sdk;

import com.ixderio.lg.interceptor.sdk.XmlInfoSetVisitor.XAttribute;
import com.ixderio.lg.interceptor.sdk.XmlInfoSetVisitor.XElement;
import com.ixderio.lg.interceptor.sdk.XmlInfoSetVisitor.XName;
import com.ixderio.lg.interceptor.sdk.XmlInfoSetVisitor.XNode;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Used to create a new instance of the specialized XPath compiler. This compiler
 * will insert each unique XPath into a hierarchical structure where every XPath 
 * actually ends up on a leaf node.  
 */
public class XPathCompiler implements IXPathCompiler {

    private static final String TEXT_FUNCTION = "text()";
    private static final char ATTRIBUTE_MARKER = '@';
    private XElement itsRoot;
    private int itsCount;
    private HashMap<String, String> itsNames;

    public XPathCompiler() {
        itsRoot = new XElement(null);
        itsNames = new HashMap<String, String>();
    }

    /*
     * (non-Javadoc)
     * @see com.ixderio.lg.interceptor.sdk.IXPathCompiler#compile(java.lang.String, java.lang.String, java.util.Map)
     */
    @Override
    public void compile(String xpathName, String path, Map<String, String> namespaces) throws Exception {
        
        // Field names must be unique across all compile calls; put returns the previous mapping,
        // so a repeated name is rejected.
        if (itsNames.put(xpathName, xpathName) != null) {
            throw new IllegalArgumentException(xpathName + ": same name used for multiple message fields.");
        }

        // StringTokenizer never returns empty tokens, so leading, trailing or doubled slashes are
        // ignored: "/a//b/text()" yields a, b and text().
        StringTokenizer tokenizer = new StringTokenizer(path, "/");
        if (tokenizer.countTokens() == 0) {
            throw new IllegalArgumentException(path);
        }

        XElement currentParent = itsRoot;
        XNode node;

        // Counted before any token is consumed, since countTokens reports only the tokens
        // remaining.
        int elementCount = tokenizer.countTokens();

        // Build the graph up to the last element specified in the path with the exception
        // of the last component, which might be a leaf in the graph.
        for (int i = 0; i < elementCount - 1; i++) {
            String component = tokenizer.nextToken();
            if (component.length() == 0) {
                throw new IllegalArgumentException(path + ": unsupported syntax.");
            } else {
                final char firstCharacter = component.charAt(0);
                if (firstCharacter == ATTRIBUTE_MARKER) {
                    throw new IllegalArgumentException(path + ": attribute symbol '" + ATTRIBUTE_MARKER + "' can" + " only be specified on the last element of the path.");
                } else {
                    if (component.indexOf(TEXT_FUNCTION) >= 0) {
                        throw new IllegalArgumentException(path + ": " + TEXT_FUNCTION + " can only" + " be specified as the last element of the path.");
                    }
                }
            }
            currentParent = addElement(component, namespaces, currentParent);
        }

        // The last component is specially dealt with because it may actually be the start
        // of leaf node (i.e., attribute or the node's text).
        String lastXPathComponent = tokenizer.nextToken();
        // The last component must be an attribute or text(), and any other name is an error. With
        // a single component, the leaf attaches to the unnamed root.
        if (lastXPathComponent.charAt(0) == ATTRIBUTE_MARKER) {
            // It's an attribute.
            XName attrName = resolve(lastXPathComponent.substring(1), namespaces);
            // Fields selecting the same attribute share one node, which then carries all of their
            // names.
            XAttribute attribute = currentParent.lookupAttribute(attrName);
            if (attribute == null) {
                attribute = new XAttribute(attrName);
                currentParent.addAttribute(attribute);
            }
            node = attribute;
        } else if (lastXPathComponent.equals(TEXT_FUNCTION)) {
            // It's the inner text of the current element.
            currentParent.setRefersToInnerText(true);
            node = currentParent;
        } else {
            throw new IllegalArgumentException(path + ": unsupported syntax.");
        }
        node.addXPathName(xpathName);
        // One count per field, even when paths coincide, because the engine stops reading once it
        // holds this many values.
        itsCount++;
    }

    /*
     * (non-Javadoc)
     * @see com.ixderio.lg.interceptor.sdk.IXPathCompiler#createEngine()
     */
    @Override
    public IXPathEngine createEngine() {
        // The engine gets the live tree but a copy of the count, so compiling more paths
        // afterwards changes an existing engine's tree and not its count.
        return new XPathEngine(itsRoot, itsCount);
    }

    /**
     * Adds an element to the tree based on the given String, or returns the
     * existing child of the same name.
     * 
     * @param component the possibly prefixed element name
     * @param namespaces map of namespace prefixes
     * @param currentParent the element to add the child to
     * @return the child element
     * @throws Exception
     */
    private XElement addElement(String component, Map<String, String> namespaces, XElement currentParent) throws Exception {
        XName elemName = resolve(component, namespaces);
        // Reusing an existing child makes paths with a common prefix share their element nodes.
        XElement element = currentParent.lookupChild(elemName);
        if (element == null) {
            element = new XElement(elemName);
            currentParent.addChild(element);
        }
        return element;
    }

    /**
     * Returns the local name and namespace combination of the given name,
     * resolving its prefix through the given map.
     * 
     * @param name as a potentially qualified name
     * @param namespaces as a map of namespace prefixes
     * @return XName the resolved name
     * @throws Exception
     */
    private XName resolve(String name, Map<String, String> namespaces) throws Exception {
        int prefixSeparatorIndex = name.indexOf(':');
        if (prefixSeparatorIndex < 0) {
            // No prefix defined.
            return XName.create(name);
        } else {
            // Prefix defined.
            String localName = name.substring(prefixSeparatorIndex + 1);
            if (localName.indexOf(':') >= 0) {
                throw new IllegalArgumentException("Illegal" + " path name component containing multiple ':'" + " characters: " + name);
            }
            String prefix = name.substring(0, prefixSeparatorIndex);
            // The map is only read for prefixed names, so it may be null when no component has a
            // prefix.
            String nsName = namespaces.get(prefix);
            if (nsName == null) {
                throw new IllegalArgumentException("Illegal path name component contains" + " undefined prefix: " + name);
            }
            // Namespace and local name are joined with ':'. With "s" mapped to "urn:x", "s:Body"
            // becomes "urn:x:Body", which XName splits back at the last ':'.
            return XName.create(localName, nsName);
        }
    }

}
