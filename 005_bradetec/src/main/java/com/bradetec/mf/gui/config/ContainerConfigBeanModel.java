/*
 * Per-component configuration model for a container plugin. It offers a single monitor,
 * "_MetricsConfig", and reads and writes which metrics and alert thresholds are enabled for a
 * component in the container's stored configuration. Whether the monitor is supported depends on
 * finding metric info under a meta path built from the component's TYPE and CONFIG_VERSION meta
 * attributes; getMonitorModel then binds that info to the runtime MBean server.
 * getMetricAndAlertInfo reads the ENABLED_METRICS map, while updateMetrics and updateAlerts edit
 * that same map through a transacted config server and commit it.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.metrics.model.MetricsModel;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.ma.plugin.IConfigMetricPlugin;
import com.bradetec.ma.plugin.IMonitorPlugin;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mf.common.metrics.IAlert;
import com.bradetec.mf.common.metrics.IMetricIdentity;
import com.bradetec.mf.common.metrics.IMetricInfo;
import com.bradetec.mf.common.metrics.MetricsFactory;
import com.bradetec.mf.common.metrics.impl.Alert;
import com.bradetec.mf.jmx.client.IRemoteMBeanServer;
import com.bradetec.mx.config.ConfigServerFactory;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IAttributeDescription;
import com.bradetec.mx.config.IAttributeList;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.impl.AttributeMapImpl;
import com.bradetec.mx.config.impl.ConfigBeanImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.ObjectName;

public class ContainerConfigBeanModel extends ConfigBeanModel implements IMonitorPlugin, IConfigMetricPlugin {
    /**
     * Owning plugin, set by every constructor; it supplies the base path, contexts, metric info
     * and content pane, so every method except getPluginName dereferences it.
     */
    ContainerPlugin containerPlugin = null;
    
    public ContainerConfigBeanModel(IConfigBean configData, ContainerPlugin plugin) {
        super(configData);
        containerPlugin = plugin;
    }
    
    public ContainerConfigBeanModel(IConfigBean configData, String viewName, ContainerPlugin plugin) {
        super(configData, viewName);
        containerPlugin = plugin;
    }
    
    public ContainerConfigBeanModel(IAttributeMap configData, IAttributeDescription configType, String viewName, ContainerPlugin plugin) {
        super(configData, configType, viewName);
        containerPlugin = plugin;
    }

    public ContainerConfigBeanModel(IAttributeList configData, IAttributeDescription configType, String viewName, ContainerPlugin plugin) {
        super(configData, configType, viewName);
        containerPlugin = plugin;
     }

    
    public String getPluginName()
    {
        return (getViewName());
    }
    public String getPluginPath()
    {
        // Nests the component under the plugin, e.g. plugin path "/c" and view "A" give "/c/A".
        return (containerPlugin.getPluginPath() + "/" + getViewName());
    }
    
    /**
     * "_MetricsConfig" is the only candidate, so the result is either empty or holds that one id.
     */
    public String[] getAllSupportedMonitors() {
        List res = new ArrayList();
        
        if (isMonitorSupported("_MetricsConfig"))
        {
            res.add("_MetricsConfig");
        }
        
        return (String []) res.toArray(new String[res.size()]);
    }

    /**
     * Null or unknown ids give false; an exception while looking up metric info is printed,
     * reported to the console at level 4 and also treated as unsupported.
     */
    public boolean isMonitorSupported(String monitorId) {
        boolean res = false;
        
        if (monitorId != null)
        {
            try {
                if (monitorId.equals("_MetricsConfig"))
                {
                    // Any non-null array, even an empty one, counts as supported.
                    res = (getMetricInfo() != null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
            }
        }
        return res;
    }

    /**
     * Uses the name of the CONFIG_REF bean to fetch its meta attributes, e.g. TYPE "T" and
     * CONFIG_VERSION "2" give "/meta-inf/T/2/metrics"; a missing key is concatenated as the text
     * "null".
     */
    private IMetricInfo[] getMetricInfo() throws ConfigServiceException
    {
        // Determine type of component, to allow metric info to be retrieved from Meta Config
        ConfigBeanImpl attribute = (ConfigBeanImpl) getData().getAttribute("CONFIG_REF");
        Map metaAttributes = containerPlugin.getPluginContext().getConfigContext().getConfigServer()
              .getMetaAttributes(attribute.getName());
        String type = (String) metaAttributes.get("TYPE");
        String cVersion = (String) metaAttributes.get("CONFIG_VERSION");
        
        return containerPlugin.getMetricInfo("/meta-inf/" + type + "/" + cVersion + "/metrics");
    }
    
    
    public Object getMonitorModel(String monitorId)
    {
        Object res = null;
        MetricsModel m_metricsModel = null;
        
        // The support check already ran getMetricInfo once, and the lookup is repeated below to
        // get the array itself.
        if (isMonitorSupported(monitorId))
        {
            if (monitorId.equals("_MetricsConfig"))
            {
                try {
                    IRemoteMBeanServer server = containerPlugin.getPluginContext().getRuntimeContext().getMBeanServer();
                    IPluginContext pluginContext = containerPlugin.getPluginContext();
                    String domainName = pluginContext.getConnectionInfo().getDomainName();
                    
                    IMetricInfo[] info = getMetricInfo();
                    
                    // The MBean name is domain, dot, view name and ":ID=AGENT", e.g. domain "D"
                    // and view "A" give "D.A:ID=AGENT"; a malformed name is caught below like any
                    // other failure.
                    m_metricsModel = new MetricsModel(
                        server, 
                        new ObjectName(domainName + "." + getPluginName() + ":ID=AGENT"),
                        info);
                }
                catch (Exception e)
                {
                    MgmtConsole.getMgmtConsole().notifyMessage(4, "Failed to get metrics info: " + e.getMessage(), e, false);
                    // On failure the caller receives null rather than an exception.
                    m_metricsModel = null;                    
                }
                res = m_metricsModel;
            }
        }
        
        return res;
    }
    
    
   /**
    * Returns a two-slot array: slot 0 holds the enabled metric identities and slot 1 their alerts.
    * Both slots hold empty arrays when the component has no ENABLED_METRICS map. Reads go through
    * the connection's plain config server, not a transaction.
    */
   public Object[] getMetricAndAlertInfo()
   {
       Object [] values = new Object[2];
       
       IMetricIdentity [] identities = new IMetricIdentity[0];
       Alert [] alerts = new Alert [0];
       List alertList = new ArrayList();
       
       try
       {
           IConfigServer server =
               containerPlugin.getPluginContext().getConnectionInfo().getConfigServer();
           IConfigBean bean = (IConfigBean) server.loadConfigElement(containerPlugin.getPluginPath());
           IAttributeMap compMap = (IAttributeMap) bean.getAttribute(ContainerPlugin.COMPONENTS);
           IAttributeMap rowMap = (IAttributeMap) compMap.getAttribute(getViewName());
           
           Object obj = rowMap.getAttribute(ContainerPlugin.ENABLED_METRICS);
           if (obj != null)
           {
               AttributeMapImpl attribute =
                   (AttributeMapImpl)obj;
               
               // Each key is a metric name, and its value is an entry map that may carry high and
               // low threshold strings.
               Set set = attribute.keySet();
               Iterator iterator = set.iterator();
               identities = new IMetricIdentity[set.size()];
               int ctr = 0;
               IAlert alert = null;
               while (iterator.hasNext()) {
                   String attribName = iterator.next().toString();
                   IAttributeMap entry =
                       (IAttributeMap)attribute.getAttribute(attribName);
                   IMetricIdentity metricIdentity = MetricsFactory.createMetricIdentity(attribName);

                   // A per-metric try block means a threshold that fails to parse as a long drops
                   // any later alert of that metric, but the identity is still recorded below.
                   try {
                       Object ht = entry.getAttribute(ContainerPlugin.HIGH_THRESHOLDS);
                       if (ht != null) {
                           alert = MetricsFactory.createAlert(metricIdentity, true , Long
                                           .parseLong((String) ht));
                           alertList.add(alert);
                       }
            
                       ht = entry.getAttribute(ContainerPlugin.LOW_THRESHOLDS);
                       if (ht != null) {
                           alert = MetricsFactory.createAlert(metricIdentity, false , Long
                                           .parseLong((String) ht));
                           alertList.add(alert);
                       }
                   } catch (Exception e) {
                       e.printStackTrace();
                       MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
                   }
                   // The identity is stored whether or not its thresholds were read, so identities
                   // always matches the map's size.
                   identities[ctr++] = metricIdentity;
               }
           }
       }
       catch (Exception e)
       {
           // If this catch is reached mid-loop, the identities array is already sized to the map,
           // and slots not yet reached stay null.
           MgmtConsole.getMgmtConsole().notifyMessage(4, e.toString(), e, false);
       }
       
       // A zero-length target array makes toArray allocate a new array of the list's exact size.
       IAlert [] enabledAlerts = (IAlert []) alertList.toArray(alerts);
       values[0] = identities;
       values[1] = enabledAlerts;
       
       return values;
   }
   
   
   /**
    * Disabling removes each named metric's entry along with its thresholds. Enabling ensures each
    * named metric has an entry and keeps any thresholds it already has.
    */
   public void updateMetrics(boolean enable, IMetricIdentity [] metricIds)
   {
        try {
            // The transacted server applies nothing to the store until the commit at the end.
            IConfigServer server =
                ConfigServerFactory.connectTransactedConfigServer
                (containerPlugin.getPluginContext().getConnectionInfo().getDirectoryService());
            // The row edited is the item selected in the plugin's content pane, looked up by that
            // item's view name rather than this model's.
            ConfigBeanModel rowModel =
                (ConfigBeanModel) containerPlugin.getPluginContentPane().getSelectedItem();
            IConfigBean bean = (IConfigBean) server.loadConfigElement(containerPlugin.getPluginPath());
            IAttributeMap compMap = (IAttributeMap) bean.getAttribute(ContainerPlugin.COMPONENTS);
            IAttributeMap rowMap = (IAttributeMap) compMap.getAttribute(rowModel.getViewName());

            IAttributeMap parent = null;
            Object attribute = rowMap.getAttribute(ContainerPlugin.ENABLED_METRICS);

            // Creates the ENABLED_METRICS map on first use; it is attached to the row only by the
            // write-back below.
            if (attribute == null) {
                parent = rowMap.createAttributeMap(ContainerPlugin.ENABLED_METRICS.toString());
            } else {
                parent = (IAttributeMap) attribute;
            }

            if (!enable) {
                for (int i = 0; i < metricIds.length; i++) {
                    parent.removeAttribute(metricIds[i].getName());
                }
            } else {
                for (int i = 0; i < metricIds.length; i++) {
                    IAttributeMap entry = (IAttributeMap) parent.getAttribute(metricIds[i]
                            .getName());
                    if (entry == null) {
                        // A new empty entry is created and then stored under the metric's name on
                        // the next line.
                        entry = parent.createAttributeMap("entry");
                    }
                    parent.setAttribute(metricIds[i].getName(), entry);
                }
            }

            // Writes the maps back from the innermost level to the bean, then stores and commits,
            // so the edit reaches the configuration as one transaction.
            rowMap.setAttribute(ContainerPlugin.ENABLED_METRICS, parent);
            compMap.setAttribute(rowModel.getViewName(), rowMap);
            bean.setAttribute(ContainerPlugin.COMPONENTS, compMap);
            server.storeConfigElement(bean);
            server.commit();
        } catch (Exception e) {
            // Any failure, including a missing row or a cast error, is shown in a dialog and
            // nothing is committed.
            MgmtConsole.displayMessage(4,
                    "Error deploying component.", e, true);
        }
   }
   
   
   /**
    * For each alert, sets or removes its high or low threshold on the metric's entry. The value is
    * stored as a decimal string, e.g. 500 becomes "500", which getMetricAndAlertInfo parses back
    * with Long.parseLong.
    */
   public void updateAlerts(IAlert[] alertArray, boolean enable)
   {
       try {
           IConfigServer server =
               ConfigServerFactory.connectTransactedConfigServer
               (containerPlugin.getPluginContext().getConnectionInfo().getDirectoryService());
           ConfigBeanModel rowModel =
               (ConfigBeanModel) containerPlugin.getPluginContentPane().getSelectedItem();
           IConfigBean bean = (IConfigBean) server.loadConfigElement(containerPlugin.getPluginPath());
           IAttributeMap compMap = (IAttributeMap) bean.getAttribute(ContainerPlugin.COMPONENTS);
           IAttributeMap rowMap = (IAttributeMap) compMap.getAttribute(rowModel.getViewName());

           IAttributeMap parent = null;
           Object attribute = rowMap.getAttribute(ContainerPlugin.ENABLED_METRICS);

           // As in updateMetrics, the map is created when missing and attached by the write-back
           // below.
           if (attribute == null) {
               parent = rowMap.createAttributeMap(ContainerPlugin.ENABLED_METRICS.toString());
           } else {
               parent = (IAttributeMap) attribute;
           }

           for (int i = 0; i < alertArray.length; i++) {
               IAttributeMap entry = (IAttributeMap) parent.getAttribute(alertArray[i]
                       .getMetricIdentity().getName());
               if (entry == null) {
                   entry = parent.createAttributeMap("entry");
               }
        
               if (alertArray[i].isHighThreshold()) {
                   if (enable) {
                       entry.setAttribute(ContainerPlugin.HIGH_THRESHOLDS, String
                               .valueOf(alertArray[i].getThresholdValue()));
                   } else {
                       entry.removeAttribute(ContainerPlugin.HIGH_THRESHOLDS);
                   }
               } else {
                   if (enable) {
                       entry.setAttribute(ContainerPlugin.LOW_THRESHOLDS, String
                               .valueOf(alertArray[i].getThresholdValue()));
                   } else {
                       entry.removeAttribute(ContainerPlugin.LOW_THRESHOLDS);
                   }
               }
               // The entry is put back even when a threshold was only removed, so a metric named
               // by any alert ends up in ENABLED_METRICS.
               parent.setAttribute(alertArray[i].getMetricIdentity()
                       .getName(), entry);
           }

           rowMap.setAttribute(ContainerPlugin.ENABLED_METRICS, parent);
           compMap.setAttribute(rowModel.getViewName(), rowMap);
           bean.setAttribute(ContainerPlugin.COMPONENTS, compMap);
           // Stored and committed in one transaction, in the same order as updateMetrics.
           server.storeConfigElement(bean);
           server.commit();
       } catch (Exception e) {
           MgmtConsole.displayMessage(4, "Error deploying component.", e,
                   true);
       }
   }   
}
