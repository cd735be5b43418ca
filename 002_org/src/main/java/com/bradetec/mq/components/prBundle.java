/*
 * Supplies the English message texts for the broker component package as a table of keys and
 * TranslatableString values, which prAccessor loads by class name and searches by key. getContents
 * is the single access point and returns a static table built once when the class is initialized.
 * The keys are the identifiers that calling code passes to prAccessor.getString. The texts cover
 * initialization failures, configuration replacement, cluster membership notices, metrics errors,
 * authentication SPI loading, and broker activation or abort. Adding a message means adding a row
 * here and using its key at the call site.
 */
package com.bradetec.mq.components;

import java.util.Locale;

import progress.message.resources.ProgressResources;
import progress.message.resources.TranslatableString;

/**
 * Message texts for this package, found by key through prAccessor under the name
 * "com.bradetec.mq.components.prBundle".
 */
public class prBundle extends ProgressResources
{
	double versionNumber = 1.0;
	Locale theLocale;

	/**
	 * Returns the shared static table itself, so any change a caller makes to the array is seen by
	 * every later lookup.
	 */
	public Object[][] getContents()
    {
		return contents;
	}

	/**
	 * Each row pairs a key with a TranslatableString whose first argument is the English text.
	 * Texts such as INITIALIZE_BROKER_ACTION carry numbered placeholders, {0} and {1} there, that
	 * callers fill by position. CLUSTERED_ROUTING_NODE_NAME_MISMATCH goes up to {4}, so it needs
	 * five values in that order.
	 */
	private static final Object[][] contents = { 
		{ "INVALID_CIPHER_SUITE_AT_INITIALIZATION_TIME_FAILURE", 
          new TranslatableString("Initialization failure due to invalid cipher suite, trace follows.",                                 "", 80., "", true) },
        { "INVALID_CIPHER_SUITE_AT_INITIALIZATION_TIME_FAILURE", 
          new TranslatableString("Initialization failure due to invalid cipher suite, trace follows.",                                 "", 80., "", true) },
        { "TRACE_FOLLOWS", 
          new TranslatableString("Trace follows...",                                                                                    "", 60., "", true) },
        { "INITIALIZE_BROKER_ACTION", 
          new TranslatableString("Initialize broker {0} ({1}) started...",                                                              "", 85., "", true) },
        { "MSG_STORE_INITIALIZATION_FAILURE", 
	      new TranslatableString("Initialization failed due to message store initialization error, trace follows.",                    "", 75., "", true) },
        { "MSG_STORE_INITIALIZATION_SUCCESS", 
	      new TranslatableString("Initialization of message store successfully completed.",                                             "", 75., "", true) },
	    { "BROKER_CONFIGURATION_REPLACED", 
		  new TranslatableString("Configuration has been replaced - the broker must be reloaded.",                                      "", 75., "", true) },
        { "RELOAD_BROKER_FOR_UPDATES",
          new TranslatableString("Configuration has been replaced - the broker must be reloaded in order for any configuration updates to take effect", "", 120., "", true) }, 
        { "UNABLE_TO_OBTAIN_CLUSTER_CONFIG",
          new TranslatableString("Unable to dynamically obtain cluster configuration - the broker must be reloaded in order to obtain the most recent configuration information.", "", 185., "", true) },
        { "BROKER_REMOVED_FROM_CLUSTER",
          new TranslatableString("Broker {0} has been removed from an Interbroker cluster - the broker must be reloaded in order to obtain the appropriate configuration information.", "", 185., "", true) },
        { "CLUSTERED_QUEUE_NAME_CONFLICT",
          new TranslatableString("A clustered queue with the name {0} has been defined for the cluster {1}, of which this broker is a member.  This clustered queue will take precedence over the non-clustered queue defined for this broker.", "", 185., "", true) },
        { "CLUSTERED_ROUTING_NODE_NAME_MISMATCH",
          new TranslatableString("Broker {0} has a routing node name of {1}, while Broker {2} has a routing node name of {3}, in cluster {4}.  All brokers in a cluster should be configured with the same routing node name.", "", 190., "", true) },
	    { "METRICS_INITIALIZATION_FAILURE", 
		  new TranslatableString("Failed to initialize metrics",                                                                        "", 65., "", true) },
		{ "ERROR_MODIFYING_METRICS_FROM_CONFIG_CHANGE", 
		  new TranslatableString("Error modifying SonicMQ metrics from configuration change",                                          "", 65., "", true) },
		{ "DYNAMIC_CLASS_LOADING_OF_AUTHENTICATION_SPI_FAILURE",
	      new TranslatableString("Dynamic class loading of Authentication SPI failed.",                                                 "", 75., "", true) },
	    { "ABORT_NO_DESCRIPTION",
          new TranslatableString("Broker abort requested: no error description.",                                                       "", 45., "", true)},
		{ "START_ACTIVE_MGMT", 
          new TranslatableString("Received request to start active, broker will now activate",                                          "", 60., "", true) },
		{ "BROKER_ADDED_TO_CLUSTER",
		  new TranslatableString("Broker {0} has been added to an Interbroker cluster - the broker must be reloaded in order to obtain the appropriate configuration information.", "", 185., "", true) }
	}; 
}
