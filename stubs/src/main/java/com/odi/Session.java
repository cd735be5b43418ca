/*
 * Stand-in for the embedded object database's session (com.odi): a thread joins it to work in
 * it; it is in a transaction between beginTransaction and endTransaction.
 */
package com.odi;

public class Session
{
    private static final ThreadLocal<Session> CURRENT = new ThreadLocal<>();

    private boolean m_inTransaction;

    public static Session create()
    {
        return new Session();
    }

    public static Session getCurrent()
    {
        return CURRENT.get();
    }

    public void join()
    {
        CURRENT.set(this);
    }

    public static void leave()
    {
        CURRENT.remove();
    }

    public void beginTransaction()
    {
        m_inTransaction = true;
    }

    public void endTransaction()
    {
        m_inTransaction = false;
    }

    public boolean inTransaction()
    {
        return m_inTransaction;
    }
}
