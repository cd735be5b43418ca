/*
 * Part of the domain stand-in (see Domain): marks a method of a stand-in MBean interface as an
 * operation, or (attribute = true) as the getter or setter of an attribute, with its description.
 */
package com.bradetec.standin.domain;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@interface Managed
{
    String value();

    boolean attribute() default false;
}
