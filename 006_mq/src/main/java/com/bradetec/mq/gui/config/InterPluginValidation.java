package com.bradetec.mq.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.util.Helper;
import com.bradetec.ma.gui.util.PasswordHash;
import com.bradetec.mf.common.config.query.AttributeName;
import com.bradetec.mf.common.config.query.BooleanExpression;
import com.bradetec.mf.common.config.query.EqualExpression;
import com.bradetec.mf.common.config.query.From;
import com.bradetec.mf.common.config.query.FromElementType;
import com.bradetec.mf.common.config.query.FromFolder;
import com.bradetec.mf.common.config.query.Query;
import com.bradetec.mf.common.config.query.Where;
import com.bradetec.mq.gui.config.queues.QueuesPlugin;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IAttributeList;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigElement;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigPrototype;
import com.bradetec.mx.config.IConfigServer;
import com.bradetec.mx.config.util.ConfigHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import modelobjects.framework.model.ModelPropagationException;
import modelobjects.framework.model.ModelValidationException;

public class InterPluginValidation
{
    public    static final String USER_LOCATION_SUFFIX     = "/_MFUsers/";
    public    static final String EXTERNAL_USER_LOCATION_SUFFIX=
                                                             "/external/_MFUsers/";
    public    static final String GROUP_LOCATION_SUFFIX =
                                                               "/_MFGroups/";
    public    static final String EXTERNAL_GROUP_LOCATION_SUFFIX=
                                                        "/external/_MFGroups/";
    public    static final IConfigPath USER_NAME = ConfigFactory.createConfigPath(
                                                               "USER_NAME");
    public    static final IConfigPath PASSWORD = ConfigFactory.createConfigPath(
                                                               "PASSWORD");

    public    static final IConfigPath GROUP_NAME= ConfigFactory.createConfigPath(
                                                               "GROUP_NAME");
    public    static final IConfigPath GROUP_MEMBERS= ConfigFactory.createConfigPath(
                                                               "GROUP_MEMBERS");
    public    static final IConfigPath MEMBER_ATTR_NAME= ConfigFactory.createConfigPath(
                                                               "member");
    public    static final IConfigPath MEMBER_NAME= ConfigFactory.createConfigPath(
                                                               "MEMBER_NAME");
    public    static final IConfigPath MEMBER_TYPE= ConfigFactory.createConfigPath(
                                                               "MEMBER_TYPE");
    public    static final String SONICMQ_PREFIX = "SonicMQ.";
    /**
     * Used as the broker user's password when the broker has none set.
     */
    public    static final String BROKER_DEFAULT_PASSWORD = "SonicMQ";

    /**
     * Update the defined clusters in the config model such that only the
     * given cluster includes this Broker.
     * @param newCE - The ConfigElement of type MQ_BROKER refering to a particular
     * Broker in the model
     */
    public static void updateClusters(IConfigServer cs, IConfigBean cb, IConfigBean newCE)
                                                      throws ModelValidationException
    {
        // A single broker is handled as a one-element array by the overload below.
        updateClusters(cs, cb, new IConfigBean[]{newCE});
    }

