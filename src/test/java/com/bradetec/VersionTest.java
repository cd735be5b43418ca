package com.bradetec;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

class VersionTest
{
    private static String run(Consumer<String[]> main)
    {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try
        {
            main.accept(new String[0]);
        }
        finally
        {
            System.setOut(out);
        }
        return bytes.toString().replace("\r", "");
    }

    @Test
    void eachVersionMainPrintsItsReleaseFields()
    {
        assertEquals("MAJOR_VERSION=10\nMINOR_VERSION=0\nPOINT_VERSION=8\nBUILD_NUMBER=122\n",
                     run(Version::main));
        assertEquals("MAJOR_VERSION=10\nMINOR_VERSION=0.8\nBUILD_NUMBER=117\n",
                     run(com.bradetec.mf.common.Version::main));
        assertEquals("MAJOR_VERSION=10\nMINOR_VERSION=0\nPOINT_VERSION=0\nBUILD_NUMBER=122\n",
                     run(com.bradetec.security.gui.Version::main));
        assertEquals("MAJOR_VERSION=10\nMINOR_VERSION=0\nPOINT_VERSION=0\nBUILD_NUMBER=122\n",
                     run(com.bradetec.mf.gui.Version::main));
    }
}
