/*
 * Translates ACL action values between the stored attribute form, such as SEND_ACL, and the
 * display labels in the policy GUI, using one static table that both conversion directions share.
 */
package com.bradetec.mq.gui.config.policy;

import java.util.Hashtable;
import java.util.Map;

import modelobjects.framework.ViewValueConversionException;
import modelobjects.framework.ViewValueConverter;

/**
 * 
 * ACLActionConverter converts between ACL action attribute 
 * and action name text.
 */
public class ACLActionConverter implements ViewValueConverter
{

	/**
	 * Holds both directions in one table: each attribute constant maps to its label and each label
	 * maps back, so ten entries cover five actions.
	 */
	static Map valueConversion = new Hashtable(10);

	static
	{
		valueConversion.put("SEND_ACL", "Send");
		valueConversion.put("RECEIVE_ACL", "Receive");
		valueConversion.put("PUBLISH_ACL", "Publish");
		valueConversion.put("SUBSCRIBE_ACL", "Subscribe");
		valueConversion.put("ROUTING_USER_ACL", "Route");

		valueConversion.put("Send", "SEND_ACL");
		valueConversion.put("Receive", "RECEIVE_ACL");
		valueConversion.put("Publish", "PUBLISH_ACL");
		valueConversion.put("Subscribe", "SUBSCRIBE_ACL");
		valueConversion.put("Route", "ROUTING_USER_ACL");
		
	}
	
	/**
	 * A key missing from the table yields null.
	 */
	static String convertValue(String key)
	{
		return (String) valueConversion.get(key);
	}
	
	public Object viewValueToModel(Object viewValue) throws ViewValueConversionException
	{
		if(  !(viewValue instanceof String))
		throw new ViewValueConversionException("Incorrect type for view value, expected string, got " + viewValue);

		// Because the table holds both directions, a key of either form is found; for example
		// "Route" gives "ROUTING_USER_ACL", and an unknown string gives null rather than an
		// exception.
		String modelValue = (String) valueConversion.get((String)viewValue);
		return modelValue;
	}

	public Object modelValueToView(Object modelValue) throws ViewValueConversionException
	{
		// The type check also keeps null away from the Hashtable lookup, which would otherwise
		// throw.
		if(  !(modelValue instanceof String))
			throw new ViewValueConversionException("Incorrect type for view value, expected string, got " + modelValue);

		String viewValue = (String) valueConversion.get(modelValue);
		return viewValue;
	}

	public String[] getViewStringValues()
	{
		return null;
	}

	public boolean isViewValueToModelSupported()
	{
		return true;
	}

	public Class getModelClass()
	{
		return String.class;
	}

	public Class getViewClass()
	{
		return String.class;
	}

}
