/*
 * Static helpers that append the fields of an interaction or log record to a StringBuilder as
 * "\nname = value" lines, and LogEntry extends this class to call them unqualified. The labelled
 * overloads treat null, empty, false and zero as unset and write nothing for them, so a dump lists
 * only the fields that carry a value. Collections, arrays and iterators put each element on its
 * own tab-indented line. The List and Iterator forms write their header and then pass the elements
 * to the unlabelled Iterator form.
 */
package com.ixderio.lg.interceptor.sdk;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Utility class for dumping an interaction to a string builder
 * 
 */
class InteractionUtil {

  /**
   * The constructor is protected so that subclasses such as LogEntry can extend the class while
   * other code has no reason to create one.
   */
  protected InteractionUtil() {}

  /**
   * This unlabelled form never skips: a null value becomes the marker "<<null>>".
   * LogEntry.doToString uses it to print IDs inside brackets.
   */
  protected static void dump(StringBuilder pBldr, String value) {
    if (value != null) {
      pBldr.append(value);
    } else {
      pBldr.append("<<null>>");
    }
  }

  protected static void dump(StringBuilder pBldr, String value, String name) {
    // An empty string counts as unset, so it writes nothing, not even the name. For example, value
    // "abc" with name "x" appends "\nx = abc".
    if (value == null || value.isEmpty()) {
      return;
    }

    pBldr.append('\n');
    pBldr.append(name);
    pBldr.append(" = ");
    dump(pBldr, value);
  }

  protected static void dump(StringBuilder pBldr, String[] value, String name) {
    if (value == null || value.length == 0) {
      return;
    }

    pBldr.append('\n');
    pBldr.append(name);
    pBldr.append(" = ");
    // Each element goes on its own "\n\t" line with no separator; a null element is written by
    // StringBuilder as "null".
    for (String val : value) {
      pBldr.append("\n\t");
      pBldr.append(val);
    }
  }

  protected static void dump(StringBuilder pBldr, boolean value, String name) {
    // most of the time flags will be false, so lets not dump something that we really don't care about
    if (!value) {
      return;
    }

    pBldr.append('\n');
    pBldr.append(name);
    pBldr.append(" = ");
    pBldr.append(value);
  }

  protected static void dump(StringBuilder pBldr, long value, String name) {
    // Zero counts as unset here and in the int and short forms, while negative numbers are
    // printed.
    if (value == 0) {
      return;
    }

    pBldr.append('\n');
    pBldr.append(name);
    pBldr.append(" = ");
    pBldr.append(Long.toString(value));
  }

  protected static void dump(StringBuilder pBldr, int value, String name) {
    if (value == 0) {
      return;
    }

    pBldr.append('\n');
    pBldr.append(name);
    pBldr.append(" = ");
    pBldr.append(Integer.toString(value));
  }

  protected static void dump(StringBuilder pBldr, short value, String name) {
    if (value == 0) {
      return;
    }

    pBldr.append('\n');
    pBldr.append(name);
    pBldr.append(" = ");
    pBldr.append(Short.toString(value));
  }

  protected static void dump(StringBuilder pBldr, List<?> x, String name) {
    if (x == null || x.isEmpty()) {
      return;
    }

    pBldr.append('\n');
    pBldr.append(name);
    pBldr.append(" = ");
    // Handing the list to the Iterator form puts ";" between the elements.
    dump(pBldr, x.iterator());
  }

  protected static void dump(StringBuilder pBldr, Map<?, ?> x, String name) {
    if (x == null || x.isEmpty()) {
      return;
    }

    pBldr.append('\n');
    pBldr.append(name);
    pBldr.append(" = ");
    // The entries have no separator between them, and their order is whatever entrySet iteration
    // gives.
    for (Map.Entry<?, ?> entry : x.entrySet()) {
      Object key = entry.getKey();
      Object value = entry.getValue();
      pBldr.append("\n\t").append(key).append(" = ").append(value);
    }
  }

  protected static void dump(StringBuilder pBldr, Iterator<?> x, String name) {
    // hasNext() only checks the iterator and consumes nothing, so the first element is still there
    // when the unlabelled form runs.
    if (x == null || !x.hasNext()) {
      return;
    }

    pBldr.append('\n');
    pBldr.append(name);
    pBldr.append(" = ");
    dump(pBldr, x);
  }

  /**
   * The caller must pass a non-null iterator, because this form has no guard. For elements "a" and
   * "b" it appends "\n\ta;\n\tb", because ";" goes only between elements.
   */
  protected static void dump(StringBuilder pBldr, Iterator<?> x) {
    while (x.hasNext()) {
      pBldr.append("\n\t");
      pBldr.append(x.next());
      if (x.hasNext()) {
        pBldr.append(";");
      }
    }
  }

}
