/*
 * Stand-in for the model/view binding framework's percentage converter (the modelobjects library,
 * which no registry serves): the model holds a fraction as a BigDecimal (0.5 is 50 %), the view
 * shows the percentage through the inner decimal converter, rounded to the given number of
 * decimals.
 */
package modelobjects.framework;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PercentageToBigDecimalConverter implements ViewValueConverter
{
    private static final BigDecimal HUNDRED = BigDecimal.valueOf(100);

    private final BigDecimalToStringConverter m_inner;
    private final int m_scale;

    public PercentageToBigDecimalConverter(BigDecimalToStringConverter inner, int scale)
    {
        m_inner = inner;
        m_scale = scale;
    }

    public Object viewValueToModel(Object viewValue) throws ViewValueConversionException
    {
        BigDecimal percent = (BigDecimal)m_inner.viewValueToModel(viewValue);
        return percent == null ? null : percent.divide(HUNDRED);
    }

    public Object modelValueToView(Object modelValue)
    {
        if (modelValue == null)
        {
            return null;
        }
        BigDecimal fraction = new BigDecimal(modelValue.toString());
        return m_inner.modelValueToView(fraction.multiply(HUNDRED).setScale(m_scale, RoundingMode.HALF_UP));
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
        return BigDecimal.class;
    }

    public Class getViewClass()
    {
        return String.class;
    }
}