    /**
     * Update the defined clusters in the config model such that only the
     * given cluster includes these Brokers.
     * @param newBeans - The ConfigElements of type MQ_BROKER refering to Brokers
     * in the model
     */
    public static void updateClusters(IConfigServer cs, IConfigBean cb, IConfigBean[] newBeans)
                                                      throws ModelValidationException
    {
        // Every method in this class that reads or writes the model locks the config server, so
        // membership changes and the user and group updates made here do not interleave.
        synchronized (cs) {
            try {
    	        // Load all of the defined clusters.
                ArrayList changed = new ArrayList();
                Query query = new Query().setFrom(new FromElementType("MQ_CLUSTER"));
        		Set clusters = cs.loadConfigElements(query);
        		Iterator i = clusters.iterator();
        		// Remove the brokers from every other cluster
    			while(i.hasNext()) {
    				IConfigBean cluster = (IConfigBean)i.next();
                    // Clusters are compared by reference. The target cluster is skipped here
                    // because the loop below adds the brokers to it. When cb is null the brokers
                    // are only removed from every cluster.
                    if ((cb != null) && (cb == cluster)) {
                        // The target cluster is handled below.
                        continue;
                    }
                    Object v = cluster.getAttribute(ClusterPlugin.CLUSTER_MEMBERS);
                    for (int j = 0; j < newBeans.length; j++) {
                        // The member attribute may be a list or a map of broker beans. Any other
                        // value, including null, leaves that cluster unchanged.
                        if (v instanceof IAttributeList) {
                            if (((IAttributeList)v).contains(newBeans[j])) {
                                ((IAttributeList)v).removeAttribute(newBeans[j]);
                                // The contains check keeps a cluster from being stored twice when
                                // it loses more than one of the given brokers.
                                if (!changed.contains(cluster)) {
                                    changed.add(cluster);
                                }
                            }
                        }
                        else if (v instanceof IAttributeMap)
                        {
                            if (((IAttributeMap)v).containsValue(newBeans[j])) {
                                ConfigHelper.deleteAttribute(v, newBeans[j]);
                                if (!changed.contains(cluster)) {
                                    changed.add(cluster);
                                }
                            }
                        }
                    }
    			}

                // Now add the brokers to the cluster membership set
                if (cb != null) {
                    Object v = cb.getAttribute(ClusterPlugin.CLUSTER_MEMBERS);
                    for (int j = 0; j < newBeans.length; j++) {
                        if (v instanceof IAttributeList) {
                            if (!((IAttributeList)v).contains(newBeans[j])) {
                                ((IAttributeList)v).addAttribute(newBeans[j]);
                                // The cluster has an authentication domain here, so
                                // propagateBrokerInClustersDomain returns a list and never null,
                                // and addAll can take it.
                                if (cb.getAttribute(ClusterPlugin.AUTHENTICATION_DOMAIN_CONFIG_ELEMENT_REF) != null) {
                                    // Broker is being added, update the users and groups if necessary
                                    Collection newUserAndGroups = propagateBrokerInClustersDomain(newBeans[j], cb);
                                    changed.addAll(newUserAndGroups);
                                }
                                // On a transacted config server the target cluster itself is not
                                // put into the store batch. Only the clusters that lost members
                                // and the new users and groups go into it.
                                if (!cs.isTransacted() && !changed.contains(cb)) {
                                    changed.add(cb);
                                }
                            }
                        }
                        else if (v instanceof IAttributeMap)
                        {
                            if (!((IAttributeMap)v).containsValue(newBeans[j])) {
                                ((IAttributeMap)v).setAttribute(ConfigFactory.createGUID(), newBeans[j]);
                                if (cb.getAttribute(ClusterPlugin.AUTHENTICATION_DOMAIN_CONFIG_ELEMENT_REF) != null) {
                                    // Broker is being added, update the users and groups if necessary
                                    Collection newUserAndGroups = propagateBrokerInClustersDomain(newBeans[j], cb);
                                    changed.addAll(newUserAndGroups);
                                }
                                if (!cs.isTransacted() && !changed.contains(cb)) {
                                    changed.add(cb);
                                }
                            }
                        }
                    }
                }

                // Save the changed clusters (and users/groups) to
                // indicate the change of membership.
                IConfigBean[] cbChanged = (IConfigBean[])changed.toArray(
                                           new IConfigBean[changed.size()]);
        		// Every change is written in a single store call. Any failure in loading,
        		// propagating or storing reaches the caller as a ModelValidationException.
        		cs.storeConfigElements(cbChanged, null);
            } catch (Exception e) {
                throw new ModelValidationException(e);
            }
        }
    }

