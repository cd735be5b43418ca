/*
 * Supplies a resource table that maps four message keys to TranslatableString entries for errors
 * about connection consumers, server session pools and sessions; getContents hands the static
 * table to the ProgressResources base for lookup by key.
 */
package progress.message.jimpl.aspi;

import java.util.Locale;

import progress.message.resources.ProgressResources;
import progress.message.resources.TranslatableString;

public class prBundle extends ProgressResources {
    double versionNumber = 1.0;

    /**
     * Returns the shared static array itself, not a copy, so every call yields the same rows.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is a two-element array pairing a String key with its TranslatableString, and keys
     * must stay unique within the table.
     */
    private static final Object[][] contents = new Object[][] {
            {"INVALID_MAXMESSAGES", new TranslatableString(
                    "Invalid MaxMessages", //$NON-NLS-1$
                    "jimpl.aspi.ConnectionConsumer", //$NON-NLS-1$
                    72.0,
                    "", //$NON-NLS-1$
                    true)
            },
            {"NO_SESSION", new TranslatableString("No Session is retuned from ServerSessionPool", //$NON-NLS-1$
                    "jimpl.aspi.ConnectionConsumer", //$NON-NLS-1$
                    72.0,
                    "", //$NON-NLS-1$
                    true)
            },
            {"NOT_SAME_CONNECTION", new TranslatableString( //$NON-NLS-1$
                    "The session and the connection consumer must be created from the same connection", //$NON-NLS-1$
                    "jimpl.aspi.ConnectionConsumer", //$NON-NLS-1$
                    72.0,
                    "", //$NON-NLS-1$
                    true)
            },
            { "INVALID_SSPOOL", new TranslatableString( //$NON-NLS-1$
                    "Invalid ServerSessionPool", //$NON-NLS-1$
                    "jclient.aspi.ConnectionConsumer", //$NON-NLS-1$
                    72.0,
                    "", //$NON-NLS-1$
                    true)
            }
    };

    Locale theLocale;
}
