/*
 * Part of the domain stand-in (see Domain): the domain's directory service MBean
 * (<domain>.DIRECTORY SERVICE:ID=DIRECTORY SERVICE, also hosted in its container), over the
 * directory-service stand-in's store (DirectoryStore). It hands out the store's view (folders and
 * the configurations in them), keeps the management permissions (/_MFPermissions, per path and
 * principal for "configure" and "manage"), lists and reloads the external authentication domains
 * with a management SPI (IManagement), and backs the store up online: its files are copied into a directory on a thread
 * of their own while getBackupStatus tells how far it is.
 */
package com.bradetec.standin.domain;

import com.bradetec.mf.common.dirconfig.DirectoryServiceException;
import com.bradetec.mf.common.runtime.IBackupStatus;
import com.bradetec.mf.common.runtime.ISubComponentState;
import com.bradetec.mf.common.security.IManagementPermission;
import com.bradetec.mf.common.security.ManagementPermissionFactory;
import com.bradetec.mf.common.view.IFolder;
import com.bradetec.mf.common.view.ILink;
import com.bradetec.mf.common.view.IView;
import com.bradetec.mf.common.view.IViewAttributes;
import com.bradetec.mf.common.view.IViewElement;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.security.pass.client.IPasswordUser;
import com.bradetec.security.pass.mf.IEventGroupsAdded;
import com.bradetec.security.pass.mf.IEventGroupsDeleted;
import com.bradetec.security.pass.mf.IEventGroupsModified;
import com.bradetec.security.pass.mf.IEventUsersAdded;
import com.bradetec.security.pass.mf.IEventUsersDeleted;
import com.bradetec.security.pass.mf.IEventUsersModified;
import com.bradetec.security.pass.mf.IGroup;
import com.bradetec.security.pass.mf.IManagement;
import com.bradetec.standin.ds.DSConfigServer;
import com.bradetec.standin.ds.DirectoryStore;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

interface DirectoryServiceMBean
{
    @Managed(value = "The directory service's state (3 = online).", attribute = true)
    short getState();

    @Managed(value = "The domain the directory service belongs to.", attribute = true)
    String getDomainName();

    @Managed(value = "The folder of the directory service's store.", attribute = true)
    String getStoreDirectory();

    @Managed("Starts an online backup of the directory service store into the given directory (overwrite: replace files there).")
    void startBackup(String directory, Boolean overwrite);

    @Managed("Returns the status of the last online backup, null when none was started.")
    IBackupStatus getBackupStatus();

    @Managed("Returns the view of the directory: its folders and configurations.")
    IView getView() throws DirectoryServiceException;

    @Managed("Returns the management permissions of type configure or manage set on each of the given paths.")
    IManagementPermission[][] getManagementPermissions(String[] paths, String type) throws DirectoryServiceException;

    @Managed("Sets management permissions of type configure or manage on each of the given paths.")
    void setManagementPermissions(String[] paths, String type, IManagementPermission[][] permissions) throws DirectoryServiceException;

    @Managed("Removes the management permissions of the given principals from each of the given paths.")
    void removeManagementPermissions(String[] paths, String type, String[][] principals) throws DirectoryServiceException;

    @Managed("Sets the default permissions: the Administrators group may do everything from the root folder down.")
    void setDefaultManagementPermissions() throws DirectoryServiceException;

    @Managed("Removes all management permissions of the domain.")
    void removeAllManagementPermissions() throws DirectoryServiceException;

    @Managed("Returns the authentication domains that are external and have a management SPI.")
    String[] listExternalDomainWithManagementSPI() throws DirectoryServiceException;

    @Managed("Reloads the users and groups of an external authentication domain through its management SPI.")
    void reloadExternalAuthenticationDomain(String domain) throws DirectoryServiceException;
}

final class DirectoryService implements DirectoryServiceMBean, Component
{
    private static final String PERMISSIONS = "/_MFPermissions";
    /** FOLDER_SUBFOLDERS_AND_NODES, allow read, write, delete and set permissions */
    private static final int[] DEFAULT_CONFIGURE = { 11, 1 + 4 + 16 + 64 };
    /** this folder's and subfolders' containers and components, every allow bit */
    private static final int[] DEFAULT_MANAGE = { 21, 1 + 4 + 16 + 64 + 256 + 1024 };

