/*
 * Moves correlation data between an interaction and SOAP messages, through the small adapter
 * interfaces declared at the end of the file. On the client side, writeHeaders adds a Manifest
 * header element and fills it through an anonymous IHeaderWriter passed to the three-argument
 * writeHeaders(inter, writer, includeTrust). writeMimeHeaders puts the same data into a single
 * LG_Header MIME header instead. On the server side, extractHeaders walks from the message through
 * the part and envelope down to readHeaders, which finds the Manifest, feeds its children to a
 * HeaderReader and then removes it. readSoapHeadersMsgFields hands the whole header to the
 * interaction as an XmlInfoSet, a pull-style walker that advances one step per process call.
 */
package com.ixderio.lg.interceptor.sdk.helpers;

import com.ixderio.GeneralUtil;
import com.ixderio.lg.interceptor.internal.SdkSettings;
import com.ixderio.lg.interceptor.sdk.ClientInteraction;
import com.ixderio.lg.interceptor.sdk.IXmlInfoSet;
import com.ixderio.lg.interceptor.sdk.IXmlInfoSetVisitor;
import com.ixderio.lg.interceptor.sdk.ServerInteraction;
import com.ixderio.sdk.Log;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * JAX Just-in-time (JIT) interceptor helpers
 */
public class InterHelpJaxJIT extends InterHelpBase {
	public static final String JAXJIT_AOP = "com/ixderio/lg/interceptor/sdk/helpers/InterHelpJaxJIT.aal";
                                                
	/**
	 * Defaults useAnyNS to false, so only Manifest children in the manifest namespace are read.
	 */
	public static void readHeaders(ServerInteraction inter,
		ISOAPHeader jaxHeader, boolean remove) {
        readHeaders(inter, jaxHeader, remove, false);
    }
	
	public static void readHeaders(ServerInteraction inter,
		ISOAPHeader jaxHeader, boolean remove, boolean useAnyNS) {
		// A null header or null child iterator means there is nothing to read, and the method
		// returns before any HeaderReader is created or the interaction is touched.
		if (jaxHeader == null)
			return;

		Iterator it1 = jaxHeader.getChildElements();
		if (it1 == null)
			return;
		ISOAPHeaderElement manifest = null;
		// Picks the first header element whose local name is Manifest and whose URI is the
		// manifest namespace; this match is strict whatever useAnyNS says, because that flag only
		// relaxes the check on the Manifest's children.
		while (it1.hasNext()) {
			Object o = it1.next();
			if (!(o instanceof ISOAPHeaderElement))
				continue;

			ISOAPHeaderElement e = (ISOAPHeaderElement) o;
			IName name = e.ixderio_getElementName();
			if (name == null || !"Manifest".equals(name.getLocalName()))
                continue;
            String ns = name.getURI();
            if (!"http://lg.ixderio.com/2003".equals(ns))
                continue;
            
			manifest = e;
			break;
		}
		
		if (manifest == null)
			return;
		
		Iterator it2 = manifest.getChildElements();
		if (it2 == null)
			return; // Shouldn't happen anyhow.

		// The finally block detaches and recycles the Manifest when remove is true, even if the
		// HeaderReader throws partway through.
		try {	
			HeaderReader reader = new HeaderReader(inter);
			
			while (it2.hasNext()) {
				Object o = it2.next();
				if (!(o instanceof ISOAPElement))
					continue;
				ISOAPElement e = (ISOAPElement) o;
				IName name = e.ixderio_getElementName();
				String ns = name.getURI();
				String strName = name.getLocalName();
				if (!useAnyNS && !"http://lg.ixderio.com/2003".equals(ns))
					continue;
				
				// A Checkpoint child needs both text and an attribute named "name" with no
				// namespace, and only the first such attribute is used; a Checkpoint without it is
				// dropped, while any other child goes to processHeader with its local name and
				// value.
				if ("Checkpoint".equals(strName)) {
					String content = e.getValue();
					if (content == null)
						continue;

					Iterator it3 = e.getAllAttributes();
					if (it3 != null) {
						while (it3.hasNext()) {
							// The attribute iterator yields IName objects, and each value is
							// looked up by that name.
							IName attrName = (IName) it3.next();
							if (attrName == null)
								continue;

							String attrLocalName = attrName.getLocalName();
							String ns2 = attrName.getURI();
							if ("name".equals(attrLocalName)
								&& "".equals(ns2)) {
								String attrValue = e.ixderio_getAttributeValue(attrName);
								reader.processCheckpoint(attrValue, content);
								break;
							} 
						}
					}
				} else {				
					String content = e.getValue();
                    reader.processHeader(strName, content);		
				}
			}

			// complete is reached only when every child was processed without an exception; on
			// failure it is skipped, but the Manifest is still removed.
			reader.complete();
		} finally {
			if (remove && (manifest != null)) {
				manifest.detachNode();
				manifest.recycleNode();
			}
		}
	}
	
