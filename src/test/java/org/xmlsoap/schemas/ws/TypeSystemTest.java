package org.xmlsoap.schemas.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.xmlbeans.SchemaType;
import org.junit.jupiter.api.Test;
import org.xmlsoap.schemas.ws.x2002.x07.utility.TimestampDocument;

class TypeSystemTest
{
    @Test
    void everySchemaInterfaceResolvesItsTypeAndItsFactoryCreatesIt() throws Exception
    {
        Path root = Paths.get(TimestampDocument.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<String> names;
        try (Stream<Path> files = Files.walk(root.resolve("org/xmlsoap/schemas/ws")))
        {
            names = files.map(p -> root.relativize(p).toString().replace('/', '.').replace('\\', '.'))
                         .filter(n -> n.endsWith(".class") && !n.contains(".impl.") && !n.endsWith("$Factory.class"))
                         .map(n -> n.substring(0, n.length() - ".class".length()))
                         .collect(Collectors.toList());
        }
        assertEquals(134, names.size()); // 128 interfaces and their 6 nested types
        for (String name : names)
        {
            Class<?> c = Class.forName(name);
            SchemaType type = (SchemaType) c.getField("type").get(null);
            assertNotNull(type, name);
            assertEquals(name, type.getFullJavaName());
            Object created = Class.forName(name + "$Factory").getMethod("newInstance").invoke(null);
            assertTrue(c.isInstance(created), name);
        }
    }
}
