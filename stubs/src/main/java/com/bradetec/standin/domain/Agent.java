/*
 * Part of the domain stand-in (see Domain): the agent of a container (<domain>.<container>:ID=AGENT)
 * and the components it hosts. It answers the container's state from its components' own states,
 * hands out, clears and saves the container log, takes the container's logging settings, restarts
 * and shuts the container down (through the domain), runs diagnostic instructions, and plays the
 * container's fault-tolerant role: a container configured with a role (PRIMARY or BACKUP) is active
 * unless its peer container is; suspending the active role hands it to the running peer.
 */
package com.bradetec.standin.domain;

import com.bradetec.mf.common.config.IElementIdentity;
import com.bradetec.mf.common.runtime.IComponentState;
import com.bradetec.mf.common.runtime.IContainerExitCodes;
import com.bradetec.mf.common.runtime.IContainerState;
import com.bradetec.mf.common.runtime.impl.ComponentState;
import com.bradetec.mf.common.runtime.impl.ContainerState;
import com.bradetec.mx.config.IConfigBean;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryUsage;
import java.lang.management.ThreadInfo;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.management.ObjectName;

interface AgentMBean
{
    @Managed(value = "The container's state (3 = online).", attribute = true)
    short getState();

    @Managed(value = "The host the container runs on.", attribute = true)
    String getHost();

    @Managed(value = "The host the container runs on.", attribute = true)
    String getHostname();

    @Managed(value = "The path of the container's log file.", attribute = true)
    String getLogFile();

    @Managed(value = "The size of the container's log file in bytes.", attribute = true)
    Long getLogFileSize();

    @Managed(value = "Whether the container logs to its console.", attribute = true)
    Boolean getLogToConsole();

    @Managed(value = "Whether the container logs to its console.", attribute = true)
    void setLogToConsole(Boolean on);

    @Managed(value = "Whether the container logs to its log file.", attribute = true)
    Boolean getLogToFile();

    @Managed(value = "Whether the container logs to its log file.", attribute = true)
    void setLogToFile(Boolean on);

    @Managed(value = "The size in bytes up to which the log file grows (0: no limit).", attribute = true)
    Long getLogFileSizeThreshold();

    @Managed(value = "The size in bytes up to which the log file grows (0: no limit).", attribute = true)
    void setLogFileSizeThreshold(Long bytes);

    @Managed(value = "The size in bytes past which the log file is rolled over (0: never).", attribute = true)
    Long getLogFileRolloverSizeThreshold();

    @Managed(value = "The size in bytes past which the log file is rolled over (0: never).", attribute = true)
    void setLogFileRolloverSizeThreshold(Long bytes);

    @Managed(value = "The container's fault-tolerant role (PRIMARY, BACKUP, or empty).", attribute = true)
    String getFaultToleranceRole();

    @Managed(value = "The container's fault-tolerant state (1 = standby, 2 = active, 0 = none).", attribute = true)
    Short getFaultTolerantState();

    @Managed(value = "The container's fault-tolerant state as text.", attribute = true)
    String getFaultTolerantStateString();

    @Managed(value = "Whether the container may take over the active role.", attribute = true)
    Boolean getAllowFailover();

    @Managed(value = "Whether the container may take over the active role.", attribute = true)
    void setAllowFailover(Boolean allow);

    @Managed(value = "The configured least number of management threads.", attribute = true)
    Integer getMinThreads();

    @Managed(value = "The configured greatest number of management threads.", attribute = true)
    Integer getMaxThreads();

    @Managed(value = "Whether the container reads commands from its console.", attribute = true)
    Boolean getCommandLine();

    @Managed(value = "Whether the container reads commands from its console.", attribute = true)
    void setCommandLine(Boolean on);

    @Managed(value = "Whether metric alerts are sent again while the metric stays past its threshold.", attribute = true)
    Boolean getRepeatMetricAlerts();

    @Managed(value = "Whether metric alerts are sent again while the metric stays past its threshold.", attribute = true)
    void setRepeatMetricAlerts(Boolean on);

    @Managed("Returns the state of the container and of the components it hosts.")
    IContainerState getContainerState();

    @Managed("Returns up to 200 KB of the container log: from the given position (default: the tail), of the given length.")
    String getLogExtract(Long position, Long length) throws IOException;

    @Managed("Empties the container log.")
    void clearLogFile() throws IOException;

    @Managed("Saves a copy of the container log to the given file on the container's host.")
    void saveLogFile(String file) throws IOException;

    @Managed("Shuts the container down and starts it again.")
    void restart();

    @Managed("Shuts the container down.")
    void shutdown();

    @Managed("Hands the active role to the standby peer for the given seconds.")
    void suspendActiveRole(Integer seconds);

    @Managed("Runs diagnostic instructions (one a line: threads, memory, components) and returns what they found.")
    String diagnose(String instructions);
}