	// client -> web service (request)
	public static ISOAPHeader writeHeaders(
		ISOAPMessageContext msgCtx, 
		ClientInteraction inter) throws Exception {
		// Defaults to unqualified element names; the chain ends in the ISOAPMessage overload, with
		// includeTrust set to true.
		return writeHeaders(msgCtx, inter, true);
	}
			
	public static ISOAPHeader writeHeaders(
		ISOAPMessageContext msgCtx,
		ClientInteraction inter, 
		boolean unqualified) throws Exception {
		return writeHeaders(msgCtx.ixderio_getMessage(), inter, unqualified);
	}

	public static ISOAPHeader writeHeaders(
		ISOAPMessageContext msgCtx,
		ClientInteraction inter, 
		boolean unqualified,
		boolean includeTrust) throws Exception {
		return writeHeaders(msgCtx.ixderio_getMessage(), inter, unqualified, includeTrust);
	}
		
	public static ISOAPHeader writeHeaders(
		ISOAPMessage msg,
		ClientInteraction inter) throws Exception {
		return writeHeaders(msg, inter, true);
	}
		
	public static ISOAPHeader writeHeaders(
		ISOAPMessage msg,
		ClientInteraction inter, 
		boolean unqualified) throws Exception {
		return writeHeaders(msg, inter, unqualified, true);
	}
			
	public static ISOAPHeader writeHeaders(
		ISOAPMessage msg,
		ClientInteraction inter, 
		boolean unqualified,
		boolean includeTrust)
	throws Exception {
		// Correlation headers are no longer to be sent.
		if (SdkSettings.mustStopSendingCorrelation())
			return null;
				
		// The message, part and envelope are used without null checks, so callers must pass a
		// fully formed message.
		final ISOAPPart part = msg.ixderio_getSOAPPart();
		final ISOAPEnvelope env = part.ixderio_getEnvelope();
		
		// An existing SOAP header is reused and a new one is added only when none exists; if both
		// fail, nothing is written and null is returned, with a stack trace logged only in debug
		// mode.
		ISOAPHeader jaxHeader = env.ixderio_getHeader();
		if (jaxHeader == null)
			jaxHeader = env.ixderio_addHeader();
		if (jaxHeader == null) {
			if (SdkSettings.isDebugOn()) {
				Log.WARNING.log(new Throwable("Could not create SOAP header."));
			}
			return null;
		}
		
        // Unqualified parameters get no prefix; otherwise the "act" prefix is used.
        final String prefix;
        if (unqualified)
            prefix = "";
        else
            prefix = "act";
		final ISOAPElement header;
		// With an empty prefix, Manifest is created from its local name alone, and the declaration
		// on the next line binds the namespace to that empty prefix, so Manifest and its
		// unprefixed children still fall in the manifest namespace.
		if (length(prefix) == 0)
            header = jaxHeader.ixderio_addHeaderElement(
                env.ixderio_createName( "Manifest"));
        else
            header = jaxHeader.ixderio_addHeaderElement(
                env.ixderio_createName("Manifest", prefix, "http://lg.ixderio.com/2003"));
		header.ixderio_addNamespaceDeclaration(prefix, "http://lg.ixderio.com/2003");
		
		// Every write goes straight into the Manifest element created above, which is why begin
		// and end have nothing to do.
		IHeaderWriter headerWriter = new IHeaderWriter() {
			public void begin() throws Exception {
			}
			
			public void writeHeader(String name, String value)
				throws Exception {
				addChildElement(header, name, prefix).ixderio_addTextNode(value);
			}
			
			// writeCheckpoint("x", 42) produces a Checkpoint child with text "42" and an
			// unqualified name="x" attribute, the shape that readHeaders parses back into
			// processCheckpoint("x", "42").
			public void writeCheckpoint(String name, long value)
				throws Exception {
				final ISOAPElement checkpoint =
					addChildElement(header, "Checkpoint", prefix);
				checkpoint.ixderio_addTextNode(Long.toString(value));
				checkpoint.ixderio_addAttribute(env.ixderio_createName("name", "", ""),
					name);
			}

			public void end() throws Exception {
			}
		};
		
		writeHeaders(inter, headerWriter, includeTrust);
		// Returns the enclosing SOAP header, not the Manifest element.
		return jaxHeader;	
	}
	
	/**
	 * Each overload in this chain returns quietly on a null argument, so a missing context or
	 * message writes nothing.
	 */
	public static void writeMimeHeaders(ISOAPMessageContext msgCtx,
		ClientInteraction inter,
        boolean includeTrust) throws Exception {
		if (msgCtx == null)
			return;
		writeMimeHeaders(msgCtx.ixderio_getMessage(), inter, includeTrust);
	}

