/*
 * Stand-in for the model/view binding framework's long converter (the modelobjects library, which
 * no registry serves): the text of a field to a Long; an empty field is no value.
 */
package modelobjects.framework;

public class LongToStringConverter extends IntToStringConverter
{
    public Object viewValueToModel(Object viewValue) throws ViewValueConversionException
    {
        String text = viewValue == null ? "" : viewValue.toString().trim();
        try
        {
            return text.isEmpty() ? null : Long.valueOf(text);
        }
        catch (NumberFormatException e)
        {
            throw new ViewValueConversionException("The value '" + text + "' is not a valid integer.");
        }
    }

    public Class getModelClass()
    {
        return Long.class;
    }
}
