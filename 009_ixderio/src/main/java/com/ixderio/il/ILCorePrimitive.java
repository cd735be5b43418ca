/*
 * Defines the core instruction set of a tree-shaped language: most nested classes are nodes whose
 * eval(ctx) computes a value from their child nodes. Each node can also write itself in two ways:
 * writeAsText emits a line-based form through declare and writeln calls, and writeAsScript prints
 * readable script text. Return, break and continue travel as ordinary return values. ReturnValue
 * wrappers and the Break and Continue singletons bubble up through Block2 and Loop, while Block
 * unwraps a ReturnValue into a plain result. FunctionCall pushes a frame of evaluated arguments
 * and local slots on the ILEvalCtx, and GetArg, GetLocalVar and SetLocalVar read and write that
 * frame until the call pops it. CORE_PRIMITIVES at the end maps serialized names to factories that
 * rebuild nodes from their child nodes, and the featureSet overrides here report 1, 2 or 3.
 */
package com.ixderio.il;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Base of the core node classes and holder of their shared name constants, singleton leaves and
 * the name-to-factory table.
 */
public abstract class ILCorePrimitive extends ILPrimitive {

    /**
     * Nodes extending it report feature set 1.
     */
    abstract public static class V1 extends ILCorePrimitive {
        protected int featureSet() {
            return 1;
        }
    }

    /**
     * Nodes extending it report feature set 3, not 2; FunctionEval and FunctionLookup are the two
     * classes here that return 2.
     */
    abstract public static class V2 extends ILCorePrimitive {
        protected int featureSet() {
            return 3;
        }
    }

    /**
     * Calls a function chosen at run time. The first child yields either a name or a factory, and
     * the remaining children become the child nodes of a node built by that factory.
     */
    public static class FunctionEval extends ILCorePrimitive {
        private final ILPrimitive itsFunctionCall;

        /**
         * Null when the node was built from a one-element array, that is, a call with no
         * arguments.
         */
        private ILPrimitive[] itsFunctionArgs;

        /**
         * Splits the array: element 0 is the function expression, and the remaining elements are
         * copied into itsFunctionArgs. For example, [f, a, b] gives function f with arguments [a,
         * b], while [f] leaves the arguments null. An empty array fails on args[0].
         */
        public FunctionEval(ILPrimitive[] args) {
            itsFunctionCall = args[0];
            if (args.length > 1) {
                itsFunctionArgs = new ILPrimitive[args.length - 1];
                System.arraycopy(args, 1, itsFunctionArgs, 0, itsFunctionArgs.length);
            }
        }

        public FunctionEval(ILPrimitive pFunctionCall, ILPrimitive[] pFunctionArguments) {
            itsFunctionCall = pFunctionCall;
            itsFunctionArgs = pFunctionArguments;
        }

        /**
         * Evaluates the function expression first. A String result is resolved by name through the
         * context; any other result is treated as a factory, such as the one FunctionLookup
         * returns. A fresh node is created from the unevaluated argument nodes on every evaluation
         * and is then evaluated in the same context, so the called primitive decides when and
         * whether its arguments are evaluated.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            Object op = itsFunctionCall.eval(ctx);

            ILPrimitiveFactory factory;
            if (op instanceof String) {
                factory = ctx.lookupFunction(op);
                if (factory == null) {
                    // An unknown name is reported with the name itself as the message.
                    throw new ILUndefinedFunctionException((String) op);
                }
            }
            else {
                // A non-null result that is not a factory fails here with a ClassCastException.
                factory = (ILPrimitiveFactory) op;

                if (factory == null) {
                    // Reached when the function expression evaluated to null, for instance when
                    // FunctionLookup found nothing. The message shows the expression, since there
                    // is no name to report.
                    throw new ILUndefinedFunctionException("==> "+itsFunctionCall.toString());
                }
            }

            return factory.create(itsFunctionArgs).eval(ctx);
        }

        /**
         * -1 marks a variable number of child nodes.
         */
        public int numArguments() {
            return -1;
        }

        /**
         * Writes the name, then a count that includes the function expression, then the function
         * expression, then the arguments. For example, two arguments give a count of 3.
         */
        public void writeAsText(IILTextCtx ctx) throws Exception {
            int numArgs = itsFunctionArgs == null ? 1 : itsFunctionArgs.length + 1;
            ctx.declare(PRIMITIVE_FUNCTION_EVAL, this);
            ctx.writeln(PRIMITIVE_FUNCTION_EVAL);
            ctx.writeInt(numArgs);

            itsFunctionCall.writeAsText(ctx);
            if (numArgs > 0) {
                writeArrayBodyAsText(ctx, itsFunctionArgs);
            }
        }

        /**
         * Prints function_eval(f, a, b), with each argument preceded by a comma and a space.
         */
        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            ctx.print(PRIMITIVE_FUNCTION_EVAL);
            ctx.print("(");
            itsFunctionCall.writeAsScript(ctx);

            if (itsFunctionArgs != null) {
                for (int i = 0, size = itsFunctionArgs.length; i < size; i++) {
                    ctx.print(", ");
                    itsFunctionArgs[i].writeAsScript(ctx);
                }
            }

            ctx.print(")");
        }

        /**
         * Reports feature set 2, between the values used by V1 and V2 nodes.
         */
        protected int featureSet() {
            return 2;
        }

