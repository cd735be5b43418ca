/*
 * Reads one HttpConfigInfo entry into public fields that describe how an inbound direct-HTTP
 * endpoint behaves. The constructor reads them in an order that matters: delivery, routing and
 * authentication settings come first, then PreserveUndelivered decides whether the undelivered
 * destination is read. RequestMode then sets oneway and the content-reply timeout. isOneway,
 * isReceive and isURLReceive derive the endpoint's mode from those fields, and clonedCopy gives
 * callers a separate instance.
 */
package com.bradetec.net.http.direct;

import com.bradetec.net.http.HttpConfigInfo;

import java.util.Hashtable;

/**
 * @exclude
 */
public class DirectHttpInConfig implements Cloneable
{

    public String deliveryMode      = "NON_PERSISTENT";
    public String destinationQueue  = null;
    public String destinationTopic  = null;
    public String destinationURL    = null;
    public String receiveQueue      = null;
    public String receiveURL        = null;
    public String replyToQueue      = null;
    public String replyToTopic      = null;
    public int priority             = 0;
    public String type              = null;
    /**
     * Null means the key was not set; isPreserveUndelivered treats a null preserveUndelivered as
     * false.
     */
    public Boolean notifyUndelivered = null;
    public Boolean preserveUndelivered = null;
    public long timeToLive          = 0;
    public String user              = null;
    /**
     * Null is read as one-way by isOneway; the constructor always assigns it.
     */
    public Boolean oneway           = null;
    /**
     * Seconds; the receive path multiplies it by 1000 to get the wait in milliseconds.
     */
    public int contentReplyTimeout  = 0;
    public Hashtable contentMaps     = null;
    public boolean basicAuthentication = false;
    public boolean certificateAuthentication = false;
    /**
     * The field starts false, but the constructor replaces it with a lookup whose default is true.
     */
    public boolean userPreconfigured = false;
    public String urlEntryName = null;
    public String soapRoles = null;
    public String wsdlLocation = null;
    public String undeliveredDestinationType = null;
    public String undeliveredDestinationName = null;
    

