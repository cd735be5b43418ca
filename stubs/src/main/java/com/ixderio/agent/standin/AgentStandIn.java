/*
 * Stand-in for the maker's agent process, which can't be had: the program on the same machine
 * that the interception SDK's uplink (AsyncBinaryUplink, protocol V2) connects to. It listens on
 * loopback (default port 4848, the SDK's default; first argument to change it), answers the
 * SDK's handshake, pushes an uplink configuration that captures payloads (unless
 * -Dagent.capturePayloads=false; read at each connection) and log events, and
 * prints the node descriptions, interaction events and log events it receives, decoded with the
 * SDK's own reader (BinarySerializer.Record, FlowStub.deserialize).
 */
package com.ixderio.agent.standin;

import com.ixderio.lg.interceptor.internal.AsyncBinaryUplink;
import com.ixderio.lg.interceptor.internal.BinarySerializer;
import com.ixderio.lg.interceptor.internal.DataInputStream;
import com.ixderio.lg.interceptor.internal.DataOutputStream;
import com.ixderio.lg.interceptor.sdk.InteractionStub;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class AgentStandIn
{
    public static final int DEFAULT_PORT = 4848;
    public static final int KEY = 12345;

    /** The uplink configuration pushed to every SDK: capture payloads (or not) and log events. */
    private static final String CONFIG = String.join("\n",
        "localhost", "%d", "" + KEY,
        "0", "0", "0", "0",          // capture and checkpoint filters
        "0",                         // operation parameters
        "1", "order",                // flow fields
        "0",                         // transport header mappings
        "",                          // analyzer URL
        "0",                         // message field assignments (old form)
        "0",                         // settings
        "0",                         // pre-mapping filters
        "", "0",                     // node real names: prefix, count
        "0",                         // provider filters
        "0",                         // message field assignments
        "1", "function_def", "process_site", "+0", "+0",
        "block", "+2",
        "set interaction config", "+3", "%b",
        "set interaction config", "+4", "true", "");

    private final ServerSocket itsServer;
    private final PrintStream itsOut;
    private final BlockingQueue<BinarySerializer.Record> itsEvents = new LinkedBlockingQueue<>();

    private AgentStandIn(ServerSocket server, PrintStream out)
    {
        itsServer = server;
        itsOut = out;
    }

    public static void main(String[] args) throws Exception
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        AgentStandIn agent = start(port, System.out);
        agent.itsOut.println("[agent] listening on 127.0.0.1:" + agent.getPort());
        Thread.currentThread().join();
    }

    /** Listens on loopback at port (0: a free one) and serves each SDK connection on a thread. */
    public static AgentStandIn start(int port, PrintStream out) throws IOException
    {
        AgentStandIn agent = new AgentStandIn(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()), out);
        Thread acceptor = new Thread(agent::accept, "agent stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
        return agent;
    }

    public int getPort()
    {
        return itsServer.getLocalPort();
    }

    /** Every interaction and log event received, in arrival order. */
    public BlockingQueue<BinarySerializer.Record> events()
    {
        return itsEvents;
    }

    public void close() throws IOException
    {
        itsServer.close();
    }

    private void accept()
    {
        try {
            while (true) {
                Socket socket = itsServer.accept();
                Thread t = new Thread(() -> serve(socket), "agent stand-in connection");
                t.setDaemon(true);
                t.start();
            }
        }
        catch (IOException closed) {
            // The listening socket was closed.
        }
    }

    private void serve(Socket socket)
    {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            String pid = handshake(in, out);
            if (pid == null) {
                return;
            }
            // In a process that decodes events, the SDK classes start an uplink of their own.
            boolean own = pid.equals(String.valueOf(ProcessHandle.current().pid()));
            for (int type = in.read(); type >= 0; type = in.read()) {
                switch (type) {
                case 0:
                case AsyncBinaryUplink.MSGTYPE_REGISTER_STABILIZER:
                    break;
                case AsyncBinaryUplink.MSGTYPE_REGISTER_UPLINK_CFG:
                    out.write(AsyncBinaryUplink.MSGTYPE_UPDATE_UPLINK_CFG);
                    out.writeBytes(String.format(CONFIG, getPort(),
                        Boolean.parseBoolean(System.getProperty("agent.capturePayloads", "true"))).getBytes(StandardCharsets.UTF_8));
                    out.flush();
                    break;
                case AsyncBinaryUplink.MSGTYPE_NODE_DESC:
                    readNodeDesc(in, own);
                    break;
                case AsyncBinaryUplink.MSGTYPE_AGENT_EVENT:
                    BinarySerializer.Record event = decode(in.readBytes());
                    List<String> parts = readParts(in);
                    printInteraction(event, parts);
                    itsEvents.add(event);
                    break;
                case AsyncBinaryUplink.MSGTYPE_LOG_EVENT:
                    BinarySerializer.Record log = decode(in.readBytes());
                    in.read();
                    printLog(log);
                    itsEvents.add(log);
                    break;
                default:
                    itsOut.println("[agent] unexpected message type " + type + "; closing the connection");
                    return;
                }
            }
        }
        catch (IOException e) {
            itsOut.println("[agent] connection ended: " + e);
        }
    }

    /**
     * The SDK's side: magic, session ID, credentials, session ID echoed, features, process info.
     * Returns the SDK's process ID ("" when not told), or null for a refused connection.
     */
    private String handshake(DataInputStream in, DataOutputStream out) throws IOException
    {
        byte[] magic = new byte[AsyncBinaryUplink.V2_STRING.length];
        new java.io.DataInputStream(in).readFully(magic);
        if (!Arrays.equals(magic, AsyncBinaryUplink.V2_STRING)) {
            itsOut.println("[agent] refused a connection with unknown protocol bytes");
            return null;
        }
        byte[] sessionID = new byte[16];
        new SecureRandom().nextBytes(sessionID);
        out.writeBytes(sessionID);
        out.flush();
        String user = in.readUTF();
        if (user != null) {
            in.read();
            in.readBytes();
        }
        in.readBytes();
        StringBuilder process = new StringBuilder("[agent] SDK connected");
        if (user != null) {
            process.append(" as ").append(user);
        }
        String pid = "";
        int features = in.read();
        if ((features & AsyncBinaryUplink.FEATURES_PROCESS_INFO) != 0) {
            for (int i = 0, n = in.readUnsignedInt(); i < n; i++) {
                String name = in.readUTF();
                String value = in.readUTF();
                if (name.equals("pid")) {
                    pid = value;
                }
                if (!name.startsWith("sysprop.")) {
                    process.append(' ').append(name).append('=').append(value);
                }
            }
        }
        out.write(1);
        out.flush();
        if (!pid.equals(String.valueOf(ProcessHandle.current().pid()))) {
            itsOut.println(process);
        }
        return pid;
    }

    private void readNodeDesc(DataInputStream in, boolean own) throws IOException
    {
        String[] names = { "canonical", "host", "machine", "container", "vm", "node id", "node name" };
        StringBuilder sb = new StringBuilder("[agent] node");
        for (String name : names) {
            String value = in.readUTF();
            if (value != null && value.length() > 0) {
                sb.append(' ').append(name).append('=').append(value);
            }
        }
        List<String> addresses = new ArrayList<>();
        for (int i = 0, n = in.readUnsignedInt(); i < n; i++) {
            addresses.add(in.readUTF());
        }
        if (!own) {
            itsOut.println(sb.append(" addresses=").append(addresses));
        }
    }

    /** The parts sent after an event: a count (0: none), each part, and a closing 0. */
    private static List<String> readParts(DataInputStream in) throws IOException
    {
        List<String> parts = new ArrayList<>();
        int n = in.readUnsignedInt();
        for (int i = 0; i < n; i++) {
            int flags = in.readUnsignedInt();
            String type = in.readUTF();
            in.readUTF();
            in.readUTF();
            if ((flags & 1) != 0) {
                for (int j = 0, m = in.readUnsignedInt(); j < m; j++) {
                    in.readUTF();
                    in.readUTF();
                }
            }
            byte[] content = in.readBytes();
            parts.add(type + " (" + (content == null ? 0 : content.length) + " bytes)");
        }
        if (n > 0) {
            in.readUnsignedInt();
        }
        return parts;
    }

    private static BinarySerializer.Record decode(byte[] bytes) throws IOException
    {
        return BinarySerializer.Record.read(new java.io.DataInputStream(new ByteArrayInputStream(bytes)));
    }

    private void printInteraction(BinarySerializer.Record r, List<String> parts)
    {
        InteractionStub i = r.interaction;
        String kind = (r.client ? "CLIENT" : "SERVER") + (i.getIsCombined() ? " request+reply" : i.getIsReply() ? " reply" : " request");
        StringBuilder sb = new StringBuilder("[agent] ").append(kind).append(" interaction").append(keyNote(r.key));
        sb.append("\n    flow=").append(i.getFlowID()).append(" interaction=").append(i.getInteractionID())
          .append(" chain=").append(i.getChainID()).append(" parent=").append(i.getParentID())
          .append(" path=").append(i.getPathID()).append(" ppath=").append(i.getPPathID());
        sb.append("\n    group=").append(i.getGroupName()).append(" service=").append(i.getServiceName())
          .append(" op=").append(i.getOpName()).append(" url=").append(i.getUrl())
          .append(" peer=").append(i.getPeerAddr()).append(" self=").append(i.getSelfAddr());
        sb.append("\n    time=").append(i.getTime()).append(" elapsed=").append(i.getElapsed()).append("ms")
          .append(" failure=").append(i.getFailure()).append(" headers=").append(i.getHasHeaders())
          .append(" caller=").append(i.getCallerAddress());
        byte[] payload = i.getPayload();
        if (payload != null) {
            sb.append("\n    payload=\"").append(new String(payload, StandardCharsets.UTF_8)).append('"');
        }
        sb.append("\n    message fields=").append(r.msgFields).append(" flow fields=").append(i.getFlowFieldsToPropagate());
        if (!parts.isEmpty()) {
            sb.append("\n    parts=").append(parts);
        }
        itsOut.println(sb);
    }

    private void printLog(BinarySerializer.Record r)
    {
        BinarySerializer.LogFields log = r.log;
        itsOut.println("[agent] log " + log.level + keyNote(r.key) + " \"" + log.message + "\" logger=" + log.loggerName
            + "\n    flow=" + r.context.get("flowID") + " interaction=" + r.context.get("interactionID")
            + " op=" + r.context.get("opName") + " url=" + r.context.get("url"));
    }

    private static String keyNote(int key)
    {
        return key == KEY ? "" : " (key " + key + ", not this agent's)";
    }
}
