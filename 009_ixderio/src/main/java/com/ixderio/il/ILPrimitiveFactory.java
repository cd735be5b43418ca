package com.ixderio.il;

import java.io.EOFException;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The factory abstract class for {@link ILPrimitive ILPrimitives}.
 */
public abstract class ILPrimitiveFactory {

    private static final Logger LOGGER = Logger.getLogger(ILPrimitiveFactory.class.getName());

    protected ILPrimitiveFactory() {
    }

    /**
     * The number of arguments of this function factory.
     */
    protected abstract int numArgs();

    /**
     * Creates a new primitive function with the given arguments.
     */
    abstract ILPrimitive create( ILPrimitive args[] )
        throws InvocationTargetException, IllegalAccessException, InstantiationException;

    /**
     * Parse the stream of invoke integration style intermediate language
     * source.
     * @param parent The functions from the parent context.
     * @param reader The reader with the IL code.
     * @return The new hierarchy for the subcontext.
     */
    public static Map<String, ILPrimitiveFactory> parseFunctions(final Map<String, ILPrimitiveFactory> parent,
                                                                 final Reader reader) throws IOException,
                                                                                     InvocationTargetException,
                                                                                     IllegalAccessException,
                                                                                     InstantiationException {
        return parseFunctions(parent, new LineNumberReader(reader));
    }

    /**
     * Parse the stream of invoke integration style intermediate language
     * source.
     * @param parent The functions from the parent context.
     * @param bufferedReader The buffered reader with the IL code.
     * @return The new hierarchy for the subcontext.
     */
    public static Map<String, ILPrimitiveFactory> parseFunctions(final Map<String, ILPrimitiveFactory> parent,
                                                                 final LineNumberReader bufferedReader) throws IOException,
                                                                                                       InvocationTargetException,
                                                                                                       IllegalAccessException,
                                                                                                       InstantiationException {
        // The first line is the entry count and is read without the sign rule that parseInt below
        // applies. A missing line gives a NumberFormatException, not an EOFException.
        int nbFunctions = Integer.parseInt(bufferedReader.readLine());
        // Work on a copy so the parent map is never changed; names parsed here are added on top of
        // the parent's entries.
        final Map<String, ILPrimitiveFactory> result = new HashMap<String, ILPrimitiveFactory> (parent);

        for (int i = 0; i < nbFunctions; ++i) {
            String itsKind = bufferedReader.readLine();
            if (itsKind == null) {
                throw new EOFException("Premature end of IL code.");
            }

            if (itsKind.equals("function_decl")) {
                // Just need the name and the number of arguments
                String itsName = bufferedReader.readLine();
                int numArgs = parseInt(bufferedReader);

                // Put, then restore on a clash: an existing native, definition or declaration
                // always keeps its slot. A repeated declaration only has to agree on the argument
                // count.
                ILPrimitiveFactory previousFactory = 
                    result.put( itsName,
                                new FunctionDeclFactory(itsName, numArgs) );
                if (previousFactory != null) {
                    // Keep the existing entry; the declaration must agree with it
                    result.put(itsName, previousFactory);
                    final int previousNumArgs = previousFactory.numArgs();
                    if (previousNumArgs != numArgs) {
                        final String previousKind;
                        if (previousFactory instanceof FunctionDefFactory)
                            previousKind = "function definition";
                        else if (previousFactory instanceof FunctionDeclFactory)
                            previousKind = "function declaration";
                        else
                            previousKind = "native primitive";
                        throw new IOException("[" + bufferedReader.getLineNumber() +
                                              "] Encountered " +
                                              "a function declaration called '" +
                                              itsName + 
                                              "' that does not have the same number of " +
                                              "arguments (" + numArgs +
                                              ") as the already existing " + 
                                              previousKind +
                                              " (" + previousNumArgs + ").");
                    }
                }
                
            } else if (itsKind.equals("function_def")) {
                // Name, number of arguments and number of local variables
                String itsName = bufferedReader.readLine();
                final int numArgs = parseInt(bufferedReader);
                final int numLocal = parseInt(bufferedReader);

                // The body is parsed before the name goes into the map, so it only resolves names
                // already in result. A function can call itself only if a declaration for it came
                // first.
                final ILPrimitive primitive = parsePrimitive(bufferedReader, result);
                final FunctionDefFactory itsFactory = new FunctionDefFactory(itsName,
                                                                             numArgs, 
                                                                             numLocal, 
                                                                             primitive);
                // This put replaces any earlier entry; the branches below decide whether that
                // stands.
                final ILPrimitiveFactory previous = result.put(itsName,
                                                               itsFactory);

                // If a declaration was already defined
                if (previous instanceof FunctionDeclFactory) {
                    final FunctionDeclFactory factory = (FunctionDeclFactory)previous;
                    if (factory.numArgs() != numArgs) {
                        throw new IOException("[" + bufferedReader.getLineNumber() +
                                              "] Number of " +
                                              "arguments not matching " +
                                              "between the declaration (" + factory.numArgs() +
                                              " and the definition (" + numArgs + ").");
                    }
                    // Calls built against the declaration point at it, not at the definition, so
                    // linking the body here makes those earlier calls reach it.
                    factory.setFunctionDef(itsFactory);
                } else if (previous instanceof FunctionDefFactory) {
                    
                    // The map already holds the new factory, but the exception abandons the whole
                    // result.
                    throw new IOException("[" + bufferedReader.getLineNumber() +
                                          "] Existing function being redefined: " + itsName);
                } else if (previous != null) {
                    // A native primitive takes precedence over the definition
                    final ILPrimitiveFactory factory = previous;
                    if (factory.numArgs() != numArgs) {
                        throw new IOException("[" + bufferedReader.getLineNumber() +
                                              "] Number of " +
                                              "arguments not matching " +
                                              "between the native primitive (" + factory.numArgs() +
                                              " and the definition (" + numArgs + ").");
                            
                    }
                    // Put the native back so it wins over the parsed definition.
                    result.put(itsName, previous); 
                }
            } else {
                throw new IOException("[" + bufferedReader.getLineNumber() +
                                      "] Unknown definition: " + itsKind);
            }
        }
        // Returned read-only so callers cannot add names after parsing.
        return Collections.unmodifiableMap(result);
    }

