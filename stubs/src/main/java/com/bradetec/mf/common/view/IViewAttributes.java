/*
 * Stand-in for the attributes of a directory-service view element (for example TOOL_ATTRIBUTES,
 * "TYPE=<config type>;...", on a link).
 */
package com.bradetec.mf.common.view;

import java.io.Serializable;

public interface IViewAttributes extends Serializable
{
    String getAttribute(String name);
}
