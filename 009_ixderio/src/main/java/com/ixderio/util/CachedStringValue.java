package com.ixderio.util;

import com.ixderio.sdk.Log;

/**
 * This class is used to represent a piece of information, in string format, that may be expensive to obtain.  You
 * must override (atleast) the "refreshValue" method which is responsible for calculating the current
 * value.
 * 
 * If the "refreshValue" method throws an exception, then the system will call the "refreshValue(Throwable)"
 * method which can be overridden in order to allow the sub-class to decide what the current value is.
 *
 */
public abstract class CachedStringValue {

	private volatile String itsValue;
	
	//
	// This variable is used to prevent concurrent updates of the value.  It is also used to assure that
	// not "racing conditions" occur when setting the updated value (see also "itsLastRefresh").
	//
	private boolean itIsRefreshing;
	
	//
	// The time in millis (System.currentTimeMillis()) of the last refresh.  This is also used to detect
	// racing conditions when setting the updated value (see also "itIsRefreshing").
	//
	private volatile long itsLastRefresh;
	
	//
	// If the last refresh missed (had exception), then we will refresh based on the missed refresh gap (see "itsMissRefreshRate").
	//
	private volatile boolean itsLastRefreshMissed;
	
	//
	// The last exception that we encounted when refreshing but we ignored (still used old value).
	//
	private Throwable itsLastException;
	
	//
	// The refresh rate, expressed in milliseconds.
	//
	private final long itsRefreshRate;
	
	//
	// The miss refresh rate, expressed in milliseconds.
	//
	private final long itsMissRefreshRate;
	
	//
	// Optional name used to identify the value in logs. 
	//
	private final String itsName;
	
	public CachedStringValue(long refreshRate) {
		this(refreshRate, refreshRate);
	}
	
	public CachedStringValue(long refreshRate, String name) {
		this(refreshRate, refreshRate, name);
	}
	
	public CachedStringValue(long refreshRate, long missRefreshRate) {
		this(refreshRate, missRefreshRate, null);
	}
	
	/**
	 * Constructor for the class.
	 * 
	 * @param refreshRate The rate (expressed in milliseconds) between refresh of value.  Once the value is refreshed, it will be
	 * 							kept for "refreshRate" milliseconds, after which, the next call to "getValue" will recalculate its value.
	 * @param missRefreshRate The rate (in milliseconds) to use when the last attempt to refresh the value failed
	 * 						(the value might not be available, for example).  Note that this is usually smaller than "refreshRate"
	 * 						because we want to refresh faster since the initial value may not be available.
	 * @param name A name used to identify the value often in logs (typically used to reflect the name used for the getter for which this object has been setup for).
	 */
	public CachedStringValue(long refreshRate, long missRefreshRate, String name) {
		// Rates are not validated. A rate of 0 refreshes on every call except within the same
		// millisecond as the last refresh.
		itsRefreshRate = refreshRate;
		itsMissRefreshRate = missRefreshRate;
		itsName = name;
	}