    private final DirectoryStore m_store;
    private final File m_storeDirectory;
    private final String m_domain;
    private final ContainerLog m_log;
    private volatile IBackupStatus m_backupStatus;
    private final Map<String, IManagement> m_managements = new HashMap<String, IManagement>();

    DirectoryService(File storeDirectory, String domain, ContainerLog log)
    {
        m_storeDirectory = storeDirectory;
        m_store = new DirectoryStore(storeDirectory);
        m_domain = domain;
        m_log = log;
    }

    public short getState()
    {
        return RuntimeData.ONLINE;
    }

    public String getConfigType()
    {
        return "MF_DIRECTORY_SERVICE";
    }

    public Map<String, ISubComponentState[]> getSubComponentStates()
    {
        return null;
    }

    public String getDomainName()
    {
        return m_domain;
    }

    public String getStoreDirectory()
    {
        return m_storeDirectory.getAbsolutePath();
    }

    public synchronized void startBackup(String directory, Boolean overwrite)
    {
        if (directory == null || directory.trim().isEmpty())
        {
            throw new IllegalArgumentException("No backup directory given");
        }
        if (m_backupStatus != null && m_backupStatus.isInProgress())
        {
            throw new IllegalStateException("A backup is already in progress");
        }
        File target = new File(directory.trim());
        m_backupStatus = new RuntimeData.BackupStatus(true, "Online backup to " + target.getAbsolutePath() + " started " + new Date());
        Thread backup = new Thread(() -> backup(target, Boolean.TRUE.equals(overwrite)), "DS backup");
        backup.start();
    }

    public IBackupStatus getBackupStatus()
    {
        return m_backupStatus;
    }

    private void backup(File target, boolean overwrite)
    {
        String text;
        try (Stream<Path> walk = Files.walk(m_storeDirectory.toPath()))
        {
            List<Path> files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
            long bytes = 0;
            for (Path file : files)
            {
                Path copy = target.toPath().resolve(m_storeDirectory.toPath().relativize(file));
                Files.createDirectories(copy.getParent());
                if (overwrite)
                {
                    Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
                }
                else
                {
                    Files.copy(file, copy);
                }
                bytes += Files.size(file);
            }
            text = "Online backup to " + target.getAbsolutePath() + " completed " + new Date() + ": " + files.size() + " files, " + bytes + " bytes";
        }
        catch (IOException | RuntimeException e)
        {
            text = "Online backup to " + target.getAbsolutePath() + " failed " + new Date() + ": " + e;
        }
        m_log.log("DIRECTORY SERVICE", text);
        m_backupStatus = new RuntimeData.BackupStatus(false, text);
    }

    public IView getView() throws DirectoryServiceException
    {
        View view = new View();
        try
        {
            view.add("/", new DSConfigServer(m_store));
        }
        catch (Exception e)
        {
            throw new DirectoryServiceException("Cannot read the directory", e);
        }
        return view;
    }

    public synchronized IManagementPermission[][] getManagementPermissions(String[] paths, String type) throws DirectoryServiceException
    {
        Map table = table(permissions(new DSConfigServer(m_store)), type);
        ManagementPermissionFactory factory = new ManagementPermissionFactory();
        IManagementPermission[][] result = new IManagementPermission[paths.length][];
        for (int i = 0; i < paths.length; i++)
        {
            List<IManagementPermission> list = new ArrayList<IManagementPermission>();
            Map principals = (Map) table.get(paths[i]);
            for (Object entry : (principals == null) ? new ArrayList<Object>() : principals.entrySet())
            {
                Map permission = (Map) ((Map.Entry) entry).getValue();
                list.add(factory.createManagementPermission((String) ((Map.Entry) entry).getKey(), (short) 0, (Integer) permission.get("SCOPE"),
                    (Integer) permission.get("PERMISSIONS")));
            }
            result[i] = list.toArray(new IManagementPermission[0]);
        }
        return result;
    }

