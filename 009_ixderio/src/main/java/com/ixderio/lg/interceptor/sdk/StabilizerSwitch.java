package com.ixderio.lg.interceptor.sdk;

/**
 *          Utility class used for the Foglight Stabilizer evaluation.
 */
public class StabilizerSwitch
{
    /**
     * No instances; only the static lookup is used.
     */
    private StabilizerSwitch()
    {

    }

    /**
     * 
     * @param aName  Name of the boolean stabilizer setting to lookup
     * 
     * <p>Use this API to check whether the stabilizer defined by  name is on.
     * Returns <code>true</code> if the stabilizer is on, <code>false</code> 
     * if the stabilizer is not defined.
     * </p>
     * 
     * @return Boolean stabilizer value or false if name is not defined
     * @exception Exception          Exception if Lightning Glass can not verify stabilizer
     */
    public static boolean getBooleanValue(String aName) throws Exception
    {
        // A non-Boolean value fails this cast with ClassCastException; an undefined name comes
        // back null and reads as false.
        Boolean value = (Boolean)Analyzer.singleton().getStabilizerValue(aName);
        if (value == null)
        {
            return false;
        }
        return value.booleanValue();
    }
}
