package com.ixderio.lg.interceptor.sdk;

import com.ixderio.lg.interceptor.sdk.XmlInfoSetVisitor.XElement;
import com.ixderio.sdk.Log;

import java.util.Map;

/**
 * This engine takes a tree of elements in range of an XML Infoset and fills in
 * the node names that it finds using a transitional visitor to the input of an
 * XML info set.
 */
public class XPathEngine implements IXPathEngine {

    private final XElement itsTree;
    private final int itsPathsCount;

    public XPathEngine(XElement tree, int pathsCount) {
        itsTree = tree;
        itsPathsCount = pathsCount;
    }

    @Override
    public Map<String, String> execute(IXmlInfoSet values) {
        // A fresh visitor per call keeps collected state per message, so one engine can be
        // executed repeatedly.
        XmlInfoSetVisitor visitor = new XmlInfoSetVisitor(itsTree);
        try {
            while (hasMoreToCollect(visitor)) {
                if (!values.process(visitor)) {
                    break;
                }
            }
        } catch (Throwable t) {
            // Any failure yields null rather than partial values.
            Log.WARNING.log(t);
            return null;
        }
        return visitor.getValues();
    }

    /**
     * The method will return true until all XPaths have been processed.
     * 
     * @param visitor the visitor to query for the collected values
     * @return true only if there are xpaths to be processed yet
     */
    private boolean hasMoreToCollect(XmlInfoSetVisitor visitor) {
        // Fields whose path never matches keep the size below the count, so processing goes on
        // until process returns false.
        return itsPathsCount > visitor.getValues().size();
    }
}
