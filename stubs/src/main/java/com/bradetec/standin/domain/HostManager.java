/*
 * Part of the domain stand-in (see Domain): a host manager (MF_HOST_MANAGER), which sets up and
 * launches containers on its host. The stand-in's host is this machine: setting a container up
 * writes its setup properties (CONTAINER_NAME and DOMAIN_NAME at least; for a configured container
 * those of its configuration, then the given ones) to <domain dir>/containers/<name>/container.ini;
 * launching a container that was set up there runs it in the domain's process (Domain.launch).
 * Encrypting the setup file and running a container as a Windows service are refused.
 */
package com.bradetec.standin.domain;

import com.bradetec.mx.config.IConfigBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;

interface HostManagerMBean extends ComponentMBean
{
    @Managed("Launches a container set up on this host, by its name (as a Windows service when asked).")
    void launchContainer(String containerName, Boolean asWindowsService) throws Exception;

    @Managed("Sets up a container on this host from setup properties.")
    void setupContainer(Properties properties, String iniPassword) throws Exception;

    @Managed("Sets up the container configured at the given path on this host, with further setup properties.")
    void setupContainer(String containerPath, Properties properties, String iniPassword) throws Exception;
}

final class HostManager extends HostedComponent implements HostManagerMBean
{
    private final Domain m_domain;

    HostManager(Domain domain, String id, IConfigBean config, ContainerLog log)
    {
        super(id, config, log);
        m_domain = domain;
    }

    private File setupFile(String container)
    {
        return new File(new File(new File(m_domain.getDirectory(), "containers"), container), "container.ini");
    }

    public void launchContainer(String containerName, Boolean asWindowsService) throws Exception
    {
        if (Boolean.TRUE.equals(asWindowsService))
        {
            throw new IllegalArgumentException("This host runs no Windows services");
        }
        File setup = setupFile(containerName);
        if (!setup.isFile())
        {
            throw new IllegalStateException("Container " + containerName + " is not set up on this host");
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(setup))
        {
            properties.load(in);
        }
        if (!m_domain.getName().equals(properties.getProperty("DOMAIN_NAME")))
        {
            throw new IllegalStateException("Container " + containerName + " is set up for domain " + properties.getProperty("DOMAIN_NAME"));
        }
        m_domain.launch(m_domain.containerConfigByName(containerName));
        m_log.log(m_id, "Launched container " + containerName);
    }

    public void setupContainer(Properties properties, String iniPassword) throws Exception
    {
        if (iniPassword != null)
        {
            throw new IllegalArgumentException("The stand-in host writes no encrypted setup files");
        }
        String name = properties.getProperty("CONTAINER_NAME");
        if (name == null || name.trim().isEmpty() || properties.getProperty("DOMAIN_NAME") == null)
        {
            throw new IllegalArgumentException("The setup properties need CONTAINER_NAME and DOMAIN_NAME");
        }
        File setup = setupFile(name.trim());
        setup.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(setup))
        {
            properties.store(out, "Container setup");
        }
        m_log.log(m_id, "Container " + name + " set up in " + setup.getParent());
    }

    public void setupContainer(String containerPath, Properties properties, String iniPassword) throws Exception
    {
        IConfigBean container = m_domain.containerConfig(containerPath);
        Properties setup = new Properties();
        setup.setProperty("CONTAINER_NAME", (String) container.get("CONTAINER_NAME"));
        setup.setProperty("DOMAIN_NAME", (String) container.get("DOMAIN_NAME"));
        Object connection = container.get("CONNECTION");
        if (connection instanceof Map && ((Map) connection).get("ConnectionURLs") != null)
        {
            setup.setProperty("CONNECTIONURLS", ((Map) connection).get("ConnectionURLs").toString());
        }
        setup.putAll(properties);
        setupContainer(setup, iniPassword);
    }
}
