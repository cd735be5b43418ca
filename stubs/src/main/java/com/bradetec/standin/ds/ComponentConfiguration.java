/*
 * Part of the directory-service stand-in: a component's configuration as its container keeps it
 * (the maker's container, which can't be had). The elements the component asks for are read from
 * the store and kept; while the component runs, the store is read again every second and what
 * changed is handed on the way the directory service notifies a container: the kept elements take
 * their new contents, the change handlers bound to an attribute set or an attribute hear of its
 * changes (IAttributeChangeHandler), and the listeners of a folder hear of the elements that
 * appear in it, change or go (IElementChange). An element that can't be read this time is read
 * again the next.
 */
package com.bradetec.standin.ds;

import com.bradetec.mf.common.IComponentContext;
import com.bradetec.mf.common.config.IAttributeChangeHandler;
import com.bradetec.mf.common.config.IAttributeSet;
import com.bradetec.mf.common.config.IDeltaAttributeSet;
import com.bradetec.mf.common.config.IElement;
import com.bradetec.mf.common.config.IElementChange;
import com.bradetec.mf.common.config.NotModifiedAttException;
import com.bradetec.mx.config.IConfigBean;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

public final class ComponentConfiguration implements IComponentContext
{
    private static final long POLL_MILLIS = 1000;

    private static final class Binding
    {
        final String m_element;
        final List<String> m_path;
        final IAttributeChangeHandler m_handler;
        Object m_snapshot;

        Binding(String element, List<String> path, IAttributeChangeHandler handler, Object snapshot)
        {
            m_element = element;
            m_path = path;
            m_handler = handler;
            m_snapshot = snapshot;
        }
    }

    private final DirectoryStore m_store;
    private final Consumer<String> m_log;
    private final Map<String, BeanElement> m_elements = new LinkedHashMap<>();
    private final List<Binding> m_bindings = new ArrayList<>();
    private final Map<String, Consumer<IElementChange>> m_folders = new LinkedHashMap<>();
    private final Map<String, Set<String>> m_folderElements = new LinkedHashMap<>();

    /** log: where logMessage writes (the container's log). */
    public ComponentConfiguration(DirectoryStore store, Consumer<String> log)
    {
        m_store = store;
        m_log = log;
    }

    public synchronized IElement getConfiguration(String configID, boolean registerForChanges)
    {
        String path = DirectoryStore.normalize(configID);
        BeanElement element = m_elements.get(path);
        if (element == null)
        {
            IConfigBean bean;
            try
            {
                bean = load(new DSConfigServer(m_store), path);
            }
            catch (Exception e)
            {
                logMessage("Can't read the configuration " + path, e, 1);
                return null;
            }
            if (bean == null)
            {
                return null;
            }
            element = new BeanElement(bean);
            if (registerForChanges)
            {
                m_elements.put(path, element);
            }
        }
        return element;
    }

    public void logMessage(String message, Throwable exception, int severity)
    {
        m_log.accept((severity == 1 ? "Error: " : severity == 2 ? "Warning: " : "") + message + (exception == null ? "" : " (" + exception + ")"));
    }

    /**
     * Binds the handler to the attribute of the set (attribute null: to the set itself); the set
     * is one of a configuration this context handed out.
     */
    public synchronized void bind(IAttributeSet set, String attribute, IAttributeChangeHandler handler)
    {
        BeanElement.Attributes attributes = (BeanElement.Attributes)set;
        List<String> path = attribute == null ? attributes.m_path : BeanElement.append(attributes.m_path, attribute);
        BeanElement element = (BeanElement)getConfiguration(attributes.m_element, true);
        m_bindings.add(new Binding(attributes.m_element, path, handler, snapshot(valueAt(element == null ? null : element.getBean(), path))));
    }

    /**
     * The listener hears of the elements that appear in the folder (first of those in it now),
     * change or go.
     */
    public synchronized void watchFolder(String folder, Consumer<IElementChange> listener)
    {
        String f = DirectoryStore.normalize(folder);
        m_folders.put(f, listener);
        m_folderElements.put(f, new HashSet<>());
        announceNew(f);
    }

    /** Tells the folder's listener of the elements in it it has not heard of. */
    private void announceNew(String folder)
    {
        Set<String> known = m_folderElements.get(folder);
        for (String name : m_store.elements(folder))
        {
            String path = DirectoryStore.child(folder, name);
            if (!known.contains(path))
            {
                BeanElement element = (BeanElement)getConfiguration(path, true);
                if (element != null)
                {
                    known.add(path);
                    fire(m_folders.get(folder), 0, element);
                }
            }
        }
    }

    /** Reads the store again every second while running says so. */
    public void start(String name, BooleanSupplier running)
    {
        Thread poller = new Thread(() ->
        {
            while (running.getAsBoolean())
            {
                try
                {
                    Thread.sleep(POLL_MILLIS);
                }
                catch (InterruptedException e)
                {
                    return;
                }
                if (running.getAsBoolean())
                {
                    poll();
                }
            }
        }, "Configuration changes of " + name);
        poller.setDaemon(true);
        poller.start();
    }

