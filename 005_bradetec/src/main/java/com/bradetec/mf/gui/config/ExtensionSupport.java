/*
 * Discovers container-extension factories listed in the directory service and keeps them in memory
 * for the container editor. init reads every element under the extensions folder, optionally keeps
 * only those matching the configured config version, and loads each factory class through the
 * container plugin's class loader. A failure on one element is reported and skipped, so the other
 * factories still load. The getFactory and getFactories methods search the loaded list by exact
 * type and version, or by asking each factory whether it depends on a component. cleanup empties
 * and drops the list, so no lookups should follow it.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.plugin.IConfigPluginFactory;
import com.bradetec.ma.plugin.IContainerExtensionFactory;
import com.bradetec.ma.plugin.IPluginContext;
import com.bradetec.ma.plugin.PluginClassLoader;
import com.bradetec.mf.common.IDirectoryAdminService;
import com.bradetec.mf.common.config.IIdentity;
import com.bradetec.mf.common.config.query.AttributeName;
import com.bradetec.mf.common.dirconfig.DirectoryServiceException;
import com.bradetec.mf.common.dirconfig.IDirElement;
import com.bradetec.mf.gui.config.ext.TestExtensionFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Memory resident code to manage MF container extensions available to the container editor.
 */
public class ExtensionSupport
{
    /**
     * Evaluated once at class load: only the text "true" in any letter case turns on the built-in
     * test extension, and an unset property counts as "false".
     */
    public static final boolean TEST_EXTENSION = "true".equalsIgnoreCase( System.getProperty( "testContainerExtensions", "false" ) );

    private static final String MF_LIBRARY_BASE = "/_MFLibrary/";
    private static final String MF_LIBRARY_PLUGINS = MF_LIBRARY_BASE+"plugins";
    /**
     * Resolves to "/_MFLibrary/plugins/extensions", the folder that init reads.
     */
    private static final String MF_LIBRARY_EXTENSIONS = MF_LIBRARY_PLUGINS+"/extensions";

    private static final String CONTAINER_TYPE = "MF_CONTAINER";

    private static final AttributeName FACTORY_CLASS = new AttributeName( "FACTORY_CLASS" );
    private static final AttributeName FACTORY_CLASSPATH = new AttributeName( "FACTORY_CLASSPATH" );
    private static final AttributeName CONTAINER_PRODUCT_VERSION = new AttributeName( "CONTAINER_PRODUCT_VERSION" );
    private static final AttributeName CONTAINER_CONFIG_VERSION = new AttributeName( "CONTAINER_CONFIG_VERSION" );

	private String m_cVersion;

    private List m_features;

    public ExtensionSupport()
    {
    	this( null );	
    }
    
    public ExtensionSupport( String cVersion )
    {
        m_cVersion = cVersion;
    	m_features = new ArrayList();
    }

