/*
 * Stand-in for the maker's translatable text holder (progress.message.resources): the text of a
 * bundle entry with the translator's context, version and comment beside it.
 */
package progress.message.resources;

public class TranslatableString
{
    private final String text;

    public TranslatableString(String text, String context, double version, String comment, boolean translate)
    {
        this.text = text;
    }

    @Override
    public String toString()
    {
        return text;
    }
}
