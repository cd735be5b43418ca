/*
 * Stand-in for the management console's converter over the configurations of a type (the maker's
 * console, which can't be had): a combo box offers "<None>" and the path of each configuration of
 * the type (the folder of its descriptor bean when a suffix names that bean); the model holds a
 * reference to the chosen configuration's bean, or null for "<None>".
 */
package com.bradetec.ma.gui.util;

import com.bradetec.mf.common.config.query.FromElementType;
import com.bradetec.mf.common.config.query.Query;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigServer;

import java.util.ArrayList;
import java.util.List;

import modelobjects.framework.ViewValueConversionException;

public class QueryConverter extends ReferenceToStringConverter
{
    public static final String NONE = "<None>";

    private final IConfigServer m_server;
    private final String m_type;
    private final String m_suffix;

    public QueryConverter(IConfigServer server, String type)
    {
        this(server, type, null);
    }

    public QueryConverter(IConfigServer server, String type, String suffix)
    {
        super(server, suffix);
        m_server = server;
        m_type = type;
        m_suffix = suffix;
    }

    public Object viewValueToModel(Object viewValue) throws ViewValueConversionException
    {
        return NONE.equals(viewValue) ? null : super.viewValueToModel(viewValue);
    }

    public Object modelValueToView(Object modelValue)
    {
        Object view = super.modelValueToView(modelValue);
        return view == null ? NONE : view;
    }

    public String[] getViewStringValues()
    {
        List<String> values = new ArrayList<>();
        values.add(NONE);
        try
        {
            for (Object bean : m_server.loadConfigElements(new Query().setFrom(new FromElementType(m_type))))
            {
                String name = ((IConfigBean)bean).getName();
                if (m_suffix == null || name.endsWith("/" + m_suffix))
                {
                    values.add((String)super.modelValueToView(bean));
                }
            }
        }
        catch (ConfigServiceException e)
        {
            Helper.logErrorMessage("Can't list the configurations of type " + m_type + ": " + e);
        }
        values.subList(1, values.size()).sort(null);
        return values.toArray(new String[0]);
    }
}