    /**
     * Parse an integer, the IL specifies that the numbers should start with +
     * or -.
     * @param bufferedReader The buffered reader holding the integer.
     * @return The parsed integer
     */
    private static int parseInt(final LineNumberReader bufferedReader) throws NumberFormatException, 
                                                                              IOException {
        String buffer = bufferedReader.readLine();
        if (buffer == null) {
            throw new EOFException("Premature end of IL code.");
        }

        // Every IL integer must carry a sign: "+5" gives 5, "-5" gives -5, and "5" is rejected. An
        // empty line throws StringIndexOutOfBoundsException.
        char breakdown = buffer.charAt(0);

        if (breakdown == '+') {
            // Drop the '+' before parsing; a leading '-' is kept because Integer.parseInt accepts
            // it.
            return Integer.parseInt(buffer.substring(1));
        } else if (breakdown == '-') {
            return Integer.parseInt(buffer);
        }

        throw new IOException("[" + bufferedReader.getLineNumber() +
                              "] not an integer: " + buffer);
    }

    /**
     * Parse a quoted string.
     * @param buffer The string to parse.
     * @return The string without the enclosing quotes.
     */
    private static String parseString(final String buffer) throws IOException {
        // The first and last characters are assumed to be the quotes and are cut off with no
        // unescaping, so "\"ab\"" gives "ab".
        return buffer.substring(1, buffer.length() - 1);
    }

    /**
     * Parse a primitive.
     * @param bufferedReader The buffered reader holding the primitive.
     * @return The resulting primitive.
     */
    protected static ILPrimitive parsePrimitive(final LineNumberReader bufferedReader,
                                                final Map<String, ILPrimitiveFactory> functions) throws IOException,
                                                                                                  InvocationTargetException,
                                                                                                  IllegalAccessException,
                                                                                                  InstantiationException {

        // Read the start of the command on the line
        String token = bufferedReader.readLine();

        if (token == null) {
            throw new EOFException("Premature end of IL code.");
        }

        // A token is a signed int constant, a quoted string constant or a function name. Anything
        // else must be a key in functions.
        final char start = token.charAt(0);
        if (start == '+') {
            return new ILCorePrimitive.IntConstant(Integer.valueOf(token.substring(1)));
        } else if (start == '-') {
            return new ILCorePrimitive.IntConstant(Integer.valueOf(token));
        } else if (start == '"') {
            // A token that starts with a quote but does not end with one is looked up as a name.
            if (token.charAt(token.length() - 1) == '"') {
                return new ILCorePrimitive.StringConstant(parseString(token));
            }
        }
        final ILPrimitiveFactory itsFactory = functions.get(token);

        if (itsFactory == null) {
            throw new IOException("[" + bufferedReader.getLineNumber() +
                                  "] Unknown primitive: " + token);
        } 

        // Created the filled in argument table
        int numArgs = itsFactory.numArgs();

        // A negative count means the actual count follows in the stream
        if (numArgs < 0) {
            numArgs = parseInt(bufferedReader);
        }

        // Arguments follow in prefix order, each parsed recursively, so recursion depth matches
        // nesting depth. A count of 0 gives an empty array.
        final ILPrimitive args[] = new ILPrimitive[numArgs];

        for (int i = 0; i < numArgs; ++i) {
            args[i] = parsePrimitive(bufferedReader, 
                                     functions);
        }
        return itsFactory.create(args);
    }

