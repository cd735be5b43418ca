/*
 * Stand-in for the broker's username-token policy action (com.bradetec.ws.security.action): the
 * password type and the per-message user name and password, if any.
 */
package com.bradetec.ws.security.action;

import javax.xml.namespace.QName;

public class SupportingToken extends Action
{
    private final QName m_passwordType;
    private final String m_subjectName;
    private final String m_password;

    public SupportingToken(QName passwordType, String subjectName, String password)
    {
        super(4);
        m_passwordType = passwordType;
        m_subjectName = subjectName;
        m_password = password;
    }

    public QName getPasswordType()
    {
        return m_passwordType;
    }

    public String getSubjectName()
    {
        return m_subjectName;
    }

    public String getPassword()
    {
        return m_password;
    }
}
