package com.ixderio.il;

import java.io.Writer;
import java.util.Collection;
import java.util.Iterator;

/**
 * This is the context that the IL code gets dumped into. The context includes
 * data that is important to the printing of the code and makes it
 * reentrant. This class also takes care of indenting code that is dumped.
 * 
 */
public class ILScriptOutputCtx {

    // The writer that the IL text gets dumped to.
    private final Writer itsWriter;
    // The current indentation level.
    private int itsIndent;
    // true if the indentation must be written before the next output.
    private boolean itNeedsIndent;

    /**
     * Constructor takes a Writer as a target in which the IL code will be
     * displayed as an ILScript.
     * 
     * @param writer The output writer that the code is dumped to.
     */
     public ILScriptOutputCtx( final Writer writer ) {
        this.itsWriter = writer;
        // Output starts at the beginning of a line, so the first print is indented.
        this.itNeedsIndent = true;
    }

    /**
     * Writes a collection of functions sources to the current context.
     * 
     * @param c The collection of functions to dump.
     */
    public void dump( final Collection c ) throws Exception {
        // Entries that are not function factories, such as natives and singletons, are skipped,
        // and so are declarations that have no definition.
        for ( final Iterator it = c.iterator(); it.hasNext(); ) {
            final ILPrimitiveFactory prim = (ILPrimitiveFactory)it.next();
            
            if ( !(prim instanceof ILPrimitiveFactory.FunctionFactory)) {
                continue;
            } 

            final ILFunctionDef fd = 
                ((ILPrimitiveFactory.FunctionFactory) prim).getFunctionDef();

            if (fd != null) {
                fd.writeAsScript( this );
            }
        }
        
    }
    
    /**
     * Prints a string to the current context.
     * 
     * @param str The string to dump.
     */
    public void print( final String str ) 
        throws Exception {
        // Indentation is written once per line, before the first text on it.
        if ( this.itNeedsIndent ) {
            for (int i = 0; i < itsIndent; ++i) {
                itsWriter.write('\t');
            }
            itNeedsIndent = false;
        }
        itsWriter.write( str );
    }

    /**
     * Prints a string followed by a newline to the current context.
     * 
     * @param str The string to print.
     */
    public void println( final String str ) throws Exception {
        // Either way the flag ends up true, so the next output starts an indented line.
        if ( itNeedsIndent ) {
            for (int i = 0; i < itsIndent; ++i) {
                itsWriter.write('\t');
            }
        } else {
            itNeedsIndent = true;
        }
        itsWriter.write( str );
        itsWriter.write('\n');
    }

    /**
     * writes the given function and arguments to the current context as a 
     * function call.
     * 
     * @param str  The function or macro name.
     * @param prim The primitive argument to the fuunction name.
     */
    public void functionCall( final String str, final ILPrimitive prim )
        throws Exception {
        if (prim == null) {
            // The cast selects the array overload; a null argument prints as "name()".
            functionCall(str, (ILPrimitive [])null);
        } else {
            ILPrimitive [] args = new ILPrimitive [1];
            args[0] = prim;
            functionCall(str, args);
        }
    }

    /**
     * writes the given function and arguments to the current context as a 
     * function call.
     * 
     * @param str  The function or macro name.
     * @param prims The primitive arguments to the fuunction name.
     */
    public void functionCall( final String str, final ILPrimitive [] prims )
        throws Exception {
        print(str);
        // Parentheses and separators bypass print, so no indentation appears inside a call.
        // Arguments are separated by ", ".
        itsWriter.write( '(' );
        if ( null != prims && 0 < prims.length ) {
            prims[0].writeAsScript(this);
            final int nbArgs = prims.length;
            for( int i = 1; i < nbArgs; ++i ) {
                itsWriter.write( ", " );
                prims[i].writeAsScript(this);
            }
        }
        itsWriter.write( ')' );
    }

    /**
     * Call to indent the text output. 
     */
    public void indent() throws Exception {
        ++itsIndent;
    }

    /**
     * Call to unindent the text output.
     */
    public void unindent() throws Exception {
        // Not bounded below; a negative level writes no tabs.
        --itsIndent;
    }
}
