package com.ixderio.lg.interceptor.sdk;

/**
 * Defines the Message Snooper callback that allows custom message field evaluators to be used by the Logical Gateway.
 */
public interface IMsgFieldEvaluator
{
    /**
     *
     * @param fieldName
     *          Name of the field for which this evaluator is invoked.
     *
     * @param originalValue
     *          Original value of this field.
     *
     * @return String
     *          Value to be used by the snooper
     */
    public String eval
    (
        String fieldName,
        String originalValue
    );
}
