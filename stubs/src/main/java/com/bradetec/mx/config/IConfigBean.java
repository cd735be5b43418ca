/*
 * Stand-in for the config API's config bean (the maker's client library, which can't be had): an
 * element whose attributes follow a config type, with its meta attributes, its annotation (a
 * free text note) and, for an instance of a template, its template.
 */
package com.bradetec.mx.config;

import java.util.HashMap;
import java.util.Map;

public interface IConfigBean extends IConfigElement, IAttributeMap
{
    IConfigType getConfigType();

    /** The meta attributes kept with the element (TYPE, CONFIG_VERSION, TEMPLATE_TYPE, ...). */
    HashMap getMetaAttributes();

    void setMetaAttributes(Map metaAttributes);

    /** The template this bean is an instance of, or null. */
    IConfigPrototype getPrototype();

    boolean isPrototypeInstance();

    /** True until the bean was first stored. */
    boolean isNew();

    /** Reads the bean's attributes again from the directory service. */
    void refresh() throws ConfigServiceException;

    String getAnnotation();

    void setAnnotation(String annotation);
}
