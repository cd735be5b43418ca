/*
 * Declares the config paths and resource keys for component collections and creates their plugin.
 * Nested paths are built by appending to a parent path. For example, MONITOR_SET is
 * NOTIFICATION_MONITORS followed by monitor, and each list path gets a listItem child. The plugin
 * itself shows its members through CollectionComponentContentPane.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.table.IContentPane;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IConfigPath;

import java.util.Map;

public class CollectionComponentPlugin
	extends CollectionPlugin {
		
	//monitored set related properties
	protected static final String RES_BASE = "collection.monitoredset.";
	/**
	 * Each key appends a suffix to RES_BASE, so RES_NAME is collection.monitoredset.name.
	 */
	protected static final String RES_NAME = RES_BASE + "name";
	protected static final String RES_HIGH_TRESHOLD = RES_BASE + "hightreshold";
	protected static final String RES_LOW_TRESHOLD = RES_BASE + "lowtreshold";
	protected static final String RES_INTERVAL = RES_BASE + "interval";
	
	
	//collection related attribute path constants
	public static final IConfigPath FORWARD_NOTIFICATIONS = ConfigFactory.createConfigPath(
		"FORWARD_NOTIFICATIONS");
	public static final IConfigPath NOTIFICATION_MONITORS = ConfigFactory.createConfigPath(
		"NOTIFICATION_MONITORS");
	public static final IConfigPath MONITOR_METRICS = ConfigFactory.createConfigPath(
		"MONITOR_METRICS");
	public static final IConfigPath METRICS_REFRESH_INTERVAL_SECONDS = ConfigFactory.createConfigPath(
				"METRICS_REFRESH_INTERVAL_SECONDS");		
	
	/**
	 * The list item paths all follow one pattern: the list attribute's path with listItem
	 * appended.
	 */
	public static final IConfigPath FORWARD_NOTIFICATIONS_ITEM = ConfigFactory.createConfigPath(
		FORWARD_NOTIFICATIONS).append("listItem");
	
	public static final IConfigPath MONITOR_METRICS_ITEM = ConfigFactory.createConfigPath(
		MONITOR_METRICS).append("listItem");

	
	/**
	 * Addresses each monitor entry inside the NOTIFICATION_MONITORS attribute.
	 */
	public static final IConfigPath MONITOR_SET = ConfigFactory.createConfigPath(
		NOTIFICATION_MONITORS).append("monitor");
		
	public static final IConfigPath HIGH_THRESHOLD = ConfigFactory.createConfigPath(
		"HIGH_THRESHOLD");
	public static final IConfigPath LOW_THRESHOLD = ConfigFactory.createConfigPath(
		"LOW_THRESHOLD");
	public static final IConfigPath INTERVAL_SECONDS = ConfigFactory.createConfigPath(
		"INTERVAL_SECONDS");
	public static final IConfigPath MONITOR_NOTIFICATIONS = ConfigFactory.createConfigPath(
		"MONITOR_NOTIFICATIONS");
	public static final IConfigPath MONITOR_NOTIFICATIONS_ITEM = ConfigFactory.createConfigPath(
		MONITOR_NOTIFICATIONS).append("listItem");
	
		
	/**
	 * Package-private, so instances are created from this package, such as by
	 * CollectionComponentPluginFactory.
	 */
	CollectionComponentPlugin(IPluginContext context, String id, Map data) {
		super(context, id, data);
	}

	/**
	 * Returns pane used to view configuration
	 * @return the content pane
	 */
	protected IContentPane createReadablePluginContentPane() {
		// Each call returns a new pane bound to this plugin.
		return new CollectionComponentContentPane(this);
	}
	
}
