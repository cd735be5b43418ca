/*
 * Stand-in for the model/view binding framework's text field binding (the modelobjects library,
 * which no registry serves). An empty field is the value null.
 */
package modelobjects.framework.swing;

import java.awt.Component;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.ViewValueConverter;
import modelobjects.framework.model.ModelAspectId;

public class JTextFieldAdapter extends ViewAspectAdapter implements DocumentListener
{
    private final JTextField m_field;

    public JTextFieldAdapter(ModelAspectId aspectId, JTextField field, EditRule editRule, ViewValueConverter converter, ModelEditMediator mediator)
    {
        this(aspectId, field, editRule, converter, mediator, true);
    }

    /** Without listening to the text (listen false), only the subclass tells of changes. */
    public JTextFieldAdapter(ModelAspectId aspectId, JTextField field, EditRule editRule, ViewValueConverter converter, ModelEditMediator mediator,
                             boolean listen)
    {
        super(aspectId, editRule, converter, mediator);
        m_field = field;
        if (listen)
        {
            field.getDocument().addDocumentListener(this);
        }
    }

    public Component getViewComponent()
    {
        return m_field;
    }

    public boolean isEditable()
    {
        return m_field.isEditable();
    }

    public void setEditable(boolean editable)
    {
        m_field.setEditable(editable);
    }

    public Object getViewAspectValue()
    {
        String text = m_field.getText();
        return text.isEmpty() ? null : text;
    }

    protected void setViewAspectValue(Object value)
    {
        m_field.setText(value == null ? "" : value.toString());
    }

    public void insertUpdate(DocumentEvent e)
    {
        fireChangeEvent();
    }

    public void removeUpdate(DocumentEvent e)
    {
        fireChangeEvent();
    }

    public void changedUpdate(DocumentEvent e)
    {
        fireChangeEvent();
    }
}
