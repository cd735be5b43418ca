package progress.message.ps;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;

import progress.message.ps.util.LongLimiter;
import progress.message.util.DebugState;
import progress.message.util.IndexedList;
import progress.message.util.ListNode;
import progress.message.util.LongHashTable;
import progress.message.zclient.DebugObject;

/**
 * Keeps a window of elements read or restored from the store, in store order, with a deleted flag
 * on each. The recovery log records the oldest in-use id, the next write id and the deleted ids,
 * so that restore() can skip deleted elements.
 */
public class StoreMgr extends DebugObject {

   IStoreOps m_store;
   String m_dir;
   IndexedList<StoreElt> m_window;
   int m_windowSize;
   long m_oldest;
   int m_addsSinceLastSync;
   StoreWorkQueue m_wq;
   RecoveryLog m_rlog;
   LongHashTable<Long> m_recoveredDeletes;
   LongLimiter m_limiter;

   public StoreMgr(AsyncWorkMgr awm,
                   RecoveryLog rlog,
                   String dir, String prefix,
                   long maxFileSize,
                   int windowSize,
                   LongLimiter limiter) throws FileNotFoundException {

      super((DebugState.GLOBAL_DEBUG_ON) ? "StoreMgr" : null);

      m_windowSize = windowSize;
      m_window = new IndexedList<StoreElt>();
      m_recoveredDeletes = new LongHashTable<Long>();

      m_rlog = rlog;

      m_dir = dir;
      m_limiter = limiter;

      m_wq = new StoreWorkQueue(awm, this);
      m_wq.init(m_rlog);

      MultiFileStore mfs = new MultiFileStore(dir, prefix,
                                              maxFileSize,
                                              m_limiter);
      mfs.init();

      m_store = mfs;

      if (DEBUG)
         debug("Created ");
   }

   /**
    * Return true if no non-deleted elements left in store, otherwise
    * false.
    *
    * @return boolean
    */

   public boolean isEmpty() throws IOException {
      return m_store.isEmpty();
   }

   public int getWindowSize() {
      return m_windowSize;
   }

   IWriter getWriter() {
      return m_store;
   }

   public void flush() {
      m_wq.flush();
   }

   public void beginFlush() {
      m_wq.beginFlush();
   }

   /**
    * Positions the store's read pointer to the first readable
    * element at or after id.
    */
   public void initGet(long id) throws IOException {
      m_store.beginRead(id);
   }

   public void initGet() throws IOException {
      m_store.beginRead();
   }

   /**
    * Adds a StoreElement to the store.
    *
    * @param elt  The store element to add
    */

   public long addElement(StoreElement elt) throws EStoreSizeExceeded {

      // An element is rejected unless it is strictly smaller than the store's maximum element
      // size. Only then is its size reserved in the limiter, which refuses the add once the total
      // would pass its maximum.
      if (elt.size() < m_store.getMaxElementSize()) {
         // add the store element to the limiter; it will automatically fail if we
         // exceed the size limit.
         if (!m_limiter.addIfOk(elt.size()) ) {
            // exceeded the size, so print debug message &
            // throw a EStoreSizeExceeded exception
            if (DEBUG) {
               debug("Exceeded size; StoreSize= " +
                     m_limiter.getSize() + " max= " +
                     m_limiter.getMaxSize() +
                     " elt size= " + elt.size());
            }
            // throw an exception
            throw new EStoreSizeExceeded();
         }
         // ok to add
      } else {
         // elt size is greater than max allowed size
         if (DEBUG) {
            debug("Exceeded size; StoreSize= " +
                  m_limiter.getSize() + " max= " +
                  m_limiter.getMaxSize() +
                  " elt size= " + elt.size());
         }
         // throw an exception
         throw new EStoreSizeExceeded();
      }
            
      boolean doSync = false;
      synchronized (this) {
         // every 1000 adds, enqueue a sync of the recovery log
         // with the store.

         m_addsSinceLastSync++;
         // Every 1000th add enqueues a sync ahead of its own add op. syncAll() and syncDeletes()
         // also reset the counter, so it counts adds since the last sync that actually ran.
         if (m_addsSinceLastSync == 1000) {
            doSync = true;
            m_addsSinceLastSync = 0;
         }
      }

      // This is enqueued outside the monitor because enqueueOp() may block until the worker frees
      // room. The worker's sync op needs this monitor in syncAll(), so holding it here would
      // deadlock.
      if (doSync) {
         m_wq.enqueueSync(false);
      }

      // This blocks until the add op has been written and the writer synced. The FSN is read only
      // after that.
      m_wq.enqueueAdd(elt, true);

      long fsn = elt.getFSN();

      if (DEBUG) {
         debug("addElement: added elt " + fsn
               + " size= " + elt.size() + " StoreSize= " + m_limiter.getSize() +
               " max= " + m_limiter.getMaxSize());
      }
      return fsn;
   }


   /**
    * Gets the next StoreElement from the persistent store.  Returns null
    * if no more elements remain.
    *
    * @return The next store element.
    */