final class Agent implements AgentMBean
{
    static final short FT_NONE = 0;
    static final short FT_STANDBY = 1;
    static final short FT_ACTIVE = 2;
    static final String[] FT_TEXT = { "Not fault tolerant", "Standby", "Active" };

    private final Domain m_domain;
    private final String m_canonicalName;
    private final IConfigBean m_config;
    private final ContainerLog m_log;
    private final Map<String, Component> m_components = new LinkedHashMap<String, Component>();
    private final Map<String, IElementIdentity> m_configIdentities = new LinkedHashMap<String, IElementIdentity>();
    private final IElementIdentity m_configIdentity;
    private final List<ObjectName> m_names = new ArrayList<ObjectName>();
    private volatile short m_state = RuntimeData.OFFLINE;
    private volatile long m_stateTime;
    private volatile short m_ftState;
    private volatile boolean m_allowFailover = true;
    private volatile boolean m_commandLine;
    private volatile boolean m_repeatAlerts;

    Agent(Domain domain, String canonicalName, IConfigBean config, IElementIdentity configIdentity, ContainerLog log)
    {
        m_domain = domain;
        m_canonicalName = canonicalName;
        m_config = config;
        m_configIdentity = configIdentity;
        m_log = log;
        m_log.toConsole = Boolean.TRUE.equals(config.get("LOG_TO_CONSOLE"));
        m_log.toFile = !Boolean.FALSE.equals(config.get("LOG_TO_FILE"));
        m_log.sizeThreshold = number(config.get("LOG_FILE_SIZE_THRESHOLD"));
        m_log.rolloverThreshold = number(config.get("LOG_FILE_ROLLOVER_SIZE_THRESHOLD"));
        m_commandLine = Boolean.TRUE.equals(config.get("COMMAND_LINE"));
        m_repeatAlerts = Boolean.TRUE.equals(config.get("REPEAT_ALERT_NOTIFICATIONS"));
    }

    private static long number(Object value)
    {
        return (value instanceof Number) ? ((Number) value).longValue() : 0;
    }

    void host(String id, Component component, IElementIdentity configIdentity)
    {
        m_components.put(id, component);
        m_configIdentities.put(id, configIdentity);
    }

    /** Remembers an MBean registered for the container, to unregister it at shutdown. */
    void registered(ObjectName name)
    {
        m_names.add(name);
    }

    List<ObjectName> getRegisteredNames()
    {
        return m_names;
    }

    Map<String, Component> getComponents()
    {
        return m_components;
    }

    IConfigBean getConfig()
    {
        return m_config;
    }

    void setState(short state)
    {
        m_state = state;
        m_stateTime = System.currentTimeMillis();
    }

    /** When the container's state last changed (ms since 1970). */
    long getStartTime()
    {
        return m_stateTime;
    }

    String getCanonicalName()
    {
        return m_canonicalName;
    }

    ContainerLog getLog()
    {
        return m_log;
    }

    public short getState()
    {
        return m_state;
    }

    public String getHost()
    {
        try
        {
            return InetAddress.getLocalHost().getHostName();
        }
        catch (UnknownHostException e)
        {
            return "localhost";
        }
    }

    public String getHostname()
    {
        return getHost();
    }

    public String getLogFile()
    {
        return m_log.getFile().getAbsolutePath();
    }

    public Long getLogFileSize()
    {
        return m_log.getFile().length();
    }

    public Boolean getLogToConsole()
    {
        return m_log.toConsole;
    }

    public void setLogToConsole(Boolean on)
    {
        m_log.toConsole = on;
    }

    public Boolean getLogToFile()
    {
        return m_log.toFile;
    }

    public void setLogToFile(Boolean on)
    {
        m_log.toFile = on;
    }

    public Long getLogFileSizeThreshold()
    {
        return m_log.sizeThreshold;
    }

    public void setLogFileSizeThreshold(Long bytes)
    {
        m_log.sizeThreshold = bytes;
    }

    public Long getLogFileRolloverSizeThreshold()
    {
        return m_log.rolloverThreshold;
    }

    public void setLogFileRolloverSizeThreshold(Long bytes)
    {
        m_log.rolloverThreshold = bytes;
    }

    public Integer getMinThreads()
    {
        return (Integer) m_config.get("MIN_THREADS");
    }

    public Integer getMaxThreads()
    {
        return (Integer) m_config.get("MAX_THREADS");
    }

    public Boolean getCommandLine()
    {
        return m_commandLine;
    }

    public void setCommandLine(Boolean on)
    {
        m_commandLine = on;
    }

    public Boolean getRepeatMetricAlerts()
    {
        return m_repeatAlerts;
    }

    public void setRepeatMetricAlerts(Boolean on)
    {
        m_repeatAlerts = on;
    }

    private Map ftParameters()
    {
        Object parameters = m_config.get("FAULT_TOLERANCE_PARAMETERS");
        return (parameters instanceof Map) ? (Map) parameters : Map.of();
    }

