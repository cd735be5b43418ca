/*
 * Binds a JList of Extension objects to a map of extension rows in the configuration model.
 * setViewAspectValue reads each row's referenced bean and active flag, copies them onto the
 * matching Extension, then refills the list with every known extension. getModelAspectValue writes
 * back the other way: for each listed extension that has a bean, it updates that bean's row or
 * adds a new row under a fresh GUID key. Rows are matched by bean name, and the row map is changed
 * in place inside the model's data. Any change to the list model is forwarded to the framework as
 * a change event.
 */
package com.bradetec.mf.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.util.ConfigHelper;

import java.awt.Component;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.ViewValueConversionException;
import modelobjects.framework.model.ModelAspectId;

public class ExtensionViewAspectAdapter extends ViewAspectAdapter implements ListDataListener
{

	protected Object[]           assignedViewAspectValue;

	
	/**
	 * The list elements are Extension objects, not strings.
	 */
	protected Class              arrayElementType;

	
	protected JList              viewComponent;

	/**
	 * Fixed set of extensions that setViewAspectValue uses to refill the list.
	 */
	protected Extension[] extensions;

	/**
	 * Constructor
	 * 
	 * @param modelAspectId
	 *            Model aspect id
	 * @param viewComponent
	 *            View component
	 * @param editRule
	 *            Edit rule
	 * @param modelEditMediator
	 *            Model edit mediator
	 * @param features
	 *            Available extensions
	 */
	public ExtensionViewAspectAdapter(ModelAspectId modelAspectId, JList viewComponent, EditRule editRule, ModelEditMediator modelEditMediator, Extension[] features)
	{
		// Passes no converter, because this adapter does its own conversion between row maps and
		// Extension objects.
		super(modelAspectId, editRule, null, modelEditMediator);

		// initialize ...
		viewComponent.setName(modelAspectId.toString());
		this.viewComponent = viewComponent;
		// Registering on the list model sends any add, remove or change in the list through
		// fireChangeEvent.
		viewComponent.getModel().addListDataListener(this);

		arrayElementType = Extension.class;
		if( features != null )
		{
			// A shallow copy: later changes to the caller's array are not seen, but the Extension
			// objects are shared with the caller.
			this.extensions = (Extension[])Arrays.copyOf(features, features.length, Extension[].class);
		}
		else
		{
		    this.extensions = new Extension[0];
		}
	}

	/**
	 * Get view component
	 * 
	 * @return View component
	 */
	public Component getViewComponent()
	{
		return (viewComponent);
	}

	/**
	 * Get model aspect value from view component's value
	 * 
	 * @return Model aspect value
	 */
	public Object getModelAspectValue() throws ViewValueConversionException
	{
		// The JList must still use this model; the rows are rebuilt from what it currently holds.
		ListModel listModel = viewComponent.getModel();
		
		// Returns the parent row map and creates it if missing, so there is always a map to write
		// into.
		IAttributeMap parentMap = getParentModel();
		
		try
		{
			for(int i=0; i<listModel.getSize(); ++i)
			{
				Extension f = (Extension)listModel.getElementAt(i);

				// Extensions without a bean are skipped, so they add no row and change no existing
				// row.
				if( f.getBean() != null )
				{
				    // Looks for a row by bean name, so a row that already refers to this bean is
				    // updated instead of duplicated.
				    String rowKey = findExistingMap( parentMap, f.getBean() );

					IAttributeMap rowMap = null;
					if (rowKey != null)
					{
						// AttributeMap exists from before, find it
					    System.out.println( "Updating row "+f.getBean().getName()+" : "+f.isActive() );
						
						// Only the active flag changes on an existing row; its bean reference is
						// left as it was.
						rowMap = (IAttributeMap)parentMap.getAttribute( rowKey );
						rowMap.setAttribute( ContainerPlugin.EXTENSION_ACTIVE, new Boolean(f.isActive()) );
		                // The row is set again under its own key after being changed.
		                parentMap.setAttribute( rowKey, rowMap );
					}
					else
					{
						IConfigBean rowBean = f.getBean();
						String tmpName = (rowBean != null) ? rowBean.getName() : "mia";
						System.out.println( "New entry "+tmpName+", active="+f.isActive() );

						// new FeatureConfig
						rowMap = parentMap.createAttributeMap( "entry" );
						rowMap.setAttribute( ContainerPlugin.EXTENSION_ACTIVE, new Boolean(f.isActive()) );
						rowMap.setAttribute( ContainerPlugin.EXTENSION_CONFIG_REF, f.getBean() );
		                String rowId = ConfigFactory.createGUID();
		                parentMap.setAttribute( ConfigFactory.createConfigPath( rowId ), rowMap );
		                rowMap = (IAttributeMap)parentMap.getAttribute(rowId);
					}
				}
			}

			// Returns the same parent map that lives inside the model's data, now updated in
			// place.
			return parentMap;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any failure while building rows is printed and rethrown as a conversion exception
			// for this aspect.
			throw new ViewValueConversionException(e, getModelAspectId());
		}
	}

	/**
	 * Get view aspect value
	 * 
	 * @return View aspect value
	 */
	public Object getViewAspectValue()
	{
		return viewComponent.getModel();
	}

