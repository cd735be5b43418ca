/*
 * Base tabbed dialog for direct protocols, with a General tab holding name and type fields plus an
 * optional URL panel, and a Content Map tab. initUI must run before initForm, because initForm
 * binds m_name and m_type, and makeCommonPanel creates those fields only during initUI. Subclasses
 * add a URL section by overriding makeUrlPanel. By default it returns null, and the General tab
 * then holds only the parameters.
 */
package com.bradetec.mq.gui.config.acceptors.protocols;

import com.bradetec.ma.gui.config.propsheets.EmptyPropagator;
import com.bradetec.ma.gui.config.propsheets.JConfigDialog;
import com.bradetec.ma.gui.config.propsheets.JConfigTabbedDialog;
import com.bradetec.ma.gui.util.JPartitionPanel;
import com.bradetec.mq.gui.config.JContentMapPanel;
import com.bradetec.mq.gui.config.acceptors.AcceptorsPlugin;
import com.bradetec.mx.config.IAttributeDescription;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Direct protocols with url's base config dialog. It provides the GENERAL tab and the URL's panel in that tab.
 * This panel can be overriden for specific Direct protocols.
 */
public abstract class JProtocolsBaseDialog extends JConfigTabbedDialog {
  private static final String RES_NAME = "direct.name";
  private static final String RES_TYPE = "direct.type";
  protected static final String RES_URL_ADD = "broker.acceptors.protocol.url.add";
  protected static final String RES_URL_EDIT = "broker.acceptors.protocol.url.edit";
  protected static final String RES_URL_REMOVE = "broker.acceptors.protocol.url.remove";

  /**
   * Read by isSSLEnabled. This class never sets it, so it stays false unless a subclass assigns
   * it.
   */
  boolean m_sslEnabled = false;
  JTextField m_name;
  JTextField m_type;
  /**
   * The field initializer runs before any subclass constructor body, so a subclass constructor can
   * set the panel's filter before initUI.
   */
  JContentMapPanel m_contentMap = new JContentMapPanel(
      AcceptorsPlugin.DIRECT_CONTENT_MAP, 
      AcceptorsPlugin.DIRECT_CONTENT_HTTP,
      AcceptorsPlugin.DIRECT_CONTENT_JMS,
      null);

  public JProtocolsBaseDialog(JConfigDialog parent, String resSection, IAttributeDescription ad) {
    super(parent, resSection, ad);

    setPropagator(EmptyPropagator.getInstance());
  }

  public void initUI() throws Exception {
    addTabPanel("General", makeGeneralPanel());
    addTabPanel("Content Map", m_contentMap);

    // The content map panel builds its own widgets after it is added as a tab. initForm later
    // binds it to the edit form.
    m_contentMap.initUI();
  }

  public void initForm() throws Exception {
    createJTextFieldAdapter(AcceptorsPlugin.DIRECT_NAME, m_name, null);
    createJTextFieldAdapter(AcceptorsPlugin.DIRECT_TYPE, m_type, null);

    // Initialize content map
    m_contentMap.initForm(getEditForm());
  }

  private JPanel makeGeneralPanel() {
    JPanel p = new JPartitionPanel(true, "p,r", null, 0, 0, 0);

    p.add(makeCommonPanel());

    JPanel pUrl = makeUrlPanel();

    if (pUrl != null)
      p.add(makeUrlPanel());

    return p;
  }

  /* Create URLs panel */
  protected JPanel makeUrlPanel() {
    return null;
  }

  private JPanel makeCommonPanel() {
    m_name = new JTextField();
    m_type = new JTextField();

    JPartitionPanel p = new JPartitionPanel("Parameters");

    p.addRow(getResourceLabel(AcceptorsPlugin.DIRECT_NAME, RES_NAME), m_name);
    p.addRow(getResourceLabel(AcceptorsPlugin.DIRECT_TYPE, RES_TYPE), m_type);

    return p;
  }

  public boolean isSSLEnabled() {
    return m_sslEnabled;
  }
}
