/*
 * The directory-service stand-in's file format for one element (part of the DirectoryStore
 * stand-in): an XML document
 *
 *   <element type="MF_AUTHENTICATION_USER" version="107" [template="true"] [prototype="/path"]>
 *     <meta name="TYPE">...</meta>                     meta attributes
 *     <annotation>text</annotation>                    the annotation
 *     <string name="USER_NAME">bob</string>            typed attributes: string, boolean,
 *     <bytes name="PASSWORD">base64</bytes>            integer, long, decimal, bytes
 *     <map name="GROUP_MEMBERS"> ... </map>             attribute maps
 *     <list name="CLASSPATH"><string>a.jar</string></list>   attribute lists
 *     <ref name="AUTH_SPI">/path/of/bean</ref>         references to other beans
 *   </element>
 */
package com.bradetec.standin.ds;

import com.bradetec.mx.config.IAttributeList;
import com.bradetec.mx.config.IAttributeMap;
import com.bradetec.mx.config.IConfigBean;
import com.bradetec.mx.config.IConfigPrototype;
import com.bradetec.mx.config.impl.AttributeListImpl;
import com.bradetec.mx.config.impl.AttributeMapImpl;
import com.bradetec.mx.config.impl.ConfigBeanImpl;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class BeanCodec
{
    private BeanCodec()
    {
    }

    static String encode(ConfigBeanImpl bean)
    {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<element type=\"");
        sb.append(escape(bean.getConfigType().getName())).append("\" version=\"").append(escape(bean.getConfigType().getVersion())).append('"');
        if (bean instanceof IConfigPrototype)
        {
            sb.append(" template=\"true\"");
        }
        if (bean.getPrototypePath() != null)
        {
            sb.append(" prototype=\"").append(escape(bean.getPrototypePath())).append('"');
        }
        sb.append(">\n");
        if (bean.getAnnotation() != null)
        {
            sb.append("  <annotation>").append(escape(bean.getAnnotation())).append("</annotation>\n");
        }
        for (Object e : bean.getMetaAttributes().entrySet())
        {
            Map.Entry entry = (Map.Entry)e;
            sb.append("  <meta name=\"").append(escape(entry.getKey())).append("\">").append(escape(entry.getValue())).append("</meta>\n");
        }
        for (Object e : bean.entrySet())
        {
            Map.Entry entry = (Map.Entry)e;
            encodeValue(sb, "  ", entry.getKey().toString(), entry.getValue());
        }
        return sb.append("</element>\n").toString();
    }

    private static void encodeValue(StringBuilder sb, String indent, String name, Object value)
    {
        String nameAttr = name == null ? "" : " name=\"" + escape(name) + "\"";
        if (value instanceof IConfigBean)
        {
            sb.append(indent).append("<ref").append(nameAttr).append('>').append(escape(((IConfigBean)value).getName())).append("</ref>\n");
        }
        else if (value instanceof Map || value instanceof Collection)
        {
            boolean map = value instanceof Map;
            String tag = map ? "map" : "list";
            sb.append(indent).append('<').append(tag).append(nameAttr).append(">\n");
            if (map)
            {
                for (Object e : ((Map)value).entrySet())
                {
                    encodeValue(sb, indent + "  ", ((Map.Entry)e).getKey().toString(), ((Map.Entry)e).getValue());
                }
            }
            else
            {
                for (Object item : (Collection)value)
                {
                    encodeValue(sb, indent + "  ", null, item);
                }
            }
            sb.append(indent).append("</").append(tag).append(">\n");
        }
        else
        {
            String tag = tagOf(value);
            String text = value instanceof byte[] ? Base64.getEncoder().encodeToString((byte[])value) : value.toString();
            sb.append(indent).append('<').append(tag).append(nameAttr).append('>').append(escape(text)).append("</").append(tag).append(">\n");
        }
    }

    private static String tagOf(Object value)
    {
        if (value instanceof String)
        {
            return "string";
        }
        if (value instanceof Boolean)
        {
            return "boolean";
        }
        if (value instanceof Integer)
        {
            return "integer";
        }
        if (value instanceof Long)
        {
            return "long";
        }
        if (value instanceof byte[])
        {
            return "bytes";
        }
        if (value instanceof BigDecimal)
        {
            return "decimal";
        }
        throw new IllegalArgumentException("The directory service can't keep a " + value.getClass().getName());
    }

    private static String escape(Object o)
    {
        return o.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Element parse(String xml) throws Exception
    {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
    }

    static Map<String, String> meta(Element root)
    {
        Map<String, String> meta = new HashMap<>();
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n instanceof Element && n.getNodeName().equals("meta"))
            {
                meta.put(((Element)n).getAttribute("name"), n.getTextContent());
            }
        }
        return meta;
    }

    /** The annotation of an element, or null. */
    static String annotation(Element root)
    {
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n instanceof Element && n.getNodeName().equals("annotation"))
            {
                return n.getTextContent();
            }
        }
        return null;
    }

    /** Reads the attributes into the bean; references are resolved by the given function. */
    static void readAttributes(Element root, IAttributeMap bean, Function<String, Object> references)
    {
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n instanceof Element && !n.getNodeName().equals("meta") && !n.getNodeName().equals("annotation"))
            {
                Object value = decodeValue((Element)n, references);
                if (value != null)
                {
                    bean.put(((Element)n).getAttribute("name"), value);
                }
            }
        }
    }

    private static Object decodeValue(Element e, Function<String, Object> references)
    {
        String text = e.getTextContent();
        switch (e.getNodeName())
        {
            case "string":
                return text;
            case "boolean":
                return Boolean.valueOf(text);
            case "integer":
                return Integer.valueOf(text);
            case "long":
                return Long.valueOf(text);
            case "decimal":
                return new BigDecimal(text);
            case "bytes":
                return Base64.getDecoder().decode(text);
            case "ref":
                return references.apply(text);
            case "map":
                AttributeMapImpl map = new AttributeMapImpl();
                readAttributes(e, map, references);
                return map;
            case "list":
                IAttributeList list = new AttributeListImpl();
                for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
                {
                    if (n instanceof Element)
                    {
                        list.add(decodeValue((Element)n, references));
                    }
                }
                return list;
            default:
                throw new IllegalArgumentException("Unknown attribute kind: " + e.getNodeName());
        }
    }
}
