/*
 * Stand-in for the maker's management-API bean of an authentication domain.
 */
package com.bradetec.mf.mgmtapi.config;

import com.bradetec.ma.mgmtapi.config.IMgmtBeanBase;

public interface IAuthenticationDomainBean extends IMgmtBeanBase
{
}
