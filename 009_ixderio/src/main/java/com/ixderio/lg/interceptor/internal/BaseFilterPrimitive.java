/*
 * Base for interaction filters. It decides whether a provider's real name is in the filter's list
 * and evaluates the filter body to accept or reject. On acceptance it records its filter ID in the
 * context, and it can print itself as a script function.
 */
package com.ixderio.lg.interceptor.internal;

import com.ixderio.il.ILCorePrimitive;
import com.ixderio.il.ILPrimitive;
import com.ixderio.il.ILScriptOutputCtx;

public abstract class BaseFilterPrimitive extends ILInteractionPrimitive
{
	protected String			itsFilterID;
	protected int				itsNumLocalVars;
	protected String[]			itsNodeRealNames;
	protected ILPrimitive		itsBody;
	
	
	public BaseFilterPrimitive(String filter, String[] nodeRealNames, int numLocalVars, ILPrimitive body)
	{
		itsFilterID = filter;
		itsNodeRealNames = nodeRealNames;
		itsNumLocalVars = numLocalVars;
		itsBody = body;
	}
	
	public String[] getNodeRealNames()
	{
		return itsNodeRealNames;
	}
	
	public boolean matches(ILInteractionEvalCtx ctx)
	{
		String providerRealName = ctx.fetchProviderRealName();
		
		return matchesNodeRealName(providerRealName);
	}

	private boolean matchesNodeRealName(String providerRealName)
	{
		// A null list matches every provider, while an empty array matches none.
		if (itsNodeRealNames == null)
			return true;
		
		final int		len = itsNodeRealNames.length;
		for (int i = 0; i < len; i++)
		{
			if (providerRealName.equals(itsNodeRealNames[i]))
				return true;
		}
		
		return false;
	}

	public boolean apply(ILInteractionEvalCtx ctx) throws Exception
	{
		// Opens a frame sized for the local variables, and the finally block pops it even when the
		// body throws.
		ctx.pushStack(null, itsNumLocalVars);
		try
		{
			Object result = itsBody.eval(ctx);
			// A ReturnValue is unwrapped so that an explicit return inside the body is judged by
			// its value.
			if (result instanceof ILCorePrimitive.ReturnValue)
				result = ((ILCorePrimitive.ReturnValue)result).getObject();
			
			// Only Boolean.TRUE accepts. Any other result, including non-boolean values, rejects.
			if (result != null && Boolean.TRUE.equals(result))
			{
				ctx.setMatchedFilterID(itsFilterID);
				return true;
			}
			
			return false;
		}
		finally
		{
			ctx.popStack();
		}
	}
	
    @Override
	public Object eval(ILInteractionEvalCtx ctx) throws Exception
    {
    	// Filters are run through apply, never through eval.
    	throw new Exception("Never supposed to be called.");
    }

    @Override
	public void writeAsScript(ILScriptOutputCtx  ctx) throws Exception
    {
    	ctx.print("function ");
    	ctx.print(itsFilterID);
    	
    	// Builds the header from the local variable count: 3 gives "(3 args)", 1 gives "(1 arg)",
    	// and a negative count gives "(...)".
    	if (itsNumLocalVars < 0)
    		ctx.println("(...)");
    	else if (itsNumLocalVars == 0)
    		ctx.println("()");
    	else if (itsNumLocalVars == 1)
    		ctx.println("(1 arg)");
    	else
    		ctx.println("("+itsNumLocalVars+" args)");
    	
    	if (itsBody instanceof ILCorePrimitive.Block)
    	{
    		itsBody.writeAsScript(ctx);	// Block is smart enough to write open and close curly braces itself.
    	}
    	else
    	{
			// A body that is not a Block is wrapped in indented braces here.
			ctx.println("{");
			ctx.indent();
    	
			itsBody.writeAsScript(ctx);

			ctx.unindent();
			ctx.println("}");
		}
    }

	@Override
	public String toString()
	{
		return "itsFilterID="+itsFilterID+" itsNumLocalVars="+itsNumLocalVars+" itsNodeRealNames="+itsNodeRealNames+" itsBody="+itsBody;
	}


}
