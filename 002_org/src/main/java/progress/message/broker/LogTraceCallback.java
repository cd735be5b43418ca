/*
 * Receives debug callbacks that carry a LogEvent, asks LogFilterSupport which action names match
 * the event for "w" or "r", and invokes each public action method of that name by reflection,
 * passing a time tag and the event. Actions either print a diagnosis through LogTrace, append
 * diagnostic lines to a bounded in-memory capture buffer, clear a buffer, or write a buffer to a
 * file named after the broker container and the current time. The capture buffer is a static
 * Vector, so every instance shares it and lines build up across callbacks until something clears
 * it.
 */
package progress.message.broker;

import com.bradetec.mq.components.BrokerComponent;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Vector;

import progress.message.zclient.IDebugCallback;
import progress.message.zclient.xonce.MgramTraceCallback;

/*
 * Debug callback that looks up the actions configured in
 * LogFilterSupport for a LogEvent and invokes the public
 * action methods below by name.
 */

public class LogTraceCallback implements IDebugCallback
{

    /**
     * Event code 0 goes to methody and code 2 goes to methodz, while code 1 and any other code do
     * nothing. Any Throwable is swallowed, including a ClassCastException or an index error caused
     * by an unexpected params array, so the caller never sees a failure.
     */
    public void	callback(String s, int e, Object params) 
    {
	try {
	    switch(e) {
		case 0:
		    methody(s, params);
		    break;
	       
		case 1:
		    break;
	       
		case 2:
		    methodz(s, params);
		    break;
	    }
	} catch(Throwable t) {
	    /*
	     * Errors are ignored here.
	     */
	}
    }

    //----------------------------------------------------------
    //
    //                 Callback entry points
    //
    //----------------------------------------------------------

    private static Class[] m_action_signature = {String.class, LogEvent.class};

    /*
     * Runs the "w" actions for the event held in the first
     * parameter. Not called from callback.
     */
    private void methodx(String s, Object params) 
    {
	// This is the same flow as methody, except that the event is read from index 0 of the params
	// array instead of index 2.
	Object o[] = (Object[])params;
	LogEvent evt = (LogEvent)o[0];

	String actions[] = LogFilterSupport.match("w", evt);
	String action = null;

	// One argument array is reused for every action call: a time tag such as "9_5_7>" plus the
	// event.
	Object methparms[] = {hhmmss() + ">", evt};

	for(int i=0; i<actions.length; i++) {
	    action = actions[i];
	    try {
		// The lookup needs the exact name and the (String, LogEvent) signature, so only public
		// methods with that shape can be matched. An unknown name is reported, and the loop goes
		// on to the next action.
		Method meth = getClass().getMethod(action, m_action_signature);
		meth.invoke(this, methparms);
	    } catch(NoSuchMethodException nsme) {
		System.err.println("LogTraceCallback - unrecognised action:" + action);
	    } catch(Exception e) {
		e.printStackTrace();
	    }
	}
    }

    /*
     * Callback type 0: runs the "w" actions for the event
     * held in the third parameter.
     */
    private void methody(String s, Object params) 
    {
	Object o[] = (Object[])params;
	// Type 0 callbacks carry the event at index 2, unlike methodz, which reads index 0.
	LogEvent evt = (LogEvent)o[2];

	String actions[] = LogFilterSupport.match("w", evt);
	String action = null;

	Object methparms[] = {hhmmss() + ">", evt};

	for(int i=0; i<actions.length; i++) {
	    action = actions[i];
	    try {
		Method meth = getClass().getMethod(action, m_action_signature);
		meth.invoke(this, methparms);
	    } catch(NoSuchMethodException nsme) {
		System.err.println("LogTraceCallback - unrecognised action:" + action);
	    } catch(Exception e) {
		e.printStackTrace();
	    }
	}
    }

    /*
     * Callback type 2: runs the "r" actions for the event
     * held in the first parameter.
     */
    private void methodz(String s, Object params) 
    {
	Object o[] = (Object[])params;
	LogEvent evt = (LogEvent)o[0];

	String actions[] = LogFilterSupport.match("r", evt);
	String action = null;

	// The tag ends in "<" instead of ">", so captured or printed lines show which entry point
	// produced them.
	Object methparms[] = {hhmmss() + "<", evt};
	for(int i=0; i<actions.length; i++) {
	    action = actions[i];
	    try {
		Method meth = getClass().getMethod(action, m_action_signature);
		meth.invoke(this, methparms);
	    } catch(NoSuchMethodException nsme) {
		System.err.println("LogTraceCallback - unrecognised action:" + action);
	    } catch(Exception e) {
		e.printStackTrace();
	    }
	}
    }

