/*
 * Stand-in for the model/view binding framework's value converter (the modelobjects library,
 * which no registry serves): turns a model value into what a widget shows and back.
 */
package modelobjects.framework;

public interface ViewValueConverter
{
    Object viewValueToModel(Object viewValue) throws ViewValueConversionException;

    Object modelValueToView(Object modelValue) throws ViewValueConversionException;

    /** The values a list widget offers, or null. */
    String[] getViewStringValues();

    boolean isViewValueToModelSupported();

    Class getModelClass();

    Class getViewClass();
}
