package com.ixderio.lg.interceptor.internal;

import com.ixderio.GeneralUtil;
import com.ixderio.sdk.Log;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.util.Date;

/**
 * Asynchronous uplink used to send interaction events to Ixderio.<br>
 * This version uses binary communication.
 */
public abstract class AsyncBinaryUplinkBase extends SocketUplinkBase implements Uplink {
	//TRACING AND DEBUGGING
	private static final boolean TRACING = GeneralUtil._getBoolean("com.ixderio.interceptor.sdk.asyncTracing", false, null, //$NON-NLS-1$
			"Trace the execution of the asynchronous binary uplink."); //$NON-NLS-1$
	/**
	 * Tracing implies debugging.
	 */
	private static final boolean DEBUG = TRACING || GeneralUtil._getBoolean("com.ixderio.interceptor.sdk.asyncDebug", false, null, //$NON-NLS-1$
			"Debug the execution of the asynchronous binary uplink."); //$NON-NLS-1$

	private static final int MIN_DUMP_STATS_INTERVAL = 1000;
	private static final int DUMP_STATS_INTERVAL = GeneralUtil._getInteger("com.ixderio.interceptor.sdk.asyncDumpStats", //$NON-NLS-1$
			0, "ms", //$NON-NLS-1$
			"Interval at which the asynchronous binary uplink will dump statistics about its internal processing (allows to fine tune). This cannot be less than " //$NON-NLS-1$
					+ MIN_DUMP_STATS_INTERVAL + "ms"); //$NON-NLS-1$
	/**
	 * The default interval of 0 leaves statistics off; any value under 1000 ms does too.
	 */
	private static final boolean DUMP_STATS = DUMP_STATS_INTERVAL >= MIN_DUMP_STATS_INTERVAL;

	//AGENT CONNECTION
	/** The time after which the socket to the agent must be flushed in milliseconds. */
	private static final long BUFFER_FLUSH_THRESHOLD = Long.getLong(
			"com.ixderio.interceptor.sdk.asyncBufferFlush", 1000L); //$NON-NLS-1$

	/** The socket send buffer size. */
	private static final int BUFFER_SIZE = Integer.getInteger(
			"com.ixderio.interceptor.sdk.asyncBufferSize", 64 * 1024); //$NON-NLS-1$

	/** The maximum total size of all events that may be queued away
	 *  before we start throttling application threads. */
	private static final int MAX_QUEUE_SIZE = Math.max(BUFFER_SIZE * 4, Integer.getInteger(
			"com.ixderio.interceptor.sdk.asyncMaxQueueSize", BUFFER_SIZE * 16)); //$NON-NLS-1$

	/** The maximum total size of all events that may be queued away
	 *  before we start flushing to the socket. */
	private static final int FLUSH_QUEUE_SIZE = MAX_QUEUE_SIZE / 2;

	/**
	 * The amount of time in milliseconds that we should wait after a failed attempt to connect
	 *  to the agent before we try again.
	 */
	private static final long NEXT_CONNECT_DELAY = Long.getLong(
			"com.ixderio.interceptor.sdk.asyncNextConnectDelay", 1000L); //$NON-NLS-1$

	/**
	 * The amount of time in milliseconds that we should wait upon events to send before that
	 *  we flag the lack of activity as a problem, which is also used when checking if a sender
	 *  thread is timed-out when shutting down.
	 */
	private static final long IDLE_TIMEOUT_DETECTION = Long.getLong(
			"com.ixderio.interceptor.sdk.asyncIdleTimeout", 5000L); //$NON-NLS-1$

	/** The amount of time in milliseconds that we should wait for a sender thread to shutdown. */
	private static final long SHUTDOWN_WAIT = Long.getLong(
			"com.ixderio.interceptor.sdk.asyncShutdownWait", 2000L); //$NON-NLS-1$

	/** Frequency in milliseconds at which the uplink configuration is tested (3s by default). */
	protected static final long TEST_UPLINK_CFG_FREQUENCY = Long.getLong(
			"com.ixderio.interceptor.sdk.asyncTestFreq", 3000L); //$NON-NLS-1$

	/**
	 * Any value below 1 selects the count from availableProcessors().
	 */
	private static final int NB_SENDER_THREADS = Integer.getInteger(
			"com.ixderio.interceptor.sdk.asyncNumSenders", -1); //$NON-NLS-1$

	/** Only print a message every X ms if we have dropped some message.
	 *
	 * <em>Not using {@link #DUMP_STATS_INTERVAL} because it can get the value set to 0.</em>
	 */
	private static final int DUMP_DROPPED_STATS_THRESHOLD = Integer.getInteger(
			"com.ixderio.interceptor.sdk.asyncDumpDroppedStatsInterval", 15000); //$NON-NLS-1$

	/** The number of logical processors available to the JVM. */
	private static final int LOGICAL_PROCESSORS = Integer.getInteger(
			"com.ixderio.availableLogicalProcessors", -1); //$NON-NLS-1$