   public StoreElement getNextElement() throws IOException {
      boolean hasSkipped = false;
      StoreElement elt = null;
      long lastDelFsn = 0;

      synchronized (this) {
         long fsn = 0;
         // Each element read joins the window, including ones that are skipped. Elements in the
         // recovered-delete set are marked deleted and passed over. The result is the first
         // element not in that set, or null at the end of the store.
         while ((elt = m_store.readNextElement()) != null) {
            fsn = elt.getFSN();

            StoreElt se = new StoreElt(fsn);
            m_window.appendNoDup(fsn, se);
            if (m_recoveredDeletes.remove(fsn) != null) {
               // was on the recoveredDeleteList, so skip it.

               hasSkipped = true;

               lastDelFsn = fsn;

               if (DEBUG) {
                  debug("getNextElement: skipping " + Long.toHexString(fsn));
               }

               se.setDeleted(true);
               continue;
            }

            break;
         }
      }

      // One delete op for the last skipped FSN is enough. Its syncDeletes() drops deleted elements
      // from the head of the window and writes every deleted id still in it.
      if (hasSkipped) {
         // issue a sync event for the last deleted fsn
         m_wq.enqueueDelete(lastDelFsn, false);
         m_wq.beginFlush();
      }

      if (DEBUG) {
         debug("getNextElement: retrieved " + elt);
      }
      return elt;
   }


   /**
    * Mark a StoreElement as deleted in the window.  Also
    * enqueues a delete op to shift the start pointer
    * and sync the resulting delete information to the log.
    *
    */
   public void deleteElement(long fsn) {

      synchronized (this) {
         StoreElt se = m_window.get(fsn);
         // An FSN not in the window is ignored, and no delete op is enqueued.
         if (se == null)
            return;

         // mark the element in the window as deleted
         se.setDeleted(true);
      }

      // This is enqueued outside the monitor for the same reason as the periodic sync in
      // addElement().
      m_wq.enqueueDelete(fsn, false);

      // start a flush so the delete event gets written to the
      // recovery log; does not wait for completion.

      m_wq.beginFlush();
      if (DEBUG) {
         debug("deleteElement: " + Long.toHexString(fsn) +
               " added sync event ");
      }
   }

   /**
    * firstInUse is the window head's id, or m_oldest when the window is empty. The array is sized
    * for every window entry plus every recovered delete, and only the first numDeleted slots are
    * filled.
    */
   synchronized LogEvt buildSyncEvt() {

      long firstInUse = m_oldest;

      // scan the window collecting deleted elements for the sync
      // event.

      int numDeleted = 0;
      int count1 = 0;
      int count2 = 0;
      long[] deleted = new long[m_window.count() + m_recoveredDeletes.size()];

      ListNode node = m_window.head();
      if (node != null) {

         firstInUse = ((StoreElt) node.obj).getId();

         // find all the deleted entries.
         Enumeration elements = m_window.elements();

         while (elements.hasMoreElements()) {
            StoreElt se = (StoreElt) elements.nextElement();
            if (se.getDeleted()) {
               deleted[numDeleted] = se.getId();
               count1++;
               numDeleted++;
            }
         }
      }

      // The map is iterated through a clone because entries are removed from it inside the loop.
      Enumeration<Long> elements = ((LongHashTable) m_recoveredDeletes.clone()).elements();

      while (elements.hasMoreElements()) {
         Long id = elements.nextElement();

         // Recovered deletes that do not compare after firstInUse are no longer needed and are
         // dropped from the set for good.
         if (m_store.compare(firstInUse, id) < 0) {
            deleted[numDeleted] = id;
            count2++;
            numDeleted++;
         } else {
            m_recoveredDeletes.remove(id.longValue());
         }
      }

      StoreSyncEvt evt =
         new StoreSyncEvt(this,
                          firstInUse,
                          m_store.getNextWriteId(),
                          m_windowSize,
                          deleted, numDeleted);

      if (DEBUG) {
         debug("buildSyncEvent: active deleted= " + count1 +
               " recovered deletes= " + count2);
      }

      return (LogEvt) evt;
   }

   /**
    * Do a recovery syncpoint on the log.
    * This takes a recovery point, causing the recovery log to start
    * a new recovery file.
    *
    */
   public void doSyncpoint() {
      if (DEBUG)
         debug("doSyncpoint: Taking syncpoint");

      m_wq.enqueueSync(true);

      if (DEBUG)
         debug("doSyncpoint: added sync event");
   }


