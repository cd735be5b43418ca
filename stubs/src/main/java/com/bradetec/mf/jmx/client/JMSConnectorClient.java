/*
 * Stand-in for the maker's management connector client, which carries JMX over the management
 * broker. This one reaches the domain stand-in's MBean server through standard JMX remoting (RMI)
 * at the address JMSConnectorAddress.serviceURL gives for the management broker URL, and hands
 * every MBeanServerConnection call on to it. While connected, a watcher thread (not a daemon, so
 * programs that only listen for notifications keep running) checks the connection every two
 * seconds and reports a lost one to the connection listener's onFailure. Adding a listener to an
 * MBean it already listens to replaces the earlier registration (its filter with the new one), as
 * the CLIs that subscribe and unsubscribe by re-adding one listener with a changed filter expect.
 * Remoting fetches notifications apart from the replies, so a client that listened waits half a
 * second before it disconnects, letting notifications sent before its last reply reach it as they
 * would over the broker connection.
 */
package com.bradetec.mf.jmx.client;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.InvalidAttributeValueException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServerConnection;
import javax.management.NotCompliantMBeanException;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;

public class JMSConnectorClient implements MBeanServerConnection, IRemoteMBeanServer
{
    private static final long DEFAULT_TIMEOUT = 10000;
    private static final long PING_INTERVAL = 2000;

    private volatile JMXConnector m_connector;
    private volatile MBeanServerConnection m_server;
    private volatile IConnectionListener m_listener;
    private Thread m_watcher;
    private volatile boolean m_listened;

    public void connect(JMSConnectorAddress address)
    {
        connect(address, DEFAULT_TIMEOUT);
    }

    /** Tries the address's URLs in turn until one answers or the timeout (ms) has passed. */
    public synchronized void connect(JMSConnectorAddress address, long timeout)
    {
        Map<String, Object> env = new HashMap<String, Object>();
        env.put(JMXConnector.CREDENTIALS, new String[] { address.getUser(), address.getPassword() });
        long end = System.currentTimeMillis() + timeout;
        Exception failure = null;
        do
        {
            for (String url : address.getURLs())
            {
                try
                {
                    m_connector = JMXConnectorFactory.connect(JMSConnectorAddress.serviceURL(url), env);
                    m_server = m_connector.getMBeanServerConnection();
                    startWatcher();
                    return;
                }
                catch (IOException e)
                {
                    failure = e;
                }
            }
            sleep(500);
        }
        while (System.currentTimeMillis() < end);
        throw new IllegalStateException("Cannot connect to the domain at " + String.join(",", address.getURLs()), failure);
    }

    public synchronized void disconnect()
    {
        Thread watcher = m_watcher;
        m_watcher = null;
        if (watcher != null)
        {
            watcher.interrupt();
        }
        if (m_connector != null)
        {
            if (m_listened)
            {
                sleep(500);
            }
            try
            {
                m_connector.close();
            }
            catch (IOException e)
            {
                // already gone
            }
            m_connector = null;
        }
    }

    public void setConnectionListener(IConnectionListener listener)
    {
        m_listener = listener;
    }

