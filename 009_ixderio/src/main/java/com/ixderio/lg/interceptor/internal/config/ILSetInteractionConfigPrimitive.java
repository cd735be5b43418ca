/*
 * IL primitive with two arguments, an ID expression and a value expression, that evaluates both
 * and hands the results to ILInteractionConfigCtx.set. The integer IDs below must match the cases
 * in that switch, and the IntConstant wrappers let scripts pass them as literal arguments.
 * Evaluation returns null, and the primitive can print itself as text or as a script assignment.
 */
package com.ixderio.lg.interceptor.internal.config;

import com.ixderio.il.IILTextCtx;
import com.ixderio.il.ILCorePrimitive;
import com.ixderio.il.ILEvalCtx;
import com.ixderio.il.ILPrimitive;
import com.ixderio.il.ILScriptOutputCtx;

public class ILSetInteractionConfigPrimitive extends ILPrimitive {
  /**
   * Values 1 to 5 are the IDs that ILInteractionConfigCtx.set dispatches on; changing one here
   * changes which setting a script writes.
   */
  static final int _CHECKPOINT = 1;
  static final int _MSG_FIELD = 2;
  static final int _MUST_CAPTURE_PAYLOAD = 3;
  static final int _MUST_CAPTURE_LOG_EVENT = 4;
  static final int _MUST_START_PATH = 5;
  
  public static final ILCorePrimitive.IntConstant CHECKPOINT = new ILCorePrimitive.IntConstant(_CHECKPOINT);
  public static final ILCorePrimitive.IntConstant MSG_FIELD = new ILCorePrimitive.IntConstant(_MSG_FIELD);
  public static final ILCorePrimitive.IntConstant MUST_CAPTURE_PAYLOAD = new ILCorePrimitive.IntConstant(_MUST_CAPTURE_PAYLOAD);
  public static final ILCorePrimitive.IntConstant MUST_CAPTURE_LOG_EVENT = new ILCorePrimitive.IntConstant(_MUST_CAPTURE_LOG_EVENT);
  public static final ILCorePrimitive.IntConstant MUST_START_PATH = new ILCorePrimitive.IntConstant(_MUST_START_PATH);
  
  static final String NAME = "set interaction config"; //$NON-NLS-1$
  
  private final ILPrimitive itsDataID;
  private final ILPrimitive itsDataValue;
  
  /**
   * Takes an argument array, which must have at least two elements; only the first two are read.
   */
  public ILSetInteractionConfigPrimitive(ILPrimitive [] args) {
    itsDataID = args[0];
    itsDataValue = args[1];
  }
  
  public ILSetInteractionConfigPrimitive(ILPrimitive dataID, ILPrimitive dataValue) {
    itsDataID = dataID;
    itsDataValue = dataValue;
  }
  
  @Override
  public Object eval(ILEvalCtx ctx) throws Exception {
    final Integer id = (Integer)itsDataID.eval(ctx);
    final Object value = itsDataValue.eval(ctx);
    
    ((ILInteractionConfigCtx)ctx).set(id.intValue(), value);
    
    return null;
  }
  
  @Override
  public int numArguments() {
    return 2;
  }
  
  @Override
  public void writeAsText(IILTextCtx ctx) throws Exception {
    ctx.declare(NAME, this);
    ctx.writeln(NAME);
    
    itsDataID.writeAsText(ctx);
    itsDataValue.writeAsText(ctx);
  }
  
  @Override
  public void writeAsScript(ILScriptOutputCtx ctx) throws Exception {
    // Prints in the form config[id] = value; followed by a line break.
    ctx.print("config["); //$NON-NLS-1$
    itsDataID.writeAsScript(ctx);
    ctx.print("] = "); //$NON-NLS-1$
    itsDataValue.writeAsScript(ctx);
    ctx.println(";"); //$NON-NLS-1$
  }
}
