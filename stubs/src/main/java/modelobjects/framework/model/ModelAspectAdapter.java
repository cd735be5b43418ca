/*
 * Stand-in for the model/view binding framework's access to a model's aspects (the modelobjects
 * library, which no registry serves): reads and writes one named aspect of a model object.
 */
package modelobjects.framework.model;

public abstract class ModelAspectAdapter
{
    public abstract Object getAspectValue(Object model, ModelAspectId id);

    public abstract void setAspectValue(Object model, ModelAspectId id, Object value) throws Exception;
}