	public void init( IPluginContext pc ) throws Exception
	{
	    // Assumes the connection's directory service implements IDirectoryAdminService; otherwise
	    // the cast fails and init throws.
	    IDirectoryAdminService ds = (IDirectoryAdminService)pc.getConnectionInfo().getDirectoryService();

	    // Starts as an empty array, so if the folder is missing or cannot be read the loop below
	    // does nothing.
	    IDirElement[] element = new IDirElement[0];
	    IIdentity identity = null;
        try
        {
            // Failing to look up the folder is only reported; identity stays null and no elements
            // are read.
            identity = ds.getIdentity( MF_LIBRARY_EXTENSIONS );
        }
        catch( Exception e )
        {
            MgmtConsole.getMgmtConsole().notifyMessage( 4, e.toString(), e, false );
        }
	    if( identity != null )
	    {
	        try
            {
                element = ds.getAllElements( MF_LIBRARY_EXTENSIONS, false );
            }
            catch (DirectoryServiceException e)
            {
                MgmtConsole.getMgmtConsole().notifyMessage(4,
                      "Failed to load extensions from '"+MF_LIBRARY_EXTENSIONS+"'.", e, false );
            }
	    }
	    
	    // Each element is handled in its own try block, so one bad entry does not stop the rest
	    // from loading.
	    for( int i=0; i<element.length; i++ )
	    {
	    	try
	    	{
		    	String factoryClass = (String)element[i].getAttribute( FACTORY_CLASS );
		    	String factoryClasspath = (String)element[i].getAttribute( FACTORY_CLASSPATH );
		    	String containerProductVersion = (String)element[i].getAttribute( CONTAINER_PRODUCT_VERSION );
		    	String containerConfigVersion = (String)element[i].getAttribute( CONTAINER_CONFIG_VERSION );

		    	// With no version filter every element is loaded; otherwise only elements whose
		    	// CONTAINER_CONFIG_VERSION equals m_cVersion are loaded.
		    	if( m_cVersion == null || containerConfigVersion.equals( m_cVersion ) )	// filter
		    	{
		    	    // find class loader of container plugin.
                    IConfigPluginFactory pluginFactory = pc.getLibrary().getChildConfigPluginFactory(CONTAINER_TYPE, containerConfigVersion, containerProductVersion );
			        // Defaults to this class's own loader and switches to the container plugin
			        // factory's loader when the library has a matching factory.
			        ClassLoader cl = getClass().getClassLoader();
			        if( pluginFactory != null )
                    {
                        cl = pluginFactory.getClass().getClassLoader();
                    }
			        // Only a PluginClassLoader is given the element's classpath, before the
			        // factory class is loaded through it.
			        if( cl instanceof PluginClassLoader )
                    {
                        ((PluginClassLoader)cl).buildURLs( factoryClasspath, pc.getConnectionInfo() );
                    }
			        
			        // create extension
			        IContainerExtensionFactory featureFactory = (IContainerExtensionFactory)Class.forName( factoryClass, true, cl ).newInstance();
			        System.out.println( featureFactory );
			        // Factories are kept in directory order, which sets the search order for
			        // getFactory.
			        m_features.add( featureFactory );
		    	}
	    	}
	    	catch( Throwable e )
	    	{
	            // Catches Throwable, so class-loading errors and bad casts are also reported here;
	            // the message quotes the element's classpath.
	            MgmtConsole.getMgmtConsole().notifyMessage( 3,
                		"Could not load extension factory: "+(String)element[i].getAttribute( FACTORY_CLASSPATH ),
                		e, true );
	    	}
	    }

	    // The test factory is added last, after the directory-defined ones.
	    if( TEST_EXTENSION )
	    {
	        m_features.add( new TestExtensionFactory() );
	    }
	}

	/**
	 * Leaves m_features null, so calling getFactories or getFactory after cleanup would throw.
	 */
	public void cleanup() throws Exception
	{
    	m_features.clear();
    	m_features = null;	
	}

    public IContainerExtensionFactory[] getFactories()
    {
    	// Returns a new array, so changes to it do not affect the held list.
    	return (IContainerExtensionFactory[])m_features.toArray( new IContainerExtensionFactory[0] );
    }

    /**
     * Returns the first factory whose config type and version both match exactly (case-sensitive),
     * or null if none match.
     */
    public IContainerExtensionFactory getFactory( String configType, String configVersion )
    {
       Iterator i = m_features.iterator();
       System.out.println( "getFactory("+configType+", "+configVersion+")" );    
       while( i.hasNext() )
       {
           IContainerExtensionFactory factory = (IContainerExtensionFactory)i.next();
           System.out.println( "factory ("+factory.getConfigType()+", "+factory.getConfigVersion()+")" );
           if( factory.getConfigType().equals( configType ) &&
               factory.getConfigVersion().equals( configVersion ) )
           {
               return factory;
           }
       }
       return null;
    }

    /**
     * Keeps the factories whose isComponentDependent accepts the given type and versions, in list
     * order; returns an empty array when none do.
     */
    public IContainerExtensionFactory[] getFactories( String type, String productVersion, String configVersion )
    {
       System.out.println( "getFactories("+type+", pV="+productVersion+", cV="+configVersion+")" );
       List list = new ArrayList();
       Iterator i = m_features.iterator();
       while( i.hasNext() )
       {
           IContainerExtensionFactory extension = (IContainerExtensionFactory)i.next();
           if( extension.isComponentDependent( type, productVersion, configVersion ) )
           {
               list.add( extension );
           }
       }

       return (IContainerExtensionFactory[])list.toArray( new IContainerExtensionFactory[0] );
    }
    
}
