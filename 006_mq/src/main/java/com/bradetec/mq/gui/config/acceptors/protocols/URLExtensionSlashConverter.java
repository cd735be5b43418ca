/*
 * Converts URL extensions between what the text field shows and what the model stores. The model
 * side always gets a leading slash and the view side has one leading slash removed, so users type
 * extensions without the slash. Null passes through unchanged in both directions, and any
 * non-String value throws a ViewValueConversionException.
 */
package com.bradetec.mq.gui.config.acceptors.protocols;

import modelobjects.framework.ViewValueConversionException;
import modelobjects.framework.ViewValueConverter;

public class URLExtensionSlashConverter implements ViewValueConverter {
	
	public String[] getViewStringValues() { return null; }
	
	public Class getModelClass() { return String.class; }

	public Class getViewClass() { return String.class; }

	public Object viewValueToModel(Object viewValue) throws ViewValueConversionException {
		if ( viewValue == null ) return viewValue;
		if ( viewValue instanceof String ) {
			String val = (String) viewValue;
			// For example, "orders" becomes "/orders", "/orders" is kept as is, and "" becomes
			// "/".
			if ( ! val.startsWith( "/" ) ) {
				val = "/" + val;
			}
			return val;
		}
		else {
			throw new ViewValueConversionException("Expecting a String - NOT a "+viewValue.getClass().getName());
		}
	}

	public Object modelValueToView(Object modelValue) throws ViewValueConversionException {
		if ( modelValue == null ) return null;
		if ( modelValue instanceof String ) {
			String val = (String) modelValue;
			// Only one slash is removed: "/orders" becomes "orders" and "//x" becomes "/x".
			if ( val.startsWith( "/" ) ) {
				val = val.substring(1);
			}
			return val;
		}
		else {
			throw new ViewValueConversionException("Expecting a String - NOT a "+modelValue.getClass().getName());
		}
	}

	public boolean isViewValueToModelSupported() { return true; }
}
