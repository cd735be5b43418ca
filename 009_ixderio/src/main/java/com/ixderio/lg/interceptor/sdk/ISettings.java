package com.ixderio.lg.interceptor.sdk;

/**
 * Defines the Configuration interface used to access configuration settings associated with the application logical
 * node or gateway in which this core is hosted.
 */
public interface ISettings
{
    /** Name of the setting for turning on debug mode. */
    public static final String DEBUG_MODE_SETTING_NAME                 = "com.ixderio.lg.interceptor.debug";

    /** Name of the setting for sending correlation IDs as Soap headers. */
    public static final String CORRELATION_AS_SOAP_HEADERS_SETTING_NAME = "com.ixderio.lg.interceptor.sendCorrelationIDsAsSoapHeaders";
 
    /** Name of the setting for stopping the production of interactions. */
    public static final String STOP_PRODUCING_INTERACTIONS_SETTING_NAME = "com.ixderio.interceptor.sdk.stopProducingInteractions";

    /**
     * Returns the revision number of the settings. Use this to determine if something has changed.
     *
     * @return The revision number.
     */
    public int getRevisionNumber();

    /**
     * Gets the value of a setting as a primitive boolean.
     * 
     * @param settingName
     *            The name of the setting.
     * @param defaultVal
     *            Default value to be returned if the setting is not found.
     * @return The value of the setting.
     */
    public boolean getBoolean
    (
        String  settingName,
        boolean defaultVal
    );

    /**
     * Gets the value of a setting as a primitive boolean.
     * 
     * @param settingNames
     *            An array of names of the setting.
     * @param defaultVal
     *            Default value to be returned if the setting is not found.
     * @return The value of the setting corresponding to the first name that was found in the configuration. If no names
     *         are found, returns <code>defaultVal</code>
     */
    public boolean getBoolean
    (
        String[] settingNames,
        boolean  defaultVal
    );

    /**
     * Gets the value of a setting. 
     *
     * @param settingName
     *            The name of the setting.
     * @param defaultVal
     *            Default value to be returned if the setting is not found.
     * @return The value of the setting or the default value.
     */
    public Boolean getBoolean
    (
        String  settingName,
        Boolean defaultVal
    );

    /**
     * Gets the value of a setting.
     * 
     * @param settingNames
     *            An array of names of the setting.
     * @param defaultVal
     *            Default value to be returned if the setting is not found.
     * @return The value of the setting corresponding to the first name that was found in the configuration. If no names
     *         are found, returns <code>defaultVal</code>
     */
    public Boolean getBoolean
    (
        String[] settingNames,
        Boolean  defaultVal
    );

    /**
     * Gets the value of a setting as a primitive int.
     * 
     * @param settingName
     *            The name of the setting.
     * @param defaultVal
     *            Default value to be returned if the setting is not found.
     * @return The value of the setting or the default value.
     */
    public int getInteger
    (
        String settingName,
        int    defaultVal
    );

    /**
     * Gets the value of a setting as a primitive int.
     * 
     * @param settingNames
     *            An array of names of the setting.
     * @param defaultVal
     *            Default value to be returned if the setting is not found.
     * @return The value of the setting corresponding to the first name that was found in the configuration. If no names
     *         are found, returns <code>defaultVal</code>
     */
    public int getInteger
    (
        String[] settingNames,
        int      defaultVal
    );

    /**
     * Gets the value of a setting.
     * 
     * @param settingName
     *            The name of the setting.
     * @param defaultVal
     *            Default value to be returned if the setting is not found.
     * @return The value of the setting, or the default value.
     */
    public Integer getInteger
    (
        String  settingName,
        Integer defaultVal
    );

    /**
     * Gets the value of a setting.
     * 
     * @param settingNames
     *            An array of names of the setting.
     * @param defaultVal
     *            Default value to be returned if the setting is not found.
     * @return The value of the setting corresponding to the first name that was found in the configuration. If no names
     *         are found, returns <code>defaultVal</code>
     */
    public Integer getInteger
    (
        String[] settingNames,
        Integer  defaultVal
    );

    /**
     * Gets the value of a setting as a primitive long.
     * 
     * @param settingName
     *            The name of the setting.
     * @param defaultVal
     *            Default value to be returned if the setting is not found.
     * @return The value of the setting or the default value.
     */
    public long getLong
    (
        String settingName,
        long   defaultVal
    );

    /**
     * Gets the value of a setting as a primitive long.
     * 
     * @param settingNames
     *            An array of names of the setting.
     * @param defaultVal
     *            Default value to be returned if the setting is not found.
     * @return The value of the setting corresponding to the first name that was found in the configuration. If no names
     *         are found, returns <code>defaultVal</code>
     */
    public long getLong
    (
        String[] settingNames,
        long     defaultVal
    );

    /**
     * Gets the value of a setting.
     * 
     * @param settingName
     *            The name of the setting.
     * @param defaultVal
     *            Default value to be returned if the setting is not found.
     * @return The value of the setting, or the default value.
     */
    public Long getLong
    (
        String settingName,
        Long   defaultVal
    );

    /**
     * Gets the value of a setting.
     * 
     * @param settingNames
     *            An array of names of the setting.
     * @param defaultVal
     *            Default value to be returned if the setting is not found.
     * @return The value of the setting corresponding to the first name that was found in the configuration. If no names
     *         are found, returns <code>defaultVal</code>
     */
    public Long getLong
    (
        String[] settingNames,
        Long     defaultVal
    );

    /**
     * Gets the value of a setting.
     * 
     * @param settingName
     *            The name of the setting.
     * @param defaultVal
     *            Default value to be returned if the setting is not found.
     * @return The value of the setting or the default value.
     */
    public String getString
    (
        String settingName,
        String defaultVal
    );

    /**
     * Gets the value of a setting.
     * 
     * @param settingNames
     *            An array of names of the setting.
     * @param defaultVal
     *            Default value to be returned if the setting is not found.
     * @return The value of the setting corresponding to the first name that was found in the configuration. If no names
     *         are found, returns <code>defaultVal</code>
     */
    public String getString
    (
        String[] settingNames,
        String   defaultVal
    );
}
