/*
 * Stand-in for the model/view binding framework's decimal converter (the modelobjects library,
 * which no registry serves): a BigDecimal in the model, its plain text in the view.
 */
package modelobjects.framework;

import java.math.BigDecimal;

public class BigDecimalToStringConverter extends NumberToStringConverter
{
    Object parse(String text)
    {
        return new BigDecimal(text);
    }

    String kind()
    {
        return "a number";
    }

    public Object modelValueToView(Object modelValue)
    {
        return modelValue == null ? null : ((BigDecimal)modelValue).toPlainString();
    }

    public Class getModelClass()
    {
        return BigDecimal.class;
    }
}