	//ATTRIBUTES
	private SenderThread[] itsSenderThreads;
	private int itsNextSenderThread;

	/** Tells whether the agent is alive. */
	protected volatile boolean itsAgentIsAlive;

	/** Creates a sender thread implementation.
	 * @param index index assigned to the sender thread (and postfixed to its name).
	 * @return the new thread.
	 */
	protected abstract SenderThread newSenderThread(int index);

	/**
	 * Creates a new {@code AsyncBinaryUplinkBase}.
	 */
	protected AsyncBinaryUplinkBase() {
		super();
	}

	/* (non-Javadoc)
	 * @see com.ixderio.lg.interceptor.internal.Uplink#meetsAllRequirements()
	 */
	@Override
	public boolean meetsAllRequirements() {
		// Returns false when any sender thread failed to start.
		itsSenderThreads = startSenderThreads();
		return itsSenderThreads != null;
	}

	/* (non-Javadoc)
	 * @see com.ixderio.lg.interceptor.internal.Uplink#copyUplinkData(java.lang.Object)
	 */
	@Override
	public Object copyUplinkData(final Object data) {
		// There is nothing to do: immutable object
		return data;
	}

	/**
	 * Returns false, dropping the event, when the agent is down or sending has been stopped.
	 */
	@Override
	public boolean notifyAgent(final IBaseEventSource evt) {
		if (itsAgentIsAlive && !SdkSettings.mustStopSendingEvents()) {
			// With debugging on, a missing flow ID is reported instead of the interaction dump.
			if (debugOn() && evt.getFlowID() == null) {
				Log.WARNING.log("FLOWID IS MISSING:\n", dump(evt)); //$NON-NLS-1$
			} else if (SdkSettings.mustDumpInteractions()) {
				Log.FORCE_DEBUG.log("Dumping interaction:\n", dump(evt)); //$NON-NLS-1$
			}

			final SenderThread senderThread = getSenderThread(evt);
			// Every event that is not an IAgentEventSource is queued as a log event.
			if (evt instanceof IAgentEventSource) {
				return senderThread.queueInteractionEvent((IAgentEventSource)evt);
			} else {
				return senderThread.queueLogEvent((ILogEventSource)evt);
			}
		} else {
			if (SdkSettings.mustDumpDiscardedEvents()) {
				evt.getFlowID();
				final String dumpedEvent = dump(evt);
				Log.FORCE_DEBUG.log("Discarding agent event because agent is down.\n", dumpedEvent); //$NON-NLS-1$
			}
			return false;
		}
	}

	/**
	 * Picks the sender thread for an event, reusing the one recorded in its uplink data when that
	 * is valid.
	 */
	private SenderThread getSenderThread(final IBaseEventSource evt) {
		if (itsSenderThreads.length == 1) {
			return itsSenderThreads[0];
		}

		try {
			// Sanity check in case someone else used the uplink data.
			final Integer data = (Integer) evt.getUplinkData();
			if (data != null) {
				final int entry = data.intValue();
				// An index outside the array falls through to a fresh round-robin assignment.
				if (entry < itsSenderThreads.length) {
					return itsSenderThreads[entry];
				}
			}
		} catch (final ClassCastException ex) {
			// Uplink data of another type is replaced by a new index below.
			Log.DEBUG.log(ex);
		}

		// Round-robin assignment; Math.abs keeps the index positive once the counter overflows.
		final int entry = Math.abs(itsNextSenderThread++ % itsSenderThreads.length);
		evt.setUplinkData(Integer.valueOf(entry));
		return itsSenderThreads[entry];
	}

	@Override
	public void shutdown() {
		stopSenderThreads();
	}

	private static String dump(final IBaseEventSource evt) {
		final StringBuilder dump = new StringBuilder();
		evt.dumpInteraction(dump);
		return dump.toString();
	}

	private void stopSenderThreads() {
		if (debugOn()) {
			Log.INFO.log("Shutting down all the sender threads."); //$NON-NLS-1$
		}
		// All threads are told to stop before any is waited on, so their shutdowns overlap.
		for (final SenderThread st : itsSenderThreads) {
			if (st != null) {
				st.triggerShutdown();
			}
		}
		for (final SenderThread st : itsSenderThreads) {
			if (st != null) {
				st.waitForShutdown();
			}
		}
	}

	private static int availableProcessors() {
		if (LOGICAL_PROCESSORS > 0) {
			return LOGICAL_PROCESSORS;
		} else {
			return Runtime.getRuntime().availableProcessors();
		}
	}