	public static void writeMimeHeaders(ISOAPMessage msg,
        ClientInteraction inter,
        boolean includeTrust) throws Exception {
		if (msg == null)
			return;
		writeMimeHeaders(msg.ixderio_getMimeHeaders(), inter, includeTrust);
	}

	public static void writeMimeHeaders(IMimeHeaders headers,
        ClientInteraction inter,
        boolean includeTrust) throws Exception {
		if (headers == null)
			return;

        // includeTrust chooses between DEFAULT and NEVER; ALWAYS is never chosen here.
        TrustAssertionType trustAssertion;
        if (includeTrust)
            trustAssertion = TrustAssertionType.DEFAULT;
        else
            trustAssertion = TrustAssertionType.NEVER;

		String headerValue = writeHeader(inter, trustAssertion);
		// A blank value adds no MIME header at all.
		if (!GeneralUtil.isBlank(headerValue))
			headers.ixderio_addHeader("LG_Header", headerValue);
	}

	public static void extractHeaders(ISOAPMessageContext msgCtx, 
		ServerInteraction inter) throws Exception {
		extractHeaders(msgCtx, inter, false);
	}
	
	/**
	 * msgCtx must be non-null here; a null message is handled by the ISOAPMessage overload.
	 */
	public static void extractHeaders(ISOAPMessageContext msgCtx, 
		ServerInteraction inter, boolean useAnyNS) throws Exception {
		extractHeaders(msgCtx.ixderio_getMessage(), inter, useAnyNS);
	}
	
	public static void extractHeaders(ISOAPMessage msg,
		ServerInteraction inter) throws Exception {
		extractHeaders(msg, inter, false);
	}		

	/**
	 * A missing part or envelope ends the call without an error, and a missing header is handled
	 * by readHeaders; the Manifest is always removed after reading on this path.
	 */
	public static void extractHeaders(ISOAPMessage msg,
		ServerInteraction inter, boolean useAnyNS) throws Exception {
		if (msg == null)
			return;
		ISOAPPart jaxPart = msg.ixderio_getSOAPPart();
		if (jaxPart == null)
			return;

		ISOAPEnvelope jaxEnv = jaxPart.ixderio_getEnvelope();
		if (jaxEnv == null)
			return;
		ISOAPHeader jaxHeader = jaxEnv.ixderio_getHeader();
		readHeaders(inter, jaxHeader, true, useAnyNS);
	}

    public static void extractHeaders(ISOAPHeader jaxHeader,
        ServerInteraction inter ) throws Exception 
    {
		readHeaders(inter, jaxHeader, true);
	}

    public static void extractHeaders(ISOAPHeader jaxHeader,
            ServerInteraction inter, boolean useAnyNS ) throws Exception 
    {
		readHeaders(inter, jaxHeader, true, useAnyNS);
	}

	/**
	 * With an empty prefix, the child is added by local name only, so it takes whatever default
	 * namespace is in scope.
	 */
	public static ISOAPElement addChildElement(
			ISOAPElement parent, String localName, String prefix) {
		if (length(prefix) == 0)
            return parent.ixderio_addChildElement(localName);
        else
            return parent.ixderio_addChildElement(localName, prefix);
    } 

	/**
     * Adds header's elements into ServerInteraction search tree.
     */
    public static void readSoapHeadersMsgFields(
        ISOAPHeader header,
        ServerInteraction inter)
    {
        if (header == null)
            return;

        // Insert SOAP header fields into search hierarchy
        XmlInfoSet xmlInfoSet = new XmlInfoSet(header);
        inter.setMsgFieldsFromSoapHeader(xmlInfoSet);    
    }

