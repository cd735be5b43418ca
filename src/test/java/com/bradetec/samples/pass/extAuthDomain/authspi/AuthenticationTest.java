package com.bradetec.samples.pass.extAuthDomain.authspi;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class AuthenticationTest
{
    @Test
    void theDriverAuthenticatesTheTestUserAndListsUsersWithTheirGroups() throws Exception
    {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try
        {
            Authentication.main(new String[] {"-prop", "001_pass/src/main/resources/com/bradetec/samples/pass/extAuthDomain/authspi/AuthenticationSPI.properties"});
        }
        finally
        {
            System.setOut(console);
        }
        String output = printed.toString();
        assertTrue(output.contains("Tested Authentication SPI implementation successfully"), output);
        assertTrue(output.contains("User: scarter\n\tPassword: ********\n\tGroup 1: Accounting"), output);
    }
}