	private SenderThread[] startSenderThreads() {
		int nbThreads = NB_SENDER_THREADS;
		if (nbThreads < 1) {
			//Let's use the number of logical processors, but up to no more than 8
			nbThreads = Math.min(8, Math.max(2, availableProcessors()));
		}

		final SenderThread[] threads = new SenderThread[nbThreads];
		boolean failure = false;
		try {
			for (int i = 0; i < nbThreads; ++i) {
				threads[i] = newSenderThread(i);
				threads[i].start();
			}

			for (int i = 0; i < nbThreads; ++i) {
				if (!threads[i].waitForStart()) {
					failure = true;
					// The finally block sees failure and force-stops every thread already created
					// before null is returned.
					return null;
				}
			}

			if (debugOn()) {
				Log.INFO.log("Started " + nbThreads + " sender threads."); //$NON-NLS-1$ //$NON-NLS-2$
			}
		} catch (final SecurityException ex) {
			failure = true;
			if (debugOn()) {
				Log.INFO.log("We are not allowed to create threads."); //$NON-NLS-1$
			} else {
				Log.DEBUG.log("We are not allowed to create threads.", ex); //$NON-NLS-1$
			}
		} catch (final Throwable ex) {
			Log.WARNING.log(ex);
			failure = true;
		} finally {
			if (failure) {
				for (int i = 0; i < nbThreads; ++i) {
					// Because some threads may be in semi-zombie state, make them force shutdown so that
					// we can quickly cleanup.
					if (threads[i] != null) {
						threads[i].forceShutdown();
					}
				}
			}
		}

		return failure ? null : threads;
	}

	/**
	 * Tells whether application-level debugging traces should be enabled.
	 * @return {@code true} iff APIs should print execution traces.
	 */
	static boolean debugOn() {
		return DEBUG || SdkSettings.isDebugOn();
	}

	protected static abstract class Event {
		/**
		 * The queue link: an event can belong to only one queue at a time.
		 */
		private Event itsNext;

		/**
		 * Retrieves the total approximative size in bytes of this event.
		 * This size will be added to the total number of bytes in memory currently taken by
		 *  every other events that are queued away, waiting to be sent to the agent.
		 * @return the approximative size of the event in bytes.
		 */
		abstract int getApproximativeTotalSize();

		/**
		 * Send this event over the specified stream to the agent.
		 * @param stream the socket's output stream.
		 * @throws Exception in case of problem.
		 */
		abstract void send(DataOutputStream stream) throws Exception;
	}

	private static final class AgentNotifications extends Thread {
		private final InputStream itsInputStream;
		private volatile boolean itMustContinue;

		AgentNotifications(final int index, final InputStream istream) {
			super("Ixderio Downlink #" + index); //$NON-NLS-1$
			setDaemon(true);

			itsInputStream = istream;
			itMustContinue = true;
		}

		void shutdown() {
			itMustContinue = false;
			interrupt();
		}

		@Override
		public void run() {
			try {
				doRun();
			} finally {
				itMustContinue = false;
			}
		}

		/**
		 * Incoming bytes are read only to detect the end of the connection; their content is
		 * discarded.
		 */
		private void doRun() {
			final byte[] buffer = new byte[16];
			final InputStream istream = itsInputStream;

			while (itMustContinue) {
				try {
					final int x = istream.read(buffer);
					if (x < 0) {
						break;
					}
				} catch (final SocketException ex) {
					if (DEBUG) {
						printStackTrace(ex);
					}
					break;
				} catch (final Throwable ex) {
					if (debugOn()) {
						printStackTrace(ex);
					}
					break;
				}
			}
		}

		boolean isAgentAlive() {
			return itMustContinue;
		}

		private void printStackTrace(final Throwable ex) {
			Log.WARNING.log("Problem with ", getName(), ex); //$NON-NLS-1$
		}
	}

	private static final class SenderQueue {
		private Event itsFirstEvent;
		private Event itsLastEvent;
		private int itsNbEvents;

		SenderQueue() {
			super();
		}

		void add(final Event evt) {
			if (itsFirstEvent == null) {
				itsFirstEvent = evt;
				itsLastEvent = evt;
			} else {
				itsLastEvent.itsNext = evt;
				itsLastEvent = evt;
			}
			++itsNbEvents;
		}
		boolean hasEvents() {
			return itsNbEvents > 0;
		}

		/**
		 * Only the count is cleared here; the links were cleared by takeOwnershipOfEvents(), which
		 * must come first.
		 */
		void reset() {
			itsNbEvents = 0;
		}

		boolean hasLessThanFiveEvents() {
			return itsNbEvents < 5;
		}

		Event takeOwnershipOfEvents() {
			final Event result = itsFirstEvent;
			itsFirstEvent = null;
			itsLastEvent = null;
			return result;
		}
	}

	/**
	 * Records in itsLastWorkStart when each write or flush starts. Producers use this to tell a
	 * sender blocked in I/O from an idle one.
	 */
	private static final class TimestampOutputStream extends OutputStream {
		private final SenderThread itsSenderThread;
		private final OutputStream itsOutputStream;

		/**
		 * Creates a new TimestampOutputStream.
		 * @param senderThread the thread that will send events over this stream.
		 * @param ostream the target output stream.
		 */
		TimestampOutputStream(final SenderThread senderThread, final OutputStream ostream) {
			itsSenderThread = senderThread;
			itsOutputStream = ostream;
		}