	/**
	 * Set view aspect value
	 * 
	 * @param viewAspectValue
	 *            View aspect value
	 */
	public void setViewAspectValue(Object viewAspectValue)
	{
		// Null is allowed and treated as an empty map; any other non-IAttributeMap value throws.
		if (!(viewAspectValue instanceof IAttributeMap) && viewAspectValue != null)
		{
			throw new IllegalArgumentException("The value for view aspect '" + getModelAspectId() + "' must be of type IAttributeMap!");
		}

		try
		{
			// Rows are read from a clone of the map, not the map itself.
			IAttributeMap map = ( viewAspectValue != null ) ? (IAttributeMap) ((IAttributeMap) viewAspectValue).clone() : null;
			Iterator i = ( map != null ) ? map.keySet().iterator() : Collections.EMPTY_MAP.keySet().iterator();

		    while (i.hasNext())
		    {
		        String key = (String) i.next();

	            IAttributeMap rowMap = (IAttributeMap)map.getAttribute( key );
				IConfigBean fBean = ( rowMap != null ) ? (IConfigBean) rowMap.getAttribute( ContainerPlugin.EXTENSION_CONFIG_REF ) : null;
				// A missing row counts as inactive; a row must hold a Boolean under
				// EXTENSION_ACTIVE.
				boolean active = ( rowMap != null ) ? ((Boolean) rowMap.getAttribute( ContainerPlugin.EXTENSION_ACTIVE )).booleanValue() : false;

				String tmpName = (fBean != null) ? fBean.getName() : "null";
				System.out.println( "Found feature config "+tmpName+", active="+active );

			    // A row is applied only when an extension exists for its bean's config type name
			    // and version; rows without a match are ignored.
			    Extension f = ( fBean != null ) ? findExtension( fBean.getConfigType().getName(), fBean.getConfigType().getVersion() ) : null;
	            if( f != null )
	            {
	            	f.setBean(fBean);
	            	f.setActive(active);
	            }
		    }

		    // re-register values
			((DefaultListModel)viewComponent.getModel()).clear();
			
	        // The list is refilled with all extensions in constructor order, whether or not a row
	        // matched them, and each add fires a change event.
	        for( int j=0; j<extensions.length; j++ )
	        {
	            ((DefaultListModel)viewComponent.getModel()).addElement( extensions[j] );
	        }

		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Errors are reported to the console and not rethrown, so the list may be left partly
			// rebuilt.
			MgmtConsole.getMgmtConsole().notifyMessage( 4, e.toString(), e, false );
		}
	}

	/**
	 * Get view aspect string value from view aspect value
	 * 
	 * @exception UnsupportedOperationException
	 *                Get string value not supported
	 */
	public String getViewAspectStringValue()
	{
		// There is no string form for this aspect, so both string accessors throw.
		throw new UnsupportedOperationException();
	}

	/**
	 * Set view aspect string value into view aspect value
	 * 
	 * @param stringValue
	 *            String value
	 * 
	 * @exception UnsupportedOperationException
	 *                Set string value not supported
	 */
	public void setViewAspectStringValue(String stringValue)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Set the editable state of the view aspect value
	 * 
	 * @param editable
	 *            Editable
	 */
	public void setEditable(boolean editable)
	{
		// Editability is the list's enabled state, so a read-only list also rejects selection.
		viewComponent.setEnabled(editable);
	}

	/**
	 * Returns true if view aspect value is editable
	 * 
	 * @return Boolean
	 */
	public boolean isEditable()
	{
		return (viewComponent.isEnabled());
	}

	// implement ListDataListener
	public void contentsChanged(ListDataEvent evt)
	{
	    // All three list events are handled the same way: each marks the aspect as changed.
	    fireChangeEvent();
	}

	public void intervalAdded(ListDataEvent evt)
	{
	    fireChangeEvent();
	}

	public void intervalRemoved(ListDataEvent evt)
	{
	    fireChangeEvent();
	}

	private IAttributeMap getParentModel()
	{
		// The parent row map sits in the model data at a path named after the model aspect id.
		IConfigPath path = ConfigFactory.createConfigPath( getModelAspectId().getName() );

		ConfigBeanModel model = (ConfigBeanModel)getModelEditMediator().getModel().getModelObject();

		IAttributeMap map = model.getData();
		IAttributeMap parent = (IAttributeMap)map.getAttribute( path );
		// When no map exists at that path yet, an empty child is created there.
		if( parent == null )
		{
			parent = (IAttributeMap)ConfigHelper.createChild( map, path );
		}

		return parent;
	}

	private Extension findExtension( String configType, String configVersion )
	{
	    for( int i=0; i<extensions.length; i++ )
	    {
	        // Needs both the config type and the version to match the factory's values exactly;
	        // returns the first match or null.
	        if( extensions[i].getFactory().getConfigType().equals( configType ) &&
	            extensions[i].getFactory().getConfigVersion().equals( configVersion ) )
	        {
	            return extensions[i];
	        }
	    }
		
		return null;
	}

	private String findExistingMap( IAttributeMap parentMap, IConfigBean featureBean)
	{
		if (featureBean == null)
		{
			return null;
		}

		Iterator i = parentMap.entrySet().iterator();

		while (i.hasNext())
		{
			Map.Entry entry = (Map.Entry) i.next();
			// Every entry in the parent map is expected to be an IAttributeMap row.
			IAttributeMap rowMap = (IAttributeMap) entry.getValue();
			IConfigBean rowBean = (IConfigBean) rowMap.getAttribute( ContainerPlugin.EXTENSION_CONFIG_REF );
			
			// Rows are matched by bean name only, and the first row with that name wins.
			if (rowBean != null && featureBean.getName().equals(rowBean.getName()))
			{
				return (entry.getKey().toString());	
			}
		}

		return (null);
	}
}
