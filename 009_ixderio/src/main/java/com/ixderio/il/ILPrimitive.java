package com.ixderio.il;

/**
 * The core equation building block.  It is this building block that inspires the math metaphor.
 * 
 */
public abstract class ILPrimitive
{
  
  // --------------------------------------------------------------------------------
  // ILPrimitive feature set values that may be used internally as well as externally (e.g. for CoreV2 usage).
  
  // XXX: Currently 'public' but may not really need to be.  Require a clear commitment for or against.
  
  public static final int FEATURE_CORE_V1 = 1 << 0;
  
  /**
   * These are bit flags. V2 contains the V1 bit, so a test for V1 also passes for V2.
   */
  public static final int FEATURE_EVAL = 1 << 1;
  
  public static final int FEATURE_CORE_V2 = FEATURE_EVAL | FEATURE_CORE_V1;
  
  
  // --------------------------------------------------------------------------------
  
  public abstract Object eval(ILEvalCtx ctx) throws Exception;
  
  public abstract void writeAsText(IILTextCtx ctx) throws Exception;
  
  public abstract void writeAsScript(ILScriptOutputCtx ctx) throws Exception;
  
  public abstract int numArguments();
  
  /**
   * Returns an *ILPrimitive* feature set, not an IL program feature set.
   * @return The ILPrimitive feature set, a combination of FEATURE_* values.
   */
  protected int featureSet()
  {
    // Defaults to V1 alone.
    return FEATURE_CORE_V1;
  }
  
  /**
   * If this primitive can be replaced by a simple function declaration equivalent, then return the function declaration.
   * 
   * Used by the literal input processor to replace primitive declarations with functions for readability.
   */
  public ILFunctionDef getPrimitiveReplacement(String name)
  {
    ILPrimitive body = getPrimitiveReplacementFunctionBody();
    if (body == null) return null;
    // The replacement has no local variables and takes the same number of arguments as this
    // primitive.
    return new ILFunctionDef(name, numArguments(), 0, body);
  }
  
  /**
   * If this primitive can be replaced by a simple function declaration equivalent, then return the equivalent function's body.
   * 
   * Used by the literal input processor to replace primitive declarations with functions for readability.
   * 
   * Automatically incorporates GetArg(0), GetArg(1), ... GetArg(numArguments()-1) into the body.
   * 
   * @return The function body, if it's replaceable.  Otherwise, null.
   */
  protected ILPrimitive getPrimitiveReplacementFunctionBody()
  {
    return null;
  }
  
  protected static ILPrimitive[] createArguments(int numArguments)
  {
    // For example, 2 gives GetArg(0) and GetArg(1), and 0 gives an empty array.
    ILPrimitive[] arguments = new ILPrimitive[numArguments];
    for (int i = 0; i < numArguments; ++i)
    {
      arguments[i] = new ILCorePrimitive.GetArg(i);
    }
    return arguments;
  }
  
  protected static String toString(ILPrimitive[] arguments, String separator)
  {
    // Null and empty arrays print a marker after the separator, and a single argument prints
    // without parentheses. For example, " + " over a, b, c gives (a + b + c).
    if (arguments == null) return separator + " <<null>>";
    if (arguments.length == 0) return separator + " <<empty>>";
    if (arguments.length == 1) return arguments[0].toString();
    
    final StringBuilder b = new StringBuilder();
    b.append('(');
    b.append(arguments[0]);
    final int size = arguments.length;
    for (int i = 1; i < size; ++i)
    {
      b.append(separator).append(arguments[i]);
    }
    b.append(')');
    return b.toString();
  }
  
  protected static void writeArrayAsText(IILTextCtx ctx, ILPrimitive[] body) throws Exception
  {
    // The length is written before the elements so a reader knows how many follow.
    ctx.writeInt(body.length);
    writeArrayBodyAsText(ctx, body);
  }
  
  protected static void writeArrayBodyAsText(IILTextCtx ctx, ILPrimitive[] body) throws Exception
  {
    for (ILPrimitive p: body)
    {
      p.writeAsText(ctx);
    }
  }
  
  protected static void writeArrayBodyAsScript(ILScriptOutputCtx ctx, ILPrimitive[] args, String separator) throws Exception
  {
    // args must not be empty, since args[0] is always read.
    if (args.length == 1)
    {
      args[0].writeAsScript(ctx);
    }
    else
    {
      args[0].writeAsScript(ctx);
      final int size = args.length;
      for (int i = 1; i < size; ++i)
      {
        ctx.print(separator);
        args[i].writeAsScript(ctx);
      }
    }
  }
  
}
