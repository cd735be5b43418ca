/*
 * Stand-in for the model/view binding framework's edit rule (the modelobjects library, which no
 * registry serves): whether a widget may be edited, given whether the model is new.
 */
package modelobjects.framework;

public abstract class EditRule
{
    /** Editable only while the model is being created. */
    public static final EditRule FOR_INIT = new EditRule()
    {
        public boolean isEditableInEditor(ViewAspectAdapter adapter, ModelEditMediator mediator)
        {
            return mediator.isNew();
        }
    };

    public static final EditRule ALWAYS = new EditRule()
    {
        public boolean isEditableInEditor(ViewAspectAdapter adapter, ModelEditMediator mediator)
        {
            return true;
        }
    };

    public static final EditRule NEVER = new EditRule()
    {
        public boolean isEditableInEditor(ViewAspectAdapter adapter, ModelEditMediator mediator)
        {
            return false;
        }
    };

    public abstract boolean isEditableInEditor(ViewAspectAdapter adapter, ModelEditMediator mediator);

    /** True when the answer depends on other widgets' values, so the mediator asks again on each change. */
    boolean dependsOnView()
    {
        return false;
    }
}
