/*
 * Stand-in for the model/view binding framework's aspect name (the modelobjects library, which no
 * registry serves): one shared instance per name.
 */
package modelobjects.framework.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ModelAspectId
{
    private static final Map<String, ModelAspectId> IDS = new ConcurrentHashMap<>();

    private final String m_name;

    private ModelAspectId(String name)
    {
        m_name = name;
    }

    public static ModelAspectId forName(String name)
    {
        return IDS.computeIfAbsent(name, ModelAspectId::new);
    }

    public String getName()
    {
        return m_name;
    }

    public String toString()
    {
        return m_name;
    }
}