    /** Reads the kept elements and the watched folders again and hands on what changed. */
    public synchronized void poll()
    {
        DSConfigServer server = new DSConfigServer(m_store);
        List<String> kept = new ArrayList<>(m_elements.keySet());
        for (String folder : new ArrayList<>(m_folders.keySet()))
        {
            announceNew(folder);
        }
        for (String path : kept)
        {
            BeanElement element = m_elements.get(path);
            IConfigBean bean;
            try
            {
                bean = load(server, path);
            }
            catch (Exception e)
            {
                continue;
            }
            if (element == null || (bean != null && snapshot(valueAt(bean, Collections.emptyList())).equals(snapshot(valueAt(element.getBean(), Collections.emptyList())))))
            {
                continue;
            }
            if (bean != null)
            {
                element.update(bean);
            }
            String folder = DirectoryStore.parentOf(path);
            if (m_folders.containsKey(folder) && m_folderElements.get(folder).contains(path))
            {
                fire(m_folders.get(folder), bean == null ? 2 : 1, element);
            }
            for (Binding binding : new ArrayList<>(m_bindings))
            {
                if (binding.m_element.equals(path))
                {
                    dispatch(binding, bean);
                }
            }
            if (bean == null)
            {
                m_elements.remove(path);
                m_bindings.removeIf(b -> b.m_element.equals(path));
                if (m_folderElements.containsKey(folder))
                {
                    m_folderElements.get(folder).remove(path);
                }
            }
        }
    }

    private void fire(Consumer<IElementChange> listener, int type, IElement element)
    {
        try
        {
            listener.accept(new IElementChange()
            {
                public int getChangeType()
                {
                    return type;
                }

                public IElement getElement()
                {
                    return element;
                }
            });
        }
        catch (RuntimeException e)
        {
            logMessage("A configuration change of " + element.getIdentity().getName() + " failed", e, 1);
        }
    }

    private void dispatch(Binding binding, IConfigBean bean)
    {
        Object value = valueAt(bean, binding.m_path);
        Object snapshot = snapshot(value);
        Object old = binding.m_snapshot;
        if (Objects.equals(snapshot, old))
        {
            return;
        }
        binding.m_snapshot = snapshot;
        try
        {
            if (value == null)
            {
                binding.m_handler.itemDeleted();
            }
            else if (value instanceof Map)
            {
                binding.m_handler.itemModified(new Delta((Map)value, old instanceof Map ? (Map)old : Collections.emptyMap(), binding.m_element, binding.m_path));
            }
            else if (value instanceof List)
            {
                Map<String, Object> items = new LinkedHashMap<>();
                for (int i = 0; i < ((List)value).size(); i++)
                {
                    items.put(String.valueOf(i), ((List)value).get(i));
                }
                binding.m_handler.itemModified(new Delta(items, Collections.emptyMap(), binding.m_element, binding.m_path));
            }
            else
            {
                binding.m_handler.itemModified(value);
            }
        }
        catch (RuntimeException e)
        {
            logMessage("The change handler of " + binding.m_element + " " + binding.m_path + " failed", e, 1);
        }
    }

    /** The element's bean, or null when the element is gone. */
    private IConfigBean load(DSConfigServer server, String path) throws Exception
    {
        return m_store.isElement(path) ? (IConfigBean)server.loadConfigElement(path) : null;
    }

    /** The value at the path (the bean's own attributes for an empty path), or null. */
    private static Object valueAt(IConfigBean bean, List<String> path)
    {
        Object value = bean == null ? null : new LinkedHashMap(bean);
        for (String name : path)
        {
            if (value instanceof Map)
            {
                value = ((Map)value).get(name);
            }
            else if (value instanceof List && name.matches("\\d+") && Integer.parseInt(name) < ((List)value).size())
            {
                value = ((List)value).get(Integer.parseInt(name));
            }
            else
            {
                return null;
            }
        }
        return value;
    }

    /** A value that compares by content: references by path, bytes by their bytes. */
    private static Object snapshot(Object value)
    {
        if (value instanceof IConfigBean)
        {
            return "ref:" + ((IConfigBean)value).getName();
        }
        if (value instanceof Map)
        {
            Map<Object, Object> map = new LinkedHashMap<>();
            for (Object e : ((Map)value).entrySet())
            {
                map.put(((Map.Entry)e).getKey(), snapshot(((Map.Entry)e).getValue()));
            }
            return map;
        }
        if (value instanceof List)
        {
            List<Object> list = new ArrayList<>();
            for (Object item : (List)value)
            {
                list.add(snapshot(item));
            }
            return list;
        }
        return value instanceof byte[] ? ByteBuffer.wrap(((byte[])value).clone()) : value;
    }

    /** The changes from the old contents (a snapshot) of an attribute set to the new. */
    private static final class Delta implements IDeltaAttributeSet
    {
        private final Map m_values;
        private final String m_element;
        private final List<String> m_path;
        private final List<String> m_new = new ArrayList<>();
        private final List<String> m_modified = new ArrayList<>();
        private final List<String> m_deleted = new ArrayList<>();

        Delta(Map values, Map old, String element, List<String> path)
        {
            m_values = values;
            m_element = element;
            m_path = path;
            for (Object e : values.entrySet())
            {
                String name = ((Map.Entry)e).getKey().toString();
                if (!old.containsKey(name))
                {
                    m_new.add(name);
                }
                else if (!Objects.equals(old.get(name), snapshot(((Map.Entry)e).getValue())))
                {
                    m_modified.add(name);
                }
            }
            for (Object name : old.keySet())
            {
                if (!values.containsKey(name))
                {
                    m_deleted.add(name.toString());
                }
            }
        }

        public String[] getNewAttributesNames()
        {
            return m_new.toArray(new String[0]);
        }

        public String[] getModifiedAttributesNames()
        {
            return m_modified.toArray(new String[0]);
        }

        public String[] getDeletedAttributesNames()
        {
            return m_deleted.toArray(new String[0]);
        }

        public Object getNewValue(String name) throws NotModifiedAttException
        {
            if (!m_new.contains(name) && !m_modified.contains(name))
            {
                throw new NotModifiedAttException("The attribute " + name + " is neither new nor modified");
            }
            return BeanElement.view(m_values.get(name), m_element, BeanElement.append(m_path, name));
        }
    }
}
