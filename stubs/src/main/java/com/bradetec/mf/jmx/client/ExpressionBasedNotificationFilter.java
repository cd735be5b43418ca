/*
 * Stand-in for the maker's notification filter by regular expressions: a notification passes when
 * its type matches the type expression (none set: any type) and, for each attribute expression,
 * the notification (an INotification) has that attribute and its value matches. Expressions are
 * Java regular expressions matched against the whole text.
 */
package com.bradetec.mf.jmx.client;

import com.bradetec.mf.common.runtime.INotification;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.management.Notification;
import javax.management.NotificationFilter;

public class ExpressionBasedNotificationFilter implements NotificationFilter
{
    private static final long serialVersionUID = 1L;

    private Pattern m_type;
    private final Map<String, Pattern> m_attributes = new LinkedHashMap<String, Pattern>();

    public void setTypeExpression(String expression)
    {
        m_type = Pattern.compile(expression);
    }

    public void setAttributeExpression(String attribute, String expression)
    {
        m_attributes.put(attribute, Pattern.compile(expression));
    }

    public boolean isNotificationEnabled(Notification notification)
    {
        if (m_type != null && !m_type.matcher(notification.getType()).matches())
        {
            return false;
        }
        if (m_attributes.isEmpty())
        {
            return true;
        }
        if (!(notification instanceof INotification))
        {
            return false;
        }
        Map<String, Object> values = ((INotification) notification).getAttributes();
        for (Map.Entry<String, Pattern> entry : m_attributes.entrySet())
        {
            Object value = values.get(entry.getKey());
            if (value == null || !entry.getValue().matcher(value.toString()).matches())
            {
                return false;
            }
        }
        return true;
    }
}
