/*
 * Stand-in for the maker's command-line shell base. It is the whole command loop of the CLIs that
 * extend it: each subclass sets m_cliClassObject and registers its commands (one or more words)
 * with the static methods that carry them out and print their usage. readParseExecute reads
 * standard input line by line, splits a line into words (double quotes group words and are
 * dropped), takes the longest registered command name that starts the line, and calls its
 * method with one String per parameter; missing arguments are passed as null and a non-null
 * result is printed. "help" lists the commands, "help <command>" prints a command's usage.
 */
package com.bradetec.mx.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class CLI
{
    protected static Class m_cliClassObject;

    /** Commands per CLI class: name to {implementation, help}. */
    private static final Map<Class, Map<String, Method[]>> s_commands = new HashMap<Class, Map<String, Method[]>>();
    private static volatile String s_prompt = "> ";

    public static synchronized void addCommand(String name, Method impl, Method help)
    {
        Map<String, Method[]> commands = s_commands.get(m_cliClassObject);
        if (commands == null)
        {
            commands = new TreeMap<String, Method[]>();
            s_commands.put(m_cliClassObject, commands);
        }
        commands.put(name, new Method[] { impl, help });
    }

    public static void setPrompt(String prompt)
    {
        s_prompt = prompt;
    }

    public static void redoPrompt()
    {
        System.out.print(s_prompt);
        System.out.flush();
    }

    /** Reads, parses and executes command lines until standard input ends. */
    public static void readParseExecute()
    {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        while (true)
        {
            redoPrompt();
            String line;
            try
            {
                line = in.readLine();
            }
            catch (IOException e)
            {
                return;
            }
            if (line == null)
            {
                System.out.println();
                return;
            }
            String result = execute(line);
            if (result != null)
            {
                System.out.println(result);
            }
        }
    }

    private static String execute(String line)
    {
        List<String> words = split(line);
        if (words.isEmpty())
        {
            return null;
        }
        Map<String, Method[]> commands;
        synchronized (CLI.class)
        {
            commands = s_commands.get(m_cliClassObject);
        }
        if (commands == null)
        {
            commands = new TreeMap<String, Method[]>();
        }
        int used = 0;
        Method[] command = null;
        for (int n = words.size(); n > 0 && command == null; n--)
        {
            command = commands.get(String.join(" ", words.subList(0, n)));
            used = n;
        }
        if (command == null)
        {
            if (words.get(0).equals("help"))
            {
                return help(commands, words.subList(1, words.size()));
            }
            return "Unknown command: " + line.trim() + "\nType \"help\" for the list of commands.";
        }
        List<String> args = words.subList(used, words.size());
        Method impl = command[0];
        int count = impl.getParameterCount();
        if (args.size() > count)
        {
            return "Too many arguments.\n\n" + call(command[1], new Object[0]);
        }
        Object[] params = new Object[count];
        for (int i = 0; i < args.size(); i++)
        {
            params[i] = args.get(i);
        }
        try
        {
            Object result = impl.invoke(null, params);
            return (result == null) ? null : result.toString();
        }
        catch (InvocationTargetException e)
        {
            if (args.size() < count)
            {
                // the command could not do without the missing argument: show how it is used
                return "Missing argument.\n\n" + call(command[1], new Object[0]);
            }
            return "Command failed: " + e.getTargetException();
        }
        catch (IllegalAccessException e)
        {
            return "Command failed: " + e;
        }
    }

    private static String help(Map<String, Method[]> commands, List<String> words)
    {
        if (words.isEmpty())
        {
            StringBuilder sb = new StringBuilder("Commands (\"help <command>\" shows a command's usage):");
            for (String name : commands.keySet())
            {
                sb.append("\n  ").append(name);
            }
            return sb.toString();
        }
        Method[] command = commands.get(String.join(" ", words));
        return (command == null) ? "Unknown command: " + String.join(" ", words) : call(command[1], new Object[0]);
    }

    private static String call(Method method, Object[] params)
    {
        try
        {
            return String.valueOf(method.invoke(null, params));
        }
        catch (Exception e)
        {
            return String.valueOf(e);
        }
    }

    /** Splits a line into words at white space; double quotes group words and are dropped. */
    private static List<String> split(String line)
    {
        List<String> words = new ArrayList<String>();
        StringBuilder word = null;
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++)
        {
            char c = line.charAt(i);
            if (c == '"')
            {
                quoted = !quoted;
                if (word == null)
                {
                    word = new StringBuilder();
                }
            }
            else if (Character.isWhitespace(c) && !quoted)
            {
                if (word != null)
                {
                    words.add(word.toString());
                    word = null;
                }
            }
            else
            {
                if (word == null)
                {
                    word = new StringBuilder();
                }
                word.append(c);
            }
        }
        if (word != null)
        {
            words.add(word.toString());
        }
        return words;
    }
}
