package com.bradetec.mq.gui.config.acceptors;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.table.IModelTableModel;
import com.bradetec.ma.gui.table.JRowTableAspectAdapter;
import com.bradetec.ma.gui.util.JRowTable;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mx.config.ConfigFactory;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.util.ConfigHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.UndoableModelAspectEdit;
import modelobjects.framework.ViewValueConversionException;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.model.ModelObjectAdapter;
import modelobjects.util.ObjectCopier;

/**
 * Shows a map of protocol beans as table rows of ConfigBeanModel and writes the rows back into the
 * model's map. It also acts as its own row copier.
 */
public class ProtocolsTableAspectViewAdapter extends JRowTableAspectAdapter implements ObjectCopier{
           
       public ProtocolsTableAspectViewAdapter(
        ModelAspectId viewAspectId,
        JRowTable table, 
        EditRule editRule,
        ModelEditMediator editMediator
    ) {
        super(viewAspectId, table, null, editRule, editMediator);
		
		// Registers this object as the row copier, so copyObject below decides how rows are
		// copied.
		this.rowModelCopier = this;

    }
    

    /**
     * A null value leaves the table as it is, and a value that is not an attribute map is
     * rejected. Failures while building rows are reported to the console rather than thrown.
     */
    protected void setViewAspectValue(Object viewAspectValue) throws IllegalArgumentException {
		//checking to see if there is anything to set
		if (viewAspectValue == null)
			return;

        if (!(viewAspectValue instanceof IAttributeMap)) {
            throw new IllegalArgumentException(
                "The value for view aspect '" + getModelAspectId() + "'" +
                " must be of type IAttributeMap!"
            );
        }

		try{
			// Rows are built from a clone of the incoming map rather than from the map itself.
			IAttributeMap clone = (IAttributeMap)((IAttributeMap)viewAspectValue).clone();

			List items = new ArrayList( clone.size() );

			Iterator i = clone.keySet().iterator();

			while(i.hasNext()){
				//key is used as name unless the protocol is of type MQ_WS_PROTOCOL
				String name = (String)i.next();
				// Entries that are not config beans get no row.
				IAttributeMap protocol = (IAttributeMap)clone.getAttribute(name);
			    if (protocol != null && protocol instanceof IConfigBean){
					IConfigBean bean = (IConfigBean) protocol;

					// now we change the name, which is used as the key, to be that of the one found in the direct name.
					String configType = bean.getConfigType().getName();

					// MQ_WS_PROTOCOL entries are stored under a generated key (see
					// getViewAspectValue), so their row shows DIRECT_NAME instead of that key.
					name = configType.equals("MQ_WS_PROTOCOL")?(String)bean.getAttribute("DIRECT_NAME"):name;

					items.add( new ConfigBeanModel( protocol, protocol.getAttributeDescription(), name ) );


				}
			}
			super.setViewAspectValue( items );
		}
		catch(Exception e){
			String msg = "setViewAspectValue failure for aspect: '" + getModelAspectId() + "'";
			MgmtConsole.getMgmtConsole().notifyMessage(4, msg, e, false);
		}     
    }

    
    /**
     * Rebuilds the model's child map from the table rows. On failure the error is reported and the
     * map built so far is returned, which is null if the failure came before the parent map was
     * fetched.
     */
    public Object getViewAspectValue() {
		IAttributeMap viewAspectValue = null;

		try{
			// get the rows in the view tab
			List items = ((IModelTableModel)table.getModel()).getContents();

			// iterate through them
			Iterator i = items.iterator();

			// retrieve the actual model object for the parent because that is where we need to store mappings
			viewAspectValue = getParentModel();

			while(i.hasNext()){
				ConfigBeanModel row = (ConfigBeanModel)i.next();

		        // for MQ_WS_PROTOCOL rows the name is only used for display; in the model the key is a GUID

				String configType = ((IConfigBean)row.getData()).getConfigType().getName();
				// A new GUID is made on every call, so MQ_WS_PROTOCOL keys change each time the
				// table is read back. Other rows keep their displayed name as the key.
				String name = configType.equals("MQ_WS_PROTOCOL")?ConfigFactory.createGUID():row.getViewName();

		        viewAspectValue.setAttribute(name, row.getData());
			}
		}
		catch(Exception e){
			String msg = "getViewAspectValue failure for aspect: '" + getModelAspectId() + "'";
			MgmtConsole.getMgmtConsole().notifyMessage(4, msg, e, false);
		}

		return viewAspectValue;
    }

	/**
	 * For ObjectCopier
	 */
	public Object copyObject(Object obj){
		// Only attribute maps are cloned; any other object is shared between the original and the
		// copy.
		if (obj instanceof IAttributeMap)
			return (Object)((IAttributeMap)obj).clone();
		else
			return obj;
	}
	
	/**
	 * Captures both the old and the new aspect value, so the whole table change is undone as one
	 * edit.
	 */
	public UndoableModelAspectEdit makeUndoableModelAspectEdit(ModelObjectAdapter modelAdapter)
		throws ViewValueConversionException 
		{
		UndoableModelAspectEdit edit = new UndoableModelAspectEdit(
			"changed " + getModelAspectId(),
			modelAdapter,
			getModelAspectId(),
			getOldModelAspectValue(),
			getModelAspectValue()
			);
        
        return edit;
	}    

	/**
	 * Returns the model which is the parent of this data adapter.
	 */
	private IAttributeMap getParentModel(){
		// The aspect id's name is also the config path of the child map under the root bean.
		IConfigPath path = ConfigFactory.createConfigPath(getModelAspectId().getName());

		Object modelObj = this.getModelEditMediator().getModel().getModelObject();
	    ConfigBeanModel rootModel = (ConfigBeanModel) modelObj;
        
		IAttributeMap parent = (IAttributeMap)rootModel.getData();

		IAttributeMap child = (IAttributeMap)parent.getAttribute( path );
		// A missing child map is created, so callers always get a map to fill.
		if (child == null)
			child = (IAttributeMap)ConfigHelper.createChild( parent, path );
		else
			child.clear(); // if the child has values in it, blow them away because THE TableDataAdapter gives you the WHOLE TABLE (and you are filling the whole table up); you are not adding one row at a time!

		return child;	
	}
  
  }
