/*
 * Stand-in for the maker's message wire-form constants: converter option keys.
 */
package progress.message.msg;

public interface MgramConstants
{
    String TTE_TTL_CONVERT = "TTE_TTL_CONVERT";
}
