package com.ixderio.util;

/**
 * ObjectWait is used to wait on an object a condition on the state of this
 * object. ObjectWait provides a default infinite wait and a wait with timely
 * bound specification. ObjectWait automatically ensures that the timely bound
 * specification is respected as well as the possibility of an early exit of the
 * wait.
 * <p>
 * <b>NB:</b> The accuracy of the time-bound wait on all supported operating
 * systems is not required to be greater than the granularity of time
 * measurements provided the Java virtual machine, given that the accuracy has to
 * use the method {@link Object#wait(long)} whose period is expressed in
 * milliseconds. It is however ensured that the wait is
 * longer than the specified tiemout.
 * 
 * 
 * <p>
 * A tipycal use of ObjectWait is as follow:<br>
 * 
 * <blockquote>
 * 
 * <pre>
 * 
 * class SpuriousWaitCondition
 * {
 *    private final Object itsMonitor;
 * 
 *    private int itsValue;
 * 
 *    public SpuriousWaitCondition()
 *    {
 *       itsMonitor = this;
 * 
 *       itsValue = 0;
 *    }
 * 
 *    public boolean changeStateDynamically()
 *    {
 *       synchronized (itsMonitor)
 *       {
 *          if (itsValue &gt; 10)
 *             return false; // no modification
 * 
 *          itsValue++;
 * 
 *          itsMonitor.notify();
 * 
 *          return true; // has changed
 *       }
 *    }
 * 
 *    public void waitOnCounterLargerThanTen()
 *    {
 *       synchronized (itsMonitor)
 *       {
 * 
 *          ObjectWait theObjectWait = new ObjectWait()
 *          {
 * 
 *             protected boolean mustContinueWaiting()
 *             {
 *                return itsValue &lt;= 10;
 *             } // mustContinueWaiting
 * 
 *          };
 * 
 *          theObjectWait.wait(itsMonitor, 10);
 * 
 *       } // sync
 *    } // waitOnCounterLargerThanTen
 * } // SpuriousWaitCondition
 * 
 * </pre>
 * 
 * </blockquote>
 * 
 * 
 */
public abstract class ObjectWait
{
    /**
     * Constructor.
     */
    public ObjectWait()
    {
        // Implicit one.
    } // Constructor

    /**
     * Infinite loop wait purposed on an object. This implementation of the wait
     * ensurethat the wait is not performed while the method
     * <code>mustContinueWaiting</code> returns false in between notifications.
     * 
     * 
     * @param object
     *            the object on which the wait should be performed
     * @throws InterruptedException
     *             if the thread is interrupted during the wait for a
     *             notification.
     * 
     */
    public void wait(Object object) throws InterruptedException
    {
        // Check whether we must wait further.
        while (mustContinueWaiting())
        {
            // mustContinueWaiting runs without holding the monitor of object, so it must do its
            // own locking if it needs any.
            synchronized (object)
            {
                // Wait for the notification
                // or a spurious notification.
                // A notification does not necesseraly concerned
                // us, we should always recheck at the end of the loop
                // if we should proceed futher. As the
                // mustContinueWaiting may perform some other synchronizations
                // we must not call it in this synchronized block.
                // see mustContinueWaiting remark.
                object.wait();
            }
        }
    } // infiniteWait

    /**
     * Infinite wait loop purposed on an object for given tiemout.
     * 
     * @param object
     *            the object which must be waited on
     * 
     * @param timeOut
     *            the timer after which the wait should be done
     * 
     * @throws InterruptedException
     *             is thrown when the thread is interrupted during the wait for
     *             the notification
     */
    public void wait(Object object, long timeOut) throws InterruptedException
    {
        // A zero timeout returns at once without consulting mustContinueWaiting.
        if (timeOut == 0)
        {
            return;
        }

        // A negative timeout means no bound and uses the unbounded wait.
        if (timeOut < 0)
        {
            wait(object);
            return;
        }

        // Duration of each individual wait
        long internalTimeOut;

        // Retrieve the reference time.
        long referenceTime = System.currentTimeMillis();

        // Should we continue waiting.
        boolean waitingContinuation = mustContinueWaiting();

        if (!waitingContinuation)
        {
            return;
        }

        // Each pass waits for the time left, rounded up to the next multiple of 30 ms. Example:
        // 100 ms left gives 100 % 30 = 10, so 120 ms; 90 ms left adds a full 30, also 120 ms. The
        // result is at least 30, so object.wait never gets 0, which would wait without bound.
        do
        {
            // That is the duration to wait
            // Since controls are done in milliseconds we must use
            // milliseconds for any operation related to times
            // and not nanoseconds.
            // Also it can happen that the system clock is set
            // to the past, we use abs to avoid mishaps related to
            // this kind of scenario.
            internalTimeOut = Math
                    .abs(referenceTime + timeOut - System.currentTimeMillis());

            // The system accuracy is not related to the granularity of
            // the System.currentTimeMillis(), we add round up to 30ms.
            internalTimeOut += (30 - (internalTimeOut % 30));

            // The loop ends when the condition is met or the elapsed time, taken as an absolute
            // difference, reaches timeOut; a notification alone never ends it.
            synchronized (object)
            {
                // Wait for the notification or for the timeout to expires.
                object.wait(internalTimeOut);
            }

            // is the mustContinueWaiting returns false
            // we must exit regardless of the other conditions.
            waitingContinuation = mustContinueWaiting();

        } while (waitingContinuation && (Math
                .abs(System.currentTimeMillis() - referenceTime) < timeOut));
    }

    /**
     * Checks whether a wait state must continue. Note that on some systems
     * spurious notifications can occur, therefore the exit condition should be
     * checked each time the object is notified.
     * <p>
     * <code>mustContinueWaiting</code> is called outside of the synchronization
     * on the waited object. If further synchronization must be used within
     * <code>mustContinueWaiting</code> care must be taken to avoid dead-locks.
     * 
     * @return true if a wait must take place
     */
    protected abstract boolean mustContinueWaiting();
}