    /**
     * Create the SonicMQConfig store instance
     */
    public DirectHttpInConfig(HttpConfigInfo config)
    {
        this.user = config.getStringElement(DirectHttpConstants.CONFIG_USER);

        this.deliveryMode = config.getStringElement(
                                DirectHttpConstants.CONFIG_DELIVERY_MODE, 
                                "NON_PERSISTENT");
        
        this.destinationQueue = 
            config.getStringElement(DirectHttpConstants.CONFIG_DESTINATION_Q);

        this.destinationTopic = 
            config.getStringElement(DirectHttpConstants.CONFIG_DESTINATION_T);
        
        this.destinationURL = 
            config.getStringElement(DirectHttpConstants.CONFIG_DESTINATION_URL);

        this.receiveQueue     = 
            config.getStringElement(DirectHttpConstants.CONFIG_RECEIVE_Q);

        this.receiveURL     = 
            config.getStringElement(DirectHttpConstants.CONFIG_RECEIVE_URL);

        this.priority         = 
            config.getIntElement(DirectHttpConstants.CONFIG_PRIORITY, 0);

        this.replyToQueue     = 
            config.getStringElement(DirectHttpConstants.CONFIG_REPLYTO_Q);

        this.replyToTopic = 
            config.getStringElement(DirectHttpConstants.CONFIG_REPLYTO_T);

        this.type             = 
            config.getStringElement(DirectHttpConstants.CONFIG_TYPE);

        this.timeToLive       = 
            config.getLongElement(DirectHttpConstants.CONFIG_TIME_TO_LIVE, 0L);

        this.notifyUndelivered = 
        config.getBooleanElement(DirectHttpConstants.CONFIG_NOTIFY_UNDELIV);

        this.preserveUndelivered = 
            config.getBooleanElement(DirectHttpConstants.CONFIG_PRESERVE_UNDELIV);

        // Kept local; it only drives the oneway and contentReplyTimeout choices below.
        String requestMode = config.getStringElement("RequestMode");

        this.basicAuthentication = config.getBooleanElement(
                                   DirectHttpConstants.CONFIG_BASIC_AUTHENTICATION,
                                     DirectHttpConstants.BASIC_AUTHENTICATION_DEFAULT);

        this.certificateAuthentication = config.getBooleanElement(
                                            DirectHttpConstants.CONFIG_CERTIFICATE_AUTHENTICATION,
                                            DirectHttpConstants.CERTIFICATE_AUTHENTICATION_DEFAULT);

        this.userPreconfigured = config.getBooleanElement(
                                            DirectHttpConstants.CONFIG_USER_PRECONFIGURED,
                                                 DirectHttpConstants.USER_PRECONFIGURED_DEFAULT);

        // Stores the configuration entry's own name, not one of its elements.
        this.urlEntryName = config.getName();
                   
        // if we don't provide preserved undelivered then easy to set the two to undefined
        if (isPreserveUndelivered())
        {
            this.undeliveredDestinationType = 
                config.getStringElement(
                    DirectHttpConstants.CONFIG_UNDELIVERED_DESTINATION_TYPE);

            this.undeliveredDestinationName = 
                config.getStringElement(
                    DirectHttpConstants.CONFIG_UNDELIVERED_DESTINATION_NAME);
        }

        //
        // For WS 
        //
        if ( (requestMode != null) && requestMode.equalsIgnoreCase("WS") )
        {
            // In WS mode the timeout is read without a default or a lower bound, and the endpoint
            // is always two-way.
            soapRoles = config.getStringElement("SOAP_ROLES");           
            wsdlLocation = config.getStringElement("WSDL_LOCATION");           
            contentReplyTimeout = config.getIntElement(
                    "ContentReplyTimeout");
            oneway = new Boolean(false);
        }
        else
        { 
            // Receive mode is treated as ContentReply
            if( requestMode != null && requestMode.equalsIgnoreCase("Receive"))
                requestMode = "ContentReply";

            // After the Receive rename, only ContentReply gives a two-way endpoint; a null or any
            // other mode is one-way.
            if( requestMode != null && requestMode.equalsIgnoreCase("ContentReply"))
                oneway = new Boolean(false);
            else
                oneway = new Boolean(true);

            // isReceive and isURLReceive read oneway, so this check must come after oneway is set.
            if (isReceive() || isURLReceive())
            {
                contentReplyTimeout = config.getIntElement(
                        "ContentReplyTimeout", 3);
                // Receive endpoints default to 3 seconds with a floor of 1. For example, a
                // configured 0 becomes 1.
                contentReplyTimeout = Math.max(contentReplyTimeout, 1);
            }
            else
            {
                contentReplyTimeout = config.getIntElement(
                        "ContentReplyTimeout", 60);
                // Other endpoints default to 60 seconds with a floor of 10. For example, a
                // configured 5 becomes 10.
                contentReplyTimeout = Math.max(contentReplyTimeout, 10);
            }                   
        }

        contentMaps = config.getContentMappings();
    }
 
    /**
     * An unset oneway counts as one-way, so receive modes need an explicit two-way request mode.
     */
    public boolean isOneway()
    {
        if (oneway == null)
            return true;
        return oneway.booleanValue();
    } 

    /**
     * True only for two-way endpoints that have a receive URL; a receive URL on a one-way endpoint
     * is ignored.
     */
    public final boolean isURLReceive()
    {
        if (!isOneway() && (this.receiveURL != null))
            return true;
        return false;
    } 
    
    /**
     * Same rule as isURLReceive, but keyed on the configured receive queue.
     */
    public final boolean isReceive()
    {
        if (!isOneway() && (this.receiveQueue != null))
            return true;
        return false;
    }
    
    public Hashtable getContentMappings()
    {
        return contentMaps;
    }
    
    /**
     * This method returns back a cloned copy of the config store
     * @return The config store for this protocol type
     */
    public DirectHttpInConfig clonedCopy()
    {
        try
        {
            // Object.clone makes a shallow copy, so the clone shares the contentMaps table and
            // Boolean objects with the original.
            return (DirectHttpInConfig)clone();
        }
        catch (Exception e)
        {
            // Any failure while cloning yields null, so callers must check the result.
            return null;
        }
    }
    
    public final boolean isPreserveUndelivered()
    {
        if (this.preserveUndelivered == null)
            return false;
           
        return this.preserveUndelivered.booleanValue();
    }

}