    /**
     * Base class for function factories (function definition && function
     * declaration).
     */
    public static abstract class FunctionFactory extends ILPrimitiveFactory {
        public abstract ILFunctionDef getFunctionDef();
    }
        
    /**
     * The factory for a function declaration.
     */
    static class FunctionDeclFactory extends FunctionFactory {

        /**
         * Holds the declared name and argument count; the definition is attached later through
         * setFunctionDef.
         */
        private final ILCorePrimitive.FunctionDecl itsFunction;

        /**
         * @param name The name of the function
         * @param numArgs The number of arguments of the function
         */
        FunctionDeclFactory(final String name, final int numArgs) {
            this.itsFunction = new ILCorePrimitive.FunctionDecl(name, numArgs);
        }
            
        /**
         * @param defFactory The function definition factory to use with this
         * declaration.
         */
        void setFunctionDef(final FunctionDefFactory defFactory) {
            this.itsFunction.setFunctionDef(defFactory.getFunctionDef());
        }

        /**
         * @return The IL function definition
         */
        @Override
        public ILFunctionDef getFunctionDef() {
                       // Null until setFunctionDef has linked a definition.
                       return itsFunction.getFunctionDef();
        }

        /**
         * Creates a typed call to the specified function primitive (the
         * factory).
         * @param args The arguments to the function call.
         */
        @Override
	public ILPrimitive create( final ILPrimitive args[] ) {
            // The call targets the declaration, so it can be built before the body has been
            // parsed.
            return new ILCorePrimitive.FunctionCall( itsFunction, args );
        }
        
        /**
         * The factory number of arguments.
         */
        @Override
        public int numArgs() {
            return itsFunction.getNumArgs();
        }
    }
        
    /**
     * The factory for function definitions.
     */
    static public class FunctionDefFactory extends FunctionFactory {

        private final ILFunctionDef itsFunction;

        FunctionDefFactory( final String name, 
                            final int numArgs, 
                            final int numLocalVars,
                            final ILPrimitive code ) {
            this.itsFunction = new ILFunctionDef( name, 
                                                  numArgs, 
                                                  numLocalVars,
                                                  code );
        }

        @Override
	public ILFunctionDef getFunctionDef() {
            return itsFunction;
        }
            
        @Override
	public ILPrimitive create( final ILPrimitive args[] ) {
                // Calls the definition directly, with no declaration in between.
                return new ILCorePrimitive.FunctionCall(itsFunction, args);
        }

        @Override
        public int numArgs() {
            return itsFunction.getNumArgs();
        }

        @Override
	public String toString() {
            return "[Factory] " + itsFunction.toString();
        }
    }

    /**
     * The factory for constant globals
     */
    static public class SingletonFactory extends ILPrimitiveFactory {

        private final ILPrimitive itsSingleton;

        /**
         * @param val The constant value of this factory primitive
         */
        public SingletonFactory( final ILPrimitive val ) {
            itsSingleton = val;
        }
            
        @Override
	public ILPrimitive create( final ILPrimitive args[] )
        {
            // Every use returns the same instance, and the arguments are ignored.
            return itsSingleton;
        }

        @Override
        public int numArgs() {
            return 0;
        }

        @Override
	public String toString() {
            return "[SingletonFactory] " + itsSingleton.toString();
        }
    }

    /**
     * The factory implementation. Creates primitives through their
     * ILPrimitive[] constructor.
     */
    public static class FactoryImpl extends ILPrimitiveFactory {
        
        private Constructor<? extends ILPrimitive> itsCtor;
        private final int itsNumArgs;

        /**
         * @param ctorClass The constructor for this factory
         * @param numArgs The number of arguments
         */
        public FactoryImpl(final Class<? extends ILPrimitive>  ctorClass,
                           final int numArgs ) {
            // Kept as given; a negative count makes parsePrimitive read the real count from the
            // stream.
            itsNumArgs = numArgs;
            try {
                // The class needs a public constructor taking one ILPrimitive[]. If lookup fails,
                // the error is only logged and itsCtor stays null.
                itsCtor = ctorClass.getConstructor( new Class[] { ILPrimitive[].class } );
            } catch ( Exception ex ) { 
                LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            }
        }

        @Override
	public ILPrimitive create( final ILPrimitive args[] )
            throws InvocationTargetException, 
                   IllegalAccessException,
                   InstantiationException {
                // Wrap args in Object[] so the array is passed as the single constructor argument
                // instead of being spread as the varargs list.
                return itsCtor.newInstance( new Object[] { args } );
        }

        @Override
        public int numArgs() {
            return itsNumArgs;
        }
    }
}
