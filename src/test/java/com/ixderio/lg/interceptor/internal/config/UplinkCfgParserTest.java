package com.ixderio.lg.interceptor.internal.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixderio.lg.interceptor.AgentFixture;

import java.io.EOFException;
import java.io.StringReader;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class UplinkCfgParserTest
{
    private static final String[] CONFIG = {
        "trustKey=k3y", "assertsTrust=true", "checksCallerAddress=false", "trustInterval=30",
        "localhost", "4848", "777", "0", "0", "0", "0", "0",
        "2", "order", "region", "0", "http://analyzer.test", "0",
        "1", "test.greeting(b64str)=aGVsbG8=",
        "0", "", "0", "0", "0",
        "1", "function_def", "process_site", "+0", "+0", "set interaction config", "+4", "true" };

    @BeforeAll
    static void agent() throws Exception
    {
        AgentFixture.agent();
        SettingsManagerImpl.singleton();
    }

    private static UplinkCfg parse(String... lines) throws Exception
    {
        return new UplinkCfgParser().parse(new StringReader(String.join("\n", lines)), UplinkType.SOCKET_UPLINK);
    }

    @Test
    void configIsRead() throws Exception
    {
        UplinkCfg cfg = parse(CONFIG);
        assertEquals(4848, cfg.getPort());
        assertEquals(777, cfg.getKey());
        assertEquals("http://analyzer.test", cfg.getAnalyzerURL());
        assertEquals(Arrays.asList("order", "region"), cfg.getFlowFieldNames());
        assertEquals("k3y", cfg.trustKeyHash());
        assertTrue(cfg.assertsTrust());
        assertEquals(30, cfg.trustInterval());
        assertNotNull(cfg.getILFunctions().get(UplinkCfgParser.PROCESS_SITE_FUNCTION));
        assertEquals("hello", SettingsManagerImpl.singleton().getSettings().getString("test.greeting", null));
    }

    @Test
    void badConfigsAreRefused()
    {
        assertThrows(EOFException.class, () -> parse(Arrays.copyOf(CONFIG, 12)));
        Exception old = assertThrows(Exception.class, () -> parse(Arrays.copyOfRange(CONFIG, 5, CONFIG.length)));
        assertTrue(old.getMessage().contains("pre-6.0"));
        String[] swapped = CONFIG.clone();
        swapped[1] = "checksCallerAddress=false";
        Exception trust = assertThrows(Exception.class, () -> parse(swapped));
        assertTrue(trust.getMessage().startsWith("INVALID LINE IN CONFIG"));
        String[] badIL = CONFIG.clone();
        badIL[CONFIG.length - 3] = "4";
        assertThrows(java.io.IOException.class, () -> parse(badIL));
    }
}
