/*
 * Reports an undefined function, exposing its name through the undefined_function_name property.
 */
package com.ixderio.il;

import java.util.Map;

public class ILUndefinedFunctionException extends ILException {

    ILUndefinedFunctionException(String functName) {
        super("ILFunctionUndefined", functName);
    }

    protected void addCustomProperties(Map properties) {
        properties.put("undefined_function_name", getMessage());
    }
}
