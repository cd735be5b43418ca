package com.bradetec.standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.activemq.broker.BrokerService;

/** Test support: brokers on free ports, and samples that end with System.exit run in a JVM of their own. */
public final class ChildJvm
{
    private final Process m_process;
    private final ByteArrayOutputStream m_output = new ByteArrayOutputStream();

    private ChildJvm(Process process)
    {
        m_process = process;
        Thread pump = new Thread(() -> {
            try (InputStream in = process.getInputStream())
            {
                in.transferTo(m_output);
            }
            catch (IOException e)
            {
            }
        });
        pump.setDaemon(true);
        pump.start();
    }

    /** An embedded broker stand-in on a free port; host:port of it via address(). */
    public static BrokerService broker() throws Exception
    {
        return EmbeddedBroker.start("tcp://localhost:0");
    }

    public static String address(BrokerService broker) throws Exception
    {
        return "localhost:" + broker.getTransportConnectors().get(0).getConnectUri().getPort();
    }

    /** Starts mainClass with args in dir; jvmOptions go before the class name. */
    public static ChildJvm start(File dir, List<String> jvmOptions, String mainClass, String... args) throws IOException
    {
        List<String> command = new ArrayList<String>();
        command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.addAll(jvmOptions);
        command.add(mainClass);
        command.addAll(Arrays.asList(args));
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
        if (dir != null)
            builder.directory(dir);
        return new ChildJvm(builder.start());
    }

    public static ChildJvm start(File dir, String mainClass, String... args) throws IOException
    {
        return start(dir, new ArrayList<String>(), mainClass, args);
    }

    /** Writes a line to the program's standard input. */
    public void type(String line) throws IOException
    {
        OutputStream in = m_process.getOutputStream();
        in.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        in.flush();
    }

    public void endInput() throws IOException
    {
        m_process.getOutputStream().close();
    }

    /** Waits for the program to end; its exit code, or -1 if it had to be stopped. */
    public int waitFor(long seconds) throws InterruptedException
    {
        if (m_process.waitFor(seconds, TimeUnit.SECONDS))
            return m_process.exitValue();
        m_process.destroyForcibly().waitFor();
        return -1;
    }

    /** Waits until the output holds text (true) or seconds passed (false). */
    public boolean awaitOutput(String text, long seconds) throws InterruptedException
    {
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end)
        {
            if (output().contains(text))
                return true;
            Thread.sleep(100);
        }
        return false;
    }

    public String output()
    {
        synchronized (m_output)
        {
            return m_output.toString(StandardCharsets.UTF_8);
        }
    }

    public void stop() throws InterruptedException
    {
        m_process.destroyForcibly().waitFor();
    }
}
