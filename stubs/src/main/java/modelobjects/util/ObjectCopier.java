/*
 * Stand-in for the model/view binding framework's copier (the modelobjects library, which no
 * registry serves): copies a row model, so that a table edits copies and the model keeps its
 * rows until the edit is applied.
 */
package modelobjects.util;

public interface ObjectCopier
{
    Object copyObject(Object object);
}