    public synchronized void setManagementPermissions(String[] paths, String type, IManagementPermission[][] permissions) throws DirectoryServiceException
    {
        DSConfigServer server = new DSConfigServer(m_store);
        Map table = table(permissions(server), type);
        for (int i = 0; i < paths.length; i++)
        {
            for (IManagementPermission permission : permissions[i])
            {
                put(table, paths[i], permission.getPrincipal(), permission.getScope(), permission.getPermissions());
            }
        }
        commit(server, "Management permissions (" + type + ") set on " + String.join(", ", paths));
    }

    public synchronized void removeManagementPermissions(String[] paths, String type, String[][] principals) throws DirectoryServiceException
    {
        DSConfigServer server = new DSConfigServer(m_store);
        Map table = table(permissions(server), type);
        for (int i = 0; i < paths.length; i++)
        {
            Map set = (Map) table.get(paths[i]);
            for (String principal : principals[i])
            {
                if (set != null)
                {
                    set.remove(principal);
                }
            }
            if (set != null && set.isEmpty())
            {
                table.remove(paths[i]);
            }
        }
        commit(server, "Management permissions (" + type + ") removed from " + String.join(", ", paths));
    }

    public synchronized void setDefaultManagementPermissions() throws DirectoryServiceException
    {
        DSConfigServer server = new DSConfigServer(m_store);
        IConfigBean permissions = permissions(server);
        put(table(permissions, "configure"), "/", "Administrators", DEFAULT_CONFIGURE[0], DEFAULT_CONFIGURE[1]);
        put(table(permissions, "manage"), "/", "Administrators", DEFAULT_MANAGE[0], DEFAULT_MANAGE[1]);
        commit(server, "Default management permissions set");
    }

    public synchronized void removeAllManagementPermissions() throws DirectoryServiceException
    {
        DSConfigServer server = new DSConfigServer(m_store);
        IConfigBean permissions = permissions(server);
        table(permissions, "configure").clear();
        table(permissions, "manage").clear();
        commit(server, "All management permissions removed");
    }

    /** The permissions configuration (/_MFPermissions), made when missing. */
    private IConfigBean permissions(DSConfigServer server) throws DirectoryServiceException
    {
        try
        {
            if (m_store.isElement(PERMISSIONS))
            {
                return (IConfigBean) server.loadConfigElement(PERMISSIONS);
            }
            IConfigBean bean = server.createConfigBean(PERMISSIONS, "MF_MANAGEMENT_PERMISSIONS", "104", false);
            server.storeConfigElement(bean);
            return bean;
        }
        catch (Exception e)
        {
            throw new DirectoryServiceException("Cannot read the management permissions", e);
        }
    }

    /** The permission table of a type: path to principal to SCOPE and PERMISSIONS. */
    private static Map table(IConfigBean permissions, String type) throws DirectoryServiceException
    {
        if (!type.equals("configure") && !type.equals("manage"))
        {
            throw new DirectoryServiceException("Unknown permission type: " + type);
        }
        if (!(permissions.get(type) instanceof Map))
        {
            permissions.put(type, permissions.createAttributeMap(type));
        }
        return (Map) permissions.get(type);
    }

    private static void put(Map table, String path, String principal, int scope, int permissions)
    {
        IAttributeMap set = (IAttributeMap) table.get(path);
        if (set == null)
        {
            set = new com.bradetec.mx.config.impl.AttributeMapImpl();
            table.put(path, set);
        }
        IAttributeMap permission = set.createAttributeMap(principal);
        permission.put("SCOPE", scope);
        permission.put("PERMISSIONS", permissions);
        set.put(principal, permission);
    }

    private void commit(DSConfigServer server, String text) throws DirectoryServiceException
    {
        try
        {
            server.commit();
        }
        catch (Exception e)
        {
            throw new DirectoryServiceException(text + " failed: " + e.getMessage(), e);
        }
        m_log.log("DIRECTORY SERVICE", text);
    }

    public String[] listExternalDomainWithManagementSPI() throws DirectoryServiceException
    {
        List<String> domains = new ArrayList<String>();
        try
        {
            for (IConfigBean domain : DomainConfig.ofType(m_store, "MF_AUTHENTICATION_DOMAIN"))
            {
                if (Boolean.TRUE.equals(domain.get("EXTERNAL")) && domain.get("MGMT_SPI") instanceof IConfigBean)
                {
                    domains.add(domain.getName());
                }
            }
        }
        catch (Exception e)
        {
            throw new DirectoryServiceException("Cannot read the authentication domains", e);
        }
        return domains.toArray(new String[0]);
    }