    /**
     * There are two requirements on making a broker a member of the cluster.
     * The first is to check the queues in the broker against the queues in
     * the cluster itself. We should not have duplicate queues in both the
     * cluster queues and the broker queues.
     * The second is to ensure that both the cluster and the broker have the 
     * security set if the broker is in the cluster else none can be set. In 
     * other word, secure brokers can be in secure cluster and non-secure
     * brokers can only be in a non-secure cluster.
     *@param cluster the cluster model object
     *@param broker a candidate broker model object
     */
    private static void validateBrokerMembership(IConfigBean cluster, 
                                                 IConfigBean broker) throws ModelValidationException
    {
        try {
            Object ceBrokerQueues = broker.getAttribute(BrokerPlugin.REF_QUEUES);
       
            Object ceClusterQueue = 
                                 cluster.getAttribute(ClusterPlugin.REF_QUEUES);
            if (ceClusterQueue != null)
            {
                // Queue names are compared as keys of the two queue maps. The first name found in
                // both throws, and later duplicates are not reported.
                IAttributeMap aMap =
                                (IAttributeMap)((IConfigBean)ceClusterQueue).getAttribute(QueuesPlugin.QUEUES);
                Set sClusterQueueNames = aMap.keySet();

                // If the broker has no queues element, only the security check applies.
                if (ceBrokerQueues != null) {
                    IAttributeMap brokerQueues = 
                          (IAttributeMap)((IConfigBean)ceBrokerQueues).getAttribute(QueuesPlugin.QUEUES);
                    Set sBrokerNames = brokerQueues.keySet();
                    Iterator iBroker = sBrokerNames.iterator();
                    while(iBroker.hasNext()) {
                        Object qName = iBroker.next();
                        if (sClusterQueueNames.contains(qName)) {
                            throw new ModelValidationException("Both the cluster and a member broker define queue " +
                                                              qName.toString() + "; this is not allowed");
                        }
                    }
                }
            }

            // A broker counts as secure by its ENABLE_SECURITY flag. A cluster counts as secure
            // only by having an authentication domain reference. The two must agree.
            boolean secureBroker = ((Boolean)broker.getAttribute(BrokerPlugin.ENABLE_SECURITY)).booleanValue();
            boolean secureCluster = cluster.getAttribute(ClusterPlugin.AUTHENTICATION_DOMAIN_CONFIG_ELEMENT_REF) != null;
            if (secureBroker && !secureCluster) {
                throw new ModelValidationException("Cannot add secure brokers to a non-secure cluster");
            }
            else if (!secureBroker && secureCluster) {
                throw new ModelValidationException("Cannot add non-secure brokers to a secure cluster");
            }
        } catch (ModelValidationException e) {
            // Rethrow the exception message
            throw e;
        } catch (Exception e) {
            throw new ModelValidationException(e);
        }
    }        

    /**
     * Ensure that a secure broker has both an authentication domain and
     * an authorization policy set.
     */
    public static void checkRemovedBrokerSecurity(IConfigBean broker)
                        throws ModelValidationException
    {
        // A broker that is not secure always passes. A secure broker needs both an authentication
        // domain and an authorization policy reference.
        boolean secureBroker = ((Boolean)broker.getAttribute(BrokerPlugin.ENABLE_SECURITY)).booleanValue();
        if (secureBroker) {
            if ((broker.getAttribute(BrokerPlugin.AUTHENTICATION_DOMAIN_CONFIG_ELEMENT_REF) == null) ||
                (broker.getAttribute(BrokerPlugin.AUTHORIZATION_POLICY_CONFIG_ELEMENT_REF) == null)) {
                throw new ModelValidationException("Cannot remove security from this cluster");
            }
        }
    }
    
    public static void checkMemberBrokers(IConfigBean cb, IConfigBean[] newMemberBrokers)
        throws ModelValidationException
    {
        synchronized(cb.getConfigServer()) {
            // Validation only; nothing is modified. The first invalid broker throws and the
            // remaining brokers are not checked.
            for(int i = 0; i < newMemberBrokers.length; i++) {
                    validateBrokerMembership(cb, newMemberBrokers[i]);
            }
        }            
    }
    
