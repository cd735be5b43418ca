/*
 * Tracks deleted messages so they can be written out as a sync event: publish-subscribe deletes by
 * message id and client id, and queue deletes by message id. For each pub/sub message and client,
 * the shared FULLY_ACKED marker records a full acknowledgement, while a SubjectDeleteTracker
 * collects subject acknowledgements until a full one replaces it. Pub/sub add, check and remove
 * calls synchronize on the outer table. writeSyncRecords snapshots both tables under their locks
 * before handing a SyncDeleteMsgEvt to the log manager.
 */
package progress.message.broker;

import java.util.Enumeration;

import progress.message.util.DebugState;
import progress.message.util.LongHashTable;
import progress.message.zclient.DebugObject;
import progress.message.zclient.FastVector;

class DeleteMsgManager extends DebugObject
{
    /**
     * Maps messageId to (clientId to tracker). An inner table is removed once it becomes empty, so
     * every stored message has at least one client entry.
     */
    private LongHashTable<LongHashTable<SubjectDeleteTracker>>           m_pubSubDeletes;
    private LongHashTable<Long>                                          m_queueDeletes;
    
    /**
     * Compared by identity only. It is never passed to addDeletedSubject or removeDeletedSubject,
     * so one instance can stand for every fully acknowledged client.
     */
    private static final SubjectDeleteTracker FULLY_ACKED = new SubjectDeleteTracker();
    
    DeleteMsgManager()
    {
        super(DebugState.GLOBAL_DEBUG_ON ? "DeleteMsgManager" : null);

        m_pubSubDeletes = new LongHashTable<LongHashTable<SubjectDeleteTracker>>();
        m_queueDeletes = new LongHashTable<Long>();
    }
    
    public void addPubSubDelete(long messageId, long clientId, 
                                boolean subjectAck, short subjectTracking)
    {
        if (DEBUG)debug("Adding PubSub delete: "+messageId);
        
        synchronized(m_pubSubDeletes)
        {
            LongHashTable<SubjectDeleteTracker> cids = m_pubSubDeletes.get(messageId);
            
            if (cids == null)
            {
                cids = new LongHashTable<SubjectDeleteTracker>();
                m_pubSubDeletes.put(messageId, cids);
            }
            
            // A subject acknowledgement is ignored once the client is fully acknowledged.
            // Otherwise it is added to that client's tracker, which is created on first use.
            if (subjectAck)
            {
                SubjectDeleteTracker tracker = cids.get(clientId);
                
                if (tracker == FULLY_ACKED)
                {
                    return;
                }
                
                if (tracker == null)
                {
                    tracker = 
                        new SubjectDeleteTracker(messageId, clientId);
                        
                    cids.put(clientId, tracker);
                }
                    
                tracker.addDeletedSubject(subjectTracking);
            
            }
            else
            {
                // A full acknowledgement replaces any subject tracker the client had, discarding
                // the subjects it recorded.
                cids.put(clientId, FULLY_ACKED);
            }
        }        
    }
    
    public boolean checkPubSubDelete(long messageId, long clientId)
    {
        if (DEBUG)debug("checking for PubSub delete: "+messageId);
        boolean ret = false;
        
        synchronized(m_pubSubDeletes)
        {
            LongHashTable<SubjectDeleteTracker> cids = m_pubSubDeletes.get(messageId);
            
            if (cids != null)
            {
                SubjectDeleteTracker tracker = cids.get(clientId);
                
                // True only for a full acknowledgement; a client with only subject
                // acknowledgements reports false.
                if (tracker == FULLY_ACKED)
                {
                    ret = true;
                }
            }
        }
        
        return ret;
    }
    