    /**
     * Connects the domain's management SPI again (the earlier connection, if any, is closed) and
     * replaces the domain's external users and groups (<domain>/external/_MFUsers and _MFGroups)
     * with those the SPI reports; later changes the SPI notifies are stored as they come.
     */
    public synchronized void reloadExternalAuthenticationDomain(String domain) throws DirectoryServiceException
    {
        DSConfigServer server = new DSConfigServer(m_store);
        try
        {
            IConfigBean descriptor = (IConfigBean) server.loadConfigElement(domain);
            if (!Boolean.TRUE.equals(descriptor.get("EXTERNAL")) || !(descriptor.get("MGMT_SPI") instanceof IConfigBean))
            {
                throw new DirectoryServiceException(domain + " is no external authentication domain with a management SPI");
            }
            IManagement old = m_managements.remove(domain);
            if (old != null)
            {
                old.deleteNotificationListener();
                old.disconnect();
            }
            IManagement management = (IManagement) Class.forName((String) ((IConfigBean) descriptor.get("MGMT_SPI")).get("CLASS_NAME"))
                .getDeclaredConstructor().newInstance();
            HashMap configuration = new HashMap();
            if (descriptor.get("MGMT_SPI_CONNECTION_PARAMETERS") instanceof Map)
            {
                configuration.putAll((Map) descriptor.get("MGMT_SPI_CONNECTION_PARAMETERS"));
            }
            management.connect(configuration);
            String external = DirectoryStore.parentOf(domain) + "/external";
            server.removeConfigElement(external + "/_MFUsers");
            server.removeConfigElement(external + "/_MFGroups");
            IPasswordUser[] users = management.getUsers();
            IGroup[] groups = management.getGroups();
            store(server, external, users, groups, null, null);
            commit(server, "External domain " + domain + " reloaded: " + count(users) + " users, " + count(groups) + " groups");
            management.setNotificationListener(event -> onEvent(external, event));
            m_managements.put(domain, management);
        }
        catch (DirectoryServiceException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new DirectoryServiceException("Reload of " + domain + " failed: " + e, e);
        }
    }

    /** Closes the connections of the external domains' management SPIs. */
    synchronized void stop()
    {
        for (IManagement management : m_managements.values())
        {
            management.deleteNotificationListener();
            management.disconnect();
        }
        m_managements.clear();
    }

    /** Stores the users and groups an external domain's management SPI notifies as changed. */
    private synchronized void onEvent(String external, Object event)
    {
        DSConfigServer server = new DSConfigServer(m_store);
        try
        {
            store(server, external, (event instanceof IEventUsersAdded) ? ((IEventUsersAdded) event).getUsersAdded()
                : (event instanceof IEventUsersModified) ? ((IEventUsersModified) event).getUsersModified() : null,
                (event instanceof IEventGroupsAdded) ? ((IEventGroupsAdded) event).getGroupsAdded()
                    : (event instanceof IEventGroupsModified) ? ((IEventGroupsModified) event).getGroupsModified() : null,
                (event instanceof IEventUsersDeleted) ? ((IEventUsersDeleted) event).getUsersDeleted() : null,
                (event instanceof IEventGroupsDeleted) ? ((IEventGroupsDeleted) event).getGroupsDeleted() : null);
            commit(server, "External domain change stored: " + event.getClass().getSimpleName());
        }
        catch (Exception e)
        {
            m_log.log("DIRECTORY SERVICE", "External domain change not stored: " + e);
        }
    }