    /**
     * Check the security settings of all of the brokers in this cluster.
     * This method does not throw an exception.
     * If there is a mismatch, the offending broker names are added to a string
     * which is returned, and each error is reported in the messages window.
     */
    public static String checkBrokersSecurity(IConfigBean cb)
    {
        StringBuffer badBrokers = new StringBuffer();
        synchronized(cb.getConfigServer()) {
            Object brokerValues = cb.getAttribute(ClusterPlugin.CLUSTER_MEMBERS);
            Iterator brokers = ConfigHelper.getAttributeIterator(brokerValues);
            while(brokers.hasNext()) {
                 IConfigBean broker = (IConfigBean)ConfigHelper.getNextAttribute(
                                                          brokerValues, brokers);
                 try {
                     checkRemovedBrokerSecurity(broker);
                 } catch (ModelValidationException e) {
                     // Names are joined as "b1, b2". An empty string means every member broker
                     // passed.
                     if (badBrokers.length() > 0) {
                         badBrokers.append(", ");
                     }
                     badBrokers.append(broker.getAttribute(BrokerPlugin.BROKER_NAME));
                     // Log this cluster error but don't throw an exception.
                     MgmtConsole.getMgmtConsole().notifyMessage(4, 
                                                e.toString(),e,false);
                 }
            }
        }
        return badBrokers.toString();
    }

    /**
     * There are two requirements when adding a new queue. The name must not
     * use the reserved system prefix, and we should not have duplicate queues
     * in both a broker and the cluster it belongs to.
     *@param model is the model object
     *@param queue is the name of the new candidate queue.
     */
    public static void validateNewQueue(IConfigBean model, String queue) throws ModelValidationException
    {
        synchronized(model.getConfigServer()) {
            try {
                // The reserved prefix check is case-sensitive and applies to queues on both
                // brokers and clusters.
                if (queue.startsWith(SONICMQ_PREFIX)) {
                    throw new ModelValidationException("The prefix \"" + 
                                   SONICMQ_PREFIX +"\" is reserved for system use.");
                }
                // Any model whose type is not MQ_BROKER is treated as a cluster.
                if (!model.getConfigType().getName().equals("MQ_BROKER")) {
                // Check the cluster first for the queue, then the broker membership
                    Object v = model.getAttribute(ClusterPlugin.REF_QUEUES);
                    if (v != null) {
                        IAttributeMap aMap = 
                                (IAttributeMap)((IConfigBean)v).getAttribute(QueuesPlugin.QUEUES);
                        // Queue lookups use the exact name as the map key.
                        if (aMap.getAttribute(queue) != null) {
                            throw new ModelValidationException("Queue " + queue +
                                                " cannot be added. It is already defined in the cluster");
                        }
                    }
           
                    Object brokerValues = model.getAttribute(ClusterPlugin.CLUSTER_MEMBERS);
                    Iterator i = ConfigHelper.getAttributeIterator(brokerValues);
                    while(i.hasNext()) {
                         IConfigBean broker = 
                         (IConfigBean) ConfigHelper.getNextAttribute(brokerValues,i);
                         IConfigBean queues = (IConfigBean) 
                                         broker.getAttribute(BrokerPlugin.REF_QUEUES);
                         if (queues != null) {
                            IAttributeMap aMap = (IAttributeMap)
                                    queues.getAttribute(QueuesPlugin.QUEUES);
                            if (aMap.getAttribute(queue) != null) {
                                throw new ModelValidationException("Queue " + queue +
                                                    " cannot be added. It is already defined in broker " +
                                                    (String)broker.getAttribute(BrokerPlugin.BROKER_NAME));
                            }
                         }
                    }
                }
                else {
                // We are adding a new queue to a broker, check the broker first for the queue,
                // then the cluster.
                    Object v = model.getAttribute(BrokerPlugin.REF_QUEUES);
                    if (v != null) {
                        IAttributeMap aMap = (IAttributeMap)
                                ((IConfigBean)v).getAttribute(QueuesPlugin.QUEUES);
                        if (aMap.getAttribute(queue) != null)
                        {
                            throw new ModelValidationException("Queue " + queue + 
                                                 " cannot be added. It is already defined in the broker");
                        }
                    }
                    
                    // A broker outside any cluster is checked only against its own queues.
                    Object cluster = model.getAttribute(BrokerPlugin.REF_CLUSTER);
                    if (cluster != null) {
                        Object domain = ((IConfigBean)cluster).getAttribute(ClusterPlugin.REF_QUEUES);
                        if (domain != null) {
                            IAttributeMap aMap = 
                                    (IAttributeMap)((IConfigBean)domain).getAttribute(QueuesPlugin.QUEUES);
                            if (aMap.getAttribute(queue) != null)
                            {
                                throw new ModelValidationException("Queue " + queue +
                                                      " cannot be added. It is already defined in the cluster");
                            }
                        }
                    }                   
                }
            } catch (Exception e) {
                // The ModelValidationExceptions thrown above are also caught here, so the caller
                // gets them wrapped as the cause of a new ModelValidationException.
                throw new ModelValidationException(e);
            }
        }
    }
    
