package com.ixderio.lg.interceptor.internal;

import com.ixderio.Charsets;
import com.ixderio.GeneralUtil;
import com.ixderio.lg.interceptor.internal.config.UplinkCfg;
import com.ixderio.lg.interceptor.internal.config.UplinkCfgParser;
import com.ixderio.lg.interceptor.internal.config.UplinkType;
import com.ixderio.net.NetworkInfoCache;
import com.ixderio.net.NodeDesc;
import com.ixderio.sdk.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Asynchronous Binary uplink class.
 * <p/>
 * This uplink requires the new protocol.
 */
public class AsyncBinaryUplink extends AsyncBinaryUplinkBase {
   private static final long STARTUP_WAIT_MS =
      Long.getLong("com.ixderio.interceptor.sdk.asyncStartupWaitMs", 5000L).longValue();

   // "Ixderio-v2" followed by a terminating null
   public static final byte[] V2_STRING = {65, 99, 116, 105, 111, 110, 97, 108, 45, 118, 50, 0};

   public static final int MSGTYPE_AGENT_EVENT = 1;
   public static final int MSGTYPE_LOG_EVENT = 2;
   public static final int MSGTYPE_REGISTER_UPLINK_CFG = 3;
   public static final int MSGTYPE_UPDATE_UPLINK_CFG = 4;
   public static final int MSGTYPE_REGISTER_STABILIZER = 5;
   public static final int MSGTYPE_RESET_STABILIZERS = 6;
   public static final int MSGTYPE_UPDATE_STABILIZERS = 7;
   public static final int MSGTYPE_NODE_DESC = 8;

   // Client feature bits announced during the handshake.
   public static final int FEATURES_PROCESS_INFO = 1;
   public static final int FEATURES_INVALID = -2;

   private final Object itsSessionIDMonitor = new Object();
   private byte[] itsSessionID;

   private volatile Map<String, Boolean> itsStabilizers = Collections.synchronizedMap(new HashMap<String, Boolean>());

   private AgentAliveWatcher itsAgentWatcher;

   // this is an empty default config
   private volatile UplinkCfg itsUplinkCfg =
      UplinkCfgParser.createEmptyConfig(UplinkType.SOCKET_UPLINK);

   @Override
   public UplinkCfg getConfig() {
      return itsUplinkCfg;
   }

   @Override
   public boolean meetsAllRequirements() {
      if (!super.meetsAllRequirements()) return false;

      // setup and launch the watchdog that tracks the agent
      prepareAgentAliveWatcher();
      return true;
   }

   protected void prepareAgentAliveWatcher() {
      itsAgentWatcher = new AgentAliveWatcher(getBootstrapConfig());
      itsAgentWatcher.start();
      itsAgentWatcher.waitForInitialConfig();
   }

   /**
    * Shutdown the uplink.
    */
   @Override
   public void shutdown() {
      try {
         super.shutdown();
      } finally {
         itsAgentWatcher.shutdown();
      }
   }

   /**
    * Returns <code>true</code> if the agent is alive.
    */
   @Override
   public boolean isAgentAlive() {
      itsAgentWatcher.waitForInitialConfig();
      return itsAgentIsAlive;
   }

   /**
    * Get the stabilizer with the passed <code>name</code>.
    * @return <code>null</code> if there is no stabilizer by that name
    * @throws Exception if an error occurred
    */
   @Override
   public Object getStabilizerValue(String name) throws Exception {
      // ... pull it out of our internal stabilizer list
      return itsStabilizers.get(name);
   }

   // -----------------------------

   @Override
   protected SenderThread newSenderThread(int thread) {
      return new SenderThreadV2(getBootstrapConfig(), getSenderThreadNamePrefix(), thread);
   }

   protected BootstrapConfig getBootstrapConfig() {
      return BootstrapConfig.SINGLETON;
   }

   protected String getSenderThreadNamePrefix() {
      return "Ixderio Uplink #";
   }

