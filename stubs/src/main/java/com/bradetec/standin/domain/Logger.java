/*
 * Part of the domain stand-in (see Domain): the logger component (MF_LOGGER), which would write the
 * notifications a collections monitor gathers from component collections to a log. It shows its
 * configuration. Starting it checks the control number of its product information with the
 * licence decoder (ProductDecoder), which accepts none in the stand-in, so it stays offline with
 * that refusal as its last error.
 */
package com.bradetec.standin.domain;

import com.bradetec.mf.common.license.ProductDecoder;
import com.bradetec.mx.config.IConfigBean;

import java.util.Map;

interface LoggerMBean extends ComponentMBean
{
    @Managed(value = "The storage paths of the component collections the logger logs.", attribute = true)
    String[] getComponentCollections();

    @Managed(value = "The control number of the logger's product information.", attribute = true)
    String getControlNumber();

    @Managed(value = "Whether the product information is an evaluation's.", attribute = true)
    Boolean getEvaluationMode();

    @Managed(value = "The runtime ID of the collections monitor the logger polls.", attribute = true)
    String getCollectionsMonitorRuntimeID();

    @Managed(value = "Seconds between polls of the collections monitor.", attribute = true)
    Integer getCollectionsMonitorPollInterval();

    @Managed(value = "How far back (hours) the logger looks at its start.", attribute = true)
    Integer getMaxLookbackPeriod();

    @Managed(value = "The log4j configuration file.", attribute = true)
    String getLog4jConfigurationFilePath();

    @Managed(value = "The format of the log (TEXT or XML).", attribute = true)
    String getLogFormat();

    @Managed(value = "The delimiter of text log fields.", attribute = true)
    String getLogTextDelimiter();
}

final class Logger extends HostedComponent implements LoggerMBean
{
    Logger(String id, IConfigBean config, ContainerLog log)
    {
        super(id, config, log);
    }

    private Map productInformation()
    {
        Object information = m_config.get("PRODUCT_INFORMATION");
        return (information instanceof Map) ? (Map) information : Map.of();
    }

    /** The control number is checked with the licence decoder, whose refusal refuses the start. */
    protected void onStart() throws Exception
    {
        new ProductDecoder((String) m_config.getMetaAttributes().get("PRODUCT_VERSION"), getControlNumber());
    }

    public String[] getComponentCollections()
    {
        Object collections = m_config.get("COMPONENT_COLLECTIONS");
        return (collections instanceof Map) ? (String[]) ((Map<?, ?>) collections).keySet().toArray(new String[0]) : new String[0];
    }

    public String getControlNumber()
    {
        return (String) productInformation().get("CONTROL_NUMBER");
    }

    public Boolean getEvaluationMode()
    {
        return Boolean.TRUE.equals(productInformation().get("EVALUATION_MODE"));
    }

    public String getCollectionsMonitorRuntimeID()
    {
        return (String) m_config.get("COLLECTIONS_MONITOR_RUNTIME_ID");
    }

    public Integer getCollectionsMonitorPollInterval()
    {
        return (Integer) m_config.get("COLLECTIONS_MONITOR_POLL_INTERVAL");
    }

    public Integer getMaxLookbackPeriod()
    {
        return (Integer) m_config.get("MAX_LOOKBACK_PERIOD");
    }

    public String getLog4jConfigurationFilePath()
    {
        return (String) m_config.get("LOG4J_CONFIGURATION_FILE_PATH");
    }

    public String getLogFormat()
    {
        return (String) m_config.get("LOG_FORMAT");
    }

    public String getLogTextDelimiter()
    {
        return (String) m_config.get("L0G_TEXT_DELIMITER");
    }
}
