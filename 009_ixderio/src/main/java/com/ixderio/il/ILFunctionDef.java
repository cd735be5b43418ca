/*
 * A named function with argument and local-variable counts and a body primitive. eval runs the
 * body, unwraps an explicit return value and rejects a loop control value that escapes the body.
 * writeAsText declares the name and writes a function_def record followed by the body, and
 * writeAsScript prints a readable header and body.
 */
package com.ixderio.il;

/**
 * An entire function declaration, containing the name, number of arguments, number of local variables, and body.
 * 
 */
public class ILFunctionDef extends ILCorePrimitive.FunctionSignature
{
  
  private final int itsNumLocalVars;
  private final ILPrimitive    itsBody;
  
  public ILFunctionDef(String name, int numArgs, int numLocalVars, ILPrimitive body)
  {
    super(name, numArgs);
    itsNumLocalVars = numLocalVars;
    itsBody = body;
  }
  
  public ILFunctionDef renameTo(String newName)
  {
    // The renamed copy shares the same body object.
    return new ILFunctionDef(newName, getNumArgs(), getNumLocalVars(), itsBody);
  }
  
  public int getNumLocalVars()
  {
    return itsNumLocalVars;
  }
  
  public Object eval(ILEvalCtx ctx) throws Exception
  {
    // A declaration without a body fails only when it is evaluated, not when it is built.
    if (itsBody == null) throw new IllegalStateException("Undefined function: " + getName());
    Object res = itsBody.eval(ctx);
    // Break or Continue reaching this level means it ran outside any loop.
    if (res == Break || res == Continue) throw new IllegalStateException("'" + res + "' cannot be used outside of a loop.");
    // A ReturnValue is unwrapped, e.g. a body that returns 3 gives 3; any other result is returned
    // as is.
    if (res instanceof ILCorePrimitive.ReturnValue)
      return ((ILCorePrimitive.ReturnValue)res).getObject();
    else
      return res;
  }
  
  public ILFunctionDef getFunctionDef()
  {
    return this;
  }
  
  public void writeAsText(IILTextCtx ctx) throws Exception
  {
    // The name is declared with the context before the record and body are written.
    ctx.declare(getName(), this);
    ctx.writeln("function_def");
    ctx.writeln(getName());
    ctx.writeInt(getNumArgs());
    ctx.writeInt(itsNumLocalVars);
    itsBody.writeAsText(ctx);
  }
  
  public void writeAsScript(ILScriptOutputCtx ctx) throws Exception
  {
    ctx.println("");
    ctx.print("function ");
    ctx.print(getName());
    
    int numArgs = getNumArgs();
    // The header describes the arity, e.g. -1 gives "(...)", 1 gives "(1 arg)" and 2 gives "(2
    // args)".
    if (numArgs < 0) ctx.println("(...)");
    else if (numArgs == 0) ctx.println("()");
    else if (numArgs == 1) ctx.println("(1 arg)");
    else ctx.println("(" + numArgs + " args)");
    
    // Block bodies print their own braces; a Null body prints nothing, and any other body is
    // wrapped in indented braces here.
    if (itsBody instanceof ILCorePrimitive.Block || itsBody instanceof ILCorePrimitive.Block2)
    {
      itsBody.writeAsScript(ctx);
    }
    else if (itsBody == Null)
    {
      // an empty body writes nothing
    }
    else
    {
      ctx.println("{");
      ctx.indent();
      itsBody.writeAsScript(ctx);
      ctx.println("");
      ctx.unindent();
      ctx.println("}");
    }
  }
  
  public String toString()
  {
    return "def function " + getName();
  }
  
}
