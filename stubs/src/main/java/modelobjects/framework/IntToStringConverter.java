/*
 * Stand-in for the model/view binding framework's integer converter (the modelobjects library,
 * which no registry serves): the text of a field to an Integer; an empty field is no value.
 */
package modelobjects.framework;

public class IntToStringConverter implements ViewValueConverter
{
    public Object viewValueToModel(Object viewValue) throws ViewValueConversionException
    {
        String text = viewValue == null ? "" : viewValue.toString().trim();
        try
        {
            return text.isEmpty() ? null : Integer.valueOf(text);
        }
        catch (NumberFormatException e)
        {
            throw new ViewValueConversionException("The value '" + text + "' is not a valid integer.");
        }
    }

    public Object modelValueToView(Object modelValue)
    {
        return modelValue == null ? null : modelValue.toString();
    }

    public String[] getViewStringValues()
    {
        return null;
    }

    public boolean isViewValueToModelSupported()
    {
        return true;
    }

    public Class getModelClass()
    {
        return Integer.class;
    }

    public Class getViewClass()
    {
        return String.class;
    }
}