    public String getFaultToleranceRole()
    {
        Object role = ftParameters().get("FAULT_TOLERANCE_ROLE");
        return (role == null) ? "" : role.toString();
    }

    /** The running container of the peer configuration, or null. */
    Agent peer()
    {
        Object peer = ftParameters().get("FAULT_TOLERANCE_PEER_REF");
        return (peer instanceof IConfigBean) ? m_domain.agent(m_domain.getName() + "." + ((IConfigBean) peer).get("CONTAINER_NAME")) : null;
    }

    /** Takes the fault-tolerant state a container with a role starts in: active unless its peer is. */
    void startRole()
    {
        Agent peer = peer();
        m_ftState = getFaultToleranceRole().isEmpty() ? FT_NONE : (peer != null && peer.m_ftState == FT_ACTIVE) ? FT_STANDBY : FT_ACTIVE;
    }

    /** The container stopped: its standby peer takes over the active role. */
    void endRole()
    {
        Agent peer = peer();
        if (m_ftState == FT_ACTIVE && peer != null && peer.m_allowFailover)
        {
            peer.m_ftState = FT_ACTIVE;
            peer.m_log.log("AGENT", "Active role taken over from " + m_canonicalName);
        }
    }

    public Short getFaultTolerantState()
    {
        return m_ftState;
    }

    public String getFaultTolerantStateString()
    {
        return FT_TEXT[m_ftState];
    }

    public Boolean getAllowFailover()
    {
        return m_allowFailover;
    }

    public void setAllowFailover(Boolean allow)
    {
        m_allowFailover = allow;
    }

    public synchronized void suspendActiveRole(Integer seconds)
    {
        if (m_ftState != FT_ACTIVE)
        {
            throw new IllegalStateException("Container " + m_canonicalName + " does not hold the active role");
        }
        Agent peer = peer();
        if (peer == null || !peer.m_allowFailover)
        {
            throw new IllegalStateException("No standby container is running that may take over the active role of " + m_canonicalName);
        }
        m_ftState = FT_STANDBY;
        peer.m_ftState = FT_ACTIVE;
        m_log.log("AGENT", "Active role suspended for " + seconds + " s; " + peer.m_canonicalName + " took it over");
    }

    public IContainerState getContainerState()
    {
        List<IComponentState> states = new ArrayList<IComponentState>();
        for (Map.Entry<String, Component> entry : m_components.entrySet())
        {
            Component component = entry.getValue();
            states.add(new ComponentState(new RuntimeData.ComponentIdentity(m_canonicalName, entry.getKey(), m_configIdentities.get(entry.getKey())),
                component.getState(), component.getSubComponentStates(), component.getLastError()));
        }
        return new ContainerState(new RuntimeData.Identity(m_canonicalName, m_configIdentity), getState(), getHost(),
            states.toArray(new IComponentState[0]));
    }

    public String getLogExtract(Long position, Long length) throws IOException
    {
        return m_log.extract(position, length);
    }

    public void clearLogFile() throws IOException
    {
        m_log.clear();
        m_log.log("AGENT", "Log cleared");
    }

    public void saveLogFile(String file) throws IOException
    {
        m_log.saveTo(new File(file));
        m_log.log("AGENT", "Log saved to " + new File(file).getAbsolutePath());
    }

    public void restart()
    {
        m_log.log("AGENT", "Restart requested");
        new Thread(() -> m_domain.restart(this), "restart " + m_canonicalName).start();
    }

    public void shutdown()
    {
        m_log.log("AGENT", "Shutdown requested");
        new Thread(() -> m_domain.shutdown(this, IContainerExitCodes.NORMAL_EXIT), "shutdown " + m_canonicalName).start();
    }

    public String diagnose(String instructions)
    {
        StringBuilder out = new StringBuilder();
        for (String line : instructions.split("\\R"))
        {
            String instruction = line.trim();
            if (instruction.isEmpty())
            {
                continue;
            }
            out.append("> ").append(instruction).append('\n');
            if (instruction.equalsIgnoreCase("threads"))
            {
                for (ThreadInfo thread : ManagementFactory.getThreadMXBean().dumpAllThreads(false, false))
                {
                    out.append(thread.getThreadName()).append(": ").append(thread.getThreadState()).append('\n');
                }
            }
            else if (instruction.equalsIgnoreCase("memory"))
            {
                MemoryUsage heap = ManagementFactory.getMemoryMXBean().getHeapMemoryUsage();
                out.append("heap used ").append(heap.getUsed()).append(" of ").append(heap.getMax()).append(" bytes\n");
            }
            else if (instruction.equalsIgnoreCase("components"))
            {
                for (Map.Entry<String, Component> entry : m_components.entrySet())
                {
                    out.append(entry.getKey()).append(": ").append(IContainerState.STATE_TEXT[entry.getValue().getState()]).append('\n');
                }
            }
            else
            {
                out.append("unknown instruction (threads, memory, components)\n");
            }
        }
        m_log.log("AGENT", "Diagnostics run");
        return out.toString();
    }
}