		@Override
		public void close() throws IOException {
			itsOutputStream.close();
		}

		@Override
		public void flush() throws IOException {
			itsSenderThread.timestamp();
			itsOutputStream.flush();
		}

		@Override
		public void write(final byte[] buffer, final int offset, final int length) throws IOException {
			itsSenderThread.timestamp();
			itsOutputStream.write(buffer, offset, length);
		}

		@Override
		public void write(final byte[] buffer) throws IOException {
			itsSenderThread.timestamp();
			itsOutputStream.write(buffer);
		}

		@Override
		public void write(final int b) throws IOException {
			itsSenderThread.timestamp();
			itsOutputStream.write(b);
		}
	}

	protected abstract class SenderThread extends Thread {
		private final int itsIndex;
		private Socket itsAgentConnection;
		private DataOutputStream itsOutputStream;
		private long itsLastConnectionFailure;
		private AgentNotifications itsNotificationThread;
		private final Object itsStateMonitor;
		private boolean itIsStarted;
		private boolean itIsShutdown;
		private boolean itHasGivenUp; // Took too long to start
		private volatile boolean itMustShutdown;

		private final Object itsEventListMonitor; // The global events list monitor
		private boolean itIsSleeping; // Is the sender thread waiting for work
		private int itsTotalEventsSize; // The approximative total size of the all the events in the list
		private int itsNbDroppedEventsStat; // The total number of dropped events
		private long itsDroppedEventsSizeStat; // The total size of all the dropped events
		private final SenderQueue itsFirstQueue;
		private final SenderQueue itsSecondQueue;
		private boolean itUsesFirstQueue;
		private int itsNbActiveThrottledThreads; // The number of threads currently throttling
		private int itsNbThrottledThreadsStat; // The number of threads that throttled
		private int itsNbExpiredThrottledTheadsStat; // The number of threads that gave up throttling
		private long itsTotalThrottleTimeStat; // The total time in ms spent throttling (for all threads)
		private long itsMaxThrottleTimeStat; // The maximum time in ms spent throttling
		private long itsLastStatsDump;

		private volatile long itsLastWorkStart;

		private boolean itHasWorkToDo;
		private final Object itsSenderThreadMonitor; // The sender thread monitor

		private int itsNbProcessedStat; // The number of processed events

		private long itsLastEventsDroppedMsgTimestamp; // The time when we dropped events and logged for the last time

		/**
		 * Creates a new {@code SenderThread}.
		 */
		SenderThread(final String name, final int index) {
			super(name + index);
			setDaemon(true);

			itsIndex = index;

			itsStateMonitor = new Object();

			itsEventListMonitor = new Object();

			itsSenderThreadMonitor = new Object();
			itsFirstQueue = new SenderQueue();
			itsSecondQueue = new SenderQueue();

			itsLastStatsDump = System.currentTimeMillis();
		}

		abstract boolean queueInteractionEvent(final IAgentEventSource evt);

		boolean queueLogEvent(final ILogEventSource evt) {
			// Serialization runs on the calling thread before any size check, so even a dropped
			// event pays its cost.
			final byte[] evtData = new BinarySerializer.Log().serialize(evt, getConfig().getKey());
			return queueEvent(createLogEvent(evtData));
		}

		/** Creates a native binary log event with the specified binary data.
		 * @param evtData the binary serialized form of the event.
		 * @return a binary log event.
		 */
		abstract Event createLogEvent(byte[] evtData);

