package com.ixderio.il;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ILTest
{
    private static Map<String, ILPrimitiveFactory> parse(String... lines) throws Exception
    {
        return ILPrimitiveFactory.parseFunctions(ILCorePrimitive.CORE_PRIMITIVES,
            new StringReader(String.join("\n", lines)));
    }

    @Test
    void functionsAreParsedAndEvaluated() throws Exception
    {
        Map<String, ILPrimitiveFactory> f = parse("2",
            "function_def", "add2", "+2", "+0", "add", "get_arg", "+0", "get_arg", "+1",
            "function_def", "greet", "+1", "+0", "str_append", "+2", "\"hello \"", "get_arg", "+0");
        assertEquals(7, new ILEvalCtx(f).eval("add2", new Object[] { 3, 4 }));
        assertEquals("hello IL", new ILEvalCtx(f).eval("greet", new Object[] { "IL" }));
    }

    @Test
    void errorsAreReported() throws Exception
    {
        IOException unsigned = assertThrows(IOException.class, () -> parse("1", "function_def", "f", "0", "+0", "null"));
        assertTrue(unsigned.getMessage().contains("not an integer"));
        IOException unknown = assertThrows(IOException.class, () -> parse("1", "function_def", "f", "+0", "+0", "nosuch"));
        assertTrue(unknown.getMessage().contains("Unknown primitive"));
        assertThrows(EOFException.class, () -> parse("1", "function_def", "f", "+1", "+0", "add", "get_arg", "+0"));
        IOException twice = assertThrows(IOException.class,
            () -> parse("2", "function_def", "f", "+0", "+0", "null", "function_def", "f", "+0", "+0", "null"));
        assertTrue(twice.getMessage().contains("redefined"));

        Map<String, ILPrimitiveFactory> f = parse("1", "function_def", "fail", "+0", "+0",
            "throw", "map_new");
        assertThrows(ILUndefinedFunctionException.class, () -> new ILEvalCtx(f).eval("missing", new Object[0]));
        assertThrows(ILException.class, () -> new ILEvalCtx(f).eval("fail", new Object[0]));
    }
}
