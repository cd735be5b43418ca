/*
 * Part of the JNDI provider stand-in (see MFContextFactory): one context of the namespace. A
 * context is a folder under /JNDI of the directory-service stand-in's store; a bound object is an
 * element there in the store's element format (type JNDI_OBJECT) holding the object's Reference:
 * class name, factory and string addresses. Lookups turn the Reference back into the object.
 */
package com.bradetec.jndi.mfcontext;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Binding;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.ContextNotEmptyException;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NotContextException;
import javax.naming.OperationNotSupportedException;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;
import javax.naming.spi.NamingManager;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.bradetec.standin.ds.DirectoryStore;

final class MFContext implements Context
{
    static final String ROOT = "/JNDI";
    static final String TYPE = "JNDI_OBJECT";

    private final DirectoryStore m_store;
    /** This context's name in the namespace, "/" for the root. */
    private final String m_path;
    private final Hashtable<Object, Object> m_environment;

    MFContext(DirectoryStore store, String path, Hashtable<?, ?> environment)
    {
        m_store = store;
        m_path = DirectoryStore.normalize(path);
        m_environment = environment == null ? new Hashtable<Object, Object>() : new Hashtable<Object, Object>(environment);
    }

    /** The namespace path of a name relative to this context. */
    private String resolve(String name) throws InvalidNameException
    {
        if (name.startsWith("/"))
            throw new InvalidNameException("Names are relative to the context: " + name);
        return DirectoryStore.normalize(m_path + "/" + name);
    }

    private static String storePath(String path)
    {
        return DirectoryStore.normalize(ROOT + path);
    }

    private void checkParent(String path, String name) throws NamingException
    {
        if (!m_store.isFolder(storePath(DirectoryStore.parentOf(path))))
            throw new NameNotFoundException("No context for " + name);
    }

    public Object lookup(String name) throws NamingException
    {
        if (name.isEmpty())
            return new MFContext(m_store, m_path, m_environment);
        String path = resolve(name);
        String at = storePath(path);
        if (m_store.isFolder(at))
            return new MFContext(m_store, path, m_environment);
        if (!m_store.isElement(at))
            throw new NameNotFoundException(name);
        Reference reference = read(at);
        try
        {
            return NamingManager.getObjectInstance(reference, new CompositeName(name), this, m_environment);
        }
        catch (NamingException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            NamingException failure = new NamingException("Cannot make the object bound to " + name);
            failure.setRootCause(e);
            throw failure;
        }
    }

    public void bind(String name, Object object) throws NamingException
    {
        String path = resolve(name);
        checkParent(path, name);
        String at = storePath(path);
        if (m_store.isElement(at) || m_store.isFolder(at))
            throw new NameAlreadyBoundException(name);
        write(at, object);
    }

    public void rebind(String name, Object object) throws NamingException
    {
        String path = resolve(name);
        checkParent(path, name);
        if (m_store.isFolder(storePath(path)))
            throw new NameAlreadyBoundException(name + " is a context");
        write(storePath(path), object);
    }

    public void unbind(String name) throws NamingException
    {
        String at = storePath(resolve(name));
        if (m_store.isElement(at))
            delete(at);
    }

    public Context createSubcontext(String name) throws NamingException
    {
        String path = resolve(name);
        checkParent(path, name);
        String at = storePath(path);
        if (m_store.isElement(at) || m_store.isFolder(at))
            throw new NameAlreadyBoundException(name);
        try
        {
            m_store.setFolderMeta(at, Collections.emptyMap());
        }
        catch (Exception e)
        {
            throw failure("Cannot make context " + name, e);
        }
        return new MFContext(m_store, path, m_environment);
    }

    public void destroySubcontext(String name) throws NamingException
    {
        String at = storePath(resolve(name));
        if (m_store.isElement(at))
            throw new NotContextException(name);
        if (!m_store.isFolder(at))
            throw new NameNotFoundException(name);
        if (!m_store.folders(at).isEmpty() || !m_store.elements(at).isEmpty())
            throw new ContextNotEmptyException(name);
        delete(at);
    }

    public NamingEnumeration<NameClassPair> list(String name) throws NamingException
    {
        List<NameClassPair> pairs = new ArrayList<NameClassPair>();
        String at = contextAt(name);
        for (String folder : m_store.folders(at))
            pairs.add(new NameClassPair(folder, Context.class.getName()));
        for (String element : m_store.elements(at))
            pairs.add(new NameClassPair(element, read(DirectoryStore.child(at, element)).getClassName()));
        return new Listing<NameClassPair>(pairs);
    }

    public NamingEnumeration<Binding> listBindings(String name) throws NamingException
    {
        List<Binding> bindings = new ArrayList<Binding>();
        String prefix = name.isEmpty() ? "" : name + "/";
        NamingEnumeration<NameClassPair> pairs = list(name);
        while (pairs.hasMore())
        {
            NameClassPair pair = pairs.next();
            bindings.add(new Binding(pair.getName(), pair.getClassName(), lookup(prefix + pair.getName())));
        }
        return new Listing<Binding>(bindings);
    }

    private String contextAt(String name) throws NamingException
    {
        String at = storePath(name.isEmpty() ? m_path : resolve(name));
        if (m_store.isElement(at))
            throw new NotContextException(name);
        if (!m_store.isFolder(at))
            throw new NameNotFoundException(name);
        return at;
    }

