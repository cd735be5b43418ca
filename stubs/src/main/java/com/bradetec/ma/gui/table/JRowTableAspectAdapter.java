/*
 * Stand-in for the management console's binding of a row table to an aspect (the maker's console,
 * which can't be had): the table's rows are the value's rows; with a row copier the table edits
 * copies of the rows. A change of the rows is a change of the aspect.
 */
package com.bradetec.ma.gui.table;

import com.bradetec.ma.gui.util.JRowTable;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.util.ObjectCopier;

public abstract class JRowTableAspectAdapter extends ViewAspectAdapter
{
    protected final JRowTable table;
    protected ObjectCopier rowModelCopier;

    protected JRowTableAspectAdapter(ModelAspectId aspectId, JRowTable table, ObjectCopier copier, EditRule editRule, ModelEditMediator mediator)
    {
        super(aspectId, editRule, null, mediator);
        this.table = table;
        rowModelCopier = copier;
        table.getModel().addTableModelListener(e -> fireChangeEvent());
    }

    public Component getViewComponent()
    {
        return table;
    }

    public boolean isEditable()
    {
        return table.isEnabled();
    }

    public void setEditable(boolean editable)
    {
        table.setEnabled(editable);
    }

    /** Shows the rows (copies of them when there is a row copier). */
    protected void setViewAspectValue(List rows)
    {
        List shown = new ArrayList();
        for (Object row : rows)
        {
            shown.add(rowModelCopier != null ? rowModelCopier.copyObject(row) : row);
        }
        ((IModelTableModel)table.getModel()).setContents(shown);
    }

    protected void setViewAspectValue(Object value)
    {
        setViewAspectValue(value instanceof List ? (List)value : new ArrayList());
    }

    public Object getViewAspectValue()
    {
        return new ArrayList(((IModelTableModel)table.getModel()).getContents());
    }
}
