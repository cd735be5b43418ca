/*
 * Stand-in for the maker's client proxy of the directory service MBean: each method invokes the
 * operation of the same name on the MBean through the connector; a failure comes back as a
 * DirectoryServiceException (the service's own one as it was thrown).
 */
package com.bradetec.mf.jmx.client;

import com.bradetec.mf.common.IDirectoryAdminService;
import com.bradetec.mf.common.config.IIdentity;
import com.bradetec.mf.common.dirconfig.DirectoryServiceException;
import com.bradetec.mf.common.dirconfig.IDirElement;
import com.bradetec.mf.common.security.IManagementPermission;
import com.bradetec.mf.common.view.IView;

import javax.management.MBeanException;
import javax.management.ObjectName;

public class DirectoryServiceProxy implements IDirectoryAdminService
{
    private final JMSConnectorClient m_connector;
    private final ObjectName m_name;

    public DirectoryServiceProxy(JMSConnectorClient connector, ObjectName name)
    {
        m_connector = connector;
        m_name = name;
    }

    public IView getView() throws DirectoryServiceException
    {
        return (IView) invoke("getView", new Object[0], new Class[0]);
    }

    public IManagementPermission[][] getManagementPermissions(String[] paths, String type) throws DirectoryServiceException
    {
        return (IManagementPermission[][]) invoke("getManagementPermissions", new Object[] { paths, type },
            new Class[] { String[].class, String.class });
    }

    public void setManagementPermissions(String[] paths, String type, IManagementPermission[][] permissions)
        throws DirectoryServiceException
    {
        invoke("setManagementPermissions", new Object[] { paths, type, permissions },
            new Class[] { String[].class, String.class, IManagementPermission[][].class });
    }

    public void removeManagementPermissions(String[] paths, String type, String[][] principals) throws DirectoryServiceException
    {
        invoke("removeManagementPermissions", new Object[] { paths, type, principals },
            new Class[] { String[].class, String.class, String[][].class });
    }

    public IIdentity getIdentity(String path) throws DirectoryServiceException
    {
        return (IIdentity) invoke("getIdentity", new Object[] { path }, new Class[] { String.class });
    }

    public IDirElement[] getAllElements(String folderPath, boolean forUpdate) throws DirectoryServiceException
    {
        return (IDirElement[]) invoke("getAllElements", new Object[] { folderPath, forUpdate }, new Class[] { String.class, boolean.class });
    }

    public String exportDSBootFileString(String storageName) throws DirectoryServiceException
    {
        return (String) invoke("exportDSBootFileString", new Object[] { storageName }, new Class[] { String.class });
    }

    public void setDefaultManagementPermissions() throws DirectoryServiceException
    {
        invoke("setDefaultManagementPermissions", new Object[0], new Class[0]);
    }

    public void removeAllManagementPermissions() throws DirectoryServiceException
    {
        invoke("removeAllManagementPermissions", new Object[0], new Class[0]);
    }

    public String[] listExternalDomainWithManagementSPI() throws DirectoryServiceException
    {
        return (String[]) invoke("listExternalDomainWithManagementSPI", new Object[0], new Class[0]);
    }

    public void reloadExternalAuthenticationDomain(String domainName) throws DirectoryServiceException
    {
        invoke("reloadExternalAuthenticationDomain", new Object[] { domainName }, new Class[] { String.class });
    }

    /** The folder the directory service keeps its store in (the stand-in's store is local files). */
    public String getStoreDirectory() throws DirectoryServiceException
    {
        return (String) attribute("StoreDirectory");
    }

    public String getDomainName() throws DirectoryServiceException
    {
        return (String) attribute("DomainName");
    }

    private Object attribute(String name) throws DirectoryServiceException
    {
        try
        {
            return m_connector.getAttribute(m_name, name);
        }
        catch (Exception e)
        {
            throw new DirectoryServiceException("Cannot read " + name + " of " + m_name, e);
        }
    }

    private Object invoke(String operation, Object[] params, Class[] types) throws DirectoryServiceException
    {
        String[] signature = new String[types.length];
        for (int i = 0; i < types.length; i++)
        {
            signature[i] = types[i].getName();
        }
        try
        {
            return m_connector.invoke(m_name, operation, params, signature);
        }
        catch (MBeanException e)
        {
            if (e.getTargetException() instanceof DirectoryServiceException)
            {
                throw (DirectoryServiceException) e.getTargetException();
            }
            throw new DirectoryServiceException(operation + " failed on " + m_name, e.getTargetException());
        }
        catch (Exception e)
        {
            throw new DirectoryServiceException(operation + " failed on " + m_name, e);
        }
    }
}
