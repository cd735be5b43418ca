/*
 * Declares abstract entry, exit and exception hooks for a tracer to implement, plus public advice
 * methods that each forward straight to one hook. Before advice goes to entering, optionally with
 * a captured value; after-returning advice goes to exiting, with or without the returned value;
 * after-throwing advice goes to throwing. The advice methods take the bound value first and the
 * join point last, while the hooks take the join point first, so each method swaps the order.
 */
package progress.message.tracing;

import org.aspectj.lang.JoinPoint;

/**
 * Implemented by various Tracers that handle the specifics of how to
 * do the logging, or injecting new behavior at specific join points.
 */
public abstract class Tracing {

  protected abstract void entering(JoinPoint joinPoint, Object value);
  protected abstract void entering(JoinPoint joinPoint);
  
  protected abstract void exiting(JoinPoint.StaticPart staticJoinPoint);
  protected abstract void exiting(JoinPoint.StaticPart staticJoinPoint, Object result);

  protected abstract void throwing(JoinPoint.StaticPart staticJoinPoint, Throwable thrown);
  
  // advice bodies woven by AspectJ; the names are bound by the weaver
  public void ajc$before$progress_message_tracing_Tracing$1$1ace0593(JoinPoint joinPoint) { entering(joinPoint); }

  public void ajc$before$progress_message_tracing_Tracing$2$6cfd7255(JoinPoint joinPoint) { entering(joinPoint); }

  public void ajc$before$progress_message_tracing_Tracing$3$fdb780bb(Object value, JoinPoint joinPoint) { entering(joinPoint, value); }

  /**
   * No return value is bound here, so the exit is recorded without a result.
   */
  public void ajc$afterReturning$progress_message_tracing_Tracing$5$8f1e657b(JoinPoint.StaticPart sjp) { exiting(sjp); }

  public void ajc$afterReturning$progress_message_tracing_Tracing$4$2d16d403(Object value, JoinPoint.StaticPart sjp) { exiting(sjp, value); }
  
  public void ajc$afterReturning$progress_message_tracing_Tracing$6$16e9b4bc(Object ret, JoinPoint.StaticPart sjp) { exiting(sjp, ret); }
  
  /**
   * The exception is only reported; this method does not catch it, so it keeps propagating to the
   * caller.
   */
  public void ajc$afterThrowing$progress_message_tracing_Tracing$7$cfec4046(Throwable thrown, JoinPoint.StaticPart sjp) { throwing(sjp, thrown); }

  public void ajc$before$progress_message_tracing_Tracing$8$5f0a3812(JoinPoint joinPoint) { entering(joinPoint); }

  public void ajc$before$progress_message_tracing_Tracing$9$62c1d739(JoinPoint joinPoint) { entering(joinPoint); }

  public void ajc$before$progress_message_tracing_Tracing$10$8ecb2b45(Object value, JoinPoint joinPoint) { entering(joinPoint, value); }

  public void ajc$afterReturning$progress_message_tracing_Tracing$11$81b0c953(JoinPoint.StaticPart sjp) { exiting(sjp); }

  public void ajc$afterReturning$progress_message_tracing_Tracing$12$640f2c1e(Object ret, JoinPoint.StaticPart sjp) { exiting(sjp, ret); }
  
  public void ajc$afterThrowing$progress_message_tracing_Tracing$13$48a22653(Throwable thrown, JoinPoint.StaticPart sjp) { throwing(sjp, thrown); }
  
}
