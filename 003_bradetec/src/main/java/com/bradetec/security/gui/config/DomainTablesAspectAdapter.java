/*
 * Shows a flat map of string attributes as rows of a table and writes the edited rows back.
 * setViewAspectValue turns each non-null entry of a clone of the map into a row keyed by the map
 * key, with the text key=value. getViewAspectValue reads every row and stores the text after the
 * first '=' back under the row key in the parent model's map. Errors in either direction are
 * reported on the management console rather than thrown; only an argument of the wrong type is
 * thrown.
 */
package com.bradetec.security.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.gui.util.PrimitiveMapTableAspectAdapter;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IAttributeMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.model.ModelAspectId;

public class DomainTablesAspectAdapter extends PrimitiveMapTableAspectAdapter
{	
	public DomainTablesAspectAdapter(ModelAspectId modelAspectId,
			 JRowTable table,
			 EditRule editRule, ModelEditMediator modelEditMediator)
	{	
		super(modelAspectId, table, editRule, modelEditMediator);
	}
	
	protected void setViewAspectValue(java.lang.Object viewAspectValue)
			throws IllegalArgumentException
	{
		// A null value leaves the table as it is.
		if(viewAspectValue == null)
		{
			return;
		}
		
		if(! (viewAspectValue instanceof IAttributeMap) )
		{
			throw new IllegalArgumentException(
						"The view aspect value must be of type IAttributeMap!");
		}
		
		try
		{
			IAttributeMap sourceMap = (IAttributeMap) ((IAttributeMap)viewAspectValue).clone();
			List contents = new ArrayList(sourceMap.size());
			
			for(Iterator i = sourceMap.keySet().iterator(); i.hasNext();)
			{
				String key = (String) i.next();
				String value = (String) sourceMap.get(key);	
				
				// Entries with null values get no row.
				if(value!=null)
				{
                    // The row text repeats the key. For example, key host with value ldap1 shows
                    // as host=ldap1, and getViewAspectValue cuts at the first '=' to recover
                    // ldap1.
                    contents.add( new PrimitiveModel( key, key+"="+value ));
				}
			}
			
			super.setViewAspectValue(contents);
			
		}
		catch (Exception e)
		{
		    // Any failure, such as a key or value that is not a String, is shown on the console
		    // and not rethrown.
		    MgmtConsole.getMgmtConsole().notifyMessage(
			        4, e.toString(), e, true);
        }
	}
	
	public java.lang.Object getViewAspectValue()
	{
		IAttributeMap map=null;
		try
		{
			List list = ((IModelTableModel)table.getModel()).getContents();
			// Writes into the parent model's map in place and returns that same map. If a
			// ConfigServiceException occurs, the message is shown and the map as obtained so far
			// is returned, which may be null.
			map = getParentModel();
			for(Iterator i = list.iterator(); i.hasNext();)
			{
				PrimitiveModel rowModel = (PrimitiveModel) i.next();
				
				String rowName = (String) rowModel.getKey();
				String rowValue= (String) rowModel.getValue();

				// Cuts at the first '=', so a value that itself contains '=' survives: host=a=b
				// stores a=b. Text with no '=' is stored whole, because indexOf returns -1.
				map.setAttribute(rowName, rowValue.substring(rowValue.indexOf("=")+1));
			}
		}
		catch (ConfigServiceException e)
		{
            MgmtConsole.getMgmtConsole().notifyMessage(
                4, e.toString(), e, true);
        }

		return map;
	}
}
