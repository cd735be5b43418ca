package com.ixderio.lg.interceptor.sdk.impl;

import com.ixderio.lg.interceptor.internal.SdkSettings;
import com.ixderio.lg.interceptor.sdk.IAnalyzer;
import com.ixderio.lg.interceptor.sdk.IntSDK2Constants;
import com.ixderio.lg.interceptor.sdk.UplinkConfig;
import com.ixderio.sdk.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class RemoteAnalyzer implements IAnalyzer, IntSDK2Constants, RemoteAnalyzerConstants
{
  // Static variables
  private static GetStabilizerThread itsCallbackThread = GetStabilizerThread.createAndStart();
  /**
   * Always replaced with a fully built map and never changed afterwards; volatile so readers see
   * the finished map.
   */
  private static volatile Map itsStabilizerCache;
  private static boolean itHasPrintedNoUrlMessage;   // true if the missing URL warning was already printed
  /**
   * Cleared after each successful download, so the down message is logged once per outage.
   */
  private static boolean itsAnalyzerIsDown;          // true if last send to Analyzer gave connect exception

  // Constructor
  public RemoteAnalyzer()
  {
  }

  // =============================================================
  // Public methods
  // =============================================================

  public Object getStabilizerValue(String stabilizerValue) throws Exception
  {
    // Read once so the null check and the lookup use the same map. Null until the first reply that
    // carries values.
    Map cache = itsStabilizerCache;
    return cache == null ? null : cache.get(stabilizerValue);
  }

  // =============================================================
  // Inner types
  // =============================================================

  /**
   * A separate thread which will connect to the analyzer to retrieve the
   * stabilizer values it sends back to us. This is based on the "long poll"
   * technique; the HTTP connection remains open in case the values change and
   * can be sent back to us. There is no polling.
   */
  static class GetStabilizerThread extends Thread
  {
    private long itsLastUpdate;

    private GetStabilizerThread()
    {
      super("Analyzer Callback");
      this.setDaemon(true);
    }

    public static GetStabilizerThread createAndStart()
    {
      GetStabilizerThread gst = new GetStabilizerThread();

      // We want to do one round of checking all stabilizers before returning
      // from this method.
      if (UplinkConfig.getCurrent().getAlive())
      {
        // One synchronous download lets early lookups see values. Failures are only logged, and
        // the thread starts regardless.
        try
        {
          if (gst.downloadStabilizer())
            itsAnalyzerIsDown = false;
        }
        catch (Throwable tr)
        {
          if (tr instanceof ConnectException)
          {
            // This is a fairly common occurrence. No need to dump a stack trace.
            if (!itsAnalyzerIsDown)
            {
              itsAnalyzerIsDown = true;
              if (SdkSettings.isDebugOn())
                Log.DEBUG.log("Analyzer seems to be down.", tr);
            }
          }
          else
          {
            Log.WARNING.log(tr);
          }
        }
      }

      gst.start();
      return gst;
    }

    public void run()
    {
      while (true)
      {
        // Waits in 5 s steps until the uplink is alive.
        if (!UplinkConfig.getCurrent().getAlive())
        {
          try { this.sleep(5000L); } catch (Throwable tr) { /*ignored*/ }
          continue;
        }

        // A false result means no analyzer URL, so the URL is checked again after 30 s.
        try
        {
          // Will only really return if the connection is dropped, corrupted or the analyzer URL changes.
          if (this.downloadStabilizer())
            itsAnalyzerIsDown = false;
          else
            this.sleep(30000L);
        }
        catch (Throwable tr)
        {
          if (tr instanceof ConnectException)
          {
            // This is a fairly common occurrence. No need to dump a stack trace.
            if (!itsAnalyzerIsDown)
            {
              itsAnalyzerIsDown = true;
              Log.DEBUG.log("*** Analyzer seems to be down.", tr.getMessage());
            }
          }
          else
          {
            Log.WARNING.log(tr);
          }
          // Avoid CPU spinning if that's the problem
          try { this.sleep(1000L); } catch (Throwable tr2) { /*ignored*/ }
        }
      }
    }

    /**
     * @return false if no analyzer URL is configured, true otherwise
     */
    public boolean downloadStabilizer() throws Exception
    {
      InputStream is = null;
      String url = UplinkConfig.getCurrent().getAnalyzerURL();
      if (url != null && url.length() != 0)
      {
        itHasPrintedNoUrlMessage = false;
        URL target_url = new URL(url + "/interceptor/communication");
        HttpURLConnection http_conn = (HttpURLConnection)target_url.openConnection();
        http_conn.setDoOutput(true);
        OutputStream http_os = http_conn.getOutputStream();

        DataOutput outer_data_out = new DataOutput(http_os);
        DataOutput inner_data_out = new DataOutput();

        // Magic word and version
        outer_data_out.writeInt(MAGIC);
        // Protocol version.
        outer_data_out.writeInt(2);

        // Authenticate token
        inner_data_out.writeUTF(Integer.toString(UplinkConfig.getCurrent().getKey()));
        // Each command frame is a short id, an int payload length, then the payload. The payload
        // is staged in inner_data_out so its size is known before the header.
        outer_data_out.writeShort(I2A_AUTHENTICATION);
        outer_data_out.writeInt(inner_data_out.size());
        inner_data_out.writeTo(http_os);
        inner_data_out.reset();

        // I2A_WAIT_FOR_STABILIZER command
        inner_data_out.writeLong(itsLastUpdate);
        outer_data_out.writeShort(I2A_WAIT_FOR_STABILIZER);
        outer_data_out.writeInt(inner_data_out.size());
        inner_data_out.writeTo(http_os);
        inner_data_out.reset();
        http_os.close();

        int response = http_conn.getResponseCode();
        if (response != HttpURLConnection.HTTP_OK)
        {
          // Log the status if debugging
          if (SdkSettings.isDebugOn())
          {
            Log.DEBUG.log("HTTP status " + response + " for " + target_url);
          }
          http_conn.disconnect();
          // After a non-OK status this returns true following the pause, so run() retries at once.
          this.sleep(5000L);
        }
        else
        {
          is = http_conn.getInputStream();
          try
          {
          DataInput din = new DataInput(is);
          if (MAGIC != din.readInt())
          {
            if (SdkSettings.isDebugOn())
              Log.WARNING.log("Received bad magic. Connection seems corrupted.");

            itsLastUpdate = 0;

            return true;
          }

          int count = din.readInt();
          // Tracks the largest time of any value in this reply.
          long new_update = -1;

          // Build the new map. If we get no values back (which translates into
          // no A2I_BOOLEAN_STABILIZER_VALUE commands) we will not insert this one.
          Map tmp_cache = null;

          for (int i = 0; i < count; ++i)
          {
            // Reply frames use the same layout. Unknown commands are skipped by their length so
            // the rest still parses.
            int command = din.readShort();
            int length = din.readInt();
            switch (command)
            {
              case A2I_BOOLEAN_STABILIZER_VALUE:
                long time = din.readLong();
                if (new_update < time)
                  new_update = time;

                String key = din.readUTF();
                int value = din.readByte();
                if (tmp_cache == null)
                  tmp_cache = new HashMap();
                // Bytes other than 0 or 1 store nothing, but the map is still created.
                switch (value)
                {
                  case 0:
                    tmp_cache.put(key, Boolean.FALSE);
                    break;
                  case 1:
                    tmp_cache.put(key, Boolean.TRUE);
                    break;
                }
                break;
              default:
                din.skipBytes(length);
            }
          } // for

          // A reply without values keeps the previous map and itsLastUpdate.
          if (tmp_cache != null)
          {
            itsStabilizerCache = tmp_cache;
            itsLastUpdate = new_update;
          }
          }
          finally
          {
            is.close();
            http_conn.disconnect();
          }
        }

        if (itsAnalyzerIsDown)
        {
          if (SdkSettings.isDebugOn())
            Log.DEBUG.log("*** Analyzer was contacted.");
        }
        return true;
      } // if
      else
      {
        // Warns once until a URL shows up again.
        if (!itHasPrintedNoUrlMessage)
        {
          if (SdkSettings.isDebugOn())
            Log.WARNING.log("No URL specified to communicate with the analyzer.");
          itHasPrintedNoUrlMessage = true;
        }
        return false;
      }
    }

  }
}