   /**
    * Performs the handshake with the agent once upon connect.
    * @return true if the authentication works
    * @throws Exception if something goes irrecoverablely wrong
    */
   private boolean doConnectionHandshaking(BootstrapConfig cfg,
                                           Socket theSocket,
                                           DataOutputStream theOutputStream,
                                           DataInputStream theInputStream)
      throws Exception {
      // terminating null
      theOutputStream.write(V2_STRING);
      theOutputStream.flush();

      byte[] sid = theInputStream.readBytes();

      synchronized (itsSessionIDMonitor) {
         if (itsSessionID == null) itsSessionID = sid;
      }

      if (cfg.itsUsername == null) {
         theOutputStream.write(0);
      } else {
         MessageDigest md = MessageDigest.getInstance("SHA");
         md.update(sid);
         byte[] pass = md.digest(cfg.itsPassword.getBytes(Charsets.UTF_8));

         theOutputStream.writeUTF(cfg.itsUsername);
         theOutputStream.write(1);
         theOutputStream.writeBytes(pass);
      }

      theOutputStream.writeBytes(itsSessionID);

      // the client features
      theOutputStream.write(1);

      ProcessInfo.dump(theOutputStream);
      theOutputStream.flush();

      int r = theInputStream.read();

      if (r == 1) { // ok
         return true;
      } else if (r == 2) { // session ignored
         return true;
      }

      if (debugOn()) {
         Log.DEBUG.log("Authentication failed when connecting to agent listening at " + theSocket.getInetAddress()
                          + " on port " + theSocket.getPort() + '.');
      }

      return false;
   }

   // Sends the MSGTYPE_NODE_DESC message describing this node ----------------------------------

   private void sendNodeDesc(DataOutputStream theOutputStream)
      throws IOException {
      NodeDesc nd = new NodeDesc();
      nd.populate(NetworkInfoCache.singleton().get());

      theOutputStream.write(MSGTYPE_NODE_DESC);
      theOutputStream.writeUTF(nd.getCanonicalHostname());
      theOutputStream.writeUTF(nd.getHostname());
      theOutputStream.writeUTF(nd.getOperatingSystemMachineID());
      theOutputStream.writeUTF(nd.getDockerContainerID());
      theOutputStream.writeUTF(nd.getVirtualMachineID());
      theOutputStream.writeUTF(nd.getUserSpecifiedNodeID());
      theOutputStream.writeUTF(nd.getUserSpecifiedNodeName());

      List<String> addrs = nd.getAddresses();

      theOutputStream.writeUnsignedInt(addrs.size());

      for (String addr : addrs) {
         theOutputStream.writeUTF(addr);
      }
   }

   /**
    * Address, port and credentials used to reach the agent.
    */
   protected static final class BootstrapConfig {
      private static final int DEFAULT_AGENT_PORT = 4848;

      private static final BootstrapConfig SINGLETON = create();

      private final InetAddress     itsAddress;
      private final int             itsPort;
      private final String          itsUsername;
      private final String          itsPassword;

      private Socket newSocket() throws IOException {
         return new Socket(itsAddress, itsPort);
      }

      private static BootstrapConfig create() {
         BootstrapConfig result;

         if ((result = bootstrapSysPropFromUrl()) != null) return result;
         if ((result = bootstrapSysPropFromFile()) != null) return result;
         if ((result = bootstrapEnvVarFromUrl()) != null) return result;
         if ((result = bootstrapEnvVarFromFile()) != null) return result;
         if ((result = bootstrapFromUserHomeFile()) != null) return result;
         return bootstrapFromDefaultLocalPort();
      }

      protected BootstrapConfig cloneConfig(InetAddress theNewAddress) {
         // a chance for something different to extend this config and leverage the rest of the logic
         return new BootstrapConfig(theNewAddress, itsPort, itsUsername, itsPassword);
      }

      private BootstrapConfig(InetAddress theAddress, int thePort, String theUsername,
                              String thePassword) {
         itsAddress = theAddress;
         itsPort = thePort;
         itsUsername = theUsername;
         itsPassword = thePassword;
      }

      private static BootstrapConfig bootstrapSysPropFromUrl() {
         String bootstrapUrl = System.getProperty("com.ixderio.bootstrap.url");
         return bootstrapFromUrl(bootstrapUrl);
      }

      private static BootstrapConfig bootstrapEnvVarFromUrl() {
         String bootstrapUrl = SdkUtil.getEnv("IXDERIO_BOOTSTRAP_URL");
         return bootstrapFromUrl(bootstrapUrl);
      }

