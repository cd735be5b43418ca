package progress.message.sf;

import java.util.Enumeration;

import progress.message.util.AutoVec;
import progress.message.zclient.Connection;
import progress.message.zclient.ConnectionContext;
import progress.message.zclient.SocketDropHandler;

/**
 * This class is only used by SFConnection, to interpose its own Socket Drop
 * Handler.  It recognizes that the underlying connection has dropped and
 * gives the SFConnection a chance to do some pre drop/post drop processing.
 *
 */
public class SFDelegateDropHandler extends SocketDropHandler
{
	/**
	 * Set once and never cleared, so this handler runs the drop sequence at most once in its
	 * lifetime; any later call returns at once.
	 */
	private boolean _enteredOnce = false;
	private SFConnection _sfCon = null;
	private Connection _con = null;

	public SFDelegateDropHandler(SFConnection sfcon)
	{
		super("SFDelegateDropHandler");
		_sfCon = sfcon;
		// The delegate is captured once here; its monitor is what keeps the whole drop sequence
		// together below.
		_con = _sfCon.getDelegate();
	}

	@Override
	public void socketDropped(int errcode, int errinfo, ConnectionContext sockContext)
	{
		// This could be called within jclient connections i.e. brethren to
		// the same socket.  For now, we don't want this to enter concurrently
		// since we need to perform a pre-drop processing for all brethren and
		// then the actual connection drop.  Then perform the post-drop on
		// all brethren.  Since we are sensitive about performing these actions
		// ONCE ONLY, and there will definitely be a DUP entry here.
		//
		synchronized(this)
		{
			if (_enteredOnce)
				///DUP ENTRY!!!
				return;
			_enteredOnce = true;
		}
		// The delegate's lock is held across pre-drop, forward and post-drop, so the three phases
		// run as one block and in that order.
		synchronized(_con)
		{
			// Do pre-drop
			AutoVec brethren = _sfCon.cloneBrethren();
			// The brethren are cloned once, and the same snapshot is walked again for post-drop,
			// so both phases cover the same connections.
			Enumeration entries = brethren.elements();
			while (entries.hasMoreElements())
			{

				SFConnection c = (SFConnection)entries.nextElement();
				// Null entries in the snapshot are skipped in both phases.
				if (c != null)
				{
					c.delegateConnectionDropInterceptor();
				}
			}

			// Connection Drop
			forward(errcode, errinfo, sockContext);

			// Do post-drop
			entries = brethren.elements();
			// Post-drop runs only after forward() has returned.
			while (entries.hasMoreElements())
			{

				SFConnection c = (SFConnection)entries.nextElement();
				if (c != null)
				{
					c.delegateConnectionPostDropInterceptor();
				}
			}
		}
	}
}
