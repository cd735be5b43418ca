/*
 * MsgFieldAssignment subclass that adds no state; its type alone marks an assignment as unknown.
 * Every argument passes straight to the base constructor.
 */
package com.ixderio.lg.interceptor.internal.config;

class UnknownMsgFieldAssignment
    extends MsgFieldAssignment
{
    UnknownMsgFieldAssignment(String fieldName,
                              int index,
                              String[] gso,
                              MsgType msgType,
                              Fallback fallback,
                              boolean isFlowField)
    {
        super(fieldName, index, gso, msgType, fallback, isFlowField);
    }
}