    public void addNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback, long renewalInterval)
        throws InstanceNotFoundException, IOException
    {
        // RMI listener registrations hold for the life of the connection: there is no lease to renew.
        addNotificationListener(name, listener, filter, handback);
    }

    private void startWatcher()
    {
        m_watcher = new Thread("JMSConnectorClient watcher")
        {
            @Override
            public void run()
            {
                while (m_watcher == this)
                {
                    try
                    {
                        Thread.sleep(PING_INTERVAL);
                        m_server.getMBeanCount();
                    }
                    catch (InterruptedException e)
                    {
                        return;
                    }
                    catch (Exception e)
                    {
                        if (m_watcher != this)
                        {
                            return;
                        }
                        m_watcher = null;
                        IConnectionListener listener = m_listener;
                        if (listener != null)
                        {
                            listener.onFailure(e);
                        }
                        return;
                    }
                }
            }
        };
        m_watcher.start();
    }

    private static void sleep(long ms)
    {
        try
        {
            Thread.sleep(ms);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }

    private MBeanServerConnection server() throws IOException
    {
        MBeanServerConnection server = m_server;
        if (server == null || m_connector == null)
        {
            throw new IOException("Not connected");
        }
        return server;
    }

    // MBeanServerConnection: handed on to the remote MBean server

    public ObjectInstance createMBean(String className, ObjectName name) throws ReflectionException, InstanceAlreadyExistsException,
        MBeanRegistrationException, MBeanException, NotCompliantMBeanException, IOException
    {
        return server().createMBean(className, name);
    }

    public ObjectInstance createMBean(String className, ObjectName name, ObjectName loaderName) throws ReflectionException,
        InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, InstanceNotFoundException,
        IOException
    {
        return server().createMBean(className, name, loaderName);
    }

    public ObjectInstance createMBean(String className, ObjectName name, Object[] params, String[] signature) throws ReflectionException,
        InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException, IOException
    {
        return server().createMBean(className, name, params, signature);
    }

    public ObjectInstance createMBean(String className, ObjectName name, ObjectName loaderName, Object[] params, String[] signature)
        throws ReflectionException, InstanceAlreadyExistsException, MBeanRegistrationException, MBeanException, NotCompliantMBeanException,
        InstanceNotFoundException, IOException
    {
        return server().createMBean(className, name, loaderName, params, signature);
    }

    public void unregisterMBean(ObjectName name) throws InstanceNotFoundException, MBeanRegistrationException, IOException
    {
        server().unregisterMBean(name);
    }

    public ObjectInstance getObjectInstance(ObjectName name) throws InstanceNotFoundException, IOException
    {
        return server().getObjectInstance(name);
    }

    public Set<ObjectInstance> queryMBeans(ObjectName name, QueryExp query) throws IOException
    {
        return server().queryMBeans(name, query);
    }

    public Set<ObjectName> queryNames(ObjectName name, QueryExp query) throws IOException
    {
        return server().queryNames(name, query);
    }

    public boolean isRegistered(ObjectName name) throws IOException
    {
        return server().isRegistered(name);
    }

    public Integer getMBeanCount() throws IOException
    {
        return server().getMBeanCount();
    }

    public Object getAttribute(ObjectName name, String attribute) throws MBeanException, AttributeNotFoundException,
        InstanceNotFoundException, ReflectionException, IOException
    {
        return server().getAttribute(name, attribute);
    }

    public AttributeList getAttributes(ObjectName name, String[] attributes) throws InstanceNotFoundException, ReflectionException,
        IOException
    {
        return server().getAttributes(name, attributes);
    }

    public void setAttribute(ObjectName name, Attribute attribute) throws InstanceNotFoundException, AttributeNotFoundException,
        InvalidAttributeValueException, MBeanException, ReflectionException, IOException
    {
        server().setAttribute(name, attribute);
    }

    public AttributeList setAttributes(ObjectName name, AttributeList attributes) throws InstanceNotFoundException, ReflectionException,
        IOException
    {
        return server().setAttributes(name, attributes);
    }

    public Object invoke(ObjectName name, String operationName, Object[] params, String[] signature) throws InstanceNotFoundException,
        MBeanException, ReflectionException, IOException
    {
        return server().invoke(name, operationName, params, signature);
    }

    /** Invokes the operation with the loader as the thread's context class loader, by which the answer is read. */
    public Object invoke(ObjectName name, String operationName, Object[] params, String[] signature, ClassLoader loader)
        throws InstanceNotFoundException, MBeanException, ReflectionException, IOException
    {
        ClassLoader previous = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(loader);
        try
        {
            return invoke(name, operationName, params, signature);
        }
        finally
        {
            Thread.currentThread().setContextClassLoader(previous);
        }
    }

    public String getDefaultDomain() throws IOException
    {
        return server().getDefaultDomain();
    }

    public String[] getDomains() throws IOException
    {
        return server().getDomains();
    }

    public void addNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback)
        throws InstanceNotFoundException, IOException
    {
        try
        {
            server().removeNotificationListener(name, listener);
        }
        catch (ListenerNotFoundException e)
        {
            // first registration of this listener on this MBean
        }
        server().addNotificationListener(name, listener, filter, handback);
        m_listened = true;
    }

    public void addNotificationListener(ObjectName name, ObjectName listener, NotificationFilter filter, Object handback)
        throws InstanceNotFoundException, IOException
    {
        server().addNotificationListener(name, listener, filter, handback);
    }

    public void removeNotificationListener(ObjectName name, ObjectName listener) throws InstanceNotFoundException,
        ListenerNotFoundException, IOException
    {
        server().removeNotificationListener(name, listener);
    }

    public void removeNotificationListener(ObjectName name, ObjectName listener, NotificationFilter filter, Object handback)
        throws InstanceNotFoundException, ListenerNotFoundException, IOException
    {
        server().removeNotificationListener(name, listener, filter, handback);
    }

    public void removeNotificationListener(ObjectName name, NotificationListener listener) throws InstanceNotFoundException,
        ListenerNotFoundException, IOException
    {
        server().removeNotificationListener(name, listener);
    }

    public void removeNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter, Object handback)
        throws InstanceNotFoundException, ListenerNotFoundException, IOException
    {
        server().removeNotificationListener(name, listener, filter, handback);
    }

    public MBeanInfo getMBeanInfo(ObjectName name) throws InstanceNotFoundException, IntrospectionException, ReflectionException,
        IOException
    {
        return server().getMBeanInfo(name);
    }

    public boolean isInstanceOf(ObjectName name, String className) throws InstanceNotFoundException, IOException
    {
        return server().isInstanceOf(name, className);
    }
}