    /**
     * When a broker is removed from a cluster or removed from the model, 
     * we must remove the user from the user directory along with 
     * the user from the groups.
     */
    public static void removeBrokerUser(IConfigBean cb)
                                throws Exception
    {

        IConfigBean domain = (IConfigBean)
                              cb.getAttribute(BrokerPlugin.AUTHENTICATION_DOMAIN_CONFIG_ELEMENT_REF);
        IConfigServer cs = cb.getConfigServer();
        if (domain != null) {
            synchronized (cs) {
                String path = domain.getName();
                // The domain directory is the parent folder of the domain element, for example
                // "/a/b/dom" gives "/a/b". A name without '/' makes substring throw.
                String domainDir =
                                   path.substring(0, path.lastIndexOf('/'));
        
                //only remove the user if the broker was the last one in the model with
                // this name.
                String brokerName = (String)cb.getAttribute(BrokerPlugin.BROKER_NAME);
                int brokerCount = 0;
                From from = new FromElementType("MQ_BROKER");
                Where where = new Where(new BooleanExpression[] {
                        new EqualExpression(new AttributeName("BROKER_NAME"), brokerName) });
            
                // compose the query and load matching broker configuration elements
                Query query = new Query().setFrom(from).setWhere(where);
                Set brokers = cs.loadConfigElements(query);
                if (brokers != null) {            
                    brokerCount = brokers.size();
                }
                // When other brokers in the model share this name, the user and its group
                // memberships are kept because those brokers still authenticate as it. A count of
                // 0 or 1 removes them.
                if (brokerCount > 1) {         
                    Helper.logDebugMessage("InterPluginValidation removeBrokerUser '" + brokerName + "'. Abort - there are " + brokerCount + " Brokers with this name");
                }
                else {
                    Helper.logDebugMessage("InterPluginValidation removeBrokerUser '" + brokerName + "'. No other Brokers with the same name");
                    String groupLocation = domainDir + GROUP_LOCATION_SUFFIX;
                    from = new FromFolder(groupLocation);
                    // This matches groups whose GROUP_MEMBERS entry keyed by the broker name has
                    // that name as MEMBER_NAME, which is the shape addUserToGroup writes.
                    AttributeName memberAtt = new AttributeName("GROUP_MEMBERS").setNextComponent(brokerName)
                            .setNextComponent("MEMBER_NAME");
                    where = new Where(new BooleanExpression[] {
                            new EqualExpression(memberAtt, brokerName) });
            
                    // compose the query and load matching group configuration elements
                    query = new Query().setFrom(from).setWhere(where);
                    Set groups = cs.loadConfigElements(query);
                    IConfigElement[] modified = removeUserFromGroups(brokerName, groups);
                    // The groups are stored without the member before the user element is removed.
                    cs.storeConfigElements( modified, new String[0] );
                        
                    cs.removeConfigElement(domainDir + USER_LOCATION_SUFFIX +
                                             brokerName);

                }
            }
        }   
    }


    /**
     * Remove the user from the members of the given groups and return the
     * modified groups.
     */
    private static IConfigElement[] removeUserFromGroups(String username, Set groups)
                              throws Exception
    {
        Iterator i = groups.iterator();
        // Every loaded group is returned and stored, whether or not it held the user.
        IConfigElement[] modified = new IConfigElement[groups.size()];
        int index = 0;
        // Modify the members map
        while(i.hasNext()) {
            IConfigBean group = (IConfigBean)i.next();
            modified[index++] = group;
            Helper.logDebugMessage("InterPluginValidation removeUser '" + username + "' from group '" + group.getName());
            IAttributeMap parentMap = (IAttributeMap)group.getAttribute(GROUP_MEMBERS);
            if (parentMap != null) {
                for(Iterator j = parentMap.keySet().iterator(); j.hasNext();) {
                    String key = (String)j.next();
                    if (username.equals(key)) {
                        // The key is removed through the key-set iterator while the map is being
                        // iterated.
                        j.remove();
                    }
                }
            }
        }
        return modified;
    }



