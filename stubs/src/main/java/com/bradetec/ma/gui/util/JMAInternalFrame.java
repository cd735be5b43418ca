/*
 * Stand-in for the management console's internal frame (the maker's console, which can't be
 * had): a closable, resizable frame in the console's desktop. The first setVisible(true) calls
 * maInitialize() to fill it; closing it calls maCleanup(). The title is the resource
 * dialog.<name>.title, or the name.
 */
package com.bradetec.ma.gui.util;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public abstract class JMAInternalFrame extends JInternalFrame
{
    private boolean m_initialized;

    protected JMAInternalFrame(String name)
    {
        super(null, true, true, true, true);
        String title = ResourceManager.find(getClass(), "dialog." + name + ".title");
        setTitle(title != null ? title : name);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        addInternalFrameListener(new InternalFrameAdapter()
        {
            public void internalFrameClosed(InternalFrameEvent e)
            {
                maCleanup();
            }
        });
    }

    public void maInitialize()
    {
    }

    public void maCleanup()
    {
    }

    public void setVisible(boolean visible)
    {
        if (visible && !m_initialized)
        {
            m_initialized = true;
            maInitialize();
            pack();
        }
        super.setVisible(visible);
    }
}
