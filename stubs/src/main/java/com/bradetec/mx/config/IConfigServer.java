/*
 * Stand-in for the config API's connection to the directory service (the maker's client library,
 * which can't be had). The stand-in is com.bradetec.standin.ds.DSConfigServer.
 */
package com.bradetec.mx.config;

import com.bradetec.mf.common.config.query.Query;

import java.util.Map;
import java.util.Set;

public interface IConfigServer
{
    IConfigElement loadConfigElement(String path) throws ConfigServiceException;

    /** The beans the query selects. */
    Set loadConfigElements(Query query) throws ConfigServiceException;

    /**
     * One HashMap per entry of the folder: an element's meta attributes with its identity under
     * "_ELEMENT_IDENTITY", a folder's meta attributes with its path under "_FOLDER_NAME". A folder
     * never made has no entries.
     */
    Set list(String folderPath) throws ConfigServiceException;

    IConfigType loadConfigType(String type, String version) throws ConfigServiceException;

    IConfigBean createConfigBean(String path, String type, String version, boolean template) throws ConfigServiceException;

    void storeConfigElement(IConfigElement element) throws ConfigServiceException;

    void storeConfigElements(IConfigElement[] elements, String[] deletePaths) throws ConfigServiceException;

    void removeConfigElement(String path) throws ConfigServiceException;

    void deleteFolder(String path) throws ConfigServiceException;

    void rename(String oldPath, String newPath) throws ConfigServiceException;

    /** Sets the meta attributes of a folder, making it when missing. */
    void setMetaAttributes(String path, Map metaAttributes) throws ConfigServiceException;

    /** The identities (IElementIdentity) of the elements the query selects. */
    Set listConfigElements(Query query) throws ConfigServiceException;

    /** True when an element or folder is at the path. */
    boolean pathExists(String path) throws ConfigServiceException;

    void createFolder(String path) throws ConfigServiceException;

    /** Makes a folder with meta attributes, and its missing parents when asked. */
    void createFolder(String path, Map metaAttributes, boolean createParents) throws ConfigServiceException;

    /** A new connection with its own transaction. */
    IConfigServer connectTransacted() throws ConfigServiceException;

    /** Ends the connection; what it has not committed is dropped. */
    void close() throws ConfigServiceException;

    boolean isTransacted();

    /** The meta attributes of an element or a folder. */
    Map getMetaAttributes(String path) throws ConfigServiceException;

    void removeConfigElements(String[] paths) throws ConfigServiceException;

    /** The directory service's storage name of a logical path. */
    String logicalToStorage(String path) throws ConfigServiceException;

    /** The logical path of a directory service's storage name. */
    String storageToLogical(String path) throws ConfigServiceException;

    void commit() throws ConfigServiceException;

    void rollback();
}
