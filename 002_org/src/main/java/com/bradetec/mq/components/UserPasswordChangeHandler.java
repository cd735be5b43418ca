/*
 * Attribute change handler that pushes a new password hash into one ProgressPasswordUser object
 * when its password attribute changes; deletion does nothing.
 */
package com.bradetec.mq.components;

import com.bradetec.mf.common.config.IAttributeChangeHandler;

import progress.message.zclient.ProgressPasswordUser;

public class UserPasswordChangeHandler implements IAttributeChangeHandler {
    
    private ProgressPasswordUser m_user = null;
    private AttributesHolder s_attributesHolder = null;

    public UserPasswordChangeHandler( ProgressPasswordUser user, AttributesHolder attributesHolder ) {
        m_user = user;      
        s_attributesHolder = attributesHolder;
    }

    public void itemDeleted() {
    }

    /**
     * A null value leaves the hash untouched. Any other value must be a byte[] and updates the
     * held user object in place.
     */
    public void itemModified(Object newValue) {
        if (newValue == null) {
            return;
        }

        byte[] pwdHash = (byte[])((byte[])newValue);
        m_user.setPasswordHash( pwdHash );
    }
}
