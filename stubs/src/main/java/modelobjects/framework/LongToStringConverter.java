/*
 * Stand-in for the model/view binding framework's Long converter (the modelobjects library,
 * which no registry serves): a Long in the model, its decimal text in the view.
 */
package modelobjects.framework;

public class LongToStringConverter extends NumberToStringConverter
{
    Object parse(String text)
    {
        return Long.valueOf(text);
    }

    String kind()
    {
        return "a whole number";
    }

    public Class getModelClass()
    {
        return Long.class;
    }
}
