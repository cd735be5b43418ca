/*
 * Adds script primitives for an interaction context: setters that write layer 2–4 names, types and
 * IDs, URL path, address, internal-flag and message-field values into it, and getters that read
 * them back. Each primitive is evaluated against an ILInteractionEvalCtx, to which the generic
 * eval casts the context. Set subclasses evaluate one operand and pass the result to a typed set
 * hook, while Get subclasses take no operands and are shared single instances. createPrimitives
 * builds the name-to-factory table that maps each keyword string onto these classes, on top of the
 * core primitives.
 */
package com.ixderio.lg.interceptor.internal;

import com.ixderio.GeneralUtil;
import com.ixderio.il.IILTextCtx;
import com.ixderio.il.ILCorePrimitive;
import com.ixderio.il.ILEvalCtx;
import com.ixderio.il.ILPrimitive;
import com.ixderio.il.ILPrimitiveFactory;
import com.ixderio.il.ILScriptOutputCtx;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class ILInteractionPrimitive extends ILPrimitive
{
    /**
     * Package-visible, unlike the other names, and not among the keys that createPrimitives
     * registers.
     */
    static final String PRIMITIVE_PROVIDER_FILTER = "provider_filter";
    static final String PRIMITIVE_CONSUMER_FILTER = "consumer_filter";
    /**
     * Each name below does two jobs: it is the lookup key in the table built by createPrimitives,
     * and it is the keyword that writeAsText, writeAsScript and toString emit. Renaming one
     * changes both at once. The embedded space is part of the key, so "set l2_name" and "set
     * l2_name" are different keys.
     */
    private static final String PRIMITIVE_SET_L2_NAME         = "set l2_name";
    private static final String PRIMITIVE_SET_L3_NAME         = "set l3_name";
    private static final String PRIMITIVE_SET_L4_NAME         = "set l4_name";
    
    private static final String PRIMITIVE_SET_L2_TYPE         = "set l2_type";
    private static final String PRIMITIVE_SET_L3_TYPE         = "set l3_type";
    private static final String PRIMITIVE_SET_L4_TYPE         = "set l4_type";
    
    private static final String PRIMITIVE_SET_L2_ID     = "set l2_id";
    private static final String PRIMITIVE_SET_L3_ID     = "set l3_id";
    private static final String PRIMITIVE_SET_L4_ID     = "set l4_id";
    
    private static final String PRIMITIVE_GET_L2_NAME         = "get l2_name";
    private static final String PRIMITIVE_GET_L3_NAME         = "get l3_name";
    private static final String PRIMITIVE_GET_L4_NAME         = "get l4_name";
    
    private static final String PRIMITIVE_GET_L2_TYPE         = "get l2_type";
    private static final String PRIMITIVE_GET_L3_TYPE         = "get l3_type";
    private static final String PRIMITIVE_GET_L4_TYPE         = "get l4_type";
    
    private static final String PRIMITIVE_GET_L2_ID     = "get l2_id";
    private static final String PRIMITIVE_GET_L3_ID     = "get l3_id";
    private static final String PRIMITIVE_GET_L4_ID     = "get l4_id";
    
    /**
     * Of the URL values, only the path has a setter here; the full URL is read-only.
     */
    private static final String PRIMITIVE_GET_URL             = "get url";
    private static final String PRIMITIVE_SET_URL_PATH        = "set url_path";
    private static final String PRIMITIVE_GET_URL_PATH        = "get url_path";
    private static final String PRIMITIVE_SET_INTERNAL        = "set internal";
    private static final String PRIMITIVE_SET_MSG_FIELD       = "set msg_field";
    private static final String PRIMITIVE_GET_MSG_FIELD       = "get msg_field";
    private static final String PRIMITIVE_GET_PROVIDER_TYPE   = "get provider_type";
    private static final String PRIMITIVE_SET_PROVIDER_TYPE   = "set provider_type";
    private static final String PRIMITIVE_GET_PROVIDER_REAL_NAME = "get provider_real_name";
    private static final String PRIMITIVE_GET_PROVIDER_ADDRESS   = "get provider_address";
    
    private static final String PRIMITIVE_SET_PROVIDER_ADDRESS   = "set provider_address";
    private static final String PRIMITIVE_GET_CONSUMER_ADDRESS   = "get consumer_address";
    private static final String PRIMITIVE_SET_CONSUMER_ADDRESS   = "set consumer_address";
    private static final String PRIMITIVE_GET_CONSUMER_TYPE   = "get consumer_type";
    private static final String PRIMITIVE_SET_CONSUMER_TYPE   = "set consumer_type";
    /**
     * These two keys have no get or set prefix, so scripts use the bare words.
     */
    private static final String PRIMITIVE_IS_CLIENT           = "is_client";
    private static final String PRIMITIVE_IS_SERVER           = "is_server";
    
    /**
     * Read-only: no matching setter is registered.
     */
    private static final String PRIMITIVE_GET_PROVIDER_FILTER_ID = "get provider_filter_id";

    /**
     * Narrows the generic context so that every primitive in this file can call the interaction
     * accessors. Any other ILEvalCtx implementation fails here with a ClassCastException before
     * any subclass code runs. The explicit cast makes the call bind to the abstract overload below
     * rather than recurse into this method.
     */
    public Object eval( final ILEvalCtx evalCtx ) throws Exception
    {
        return eval( (ILInteractionEvalCtx) evalCtx );
    }
    
    /**
     * Implemented by every concrete primitive in this file; this is the only eval entry point that
     * subclasses write.
     */
    abstract public Object eval( ILInteractionEvalCtx evalCtx ) throws Exception;

    /**
     * Shared shape for one-operand setters: evaluate the operand, hand the result to set, and
     * print the operand after the keyword. Subclasses supply only the keyword and the way the
     * value is stored.
     */
    public static abstract class Set extends ILInteractionPrimitive
    {
        /**
         * Expression whose result is written on each eval; it is evaluated again every time, not
         * cached.
         */
        protected final ILPrimitive itsValue;

        /**
         * Used by the factory path. Only the first element is read, so a longer array is accepted
         * and an empty one throws ArrayIndexOutOfBoundsException.
         */
        public Set( final ILPrimitive[] args )
        {
            itsValue = args[0];
        }

        public Set( final ILPrimitive value )
        {
            itsValue = value;
        }

        /**
         * The operand is evaluated against the same interaction context that receives the value,
         * so it may read other fields of that context. The result is always null, so a setter
         * yields no value to an enclosing expression.
         */
        public Object eval( final ILInteractionEvalCtx ctx ) throws Exception
        {
            set( ctx, itsValue.eval( ctx ) );
            return null;
        }

        /**
         * Matches the count of 1 passed to FactoryImpl for every Set subclass in createPrimitives.
         */
        public int numArguments()
        {
            return 1;
        }

        /**
         * Writes the declaration, then the keyword line, then the operand. The operand follows its
         * keyword, so a reader of this text sees the operator before its argument.
         */
        public void writeAsText( final IILTextCtx ctx ) throws Exception
        {
            ctx.declare( fetchPrimitiveName(), this );
            ctx.writeln( fetchPrimitiveName() );
            itsValue.writeAsText( ctx );
        }

        /**
         * Must return the same constant used as this class's key in createPrimitives; writeAsText
         * and writeAsScript both rely on it.
         */
        abstract protected String fetchPrimitiveName();

        /**
         * Receives the already-evaluated operand, which may be null. Each subclass decides how to
         * cast or default it.
         */
        abstract void set( ILInteractionEvalCtx ctx, Object value ) throws Exception;

        /**
         * For SetL2Name the output is set[set l2_name] = followed by the operand's script and a
         * semicolon, so the keyword itself, prefix included, sits inside the brackets.
         */
        public void writeAsScript( final ILScriptOutputCtx ctx ) throws Exception
        {
            ctx.print( "set[" );
            ctx.print( fetchPrimitiveName() );
            ctx.print( "] = " );
            itsValue.writeAsScript( ctx );
            ctx.println( ";" );
        }

        /**
         * For example, SetL3ID over an operand whose toString is x gives "set l3_id(x)".
         */
        public String toString()
        {
            return fetchPrimitiveName() + '(' + itsValue + ')';
        }
    }

    /**
     * Stores the operand as the layer 2 name.
     */
    public static class SetL2Name extends Set
    {
        public SetL2Name( final ILPrimitive[] args )
        {
            super(args);
        }

        public SetL2Name( final ILPrimitive value )
        {
            super(value);
        }

        protected String fetchPrimitiveName()
        {
        	return PRIMITIVE_SET_L2_NAME;
        }

        /**
         * A null operand passes through the cast and is stored as null; any non-String result
         * throws ClassCastException.
         */
        void set( final ILInteractionEvalCtx ctx, final Object value ) throws Exception
        {
            ctx.setL2Name( (String) value );
        }
    }

    public static class SetL3Name extends Set
    {
        public SetL3Name( final ILPrimitive[] args )
        {
            super(args);
        }

        public SetL3Name( final ILPrimitive value )
        {
            super(value);
        }

        protected String fetchPrimitiveName()
        {
            return PRIMITIVE_SET_L3_NAME;
        }

        void set( final ILInteractionEvalCtx ctx, final Object value ) throws Exception
        {
            ctx.setL3Name( (String) value );
        }
    }

    public static class SetL4Name extends Set
    {
        public SetL4Name( final ILPrimitive[] args )
        {
            super(args);
        }

        public SetL4Name( final ILPrimitive value )
        {
            super(value);
        }

        protected String fetchPrimitiveName()
        {
        	return PRIMITIVE_SET_L4_NAME;
        }

        void set( final ILInteractionEvalCtx ctx, final Object value ) throws Exception
        {
            ctx.setL4Name( (String) value );
        }
    }
    
    /**
     * Stores the operand as the layer 2 type, narrowed to short.
     */
    public static class SetL2Type extends Set
    {
        public SetL2Type( final ILPrimitive[] args )
        {
            super(args);
        }

        public SetL2Type( final ILPrimitive value )
        {
            super(value);
        }

        protected String fetchPrimitiveName()
        {
        	return PRIMITIVE_SET_L2_TYPE;
        }

        void set( final ILInteractionEvalCtx ctx, final Object value ) throws Exception
        {
        	// A null operand becomes type 0, not an error.
        	short typValue = 0;
        	if (value != null)
        	{
        		// The operand must evaluate to an Integer, and it is narrowed without a range
        		// check: 5 stays 5, but 70000 becomes 70000 - 65536 = 4464, and 40000 becomes
        		// -25536.
        		typValue = ((Integer) value).shortValue();
        	}
            ctx.setL2Type( typValue );
        }
    }

    public static class SetL3Type extends Set
    {
        public SetL3Type( final ILPrimitive[] args )
        {
            super(args);
        }

        public SetL3Type( final ILPrimitive value )
        {
            super(value);
        }

        protected String fetchPrimitiveName()
        {
            return PRIMITIVE_SET_L3_TYPE;
        }

        /**
         * Same null-to-0 and Integer narrowing rule as SetL2Type, applied to the layer 3 type.
         */
        void set( final ILInteractionEvalCtx ctx, final Object value ) throws Exception
        {
        	short typValue = 0;
        	if (value != null)
        	{
        		typValue = ((Integer) value).shortValue();
        	}
            ctx.setL3Type( typValue );
        }
    }

    public static class SetL4Type extends Set
    {
        public SetL4Type( final ILPrimitive[] args )
        {
            super(args);
        }

        public SetL4Type( final ILPrimitive value )
        {
            super(value);
        }

        protected String fetchPrimitiveName()
        {
        	return PRIMITIVE_SET_L4_TYPE;
        }

        /**
         * Same null-to-0 and Integer narrowing rule as SetL2Type, applied to the layer 4 type.
         */
        void set( final ILInteractionEvalCtx ctx, final Object value ) throws Exception
        {
        	short typValue = 0;
        	if (value != null)
        	{
        		typValue = ((Integer) value).shortValue();
        	}
            ctx.setL4Type( typValue );
        }
    }
    
    /**
     * Stores the operand as the layer 2 ID; it must be a String or null.
     */
    public static class SetL2ID extends Set
    {
        public SetL2ID( final ILPrimitive[] args )
        {
            super(args);
        }

        public SetL2ID( final ILPrimitive value )
        {
            super(value);
        }

        protected String fetchPrimitiveName()
        {
        	return PRIMITIVE_SET_L2_ID;
        }

        void set( final ILInteractionEvalCtx ctx, final Object value ) throws Exception
        {
        	// Layer IDs are kept as strings, unlike the types, so no narrowing or default applies.
        	ctx.setL2ID( (String)value );
        }
    }

    public static class SetL3ID extends Set
    {
        public SetL3ID( final ILPrimitive[] args )
        {
            super(args);
        }

        public SetL3ID( final ILPrimitive value )
        {
            super(value);
        }

        protected String fetchPrimitiveName()
        {
        	return PRIMITIVE_SET_L3_ID;
        }

        void set( final ILInteractionEvalCtx ctx, final Object value ) throws Exception
        {
        	ctx.setL3ID( (String)value );
        }
    }

    public static class SetL4ID extends Set
    {
        public SetL4ID( final ILPrimitive[] args )
        {
            super(args);
        }

        public SetL4ID( final ILPrimitive value )
        {
            super(value);
        }

        protected String fetchPrimitiveName()
        {
        	return PRIMITIVE_SET_L4_ID;
        }

        void set( final ILInteractionEvalCtx ctx, final Object value ) throws Exception
        {
        	ctx.setL4ID( (String)value );
        }
    }

    /**
     * Sets the context's internal flag from a Boolean operand.
     */
    public static class SetInternal extends Set
    {
        public SetInternal( final ILPrimitive[] args )
        {
            super(args);
        }

        public SetInternal( final ILPrimitive value )
        {
            super(value);
        }

        protected String fetchPrimitiveName()
        {
        	return PRIMITIVE_SET_INTERNAL;
        }

        void set( final ILInteractionEvalCtx ctx, final Object value ) throws Exception
        {
        	boolean internal;
        	// A null operand clears the flag; a non-Boolean result throws ClassCastException at
        	// the cast below.
        	if (value == null)
        	{
        		internal = false;
        	}
        	else
        	{
        		internal = ((Boolean) value).booleanValue();
        	}
        	ctx.setInternal( internal );
        }
    }
    
    /**
     * Stores the operand as the URL path; GetUrlPath reads it back through fetchUrlPath rather
     * than a plain getter.
     */
    public static class SetUrlPath extends Set
    {
        public SetUrlPath( final ILPrimitive[] args )
        {
            super(args);
        }

        public SetUrlPath( final ILPrimitive value )
        {
            super(value);
        }

        protected String fetchPrimitiveName()
        {
        	return PRIMITIVE_SET_URL_PATH;
        }

        void set( final ILInteractionEvalCtx ctx, final Object value ) throws Exception
        {
        	ctx.setUrlPath( (String)value );
        }
    }

    /**
     * Follows the same null-to-0 and short narrowing rule as the layer type setters, but stores
     * through updateProviderType rather than a plain setter.
     */
    public static class SetProviderType extends Set
    {
        public SetProviderType( final ILPrimitive[] args )
        {
            super(args);
        }

        public SetProviderType( final ILPrimitive value )
        {
            super(value);
        }

        protected String fetchPrimitiveName()
        {
        	return PRIMITIVE_SET_PROVIDER_TYPE;
        }

        void set( final ILInteractionEvalCtx ctx, final Object value ) throws Exception
        {
        	short typValue = 0;
        	if (value != null)
        	{
        		typValue = ((Integer) value).shortValue();
        	}
        	ctx.updateProviderType( typValue );
        }
    }
    
    /**
     * Which address slot is written depends on isClientInteraction() at eval time. The context's
     * client or server role must therefore be settled before this runs, or the value lands on the
     * other side.
     */
    public static class SetProviderAddress extends Set
    {
        public SetProviderAddress( final ILPrimitive[] args )
        {
            super(args);
        }

        public SetProviderAddress( final ILPrimitive value )
        {
            super(value);
        }

        protected String fetchPrimitiveName()
        {
        	return PRIMITIVE_SET_PROVIDER_ADDRESS;
        }

        void set( final ILInteractionEvalCtx ctx, final Object value ) throws Exception
        {
        	// for client interactions the provider is the peer, otherwise it is self
        	if (ctx.isClientInteraction() == true)
        	{
        		ctx.setPeerAddr( (String)value );
        	}
        	else
        	{
        		ctx.setSelfAddr( (String)value );
        	}
        }
    }

    /**
     * Mirror of SetProviderAddress: for a given role it writes the slot that SetProviderAddress
     * does not, so provider and consumer never share a slot.
     */
    public static class SetConsumerAddress extends Set
    {
        public SetConsumerAddress( final ILPrimitive[] args )
        {
            super(args);
        }

        public SetConsumerAddress( final ILPrimitive value )
        {
            super(value);
        }

        protected String fetchPrimitiveName()
        {
        	return PRIMITIVE_SET_CONSUMER_ADDRESS;
        }

        void set( final ILInteractionEvalCtx ctx, final Object value ) throws Exception
        {
        	// for client interactions the consumer is self, otherwise it is the peer
        	if (ctx.isClientInteraction() == true)
        	{
        		ctx.setSelfAddr( (String)value );
        	}
        	else
        	{
        		ctx.setPeerAddr( (String)value );
        	}
        }
    }
    
    /**
     * Same null-to-0 and narrowing rule as SetProviderType, stored through updateConsumerType.
     */
    public static class SetConsumerType extends Set
    {
        public SetConsumerType( final ILPrimitive[] args )
        {
            super( args );
        }

        public SetConsumerType( final ILPrimitive value )
        {
            super( value );
        }

        protected String fetchPrimitiveName()
        {
        	return PRIMITIVE_SET_CONSUMER_TYPE;
        }

        void set( final ILInteractionEvalCtx ctx, final Object value ) throws Exception
        {
        	short typValue = 0;
        	if (value != null)
        	{
        		typValue = ((Integer) value).shortValue();
        	}
        	ctx.updateConsumerType( typValue );
        }
    }
    
    /**
     * Two-operand setter for a named message field. It extends ILInteractionPrimitive directly
     * because Set allows only one operand.
     */
    public static class SetMsgField extends ILInteractionPrimitive
    {
        private final ILPrimitive itsName;
        private final ILPrimitive itsValue;

        /**
         * Factory path: the name is read from element 0 and the value from element 1, so fewer
         * than two elements throws ArrayIndexOutOfBoundsException.
         */
        public SetMsgField( final ILPrimitive[] args )
        {
            itsName = args[0];
            itsValue = args[1];
        }

        public SetMsgField( final ILPrimitive name, final ILPrimitive value )
        {
            itsName  = name;
            itsValue = value;
        }

        /**
         * Wraps a fixed name in a string constant so that eval, text and script output treat it
         * like any other name expression.
         */
        public SetMsgField( final String name, final ILPrimitive value )
        {
            itsName  = new ILCorePrimitive.StringConstant( name );
            itsValue = value;
        }

        /**
         * The name is evaluated before the value, so side effects happen in that order. Unlike
         * Set, this returns the evaluated value, so an enclosing expression can use the
         * assignment's result.
         */
        public Object eval( final ILInteractionEvalCtx ctx )
            throws Exception   
        {
            final Object name  = itsName.eval( ctx );
            final Object value = itsValue.eval( ctx );
            // Both results must be String or null, or the casts throw. The third argument is
            // always false from this primitive.
            ctx.setMsgField( (String) name, (String) value, false );
            return value;
        }

        /**
         * Matches the count of 2 registered for this class in createPrimitives.
         */
        public int numArguments()
        {
            return 2;
        }

        /**
         * Writes the keyword line, then name, then value, in the same operand order the array
         * constructor expects.
         */
        public void writeAsText( final IILTextCtx ctx )
            throws Exception   
        {
            ctx.declare( PRIMITIVE_SET_MSG_FIELD, this );
            ctx.writeln( PRIMITIVE_SET_MSG_FIELD );
            itsName.writeAsText( ctx );
            itsValue.writeAsText( ctx );
        }

        /**
         * Produces field[<name script>] = <value script>; which is the same bracket form
         * GetMsgField uses for reads.
         */
        public void writeAsScript( final ILScriptOutputCtx ctx )
            throws Exception   
        {
            ctx.print( "field[" );
            itsName.writeAsScript( ctx );
            ctx.print( "] = " );
            itsValue.writeAsScript( ctx );
            ctx.println( ";" );
        }

        /**
         * For a name x and a value y, gives "set msg_field(x=y)".
         */
        public String toString()
        {
            return PRIMITIVE_SET_MSG_FIELD + "(" + itsName + "=" + itsValue + ")";
        }
    }

    /**
     * Reads a message field whose name is an expression, so the field can be chosen at run time.
     */
    public static class GetMsgField extends ILInteractionPrimitive
    {
        private final ILPrimitive itsName;

        public GetMsgField( final ILPrimitive[] args )
        {
            itsName = args[0];
        }

        public GetMsgField( final ILPrimitive name )
        {
            itsName = name;
        }

        public GetMsgField( final String name )
        {
            itsName  = new ILCorePrimitive.StringConstant( name );
        }

        /**
         * The name is evaluated on every call and must be a String or null; whatever getMsgField
         * returns is passed through unchanged.
         */
        public Object eval( final ILInteractionEvalCtx ctx ) throws Exception   
        {
            final Object name  = itsName.eval( ctx );
            return ctx.getMsgField( (String) name );
        }

        public int numArguments()
        {
            return 1;
        }

        public void writeAsText( final IILTextCtx ctx )
            throws Exception   
        {
            ctx.declare( PRIMITIVE_GET_MSG_FIELD, this );
            ctx.writeln( PRIMITIVE_GET_MSG_FIELD );
            itsName.writeAsText( ctx );
        }

        /**
         * Unlike Get.writeAsScript, this ends the line after the closing bracket.
         */
        public void writeAsScript( final ILScriptOutputCtx ctx )
            throws Exception   
        {
            ctx.print( "field[" );
            itsName.writeAsScript( ctx );
            ctx.println( "]" );
        }

        public String toString()
        {
            return PRIMITIVE_GET_MSG_FIELD + "(" + itsName + ")";
        }
    }

    /**
     * Base for operand-free readers. They hold no fields, which is why each is created once as a
     * shared constant and registered through SingletonFactory.
     */
    public static abstract class Get extends ILInteractionPrimitive
    {
        abstract protected String fetchPrimitiveName();

        /**
         * Matches SingletonFactory registration: no operands are consumed.
         */
        public int numArguments()
        {
            return 0;
        }

        /**
         * Writes only the declaration and the keyword line, since there is no operand to follow.
         */
        public void writeAsText( final IILTextCtx ctx )
            throws Exception   
        {
            ctx.declare( fetchPrimitiveName(), this );
            ctx.writeln( fetchPrimitiveName() );
        }

        /**
         * For GetL2Name this prints get[get l2_name] without a line break, so it can be embedded
         * inside a larger script expression.
         */
        public void writeAsScript( final ILScriptOutputCtx ctx )
            throws Exception   
        {
            ctx.print( "get[" );
            ctx.print( fetchPrimitiveName() );
            ctx.print( "]" );
        }

        /**
         * Just the keyword, for example "get l4_id".
         */
        public String toString()
        {
            return fetchPrimitiveName();
        }
    }
    /**
     * Shared instance; the table in createPrimitives hands out this same object for every use of
     * the keyword.
     */
    public static final ILPrimitive GetL2Name = new Get()
    {
        public Object eval( final ILInteractionEvalCtx ctx )
            throws Exception
        {
            return ctx.getL2Name();
        }

        protected String fetchPrimitiveName()
        {
            return PRIMITIVE_GET_L2_NAME;
        }
    };

    public static final ILPrimitive GetL3Name = new Get()
    {
        public Object eval( final ILInteractionEvalCtx ctx )
            throws Exception
        {
            return ctx.getL3Name();
        }

        protected String fetchPrimitiveName()
        {
            return PRIMITIVE_GET_L3_NAME;
        }
    };

    public static final ILPrimitive GetL4Name = new Get()
    {
        public Object eval( final ILInteractionEvalCtx ctx )
            throws Exception
        {
            return ctx.getL4Name();
        }

        protected String fetchPrimitiveName()
        {
            return PRIMITIVE_GET_L4_NAME;
        }
    };

    /**
     * The setters narrow an Integer to short; this getter passes the stored short to
     * GeneralUtil.convertShortDisplayTypeToInteger instead of returning it raw. The same applies
     * to the layer 3 and 4 type getters below.
     */
    public static final ILPrimitive GetL2Type = new Get()
    {
        public Object eval( final ILInteractionEvalCtx ctx )
            throws Exception
        {
            return GeneralUtil.convertShortDisplayTypeToInteger( ctx.getL2Type() );
        }

        protected String fetchPrimitiveName()
        {
            return PRIMITIVE_GET_L2_TYPE;
        }
    };

    public static final ILPrimitive GetL3Type = new Get()
    {
        public Object eval( final ILInteractionEvalCtx ctx )
            throws Exception
        {
            return GeneralUtil.convertShortDisplayTypeToInteger( ctx.getL3Type() );
        }

        protected String fetchPrimitiveName()
        {
            return PRIMITIVE_GET_L3_TYPE;
        }
    };

    public static final ILPrimitive GetL4Type = new Get()
    {
        public Object eval( final ILInteractionEvalCtx ctx )
            throws Exception
        {
            return GeneralUtil.convertShortDisplayTypeToInteger( ctx.getL4Type() );
        }

        protected String fetchPrimitiveName()
        {
            return PRIMITIVE_GET_L4_TYPE;
        }
    };
    
    /**
     * Returns the stored layer 2 ID string as is, which may be null if none was set through
     * SetL2ID.
     */
    public static final ILPrimitive GetL2ID = new Get()
    {
        public Object eval( final ILInteractionEvalCtx ctx )
            throws Exception
        {
            return ctx.getL2ID();
        }

        protected String fetchPrimitiveName()
        {
            return PRIMITIVE_GET_L2_ID;
        }
    };

    public static final ILPrimitive GetL3ID = new Get()
    {
        public Object eval( final ILInteractionEvalCtx ctx )
            throws Exception
        {
            return ctx.getL3ID();
        }

        protected String fetchPrimitiveName()
        {
            return PRIMITIVE_GET_L3_ID;
        }
    };

    public static final ILPrimitive GetL4ID = new Get()
    {
        public Object eval( final ILInteractionEvalCtx ctx )
            throws Exception
        {
            return ctx.getL4ID();
        }

        protected String fetchPrimitiveName()
        {
            return PRIMITIVE_GET_L4_ID;
        }
    };

    /**
     * Reads the full URL, which has no setter in this file; SetUrlPath changes only the path part.
     */
    public static final ILPrimitive GetUrl = new Get()
    {
        public Object eval( final ILInteractionEvalCtx ctx )
            throws Exception
        {
            return ctx.getUrl();
        }

        protected String fetchPrimitiveName()
        {
            return PRIMITIVE_GET_URL;
        }
    };


    /**
     * Reads through fetchUrlPath, the counterpart of setUrlPath used by SetUrlPath.
     */
    public static final ILPrimitive GetUrlPath = new Get()
    {
        public Object eval( final ILInteractionEvalCtx ctx )
            throws Exception
        {
            return ctx.fetchUrlPath();
        }

        protected String fetchPrimitiveName()
        {
            return PRIMITIVE_GET_URL_PATH;
        }
    };

    /**
     * Read-only; no primitive in this file sets the provider real name.
     */
    public static final ILPrimitive GetProviderRealname = new Get()
    {
        public Object eval( final ILInteractionEvalCtx ctx )
            throws Exception
        {
            return ctx.fetchProviderRealName();
        }

        protected String fetchPrimitiveName()
        {
            return PRIMITIVE_GET_PROVIDER_REAL_NAME;
        }
    };

    /**
     * Delegates the choice of side to the context's fetchProviderAddr, whereas the consumer getter
     * below makes the choice itself.
     */
    public static final ILPrimitive GetProviderAddress = new Get()
    {
        public Object eval( final ILInteractionEvalCtx ctx )
            throws Exception
        {
            return ctx.fetchProviderAddr();
        }

        protected String fetchPrimitiveName()
        {
            return PRIMITIVE_GET_PROVIDER_ADDRESS;
        }
    };

    /**
     * Picks the same slot that SetConsumerAddress writes for the same role, so within one role a
     * value set there is read back here.
     */
    public static final ILPrimitive GetConsumerAddress = new Get()
    {
        public Object eval( final ILInteractionEvalCtx ctx )
            throws Exception
        {
        	if (ctx.isClientInteraction() == true)
        	{
        		return ctx.getSelfAddr(); // outbound
        	}
        	else
        	{
        		return ctx.getPeerAddr(); // inbound
        	}
        }

        protected String fetchPrimitiveName()
        {
            return PRIMITIVE_GET_CONSUMER_ADDRESS;
        }
    };    
    
    /**
     * Reads through fetchProviderType and converts the short the same way as the layer type
     * getters.
     */
    public static final ILPrimitive GetProviderType = new Get()
    {
        public Object eval( final ILInteractionEvalCtx ctx )
            throws Exception
        {
            return GeneralUtil.convertShortDisplayTypeToInteger( ctx.fetchProviderType() );
        }

        protected String fetchPrimitiveName()
        {
            return PRIMITIVE_GET_PROVIDER_TYPE;
        }
    };

    /**
     * Consumer counterpart of GetProviderType, reading through fetchConsumerType.
     */
    public static final ILPrimitive GetConsumerType = new Get()
    {
        public Object eval( final ILInteractionEvalCtx ctx )
            throws Exception
        {
            return GeneralUtil.convertShortDisplayTypeToInteger( ctx.fetchConsumerType() );
        }

        protected String fetchPrimitiveName()
        {
            return PRIMITIVE_GET_CONSUMER_TYPE;
        }
    };    

    /**
     * Returns the shared Boolean constants rather than new objects.
     */
    public static final ILPrimitive IsClient = new Get()
    {
        public Object eval( final ILInteractionEvalCtx ctx )
            throws Exception
        {
            return ctx.isClientInteraction() ? Boolean.TRUE : Boolean.FALSE ;
        }

        protected String fetchPrimitiveName()
        {
            return PRIMITIVE_IS_CLIENT;
        }
    };

    /**
     * Negation of IsClient on the same flag, so for any context exactly one of the two yields
     * TRUE.
     */
    public static final ILPrimitive IsServer = new Get()
    {
        public Object eval( final ILInteractionEvalCtx ctx )
            throws Exception
        {
            return ctx.isClientInteraction() ? Boolean.FALSE : Boolean.TRUE ;
        }

        protected String fetchPrimitiveName()
        {
            return PRIMITIVE_IS_SERVER;
        }
    };

    /**
     * Returns whatever getProviderFilterID yields, unconverted.
     */
    public static final ILPrimitive GetProviderFilterID = new Get()
    {
        public Object eval( final ILInteractionEvalCtx ctx )
            throws Exception
        {
            return ctx.getProviderFilterID();
        }

        protected String fetchPrimitiveName()
        {
            return PRIMITIVE_GET_PROVIDER_FILTER_ID;
        }
    };

    /**
     * Builds the keyword table used to resolve primitive names. Setters and the message-field
     * primitives get FactoryImpl with their operand count, which must match numArguments();
     * getters get SingletonFactory around their shared instance.
     */
    static Map<String, ILPrimitiveFactory> createPrimitives()
    {
        // Starts from a copy of the core table so the shared CORE_PRIMITIVES map is not modified.
        // A later put with a key already in the core set replaces the core entry in this copy
        // only.
        final Map<String, ILPrimitiveFactory> primitives = new HashMap<String, ILPrimitiveFactory>( ILCorePrimitive.CORE_PRIMITIVES );
        // The count 1 agrees with Set.numArguments().
        primitives.put( PRIMITIVE_SET_L2_NAME, new ILPrimitiveFactory.FactoryImpl( SetL2Name.class, 1 ) );
        primitives.put( PRIMITIVE_SET_L3_NAME, new ILPrimitiveFactory.FactoryImpl( SetL3Name.class, 1 ) );
        primitives.put( PRIMITIVE_SET_L4_NAME, new ILPrimitiveFactory.FactoryImpl( SetL4Name.class, 1 ) );
        
        primitives.put( PRIMITIVE_SET_L2_TYPE, new ILPrimitiveFactory.FactoryImpl( SetL2Type.class, 1 ) );
        primitives.put( PRIMITIVE_SET_L3_TYPE, new ILPrimitiveFactory.FactoryImpl( SetL3Type.class, 1 ) );
        primitives.put( PRIMITIVE_SET_L4_TYPE, new ILPrimitiveFactory.FactoryImpl( SetL4Type.class, 1 ) );
        
        primitives.put( PRIMITIVE_SET_L2_ID, new ILPrimitiveFactory.FactoryImpl( SetL2ID.class, 1 ) );
        primitives.put( PRIMITIVE_SET_L3_ID, new ILPrimitiveFactory.FactoryImpl( SetL3ID.class, 1 ) );
        primitives.put( PRIMITIVE_SET_L4_ID, new ILPrimitiveFactory.FactoryImpl( SetL4ID.class, 1 ) );
        
        // Getters have no state, so one shared instance per keyword serves every lookup.
        primitives.put( PRIMITIVE_GET_L2_NAME, new ILPrimitiveFactory.SingletonFactory( GetL2Name ) );
        primitives.put( PRIMITIVE_GET_L3_NAME, new ILPrimitiveFactory.SingletonFactory( GetL3Name ) );
        primitives.put( PRIMITIVE_GET_L4_NAME, new ILPrimitiveFactory.SingletonFactory( GetL4Name ) );
        
        primitives.put( PRIMITIVE_GET_L2_TYPE, new ILPrimitiveFactory.SingletonFactory( GetL2Type ) );
        primitives.put( PRIMITIVE_GET_L3_TYPE, new ILPrimitiveFactory.SingletonFactory( GetL3Type ) );
        primitives.put( PRIMITIVE_GET_L4_TYPE, new ILPrimitiveFactory.SingletonFactory( GetL4Type ) );
        
        primitives.put( PRIMITIVE_GET_L2_ID, new ILPrimitiveFactory.SingletonFactory( GetL2ID ) );
        primitives.put( PRIMITIVE_GET_L3_ID, new ILPrimitiveFactory.SingletonFactory( GetL3ID ) );
        primitives.put( PRIMITIVE_GET_L4_ID, new ILPrimitiveFactory.SingletonFactory( GetL4ID ) );
        
        primitives.put( PRIMITIVE_SET_INTERNAL, new ILPrimitiveFactory.FactoryImpl( SetInternal.class, 1 ) );
        // The only entry with two operands, matching SetMsgField.numArguments().
        primitives.put( PRIMITIVE_SET_MSG_FIELD, new ILPrimitiveFactory.FactoryImpl( SetMsgField.class, 2 ) );
        // GetMsgField takes a name operand, so it gets a FactoryImpl even though it reads rather
        // than writes.
        primitives.put( PRIMITIVE_GET_MSG_FIELD, new ILPrimitiveFactory.FactoryImpl( GetMsgField.class, 1 ) );
        primitives.put( PRIMITIVE_GET_URL, new ILPrimitiveFactory.SingletonFactory( GetUrl ) );
        primitives.put( PRIMITIVE_SET_URL_PATH, new ILPrimitiveFactory.FactoryImpl( SetUrlPath.class, 1 ) );
        primitives.put( PRIMITIVE_GET_URL_PATH, new ILPrimitiveFactory.SingletonFactory( GetUrlPath ) );
        primitives.put( PRIMITIVE_GET_PROVIDER_TYPE, new ILPrimitiveFactory.SingletonFactory( GetProviderType ) );
        primitives.put( PRIMITIVE_SET_PROVIDER_TYPE, new ILPrimitiveFactory.FactoryImpl( SetProviderType.class, 1) );
        primitives.put( PRIMITIVE_GET_PROVIDER_REAL_NAME, new ILPrimitiveFactory.SingletonFactory( GetProviderRealname ) );
        primitives.put( PRIMITIVE_GET_PROVIDER_ADDRESS, new ILPrimitiveFactory.SingletonFactory( GetProviderAddress ) );
        primitives.put( PRIMITIVE_GET_CONSUMER_ADDRESS, new ILPrimitiveFactory.SingletonFactory( GetConsumerAddress ) );
        primitives.put( PRIMITIVE_SET_PROVIDER_ADDRESS, new ILPrimitiveFactory.FactoryImpl( SetProviderAddress.class, 1 ) );
        primitives.put( PRIMITIVE_SET_CONSUMER_ADDRESS, new ILPrimitiveFactory.FactoryImpl( SetConsumerAddress.class, 1 ) );

        primitives.put( PRIMITIVE_GET_CONSUMER_TYPE, new ILPrimitiveFactory.SingletonFactory( GetConsumerType ) );
        primitives.put( PRIMITIVE_SET_CONSUMER_TYPE, new ILPrimitiveFactory.FactoryImpl( SetConsumerType.class, 1) );
        primitives.put( PRIMITIVE_IS_CLIENT, new ILPrimitiveFactory.SingletonFactory( IsClient ) );
        primitives.put( PRIMITIVE_IS_SERVER, new ILPrimitiveFactory.SingletonFactory( IsServer ) );
        primitives.put( PRIMITIVE_GET_PROVIDER_FILTER_ID, new ILPrimitiveFactory.SingletonFactory( GetProviderFilterID ) );
        // The returned view rejects puts and removes, so callers cannot add keywords; each call
        // builds a new table.
        return Collections.unmodifiableMap( primitives );
    }
}