    public String getNameInNamespace()
    {
        return m_path;
    }

    public void close()
    {
    }

    public Hashtable<?, ?> getEnvironment()
    {
        return new Hashtable<Object, Object>(m_environment);
    }

    public Object addToEnvironment(String property, Object value)
    {
        return m_environment.put(property, value);
    }

    public Object removeFromEnvironment(String property)
    {
        return m_environment.remove(property);
    }

    // The element that holds a Reference

    private void write(String at, Object object) throws NamingException
    {
        Reference reference;
        if (object instanceof Reference)
            reference = (Reference)object;
        else if (object instanceof Referenceable)
            reference = ((Referenceable)object).getReference();
        else
            throw new OperationNotSupportedException("Only references can be bound: " + object.getClass().getName());
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<element type=\"" + TYPE
                                              + "\" version=\"1\">\n");
        xml.append("  <string name=\"CLASS_NAME\">").append(escape(reference.getClassName())).append("</string>\n");
        if (reference.getFactoryClassName() != null)
            xml.append("  <string name=\"FACTORY\">").append(escape(reference.getFactoryClassName())).append("</string>\n");
        xml.append("  <map name=\"ADDRESSES\">\n");
        for (Enumeration<RefAddr> addresses = reference.getAll(); addresses.hasMoreElements();)
        {
            RefAddr address = addresses.nextElement();
            if (address.getContent() != null)
                xml.append("    <string name=\"").append(escape(address.getType())).append("\">")
                    .append(escape(address.getContent())).append("</string>\n");
        }
        xml.append("  </map>\n</element>\n");
        try
        {
            m_store.write(at, xml.toString());
        }
        catch (Exception e)
        {
            throw failure("Cannot bind " + at, e);
        }
    }

    private Reference read(String at) throws NamingException
    {
        try
        {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(m_store.read(at).getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            String className = null;
            String factory = null;
            Element addresses = null;
            for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
            {
                if (!(n instanceof Element))
                    continue;
                String attribute = ((Element)n).getAttribute("name");
                if (attribute.equals("CLASS_NAME"))
                    className = n.getTextContent();
                else if (attribute.equals("FACTORY"))
                    factory = n.getTextContent();
                else if (attribute.equals("ADDRESSES"))
                    addresses = (Element)n;
            }
            Reference reference = new Reference(className, factory, null);
            for (Node n = addresses == null ? null : addresses.getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof Element)
                    reference.add(new StringRefAddr(((Element)n).getAttribute("name"), n.getTextContent()));
            return reference;
        }
        catch (Exception e)
        {
            throw failure("Cannot read the object at " + at, e);
        }
    }

    private void delete(String at) throws NamingException
    {
        try
        {
            m_store.delete(at);
        }
        catch (Exception e)
        {
            throw failure("Cannot delete " + at, e);
        }
    }

    private static String escape(Object text)
    {
        return text.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static NamingException failure(String text, Exception cause)
    {
        NamingException failure = new NamingException(text + ": " + cause);
        failure.setRootCause(cause);
        return failure;
    }

    // The Name forms

    public Object lookup(Name name) throws NamingException
    {
        return lookup(name.toString());
    }

    public void bind(Name name, Object object) throws NamingException
    {
        bind(name.toString(), object);
    }

    public void rebind(Name name, Object object) throws NamingException
    {
        rebind(name.toString(), object);
    }

    public void unbind(Name name) throws NamingException
    {
        unbind(name.toString());
    }

    public Context createSubcontext(Name name) throws NamingException
    {
        return createSubcontext(name.toString());
    }

    public void destroySubcontext(Name name) throws NamingException
    {
        destroySubcontext(name.toString());
    }

    public NamingEnumeration<NameClassPair> list(Name name) throws NamingException
    {
        return list(name.toString());
    }

    public NamingEnumeration<Binding> listBindings(Name name) throws NamingException
    {
        return listBindings(name.toString());
    }

    // Not offered by this namespace

    public void rename(Name oldName, Name newName) throws NamingException
    {
        throw new OperationNotSupportedException("rename");
    }

    public void rename(String oldName, String newName) throws NamingException
    {
        throw new OperationNotSupportedException("rename");
    }

    public Object lookupLink(Name name) throws NamingException
    {
        return lookup(name);
    }

    public Object lookupLink(String name) throws NamingException
    {
        return lookup(name);
    }

    public NameParser getNameParser(Name name)
    {
        return CompositeName::new;
    }

    public NameParser getNameParser(String name)
    {
        return CompositeName::new;
    }

    public Name composeName(Name name, Name prefix) throws NamingException
    {
        return ((Name)prefix.clone()).addAll(name);
    }

    public String composeName(String name, String prefix)
    {
        return prefix.isEmpty() ? name : prefix + "/" + name;
    }

    private static final class Listing<T> implements NamingEnumeration<T>
    {
        private final Enumeration<T> m_items;

        Listing(List<T> items)
        {
            m_items = Collections.enumeration(items);
        }

        public boolean hasMore()
        {
            return m_items.hasMoreElements();
        }

        public T next()
        {
            return m_items.nextElement();
        }

        public boolean hasMoreElements()
        {
            return m_items.hasMoreElements();
        }

        public T nextElement()
        {
            return m_items.nextElement();
        }

        public void close()
        {
        }
    }
}