		boolean queueEvent(final Event event) {
			// Read without a lock; once shutdown is requested, new events are refused at once.
			if (itMustShutdown) {
				if (TRACING) {
					Log.FORCE_DEBUG.log(getName(), " ==> Dropping event because sender thread must shut down."); //$NON-NLS-1$
				}
				return false;
			}

			final int eventSize = event.getApproximativeTotalSize();
			synchronized (itsEventListMonitor) {
				int newSize = itsTotalEventsSize + eventSize;

				SenderQueue dest = itUsesFirstQueue ? itsFirstQueue: itsSecondQueue;

				final boolean throttle;
				if (itsNbActiveThrottledThreads > 0) {
					// Some threads are currently throttling... We will avoid building up too many
					//  events in memory by throttling every thread trying to get some work done.
					throttle = true;
				} else if (newSize < MAX_QUEUE_SIZE) {
					// We won't get close to the limit, nothing to do here.
					throttle = false;
				} else if (dest.hasLessThanFiveEvents()) {
					// There are not enough events to flush, so queue this one
					//  without throttling the caller thread.
					throttle = false;
				} else if (eventSize > MAX_QUEUE_SIZE) {
					// The event is bigger than the maximum allowed size, just consider this as a massive
					//  build up and throttle the threads.
					throttle = true;
				} else {
					if (SdkSettings.mustDropEvents()) {
						dropEvent(eventSize, itsLastWorkStart);
						if (TRACING) {
							Log.FORCE_DEBUG.log(getName(), " ==> Dropping event because of size alone."); //$NON-NLS-1$
						}
						return false;
					}

					throttle = true;
				}

				if (throttle) {
					final long currentTime = System.currentTimeMillis();
					final long lastIOTime = itsLastWorkStart;
					// The absolute value keeps a clock set backwards from producing a negative
					// idle time.
					final long idleTime = Math.abs(currentTime - lastIOTime);
					if (!itIsSleeping && idleTime > IDLE_TIMEOUT_DETECTION) {
						// The sender thread seems blocked on I/O: drop the event rather than wait.
						dropEvent(eventSize, lastIOTime);
						if (TRACING) {
							// The sender is neither waiting for work nor finished with its last
							// write after IDLE_TIMEOUT_DETECTION. It is taken as blocked in I/O,
							// so the event is dropped instead of the caller waiting.
							Log.FORCE_DEBUG.log(getName()
									+ " ==> Dropping event because sender thread seems blocked (" //$NON-NLS-1$
									+ idleTime + " ms)."); //$NON-NLS-1$
						}
						return false;
					}

					++itsNbActiveThrottledThreads;
					try {
						if (itIsSleeping) {
							synchronized (itsSenderThreadMonitor) {
								itHasWorkToDo = true;
								itsSenderThreadMonitor.notify();
							}
						}
						// getQueue() wakes one throttled caller per swap. A woken caller that
						// finds room wakes the next, so callers resume one after another.
						itsEventListMonitor.wait(IDLE_TIMEOUT_DETECTION);
					} catch (final InterruptedException iex) {
						Log.DEBUG.log(iex);
					} finally {
						--itsNbActiveThrottledThreads;
					}

					// Both values are read again because the sender may have swapped the queues
					// during the wait.
					newSize = itsTotalEventsSize + eventSize;
					dest = itUsesFirstQueue ? itsFirstQueue: itsSecondQueue;
					if (newSize < MAX_QUEUE_SIZE) {
						// There is some space left, we can add the event.
						// But, to make sure ordered events remain pretty much ordered,
						//  let's only throttle one thread and let the other ones queue.
						if (itsNbActiveThrottledThreads > 0) {
							itsEventListMonitor.notify();
						}
					} else {
						final long elapsedTime = Math.abs(System.currentTimeMillis() - currentTime);
						// This condition will only be met if and only if the sender thread is stuck
						//  indefinitely or if it is slow... Drop events in this case.
						final boolean dropEvent = elapsedTime > IDLE_TIMEOUT_DETECTION;

						if (DUMP_STATS) {
							++itsNbThrottledThreadsStat;
							if (dropEvent) {
								++itsNbExpiredThrottledTheadsStat;
							}
							itsTotalThrottleTimeStat += elapsedTime;
							if (itsMaxThrottleTimeStat < elapsedTime) {
								itsMaxThrottleTimeStat = elapsedTime;
							}
						}

						if (dropEvent) {
							dropEvent(eventSize, itsLastWorkStart);
							if (TRACING) {
								Log.FORCE_DEBUG.log(
										getName(),
										" ==> Dropping event because sender thread is stuck or too slow."); //$NON-NLS-1$
							}
							return false;
						}
					}
				}

				itsTotalEventsSize = newSize;
				// A successful queue reports and clears any drop count still pending, so a run of
				// drops is logged once it ends.
				if (!DUMP_STATS && itsNbDroppedEventsStat > 0) {
					dumpDroppedEventsStats(itsLastWorkStart);
				}

				// Feed the events queue once we are called.
				dest.add(event);

				// With the defaults the sender is woken early only past 512 KiB (half of 1 MiB).
				// Below that it wakes on its own after BUFFER_FLUSH_THRESHOLD.
				if (newSize > FLUSH_QUEUE_SIZE && itIsSleeping) {
					synchronized (itsSenderThreadMonitor) {
						itHasWorkToDo = true;
						itsSenderThreadMonitor.notify();
					}
				}

				return true;
			}
		}

		private void dropEvent(final int eventSize, final long lastIOTime) {
			if (DUMP_STATS) {
				++itsNbDroppedEventsStat;
				itsDroppedEventsSizeStat += eventSize;
				dumpStats(false);
			} else {
				final long currentTime = System.currentTimeMillis();
				++itsNbDroppedEventsStat;
				itsDroppedEventsSizeStat += eventSize;
				if (itsNbDroppedEventsStat == 1) {
					itsLastEventsDroppedMsgTimestamp = currentTime;
				}
				// Without stats, drop messages come at most every DUMP_DROPPED_STATS_THRESHOLD ms,
				// counted from the first drop since the last report.
				if (Math.abs(currentTime - itsLastEventsDroppedMsgTimestamp) > DUMP_DROPPED_STATS_THRESHOLD) {
					dumpDroppedEventsStats(lastIOTime);
				}
			}
		}