    /** 
     * An AuthenticationDomain config element has been chosen (or has been nullified). 
     * Use it to implement the desired security. 
     * In the case where an Authentication domain is changed to null on a cluster,
     * check that there are no secure brokers in the cluster. 
     */
    public static void setAuthenticationDomain(IConfigBean cb) 
                    throws Exception
    {
        synchronized (cb.getConfigServer()) {
            IConfigBean domain = (IConfigBean)
                cb.getAttribute(BrokerPlugin.AUTHENTICATION_DOMAIN_CONFIG_ELEMENT_REF);
            // The member list is read for both kinds of element but is only used when cb is a
            // cluster.
            Object cmv = cb.getAttribute(ClusterPlugin.CLUSTER_MEMBERS);
            if (domain != null) 
            { // We are creating a new Authentication/authorization for this element
                String path = domain.getName();
                int index = path.lastIndexOf('/');
                String domainDir = path.substring(0, index);
                // For a broker, the new user and groups are stored first, and then ENABLE_SECURITY
                // is set on the broker bean. That bean is not stored here.
                if (BrokerPluginFactory.isBroker(cb)) 
                {// add in this broker credentials as a user and group
                    List lModifiedElements = propagateBrokerSecurity(domainDir, cb);
                    IConfigElement[] ccb = new IConfigElement[lModifiedElements.size()];
                    lModifiedElements.toArray(ccb);
                    cb.getConfigServer().storeConfigElements(ccb, new String[0]);
                    cb.setAttribute(BrokerPlugin.ENABLE_SECURITY, Boolean.TRUE);
                }
                else // propagate the cluster to any brokers
                { 
                    List lModify = new Vector();

                    Iterator brokers = ConfigHelper.getAttributeIterator(cmv);
                    while(brokers.hasNext()) {
                        IConfigBean broker = (IConfigBean)ConfigHelper.getNextAttribute(cmv, brokers);
                        // Only secure brokers may be added to the domain as users
                        boolean brokerSecurity = ((Boolean)
                                 broker.getAttribute(BrokerPlugin.ENABLE_SECURITY)).booleanValue();
                        // The first non-secure member aborts the whole call, and nothing collected
                        // in this loop is stored.
                        if (brokerSecurity == false) {
                            throw new ModelPropagationException(
                             "There are non-secure brokers in the cluster. Remove the brokers from the cluster, then set the security on the cluster"
                             );
                        }
                        lModify.addAll(propagateBrokerInClustersDomain(broker, cb));
                    }
                    IConfigElement[] ccb = (IConfigElement[])lModify.toArray(new IConfigElement[lModify.size()]);
                    // Users and groups for all member brokers are stored in one call after every
                    // broker has passed the check.
                    cb.getConfigServer().storeConfigElements(ccb, new String[0]);
                }
            }
            else 
            { // We are removing the cluster security
                // Clearing the domain on a broker changes nothing here. On a cluster it only
                // checks, and it refuses while any member broker is secure.
                if (BrokerPluginFactory.isBroker(cb) == false) 
                {
                    Iterator brokers = ConfigHelper.getAttributeIterator(cmv);
                    while(brokers.hasNext()) {
                        IConfigBean broker = (IConfigBean)ConfigHelper.getNextAttribute(cmv, brokers);
                        // secured brokers must be removed from the cluster first
                        boolean brokerSecurity = ((Boolean)
                               broker.getAttribute(BrokerPlugin.ENABLE_SECURITY)).booleanValue();
                        if (brokerSecurity == true) {
                           throw new ModelPropagationException(
                              "Cannot remove cluster security. There are secure brokers in the cluster. Remove the brokers from the cluster, then remove cluster security.");
                        }
                    }
                }
            }
        }
    }
    
