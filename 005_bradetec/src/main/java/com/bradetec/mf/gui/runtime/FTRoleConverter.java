/*
 * Converts the fault-tolerance role between model and display. An empty model string is shown as
 * "Not fault tolerant", and that exact text is turned back into an empty string; any other string
 * passes through unchanged in both directions. A value that is not a String raises
 * ViewValueConversionException in either direction, and getViewStringValues offers no fixed
 * choices.
 */
package com.bradetec.mf.gui.runtime;

import modelobjects.framework.ViewValueConversionException;
import modelobjects.framework.ViewValueConverter;

public class FTRoleConverter implements ViewValueConverter
{
    public FTRoleConverter()
    {
        super();
    }

    public Object viewValueToModel( Object viewValue )
        throws ViewValueConversionException
    {
        if( ! (viewValue instanceof String) )
        {
            throw new ViewValueConversionException( "viewValueType expected String - got "+viewValue.getClass().getName() );
        }

        // The comparison is case-sensitive, so "not fault tolerant" typed in lower case is stored
        // as typed and not as an empty string.
        if( ((String)viewValue).equals( NOT_FAULT_TOLERANT ) )
        {
            viewValue = "";
        }
        return viewValue;
    }

    public Object modelValueToView( Object modelValue )
        throws ViewValueConversionException
    {
        if( ! (modelValue instanceof String) )
        {
            throw new ViewValueConversionException( "modelValueType expected String - got "+modelValue.getClass().getName() );
        }

        if( "".equals( ((String) modelValue) ) )
        {
            modelValue = NOT_FAULT_TOLERANT;
        }
        return modelValue;
    }

    public String[] getViewStringValues()
    {
        return new String[0];
    }

    public boolean isViewValueToModelSupported()
    {
        return true;
    }

    public Class getModelClass()
    {
        return String.class;
    }

    public Class getViewClass()
    {
        return String.class;
    }

    private String NOT_FAULT_TOLERANT = "Not fault tolerant";
}
