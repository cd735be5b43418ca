/*
 * Stand-in for the model/view binding framework's label binding (the modelobjects library, which
 * no registry serves): shows an aspect of the model in a label; a label is never edited, so the
 * value read back is the shown text (null when empty).
 */
package modelobjects.framework.swing;

import java.awt.Component;

import javax.swing.JLabel;

import modelobjects.framework.EditRule;
import modelobjects.framework.ModelEditMediator;
import modelobjects.framework.ViewAspectAdapter;
import modelobjects.framework.ViewValueConverter;
import modelobjects.framework.model.ModelAspectId;

public class JLabelAdapter extends ViewAspectAdapter
{
    private final JLabel m_label;

    public JLabelAdapter(ModelAspectId aspectId, JLabel label, ViewValueConverter converter, ModelEditMediator mediator)
    {
        super(aspectId, EditRule.NEVER, converter, mediator);
        m_label = label;
    }

    public Component getViewComponent()
    {
        return m_label;
    }

    public boolean isEditable()
    {
        return false;
    }

    public void setEditable(boolean editable)
    {
    }

    public Object getViewAspectValue()
    {
        String text = m_label.getText();
        return text == null || text.isEmpty() ? null : text;
    }

    protected void setViewAspectValue(Object value) throws IllegalArgumentException
    {
        setViewAspectStringValue(value == null ? null : value.toString());
    }

    /** Shows a value given as text. */
    protected void setViewAspectStringValue(String value) throws IllegalArgumentException
    {
        m_label.setText(value == null ? "" : value);
    }
}
