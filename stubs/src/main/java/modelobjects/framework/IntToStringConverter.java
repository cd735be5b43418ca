/*
 * Stand-in for the model/view binding framework's Integer converter (the modelobjects library,
 * which no registry serves): an Integer in the model, its decimal text in the view.
 */
package modelobjects.framework;

public class IntToStringConverter extends NumberToStringConverter
{
    Object parse(String text)
    {
        return Integer.valueOf(text);
    }

    String kind()
    {
        return "a whole number";
    }

    public Class getModelClass()
    {
        return Integer.class;
    }
}