   /**
    * Removes all deleted elements from the front of the queue
    * and moves the store's oldest-in-use pointer accordingly.
    *
    */
   public synchronized void removeDeletedElements() throws IOException {

      if (DEBUG)
         debug(
            "removeDeletedElements() starting; numActiveElts= "
               + m_window.count());

      // look for elements to remove.  Do so on the front of the queue
      // only.

      int removed = 0;
      // Only a run of deleted elements at the head is removed. A deleted element behind a live one
      // stays until everything before it is deleted.
      ListNode node = m_window.head();
      if (node != null
         && ((StoreElt) node.obj).getDeleted()) {

         StoreElt se = (StoreElt) node.obj;

         while (se != null &&
                se.getDeleted()) {
            // update the window.

            long id = se.getId();

            m_window.remove(id);
            removed++;

            node = m_window.head();
            se = null;

            if (node != null)
               se = (StoreElt) (StoreElt) node.obj;
         }

         // If a live element remains, it becomes the oldest in use. If the window emptied, the
         // store picks its own oldest-in-use point, and m_oldest is read back from it.
         if (se != null) {
            long nextid = se.getId();
            m_store.setOldestInUse(nextid);
            m_oldest = nextid;
            if (DEBUG)
               debug("removeDeletedElts: setOldestInUse "
                  + Long.toHexString(m_oldest));
         } else {
            m_store.setOldestInUse();
            m_oldest = m_store.getOldestInUse();
            if (DEBUG)
               debug("removeDeletedElements: " +
                     "setOldestInUse() m_oldest= " +
                     Long.toHexString(m_oldest));
         }

         if (checkDebugFlags(0x40))
            if (removed > 0)
               debug("removed " + removed + " m_oldest= "
                  + Long.toHexString(m_oldest));

         // wake up all the waiters
         notifyAll();
      }
   }


   synchronized LogEvt syncDeletes(long fsn) throws IOException {

      LogEvt evt = null;

      // validate that the element is still on the window.
      StoreElt se = m_window.get(fsn);
      // If the element has already left the window, an earlier sync has covered it, so null is
      // returned and nothing is logged.
      if (se == null)
         return null;

      removeDeletedElements();
      evt = buildSyncEvt();
      m_addsSinceLastSync = 0;

      return evt;
   }

   /**
    * The synchronization task enqueued on StoreWorkQueue which
    * does synchronization of deleted elements and builds and
    * returns the sync event, which is then written to the log by
    * the task.
    */
   synchronized LogEvt syncAll() throws IOException {

      LogEvt evt = null;
      // synchronized so nothing changes between the end of
      // removeDeletedElements() and the beginning of buildSyncEvt()

      removeDeletedElements();
      evt = buildSyncEvt();
      m_addsSinceLastSync = 0;

      return evt;
   }

   /**
    * Prepare to write a store element.
    *
    */

   public void initAdd() throws IOException {
      m_store.beginWrite();
   }

   /**
    * restore the store from the recovery log, if possible,
    * then validate the end of the store.
    *
    */
   public synchronized void restore(RecoveryLog rlog) {
      long nextWriteId = 0;

      if (DEBUG)
         debug("restore: starting");

      try {
         // Only one event is read, and it is expected to be a StoreSyncEvt. If there is no event
         // or the read fails, nextWriteId stays 0 and no deletes are recovered.
         StoreSyncEvt evt = (StoreSyncEvt) rlog.readNextEvent();
         if (DEBUG)
            debug("restore: read evt from log evt= " +
                  evt);

         if (evt != null) {

            if (DEBUG)
               debug(
                  "restore: sync Evt startId = " +
                  Long.toHexString(evt.m_startId));

            // set the start pointer in the store, then
            // put the deleted elts into the delete list

            m_store.setOldestInUse(evt.m_startId);
            m_oldest = evt.m_startId;
            nextWriteId = evt.m_nextWriteId;

            long[] deleted = evt.m_deletedIds;
            for (int i = 0; i < deleted.length; i++) {
               // populate a new object into m_recoveredDeletes keyed by the fsn
               m_recoveredDeletes.put(deleted[i], new Long(deleted[i]));
               if (DEBUG)
                  debug(
                     "restore:  sync Evt deletedId= "
                        + Long.toHexString(deleted[i]));
            }
         }
      } catch (IOException ie) {
      }

      // this will re-validate the current store, starting at
      // nextWriteId.
      try {
         if (DEBUG)
            debug("Validating Store, starting at " +
                  Long.toHexString(nextWriteId));

         // This runs even when the log read failed. An IOException here is ignored, and the store
         // stays in use.
         m_store.validateEnd(nextWriteId);

         if (DEBUG)
            debug("Validated Store");

      } catch (IOException e) {
         // keep running
      }
   }

   public void close() {
      // The work queue is deregistered before the store is closed or deleted.
      m_wq.cleanup();
      m_store.close();
   }

   public void delete() {
      m_wq.cleanup();
      m_store.delete();
   }

   @Override
   public String toString() {
      return "StoreMgr for " + m_dir;
   }

   static class StoreElt {
      long m_id;
      boolean m_deleted;

      StoreElt(long id) {
         m_id = id;
         m_deleted = false;
      }

      void setDeleted(boolean value) {
         m_deleted = value;
      }

      boolean getDeleted() {
         return m_deleted;
      }

      long getId() {
         return m_id;
      }
   }
}
