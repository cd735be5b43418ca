/*
 * Stand-in for the management console's empty propagator (the maker's console, which can't be
 * had): a sheet that edits a part of another sheet's model propagates nothing; the other sheet
 * stores it.
 */
package com.bradetec.ma.gui.config.propsheets;

import modelobjects.framework.model.ModelObjectAdapter;

public class EmptyPropagator extends ConfigBeanPropagator
{
    private static final EmptyPropagator INSTANCE = new EmptyPropagator();

    public EmptyPropagator()
    {
        super(null);
    }

    public static EmptyPropagator getInstance()
    {
        return INSTANCE;
    }

    public void propagateModelCreation(ModelObjectAdapter adapter)
    {
    }

    public void propagateModelEdit(ModelObjectAdapter adapter)
    {
    }

    public void propagateModelDeletion(ModelObjectAdapter adapter)
    {
    }
}
