package com.ixderio.lg.interceptor.internal;

import com.ixderio.lg.interceptor.sdk.ClientInteraction;
import com.ixderio.lg.interceptor.sdk.IIntCorrelator;
import com.ixderio.lg.interceptor.sdk.ILogEntry;
import com.ixderio.lg.interceptor.sdk.IntCorrelator;
import com.ixderio.lg.interceptor.sdk.Interaction;
import com.ixderio.lg.interceptor.sdk.LogEntryFactory;
import com.ixderio.lg.interceptor.sdk.LogLevel;
import com.ixderio.lg.interceptor.sdk.ServerInteraction;

import java.util.ArrayList;
import java.util.List;

/**
 * A correlator for code that links interactions by hand, as the Simulator does: every begin makes
 * a new interaction, an interaction given as the key is the one meant, and otherwise the last one
 * put on the calling thread is. Keys are not stored.
 */
public class ManualCorrelator implements IIntCorrelator
{
    private static final ThreadLocal<List<Interaction>> SERVERS = ThreadLocal.withInitial(ArrayList::new);
    private static final ThreadLocal<List<Interaction>> CLIENTS = ThreadLocal.withInitial(ArrayList::new);

    /** A log entry that records nothing, for a server interaction that takes no log entries. */
    private static final ILogEntry NO_LOG_ENTRY = new ILogEntry() {
        public boolean end() { return false; }
        public void setLogLevel(LogLevel logLevel) { }
        public void setLogMessage(Object message) { }
        public void setLoggerName(String name) { }
        public void setLogThreadName(String name) { }
        public void setLogThreadID(String id) { }
        public void setLogClassName(String name) { }
        public void setLogMethodName(String name) { }
        public void setLogCategories(List<String> categories) { }
        public void setLogTime(long time) { }
    };

    /** Makes this the current correlator. */
    public static void init()
    {
        IntCorrelator.setIntCorrelator(ManualCorrelator.class.getName());
    }

    /** Begins a log entry of the given server interaction (never null). */
    public static ILogEntry beginLogEntry(ServerInteraction si)
    {
        final IIntCorrelator correlator = IntCorrelator.getCurrent();
        correlator.putServer(si);
        final ILogEntry entry;
        try {
            entry = LogEntryFactory.beginLogEntry();
        }
        finally {
            correlator.dropValue(si, true);
        }
        return entry == null ? NO_LOG_ENTRY : entry;
    }

    private static Interaction top(List<Interaction> stack)
    {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    public Interaction getForBegin(Object key, boolean isServer, int reuse)
    {
        return isServer ? ServerInteraction.create(key) : ClientInteraction.create(key);
    }

    public ServerInteraction getServer()
    {
        return (ServerInteraction) top(SERVERS.get());
    }

    public ServerInteraction getServer(Object key)
    {
        return key instanceof ServerInteraction ? (ServerInteraction) key : getServer();
    }

    public ClientInteraction getClient()
    {
        return (ClientInteraction) top(CLIENTS.get());
    }

    public ClientInteraction getClient(Object key)
    {
        return key instanceof ClientInteraction ? (ClientInteraction) key : getClient();
    }

    public void putServer(Interaction i)
    {
        SERVERS.get().add(i);
    }

    public void putServer(Object key, Interaction i)
    {
        putServer(i);
    }

    public void putClient(Interaction i)
    {
        CLIENTS.get().add(i);
    }

    public void putClient(Object key, Interaction i)
    {
        putClient(i);
    }

    public void dropKey(Object key)
    {
        // Keys are not stored.
    }

    public void dropValue(Interaction i, boolean customerConfigError)
    {
        final List<Interaction> stack = (i instanceof ServerInteraction ? SERVERS : CLIENTS).get();
        final int index = stack.lastIndexOf(i);
        if (index >= 0) {
            stack.remove(index);
        }
    }
}
