package progress.message.sf;

import progress.message.zclient.Connection;
import progress.message.zclient.DefaultDropHandler;
import progress.message.zclient.DefaultSocketDropHandlerChainFactory;
import progress.message.zclient.ISocketDropHandlerChainFactory;
import progress.message.zclient.SocketDropHandler;

/**
 * Builds the standard drop handler chain with an SFDelegateDropHandler for the given SFConnection
 * inserted ahead of the DefaultDropHandler.
 */
public class SFDelegateDropChainFactory
  extends DefaultSocketDropHandlerChainFactory
  implements ISocketDropHandlerChainFactory {

  private SFConnection _sfcon = null;

  SFDelegateDropChainFactory(SFConnection sfcon) {
    _sfcon = sfcon;
  }

  /**
   * Create the default chain, then create a SFDelegateDropHandler object and
   * place it before the DefaultDropHandler in the chain.
   */
  public SocketDropHandler create(Connection con) {
    SocketDropHandler standard = null;
    SocketDropHandler previous = null;

    SocketDropHandler front = super.create(con);
    SFDelegateDropHandler interceptor = new SFDelegateDropHandler(_sfcon);

    // walk down the chain keeping track of the previous entry
    for (standard = front;
      standard != null && !(standard instanceof DefaultDropHandler);
      previous = standard, standard = previous.getSuccessor());

    // if no DefaultDropHandler is found, the interceptor is used alone
    if (standard == null) {
      // If the chain has no DefaultDropHandler, the standard chain is dropped and the interceptor
      // is the only handler.
      return interceptor;
    }

    // The interceptor runs just before the DefaultDropHandler and hands on to it.
    interceptor.setSuccessor(standard);

    // When previous is null, the DefaultDropHandler was at the front, so the interceptor becomes
    // the new front.
    if (previous != null) {
      previous.setSuccessor(interceptor);
    } else {
      // standard was the front handler, so the interceptor becomes the front
      front = interceptor;
    }

    return front;
  }

}
