package com.bradetec.mq.gui.config.acceptors;

/**
 * One kind of acceptor the acceptors plugin can create: the name its New menu item is keyed by,
 * the config type of its beans and the dialog class that edits it.
 */
public final class AcceptorsLibraryItem
{
    private final String m_name;
    private final String m_type;
    private final Class m_dialogClass;

    public AcceptorsLibraryItem(String name, String type, Class dialogClass)
    {
        m_name = name;
        m_type = type;
        m_dialogClass = dialogClass;
    }

    public String getName()
    {
        return m_name;
    }

    public String getType()
    {
        return m_type;
    }

    public Class getDialogClass()
    {
        return m_dialogClass;
    }

    /**
     * The item with the given name, or null.
     */
    public static AcceptorsLibraryItem findByName(AcceptorsLibraryItem[] items, String name)
    {
        for (int i = 0; i < items.length; i++)
        {
            if (items[i].getName().equals(name))
                return items[i];
        }
        return null;
    }

    /**
     * The item for the given config type, or null.
     */
    public static AcceptorsLibraryItem findByType(AcceptorsLibraryItem[] items, String type)
    {
        for (int i = 0; i < items.length; i++)
        {
            if (items[i].getType().equals(type))
                return items[i];
        }
        return null;
    }
}