        public String toString() {
            return "eval " + itsFunctionCall;
        }
    }

    /**
     * Resolves a function name to the factory the context holds for it, so that FunctionEval can
     * invoke it later.
     */
    public static class FunctionLookup extends ILCorePrimitive {
        private final ILPrimitive itsFunctionName;

        public FunctionLookup(ILPrimitive[] args) {
            itsFunctionName = args[0];
        }

        public FunctionLookup(ILPrimitive pFunctionName) {
            itsFunctionName = pFunctionName;
        }

        /**
         * A null name gives null without asking the context. Any other value, not only a String,
         * is passed to lookupFunction as is.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            Object name = itsFunctionName.eval(ctx);
            if (name == null) {
                return null;
            }

            return ctx.lookupFunction(name);
        }

        public int numArguments() {
            return 1;
        }

        /**
         * Serialized as the name line followed by the name expression.
         */
        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_FUNCTION_LOOKUP, this);
            ctx.writeln(PRIMITIVE_FUNCTION_LOOKUP);
            itsFunctionName.writeAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            ctx.print(PRIMITIVE_FUNCTION_LOOKUP);
            ctx.print("(");
            itsFunctionName.writeAsScript(ctx);
            ctx.print(")");
        }

        protected int featureSet() {
            return 2;
        }

        public String toString() {
            return "function_lookup "+itsFunctionName;
        }
    }


    /**
     * Name and declared argument count of a user-level function. Subclasses supply the body and
     * the number of local variable slots that FunctionCall needs when it pushes a frame.
     */
    abstract public static class FunctionSignature extends ILCorePrimitive.V1 {
        private final String itsName;
        private final int itsNumArgs;

        public FunctionSignature(String pName, int pNumArgs) {
            itsName = pName;
            itsNumArgs = pNumArgs;
        }

        /**
         * Builds a FunctionCall after an exact count check, with a null array counting as zero
         * arguments. For example, a signature with 2 arguments called with 3 throws
         * IllegalArgumentException. The actual count is never negative, so a signature with a
         * negative count is always rejected here.
         */
        public ILCorePrimitive.FunctionCall call(ILPrimitive... pArgs) {
            int actualNumArgs = pArgs == null ? 0 : pArgs.length;

            if (actualNumArgs != itsNumArgs) {
                throw new IllegalArgumentException("Invalid function call: expected "+itsNumArgs+" arguments and got only "+actualNumArgs+".");
            }

            return new FunctionCall(this, pArgs);
        }

        public String getName() {
            return itsName;
        }

        public int getNumArgs() {
            return itsNumArgs;
        }

        /**
         * Same value as getNumArgs, exposed through the node-level numArguments.
         */
        public int numArguments() {
            return itsNumArgs;
        }

        public abstract int getNumLocalVars();

        public abstract ILFunctionDef getFunctionDef();
    }


    /**
     * A signature whose body can be attached after construction, so calls can be built before the
     * body exists. Until setFunctionDef is called it has no body, and FunctionCall then treats the
     * function as predefined and delegates to the context.
     */
    public static class FunctionDecl extends ILCorePrimitive.FunctionSignature {
        private ILFunctionDef itsFunctionDef;

        public FunctionDecl(String pName, int pNumArgs) {
            super(pName, pNumArgs);
        }

        public ILFunctionDef getFunctionDef() {
            return itsFunctionDef;
        }

        /**
         * Every FunctionCall already holding this declaration picks up the new body, because calls
         * keep a reference to the declaration rather than to the body.
         */
        public void setFunctionDef(ILFunctionDef pDef) {
            itsFunctionDef = pDef;
        }

        /**
         * Zero slots while no body is attached.
         */
        public int getNumLocalVars() {
            return itsFunctionDef == null ? 0 : itsFunctionDef.getNumLocalVars();
        }

        /**
         * Runs the body in whatever frame is current. Called through FunctionCall, that frame
         * holds the call's arguments. Without a body it throws ILUndefinedFunctionException with
         * the function name.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            if (itsFunctionDef == null) {
                throw new ILUndefinedFunctionException(getName());
            }

            return itsFunctionDef.eval(ctx);
        }

        /**
         * Returns the same field as getFunctionDef.
         */
        public ILFunctionDef getFuntionDef() {
            return itsFunctionDef;
        }

        /**
         * A declaration has no serialized form of its own: FunctionCall.writeAsText passes it to
         * ctx.define and writes only its name.
         */
        public void writeAsText(IILTextCtx ctx) throws Exception {
            throw new UnsupportedOperationException("When is this called?");
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            throw new UnsupportedOperationException("Should never be called");
        }

        public String toString() {
            return "declare function "+getName()+" with "+getNumArgs()+" args.";
        }
    }


    /**
     * Invokes a FunctionSignature with argument nodes, either by name through the context or by
     * running the attached body in a new stack frame.
     */
    public static class FunctionCall extends ILCorePrimitive.V1 {
        private final ILCorePrimitive.FunctionSignature itsFunction;
        private final ILPrimitive[] itsArgs;

        public FunctionCall(ILCorePrimitive.FunctionSignature pFunction, ILPrimitive[] pArgs) {
            itsFunction = pFunction;
            itsArgs = pArgs;
        }

        /**
         * With a body, the arguments are evaluated eagerly, left to right, while the caller's
         * frame is still current, so a GetArg inside an argument reads the caller's values. Only
         * after that is the new frame pushed. Without a body, ctx.eval receives the name and the
         * unevaluated argument nodes.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            // pre-defined function?
            if (itsFunction.getFunctionDef() == null) {
                return ctx.eval(itsFunction.getName(), itsArgs);
            }


            Object[] newLocalVars;
            // With no arguments, a null array rather than an empty one is pushed as the frame's
            // arguments.
            if (itsArgs == null || itsArgs.length == 0) {
                newLocalVars = null;
            }
            else {
                newLocalVars = new Object[itsArgs.length];
            }

            if (newLocalVars != null) {
                for (int i = 0, size = newLocalVars.length; i < size; i++) {
                    newLocalVars[i] = itsArgs[i].eval(ctx);
                }
            }

            // The frame receives the evaluated arguments plus the number of local slots reported
            // by the signature, which is zero for a declaration without a body.
            ctx.pushStack(newLocalVars, itsFunction.getNumLocalVars());
            // The finally pops the frame even when the body throws. This keeps pushes and pops
            // paired, so the caller's frame is current again afterwards.
            try {
                return itsFunction.eval(ctx);
            }
            finally {
                ctx.popStack();
            }
        }

        public int numArguments() {
            return itsFunction.getNumArgs();
        }

        /**
         * The signature goes to ctx.define rather than ctx.declare, and the function's own name is
         * written where other nodes write their primitive name.
         */
        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.define(itsFunction);
            ctx.writeln(itsFunction.getName());

            // A null argument array is written as zero arguments.
            int numArgs = itsArgs == null ? 0 : itsArgs.length;

            // variable-argument functions write their argument count first
            if (itsFunction.getNumArgs() < 0) {
                ctx.writeInt(numArgs);
            }
            for (int i = 0; i < numArgs; i++) {
                itsArgs[i].writeAsText(ctx);
            }
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            // Script formatting of the call is left to the context's functionCall.
            ctx.functionCall(itsFunction.getName(), itsArgs);
        }

        public String toString() {
            return "call function "+itsFunction.getName();
        }
    }


    /**
     * Marks an early exit: evaluation wraps the value in a ReturnValue, which Block unwraps and
     * which Block2 and Loop pass upward unchanged.
     */
    public static class Return extends ILCorePrimitive.V1 {
        private final ILPrimitive itsValue;

        public Return(ILPrimitive[] pValue) {
            itsValue = pValue[0];
        }

        public Return(ILPrimitive pValue) {
            itsValue = pValue;
        }

        public Object eval(ILEvalCtx ctx) throws Exception {
            // The value is evaluated immediately, so the wrapper carries a result rather than a
            // node.
            return new ReturnValue(itsValue.eval(ctx));
        }

        public int numArguments() {
            return 1;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_RETURN, this);
            ctx.writeln(PRIMITIVE_RETURN);
            itsValue.writeAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            // Printed as return, a space and the value, with no semicolon; the enclosing block's
            // writer adds one after each statement.
            ctx.print(PRIMITIVE_RETURN+" ");
            itsValue.writeAsScript(ctx);
        }

        public String toString() {
            return PRIMITIVE_RETURN+" "+itsValue;
        }
    }


    /**
     * Answers at run time whether a numeric feature ID is supported.
     */
    public static class IsFeatureSupported extends ILCorePrimitive.V1 {
        private final ILPrimitive itsFeatureID;

        public IsFeatureSupported(ILPrimitive[] pArgs) {
            itsFeatureID = pArgs[0];
        }

        public IsFeatureSupported(ILPrimitive pFeatureID) {
            itsFeatureID = pFeatureID;
        }

        public IsFeatureSupported(int pFeatureID) {
            itsFeatureID = new IntConstant(pFeatureID);
        }

        /**
         * Only IDs 1 and 2 give TRUE; 3, any other number, and a null result give FALSE. For
         * example, is_feature_supported(2) is TRUE and is_feature_supported(3) is FALSE. A
         * non-Number result fails the cast.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            Number featureID = (Number) itsFeatureID.eval(ctx);
            if (featureID == null) {
                return Boolean.FALSE;
            }

            // intValue truncates, so a Double 2.7 counts as 2 and is reported as supported.
            switch (featureID.intValue()) {
                case 1:
                case 2:
                    return Boolean.TRUE;

                default:
                    return Boolean.FALSE;
            }
        }

        public int numArguments() {
            return 1;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_IS_FEATURE_SUPPORTED, this);
            ctx.writeln(PRIMITIVE_IS_FEATURE_SUPPORTED);
            itsFeatureID.writeAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            ctx.functionCall(PRIMITIVE_IS_FEATURE_SUPPORTED, itsFeatureID);
        }

        public String toString() {
            return PRIMITIVE_IS_FEATURE_SUPPORTED+'('+itsFeatureID+')';
        }
    }


    /**
     * Literal string node; eval returns the same String instance every time.
     */
    public static class StringConstant extends ILCorePrimitive.V1 {
        private final String itsValue;

        public StringConstant(String pValue) {
            // Interning makes equal literals the same object, so Equals, EqualsIgnoreCase and
            // StrSimplePatternMatch can succeed on their identity shortcut. A null value throws
            // NullPointerException here.
            itsValue = pValue.intern();
        }

        public Object eval(ILEvalCtx ctx) throws Exception {
            return itsValue;
        }

        public int numArguments() {
            return 1;
        }

        /**
         * Written as the stored characters between double quotes, with nothing added or changed in
         * between.
         */
        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.writeln("\""+itsValue+'\"');
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            ctx.print("\""+itsValue+'\"');
        }

        public String toString() {
            return '"'+itsValue+'"';
        }
    }


    public static class IntConstant extends ILCorePrimitive.V1 {
        private final Integer itsValue;

        /**
         * Boxes once at construction, so eval returns one shared Integer.
         */
        public IntConstant(int value) {
            itsValue = new Integer(value);
        }

        public IntConstant(Integer value) {
            itsValue = value;
        }

        public Object eval(ILEvalCtx ctx) throws Exception {
            return itsValue;
        }

        public int numArguments() {
            return 1;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            final int value = itsValue.intValue();

            // non-negative values are written with a leading '+'

            if (value < 0) {
                // Negative values already carry their sign: -3 is written as -3, while 0 and 5 are
                // written as +0 and +5.
                ctx.writeln(Integer.toString(value));
            }
            else {
                ctx.writeln("+"+value);
            }
        }

        /**
         * The script form has no plus sign: 5 prints as 5.
         */
        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            ctx.print(itsValue.toString());
        }

        public String toString() {
            return itsValue.toString();
        }
    }


    /**
     * Wraps an arbitrary Java object so it can sit in a node tree. It exists only in memory, since
     * both writers throw.
     */
    public static class ILObject extends ILCorePrimitive.V1 {
        private final Object itsValue;

        public ILObject(Object value) {
            itsValue = value;
        }

        public Object eval(ILEvalCtx ctx) throws Exception {
            return itsValue;
        }

        /**
         * Reports zero child nodes; the wrapped object is not a node.
         */
        public int numArguments() {
            return 0;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            throw new UnsupportedOperationException("Should never be called.");
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            throw new UnsupportedOperationException("NYI");
        }

        public String toString() {
            // Shows only the wrapped value's class name, not its content.
            return "ILObject("+itsValue.getClass().getName()+')';
        }
    }


    /**
     * Pre-tested loop: the condition is evaluated before each pass of the body.
     */
    public static class While extends ILCorePrimitive.V1 {
        private final ILPrimitive itsCond;
        private final ILPrimitive itsBody;

        public While(ILPrimitive[] pArgs) {
            itsCond = pArgs[0];
            itsBody = pArgs[1];
        }

        public While(ILPrimitive pCond, ILPrimitive pBody) {
            itsCond = pCond;
            itsBody = pBody;
        }

        /**
         * Stops and returns null when the condition yields null or FALSE. The body's result is
         * discarded, so a Break, Continue or ReturnValue coming out of the body neither ends nor
         * restarts this loop; only the condition does. A non-Boolean condition fails the cast.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            while(true) {
                Boolean cond = (Boolean) itsCond.eval(ctx);
                if (cond == null) {
                    return null;
                }

                if (!cond.booleanValue()) {
                    return null;
                }

                itsBody.eval(ctx);
            }
        }

        public int numArguments() {
            return 2;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_WHILE, this);
            ctx.writeln(PRIMITIVE_WHILE);
            itsCond.writeAsText(ctx);
            itsBody.writeAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            // Script form is while (cond) on one line, followed by the body indented inside braces
            // on separate lines.
            ctx.print(PRIMITIVE_WHILE+" (");
            itsCond.writeAsScript(ctx);
            ctx.println(")");
            ctx.println("{");
            ctx.indent();

            itsBody.writeAsScript(ctx);

            ctx.unindent();
            ctx.println("}");
        }

        public String toString() {
            return PRIMITIVE_WHILE+" ("+itsCond+") "+itsBody;
        }
    }


    /**
     * Endless loop over a list of statements. It is left only through Break, a ReturnValue or an
     * exception.
     */
    public static class Loop extends ILCorePrimitive.V2 {
        private final ILPrimitive[] itsBody;

        public Loop(ILPrimitive[] pBody) {
            itsBody  = pBody;
        }

        public Object eval(ILEvalCtx ctx) throws Exception {
            final ILPrimitive body[] = itsBody;

            while(true) {
                int size = body.length;
                int i = 0;

                while(i < size) {
                    ILPrimitive cur = body[i];
                    Object res = cur.eval(ctx);

                    // Null results are skipped before the checks. Break and Continue are compared
                    // by reference with the singletons, which return themselves from eval, so only
                    // those exact objects count.
                    if (res != null) {
                        if (res == Break) {
                            // Break ends the loop with null, not with a ReturnValue.
                            return null;
                        }
                        if (res == Continue) {
                            // Leaves only the inner while, so the next pass starts again at
                            // body[0]. For example, with statements [a, continue, b], b is never
                            // reached and a runs again.
                            break;
                        }

                        if (res instanceof ReturnValue) {
                            // A ReturnValue is passed up unchanged, so an enclosing Block can
                            // unwrap it.
                            return res;
                        }
                    }

                    i++;
                }
            }
        }

        public int numArguments() {
            return -1;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_LOOP, this);
            ctx.writeln(PRIMITIVE_LOOP);
            // The child array is written through the inherited writeArrayAsText helper.
            writeArrayAsText(ctx, itsBody);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            // Script form is loop, then each statement on its own line ending in a semicolon,
            // inside braces.
            ctx.println(PRIMITIVE_LOOP);
            ctx.println("{");
            ctx.indent();

            for (int i = 0, size = itsBody.length; i < size; i++) {
                itsBody[i].writeAsScript(ctx);
                ctx.println(";");
            }

            ctx.unindent();
            ctx.println("}");
        }

        public String toString() {
            return "{ Loop with "+itsBody.length+" primitives }";
        }
    }


    /**
     * Two-way branch whose value is the value of the branch taken.
     */
    public static class If extends ILCorePrimitive.V1 {
        private final ILPrimitive itsCond;
        private final ILPrimitive itsThen;
        private final ILPrimitive itsElse;

        /**
         * Takes exactly three children. A form without else must pass the Null singleton, which
         * writeAsScript recognises to omit the else part.
         */
        public If(ILPrimitive[] args) {
            itsCond = args[0];
            itsThen = args[1];
            itsElse = args[2];
        }

        public If(ILPrimitive cond, ILPrimitive thenBlock, ILPrimitive elseBlock) {
            itsCond = cond;
            itsThen = thenBlock;
            itsElse = elseBlock;
        }

        /**
         * Only a non-null TRUE takes the then branch; null and FALSE both take the else branch.
         * For example, a condition that evaluates to null runs itsElse. A non-Boolean condition
         * fails the cast.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            Boolean cond = (Boolean) itsCond.eval(ctx);

            if (cond != null && cond.booleanValue()) {
                return itsThen.eval(ctx);
            }

            return itsElse.eval(ctx);
        }

        public int numArguments() {
            return 3;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_IF_THEN_ELSE, this);
            ctx.writeln(PRIMITIVE_IF_THEN_ELSE);
            itsCond.writeAsText(ctx);
            itsThen.writeAsText(ctx);
            itsElse.writeAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            ctx.print("if (");
            itsCond.writeAsScript(ctx);
            ctx.println(")");

            // A Block branch prints its own braces. Anything else is wrapped in braces here, with
            // an empty line printed before the closing brace.
            if (itsThen instanceof ILCorePrimitive.Block) {
                itsThen.writeAsScript(ctx);
            }
            else {
                ctx.println("{");
                ctx.indent();
                itsThen.writeAsScript(ctx);
                ctx.unindent();
                ctx.println("");
                ctx.println("}");
            }

            // Compared by identity with the Null singleton, so a different else node that merely
            // evaluates to null is still printed.
            if (itsElse == Null) {
                return;
            }

            ctx.println("else");

            if (itsElse instanceof ILCorePrimitive.Block) {
                itsElse.writeAsScript(ctx);
            }
            else {
                ctx.println("{");
                ctx.indent();
                itsElse.writeAsScript(ctx);
                ctx.unindent();
                ctx.println("");
                ctx.println("}");
            }
        }

        public String toString() {
            return "if ("+itsCond+") "+itsThen+" else "+itsElse;
        }
    }


    /**
     * Marker that tells Block, Block2 and Loop that a return happened. It is a plain holder, not a
     * node, and its package-private constructor limits creation to this package.
     */
    public static class ReturnValue {
        private final Object itsObject;

        ReturnValue(Object pObject) {
            itsObject = pObject;
        }

        /**
         * May hold null when the returned expression evaluated to null.
         */
        public Object getObject() {
            return itsObject;
        }

        public String toString() {
            return "return ("+itsObject+")";
        }
    }


    /**
     * Statement sequence that also serves as a function body: a ReturnValue from any statement
     * stops the sequence and is unwrapped into the block's result.
     */
    public static class Block extends ILCorePrimitive.V1 {
        private final ILPrimitive[] itsFunctions;

        /**
         * The varargs parameter is an ILPrimitive[] at run time, so this one constructor serves
         * both as the array form and as a list of nodes.
         */
        public Block(ILPrimitive ... functions) {
            itsFunctions = functions;
        }

        /**
         * Any other result, including Break and Continue, is dropped and the next statement runs;
         * running off the end gives null. For example, [set_var(0, 1), return 5, x] yields 5, and
         * x is never evaluated.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            for (ILPrimitive itsFunction : itsFunctions) {
                Object res = itsFunction.eval(ctx);
                if (res instanceof ReturnValue) {
                    return ((ReturnValue) res).getObject();
                }
            }

            return null;
        }

        public int numArguments() {
            return -1;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_BLOCK, this);
            ctx.writeln(PRIMITIVE_BLOCK);
            writeArrayAsText(ctx, itsFunctions);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            // Each statement is printed on its own line, ended with a semicolon, inside braces.
            ctx.println("{");
            ctx.indent();

            for (int i = 0, size = itsFunctions.length; i < size; i++) {
                itsFunctions[i].writeAsScript(ctx);
                ctx.println(";");
            }

            ctx.unindent();
            ctx.println("}");
        }

        public String toString() {
            return "{ Block with "+itsFunctions.length+" primitives }";
        }
    }


    /**
     * Statement sequence for use inside Loop. It stops at the first Break, Continue or ReturnValue
     * and returns that marker itself, leaving the enclosing Loop or Block to act on it.
     */
    public static class Block2 extends ILCorePrimitive.V2 {
        private final ILPrimitive[] itsFunctions;

        public Block2(ILPrimitive[] functions) {
            itsFunctions = functions;
        }

        public Object eval(ILEvalCtx ctx) throws Exception {
            for (ILPrimitive itsFunction : itsFunctions) {
                Object res = itsFunction.eval(ctx);
                // Null results are skipped before the three identity and type checks.
                if (res != null) {
                    if (res == Break) {
                        return Break;
                    }
                    if (res == Continue) {
                        return Continue;
                    }

                    if (res instanceof ReturnValue) {
                        // Unlike Block, the ReturnValue is not unwrapped, so Loop still sees it as
                        // a return.
                        return res;
                    }
                }
            }

            return null;
        }

        public int numArguments() {
            return -1;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_BLOCK2, this);
            ctx.writeln(PRIMITIVE_BLOCK2);
            writeArrayAsText(ctx, itsFunctions);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            ctx.println("{");
            ctx.indent();

            for (int i = 0, size = itsFunctions.length; i < size; i++) {
                itsFunctions[i].writeAsScript(ctx);
                ctx.println(";");
            }

            ctx.unindent();
            ctx.println("}");
        }

        public String toString() {
            return "{ Block2 with "+itsFunctions.length+" primitives }";
        }
    }


    /**
     * Runs a try node. On any Throwable it runs a catch node with the exception made visible
     * through GetException, and it runs a finally node in every case.
     */
    public static class TryCatchFinally extends ILCorePrimitive.V2 {
        private final ILPrimitive itsTry;
        private final ILPrimitive itsCatch;
        private final ILPrimitive itsFinally;

        /**
         * The array form takes the three children as given. Unlike the three-node constructor, it
         * does not replace null with Null, so each slot must already hold a node.
         */
        public TryCatchFinally(ILPrimitive[] args) {
            itsTry     = args[0];
            itsCatch   = args[1];
            itsFinally = args[2];
        }

        /**
         * Only the try clause is required. A missing catch or finally becomes the Null singleton,
         * which evaluates to null and is left out by writeAsScript.
         */
        public TryCatchFinally(ILPrimitive pTry, ILPrimitive pCatch, ILPrimitive pFinally) {
            if (pTry == null) {
                throw new IllegalArgumentException("You need to specify a 'try' clause.");
            }

            itsTry     = pTry;
            itsCatch   = pCatch   == null ? Null : pCatch;
            itsFinally = pFinally == null ? Null : pFinally;
        }

        public Object eval(ILEvalCtx ctx) throws Exception {
            // Catching Throwable means errors such as StackOverflowError reach the catch clause as
            // well as exceptions.
            try {
                return itsTry.eval(ctx);
            }
            catch (Throwable e) {
                // The exception is pushed for the duration of the catch clause and popped in a
                // finally. Nested handlers therefore see their own exception, and the push is
                // undone even if the catch clause throws.
                ctx.pushException(e);
                try {
                    // With the default Null catch, the exception is swallowed and the node yields
                    // null.
                    return itsCatch.eval(ctx);
                }
                finally {
                    ctx.popException();
                }
            }
            finally {
                // Its result is discarded; the result of the try or catch clause is returned. If
                // this clause throws, that exception replaces the pending result or exception, as
                // Java's finally does.
                itsFinally.eval(ctx);
            }
        }

        public int numArguments() {
            return 3;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_TRYCATCHFINALLY, this);
            ctx.writeln(PRIMITIVE_TRYCATCHFINALLY);

            itsTry.writeAsText(ctx);
            itsCatch.writeAsText(ctx);
            itsFinally.writeAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            // Script form uses no braces of its own: each clause is indented under its try, catch
            // or finally keyword, and Null clauses are left out.
            ctx.println("try");
            ctx.indent();

            itsTry.writeAsScript(ctx);

            ctx.unindent();

            if (itsCatch != null && itsCatch != Null) {
                ctx.println("catch");
                ctx.indent();

                itsCatch.writeAsScript(ctx);

                ctx.unindent();
            }

            if (itsFinally != null && itsFinally != Null) {
                ctx.println("finally");
                ctx.indent();

                itsFinally.writeAsScript(ctx);

                ctx.unindent();
            }
        }

        public String toString() {
            return "try --> "+itsTry;
        }
    }


    /**
     * Raises a script-level exception from a value.
     */
    public static class Throw extends ILCorePrimitive.V2 {
        private final ILPrimitive itsException;

        public Throw(ILPrimitive[] args) {
            itsException = args[0];
        }

        public Throw(ILPrimitive pExc) {
            itsException = pExc;
        }

        /**
         * An existing ILException is rethrown as is. Otherwise the value is cast to Map and
         * becomes the content of a new ILException. Any other type fails the cast with
         * ClassCastException, and null passes the cast as a null Map.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            Object exc = itsException.eval(ctx);

            if (exc instanceof ILException) {
                throw (ILException) exc;
            }

            throw new ILException((Map) exc);
        }

        public int numArguments() {
            return 1;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_THROW, this);
            ctx.writeln(PRIMITIVE_THROW);
            itsException.writeAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            ctx.print("throw ");
            itsException.writeAsScript(ctx);
        }

        public String toString() {
            return "throw " + itsException;
        }
    }


    public static class Not extends ILCorePrimitive.V1 {
        private final ILPrimitive itsBooleanCond;

        public Not(ILPrimitive[] args) {
            itsBooleanCond = args[0];
        }

        public Not(ILPrimitive pCond) {
            itsBooleanCond = pCond;
        }

        /**
         * Null counts as false, so not(null) is TRUE. The result is always one of the two shared
         * Boolean constants.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            Boolean cond = (Boolean) itsBooleanCond.eval(ctx);

            if (cond == null) {
                return Boolean.TRUE;
            }

            return cond.booleanValue() ? Boolean.FALSE : Boolean.TRUE ;
        }

        public int numArguments() {
            return 1;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_NOT, this);
            ctx.writeln(PRIMITIVE_NOT);
            itsBooleanCond.writeAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            ctx.print("!");
            itsBooleanCond.writeAsScript(ctx);
        }

        public String toString() {
            return "not "+itsBooleanCond;
        }
    }


    /**
     * Base for two-operand tests: both operands are always evaluated, first then second, and
     * subclasses only decide the answer from the two values through isTrue.
     */
    abstract public static class BinaryCond extends ILCorePrimitive {
        protected ILPrimitive itsOp1;
        protected ILPrimitive itsOp2;

        public BinaryCond(ILPrimitive[] args) {
            itsOp1 = args[0];
            itsOp2 = args[1];
        }

        public BinaryCond(ILPrimitive op1, ILPrimitive op2) {
            itsOp1 = op1;
            itsOp2 = op2;
        }

        public Object eval(ILEvalCtx ctx) throws Exception {
            final Object op1 = itsOp1.eval(ctx);
            final Object op2 = itsOp2.eval(ctx);

            // Converts the primitive boolean into the shared Boolean constants.
            return isTrue(op1, op2) ? Boolean.TRUE : Boolean.FALSE ;
        }

        public int numArguments() {
            return 2;
        }

        /**
         * Package-private hook that receives already evaluated values, either of which may be
         * null.
         */
        abstract boolean isTrue(Object op1, Object op2) throws Exception;

        /**
         * Writes the first operand, then the second; each subclass writes its own name line before
         * calling it.
         */
        protected void writeOpsAsText(IILTextCtx ctx) throws Exception {
            itsOp1.writeAsText(ctx);
            itsOp2.writeAsText(ctx);
        }
    }


    public static class Equals extends ILCorePrimitive.BinaryCond {
        public Equals(ILPrimitive[] args) {
            super(args);
        }

        public Equals(ILPrimitive op1, ILPrimitive op2) {
            super(op1, op2);
        }

        /**
         * Identity is checked first, so null == null is true and interned strings match at once. A
         * single null side is false. Otherwise equals decides, which is type-sensitive: Integer 1
         * and Long 1 are not equal.
         */
        boolean isTrue(Object op1, Object op2) throws Exception {
            if (op1 == op2) {
                return true;
            }

            if (op1 == null) {
                return false;
            }
            if (op2 == null) {
                return false;
            }

            return op1.equals(op2);
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_EQUALS, this);
            ctx.writeln(PRIMITIVE_EQUALS);
            writeOpsAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            itsOp1.writeAsScript(ctx);

            ctx.print(" == ");

            itsOp2.writeAsScript(ctx);
        }

        public String toString() {
            return itsOp1+" == "+itsOp2;
        }
    }


    public static class GreaterThan extends ILCorePrimitive.BinaryCond {
        public GreaterThan(ILPrimitive[] args) {
            super(args);
        }

        public GreaterThan(ILPrimitive op1, ILPrimitive op2) {
            super(op1, op2);
        }

        /**
         * Null sorts below every value: x > null is true, while null > x and null > null are
         * false. Otherwise op1 must be Comparable; for example, 5 > 3 gives compareTo 1, so the
         * result is true. Mixed types such as an Integer against a String fail inside compareTo.
         */
        boolean isTrue(Object op1, Object op2) throws Exception {
            if (op1 == op2) {
                return false;
            }

            if (op1 == null)  return false;
            if (op2 == null)  return true;

            return ((Comparable) op1).compareTo(op2) > 0;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_GT, this);
            ctx.writeln(PRIMITIVE_GT);
            writeOpsAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            itsOp1.writeAsScript(ctx);

            ctx.print(" > ");

            itsOp2.writeAsScript(ctx);
        }

        public String toString() {
            return itsOp1+" > "+itsOp2;
        }
    }


    public static class LessThan extends ILCorePrimitive.BinaryCond {
        public LessThan(ILPrimitive[] args) {
            super(args);
        }

        public LessThan(ILPrimitive op1, ILPrimitive op2) {
            super(op1, op2);
        }

        /**
         * Mirror of GreaterThan with the same null ordering: null < x is true, while x < null and
         * null < null are false. Identical references are never less than each other.
         */
        boolean isTrue(Object op1, Object op2) throws Exception {
            if (op1 == op2) {
                return false;
            }

            if (op1 == null)  return true;
            if (op2 == null)  return false;

            return ((Comparable) op1).compareTo(op2) < 0;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_LT, this);
            ctx.writeln(PRIMITIVE_LT);
            writeOpsAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            itsOp1.writeAsScript(ctx);

            ctx.print(" < ");

            itsOp2.writeAsScript(ctx);
        }

        public String toString() {
            return itsOp1+" < "+itsOp2;
        }
    }


    public static class EqualsIgnoreCase extends ILCorePrimitive.BinaryCond {
        public EqualsIgnoreCase(ILPrimitive[] args) {
            super(args);
        }

        public EqualsIgnoreCase(ILPrimitive op1, ILPrimitive op2) {
            super(op1, op2);
        }

        /**
         * Same null rules as Equals. Non-null values must both be Strings; for example, Abc and
         * aBC match.
         */
        boolean isTrue(Object op1, Object op2) throws Exception {
            if (op1 == op2) {
                return true;
            }

            if (op1 == null)  return false;
            if (op2 == null)  return false;

            return ((String) op1).equalsIgnoreCase((String) op2);
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_STR_EQUALS_IGNORE_CASE, this);
            ctx.writeln(PRIMITIVE_STR_EQUALS_IGNORE_CASE);
            writeOpsAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            ctx.print("equalsIgnoreCase(");
            itsOp1.writeAsScript(ctx);
            ctx.print(", ");
            itsOp2.writeAsScript(ctx);
            ctx.print(")");
        }

        /**
         * The replacement body is a case-sensitive Equals built over the nodes that
         * createArguments returns for this node's two arguments.
         */
        protected ILPrimitive getPrimitiveReplacementFunctionBody() {
            return new ILCorePrimitive.Equals(createArguments(numArguments()));
        }

        public String toString() {
            return "equalsIgnoreCase("+itsOp1+", "+itsOp2+')';
        }

        /**
         * Reports feature set 3 although it extends BinaryCond rather than V2.
         */
        protected int featureSet() {
            return 3;
        }
    }


    public static class AddInt extends ILCorePrimitive.V1 {
        protected ILPrimitive itsOp1;
        protected ILPrimitive itsOp2;

        public AddInt(ILPrimitive[] args) {
            itsOp1 = args[0];
            itsOp2 = args[1];
        }

        public AddInt(ILPrimitive op1, ILPrimitive op2) {
            itsOp1 = op1;
            itsOp2 = op2;
        }

        public int numArguments() {
            return 2;
        }

        /**
         * Each operand is narrowed with intValue, so a Double 2.9 counts as 2, and the sum wraps
         * on overflow: 2147483647 + 1 gives -2147483648. A null operand fails with
         * NullPointerException, and a non-Number operand fails with ClassCastException.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            final Number op1 = (Number) itsOp1.eval(ctx);
            final Number op2 = (Number) itsOp2.eval(ctx);

            return new Integer(op1.intValue() + op2.intValue());
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_ADD, this);
            ctx.writeln(PRIMITIVE_ADD);
            itsOp1.writeAsText(ctx);
            itsOp2.writeAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            itsOp1.writeAsScript(ctx);

            ctx.print(" + ");

            itsOp2.writeAsScript(ctx);
        }

        public String toString() {
            return itsOp1+" + "+itsOp2;
        }
    }

    public static class SubInt extends ILCorePrimitive.V1 {
        protected ILPrimitive itsOp1;
        protected ILPrimitive itsOp2;

        public SubInt(ILPrimitive[] args) {
            itsOp1 = args[0];
            itsOp2 = args[1];
        }

        public SubInt(ILPrimitive op1, ILPrimitive op2) {
            itsOp1 = op1;
            itsOp2 = op2;
        }

        public int numArguments() {
            return 2;
        }

        /**
         * Same narrowing and wrapping rules as AddInt; for example, -2147483648 - 1 gives
         * 2147483647.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            final Number op1 = (Number) itsOp1.eval(ctx);
            final Number op2 = (Number) itsOp2.eval(ctx);

            return new Integer(op1.intValue() - op2.intValue());
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_SUB, this);
            ctx.writeln(PRIMITIVE_SUB);
            itsOp1.writeAsText(ctx);
            itsOp2.writeAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            itsOp1.writeAsScript(ctx);

            ctx.print(" - ");

            itsOp2.writeAsScript(ctx);
        }

        public String toString() {
            return itsOp1+" - "+itsOp2;
        }
    }

    /**
     * Reports feature set 3 through V2, unlike AddInt and SubInt.
     */
    public static class MulInt extends ILCorePrimitive.V2 {
        protected ILPrimitive itsOp1;
        protected ILPrimitive itsOp2;

        public MulInt(ILPrimitive[] args) {
            itsOp1 = args[0];
            itsOp2 = args[1];
        }

        public MulInt(ILPrimitive op1, ILPrimitive op2) {
            itsOp1 = op1;
            itsOp2 = op2;
        }

        public int numArguments() {
            return 2;
        }

        /**
         * Same narrowing rules as AddInt, and the product wraps too: 65536 * 65536 gives 0.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            final Number op1 = (Number) itsOp1.eval(ctx);
            final Number op2 = (Number) itsOp2.eval(ctx);

            return new Integer(op1.intValue() * op2.intValue());
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_MUL, this);
            ctx.writeln(PRIMITIVE_MUL);
            itsOp1.writeAsText(ctx);
            itsOp2.writeAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            itsOp1.writeAsScript(ctx);

            ctx.print(" * ");

            itsOp2.writeAsScript(ctx);
        }

        public String toString() {
            return itsOp1+" * "+itsOp2;
        }
    }

    public static class DivInt extends ILCorePrimitive.V2 {
        protected ILPrimitive itsOp1;
        protected ILPrimitive itsOp2;

        public DivInt(ILPrimitive[] args) {
            itsOp1 = args[0];
            itsOp2 = args[1];
        }

        public DivInt(ILPrimitive op1, ILPrimitive op2) {
            itsOp1 = op1;
            itsOp2 = op2;
        }

        public int numArguments() {
            return 2;
        }

        /**
         * Integer division truncates toward zero, so -7 / 2 gives -3. A zero divisor throws
         * ArithmeticException.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            final Number op1 = (Number) itsOp1.eval(ctx);
            final Number op2 = (Number) itsOp2.eval(ctx);

            return new Integer(op1.intValue() / op2.intValue());
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_DIV, this);
            ctx.writeln(PRIMITIVE_DIV);
            itsOp1.writeAsText(ctx);
            itsOp2.writeAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            itsOp1.writeAsScript(ctx);

            ctx.print(" / ");

            itsOp2.writeAsScript(ctx);
        }

        public String toString() {
            return itsOp1+" / "+itsOp2;
        }
    }

    public static class ModInt extends ILCorePrimitive.V2 {
        protected ILPrimitive itsOp1;
        protected ILPrimitive itsOp2;

        public ModInt(ILPrimitive[] args) {
            itsOp1 = args[0];
            itsOp2 = args[1];
        }

        public ModInt(ILPrimitive op1, ILPrimitive op2) {
            itsOp1 = op1;
            itsOp2 = op2;
        }

        public int numArguments() {
            return 2;
        }

        /**
         * The remainder takes the sign of the dividend: -7 % 3 gives -1 and 7 % -3 gives 1. A zero
         * divisor throws ArithmeticException.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            final Number op1 = (Number) itsOp1.eval(ctx);
            final Number op2 = (Number) itsOp2.eval(ctx);

            return new Integer(op1.intValue() % op2.intValue());
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_MOD, this);
            ctx.writeln(PRIMITIVE_MOD);
            itsOp1.writeAsText(ctx);
            itsOp2.writeAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            itsOp1.writeAsScript(ctx);

            ctx.print(" % ");

            itsOp2.writeAsScript(ctx);
        }

        public String toString() {
            return itsOp1+" % "+itsOp2;
        }
    }


    public static class And extends ILCorePrimitive.V1 {
        private final ILPrimitive[] itsConditions;

        public And(ILPrimitive ... conditions) {
            itsConditions = conditions;
        }

        /**
         * Short-circuits: conditions are evaluated in order, and the first null or FALSE ends the
         * loop with FALSE, so later conditions are not evaluated. With no conditions the result is
         * TRUE.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            for (ILPrimitive cur : itsConditions) {
                final Boolean cond = (Boolean) cur.eval(ctx);

                if (cond == null) {
                    return Boolean.FALSE;
                }

                if (cond.booleanValue() == false) {
                    return Boolean.FALSE;
                }
            }

            return Boolean.TRUE;
        }

        public int numArguments() {
            return -1;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_AND, this);
            ctx.writeln(PRIMITIVE_AND);
            writeArrayAsText(ctx, itsConditions);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            writeArrayBodyAsScript(ctx, itsConditions, " && ");
        }

        public String toString() {
            return toString(itsConditions, " && ");
        }
    }


    public static class Or extends ILCorePrimitive.V1 {
        private final ILPrimitive[] itsConditions;

        public Or(ILPrimitive ... conditions) {
            itsConditions = conditions;
        }

        /**
         * Stops at the first TRUE, and null counts as false. When no condition is TRUE, or there
         * are none, the result is FALSE.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            for (ILPrimitive cur : itsConditions) {
                final Boolean cond = (Boolean) cur.eval(ctx);

                if (cond != null && cond.booleanValue() == true) {
                    return Boolean.TRUE;
                }
            }

            return Boolean.FALSE;
        }

        public int numArguments() {
            return -1;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_OR, this);
            ctx.writeln(PRIMITIVE_OR);
            writeArrayAsText(ctx, itsConditions);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            writeArrayBodyAsScript(ctx, itsConditions, " || ");
        }

        public String toString() {
            return toString(itsConditions, " || ");
        }
    }


    public static class StrAppend extends ILCorePrimitive.V1 {
        private final ILPrimitive[] itsFunctions;

        public StrAppend(ILPrimitive ... functions) {
            itsFunctions = functions;
        }

        /**
         * Concatenates every child's value in order through StringBuilder.append(Object). Numbers
         * appear as their toString, and null appears as the text null, so children yielding a,
         * null and 3 give anull3. With no children the result is an empty String.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            final StringBuilder sb = new StringBuilder();

            for (ILPrimitive itsFunction : itsFunctions) {
                sb.append(itsFunction.eval(ctx));
            }

            return sb.toString();
        }

        public int numArguments() {
            return -1;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_STR_APPEND, this);
            ctx.writeln(PRIMITIVE_STR_APPEND);
            writeArrayAsText(ctx, itsFunctions);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            writeArrayBodyAsScript(ctx, itsFunctions, " + ");
        }

        public String toString() {
            return toString(itsFunctions, " + ");
        }
    }


    public static class StrLen extends ILCorePrimitive.V1 {
        private final ILPrimitive itsStr;

        public StrLen(ILPrimitive[] str) {
            itsStr = str[0];
        }

        public StrLen(ILPrimitive str) {
            itsStr = str;
        }

        /**
         * A null string counts as length 0 and returns the shared zero constant; any other length
         * boxes a new Integer.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            final String str = (String) itsStr.eval(ctx);
            if (str == null) {
                return ZERO_INT;
            }

            return new Integer(str.length());
        }

        public int numArguments() {
            return 1;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_STR_LEN, this);
            ctx.writeln(PRIMITIVE_STR_LEN);
            itsStr.writeAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            ctx.functionCall("strlen", itsStr);
        }

        public String toString() {
            return "strlen("+itsStr+')';
        }
    }


    public static class StrSubString extends ILCorePrimitive.V1 {
        private final ILPrimitive itsStr;
        private final ILPrimitive itsStart;
        private final ILPrimitive itsEnd;

        public StrSubString(ILPrimitive[] args) {
            itsStr   = args[0];
            itsStart = args[1];
            itsEnd   = args[2];
        }

        public StrSubString(ILPrimitive str, ILPrimitive start, ILPrimitive end) {
            itsStr   = str;
            itsStart = start;
            itsEnd   = end;
        }

        /**
         * All three children are evaluated before the null check, so their side effects happen
         * even when the string is null and the result is null. Indexes follow String.substring,
         * with start inclusive and end exclusive; for example, hello with 1 and 3 gives el.
         * Out-of-range indexes throw StringIndexOutOfBoundsException.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            final String str  = (String) itsStr.eval(ctx);
            final Number start = (Number) itsStart.eval(ctx);
            final Number end   = (Number) itsEnd.eval(ctx);

            if (str == null) {
                return null;
            }

            return str.substring(start.intValue(), end.intValue());
        }

        public int numArguments() {
            return 3;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_STR_SUBSTRING, this);
            ctx.writeln(PRIMITIVE_STR_SUBSTRING);
            itsStr.writeAsText(ctx);
            itsStart.writeAsText(ctx);
            itsEnd.writeAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            ctx.functionCall("substring", new ILPrimitive[] { itsStr, itsStart, itsEnd });
        }

        public String toString() {
            return "substring("+itsStr+", "+itsStart+", "+itsEnd+')';
        }
    }


    public static class StrIndexOf extends ILCorePrimitive.V1 {
        private final ILPrimitive itsStr;
        private final ILPrimitive itsChar;
        private final ILPrimitive itsFromIndex;

        public StrIndexOf(ILPrimitive[] args) {
            itsStr       = args[0];
            itsChar      = args[1];
            itsFromIndex = args[2];
        }

        public StrIndexOf(ILPrimitive str, ILPrimitive ch, ILPrimitive fromIndex) {
            itsStr       = str;
            itsChar      = ch;
            itsFromIndex = fromIndex;
        }

        /**
         * A null string gives -1 before the start index is evaluated; a null start index means 0.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            final String str = (String) itsStr.eval(ctx);
            final String ch  = (String) itsChar.eval(ctx);

            if (str == null) {
                return MINUS_ONE_INT;
            }

            final Number fromIndex = (Number) itsFromIndex.eval(ctx);
            final int    from      = fromIndex == null ? 0 : fromIndex.intValue();
            final int    index;

            // A one-character needle uses the char overload and a longer one uses the String
            // overload; both report the same position. For example, searching a,b,c for a comma
            // from index 2 finds 3. A null needle fails on length().
            if (ch.length() == 1) {
                index = str.indexOf(ch.charAt(0), from);
            }
            else {
                index = str.indexOf(ch, from);
            }

            if (index < 0) {
                return MINUS_ONE_INT;
            }
            return new Integer(index);
        }

        public int numArguments() {
            return 3;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_STR_INDEXOF, this);
            ctx.writeln(PRIMITIVE_STR_INDEXOF);
            itsStr.writeAsText(ctx);
            itsChar.writeAsText(ctx);
            itsFromIndex.writeAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            ctx.functionCall("indexOf", new ILPrimitive[] { itsStr, itsChar, itsFromIndex });
        }

        public String toString() {
            return "indexOf("+itsStr+", "+itsChar+", "+itsFromIndex+')';
        }
    }


    public static class StrLastIndexOf extends ILCorePrimitive.V1 {
        private final ILPrimitive itsStr;
        private final ILPrimitive itsChar;
        private final ILPrimitive itsFromIndex;

        public StrLastIndexOf(ILPrimitive[] args) {
            itsStr       = args[0];
            itsChar      = args[1];
            itsFromIndex = args[2];
        }

        public StrLastIndexOf(ILPrimitive str, ILPrimitive ch, ILPrimitive fromIndex) {
            itsStr       = str;
            itsChar      = ch;
            itsFromIndex = fromIndex;
        }

        public Object eval(ILEvalCtx ctx) throws Exception {
            final String str = (String) itsStr.eval(ctx);
            final String ch  = (String) itsChar.eval(ctx);

            if (str == null) {
                return MINUS_ONE_INT;
            }

            // A null start index becomes 0, and lastIndexOf searches backward from there, so only
            // a match at position 0 can be found. For example, searching abca for a with a null
            // start gives 0, while a start of 3, the last position, gives 3.
            final Number fromIndex = (Number) itsFromIndex.eval(ctx);
            final int    from      = fromIndex == null ? 0 : fromIndex.intValue();
            final int    index;

            if (ch.length() == 1) {
                index = str.lastIndexOf(ch.charAt(0), from);
            }
            else {
                index = str.lastIndexOf(ch, from);
            }

            if (index < 0) {
                return MINUS_ONE_INT;
            }
            return new Integer(index);
        }

        public int numArguments() {
            return 3;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_STR_LASTINDEXOF, this);
            ctx.writeln(PRIMITIVE_STR_LASTINDEXOF);
            itsStr.writeAsText(ctx);
            itsChar.writeAsText(ctx);
            itsFromIndex.writeAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            ctx.functionCall("lastIndexOf", new ILPrimitive[] { itsStr, itsChar, itsFromIndex });
        }

        public String toString() {
            return "lastIndexOf("+itsStr+", "+itsChar+", "+itsFromIndex+')';
        }
    }


    public static class StrStartsWith extends ILCorePrimitive.V1 {
        private final ILPrimitive itsOp1;
        private final ILPrimitive itsOp2;

        public StrStartsWith(ILPrimitive[] args) {
            itsOp1 = args[0];
            itsOp2 = args[1];
        }

        public StrStartsWith(ILPrimitive op1, ILPrimitive op2) {
            itsOp1 = op1;
            itsOp2 = op2;
        }

        /**
         * A null string gives FALSE. A null prefix with a non-null string fails inside
         * String.startsWith.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            final String str   = (String) itsOp1.eval(ctx);
            final String start = (String) itsOp2.eval(ctx);

            if (str == null) {
                return Boolean.FALSE;
            }

            return str.startsWith(start) ? Boolean.TRUE : Boolean.FALSE;
        }

        public int numArguments() {
            return 2;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_STR_STARTSWITH, this);
            ctx.writeln(PRIMITIVE_STR_STARTSWITH);
            itsOp1.writeAsText(ctx);
            itsOp2.writeAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            ctx.functionCall("startsWith", new ILPrimitive[] { itsOp1, itsOp2 });
        }

        public String toString() {
            return "startsWith("+itsOp1+", "+itsOp2+')';
        }
    }


    public static class StrEndsWith extends ILCorePrimitive.V1 {
        private final ILPrimitive itsOp1;
        private final ILPrimitive itsOp2;

        public StrEndsWith(ILPrimitive[] args) {
            itsOp1 = args[0];
            itsOp2 = args[1];
        }

        public StrEndsWith(ILPrimitive op1, ILPrimitive op2) {
            itsOp1 = op1;
            itsOp2 = op2;
        }

        /**
         * A null string gives FALSE. A null suffix with a non-null string fails inside
         * String.endsWith.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            final String str = (String) itsOp1.eval(ctx);
            final String end = (String) itsOp2.eval(ctx);

            if (str == null) {
                return Boolean.FALSE;
            }

            return str.endsWith(end) ? Boolean.TRUE : Boolean.FALSE;
        }

        public int numArguments() {
            return 2;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_STR_ENDSWITH, this);
            ctx.writeln(PRIMITIVE_STR_ENDSWITH);
            itsOp1.writeAsText(ctx);
            itsOp2.writeAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            ctx.functionCall("endsWith", new ILPrimitive[] { itsOp1, itsOp2 });
        }

        public String toString() {
            return PRIMITIVE_STR_ENDSWITH+'('+itsOp1+", "+itsOp2+')';
        }
    }


    public static class StrToInteger extends ILCorePrimitive.V1 {
        private final ILPrimitive itsOp1;

        public StrToInteger(ILPrimitive[] args) {
            itsOp1 = args[0];
        }

        public StrToInteger(ILPrimitive op1) {
            itsOp1 = op1;
        }

        /**
         * Returns null instead of throwing for input that is not a decimal int. That covers null,
         * an empty string, a first character that is neither a digit nor a minus, a lone minus,
         * and a minus not followed by a digit. For example, -42 gives -42, while +5 and a value
         * with a leading space give null.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            final String str = (String) itsOp1.eval(ctx);

            if (str == null) {
                return null;
            }

            if (str.length() == 0) {
                return null;
            }

            final char c = str.charAt(0);

            if (Character.isDigit(c) == false) {
                if (c != '-') {
                    return null;
                }
                else {
                    if (str.length() == 1) {
                        return null;
                    }
                    if (Character.isDigit(str.charAt(1)) == false) {
                        return null;
                    }
                }
            }

            // The pre-check looks only at the first one or two characters and not at range, so
            // inputs such as 12a and 99999999999 reach valueOf and are turned into null by the
            // catch.
            try {
                return Integer.valueOf(str);
            }
            catch (NumberFormatException e) {
                return null;
            }
        }

        public int numArguments() {
            return 1;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_STR_TO_INTEGER, this);
            ctx.writeln(PRIMITIVE_STR_TO_INTEGER);
            itsOp1.writeAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            ctx.functionCall("str2int", new ILPrimitive[] { itsOp1 });
        }

        public String toString() {
            return PRIMITIVE_STR_TO_INTEGER+'('+itsOp1+')';
        }
    }


    /**
     * Shared two-string comparison that clamps the comparator result to -1, 0 or 1; subclasses
     * supply the comparator and the serialized name.
     */
    abstract public static class StrCmpBase extends ILCorePrimitive.V2 {
        private final ILPrimitive itsStr1;
        private final ILPrimitive itsStr2;

        public StrCmpBase(ILPrimitive[] args) {
            itsStr1 = args[0];
            itsStr2 = args[1];
        }

        public StrCmpBase(ILPrimitive str1, ILPrimitive str2) {
            itsStr1 = str1;
            itsStr2 = str2;
        }

        /**
         * Null sorts before any string and equals only null: null against a gives -1, and a
         * against null gives 1. Non-null pairs are clamped; for example, apple against b compares
         * to a negative value and returns -1. Results are always the shared Integer constants.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            final String str1 = (String) itsStr1.eval(ctx);
            final String str2 = (String) itsStr2.eval(ctx);

            if (str1 == null) {
                if (str2 == null) {
                    return ZERO_INT;
                }
                else {
                    return MINUS_ONE_INT;
                }
            }
            if (str2 == null) {
                return ONE_INT;
            }

            final int res = compare(str1, str2);
            if (res == 0) {
                return ZERO_INT;
            }
            else if (res < 0) {
                return MINUS_ONE_INT;
            }
            else {
                return ONE_INT;
            }
        }

        protected abstract int compare(String str1, String str2);

        protected abstract String fetchPrimitiveName();

        public int numArguments() {
            return 2;
        }

        /**
         * Builds an equivalent body from If, Equals, GreaterThan and GetArg: equal arguments give
         * 0, otherwise 1 if the first is greater and -1 if not. It compares with equals and
         * compareTo for every subclass, and nulls follow GreaterThan's ordering.
         */
        protected ILPrimitive getPrimitiveReplacementFunctionBody() {
            return new ILCorePrimitive.If(
                            new ILCorePrimitive.Equals(
                                    new ILCorePrimitive.GetArg(0),
                                    new ILCorePrimitive.GetArg(1)
                                    ),
                            new ILCorePrimitive.IntConstant(0),
                            new ILCorePrimitive.If(
                                    new ILCorePrimitive.GreaterThan(
                                            new ILCorePrimitive.GetArg(0),
                                            new ILCorePrimitive.GetArg(1)
                                            ),
                                    new ILCorePrimitive.IntConstant(1),
                                    new ILCorePrimitive.IntConstant(-1)
                                    )
                            );
        }


        /**
         * Each subclass is serialized under the name from its own fetchPrimitiveName.
         */
        public void writeAsText(IILTextCtx ctx) throws Exception {
            final String theName = fetchPrimitiveName();

            ctx.declare(theName, this);
            ctx.writeln(theName);
            itsStr1.writeAsText(ctx);
            itsStr2.writeAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            ctx.functionCall(fetchPrimitiveName(), new ILPrimitive[] { itsStr1, itsStr2  });
        }

        public String toString() {
            final String theName = fetchPrimitiveName();

            return theName+'('+itsStr1+", "+itsStr2+')';
        }
    }


    /**
     * Case-sensitive comparison with String.compareTo, which compares UTF-16 code units.
     */
    public static class StrCmp extends ILCorePrimitive.StrCmpBase {
        public StrCmp(ILPrimitive[] args) {
            super(args);
        }

        public StrCmp(ILPrimitive str1, ILPrimitive str2) {
            super(str1, str2);
        }

        protected int compare(String str1, String str2) {
            return str1.compareTo(str2);
        }

        protected String fetchPrimitiveName() {
            return PRIMITIVE_STRCMP;
        }
    }


    /**
     * Case-insensitive comparison with String.compareToIgnoreCase.
     */
    public static class StrICmp extends ILCorePrimitive.StrCmpBase {
        public StrICmp(ILPrimitive[] args) {
            super(args);
        }

        public StrICmp(ILPrimitive str1, ILPrimitive str2) {
            super(str1, str2);
        }

        protected int compare(String str1, String str2) {
            return str1.compareToIgnoreCase(str2);
        }

        protected String fetchPrimitiveName() {
            return PRIMITIVE_STRICMP;
        }
    }


    /**
     * Compares exactly like StrCmp, with String.compareTo; only the serialized name differs.
     */
    public static class StrColl extends ILCorePrimitive.StrCmpBase {
        public StrColl(ILPrimitive[] args) {
            super(args);
        }

        public StrColl(ILPrimitive str1, ILPrimitive str2) {
            super(str1, str2);
        }

        protected int compare(String str1, String str2) {
            return str1.compareTo(str2);
        }

        protected String fetchPrimitiveName() {
            return PRIMITIVE_STRCOLL;
        }
    }


    /**
     * Compares exactly like StrICmp, with compareToIgnoreCase; only the serialized name differs.
     */
    public static class StrIColl extends ILCorePrimitive.StrCmpBase {
        public StrIColl(ILPrimitive[] args) {
            super(args);
        }

        public StrIColl(ILPrimitive str1, ILPrimitive str2) {
            super(str1, str2);
        }

        protected int compare(String str1, String str2) {
            return str1.compareToIgnoreCase(str2);
        }

        protected String fetchPrimitiveName() {
            return PRIMITIVE_STRICOLL;
        }
    }


    /**
     * Tests whether the first string matches the second, which is a pattern in which each * stands
     * for any run of characters.
     */
    public static class StrSimplePatternMatch extends ILCorePrimitive.BinaryCond {
        /**
         * The most recently built matcher. It is kept per node, so repeated evaluation with the
         * same pattern skips re-tokenising.
         */
        private SimplePatternMatcher itsCachedMatcher;

        public StrSimplePatternMatch(ILPrimitive[] args) {
            super(args);
        }

        public StrSimplePatternMatch(ILPrimitive op1, ILPrimitive op2) {
            super(op1, op2);
        }

        /**
         * Identical references short-circuit to true, which covers null against null; a single
         * null side gives false. Both values must be Strings.
         */
        boolean isTrue(Object op1, Object op2) throws Exception {
            if (op1 == op2) {
                return true;
            }

            if (op1 == null)  return false;
            if (op2 == null)  return false;

            final SimplePatternMatcher matcher = buildMatcher((String) op2);

            return matcher.matches((String) op1);
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_STR_SIMPLE_PATTERN_MATCH, this);
            ctx.writeln(PRIMITIVE_STR_SIMPLE_PATTERN_MATCH);
            writeOpsAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            ctx.functionCall(PRIMITIVE_STR_SIMPLE_PATTERN_MATCH, new ILPrimitive[] { itsOp1, itsOp2 });
        }

        protected int featureSet() {
            return 3;
        }

        public String toString() {
            return PRIMITIVE_STR_SIMPLE_PATTERN_MATCH+'('+itsOp1+", "+itsOp2+')';
        }

        /**
         * Only one matcher is cached, so alternating between two patterns rebuilds a matcher on
         * every call. The cached pattern is compared with equals, so an equal pattern held in a
         * different String object still reuses the matcher.
         */
        private SimplePatternMatcher buildMatcher(String pattern) {
            SimplePatternMatcher matcher = itsCachedMatcher;
            if (matcher == null || !(pattern.equals(matcher.getOriginalPattern()))) {
                matcher = new SimplePatternMatcher(pattern);
                itsCachedMatcher = matcher;
            }

            return matcher;
        }
    }


    /**
     * Matcher for patterns whose only wildcard is *. It splits the pattern into the literal parts
     * between asterisks and records whether the pattern begins or ends with one.
     */
    public static class SimplePatternMatcher {
        private final String itsOriginalPattern;
        private final String[] itsPatternBreakup;
        private final boolean itStartsWithAsterisk;
        private final boolean itEndsWithAsterisk;

        public SimplePatternMatcher(String pattern) {
            if (pattern == null) {
                throw new IllegalArgumentException("'pattern' cannot be null.");
            }

            itsOriginalPattern = pattern;

            // StringTokenizer drops empty tokens, so repeated asterisks collapse: a**b splits into
            // [a, b], and a pattern of only asterisks, or one with no characters, gives no parts
            // at all.
            final StringTokenizer st = new StringTokenizer(pattern, "*");
            final String[] patterns = new String[st.countTokens()];
            for (int i = 0, size = patterns.length; i < size; i++) {
                String cur = st.nextToken();

                patterns[i] = cur;
            }

            itsPatternBreakup = patterns;
            // Leading and trailing asterisks are recorded separately because the tokens no longer
            // show them: both *ab and ab split into [ab].
            itStartsWithAsterisk = pattern.startsWith("*");
            itEndsWithAsterisk   = pattern.endsWith("*");
        }

        public String getOriginalPattern() {
            return itsOriginalPattern;
        }

        public boolean matches(String str) {
            if (str == null) {
                throw new IllegalArgumentException("'str' cannot be null.");
            }

            // No parts means the pattern had no characters other than asterisks, so every string
            // matches.
            if (itsPatternBreakup.length == 0) {
                return true;
            }

            final String firstPart = itsPatternBreakup[0];

            if (itsPatternBreakup.length == 1
                    && itStartsWithAsterisk == false
                    && itEndsWithAsterisk   == false) {
                // pattern without any asterisk: plain equality

                return firstPart.equals(str);
            }

            // check the beginning and the end first, then the parts in order

            if (itStartsWithAsterisk == false) {
                // str must start with firstPart

                if ( !(str.startsWith(firstPart)) ) {
                    return false;
                }
            }

            // With a single part and one asterisk, firstPart and lastPart are the same string and
            // only the side without an asterisk is anchored; for example, ab* checks only
            // startsWith(ab).
            final String lastPart = itsPatternBreakup[itsPatternBreakup.length - 1];

            if (itEndsWithAsterisk == false) {
                // str must end with lastPart

                if ( !(str.endsWith(lastPart)) ) {
                    return false;
                }
            }

            // The ordered search keeps parts from reusing characters. For pattern abc*bcd against
            // abcd, both anchor checks pass, but after abc is found at 0 the search for bcd starts
            // at 3 and fails, so the result is false. Against abcbcd it succeeds, with abc at 0
            // and bcd at 3.
            int curIndex = 0;

            for (String cur : itsPatternBreakup) {
                int firstIndex = str.indexOf(cur, curIndex);

                if (firstIndex < 0) {
                    // part missing
                    return false;
                }

                curIndex = firstIndex + cur.length();
            }

            return true;
        }
    }


    public static class StrToLower extends ILCorePrimitive.V2 {
        private final ILPrimitive itsStr;

        public StrToLower(ILPrimitive[] str) {
            itsStr = str[0];
        }

        public StrToLower(ILPrimitive str) {
            itsStr = str;
        }

        public Object eval(ILEvalCtx ctx) throws Exception {
            final String str = (String) itsStr.eval(ctx);

            if (str == null) {
                return null;
            }

            // toLowerCase without arguments applies the default locale's rules.
            return str.toLowerCase();
        }

        /**
         * The replacement body returns the first argument unchanged, without case conversion.
         */
        protected ILPrimitive getPrimitiveReplacementFunctionBody() {
            return new ILCorePrimitive.GetArg(0);
        }

        public int numArguments() {
            return 1;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_STR_TO_LOWER, this);
            ctx.writeln(PRIMITIVE_STR_TO_LOWER);
            itsStr.writeAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            ctx.functionCall(PRIMITIVE_STR_TO_LOWER, new ILPrimitive[] { itsStr });
        }

        public String toString() {
            return PRIMITIVE_STR_TO_LOWER+'('+itsStr+')';
        }
    }


    public static class StrToUpper extends ILCorePrimitive.V2 {
        private final ILPrimitive itsStr;

        public StrToUpper(ILPrimitive[] str) {
            itsStr = str[0];
        }

        public StrToUpper(ILPrimitive str) {
            itsStr = str;
        }

        public Object eval(ILEvalCtx ctx) throws Exception {
            final String str = (String) itsStr.eval(ctx);

            if (str == null) {
                return null;
            }

            // toUpperCase without arguments applies the default locale's rules.
            return str.toUpperCase();
        }

        /**
         * The replacement body returns the first argument unchanged, without case conversion.
         */
        protected ILPrimitive getPrimitiveReplacementFunctionBody() {
            return new ILCorePrimitive.GetArg(0);
        }

        public int numArguments() {
            return 1;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_STR_TO_UPPER, this);
            ctx.writeln(PRIMITIVE_STR_TO_UPPER);
            itsStr.writeAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            ctx.functionCall(PRIMITIVE_STR_TO_UPPER, new ILPrimitive[] { itsStr });
        }

        public String toString() {
            return PRIMITIVE_STR_TO_UPPER+'('+itsStr+')';
        }
    }


    /**
     * Base for leaf nodes without children, whose serialized, script and toString forms are just
     * the name from fetchPrimitiveName. The shared singletons below are anonymous subclasses of
     * it.
     */
    abstract private static class ParameterLessPrimitive extends ILCorePrimitive {
        protected abstract String fetchPrimitiveName();

        public int numArguments() {
            return 0;
        }

        /**
         * Only the name line is written, since there are no child nodes to follow.
         */
        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(fetchPrimitiveName(), this);
            ctx.writeln(fetchPrimitiveName());
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            ctx.print(fetchPrimitiveName());
        }

        public String toString() {
            return fetchPrimitiveName();
        }
    }


    /**
     * Shared leaf that evaluates to null. If and TryCatchFinally compare against this exact
     * instance when deciding whether to print an else, catch or finally part.
     */
    public static final ILPrimitive Null = new ParameterLessPrimitive() {
        public Object eval(ILEvalCtx ctx) throws Exception {
            return null;
        }

        protected String fetchPrimitiveName() {
            return PRIMITIVE_NULL;
        }
    };


    /**
     * Shared leaf that always yields Boolean.TRUE.
     */
    public static final ILPrimitive True = new ParameterLessPrimitive() {
        public Object eval(ILEvalCtx ctx) throws Exception {
            return Boolean.TRUE;
        }

        protected String fetchPrimitiveName() {
            return PRIMITIVE_TRUE;
        }
    };


    /**
     * Shared leaf that always yields Boolean.FALSE.
     */
    public static final ILPrimitive False = new ParameterLessPrimitive() {
        public Object eval(ILEvalCtx ctx) throws Exception {
            return Boolean.FALSE;
        }

        protected String fetchPrimitiveName() {
            return PRIMITIVE_FALSE;
        }
    };


    /**
     * Reads an argument of the current frame, which is the frame FunctionCall pushed with the
     * evaluated call arguments.
     */
    public static class GetArg extends ILCorePrimitive.V1 {
        private final ILPrimitive itsArgIndex;

        public GetArg(ILPrimitive[] args) {
            itsArgIndex = args[0];
        }

        public GetArg(ILPrimitive argIndex) {
            itsArgIndex = argIndex;
        }

        public GetArg(int argIndex) {
            itsArgIndex = new ILCorePrimitive.IntConstant(argIndex);
        }

        /**
         * The index is evaluated on every call and narrowed with intValue, so a null index fails
         * with NullPointerException. Range handling is left to ctx.getArg.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            final Number index = (Number) itsArgIndex.eval(ctx);

            return ctx.getArg(index.intValue());
        }

        public int numArguments() {
            return 1;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_GET_ARG, this);
            ctx.writeln(PRIMITIVE_GET_ARG);
            itsArgIndex.writeAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            ctx.functionCall(PRIMITIVE_GET_ARG, new ILPrimitive[]{ itsArgIndex });
        }

        public String toString() {
            return PRIMITIVE_GET_ARG +'['+itsArgIndex+']';
        }
    }

    /**
     * Shared nodes for the first four argument positions. Each holds only a constant index, so one
     * instance can appear in many trees.
     */
    public static final ILPrimitive GET_ARG_0 = new ILCorePrimitive.GetArg(0);
    public static final ILPrimitive GET_ARG_1 = new ILCorePrimitive.GetArg(1);
    public static final ILPrimitive GET_ARG_2 = new ILCorePrimitive.GetArg(2);
    public static final ILPrimitive GET_ARG_3 = new ILCorePrimitive.GetArg(3);


    public static class GetLocalVar extends ILCorePrimitive.V1 {
        private final ILPrimitive itsLocalVarIndex;

        public GetLocalVar(ILPrimitive[] args) {
            itsLocalVarIndex = args[0];
        }

        public GetLocalVar(ILPrimitive localVarIndex) {
            itsLocalVarIndex = localVarIndex;
        }

        public GetLocalVar(int localVarIndex) {
            itsLocalVarIndex = new ILCorePrimitive.IntConstant(localVarIndex);
        }

        /**
         * Same index handling as GetArg, but it reads a local slot of the current frame, whose
         * slot count came from getNumLocalVars when the frame was pushed.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            final Number index = (Number) itsLocalVarIndex.eval(ctx);

            return ctx.getLocalVar(index.intValue());
        }

        public int numArguments() {
            return 1;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_GET_LOCAL_VAR, this);
            ctx.writeln(PRIMITIVE_GET_LOCAL_VAR);
            itsLocalVarIndex.writeAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            ctx.functionCall(PRIMITIVE_GET_LOCAL_VAR, new ILPrimitive[]{ itsLocalVarIndex });
        }

        public String toString() {
            return PRIMITIVE_GET_LOCAL_VAR +'['+itsLocalVarIndex+']';
        }
    }

    /**
     * Shared nodes for local slots 0 to 3.
     */
    public static final ILPrimitive GET_LOCAL_VAR_0 = new ILCorePrimitive.GetLocalVar(0);
    public static final ILPrimitive GET_LOCAL_VAR_1 = new ILCorePrimitive.GetLocalVar(1);
    public static final ILPrimitive GET_LOCAL_VAR_2 = new ILCorePrimitive.GetLocalVar(2);
    public static final ILPrimitive GET_LOCAL_VAR_3 = new ILCorePrimitive.GetLocalVar(3);


    public static class SetLocalVar extends ILCorePrimitive.V1 {
        private final ILPrimitive itsLocalVarIndex;
        private final ILPrimitive itsLocalVarValue;

        public SetLocalVar(ILPrimitive[] args) {
            itsLocalVarIndex = args[0];
            itsLocalVarValue = args[1];
        }

        public SetLocalVar(ILPrimitive localVarIndex, ILPrimitive localVarValue) {
            itsLocalVarIndex = localVarIndex;
            itsLocalVarValue = localVarValue;
        }

        public SetLocalVar(int localVarIndex, ILPrimitive localVarValue) {
            itsLocalVarIndex = new ILCorePrimitive.IntConstant(localVarIndex);
            itsLocalVarValue = localVarValue;
        }

        /**
         * The index is evaluated before the value, and the assigned value is returned, so set_var
         * can be nested in an expression. For example, add(set_var(0, 2), 3) yields 5 and leaves 2
         * in slot 0.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            final Number index = (Number) itsLocalVarIndex.eval(ctx);
            final Object value  = itsLocalVarValue.eval(ctx);

            ctx.setLocalVar(index.intValue(), value);

            return value;
        }

        public int numArguments() {
            return 2;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_SET_LOCAL_VAR, this);
            ctx.writeln(PRIMITIVE_SET_LOCAL_VAR);
            itsLocalVarIndex.writeAsText(ctx);
            itsLocalVarValue.writeAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            ctx.functionCall(PRIMITIVE_SET_LOCAL_VAR, new ILPrimitive[]{ itsLocalVarIndex, itsLocalVarValue });
        }

        public String toString() {
            // toString shows the assignment as var[i] = value, while the serialized name is
            // set_var.
            return "var["+itsLocalVarIndex+"] = "+ itsLocalVarValue;
        }
    }


    /**
     * Yields whatever ctx.getException reports; inside a catch clause of TryCatchFinally, that is
     * the exception pushed for that clause.
     */
    public static final ILCorePrimitive GetException = new ILCorePrimitive.ParameterLessPrimitive() {
        public Object eval(ILEvalCtx ctx) throws Exception {
            return ctx.getException();
        }

        protected String fetchPrimitiveName() {
            return PRIMITIVE_GET_EXCEPTION;
        }

        protected int featureSet() {
            return 3;
        }
    };


    /**
     * Yields the context's global variables, whatever ctx.getGlobalVars returns. Its replacement
     * body is Null, so the replacement yields null instead.
     */
    public static final ILCorePrimitive GetGlobalVars = new ILCorePrimitive.ParameterLessPrimitive() {
        public Object eval(ILEvalCtx ctx) throws Exception {
            return ctx.getGlobalVars();
        }

        protected String fetchPrimitiveName() {
            return PRIMITIVE_GET_GLOBAL_VARS;
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            ctx.print("get_global_vars");
        }

        protected ILPrimitive getPrimitiveReplacementFunctionBody() {
            return ILCorePrimitive.Null;
        }
    };


    /**
     * A single shared node whose every evaluation creates a new, empty HashMap, so reusing the
     * node never shares a map between evaluations.
     */
    public static final ILCorePrimitive MapNew = new ILCorePrimitive.ParameterLessPrimitive() {
        public Object eval(ILEvalCtx ctx) throws Exception {
            return new HashMap();
        }

        protected String fetchPrimitiveName() {
            return PRIMITIVE_MAP_NEW;
        }

        protected int featureSet() {
            return 3;
        }
    };


    /**
     * Same as MapNew, but each new map is wrapped with Collections.synchronizedMap, so individual
     * map calls are synchronized.
     */
    public static final ILCorePrimitive MapNewSynchronized = new ILCorePrimitive.ParameterLessPrimitive() {
        public Object eval(ILEvalCtx ctx) throws Exception {
            return Collections.synchronizedMap(new HashMap());
        }

        protected String fetchPrimitiveName() {
            return PRIMITIVE_MAP_NEW_SYNCHRONIZED;
        }

        protected int featureSet() {
            return 3;
        }
    };


    /**
     * Reads from a Map by key or from a List by index; the same node serves both.
     */
    public static class MapGet extends ILCorePrimitive.V2 {
        private final ILPrimitive itsMap;
        private final ILPrimitive itsKey;

        public MapGet(ILPrimitive[] args) {
            this(args[0], args[1]);
        }

        public MapGet(ILPrimitive map, ILPrimitive key) {
            itsMap = map;
            itsKey = key;
        }

        /**
         * Convenience form that wraps a literal key in a StringConstant, which interns it.
         */
        public MapGet(ILPrimitive map, String key) {
            this(map, new ILCorePrimitive.StringConstant(key));
        }

        /**
         * A null container gives null before the key is evaluated. For a List the key must be a
         * Number or null, with null meaning index 0; for example, map_get(list, 2) returns the
         * third element. Out-of-range indexes throw from List.get, and any other container type
         * fails the List cast.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            final Object map = itsMap.eval(ctx);

            if (map == null) {
                return null;
            }

            final Object key = itsKey.eval(ctx);

            if (map instanceof Map) {
                return ((Map) map).get(key);
            }

            List tmp = (List) map;

            final int index = key == null ? 0 : ((Number) key).intValue();

            return tmp.get(index);
        }

        public int numArguments() {
            return 2;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_MAP_GET, this);
            ctx.writeln(PRIMITIVE_MAP_GET);
            itsMap.writeAsText(ctx);
            itsKey.writeAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            ctx.functionCall(PRIMITIVE_MAP_GET, new ILPrimitive[]{ itsMap, itsKey });
        }

        public String toString() {
            return PRIMITIVE_MAP_GET +'('+itsKey+") ==> "+ itsMap;
        }
    }


    public static class MapPut extends ILCorePrimitive.V2 {
        private final ILPrimitive itsMap;
        private final ILPrimitive itsKey;
        private final ILPrimitive itsValue;

        public MapPut(ILPrimitive[] args) {
            this(args[0], args[1], args[2]);
        }

        public MapPut(ILPrimitive map, ILPrimitive key, ILPrimitive value) {
            itsMap   = map;
            itsKey   = key;
            itsValue = value;
        }

        public MapPut(ILPrimitive map, String key, ILPrimitive value) {
            this(map, new ILCorePrimitive.StringConstant(key), value);
        }

        /**
         * Works only on Maps and returns the value previously stored under the key, or null, as
         * Map.put does. The key and then the value are evaluated only once the container is known
         * to be a Map. A List or any other non-null container throws UnsupportedOperationException
         * without evaluating them.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            final Object map = itsMap.eval(ctx);

            if (map == null) {
                return null;
            }

            if (map instanceof Map) {
                return ((Map) map).put(itsKey.eval(ctx), itsValue.eval(ctx));
            }

            throw new UnsupportedOperationException();
        }

        public int numArguments() {
            return 3;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_MAP_PUT, this);
            ctx.writeln(PRIMITIVE_MAP_PUT);
            itsMap.writeAsText(ctx);
            itsKey.writeAsText(ctx);
            itsValue.writeAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            ctx.functionCall(PRIMITIVE_MAP_PUT, new ILPrimitive[]{ itsMap, itsKey, itsValue });
        }

        public String toString() {
            return PRIMITIVE_MAP_PUT +'('+itsKey+") ==> "+ itsMap;
        }
    }


    public static class MapRemove extends ILCorePrimitive.V2 {
        private final ILPrimitive itsMap;
        private final ILPrimitive itsKey;

        public MapRemove(ILPrimitive[] args) {
            this(args[0], args[1]);
        }

        public MapRemove(ILPrimitive map, ILPrimitive key) {
            itsMap = map;
            itsKey = key;
        }

        public MapRemove(ILPrimitive map, String key) {
            this(map, new ILCorePrimitive.StringConstant(key));
        }

        /**
         * Returns the removed value, or null when the key was absent. Container rules are the same
         * as for MapPut: null gives null, and anything but a Map throws without evaluating the
         * key.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            final Object map = itsMap.eval(ctx);

            if (map == null) {
                return null;
            }

            if (map instanceof Map) {
                return ((Map) map).remove(itsKey.eval(ctx));
            }

            throw new UnsupportedOperationException();
        }

        public int numArguments() {
            return 2;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_MAP_REMOVE, this);
            ctx.writeln(PRIMITIVE_MAP_REMOVE);
            itsMap.writeAsText(ctx);
            itsKey.writeAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            ctx.functionCall(PRIMITIVE_MAP_REMOVE, new ILPrimitive[]{ itsMap, itsKey });
        }

        public String toString() {
            return PRIMITIVE_MAP_REMOVE +'('+itsKey+") ==> "+ itsMap;
        }
    }


    public static class MapSize extends ILCorePrimitive.V2 {
        private final ILPrimitive itsMap;

        public MapSize(ILPrimitive[] args) {
            this(args[0]);
        }

        public MapSize(ILPrimitive map) {
            itsMap = map;
        }

        /**
         * A null container has size 0, a Map gives its entry count, and anything else is cast to
         * List.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            final Object map = itsMap.eval(ctx);

            if (map == null) {
                return ZERO_INT;
            }

            if (map instanceof Map) {
                return new Integer(((Map) map).size());
            }

            List tmp = (List) map;

            return new Integer(tmp.size());
        }

        public int numArguments() {
            return 1;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_MAP_SIZE, this);
            ctx.writeln(PRIMITIVE_MAP_SIZE);
            itsMap.writeAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            ctx.functionCall(PRIMITIVE_MAP_SIZE, new ILPrimitive[]{ itsMap });
        }

        public String toString() {
            return PRIMITIVE_MAP_SIZE+'('+itsMap+')';
        }
    }


    public static class MapClear extends ILCorePrimitive.V2 {
        private final ILPrimitive itsMap;

        public MapClear(ILPrimitive[] args) {
            this(args[0]);
        }

        public MapClear(ILPrimitive map) {
            itsMap = map;
        }

        /**
         * Always yields null. It empties a Map or a List in place, so every holder of the same
         * collection sees it emptied.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            final Object map = itsMap.eval(ctx);

            if (map == null) {
                return null;
            }

            if (map instanceof Map) {
                ((Map) map).clear();
                return null;
            }

            ((List) map).clear();
            return null;
        }

        public int numArguments() {
            return 1;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_MAP_CLEAR, this);
            ctx.writeln(PRIMITIVE_MAP_CLEAR);
            itsMap.writeAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            ctx.functionCall(PRIMITIVE_MAP_CLEAR, new ILPrimitive[]{ itsMap });
        }

        public String toString() {
            return PRIMITIVE_MAP_CLEAR+'('+itsMap+')';
        }
    }


    public static class MapKeys extends ILCorePrimitive.V2 {
        private final ILPrimitive itsMap;

        public MapKeys(ILPrimitive[] args) {
            this(args[0]);
        }

        public MapKeys(ILPrimitive map) {
            itsMap = map;
        }

        /**
         * For a Map, returns an unmodifiable copy of the keys taken now, in the map's iteration
         * order, so later changes to the map do not show. For a List, returns a FakeMap of the
         * same size whose get(i) is i, so the keys of a list are its indexes 0 to size-1 and can
         * be passed back to MapGet.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            final Object map = itsMap.eval(ctx);

            if (map == null) {
                return null;
            }

            if (map instanceof Map) {
                final Map tmp = (Map) map;

                return Collections.unmodifiableList(new ArrayList(tmp.keySet()));
            }

            final List tmp = (List) map;
            return new FakeMap(tmp.size());
        }

        public int numArguments() {
            return 1;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_MAP_KEYS, this);
            ctx.writeln(PRIMITIVE_MAP_KEYS);
            itsMap.writeAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            ctx.functionCall(PRIMITIVE_MAP_KEYS, new ILPrimitive[]{ itsMap });
        }

        public String toString() {
            return PRIMITIVE_MAP_KEYS+'('+itsMap+')';
        }
    }


    public static class MapValues extends ILCorePrimitive.V2 {
        private final ILPrimitive itsMap;

        public MapValues(ILPrimitive[] args) {
            this(args[0]);
        }

        public MapValues(ILPrimitive map) {
            itsMap = map;
        }

        /**
         * For a Map, returns an unmodifiable snapshot of the values. A List is returned as the
         * same object, so changes made through the result reach the original.
         */
        public Object eval(ILEvalCtx ctx) throws Exception {
            final Object map = itsMap.eval(ctx);

            if (map == null) {
                return null;
            }

            if (map instanceof Map) {
                final Map tmp = (Map) map;
                return Collections.unmodifiableList(new ArrayList(tmp.values()));
            }

            return map;
        }

        public int numArguments() {
            return 1;
        }

        public void writeAsText(IILTextCtx ctx) throws Exception {
            ctx.declare(PRIMITIVE_MAP_VALUES, this);
            ctx.writeln(PRIMITIVE_MAP_VALUES);
            itsMap.writeAsText(ctx);
        }

        public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
            ctx.functionCall(PRIMITIVE_MAP_VALUES, new ILPrimitive[]{ itsMap });
        }

        public String toString() {
            return PRIMITIVE_MAP_VALUES+'('+itsMap+')';
        }
    }


    /**
     * Minimal List standing for the index range of a list: only size and get work. Every other
     * method throws UnsupportedOperationException, including iterator, so it cannot drive a
     * for-each loop.
     */
    private static class FakeMap implements List {
        private final int itsSize;

        FakeMap(int size) {
            itsSize = size;
        }

        public int size() {
            return itsSize;
        }

        public boolean isEmpty() {
            throw new UnsupportedOperationException();
        }

        public boolean contains(Object o) {
            throw new UnsupportedOperationException();
        }

        public Iterator iterator() {
            throw new UnsupportedOperationException();
        }

        public Object[] toArray() {
            throw new UnsupportedOperationException();
        }

        public Object[] toArray(Object[] a) {
            throw new UnsupportedOperationException();
        }

        public boolean add(Object o) {
            throw new UnsupportedOperationException();
        }

        public boolean remove(Object o) {
            throw new UnsupportedOperationException();
        }

        public boolean containsAll(Collection c) {
            throw new UnsupportedOperationException();
        }

        public boolean addAll(Collection c) {
            throw new UnsupportedOperationException();
        }

        public boolean addAll(int index, Collection c) {
            throw new UnsupportedOperationException();
        }

        public boolean removeAll(Collection c) {
            throw new UnsupportedOperationException();
        }

        public boolean retainAll(Collection c) {
            throw new UnsupportedOperationException();
        }

        public void clear() {
            throw new UnsupportedOperationException();
        }

        /**
         * Returns the index itself, boxed, without a range check: on an instance of size 3, get(1)
         * is 1 and get(7) is 7.
         */
        public Object get(int index) {
            return index;
        }

        public Object set(int index, Object element) {
            throw new UnsupportedOperationException();
        }

        public void add(int index, Object element) {
            throw new UnsupportedOperationException();
        }

        public Object remove(int index) {
            throw new UnsupportedOperationException();
        }

        public int indexOf(Object o) {
            throw new UnsupportedOperationException();
        }

        public int lastIndexOf(Object o) {
            throw new UnsupportedOperationException();
        }

        public ListIterator listIterator() {
            throw new UnsupportedOperationException();
        }

        public ListIterator listIterator(int index) {
            throw new UnsupportedOperationException();
        }

        public List subList(int fromIndex, int toIndex) {
            throw new UnsupportedOperationException();
        }
    }


    /**
     * These names serve both as the name line written by writeAsText and as the keys of
     * CORE_PRIMITIVES, so changing one changes the stored text and its lookup key together. Some
     * script forms spell names differently, such as strlen and substring.
     */
    private final static String PRIMITIVE_FUNCTION_EVAL      = "function_eval";
    private final static String PRIMITIVE_FUNCTION_LOOKUP    = "function_lookup";
    /**
     * Package-visible, unlike the other names.
     */
    final static String PRIMITIVE_FUNCTION_DEF       = "function_def";
    final static String PRIMITIVE_FUNCTION_DECL      = "function_decl";
    private final static String PRIMITIVE_BLOCK              = "block";
    private final static String PRIMITIVE_BLOCK2             = "block2";
    private final static String PRIMITIVE_TRYCATCHFINALLY    = "try_catch_finally";
    private final static String PRIMITIVE_GET_EXCEPTION      = "get_exception";
    private final static String PRIMITIVE_THROW              = "throw";
    private final static String PRIMITIVE_LOOP               = "loop";
    private final static String PRIMITIVE_BREAK              = "break";
    private final static String PRIMITIVE_CONTINUE           = "continue";
    private final static String PRIMITIVE_NULL               = "null";
    private final static String PRIMITIVE_TRUE               = "true";
    private final static String PRIMITIVE_FALSE              = "false";
    private final static String PRIMITIVE_IS_FEATURE_SUPPORTED = "is_feature_supported";
    private final static String PRIMITIVE_RETURN             = "return";
    private final static String PRIMITIVE_WHILE              = "while";
    private final static String PRIMITIVE_IF_THEN_ELSE       = "if-then-else";
    private final static String PRIMITIVE_NOT                = "not";
    private final static String PRIMITIVE_EQUALS             = "equals";
    private final static String PRIMITIVE_LT                 = "<";
    private final static String PRIMITIVE_GT                 = ">";
    private final static String PRIMITIVE_ADD                = "add";
    private final static String PRIMITIVE_SUB                = "sub";
    private final static String PRIMITIVE_MUL                = "mul";
    private final static String PRIMITIVE_DIV                = "div";
    private final static String PRIMITIVE_MOD                = "mod";
    private final static String PRIMITIVE_AND                = "and";
    private final static String PRIMITIVE_OR                 = "or";
    private final static String PRIMITIVE_STR_APPEND         = "str_append";
    private final static String PRIMITIVE_STR_LEN            = "str_len";
    private final static String PRIMITIVE_STR_SUBSTRING      = "str_substring";
    private final static String PRIMITIVE_STR_INDEXOF        = "str_indexof";
    private final static String PRIMITIVE_STR_LASTINDEXOF    = "str_lastindexof";
    private final static String PRIMITIVE_STR_STARTSWITH     = "str_startswith";
    private final static String PRIMITIVE_STR_ENDSWITH       = "str_endswith";
    private final static String PRIMITIVE_STR_TO_INTEGER     = "str_to_integer";
    private final static String PRIMITIVE_STR_EQUALS_IGNORE_CASE = "str_equalsIgnoreCase";
    private final static String PRIMITIVE_STR_TO_LOWER       = "str_to_lower";
    private final static String PRIMITIVE_STR_TO_UPPER       = "str_to_upper";
    private final static String PRIMITIVE_STRCMP             = "strcmp";
    private final static String PRIMITIVE_STRICMP            = "stricmp";
    private final static String PRIMITIVE_STRCOLL            = "strcoll";
    private final static String PRIMITIVE_STRICOLL           = "stricoll";
    private final static String PRIMITIVE_STR_SIMPLE_PATTERN_MATCH = "str_simple_pattern_match";
    private final static String PRIMITIVE_GET_ARG            = "get_arg";
    private final static String PRIMITIVE_GET_LOCAL_VAR      = "get_var";
    private final static String PRIMITIVE_SET_LOCAL_VAR      = "set_var";
    private final static String PRIMITIVE_GET_GLOBAL_VARS    = "get_global_vars";
    private final static String PRIMITIVE_MAP_NEW            = "map_new";
    private final static String PRIMITIVE_MAP_NEW_SYNCHRONIZED = "map_new_synchronized";
    private final static String PRIMITIVE_MAP_GET            = "map_get";
    private final static String PRIMITIVE_MAP_PUT            = "map_put";
    private final static String PRIMITIVE_MAP_REMOVE         = "map_remove";
    private final static String PRIMITIVE_MAP_SIZE           = "map_size";
    private final static String PRIMITIVE_MAP_CLEAR          = "map_clear";
    private final static String PRIMITIVE_MAP_KEYS           = "map_keys";
    private final static String PRIMITIVE_MAP_VALUES         = "map_values";

    /**
     * Shared boxed results returned by StrLen, the index searches, the string comparisons and
     * MapSize.
     */
    private final static Integer ZERO_INT      = new Integer(0);
    private final static Integer ONE_INT       = new Integer(1);
    private final static Integer MINUS_ONE_INT = new Integer(-1);


    /**
     * Sentinel that evaluates to itself, so a statement can signal a break by returning this exact
     * object. Loop and Block2 recognise it by identity.
     */
    public final static ILPrimitive Break    = new ParameterLessPrimitive() {
        public Object eval(ILEvalCtx ctx) throws Exception {
            return this;
        }

        protected String fetchPrimitiveName() {
            return PRIMITIVE_BREAK;
        }

        protected int featureSet() {
            return 3;
        }
    };


    /**
     * Sentinel that evaluates to itself. Loop restarts its statement list when it sees this exact
     * object, and Block2 passes it upward.
     */
    public final static ILPrimitive Continue = new ParameterLessPrimitive() {
        public Object eval(ILEvalCtx ctx) throws Exception {
            return this;
        }

        protected String fetchPrimitiveName() {
            return PRIMITIVE_CONTINUE;
        }

        protected int featureSet() {
            return 3;
        }
    };


    /**
     * Declared after every singleton it registers, so those fields are already initialised when
     * createPrimitives runs during class initialisation. Placed above them, the table would
     * receive null singletons.
     */
    public static final Map<String, ILPrimitiveFactory> CORE_PRIMITIVES = createPrimitives();

    /**
     * FactoryImpl entries pair a node class with the child count its numArguments reports, with -1
     * meaning variable. SingletonFactory entries hand out one shared leaf. Literals, ILObject,
     * FunctionCall and FunctionDecl have no entry. The table is returned wrapped with
     * unmodifiableMap, so put on the result throws UnsupportedOperationException.
     */
    private static Map<String, ILPrimitiveFactory> createPrimitives() {
        final Map<String, ILPrimitiveFactory> map = new HashMap<>();


        // -------------------------------------------
        //
        // Base Primitives
        //
        // -------------------------------------------

        map.put(PRIMITIVE_FUNCTION_EVAL,   new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.FunctionEval.class,    -1));
        map.put(PRIMITIVE_FUNCTION_LOOKUP, new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.FunctionLookup.class,  1));
        map.put(PRIMITIVE_BLOCK,           new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.Block.class,           -1));
        map.put(PRIMITIVE_BLOCK2,          new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.Block2.class,          -1));
        // These leaves hold no state, so one registered instance serves every use.
        map.put(PRIMITIVE_NULL,            new ILPrimitiveFactory.SingletonFactory(ILCorePrimitive.Null));
        map.put(PRIMITIVE_TRUE,            new ILPrimitiveFactory.SingletonFactory(ILCorePrimitive.True));
        map.put(PRIMITIVE_FALSE,           new ILPrimitiveFactory.SingletonFactory(ILCorePrimitive.False));
        map.put(PRIMITIVE_IS_FEATURE_SUPPORTED, new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.IsFeatureSupported.class,  1));
        map.put(PRIMITIVE_RETURN,          new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.Return.class,          1));

        map.put(PRIMITIVE_TRYCATCHFINALLY,new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.TryCatchFinally.class,  3));
        map.put(PRIMITIVE_GET_EXCEPTION,  new ILPrimitiveFactory.SingletonFactory(ILCorePrimitive.GetException));
        map.put(PRIMITIVE_THROW,          new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.Throw.class,  1));

        // -------------------------------------------
        //
        // Flow Control
        //
        // -------------------------------------------

        map.put(PRIMITIVE_WHILE,        new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.While.class,        2));
        map.put(PRIMITIVE_LOOP,         new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.Loop.class,        -1));

        // Break and Continue must remain the registered singletons, because Loop and Block2
        // recognise them by identity.
        map.put(PRIMITIVE_BREAK,        new ILPrimitiveFactory.SingletonFactory(ILCorePrimitive.Break));
        map.put(PRIMITIVE_CONTINUE,     new ILPrimitiveFactory.SingletonFactory(ILCorePrimitive.Continue));

        map.put(PRIMITIVE_IF_THEN_ELSE, new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.If.class, 3));


        // -------------------------------------------
        //
        // Boolean
        //
        // -------------------------------------------

        map.put(PRIMITIVE_NOT,        new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.Not.class, 1));

        map.put(PRIMITIVE_EQUALS,     new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.Equals.class, 2));
        map.put(PRIMITIVE_LT,         new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.LessThan.class, 2));
        map.put(PRIMITIVE_GT,         new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.GreaterThan.class, 2));


        // -------------------------------------------
        //
        // Integer Add, Sub, Mul, Div, Mod
        //
        // -------------------------------------------

        map.put(PRIMITIVE_ADD,        new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.AddInt.class, 2));
        map.put(PRIMITIVE_SUB,        new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.SubInt.class, 2));
        map.put(PRIMITIVE_MUL,        new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.MulInt.class, 2));
        map.put(PRIMITIVE_DIV,        new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.DivInt.class, 2));
        map.put(PRIMITIVE_MOD,        new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.ModInt.class, 2));

        map.put(PRIMITIVE_AND,        new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.And.class, -1));
        map.put(PRIMITIVE_OR,         new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.Or.class,  -1));


        // -------------------------------------------
        //
        // String functions
        //
        // -------------------------------------------

        map.put(PRIMITIVE_STR_EQUALS_IGNORE_CASE, new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.EqualsIgnoreCase.class, 2));
        map.put(PRIMITIVE_STR_APPEND,         new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.StrAppend.class, -1));
        map.put(PRIMITIVE_STR_LEN,            new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.StrLen.class,    1));
        map.put(PRIMITIVE_STR_SUBSTRING,      new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.StrSubString.class, 3));
        map.put(PRIMITIVE_STR_INDEXOF,        new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.StrIndexOf.class, 3));
        map.put(PRIMITIVE_STR_LASTINDEXOF,    new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.StrLastIndexOf.class, 3));
        map.put(PRIMITIVE_STR_STARTSWITH,     new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.StrStartsWith.class, 2));
        map.put(PRIMITIVE_STR_ENDSWITH,       new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.StrEndsWith.class, 2));
        map.put(PRIMITIVE_STR_TO_INTEGER,     new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.StrToInteger.class, 1));
        map.put(PRIMITIVE_STR_TO_LOWER,       new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.StrToLower.class, 1));
        map.put(PRIMITIVE_STR_TO_UPPER,       new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.StrToUpper.class, 1));

        map.put(PRIMITIVE_STR_SIMPLE_PATTERN_MATCH, new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.StrSimplePatternMatch.class, 2));

        map.put(PRIMITIVE_STRCMP,             new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.StrCmp.class, 2));
        map.put(PRIMITIVE_STRICMP,            new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.StrICmp.class, 2));
        map.put(PRIMITIVE_STRCOLL,            new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.StrColl.class, 2));
        map.put(PRIMITIVE_STRICOLL,           new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.StrIColl.class, 2));


        // -------------------------------------------
        //
        // Get/Set (local) variables
        //
        // -------------------------------------------

        map.put(PRIMITIVE_GET_ARG,            new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.GetArg.class, 1));

        map.put(PRIMITIVE_GET_LOCAL_VAR,      new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.GetLocalVar.class, 1));
        map.put(PRIMITIVE_SET_LOCAL_VAR,      new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.SetLocalVar.class, 2));

        map.put(PRIMITIVE_GET_GLOBAL_VARS,    new ILPrimitiveFactory.SingletonFactory(ILCorePrimitive.GetGlobalVars));


        // -------------------------------------------
        //
        // Map functions
        //
        // -------------------------------------------

        map.put(PRIMITIVE_MAP_NEW,            new ILPrimitiveFactory.SingletonFactory(ILCorePrimitive.MapNew));
        map.put(PRIMITIVE_MAP_NEW_SYNCHRONIZED, new ILPrimitiveFactory.SingletonFactory(ILCorePrimitive.MapNewSynchronized));
        map.put(PRIMITIVE_MAP_GET,            new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.MapGet.class, 2));
        map.put(PRIMITIVE_MAP_PUT,            new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.MapPut.class, 3));
        map.put(PRIMITIVE_MAP_REMOVE,         new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.MapRemove.class, 2));
        map.put(PRIMITIVE_MAP_SIZE,           new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.MapSize.class, 1));
        map.put(PRIMITIVE_MAP_CLEAR,          new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.MapClear.class, 1));
        map.put(PRIMITIVE_MAP_KEYS,           new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.MapKeys.class, 1));
        map.put(PRIMITIVE_MAP_VALUES,         new ILPrimitiveFactory.FactoryImpl(ILCorePrimitive.MapValues.class, 1));

        return Collections.unmodifiableMap(map);
    }
}
