/*
 * Turns each traced call into a DebugLogger record. The join point's signature is cast to
 * CodeSignature and rendered with toString to serve as the label, and the call's arguments, return
 * value or thrown exception are passed along with it.
 */
package progress.message.tracing;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.CodeSignature;

import progress.message.util.DebugLogger;

/**
 * Subclass of {@link Tracing} that writes via the {@link DebugLogger}
 * {@code tracing.jms}.
 */
public abstract class DebugLoggerTracing extends Tracing {

  /**
   * Static, so every instance of every subclass writes to the same logger.
   */
  private static final DebugLogger logger =
    new DebugLogger("tracing.jms");

  protected void entering(JoinPoint jp) {
    // The cast relies on advice being bound only to code join points such as methods and
    // constructors; any other kind of signature would throw ClassCastException.
    CodeSignature signature = (CodeSignature)jp.getSignature();
    logger.entering(signature.toString(), jp.getArgs());
  }
    
  protected void entering(JoinPoint jp, Object obj) {
    CodeSignature signature = (CodeSignature)jp.getSignature();
    logger.entering(signature.toString(), obj, jp.getArgs());
  }
    
  protected void exiting(JoinPoint.StaticPart sjp) {
    CodeSignature signature = (CodeSignature)sjp.getSignature();
    logger.exiting(signature.toString());
  }
    
  protected void exiting(JoinPoint.StaticPart sjp, Object ret) {
    CodeSignature signature = (CodeSignature)sjp.getSignature();
    logger.exiting(signature.toString(), ret);
  }
    
  protected void throwing(JoinPoint.StaticPart sjp, Throwable thrown) {
    CodeSignature signature = (CodeSignature)sjp.getSignature();
    logger.throwing(signature.toString(), thrown);
  }
}