		private void dumpDroppedEventsStats(final long lastIOTime) {
			if (Log.INFO.canLog()) {
				Log.INFO.log(getName() + " ==> " + itsNbDroppedEventsStat + " events (" + itsDroppedEventsSizeStat //$NON-NLS-1$ //$NON-NLS-2$
						+ " bytes) were dropped since " + new Date(itsLastEventsDroppedMsgTimestamp) //$NON-NLS-1$
						+ ". Last I/O operation started at " + new Date(lastIOTime) + '.'); //$NON-NLS-1$

			}
			itsNbDroppedEventsStat = 0;
			itsDroppedEventsSizeStat = 0;
		}

		@Override
		public void run() {
			try {
				synchronized (itsStateMonitor) {
					// waitForStart() sets itHasGivenUp under the same monitor. A thread that
					// starts after the 2 s wait therefore exits at once instead of running unseen.
					if (itHasGivenUp) {
						return;
					}

					itIsStarted = true;
					itsStateMonitor.notifyAll();
				}

				try {
					if (debugOn()) {
						Log.FORCE_DEBUG.log(getName(), " started."); //$NON-NLS-1$
					}
				} catch (final Throwable t) {
					Log.DEBUG.log(t);
				}

				// The loop ends only when getEvents() returns null, which happens only on shutdown
				// with no queue ready. Events already queued are sent first.
				while (true) {
					try {
						SenderQueue events;
						while ((events = getEvents()) != null) {
							sendEvents(events);
							events.reset();
						}

						if (itMustShutdown) {
							break;
						}
					} catch (final Throwable t) {
						Log.WARNING.log(t);
					}
				}
			} finally {
				disconnect();

				// Notifies waitForShutdown(), which waits on this monitor.
				synchronized (itsStateMonitor) {
					itIsShutdown = true;

					itsStateMonitor.notifyAll();
				}

				try {
					if (debugOn()) {
						Log.FORCE_DEBUG.log(getName(), " stopped."); //$NON-NLS-1$
					}

					if (DUMP_STATS || debugOn()) {
						synchronized (itsEventListMonitor) {
							dumpStats(true);
						}
					}
				} catch (final Throwable t) {
					Log.DEBUG.log(t);
				}
			}
		}

		private SenderQueue getEvents() throws IOException {
			do {
				final SenderQueue result = getQueue();
				if (result != null) {
					return result;
				}

				// Buffered bytes go to the socket only when there is nothing left to hand out.
				// Output can therefore sit in the buffer while producers keep the sender busy.
				flush();

				if (itMustShutdown) {
					return null;
				}

				try {
					synchronized (itsSenderThreadMonitor) {
						// Waiting only when no producer has set itHasWorkToDo avoids sleeping
						// through a notify sent before this point.
						if (!itHasWorkToDo) {
							itsSenderThreadMonitor.wait(BUFFER_FLUSH_THRESHOLD);
						}
					}
				} catch (final InterruptedException iex) {
					printDebugStackTrace(iex);
				}
			} while (true);
		}

		private SenderQueue getQueue() {
			synchronized (itsEventListMonitor) {
				if (DUMP_STATS) {
					dumpStats(false);
				}

				if (itsNbActiveThrottledThreads > 0) {
					itsEventListMonitor.notify();
				}

				SenderQueue result = itUsesFirstQueue ? itsFirstQueue : itsSecondQueue;
				if (result.hasEvents()) {
					// Flipping the flag hands the full queue to this thread while producers fill
					// the other one. That queue is touched only by the sender until reset() clears
					// its count, so the two never share a queue.
					itUsesFirstQueue = !itUsesFirstQueue;
					// itsTotalEventsSize counts only the queue producers are filling now, so it
					// restarts at zero on each swap.
					itsTotalEventsSize = 0;
					itIsSleeping = false;
					timestamp();
					return result;
				}

				// itHasWorkToDo is cleared while itsEventListMonitor is still held. A producer
				// that queues right after sets it again under the same lock, so getEvents() skips
				// its wait and the wakeup is not lost.
				synchronized (itsSenderThreadMonitor) {
					itHasWorkToDo = false;
				}
				itIsSleeping = true;
				return null;
			}
		}

		private void sendEvents(final SenderQueue evts) {
			Event evt = evts.takeOwnershipOfEvents();
			while (evt != null) {
				// A failed send abandons the rest of the chain. Those events are lost and the
				// queue is still reset afterwards.
				if (!sendEvent(evt)) {
					if (debugOn()) {
						Log.FORCE_DEBUG.log(getName(), " dropping events because of bad connection."); //$NON-NLS-1$
					}

					break;
				}
				evt = evt.itsNext;
			}
		}

