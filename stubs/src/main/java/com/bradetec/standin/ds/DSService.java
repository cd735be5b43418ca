/*
 * Stand-in for the maker's directory service as the console reaches it (its file-system view, its
 * administration interface and its management-security interface), over the DirectoryStore:
 * elements by path, the elements of a folder, the files kept beside them, boot files, external
 * domains. Storage names are the logical paths. The stand-in keeps no management permissions, so
 * there are none to remove.
 */
package com.bradetec.standin.ds;

import com.bradetec.mf.common.IDirectoryAdminService;
import com.bradetec.mf.common.IDirectoryFileSystemService;
import com.bradetec.mf.common.config.IAttributeSet;
import com.bradetec.mf.common.config.IDeltaElement;
import com.bradetec.mf.common.config.IElementIdentity;
import com.bradetec.mf.common.config.IIdentity;
import com.bradetec.mf.common.config.query.AttributeName;
import com.bradetec.mf.common.dirconfig.DirectoryServiceException;
import com.bradetec.mf.common.dirconfig.IDirElement;
import com.bradetec.mf.common.security.IManagementSecurityConfigurator;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.impl.AttributeMapImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Element;

public final class DSService implements IDirectoryFileSystemService, IDirectoryAdminService, IManagementSecurityConfigurator
{
    private final DirectoryStore m_store;

    public DSService(DirectoryStore store)
    {
        m_store = store;
    }

    public DirectoryStore getStore()
    {
        return m_store;
    }

    public IDirElement getFSElement(String path, boolean forUpdate) throws DirectoryServiceException
    {
        String p = DirectoryStore.normalize(path);
        if (!m_store.isElement(p))
        {
            throw new DirectoryServiceException("No element at " + p);
        }
        try
        {
            Element root = BeanCodec.parse(m_store.read(p));
            AttributeMapImpl attributes = new AttributeMapImpl();
            BeanCodec.readAttributes(root, attributes, ref -> ref);
            return new DirElement(new ElementIdentity(p, root.getAttribute("type")), attributes);
        }
        catch (Exception e)
        {
            throw new DirectoryServiceException("Can't read the element at " + p, e);
        }
    }

    /** The names of the folders in a folder, sorted. */
    public String[] listFolders(String path)
    {
        return m_store.folders(path).toArray(new String[0]);
    }

    /** The files kept in a folder beside its elements (every plain file other than an element's "<name>.xml" and the ".meta"), sorted. */
    public String[] listFiles(String path)
    {
        return m_store.files(path).toArray(new String[0]);
    }

    public byte[] getFileContents(String path) throws java.io.IOException
    {
        return m_store.readFile(path);
    }

    public String logicalToStorage(String path)
    {
        return DirectoryStore.normalize(path);
    }

    public String storageToLogical(String path)
    {
        return DirectoryStore.normalize(path);
    }

    public IIdentity getIdentity(String path)
    {
        String p = DirectoryStore.normalize(path);
        return m_store.isFolder(p) || m_store.isElement(p) ? new ElementIdentity(p, null) : null;
    }

    public IDirElement[] getAllElements(String folderPath, boolean forUpdate) throws DirectoryServiceException
    {
        List<IDirElement> elements = new ArrayList<>();
        for (String name : m_store.elements(folderPath))
        {
            elements.add(getFSElement(DirectoryStore.child(folderPath, name), forUpdate));
        }
        return elements.toArray(new IDirElement[0]);
    }

    /** The boot file is the directory service's configuration element as the service keeps it. */
    public String exportDSBootFileString(String storageName) throws DirectoryServiceException
    {
        try
        {
            return m_store.read(storageName);
        }
        catch (Exception e)
        {
            throw new DirectoryServiceException("No directory service configuration at " + storageName, e);
        }
    }

    /** The external authentication domains that name a management SPI. */
    public String[] listExternalDomainWithManagementSPI() throws DirectoryServiceException
    {
        List<String> domains = new ArrayList<>();
        DSConfigServer server = new DSConfigServer(m_store);
        try
        {
            for (String path : m_store.elementsBelow("/"))
            {
                IConfigBean bean = (IConfigBean)server.loadConfigElement(path);
                if (bean.getConfigType().getName().equals("MF_AUTHENTICATION_DOMAIN") && Boolean.TRUE.equals(bean.getAttribute("EXTERNAL"))
                    && bean.getAttribute("MGMT_SPI") != null)
                {
                    domains.add(DirectoryStore.parentOf(path));
                }
            }
        }
        catch (Exception e)
        {
            throw new DirectoryServiceException("Can't list the external domains", e);
        }
        return domains.toArray(new String[0]);
    }

    /** The stand-in keeps no external users or groups, so there is nothing to load again. */
    public void reloadExternalAuthenticationDomain(String domainName)
    {
    }

    /** The stand-in keeps no management permissions, so there are none to remove. */
    public void removeManagementPermissions(String[] paths, String type)
    {
    }

    private static final class DirElement implements IDirElement, IDeltaElement
    {
        private final IElementIdentity m_identity;
        private final AttributeMapImpl m_attributes;

        DirElement(IElementIdentity identity, AttributeMapImpl attributes)
        {
            m_identity = identity;
            m_attributes = attributes;
        }

        public IElementIdentity getIdentity()
        {
            return m_identity;
        }

        public IAttributeSet getAttributes()
        {
            return new IAttributeSet()
            {
                public HashMap getAttributes()
                {
                    return new HashMap(m_attributes);
                }

                public Object getAttribute(String name)
                {
                    return m_attributes.get(name);
                }

                public void deleteAttribute(String name)
                {
                    m_attributes.remove(name);
                }
            };
        }

        public IDeltaElement doneUpdate()
        {
            return this;
        }

        public Object getAttribute(AttributeName name)
        {
            return name.valueIn(m_attributes);
        }
    }
}
