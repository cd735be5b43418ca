package com.bradetec.mq.gui.propertyeditor;

/**
 * The property editor with plain text names and values.
 */
public class SimplePropertyEditorComponent extends PropertyEditorComponent
{
    public SimplePropertyEditorComponent()
    {
        super();
    }
}