		private boolean sendEvent(final Event evt) {
			++itsNbProcessedStat;

			boolean done = false;

			final AgentNotifications nt = itsNotificationThread;
			// The downlink thread ended (EOF or error), so the agent closed the link. Reconnect
			// before writing rather than fail on the first write.
			if (nt != null && !nt.isAgentAlive()) {
				disconnect();
				done = true;
			}

			if (itsOutputStream == null && !connect()) {
				return false;
			}

			try {
				evt.send(itsOutputStream);
				return true;
			} catch (final Throwable t) {
				// Retry sending if not done now
				if (t instanceof IOException) {
					printDebugStackTrace(t);
				} else {
					Log.WARNING.log(t);
				}
				disconnect();
				// done means the link was already seen as dead and a fresh connection was just
				// made. Its failure is final, with no second reconnect.
				if (done) {
					flagConnectionFailure(null);
					return false;
				}

				if (!connect()) {
					return false;
				}

				try {
					evt.send(itsOutputStream);
					return true;
				} catch (final Throwable t2) {
					// Can't do anything else
					if (t2 instanceof IOException) {
						printDebugStackTrace(t2);
					} else {
						Log.WARNING.log(t2);
					}
					flagConnectionFailure(null);
					disconnect();
					return false;
				}
			}
		}

		private void flush() {
			final DataOutputStream stream = itsOutputStream;
			if (stream == null) {
				return;
			}

			try {
				stream.flush();
			} catch (final Throwable ex) {
				// Ignore errors - just disconnect and try next time
				disconnect();
			}
		}

		private boolean connect() {
			Socket sock = null;
			try {
				if (!itsAgentIsAlive) {
					return false;
				}

				final long currentTime = System.currentTimeMillis();
				// With the 1000 ms default, a failure at time t makes every attempt before t+1000
				// return false at once. The rest of the current batch is then dropped. A value of
				// 0 never blocks.
				if (Math.abs(currentTime - itsLastConnectionFailure) < NEXT_CONNECT_DELAY) {
					return false;
				}

				sock = newSocket();

				sock.setSendBufferSize(BUFFER_SIZE);

				connectionHandshaking(sock);

				final DataOutputStream ostream =
						new DataOutputStream(new BufferedOutputStream(
								new TimestampOutputStream(this, sock.getOutputStream()), BUFFER_SIZE));
				final AgentNotifications at = new AgentNotifications(itsIndex, sock.getInputStream());
				at.start();

				// Now that we are connected, store the connection state
				itsOutputStream = ostream;
				itsAgentConnection = sock;
				itsNotificationThread = at;
				itsLastConnectionFailure = 0;

				if (debugOn()) {
					Log.FORCE_DEBUG.log(getName() + " opened a connection to " + sock.getInetAddress()); //$NON-NLS-1$
				}

				return true;
			} catch (final Throwable t) {
				itsOutputStream = null;
				itsAgentConnection = null;
				itsNotificationThread = null;

				if (sock != null) {
					try {
						sock.close();
					} catch (final Throwable t2) {
						Log.DEBUG.log(t2);
					}
				}

				flagConnectionFailure(t);

				return false;
			}
		}

		protected abstract Socket newSocket() throws Exception;

		protected void connectionHandshaking(final Socket sock) throws Exception {
			// This is a no-op in the event the uplink does not support handshaking.
		}

		private void flagConnectionFailure(final Throwable t) {
			if (debugOn()) {
				Throwable problem = t;
				if (problem == null) {
					problem = new Throwable();
				}
				Log.FORCE_DEBUG.log(problem);
			}

			itsLastConnectionFailure = System.currentTimeMillis();
		}

		private void disconnect() {
			// The downlink thread is stopped before the socket closes. Closing the socket then
			// ends its blocked read with a SocketException, which makes it leave its loop.
			if (itsNotificationThread != null) {
				itsNotificationThread.shutdown();
				itsNotificationThread = null;
			}

			if (itsAgentConnection == null) {
				return;
			}

			try {
				itsOutputStream.close();
			} catch (final Throwable t) {
				Log.DEBUG.log(t);
			}

			try {
				itsAgentConnection.close();
			} catch (final Throwable t) {
				Log.DEBUG.log(t);
			}

			itsAgentConnection = null;
			itsOutputStream = null;
		}

		boolean waitForStart() {
			synchronized (itsStateMonitor) {
				if (itIsShutdown) {
					return false;
				}
				if (itIsStarted) {
					return true;
				}

				try {
					// The thread must reach run() within 2000 ms or it is abandoned.
					itsStateMonitor.wait(2000);  // Should not take any more time than this to start
					if (itIsStarted) {
						return true;
					}

					itHasGivenUp = true;
					return false;
				} catch (final InterruptedException iex) {
					itHasGivenUp = true;
					Log.DEBUG.log(iex);
					return false;
				}
			}
		}

		void triggerShutdown() {
			try {
				synchronized (itsStateMonitor) {
					if (itIsShutdown) {
						return;
					}
				}

				itMustShutdown = true;
				synchronized (itsSenderThreadMonitor) {
					itsSenderThreadMonitor.notify();
				}
				synchronized (itsEventListMonitor) {
					itsEventListMonitor.notifyAll();
				}
			} catch (final Throwable t) {
				Log.WARNING.log(t);
			}
		}

