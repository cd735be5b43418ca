/*
 * Pairs a container extension factory with the configuration bean chosen for it and a flag saying
 * whether it is active; toString returns the factory's description, which is the text a default
 * list renderer shows.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.plugin.IContainerExtensionFactory;
import com.bradetec.mx.config.IConfigBean;

import java.util.HashMap;
import java.util.Map;

/**
 * This holds on to a container extension factory as well the current configuration.
 */
public class Extension
{
	public Extension( IContainerExtensionFactory factory )
	{
	    this( factory, false );
	}

	public Extension( IContainerExtensionFactory factory, boolean state )
	{
		m_factory = factory;
		m_live = state;
	}

    public IContainerExtensionFactory getFactory()
    {
        return m_factory;
    }

    public String toString()
    {
        return m_factory.getDescription();
    }

    public boolean isActive()
    {
        return m_live;
    }
    
    /**
     * Returns the previous state, so callers can tell whether the flag changed.
     */
    public boolean setActive(
        boolean state )
    {
        boolean oldState = m_live;
        m_live = state;
        return oldState;
    }

    public IConfigBean	getBean()
    {
        return m_bean;
    }

    public void	setBean(
        IConfigBean bean )
    {
        // Assigning the same reference that is already held returns at once.
        if( bean == m_bean )
        {
            return;
        }
        m_bean = bean;
    }

	/**
	 * A bean that exists but is still new does not count as defined.
	 */
	public boolean isDefined()
	{
	    return getBean() != null && !getBean().isNew();
	}
	
    /**
     * Falls back to defaultValue both when the key is absent and when it maps to null.
     */
    public Object getAttribute( Object key, Object defaultValue )
    {
        Object value = m_attr.get( key );
        return (value != null) ? value : defaultValue ;
    }
    

    public IContainerExtensionFactory  m_factory;
    private boolean  m_live;
    private IConfigBean m_bean;
    private Map m_attr = new HashMap();
}