    private static void store(DSConfigServer server, String external, IPasswordUser[] users, IGroup[] groups, IPasswordUser[] deletedUsers,
        IGroup[] deletedGroups) throws Exception
    {
        for (IPasswordUser user : (users == null) ? new IPasswordUser[0] : users)
        {
            IConfigBean bean = server.createConfigBean(external + "/_MFUsers/" + user.getName(), "MF_AUTHENTICATION_USER", "107", false);
            bean.put("USER_NAME", user.getName());
            if (user.getPassword() != null)
            {
                bean.put("PASSWORD", user.getPassword());
            }
            server.storeConfigElement(bean);
        }
        for (IGroup group : (groups == null) ? new IGroup[0] : groups)
        {
            IConfigBean bean = server.createConfigBean(external + "/_MFGroups/" + group.getName(), "MF_AUTHENTICATION_GROUP", "107", false);
            bean.put("GROUP_NAME", group.getName());
            IAttributeMap members = bean.createAttributeMap("GROUP_MEMBERS");
            for (IPasswordUser user : (group.getGroupUsers() == null) ? new IPasswordUser[0] : group.getGroupUsers())
            {
                IAttributeMap member = members.createAttributeMap("member");
                member.put("MEMBER_NAME", user.getName());
                member.put("MEMBER_TYPE", "user");
                members.put(user.getName(), member);
            }
            bean.put("GROUP_MEMBERS", members);
            server.storeConfigElement(bean);
        }
        for (IPasswordUser user : (deletedUsers == null) ? new IPasswordUser[0] : deletedUsers)
        {
            server.removeConfigElement(external + "/_MFUsers/" + user.getName());
        }
        for (IGroup group : (deletedGroups == null) ? new IGroup[0] : deletedGroups)
        {
            server.removeConfigElement(external + "/_MFGroups/" + group.getName());
        }
    }

    private static int count(Object[] values)
    {
        return (values == null) ? 0 : values.length;
    }

    /** A snapshot of the directory's folders and configurations, by path. */
    private static final class View implements IView
    {
        private static final long serialVersionUID = 1L;
        private final Map<String, Element> m_elements = new TreeMap<String, Element>();

        void add(String folder, DSConfigServer server) throws Exception
        {
            List<String> children = new ArrayList<String>();
            HashMap meta = new HashMap(folder.equals("/") ? new HashMap() : server.getStore().folderMeta(folder));
            for (Object o : server.list(folder))
            {
                Map entry = (Map) o;
                String path = entry.containsKey("_FOLDER_NAME") ? (String) entry.get("_FOLDER_NAME")
                    : ((com.bradetec.mf.common.config.IElementIdentity) entry.get("_ELEMENT_IDENTITY")).getName();
                children.add(DirectoryStore.nameOf(path));
                if (entry.containsKey("_FOLDER_NAME"))
                {
                    add(path, server);
                }
                else
                {
                    String type = ((com.bradetec.mf.common.config.IElementIdentity) entry.get("_ELEMENT_IDENTITY")).getType();
                    m_elements.put(path, new Element(toolAttributes(type, entry), null));
                }
            }
            m_elements.put(folder, new Element(toolAttributes((String) meta.get("TYPE"), meta), children.toArray(new String[0])));
        }

        private static String toolAttributes(String type, Map meta)
        {
            return (type == null) ? null : "TYPE=" + type + ";CONFIG_VERSION=" + meta.get("CONFIG_VERSION") + ";PRODUCT_VERSION=" + meta.get("PRODUCT_VERSION");
        }

        public IFolder getRootFolder()
        {
            return (IFolder) getElement("/");
        }

        public IViewElement getElement(String path)
        {
            Element element = m_elements.get(DirectoryStore.normalize(path));
            return (element == null) ? null : (element.m_children == null) ? new Link(element) : new Folder(element);
        }
    }

    private static final class Element implements IViewAttributes
    {
        private static final long serialVersionUID = 1L;
        private final String m_toolAttributes;
        private final String[] m_children;

        Element(String toolAttributes, String[] children)
        {
            m_toolAttributes = toolAttributes;
            m_children = children;
        }

        public String getAttribute(String name)
        {
            return name.equals("TOOL_ATTRIBUTES") ? m_toolAttributes : null;
        }
    }

    private static class Node implements IViewElement
    {
        private static final long serialVersionUID = 1L;
        final Element m_element;

        Node(Element element)
        {
            m_element = element;
        }

        public IViewAttributes getAttributes()
        {
            return m_element;
        }
    }

    private static final class Folder extends Node implements IFolder
    {
        private static final long serialVersionUID = 1L;

        Folder(Element element)
        {
            super(element);
        }

        public String[] list()
        {
            return m_element.m_children.clone();
        }
    }

    private static final class Link extends Node implements ILink
    {
        private static final long serialVersionUID = 1L;

        Link(Element element)
        {
            super(element);
        }
    }
}
