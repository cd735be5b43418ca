/*
 * Part of the stand-in for the model/view binding framework (the modelobjects library, which no
 * registry serves): the base of the converters between a number in the model and its text in a
 * field. An empty field is no value; text that is no number of the kind is refused.
 */
package modelobjects.framework;

abstract class NumberToStringConverter implements ViewValueConverter
{
    /** The number the trimmed text stands for; throws NumberFormatException when it is none. */
    abstract Object parse(String text);

    abstract String kind();

    public Object viewValueToModel(Object viewValue) throws ViewValueConversionException
    {
        String text = viewValue == null ? "" : viewValue.toString().trim();
        if (text.isEmpty())
        {
            return null;
        }
        try
        {
            return parse(text);
        }
        catch (NumberFormatException e)
        {
            throw new ViewValueConversionException("\"" + text + "\" is not " + kind() + ".", e);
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

    public Class getViewClass()
    {
        return String.class;
    }
}
