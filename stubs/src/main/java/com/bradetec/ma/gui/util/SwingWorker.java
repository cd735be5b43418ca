/*
 * Stand-in for the management console's worker (the maker's console, which can't be had):
 * construct() runs on a thread of its own, then finished() on the event thread, where getValue()
 * is what construct() returned.
 */
package com.bradetec.ma.gui.util;

import javax.swing.SwingUtilities;

public abstract class SwingWorker
{
    private volatile Object m_value;

    public abstract Object construct();

    public void finished()
    {
    }

    public Object getValue()
    {
        return m_value;
    }

    public void start()
    {
        Thread t = new Thread(() ->
        {
            m_value = construct();
            SwingUtilities.invokeLater(this::finished);
        }, "SwingWorker");
        t.setDaemon(true);
        t.start();
    }
}