    //----------------------------------------------------------
    //
    //                 Actions
    //
    //----------------------------------------------------------
    
    public void printFully(String pre, LogEvent evt)
    {
	LogTrace.diagnose(pre, evt);
    }


    public void print(String pre, LogEvent evt)
    {
	LogTrace.diagnose(pre, evt);
    }

    //----------------------------------------------------------

    public void clearMgramCapture(String pre, LogEvent evt)
    {
	MgramTraceCallback.clearCaptureBuffer();
    }

    public void printMgramCapture(String pre, LogEvent evt)
    {
	BrokerComponent.getBrokerComponent();
	String cn = BrokerComponent.getComponentContext().getComponentName().getContainerName();

	// For container "B1" at 9:05:07, the file is named "M_B1_9_5_7.capture". It is a relative
	// path, so it is resolved against the process working directory.
	printCapture(new File("M_" + cn + "_" + hhmmss() + ".capture"), MgramTraceCallback.getCaptureBuffer());
    }

    public void printCapture(String pre, LogEvent evt)
    {
	BrokerComponent.getBrokerComponent();
	String cn = BrokerComponent.getComponentContext().getComponentName().getContainerName();

	// This dumps this class's own capture buffer, not MgramTraceCallback's buffer, and the file
	// name carries no "M_" prefix.
	printCapture(new File(cn + "_" + hhmmss() + ".capture"), getCaptureBuffer());
    }

    public void clearCapture(String pre, LogEvent evt)
    {
	  m_capture.clear();
    }

    //----------------------------------------------------------

    public void captureFully(String pre, LogEvent evt)
    {
	capture(pre, evt);
    }

    public void capture(String pre, LogEvent evt)
    {
	// The stored line gets a second time stamp in capture, so it looks like "9_5_7:9_5_7>:"
	// followed by the diagnostic text.
	String s = pre + ":" + LogTrace.diagnosticString(evt);

	// The size check and the add both run under the Vector's lock, so two concurrent captures
	// cannot both see 999 entries and grow past MAX_CAPTURES. Dropping index 0 keeps a first-in,
	// first-out window of the newest entries.
	synchronized(m_capture) {
	    if (m_capture.size() >= MAX_CAPTURES) {
		m_capture.removeElementAt(0);
	    }

	    m_capture.add(hhmmss() + ":" + s);
	}
    }

    //----------------------------------------------------------

    public static void clearCaptureBuffer(String pre, LogEvent evt)
    {
	m_capture.clear();
    }

    public void printCaptureBuffer(String pre, LogEvent evt)
    {
	printCaptureBuffer();
    }

    public static Object[] getCaptureBuffer()
    {
	return m_capture.toArray();
    }

    public static void printCaptureBuffer()
    {
	Object[] c = getCaptureBuffer();
	for (int i = 0; i < c.length; ++i)
	    if (c[i] != null)
		System.out.println(c[i].toString());
    }

    private void printCapture(File f, Object[] c)
    {
	try {
	    // FileWriter truncates an existing file, so two dumps in the same second overwrite each
	    // other. Any I/O failure is printed and not rethrown.
	    BufferedWriter bw = new BufferedWriter(new FileWriter(f));
	    PrintWriter	   pw = new PrintWriter(bw);
 
	    for (int i = 0; i < c.length; ++i)
		if (c[i] != null)
		    pw.println(c[i].toString());

	    pw.flush();
	    pw.close();
	    bw.close();
	} catch(Exception e) {
	    System.out.println("Failed in printCapture:" + e);
	}
    }

    private static String hhmmss()
    {
	Date dt = new Date();
	// The fields are not zero-padded, so 9:05:07 becomes "9_5_7".
	return dt.getHours() + "_" + dt.getMinutes() + "_" + dt.getSeconds();
    }

    //----------------------------------------------------------
    //
    //                 Behaviours
    //
    //----------------------------------------------------------

    private static final boolean ONWRITEBEHAVIOUR = true;

    //----------------------------------------------------------
    //
    //                 Trace capture mechanism
    //
    //----------------------------------------------------------

    private static Vector m_capture = new Vector(1000);

    /**
     * capture enforces this bound, and it matches the Vector's initial capacity of 1000.
     */
    private static int MAX_CAPTURES = 1000;
};
