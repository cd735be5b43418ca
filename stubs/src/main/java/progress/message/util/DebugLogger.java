/*
 * Stand-in for the runtime's debug logger (progress.message.util): method entry, exit and throw
 * trace of one category, handed on to java.util.logging at level FINER.
 */
package progress.message.util;

import java.util.logging.Logger;

public class DebugLogger
{
    private final Logger m_logger;
    private final String m_category;

    public DebugLogger(String category)
    {
        m_category = category;
        m_logger = Logger.getLogger(category);
    }

    public void entering(String method, Object[] args)
    {
        m_logger.entering(m_category, method, args);
    }

    public void entering(String method, Object obj, Object[] args)
    {
        Object[] all = new Object[args.length + 1];
        all[0] = obj;
        System.arraycopy(args, 0, all, 1, args.length);
        m_logger.entering(m_category, method, all);
    }

    public void exiting(String method)
    {
        m_logger.exiting(m_category, method);
    }

    public void exiting(String method, Object ret)
    {
        m_logger.exiting(m_category, method, ret);
    }

    public void throwing(String method, Throwable thrown)
    {
        m_logger.throwing(m_category, method, thrown);
    }
}
