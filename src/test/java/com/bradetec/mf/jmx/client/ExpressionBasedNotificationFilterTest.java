package com.bradetec.mf.jmx.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bradetec.mf.common.runtime.INotification;

import java.util.HashMap;

import javax.management.Notification;

import org.junit.jupiter.api.Test;

class ExpressionBasedNotificationFilterTest
{
    static final class Attributed extends Notification implements INotification
    {
        final HashMap<String, Object> attributes = new HashMap<String, Object>();

        Attributed(String type)
        {
            super(type, "source", 1);
        }

        public HashMap<String, Object> getAttributes()
        {
            return attributes;
        }
    }

    @Test
    void typeAndEveryAttributeExpressionMustMatchWholly()
    {
        ExpressionBasedNotificationFilter filter = new ExpressionBasedNotificationFilter();
        filter.setTypeExpression("application\\.session\\.(S|Uns)ubscribe");
        filter.setAttributeExpression("Topic", "App1Topic|App2Topics\\..*");
        filter.setAttributeExpression("User", "App[12]User");

        Attributed n = new Attributed("application.session.Subscribe");
        n.attributes.put("Topic", "App2Topics.x");
        n.attributes.put("User", "App1User");
        assertTrue(filter.isNotificationEnabled(n));

        n.attributes.put("User", "App1User2");
        assertFalse(filter.isNotificationEnabled(n), "partial match of an attribute");
        n.attributes.remove("User");
        assertFalse(filter.isNotificationEnabled(n), "missing attribute");
        n.attributes.put("User", "App2User");
        assertFalse(filter.isNotificationEnabled(new Attributed("application.session.Subscribed")), "type matched only in part");
        assertFalse(filter.isNotificationEnabled(new Notification("application.session.Subscribe", "s", 2)), "no attributes to match");
        assertTrue(filter.isNotificationEnabled(n));
    }
}
