package com.ixderio.il;

/**
 * The context for writing out an IL program into binary-ish consisting fo Unicode characters.
 * 
 */
public interface IILTextCtx {
  
  void writeln(String text);
  
  void writeInt(int num);
  
  /**
   * ILFunctionDef calls this with its own name before it writes out its definition.
   */
  void declare(String name, ILPrimitive value);
  
  void define(ILCorePrimitive.FunctionSignature sig);
}