      private static BootstrapConfig bootstrapFromUrl(String theBootstrapUrl) {
         if (theBootstrapUrl == null) return null;
         if (!theBootstrapUrl.startsWith("tcp://")) {
            int index = theBootstrapUrl.indexOf("://");

            if (index < 0) {
               Log.ERROR.log("Invalid bootstrap url.");
            } else {
               String protocol = theBootstrapUrl.substring(0, index);
               Log.ERROR.log("Invalid protocol: " + protocol);
            }

            return null;
         }

         int index = theBootstrapUrl.indexOf('/', 6);
         String addressAndPort;

         if (index < 0) {
            addressAndPort = theBootstrapUrl.substring(6);
         } else {
            addressAndPort = theBootstrapUrl.substring(6, index);
         }

         int port;
         String addr;
         index = addressAndPort.lastIndexOf(':');

         if (index < 0) {
            port = DEFAULT_AGENT_PORT;
            addr = addressAndPort;
         } else {
            String portStr = addressAndPort.substring(index + 1);
            port = Integer.parseInt(portStr);
            addr = addressAndPort.substring(0, index);
         }

         InetAddress address;

         if (GeneralUtil.isLocalHost(addr)) {
            address = SocketUplinkBase.LOCAL_HOST;
         } else {
            try {
               address = InetAddress.getByName(addr);
            }
            catch (Throwable t) {
               Log.ERROR.log(t);
               return null;
            }
         }

         return new BootstrapConfig(address, port, null, null);
      }

      private static BootstrapConfig bootstrapSysPropFromFile() {
         String bootstrapFilename = System.getProperty("com.ixderio.bootstrap.file");
         return bootstrapFromFilename(bootstrapFilename);
      }

      private static BootstrapConfig bootstrapEnvVarFromFile() {
         String bootstrapFilename = SdkUtil.getEnv("IXDERIO_BOOTSTRAP_FILE");
         return bootstrapFromFilename(bootstrapFilename);
      }

      private static BootstrapConfig bootstrapFromFilename(String theFilename) {
         if (theFilename == null) return null;

         File file = new File(theFilename);

         if (!file.exists()) {
            Log.ERROR.log(theFilename + " does not exist.");
            return null;
         }

         return bootstrapFromFile(file);
      }

      private static BootstrapConfig bootstrapFromUserHomeFile() {
         String home = System.getProperty("user.home");

         if (home == null) return null;

         home = home + File.separatorChar + ".ixderio.conf";
         File file = new File(home);

         if (!file.exists()) return null;

         return bootstrapFromFile(file);
      }

      private static BootstrapConfig bootstrapFromDefaultLocalPort() {
         return new BootstrapConfig(SocketUplinkBase.LOCAL_HOST, DEFAULT_AGENT_PORT, null, null);
      }

      private static BootstrapConfig bootstrapFromFile(File theFile) {
         try {
            FileInputStream fis = new FileInputStream(theFile);
            try {
               Properties props = new Properties();
               props.load(fis);

               InetAddress address;
               int port;
               String addr = props.getProperty("addr");

               if (addr == null) {
                  address = SocketUplinkBase.LOCAL_HOST;
               } else {
                  address = InetAddress.getByName(addr);
               }

               String portStr = props.getProperty("port");

               if (portStr == null) {
                  port = DEFAULT_AGENT_PORT;
               } else {
                  port = Integer.parseInt(portStr);
               }

               String pwd = props.getProperty("password");
               String user = (pwd == null ? null : props.getProperty("username"));

               return new BootstrapConfig(address, port, user, pwd);
            }
            finally {
               fis.close();
            }
         }
         catch (Throwable t) {
            Log.ERROR.log(t);
         }

         return null;
      }
   }

   /**
    * Thread that sends the events and log messages over a TCP socket
    */
   protected final class SenderThreadV2 extends SenderThread {
      private final BootstrapConfig itsBootstrapConfig;

      SenderThreadV2(BootstrapConfig theBootstrapConfig,
                     String theSenderThreadNamePrefix,
                     int theCount) {
         super(theSenderThreadNamePrefix, theCount);
         itsBootstrapConfig = theBootstrapConfig;
      }

      @Override
      boolean queueInteractionEvent(IAgentEventSource theSource) {
         BinarySerializer.MultiParts parts = new BinarySerializer.MultiParts();
         byte[] bytes = parts.serialize(theSource, itsUplinkCfg.getKey());

         Parts multiParts = parts.getMultiParts();
         return queueEvent(new AgentEventV2(bytes, multiParts));
      }

      @Override
      AsyncBinaryUplinkBase.Event createLogEvent(byte[] theBytes) {
         return new LogEventV2(theBytes);
      }

