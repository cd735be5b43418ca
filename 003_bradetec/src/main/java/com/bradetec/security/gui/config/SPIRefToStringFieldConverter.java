/*
 * Converts an SPI reference between its model form, a config bean, and the name string shown in
 * the view. View text is resolved by querying the config server for elements of m_type whose
 * m_propPath attribute equals the text. In the other direction, the value is read from the
 * property sheet's own model at m_path and reduced to its name. getViewStringValues lists the name
 * of every element of that type, with a blank entry first, for use as choices.
 */
package com.bradetec.security.gui.config;

import com.bradetec.ma.gui.MgmtConsole;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.plugin.ConfigBeanModel;
import com.bradetec.mf.common.config.query.AttributeName;
import com.bradetec.mf.common.config.query.BooleanExpression;
import com.bradetec.mf.common.config.query.EqualExpression;
import com.bradetec.mf.common.config.query.FromElementType;
import com.bradetec.mf.common.config.query.Query;
import com.bradetec.mf.common.config.query.Where;
import com.bradetec.mx.config.ConfigServiceException;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPath;
import com.bradetec.mx.config.IConfigServer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import modelobjects.framework.ViewValueConversionException;
import modelobjects.framework.ViewValueConverter;
import modelobjects.framework.model.ModelAspectId;

public class SPIRefToStringFieldConverter implements ViewValueConverter
{
    protected JConfigDialog m_propSheet;
    /**
     * m_path locates the reference inside the sheet's model; m_propPath is the name attribute on
     * the referenced beans; m_type is the element type queried on m_server.
     */
    protected IConfigPath m_path;
    protected IConfigPath m_propPath;
    protected String m_type;
    protected IConfigServer m_server;

    /**
     * Leaves every field null; the other constructor supplies all the values the conversion
     * methods use.
     */
    public SPIRefToStringFieldConverter()
    {
    }

    public SPIRefToStringFieldConverter( JConfigDialog propSheet, IConfigPath path,
                                         IConfigPath propPath, String type,
                                         IConfigServer server )
    {
        m_propSheet = propSheet;
        m_path = path;
        m_propPath =  propPath;
        m_type = type;
        m_server = server;
    }

    public Object viewValueToModel( Object viewValue ) throws ViewValueConversionException
    {
        // Null or blank text means no reference, so the model gets null.
        if( viewValue == null || "".equals( viewValue ) )
        {
            return null;
        }

        if( viewValue instanceof String )
        {
            try
            {
                Query spiQuery = new Query();

                FromElementType fromType = new FromElementType( m_type );
                EqualExpression spiEquals = new EqualExpression( new AttributeName( m_propPath.toString() ),
                                                                  (String)viewValue );
                Where whereSpiName = new Where( new BooleanExpression[] { spiEquals } );

                spiQuery.setFrom( fromType );
                spiQuery.setWhere( whereSpiName );

                // If no element matches, null is returned rather than an error; if several match,
                // the set iterator's first bean is taken.
                Set spis = m_server.loadConfigElements( spiQuery );
                IConfigBean bean = null;

                if( !spis.isEmpty() )
                {
                    // should only be one of these elements
                    bean = (IConfigBean)spis.iterator().next();
                }

                return bean;
            }
            catch (Exception e)
            {
                // Any server or query error is reported as the named element not existing.
                throw new ViewValueConversionException( "Element " + (String)viewValue + " does not exist.", e );
            }
        }
        else
        {
            throw new ViewValueConversionException(
               "SPIRefToStringFieldConverter.viewValueToModel() expected a string value." );
        }
    }

    public Object modelValueToView( Object modelValue ) throws ViewValueConversionException
    {
        // modelValue is ignored, instead get the value from the property sheet
        ConfigBeanModel model = (ConfigBeanModel)m_propSheet.getModel();
        IAttributeMap data = model.getData();
        // A bean gives its name attribute, any other value gives its toString, and an absent value
        // gives null.
        Object fieldValue = data.getAttribute( m_path );
        if( fieldValue != null )
        {
            // convert to string
            if( fieldValue instanceof IConfigBean )
            {
                String name = "";
                try
                {
                    name = (String)((IConfigBean)fieldValue).getAttribute( m_propPath );
                    return name;
                }
                catch (Exception e)
                {
                    // Errors while reading the name are tied to the aspect named by m_propPath.
                    throw new ViewValueConversionException( e, ModelAspectId.forName( m_propPath.toString() ) );
                }
            }
            else
            {
                return fieldValue.toString();
            }
        }
        else
        {
            return null;
        }
    }

    public String[] getViewStringValues()
    {
        List names = new ArrayList();

        names.add( "" ); // blank always allowed
        
        Query query = new Query();
        query.setFrom( new FromElementType( m_type ) );

        try
        {
            // On a load failure a message is shown and the list keeps the blank entry plus any
            // names added before the error; beans with no name are skipped.
            Set beans = m_server.loadConfigElements( query );
            Iterator iter = beans.iterator();
            while( iter.hasNext() )
            {
                IConfigBean bean = (IConfigBean)iter.next();
                String name = (String)bean.getAttribute( m_propPath );
                if( name != null )
                    names.add( name );
            }
        }
        catch( ConfigServiceException e )
        {
            MgmtConsole.getMgmtConsole().notifyMessage( 4, e.toString(), e, false );
        }

        String[] namesList = new String[names.size()];
        for (int i = 0; i < namesList.length; i++) {
            namesList[i] = new String ((String)names.get(i));
        }

        return namesList;
    }

    /**
     * The model side is IConfigBean, the view side is String, and both conversion directions are
     * supported.
     */
    public boolean isViewValueToModelSupported()
    {
        return( true );
    }

    public Class getModelClass()
    {
        return( IConfigBean.class );
    }

    public Class getViewClass()
    {
        return( String.class );
    }
}