		void forceShutdown() {
			try {
				synchronized (itsStateMonitor) {
					if (itIsShutdown) {
						return;
					}
				}

				itMustShutdown = true;
				synchronized (itsEventListMonitor) {
					itsEventListMonitor.notifyAll();
				}
				synchronized (itsSenderThreadMonitor) {
					itsSenderThreadMonitor.notify();
				}

				// Interrupt the thread so that any blocking wait ends quickly.
				interrupt();
			} catch (final Throwable t) {
				Log.WARNING.log(t);
			}
		}

		/** Waits for the thread to shutdown. */
		void waitForShutdown() {
			try {
				synchronized (itsStateMonitor) {
					if (itIsShutdown) {
						return;
					}

					// A thread that has not started or has already ended never notifies the
					// monitor.
					if (!isAlive()) {
						// The thread is not running, so nothing would notify the monitor.
						return;
					}

					// Waits at most SHUTDOWN_WAIT and returns even if the thread is still running.
					itsStateMonitor.wait(SHUTDOWN_WAIT);
				}
			} catch (final Throwable t) {
				Log.WARNING.log(t);
			}
		}

		private void timestamp() {
			itsLastWorkStart = System.currentTimeMillis();
		}

		/**
		 * @param complete <code>true</code> if no interaction event may be sent after
		 * 			this call, <code>false</code> otherwise.
		 */
		private void dumpStats(final boolean complete) {
			final long currentTime = System.currentTimeMillis();
			final long timeElapsed = Math.abs(currentTime - itsLastStatsDump);
			// complete forces a final dump even if the interval has not passed.
			if (timeElapsed > DUMP_STATS_INTERVAL || complete) {
				doDumpStats(timeElapsed);
				itsLastStatsDump = currentTime;
			}
		}

		private void doDumpStats(final long timeElapsed) {
			final int totalEvents;
			final int nbThrottledThreads;
			final int nbExpiredThrottledThreads;
			final long totalThrottleTime;
			final long maxThrottleTime;
			final int nbDroppedEvents;
			final long totalDroppedSize;
			final int activeThrottledThreads;
			// Values are copied and reset under the lock so that producers updating counters do
			// not split one report.
			synchronized (itsEventListMonitor) {
				totalEvents = itsNbProcessedStat;
				nbThrottledThreads = itsNbThrottledThreadsStat;
				nbExpiredThrottledThreads = itsNbExpiredThrottledTheadsStat;
				totalThrottleTime = itsTotalThrottleTimeStat;
				maxThrottleTime = itsMaxThrottleTimeStat;
				nbDroppedEvents = itsNbDroppedEventsStat;
				totalDroppedSize = itsDroppedEventsSizeStat;
				activeThrottledThreads = itsNbActiveThrottledThreads;

				itsNbProcessedStat = 0;
				itsNbThrottledThreadsStat = 0;
				itsNbExpiredThrottledTheadsStat = 0;
				itsTotalThrottleTimeStat = 0;
				itsMaxThrottleTimeStat = 0;
				itsNbDroppedEventsStat = 0;
				itsDroppedEventsSizeStat = 0;
			}
			final long avgThrottleTime = nbThrottledThreads > 0 ? totalThrottleTime / nbThrottledThreads: 0;
			// Only whole seconds count: 2500 events over 2500 ms give 2500 / 2 = 1250 per second.
			// Under one second the rate is 0.
			final long avgEventsPerSecs = timeElapsed > 1000 ? totalEvents / (timeElapsed / 1000): 0;
			final String sb = getName() + " statistics" //$NON-NLS-1$
					+ "\n\tProcessed " + totalEvents + " events: " //$NON-NLS-1$ //$NON-NLS-2$
						+ avgEventsPerSecs + " events/sec" //$NON-NLS-1$
					+ "\n\tNumber of threads currently throttling: " //$NON-NLS-1$
						+ activeThrottledThreads
					+ "\n\tNumber of throttled threads: " //$NON-NLS-1$
						+ nbThrottledThreads
					+ "\n\tNumber of expired throttled threads: " //$NON-NLS-1$
						+ nbExpiredThrottledThreads
					+ "\n\tAverage throttle time: " + avgThrottleTime //$NON-NLS-1$
					+ "\n\tMaximum throttle time: " + maxThrottleTime //$NON-NLS-1$
					+ "\n\tNumber of dropped events: " + nbDroppedEvents //$NON-NLS-1$
					+ "\n\tTotal size of dropped events: " + totalDroppedSize; //$NON-NLS-1$
			Log.FORCE_DEBUG.log(sb);
		}

		private void printDebugStackTrace(final Throwable ex) {
			if (debugOn()) {
				printStackTrace(ex);
			}
		}

		private void printStackTrace(final Throwable ex) {
			Log.WARNING.log("Problem with ", getName(), ex); //$NON-NLS-1$
		}
	}
}