    public void removePubSubDelete(long messageId, long clientId, 
                                   boolean subjectAck, short subjectTracking)
    {
        if (DEBUG)debug("Adding PubSub delete: "+messageId);
        
        synchronized(m_pubSubDeletes)
        {
            LongHashTable<SubjectDeleteTracker> cids = m_pubSubDeletes.get(messageId);
            
            if (cids != null)
            {
                if (subjectAck)
                {
                    SubjectDeleteTracker tracker = cids.get(clientId);
                    
                    // There is nothing to undo for an unknown client, and a subject removal never
                    // clears a full acknowledgement.
                    if (tracker == null    || tracker == FULLY_ACKED)
                    {
                        return;
                    }
                        
                    // The client entry is removed when removeDeletedSubject returns true; a
                    // non-subject removal drops it unconditionally.
                    if (tracker.removeDeletedSubject(subjectTracking))
                    {
                        cids.remove(clientId);
                    }
                }
                else
                {
                    cids.remove(clientId);
                }
                
                // Removing the last client also removes the message entry, which keeps every
                // stored message with at least one client.
                if (cids.isEmpty())
                {
                    m_pubSubDeletes.remove(messageId);
                }
            }
        }        
    }

    public void addQueueDelete(long messageId)
    {
        if (DEBUG)debug("Adding Queue delete: "+messageId);
        
        // The value repeats the key; only the set of keys is used.
        m_queueDeletes.put(messageId, Long.valueOf(messageId));
    }
    
    public void removeQueueDelete(long messageId)
    {
        if (DEBUG)debug("Removing Queue delete: "+messageId);
        
        m_queueDeletes.remove(messageId);
    }
        
    /**
     * Copies the pending deletes while holding the locks, then logs one event after releasing
     * them, so tryAddEvent runs with neither table locked. Nothing is written when there are no
     * pub/sub entries, no queue deletes and no subject acknowledgements.
     */
    public void writeSyncRecords()
        throws ECannotFlushEvents
    {
        LongHashTable<LongHashTable<SubjectDeleteTracker>> pubSubRecords = null;
        LongHashTable<Long> queueRecords = null;
        FastVector subjectAcks = null;
        int subjectAckLength = 0;
        
        synchronized(m_pubSubDeletes)
        {
            pubSubRecords = 
                new LongHashTable<LongHashTable<SubjectDeleteTracker>>(
                    m_pubSubDeletes.size());
            
            Enumeration<Long> deletes = 
                m_pubSubDeletes.keys();
            
            while(deletes.hasMoreElements())
            {
                Long key = deletes.nextElement();
                LongHashTable<SubjectDeleteTracker> lht = m_pubSubDeletes.get(key.longValue());
                LongHashTable<SubjectDeleteTracker> lhtClone = new LongHashTable<SubjectDeleteTracker>(lht.size());
                
                Enumeration<Long> keys = lht.keys();
                Enumeration<SubjectDeleteTracker> elems = lht.elements();
                
                // The key and element enumerations are advanced together, pairing each cid with
                // the tracker at the same position.
                while(keys.hasMoreElements())
                {
                    long cid = keys.nextElement().longValue();
                    SubjectDeleteTracker tracker = elems.nextElement();
                    // Subject trackers are left out of the per-message copy. A protected clone of
                    // each goes to the separate subjectAcks list, and its serialized length is
                    // added to the event total. Fully acknowledged clients keep the shared marker
                    // in the copy.
                    if (tracker != FULLY_ACKED)
                    {
                        if (subjectAcks == null)
                        {
                            subjectAcks = 
                                new FastVector(lht.size()/2);
                        }
                        
                        subjectAcks.addElement(tracker.protectedClone());
                        subjectAckLength += tracker.serializedLength();
                    }
                    else
                    {
                        lhtClone.put(cid, tracker);
                    }
                }
                
                // The copy is stored even when it is empty because all its clients had subject
                // trackers, so pubSubRecords.size() counts every tracked message.
                pubSubRecords.put(key.longValue(), lhtClone);
            }
            
            if (DEBUG)debug("Writing: "+pubSubRecords.size()+" PubSub records");        
        }
        
        synchronized(m_queueDeletes)
        {
            queueRecords = (LongHashTable<Long>)m_queueDeletes.clone();
            if (DEBUG)debug("Writing: "+queueRecords.size()+" Queue records");        
        }
        
        if (pubSubRecords.size() > 0 || 
            queueRecords.size() > 0 ||
            subjectAcks != null)
        {
            SyncDeleteMsgEvt evt = new SyncDeleteMsgEvt(pubSubRecords, 
                                                        queueRecords, 
                                                        subjectAcks,
                                                        subjectAckLength);
            AgentRegistrar.getAgentRegistrar().getLogManager().tryAddEvent(evt, false);
        }
    }
}
