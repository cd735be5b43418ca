package progress.message.jimpl.aspi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

class PrBundleTest
{
    @Test
    void bundleAnswersItsFourKeys()
    {
        ResourceBundle bundle = ResourceBundle.getBundle("progress.message.jimpl.aspi.prBundle");
        assertEquals("Invalid MaxMessages", bundle.getObject("INVALID_MAXMESSAGES").toString());
        assertEquals("No Session is retuned from ServerSessionPool", bundle.getObject("NO_SESSION").toString());
        assertEquals("The session and the connection consumer must be created from the same connection",
                     bundle.getObject("NOT_SAME_CONNECTION").toString());
        assertEquals("Invalid ServerSessionPool", bundle.getObject("INVALID_SSPOOL").toString());
        assertEquals(4, bundle.keySet().size());
    }
}
