/*
 * Extends the one-way JMS send dialog under the content-reply resource name. It appends a timeout
 * row in seconds to the inherited General panel and binds that field as a long once the parent's
 * bindings are in place.
 */
package com.bradetec.mq.gui.config.acceptors.protocols;

import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.mq.gui.config.acceptors.AcceptorsPlugin;
import com.bradetec.mx.config.IAttributeDescription;

import javax.swing.JTextField;

import modelobjects.framework.LongToStringConverter;

public class JURLJMSSendReplyDialog extends JURLJMSSendOneDialog {
			
	JTextField m_timeout = new JTextField();

	public JURLJMSSendReplyDialog( JConfigDialog parent,
			IAttributeDescription type ) {
		super( parent, "broker.acceptor.protocol.direct.url.send.content-reply", type );
	}
	
	public void initUI() throws Exception {
		super.initUI();
		
		String unitSec = getResourceUnit("seconds");
		// Relies on super.initUI having created the main panel; unlike the direct reply dialog, it
		// does not reselect a tab afterwards.
		getMainPanel().addRow( getResourceLabel( AcceptorsPlugin.DIRECT_URL_TIMEOUT, "broker.acceptors.protocol.url.timeout" ), m_timeout, unitSec );
		
	}
	
	public void initForm() throws Exception {
		super.initForm();
		createJTextFieldAdapter( AcceptorsPlugin.DIRECT_URL_TIMEOUT, m_timeout, new LongToStringConverter() );
	}
	
}