      @Override
      protected void connectionHandshaking(Socket theSocket) throws Exception {
         DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(theSocket.getOutputStream()));
         DataInputStream dis = new DataInputStream(new BufferedInputStream(theSocket.getInputStream()));

         if (!doConnectionHandshaking(itsBootstrapConfig, theSocket, dos, dis)) {
            throw new IOException("Access denied by agent.");
         }

         sendNodeDesc(dos);

         dos.flush();
      }

      @Override
      protected Socket newSocket() throws Exception {
         return itsBootstrapConfig.newSocket();
      }
   }

   //////////////////////////////////////////////////
   // Expanded SDK Internal Types
   //////////////////////////////////////////////////

   private static final class AgentEventV2 extends AsyncBinaryUplinkBase.Event {
      private final byte[]  itsBytes;
      private final Parts   itsParts;

      private AgentEventV2(byte[] theBytes, Parts theParts) {
         itsBytes = theBytes;
         itsParts = theParts;
      }

      @Override
      protected int getApproximativeTotalSize() {
         if (itsParts == null) return itsBytes.length;

         int size = itsBytes.length;

         for (int i = 0, len = itsParts.size(); i < len; ++i) {
            int partsize = (int)itsParts.get(i).getContentSize();
            if (partsize >= 0) size += partsize;
         }
         return size;
      }

      @Override
      protected void send(DataOutputStream theOutputStream) throws Exception {
         theOutputStream.write(MSGTYPE_AGENT_EVENT);
         theOutputStream.writeBytes(itsBytes);

         if (itsParts != null) {
            Parts.send(theOutputStream, itsParts);

            for (int i = 0, len = itsParts.size(); i < len; ++i) {
               itsParts.get(i).release();
            }
         }

         theOutputStream.writeUnsignedInt(0);
      }
   }

   private static final class LogEventV2 extends AsyncBinaryUplinkBase.Event {
      private final byte[]  itsBytes;

      private LogEventV2(byte[] theBytes) {
         itsBytes = theBytes;
      }

      @Override
      protected int getApproximativeTotalSize() {
         return itsBytes.length;
      }

      @Override
      protected void send(DataOutputStream theOutputStream) throws Exception {
         theOutputStream.write(MSGTYPE_LOG_EVENT);
         theOutputStream.writeBytes(itsBytes);
         theOutputStream.write(0);
      }
   }

   /**
    * Thread that permantently watches the agent and keeps up-to-date the uplink configuration
    */
   private final class AgentAliveWatcher extends Thread {
      private final BootstrapConfig itsBootstrapConfig;
      private final long itsBootstrapStart;
      private       boolean itIsStarted;
      private       boolean itHasPrintedMessage;

      private final Object  itsStartMonitor;

      private volatile Socket itsSocket;
      private volatile boolean itMustContinue;

      AgentAliveWatcher(BootstrapConfig theBootstrapConfig) {
         super("Agent Watchdog");
         setDaemon(true);

         itsBootstrapConfig = theBootstrapConfig;
         itsBootstrapStart = System.currentTimeMillis();
         itsStartMonitor = new Object();
         itMustContinue = true;
      }

      @Override
      public void run() {
         while (itMustContinue) {
            try {
               try {
                  if (connectAndListen()) {
                     if (!itMustContinue) return;

                     // agent has been shut down. give it a little time to come up again
                     Thread.sleep(50);
                     connectAndListen();
                  }
               }
               finally {
                  itsAgentIsAlive = false;
               }

               // wait before trying to reach the agent again
               Thread.sleep(TEST_UPLINK_CFG_FREQUENCY);
            } catch (Throwable t) {
               Log.WARNING.log(t);
            }
         }
      }

      void waitForInitialConfig() {
         synchronized (itsStartMonitor) {
            while (!itIsStarted) {
               long waitMostRemainingTime = Math.abs(System.currentTimeMillis() - itsBootstrapStart);
               long remainingTime = STARTUP_WAIT_MS - waitMostRemainingTime;

               if (remainingTime <= 50) return;

               try {
                  if (STARTUP_WAIT_MS > 0) {
                     itsStartMonitor.wait(STARTUP_WAIT_MS);
                  } else {
                     itsStartMonitor.wait();
                  }
               } catch (InterruptedException ie) {
                  if (debugOn()) Log.DEBUG.log(ie);
               }
            }
         }
      }

      void shutdown() {
         itMustContinue = false;
         Socket sock = itsSocket;

         if (sock != null) {
            try {
               sock.close();
            } catch (Throwable t) {
               // ignore
            }
         }
      }

      private boolean connectAndListen() {
         Socket socket = null;

         try {
            itsSocket = socket = itsBootstrapConfig.newSocket();
            itHasPrintedMessage = false;
            DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            DataInputStream dis = new DataInputStream(new BufferedInputStream(socket.getInputStream()));

            if (!doConnectionHandshaking(itsBootstrapConfig, socket, dos, dis)) {
               socket.close();
               return false;
            }

            itsAgentIsAlive = true;

            if (debugOn()) {
               Log.DEBUG.log("Found agent listening for events at " + socket.getInetAddress()
                                + " on port " + socket.getPort());
            }

            listenAgentNotifications(dos, dis);
         } catch (Throwable t) {
            // ignore
         } finally {
            // Release anyone waiting for the first connection attempt.
            if (!itIsStarted) {
               synchronized (itsStartMonitor) {
                  itIsStarted = true;
                  itsStartMonitor.notifyAll();
               }
            }
         }

         if (socket == null) {
            if (debugOn() && !itHasPrintedMessage) {
               Log.DEBUG.log("Unable to contact agent at " + BootstrapConfig.SINGLETON.itsAddress +
                                " on port " + BootstrapConfig.SINGLETON.itsPort);
               itHasPrintedMessage = true;
            }
            return false;
         }

         if (debugOn()) {
            Log.DEBUG.log("Lost connection to agent at " + socket.getInetAddress() + " on port "
                             + socket.getPort() + '.');
         }

         try {
            socket.close();
         } catch (Throwable t) {
            // ignore
         } finally {
            itsSocket = null;
         }

         return true;
      }

      private void listenAgentNotifications(DataOutputStream theOutputStream,
                                            DataInputStream theInputStream) throws IOException {
         theOutputStream.write(MSGTYPE_REGISTER_STABILIZER);
         theOutputStream.write(MSGTYPE_REGISTER_UPLINK_CFG);
         theOutputStream.write(0);
         theOutputStream.write(0);

         sendNodeDesc(theOutputStream);

         theOutputStream.flush();

         for (int msgType = theInputStream.read(); msgType >= 0; msgType = theInputStream.read()) {
            switch (msgType) {
            case MSGTYPE_UPDATE_UPLINK_CFG:
               try {
                  receiveNewConfiguration(theInputStream);
               } finally {
                  // Notify the Uplink that the SDK is (probably) Configured.
                  if (!itIsStarted) {
                     synchronized (itsStartMonitor) {
                        itIsStarted = true;
                        itsStartMonitor.notifyAll();
                     }
                  }
               }
               break;
            case MSGTYPE_RESET_STABILIZERS:
               resetStabilizers(theInputStream);
               break;
            case MSGTYPE_UPDATE_STABILIZERS:
               updateStabilizers(theInputStream);
               break;
            default:
               Log.ERROR.log("Unexpected message type: " + msgType + ". Closing connection.");
               return;
            }
         }
      }

      private void receiveNewConfiguration(DataInputStream theInputStream) throws IOException {
         byte[] bytes = theInputStream.readBytes();
         ByteArrayInputStream bais = new ByteArrayInputStream(bytes);

         try {
            UplinkCfgParser p = new UplinkCfgParser();
            itsUplinkCfg = p.parse(bais, UplinkType.SOCKET_UPLINK);
         } catch (Exception e) {
            Log.WARNING.log(e);
         }
      }

      private void resetStabilizers(DataInputStream theInputStream) throws IOException {
         // note: it's important this is made thread safe
         Map<String, Boolean> stabilizers = Collections.synchronizedMap(new HashMap<String, Boolean>());

         for (int i = 0, count = theInputStream.readUnsignedInt(); i < count; ++i) {
            stabilizers.put(theInputStream.readUTF(), Boolean.TRUE);
         }

         itsStabilizers = stabilizers;    // volatile
      }

      private void updateStabilizers(DataInputStream theInputStream) throws IOException {
         Map<String, Boolean> stabilizers = itsStabilizers;

         for (int i = 0, count = theInputStream.readUnsignedInt(); i < count; ++i) {
            stabilizers.put(theInputStream.readUTF(), Boolean.TRUE);
         }
         for (int i = 0, count = theInputStream.readUnsignedInt(); i < count; ++i) {
            stabilizers.remove(theInputStream.readUTF());
         }
      }
   }
}
