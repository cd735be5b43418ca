/*
 * Stand-in for the maker's management-API bean of the domain's own configuration: the
 * authentication domain that enforces management permissions, and the audit settings.
 */
package com.bradetec.mf.mgmtapi.config;

import com.bradetec.ma.mgmtapi.config.IMgmtBeanBase;
import com.bradetec.ma.mgmtapi.config.MgmtException;

public interface IDomainBean extends IMgmtBeanBase
{
    IMgmtBeanBase getAuthenticationDomain() throws MgmtException;

    void setAuthenticationDomain(IAuthenticationDomainBean domain) throws MgmtException;

    boolean getAuditConfigureEvents() throws MgmtException;

    void setAuditConfigureEvents(boolean audit) throws MgmtException;

    boolean getAuditManageEvents() throws MgmtException;

    void setAuditManageEvents(boolean audit) throws MgmtException;

    boolean getEnableCentralizedAudit() throws MgmtException;

    void setEnableCentralizedAudit(boolean audit) throws MgmtException;

    String getDefaultManagementAuditConfig() throws MgmtException;

    void setDefaultManagementAuditConfig(String url) throws MgmtException;
}
