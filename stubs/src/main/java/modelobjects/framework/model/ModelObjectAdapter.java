/*
 * Stand-in for the model/view binding framework's model holder (the modelobjects library, which
 * no registry serves): the model object and the access to its aspects.
 */
package modelobjects.framework.model;

public class ModelObjectAdapter
{
    private final Object m_model;
    private final ModelAspectAdapter m_aspects;

    public ModelObjectAdapter(Object model, ModelAspectAdapter aspects)
    {
        m_model = model;
        m_aspects = aspects;
    }

    public Object getModelObject()
    {
        return m_model;
    }

    public Object getAspectValue(ModelAspectId id)
    {
        return m_aspects.getAspectValue(m_model, id);
    }

    public void setAspectValue(ModelAspectId id, Object value)
    {
        try
        {
            m_aspects.setAspectValue(m_model, id, value);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("Can't set " + id + ": " + e.getMessage(), e);
        }
    }
}
