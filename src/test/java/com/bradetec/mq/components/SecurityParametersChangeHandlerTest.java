package com.bradetec.mq.components;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bradetec.mf.common.config.IDeltaAttributeSet;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import progress.message.broker.Config;

class SecurityParametersChangeHandlerTest
{
    /** A delta with the given new and modified values and deleted names. */
    private static IDeltaAttributeSet delta(Map<String, Object> added, Map<String, Object> modified, String... deleted)
    {
        return new IDeltaAttributeSet()
        {
            public String[] getNewAttributesNames()
            {
                return added.keySet().toArray(new String[0]);
            }

            public String[] getModifiedAttributesNames()
            {
                return modified.keySet().toArray(new String[0]);
            }

            public String[] getDeletedAttributesNames()
            {
                return deleted;
            }

            public Object getNewValue(String name)
            {
                return added.containsKey(name) ? added.get(name) : modified.get(name);
            }
        };
    }

    @AfterEach
    void reset()
    {
        Config.ENABLE_SECURITY = false;
        Config.SET_JMSXUSERID = false;
        Config.ENABLE_ACL_CHECK_AT_RESTORE = false;
    }

    @Test
    void jmsxUserIdNeedsSecurityAndDeletionsTurnTheFlagsOff()
    {
        SecurityParametersChangeHandler handler = new SecurityParametersChangeHandler();
        handler.itemModified(delta(Map.of("SET_JMSXUSERID", Boolean.TRUE), Map.of()));
        assertFalse(Config.SET_JMSXUSERID);

        Config.ENABLE_SECURITY = true;
        handler.itemModified(delta(Map.of("SET_JMSXUSERID", Boolean.TRUE), Map.of("ENABLE_ACL_CHECK_AT_RESTORE", Boolean.TRUE)));
        assertTrue(Config.SET_JMSXUSERID);
        assertTrue(Config.ENABLE_ACL_CHECK_AT_RESTORE);

        // deleted first, then modified: a value deleted and set again in one delta stays set
        handler.itemModified(delta(Map.of(), Map.of("SET_JMSXUSERID", Boolean.TRUE), "SET_JMSXUSERID", "ENABLE_ACL_CHECK_AT_RESTORE"));
        assertTrue(Config.SET_JMSXUSERID);
        assertFalse(Config.ENABLE_ACL_CHECK_AT_RESTORE);

        Config.ENABLE_ACL_CHECK_AT_RESTORE = true;
        handler.itemDeleted();
        assertFalse(Config.SET_JMSXUSERID);
        assertFalse(Config.ENABLE_ACL_CHECK_AT_RESTORE);
    }
}
