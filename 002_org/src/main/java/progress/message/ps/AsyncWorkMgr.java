package progress.message.ps;

import java.util.Enumeration;
import java.util.Hashtable;

import progress.message.util.DebugState;
import progress.message.util.EAssertFailure;
import progress.message.zclient.DebugObject;
import progress.message.zclient.DebugThread;

public class AsyncWorkMgr extends DebugObject
{


  private Hashtable<IWorkProvider, WorkThread> m_workProvidersToThreads;

  //The WorkThread pool
  private WorkThread m_threads[];

  private int m_RRCounter;

  public AsyncWorkMgr(int numThreads)
  {
    super(DebugState.GLOBAL_DEBUG_ON ? "AsyncWriteMgr" : null);
    m_threads = new WorkThread[numThreads];
    m_workProvidersToThreads = new Hashtable<>();
  }

  public void init()
  {
    // Must run before register, since slots stay null until then.
    for (int i = 0; i < m_threads.length; i++)
    {
      m_threads[i] = new WorkThread(i + 1);
      m_threads[i].setDaemon(true);
      m_threads[i].start();
    }
  }

  /**
   * Register an IWorkProvider for waking up the task to call doWork() method.
   * Using the Round Robin scheme to assign IWorkProvider to the different
   * thread in the thread pool.
   */
  public synchronized void register(IWorkProvider w)
  {
    // Re-registering keeps the existing thread and does not advance the counter.
    if (!m_workProvidersToThreads.containsKey(w))
    {
      // With 3 threads, registrations 0,1,2,3 go to threads 0,1,2,0.
      int assignedThreadId = m_RRCounter++ % m_threads.length;

      if (DEBUG) debug("Registered " + w.toString() + " assignedThreadId= " +
           assignedThreadId);
      // each IWorkProvider will be assigned to one Thread
      m_workProvidersToThreads.put(w, m_threads[assignedThreadId]);
    }

  }

  public synchronized void shutdown()
  {
    for (int i = 0; i < m_threads.length; i++)
    {
      if (m_threads[i].isAlive())
      {
        m_threads[i].interrupt();
      }
    }

  }

  public synchronized void deregister(IWorkProvider w)
  {
    // A provider already queued on its thread may still run once after this.
    m_workProvidersToThreads.remove(w);

  }

  /**
   * Mark the IWorkProvider as schedulable. The thread waiting on the
   * IWorkProvider will run the doWork() method of the IWorkProvider.
   */
  public void beginWork(IWorkProvider w)
  {
    WorkThread wt = null;
    synchronized (this)
    {
      wt = m_workProvidersToThreads.get(w);
    }
    if (wt == null) throw new EAssertFailure("IWorkProvider not registered");
    // Called outside the manager lock, so the manager lock is never held while taking the thread's
    // lock.
    wt.beginWork(w);

  }

  /**
   * Thread class used for scheduling work.
   */
  static class WorkThread extends DebugThread
  {
    private int m_id = 0;
    private Hashtable<IWorkProvider, IWorkProvider> m_workProviders;

    WorkThread(int id)
    {
      super("WorkThread " + id);
      m_id = id;
      m_workProviders = new Hashtable<>();
    }

    synchronized void beginWork(IWorkProvider w)
    {
      if (!m_workProviders.containsKey(w))
      {
        m_workProviders.put(w, w);
      }
      notifyAll();
      if (DEBUG) debug("Begin Work called ");
    }

    @Override
    public void threadMain() throws InterruptedException
    {
      if (DEBUG) debug("starting " + m_id);

      while (!interrupted())
      {
        Hashtable<IWorkProvider, IWorkProvider> workProviderList;

        synchronized (this)
        {
          try
          {
            while (m_workProviders.isEmpty()) wait();
          }
          catch(InterruptedException e)
          {
            // Interruption while waiting ends the thread. This is how shutdown stops idle threads.
            return;
          }

          // Take the pending providers and allocate a new table.
          workProviderList = m_workProviders;
          // Swapping in a fresh table lets beginWork queue providers while doWork runs outside the
          // lock. A provider signalled during a run is run again next round. Several signals
          // before the swap run it only once.
          m_workProviders = new Hashtable<>();
        }
        Enumeration<IWorkProvider> workProviders = workProviderList.keys();
        int ct = 0;
        while (workProviders.hasMoreElements())
        {
          IWorkProvider w = workProviders.nextElement();
          w.doWork();
          if (DEBUG) debug("Calling IWorkProvider " + w.toString());
          ct++;
        }
        if (DEBUG) debug("" + ct + " IWorkProviders called");
      } // while
    }
  }


}
