/*
 * Turns function definitions into the line-based IL text that ILPrimitiveFactory.parseFunctions
 * reads: a count line, then function_decl entries, then the definitions' own text. write()
 * registers the given definitions through define(), which queues each new name in
 * itsDiscoveredFunctionDefs. It then has each queued definition write itself back into this
 * object, and those calls may reach declare() or define() again and queue more. Body lines collect
 * in itsStringBuffer, while declarations sit in a map and are placed before the body at the end.
 */
package com.ixderio.il;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ILTextOutput
        implements IILTextCtx {
    protected StringBuilder itsStringBuffer;

    // Need a hashtable for buffering primitive
    // decls because function declarations
    // are an unordered set for this writer.
    protected final Map itsPrimitiveDecls;

    // Map of previously written functions
    // so we know not to rewrite them. 
    protected final Map itsFunctionDefs;

    // We need to keep a list of discovered functions 
    // that may require that their child calls be 
    // searched for more function defs. We have to make
    // this dynamically since functions may be defined in
    // any order!
    protected ArrayList itsDiscoveredFunctionDefs;

    protected int itsNbOfLines;

    public static String writeAsText(ILFunctionDef def)
    throws Exception {
        return writeAsText( new ILFunctionDef[]{ def } );
    }

    public static String writeAsText(ILFunctionDef[] defs)
    throws Exception {
        if( null == defs ) {
            // With null input the output is only a zero count, meaning no entries follow.
            return "0\n";
        } else {
            return new ILTextOutput(1024).write(defs);
        }
    }

    protected ILTextOutput(int bufSize)
    {
        itsStringBuffer = new StringBuilder(bufSize);
        itsPrimitiveDecls = new HashMap();
        itsFunctionDefs = new HashMap();
        itsDiscoveredFunctionDefs = new ArrayList();
    }

    public void writeln(String line) {
        itsStringBuffer.append(line);
        itsStringBuffer.append('\n');
        ++itsNbOfLines;
    }

    public void writeInt(int value)
    {
        // Non-negative values get an explicit '+' because the reader's parseInt only accepts lines
        // starting with '+' or '-'; 3 is written "+3" and -1 stays "-1".
        if( value >= 0 ) {
            itsStringBuffer.append('+');
        }
        itsStringBuffer.append(value);
        itsStringBuffer.append('\n');
        ++itsNbOfLines;
    }

    public void declare( String name, ILPrimitive prim ) {
        // Only the first declaration of a name is examined; a repeat put still replaces the stored
        // primitive but returns non-null, so the replacement lookup is skipped.
        if (null == itsPrimitiveDecls.put(name, prim)) {
            // Discovered a new primitive so need to check if
            // it substitutes for a composite function
            ILFunctionDef fd = prim.getPrimitiveReplacement(name);
            if( null != fd ) {
                itsDiscoveredFunctionDefs.add(fd);
            }
        }
    }

    public void define( ILCorePrimitive.FunctionSignature funcDef ) {
        String name = funcDef.getName();

        if( funcDef instanceof ILCorePrimitive.FunctionDecl ) {
            // A declaration is replaced by its definition, so a declaration and its definition
            // share one entry under the name.
            funcDef = ((ILCorePrimitive.FunctionDecl)funcDef).getFunctionDef();
            if (null == funcDef) {
                throw new RuntimeException(
                    "Function \"" + name + "\" declared but not defined." );
            }
        }
        Object def = itsFunctionDefs.get( name );
        if (null != def) {
            // The same object seen again is ignored. A different object is rendered on its own
            // through a fresh writer and compared by text, so identical text is accepted.
            // Differing text, or any failure while rendering, is reported as a duplicate
            // definition.
            if (def != funcDef) { 
                try {
                    // Identical textual definitions are accepted as duplicates
                    String defStr = writeAsText((ILFunctionDef)funcDef);
                    String origDefStr = writeAsText((ILFunctionDef)def);
                    if (defStr != origDefStr && (null == defStr || !defStr.equals(origDefStr))) {
                        throw new RuntimeException(
                            "Function \"" + name + "\" defined more than once." );
                    }
                } catch (Throwable e) {
                        throw new RuntimeException(
                            "Function \"" + name + "\" defined more than once." );
                }
            }
        } else {
            itsFunctionDefs.put(name, funcDef);
            // Queuing a new name makes write() emit its text in the next pass.
            itsDiscoveredFunctionDefs.add(funcDef);
        }
    }

    String write(ILFunctionDef [] defs) throws Exception {
        int nbOfFuncDefs = 0;
        int i;

        // Add all functions passed to the function list
        for (i=0; i < defs.length; ++i) {
            define(defs[i]);
        }

        for(;;) {
            // Each pass swaps in a fresh list before writing, so definitions found during the pass
            // wait for the next one; the loop stops when a pass starts empty.
            final ArrayList discovered = itsDiscoveredFunctionDefs;
            int size = discovered.size();
            itsDiscoveredFunctionDefs = new ArrayList();
            if( 0 == size ) break;
            for( i = 0; i < size; ++i ) {
                final ILFunctionDef childDef = (ILFunctionDef)
                    discovered.get(i);
                childDef.writeAsText(this);
            }
            nbOfFuncDefs += size;
        }
        // Declarations count as entries too: two definitions and one declaration give a leading
        // "3".
        nbOfFuncDefs += itsPrimitiveDecls.size();

        String decls = writeDeclarations(itsPrimitiveDecls);

        StringBuilder builder = new StringBuilder(15 + decls.length() + itsStringBuffer.length());
        builder.append(nbOfFuncDefs).append('\n');
        builder.append(decls);
        builder.append(itsStringBuffer);
        return builder.toString();
    }

    protected String writeDeclarations(Map declarations) {
        Map.Entry entry;
        StringBuilder builder = new StringBuilder(1024);

        for (Iterator i = declarations.entrySet().iterator(); i.hasNext();) {
            entry = (Map.Entry) i.next();

            Object key = entry.getKey();
            ILPrimitive prim = (ILPrimitive) entry.getValue();

            builder.append("function_decl").append('\n');
            builder.append(key).append('\n');
            
            // A negative count keeps its own '-' sign, which the reader treats as a count given
            // separately at each call.
            int numArgs = prim.numArguments();
            if (numArgs >= 0) {
                builder.append('+');
            }
            builder.append(numArgs).append('\n');
        }
        return builder.toString();
    }
}