    /** 
     * A cluster is secured and this broker is about to be added as a member of it. Add
     * the broker as a user to the cluster's domain and return the modified elements,
     * or null if the cluster has no authentication domain.
     * Do not check or modify the ENABLE_SECURITY attribute for the broker
     */
    public static List propagateBrokerInClustersDomain(IConfigBean cb, 
                                                        IConfigBean cluster)
                    throws Exception
    {
        // This stays null when the cluster has no authentication domain, and callers must allow
        // for that.
        List lModify = null;
        IConfigBean domain = (IConfigBean)
            cluster.getAttribute(ClusterPlugin.AUTHENTICATION_DOMAIN_CONFIG_ELEMENT_REF);
        if (domain != null) 
        { // We are getting authentication/authorization from a cluster for this broker
            String path = domain.getName();
            int index = path.lastIndexOf('/');
            String domainDir = path.substring(0, index);
            
            synchronized (cluster.getConfigServer()) {
                lModify = propagateBrokerSecurity(domainDir, cb);
            }
        }
        return (lModify);
    }



    /*
     * Add a broker to a domain's user and group lists
     */
    private static List propagateBrokerSecurity(String domainDir, IConfigBean broker)
                                                          throws Exception
    {
        // Get a reference to the MF domain's user list
        IConfigServer cs = broker.getConfigServer();
        // The suffix ends in '/', so the user's element path is the directory followed directly by
        // the broker name.
        String usersDirectory = domainDir + USER_LOCATION_SUFFIX;
        FromFolder fromDirectory = new FromFolder(usersDirectory);
        Query usersQuery = new Query();
        usersQuery.setFrom(fromDirectory);

        // Need to create a new user in the model 
        String brokerName = (String)broker.getAttribute(BrokerPlugin.BROKER_NAME);
        String brokerPassword = (String)broker.getAttribute(BrokerPlugin.BROKER_PASSWORD);
        // A broker without a password gets BROKER_DEFAULT_PASSWORD for its user.
        if (brokerPassword == null) 
        {
          brokerPassword = BROKER_DEFAULT_PASSWORD;
        }
     
        List lAttrs = new Vector(2);
        IConfigBean brokerUser = null;
        // A prototype gets no user and no group entries, so an empty list is returned.
        if (!(broker instanceof IConfigPrototype)) 
        {
            // do not add the broker to the group if this is just the prototype.
            // Add the broker to the PUBLIC and $ISYS-BROKERS groups
            try  {
                // A failed load is only reported and is treated as "no user", so a new user is
                // created below.
                brokerUser = (IConfigBean)
                                cs.loadConfigElement(usersDirectory + brokerName);
            } catch (Exception e) {
                MgmtConsole.getMgmtConsole().notifyMessage(4, 
                                                        e.toString(),e,false);
            }
            if (brokerUser == null) {
                // get the version number of the domain
                IConfigBean model = (IConfigBean)
                    cs.loadConfigElement(domainDir + "/" + "_MFDomainDescriptor");
                // The new user bean takes the type version of the domain descriptor.
                String version = model.getConfigType().getVersion();
                brokerUser = cs.createConfigBean(usersDirectory+brokerName, 
                                            "MF_AUTHENTICATION_USER", version, false);                 

                brokerUser.setAttribute(USER_NAME, brokerName);
                // The password is stored as its SHA hash from PasswordHash, never as plain text.
                brokerUser.setAttribute(PASSWORD, PasswordHash.doSHA(brokerPassword));
                Helper.logDebugMessage("InterPluginValidation addUser '" + brokerName + "'");
                // Nothing is stored here. The new user comes first in the list, followed by any
                // modified groups.
                lAttrs.add(brokerUser);
            }
            // An existing user is still added to both groups. Each group is returned only when it
            // was changed.
            IConfigBean modifiedGroup = addUserToGroup(cs, domainDir, brokerName, "PUBLIC");
            if (modifiedGroup != null) { lAttrs.add(modifiedGroup); }
            modifiedGroup = addUserToGroup(cs, domainDir, brokerName, "$ISYS-BROKERS");
            if (modifiedGroup != null) { lAttrs.add(modifiedGroup); }
        }
        
        // The caller stores the returned elements in one batch.
        return (lAttrs);
    }

    
    /*
     * Update the password of the broker's user in its authentication domain
     */
    public static void updateUserPassword(IConfigBean broker, String password)
                                                          throws Exception
    {

         IConfigServer cs = broker.getConfigServer();
        IConfigBean domain = (IConfigBean)
                              broker.getAttribute(BrokerPlugin.AUTHENTICATION_DOMAIN_CONFIG_ELEMENT_REF);
        synchronized (cs) {
            // A broker without an authentication domain has no user to update.
            if (domain != null) {
                String path = domain.getName();
                String domainDir =
                               path.substring(0, path.lastIndexOf('/'));
                // Get a reference to the MF domain's user list
                String usersDirectory = domainDir + USER_LOCATION_SUFFIX;
                FromFolder fromDirectory = new FromFolder(usersDirectory);
                Query usersQuery = new Query();
                usersQuery.setFrom(fromDirectory);
    
                // Update the password on this broker
                String brokerName = (String)broker.getAttribute(BrokerPlugin.BROKER_NAME);
                EqualExpression equalTo = new EqualExpression(new AttributeName(USER_NAME.toString()), brokerName);
                usersQuery.setWhere(new Where(new BooleanExpression[]{equalTo}));
                // Users are matched by USER_NAME equal to the broker name. Only the first match is
                // updated.
                Set users = cs.loadConfigElements(usersQuery);
                List lUser = new ArrayList(users.size());
                if (users.iterator().hasNext()) {
                    IConfigBean brokerUser = (IConfigBean)users.iterator().next();
                    brokerUser.setAttribute(PASSWORD, PasswordHash.doSHA(password));
                    lUser.add(brokerUser);
                }

                IConfigElement[] ccbUser = new IConfigElement[lUser.size()];
                lUser.toArray(ccbUser);
                // When no user matches, an empty array is stored.
                broker.getConfigServer().storeConfigElements(ccbUser, new String[0]);

            }
        }
    }


    
    /**
     *   Add the specified broker to a group's participant list.
     */
    private static IConfigBean addUserToGroup(IConfigServer cs, String domainDir, String brokerName, String groupName)
                  throws Exception
    {
        // Get a reference to the MF domain's group list
        String groupsDirectory = domainDir + GROUP_LOCATION_SUFFIX;
        FromFolder fromDirectory = new FromFolder(groupsDirectory);
        Query groupQuery = new Query();
        groupQuery.setFrom(fromDirectory);
    
        // Groups are found by GROUP_NAME inside the domain's group folder, not by element path.
        BooleanExpression equalTo = new EqualExpression(new AttributeName(GROUP_NAME.toString()), groupName);
        groupQuery.setWhere(new Where(new BooleanExpression[]{equalTo}));
        Set groups = cs.loadConfigElements(groupQuery);

        // Should always be one, but handle it just in case
        if (groups.iterator().hasNext()) {
            IConfigBean group = (IConfigBean)groups.iterator().next();
            IAttributeMap members = (IAttributeMap)group.getAttribute(GROUP_MEMBERS);
            if (members == null) {
                // A group without a members map gets one. The map is read back from the group
                // after it is set, and the entry below is written into that instance.
                members = (IAttributeMap)ConfigHelper.createChild(group, GROUP_MEMBERS);
                group.setAttribute(GROUP_MEMBERS, members);
                members = (IAttributeMap)group.getAttribute(GROUP_MEMBERS);
            }
            // Test to see whether the user has been added before
            boolean userInGroup = false;
            // A failed lookup is reported and treated as "not a member", so the entry is added.
            try {
                if (members.getAttribute(brokerName) != null ) {
                    userInGroup = true;
                }
            } catch (Exception e) {
                MgmtConsole.getMgmtConsole().notifyMessage(4, 
                                                    e.toString(),e,false);
            }
            if (!userInGroup) {
                // So that ALL of the groups can be modified in one go, use storeConfigElements()
                IAttributeMap userEntry = members.createAttributeMap(MEMBER_ATTR_NAME.toString());
                userEntry.setAttribute(MEMBER_NAME, brokerName);
                userEntry.setAttribute(MEMBER_TYPE, "user");
                members.setAttribute(brokerName, userEntry);
                Helper.logDebugMessage("InterPluginValidation addUser '" + brokerName + "' to group '" + groupName);
                // The group is returned only when it was changed. The result is null when no group
                // has that name or when the broker is already a member.
                return group;
            }
        }
        return null;
    }



}