    /**
     * Holds a stack of child iterators, one per open element level. Each process call sends one
     * event to the visitor and returns true, then returns false once the stack is empty.
     * Attributes of the element just started are sent one per call before its children. For a
     * header holding <A>v</A>: startElement(A), then cdata("v"), then endElement, then the header
     * level is popped without an event, then false.
     */
    private static class XmlInfoSet
    implements IXmlInfoSet
    {
        /**
         * The bottom iterator holds the header's own children; popping it sends no endElement,
         * because no startElement was sent for the header.
         */
        ArrayList itsStack = new ArrayList();
        ISOAPElement itsLastElement;
        Iterator itsAttributes;

        XmlInfoSet(ISOAPHeader itsHeader)
        {
            Iterator it = itsHeader.getChildElements();
            itsStack.add(it);
        }

        public boolean process(IXmlInfoSetVisitor visitor) throws Exception
        {
            int ix = itsStack.size();
            if (ix == 0) // all elements have been processed
                return false;
            // If the visitor returns false, the remaining attributes of that element are skipped.
            if ( itsAttributes != null && itsAttributes.hasNext() )
            {
                IName attrName = (IName)itsAttributes.next();
                String attrValue = itsLastElement.ixderio_getAttributeValue( attrName );
                if( !visitor.attribute( attrName.getLocalName(), attrName.getURI(), attrValue ) )
                {
                    itsAttributes = null;
                    itsLastElement = null;
                }
                return true;
            }
            Iterator cursor = (Iterator)itsStack.get(ix-1);
            // An exhausted level is popped, and every pop except the last one closes an element
            // that was started earlier.
            if (!cursor.hasNext())
            {
                itsStack.remove(ix-1);
                if (!itsStack.isEmpty())
                    visitor.endElement();
                return true;
            }
            Object obj = cursor.next();
            if (obj instanceof ISOAPElement)
            {
                ISOAPElement child = (ISOAPElement)obj;
                IName child_name = child.ixderio_getElementName();
                // When startElement returns false, the element is skipped whole: nothing is
                // pushed, so no attributes, children or endElement follow for it.
                if( visitor.startElement(child_name.getLocalName(), child_name.getURI()) )
                {
                    Iterator kids = child.getChildElements();
                    // A leaf element gets a one-item iterator wrapping a Text, so its value
                    // arrives as cdata and popping its level sends the matching endElement.
                    if (kids.hasNext())
                        itsStack.add(kids);
                    else
                        itsStack.add(Collections.singleton(new Text(child)).iterator());
                    itsAttributes = child.getAllAttributes();
                    itsLastElement = child;
                }
                return true;
            }
            // Non-element nodes among the children are sent as cdata from their value.
            if (obj instanceof INode)
            {
                visitor.cdata(((INode)obj).getValue());
                return true;
            }
            // Text objects land here, and toString reads the element's value at the moment the
            // event is sent.
            String txt = obj.toString();
            if( txt != null )
                visitor.cdata(txt);
            return true;
        }
    }

    private static class Text
    {
        private final ISOAPElement itsElement;
    
        Text(ISOAPElement itsElement)
        {
            this.itsElement=itsElement;
        }
    
        public String toString()
        {
            return itsElement.getValue();
        }
    }

    ///////////////////////  Interfaces and Classes  ///////////////////////

    static public interface ISOAPMessageContext {
        public ISOAPMessage ixderio_getMessage();
    }

    static public interface IMimeHeaders {
        public void ixderio_addHeader(
            String name,
            String value);
    }
    
    /**
     * readHeaders and XmlInfoSet rely on getChildElements yielding ISOAPElement or INode objects
     * and on getAllAttributes yielding IName objects.
     */
    static public interface ISOAPMessage {
        public ISOAPPart ixderio_getSOAPPart();
        public IMimeHeaders ixderio_getMimeHeaders();
        public void ixderio_writeTo(
            OutputStream str);
    }
    
    static public interface ISOAPPart {
        public ISOAPEnvelope ixderio_getEnvelope();
    }
    
    static public interface ISOAPEnvelope extends ISOAPElement {
        public ISOAPHeader ixderio_getHeader();
        public ISOAPHeader ixderio_addHeader();
        public IName ixderio_createName(
            String s);
        public IName ixderio_createName(
            String s,
            String s1,
            String s2);
        public ISOAPBody ixderio_getBody();
    }
    
    static public interface ISOAPHeader extends ISOAPElement {
        public ISOAPElement ixderio_addHeaderElement(
            IName name);
    }
    
    /**
     * readHeaders calls detachNode and then recycleNode on the Manifest only after it has finished
     * reading the Manifest's children.
     */
    static public interface ISOAPHeaderElement extends ISOAPElement {
        public void detachNode();
        public void recycleNode();
    }
    
    static public interface ISOAPElement {
        public IName ixderio_getElementName();
        public Iterator getChildElements();
        public String getValue();
        public Iterator getAllAttributes();
        public String ixderio_getAttributeValue(
            IName name);
        public void ixderio_addAttribute(
            IName name, 
            String sval);
        public void ixderio_addNamespaceDeclaration(
            String s0, 
            String s1);
        public ISOAPElement ixderio_addChildElement(
            String s);
        public ISOAPElement ixderio_addChildElement(
            String s, 
            String s0);
        public void ixderio_addTextNode(
            String s);
    }
    
    static public interface INode {
        public String getValue();
    }
    
    static public interface IName {
        String getLocalName();
        String getURI();
    }

    static public interface ISOAPFaultException {
        public String ixderio_getFaultString();
    }
    
    static public interface ISOAPBody {
        public boolean ixderio_hasFault();
        public ISOAPFault ixderio_getFault();
    }

    static public interface ISOAPFault {
        public String ixderio_getFaultString();
    }
}