	/**
	 * @return Returns the current value represented by this object.  If the value is out-dated, then a new one will be generated prior
	 * 			to being returned.  It is important to note that "null" may be returned (method "refreshValue" and "refreshValue(Throwable)"
	 * 			can return "null" anytime if that's their calculated value).
	 */
	public String getValue() {
		final long lastInternalRefreshValue;
		// itsLastRefresh starts at 0, so the first call refreshes unless the rate exceeds the
		// current epoch time.
		final long now = System.currentTimeMillis();
		final boolean refreshNeeded;
			
		lastInternalRefreshValue = itsLastRefresh;	// Copied so that a refresh done by another thread in-between can be detected below.
		// Math.abs treats a clock set backwards as elapsed time. For example, last 10000 and now
		// 4000 gives 6000, which still refreshes once past the rate.
		final long diff = Math.abs(now - lastInternalRefreshValue); 
		if (itsLastRefreshMissed) { // Prefer to re-refresh based on "miss refresh" value (that should be < "refreshRate").
			refreshNeeded = diff > itsMissRefreshRate;
		} else {
			refreshNeeded = diff > itsRefreshRate;
		}
		if (!refreshNeeded) {
			return itsValue;
		}
		
		//
		// We are here because a refresh is needed.  See if a refresh is currently being done.
		// If so, return the current value.  Otherwise, do the refresh.
		//
		boolean refresh;
		synchronized (this) { // We need to do this in a synchronized block because we want to make sure that racing conditions (two threads wanting to refresh, for example) can't happens.
			// Only one thread refreshes at a time. The others get the current value, possibly
			// stale or null, instead of blocking.
			refresh = !itIsRefreshing;
			if (!refresh) {
				return itsValue;
			}
			// Another thread finished a refresh after our snapshot, so its value is returned
			// instead of refreshing twice.
			if (lastInternalRefreshValue != itsLastRefresh) {
				return itsValue;	// Value has changed in-between.
			}
			itIsRefreshing = true;
		}
		
		//
		// We have been assigned to do the refresh.  Do it.
		//
		String newValue = null;
		// refreshValue runs outside the lock, so callers that need no refresh are never held up by
		// a slow computation.
		try {
			newValue = refreshValue();
			// A success clears the miss state, so the normal rate applies again.
			itsLastException = null;
			itsLastRefreshMissed = false;
		} catch (Throwable e) {
			itsLastException = e;	// Exception will be registered in case callers are interested in it.
			itsLastRefreshMissed = true;	// Notify that refresh was missed. Only advertise "missingness" because some implementation might choose to return previous value (that's for refreshValue(Throwable) to decide).
			try {
				newValue = refreshValue(e);
			} catch (Throwable e2) {
				Log.WARNING.log(e2);
				// If the fallback also throws, the previous value is kept and the failure is only
				// logged.
				newValue = itsValue;
			}
		}

		
		itsValue = newValue;
		// The refresh is stamped at the end, so the rate counts from when the value became
		// available.
		final long endTime = System.currentTimeMillis();
		warnIfTooLengthy(now, endTime);
		
		synchronized (this) {
			// Both fields change together under the lock, which the snapshot comparison above
			// relies on.
			itsLastRefresh = endTime;
			itIsRefreshing = false;
		}
		
		return newValue;
	}
	
	/**
	 * @return The last exception that was swallowed.  If not null, it means that the last update of this value produced an exception.
	 */
	public Throwable getLastException() {
		return itsLastException;
	}

	@Override
	public String toString() {
		final String s;
		if (itsName == null) {
			s = super.toString();
		} else {
			s = itsName;
		}
		return s;
	}
	
	/**
	 * Implementors must give the actual implementation of this abstract method.
	 */
	protected abstract String refreshValue() throws Exception;
	
	/**
	 * Implementors can override this method if some additional customization is needed.  This method will get called only
	 * when method "refreshValue" throws an exception.
	 * 
	 * @param reason The exception that occured.  Implementors can analyze this exception in order to determine if they want to swallow and keep using the
	 * 		current value, or re-throw the exception.  It is important to note that if this method throws an exception, then it is logged and the current value is kept.
	 * @return The new value to use (typically some variant of the current value).
	 */
	protected String refreshValue(Throwable reason) throws Exception {
		// The default keeps the previous value, which is null if no refresh has ever succeeded.
		return itsValue;
	}
	
	protected void warnIfTooLengthy(long startTime, long endTime) {
		// Measured from the start of getValue, so lock waiting is included as well as the refresh
		// itself. Anything over 5000 ms is logged.
		long took = Math.abs(endTime - startTime);
		if (took > 5000) {
			Log.WARNING.log("It took " + took + "ms to refresh " + toString() + " to value \"" + itsValue + "\".");
		}
	}
	
	/**
	 * This method is used by subclasses when we want direct access to the current value (without triggering a refresh).
	 * 
	 * @return The last known value.
	 */
	protected String _getCurrentValue() {
		return itsValue;
	}
	
}
