/*
 * Holds a doubly linked FIFO of store operations (element adds, deletes, sync points and flush
 * markers) that callers enqueue and the AsyncWorkMgr drains by calling doWork. enqueueOp blocks
 * while the QueueLimiter reports no room and asks the work manager to run. doWork performs ops
 * from the head onward, syncing the writer after each add. setFlushed then detaches the performed
 * run, releases its size, wakes blocked enqueuers and marks each op completed so callers in
 * waitForFlush return. Delete and sync ops call back into StoreMgr to build a sync event, which is
 * written to a fresh recovery-log file.
 */
package progress.message.ps;

import java.io.IOException;

import progress.message.util.DebugState;
import progress.message.zclient.DebugObject;
import progress.message.zclient.QueueLimiter;

/**
 * This class is responsible for performing async persistent store
 * operations for StoreMgr.
 *
 * <p> Adds, deletes and syncs are enqueued until the AsyncWorkMgr
 * calls doWork(), which performs all pending operations in order.
 * This is the IWorkProvider implemented by this class.
 */
public class StoreWorkQueue extends DebugObject
   implements IWorkProvider {

   // Limit on the total size of pending operations in the queue.
   private final static int DEFAULT_WORKQUEUESIZE = 4096;

   /**
    * Head and tail of the pending queue; both are null when it is empty, and they change only
    * while holding this object's monitor.
    */
   private StoreOp m_qHead;
   private StoreOp m_qTail;
   /**
    * Count of ops enqueued but not yet flushed; the limiter separately tracks their summed size()
    * values.
    */
   private int m_QueueSize;
   private QueueLimiter m_limiter;
   private AsyncWorkMgr m_awm;

   private RecoveryLog m_rlog;
   private StoreMgr m_storeMgr;

   /**
    * Set by init and cleared by cleanup, so deregistration happens only once per registration.
    */
   private boolean m_initialized;

   public StoreWorkQueue(AsyncWorkMgr awm, StoreMgr sm) {
		
      super( (DebugState.GLOBAL_DEBUG_ON) ? "StoreWorkQueue" : null);

      m_awm = awm;
      m_storeMgr = sm;

      m_limiter = new QueueLimiter(DEFAULT_WORKQUEUESIZE);
   }

   public void init(RecoveryLog rlog) {
      m_rlog = rlog;
      m_awm.register(this);
      m_initialized = true;
   }

   /**
    * Add an element to the store
    */

   public void enqueueAdd(StoreElement elt, boolean wait) {
      StoreAddOp op = new StoreAddOp(elt);

      // With wait set, the caller blocks until this op's postProcess has run; StoreMgr.addElement
      // passes true, so each add returns only after the element is written and synced.
      if (wait)
         op.setNotify(true);

      enqueueOp((StoreOp) op);

      if (wait)
         waitForFlush(op);
   }

   /**
    * Delete an element from the store
    */

   public void enqueueDelete(long fsn, boolean wait) {
      StoreDeleteOp op = new StoreDeleteOp(fsn);

      if (wait)
         op.setNotify(true);

      enqueueOp(op);

      if (wait)
         waitForFlush(op);
   }


   /**
    * sync the store to the logs to free up space
    */

   public void enqueueSync(boolean wait) {
      StoreSyncOp op = new StoreSyncOp();

      if (wait)
         op.setNotify(true);

      enqueueOp(op);

      if (wait)
         waitForFlush(op);
   }

   /**
    * Append an op to the queue, waiting while the queue is full.
    */

   private synchronized void enqueueOp(StoreOp op) {
      int size = op.size();

      try {
         // Each pass asks the work manager to drain the queue, then waits on this monitor until
         // setFlushed's notifyAll signals freed space. On interrupt the flag is restored and the
         // op is enqueued even without room.
         while (! m_limiter.hasRoom( size )) {
            m_awm.beginWork(this);
            wait();
         }
      } catch (InterruptedException e) {
         Thread.currentThread().interrupt();
      }

      m_limiter.add(size);
      m_QueueSize++;

      if (m_qTail == null) {
         // empty queue
         m_qTail = op;
         m_qHead = op;
      } else {
         m_qTail.setNext(op);
         op.setPrev(m_qTail);
         m_qTail = op;
      }
   }


   void waitForFlush(StoreOp op) {
      // beginWork is called before waiting so the op actually gets processed. The loop rechecks
      // completion because postProcess sets the flag before notifying, so completion may already
      // have happened. Interrupts are swallowed, so only completion ends the wait.
      if (! op.isCompleted() ) {
         m_awm.beginWork(this);

         synchronized (op) {
            while (! op.isCompleted()) {
               try {
                  op.wait();
               } catch (InterruptedException e) {
               }
            }
         }
      }
   }

   /**
    * Enqueue a Flush operation and wait until it is completed
    * 
    */
   public void flush() {
      // Because doWork runs ops in FIFO order, this marker completes only after every op enqueued
      // before it has been performed.
      StoreFlushOp op = new StoreFlushOp();
      enqueueOp(op);
      waitForFlush(op);
   }

   public synchronized void beginFlush() {

      // Only requests processing of pending ops; unlike flush it does not wait.
      if (m_qHead != null) {
         m_awm.beginWork(this);
      }
   }


   synchronized StoreOp getNext(StoreOp op) {
      return op.getNext();
   }

   synchronized StoreOp getFirst() {
      return m_qHead;
   }

   void setFlushed(StoreOp start,  StoreOp end)
      throws IOException {
      StoreOp next;

      synchronized (this) {
         // end is the last op performed. The head moves to the op after it and end's link is cut.
         // For example, with queue A,B,C where doWork ran A and B, C becomes the head and the loop
         // below releases A's and B's sizes, reducing the count by 2. With an empty queue both
         // arguments are null and nothing changes.
         if (end != null) {
            m_qHead = end.getNext();
            end.setNext(null);

            if (m_qHead != null)
               m_qHead.setPrev(null);
            else
               m_qTail = null;
         }

         next = start;
         while (next != null) {
            m_limiter.add(- next.size());
            m_QueueSize--;
            next = next.getNext();
         }

         // wake up all the waiters
         notifyAll();

         next = start;
      }

      // postProcess runs outside the queue lock; the next link is read before it is cleared.
      while (next != null) {
         next.postProcess();
         StoreOp op = next;
         next = next.getNext();
         op.setNext(null);
         op.setPrev(null);
      }
   }

   @Override
   public void doWork() {
		
      StoreOp start = null;

      // Successors are fetched through the synchronized getNext, so ops appended while this pass
      // runs are also performed in it. Any IOException ends the process with exit status 0.
      start = getFirst();

      StoreOp end = start;
      StoreOp next = start;

      boolean doSync = false;

      try {
         while (next != null) {
            next.doit();
            if (DEBUG)
               debug("Performed " + next.toString());
            // Only StoreAddOp returns true here, so the store writer is synced after every add.
            if (next.doSync()) {
               m_storeMgr.getWriter().sync();
            }
            end = next;
            next = getNext(next);
         }
      } catch (IOException e) {
         e.printStackTrace();
         doExit(0);
      }

      try {
         setFlushed(start, end);
      } catch (IOException e) {
         e.printStackTrace();
         doExit(0);
      }

   }

   void cleanup() {
      if (m_initialized) {
         m_awm.deregister(this);
         m_initialized = false;
      }
   }

   private static void doExit(int exitStatus) {
      System.exit(exitStatus);
   }

   public abstract class StoreOp extends DebugObject {

      private StoreOp m_next;
      private StoreOp m_prev;
      /**
       * Amount counted against the queue limiter: the element size for adds, 10 for deletes and
       * syncs, and 0 for flush markers, which never set it.
       */
      protected int m_size;
      protected boolean m_completed;
      protected boolean m_notify;

      StoreOp getPrev() {
         return m_prev;
      }

      StoreOp getNext() {
         return m_next;
      }

      void setNext(StoreOp next) {
         m_next = next;
      }

      void setPrev(StoreOp prev) {
         m_prev = prev;
      }

      // called by doWork() to do the op (writing to stable
      // storage)

      abstract void doit() throws IOException;

      boolean doSync() {
         return false;
      }

      /**
       * Marks the op done and, when a caller asked to wait, wakes it on this op's monitor.
       */
      void postProcess() throws IOException {
         m_completed = true;
         if (m_notify) {
            synchronized (this) {
               notifyAll();
            }
         }
      }

      void setNotify(boolean value) {
         m_notify = value;
      }

      boolean isCompleted() {
         return m_completed;
      }

      int size() {
         return m_size;
      }
   };

   final class StoreAddOp extends StoreOp {
      private StoreElement m_elt;

      StoreAddOp(StoreElement elt) {
         super();
         m_size = elt.size();
         m_elt = elt;
      }

      @Override
      void doit()
         throws IOException {

         if (DEBUG)
            debug("StoreAddOp: saving storeElement " + m_elt.toString());

         // Save the elt in the store
         m_storeMgr.getWriter().writeElement(m_elt);
      }

      @Override
      boolean doSync() {
         return true;
      }

      @Override
      public String toString() {
         return "StoreAddOp " + m_elt.getFSN();
      }
   }

   class StoreDeleteOp extends StoreOp {
      long m_fsn;

      StoreDeleteOp(long fsn) {
         super();
         // Fixed nominal size so delete ops still occupy queue capacity.
         m_size = 10;
         m_fsn = fsn;
      }

      @Override
      void doit()
         throws IOException {
         // add  a sync event to the recovery log for this delete
         LogEvt evt = m_storeMgr.syncDeletes(m_fsn);

         // syncDeletes returns null when the fsn is no longer in StoreMgr's window, in which case
         // nothing is logged.
         if (evt != null) {
            m_rlog.startNewFile();
            m_rlog.writeElement(evt);
            m_rlog.sync();
         }
      }

      @Override
      void postProcess() throws IOException {
         super.postProcess();
      }

      @Override
      public String toString() {
         return "StoreDeleteOp ";
      }
   }

   class StoreSyncOp extends StoreOp {

      StoreSyncOp() {
         super();
         m_size = 10;
      }

      @Override
      void doit()
         throws IOException {
         // add  a sync event to the recovery log.
         LogEvt evt = m_storeMgr.syncAll();
         // syncAll always builds an event, so each sync op starts a new recovery file holding the
         // current sync state.
         m_rlog.startNewFile();
         m_rlog.writeElement(evt);
         m_rlog.sync();
      }

      @Override
      void postProcess() throws IOException {
         super.postProcess();
      }

      @Override
      public String toString() {
         return "StoreSyncOp ";
      }
   }

   /**
    * StoreFlushOp - marker op that completes once all ops enqueued
    * before it have been performed.
    */

   final class StoreFlushOp extends StoreOp {

      StoreFlushOp() {
         super();
         // Always notifies, since flush() always waits on this marker.
         m_notify = true;
      }

      @Override
      void doit() {
         if (DEBUG)
            debug("StoreFlushOp: flush completed");
      }

      @Override
      public String toString() {
         return "StoreFlushOp ";
      }
   }

}
