package com.ixderio;

import com.ixderio.io.BOMUtil;
import com.ixderio.sdk.Log;
import com.ixderio.util.UUID;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.management.ManagementFactory;
import java.security.AccessControlException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OS
{
  /**
   * The default prefix used when one cannot be determined.
   */
  private final static String PREFIX_DEFAULT = "ixderio";

  /**
   * Synchronization monitor used to ensure we only set the product_temp_dir once
   */
  private final static Object itsClassProductTempdirSetMonitor = new Object();

  /**
   * True only after itsClassTempDir has been initialized with the contents of the product_temp_dir.
   */
  private static boolean itsClassProductTempdirSet = false;

  /**
   * The temporary directory to use. Can be replaced by a call to setProductTempdir. Initialized to the current
   * directory if no default can be determined.
   */
  private static volatile File itsClassTempDir;

  /**
   * The temp directory is chosen in order: the servlet context tempdir if it is a writable
   * directory, then the JVM default temp directory, then the current directory.
   */
  static
  {
    String theTempdir;
    try
    {
      theTempdir = System.getProperty("javax.servlet.context.tempdir");
      if (theTempdir == null || theTempdir.length() <= 0)
      {
        theTempdir = null;
      }
      else
      {
        File f = new File(theTempdir);
        // hasPermissions creates and deletes a probe file, so an existing directory that cannot be
        // written to is rejected.
        if (!f.exists() || !f.isDirectory() || !hasPermissions(f))
        {
          theTempdir = null;
        }
      }
    }
    catch (Throwable t)
    {
      theTempdir = null;
    }

    try
    {
      if (theTempdir == null)
      {
        // A file is created only to learn the JVM default temp directory and is deleted at once.
        File temp = File.createTempFile("prefix", "suffix");
        if (temp != null)
        {
          temp.delete();
          theTempdir = temp.getParentFile().getAbsolutePath();
        }
      }
    }
    catch (Throwable t)
    {
      // Any failure, including a security exception, falls back to the current directory.
      theTempdir = ".";
    }
    itsClassTempDir = new File(theTempdir);
  }

  private OS()
  {
  }

  /**
   * Set the directory used for temporary files. This call is ignored if a temporary directory has already been
   * explicitly set from setProductTempdir. The contents of an existing directory are deleted.
   * 
   * @param theDirName The product name to include in the full path
   */
  public static void setProductTempdir(String theDirName)
  {
    synchronized (itsClassProductTempdirSetMonitor)
    {
      // Only a call whose directory passes the permission check sets the flag; after a failing
      // call, a later call may still succeed.
      if (itsClassProductTempdirSet)
      {
        return;
      }

      if (theDirName == null || theDirName.length() == 0)
      {
        return;
      }

      String theTempdir = getTempDirPath() + File.separatorChar + theDirName;
      File f = new File(theTempdir);
      // An existing directory is emptied but kept, and a new one is created with any missing
      // parents; failures are caught only by the permission check below.
      if (f.exists())
      {
        OS.deleteDir(f);
      }
      else
      {
        f.mkdirs();
      }
      if (hasPermissions(f))
      {
        // itsClassTempDir is volatile, so getTempDir callers see the new directory without taking
        // the monitor.
        itsClassTempDir = f;
        itsClassProductTempdirSet = true;
      }
    }
  }

  /**
   * Get the Process ID (PID) of running java process
   * 
   * @return the PID
   */
  public static int getPID()
  {
    // Each Lazy holder class computes its value on first access, through class initialization,
    // which the JVM runs once per class and makes thread-safe.
    return LazyPID.itsPID;
  }

  /**
   * Get a unique run Identification using UUID
   * 
   * @return a UUID string
   */
  public static String getRunID()
  {
    return LazyRunID.itsRunID;
  }

  /**
   * Get an ID that uniquely identify the operating system currently running.
   * 
   * @return the ID of the operating system.
   */
  public static String getOperatingSystemMachineID()
  {
    // Every non-Windows system takes the Linux path; either path returns null when no ID can be
    // read.
    if (OS.runningOnWindows()) return getWindowsUUID();
    return getLinuxMachineID();
  }

  /**
   * @return true when the operating system is Windows.
   */
  public static boolean runningOnWindows()
  {
    return RunningOnWindowsTester.isTrue;
  }

  /**
   * Returns the path to the 'system' directory.
   */
  public static final String getSystemDir()
  {
    return LazySystemDir.itsLocation;
  }

  /**
   * Returns the temporary directory.
   */
  public static final File getTempDir()
  {
    return itsClassTempDir;
  }

  /**
   * Returns the absolute path to the temporary directory.
   */
  public static final String getTempDirPath()
  {
    File dir = itsClassTempDir;
    return (dir == null) ? null : dir.getAbsolutePath();
  }

  /**
   * Get a temporary file in the default temp directory. If one cannot be created there, a file will be
   * created in the default temporary directory of the underlying operating system.
   * @param thePrefix
   * @param theSuffix
   * @return A reference to the newly created or existing file
   * @throws IOException If there was an error with java.io.File's createTempFile
   */
  public static File createTempFile(String thePrefix, String theSuffix) throws IOException
  {
    return createTempFile(thePrefix, theSuffix, null);
  }

  /**
   * Get a temporary file in the named directory.
   * @param thePrefix
   * @param theSuffix
   * @param theDirectory
   * @return A reference to the newly created or existing file
   * @throws IOException If there was an error with java.io.File's createTempFile
   */
  public static File createTempFile(String thePrefix, String theSuffix, File theDirectory) throws IOException
  {
    File ret = null;
    // File.createTempFile rejects prefixes shorter than 3 characters, so short or null prefixes
    // are replaced.
    if (thePrefix == null || thePrefix.length() < 3)
    {
      thePrefix = PREFIX_DEFAULT;
    }
    if (theSuffix == null)
    {
      theSuffix = ".tmp";
    }

    if (theDirectory == null)
    {
      theDirectory = getTempDir();
    }

    // First try the requested directory
    try
    {
      // An IOException on this first attempt is swallowed; the code below creates the directory or
      // falls back to the system temp directory.
      ret = File.createTempFile(thePrefix, theSuffix, theDirectory);
    }
    catch (IOException e)
    {
      ret = null;
    }
    if (ret != null && ret.exists()) return ret;

    // A directory that is missing and cannot be created, or a path that is a regular file, sends
    // the file to the JVM default temp directory.
    if (!theDirectory.exists())
    {
      theDirectory.mkdirs();
      if (!theDirectory.exists() || !theDirectory.isDirectory())
      {
        return File.createTempFile(thePrefix, theSuffix);
      }
    }
    else if (theDirectory.isFile())
    {
      return File.createTempFile(thePrefix, theSuffix);
    }
    // Second attempt after the directory exists; an IOException here reaches the caller.
    ret = File.createTempFile(thePrefix, theSuffix, theDirectory);
    if (ret != null && ret.exists())
    {
      return ret;
    }

    return File.createTempFile(thePrefix, theSuffix);
  }

  /**
   * Mark theFile to be deleted when the JVM terminates normally.
   * @param theFile
   */
  public static void deleteOnExit(File theFile)
  {
    theFile.deleteOnExit();
  }

  /**
   * Delete the files and directories in a directory.
   * Subdirectories are recursively removed.
   * File theDirectory itself is not removed.
   * @param theDirectory
   */
  public static void deleteDir(File theDirectory)
  {
    // listFiles returns null for a non-directory or on an I/O error, which makes the call a no-op.
    File[] files = theDirectory.listFiles();
    int iMax = (files == null) ? 0 : files.length;
    for (int i = 0; i < iMax; ++i)
    {
      File f = files[i];
      if (f.isDirectory())
      {
        // Children are removed first so each subdirectory is empty when it is deleted; delete
        // results are ignored.
        deleteDir(f);
      }
      f.delete();
    }
  }

  /**
   * Can a temporary file be created in a directory?
   * 
   * @param thePathname
   * @return false if thePathname is not an existing directory or a
   * temporary file cannot be created in it.
   */
  public static boolean hasPermissions(String thePathname)
  {
    return hasPermissions(new File(thePathname));
  }

  /**
   * Can a temporary file be created in a directory?
   * 
   * @param theFile
   * @return false if theFile is not an existing directory or a
   * temporary file cannot be created in it.
   */
  public static boolean hasPermissions(File theFile)
  {
    if (!theFile.exists() || !theFile.isDirectory())
    {
      return false;
    }

    File temp = null;
    try
    {
      // The probe file is removed in finally; any Throwable counts as no permission.
      temp = File.createTempFile(PREFIX_DEFAULT, "test", theFile);
      return true;
    }
    catch (Throwable t)
    {
    }
    finally
    {
      if (temp != null)
      {
        temp.delete();
      }
    }
    return false;
  }
  
  /**
   * Loads native library from .jar packaged.
   */
  public static void loadLibrary(Class<?> theAnchor, String theLibName) throws IOException
  {
    // Lookup order: the context class loader, then the anchor's class loader, then the anchor
    // class, which resolves relative names against its own package.
    InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream(theLibName);
    if ( is == null)
    {
      is = theAnchor.getClassLoader().getResourceAsStream(theLibName);
    }
    if ( is == null)
    {
      is = theAnchor.getResourceAsStream(theLibName); // last ditch attempt...
    }
    if (is == null)
    {
      // The missing resource is reported as UnsatisfiedLinkError, an Error rather than the
      // declared IOException.
      throw new UnsatisfiedLinkError(theLibName);
    }

    FileOutputStream fos = null;
    try
    {
      // theLibName must contain a dot; with none, substring(-1) throws
      // StringIndexOutOfBoundsException.
      int dot = theLibName.lastIndexOf('.');
      String suffix = theLibName.substring(dot);
      String prefix = theLibName.substring(0, dot) + '-';
      // The extracted copy keeps the library's extension and is removed when the JVM exits
      // normally.
      File lib = createTempFile(prefix, suffix);
      lib.deleteOnExit();
      fos = new FileOutputStream(lib);
      byte[] buff = new byte[1024];
      int len;
      while ( (len = is.read(buff)) > 0)
      {
        fos.write(buff, 0, len);
      }
      System.load(lib.getAbsolutePath());
    }
    finally
    {
      // --- close the resource stream even if closing the file fails ---
      try
      {
        if (fos != null)
        {
          fos.close();
        }
      }
      finally
      {
        is.close();
      }
    }
  }
  
  private static void delete(File theFile)
  {
    theFile.delete(); // --- ignore result ---
  }
  
  private static String toString(File theFile) throws IOException
  {
    if (!theFile.exists())
    {
      return null;
    }
    
    // A file of zero length gives null, not an empty string; File.length also returns 0 when it
    // cannot be read.
    int len = (int)theFile.length();
    if (len <= 0)
    {
      return null;
    }
    
    InputStream is = new FileInputStream(theFile);
    try
    {
      return toString(is);
    }
    finally
    {
      is.close();
    }
  }
  
  private static String toString(InputStream is) throws IOException
  {
    Reader reader = BOMUtil.createBOMReader(is, "UTF-8");

    try
    {
      StringBuilder sb = new StringBuilder(128);
      char[]buffer = new char[128];
      int nb;
      
      // read returns -1 only at end of stream; a return of 0 appends nothing.
      while ( (nb = reader.read(buffer)) >= 0)
      {
        sb.append(buffer, 0, nb);
      }
      return sb.toString();
    }
    finally
    {
      reader.close();
    }
  }
  
  private static class RunningOnWindowsTester
  {
    /**
     * Case-insensitive match on os.name; a missing property counts as not Windows.
     */
    private final static boolean isTrue = System.getProperty("os.name", "").toLowerCase().indexOf("windows") >= 0;
  }

  private static final class LazyRunID
  {
    private final static String itsRunID = computeRunID();

    private static String computeRunID()
    {
      return UUID.create();
    }
  }

  private final static class LazySystemDir
  {
    private final static String itsLocation = computeLocation();

    private static String computeLocation()
    {
      if ( runningOnWindows() )
      {
        // --- we find the C:\Windows\system32 dir ---
        String winDir = findSystem32();
        // If kernel32.dll is not found on the library path, fall back to C:\
        return winDir != null ? winDir : "C:\\";
      }
      
      return "/var/opt/ixderio";
    }

    private static String findSystem32()
    {
      String javaDynLibPathEnv = System.getProperty("java.library.path");
      if (javaDynLibPathEnv == null)
      {
        return null;
      }
      
      // Only ';' separates entries, which is the Windows path separator; this runs only on
      // Windows.
      StringTokenizer tok = new StringTokenizer(javaDynLibPathEnv, ";");
      
      while (tok.hasMoreTokens())
      {
        String dir = tok.nextToken();
        File f = new File(dir + File.separatorChar + "kernel32.dll");
        try
        {
          // The first listed directory that contains kernel32.dll is used.
          if (f.exists())
            return dir;
        }
        catch (AccessControlException ace)
        {
          // Can't check if file exists because missing JVM permission
        }
      }
      
      return null;
    }
  }

  private final static class LazyPID
  {
    private static final int itsPID = computePID();

    private static int computePID()
    {
      // The PID is parsed from the RuntimeMXBean name, expected as "pid@host"
      final String theJMXName = ManagementFactory.getRuntimeMXBean().getName();
      // The three error values Integer.MAX_VALUE, MAX_VALUE - 1 and MAX_VALUE - 2 mean, in order:
      // no name, no '@', and a non-numeric PID.
      if (theJMXName == null)
      {
        Log.DEBUG.log("Unable to retrieve JMX name.");
        // Java API cannot return non-ints, use a special number that indicates error
        return Integer.MAX_VALUE;
      }

      final int theAtIndex = theJMXName.indexOf('@');
      if (theAtIndex < 0)
      {
        Log.DEBUG.log("Unexpected JMX name format : ", theJMXName);
        // Java API cannot return non-ints, use a special number that indicates error
        return Integer.MAX_VALUE - 1;
      }

      try
      {
        final int retVal = Integer.parseInt(theJMXName.substring(0, theAtIndex));

        if (retVal < 0)
        {
          Log.DEBUG.log("Unexpected negative PID ", retVal, " extracted from ", theJMXName);
        }

        // A negative parse is logged and then returned as its absolute value.
        return Math.abs(retVal);
      }
      catch (NumberFormatException nfex)
      {
        Log.DEBUG.log("Unexpected JMX name format : ", theJMXName, "\n", nfex);
        // Java API cannot return non-ints, use a special number that indicates error
        return Integer.MAX_VALUE - 2;
      }
    }
  }

  private static String getWindowsUUID()
  {
    return LazyWindowsUUID.VALUE;
  }

  private static final class LazyWindowsUUID
  {
    private final static String VALUE = computeWindowsUUID();
    
    private static String computeWindowsUUID()
    {
      try
      {
        return executeWMIC();
      }
      catch (Exception e)
      {
        Log.DEBUG.log(e);
        return null;
      }
    }
    
    private static String executeWMIC() throws IOException
    {
      // The command runs from a temporary batch file that the finally block always deletes.
      File tempFile = createTempFile("wimc", ".bat");
      String output = null;
      
      try
      {
        createTempBatch(tempFile);
        ProcessBuilder pb = new ProcessBuilder("cmd.exe", "/c", tempFile.getAbsolutePath());
        // stderr is merged into stdout so that one stream holds all the output and is read to the
        // end.
        pb.redirectErrorStream(true);
        Process p = pb.start();
        // The output is read fully before waitFor, so the child cannot stall on a full output
        // pipe.
        output = OS.toString(p.getInputStream());
        p.waitFor();
        // The default captures the first non-blank token after "UUID", across lines; a system
        // property can replace it.
        final String defaultRegex = "(?ms)UUID\\s+([^\\s]+).*";
        final Pattern pattern = Pattern.compile(System.getProperty("ixderio.wimc.uuid.regex", defaultRegex));
        final Matcher matcher = pattern.matcher(output);
        // matches() must cover the whole output, hence the trailing .* in the default pattern.
        if (matcher.matches() )
        {
          return matcher.group(1);
        }

        if ( Log.DEBUG.canLog() )
        {
          Log.DEBUG.log("Unable to retrieve Windows UUID because the output is not the format that we expect. The output is:\n"
                        , output
                        );
        }
      }
      catch (Exception e)
      {
        // --- a failure is only logged at debug level ---
        if (Log.DEBUG.canLog() )
        {
          final List<Object> msgList = new ArrayList<Object>(3);
          msgList.add("Unable to retrieve Windows UUID.");
          if (output != null)
          {
            msgList.add(" The output is:");
            msgList.add(output );
          }
          Log.DEBUG.log( msgList.toArray(), "\n\n", e );
        }
      }
      finally
      {
        delete(tempFile);
      }
      
      return null;
    }
    
    private static void createTempBatch(File theTmpFile) throws IOException
    {
      OutputStream os = new FileOutputStream(theTmpFile);
      try
      {
        // Input is redirected from nul so the command gets no console input.
        String data = "@wmic.exe csproduct get uuid < nul";
        byte[] bytes = data.getBytes(Charsets.UTF_8);
        os.write(bytes);
      }
      finally
      {
        os.close();
      }
    }
  }

  private static String getLinuxMachineID()
  {
    return LazyLinuxMachineID.VALUE;
  }

  private static final class LazyLinuxMachineID
  {
    private final static String VALUE = computeLinuxMachineID();
    
    private static String computeLinuxMachineID()
    {
      // --- the location can be overridden by a system property ---
      String hardcodedPath = System.getProperty("ixderio.machine-id", "/var/lib/dbus/machine-id");
      File machineIDFile = new File(hardcodedPath);
      
      try
      {
        String uuid = OS.toString(machineIDFile);
        // A missing, empty or whitespace-only file yields null rather than an empty ID.
        return (uuid == null) || (uuid = uuid.trim()).length() == 0 ? null : uuid;
      }
      catch (IOException ioe)
      {
        Log.DEBUG.log("Unable to open '", hardcodedPath, "'.\n", ioe);
        return null;
      }
    }
  }
}
