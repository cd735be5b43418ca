/*
 * Extends the one-way direct send dialog under the content-reply resource name. It adds a reply
 * timeout in seconds to the parent's General panel and binds it as a long, in each case after the
 * parent has finished its own UI and form setup.
 */
package com.bradetec.mq.gui.config.acceptors.protocols;

import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.mq.gui.config.acceptors.AcceptorsPlugin;
import com.bradetec.mx.config.IAttributeDescription;

import javax.swing.JTextField;

import modelobjects.framework.LongToStringConverter;

public class JURLDirectSendReplyDialog extends JURLDirectSendOneDialog {
		
	JTextField m_timeout = new JTextField();

	public JURLDirectSendReplyDialog( JConfigDialog parent,
			IAttributeDescription type ) {
		super( parent, "broker.acceptor.protocol.direct.url.send.content-reply", type );
	}
	
	public void initUI() throws Exception {
		super.initUI();
		
		String unitSec = getResourceUnit("seconds");
		// getMainPanel is non-null only after super.initUI, so the row has to be added after that
		// call.
		getMainPanel().addRow( getResourceLabel( AcceptorsPlugin.DIRECT_URL_TIMEOUT, "broker.acceptor.protocol.url.direct.timeout" ), m_timeout, unitSec );
		// Reselects the first tab, since adding the row comes after the parent's own tab
		// selection.
		getTabbedPane().setSelectedIndex(0);
	}

	public void initForm() throws Exception {
		super.initForm();
		createJTextFieldAdapter( AcceptorsPlugin.DIRECT_URL_TIMEOUT, m_timeout, new LongToStringConverter() );
	}
	
}
