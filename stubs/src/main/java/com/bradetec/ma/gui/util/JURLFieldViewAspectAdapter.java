/*
 * Stand-in for the management console's URL field binding (the maker's console, which can't be
 * had): a text binding of a URL field.
 */
package com.bradetec.ma.gui.util;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.model.ModelAspectId;
import modelobjects.framework.swing.JTextFieldAdapter;

public class JURLFieldViewAspectAdapter extends JTextFieldAdapter
{
    /** The last flag asks for a field that only shows (its binding sets nothing while not editable). */
    public JURLFieldViewAspectAdapter(ModelAspectId aspectId, JURLField field, EditRule editRule, JURLFieldConverter converter,
                                      ModelEditMediator mediator, boolean readOnly)
    {
        super(aspectId, field, readOnly ? EditRule.NEVER : editRule, converter, mediator);
    }
}
