package progress.message.sf;

import java.io.IOException;

import javax.jms.JMSException;
import javax.jms.JMSSecurityException;

import progress.message.jclient.RejectionListener;
import progress.message.jimpl.IRejectedMsgHolder;
import progress.message.jimpl.Message;
import progress.message.jimpl.RejectionProcessor;
import progress.message.msg.IMgram;
import progress.message.ps.EStoreSizeExceeded;
import progress.message.ps.RecoveryLog;
import progress.message.ps.StoreMgr;
import progress.message.util.EAssertFailure;
import progress.message.zclient.DebugObject;
import progress.message.zclient.Envelope;

/**
 * Saves send/publish errors in a store and hands them one at a time to the rejection processor.
 * The store is deleted at shutdown only when empty, so errors still pending survive a restart.
 */
public class UndelMessageHandler extends DebugObject
{
  private final StoreMgr m_storeMgr;
  private final RecoveryLog m_rlog;
  /**
   * True once the store is open for writing, either on the first saved error or because it was
   * recovered. Shutdown touches the store only when this is set.
   */
  private boolean m_initializedStore;

  //	Don't resubmit errors to user handler if we already have
  private boolean m_errorsSubmitted = false;
  /**
   * Set when errors exist but no rejection listener could take them. Read and written only under
   * m_errorNotify.
   */
  private boolean m_hasUnreportedErrors;

  //	Sync. object for errorsSubmitted
  private final Object m_errorNotify = new Object();
  private final RejectionProcessor m_rejProc;

  // --------------------------------------------------------------------------
  public UndelMessageHandler(RecoveryLog rlog, StoreMgr smgr, boolean recovered,
                             RejectionProcessor rejectionProc)
  {
    super("UndelMessageHandler ");

    m_rlog = rlog;
    m_storeMgr = smgr;
    m_rejProc = rejectionProc;

    // A recovered store may hold errors from an earlier run, so they are marked unreported and go
    // out once a listener is present.
    if (recovered)
    {
      m_initializedStore = true;
      m_hasUnreportedErrors = true;
    }

    if (DEBUG)
      debug("Created helper for storeDir= " + smgr);
  }

  // --------------------------------------------------------------------------
  /**	Shut down the store
   */
  public void shutdown()
  {
    if (DEBUG)
      debug("Shutting down errorHandler");

    if(DEBUG)
      debug("Waiting for rejection processor");

    // Wait first so the accessor is not reading or deleting elements while the store is flushed,
    // closed or deleted.
    m_rejProc.waitForRejectionProcessing();

    if (m_initializedStore)
    {
      if (DEBUG)
        debug("Shutting down storeMgr");

      try
      {
        m_storeMgr.flush();

        // An empty store has nothing left to report, so it and the recovery log are removed.
        // Otherwise a syncpoint is taken before closing, so the remaining errors come back as a
        // recovered store.
        if (m_storeMgr.isEmpty())
        {
          m_storeMgr.delete();
          m_rlog.delete();
          if (DEBUG)
            debug("Deleted storeMgr");
        }
        else
        {
          if (DEBUG)
            debug("Closed storeMgr");

          m_storeMgr.doSyncpoint();
          m_storeMgr.close();
          m_rlog.close();
        }
      }
      catch (IOException e)
      {
        //	ignore
      }
    }
  }
  
  
  /**
   * The listener argument is not used here. reportErrors(false) submits only if saved errors are
   * still unreported and the rejection processor now has a listener.
   */
  void setRejectionListener(RejectionListener listener)
  {
    // Resubmit errors to handler if we had a saved store on startup
    reportErrors(false);
  }

  // --------------------------------------------------------------------------
  /**	Called in sendAndWait thread to inform handler of a publish/send
   *	exception.
   */
  public void saveError(byte exctype, String errmsg, String errcode, IMgram msg) throws EStoreException
  {
    // The store opens lazily on the first error. On IOException the flag stays false, so the next
    // call retries, and the caller gets EStoreException 2500.
    if (!m_initializedStore)
    {
      try
      {
        // get file store started
        m_rlog.beginWrite();
        m_storeMgr.initAdd();
        m_storeMgr.initGet();
        m_storeMgr.doSyncpoint();
        m_initializedStore = true;
        
      }
      catch (IOException e)
      {
        throw new EStoreException(2500, e.getMessage());
      }
    }

    // Make a SendExcElt, to hold this error
    SendExcElt se = new SendExcElt(exctype, errmsg, errcode, msg);

    // Add it to store
    try
    {
      m_storeMgr.addElement(se);
    }
    catch (EStoreSizeExceeded e)
    {
      // should not happen.
      throw new EAssertFailure(e.toString());
    }

    if(DEBUG)
      debug("saveError: saved Error: msg= " + errmsg + " subject= " + msg.getSubject());

    // True forces a submission even when no unreported flag is set. It is still skipped while an
    // earlier submission is running.
    reportErrors(true);
  }

