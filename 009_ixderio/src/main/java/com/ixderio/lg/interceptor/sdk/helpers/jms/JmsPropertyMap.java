/*
 * Stores string properties under lower-cased keys, matching the lower-case constants in
 * JmsConstants.
 */
package com.ixderio.lg.interceptor.sdk.helpers.jms;

import java.util.HashMap;

class JmsPropertyMap extends HashMap implements IJmsUserPropertyMap
{
	@Override
	public void put(String key, String val)
	{
		super.put(key.toLowerCase(), val);
	}
}
