/*
 * Stand-in for the maker's broker registrar (progress.message.broker), which can't be had: the
 * broker's flow-control monitor, global-subscription manager and security bean, and the
 * authentication SPI of its external authentication domain.
 */
package progress.message.broker;

import com.bradetec.mq.components.ExternalDomainAuthSPIConfig;
import com.bradetec.security.pass.broker.IAuthentication;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import org.apache.activemq.broker.BrokerService;

import progress.message.broker.fc.FlowControlMonitor;
import progress.message.broker.gs.GSManager;

public class AgentRegistrar
{
    private static volatile AgentRegistrar s_registrar;
    private static volatile ExternalDomainAuthSPIConfig s_authSPIConfig = new ExternalDomainAuthSPIConfig();

    private final FlowControlMonitor m_fcMonitor;
    private final GSManager m_gsManager;
    private final SecurityBean m_securityBean;
    private final Consumer<String> m_log;
    private volatile IAuthentication m_authentication;

    private AgentRegistrar(BrokerService broker, Consumer<String> log)
    {
        m_fcMonitor = new FlowControlMonitor(broker, log);
        m_gsManager = new GSManager(log);
        m_securityBean = new SecurityBean(log);
        m_log = log;
    }

    static void start(BrokerService broker, Consumer<String> log)
    {
        s_registrar = new AgentRegistrar(broker, log);
        s_authSPIConfig = new ExternalDomainAuthSPIConfig();
    }

    public static AgentRegistrar getAgentRegistrar()
    {
        return s_registrar;
    }

    public FlowControlMonitor getFCMonitor()
    {
        return m_fcMonitor;
    }

    public GSManager getGSManager()
    {
        return m_gsManager;
    }

    public SecurityBean getSecurityBean()
    {
        return m_securityBean;
    }

    public static ExternalDomainAuthSPIConfig getExternalDomainAuthSPIConfig()
    {
        return s_authSPIConfig;
    }

    /**
     * Loads the configured authentication SPI class (from its class path, then the broker's) and
     * initializes a new instance with the configured settings.
     */
    public static void initAuthenticationSPI()
    {
        AgentRegistrar registrar = s_registrar;
        ExternalDomainAuthSPIConfig config = s_authSPIConfig;
        try
        {
            List<URL> urls = new ArrayList<>();
            for (Object entry : config.getClasspath() == null ? new ArrayList() : config.getClasspath())
            {
                urls.add(new File(entry.toString()).toURI().toURL());
            }
            ClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), AgentRegistrar.class.getClassLoader());
            IAuthentication spi = (IAuthentication)Class.forName(config.getClassName(), true, loader).getDeclaredConstructor().newInstance();
            spi.setConfigInfo(config.getAttributeSettings() == null ? new HashMap() : new HashMap(config.getAttributeSettings()));
            spi.init();
            registrar.m_authentication = spi;
            registrar.m_log.accept("Authentication SPI " + config.getAuthSPIName() + " (" + config.getClassName() + ") initialized with settings "
                + config.getAttributeSettings());
        }
        catch (Exception e)
        {
            registrar.m_log.accept("Authentication SPI " + config.getAuthSPIName() + " (" + config.getClassName() + ") not initialized: " + e);
        }
    }
}
