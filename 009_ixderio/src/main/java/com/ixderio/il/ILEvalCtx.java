/*
 * Holds what an IL evaluation needs: a table of function factories by name, optional global
 * variables, a linked stack of argument and local-variable frames, and a stack of pending
 * exceptions. Evaluating by name looks up a factory, builds a primitive from the arguments with
 * create, and calls that primitive's eval with this context. Every pushStack must be matched by a
 * popStack, because getArg and the local-variable accessors always act on the top frame.
 * Exceptions are handled last-in first-out through pushException, getException and popException.
 */
package com.ixderio.il;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The context for evaluating an IL function.
 * 
 */
public class ILEvalCtx
{
  
  private       ILEvalCtx.StackFrame       itsStackTop;
  private       List<ILException>          itsExceptions;
  private final Map<String, ILPrimitiveFactory>    itsFunctions;
  private final Map<Object, Object>        itsGlobalVars;
  
  public ILEvalCtx(Map<String, ILPrimitiveFactory> functions)
  {
    // With no globals map, getGlobalVars returns null.
    this(functions, null);
  }
  
  public ILEvalCtx(Map<String, ILPrimitiveFactory> functions, Map<Object, Object> globalVars)
  {
    itsFunctions = functions;
    itsGlobalVars = globalVars;
  }
  
  // XXX: Better location for type-conversion functions?
  public Object eval(String functionName, Object[] args) throws Exception
  {
    final ILPrimitiveFactory f = lookupFunction(functionName);
    if (f == null) throw new ILUndefinedFunctionException(functionName);
    return eval(f, args);
  }
  
  // XXX: Better location for type-conversion functions?
  public Object eval(String functionName, ILPrimitive[] args) throws Exception
  {
    final ILPrimitiveFactory f = lookupFunction(functionName);
    if (f == null) throw new ILUndefinedFunctionException(functionName);
    // Only this overload also rejects a name that is declared but has no definition yet; the
    // Object[] overload leaves that case to the factory.
    if (f instanceof ILPrimitiveFactory.FunctionDeclFactory && ((ILPrimitiveFactory.FunctionDeclFactory) f).getFunctionDef() == null) throw new ILUndefinedFunctionException(functionName); 
    return eval(f, args);
  }
  
  @SuppressWarnings("unchecked")
  public Object eval(ILPrimitiveFactory f, Object[] args) throws Exception
  {
    ILPrimitive[] ilArgs;
    
    if (args == null)
    {
      // A null argument array is passed on as null to the factory's create.
      ilArgs = null;
    }
    else
    {
      ilArgs = new ILPrimitive[args.length];
      for (int i = 0, numArgs = args.length; i < numArgs; ++i)
      {
        Object arg = args[i];
        // Arguments that are already primitives are kept and all others are wrapped, e.g. {5, p}
        // becomes {ILObject(5), p}.
        if (arg instanceof ILPrimitive)
          ilArgs[i] = (ILPrimitive) arg;
        else
          ilArgs[i] = new ILCorePrimitive.ILObject(arg);
      }
    }
    
    return eval(f, ilArgs);
  }
  
  /**
   * Method that prepares the primitive for evaluation.
   * 
   * @param f
   * @param args
   */
  public Object eval(ILPrimitiveFactory f, ILPrimitive[] args) throws Exception
  {
    ILPrimitive p = f.create(args);
    Object result = p.eval(this);
    return result;
  }
  
  protected ILPrimitiveFactory lookupFunction(Object functionName)
  {
    // Without a function table every lookup is null, so each eval by name throws
    // ILUndefinedFunctionException.
    if (itsFunctions != null)
      return itsFunctions.get(functionName);
    else
      return null;
  }
  
  public final void pushStack(Object[] args, int numLocalVars)
  {
    ILEvalCtx.StackFrame newTop = new ILEvalCtx.StackFrame(itsStackTop);
    newTop.itsArgs = args;
    // With zero local variables the frame's array stays null, and any local-variable access on
    // that frame throws NullPointerException.
    if (numLocalVars > 0)
      newTop.itsLocalVars = new Object[numLocalVars];
    itsStackTop = newTop;
  }
  
  final Object getArg(int num)
  {
    // The index is not range-checked; the array is the one passed to pushStack.
    return itsStackTop.itsArgs[num];
  }
  
  final void setLocalVar(int num, Object value)
  {
    itsStackTop.itsLocalVars[num] = value;
  }
  
  final Object getLocalVar(int num)
  {
    return itsStackTop.itsLocalVars[num];
  }
  
  public final void popStack()
  {
    // Popping with no frame pushed throws NullPointerException.
    itsStackTop = itsStackTop.itsNext;
  }
  
  final void pushException(Throwable z)
  {
    // The list is created on the first push, so getException before any push throws
    // NullPointerException.
    if (itsExceptions == null) itsExceptions = new ArrayList<ILException>();
    
    ILException e;
    // Any other Throwable is wrapped so callers always get an ILException.
    if (z instanceof ILException)
      e = (ILException)z;
    else
      e = new ILException(z);
    
    itsExceptions.add(e);
  }
  
  final ILException getException()
  {
    return itsExceptions.get(itsExceptions.size()-1);
  }
  
  final void popException()
  {
    itsExceptions.remove(itsExceptions.size()-1);
  }
  
  final Map<Object, Object> getGlobalVars()
  {
    return itsGlobalVars;
  }
  
  /**
   * Frames are singly linked, newest first, through itsNext.
   */
  private static class StackFrame
  {
    ILEvalCtx.StackFrame  itsNext;
    Object[]     itsArgs;
    Object[]     itsLocalVars;
    
    StackFrame(ILEvalCtx.StackFrame next)
    {
      itsNext = next;
    }
  }
  
}