  /**
   *	Check if we have an error ready to be reported.  If so make sure
   *	the user's error handler is called.
   *
   *	newError informs us whether this is the result of a newly saved
   *	error, or is called for another reason (e.g., a rejectionListener
   *	is being plugged into the connection).  In the latter case the
   *	errors are only submitted if m_hasUnreportedErrors is true.  For
   *	the former, caller has just saved an error, so force immediate
   *	processing.
   */  
  private final void reportErrors(boolean newError)
  {
    // The check and the set happen under one lock, so only one accessor walks the store at a time.
    // handleRejection runs outside the lock.
    synchronized (m_errorNotify)
    {
      if (m_errorsSubmitted)
      {
        return;
      }
      else if (newError || m_hasUnreportedErrors) 
      {
        // Only submit if a rejection listener is set
        if(! m_rejProc.hasRejectionListener())
        {
          // Remembered so a later reportErrors(false) submits these errors.
          m_hasUnreportedErrors = true;
          return;
        }
        
        // Stays true until the accessor reaches the end of the store.
        m_errorsSubmitted = true;
      }
      else
      {
        return;
      }
    }

    m_rejProc.handleRejection(new SFUndelMessageAccessor(m_storeMgr), false);
  }

  public String toString()
  {
    return "UndelMessageHandler  " + m_storeMgr;
  }
  
  /**
   * getException, getMessage and hasRejections all fetch lazily. Repeated calls return the same
   * element until rejectionProcessed moves on.
   */
  private class SFUndelMessageAccessor implements IRejectedMsgHolder
  {
    StoreMgr m_storeManager;
    private boolean m_getNext = true;
    private SendExcElt m_currentElt = null;
    Message m_message = null;
    JMSException m_jmse = null;
            
    
    SFUndelMessageAccessor(StoreMgr storeManager)
    {
      m_storeManager = storeManager;
    }
        

    public JMSException getException()
    {
      checkNextElement();
      return m_jmse;
    }

    public javax.jms.Message getMessage()
    {
      checkNextElement();
      return m_message;
    }

    private void checkNextElement()
    {
      if(! m_getNext )
        return;
        
      if(DEBUG)
        debug("About to get Errors...");

      m_message = null;
      m_jmse = null;
      // Cleared before the read, so a failed read leaves hasRejections false.
      m_getNext = false;
      
      long fsn = 0;

      try
      {
        m_currentElt = (SendExcElt)
          m_storeMgr.getNextElement();

        if (m_currentElt != null)
        {
          //Get the FSN, we will need it later to delete the element
          fsn = m_currentElt.getFSN();

          if(DEBUG)
            debug("Got an error elt; fsn= " +
                  Long.toHexString(fsn));

          IMgram msg = m_currentElt.getMsg();
          
          
          Envelope env = new Envelope(msg, false, null, null);
            
          try
          {
            m_message = Message.createMessage(env);
          }
          catch (JMSException e)
          {
            throw new RuntimeException("Exception in " + this.getClass().getName() + " while creating progress.message.jimpl.Message instance.");
          } 

          // Read-only, so the listener cannot alter what was stored.
          m_message.setPropertiesReadOnly(true);
          m_message.setBodyReadOnly(true);

          //Inform the user that this message could not be sent
          byte exctype = m_currentElt.getExcType();
          String errmsg = m_currentElt.getErrMsg();
          String errcode = m_currentElt.getErrCode();

          if(DEBUG)
            debug("Got an error Errmsg= " + errmsg);

          // Security rejections keep their subtype, so the listener can tell them apart.
          if (exctype == SendExcElt.EXC_JMSSECURITY)
            m_jmse = new javax.jms.JMSSecurityException(errmsg, errcode);
          else
            m_jmse = new JMSException(errmsg, errcode);
        }
        else
        {
          // End of the list releases the submission flag, so the next error starts a new pass.
          synchronized (m_errorNotify)
          {
            m_errorsSubmitted = false;
            m_hasUnreportedErrors = false; // in case submit false but error arrived
          }

          // An error saved after the end of the list was reached
          // still has to be reported.
          if (!m_storeMgr.isEmpty())
          {
            reportErrors(true);
          }
        }
      }
      catch (IOException e)
      {
        // shouldn't happen, but...
        if(DEBUG)
          e.printStackTrace();
        synchronized (m_errorNotify)
        {
          m_errorsSubmitted = false;
          m_hasUnreportedErrors = true;
        }
      }
    }
  
    public boolean hasRejections()
    {
      checkNextElement();
      return m_message != null;
    }
  
    public void rejectionProcessed()
    {
      //Delete the element now that it has been handled.
        if (m_currentElt != null)
        {
          long fsn = m_currentElt.getFSN();
      
          if(DEBUG)
            debug("Deleting elt " + Long.toHexString(fsn));

          // Deleted and flushed before moving on, so a handled error is not delivered again after
          // a restart.
          m_storeMgr.deleteElement(fsn);
          m_storeMgr.flush();
          if(DEBUG)
            debug("Flushed delete of " + Long.toHexString(fsn));
        }
      // Set even when there was no current element, so the next call reads again.
      m_getNext = true;
    }
  }
}
