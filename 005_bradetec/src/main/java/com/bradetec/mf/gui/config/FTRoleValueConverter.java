/*
 * Converts fault-tolerance role values for display: an empty model string is shown as "Not fault
 * tolerant", and choosing that text stores "" again. Any other string, such as "PRIMARY", passes
 * through unchanged both ways, and non-String values are rejected.
 */
package com.bradetec.mf.gui.config;

import modelobjects.framework.ViewValueConversionException;
import modelobjects.framework.ViewValueConverter;

/**
 * Used with view aspect adapter to convert fault tolerant
 * Role value to/from empty string and "Not fault tolerant"
 *
 */
public class FTRoleValueConverter implements ViewValueConverter
{
	private String NOT_FAULT_TOLERANT = "Not fault tolerant";
	/**
	 * These are the choices offered to the view: the "not fault tolerant" text plus the two role
	 * names.
	 */
	private String[] convertedValues =
	{NOT_FAULT_TOLERANT,
	"PRIMARY",
	"BACKUP"};

	public FTRoleValueConverter()
	{
	}

	/**
	 * 
	 * @see modelobjects.framework.ViewValueConverter#viewValueToModel(Object)
	 */
	public Object viewValueToModel( Object viewValue ) throws ViewValueConversionException
	{
		if ( !( viewValue instanceof String ) )
		{
			throw new ViewValueConversionException(
				"viewValueType expected String - got "
					+ viewValue.getClass().getName());
		}
		// Only this exact text maps to ""; other text, including "PRIMARY" and "BACKUP", is stored
		// as entered.
		if ( ( (String) viewValue ).equals(NOT_FAULT_TOLERANT) )
		{
			viewValue = "";
		}
		return viewValue;
	}

	/**
	 * 
	 * @see modelobjects.framework.ViewValueConverter#modelValueToView(Object)
	 */
	public Object modelValueToView( Object modelValue ) throws ViewValueConversionException
	{
		if ( !( modelValue instanceof String ) )
		{
			throw new ViewValueConversionException(
				"modelValueType expected String - got "
					+ modelValue.getClass().getName());
		}
		// The empty string is checked after the type check, so "" becomes "Not fault tolerant"
		// while any other string is returned unchanged.
		if ( "".equals( (String) modelValue ))
		{
			modelValue = NOT_FAULT_TOLERANT;
		}
		return modelValue;
	}

	/**
	 * 
	 * @see modelobjects.framework.ViewValueConverter#getViewStringValues()
	 */
	public String[] getViewStringValues()
	{
		// Returns the held array itself, not a copy.
		return convertedValues;
	}

	/**
	 * 
	 * @see modelobjects.framework.ViewValueConverter#isViewValueToModelSupported()
	 */
	public boolean isViewValueToModelSupported()
	{
		return true;
	}

	/**
	 * 
	 * @see modelobjects.framework.ViewValueConverter#getModelClass()
	 */
	public Class getModelClass()
	{
		return String.class;
	}

	/**
	 * 
	 * @see modelobjects.framework.ViewValueConverter#getViewClass()
	 */
	public Class getViewClass()
	{
		return String.class;
	}

}
