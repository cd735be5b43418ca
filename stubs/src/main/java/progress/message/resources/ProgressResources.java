/*
 * Stand-in for the maker's message-bundle base (progress.message.resources), which is not in the
 * tree and can't be had: a plain ListResourceBundle whose table comes from getContents().
 */
package progress.message.resources;

import java.util.ListResourceBundle;

public abstract class ProgressResources extends ListResourceBundle
{
}
